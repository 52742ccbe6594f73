/*
 * Builds the rows of a home-screen list from one BeanHomeData snapshot. There are three fixed top
 * rows (slide pager, navigation actions, two ads), then optional sections for classes, a flash
 * sale, one recommended expert, topics and courses, and a final "more" row. onUpdate stores the
 * snapshot, and initIndex turns the section sizes into start indices and exclusive end bounds held
 * in fields. getCount adds those sizes up and records the last row's position, and getView maps
 * each position to a row builder by comparing it with those fields. Every builder except the
 * course builder inflates a fresh row, and the flash-sale row keeps one CountDownTimer whose
 * expiry calls onUpdate again.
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
 * 首页adapter
 */
public class AdapterFrgHome extends BaseAdapter {

    private Context context;
    /**
     * Current snapshot, null until the first onUpdate; getCount returns 0 while it is null, so no
     * row builder runs without it.
     */
    private BeanHomeData beanData;

    /**
     * Format string with two positional arguments, the day count first and the hour count second.
     */
    String timeEnoughDay = "剩%1$s天%2$s小时";

    /**
     * Width-to-height ratio of the slide pager; the initial value equals 416/176, and the
     * constructor replaces it with MathUtil.getScaleRatio(416, 176).
     */
    float SLIDE_RATE = 2.3636363F;
    int SCREEN_WIDTH = 0;

    /**
     * Fixed positions of the three top rows; RANGE_TOP is their count and also the first position
     * any section can take.
     */
    final int ITEM_PAGER = 0;
    final int ITEM_ACTIONS = 1;
    final int ITEM_ADS = 2;
    final int RANGE_TOP = 3; //顶部总数


    /**
     * Page selected in the slide pager; it survives rebuilds of the pager row, so the new
     * indicator row checks the same dot.
     */
    int silde_index = 0;
    int ITEM_IMG_END = -1;

    /**
     * Position of each section's title row (or the flash-sale row itself), or -1 when that section
     * is absent; INDEX_END_MORE is set in getCount, the rest in initIndex.
     */
    int INDEX_TITLE_CLASS = -1;
    int INDEX_TITLE_EXPERT = -1;
    int INDEX_TITLE_TOPIC = -1;
    int INDEX_TITLE_COURSE = -1;
    int INDEX_END_MORE = -1;
    int INDEX_FLASH_SALE = -1;//秒杀

    /**
     * Rows per section including its title row: classes are a title plus one row per pair, the
     * expert section is always two rows, topics are one row each plus a title, and courses are one
     * row per pair plus a title.
     */
    int count_top = RANGE_TOP;
    int count_cls = 0;
    int count_expert = 0;
    int count_topic = 0;
    int count_course = 0;
    int count_flash_sale = 0;

    /**
     * Row heights in dp, converted to pixels with DensityUtil.dip2px where they are applied.
     */
    final int TITLE_HEIGHT = 61;
    final int ACTION_HEIGHT = 101;
    final int EXERPT_HEIGHT = 201;

    final int TOPIC_TITLE_HEIGHT = 40;

    /**
     * Exclusive upper bounds of the class, expert and topic sections as list positions;
     * RANGE_EXPERT also covers the flash-sale row, which sits between the class rows and the
     * expert title.
     */
    int RANGE_CLASS = 0;
    int RANGE_EXPERT = 0;
    int RANGE_TOPIC = 0;

    /**
     * Pager of the most recently built slide row, replaced each time that row is built.
     */
    private ViewPager pager = null;
    private AdapterFrgHomeSlide adapterSlider = null;
    private Activity activity;
    /**
     * Timer of the flash-sale row built last; getFlashSaleView cancels it before building another,
     * so at most one runs.
     */
    private CountDownTimer flashSaleTimer = null;

