/*
 * Shows the episode list of one online course and lets the user tick episodes in a manager mode.
 * onInitData first rolls the Dao's download records into one FileState per URL. It then builds the
 * adapter over an empty media list plus those file states and starts a refresh, which posts the
 * course id with the request argument set to 0. The reply arrives through the parse callbacks, and
 * onNetTaskFinish then ends the refresh indicator and toasts netResult, which the start, parse and
 * error callbacks set in turn. The media list object is shared with the adapter, so parsing edits
 * it in place and then notifies.
 */
package com.selbemex.crafter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.adapter.AdapterOnlineCourseDetails;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriclumMediasInfoData;
import com.selbemex.crafter.curriculum.dao.Dao;
import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.FileState;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 在线课程分集列表(ActivityOnlineCourseDetails)
 */

public class ActivityOnlineCourseDetails extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {

    private TextView tv_title, delete_check_all_online_course;
    private ImageView iv_back;
    private Request postRequest;
    private MyListView mListView;
    private AdapterOnlineCourseDetails adapterOnlineCourseDetails;
    private PullToRefreshLayout pullToRefreshLayout;
    private List<BeanCurriclumMediasInfoData> beanCurriclumMediasInfoDatas;
    private ToggleButton tv_manager, check_all_online_course;
    private LinearLayout ll_CheckOrDelete;

    /**
     * Message shown by onNetTaskFinish after each request: onNetTaskStart presets the
     * network-failure text, a good parse sets it to null so nothing is shown, and a failed parse
     * sets the parse-error text.
     */
    private String netResult = "";
    private String uid;//用户登录id
    private String url;
    private String curriclum_id;

    private Dao dao;
    private List<DownloadInfo> infos;
    /**
     * One FileState per download URL found in the database, built once in onInitData and handed to
     * the adapter together with the media list.
     */
    private List<FileState> fileList;

    private interface PostKey {
        String uid = "uid";//用户id
        String act = "act";
        String last_id = "last_id";//在线课程课程列表项的id
    }

    public ActivityOnlineCourseDetails() {
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_online_course;
    }

