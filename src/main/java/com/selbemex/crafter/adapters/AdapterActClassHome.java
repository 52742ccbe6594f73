/*
 * Supplies the rows of a home list built from one BeanHomeData. Row 0 is a slide pager and row 1 a
 * row of nav shortcuts. An optional class section follows, with a title row and then rows of two
 * class tiles, and then an optional teacher section with a title row and one row per teacher.
 * update stores the data and runs initIndex, which turns the class and teacher counts into title
 * positions and exclusive end positions; getCount and getView read only those fields, so update
 * must run before rows are drawn. silde_index and adapterSlider persist across calls, so a rebuilt
 * pager keeps its slide adapter and its selected dot.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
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

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanHomeClass;
import com.selbemex.crafter.bean.receive.BeanHomeData;
import com.selbemex.crafter.bean.receive.BeanHomeNav;
import com.selbemex.crafter.utils.DensityUtil;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SGKTextUtil;

public class AdapterActClassHome extends BaseAdapter {

    BeanHomeData beanData;
    Context context;
    Activity activity;
    /**
     * Number of fixed leading rows: the pager at position 0 and the actions row at position 1.
     */
    int count_top = 2;
    int count_class;
    /**
     * -1 means the section has no title row; getView and getTitleView compare positions against
     * these two indices.
     */
    int index_title_class = -1;
    int count_teacher;
    int index_title_teacher = -1;
    final int position_pager = 0;
    final int position_actions = 1;

    final int ACTION_HEIGHT = 101;//dp
    final int TITLE_HEIGHT = 61;//dp

    ViewPager pager;
    /**
     * Exclusive end positions of the class and teacher sections, set by initIndex.
     */
    int range_class;
    int range_teacher;

    /**
     * Last selected slide page, kept so a rebuilt indicator checks the same dot.
     */
    int silde_index = 0;
    int screen_width = 0;
    float silde_rate = 0;
    /**
     * Created on the first pager build from that bean's slide list and reused by every later
     * build.
     */
    AdapterFrgHomeSlide adapterSlider = null;

    public AdapterActClassHome(Context con) {
        context = con;
        activity = (Activity) con;
        screen_width = DeviceUtil.getScrrenWidth(con);
        // Computed once; getPagerView divides the screen width by it to get the pager row's
        // height, so the height follows the screen width.
        silde_rate = MathUtil.getScaleRatio(416, 176);
    }

    /**
     * getCount returns 0 while beanData is null, so no row is drawn until this has been called.
     */
    public void update(BeanHomeData bean) {
        beanData = bean;
        initIndex();
        notifyDataSetChanged();
    }

    void initIndex() {

        count_class = getClassCount();
        count_teacher = getTeacherCount();
        index_title_class = count_class > 0 ? count_top : index_title_class;
        // The teacher title comes right after the class section: 5 classes take 4 rows, so the
        // teacher title sits at position 6.
        index_title_teacher = count_teacher > 0 ? (count_top + count_class) : index_title_teacher;
        // Exclusive row ends. Example: 5 classes give count_class 4, so class rows run to row 6
        // and teacher rows start at 6.
        range_class = count_top + count_class;
        range_teacher = range_class + count_teacher;
    }


    int getClassCount() {

        int size = 0;

        if (beanData.getClasss() != null && beanData.getClasss().size() >= 1) {
            // The branches compute size / 2 rounded up, and the ++ adds the title row, so 4
            // classes give 3 rows and 5 classes give 4. The fifth class gets a row of its
            // own.
            if (beanData.getClasss().size() % 2 == 0) {
                size = beanData.getClasss().size() / 2;
            } else {
                size = (beanData.getClasss().size() + 1) / 2;
            }
            size++;
        }

        return size;

    }

    /**
     * One row per teacher plus the title row: 3 teachers give 4, so with 5 classes the teacher
     * rows are 6–9 and getCount returns 2 + 4 + 4 = 10.
     */
    int getTeacherCount() {

        int size = 0;

        if (beanData.getTeachers() != null && beanData.getTeachers().size() >= 1) {
            size = beanData.getTeachers().size();
            size++;
        }

        return size;

    }

    @Override
    public int getCount() {

        if (beanData == null) {
            return 0;
        }
        return count_top + count_class + count_teacher;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {

        // Positions 0 and 1 are fixed. Titles are tested before ranges because the class title
        // index equals count_top, which also lies below range_class; tested the other way, the
        // title would go to getClassView with p = -1.
        switch (position) {
            case position_pager:
                v = getPagerView(v);
                break;
            case position_actions:
                v = getActionsView(v);
                break;
        }

        if (position >= count_top) {

            if (index_title_class == position
                    || index_title_teacher == position) {

                v = getTitleView(v, position);

            } else {

                if (index_title_class != -1 && position < range_class) {

                    v = getClassView(v, position);

                } else if (index_title_teacher != -1 && position < range_teacher) {

                    v = getTeacherView(v, position);
                }
            }
        }

        return v;
    }

    public View getPagerView(View vp) {

        // A new view is inflated on every call and the passed view is ignored, so each call also
        // rebuilds the indicator dots and the page listener.
        View v = LayoutInflater.from(context).inflate(
                R.layout.sgk_frg_home_item_pager, null);

        if (adapterSlider == null) {
            adapterSlider = new AdapterFrgHomeSlide(context, beanData.getSlide());
        }

        int h = (int) (screen_width / silde_rate);
        v.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h));

        pager = (ViewPager) v.findViewById(R.id.pager_fragment_home_child);
        pager.setAdapter(adapterSlider);
        final RadioGroup group = (RadioGroup) v
                .findViewById(R.id.rgroup_fragment_home);
        onInitRadioView(group);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                silde_index = index;
                group.check(silde_index);
            }
        });

        return v;
    }

    private void onInitRadioView(RadioGroup radioGroup) {
        radioGroup.removeAllViews();
        // One 5dp dot per slide with a 20px left margin; the dot at silde_index starts checked.
        int size = beanData.getSlide().size();
        for (int i = 0; i < size; i++) {
            RadioButton view = (RadioButton) LayoutInflater.from(context)
                    .inflate(R.layout.sgk_layout_radio_item, null);
            int w = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(w, w);
            param.setMargins(20, 0, 0, 0);
            view.setLayoutParams(param);
            view.setId(i);
            if (i == silde_index) {
                view.setChecked(true);
            }
            radioGroup.addView(view);
        }
    }

    View getActionsView(View vaction) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.sgk_frg_home_item_actions, null);

        int h = DensityUtil.dip2px(context, ACTION_HEIGHT);
        v.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h));

        // Children of the actions layout map to nav entries by position, and each child's first
        // child holds the image at index 0 and the text at index 1. The layout needs at least as
        // many children as there are nav entries.
        ViewGroup parent = (ViewGroup) v;
        int size = beanData.getNav().size();
        for (int i = 0; i < size; i++) {

            ViewGroup item = (ViewGroup) parent.getChildAt(i);
            ViewGroup content = (ViewGroup) item.getChildAt(0);
            ImageView img = (ImageView) content.getChildAt(0);
            TextView text = (TextView) content.getChildAt(1);
            BeanHomeNav bean = beanData.getNav().get(i);
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), img);
            text.setText(bean.getSubject());

            final String type = bean.getItemtype();
            content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The item type string picks the target screen; any other type leaves the
                    // click without an action.
                    if ("nav_daren".equals(type)) {
                        GoToOtherActivity.go2Expert(activity);
                    } else if ("nav_bang".equals(type)) {
                        GoToOtherActivity.go2Rank(activity);
                    } else if ("nav_topic".equals(type)) {
                        GoToOtherActivity.go2Topic(activity);
                    } else if ("nav_event".equals(type)) {
                        GoToOtherActivity.go2EventList(activity);
                    }

                }
            });

        }

        return v;
    }

    public View getTitleView(View vtitle, int postion) {

        String title = "";
        View v = LayoutInflater.from(context).inflate(
                R.layout.sgk_frg_home_item_title, null);

        AbsListView.LayoutParams layoutParams;
        int h = DensityUtil.dip2px(context, TITLE_HEIGHT);
        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        v.setLayoutParams(layoutParams);
        TextView t = (TextView) v.findViewById(R.id.text_title);

        if (index_title_class == postion) {
            title = context.getString(R.string.sgk_class_nearby);
            v.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.gotoCurriculumMarket((Activity) AdapterActClassHome.this.context);
                }
            });
        } else if (index_title_teacher == postion) {
            title = context.getString(R.string.sgk_class_teacher_nearby);
            v.findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.go2Expert((Activity) AdapterActClassHome.this.context);
                }
            });
        }

        t.setText(title);

        return v;
    }

    View getClassView(View vclass, int position) {

        View v = vclass;
        ViewHolder holder = null;
        // A row is inflated when there is no recycled view, when the recycled holder has no class
        // view, or when a view without a holder lacks view_class_item_flag; otherwise the recycled
        // view is reused.
        if (vclass == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.sgk_layout_class_horizontal, null);
            holder = new ViewHolder();
            holder.classView = v;
            v.setTag(holder);
        } else {
            holder = (ViewHolder) vclass.getTag();
            if (holder != null) {
                if (holder.classView == null) {
                    holder.classView = LayoutInflater.from(context).inflate(
                            R.layout.sgk_layout_class_horizontal, null);
                    v = holder.classView;
                    v.setTag(holder);
                }
            } else {
                if (vclass.findViewById(R.id.view_class_item_flag) == null) {
                    v = LayoutInflater.from(context).inflate(
                            R.layout.sgk_layout_class_horizontal, null);
                    holder = new ViewHolder();
                    holder.classView = v;
                    v.setTag(holder);
                }
            }
        }

        ViewGroup ll = (ViewGroup) holder.classView;
        // Tile width is (screen - 30dp) / 2 via the shift: at 360px and density 1 that is 330 >> 1
        // = 165, and two tiles plus the second tile's 10dp margin take 340px.
        int item_w = screen_width - DensityUtil.dip2px(context, 30);
        item_w = item_w >> 1;
        // p is the pair index within the class section, and tiles p*2 and p*2+1 come from the
        // class list. With an odd number of classes, the last row has one class and its second
        // tile is hidden.
        int p = position - index_title_class - 1;
        int size = ll.getChildCount();
        for (int i = 0; i < size; i++) {
            View iv = ll.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    item_w, item_w);
            if (i == 1) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
            }
            iv.setLayoutParams(layoutParams);
            // INVISIBLE rather than GONE keeps the empty slot, so a lone last tile stays half
            // width on the left.
            if (p * 2 + i >= beanData.getClasss().size()) {
                iv.setVisibility(View.INVISIBLE);
                continue;
            }
            iv.setVisibility(View.VISIBLE);
            BeanHomeClass bean = beanData.getClasss().get(p * 2 + i);
            ImageView pic = (ImageView) iv.findViewById(R.id.img_class_item_pic);
            TextView price = (TextView) iv.findViewById(R.id.text_class_price);
            TextView name = (TextView) iv.findViewById(R.id.text_class_name);
            TextView nums = (TextView) iv.findViewById(R.id.text_nums);
            TextView meter = (TextView) iv.findViewById(R.id.text_meter);
            // The sign-up count is formatted into sgk_class_sing_up, and the same count is passed
            // to SGKTextUtil with the green color so that part of the text is colored.
            String temp = String.format(context.getString(R.string.sgk_class_sing_up), bean.getNum());
            nums.setText(SGKTextUtil.getSpannableString(temp, bean.getNum(), context.getResources().getColor(R.color.sgk_class_green)));
            meter.setText(bean.getLocation());
            price.setText(String.format(context.getString(R.string.sgk_class_price),bean.getPrice()));
            ImageLoadUtil.displayImageDef(context, bean.getHost_pic(),pic);
            name.setText(bean.getSubject());
        }

        return v;
    }

    /**
     * Returns the view it was given, without binding any teacher data.
     */
    View getTeacherView(View view, int position) {
        return view;
    }

    /**
     * Stored as the tag of class rows; classView is the inflated row whose children getClassView
     * fills.
     */
    class ViewHolder {
        View classView;
        View teacherView;
    }

}
