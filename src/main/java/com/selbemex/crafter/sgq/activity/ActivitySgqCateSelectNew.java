/*
 * Shows the user's followed circles and the circles they do not follow as two four-column grids,
 * and lets the user move circles between them, reorder the followed grid by long-press drag, and
 * add circles from the create and search screens. On start the lists are read from the local
 * database on a worker thread; if either list is empty, both are fetched from the server instead
 * and saved back through SgqCateSynSaveService. Each list change resizes both grids through
 * setRecyclerViewHeight so that they sit inside the nested scroll view. Tapping done posts the
 * followed ids to the server, and on success the lists are saved locally, returned as the result
 * and the screen closes. Circles created elsewhere arrive as EventBus events, and circles picked
 * in the search screen arrive through onActivityResult.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.viewhelper.ItemSortTouchHelper;
import cn.zenneno.load.viewhelper.ItemSortTouchHelperCallback;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.widget.RNestedScrollView;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.adapter.AdapterSgqCateSelectEditNew;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqUserCateBean;
import com.selbemex.crafter.sgq.bean.SgqUserCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.interf.OnClickCircleCateListener;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for both grid adapters, so tapping an item in either grid calls
 * onClickSelected or onClickUnSelected here.
 */
public class ActivitySgqCateSelectNew extends BaseActivity implements OnClickCircleCateListener {
    TextView common_top_done;
    ImageView iv_apply_add_circle;
    private SqgDBOperations sgqDb;
    RecyclerView selectedRecyclerView, unSelectRecyclerView;
    //已关注列表,未关注列表
    ArrayList<SgqCateInfo> selectedList, unSelectList;
    AdapterSgqCateSelectEditNew selectedAdapter, unSelectAdapter;
    RNestedScrollView rNestedScrollView;
    /**
     * A click clears the matching flag, and it is set true again only by the delayed runnable
     * below, so a second tap during the move animation is ignored.
     */
    boolean selected_onClickable = true;
    boolean unSelected_onClickable = true;
    TextView tv_look_more;
    /**
     * The runnables are posted 200 ms after each global layout of their grid in onSetListener, and
     * are removed in onUnRegisterReceiver.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            selected_onClickable = true;
        }
    };
    Runnable unRunnable = new Runnable() {
        @Override
        public void run() {
            unSelected_onClickable = true;
        }
    };

    //根据手机尺寸计算对应宽高
    int padding_10, item_height;
    //是否是来自发布入口
    boolean isPublishEntrance;
    RelativeLayout rl_un_select_rv_top, rl_un_select_rv_bottom;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sgq_cate_select_new2;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        findViewById(R.id.text_layout_common_top_cancel).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_common_top_text)).setText("编辑圈子");
        tv_look_more = findViewById(R.id.tv_look_more);
        rNestedScrollView = findViewById(R.id.nsv_edit_circle);
        common_top_done = findViewById(R.id.text_layout_common_top_done);//完成
        ll_search_circle = findViewById(R.id.ll_search_circle);
        iv_apply_add_circle = findViewById(R.id.iv_apply_add_circle);
        selectedRecyclerView = findViewById(R.id.rv_sgq_selected);
        unSelectRecyclerView = findViewById(R.id.rv_sgq_un_select);
        TextView tv_selected_rv_top = findViewById(R.id.tv_selected_rv_top);//标题
        rl_un_select_rv_top = findViewById(R.id.rl_un_select_rv_top);
        rl_un_select_rv_bottom = findViewById(R.id.rl_un_select_rv_bottom);
        // The 200dp height is only a placeholder; setRecyclerViewHeight replaces it with a height
        // computed from the item count once data is loaded.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200));
        selectedRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        selectedRecyclerView.setLayoutParams(layoutParams);
        unSelectRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        unSelectRecyclerView.setLayoutParams(layoutParams);
        selectedList = new ArrayList<>();
        unSelectList = new ArrayList<>();
        publishEntranceHasNewCate = new ArrayList<>();
        // Both adapters hold the live list objects, so every change below changes the list first
        // and then sends the matching notify call.
        selectedAdapter = new AdapterSgqCateSelectEditNew(mContext, false, selectedList, "selected", this);
        unSelectAdapter = new AdapterSgqCateSelectEditNew(mContext, false, unSelectList, "unSelected", this);
        selectedRecyclerView.setAdapter(selectedAdapter);
        unSelectRecyclerView.setAdapter(unSelectAdapter);
        // Both sizes come from the screen size, so spacing scales with the device; for example a
        // width of 1080 px gives padding_10 = 14 and a height of 1920 px gives item_height = 115.
        padding_10 = (int) (DeviceUtil.getScreenWidth(mContext) * 0.013333334f);
        item_height = (int) (DeviceUtil.getScreenHeight(mContext) * 0.059970014f);

        selectedRecyclerView.setPadding(3 * padding_10, 0, 3 * padding_10, 0);
        unSelectRecyclerView.setPadding(3 * padding_10, 0, 3 * padding_10, 0);
        tv_selected_rv_top.setPadding(3 * padding_10, 2 * padding_10, 3 * padding_10, 2 * padding_10);
        rl_un_select_rv_top.setPadding(3 * padding_10, 4 * padding_10, 3 * padding_10, 3 * padding_10);
        rl_un_select_rv_bottom.setPadding(3 * padding_10, 2 * padding_10, 3 * padding_10, 3 * padding_10);
        // The gap of 2 * padding_10 between cells is the same gap that setRecyclerViewHeight adds
        // between rows, so the computed height fits the rows.
        selectedRecyclerView.addItemDecoration(new RecycleViewDivider(4, 2 * padding_10, false));
        unSelectRecyclerView.addItemDecoration(new RecycleViewDivider(4, 2 * padding_10, false));
    }

    /**
     * Sets the grid height to fit every row so the grid does not scroll on its own inside the
     * nested scroll view. Example with item_height 115 and padding_10 14 for 6 items: rows =
     * ceil(6/4) = 2, and height = 115*2 + 2*14*1 + ceil(2/4) = 230 + 28 + 1 = 259 px. For 0 items
     * the row count is 0, and the gap term gives 0 + 2*14*(-1) + 0 = -28.
     */
    private void setRecyclerViewHeight(RecyclerView recyclerView, double size) {
        //列数
        int column = 4;
        //实际行数
        double perRow = Math.ceil(size / 4d);
        //设置recycleview的高度, 有padding乘以padding的数量
        int the_best_with_of_recycleview_cell = (int) ((item_height) * perRow + (2 * padding_10 * (perRow - 1d)) + Math.ceil(perRow / (double) column));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, the_best_with_of_recycleview_cell));
        // This always checks unSelectList, whichever grid is passed in, so the header and footer
        // of the unfollowed section hide whenever that list is empty.
        if (unSelectList.size() == 0) {
            rl_un_select_rv_top.setVisibility(View.GONE);
            rl_un_select_rv_bottom.setVisibility(View.INVISIBLE);
        } else {
            rl_un_select_rv_top.setVisibility(View.VISIBLE);
            rl_un_select_rv_bottom.setVisibility(View.VISIBLE);
        }
    }

    //点击已关注圈子
    @Override
    public void onClickSelected(SgqCateInfo sgqCateInfo, int position) {
        // Only one tap is handled until the runnable reopens the gate after the next layout.
        if (selected_onClickable) {
            // Circles whose numeric id is above 3427 are only removed from the followed grid and
            // are not added to the unfollowed grid; all other ids move to the end of the
            // unfollowed grid.
            if (MathUtil.getInt(sgqCateInfo.getCate_id()) > 3427) {
                selected_onClickable = false;
                //从已关注的list中删除
                selectedAdapter.notifyItemRemoved(selectedList.indexOf(sgqCateInfo));
                selectedList.remove(sgqCateInfo);
                setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
            } else {
                selected_onClickable = false;
                //将对象加入未关注的list.同时删除已关注的list
                selectedAdapter.notifyItemRemoved(selectedList.indexOf(sgqCateInfo));
                selectedList.remove(sgqCateInfo);
                unSelectList.add(sgqCateInfo);
                //更新未关注的圈子
                unSelectAdapter.notifyItemInserted(unSelectList.size() - 1);
                //重新设置两个recyclerview的高度
                setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
                setRecyclerViewHeight(unSelectRecyclerView, unSelectList.size());
            }
        }
    }

    //点击未关注的圈子
    @Override
    public void onClickUnSelected(SgqCateInfo sgqCateInfo, int position) {
        if (unSelected_onClickable) {
            // Following is capped at 50 circles; at the cap the tap is refused before the gate is
            // closed, so the next tap is still handled.
            if (selectedList.size() >= 50) {
                ToastUtil.show(mContext, "您的关注已达上限");
                return;
            }
            unSelected_onClickable = false;
            //更新未关注的列表的adapter
            unSelectAdapter.notifyItemRemoved(unSelectList.indexOf(sgqCateInfo));//删除某一位置
            unSelectList.remove(sgqCateInfo);
            selectedList.add(sgqCateInfo);
            //更新已关注的列表的adapter
            selectedAdapter.notifyItemInserted(selectedList.size() - 1);//增加到已关注列表
            //重新设置两个recyclerview的高度
            setRecyclerViewHeight(unSelectRecyclerView, unSelectList.size());
            setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
            //发送关注事件
            EventBus.getDefault().post(sgqCateInfo);
        }
    }

    @Override
    protected void onInitData() {
        //先从数据库中获取用户圈子关注数据,没有则从网络获取

        isPublishEntrance = getIntent().getBooleanExtra("isPublishEntrance", true);
        sgqDb = new SqgDBOperations(mContext);
        // The database is read off the main thread. The lists are filled and the adapters notified
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {//数据库操作放在子线程
                // The lists are filled on a local copy in the worker thread and only added to the
                // adapter lists on the UI thread, which the adapters read during layout.
                final ArrayList<SgqCateInfo> dbSelected = new ArrayList<>();
                final ArrayList<SgqCateInfo> dbUnSelect = new ArrayList<>();
                dbSelected.addAll(sgqDb.querySelectedCates());
                dbUnSelect.addAll(sgqDb.queryUnselectedCates());
                // The cached data is used only when both tables have rows; if either is empty, the
                // server load replaces both lists.
                if (dbSelected.size() > 0 && dbUnSelect.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectedList.addAll(dbSelected);
                            unSelectList.addAll(dbUnSelect);
                            selectedAdapter.notifyDataSetChanged();
                            unSelectAdapter.notifyDataSetChanged();
                            setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
                            setRecyclerViewHeight(unSelectRecyclerView, unSelectList.size());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getSgqCateData(SgkRequestAPI.SGQ_GET_USER_CIRCLE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onSetListener() {
        //设置拖动
        //用于Recyclerview的拖拽,长按触发
        ItemSortTouchHelper itemSortTouchHelper = new ItemSortTouchHelper(new ItemSortTouchHelperCallback.OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(int oldPosition, int newPosition) {
                // Keeps selectedList in step with the drag so the order posted on done is the
                // order on screen.
                if (selectedList != null) {
                    //第一个位置的圈子不可拖拽
                    if (newPosition != 0 && oldPosition != 0) {
                        // Moving up, for example from 3 to 1: the item is put in at 1, so its old
                        // copy shifts to index 4, which is oldPosition + 1 and is removed.
                        if (oldPosition > newPosition) {
                            selectedList.add(newPosition, selectedList.get(oldPosition));
                            selectedList.remove(oldPosition + 1);
                        } else {
                            // Moving down, for example from 1 to 3: the item is removed first,
                            // then put back in at 3 in the shortened list.
                            SgqCateInfo prev = selectedList.get(oldPosition);
                            selectedList.remove(oldPosition);
                            selectedList.add(newPosition, prev);
                        }
                        selectedAdapter.notifyItemMoved(oldPosition, newPosition);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSwiped(int position) {

            }
        });
        // Only the followed grid can be reordered; the unfollowed grid has no drag helper.
        itemSortTouchHelper.attachToRecyclerView(selectedRecyclerView);
        //拖拽可用
        itemSortTouchHelper.setDragEnable(true);
        //滑动删除功能不可用
        itemSortTouchHelper.setSwipeEnable(false);
        //布局完成后延迟恢复可点击状态
        selectedRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handler.postDelayed(runnable, 200);
            }
        });
        unSelectRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handler.postDelayed(unRunnable, 200);
            }
        });
        common_top_done.setOnClickListener(this);
        iv_apply_add_circle.setOnClickListener(this);
        ll_search_circle.setOnClickListener(this);
        tv_look_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_layout_common_top_done:
                commitSelectList();
                break;
            case R.id.iv_apply_add_circle:
                // Creating a circle would add a follow, so it is refused at the same limit of 50.
                if (selectedList.size() >= 50) {
                    ToastUtil.show(mContext, "您的关注已达上限，请取关部分圈子后再创建");
                    return;
                }
                Intent intent = new Intent(mContext, ActivitySgqApplyNew.class);
                intent.putExtra("isPublishEntrance", isPublishEntrance);
                ActivityHandover.startActivity(((Activity) mContext), intent);
                break;
            case R.id.tv_look_more:
                Intent more = new Intent(mContext, ActivitySgqCateSearchAddMore.class);
                more.putExtra("isPublishEntrance", isPublishEntrance);
                // The current selection is passed on, and the circles picked there come back in
                // onActivityResult under SELECT_RESULT.
                more.putParcelableArrayListExtra("oldSelectedList", selectedList);
                ActivityHandover.startActivityForResult(((Activity) mContext), more, SELECT_RESULT);
                break;
        }
    }

    /**
     * Request code that links the search screen's result to this activity's onActivityResult.
     */
    private final int SELECT_RESULT = 6888;

    /**
     * Collects every circle added by create events in this session, so onBackPressed can return
     * them.
     */
    ArrayList<SgqCateInfo> publishEntranceHasNewCate;

    //是否是发布入口成功创建的圈子
    boolean isPublishEntranceCreateSuccess = false;

    /**
     * Receives lists of new circles from the create screen; delivery depends on the registration
     * in onRegisterReceiver.
     */
    @Subscribe
    public void onNewAddCateEvent(ArrayList<SgqCateInfo> needSelectedCates) {
        //来自发布帖子入口
        if (isPublishEntrance) {
            if (needSelectedCates != null && needSelectedCates.size() > 0) {
                selectedList.addAll(needSelectedCates);
                // Several circles can be added here, but only the last position is passed to
                // notifyItemInserted.
                selectedAdapter.notifyItemInserted(selectedList.size() - 1);//增加到已关注列表
                setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
                // Scrolls to the top so the newly followed circles at the end of the grid are in
                // view.
                rNestedScrollView.scrollTo(0, 0);
                isPublishEntranceCreateSuccess = true;
                publishEntranceHasNewCate.addAll(needSelectedCates);
            }
        } else {
            // When not opened from the publish entry, a create event closes this screen.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press after a create from the publish entry returns RESULT_OK with the new
        // circles under "HasNewCate" instead of cancelling.
        if (isPublishEntranceCreateSuccess) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("HasNewCate", publishEntranceHasNewCate);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == SELECT_RESULT) {
            // Appended circles are announced as one range; for example 5 followed plus 3 returned
            // gives a start of 8 - 3 = 5 and a count of 3.
            if (data != null && data.getParcelableArrayListExtra("more_selected").size() > 0) {
                ArrayList<SgqCateInfo> cate = data.getParcelableArrayListExtra("more_selected");
                selectedList.addAll(cate);
                selectedAdapter.notifyItemRangeInserted(selectedList.size() - cate.size(), cate.size());//增加到已关注列表
                setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
                rNestedScrollView.scrollTo(0, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    LinearLayout ll_search_circle;

    //提交数据
    private void commitSelectList() {
        // The ids keep the on-screen order, including any drag changes, and the list is never
        // null.
        ArrayList<String> oldList = getSelectedCateIdList();
        if (oldList != null && oldList.size() != 0) {
            RequestParams params = new RequestParams();
            params.put("circleList", oldList);
            AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SGQ_CHOICE_CIRCLE, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (!TextUtils.isEmpty(responseString)) {
                        SgqCateBean cateBean = JsonParseUtil.getBean(responseString, SgqCateBean.class);
                        if (cateBean != null) {
                            if (cateBean.getStatus() == 1) {
                                if (selectedList.size() > 0) {
                                    //流程上会有的一个处理
                                    if ("3".equals(selectedList.get(selectedList.size() - 1).getIs_select())) {
                                        selectedList.remove(selectedList.size() - 1);
                                    }
                                }
                                // Save type 2 hands both full lists to the service, the same call
                                // used after a server load, so the local database matches the new
                                // choice.
                                Intent saveIntent = new Intent(mContext, SgqCateSynSaveService.class);
                                saveIntent.putExtra("cate_save_type", 2);
                                saveIntent.putExtra("select_cates", selectedList);
                                saveIntent.putExtra("unselect_cates", unSelectList);
                                ActivitySgqCateSelectNew.this.mContext.startService(saveIntent);
                                Intent intent = new Intent();
                                intent.putParcelableArrayListExtra("select_cates", selectedList);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                            // The server message is shown for every parsed response, after both a
                            // success and a refusal.
                            ToastUtil.show(mContext, cateBean.getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
        } else {
            // An empty selection is never sent; the user is asked to pick at least one circle.
            ToastUtil.show(mContext, "请选择要关注的圈子");
        }
    }

    //获取选择的id的list
    private ArrayList<String> getSelectedCateIdList() {
        ArrayList<String> selectedCateIdList = new ArrayList<>();

        for (int i = 0; i < selectedList.size(); i++) {
            selectedCateIdList.add(selectedList.get(i).getCate_id());
        }
        return selectedCateIdList;
    }

    //注册 EventBus
    @Override
    protected void onRegisterReceiver() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Removing both runnables stops a pending click gate reset from running after this point.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(unRunnable);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        // The database helper opened in onInitData is closed here.
        sgqDb.close();
    }

    //从网络获取用户圈子数据
    private void getSgqCateData(String urlRequest) {
        AsyncHttpUtil.printCookie();
        // Results come back on the callback, where onSgqCateDataResult replaces both lists.
        AsyncHttpUtil.doGet(mContext, urlRequest, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onSgqCateDataResult(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    //网络访问成功的情况
    private void onSgqCateDataResult(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            SgqUserCateBean bean = JsonParseUtil.parseBean(responseString, SgqUserCateBean.class);
            if (bean != null) {
                // Status 1 means success, -1 means not logged in, and any other status shows the
                // server message.
                if (bean.getStatus() == 1) {//操作成功
                    SgqUserCateInfo userCateInfo = bean.getData();
                    if (userCateInfo != null) {
                        // Both lists are cleared first, so the server data fully replaces any rows
                        // already shown; a missing list leaves that grid empty.
                        selectedList.clear();
                        unSelectList.clear();
                        if (userCateInfo.getInCircle() != null) {
                            selectedList.addAll(userCateInfo.getInCircle());//已关注列表
                        }
                        if (userCateInfo.getUnCircle() != null) {
                            unSelectList.addAll(userCateInfo.getUnCircle());//未关注列表
                        }
                        selectedAdapter.notifyDataSetChanged();
                        unSelectAdapter.notifyDataSetChanged();
                        setRecyclerViewHeight(selectedRecyclerView, selectedList.size());
                        setRecyclerViewHeight(unSelectRecyclerView, unSelectList.size());
                        //本地更新
                        Intent intent = new Intent(mContext, SgqCateSynSaveService.class);
                        intent.putExtra("cate_save_type", 2);
                        intent.putExtra("select_cates", selectedList);
                        intent.putExtra("unselect_cates", unSelectList);
                        mContext.startService(intent);
                    }
                } else if (bean.getStatus() == -1) {//没有登录,去登录
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_is_null));
        }
    }
}
