/*
 * Shows one circle category's posts in a list whose first row is the sort option row, and loads
 * further pages as the user scrolls to the end. onInitData builds the adapter and asks for the
 * first page; onScroll asks for the next one, keyed by the item id of the last post held. Every
 * server call goes through request, which hands the reply body to a Result callback. Each callback
 * parses the reply, changes the SgqListItemInfo inside dataList in place and notifies the adapter.
 * The comment input belongs to the host activity: commentClick records which post and user to
 * answer, and sendComment posts the text.
 */
package com.selbemex.crafter.sgq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.activity.ActivityEditNoticeNew;
import com.selbemex.crafter.sgq.activity.ActivityTabSgq;
import com.selbemex.crafter.sgq.adapter.AdapterFrgSgq;
import com.selbemex.crafter.sgq.bean.SgqCommentBean;
import com.selbemex.crafter.sgq.bean.SgqDeleteSgqBean;
import com.selbemex.crafter.sgq.bean.SgqListBean;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqOptionInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手工圈列表页（旧版，ActivityTabSgq 的分页）: one circle category's posts in a list with a pinned
 * option row (newest / best / hot / on sale), paged by the last item id; like, collect, comment,
 * delete, best and top act on the row and update it from the server's answer.
 */
public class FragmentSgq extends BaseMultiFragment implements SgqItemCallBack, AbsListView.OnScrollListener {

    public AdapterFrgSgq adapter;
    public PinnedSectionListView mListView;

    /**
     * Rows of the adapter, shared with it. After a first page, index 0 holds sgqOptionInfo and the
     * posts follow, so a list position is an index here and must be type-checked before use.
     */
    private final List<BaseSerializableBean> dataList = new ArrayList<>();
    private SgqOptionInfo sgqOptionInfo;
    /**
     * baseUrl stays as the arguments gave it; url is baseUrl plus the chosen order, and loadPage
     * pages from url.
     */
    private String baseUrl;
    private String url;
    private String cate_id;
    /**
     * Set while a page request is out, so repeated onScroll calls at the list end send only one
     * request; cleared on reply or on failure.
     */
    private boolean isLoading;
    /**
     * Starts true so the first scroll can page, and turns false once a page answers with any
     * status other than 1.
     */
    private boolean hasMore = true;

