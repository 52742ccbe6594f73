/*
 * Builds the home course tab as one scrolling list whose rows are, in order, a slide pager, a
 * course category grid, a row of relation entries with a check-in button, a featured expert card,
 * a topic card, a title row, hot topic rows and a closing "more" row. onUpdate stores the data and
 * calls initIndex, which turns the data's per-section counts into the position of each section.
 * getCount adds those counts, plus one for the footer, and records the footer position. getView
 * then compares each position against these stored indexes to pick the builder method. Slide
 * paging is driven through messages sent to the ImageHandler given at construction, and the
 * current slide is kept in silde_index.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.receive.BeanHomeCourseInfo;
import com.selbemex.crafter.bean.receive.BeanHomeExpert;
import com.selbemex.crafter.bean.receive.BeanHomeRelation;
import com.selbemex.crafter.bean.receive.BeanHomeTopic;
import com.selbemex.crafter.bean.receive.BeanHotTopicInfo;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgkSignInCallBack;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageHandler;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 课程Fragment适配器
 */
public class AdapterHomeTabCourse  extends BaseAdapter{
    protected final static String TAG = "AdapterHomeTabCourse";
    private Context context;
    private BeanHomeCourseInfo beanData;

    private ImageHandler handler;

    final int ACTION_HEIGHT = 101;//动作区域高度
    final int TITLE_HEIGHT = 61;
    final int EXERPT_HEIGHT = 201;
    final int TOPIC_TITLE_HEIGHT = 40;
    /**
     * Width-to-height ratio of the slide row; the constructor overwrites this starting value of
     * 416/176 (about 2.36) with the result of MathUtil.getScaleRatio(416,176).
     */
    float SLIDE_RATE = 416.0f/176.0f;//幻灯片大小与真实比例
    /**
     * Read once in the constructor and used for every width and height derived below, so a later
     * change in screen width is not picked up by this adapter.
     */
    int SCREEN_WIDTH = 0;

    /**
     * Position of the selected slide, reduced modulo the slide count; shared by the page listener,
     * the dot builder and getTopIndex, and kept across data updates.
     */
    int silde_index = 0;
    private SgkSignInCallBack signIn;
    /**
     * Both ranges start at 0 and are not assigned anywhere in this class; RANGE_TOPIC is read by
     * getTopicView when deciding whether to show its divider.
     */
    int RANGE_EXPERT = 0;//达人推荐个数
    int RANGE_TOPIC = 0;//话题个数

    /**
     * List position of each section; -1 marks a section with no rows, and since list positions are
     * never negative, -1 never matches in getView. initIndex sets all of them except
     * INDEX_END_MORE, which getCount sets.
     */
    int INDEX_PAGER=-1;
    int INDEX_RELATIONS=-1;
    int INDEX_COUNT_COURSE_CATE=-1;
    int INDEX_EXPERT = -1;
    int INDEX_TOPIC = -1;
    int INDEX_TITLE_COURSE = -1;//最新课程标题
    int INDEX_END_MORE = -1;//底部更多

    /**
     * Row counts per section, copied from the data in initIndex; getCount sums them.
     */
    int count_pager=0;
    int count_relation=0;
    int count_course_cate=0;
    int count_expert=0;
    int count_topic=0;

    /**
     * Shared slide adapter; onUpdate clears it so that the next slide row builds a new adapter
     * from the new slide list.
     */
    private AdapterFrgHomeSlide adapterSlider=null;
    int count_course=0;
    private List<ImageView> imageViews;
    /**
     * Overwritten by each getPagerView call, so it refers to the pager in the slide row built most
     * recently.
     */
    public ViewPager pager=null;
    private Activity activity;

    /**
     * Format with positional placeholders, the first for days and the second for hours remaining.
     */
    String timeEnoughDay = "剩%1$s天%2$s小时";
    /**
     * The callback must be set before a not-yet-signed-in, logged-in user taps the check-in
     * button, because that click calls signIn.signIn() without a null check.
     */
    public void setSignIn(SgkSignInCallBack signIn){
        this.signIn=signIn;
    }

    /**
     * The context must be an Activity, because it is cast to Activity here and in many click
     * handlers; any other Context throws ClassCastException.
     */
    public AdapterHomeTabCourse(Context context, ImageHandler h) {
        this.context=context;
        this.handler=h;
        SCREEN_WIDTH = DeviceUtil.getScreenWidth(context);
        activity = (Activity) context;
        SLIDE_RATE= MathUtil.getScaleRatio(416,176);
    }



    /** 更新data,并更新索引(获取item个数)
     * @param beanData
     */
    public void onUpdate(BeanHomeCourseInfo beanData) {
        // beanData must be non-null, because initIndex reads its counts right away. The steps run
        // in this order so that the slider adapter is rebuilt from the new slides and the indexes
        // match the new data before the list asks for rows again.
        this.beanData = beanData;
        adapterSlider = null;
        initIndex();
        this.notifyDataSetChanged();
    }

