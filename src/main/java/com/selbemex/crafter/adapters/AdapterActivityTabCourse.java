/*
 * Builds the rows of a scrolling home list from one BeanHomeData: a slide pager, a row of
 * navigation icons, a pair of ads, then optional sections for classes, a flash sale, a featured
 * expert, topics and courses, and a closing 'more' row. onUpdate stores the data, and initIndex
 * turns section sizes into row counts, title positions and range bounds. getCount and getView then
 * map each list position to one row builder through those shared fields. Most builders inflate a
 * fresh layout and attach click handlers that open other screens or send broadcasts. The flash
 * sale row keeps one CountDownTimer in a field and, when the shown sale ends, drops that sale and
 * rebuilds the indices through onUpdate.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanHomeAdv;
import com.selbemex.crafter.bean.receive.BeanHomeClass;
import com.selbemex.crafter.bean.receive.BeanHomeCourse;
import com.selbemex.crafter.bean.receive.BeanHomeData;
import com.selbemex.crafter.bean.receive.BeanHomeExpert;
import com.selbemex.crafter.bean.receive.BeanHomeFlashSale;
import com.selbemex.crafter.bean.receive.BeanHomeNav;
import com.selbemex.crafter.bean.receive.BeanHomeTopic;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.CountDownDrawable;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rows are chosen by position rather than by view type. Positions 0 to 2 are always the pager,
 * actions and ads rows, and every later position depends on which sections the current data holds.
 */
public class AdapterActivityTabCourse extends BaseAdapter {
    /** 推荐课程 标题的索引*/
    int INDEX_TITLE_COURSE;
    /** 推荐专家 标题的索引*/
    int INDEX_TITLE_EXPERT;
    /** 推荐专题 标题的索引*/
    int INDEX_TITLE_TOPIC;
    /** 推荐分类 标题的索引*/
    int INDEX_TITLE_CLASS;
    /** 查看更多 的索引*/
    int INDEX_END_MORE;

    /** 各分类的范围数量*/
    final int RANGE_TOP = 3;
    /**
     * Exclusive upper bounds of the class, expert and topic rows, set by initIndex. RANGE_EXPERT
     * also counts the flash sale rows, since that section sits between the classes and the expert.
     */
    int RANGE_CLASS;
    int RANGE_EXPERT;
    int RANGE_TOPIC;



    /**
     * 各分类数量
     */

    int count_top = 3;
    /**
     * Row counts per section, each including its title row when the section is present. count_top
     * stays 3 for the pager, actions and ads rows.
     */
    int count_cls = 0;
    int count_expert = 0;

    int count_topic = 0;
    int count_course = 0;




    /**
     * 特价活动
     */
    int count_flash_sale = 0;
    /**
     * Position of the flash sale row, or -1 when the data has no flash sale.
     */
    int INDEX_FLASH_SALE = -1;
    /**
     * Heights in dp; each is converted to pixels with DensityUtil.dip2px before use.
     */
    final int ACTION_HEIGHT = 101;
    final int TITLE_HEIGHT = 61;
    final int EXERPT_HEIGHT = 201;
    final int TOPIC_TITLE_HEIGHT = 40;
    /**
     * 滑动部分的长宽比
     */
    float SLIDE_RATE = 2.3636363F;
    /**
     * 屏幕宽度
     */
    int SCREEN_WIDTH = 0;
    /**
     * 大类
     * */
    final int ITEM_PAGER = 0;
    /**
     * Together with ITEM_PAGER, these are the fixed list positions of the first three rows,
     * matched in getView's switch.
     */
    final int ITEM_ACTIONS = 1;
    final int ITEM_ADS = 2;

    int ITEM_IMG_END = -1;

    /**
     * 滑动的图片索引
     */
    int silde_index = 0;

    /**
     * 数据
     */
    private BeanHomeData beanData;
    /**
     * 上下文
     * */
    private Context context;
    /**
     * 轮播适配器
     * */
    private AdapterFrgHomeSlide adapterSlider = null;
    /**
     * Kept from the latest getPagerView call and exposed through getTopPager. It is replaced each
     * time the pager row is rebuilt.
     */
    private ViewPager pager = null;
    /**
     * 特价倒计时
     */
    private CountDownTimer flashSaleTimer = null;

    /**
     * 所在的Activity
     */
    private Activity activity;

