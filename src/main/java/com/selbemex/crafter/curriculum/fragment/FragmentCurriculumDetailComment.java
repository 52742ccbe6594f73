/*
 * Comment tab of the course detail page. It loads the course's comments through a cached Request,
 * and both the cache and the server callbacks replace the shared commentsInfo list, which the
 * adapter renders. An empty result or a failure replaces the list with a single placeholder item:
 * dataType 3 for empty, 2 for failure. A list header shows the rating, plus a "comment" or "modify
 * comment" link chosen by the buy state. Comments are deleted with a direct async HTTP call that
 * marks each item's delete_status while the call is in flight.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailComment;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifComment;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifCommentItem;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailData;
import com.selbemex.crafter.curriculum.interfaces.OnDiscussLayoutCallback;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/** 课程详情里的评论列表
 */
public class FragmentCurriculumDetailComment extends BaseCurriculumDetailFragment implements AbsListView.OnScrollListener,OnDiscussLayoutCallback {
    /** 课程详情 */
    private BeanCurriculumDetailData curriculumDetailInfo;
    /**获取数据的URL */
    private String url;
    /**评论数据源 */
    private List<BeanCurriculumDetailBreifCommentItem> commentsInfo;
    /**评论列表适配器 */
    private AdapterCurriculumDetailComment adaperCurriculum;

    /**
     * Header row that opens the new-comment or modify-comment screen. Its visibility is set by
     * setCommentStatus.
     */
    private LinearLayout ll_gotoComment;

    private ImageView iv_iconComentStatus;
    private TextView tv_comentStatus,tv_praise_value,tv_praisePercent;
    private RatingBar rb_praise;
    /**
     * Holds the most recent comment-load request built in refreshData.
     */
    private Request getRequest;