    @Override
    protected void onInitView() {
        tv_title = findViewById(R.id.text_layout_common_top_title);
        iv_back = findViewById(R.id.img_back);
        tv_manager = findViewById(R.id.tv_layout_manager_top_manager);
        ll_CheckOrDelete = findViewById(R.id.ll_online_course_list_operation);
        check_all_online_course = findViewById(R.id.check_all_online_course);
        delete_check_all_online_course = findViewById(R.id.delete_all_online_course);
        tv_manager.setVisibility(View.VISIBLE);
        // The manager toggle switches the adapter's checking mode and shows the check/delete bar
        // only while checked; INVISIBLE keeps the bar's space in the layout. These listeners use
        // adapterOnlineCourseDetails, which is only created in onInitData, so they rely on that
        // having run first.
        tv_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_manager.setChecked(isChecked);
                adapterOnlineCourseDetails.notifyDataChanged(isChecked);
                ll_CheckOrDelete.setVisibility(isChecked ?  View.VISIBLE : View.INVISIBLE);
            }
        });
        // Check-all applies its state to every row of the adapter and swaps the delete button's
        // background to match.
        check_all_online_course.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapterOnlineCourseDetails.setAllCheck(isChecked);
                delete_check_all_online_course.setBackgroundResource(isChecked ? R.drawable.tv_delete_all_bg : R.drawable.tv_check_all_bg);
            }
        });
        // Clears every row's check mark in the adapter; the check-all toggle itself keeps its
        // current state.
        delete_check_all_online_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterOnlineCourseDetails.setAllCheck(false);
            }
        });

        mListView = findViewById(R.id.mylistview_online_course_list);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = findViewById(R.id.pulltorefreshlist_online_course_list);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
        PoppyViewUtils.initSlideTopViewByListView(this, mListView, R.id.include_top);
    }

    @Override
    protected void onInitData() {
        //--------数据库信息查询-----------
        dao = new Dao(this);
        fileList = new ArrayList<FileState>();
        // For each URL known to the Dao, its segment records are summed: completeSize adds the
        // downloaded counts and fileSize adds inclusive ranges, so segments 0–99 and 100–199 give
        // 200.
        List<String> urls = dao.url();
        for (String url : urls) {
            infos = dao.getInfos(url);
            int fileSize = 0;
            int completeSize = 0;
            for (DownloadInfo info : infos) {
                completeSize += info.getCompeleteSize();
                fileSize += (info.getEndPos() - info.getStartPos() + 1);
            }
            // The name is the text after the last '/': ".../lesson.mp4" gives "lesson.mp4"; with
            // no slash lastIndexOf returns -1 and the whole URL is kept.
            int beginPos = url.lastIndexOf('/');
            String musicName = url.substring(beginPos + 1);
            FileState fileState = new FileState(musicName, url, completeSize, fileSize);
            fileList.add(fileState);
        }
        //---------------------

        curriclum_id = getIntent().getStringExtra("curriculum_id");
        beanCurriclumMediasInfoDatas = new ArrayList<BeanCurriclumMediasInfoData>();
        tv_title.setText(R.string.sgk_per_setting_online_lessons);
        url = SgkRequestAPI.CURRICULUM_CLASSROOM_PLAYLIST;
        // The adapter gets the same list instance that onParseJsonDataFromServer clears and fills,
        // so those edits are what the adapter shows after the notify call.
        adapterOnlineCourseDetails = new AdapterOnlineCourseDetails(mContext,beanCurriclumMediasInfoDatas,fileList);
        mListView.setAdapter(adapterOnlineCourseDetails);
        onRefreshData();
    }

    @Override
    protected void onAdapterLayout() {
        //do nothing
    }

    @Override
    protected void onRegisterReceiver() {
        //do nothing
    }

    @Override
    protected void onUnRegisterReceiver() {
        //do nothing
    }

    @Override
    protected void onRefreshData() {
        RequestParams params = new RequestParams();
        params.put("cid",curriclum_id);
        postRequest = Request.getPostRequest(mContext, url, params, handler, true);
        // Argument 0 marks a full refresh; the parse, error and finish callbacks read it back to
        // choose between replacing rows and driving the list footer.
        postRequest.setArgument(0);
        DataLogic.onLoadData(postRequest);
        // The indicator stays on until onNetTaskFinish sees argument 0 and calls
        // setRefreshComplete.
        pullToRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onLoadMoreData() {
        // With no rows loaded there is no last item to continue from, so the footer is put into
        // its failed state and a parse-error toast is shown.
        if (beanCurriclumMediasInfoDatas.size() > 0) {
            BeanCurriclumMediasInfoData data = beanCurriclumMediasInfoDatas.get(beanCurriclumMediasInfoDatas.size() - 1);
        } else {
            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
            mListView.onLoadFail(null);
        }

    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        int temp = postRequest.getArgument();
        if (null != bean) {
            BeanCurriclumMediasInfo beanCurriclumMediasInfo = JsonParseUtil.getBean(bean.getJson(), BeanCurriclumMediasInfo.class);
            // Only status 1 with non-null data counts as success. A refresh (argument 0) clears
            // the old rows before appending; any other argument appends and stops the footer's
            // loading state.
            if (null != beanCurriclumMediasInfo && beanCurriclumMediasInfo.getStatus() == 1) {
                List<BeanCurriclumMediasInfoData> data = beanCurriclumMediasInfo.getData();
                if (null != data) {
                    if (temp == 0) {
                        beanCurriclumMediasInfoDatas.clear();
                    } else {
                        mListView.onLoadStop(null);
                    }
                    beanCurriclumMediasInfoDatas.addAll(data);
                    adapterOnlineCourseDetails.notifyDataSetChanged(beanCurriclumMediasInfoDatas);
                    // Null makes TextUtils.isEmpty true in onNetTaskFinish, so a successful load
                    // shows no toast.
                    netResult = null;
                    return;
                }
            }
        }
        // Reached for a null bean, unparsable JSON, a status other than 1 or null data; a refresh
        // only gets the toast, while a page load also marks the footer failed.
        netResult = getString(R.string.sgk_tip_data_parse_error);
        if (temp != 0) {
            mListView.onLoadFail(null);
        }
    }

    @Override
    protected void onParseJsonError() {
        // netResult is left as it was, so onNetTaskFinish still toasts the message set when the
        // task started.
        if(postRequest.getArgument() != 0){
            mListView.onLoadFail(null);
        }
    }

    @Override
    protected void onNetTaskStart() {
        // Preset to the failure text so that any path which does not clear it ends in this toast.
        netResult = getString(R.string.sgk_tip_network_failed);
    }

    @Override
    protected void onNetTaskFinish() {
        int temp = postRequest.getArgument();
        if (temp == 0) {
            pullToRefreshLayout.setRefreshComplete();
        }
        if (!TextUtils.isEmpty(netResult)) {
            ToastUtil.show(mContext, netResult);
        }
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnReloadListener(this);
        // The back arrow is routed to onClick below, which finishes the activity.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of data indices, so position 1 maps to item 0; the check
        // keeps position - 1 inside the list.
        if (beanCurriclumMediasInfoDatas != null && ((position - 1) >= 0) && ((position - 1) < beanCurriclumMediasInfoDatas.size())) {
        }
    }

    @Override
    public void loadMore() {
        //do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while the screen is in the foreground; onPause removes
        // it again.
        XUtils.registerFeedbackShake(ActivityOnlineCourseDetails.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
