/*
 * Lets the user choose which information tags to subscribe to. It fetches the tag list from the
 * server, shows each tag as a toggleable chip in a flow layout, and posts the chosen tag ids back.
 * mValues is the shared state: the adapter renders from it, tag clicks flip each entry's
 * is_subscribe flag in place, and the upload reads it to build the id list. resetSubscribeState is
 * the one place that maps the flag to a chip's look, used both when a chip is created and when it
 * is clicked. A successful save returns the id list to the caller as the activity result and
 * closes the screen.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.BeanSubscribe;
import com.selbemex.crafter.homepage.bean.InfoTag;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述: 订阅管理
 */

public class ActivitySubscribeManagerNew extends BaseActivity {
    /**
     * Tag布局
     */
    private TagFlowLayout mFlowLayout;
    /**
     * Top-bar text buttons, plus the overlay and its label shown while the upload runs.
     */
    private TextView tvRightButton, tvLeftButton, tvProgress;
    private LinearLayout progressView;
    /**
     * Visible from onInitView until the tag fetch ends, whether it succeeds or fails.
     */
    private View loadingView;
    /**
     * Created in onInitData before the fetch starts, then refilled in place by
     * updateSubscribeTagView; the adapter is built over this same list, so the click handler's
     * edits are what the upload later reads.
     */
    private List<InfoTag> mValues;
    /**
     * 标签解释
     * TAG_SELECTED_NOT：选中状态-未选中
     * TAG_SELECTED：选中状态-选中
     */
    private final String TAG_SELECTED_NOT = "", TAG_SELECTED = "1";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_subscribe_manager_new;
    }

    @Override
    protected void onInitView() {
        // The shared top bar is repurposed: its back arrow is hidden, and cancel and done text
        // buttons take its place.
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        tvRightButton.setVisibility(View.VISIBLE);
        tvRightButton.setText("完成");

        tvLeftButton = (TextView) findViewById(R.id.tv_left_button);
        tvLeftButton.setVisibility(View.VISIBLE);
        tvLeftButton.setText("取消");

        ImageView ivBack = (ImageView) findViewById(R.id.iv_left_back);
        ivBack.setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("订阅管理");
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flow_layout);
        progressView = (LinearLayout) findViewById(R.id.progress_view);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.view_loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {
        mValues = new ArrayList<>();
        // The list must exist before the request is sent, because the response callback fills it.
        getSubscribeTagList();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // The activity itself is the click listener; onClick tells the two buttons apart by view
        // id.
        tvRightButton.setOnClickListener(this);
        tvLeftButton.setOnClickListener(this);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any value other than TAG_SELECTED, null included, counts as unselected, so the
                // first click on such a tag selects it and the next click clears it. The clicked
                // chip is restyled at once without rebuilding the adapter.
                if (TextUtils.isEmpty(mValues.get(position).is_subscribe)
                        || !TAG_SELECTED.equals(mValues.get(position).is_subscribe)) {
                    mValues.get(position).is_subscribe = TAG_SELECTED;
                } else {
                    mValues.get(position).is_subscribe = TAG_SELECTED_NOT;
                }
                resetSubscribeState(view, mValues.get(position).is_subscribe);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_button:
                // Cancel leaves without posting anything, so toggles made so far exist only in
                // mValues and go away with the activity.
                onBackPressed();
                break;
            case R.id.tv_right_button:
                uploadSubscribeTagList();
                break;
            default:
                break;
        }
    }

    /**
     * 提交已订阅类别列表
     */
    private void uploadSubscribeTagList() {
        // The progress view is hidden again once the upload request completes.
        progressView.setVisibility(View.VISIBLE);
        tvProgress.setText("操作进行中...");
        final ArrayList<String> list = new ArrayList<>();
        // A tag is sent when its is_subscribe is non-empty, not only when it equals TAG_SELECTED;
        // for example, flags ["1", null, "1"] with ids [a, b, c] give the list [a, c].
        for (Object objectTemp : mValues) {
            if (objectTemp instanceof InfoTag) {
                InfoTag infoTag = (InfoTag) objectTemp;
                if (!TextUtils.isEmpty(infoTag.is_subscribe)) {
                    list.add(infoTag.tag_id);
                }
            }
        }
        String url = SgkRequestAPI.INFO_SUBSCRIBE_MANAGER;
        RequestParams params = new RequestParams();
        // All selected ids go under the single key tagList.
        params.put("tagList", list);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                progressView.setVisibility(View.GONE);
                BaseResponse baseResponse = JsonParseUtil.parseBean(s, BaseResponse.class);
                if (baseResponse != null) {
                    // Only status 200 hands the submitted ids back under the SubscribeTagList
                    // extra and closes the screen; any other status leaves the user on the page
                    // with their selections intact.
                    if (200 == baseResponse.getStatus()) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("SubscribeTagList", list);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // The server's info message is shown whatever the status, so on success it
                    // appears as the screen closes.
                    if (!TextUtils.isEmpty(baseResponse.getInfo())) {
                        ToastUtil.show(mContext, baseResponse.getInfo());
                    }
                } else {
                    // A body that does not parse into a response is reported the same way as a
                    // network failure.
                    ToastUtil.show(mContext, "操作失败");
                }
            }

            // On network failure the progress view made visible above is hidden and a message is
            // shown.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                progressView.setVisibility(View.GONE);
                ToastUtil.show(mContext, "操作失败");
            }
        });
    }

    /**
     * 获取订阅的标签列表
     */
    private void getSubscribeTagList() {
        String url = SgkRequestAPI.INFO_SUBSCRIBE_TAG;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Every outcome other than status 200 with a non-empty tag list ends in
                // loadSubscribeTagEmpty.
                BeanSubscribe beanSubscribe = JsonParseUtil.parseBean(s, BeanSubscribe.class);
                if (beanSubscribe != null) {
                    if (200 == beanSubscribe.getStatus()) {
                        if (beanSubscribe.data != null && beanSubscribe.data.size() > 0) {
                            updateSubscribeTagView(beanSubscribe.data);
                            // The loading view is hidden only after the adapter is in place.
                            loadingView.setVisibility(View.GONE);
                        } else {
                            loadSubscribeTagEmpty();
                        }
                    } else {
                        loadSubscribeTagEmpty();
                    }
                } else {
                    loadSubscribeTagEmpty();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                loadSubscribeTagEmpty();
            }
        });
    }

    /**
     * 获取订阅数据失败处理
     */
    private void loadSubscribeTagEmpty() {
        // Only the loading view is hidden; the flow layout gets no adapter, so the page shows no
        // tags.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 更新列表
     */
    private void updateSubscribeTagView(List<InfoTag> dataList) {
        // The received items are copied into the existing list, and the adapter is then built over
        // it, so adapter positions match the mValues indexes used by the click handler.
        mValues.clear();
        mValues.addAll(dataList);
        mFlowLayout.setAdapter(new TagAdapter<InfoTag>(mValues) {
            @Override
            public View getView(FlowLayout parent, int position, InfoTag infoTag) {
                // Inflating against mFlowLayout with attachToRoot false resolves the item root's
                // layout parameters while leaving attachment to the flow layout; the fallback
                // inflates without a parent and loses those parameters.
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
                View itemView;
                if (inflater != null) {
                    itemView = inflater.inflate(R.layout.adapter_info_subscribe_manager_new, mFlowLayout, false);
                } else {
                    itemView = View.inflate(mContext, R.layout.adapter_info_subscribe_manager_new, null);
                }
                TextView textView = (TextView) itemView.findViewById(R.id.tv_cate_name);
                // A chip's first look comes straight from the flag the server sent.
                resetSubscribeState(itemView, infoTag.is_subscribe);
                textView.setText(infoTag.tag_name);
                return itemView;
            }
        });
    }

    /**
     * 重置订阅状态
     *
     * @param view        Tag在View容器
     * @param subscribeId 是否已经订阅
     */
    private void resetSubscribeState(View view, String subscribeId) {
        // The three views are looked up beneath the given view, so it must be, or contain, a chip
        // inflated from adapter_info_subscribe_manager_new.
        ImageView ivState = (ImageView) view.findViewById(R.id.iv_select_state);
        TextView textView = (TextView) view.findViewById(R.id.tv_cate_name);
        View itemView = view.findViewById(R.id.item_view);
        // Only an exact TAG_SELECTED gets the highlighted background, the checked icon and white
        // text; every other value gets the plain background and opaque dark grey text.
        if (!TextUtils.isEmpty(subscribeId) && TAG_SELECTED.equals(subscribeId)) {
            itemView.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);
            ivState.setImageResource(R.drawable.sgk_icon_subscribe_state_true);
            textView.setTextColor(Color.WHITE);
        } else {
            itemView.setBackgroundResource(R.drawable.sgk_rectangle_bg_ea_radius_6);
            ivState.setImageResource(R.drawable.sgk_icon_subscribe_state_false);
            textView.setTextColor(0xFF333333);
        }
    }

    /**
     * This screen registers no receivers, so both hooks are empty.
     */
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish, so the closing transition replaces the default one for
        // every close that goes through finish, including a successful save.
        overridePendingTransition(R.anim.sgk_activity_close_enter_tx, R.anim.sgk_activity_close_exit_tx);
    }

    private int dp2px(float dp) {
        // Converts density-independent pixels to pixels using the current display density and
        // truncates the result; for example, 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