    /** 初始化索引,位置
     *
     */
    private void initIndex(){
        INDEX_PAGER=-1;
        INDEX_RELATIONS=-1;
        INDEX_COUNT_COURSE_CATE=-1;
        INDEX_EXPERT=-1;
        INDEX_TOPIC = -1;
        INDEX_TITLE_COURSE=-1;
        INDEX_END_MORE=-1;
        count_pager=0;
        count_relation=0;
        count_course_cate=0;
        count_expert=0;
        count_topic=0;
        count_course=0;

        // The counts are taken from the bean's own count getters, not from the sizes of its lists,
        // so the row layout follows whatever those getters report.
        count_pager = beanData.getSlideCount();
        count_relation = beanData.getRelationsCount();
        count_expert = beanData.getDarenCount();
        count_topic = beanData.getCourseTopicCount();
        count_course = beanData.getCourseCount();
        count_course_cate=beanData.getCourseCateCount();

        int offset=0;
        // Each section's index is the last position of its block, found as the sum of the counts
        // up to and including it, minus one. With one row each for pager, categories, relations,
        // expert and topic, this gives 0, 1, 2, 3 and 4. The course title then sits right after
        // the topic block, at position 5.
        INDEX_PAGER= count_pager > 0 ? 0 + offset: -1;
        INDEX_COUNT_COURSE_CATE = count_course_cate > 0 ? count_pager + count_course_cate - 1 + offset : -1;
        INDEX_RELATIONS = count_relation > 0 ? count_pager + count_course_cate + count_relation - 1 + offset: -1;
        INDEX_EXPERT = count_expert > 0 ? count_pager + count_course_cate + count_relation + count_expert -1  + offset: -1;
        INDEX_TOPIC = count_topic > 0 ? count_pager + count_course_cate + count_relation + count_expert + count_topic  - 1 + offset: -1;
        // The title takes the first position of the course block. With count_course 3 and the
        // title at 5, getCount is 9, the footer is at 8, and positions 6 and 7 become hot topic
        // rows.
        INDEX_TITLE_COURSE = count_course > 0 ? count_pager + count_course_cate + count_relation + count_expert + count_topic + offset  : -1;

    }

    @Override
    public int getCount() {
        // Until onUpdate has stored data the list is empty, so getView is not reached with a null
        // bean.
        if(beanData==null){
            return 0;
        }
        // The final +1 is the footer row. The footer position is stored here as a side effect, so
        // getView depends on getCount having run for the current data.
        int result =  count_pager + count_course + count_course_cate +  count_relation + count_expert + count_topic  + 1;
        INDEX_END_MORE = result -1 ;

        return result;
    }

    @Override
    public Object getItem(int arg0) {
        // Rows are built directly from beanData by position, so no item object or stable id is
        // provided.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Rows are matched in a fixed order: slide, categories, relations, expert, topic, course title,
     * then the course range. Any position that matches none of these falls through to the footer view.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup arg2) {

        //构建幻灯片
        if (index == this.INDEX_PAGER) {
            return getPagerView(convertView);
        }

        if (index == this.INDEX_COUNT_COURSE_CATE) {
            return getCourseCateView(convertView);
        }

        //构建关系
        if (index == this.INDEX_RELATIONS) {
            return getRelationsView(convertView);
        }

        //构建达人推荐
        if (index == this.INDEX_EXPERT) {
            return getExpertView(convertView);
        }

        if (index == this.INDEX_TOPIC) {
            return getTopicView(convertView, index);
        }

        // The title row is checked before the range test below, because the range starts just
        // after INDEX_TITLE_COURSE.
        if ( this.INDEX_TITLE_COURSE == index ) {
            return getTitleView(convertView, index);
        }

        //中间话题区域
        if (INDEX_TITLE_COURSE < index && index < INDEX_END_MORE) {
            // Positions strictly between the title and the footer are hot topic rows.
            // getCourseView receives a null holder and looks up or creates its own.
            return getCourseView(convertView, index, null);
        }

        // 底部更多
        return getEndView(convertView);

    }

    public ViewPager getTopPager(){
        return pager;
    }
    /**
     * Lets outside code read the currently selected slide, kept modulo the slide count.
     */
    public int getTopIndex(){return silde_index;}
    /** 幻灯片数目
     * @return
     */
    public int getPagerCount() {
        if(beanData==null){
            return 0;
        }
        // Counts the actual slide list, which may differ from the getSlideCount value used for
        // layout.
        return beanData.getSlide()==null ? 0 : beanData.getSlide().size();
    }


    public View getPagerView(View convertView) {
        // The passed-in view is ignored and a new row is inflated on every call, so each call also
        // sets up a new ViewPager, listener and auto-scroll message.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_pager, null);

        // The slide adapter is created once per data update. Later rows reuse the adapter built
        // from the current slide list.
        if(adapterSlider==null){
            adapterSlider = new AdapterFrgHomeSlide(context,beanData.getSlide());
        }

        // Height follows from the full screen width: with a 1080 px screen and a ratio of 416/176
        // (about 2.3636), 1080 / 2.3636 is about 456.9, which the int cast cuts to 456 px.
        int slideHeight=(int) (SCREEN_WIDTH / SLIDE_RATE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,slideHeight));