    /**
     * 构造器
     *
     * @param context
     */
    public AdapterActivityTabCourse(Context context) {
        this.context = context;
        SCREEN_WIDTH = DeviceUtil.getScreenWidth(context);
        // The context is cast to Activity, so the adapter must be created with an Activity. The
        // click handlers pass it on to GoToOtherActivity.
        activity = (Activity) context;
        // Replaces the field's initial ratio. The slide row height is SCREEN_WIDTH divided by this
        // value.
        SLIDE_RATE = MathUtil.getScaleRatio(416, 176);
    }

    /**
     * 获取数据
     *
     * @param beanData
     */
    public void onUpdate(BeanHomeData beanData) {
        // beanData must be non-null, because it is dereferenced on the next line and again in
        // initIndex. getFlashSaleView also calls this method when a sale ends or the sale list
        // runs out.
        this.beanData = beanData;
        if(this.beanData.getProduct()!=null){
            LogUtil.i("aaa", this.beanData.getProduct().toString());
        }else{
            LogUtil.i("aaa", this.beanData.getProduct()+">>>null");
        }

        initIndex(); /* 载入最新数据，重新设置个索引位置 */
        adapterSlider = null;
        // Makes the list ask for the count again and rebuild its rows with the new positions.
        notifyDataSetChanged();
    }

    /**
     * Lays out the sections in this order: top rows, classes, flash sale, expert, topics, courses.
     * Example with 4 classes, a flash sale count of 1, an expert, 2 topics and 5 courses: the
     * counts are 3, 1, 2, 3 and 4. That gives class title 3, flash sale 6, expert title 7, topic
     * title 9 and course title 12, with RANGE_CLASS 6, RANGE_EXPERT 9 and RANGE_TOPIC 12.
     */
    private void initIndex() {
        // 重新初始化索引
        INDEX_TITLE_CLASS = -1;
        INDEX_TITLE_EXPERT = -1;
        INDEX_TITLE_TOPIC = -1;
        INDEX_TITLE_COURSE = -1;
        INDEX_END_MORE = -1;
        INDEX_FLASH_SALE = -1;

        // 重新初始化
        count_top = 3;
        count_cls = 0;
        count_expert = 0;
        count_topic = 0;
        count_course = 0;
        count_flash_sale = 0;


        // 重新初始化长度
        count_cls = getClassCount();
        // The expert section is one title row plus one card row, or nothing at all.
        count_expert = beanData.expertEmpty() ? 0 : 1 + 1;
        // One title row plus one row per topic.
        count_topic = beanData.topicEmpty() ? 0 : 1 + beanData.getTopic().size();
        count_course = getCourseCount();
        // Taken as-is from the data, while the sale row itself is placed by the single index
        // INDEX_FLASH_SALE.
        count_flash_sale = beanData.getFlashSlaeCount();


        // 设置索引
        INDEX_TITLE_CLASS = count_cls > 0 ? count_top : INDEX_TITLE_CLASS;
        INDEX_FLASH_SALE = count_flash_sale >  0 ? count_top + count_cls : INDEX_FLASH_SALE;
        INDEX_TITLE_EXPERT = count_expert > 0 ? count_top + count_cls + count_flash_sale : INDEX_TITLE_EXPERT;
        INDEX_TITLE_TOPIC = count_topic > 0 ? count_top + count_cls + count_expert + count_flash_sale : INDEX_TITLE_TOPIC;
        INDEX_TITLE_COURSE = count_course > 0 ? count_top + count_cls + count_expert + count_topic + count_flash_sale: INDEX_TITLE_COURSE;

        // 设置分类范围
        RANGE_CLASS = count_top + count_cls;
        RANGE_EXPERT = RANGE_CLASS + count_expert + count_flash_sale;
        RANGE_TOPIC = RANGE_EXPERT + count_topic;


        LogUtil.e("aaa", "count  class = " + count_cls + "  expert = " + count_expert + "  topic = " + count_topic + "  couse = " + count_course);
        LogUtil.e("aaa", "indexs class = " + INDEX_TITLE_CLASS + " expert = " + INDEX_TITLE_EXPERT + "  topic = " + INDEX_TITLE_TOPIC + "  course = " + INDEX_TITLE_COURSE);
        LogUtil.e("aaa", "range  class = " + RANGE_CLASS + "  expert = " + RANGE_EXPERT + "  topic = " + RANGE_TOPIC);
        LogUtil.i("aaa", "count_flash_sale = " + count_flash_sale);
        LogUtil.i("aaa", "INDEX_FLASH_SALE = " + INDEX_FLASH_SALE);

    }