    /**
     * Message toasted in onNetTaskFinish. A successful parse sets it to null so no toast appears,
     * while failures store the server info or a string resource in it.
     */
    private String netResult="";
    private String user_id;
    /** 修改评论对象 */
    private BeanCurriculumDetailBreifCommentItem selfComment;



    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_curriculum_detail_comment;
    }


    @Override
    protected void onInitView() {
        Bundle bundle=getArguments();
        // The tab position. It is compared with ActivityCurriculumDetail.current_page before
        // toasting and with the pager's current item before forwarding scroll state.
        index=bundle.getInt("index",0);
        curriculum_id=bundle.getString("curriculum_id");
        curriculumDetailInfo = (BeanCurriculumDetailData)bundle.getSerializable("curriculum_detailinfo");
        progressBar = (ProgressBar)findViewById(R.id.progress_refresh);
        listview = (MyListView)findViewById(R.id.lv_comment);
        listview.initListView(context, 0, Integer.MAX_VALUE);
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.sgk_transparent)));//设置item的选择背景色为透明
        initHeaderView();
    }

    private void initHeaderView(){
        // Inflated without a parent and added as a list header, so it scrolls with the comments
        // and occupies list position 0.
        View headerView= LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculum_detail_comment_header, null);
        ll_gotoComment=(LinearLayout)headerView.findViewById(R.id.ll_gotocomment);
        iv_iconComentStatus=(ImageView)headerView.findViewById(R.id.iv_mark_comment);
        tv_comentStatus=(TextView)headerView.findViewById(R.id.tv_comment_status);
        tv_praise_value=(TextView)headerView.findViewById(R.id.tv_praise_value);
        rb_praise=(RatingBar)headerView.findViewById(R.id.rb_praise);
        listview.addHeaderView(headerView);
    }

    /**
     * Buy state "2" shows the red "评价课程" label, and "3" shows "修改评论". Any other value, including
     * null, hides the row but keeps its space.
     */
    public void setCommentStatus(String status){
        if("2".equals(status)){
            ll_gotoComment.setVisibility(View.VISIBLE);
            tv_comentStatus.setText("评价课程");
            tv_comentStatus.setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
        }else if("3".equals(status)){
            ll_gotoComment.setVisibility(View.VISIBLE);
            tv_comentStatus.setText("修改评论");
            tv_comentStatus.setTextColor(getResources().getColor(R.color.sgk_red_common_bg));
        }else{
            ll_gotoComment.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onInitData() {
        url= SgkRequestAPI.CURRICULUM_DETAIL_COMMENT;
        commentsInfo = new ArrayList<>();
        // The adapter is given the same list object that every later clear/add/remove mutates
        // before it is notified.
        adaperCurriculum = new AdapterCurriculumDetailComment(context, commentsInfo);
        listview.setAdapter(adaperCurriculum);

        // Fills the header from the bean in the arguments before the first load starts.
        if(curriculumDetailInfo!=null){
            initBaseInfo(curriculumDetailInfo);
        }
        refreshData();
    }

    @Override
    public void initBaseInfo(BeanCurriculumDetailData curriculumDetailInfo) {
        if(curriculumDetailInfo!=null){
            this.curriculumDetailInfo=curriculumDetailInfo;

            // The praise string is parsed and halved for the star bar. For example, "8.6" gives a
            // rating of 4.3, while the text view shows "8.6" unchanged.
            float ratingAvg=(Float.valueOf(curriculumDetailInfo.getNew_praise()))/2;
            rb_praise.setRating(ratingAvg);
            rb_praise.setVisibility(View.VISIBLE);
            tv_praise_value.setText(curriculumDetailInfo.getNew_praise());

            setCommentStatus(this.curriculumDetailInfo.getBuy_state());
        }
    }

    @Override
    public void onReLoad() {
        // Empties the visible list first, so stale rows and placeholders disappear while the
        // reload runs.
        commentsInfo.clear();
        adaperCurriculum.notifyDataSetChanged(commentsInfo);
        refreshData();
    }

    @Override
    public void refreshData() {
        // isRefreshing is raised in onNetTaskStart and cleared in onNetTaskFinish through
        // setProgressVisible, so a call made during a load does nothing.
        if(!isRefreshing){
            listview.onLoadStop(null);
            // The course id is appended to the fixed comment URL. The request carries the base
            // handler and the 300000 cache time, and DataLogic.onLoadData starts it.
            getRequest=Request.getGetRequest(context, url+"&id="+curriculum_id,handler,true);
            getRequest.setCacheTime(CACHE_TIME);
            DataLogic.onLoadData(getRequest);
        }
    }

    /**
     * Shows a comment returned from the comment screens. It is appended at the end of the list.
     * With isModify true, the item saved in selfComment by onClick is removed first. If
     * selfComment is null or no longer in the list, remove changes nothing. A null item is
     * ignored.
     */
    public void addCommentData(BeanCurriculumDetailBreifCommentItem beanCurriculumDetailBreifCommentItem,boolean isModify){
        if(beanCurriculumDetailBreifCommentItem!=null){
            // 列表中只有空数据(3)或加载失败(2)的占位项时先清掉
            if(1==commentsInfo.size()&&(3==commentsInfo.get(0).getDataType()||2==commentsInfo.get(0).getDataType())){
                commentsInfo.clear();
                adaperCurriculum.notifyDataSetChanged(commentsInfo);
            }
            if(isModify){
                commentsInfo.remove(selfComment);
            }
            commentsInfo.add(beanCurriculumDetailBreifCommentItem);
            adaperCurriculum.notifyDataSetChanged(commentsInfo);
        }
    }

    /**
     * Status 1 with items replaces the list. Status 1 with a null or empty list, and status
     * -110603, show the empty placeholder. Any other status stores the server's info for the toast
     * and shows the failure placeholder. A null bean or unparsable JSON falls through to the
     * parse-error message.
     */
    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        if(bean!=null){
            BeanCurriculumDetailBreifComment breifCommentInfo=JsonParseUtil.getBean(bean.getJson(), BeanCurriculumDetailBreifComment.class);
            if(breifCommentInfo!=null){
                if(1==breifCommentInfo.getStatus()) {
                    List<BeanCurriculumDetailBreifCommentItem> tempData = breifCommentInfo.getData();
                    if (tempData == null || tempData.size()==0) {
                        onRefreshEmpty();
                    } else {
                        commentsInfo.clear();
                        commentsInfo.addAll(tempData);
                        adaperCurriculum.notifyDataSetChanged(commentsInfo);
                    }
                    netResult=null;
                }else if (-110603==breifCommentInfo.getStatus()) {//数据为空
                    onRefreshEmpty();
                } else{
                    netResult=breifCommentInfo.getInfo();
                    onRefreshFail();
                }
                // Returning here keeps a handled response out of the parse-error path below.
                return;
            }
        }
        netResult=getString(R.string.sgk_tip_data_parse_error);
        onRefreshFail();
    }


    /**
     * Unlike the server path, this path never sets netResult or adds placeholders. A cached entry
     * whose data list is empty clears the list and leaves it blank.
     */
    @Override
    protected void onParseJsonDataFromCache(Bean bean) {
        // An unparsable cache entry or one without data leaves the list as it is.
        BeanCurriculumDetailBreifComment  breifCommentInfo= JsonParseUtil.getBean(bean.getJson(), BeanCurriculumDetailBreifComment.class);
        if(breifCommentInfo==null||breifCommentInfo.getData()==null) return;
        List<BeanCurriculumDetailBreifCommentItem> tempData = breifCommentInfo.getData();
        commentsInfo.clear();
        commentsInfo.addAll(tempData);
        adaperCurriculum.notifyDataSetChanged(commentsInfo);
    }

    @Override
    protected void onAdapterLayout() {}

    @Override
    protected void onNetTaskStart() {
        setProgressVisible(true);
    }

    @Override
    protected void onParseJsonError() {
        netResult=getString(R.string.sgk_tip_network_failed);
        onRefreshFail();
    }

    /**
     * The toast appears only for the tab currently shown. For example, with index 1 and
     * current_page 0, no toast appears. The no-argument notify redraws with the adapter's current
     * data.
     */
    @Override
    protected void onNetTaskFinish() {
        setProgressVisible(false);
        if(! TextUtils.isEmpty(netResult)&&index==ActivityCurriculumDetail.current_page){
            ToastUtil.show(context, netResult);
        }
        adaperCurriculum.notifyDataSetChanged();
    }



    @Override
    protected void onSetListener() {
        ll_gotoComment.setOnClickListener(this);
        listview.setOnScrollListener(this);
        adaperCurriculum.setDiscussLayoutCallback(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_letter:
                GoToOtherActivity.go2ChatActivity(context, user_id);
                break;
            case R.id.iv_comment:
                break;
            // Buy state "2" opens the new-comment screen with the order id. "3" searches for the
            // user's own comment to edit.
            case R.id.ll_gotocomment:
                if("2".equals(curriculumDetailInfo.getBuy_state())) {
                    GoToOtherActivity.go2CurriculumComment((Activity) context, curriculum_id, curriculumDetailInfo.getOrder_id());
                }else if("3".equals(curriculumDetailInfo.getBuy_state())) {
                    if(commentsInfo!=null){
                        // This local index shadows the tab index field.
                        int index=-1;
                        String uid=SgkUserInfoUtil.query(context, "uid");
                        for (int i = 0; i < commentsInfo.size(); i++) {
                            // Picks the first comment whose uid matches the logged-in uid. An
                            // empty uid matches nothing. If no match is found, nothing opens and
                            // selfComment keeps its previous value.
                            if(!TextUtils.isEmpty(uid)&&uid.equals(commentsInfo.get(i).getUid())){
                                index=i;
                                break;
                            }
                        }
                        if(-1!=index){
                            // Saved so a later addCommentData call with isModify true can drop the
                            // old version of the comment.
                            selfComment=commentsInfo.get(index);
                            GoToOtherActivity.go2CurriculumModifyComment((Activity) context, curriculum_id, curriculumDetailInfo.getOrder_id(), selfComment.getId(),selfComment.getContent(),selfComment.getPraise());
                        }
                    }



                }
                break;
        }
    }

    @Override
    public void onDiscussDelete(int position) {

    }

    /**
     * The position is used directly as an index into commentsInfo, so it must refer to a data
     * item, not to the header.
     */
    @Override
    public void onCommentDelete(final int position) {
        final BeanCurriculumDetailBreifCommentItem breifCommentItem=commentsInfo.get(position);
        AsyncHttpUtil.getHttpClient(context).get(SgkRequestAPI.CURRICULUM_COMMENT_DELETE + "&id=" + breifCommentItem.getId(), new TextHttpResponseHandler() {
            // Set in onSuccess and read in onFinish of the same handler instance.
            boolean success;

            @Override
            public void onStart() {
                // 1: 删除中
                breifCommentItem.setDelete_status(1);
                adaperCurriculum.notifyDataSetChanged(commentsInfo);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only a parsed response with status 1 counts as a deletion. Any other status, or
                // an unparsable body, uploads an error log with the URL and response and shows a
                // toast.
                BaseSerializableBean baseSerializableBean=JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                if(baseSerializableBean!=null) {
                    if (1 == baseSerializableBean.getStatus()) {
                        ToastUtil.show(context, baseSerializableBean.getInfo());
                        success=true;
                    } else {
                        GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_COMMENT_DELETE + "&id=" + breifCommentItem.getId(),responseString , null);
                        ToastUtil.show(context, baseSerializableBean.getInfo());
                    }
                }else{
                    GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_COMMENT_DELETE + "&id=" + breifCommentItem.getId(),responseString , null);
                    ToastUtil.show(context,R.string.sgk_tip_data_parse_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                GoToOtherActivity.go2UploadErrorLog(getContext(), null, SgkRequestAPI.CURRICULUM_COMMENT_DELETE + "&id=" + breifCommentItem.getId(),responseString , null);
                // Shows the raw response body when there is one. Otherwise it shows the
                // network-failure string.
                ToastUtil.show(context, TextUtils.isEmpty(responseString)?getString(R.string.sgk_tip_network_failed):responseString);
            }

            @Override
            public void onFinish() {
                // 2: 已删除, 0: 恢复正常状态
                breifCommentItem.setDelete_status(success?2:0);
                if(success){
                    commentsInfo.remove(breifCommentItem);
                    if(commentsInfo.size()==0){
                        onRefreshEmpty();
                    }
                }
                adaperCurriculum.notifyDataSetChanged(commentsInfo);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e(TAG, "onScroll---"+index);
        ActivityCurriculumDetail activityCurriculumDetail=(ActivityCurriculumDetail)getActivity();
        // Only the tab shown in the pager forwards its scroll position, so off-screen tabs cannot
        // overwrite the outer view's top flag.
        if(activityCurriculumDetail!=null&&activityCurriculumDetail.mViewPager.getCurrentItem()==index)
        updateParentsViewArgument(activityCurriculumDetail.myScrollView, view, firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Replaces the whole list with one dataType 2 item. addCommentData clears this item again when
     * it is the only entry.
     */
    private void onRefreshFail(){
        BeanCurriculumDetailBreifCommentItem tempComentInfo=new BeanCurriculumDetailBreifCommentItem();
        // 2: 加载失败占位项
        tempComentInfo.setDataType(2);
        commentsInfo.clear();
        commentsInfo.add(tempComentInfo);
        adaperCurriculum.notifyDataSetChanged(commentsInfo);
    }

    /**
     * Same as onRefreshFail, but uses dataType 3 for an empty result.
     */
    private void onRefreshEmpty(){
        BeanCurriculumDetailBreifCommentItem tempComentInfo=new BeanCurriculumDetailBreifCommentItem();
        // 3: 空数据占位项
        tempComentInfo.setDataType(3);
        commentsInfo.clear();
        commentsInfo.add(tempComentInfo);
        adaperCurriculum.notifyDataSetChanged(commentsInfo);
    }
}