    /**
     * The context must be an Activity, or the cast below fails; the screen width is read once here
     * and sizes every row.
     */
    public AdapterFrgHome(Context context) {
        this.context = context;
        SCREEN_WIDTH = DeviceUtil.getScreenWidth(context);
        this.activity = (Activity) context;
        SLIDE_RATE = MathUtil.getScaleRatio(416, 176);
    }

    /**
     * The snapshot must not be null, since it is dereferenced at once. The flash-sale row also
     * calls this when a sale ends or none is left, which recomputes the sections and redraws the
     * whole list.
     */
    public void onUpdate(BeanHomeData updated) {
        this.beanData = updated;
        if (beanData.getProduct() != null)
            LogUtil.i("aaa", beanData.getProduct().toString());
        else
            LogUtil.i("aaa", beanData.getProduct() + ">>>null");
        // Indices must be recomputed before notifyDataSetChanged, because getCount and getView
        // read them during the redraw that call starts.
        initIndex();
        adapterSlider = null;

        this.notifyDataSetChanged();
    }

    /**
     * Example: 5 classes, 1 flash sale, an expert, 2 topics and 3 courses give counts 3, 1, 2, 3,
     * 3; class title at 3 with rows 4 and 5, flash sale at 6, expert title 7 and card 8, topic
     * title 9 with rows 10 and 11, course title 12 with rows 13 and 14; RANGE_CLASS is 6,
     * RANGE_EXPERT 9, RANGE_TOPIC 12.
     */
    private void initIndex() {
        // Resetting first matters, because each index below takes a new value only when its
        // section is present and otherwise keeps -1.
        INDEX_TITLE_CLASS = -1;
        INDEX_TITLE_EXPERT = -1;
        INDEX_TITLE_TOPIC = -1;
        INDEX_TITLE_COURSE = -1;
        INDEX_END_MORE = -1;
        INDEX_FLASH_SALE = -1;//秒杀

        count_top = RANGE_TOP;
        count_cls = 0;
        count_expert = 0;
        count_topic = 0;
        count_course = 0;
        count_flash_sale = 0;

        count_cls = getClassCount();
        count_expert = beanData.expertEmpty() ? 0 : 2;
        count_topic = beanData.topicEmpty() ? 0 : beanData.getTopic().size() + 1;
        count_course = getCourseCount();
        count_flash_sale = beanData.getFlashSlaeCount();

        // Sections are placed in the order classes, flash sale, expert, topics, courses, so each
        // start index is the sum of the counts placed before it.
        INDEX_TITLE_CLASS = count_cls > 0 ? count_top : INDEX_TITLE_CLASS;
        INDEX_FLASH_SALE = count_flash_sale > 0 ? (count_top + count_cls) : INDEX_FLASH_SALE;
        INDEX_TITLE_EXPERT = count_expert > 0 ? (count_top + count_cls + count_flash_sale) : INDEX_TITLE_EXPERT;
        INDEX_TITLE_TOPIC = count_topic > 0 ? (count_top + count_cls + count_expert+count_flash_sale) : INDEX_TITLE_TOPIC;
        INDEX_TITLE_COURSE = count_course > 0 ? (count_top + count_cls + count_expert + count_topic+count_flash_sale) : INDEX_TITLE_COURSE;


        // RANGE_EXPERT includes count_flash_sale because the flash-sale row lies before the expert
        // title, which keeps the expert bound right with or without a sale.
        RANGE_CLASS = RANGE_TOP + count_cls;
        RANGE_EXPERT = RANGE_CLASS + count_expert+count_flash_sale;
        RANGE_TOPIC = RANGE_EXPERT + count_topic;

        LogUtil.e("aaa", "count  class = " + count_cls + "  expert = " + count_expert + "  topic = " + count_topic + "  couse = " + count_course);
        LogUtil.e("aaa", "indexs class = " + INDEX_TITLE_CLASS + " expert = " + INDEX_TITLE_EXPERT + "  topic = " + INDEX_TITLE_TOPIC + "  course = " + INDEX_TITLE_COURSE);
        LogUtil.e("aaa", "range  class = " + RANGE_CLASS + "  expert = " + RANGE_EXPERT + "  topic = " + RANGE_TOPIC);


        LogUtil.i("aaa", "count_flash_sale = " + count_flash_sale);
        LogUtil.i("aaa", "INDEX_FLASH_SALE = " + INDEX_FLASH_SALE);

    }