    /**
     * 获取列表项总数
     *
     * @return
     */
    @Override
    public int getCount() {
        // No rows are shown until onUpdate has supplied data.
        if (beanData == null)
            return 0;

        // The total adds one for the closing 'more' row. Its position is stored here rather than
        // in initIndex, so getView relies on getCount having run after the last initIndex. With
        // the example from initIndex, 3+3+1+2+3+4+1 = 17 rows, and 'more' sits at 16.
        int count;
        count = count_top + count_cls + count_expert
                + count_topic + count_course + count_flash_sale + 1 /* 查看更多 */;
        // 重新设定查看更多的位置
        INDEX_END_MORE = count - 1;
        return count;
    }

    /**
     * 获取课程的行数（含标题）
     *
     * @return
     */
    private int getCourseCount() {
        // Two courses per row, rounding up, plus a title row: 5 courses give 1 + 3 = 4 rows.
        if (beanData.courseEmpty())
            return 0;
        int size = beanData.getCourse().size();
        int count;
        if (size % 2 == 0)
            count = size / 2;
        else
            count = size / 2 + 1;
        return 1 /* 标题 */ + count;
    }

    /**
     * 获取分类的数量
     *
     * @return
     */
    private int getClassCount() {
        // Two classes per row, rounding down, plus a title row: 4 or 5 classes both give 1 + 2 = 3
        // rows.
        if (beanData.classEmpty())
            return 0;
        else {
            int size = beanData.getClasss().size();
            int count;
            if (size % 2 == 0)
                count = size / 2;
            else
                count = (size - 1) / 2;
            return 1 + count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are built directly from beanData, so no item objects or ids are provided.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only by the course builder; the other builders inflate a new
        // layout each time.
        View view = convertView;
        switch (position) {
            case ITEM_PAGER: // banner
                view = getPagerView(view);
                break;
            case ITEM_ACTIONS: // 特殊操作
                view = getActionsView(view);
                break;
            case ITEM_ADS: // 广告
                view = getAdsView(view);
                break;
        }
        // The fixed first three rows were already built by the switch above.
        if (position < RANGE_TOP) {
            return view;
        }
        // 限时特价
        if (position == INDEX_FLASH_SALE) {
            // The flash sale check must come before the range checks below. Its position equals
            // RANGE_CLASS, which lies inside RANGE_EXPERT, so it would otherwise fall into the
            // expert branch.
            return getFlashSaleView(view);
        }

        // Titles are matched first, because each title position also lies inside its section's
        // range. After that, a position goes to the first section whose range it falls below,
        // skipping sections whose title index is -1. Rows after the course title and before
        // INDEX_END_MORE are courses, and anything left over is the 'more' row.
        if (String.valueOf(INDEX_TITLE_CLASS).equals(String.valueOf(position))
                || String.valueOf(INDEX_TITLE_EXPERT).equals(String.valueOf(position))
                || String.valueOf(INDEX_TITLE_TOPIC).equals(String.valueOf(position))
                || String.valueOf(INDEX_TITLE_COURSE).equals(String.valueOf(position)))

            return getTitleView(view, position);

        else if (INDEX_TITLE_CLASS != -1 && position < RANGE_CLASS)
            return getClassItemView(view, position);

        else if (INDEX_TITLE_EXPERT != -1 && position < RANGE_EXPERT)
            return getExpertView(view);

        else if (INDEX_TITLE_TOPIC != -1 && position < RANGE_TOPIC)
            return getTopicView(view, position);

        else if (INDEX_TITLE_COURSE < position && position < INDEX_END_MORE)
            return getCourseView(view, position, null);

        else
            return getEndView(view);
    }

    /**
     * Returns the pager of the most recently built slide row, or null before one has been built.
     */
    public ViewPager getTopPager() {
        return pager;
    }

    /**
     * Number of slides, which is 0 when there is no data or no slide list. It is also the number
     * of indicator buttons.
     */
    public int getPagerCount() {
        if (beanData == null)
            return 0;
        return beanData.getSlide() != null ? beanData.getSlide().size() : 0;
    }

    /**
     * The last selected slide, kept across rebuilds of the pager row.
     */
    public int getTopIndex() {
        return silde_index;
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * PagerView
     *
     * @param view
     * @return
     */
    public View getPagerView(View view) {
        // The passed view is discarded, and a new pager row is inflated on every call.
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_pager, null);
        // The slide adapter is created from the current data's slide list. Each onUpdate call
        // clears it, so the next build uses the new slides.
        if (adapterSlider == null)
            adapterSlider = new AdapterFrgHomeSlide(context, beanData.getSlide());
        // Height follows the slide ratio: for example, a 1080 px screen with a ratio of 2.4 gives
        // 450 px.
        final int height = (int) (SCREEN_WIDTH / SLIDE_RATE);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

        pager = (ViewPager) view.findViewById(R.id.pager_fragment_home_child);
        // The same slide adapter object is set on each new ViewPager until onUpdate clears it.
        pager.setAdapter(adapterSlider);

        final RadioGroup indicatorGroup = (RadioGroup) view.findViewById(R.id.rgroup_fragment_home);
        // Indicators are built before the listener is set. Their ids are slide indices, so
        // check(position) selects the matching dot.
        onInitRadioView(indicatorGroup);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stored in the field so that onInitRadioView checks this indicator when the row
                // is rebuilt.
                silde_index = position;
                indicatorGroup.check(silde_index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        return view;
    }

    /**
     * 添加轮播指示器
     */
    private void onInitRadioView(RadioGroup indicatorGroup) {
        // Old dots are cleared first so that rebuilding does not add duplicates.
        indicatorGroup.removeAllViews();
        int size = getPagerCount();
        for (int i = 0; i < size; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_layout_radio_item, null);
            // Each dot is 5 dp square, with a 20 px left margin that is not converted from dp.
            int len = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(len, len);
            params.setMargins(20, 0, 0, 0);
            button.setLayoutParams(params);
            // The button id equals its slide index, which is what onPageSelected passes to
            // RadioGroup.check.
            button.setId(i);
            if (i == silde_index)
                button.setChecked(true);
            indicatorGroup.addView(button);
        }
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * ActionView
     *
     * @param view
     * @return
     */
    public View getActionsView(View view) {
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_actions, null);
        final int height = DensityUtil.dip2px(context, ACTION_HEIGHT);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // 对切图进行控件分配
        ViewGroup vpGroup = (ViewGroup) view;
        // There is one icon slot per nav entry, so the layout needs at least as many children as
        // getNav() has entries. Each child holds a container whose first child is the image and
        // whose second is the label.
        int childCount = beanData.getNav().size();
        for (int i = 0; i < childCount; i++) {
            ViewGroup parentIcon = (ViewGroup) vpGroup.getChildAt(i);
            ViewGroup layoutView = (ViewGroup) parentIcon.getChildAt(0);
            ImageView iconImage = (ImageView) layoutView.getChildAt(0);
            TextView iconText = (TextView) layoutView.getChildAt(1);
            // 进行数据分配
            BeanHomeNav nav = beanData.getNav().get(i);

            ImageLoadUtil.displayImageDef(context, nav.getHost_pic(), iconImage);
            iconText.setText(nav.getSubject());
            // The item type picks the target screen. A type matching none of the five strings
            // makes the click do nothing.
            final String type = nav.getItemtype();
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("nav_daren".equals(type))
                        GoToOtherActivity.go2Expert(activity);
                    else if ("nav_bang".equals(type))
                        GoToOtherActivity.go2Rank(activity);
                    else if ("nav_topic".equals(type))
                        GoToOtherActivity.go2Topic(activity);
                    else if ("nav_event".equals(type))
                        GoToOtherActivity.go2EventList(activity);
                    else if ("nav_buy".equals(type))
                        GoToOtherActivity.go2Market(activity);
                }
            });
        }
        return view;
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * ADSview
     *
     * @param view
     * @return
     */
    public View getAdsView(View view) {
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_ads, null);
        // Each ad takes half the screen width, and the row height comes from the first ad's
        // width-to-height ratio. For example, a 1080 px screen with a 400x200 ad gives 540 / 2.0 =
        // 270 px, plus 2 dp.
        final int ads_width = SCREEN_WIDTH >> 1;
        // getAdv() must hold at least two entries; only the first two are shown.
        final BeanHomeAdv ad0 = beanData.getAdv().get(0), ad1 = beanData.getAdv().get(1);
        float ads_rate = (float) ad0.getWidth() / (float) ad0.getHeight();
        // 高度按第一个广告的宽高比计算
        int ads_height = (int) (ads_width / ads_rate);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ads_height + DensityUtil.dip2px(context, 2)));

        // 两个广告位
        ImageView img0 = (ImageView) view.findViewById(R.id.img_frg_home_ads_0);
        ImageView img1 = (ImageView) view.findViewById(R.id.img_frg_home_ads_1);
        ImageLoadUtil.displayImageDef(context, ad0.getAd_img(), img0);
        ImageLoadUtil.displayImageDef(context, ad1.getAd_img(), img1);

        // Each ad object is captured as final, so each click opens the ad its image was built for.
        img0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.go2AdsActivity((Activity) context, ad0);
            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.go2AdsActivity((Activity) context, ad1);
            }
        });
        return view;
    }

