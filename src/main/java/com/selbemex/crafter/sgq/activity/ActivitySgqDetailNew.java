/*
 * Shows one circle post as a RecyclerView list: row 0 is the post, and the rows after it are its
 * comments. A bottom bar holds the comment input and a button to buy or take down a for-sale item.
 * onInitData reads the launch Intent, fills the list at once from a passed item if there is one,
 * then fetches the full detail from the server. Each successful load runs initData, which rebuilds
 * detailList from slii. The adapter calls back through SgqDetailhCallBackNew for lauds, collects,
 * votes, picture taps, replies and deletions, and each handler sends a request and patches slii,
 * detailList and the affected adapter rows. Comment publish and delete share the isSending flag,
 * and the reply fields tie comment-row taps, typing and keyboard changes together.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.homepage.bean.EventBusHomePraise;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqDetailhCallBackNew;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgkDiscover.event.EventBusPraiseAndCollect;
import com.selbemex.crafter.sgq.adapter.AdapterSgqDetailNew;
import com.selbemex.crafter.sgq.bean.SgqCommentBean;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqDetailBean;
import com.selbemex.crafter.sgq.bean.SgqDetailSourceInfo;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.shop.activity.ActivityCircleOrderFO;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 新版手工圈 - 详情页
 */

public class ActivitySgqDetailNew extends BaseActivity implements SgqDetailhCallBackNew, ShareSuccessListener {
    protected ImageView topLeft;
    protected ImageView topRight;
    protected TextView mTopTitle = null;
    private RecyclerView rv_sgq_detail;
    private AdapterSgqDetailNew mAdapter;
    private LinearLayoutManager llm;
    private TextView tv_buy_or_control;
    private EditText et_sgq_comment_input;
    private ImageView iv_sgq_comment_send;
    private ImageView iv_sgq_comment_back;
    /**
     * The post being shown. It is replaced wholesale by the server copy in doSgqDetailResult, and
     * every handler below reads or patches this one object.
     */
    private SgqListItemInfo slii;
    /**
     * Discover-list entry passed in by the caller. After a laud or collect it is updated and
     * posted on EventBus so that list can redraw its row at selectPosition.
     */
    private BeanDiscoverItem beanDiscoverItem;
    /**
     * Id sent with every detail, comment and delete request. It comes from the "item_id" extra and
     * is overwritten by slii's id whenever slii carries one.
     */
    private String item_id;
    /**
     * Uid of the commenter being replied to. An empty value means the next comment goes to the
     * post itself, and a non-empty value adds to_uid to the publish request.
     */
    private String comment_to_id;
    /**
     * Last reply target, kept after the keyboard closes so that tapping the same commenter again
     * restores the unsent draft held in reply_text.
     */
    private String comment_to_id_copy;
    /**
     * Id of the comment row last tapped for a reply. It is reset with the other reply fields.
     */
    private String reply_id;
    /**
     * Draft text of a reply in progress. It is captured on every edit only while comment_to_id is
     * set.
     */
    private String reply_text;
    private RelativeLayoutKeyboardListener mRlKeyboardListener;
    PopupWindow mPopWindowPublish;
    /**
     * Image URLs handed to the full-screen viewer. It is rebuilt on each picture tap and reused by
     * openBigPics.
     */
    private ArrayList<String> sgq_pics;
    private ArrayList<SgqUserInfo> laudList = new ArrayList<>();
    private ArrayList<SgqCommentInfo> commentList = new ArrayList<>();
    /**
     * Backing list for the adapter. Index 0 is always the post (slii) and later indices are
     * SgqCommentInfo rows, so comment adapter positions start at 1.
     */
    private ArrayList<BaseSerializableBean> detailList = new ArrayList<>();
    /**
     * Admin flag from the "isAdmin" extra, passed straight to the adapter.
     */
    private boolean isAnmin;
    /**
     * Caller's list position from the "pos" extra (-1 if missing), returned in the result Intent
     * when the post is deleted.
     */
    private int sgqItemPos;
    private boolean isOpus;
    private boolean isFromUserHome;
    /**
     * String resource id for the title in opus mode. -1 means none was given and a fixed title is
     * used instead.
     */
    private int titleTextResId = -1;
    private boolean isFromZHQ;
    /**
     * Position of this post in the calling list, sent with EventBus updates so the caller can find
     * the row to redraw.
     */
    private int selectPosition;
    /**
     * Home-page list entry passed in by the caller. Like beanDiscoverItem, it is updated after a
     * laud and posted on EventBus.
     */
    private BeanHomeBottom.DataBean.ListBean homeListBean;
    /**
     * Adapter index of the first comment row. initData always sets it right after adding the post,
     * so it is 1.
     */
    private int firstCommentPos;
    /**
     * True while a comment publish or delete request is in flight. Both entry points refuse to
     * start another request while it is set.
     */
    private boolean isSending = false;