    /**
     * The extra 1 is the final "more" row. INDEX_END_MORE is assigned only here, so getView's
     * course and end-row tests depend on getCount having run after the last initIndex; with the
     * initIndex example the size is 16 and the end row is 15.
     */
    @Override
    public int getCount() {
        if (beanData == null)
            return 0;

        int size = count_top + count_cls + count_expert + count_topic + count_course + count_flash_sale + 1;

        INDEX_END_MORE = size - 1;
        return size;
    }

    /**
     * Courses are shown two per row, so an odd count rounds up and the last row holds one course:
     * 3 courses give 2 rows plus the title, 3. No courses gives 0, with no title row either.
     */
    private int getCourseCount() {
        int countCourse = 0;
        if (beanData.courseEmpty()) {
            countCourse = 0;
        } else {
            if (beanData.getCourse().size() % 2 == 0)
                countCourse = beanData.getCourse().size() / 2;
            else
                countCourse = beanData.getCourse().size() / 2 + 1;
            countCourse += 1;

        }

        return countCourse;
    }

    /**
     * Classes are also two per row, but an odd count rounds down: 5 classes give 2 rows plus the
     * title, 3, and getClassItemView reads classes 0 to 3.
     */
    private int getClassCount() {
        int countClass = 0;
        if (beanData.classEmpty()) {
            countClass = 0;
        } else {
            if (beanData.getClasss().size() % 2 == 0)
                countClass = beanData.getClasss().size() / 2;
            else
                countClass = (beanData.getClasss().size() - 1) / 2;
            countClass += 1;
        }
        return countClass;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The switch builds the three top rows. The later tests are ordered so the flash-sale and
     * title positions win before the section ranges, and each range test relies on the earlier
     * ones having taken all lower positions.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (position) {
            case ITEM_PAGER:
                convertView = getPagerView(convertView);
                break;
            case ITEM_ACTIONS:
                convertView = getActionsView(convertView);
                break;
            case ITEM_ADS:
                convertView = getAdsView(convertView);
                break;
        }

        if (position < RANGE_TOP) {
            return convertView;
        }
        //秒杀
        if (position == INDEX_FLASH_SALE) {
            return getFlashSaleView(convertView);
        }
        // Each range branch covers the positions after a section's title up to its exclusive
        // bound; the -1 tests skip sections that are absent.
        if (INDEX_TITLE_CLASS == position || INDEX_TITLE_EXPERT == position || INDEX_TITLE_TOPIC == position || INDEX_TITLE_COURSE == position) {
            return getTitleView(convertView, position);
        } else if (INDEX_TITLE_CLASS != -1 && position < RANGE_CLASS) {
            return getClassItemView(convertView, position);
        } else if (INDEX_TITLE_EXPERT != -1 && position < RANGE_EXPERT) {
            return getExpertView(convertView);
        } else if (INDEX_TITLE_TOPIC != -1 && position < RANGE_TOPIC) {
            return getTopicView(convertView, position);
        } else if (INDEX_TITLE_COURSE < position && position < INDEX_END_MORE) {
            // Course rows lie strictly between the course title and the end row; with no courses
            // the title index is -1, and the only position left here is the end row itself.
            return getCourseView(convertView, position, null);
        } else {
            return getEndView(convertView);
        }
    }

    public ViewPager getTopPager() {
        return this.pager;
    }

    /**
     * Number of slides, 0 when there is no snapshot or no slide list; it is also the number of
     * indicator dots.
     */
    public int getPagerCount() {
        if (this.beanData == null)
            return 0;
        return beanData.getSlide() != null ? beanData.getSlide().size() : 0;
    }