/*--------------------------------------------分割线-------------------------------------------*/

    public View getTitleView(View view, int position) {
        // The title text and click action depend on which INDEX_TITLE_* field equals position. A
        // position matching none of them shows an empty title with no click handler.
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_title, null);
        final int height = DensityUtil.dip2px(context, TITLE_HEIGHT);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

        String title = "";
        TextView sub_title = (TextView) view.findViewById(R.id.text_title);

        // 设置要跳转的界面
        if (INDEX_TITLE_CLASS == position) {
            title = context.getString(R.string.sgk_home_recommed_class);
            view.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The class title sends its broadcast only when DeviceUtil reports a
                    // connection; otherwise it shows a toast.
                    boolean result = DeviceUtil.deviceConnect(context);
                    if (result == true) {
                        context.sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_class"));
                    } else {
                        ToastUtil.show(context, R.string.sgk_tip_network_no_connect);
                    }
                }
            });
        }
        else if (INDEX_TITLE_EXPERT == position) {
            title = context.getString(R.string.sgk_home_recommed_expert);
            view.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2Expert((Activity) context);
                }
            });
        } else if (INDEX_TITLE_TOPIC == position) {
            title = context.getString(R.string.sgk_home_recommed_topic);
            view.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2Topic((Activity) context);
                }
            });
        } else if (INDEX_TITLE_COURSE == position) {
            title = context.getString(R.string.sgk_hot_course);
            view.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course title sends the same broadcast as the closing 'more' row.
                    context.sendBroadcast(new Intent("broadcast_2_couser_activity_show_pop"));
                }
            });
        }


        sub_title.setText(title);
        return view;
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * 对分类的控件进行handle
     */
    public View getClassItemView(View view, int position) {
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_class, null);
        final int item_padding = DensityUtil.dip2px(context, 10);
        // Two items share a row with three paddings between and around them. At 10 dp = 30 px on a
        // 1080 px screen, each item is (1080 - 90) / 2 = 495 px wide.
        final int item_width = (SCREEN_WIDTH - item_padding * 3) >> 1;
        final int item_height = item_width + DensityUtil.dip2px(context, 10);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                item_height + DensityUtil.dip2px(context, 1)));
        ViewGroup layout_class = (ViewGroup) view;

        // 线条的显示与隐藏
        View view_line = layout_class.getChildAt(1);
        // Only the last class row, RANGE_CLASS - 1, shows the divider line.
        if (String.valueOf(position).equals(String.valueOf(RANGE_CLASS - 1)))
            view_line.setVisibility(View.VISIBLE);
        else
            view_line.setVisibility(View.GONE);

        // The first row after the title starts at class 0, the second at class 2, and so on. Each
        // child of the horizontal layout takes one class.
        int class_start = (position - INDEX_TITLE_CLASS - 1) * 2;

        ViewGroup layout_horizontal = (ViewGroup) layout_class.getChildAt(0);
        int childCount = layout_horizontal.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BeanHomeClass clsBean = beanData.getClasss().get(i + class_start);


            final ViewGroup optionView = (ViewGroup) layout_horizontal.getChildAt(i);
            final ImageView optionImg = (ImageView) optionView.getChildAt(0);
            final TextView optionText = (TextView) optionView.getChildAt(1);

            optionText.setText(clsBean.getSubject());
            ImageLoadUtil.displayImageDef(context, clsBean.getHost_pic(), optionImg);
            final String classid = clsBean.getId(); //分类id

            // Only the image is clickable. The class id is copied to a final local so the listener
            // can use it.
            optionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2CurriculumDetail(activity, classid);
                }
            });
        }
        return view;
    }
