/*
 * Lets the user reorder a course's steps by dragging them in a grid, then saves the new order.
 * onInitData binds an adapter to stepsList and queues a database read on a single-thread executor;
 * the worker reports back through MyHandler, which on success passes the loaded list to the
 * adapter. Saving is queued on the same executor, so it runs after any earlier read; it deletes
 * the course's stored steps before adding the list back in its new order. Both the load and the
 * save post one of four message codes, and MyHandler then hides the progress bar, shows a toast
 * and, after a successful save, finishes with RESULT_OK. While the grid is in edit mode, OK and
 * Back only leave edit mode, and deletes are refused.
 */
package com.selbemex.crafter.make.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selbemex.crafter.R;
import com.selbemex.crafter.make.adapter.CourseMakeStepSortAdapte;
import com.selbemex.crafter.make.base.BaseCourseMakeAbsListViewActivity;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.draggridview.DynamicGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 课程编辑【课程步骤】 of 课程步骤排序
 */
public class ActivityCourseMakeStepSort extends BaseCourseMakeAbsListViewActivity implements CourseMakeStepSortAdapte.OnStepEditListener {

    private TextView tv_title;
    private ProgressBar progressBar;
    private Button bt_ok;
    private Button bt_cancle;
    private CourseMakeStepSortAdapte makeStepSortAdapte;
    /**
     * One worker thread, so database tasks run one at a time in the order they were queued.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Replaced by the list loaded from the database and, when OK is pressed, by the adapter's
     * reordered items.
     */
    private ArrayList<UserCourseStep> stepsList = new ArrayList<>();

    /**
     * Message codes that the worker runnables post and MyHandler.handleMessage dispatches on.
     */
    private static final int SUCCESS_DB_FIND = 0;
    private static final int SUCCESS_DB_SAVE = 1;
    private static final int FAIL_DB_FIND = 2;
    private static final int FAIL_DB_SAVE = 3;

    public MyHandler myHandler = new MyHandler(this);

    @Override
    protected ImageLoader setImageLoader() {
        // The drag-sort configuration is used while this page is open; onDestroy switches back to
        // the normal one.
        return initImageLoader(true);
    }

    @Override
    protected void onInitView() {
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText(getString(R.string.course_make_step_sort));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bt_ok = (Button) findViewById(R.id.bt_bottom_ok);
        bt_cancle = (Button) findViewById(R.id.bt_bottom_cancle);
        listView = (DynamicGridView) findViewById(R.id.dgv_steps);
    }

    @Override
    protected void onInitData() {
        imageLoader = setImageLoader();
        // The adapter is built over the still-empty stepsList; the loaded steps reach it through
        // notifyDataSetChanged on SUCCESS_DB_FIND. The value 3 is passed to the adapter as is.
        makeStepSortAdapte = new CourseMakeStepSortAdapte(mContext, stepsList, 3, imageLoader);
        ((DynamicGridView) listView).setAdapter(makeStepSortAdapte);
        findLocalCourseSteps(courseID);
    }