        pager = (ViewPager) convertView.findViewById(R.id.pager_fragment_home_child);
        pager.setAdapter(adapterSlider);
        final RadioGroup group = (RadioGroup) convertView.findViewById(R.id.rgroup_fragment_home);
        // Dots are built before the listener is attached, so the dot for silde_index is already
        // checked when the row first shows.
        onInitRadioView(group);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //ViewPager当前选中的position
            @Override
            public void onPageSelected(int position) {
                // Pager positions can exceed the slide count, so the position is reduced modulo
                // the count: position 7 with 3 slides selects slide 1. The slide list must not be
                // empty, since taking a modulo by zero throws. The dot ids equal their indexes,
                // which is why check(silde_index) picks the right dot.
                silde_index = position % beanData.getSlide().size();
                group.check(silde_index);
                // The unreduced pager position travels as arg1, so the handler sees the raw pager
                // position, not the slide index.
                handler.sendMessage(Message.obtain(handler,ImageHandler.MSG_PAGE_CHANGED,position,0));
                LogUtil.e(TAG, "onPageSelected arg0=" + position + ",arg0=" + position);
            }


            @Override
            public void onPageScrolled(int position, float arg1, int arg2) { }

            //ViewPager的滑动状态
            @Override
            public void onPageScrollStateChanged(int arg0) {
                switch (arg0) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.e(TAG,"onPageScrollStateChanged  SCROLL_STATE_DRAGGING ,arg0="+arg0);
                        // While the user drags, the handler is told to hold off on automatic
                        // paging.
                        handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.e(TAG," onPageScrollStateChanged  SCROLL_STATE_IDLE ,arg0="+arg0);
                        // 重新启动
                        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                }
            }
        });
        // 自动滑动幻灯片
        handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        return convertView;
    }

    private void onInitRadioView(final RadioGroup group){
        // Clearing first keeps the dot count equal to the slide count when a group is filled
        // again.
        group.removeAllViews();
        RadioButton radioButton;
        int dot_size=beanData.getSlide().size();
        for(int i=0;i<dot_size;i++){
            radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_layout_radio_item, null);
            // Each dot is a 5 dp square. The 20 in setMargins is in pixels, not dp, so the visible
            // gap changes with screen density.
            int width=DensityUtil.dip2px(context, 5);//小圆点的宽
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
            params.setMargins(20,0,0,0);//20表示圆点之间的空隙
            radioButton.setLayoutParams(params);
            // Giving each dot its index as id ties RadioGroup.check(silde_index) to the matching
            // dot.
            radioButton.setId(i);
            if (i == silde_index) {
                radioButton.setChecked(true);
            }
            group.addView(radioButton);
        }
    }

    /** 课程分类
     * @param convertView
     * @return
     */
    public View getCourseCateView(View convertView){
        // A fresh grid is inflated on every call; the passed-in view is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_tab_course_item_cate, null);
        /** 初始化课程分类*/
        int item_width = (SCREEN_WIDTH- DensityUtil.dip2px(context,3))/4;
        // Four cells share the width left after 3 dp: on a 1080 px screen at density 3, (1080 - 9)
        // / 4 = 267 px, and the height is 267 * 9 / 10 = 240 px with integer division.
        int item_height = item_width*9/10;


        // All eight cells are sized here, even those that get no data below. Those keep their
        // layout defaults and have no click listener.
        View cate_1 = convertView.findViewById(R.id.cate_1);cate_1.getLayoutParams().width=item_width;cate_1.getLayoutParams().height=item_height;
        ImageView cate_1_icon = (ImageView) cate_1.findViewById(R.id.iv_course_cate_icon);
        TextView cate_1_name = (TextView) cate_1.findViewById(R.id.tv_course_cate_name);

        View cate_2 = convertView.findViewById(R.id.cate_2);cate_2.getLayoutParams().width=item_width;cate_2.getLayoutParams().height=item_height;
        ImageView cate_2_icon = (ImageView) cate_2.findViewById(R.id.iv_course_cate_icon);
        TextView cate_2_name = (TextView) cate_2.findViewById(R.id.tv_course_cate_name);

        View cate_3 = convertView.findViewById(R.id.cate_3);cate_3.getLayoutParams().width=item_width;cate_3.getLayoutParams().height=item_height;
        ImageView cate_3_icon = (ImageView) cate_3.findViewById(R.id.iv_course_cate_icon);
        TextView cate_3_name = (TextView) cate_3.findViewById(R.id.tv_course_cate_name);

        View cate_4 = convertView.findViewById(R.id.cate_4);cate_4.getLayoutParams().width=item_width;cate_4.getLayoutParams().height=item_height;
        ImageView cate_4_icon = (ImageView) cate_4.findViewById(R.id.iv_course_cate_icon);
        TextView cate_4_name = (TextView) cate_4.findViewById(R.id.tv_course_cate_name);

        View cate_5 = convertView.findViewById(R.id.cate_5);cate_5.getLayoutParams().width=item_width;cate_5.getLayoutParams().height=item_height;
        ImageView cate_5_icon = (ImageView) cate_5.findViewById(R.id.iv_course_cate_icon);
        TextView cate_5_name = (TextView) cate_5.findViewById(R.id.tv_course_cate_name);

        View cate_6 = convertView.findViewById(R.id.cate_6);cate_6.getLayoutParams().width=item_width;cate_6.getLayoutParams().height=item_height;
        ImageView cate_6_icon = (ImageView) cate_6.findViewById(R.id.iv_course_cate_icon);
        TextView cate_6_name = (TextView) cate_6.findViewById(R.id.tv_course_cate_name);

        View cate_7 = convertView.findViewById(R.id.cate_7);cate_7.getLayoutParams().width=item_width;cate_7.getLayoutParams().height=item_height;
        ImageView cate_7_icon = (ImageView) cate_7.findViewById(R.id.iv_course_cate_icon);
        TextView cate_7_name = (TextView) cate_7.findViewById(R.id.tv_course_cate_name);

        View cate_8 = convertView.findViewById(R.id.cate_8);cate_8.getLayoutParams().width=item_width;cate_8.getLayoutParams().height=item_height;
        ImageView cate_8_icon = (ImageView) cate_8.findViewById(R.id.iv_course_cate_icon);
        TextView cate_8_name = (TextView) cate_8.findViewById(R.id.tv_course_cate_name);

        // Categories fill the cells in list order. Only the first eight entries are used; later
        // entries are ignored, and fewer entries leave the trailing cells unbound.
        ArrayList<CourseCate> gcate = beanData.getGcate();
        int size = gcate.size();
        if(size>0){
            final CourseCate cate = gcate.get(0);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_1_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_1_name.setText(cate.getCate_name());
            cate_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>1){
            final CourseCate cate = gcate.get(1);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_2_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_2_name.setText(cate.getCate_name());
            cate_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>2){
            final CourseCate cate = gcate.get(2);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_3_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_3_name.setText(cate.getCate_name());
            cate_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>3){
            final CourseCate cate = gcate.get(3);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_4_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_4_name.setText(cate.getCate_name());
            cate_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>4){
            final CourseCate cate = gcate.get(4);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_5_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_5_name.setText(cate.getCate_name());
            cate_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>5){
            final CourseCate cate = gcate.get(5);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_6_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_6_name.setText(cate.getCate_name());
            cate_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        if(size>6){
            final CourseCate cate = gcate.get(6);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_7_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_7_name.setText(cate.getCate_name());
            cate_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity) context, "cate", cate.getCate_id(), cate.getCate_name(), "week", context.getResources().getString(R.string.sgk_course_time_week), "hot", context.getResources().getString(R.string.sgk_course_sort_hot));
                }
            });
        }
        // The eighth cell differs from the first seven: its click opens the course list with no
        // category, time or sort arguments, while the others pass the category id and name
        // together with the "week" and "hot" filters and their labels.
        if(size>7){
            final CourseCate cate = gcate.get(7);
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), cate_8_icon, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            cate_8_name.setText(cate.getCate_name());
            cate_8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseList((Activity)context);
                }
            });
        }
        return convertView;
    }

    /** 获取相关专区
     * @param convertView
     * @return
     */
    public View getRelationsView(View convertView) {
        // Six relation slots are found by id. Only the salon, dynamic and competition slots are
        // ever made visible below.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_tab_course_item_relations, null);

        View mllRelations1 = convertView.findViewById(R.id.relation_0);
        ImageView mivRelationsIcon1 = (ImageView) mllRelations1.findViewById(R.id.iv_relations_icon);
        TextView mitvRelationsName1 = (TextView) mllRelations1.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes1 = (TextView) mllRelations1.findViewById(R.id.tv_relations_des);
        TextView tv_relations_dycount_1 = (TextView)mllRelations1.findViewById(R.id.tv_relations_dycount) ;
        // The count badge is hidden in every slot except the second, which shows the friend
        // dynamic count.
        tv_relations_dycount_1.setVisibility(View.GONE);
        View mllRelations2 = convertView.findViewById(R.id.relation_1);
        ImageView mivRelationsIcon2 = (ImageView) mllRelations2.findViewById(R.id.iv_relations_icon);
        TextView mitvRelationsName2 = (TextView) mllRelations2.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes2 = (TextView) mllRelations2.findViewById(R.id.tv_relations_des);
        final TextView tv_relations_dycount = (TextView)mllRelations2.findViewById(R.id.tv_relations_dycount) ;
        View mllRelations3 = convertView.findViewById(R.id.relation_2);
        ImageView mivRelationsIcon3 = (ImageView) mllRelations3.findViewById(R.id.iv_relations_icon);
        TextView mitvRelationsName3 = (TextView) mllRelations3.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes3 = (TextView) mllRelations3.findViewById(R.id.tv_relations_des);
        TextView tv_relations_dycount_3 = (TextView)mllRelations3.findViewById(R.id.tv_relations_dycount) ;
        tv_relations_dycount_3.setVisibility(View.GONE);
        View mllRelations4 = convertView.findViewById(R.id.relation_3);
        ImageView mivRelationsIcon4 = (ImageView) mllRelations4.findViewById(R.id.iv_relations_icon);
        TextView mitvRelationsName4 = (TextView) mllRelations4.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes4 = (TextView) mllRelations4.findViewById(R.id.tv_relations_des);
        TextView tv_relations_dycount_4 = (TextView)mllRelations4.findViewById(R.id.tv_relations_dycount) ;
        tv_relations_dycount_4.setVisibility(View.GONE);
        View mllRelations5 = convertView.findViewById(R.id.relation_4);
        ImageView mivRelationsIcon5 = (ImageView) mllRelations5.findViewById(R.id.iv_relations_icon);
        TextView mitvRelationsName5 = (TextView) mllRelations5.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes5 = (TextView) mllRelations5.findViewById(R.id.tv_relations_des);
        TextView tv_relations_dycount_5 = (TextView)mllRelations5.findViewById(R.id.tv_relations_dycount) ;
        tv_relations_dycount_5.setVisibility(View.GONE);
        View mllRelations6 = convertView.findViewById(R.id.relation_5);
        ImageView mivRelationsIcon6 = (ImageView) mllRelations6.findViewById(R.id.iv_relations_icon);
        ImageView mivRelationsIconCover6 = (ImageView) mllRelations6.findViewById(R.id.iv_relations_icon_cover);
        TextView mitvRelationsName6 = (TextView) mllRelations6.findViewById(R.id.tv_relations_name);
        TextView mitvRelationsDes6 = (TextView) mllRelations6.findViewById(R.id.tv_relations_des);
        TextView tv_relations_dycount_6 = (TextView)mllRelations6.findViewById(R.id.tv_relations_dycount) ;
        tv_relations_dycount_6.setVisibility(View.GONE);

        LinearLayout ll_check_in = (LinearLayout) convertView.findViewById(R.id.ll_check_in);
        TextView tv_check_in = (TextView) convertView.findViewById(R.id.tv_check_in);
        ImageView iv_check_in = (ImageView) convertView.findViewById(R.id.iv_check_in);
        TextView tv_check_in_score = (TextView) convertView.findViewById(R.id.tv_check_in_score);

        // Sign-in state comes from stored user info, and the check-in box is always shown whatever
        // that state is.
        BeanSignInInfo userSignInInfo = SgkUserInfoUtil.getUserSignInInfo(context);
        ll_check_in.setVisibility(View.VISIBLE);
        LogUtil.i(userSignInInfo.toString());

        // After today's sign-in the box shows the greyed "tomorrow" label and tomorrow's score. A
        // tap then only leads to login, or shows a toast for a logged-in user.
        if (SgkUserInfoUtil.isSginToday(context)) {
            ll_check_in.setSelected(true);
            tv_check_in.setText("明日\n签到");
            tv_check_in.setTextSize(12);
            tv_check_in.setTextColor(Color.parseColor("#afafaf"));
            iv_check_in.setSelected(true);
            tv_check_in_score.setVisibility(View.VISIBLE);
            tv_check_in_score.setText("+" + userSignInInfo.getTomorrow_score());
            ll_check_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity)context);
                    } else {
                        ToastUtil.show(context, "这位客客您今天已经签过到啦,\n明天再来签到领积分吧~");
                    }
                }
            });
        } else {
            ll_check_in.setSelected(false);
            tv_check_in.setText("签到");
            tv_check_in.setTextColor(Color.parseColor("#7e6532"));
            tv_check_in.setTextSize(15);
            iv_check_in.setSelected(false);
            tv_check_in_score.setVisibility(View.GONE);
            ll_check_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        // The not-yet-signed-in path passes request code 1001 to the login screen,
                        // unlike the other login jumps in this class.
                        GoToOtherActivity.goToLogin((Activity)context,1001);
                    } else {
                        // Signing in is handed to the callback set through setSignIn; this adapter
                        // does not refresh the box itself.
                        signIn.signIn();
                    }
                }
            });
        }
        // Each relation entry is shown only when its object is present; a null entry hides its
        // slot.
        BeanHomeRelation relations = beanData.getRelations();

        // 主播
        if (relations.getSalon() != null) {
            final String tribe_icon = relations.getSalon().getPic();
            // Building this row writes to shared preferences: the salon icon, and below it the
            // newest tribe id.
            SharedPreferencesUtil.saveTribeIcon(context,tribe_icon);
            mllRelations1.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImage(context, relations.getSalon().getPic(), mivRelationsIcon1, ImageLoadUtil.getDefaultOptions());
            mitvRelationsName1.setText(relations.getSalon().getSubject());
            mitvRelationsDes1.setText(relations.getSalon().getTitle());

            final String tribe_id = relations.getSalon().getTribeId();
            final String class_id = relations.getSalon().getClass_id();
            final String teacher_id = relations.getSalon().getTeacher_id();

            // The stored id is compared before it is overwritten. When the salon's tribe changes,
            // the stored membership flag is reset to false, so the next tap asks for confirmation
            // again.
            if (!tribe_id.equals(SharedPreferencesUtil.getNewestTribeId(context))) {
                SharedPreferencesUtil.saveIsTribeMember(context,false);
            }
            SharedPreferencesUtil.saveNewestTribeId(context,tribe_id);


            //绑定点击监听
            mllRelations1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity)context);
                    }else {
                        // A dialog appears only when the stored flag says the user is not a
                        // member. When the flag is set, the live room opens directly.
                        boolean isTribeMember = SharedPreferencesUtil.getIsTribeMember(context);
                        if (!isTribeMember) {
                            //确认后进入直播
                            AlertDialogUtil.showDefaultDialog(context, "确定要进入直播吗 ?", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    BCGoToUtil.goToTribe((Activity)context, tribe_id,class_id,teacher_id);
                                }

                                @Override
                                public void onClickCancel() {
                                    //NOOP
                                }
                            });
                        } else {
                            BCGoToUtil.goToTribe((Activity)context, tribe_id,class_id,teacher_id);
                        }
                    }
                }
            });
        }
        else {
            mllRelations1.setVisibility(View.GONE);
        }

        // 动态
        if (relations.getDynamic() != null) {
            mllRelations2.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImage(context, relations.getDynamic().getPic(),
                    mivRelationsIcon2, ImageLoadUtil.getDefaultOptions());
            String dynamicCount = relations.getDynamic().getDynamicCount();
            // The badge shows the count in parentheses only when it is non-empty and not "0"; the
            // title is the same in both branches.
            if(!TextUtils.isEmpty(dynamicCount) && !"0".equals(dynamicCount)){
                tv_relations_dycount.setVisibility(View.VISIBLE);
                tv_relations_dycount.setText("("+dynamicCount+")");
                mitvRelationsName2.setText("好友动态");
            }else {
                tv_relations_dycount.setVisibility(View.GONE);
                mitvRelationsName2.setText("好友动态");
            }

            mitvRelationsDes2.setText(relations.getDynamic().getTitle());
            mllRelations2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //登录后跳动态
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity)context);
                    }else {
                        GoToOtherActivity.go2Dynamic((Activity)context);
                        // The count is cleared in the shared bean so that rebuilt rows hide the
                        // badge, and the current badge is set INVISIBLE, which keeps its space.
                        // Any non-empty value is cleared, "0" included.
                        if(!TextUtils.isEmpty(beanData.getRelations().getDynamic().getDynamicCount())){
                            beanData.getRelations().getDynamic().setDynamicCount(null);
                            tv_relations_dycount.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
        else {
            mllRelations2.setVisibility(View.GONE);
        }

        // 免费报名
        if (relations.getFreeClass() != null) {
            // The free-class slot is hidden whether or not data exists; the material and goods
            // slots below work the same way.
            mllRelations6.setVisibility(View.GONE);
        }
        else {
            mllRelations6.setVisibility(View.GONE);
        }

        // 比赛/活动
        if (relations.getCompetition() != null) {
            mllRelations3.setVisibility(View.VISIBLE);
            ImageLoadUtil.displayImage(context, relations.getCompetition().getPic(),
                    mivRelationsIcon3, ImageLoadUtil.getDefaultOptions());
            mitvRelationsDes3.setText(relations.getCompetition().getC_name());
            mitvRelationsName3.setText("最新活动");
            mllRelations3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike salon and dynamic, the event list opens without a login check.
                    GoToOtherActivity.go2EventList(activity);
                }
            });
        }
        else {
            mllRelations3.setVisibility(View.GONE);
        }

        // 材料
        if (relations.getMaterial() != null) {
            mllRelations4.setVisibility(View.GONE);
        }
        else {
            mllRelations4.setVisibility(View.GONE);
        }

        // 用品
        if (relations.getGoods() != null) {
            mllRelations5.setVisibility(View.GONE);
        }
        else {
            mllRelations5.setVisibility(View.GONE);
        }

        return convertView;
    }

    public View getTitleView(View convertView,final int index) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_title, null);
        TextView title = (TextView) convertView.findViewById(R.id.text_title);
        // getView calls this only when index equals INDEX_TITLE_COURSE, so the empty-string branch
        // is not reached from getView.
        title.setText(this.INDEX_TITLE_COURSE == index ? context.getString(R.string.sgk_hot_special) : "");
        return convertView;
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12". Any value below 10, negatives included,
     * gets a leading "0".
     */
    String getString(long d){
        return d < 10 ? "0"+d : String.valueOf(d);
    }
    /*最低剩一天*/
    boolean  enoughDay(long times){
        boolean isNull = false;
        // A zero time returns false before the comparison, which would also have returned false.
        if(times==0) return isNull;
        // True when at least one day, 86,400,000 ms, is left: 90,000,000 gives true, 86,399,999
        // gives false.
        return times >= 24*60*60*1000;
    }
    public static int firstIn = 1;

    /** 达人推荐
     * @param convertView
     * @return
     */
    public View getExpertView(View convertView) {
        // Builds the card from the single expert object in beanData; the passed-in view is
        // ignored.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_expert, null);

        ImageView img_bg = (ImageView) convertView.findViewById(R.id.img_recommend_expert_bg);
        ImageView img_avatar = (ImageView) convertView.findViewById(R.id.img_recommend_expert_avatar);
        TextView text_name = (TextView) convertView.findViewById(R.id.text_recommend_expert_name);
        ImageView img_gender = (ImageView) convertView.findViewById(R.id.img_recommend_expert_sex);
        TextView text_location = (TextView) convertView.findViewById(R.id.text_recommend_expert_location);
        TextView text_produce = (TextView) convertView.findViewById(R.id.text_recommend_expert_produce);
        final TextView text_attention = (TextView) convertView.findViewById(R.id.text_recommend_expert_attention);
        ImageView img_daren_expert = (ImageView) convertView.findViewById(R.id.img_daren_expert);

        // The data must hold an expert, because its fields are read with no null check.
        final BeanHomeExpert bean = beanData.getDaren();
        // 是否是达人
        if ("1".equals(bean.getDaren())) {
            img_daren_expert.setVisibility(View.VISIBLE);
        }else {
            img_daren_expert.setVisibility(View.GONE);
        }

        final String uid = bean.getUid();
        text_name.setText(bean.getUname());
        text_location.setText(bean.getRegion());
        // The summary fills three placeholders of a string resource, in order: course count, fan
        // count and circle count.
        text_produce.setText(String.format(context.getString(R.string.sgk_home_expert_produce), bean.getCoursecount(), bean.getFen_num(), bean.getCircle_count()));
        //1男 其他女
        if ("1".equals(bean.getGender())) {
            img_gender.setBackgroundResource(R.drawable.sgk_icon_usergender_boy);
        }
        else {
            img_gender.setBackgroundResource(R.drawable.sgk_icon_usergender_girl);
        }
        // The follow label comes from the stored status, so a status saved by an earlier tap shows
        // up when the card is rebuilt.
        initAttention(bean.getGuan_status(), text_attention);
        ImageLoadUtil.displayImageDef(context, bean.getAvatar(), img_avatar);
        ImageLoadUtil.displayImage(context,bean.getBg_image(),img_bg,
                ImageLoadUtil.getViewOption(R.drawable.sgk_userhome_bg_light));

        // A tap on the card, outside the follow label, opens the expert page without passing this
        // expert's uid.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.go2Expert((Activity)context);
            }
        });

        text_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow request runs through Common.onAttention. The callback updates both
                // the visible label and the shared bean, so the label and later rebuilds agree.
                Common.onAttention(context, uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int status) {
                        initAttention(status, text_attention);
                        //更新关注状态
                        beanData.getDaren().setGuan_status(status);
                    }
                });
            }
        });
        return convertView;
    }

    /** 初始化关注 1=已关注 2=互相关注 0=未关注
     * @param status
     * @param text_attention
     */
    private void initAttention(int status, TextView text_attention) {
        // Status codes other than 0, 1 and 2 leave the label text as it was.
        switch (status) {
            case 0:
                text_attention.setText("关注");
                break;
            case 1:
                text_attention.setText("已关注");
                break;
            case 2:
                text_attention.setText("互相关注");
                break;
        }
    }

    public View getTopicView(View convertView, int index) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_topic, null);
        // Half of the screen after two 10 dp margins: a 1080 px screen at density 3 gives (1080 -
        // 60) >> 1 = 510 px. This value becomes the height of the image strip.
        int width = (SCREEN_WIDTH -  DensityUtil.dip2px(context, 10) * 2) >> 1;

        View layout_imgs = convertView.findViewById(R.id.ll_recommend_topic_imgs);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        layout_imgs.setLayoutParams(params);
        TextView text_title = (TextView) convertView.findViewById(R.id.text_recommend_topic_title);
        View gray_line = convertView.findViewById(R.id.view_gray_line);
        ImageView img_avatar0 = (ImageView) convertView.findViewById(R.id.img_home_expert_0);
        ImageView img_avatar1 = (ImageView) convertView.findViewById(R.id.img_home_expert_1);
        ImageView img_avatar2 = (ImageView) convertView.findViewById(R.id.img_home_expert_2);
        ImageView img_avatar3 = (ImageView) convertView.findViewById(R.id.img_home_expert_3);
        ImageView img_avatar4 = (ImageView) convertView.findViewById(R.id.img_home_expert_4);

        // getView calls this only when index equals INDEX_TOPIC, so the offset is 0 and the first
        // topic is always shown.
        final int index_topic = index - this.INDEX_TOPIC;
        BeanHomeTopic topic  = beanData.getTopic().get(index_topic);
        // The list position is compared with RANGE_TOPIC - 1. With RANGE_TOPIC at its starting
        // value of 0 that is -1, which no list position equals, so the divider stays hidden.
        if (index == RANGE_TOPIC - 1) {
            gray_line.setVisibility(View.VISIBLE);
        }
        else {
            gray_line.setVisibility(View.GONE);
        }
        text_title.setText(topic.getSubject());
        // The topic's picture array must hold at least five entries, one for each of the five
        // image slots; a shorter array throws.
        ImageLoadUtil.displayImageDef(context, topic.getPic()[0], img_avatar0);
        ImageLoadUtil.displayImageDef(context, topic.getPic()[1], img_avatar1);
        ImageLoadUtil.displayImageDef(context, topic.getPic()[2], img_avatar2);
        ImageLoadUtil.displayImageDef(context, topic.getPic()[3], img_avatar3);
        ImageLoadUtil.displayImageDef(context, topic.getPic()[4], img_avatar4);

        topic.getId();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every topic card opens the same topic list, with the "TAG_COURSE" tag and no
                // topic id.
                GoToOtherActivity.go2TopicList((Activity)context, "TAG_COURSE",null);
            }
        });
        return convertView;
    }


    public View getEndView(View convertView) {
        // The footer is inflated fresh on each call and carries no listener of its own.
        return LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_more, null);
    }
    /**
     * Caches a hot topic row's picture and title views plus the row itself, and is stored as the
     * row's tag so recycled rows can skip the lookups.
     */
    class ViewHolder{
        ImageView iv_sgk_market_tab_item_topic_pic;
        TextView tv_sgk_market_tab_item_topic_title;
        View view_topoc;
    }
    /**热门推荐 构造专区条目
     * @param view_topoc
     * @param position
     * @param holder
     * @return
     */
    public View getCourseView(View view_topoc, final int position, ViewHolder holder){
        // 构造item
        if(view_topoc==null){
            // Rows built by the other builders set no tag, so a recycled view from another section
            // reaches the branch below with a null tag and is replaced by a freshly inflated row.
            view_topoc = LayoutInflater.from(context).inflate(R.layout.sgk_layout_common_topic_item_new, null);
            holder=new ViewHolder();
            holder.iv_sgk_market_tab_item_topic_pic = (ImageView) view_topoc.findViewById(R.id.tv_sgk_common_topic_item_pic);
            holder.tv_sgk_market_tab_item_topic_title = (TextView)view_topoc.findViewById(R.id.tv_sgk_common_topic_item_title);
            holder.view_topoc=view_topoc;
            view_topoc.setTag(holder);
        }else{
            holder=(ViewHolder) view_topoc.getTag();
            if(holder==null){
                view_topoc = LayoutInflater.from(context).inflate(R.layout.sgk_layout_common_topic_item_new, null);
                holder=new ViewHolder();
                holder.iv_sgk_market_tab_item_topic_pic = (ImageView) view_topoc.findViewById(R.id.tv_sgk_common_topic_item_pic);
                holder.tv_sgk_market_tab_item_topic_title = (TextView)view_topoc.findViewById(R.id.tv_sgk_common_topic_item_title);
                holder.view_topoc=view_topoc;
                view_topoc.setTag(holder);
            }
        }

        // 更新自己
        final BeanHotTopicInfo topicInfo = beanData.getHotTopic().get(position-INDEX_TITLE_COURSE - 1);
        // The data index is the position minus the title position minus one: with the title at 5,
        // position 6 reads entry 0 and position 7 reads entry 1. A null entry hides the row but
        // keeps its space.
        if(topicInfo != null) {
            ImageLoadUtil.displayImageDef(context, topicInfo.getPic(), holder.iv_sgk_market_tab_item_topic_pic);
            holder.tv_sgk_market_tab_item_topic_title.setText(topicInfo.getSubject());
            holder.view_topoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转话题详情
                    if ("course".equals(topicInfo.getTopic_type())) {
                        // For course-type topics, an empty mobile H5 url opens the native topic
                        // detail by topic id; otherwise the H5 page opens.
                        if(TextUtils.isEmpty(topicInfo.getMob_h5_url())){
                            GoToOtherActivity.go2TopicDetail(context, topicInfo.getTopic_id());
                        }else {
                            //h5详情
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, topicInfo.getMob_h5_url());
                        }
                    }else {
                        // For other topic types, the native market detail also gets the template
                        // value, which together with the type picks the screen. A non-empty H5 url
                        // again takes priority.
                        if(TextUtils.isEmpty(topicInfo.getMob_h5_url())){
                            //使用话题类型type+专区template 区分场景
                            BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, topicInfo.getTopic_id(), topicInfo.getTemplate());
                        }else {
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, topicInfo.getMob_h5_url());
                        }
                    }

                }
            });
        }else {
            holder.view_topoc.setVisibility(View.INVISIBLE);
        }
        return view_topoc;
    }


}