/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * 对展示的控件进行handle
     */
    public View getExpertView(View view) {
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_expert, null);
        final int item_height = DensityUtil.dip2px(context, EXERPT_HEIGHT);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item_height));

        // 内容的handle
        ImageView img_icon_bg = (ImageView) view.findViewById(R.id.img_recommend_expert_bg);
        final ImageView img_icon_user = (ImageView) view.findViewById(R.id.img_recommend_expert_avatar);
        TextView user_name = (TextView) view.findViewById(R.id.text_recommend_expert_name);
        ImageView img_sex = (ImageView) view.findViewById(R.id.img_recommend_expert_sex);
        TextView user_location = (TextView) view.findViewById(R.id.text_recommend_expert_location);
        TextView user_produce = (TextView) view.findViewById(R.id.text_recommend_expert_produce);
        final TextView user_attention = (TextView) view.findViewById(R.id.text_recommend_expert_attention);
        final ImageView daren_mark = (ImageView) view.findViewById(R.id.recommend_expert_daren_mark);
        // The single featured expert comes from getDaren(). A daren value of "1" shows the mark,
        // and any other value hides it.
        final BeanHomeExpert bean_user = beanData.getDaren();
        if ("1".equals(bean_user.getDaren())) {
            daren_mark.setVisibility(View.VISIBLE);
        } else {
            daren_mark.setVisibility(View.GONE);
        }
        final String uid = bean_user.getUid();
        user_name.setText(bean_user.getUname());
        user_location.setText(bean_user.getRegion());
        user_produce.setText(String.format(context.getString(R.string.sgk_home_expert_produce), bean_user.getCoursecount(), bean_user.getFen_num(), bean_user.getCircle_count()));
        // Gender "1" picks one icon; every other value, including null, picks the other.
        if ("1".equals(bean_user.getGender()))
            img_sex.setBackgroundResource(R.drawable.sgk_icon_usergender_boy);
        else
            img_sex.setBackgroundResource(R.drawable.sgk_icon_usergender_girl);

        // The follow label starts from the stored status.
        initAttention(bean_user.getGuan_status(), user_attention);
        ImageLoadUtil.displayImageDef(context, bean_user.getAvatar(), img_icon_user);
        ImageLoadUtil.displayImage(context, bean_user.getBg_image(), img_icon_bg, ImageLoadUtil.getViewOption(R.drawable.sgk_userhome_bg_light));

        // 添加点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome((Activity) context, uid);
            }
        });
        user_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When Common.onAttention reports back, both the label and the stored status are
                // updated, so later rebuilds of this row show the new status.
                Common.onAttention(context, uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int result) {
                        initAttention(result, user_attention);
                        beanData.getDaren().setGuan_status(result);
                    }
                });
            }
        });
        return view;
    }

    /**
     * 初始化关注
     *
     * @param result
     * @param user_attention
     */
    private void initAttention(int result, TextView user_attention) {
        // Maps 0, 1 and 2 to the three follow labels. Any other value leaves the label as the
        // layout set it.
        switch (result) {
            case 0: /* 未关注 */
                user_attention.setText("关注");
                break;
            case 1: /* 已关注 */
                user_attention.setText("已关注");
                break;
            case 2: /* 相互关注 */
                user_attention.setText("互相关注");
                break;
        }
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * 对专题部分的handle
     */
    public View getTopicView(View view, final int position) {
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_topic, null);
        final int img_spacing = DensityUtil.dip2px(context, 10);
        // The image strip is as tall as half the screen minus two 10 dp gaps, for example (1080 -
        // 60) / 2 = 510 px.
        final int img_width = (SCREEN_WIDTH - img_spacing * 2) >> 1;
        View layout_img = view.findViewById(R.id.ll_recommend_topic_imgs);
        layout_img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, img_width));

        // 对内容的handle
        TextView topic_title = (TextView) view.findViewById(R.id.text_recommend_topic_title);
        View view_bottom_line = view.findViewById(R.id.view_gray_line);
        // The layout's five image views are filled from getPic(), which therefore needs at least
        // five entries.
        ImageView[] img_list = new ImageView[5];
        img_list[0] = (ImageView) view.findViewById(R.id.img_home_expert_0);
        img_list[1] = (ImageView) view.findViewById(R.id.img_home_expert_1);
        img_list[2] = (ImageView) view.findViewById(R.id.img_home_expert_2);
        img_list[3] = (ImageView) view.findViewById(R.id.img_home_expert_3);
        img_list[4] = (ImageView) view.findViewById(R.id.img_home_expert_4);

        // Topic rows follow their title one per row, so title + 1 shows topic 0. Only the last
        // topic row, RANGE_TOPIC - 1, shows the bottom line.
        int topic_position = position - INDEX_TITLE_TOPIC - 1;
        BeanHomeTopic bean_topic = beanData.getTopic().get(topic_position);
        // 内容的handle
        if (String.valueOf(position).equals(String.valueOf(RANGE_TOPIC - 1)))
            view_bottom_line.setVisibility(View.VISIBLE);
        else
            view_bottom_line.setVisibility(View.GONE);
        topic_title.setText(bean_topic.getSubject());
        ImageLoadUtil.displayImageDef(context, bean_topic.getPic()[0], img_list[0]);
        ImageLoadUtil.displayImageDef(context, bean_topic.getPic()[1], img_list[1]);
        ImageLoadUtil.displayImageDef(context, bean_topic.getPic()[2], img_list[2]);
        ImageLoadUtil.displayImageDef(context, bean_topic.getPic()[3], img_list[3]);
        ImageLoadUtil.displayImageDef(context, bean_topic.getPic()[4], img_list[4]);

        final String id = bean_topic.getId();

        // Clicking anywhere on the row opens the topic with the id captured above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoToOtherActivity.go2TopicDetail(context, id);
            }
        });

        return view;
    }

    public View getEndView(View view) {
        // This is always a freshly inflated 'more' row. Its click sends the same broadcast as the
        // course title.
        view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_more, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                context.sendBroadcast(new Intent("broadcast_2_couser_activity_show_pop"));
            }
        });
        return view;
    }

    /* 特价活动的View */
    View getFlashSaleView(View convertView) {
        convertView = LayoutInflater.from(activity).inflate(R.layout.sgk_frg_home_item_flash_sale, null);
        final LinearLayout ll_flash_sale = (LinearLayout) convertView.findViewById(R.id.ll_flash_sale);
        final ImageView iv_time = (ImageView) convertView.findViewById(R.id.iv_flash_sale_time);
        final TextView tv_flash_sale_subject = (TextView) convertView.findViewById(R.id.text_flash_sale_subject);
        final TextView tv_flash_sale_price = (TextView) convertView.findViewById(R.id.text_flash_sale_price);
        FrameLayout fl_flash_sale_pic = (FrameLayout) convertView.findViewById(R.id.fl_flash_sale_pic);
        final ImageView img_flash_sale_pic = (ImageView) convertView.findViewById(R.id.img_flash_sale_pic);
        final int itemWidth = SCREEN_WIDTH - DensityUtil.dip2px(context, 20);
        int itemHeight;
        // The picture box is 20 dp narrower than the screen and two thirds as tall. Integer
        // division happens first, so a width of 1020 px gives 340 * 2 = 680 px.
        itemHeight = itemWidth / 3 * 2;
        fl_flash_sale_pic.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

        /* 数据整理 */
        final ArrayList<BeanHomeFlashSale> products = beanData.getProducts();

        /* 实效验证：移除排在第一个有效活动之前的失效活动 */
        if (products != null && products.size() > 0) {
            // Removal changes the list that beanData holds, so the change persists. Sales are
            // dropped from the front until one has started and not yet ended, and removal stops at
            // that sale even if later ones are over.
            Iterator<BeanHomeFlashSale> iterator = products.iterator();
            while (iterator.hasNext()) {
                BeanHomeFlashSale b = iterator.next();
                if (b.getEnd_time() > System.currentTimeMillis() && b.getStart_time() < System.currentTimeMillis()) {
                    break;
                }
                LogUtil.i("123", b.getSubject() + ">>>>" + (b.getEnd_time() - System.currentTimeMillis()));
                iterator.remove();
            }
        }

        // If no sale is left, onUpdate runs again, which recomputes the counts and notifies the
        // list while this row is still being returned.
        if (products != null && products.size() > 0) {
            final BeanHomeFlashSale bhfs = products.get(0);
            if (bhfs != null) {
                tv_flash_sale_subject.setText(bhfs.getSubject());
                tv_flash_sale_price.setText("¥" + bhfs.getPrice());
                ImageLoadUtil.displayImageDef(activity, bhfs.getHost_pic(), img_flash_sale_pic);
                // The countdown drawable receives the sale's start and end times. The timer below
                // only passes those times to it again on each tick and at finish.
                final CountDownDrawable cdd = new CountDownDrawable(context, bhfs.getStart_time(), bhfs.getEnd_time());
                iv_time.setImageDrawable(cdd);
                final long startTime = bhfs.getStart_time();
                final long endTime = bhfs.getEnd_time();
                // The timer starts only while the sale is live. It runs for the remaining
                // milliseconds, so an end 90,000 ms away gives about 90 one-second ticks.
                if (endTime > System.currentTimeMillis() && System.currentTimeMillis() > startTime) {
                    long tempTime = endTime - System.currentTimeMillis();
                    // A new timer is started every time this row is built, and the previous one is
                    // cancelled.
                    // Each timer redraws the countdown once per second. When a timer finishes, the
                    // shown sale is removed and the indices are recomputed.
                    CountDownTimer countDownTimer = new CountDownTimer(tempTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            cdd.initTime(startTime, endTime);
                        }

                        @Override
                        public void onFinish() {
                            cdd.initTime(startTime, endTime);
                            if (products != null && products.size() > 0) {
                                // This exact sale object is removed from the shared list before
                                // onUpdate recounts, so the next build shows the following sale.
                                products.remove(bhfs);
                            }
                            onUpdate(beanData);
                        }
                    };
                    // Keeping a single timer in a field means that a rebuild stops the earlier
                    // timer's ticks and its onFinish update.
                    if (flashSaleTimer != null)
                        flashSaleTimer.cancel();
                    flashSaleTimer = countDownTimer;
                    countDownTimer.start();
                }
                ll_flash_sale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2WebFrame((Activity) context, "https://www.store.example/index.php?m=Product&a=All_list&vid=63", false, null);
                    }
                });
            }
        } else {
            onUpdate(beanData);
        }
        return convertView;
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", while 12 stays "12".
     */
    String getString(long time) {
        return time < 10 ? ("0" + time) : (String.valueOf(time));
    }

    /**
     * Returns true when the value is at least 86,400,000 ms, which is one day. 0 gives false.
     */
    boolean enoughDay(long flashSaleTime) {
        if (flashSaleTime == 0) {
            return false;
        } else {
            if (flashSaleTime >= 24 * 60 * 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }

/*--------------------------------------------分割线-------------------------------------------*/

    /**
     * 对推荐内容的handle
     */
    public View getCourseView(View view, int position, ViewHolder holder) {
        // The passed view is reused only when its tag is a ViewHolder from an earlier course row;
        // otherwise a new course layout is inflated and tagged. The holder parameter is
        // overwritten on every path.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_course, null);
            holder = new ViewHolder();
            holder.courseView = view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_course, null);
                holder.courseView = view;
                view.setTag(holder);
            } else
                view = holder.courseView;
        }

        final int item_padding = DensityUtil.dip2px(context, 10);
        // Uses the same two-column width formula as the class rows, and each card is square at
        // that width.
        final int item_width = (SCREEN_WIDTH - item_padding * 3) >> 1;
        ViewGroup layout_course = (ViewGroup) view;
        ViewGroup layout_horizontal = (ViewGroup) layout_course.getChildAt(0);

        // The first row after the course title shows courses 0 and 1, and the next shows courses 2
        // and 3.
        int index = position - INDEX_TITLE_COURSE - 1;
        BeanHomeCourse bean_course;
        for (int i = 0; i < 2; i++) {
            // A missing course, such as the second slot of the last row when the count is odd,
            // throws on get and is turned into null.
            try {
                bean_course = beanData.getCourse().get(index * 2 + i);
            } catch (Exception e) {
                bean_course = null;
            }

            ViewGroup item_view = (ViewGroup) layout_horizontal.getChildAt(i);
            if (bean_course != null) {
                item_view.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, item_width);
                // Only the second card gets a 10 dp left gap, which separates the two cards.
                if (i == 1)
                    params.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0); // 设置左边距10
                item_view.setLayoutParams(params);

                ImageView img_course = (ImageView) item_view.findViewById(R.id.img_home_course);
                TextView course_title = (TextView) item_view.findViewById(R.id.text_home_course_title);
                ImageView user_avater = (ImageView) item_view.findViewById(R.id.img_home_course_user_avatar);
                TextView user_name = (TextView) item_view.findViewById(R.id.text_home_course_user_name);
                final View user_master = item_view.findViewById(R.id.recommend_expert_daren_mark);
                if ("1".equals(bean_course.getIs_daren())) {
                    user_master.setVisibility(View.VISIBLE);
                } else {
                    user_master.setVisibility(View.GONE);
                }

                // 对内容的设置
                course_title.setText(bean_course.getSubject());
                user_name.setText(bean_course.getUser_name());
                ImageLoadUtil.displayImageDef(context, bean_course.getHost_pic(), img_course);
                ImageLoadUtil.displayImageDef(context, bean_course.getAvatar(), user_avater);

                final String id = bean_course.getHand_id(); /* 获取课程的ID */

                // 添加点击事件
                item_view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2CourseDetail((Activity) context, id, "");
                    }
                });
            } else {
                // An empty slot is made invisible, so it keeps its space, and the loop stops.
                item_view.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return view;
    }

    public void onResetTime() {
    }

    /**
     * Tags a course row with its root view so that getCourseView can recognise the row when it is
     * passed back for reuse.
     */
    class ViewHolder {
        View courseView = null;
    }

}