    public int getTopIndex() {
        return this.silde_index;
    }

    public View getPagerView(View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_pager, null);
        // The slide adapter is made from the current slides. Each onUpdate call clears it, so the
        // next build uses the new slides.
        if (adapterSlider == null)
            adapterSlider = new AdapterFrgHomeSlide(context, beanData.getSlide());
        // Height follows the slide ratio: with 416/176 ≈ 2.3636, a 1080px-wide screen gives 456px.
        int height = (int) (SCREEN_WIDTH / SLIDE_RATE);

        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // The field keeps this pager, so getTopPager returns the one in the row built last.
        pager = (ViewPager) convertView.findViewById(R.id.pager_fragment_home_child);
        pager.setAdapter(adapterSlider);
        final RadioGroup group = (RadioGroup) convertView.findViewById(R.id.rgroup_fragment_home);
        onInitRadioView(group);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots get ids equal to their page index in onInitRadioView, so checking the page
                // number checks the matching dot.
                silde_index = position;
                group.check(silde_index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return convertView;
    }

    /**
     * Clearing first keeps a rebuilt row from getting a second set of dots. Each dot is 5dp square
     * with a 20-pixel left margin (setMargins takes pixels), and the dot for silde_index starts
     * checked.
     */
    private void onInitRadioView(RadioGroup group) {
        group.removeAllViews();

        int size = getPagerCount();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_layout_radio_item, null);
            int length = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(length, length);
            lp.setMargins(20, 0, 0, 0);
            radioButton.setLayoutParams(lp);
            radioButton.setId(i);
            if (i == silde_index)
                radioButton.setChecked(true);
            group.addView(radioButton);
        }
    }

    /**
     * Fills one cell of the layout per navigation entry, so the layout needs at least as many
     * children as getNav() has entries; each cell's first child holds the icon at 0 and the label
     * at 1.
     */
    public View getActionsView(View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_actions, null);

        final ViewGroup viewGroup = (ViewGroup) convertView;
        int height = DensityUtil.dip2px(context, ACTION_HEIGHT);
        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        final int count = beanData.getNav().size();

        for (int i = 0; i < count; i++) {
            ViewGroup v = (ViewGroup) viewGroup.getChildAt(i);
            v = (ViewGroup) v.getChildAt(0);
            ImageView img = (ImageView) v.getChildAt(0);
            TextView text = (TextView) v.getChildAt(1);
            final BeanHomeNav nav = beanData.getNav().get(i);
            ImageLoadUtil.displayImageDef(context, nav.getHost_pic(), img);
            text.setText(nav.getSubject());

            // The click target depends on the entry's item type; a type not listed below does
            // nothing.
            final String type = nav.getItemtype();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("nav_daren".equals(type)) {
                        GoToOtherActivity.go2Expert(activity);
                    } else if ("nav_bang".equals(type)) {
                        GoToOtherActivity.go2Rank(activity);
                    } else if ("nav_topic".equals(type)) {
                        GoToOtherActivity.go2Topic(activity);
                    } else if ("nav_event".equals(type)) {
                        GoToOtherActivity.go2EventList(activity);
                    } else if ("nav_buy".equals(type)) {
                        GoToOtherActivity.go2Market(activity);
                    }

                }
            });
        }


        return convertView;
    }

    /**
     * Needs at least two ad entries. Row height comes from the first ad's aspect ratio at half the
     * screen width, plus 2dp: a 1080px screen and a 360x240 ad give 540 / 1.5 = 360px plus 2dp.
     */
    public View getAdsView(View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_ads, null);
        final int height = SCREEN_WIDTH >> 1;

        final BeanHomeAdv b0 = beanData.getAdv().get(0);
        final BeanHomeAdv b1 = beanData.getAdv().get(1);

        float rate0 = ((float) b0.getWidth() / (float) b0.getHeight());
        int h0 = (int) (height / rate0);


        int h = h0 + DensityUtil.dip2px(context, 2);
        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        ImageView img0 = (ImageView) convertView.findViewById(R.id.img_frg_home_ads_0);
        ImageView img1 = (ImageView) convertView.findViewById(R.id.img_frg_home_ads_1);

        ImageLoadUtil.displayImageDef(context, b0.getAd_img(), img0);
        ImageLoadUtil.displayImageDef(context, b1.getAd_img(), img1);
        img0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.go2AdsActivity((Activity) context, b0);
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.go2AdsActivity((Activity) context, b1);
            }
        });


        return convertView;
    }

    /**
     * Title text and click action are picked by matching the position with the section title
     * indices; a position matching none gets an empty title and no click handler.
     */
    public View getTitleView(View convertView, int index) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_title, null);
        int height = DensityUtil.dip2px(context, TITLE_HEIGHT);
        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        TextView text = (TextView) convertView.findViewById(R.id.text_title);
        String title = "";
        if (INDEX_TITLE_CLASS == index) {
            title = context.getString(R.string.sgk_home_recommed_class);
            convertView.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The class title sends its broadcast only when the device is connected, and
                    // shows a toast otherwise.
                    if (DeviceUtil.deviceConnect(context)) {
                        Intent intent = new Intent("com.selbemex.crafter.back_to_tab_class");
                        context.sendBroadcast(intent);
                    } else {
                        ToastUtil.show(context, R.string.sgk_tip_network_no_connect);
                    }
                }
            });
        } else if (INDEX_TITLE_EXPERT == index) {
            title = context.getString(R.string.sgk_home_recommed_expert);
            convertView.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2Expert((Activity) context);
                }
            });
        } else if (INDEX_TITLE_TOPIC == index) {
            title = context.getString(R.string.sgk_home_recommed_topic);
            convertView.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2Topic((Activity) context);
                }
            });
        } else if (INDEX_TITLE_COURSE == index) {
            title = context.getString(R.string.sgk_hot_course);
            convertView.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same broadcast action as the end row sends.
                    context.sendBroadcast(new Intent("broadcast_2_couser_activity_show_pop"));
                }
            });
        }

        text.setText(title);
        return convertView;
    }

    /**
     * 课程
     */
    public View getClassItemView(View convertView, int index) {
        // Row height is half the width left after three 10dp gaps, plus 10dp, plus 1dp more for
        // the row itself.
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_class, null);
        int width = SCREEN_WIDTH - (DensityUtil.dip2px(context, 10) * 3);
        int height = (width >> 1) + DensityUtil.dip2px(context, 10);

        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height + DensityUtil.dip2px(context, 1)));

        final ViewGroup v = (ViewGroup) convertView;
        View view1 = v.getChildAt(1);
        view1.setVisibility(View.GONE);
        // The child at 1 is shown only on the last class row.
        if (index == RANGE_CLASS - 1) {
            view1.setVisibility(View.VISIBLE);
        }


        // First class shown in this row: row 4 under a title at 3 starts at class 0, and row 5
        // starts at class 2; the loop then advances i with n, one class per cell.
        int i = (index - INDEX_TITLE_CLASS - 1) * 2;
        ViewGroup v0 = (ViewGroup) v.getChildAt(0);
        int childCount = v0.getChildCount();
        for (int n = 0; n < childCount; n++, i++) {
            final BeanHomeClass bean = beanData.getClasss().get(i);
            ViewGroup v1 = (ViewGroup) v0.getChildAt(n);
            ImageView img = (ImageView) v1.getChildAt(0);
            TextView text = (TextView) v1.getChildAt(1);
            text.setText(bean.getSubject());
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), img);

            final String classId = bean.getId();
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CurriculumDetail(activity, classId);
                }
            });
        }
        return convertView;
    }

    /**
     * Always shows the single expert from getDaren(); the two expert rows counted in initIndex are
     * the title and this card.
     */
    public View getExpertView(View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_expert, null);
        int height = DensityUtil.dip2px(context, EXERPT_HEIGHT);
        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        ImageView bg = (ImageView) convertView.findViewById(R.id.img_recommend_expert_bg);
        ImageView face = (ImageView) convertView.findViewById(R.id.img_recommend_expert_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.text_recommend_expert_name);
        ImageView sex = (ImageView) convertView.findViewById(R.id.img_recommend_expert_sex);
        TextView location = (TextView) convertView.findViewById(R.id.text_recommend_expert_location);
        TextView produce = (TextView) convertView.findViewById(R.id.text_recommend_expert_produce);
        final TextView attention = (TextView) convertView.findViewById(R.id.text_recommend_expert_attention);
        ImageView daren = (ImageView) convertView.findViewById(R.id.iv_recommend_expert_daren);

        final BeanHomeExpert bean = beanData.getDaren();
        // "1" shows the badge, and any other value hides it.
        if ("1".equals(bean.getDaren())) {
            daren.setVisibility(View.VISIBLE);
        } else {
            daren.setVisibility(View.GONE);
        }
        final String uid = bean.getUid();
        name.setText(bean.getUname());
        location.setText(bean.getRegion());
        produce.setText(String.format(context.getString(R.string.sgk_home_expert_produce), bean.getCoursecount(), bean.getFen_num(), bean.getCircle_count()));
        // "1" picks the boy icon; any other value, null included, picks the girl icon.
        if ("1".equals(bean.getGender())) {
            sex.setBackgroundResource(R.drawable.sgk_icon_usergender_boy);
        } else {
            sex.setBackgroundResource(R.drawable.sgk_icon_usergender_girl);
        }
        initAttention(bean.getGuan_status(), attention);

        ImageLoadUtil.displayImageDef(context, bean.getAvatar(), face);
        ImageLoadUtil.displayImage(context, bean.getBg_image(), bg, ImageLoadUtil.getViewOption(R.drawable.sgk_userhome_bg_light));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goToUserHome((Activity) context, uid);
            }
        });

        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.onAttention(context, uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int resultCode) {
                        initAttention(resultCode, attention);
                        // Writing the result back matters because every row is rebuilt from
                        // beanData, so a redraw would otherwise show the old status.
                        beanData.getDaren().setGuan_status(resultCode);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Maps 0, 1 and 2 to follow, followed and mutual-follow labels; any other code leaves the text
     * as it was.
     */
    private void initAttention(int statusCode, TextView attention) {
        switch (statusCode) {
            case 0:
                attention.setText("关注");
                break;
            case 1:
                attention.setText("已关注");
                break;
            case 2:
                attention.setText("互相关注");
                break;
        }

    }

    /**
     * Reads five pictures per topic, so each topic's pic array needs at least five entries. The
     * image strip is half of the screen width less 20dp tall.
     */
    public View getTopicView(View convertView, int index) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_topic, null);
        int width = SCREEN_WIDTH - (DensityUtil.dip2px(context, 10) * 2);
        width = width >> 1;
        convertView.findViewById(R.id.ll_recommend_topic_imgs).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));

        TextView title = (TextView) convertView.findViewById(R.id.text_recommend_topic_title);
        View line = convertView.findViewById(R.id.view_gray_line);
        ImageView img0 = (ImageView) convertView.findViewById(R.id.img_home_expert_0);
        ImageView img1 = (ImageView) convertView.findViewById(R.id.img_home_expert_1);
        ImageView img2 = (ImageView) convertView.findViewById(R.id.img_home_expert_2);
        ImageView img3 = (ImageView) convertView.findViewById(R.id.img_home_expert_3);
        ImageView img4 = (ImageView) convertView.findViewById(R.id.img_home_expert_4);

        // The row right after the topic title shows topic 0.
        int i = index - INDEX_TITLE_TOPIC - 1;
        BeanHomeTopic bean = beanData.getTopic().get(i);

        // Only the last topic row shows the gray line.
        int topicEnd = RANGE_TOPIC - 1;
        if (index == topicEnd) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        title.setText(bean.getSubject());
        ImageLoadUtil.displayImageDef(context, bean.getPic()[0], img0);
        ImageLoadUtil.displayImageDef(context, bean.getPic()[1], img1);
        ImageLoadUtil.displayImageDef(context, bean.getPic()[2], img2);
        ImageLoadUtil.displayImageDef(context, bean.getPic()[3], img3);
        ImageLoadUtil.displayImageDef(context, bean.getPic()[4], img4);
        final String id = bean.getId();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.go2TopicDetail(context, id);
            }
        });
        return convertView;
    }

    /**
     * The whole row sends the same broadcast as the course title.
     */
    public View getEndView(View convertView) {
        convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_more, null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("broadcast_2_couser_activity_show_pop");
                context.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    /**
     * Reuses the recycled view only when its tag is a ViewHolder; a view without one, such as any
     * row the other builders made without a tag, gets a fresh course layout.
     */
    public View getCourseView(View convertView, int index, ViewHolder vh) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_course, null);
            holder = new ViewHolder();
            holder.courseView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.sgk_frg_home_item_course, null);
                holder.courseView = convertView;
                convertView.setTag(holder);
            } else {
                convertView = holder.courseView;
            }
        }
        // Each cell is square, half the width left after three 10dp gaps: 1080px at density 3
        // gives (1080 - 90) / 2 = 495px.
        int width = SCREEN_WIDTH - (DensityUtil.dip2px(context, 10) * 3);
        width = width >> 1;

        ViewGroup v = (ViewGroup) convertView;
        View v0 = v.getChildAt(0);

        ViewGroup v1 = (ViewGroup) v0;
        // This row shows courses i*2 and i*2+1, where the row after the course title is i = 0;
        // with 3 courses the second row shows course 2 and then an empty right cell.
        int i = index - INDEX_TITLE_COURSE - 1;
        final int length = 2;
        for (int n = 0; n < length; n++) {
            BeanHomeCourse bean = null;
            try {
                // A read past the end of the list is caught and leaves bean null, which hides that
                // cell and stops the loop.
                bean = beanData.getCourse().get(i * 2 + n);
            } catch (Exception e) {

            }

            ViewGroup v2 = (ViewGroup) v1.getChildAt(n);
            if (bean == null) {
                v2.setVisibility(View.INVISIBLE);
                break;
            } else {
                v2.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

            // Only the second cell gets the 10dp left gap.
            if (n == 1) {
                params.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
            }
            v2.setLayoutParams(params);
            ImageView coures_img = (ImageView) v2.findViewById(R.id.img_home_course);
            TextView title = (TextView) v2.findViewById(R.id.text_home_course_title);
            ImageView face = (ImageView) v2.findViewById(R.id.img_home_course_user_avatar);
            TextView name = (TextView) v2.findViewById(R.id.text_home_course_user_name);
            View daren = v2.findViewById(R.id.iv_recommend_expert_daren);
            if ("1".equals(bean.getIs_daren())) {
                daren.setVisibility(View.VISIBLE);
            } else {
                daren.setVisibility(View.GONE);
            }

            title.setText(bean.getSubject());
            name.setText(bean.getUser_name());
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), coures_img);
            ImageLoadUtil.displayImageDef(context, bean.getAvatar(), face);

            final String id = bean.getHand_id();
            v2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoToOtherActivity.go2CourseDetail((Activity) context, id, "");
                }
            });

        }

        return convertView;
    }

    /**
     * Tag kept on course rows so getCourseView can recognise its own layout when the list recycles
     * it.
     */
    class ViewHolder {
        View courseView = null;
    }

    public void onResetTime() {
    }

    View getFlashSaleView(View convertView) {
        // Each build cancels the previous timer, so only the row built last counts down.
        if (flashSaleTimer != null) {
            flashSaleTimer.cancel();
            flashSaleTimer = null;
        }
        convertView = LayoutInflater.from(activity).inflate(R.layout.sgk_frg_home_item_flash_sale, null);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_flash_sale);
        ImageView iv_flash_sale_time = (ImageView) convertView.findViewById(R.id.iv_flash_sale_time);
        TextView flash_sale_subject = (TextView) convertView.findViewById(R.id.text_flash_sale_subject);
        TextView tv_flash_sale_price = (TextView) convertView.findViewById(R.id.text_flash_sale_price);

        FrameLayout frameLayout_flash_sale_pic = (FrameLayout) convertView.findViewById(R.id.fl_flash_sale_pic);
        ImageView imageView_flash_sale_pic = (ImageView) convertView.findViewById(R.id.img_flash_sale_pic);

        // Picture box is the screen width less 20dp, two thirds as tall; the division runs first,
        // so 1020px gives 340 * 2 = 680px.
        int width = SCREEN_WIDTH - DensityUtil.dip2px(context, 20);
        int height = width / 3 * 2;
        frameLayout_flash_sale_pic.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        final ArrayList<BeanHomeFlashSale> products = beanData.getProducts();

        // Removes items from the front of the list until one is running now (started and not yet
        // ended); every earlier item, expired or not yet started, is removed, so a non-empty list
        // then starts with a running item.
        if (products != null && products.size() > 0) {
            Iterator<BeanHomeFlashSale> itsBeans = products.iterator();
            while (itsBeans.hasNext()) {
                BeanHomeFlashSale itBean = itsBeans.next();
                if (itBean.getEnd_time() > System.currentTimeMillis()) {
                    if (itBean.getStart_time() < System.currentTimeMillis())
                        break;
                }
                LogUtil.i("123", itBean.getSubject() + ">>>>" + (itBean.getEnd_time() - System.currentTimeMillis()));
                itsBeans.remove();
            }
        }

        if (products != null && products.size() > 0) {
            final BeanHomeFlashSale bhfs = products.get(0);
            if (bhfs != null) {
                flash_sale_subject.setText(bhfs.getSubject());
                tv_flash_sale_price.setText("¥" + bhfs.getPrice());
                ImageLoadUtil.displayImageDef(activity, bhfs.getHost_pic(), imageView_flash_sale_pic);
                // The drawable gets the sale window, and the timer below refreshes it.
                final CountDownDrawable cdd = new CountDownDrawable(context, bhfs.getStart_time(), bhfs.getEnd_time());
                iv_flash_sale_time.setImageDrawable(cdd);
                final long startTime = bhfs.getStart_time(), endTime = bhfs.getEnd_time();
                // The timer runs only while the sale is live; it lasts until the end time and
                // ticks once a second.
                if ((endTime > System.currentTimeMillis() && System.currentTimeMillis() > startTime)) {
                    long delta = endTime - System.currentTimeMillis();
                    flashSaleTimer = new CountDownTimer(delta, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            cdd.initTime(startTime, endTime);
                        }

                        @Override
                        public void onFinish() {
                            // On expiry the finished item is removed and onUpdate recomputes the
                            // sections, which redraws the list.
                            cdd.initTime(startTime, endTime);
                            if (null != products && products.size() > 0)
                                products.remove(bhfs);
                            onUpdate(beanData);
                        }
                    }.start();
                }

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2WebFrame((Activity) context, "https://shop.example/index.php?m=Product&a=All_list&vid=63", false, null);
                    }
                });
            }
        } else {
            // With no sale left to show, onUpdate recomputes the sections and redraws the list.
            onUpdate(beanData);
        }
        return convertView;
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    String getString(long l) {
        return l < 10l ? "0" + l : String.valueOf(l);
    }

    /**
     * True when the duration is at least one day, 86,400,000 ms; 23 hours gives false.
     */
    boolean enoughDay(long millisecond) {
        if (millisecond == 0) return false;

        if (millisecond >= (1000 * 60 * 60 * 24))
            return true;
        else
            return false;
    }
}
