/*
 * Catalogue tab of the course detail page. It lists the catalogue strings of the
 * BeanCurriculumDetailData passed in its arguments. It makes no network request, so refreshData
 * and the load callbacks are empty. Its only active behaviour is forwarding the list's top state
 * to the outer scroll view while it is the pager's current tab.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumDetailDirectory;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailData;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/** 课程目录列表
 */
public class FragmentCurriculumDetailDirectory extends BaseCurriculumDetailFragment implements  AbsListView.OnScrollListener {
    /** 课程详情 */
    private BeanCurriculumDetailData curriculumDetailInfo;
    /**目录数据源 */
    private List<String> directoriesInfo;
    /**目录列表适配器 */
    private AdapterCurriculumDetailDirectory adaperCurriculum;


    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_curriculum_detail_directory;
    }


    @Override
    protected void onInitView() {
        Bundle bundle=getArguments();
        index=bundle.getInt("index",0);
        // Only the index and the detail bean are read. No course id or progress bar is set up
        // here.
        curriculumDetailInfo = (BeanCurriculumDetailData)bundle.getSerializable("curriculum_detailinfo");
        listview = (MyListView)findViewById(R.id.lv_directory);
        listview.initListView(context, 0, Integer.MAX_VALUE);
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.sgk_transparent)));//设置item的选择背景色为透明

    }

    @Override
    protected void onInitData() {
        directoriesInfo = new ArrayList<>();
        adaperCurriculum = new AdapterCurriculumDetailDirectory(context, directoriesInfo);
        listview.setAdapter(adaperCurriculum);
        // Must run after the adapter is created, because initBaseInfo notifies it. A null bean
        // leaves the list empty.
        initBaseInfo(curriculumDetailInfo);
    }


    /**
     * Nothing to reload, because the catalogue arrives with the detail bean.
     */
    @Override
    public void refreshData() {

    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
    }


    @Override
    protected void onParseJsonDataFromCache(Bean bean) {

    }

    @Override
    protected void onAdapterLayout() {}

    @Override
    protected void onNetTaskStart() {

    }

    @Override
    protected void onParseJsonError() {
    }

    @Override
    protected void onNetTaskFinish() {
    }



    @Override
    protected void onSetListener() {
        listview.setOnScrollListener(this);
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e(TAG, "onScroll---"+index);
        ActivityCurriculumDetail activityCurriculumDetail=(ActivityCurriculumDetail)getActivity();
        // Same gating as the comment tab: the list's top state is forwarded only while this tab is
        // the pager's current item.
        if(activityCurriculumDetail!=null&&activityCurriculumDetail.mViewPager.getCurrentItem()==index)
        updateParentsViewArgument(activityCurriculumDetail.myScrollView, view, firstVisibleItem);//更新自定义scrollview滑动参数
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Points the field at the bean's catalogue list and passes that list to the adapter, replacing
     * the empty list created in onInitData. A null bean changes nothing.
     */
    @Override
    public void initBaseInfo(BeanCurriculumDetailData data) {
        if(data!=null){
            directoriesInfo=data.getCatelog();
            adaperCurriculum.notifyDataSetChanged(directoriesInfo);
        }
    }
}
