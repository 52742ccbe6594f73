/*
 * Feeds a PinnedSectionListView with a course grid. After an optional leading filter bar, each row
 * shows two course cards side by side, and there is also an empty-state row type. getCount and
 * getView derive row counts and list indices from the same pairing rule, so the flat bean list is
 * read two elements at a time. The filter row has three tappable sections, and each opens one of
 * three dropdown popups. The popups are fields built on the first tap and reused after that, and
 * only one is left open at a time. A pick rewrites the BeanCourseNav in the list and reports all
 * four filter ids through the CourseNavCallBack, while update toggles price display and redraws.
 */
package com.selbemex.crafter.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanTabCourseEmpty;
import com.selbemex.crafter.bean.receive.BeanTabCourseInfo;
import com.selbemex.crafter.curriculum.bean.BeanCourseNav;
import com.selbemex.crafter.interfaces.CourseNavCallBack;
import com.selbemex.crafter.interfaces.CoursePopItemCallBack;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.CourseCatePopWindowNew;
import com.selbemex.crafter.widgets.CourseSortPopWindow;
import com.selbemex.crafter.widgets.CourseTimePopWindow;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

public class AdapterActCourse extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * ListView uses these values to index its recycled-view pools, so each must stay between 0 and
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_EMPTY_ITEM = 2;

    /**
     * Starts false, so prices stay hidden until update(true) is called.
     */
    private boolean isShowPrice;

    /**
     * Holds BeanCourseNav, BeanTabCourseInfo and BeanTabCourseEmpty elements. Only index 0 is
     * checked for a leading filter bar, and that check shifts how course cards are paired into
     * rows.
     */
    private List<BaseSerializableBean> dataList = null;
    private Context context = null;

    /**
     * All filter rows share these three popups. Each popup is built on the first tap of its
     * section, and its item callback keeps the row position captured at that moment.
     */
    private CourseCatePopWindowNew popCate;     //课程分类
    private CourseTimePopWindow popTime;     //时间线
    private CourseSortPopWindow popSort;
    /**
     * Must be set before any popup item is picked, since every pick calls navSelected on it
     * without a null check.
     */
    private CourseNavCallBack navCallBack;

    /**
     * Keeps the caller's list itself, so the caller can change it and then call
     * notifyDataSetChanged to refresh the rows.
     */
    public AdapterActCourse(Context context, List<BaseSerializableBean> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    public CourseNavCallBack getNavCallBack() {
        return navCallBack;
    }

    public void setNavCallBack(CourseNavCallBack navCallBack) {
        this.navCallBack = navCallBack;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows.
        if (dataList != null) {
            if (dataList.size() == 0) {
                return 0;
            }
            int actlistSize = dataList.size() - 1;
            int desCount;
            // With a filter bar at index 0, the bar gets a row of its own and the remaining size-1
            // courses are paired, rounding up. Six elements give ceil(5/2) + 1 = 4 rows.
            if ((dataList.get(0) instanceof BeanCourseNav)) {
                double i = actlistSize;
                desCount = (int) Math.ceil(i / 2) + 1;
            } else {
                // Without a filter bar, every element is paired. Five elements give ceil(5/2) = 3
                // rows, and the last row holds a single card.
                double i = dataList.size();
                desCount = (int) Math.ceil(i / 2);
            }
            return desCount;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A course row spans two elements, so no single item or id is returned for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the element whose index equals the row position. Any other type, including a null
        // element, falls through to TYPE_OPTION.
        if (dataList.get(position) instanceof BeanTabCourseInfo)
            return TYPE_ITEM;
        else if (dataList.get(position) instanceof BeanTabCourseEmpty)
            return TYPE_EMPTY_ITEM;
        else if (dataList.get(position) instanceof BeanCourseNav)
            return TYPE_OPTION;
        return TYPE_OPTION;

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct type constants above.
        return 3;
    }

    @Override    //指定pin型样式 true为Pin型
    public boolean isItemViewTypePinned(int viewType) {
        // Only the filter row is pinned, so it stays at the top while course rows scroll beneath
        // it.
        return viewType == TYPE_OPTION;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Option and empty rows inflate a new view on every call and ignore convertView. Only
        // course rows reuse views, through ViewHolder.
        int type = this.getItemViewType(position);
        View view;
        if (type == TYPE_OPTION) {
            view = LayoutInflater.from(context).inflate(R.layout.sgk_course_item_nav, null);
            final LinearLayout ll_course_nav_cate = (LinearLayout) view.findViewById(R.id.ll_course_nav_cate);
            final TextView tv_course_nav_cate = (TextView) view.findViewById(R.id.tv_course_nav_cate);
            final TextView tv_course_nav_cate_arrow = (TextView) view.findViewById(R.id.tv_course_nav_cate_arrow);
            LinearLayout ll_course_nav_time = (LinearLayout) view.findViewById(R.id.ll_course_nav_time);
            final TextView tv_course_nav_time = (TextView) view.findViewById(R.id.tv_course_nav_time);
            final TextView tv_course_nav_time_arrow = (TextView) view.findViewById(R.id.tv_course_nav_time_arrow);
            LinearLayout ll_course_nav_sort = (LinearLayout) view.findViewById(R.id.ll_course_nav_sort);
            final TextView tv_course_nav_sort = (TextView) view.findViewById(R.id.tv_course_nav_sort);
            final TextView tv_course_nav_sort_arrow = (TextView) view.findViewById(R.id.tv_course_nav_sort_arrow);

            // When this element is null, each section below falls back to its default label
            // string.
            final BeanCourseNav nav = (BeanCourseNav) dataList.get(position);
            if (nav != null) {
                tv_course_nav_cate.setText(nav.getCourse_cate_name());
            } else {
                tv_course_nav_cate.setText(context.getResources().getString(R.string.sgk_course_cate_all));
            }
            ll_course_nav_cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabling the label and its arrow gives them their active look while the
                    // popup is open. The dismiss listener disables them again.
                    tv_course_nav_cate.setEnabled(true);//设置箭头颜色不一致
                    tv_course_nav_cate_arrow.setEnabled(true);
                    int[] temps = new int[2];
                    v.getLocationInWindow(temps);
                    int statusbarHeight = 0;
                    // When the tapped section reports a y of 0 in its window, the dropdown is
                    // offset downward by the status-bar height. Otherwise it opens with no
                    // vertical offset.
                    if (temps[1] == 0) {
                        statusbarHeight = DeviceUtil.getStatusBarHeight(context);
                    }
                    // The popup is built once, using this row's current category id. On later taps
                    // the existing popup is instead reset to the id now held by this row's nav
                    // bean.
                    if (popCate == null) {
                        popCate = new CourseCatePopWindowNew(context, nav.getCourse_cate_id(), new CoursePopItemCallBack() {
                            @Override
                            public void clickItem(String id, String cate_name) {
                                // Reads the element again at the position captured when the popup
                                // was built, so the pick is written into that bean inside the
                                // list.
                                BeanCourseNav temp = (BeanCourseNav) dataList.get(position);
                                if (temp != null) {
                                    temp.setCourse_cate_name(cate_name);
                                    temp.setCourse_cate_id(id);
                                } else {
                                    // When the element is null, a fresh bean carries the pick for
                                    // this single callback.
                                    temp = new BeanCourseNav();
                                    temp.setCourse_cate_name(cate_name);
                                    temp.setCourse_cate_id(id);
                                }
                                // The group id depends on the pick. "allcate" sets the group to
                                // "allcate" and reports category id "0". "-1" clears the group to
                                // null and reports "-1". Any other id sets the group to "cate" and
                                // reports that id unchanged. In every case the time and sort ids
                                // come from the bean.
                                if ("allcate".equals(id)) {
                                    temp.setCourse_group_id("allcate");
                                    navCallBack.navSelected(temp.getCourse_group_id(), "0", temp.getCourse_time_id(), temp.getCourse_sort_id());
                                } else if ("-1".equals(id)) {
                                    temp.setCourse_group_id(null);
                                    navCallBack.navSelected(temp.getCourse_group_id(), id, temp.getCourse_time_id(), temp.getCourse_sort_id());
                                } else {
                                    temp.setCourse_group_id("cate");
                                    navCallBack.navSelected(temp.getCourse_group_id(), id, temp.getCourse_time_id(), temp.getCourse_sort_id());
                                }
                                tv_course_nav_cate.setText(cate_name);
                                popCate.dismiss();
                            }
                        });
                    } else {
                        popCate.initCateState(nav.getCourse_cate_id());
                    }
                    // The dismiss listener is replaced on each tap, so it always resets the label
                    // and arrow of the row tapped most recently.
                    if (popCate != null) {
                        popCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tv_course_nav_cate.setEnabled(false);//设置箭头颜色不一致
                                tv_course_nav_cate_arrow.setEnabled(false);
                            }
                        });
                    }
                    // Closing the other two popups first leaves at most one dropdown on screen.
                    if (popSort != null && popSort.isShowing()) {
                        popSort.dismiss();
                    }
                    if (popTime != null && popTime.isShowing()) {
                        popTime.dismiss();
                    }
                    // Showing is skipped when this popup is already on screen.
                    if (popCate != null && !popCate.isShowing()) {
                        popCate.showAsDropDown(v, 0, statusbarHeight);
                    }

                }
            });

            if (nav != null) {
                tv_course_nav_time.setText(nav.getCourse_time_name());
            } else {
                tv_course_nav_time.setText(context.getResources().getString(R.string.sgk_course_time_all));
            }
            // Follows the same steps as the category section, but uses the time popup and the time
            // id.
            ll_course_nav_time.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               tv_course_nav_time.setEnabled(true);//设置箭头颜色不一致
                               tv_course_nav_time_arrow.setEnabled(true);
                               int[] temps = new int[2];
                               v.getLocationInWindow(temps);
                               int statusbarHeight = 0;
                               if(temps[1]==0){
                                   statusbarHeight=  DeviceUtil.getStatusBarHeight(context);
                               }

                               // Built once with this row's time id, and reset to the bean's
                               // current time id on later taps.
                               if (popTime == null) {
                                   popTime = new CourseTimePopWindow(context, nav.getCourse_time_id(), new CoursePopItemCallBack() {
                                       @Override
                                       public void clickItem(String id, String cate_name) {
                                           BeanCourseNav temp = (BeanCourseNav) dataList.get(position);
                                           if (temp != null) {
                                               temp.setCourse_time_name(cate_name);
                                               temp.setCourse_time_id(id);
                                           } else {
                                               temp = new BeanCourseNav();
                                               temp.setCourse_time_name(cate_name);
                                               temp.setCourse_time_id(id);
                                           }
                                           // Keeps the bean's group and category ids, and reports
                                           // the new time id together with the bean's sort id.
                                           navCallBack.navSelected(temp.getCourse_group_id(), temp.getCourse_cate_id(), id, temp.getCourse_sort_id());
                                           tv_course_nav_time.setText(cate_name);
                                           popTime.dismiss();
                                       }
                                   });
                               } else {
                                   popTime.initState(nav.getCourse_time_id());
                               }
                               if (popTime != null) {
                                   // Replaced on each tap, like the category listener, so it
                                   // resets the time label and arrow of the latest row.
                                   popTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                       @Override
                                       public void onDismiss() {
                                           tv_course_nav_time.setEnabled(false);//设置箭头颜色不一致
                                           tv_course_nav_time_arrow.setEnabled(false);
                                       }
                                   });
                               }
                               // Closes the sort and category popups so that only the time
                               // dropdown opens.
                               if (popSort != null && popSort.isShowing()) {
                                   popSort.dismiss();
                               }
                               if (popCate != null && popCate.isShowing()) {
                                   popCate.dismiss();
                               }
                               if (popTime != null && !popTime.isShowing()) {
                                   popTime.showAsDropDown(v, 0, statusbarHeight);

                               }
                           }
                       }
            );
            if (nav != null) {
                tv_course_nav_sort.setText(nav.getCourse_sort_name());
            } else {
                tv_course_nav_sort.setText(context.getResources().getString(R.string.sgk_course_sort_hot));
            }
            // Follows the same steps again, for the sort section.
            ll_course_nav_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_course_nav_sort.setEnabled(true);//设置箭头颜色不一致
                    tv_course_nav_sort_arrow.setEnabled(true);
                    int[] temps = new int[2];
                    v.getLocationInWindow(temps);
                    int statusbarHeight = 0;
                    if (temps[1] == 0) {
                        statusbarHeight = DeviceUtil.getStatusBarHeight(context);
                    }
                    // Built once with this row's sort id, and reset to the bean's current sort id
                    // on later taps.
                    if (popSort == null) {
                        popSort = new CourseSortPopWindow(context, nav.getCourse_sort_id(), new CoursePopItemCallBack() {
                            @Override
                            public void clickItem(String id, String cate_name) {
                                BeanCourseNav temp = (BeanCourseNav) dataList.get(position);
                                if (temp != null) {
                                    temp.setCourse_sort_name(cate_name);
                                    temp.setCourse_sort_id(id);
                                } else {
                                    temp = new BeanCourseNav();
                                    temp.setCourse_sort_name(cate_name);
                                    temp.setCourse_sort_id(id);
                                }
                                // Keeps the bean's group, category and time ids, and reports the
                                // new sort id.
                                navCallBack.navSelected(temp.getCourse_group_id(), temp.getCourse_cate_id(), temp.getCourse_time_id(), id);
                                tv_course_nav_sort.setText(cate_name);
                                popSort.dismiss();
                            }
                        });
                    } else {
                        popSort.initState(nav.getCourse_sort_id());
                    }
                    if (popSort != null) {
                        popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tv_course_nav_sort.setEnabled(false);//设置箭头颜色不一致
                                tv_course_nav_sort_arrow.setEnabled(false);
                            }
                        });
                    }
                    // Closes the time and category popups before the sort dropdown opens.
                    if (popTime != null && popTime.isShowing()) {
                        popTime.dismiss();
                    }
                    if (popCate != null && popCate.isShowing()) {
                        popCate.dismiss();
                    }
                    if (popSort != null && !popSort.isShowing()) {
                        popSort.showAsDropDown(v, 0, statusbarHeight);

                    }
                }
            });


        } else if (type == TYPE_EMPTY_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.sgk_course_item_empty, null);
            RelativeLayout rl_item_empty = (RelativeLayout) view.findViewById(R.id.rl_item_empty);
            // The empty row takes the full screen width and half of the screen height left after
            // subtracting 150dp. On a 1920px-tall screen at density 3, 150dp is 450px, giving
            // (1920 - 450) / 2 = 735px.
            int height = (DeviceUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int w = DeviceUtil.getScreenWidth(context);
            rl_item_empty.setLayoutParams(new LinearLayout.LayoutParams(w, height));
        } else {
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.sgk_course_item, null);
                holder = new ViewHolder();
                // Each card image is a square, half of the screen width minus 30dp. A 1080px-wide
                // screen at density 3 gives (1080 - 90) / 2 = 495px.
                final int width = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2;
                holder.view_course_left = view.findViewById(R.id.view_course_left);
                // Both halves use the same inner ids, so each lookup is scoped to that half's
                // container.
                holder.riv_course_image_left = (ImageView) holder.view_course_left.findViewById(R.id.riv_course_image);
                holder.riv_course_image_left.getLayoutParams().width = width;
                holder.riv_course_image_left.getLayoutParams().height = width;
                holder.riv_course_content_bg_left = (ImageView) holder.view_course_left.findViewById(R.id.riv_course_content_bg);
                holder.tv_course_title_left = (TextView) holder.view_course_left.findViewById(R.id.tv_course_title);
                holder.tv_course_author_left = (TextView) holder.view_course_left.findViewById(R.id.tv_course_author);
                holder.tv_course_view_collect_left = (TextView) holder.view_course_left.findViewById(R.id.tv_course_view_collect);
                holder.tv_course_item_price_left = (TextView) holder.view_course_left.findViewById(R.id.tv_course_item_price);
                holder.view_course_right = view.findViewById(R.id.view_course_right);
                holder.riv_course_image_right = (ImageView) holder.view_course_right.findViewById(R.id.riv_course_image);
                holder.riv_course_image_right.getLayoutParams().width = width;
                holder.riv_course_image_right.getLayoutParams().height = width;
                holder.riv_course_content_bg_right = (ImageView) holder.view_course_right.findViewById(R.id.riv_course_content_bg);
                holder.tv_course_title_right = (TextView) holder.view_course_right.findViewById(R.id.tv_course_title);
                holder.tv_course_author_right = (TextView) holder.view_course_right.findViewById(R.id.tv_course_author);
                holder.tv_course_view_collect_right = (TextView) holder.view_course_right.findViewById(R.id.tv_course_view_collect);
                holder.tv_course_item_price_right = (TextView) holder.view_course_right.findViewById(R.id.tv_course_item_price);
                // The holder is stored on the view, so a recycled convertView skips these lookups
                // and the image sizing.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // When element 0 is a BeanCourseNav, row p shows list elements 2p-1 and 2p. For
            // example, row 1 shows elements 1 and 2, and row 2 shows elements 3 and 4. Without a
            // leading BeanCourseNav, row p shows elements 2p and 2p+1. Keep this mapping in step
            // with getCount.
            int right = position * 2;
            if (!(dataList.get(0) instanceof BeanCourseNav)) {
                right++;
            }
            int left = right - 1;
            // The left index is checked only against the list size.
            if (left < dataList.size()) {
                // Elements at card positions must be BeanTabCourseInfo, or this cast throws
                // ClassCastException.
                final BeanTabCourseInfo btci_left = (BeanTabCourseInfo) dataList.get(left);
                if (btci_left != null) {
                    // Every branch sets visibility because a recycled holder may still show the
                    // state of the card bound before it.
                    holder.view_course_left.setVisibility(View.VISIBLE);
                    // The image-load options are built from the same background color that fills
                    // the content-background view on the next line.
                    ImageLoadUtil.displayImage(context, btci_left.getHost_pic(), holder.riv_course_image_left, ImageLoadUtil.getOptionsCourse(btci_left.getBg_color()));
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each course must carry a valid bg_color.
                    holder.riv_course_content_bg_left.setImageDrawable(new ColorDrawable(Color.parseColor(btci_left.getBg_color())));
                    // The price shows only when update(true) was called and the course has a
                    // non-empty price, and it is prefixed with a currency sign. Otherwise it is
                    // GONE and takes no space in the layout.
                    if(isShowPrice && !TextUtils.isEmpty(btci_left.getPrice())) {
                        holder.tv_course_item_price_left.setVisibility(View.VISIBLE);
                        holder.tv_course_item_price_left.setText("\u00a5" + Utils.formatPrice(btci_left.getPrice()));
                    }else{
                        holder.tv_course_item_price_left.setVisibility(View.GONE);
                    }
                    holder.tv_course_title_left.setText(btci_left.getSubject());
                    holder.tv_course_author_left.setText("by " + btci_left.getUser_name());
                    // Joins the view count and the collect count with fixed labels.
                    holder.tv_course_view_collect_left.setText(btci_left.getView() + "\u4eba\u6c14/" + btci_left.getCollect() + "\u6536\u85cf");
                    holder.view_course_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The context passed to the constructor must be an Activity, or this
                            // cast throws. The hand id of the bound course selects the detail
                            // screen.
                            GoToOtherActivity.go2CourseDetail((Activity) context, btci_left.getHand_id(), "");
                        }
                    });
                } else {
                    // INVISIBLE, unlike GONE, keeps the hidden half's space in the layout.
                    holder.view_course_left.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.view_course_left.setVisibility(View.INVISIBLE);
            }
            // With an odd number of cards, the last row's right index equals the list size, so the
            // right half is hidden. For example, five cards with no filter bar give row 2 the
            // indices 4 and 5, and only index 4 is shown.
            if (right < dataList.size()) {
                // The right half follows the same binding rules as the left half.
                final BeanTabCourseInfo btci_right = (BeanTabCourseInfo) dataList.get(right);
                if (btci_right != null) {
                    holder.view_course_right.setVisibility(View.VISIBLE);
                    ImageLoadUtil.displayImage(context, btci_right.getHost_pic(), holder.riv_course_image_right, ImageLoadUtil.getOptionsCourse(btci_right.getBg_color()));
                    // The right card's bg_color must also be a color string that Color.parseColor
                    // accepts.
                    holder.riv_course_content_bg_right.setImageDrawable(new ColorDrawable(Color.parseColor(btci_right.getBg_color())));
                    if(isShowPrice && !TextUtils.isEmpty(btci_right.getPrice())) {
                        holder.tv_course_item_price_right.setVisibility(View.VISIBLE);
                        holder.tv_course_item_price_right.setText("\u00a5" + Utils.formatPrice(btci_right.getPrice()));
                    }else{
                        holder.tv_course_item_price_right.setVisibility(View.GONE);
                    }
                    holder.tv_course_title_right.setText(btci_right.getSubject());
                    holder.tv_course_author_right.setText("by " + btci_right.getUser_name());
                    holder.tv_course_view_collect_right.setText(btci_right.getView() + "\u4eba\u6c14/" + btci_right.getCollect() + "\u6536\u85cf");
                    holder.view_course_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen for the right course, with the same Activity
                            // cast as the left card.
                            GoToOtherActivity.go2CourseDetail((Activity) context, btci_right.getHand_id(), "");

                        }
                    });
                } else {
                    holder.view_course_right.setVisibility(View.INVISIBLE);
                }
            } else {
                // Reached when the right index is at or past the list size.
                holder.view_course_right.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Stores the flag read while binding course cards, then asks the list to rebind its rows so
     * prices appear or disappear at once.
     */
    public void update(boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of both card halves of one course row. It is filled once, when the row is
     * first inflated, and read again each time that view is recycled.
     */
    class ViewHolder {
        View view_course_left;
        View view_course_right;
        ImageView riv_course_image_left;
        ImageView riv_course_content_bg_left;
        TextView tv_course_title_left;
        TextView tv_course_item_price_left;
        TextView tv_course_author_left;
        TextView tv_course_view_collect_left;
        ImageView riv_course_image_right;
        ImageView riv_course_content_bg_right;
        TextView tv_course_title_right;
        TextView tv_course_item_price_right;
        TextView tv_course_author_right;
        TextView tv_course_view_collect_right;
    }
}
