/*
 * Shows a full-width popup listing course categories loaded from CourseDao, with the list area
 * fixed at two thirds of the screen height. The query runs asynchronously through AsyncTaskUtil.
 * On completion it fills catesList, prepends an "全部分类" entry and appends "更多分类" unless
 * hideLastPosition is set, and refreshes the adapter. The adapter marks the row at select_pos by
 * enabling its name TextView and reports taps to mCallBack. initCateState and onClick work on a
 * separate id-based path through the three public maps, enabling views and reporting clicks by
 * view id.
 */
package com.selbemex.crafter.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.CoursePopItemCallBack;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Introduction:
 * 1) 专门用于课程分类弹出窗
 * 2) 可设置是否隐藏最后一个"更多分类"
 */
public class CourseCatePopWindowNew extends PopupWindow implements View.OnClickListener {
    private Context mContext = null;
    private View popView;
    /**
     * The values in cate_icons and cate_names are view ids that are looked up in popView with
     * findViewById, while cate_ids is keyed by the clicked view's id.
     */
    public HashMap<Integer, String> cate_ids = new HashMap<>();//id 映射 分类id
    public HashMap<String, Integer> cate_icons = new HashMap<>();// 分类id 映射 icon
    public HashMap<String, Integer> cate_names = new HashMap<>();// 分类id 映射 名字text

    private CoursePopItemCallBack mCallBack;
    private List<CourseCate> catesList;
    private CourseDao courseDao;
    private CourseCateAdapter mAdapter;
    /**
     * Adapter row index whose name is shown enabled; it stays 0 unless the loaded list contains
     * select_cateid or a row is tapped.
     */
    private int select_pos = 0;
    private String select_cateid;
    /**
     * Left false by the three-argument constructor, so that path always keeps the "更多分类" row.
     */
    private boolean hideLastPosition; //是否隐藏-最后一个"更多分类" layout