    /**
     * Reconfigures the shared ImageLoader singleton. An instance that is already set up is
     * destroyed first so that init applies the new configuration. The drag-sort setup differs from
     * the normal one only in leaving out denyCacheImageMultipleSizesInMemory. Any exception is
     * printed and null is returned, so callers can receive null.
     */
    private ImageLoader initImageLoader(boolean isDragSort) {
        try {
            ImageLoader instance = ImageLoader.getInstance();
            if (instance.isInited()) {
                instance.destroy();
            }
            ImageLoaderConfiguration configuration;
            if (isDragSort) {
                configuration = new ImageLoaderConfiguration.Builder(mContext)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .threadPoolSize(3)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                LogUtil.e(TAG, "ImageLoaderConfiguration--针对拖动排序参数设置");
            } else {
                // 合理参数设置
                configuration = new ImageLoaderConfiguration.Builder(mContext)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .threadPoolSize(3)
                        .denyCacheImageMultipleSizesInMemory()
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                LogUtil.e(TAG, "ImageLoaderConfiguration--正常参数设置");
            }

            instance.init(configuration);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initNormalImageLoader(ImageLoader imageLoader) {
        // 合理参数设置
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader.init(configuration);
    }

    @Override
    protected void onSetLinstener() {
        makeStepSortAdapte.setOnStepEditListener(this);
        bt_cancle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        // A long press puts the grid into edit mode so items can be dragged; returning false
        // leaves the event unconsumed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG, "onItemLongClick");
                ((DynamicGridView) listView).startEditMode();
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG, "onItemClick");
            }
        });
    }

    private interface OnCompleteListener {
        void onComplete();
    }

    @Override
    public void onStepDelete(int position) {
        // Deleting is refused while the grid is in edit mode, and the toast asks the user to
        // confirm the sort first with OK or Back.
        if (((DynamicGridView) listView).isEditMode()) {
            ToastUtil.show(mContext, "请先确认排序");
        } else {
            makeStepSortAdapte.remove(makeStepSortAdapte.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bottom_cancle:
                // Cancel leaves without writing anything and reports RESULT_CANCELED to the
                // caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.bt_bottom_ok:
                // The first OK while dragging only ends edit mode; a further OK saves.
                if (((DynamicGridView) listView).isEditMode()) {
                    ((DynamicGridView) listView).stopEditMode();
                } else {
                    // The adapter's current order becomes the list to save; the cast requires
                    // getItems to return an ArrayList.
                    stepsList = (ArrayList<UserCourseStep>) makeStepSortAdapte.getItems();
                    //重新按队列设置index
                    for (int i = 0; i < stepsList.size(); i++) {
                        stepsList.get(i).setStepIndex(i);
                    }
                    saveStepsInfo(courseID);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 功能注释：保存新排序步骤数据到数据库
     */
    private void saveStepsInfo(final String courseID) {
        // Shows the progress bar and queues the replace-all write; the outcome comes back as
        // SUCCESS_DB_SAVE or FAIL_DB_SAVE.
        progressBar.setVisibility(View.VISIBLE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The old steps are deleted first, and if that fails nothing is added.
                if (courseDao.deleteCourseSteps(courseID)) {
                    // addCourseSteps counts as successful only when it returns an empty list; any
                    // returned element leads to FAIL_DB_SAVE.
                    if (courseDao.addCourseSteps(stepsList).size() == 0) {
                        myHandler.sendEmptyMessage(SUCCESS_DB_SAVE);
                    } else {
                        myHandler.sendEmptyMessage(FAIL_DB_SAVE);
                    }
                } else {
                    myHandler.sendEmptyMessage(FAIL_DB_SAVE);
                }
            }
        };
        asyncTask(runnable, null);
    }

    /**
     * 功能注释：异步操作
     */
    private void asyncTask(final Runnable runnable,
                           OnCompleteListener onCompleteListener) {
        // Queues the runnable on the single worker thread; the runnable reports completion itself
        // through myHandler.
        singleThreadExecutor.execute(runnable);

    }

    /**
     * 功能注释：查找本地数据
     */
    private void findLocalCourseSteps(final String courseID) {
        progressBar.setVisibility(View.VISIBLE);
        // 查找数据库
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A null result gives FAIL_DB_FIND, while an empty list still counts as
                // SUCCESS_DB_FIND.
                stepsList = (ArrayList<UserCourseStep>) courseDao.findCourseSteps(courseID);
                if (stepsList != null) {
                    myHandler.sendEmptyMessage(SUCCESS_DB_FIND);
                } else {
                    myHandler.sendEmptyMessage(FAIL_DB_FIND);
                }
            }
        };
        asyncTask(runnable, null);
    }

    @Override
    public void onBackPressed() {
        // The first Back leaves edit mode, and only a later Back closes the page.
        if (((DynamicGridView) listView).isEditMode()) {
            ((DynamicGridView) listView).stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Puts the shared ImageLoader back into the normal configuration and stores it in
        // ImageLoadUtil.imageLoader.
        ImageLoadUtil.imageLoader = initImageLoader(false);
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_steps_sort;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitTopAndBottom() {

    }

    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

    }

    @Override
    protected boolean saveData(boolean isNeedToast) {
        // Nothing is saved through this hook; this page writes only through saveStepsInfo.
        return false;
    }

    @Override
    protected void resetNextButtonState() {

    }

    /**
     * The handler is static and holds the activity only weakly, so queued messages do not keep a
     * finished activity alive; messages that arrive after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ActivityCourseMakeStepSort> mActivity;

        MyHandler(ActivityCourseMakeStepSort activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityCourseMakeStepSort activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SUCCESS_DB_FIND:
                        // Gives the list loaded on the worker to the adapter and hides the
                        // progress bar.
                        activity.makeStepSortAdapte.notifyDataSetChanged(
                                activity.stepsList);
                        activity.progressBar.setVisibility(View.GONE);
                        break;
                    case SUCCESS_DB_SAVE:
                        activity.progressBar.setVisibility(View.GONE);
                        ToastUtil.show(activity, R.string.course_make_stepsave_successful);
                        // A successful save returns RESULT_OK to the caller and closes the page.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                        break;
                    case FAIL_DB_FIND:
                        ToastUtil.show(activity, R.string.course_make_stepsinfo_find_fail);
                        activity.progressBar.setVisibility(View.GONE);
                        break;
                    case FAIL_DB_SAVE:
                        ToastUtil.show(activity, R.string.course_make_stepsave_fail);
                        activity.progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