    /**
     * Opens the image viewer at the given index over the URLs last collected into sgq_pics. It
     * passes no "isSgq" flag, unlike clickSgqPic.
     */
    private void openBigPics(int position) {
        Intent mIntent = new Intent(this, ActivitySgqShowIM.class);
        mIntent.putExtra("index", position);
        mIntent.putStringArrayListExtra("imageUrl", sgq_pics);
        ActivityHandover.startActivity(this, mIntent);
    }


    /**
     * Handles the bottom-bar controls: close the page, send a comment, or buy / take down the
     * item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sgq_comment_back:
                InputManagerUtil.collapseSoftInputMethod(mContext, et_sgq_comment_input);
                finish();
                break;
            case R.id.iv_sgq_comment_send:
                // Sending does nothing until a post is loaded. A logged-out user is sent to login
                // instead of publishing.
                if (slii != null) {
                    if (!SgkUserInfoUtil.userHasLogin(this)) {
                        GoToOtherActivity.goToLogin(this);
                    } else {
                        publishComment();
                    }
                }
                // The keyboard is collapsed after any send tap, whether or not a comment was
                // published.
                InputManagerUtil.collapseSoftInputMethod(mContext, et_sgq_comment_input);
                break;
            case R.id.tv_buy_or_control: {
                if (slii != null) {
                    if (!SgkUserInfoUtil.userHasLogin(this)) {
                        GoToOtherActivity.goToLogin(this);
                    } else {
                        // The button's label doubles as its mode. initData sets "下架" only when the
                        // current user owns a for-sale post whose sale_status is "1"; any other
                        // enabled label means a buyer, so the tap opens the order screen.
                        if ("下架".equals(tv_buy_or_control.getText().toString())) {
                            AlertPopupWindowUtil.showAlertWindow(this, "确定要下架该商品吗?", "", "goods_sold_out", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    // Runs only after the user confirms the take-down prompt.
                                    // Cancel does nothing.
                                    goodsSoldOut(SgkRequestAPI.SGQ_CIRCLE_GOODS_SOLD_OUT);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        } else {
                            buyThisGoods();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onInitView() {
        mTopTitle = findViewById(R.id.tv_layout_common_top_title);
        topLeft = findViewById(R.id.img_layout_common_top_left);
        topLeft.setVisibility(View.INVISIBLE);
        topRight = findViewById(R.id.img_layout_common_top_right);
        topRight.setVisibility(View.INVISIBLE);

        iv_sgq_comment_back = findViewById(R.id.iv_sgq_comment_back);
        mRlKeyboardListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_sgq_detail);
        rv_sgq_detail = (RecyclerView) findViewById(R.id.rv_sgq_detail);
        et_sgq_comment_input = (EditText) findViewById(R.id.et_sgq_comment_input);
        // Sets the keyboard's action key to send. Publishing itself goes through the send icon in
        // onClick.
        et_sgq_comment_input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        iv_sgq_comment_send = findViewById(R.id.iv_sgq_comment_send);
        tv_buy_or_control = (TextView) findViewById(R.id.tv_buy_or_control);
        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onInitData() {
        Intent mIntent = getIntent();
        isOpus = mIntent.getBooleanExtra("isOpus", false);//作品 校园作品
        isFromUserHome = mIntent.getBooleanExtra("isFromUserHome", false);//作品主页
        isFromZHQ = mIntent.getBooleanExtra("is_from_zhq", false);
        beanDiscoverItem = (BeanDiscoverItem) mIntent.getSerializableExtra("discover_circle_detail");
        homeListBean = (BeanHomeBottom.DataBean.ListBean) mIntent.getSerializableExtra("home_circle_position");
        selectPosition = mIntent.getIntExtra("discover_circle_position", 0);
        // Only the non-opus path reads a post from the Intent. In opus mode slii stays null, so
        // the list is empty until the detail request returns.
        if (!isOpus) {
            mTopTitle.setText("手工圈详情");
            slii = (SgqListItemInfo) mIntent.getSerializableExtra("SgqItem");
        } else {
            titleTextResId = mIntent.getIntExtra("title", -1);
            if (titleTextResId == -1) {
                mTopTitle.setText("手工客");
            } else {
                mTopTitle.setText(titleTextResId);
            }
        }

        // The extra key is "isAdmin", although the field is spelled isAnmin.
        isAnmin = mIntent.getBooleanExtra("isAdmin", false);
        sgqItemPos = mIntent.getIntExtra("pos", -1);
        // Used as the detail key in opus mode. When a post was passed in, its own id replaces this
        // value a few lines below.
        item_id = mIntent.getStringExtra("item_id");

        mAdapter = new AdapterSgqDetailNew(mContext, detailList, isAnmin, isFromZHQ, this);
        // Fills the list from the passed post so content shows before the network reply. The two
        // adapter setters after initData repeat what initData already did.
        if (slii != null) {
            initData();
            mAdapter.setSelfSgq(isSelf(slii.getUid()));
            mAdapter.setCommentNum(slii.getComment_num());
            item_id = slii.getItem_id();
        }
        // The adapter gets this activity both through its constructor and here as the detail
        // callback.
        mAdapter.setSgqDetailCB(this);
        llm = new LinearLayoutManager(this);
        rv_sgq_detail.setLayoutManager(llm);
        rv_sgq_detail.setAdapter(mAdapter);

        //获取手工圈详情
        getSgqDetail(SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdapter.setSelfSgq(isSelf(slii.getUid()));
        mAdapter.setCommentNum(slii.getComment_num());
        detailList.clear();
        if (!TextUtils.isEmpty(slii.getItem_id())) {
            item_id = slii.getItem_id();
        }
        //判断商品 下架状态
        if (!TextUtils.isEmpty(slii.getSale_price())) {
            // Owner with sale_status "1" sees an enabled "下架"; a buyer sees an enabled "立即抢购". Any
            // other status, including empty, gives a disabled "已下架" for both. For example, a
            // non-owner viewing status "0" gets the grey disabled button.
            if (SgkUserInfoUtil.getUserInfo(mContext).getUid().equals(slii.getUid())) {//手工圈动态 用户等于 自己
                if (!TextUtils.isEmpty(slii.getSale_status()) && "1".equals(slii.getSale_status())) {
                    tv_buy_or_control.setEnabled(true);
                    tv_buy_or_control.setText("下架");
                    tv_buy_or_control.setBackgroundResource(R.drawable.sgk_button_bg_radius_ee554d);
                } else {
                    tv_buy_or_control.setEnabled(false);
                    tv_buy_or_control.setText("已下架");
                    tv_buy_or_control.setBackgroundResource(R.drawable.sgk_button_bg_radius_dddddd);
                }
            } else {
                if (!TextUtils.isEmpty(slii.getSale_status()) && "1".equals(slii.getSale_status())) {
                    tv_buy_or_control.setEnabled(true);
                    tv_buy_or_control.setText("立即抢购");
                    tv_buy_or_control.setBackgroundResource(R.drawable.sgk_button_bg_radius_ee554d);
                } else {
                    tv_buy_or_control.setEnabled(false);
                    tv_buy_or_control.setText("已下架");
                    tv_buy_or_control.setBackgroundResource(R.drawable.sgk_button_bg_radius_dddddd);
                }
            }
        }
        //设置作品或比赛  来源标签
        if ("study".equals(slii.getSource())) {  // 是否存在 是study 或者 competition
            SgqDetailSourceInfo sgqable = new SgqDetailSourceInfo();
            sgqable.setSource(slii.getSource());
            sgqable.setSource_id(slii.getHand_id());
            sgqable.setSource_name(slii.getHand_subject());
            slii.setSgqSourceInfo(sgqable);
        } else if ("competition".equals(slii.getSource())) {
            SgqDetailSourceInfo sgqable = new SgqDetailSourceInfo();
            sgqable.setSource(slii.getSource());
            sgqable.setSource_id(slii.getC_id());
            sgqable.setSource_name(slii.getC_name());
            sgqable.setIs_vote(slii.getIs_vote());
            sgqable.setVote_num(slii.getVotes());
            sgqable.setEvent_status(slii.getEvent_status());
            slii.setSgqSourceInfo(sgqable);
        } else {
            slii.setSgqSourceInfo(null);
        }
        //作品详情
        detailList.add(slii);
        //评论列表
        commentList = slii.getComment();
        if (commentList != null && commentList.size() > 0) {  //标记评论第一条 对内容
            commentList.get(0).setFirstComment(true);
        }
        // After clear() and one add, size is 1. That index is where the first comment row lands
        // once the comments are appended.
        firstCommentPos = detailList.size();
        if (commentList != null) {
            detailList.addAll(commentList);
        }

    }

    /**
     * 获取手工圈详情
     */
    private void getSgqDetail(String requestUrl) {
        AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "正在努力加载详情", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String task, Throwable e) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(mContext, task);
                // Closing here means a failed load never leaves an empty detail screen behind.
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id, task, null);
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                doSgqDetailResult(responseString);
            }
        });
    }

    /**
     * 获取手工圈详情
     *
     * @param responseString
     */
    private void doSgqDetailResult(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            SgqDetailBean bean = JsonParseUtil.getBean(responseString, SgqDetailBean.class);
            if (bean != null) {
                LogUtil.i(TAG, bean.toString());
                if (bean.getStatus() == 1) {
                    slii = bean.getData();
                    initData();
                    mAdapter.notifyDataSetChanged();

                } else {
                    GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id, responseString, null);
                    ToastUtil.show(mContext, bean.getInfo());
                }

            } else {
                GoToOtherActivity.go2UploadErrorLog(mContext, null, SgkRequestAPI.SGQ_CIRCLE_DETAIL + "&item_id=" + item_id, responseString, null);

            }
        }

    }


    @Override
    protected void onSetListener() {
        iv_sgq_comment_back.setOnClickListener(this);
        iv_sgq_comment_send.setOnClickListener(this);
        tv_buy_or_control.setOnClickListener(this);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听键盘变化
        final View decorView = getWindow().getDecorView();
        // Detects the soft keyboard by how much of the window is still visible. For example, with
        // a decor height of 2000 px and a visible frame of 1200 px the ratio is 0.6, below 0.8, so
        // the keyboard counts as open.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibilityHeight = rect.bottom - rect.top;

                //获取屏幕的高度
                int height = decorView.getHeight();
                //判断软键盘的状态
                boolean isOpen = visibilityHeight / (double) height < 0.8;
                // Only for-sale posts swap controls: while typing, the send icon replaces the buy
                // button, and when the keyboard closes the buy button comes back.
                if (slii != null && !TextUtils.isEmpty(slii.getSale_price())) {
                    if (isOpen) {
                        tv_buy_or_control.setVisibility(View.GONE);
                        iv_sgq_comment_send.setVisibility(View.VISIBLE);
                    } else {
                        tv_buy_or_control.setVisibility(View.VISIBLE);
                        iv_sgq_comment_send.setVisibility(View.GONE);
                    }
                }
            }
        });
        et_sgq_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The draft is recorded only while a reply target is set, so ordinary comments on
                // the post leave reply_text untouched.
                if (!TextUtils.isEmpty(comment_to_id)) {
                    reply_text = et_sgq_comment_input.getText().toString();
                    LogUtil.i("test", reply_text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRlKeyboardListener.setOnSoftKeyboardChangedListener(new RelativeLayoutKeyboardListener.OnSoftKeyboardChangedListener() {
            @Override
            public void onSoftKeyboardDown() {
                // Closing the keyboard mid-reply drops the reply target but keeps the draft.
                // clear() fires onTextChanged while comment_to_id is still set, which would blank
                // reply_text, so the text is saved first and restored after.
                if (!TextUtils.isEmpty(comment_to_id)) {
                    String text = reply_text;
                    et_sgq_comment_input.getText().clear();
                    reply_text = text;
                    et_sgq_comment_input.setHint(R.string.course_detail_publish_comment_hint);
                    // comment_to_id_copy is left as is, so commentClick can tell the same
                    // commenter was tapped again and restore the draft.
                    comment_to_id = "";
                    reply_id = "";
                }
            }

            @Override
            public void onSoftKeyboardUp() {

            }

            @Override
            public void onmLayout(boolean state, int left, int top, int right, int bottom) {

            }
        });
    }

    //下架商品
    private void goodsSoldOut(String requestUrl) {
        if (!TextUtils.isEmpty(slii.getItem_id())) {
            AsyncHttpUtil.doGet(mContext, requestUrl + slii.getItem_id(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                    if (bean != null && bean.getStatus() == 200) {
                        // On success the button is disabled and greyed so the take-down can't be
                        // sent twice from this screen.
                        tv_buy_or_control.setEnabled(false);
                        tv_buy_or_control.setText("已售罄");
                        tv_buy_or_control.setBackgroundResource(R.drawable.sgk_button_bg_radius_dddddd);
                        ToastUtil.show(mContext, "商品下架成功");
                    } else {
                        ToastUtil.show(mContext, "商品下架失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.show(mContext, "商品下架失败");
                }
            });
        }

    }

    /**
     * Opens the order confirmation screen for this item's id.
     */
    private void buyThisGoods() {
        Intent confirmOrderIntent = new Intent(mContext, ActivityCircleOrderFO.class);
        confirmOrderIntent.putExtra("circle_item_id", slii.getItem_id());
        ActivityHandover.startActivity(this, confirmOrderIntent);
    }

    /**
     * Validates and posts a comment or reply. The trimmed text must be non-empty and pass
     * SGKTextUtil.isStringLengthValid with bounds 0 and 140. to_uid is sent only when a reply
     * target is set.
     */
    private void publishComment() {
        if (isSending) {
            ToastUtil.show(mContext, R.string.toast_qa_publish_comment_sending);
            return;
        }
        String commentText = et_sgq_comment_input.getText().toString().trim();
        if (TextUtils.isEmpty(commentText)) {
            ToastUtil.show(mContext, R.string.toast_course_publish_comment_empty);
        } else if (!SGKTextUtil.isStringLengthValid(commentText, 0, 140)) {
            ToastUtil.show(mContext, R.string.toast_course_publish_comment_over_max_length);
        } else {
            // Set before the request and cleared either in doPublishCommentResult or in
            // onLoadDataFailed, so every outcome releases the lock.
            isSending = true;
            RequestParams param = new RequestParams();
            param.put("content", commentText);
            param.put("item_id", item_id);
            if (!TextUtils.isEmpty(comment_to_id)) {
                param.put("to_uid", comment_to_id);
            }
            LogUtil.i(TAG, param.toString());
            LoadDataRequest request = getAsyncRequest(mContext, SgkRequestAPI.SGQ_CIRCLE_SEND_COMMENT, HttpType.POST, param, new LoadDataCallBack() {
                @Override
                protected void onDataFromDBNotRefresh(String json) {
                    LogUtil.e(TAG, "onDataFromDBNotRefresh -- " + "  " + json);
                    doPublishCommentResult(json);
                }

                @Override
                protected void onDataFromDBNeedRefresh(String json) {
                    LogUtil.e(TAG, "onDataFromDBNeedRefresh -- " + "  " + json);
                    doPublishCommentResult(json);
                }

                @Override
                protected void onDataFromNetSuccess(String json) {
                    LogUtil.e(TAG, "onDataFromNetSuccess -- " + "  " + json);
                    doPublishCommentResult(json);
                }

                @Override
                protected void onLoadDataFailed(String httpResultMsg) {
                    isSending = false;
                    LogUtil.e(TAG, "onDataError -- " + "  " + httpResultMsg);
                    ToastUtil.show(mContext, httpResultMsg);
                }
            });
            // No DB save, no cache and network only, so each post reaches the server.
            request.needSave2DB = false;
            request.cacheTime = 0;
            request.loadFromNet = true;
            LoadDataLogic.getInstance(mContext).loadData(request);
        }
    }

    /**
     * Appends the new comment locally instead of reloading the detail. On status 1 it also resets
     * the input and all reply fields, even when the response has no comment data.
     */
    private void doPublishCommentResult(String resultString) {
        isSending = false;
        if (!TextUtils.isEmpty(resultString)) {
            SgqCommentBean bean = JsonParseUtil.getBean(resultString, SgqCommentBean.class);
            if (bean != null && bean.getStatus() == 1) {
                LogUtil.i(TAG, bean.toString());
                if (bean.getData() != null) {

                    // The previous first comment loses its "first" mark because the new one goes
                    // to the end. With no comments yet, size is 1, equal to firstCommentPos, so
                    // nothing is unflagged.
                    if (detailList != null && detailList.size() > firstCommentPos) {
                        ((SgqCommentInfo) detailList.get(firstCommentPos)).setFirstComment(false);//将第一条评论 对内容 标记去除
                    }
                    // The count is kept in both the adapter and slii. An empty count becomes "1";
                    // otherwise it is parsed and incremented, so "4" becomes "5".
                    String commentNum = mAdapter.getCommentNum();
                    if (TextUtils.isEmpty(commentNum)) {
                        mAdapter.setCommentNum("1");
                        slii.setComment_num("1");
                    } else {
                        int num = Integer.valueOf(commentNum);
                        mAdapter.setCommentNum(num + 1 + "");
                        slii.setComment_num((num + 1) + "");
                    }
                    if (slii.getComment() == null) {
                        slii.setComment(new ArrayList<>());
                    }
                    slii.getComment().add(bean.getData());
                    detailList.add(bean.getData());
                    // Row 1 is refreshed so it shows the new count, then the new row is announced
                    // at the end and scrolled into view.
                    mAdapter.notifyItemChanged(1);
                    mAdapter.notifyItemInserted(detailList.size() - 1);
                    if (llm != null) {
                        llm.scrollToPosition(detailList.size() - 1);
                    }

                }
                et_sgq_comment_input.getText().clear();
                et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
                comment_to_id_copy = "";
                comment_to_id = "";
                reply_id = "";
                reply_text = "";
            } else if (bean != null && bean.getStatus() == -12001) {
                ToastUtil.show(mContext, bean.getInfo());
            }
        }
    }

    @Override
    public void onClickCommentDelete(int pos, String comment_id) {
        deleteComment(pos, comment_id);
    }

    //删除评论
    private void deleteComment(final int pos, final String comment_id) {
        if (isSending) {
            ToastUtil.show(mContext, R.string.toast_qa_publish_comment_sending);
            return;
        }
        RequestParams param = new RequestParams();
        param.put("comment_id", comment_id);
        param.put("item_id", item_id);
        param.put("cate_id", slii.getCate_id());
        if (isFromZHQ) {
            param.put("is_integrated", "1");
        }
        LogUtil.i(TAG, param.toString());
        isSending = true;
        LoadDataRequest request = getAsyncRequest(mContext, SgkRequestAPI.SGQ_CIRCLE_DELETE_COMMENT, HttpType.POST, param, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String json) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh -- " + "  " + json);
                doDeleteCommentResult(json, comment_id, pos);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String json) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh -- " + "  " + json);
                doDeleteCommentResult(json, comment_id, pos);
            }

            @Override
            protected void onDataFromNetSuccess(String json) {
                LogUtil.e(TAG, "onDataFromNetSuccess -- " + "  " + json);
                doDeleteCommentResult(json, comment_id, pos);
            }

            @Override
            protected void onLoadDataFailed(String httpResultMsg) {
                isSending = false;
                LogUtil.e(TAG, "onDataError -- " + "  " + httpResultMsg);
                ToastUtil.show(mContext, httpResultMsg);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(mContext).loadData(request);
    }

    /**
     * On status 1, removes the comment from slii's list by id and from detailList by adapter
     * index, then lowers the count. For example, a count of "3" becomes "2" and row 1 is refreshed
     * to show it.
     */
    private void doDeleteCommentResult(String resultString, String comment_id, int pos) {
        isSending = false;
        if (!TextUtils.isEmpty(resultString)) {
            BaseSerializableBean bean = JsonParseUtil.getBean(resultString, BaseSerializableBean.class);
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    ArrayList<SgqCommentInfo> comment = slii.getComment();
                    for (int i = 0; i < comment.size(); i++) {
                        if (comment_id.equals(comment.get(i).getId())) {
                            comment.remove(i);
                        }
                    }
                    // detailList holds its own references to the comment rows, so the row must be
                    // removed here as well as from slii's list.
                    detailList.remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    int commentNumIn = Integer.valueOf(slii.getComment_num()) - 1;
                    slii.setComment_num(commentNumIn + "");
                    mAdapter.setCommentNum(commentNumIn + "");
                    mAdapter.notifyItemChanged(1);//更新评论数量
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            }
        }
    }

    /**
     * True only when a logged-in uid exists and equals userId. Either value being empty gives
     * false.
     */
    private boolean isSelf(String userId) {
        boolean isselfclerk = false;
        String uid = SgkUserInfoUtil.query(mContext, "uid");
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (uid.equals(userId)) {
            isselfclerk = true;
        }
        return isselfclerk;
    }


    /**
     * Sets a picture grid's height from the image count. Content width is the screen width minus
     * 92dp, split into 3 cells. One image is 2.5 cells tall (times ratio if given), 2–3 images one
     * row, 4–6 two rows plus 5dp, more than 6 three rows plus 10dp. For example, 1080 px width at
     * density 3 gives (1080−276)/3 = 268 px cells, so 5 images give 536 + 15 = 551 px.
     */
    private void resetGridHeight(int size, View container, boolean hasRatio, float ratio) {
        int screenWidth = DeviceUtil.getScreenWidth(mContext);
        int textContentWidth = screenWidth - DensityUtil.dip2px(mContext, 92f);
        int everyGridItemWidth = textContentWidth / 3;
        int margin_5 = DensityUtil.dip2px(mContext, 5f);
        int height = 0;
        if (size == 0) {
            height = 0;
        } else if (size == 1) {
            if (hasRatio) {
                height = (int) (everyGridItemWidth * 2.5 * ratio);
            } else {
                height = (int) (everyGridItemWidth * 2.5);
            }
        } else if (size > 3 && size <= 6) {
            height = everyGridItemWidth * 2 + margin_5;
        } else if (size > 6) {
            height = everyGridItemWidth * 3 + margin_5 * 2;
        } else {
            height = everyGridItemWidth;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
    }

    /**
     * True when the logged-in uid matches a non-empty uid in the circle's manager list. A null
     * circle, an empty list or no login gives false.
     */
    public boolean isAdmin(SgqListCircleInfo circle) {
        if (circle == null)
            return false;
        ArrayList<SgqUserInfo> manager = circle.getManager();
        if (manager == null || manager.size() <= 0)
            return false;
        String uid = SgkUserInfoUtil.query(mContext, "uid");
        if (TextUtils.isEmpty(uid))
            return false;
        if (manager == null)
            return false;
        for (SgqUserInfo userInfo : manager) {
            if (TextUtils.isEmpty(userInfo.getUid()))
                continue;
            if (uid.equals(userInfo.getUid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 为作品投票
     *
     * @param sgqable_vote_cb
     */
    @Override
    public void opusVotes(final TextView sgqable_vote_cb) {
        // The vote view stays unclickable until a response arrives, to block repeat votes.
        sgqable_vote_cb.setClickable(false);
        // Votes for the competition entry using slii's opus_id.
        String requestUrl = SgkRequestAPI.SGQ_COMPETITION_OPUS_VOTES + "&opus_id=" + slii.getOpus_id();
        AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String task, Throwable e) {
                sgqable_vote_cb.setClickable(true);
                ToastUtil.show(mContext, task);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                doOpusVoteResult(sgqable_vote_cb, responseString);
            }
        });
    }

    /**
     * Re-enables the vote view, and on status 1 marks it voted and raises the count in both slii
     * and its source tag. For example, "9" becomes 10 and an empty count becomes 1. The server
     * message is shown for any parsed reply.
     */
    private void doOpusVoteResult(TextView sgqable_vote_cb, String responseString) {
        sgqable_vote_cb.setClickable(true);
        if (!TextUtils.isEmpty(responseString)) {
            BaseSerializableBean bean = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    sgqable_vote_cb.setText("已投票");
                    String vote_num = slii.getVotes();
                    int num = 1;
                    if (!TextUtils.isEmpty(vote_num)) {
                        num = Integer.parseInt(vote_num) + 1;
                    }
                    slii.setVotes("" + num);
                    slii.setIs_vote("1");
                    // The adapter reads vote state from the source tag, so both copies must change
                    // before row 0 is refreshed.
                    slii.getSgqSourceInfo().setVote_num("" + num);
                    slii.getSgqSourceInfo().setIs_vote("1");
                    mAdapter.notifyItemChanged(0);

                }
                ToastUtil.show(mContext, bean.getInfo());
            }
        }
    }

    /**
     * 点赞
     *
     * @param position
     */
    @Override
    public void laud(int position) {
        laudOption(position, true);
    }

    @Override
    public void laudCancel(int position) {
        laudOption(position, false);
    }

    /**
     * 点赞 取消点赞
     *
     * @param position
     * @param isCollect
     */
    private void laudOption(final int position, final boolean isCollect) {
        String requestUrl = isCollect ? (SgkRequestAPI.SGQ_CIRCLE_LAUD + "&item_id=" + slii.getItem_id()) : (SgkRequestAPI.SGQ_CIRCLE_LAUD_CANCEL + "&item_id=" + slii.getItem_id());
        AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String task, Throwable e) {
                ToastUtil.show(mContext, task);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                doLaudResult(position, isCollect, responseString);
            }
        });
    }

    /**
     * 点赞结果
     *
     * @param position
     * @param isSupport
     * @param responseString
     */
    private void doLaudResult(int position, boolean isSupport, String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            BaseSerializableBean bean = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    String laud_num = slii.getLaud_num();
                    int num = 0;
                    if (!TextUtils.isEmpty(laud_num)) {
                        num = Integer.parseInt(laud_num) + 1;
                    } else {
                        num = 1;
                    }
                    if (num < 0) {
                        num = 0;
                    }
                    slii.setLaud_num(num + "");
                    SgqUserInfo mUserInfo = new SgqUserInfo();
                    mUserInfo.setUid(SgkUserInfoUtil.query(mContext, "uid"));
                    mUserInfo.setUname(SgkUserInfoUtil.query(mContext, "uname"));
                    mUserInfo.setAvatar(SgkUserInfoUtil.query(mContext, "avatar"));
                    if (slii.getLaud_list() == null) {
                        slii.setLaud_list(new ArrayList<>());
                    }
                    slii.getLaud_list().add(0, mUserInfo);
                    slii.setIs_laud("1");//点赞 已点赞
                    // Mirrors the new state into the caller's list entries and posts them on
                    // EventBus with selectPosition, so the discover and home lists update without
                    // a reload.
                    if (beanDiscoverItem != null) {
                        beanDiscoverItem.setIs_laud("1");
                        beanDiscoverItem.setLaud_num(num);
                        EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPosition));
                    }
                    if (homeListBean != null) {
                        homeListBean.setIs_laud(1);
                        homeListBean.setTip(num + "");
                        EventBus.getDefault().post(new EventBusHomePraise(homeListBean, selectPosition));
                    }
                } else if (bean.getStatus() == 2) {
                    String laud_num = slii.getLaud_num();
                    int num = 0;
                    if (!TextUtils.isEmpty(laud_num)) {
                        num = Integer.parseInt(laud_num) - 1;
                    } else {
                        num = 0;
                    }
                    if (num < 0) {
                        num = 0;
                    }
                    slii.setLaud_num(num + "");
                    slii.setIs_laud("0");//点赞 取消后
                    removeSelfFromLaudList();
                    if (beanDiscoverItem != null) {
                        beanDiscoverItem.setIs_laud("0");
                        beanDiscoverItem.setLaud_num(num);
                        EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPosition));
                    }
                    if (homeListBean != null) {
                        homeListBean.setIs_laud(0);
                        homeListBean.setTip(num + "");
                        EventBus.getDefault().post(new EventBusHomePraise(homeListBean, selectPosition));
                    }
                }
                // Row 0 is refreshed for any parsed reply, even one with an unexpected status.
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Removes the first laud entry whose uid matches the logged-in user. It does nothing when the
     * list is empty or no uid is stored.
     */
    private void removeSelfFromLaudList() {
        ArrayList<SgqUserInfo> laudList = slii.getLaud_list();
        if (laudList == null || laudList.size() == 0)
            return;
        SgqUserInfo needRemove = null;
        String myUid = SgkUserInfoUtil.query(mContext, "uid");
        LogUtil.i(TAG, "myUid--" + myUid);
        if (!TextUtils.isEmpty(myUid)) {
            for (SgqUserInfo sgqUserInfo : laudList) {
                if (myUid.equals(sgqUserInfo.getUid())) {
                    needRemove = sgqUserInfo;
                    break;
                }
            }
        }
        if (needRemove != null) {
            laudList.remove(needRemove);
        }
    }


    /**
     * 评论
     *
     * @param pos
     * @param reply_id
     * @param to_uid
     * @param uname
     * @param sgq_title
     */
    @Override
    public void commentClick(int pos, String reply_id, String to_uid, String uname, String sgq_title) {
        if (TextUtils.isEmpty(to_uid)) {
            et_sgq_comment_input.getText().clear();
            et_sgq_comment_input.setHint(R.string.sgq_comment_hint);
            comment_to_id_copy = "";
            comment_to_id = "";
            this.reply_id = "";
            reply_text = "";
            et_sgq_comment_input.requestFocus();
            InputManagerUtil.showSoftInputMethod(mContext);
        } else {
            // Position 0 is the post row, so only indices 1 and up that hold a comment can become
            // reply targets.
            if (pos > 0 && pos < detailList.size()) {
                if (detailList.get(pos) instanceof SgqCommentInfo) {
                    SgqCommentInfo c = (SgqCommentInfo) detailList.get(pos);
                    if (!TextUtils.isEmpty(comment_to_id_copy) && comment_to_id_copy.equals(c.getUid())) {
                        comment_to_id = comment_to_id_copy;
                        LogUtil.i("test", reply_text);
                        if (!TextUtils.isEmpty(reply_text)) {
                            et_sgq_comment_input.setText(reply_text);
                        } else {
                            et_sgq_comment_input.setHint("回复" + c.getUname() + ":");
                            et_sgq_comment_input.getText().clear();
                        }
                    } else {
                        comment_to_id_copy = c.getUid();
                        comment_to_id = c.getUid();
                        et_sgq_comment_input.setHint("回复" + c.getUname() + ":");
                        et_sgq_comment_input.getText().clear();
                    }
                    this.reply_id = c.getId();
                    et_sgq_comment_input.requestFocus();
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
            }
        }

    }

    @Override
    public void delete(View view, int position) {
        deleteSqgItem();
    }

    /**
     * Chooses the delete endpoint: opus posts delete by opus_id, posts opened from the user home
     * page add realDel=1, and other posts add is_integrated=1 when opened from ZHQ.
     */
    private void deleteSqgItem() {
        String requestUrl;
        if (isOpus) {  //删除作品
            requestUrl = SgkRequestAPI.SGK_OPUS_DEL + "&opus_id=" + slii.getOpus_id();
        } else {//删除手工圈动态
            if (isFromUserHome) {
                requestUrl = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item_id + "&realDel=1";
            } else {
                requestUrl = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item_id;
                if (isFromZHQ) {
                    requestUrl += "&is_integrated=1";
                }
            }
        }

        AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "删除中...", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String task, Throwable e) {
                ToastUtil.show(mContext, task);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                onDeleteSqgItem(responseString);
            }
        });
    }

    /**
     * On status 1, returns the caller's list position in the result Intent and closes the page.
     * The server message is shown whether or not the delete succeeded.
     */
    private void onDeleteSqgItem(String responseString) {
        BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
        if (bean == null) {
            return;
        }
        if (bean.getStatus() == 1) {
            Intent intent = new Intent();
            intent.putExtra("pos", sgqItemPos);
            setResult(RESULT_OK, intent);
            finish();
        }
        ToastUtil.show(mContext, bean.getInfo());
    }

    /**
     * 收藏
     *
     * @param position
     * @param itemId
     */
    @Override
    public void clickCollect(int position, String itemId) {
        collectOption(position, itemId);
    }

    /**
     * 收藏
     *
     * @param position
     * @param itemId
     */
    private void collectOption(int position, String itemId) {

        String requestUrl = SgkRequestAPI.SGQ_CIRCLE_COLLECT + "&item_id=" + itemId;


        AsyncHttpUtil.doGet(mContext, requestUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String task, Throwable e) {
                ToastUtil.show(mContext, task);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ProgressDialogUtil.dismiss();
                if (!TextUtils.isEmpty(responseString)) {
                    BaseSerializableBean bean = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                    if (bean != null) {
                        if (bean.getStatus() == 1) {
                            slii.setIs_collect("1");
                            mAdapter.notifyItemChanged(0);
                            if (beanDiscoverItem != null) {
                                beanDiscoverItem.setIs_collect("1");
                                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPosition));
                            }
                        } else if (bean.getStatus() == 2) {
                            slii.setIs_collect("0");
                            mAdapter.notifyItemChanged(0);
                            if (beanDiscoverItem != null) {
                                beanDiscoverItem.setIs_collect("0");
                                EventBus.getDefault().post(new EventBusPraiseAndCollect(beanDiscoverItem, selectPosition));
                            }
                        } else {
                            ToastUtil.show(mContext, bean.getInfo());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clickSgqPic(int type, int position, ArrayList<SgqPicInfo> pics) {
        sgq_pics = new ArrayList<>();
        if (pics != null && pics.size() > 0) {
            for (SgqPicInfo pic : pics) {
                if (!TextUtils.isEmpty(pic.getUrl())) {
                    sgq_pics.add(pic.getUrl());
                }
            }
        }
        Intent mIntent = new Intent(this, ActivitySgqShowIM.class);
        mIntent.putExtra("index", position);
        mIntent.putExtra("isSgq", true);
        mIntent.putStringArrayListExtra("imageUrl", sgq_pics);
        ActivityHandover.startActivity(this, mIntent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_detail_new;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void shareSuccess() {

    }
}