    /**
     * The context must be an Activity, because initCourseCateResourse casts it to Activity before
     * starting the query.
     */
    public CourseCatePopWindowNew(Context context, String cate_id, CoursePopItemCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        select_cateid = cate_id;
        LayoutInflater pFactory = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = pFactory.inflate(R.layout.sgk_course_option_cate_new, null);
        //最外层弹窗可滑动区域的高度由屏幕高度的2/3决定
        RecyclerView rv_course_option_cate = (RecyclerView) popView.findViewById(R.id.rv_course_option_cate);
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 1920 * 2 / 3
        // = 1280 px.
        int height = DeviceUtil.getScreenHeight(context) * 2 / 3;
        ViewGroup.LayoutParams layoutParams = rv_course_option_cate.getLayoutParams();
        // The params object is changed in place, and the height takes effect when the list is
        // first laid out.
        layoutParams.height = height;
        mAdapter = new CourseCateAdapter(context);
        rv_course_option_cate.setLayoutManager(new LinearLayoutManager(context));
        rv_course_option_cate.setAdapter(mAdapter);
        // Only starts the load; rows appear later, when onCompleted calls notifyDataSetChanged on
        // mAdapter, which must already exist as created above.
        initCourseCateResourse();
        //设置灰色view的点击监听器，关闭弹窗
        RelativeLayout rl_sgk_course_cate_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_close);
        rl_sgk_course_cate_close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dismiss();
                                                        }
                                                    }
        );
        this.setContentView(popView);
        this.setWidth(DeviceUtil.getScreenWidth(context));
        // The width is fixed to the screen while the height wraps the content, so the window
        // height follows the list's fixed height plus the rest of the layout.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        // 设置弹出窗体外可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x22000000));
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);
        this.update();
        popView.setFocusableInTouchMode(true);

    }

    /**
     * Same setup as the other constructor, but also stores hideLastPosition, which onCompleted
     * reads to drop the trailing "更多分类" row.
     */
    public CourseCatePopWindowNew(Context mContext, String select_cateid, boolean hideLastPosition, CoursePopItemCallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
        this.select_cateid = select_cateid;
        this.hideLastPosition = hideLastPosition;
        LayoutInflater pFactory = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = pFactory.inflate(R.layout.sgk_course_option_cate_new, null);
        //最外层弹窗可滑动区域的高度由屏幕高度的2/3决定
        RecyclerView rv_course_option_cate = (RecyclerView) popView.findViewById(R.id.rv_course_option_cate);
        int height = DeviceUtil.getScreenHeight(mContext) * 2 / 3;
        ViewGroup.LayoutParams layoutParams = rv_course_option_cate.getLayoutParams();
        layoutParams.height = height;
        mAdapter = new CourseCateAdapter(mContext);
        rv_course_option_cate.setLayoutManager(new LinearLayoutManager(mContext));
        rv_course_option_cate.setAdapter(mAdapter);
        initCourseCateResourse();
        //设置灰色view的点击监听器，关闭弹窗
        RelativeLayout rl_sgk_course_cate_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_close);
        rl_sgk_course_cate_close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dismiss();
                                                        }
                                                    }
        );
        this.setContentView(popView);
        this.setWidth(DeviceUtil.getScreenWidth(mContext));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        // 设置弹出窗体外可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x22000000));
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);
        this.update();
        popView.setFocusableInTouchMode(true);

    }

    /**
     * @Description : 获得当前选取的课程分类 然后针对此参数进行 更新...
     * @param current_cate_id
     */
    public void initCateState(String current_cate_id) {
        Set<String> set = cate_icons.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String cate_id = iterator.next();
            Integer icon_id = cate_icons.get(cate_id);
            Integer name_id = cate_names.get(cate_id);
            if (cate_id.equals(current_cate_id)) {
                popView.findViewById(icon_id).setEnabled(true);
                popView.findViewById(name_id).setEnabled(true);
            } else {
                popView.findViewById(icon_id).setEnabled(false);
                popView.findViewById(name_id).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (cate_ids.containsKey(v.getId())) {
            String cate_id = cate_ids.get(v.getId());
            initCateState(cate_id);
            Integer name_id = cate_names.get(cate_id);
            TextView tv = (TextView) (popView.findViewById(name_id));
            String cate_name = tv.getText().toString();
            mCallBack.clickItem(cate_id, cate_name);
        }
    }

    /**
     * @Description : 异步获取课程分类内容的方法
     */
    private void initCourseCateResourse() {
        // The DAO singleton is fetched lazily, so repeated loads reuse the same instance.
        if (courseDao == null) {
            courseDao = CourseDao.getInstance(mContext);
        }
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Object>() {

            @Override
            public Object doInBackground() {
                // Runs off the main thread; the result is handled only in onCompleted.
                return courseDao.findCourseCategory();
            }

            @Override
            public void onCompleted(Object result) {
                // If the DAO returns null, catesList stays null and the adapter shows no
                // rows.
                catesList = (ArrayList<CourseCate>) result;
                // The synthetic rows are added only when the query returned at least one category,
                // so an empty result stays empty.
                if (catesList != null && catesList.size() > 0) {
                    CourseCate cate = new CourseCate();
                    cate.setCate_id("allcate");
                    cate.setCate_name("全部分类");
                    cate.setCate_ico("drawable://2131231983");
                    CourseCate moreCate = new CourseCate();
                    moreCate.setCate_id("-1");
                    moreCate.setCate_name("更多分类");
                    moreCate.setCate_ico("drawable://2131232007");

                    // Example: a DAO result of [A, B] becomes [全部分类, A, B, 更多分类], or [全部分类, A, B]
                    // when hideLastPosition is true.
                    catesList.add(0, cate);
                    catesList.add(moreCate);

                    if (hideLastPosition){
                        // List.remove(Object) drops the first element that equals moreCate.
                        catesList.remove(moreCate);
                    }
                }
                // Selects the first row whose id equals select_cateid; for example "allcate" gives
                // 0. If nothing matches or select_cateid is empty, select_pos keeps its current
                // value, which is 0 for a new window.
                for (int m = 0; catesList != null && m < catesList.size(); m++) {
                    if (!TextUtils.isEmpty(select_cateid)) {
                        if (select_cateid.equals(catesList.get(m).getCate_id())) {
                            select_pos = m;
                            break;
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 课程分类列表的适配器
     */
    class CourseCateAdapter extends RecyclerView.Adapter<CourseCateAdapter.ViewHolder> {
        Context context;

        public CourseCateAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return catesList == null ? 0 : catesList.size();
        }

        @Override
        public CourseCateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null root, the layout attributes of the item's root are not applied, and the
            // layout manager supplies default params.
            View inflate = View.inflate(context, R.layout.sgk_course_option_cate_new_item, null);
            return new CourseCateAdapter.ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_sgk_course_cate_icon = null;
            TextView tv_sgk_course_cate_name = null;
            RelativeLayout rl_sgk_course_cate;

            public ViewHolder(View view) {
                super(view);
                rl_sgk_course_cate = (RelativeLayout) view.findViewById(R.id.rl_sgk_course_cate);
                tv_sgk_course_cate_name = (TextView) view.findViewById(R.id.tv_sgk_course_cate_name);
                iv_sgk_course_cate_icon = (ImageView) view.findViewById(R.id.iv_sgk_course_cate_icon);
            }
        }

        @Override
        public void onBindViewHolder(CourseCateAdapter.ViewHolder viewHolder, final int position) {
            // The selected row is shown by the enabled state of its name text, and every other
            // row's name is disabled.
            final CourseCate cate = catesList.get(position);
            viewHolder.tv_sgk_course_cate_name.setText(cate.getCate_name());
            ImageLoadUtil.displayImageTag(context, cate.getCate_ico(), viewHolder.iv_sgk_course_cate_icon, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_courseclassify_defaul));
            if (select_pos == position) {
                viewHolder.tv_sgk_course_cate_name.setEnabled(true);
            } else {
                viewHolder.tv_sgk_course_cate_name.setEnabled(false);
            }
            // A new listener is set on every bind; it captures this row's position and category.
            viewHolder.rl_sgk_course_cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback a tap changes nothing, not even the highlighted row.
                    if (mCallBack != null) {
                        int old_select_pos = select_pos;
                        select_pos = position;
                        // Rebinding the old and new rows moves the enabled state between them.
                        // Tapping the already selected row just rebinds that row twice.
                        notifyItemChanged(old_select_pos);
                        notifyItemChanged(select_pos);
                        mCallBack.clickItem(cate.getCate_id(), cate.getCate_name());
                    }
                }
            });
        }
    }
}
