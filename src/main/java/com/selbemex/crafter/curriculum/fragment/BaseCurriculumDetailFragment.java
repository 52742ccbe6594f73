/*
 * Shared base for the tab fragments of a course detail page. Subclasses fill in the tab index,
 * course id, progress bar and list view, then call the helpers here. setProgressVisible sets the
 * isRefreshing flag that refreshData implementations check, so a new load is skipped while one is
 * still running. updateParentsViewArgument tells an enclosing ViewGroupScrollView, through
 * setListviewTop, whether this tab's list is scrolled fully to its top.
 */
package com.selbemex.crafter.curriculum.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailData;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.manager.ManagerCache;
import com.selbemex.crafter.widgets.ViewGroupScrollView;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/** 课程详情页各fragment的基类
 */
public abstract class BaseCurriculumDetailFragment extends BaseFragment {
    protected int index;//表明当前fragment的下标
    /**
     * 课程id
     */
    protected String curriculum_id;
    /**是否在刷新中 */
    protected boolean isRefreshing;
    /**刷新进度条 */
    protected ProgressBar progressBar;
    /**列表 */
    protected MyListView listview;

    /**
     * 5*60*1000 = 300000. Subclasses pass it to Request.setCacheTime when they build a load
     * request.
     */
    protected final long CACHE_TIME=5*60*1000;
    protected ManagerCache managerCache;

    /**
     * 更新下拉刷新父控件view的参数
     * @param parentView
     * @param view
     * @param firstVisibleItem
     */
    protected void updateParentsViewArgument(ViewGroupScrollView parentView,AbsListView view,int firstVisibleItem){
        // A missing list, or one with no child views yet, counts as being at the top.
        if(view==null||view.getChildCount()==0){
            parentView.setListviewTop(true);
            return;
        }
        // Both conditions must hold. Position 0 must be visible, and its top edge must sit exactly
        // at the list's top padding. For example, with firstVisibleItem 0, padding 0 and a child
        // top of -20, the list is partly scrolled, so false is reported.
        if(firstVisibleItem==0&&view.getPaddingTop()==view.getChildAt(0).getTop()){
            parentView.setListviewTop(true);
        }else{
            parentView.setListviewTop(false);
        }
    }

    /**
     * Reads the subclass's listview, so it must be called only after onInitView has assigned it.
     */
    public void updateParentsViewArgument(ViewGroupScrollView parentView){
        updateParentsViewArgument(parentView, listview, listview.getFirstVisiblePosition());
    }

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**初始化课程基本信息*/
    public abstract void initBaseInfo(BeanCurriculumDetailData characterBreifInfo);

    protected ManagerCache getManagerCache(){
        return ((CrafterApplication)context.getApplicationContext()).getManagerCache();
    }

    /**
     * Also sets isRefreshing. INVISIBLE hides the bar but keeps its layout space.
     */
    protected synchronized void setProgressVisible(boolean visibility) {
        isRefreshing=visibility;
        progressBar.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void scrollToTop(){
        try {
            // Posting defers the scroll until the list's message queue runs, which lets a pending
            // layout finish first. Any exception is only printed.
            listview.post(new Runnable() {
                @Override
                public void run() {
                    listview.smoothScrollToPosition(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