    private View layout_comment_input;
    private EditText et_sgq_comment_input;
    /**
     * -1 means no post is chosen, and itemAt turns it into null.
     */
    private int commentItemPos = -1;
    /**
     * The post id and the answered user recorded by commentClick; commentToUid is empty for a
     * plain comment.
     */
    private String commentItemId;
    private String commentToUid;
    /**
     * Blocks a second send while one is out; it is reset on the reply, or on failure inside
     * request.
     */
    private boolean isSending;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_sgq_fragment_list;
    }

    @Override
    protected void onInitView() {
        // Needs arguments holding "cate_id" and "url". Because url starts as baseUrl, the first
        // load carries no order parameter.
        Bundle data = getArguments();
        cate_id = data.getString("cate_id");
        baseUrl = data.getString("url");
        url = baseUrl;
        mListView = (PinnedSectionListView) findViewById(R.id.listview);
        // Looked up in the activity, not in this fragment. When it is absent, commenting is off,
        // because commentClick and sendComment return early.
        layout_comment_input = getActivity().findViewById(R.id.layout_comment_input);
        if (layout_comment_input != null) {
            et_sgq_comment_input = (EditText) layout_comment_input.findViewById(R.id.et_sgq_comment_input);
            // the input belongs to the tab screen, which sends through the page on show
            View send = layout_comment_input.findViewById(R.id.iv_sgq_comment_send);
            if (send != null) send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof ActivityTabSgq) {
                        ActivityTabSgq tab = (ActivityTabSgq) getActivity();
                        tab.clickCommentPublish(tab.currentPos());
                    }
                }
            });
        }
    }

    @Override
    protected void onInitData() {
        // The option row starts on the newest choice; onGetSgqData puts it at row 0.
        sgqOptionInfo = new SgqOptionInfo();
        sgqOptionInfo.setSelectType(SgqOptionInfo.TYPE_NEW);
        adapter = new AdapterFrgSgq(context, dataList, this);
        adapter.setSgqItemCB(this);
        mListView.setAdapter(adapter);
        loadPage(false);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getScrollAbleView() {
        return mListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once the last visible row reaches the end. For example, first 10,
        // visible 6 and total 16 gives 16 >= 16, so a page is requested.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !isLoading) {
            loadPage(true);
        }
    }

    /**
     * Searches backwards because rows that are not posts, such as the option row, may be in the
     * list; returns null when no post is held.
     */
    private SgqListItemInfo lastItem() {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i) instanceof SgqListItemInfo) return (SgqListItemInfo) dataList.get(i);
        }
        return null;
    }

    /** First page (more=false) or the page after the last item held. */
    private void loadPage(final boolean more) {
        String pageUrl = url;
        if (more) {
            SgqListItemInfo last = lastItem();
            // With no post held there is no last id to page from, so nothing is sent and isLoading
            // stays false.
            if (last == null) return;
            // A last post with item id 88 gives url + "&last_id=88".
            pageUrl = url + "&last_id=" + last.getItem_id();
        }
        isLoading = true;
        request(pageUrl, HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                isLoading = false;
                onGetSgqData(json, more);
            }
        });
    }

    private void onGetSgqData(String json, boolean more) {
        SgqListBean bean = JsonParseUtil.getBean(json, SgqListBean.class);
        // An unparsable reply leaves both the list and hasMore as they were.
        if (bean == null) return;
        // A first page replaces everything: the list is emptied, the circle info is given to the
        // adapter when present, and the option row goes back to index 0 before the posts.
        if (!more) {
            dataList.clear();
            if (bean.getData() != null && bean.getData().getAbout() != null) {
                adapter.setSgqCircelInfo(bean.getData().getAbout());
            }
            dataList.add(sgqOptionInfo);
        }
        // -3: no more posts
        hasMore = bean.getStatus() == 1;
        // Posts are appended only on status 1, so a later page lands after those already shown.
        if (bean.getStatus() == 1 && bean.getData() != null && bean.getData().getList() != null) {
            dataList.addAll(bean.getData().getList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the raw reply body of a request that did not fail.
     */
    private interface Result {
        void onResult(String json);
    }

    /**
     * Every path that yields a body, whether cached or from the network, reaches the same Result,
     * so callers handle one reply. A failure instead clears both isLoading and isSending and shows
     * the message.
     */
    private void request(String requestUrl, HttpType type, RequestParams params, final Result result) {
        LoadDataRequest request = getAsyncRequest(context, requestUrl, type, params, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String resultString) {
                result.onResult(resultString);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resultString) {
                result.onResult(resultString);
            }

            @Override
            protected void onDataFromNetSuccess(String resultString) {
                result.onResult(resultString);
            }

            @Override
            protected void onLoadDataFailed(String resultString) {
                isLoading = false;
                isSending = false;
                ToastUtil.show(context, resultString);
            }
        });
        // Skips the local store and the cache, so every call is answered from the network.
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(request);
    }

    /**
     * Returns null for out-of-range positions and for rows that are not posts, such as the option
     * row at index 0; every item action starts with this check.
     */
    private SgqListItemInfo itemAt(int position) {
        if (position < 0 || position >= dataList.size() || !(dataList.get(position) instanceof SgqListItemInfo)) {
            return null;
        }
        return (SgqListItemInfo) dataList.get(position);
    }

    /**
     * Reads a count string. Empty or non-numeric text gives 0, so "" gives 0, "x" gives 0 and "12"
     * gives 12.
     */
    private static int num(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void clickOptionPopItem(int itemPosition) {
        sgqOptionInfo.setSelectType(itemPosition);
        switch (itemPosition) {
            case SgqOptionInfo.TYPE_BOUTIQUE:
                url = baseUrl + "&order=jingxuan";
                break;
            case SgqOptionInfo.TYPE_HOT:
                url = baseUrl + "&order=hot";
                break;
            case SgqOptionInfo.TYPE_SALE:
                url = baseUrl + "&order=sale";
                break;
            default:
                url = baseUrl + "&order=new";
                break;
        }
        loadPage(false);
    }

    @Override
    public void commentClick(int position, String sgq_forum_id, String sgq_forum_name, String comment_id, String comment_name) {
        if (layout_comment_input == null || et_sgq_comment_input == null) return;
        commentItemPos = position;
        commentItemId = sgq_forum_id;
        // a reply names the user answered; a plain comment names nobody
        commentToUid = comment_id;
        et_sgq_comment_input.setText("");
        et_sgq_comment_input.setHint(TextUtils.isEmpty(comment_name) ? getString(R.string.sgq_comment_hint) : "回复 " + comment_name);
        layout_comment_input.setVisibility(View.VISIBLE);
        et_sgq_comment_input.requestFocus();
    }

    /** 发表评论: sends the text of the comment input for the post chosen by commentClick. */
    public void sendComment() {
        // Needs a post chosen by commentClick. The text is trimmed, so blank input is refused.
        if (et_sgq_comment_input == null || TextUtils.isEmpty(commentItemId)) return;
        if (isSending) {
            ToastUtil.show(context, "评论发布中,请勿重复发送");
            return;
        }
        String content = et_sgq_comment_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, "评论不能为空，请输入评论");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("item_id", commentItemId);
        // to_uid is sent only for a reply.
        if (!TextUtils.isEmpty(commentToUid)) {
            params.put("to_uid", commentToUid);
        }
        isSending = true;
        request(SgkRequestAPI.SGQ_CIRCLE_SEND_COMMENT, HttpType.POST, params, new Result() {
            @Override
            public void onResult(String json) {
                isSending = false;
                SgqCommentBean bean = JsonParseUtil.getBean(json, SgqCommentBean.class);
                if (bean == null) return;
                // The post is looked up again at reply time, through the position stored when the
                // comment was started.
                SgqListItemInfo item = itemAt(commentItemPos);
                // On success the new comment goes first in the post's list and the count rises,
                // for example from "4" to "5"; then the input is closed and the target cleared. On
                // any other status the input stays open with its text, ready for another try.
                if (bean.getStatus() == 1 && bean.getData() != null && item != null) {
                    if (item.getComment() == null) item.setComment(new ArrayList<>());
                    item.getComment().add(0, bean.getData());
                    item.setComment_num(String.valueOf(num(item.getComment_num()) + 1));
                    adapter.notifyDataSetChanged();
                    et_sgq_comment_input.getText().clear();
                    layout_comment_input.setVisibility(View.GONE);
                    InputManagerUtil.collapseSoftInputMethod(context, et_sgq_comment_input);
                    commentItemPos = -1;
                    commentItemId = null;
                    commentToUid = null;
                }
                // The server's message is shown whatever the status.
                ToastUtil.show(context, bean.getInfo());
            }
        });
    }

    @Override
    public void laud(int position) {
        doLaud(position, true);
    }

    @Override
    public void laudCancel(int position) {
        doLaud(position, false);
    }

    /**
     * Like and unlike share one path. Only the endpoint differs, and the reply's status decides
     * what changes.
     */
    private void doLaud(final int position, final boolean isLaud) {
        final SgqListItemInfo item = itemAt(position);
        if (item == null) return;
        String laudUrl = (isLaud ? SgkRequestAPI.SGQ_CIRCLE_LAUD : SgkRequestAPI.SGQ_CIRCLE_LAUD_CANCEL) + "&item_id=" + item.getItem_id();
        request(laudUrl, HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                BaseSerializableBean bean = JsonParseUtil.getBean(json, BaseSerializableBean.class);
                if (bean == null) return;
                // 1: liked, 2: like taken back
                if (bean.getStatus() == 1) {
                    // On status 1 the count goes up by one, and the current user, built from the
                    // stored user info, is put first in laud_list.
                    item.setLaud_num(String.valueOf(num(item.getLaud_num()) + 1));
                    SgqUserInfo me = new SgqUserInfo();
                    me.setUid(SgkUserInfoUtil.query(context, "uid"));
                    me.setUname(SgkUserInfoUtil.query(context, "uname"));
                    me.setAvatar(SgkUserInfoUtil.query(context, "avatar"));
                    if (item.getLaud_list() == null) item.setLaud_list(new ArrayList<>());
                    item.getLaud_list().add(0, me);
                    item.setIs_laud("1");
                } else if (bean.getStatus() == 2) {
                    // The count never drops below 0, so "0" stays "0". Only the first entry with
                    // the current uid is removed from laud_list.
                    item.setLaud_num(String.valueOf(Math.max(0, num(item.getLaud_num()) - 1)));
                    if (item.getLaud_list() != null) {
                        String uid = SgkUserInfoUtil.query(context, "uid");
                        for (int i = 0; i < item.getLaud_list().size(); i++) {
                            if (uid.equals(item.getLaud_list().get(i).getUid())) {
                                item.getLaud_list().remove(i);
                                break;
                            }
                        }
                    }
                    item.setIs_laud("0");
                } else {
                    ToastUtil.show(context, bean.getInfo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clickCollect(int position, String opusId) {
        final SgqListItemInfo item = itemAt(position);
        if (item == null) return;
        // The reply toggles the flag: status 1 marks the post collected, 2 clears the mark, and
        // anything else only shows the message. The id sent is the row's own item id.
        request(SgkRequestAPI.SGQ_CIRCLE_COLLECT + "&item_id=" + item.getItem_id(), HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                BaseSerializableBean bean = JsonParseUtil.getBean(json, BaseSerializableBean.class);
                if (bean == null) return;
                if (bean.getStatus() == 1) {
                    item.setIs_collect("1");
                } else if (bean.getStatus() == 2) {
                    item.setIs_collect("0");
                } else {
                    ToastUtil.show(context, bean.getInfo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void delete(final View view, final int position) {
        SgqListItemInfo item = itemAt(position);
        SgqListItemInfo last = lastItem();
        if (item == null || last == null) return;
        // The id of the last post held is sent along with the id of the deleted post.
        String delUrl = SgkRequestAPI.SGQ_CIRCLE_DEL + "&item_id=" + item.getItem_id() + "&last_item_id=" + last.getItem_id();
        request(delUrl, HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                // The view is made clickable again as soon as any reply arrives.
                view.setClickable(true);
                SgqDeleteSgqBean bean = JsonParseUtil.parseBean(json, SgqDeleteSgqBean.class);
                if (bean == null) return;
                if (bean.getStatus() == 1) {
                    // The position is checked against the current size before the row is removed.
                    if (position < dataList.size()) dataList.remove(position);
                    // the server hands back the post that follows the last one held, to refill the page
                    if (bean.getData() != null && bean.getData().size() > 0) dataList.add(bean.getData().get(0));
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.show(context, bean.getInfo());
            }
        });
    }

    @Override
    public void rePublish(View view, TextView tv_sgq_item_recommend, int position) {
    }

    @Override
    public void changeQualityStatus(int position) {
        final SgqListItemInfo item = itemAt(position);
        if (item == null) return;
        // Same toggle as collect, for the best flag: status 1 sets it and 2 clears it.
        request(SgkRequestAPI.SGQ_CIRCLE_BEST + "&item_id=" + item.getItem_id(), HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                BaseSerializableBean bean = JsonParseUtil.parseBean(json, BaseSerializableBean.class);
                if (bean == null) return;
                if (bean.getStatus() == 1) {
                    item.setIs_jingxuan("1");
                } else if (bean.getStatus() == 2) {
                    item.setIs_jingxuan("0");
                } else {
                    ToastUtil.show(context, bean.getInfo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void changeStickStatus(int position) {
        final SgqListItemInfo item = itemAt(position);
        if (item == null) return;
        // Top needs the category id as well as the post id.
        String stickUrl = SgkRequestAPI.SGQ_CIRCLE_STICK + "&cate_id=" + cate_id + "&circle_item_id=" + item.getItem_id();
        request(stickUrl, HttpType.GET, null, new Result() {
            @Override
            public void onResult(String json) {
                BaseSerializableBean bean = JsonParseUtil.parseBean(json, BaseSerializableBean.class);
                if (bean == null) return;
                if (bean.getStatus() == 1) {
                    // a pinned post moves to the top: reload
                    item.setIs_top("1");
                    loadPage(false);
                } else if (bean.getStatus() == 2) {
                    // Unpinning only changes the flag; the row keeps its place until the next
                    // reload.
                    item.setIs_top("0");
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(context, bean.getInfo());
                }
            }
        });
    }

    @Override
    public void clickSgqEdit() {
        // Does nothing until a first page has given the adapter the circle info. The circle id and
        // description are passed to the editor.
        if (adapter.getSgqCircleInfo() == null) return;
        Intent intent = new Intent(context, ActivityEditNoticeNew.class);
        intent.putExtra("circle_id", adapter.getSgqCircleInfo().getCate_id());
        intent.putExtra("circle_des", adapter.getSgqCircleInfo().getCate_des());
        // 1200 ties this request to the check in onActivityResult.
        startActivityForResult(intent, 1200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit reloads the first page, which also refreshes the circle info.
        if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {
            loadPage(false);
        }
    }
}
