/*
 * A ListView adapter for a course home page that draws three row kinds from one shared list:
 * course cards, an empty-state block, and a navigation bar that ListView can pin. The nav bar
 * opens a category popup and a sort popup. A pick in either popup updates that row's nav bean and
 * label, then reports the category, online/offline flag and sort id through navCallBack. update()
 * supplies the online/offline mode and the price flag, then redraws the rows. The popups live in
 * fields shared by every nav row, so opening one closes the other, and only one shows at a time.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeClass;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeNav;
import com.selbemex.crafter.homepage.widget.OfflineClassSortPopWindow;
import com.selbemex.crafter.interfaces.ClassHomeItemCallBack;
import com.selbemex.crafter.interfaces.ClassHomeNavCallBack;
import com.selbemex.crafter.utils.DensityUtil;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.ClassHomeCatePopWindow;
import com.selbemex.crafter.widgets.ClassHomeClassTypePopWindow;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

/**
 * 课程首页适配器
 */
public class AdapterClassHome extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The list is kept by reference, not copied, so callers must call notifyDataSetChanged (or
     * update) after changing it; getCount treats a null list as empty.
     */
    private List<BaseSerializableBean> dataList = null;
    private Context context = null;
    private boolean isShowPrice;
    /**
     * Each popup is built on its first tap and then reused, no matter which nav row is tapped
     * later.
     */
    private ClassHomeCatePopWindow popCate;             //分类弹窗
    private OfflineClassSortPopWindow popSort;          //推荐排序弹窗
    private ClassHomeClassTypePopWindow popType;        //课程类型弹窗
    private String lineType;                            //1线上,2线下
    /**
     * Every popup selection calls this without a null check, so set it before the user can pick
     * anything.
     */
    private ClassHomeNavCallBack navCallBack;

    /**
     * These must stay 0..2 and distinct, because ListView needs each type to be below
     * getViewTypeCount().
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_EMPTY_ITEM = 2;

    public AdapterClassHome(Context context, List<BaseSerializableBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public ClassHomeNavCallBack getNavCallBack() {
        return navCallBack;
    }

    public void setNavCallBack(ClassHomeNavCallBack navCallBack) {
        this.navCallBack = navCallBack;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a course nor an empty marker, a null element included,
        // becomes a nav row; that is how getView can meet a null nav.
        return dataList.get(position) instanceof BeanCurriculumHomeClass ? TYPE_ITEM : dataList.get(position) instanceof BeanCurriculumHomeEmpty ? TYPE_EMPTY_ITEM : TYPE_OPTION;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of TYPE_ constants, or ListView recycling can hand a row the
        // wrong kind of view.
        return 3;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only nav rows stay stuck at the top of PinnedSectionListView while the list scrolls.
        return viewType == TYPE_OPTION;
    }

    @Override
    public Object getItem(int position) {
        // Rows read dataList by position directly; nothing here is served through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int width;
        ViewHolder mHolder;

        // Nav rows and empty rows are inflated fresh on every call, ignoring convertView; only
        // course rows are recycled.
        if (type == TYPE_OPTION) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_activity_class_home_item_nav, null);
            final LinearLayout ll_class_home_nav_cate = (LinearLayout) convertView.findViewById(R.id.ll_class_home_nav_cate);
            final TextView tv_class_home_nav_cate = (TextView) convertView.findViewById(R.id.tv_class_home_nav_cate);
            final TextView tv_class_home_nav_cate_arrow = (TextView) convertView.findViewById(R.id.tv_class_home_nav_cate_arrow);
            LinearLayout ll_class_home_nav_class_type = (LinearLayout) convertView.findViewById(R.id.ll_class_home_nav_class_type);
            View view_class_home_nav_class_type = convertView.findViewById(R.id.view_class_home_nav_class_type);
            TextView tv_class_home_nav_class_type = (TextView) convertView.findViewById(R.id.tv_class_home_nav_class_type);
            TextView tv_class_home_nav_class_type_arrow = (TextView) convertView.findViewById(R.id.tv_class_home_nav_class_type_arrow);
            // Both branches hide the class-type selector and its divider, so the shown code never
            // shows that row or builds popType.
            if ("1".equals(lineType)) {
                ll_class_home_nav_class_type.setVisibility(View.GONE);
                view_class_home_nav_class_type.setVisibility(View.GONE);
            } else {
                ll_class_home_nav_class_type.setVisibility(View.GONE);
                view_class_home_nav_class_type.setVisibility(View.GONE);
            }
            LinearLayout ll_class_home_nav_sort = (LinearLayout) convertView.findViewById(R.id.ll_class_home_nav_sort);
            final TextView tv_class_home_nav_sort = (TextView) convertView.findViewById(R.id.tv_class_home_nav_sort);
            final TextView tv_class_home_nav_sort_arrow = (TextView) convertView.findViewById(R.id.tv_class_home_nav_sort_arrow);

            // A nav row's element must be a BeanCurriculumHomeNav or null, or this cast throws
            // ClassCastException.
            final BeanCurriculumHomeNav nav = (BeanCurriculumHomeNav) dataList.get(position);
            if (nav != null) {
                tv_class_home_nav_cate.setText(nav.getClass_cate_name());
            } else {
                tv_class_home_nav_cate.setText(context.getResources().getString(R.string.sgk_class_cate_all));
            }
            ll_class_home_nav_cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Each label and arrow is enabled while its popup is open and disabled again
                    // in the popup's dismiss listener.
                    tv_class_home_nav_cate.setEnabled(true);
                    tv_class_home_nav_cate_arrow.setEnabled(true);
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    int margin = 0;
                    // When the tapped header reports a window y of 0, the drop-down is pushed down
                    // by the status bar height; otherwise the offset stays 0.
                    if (location[1] == 0) {
                        margin = DeviceUtil.getStatusBarHeight(context);
                    }
                    // The callback built here keeps this call's position and label views, and it
                    // is used for every later pick, even when another nav row opens the popup.
                    if (popCate == null) {
                        // nav may be null here, as it may be for the labels above.
                        popCate = new ClassHomeCatePopWindow(context, nav == null ? null : nav.getClass_cate_id(), new ClassHomeItemCallBack() {
                            @Override
                            public void clickItem(String cate_id, String cate_name) {
                                // The bean is read again from the list at pick time, so the new
                                // category is stored in the current object at that position.
                                BeanCurriculumHomeNav nav = (BeanCurriculumHomeNav) dataList.get(position);
                                if (nav != null) {
                                    nav.setClass_cate_name(cate_name);
                                    nav.setClass_cate_id(cate_id);
                                } else {
                                    nav = new BeanCurriculumHomeNav();
                                    nav.setClass_cate_name(cate_name);
                                    nav.setClass_cate_id(cate_id);
                                }
                                if ("1".equals(lineType)) {//线上
                                    // The sort id that was already on the bean goes along, so
                                    // changing the category keeps the current sort.
                                    navCallBack.navSelected(cate_id, "1", nav.getClass_sort_id());
                                } else {//线下
                                    navCallBack.navSelected(cate_id, "2", nav.getClass_sort_id());
                                }
                                tv_class_home_nav_cate.setText(cate_name);
                                popCate.dismiss();
                            }
                        });
                    } else {
                        // The popup is reused, so its highlighted category is reset to this nav's
                        // current id before it is shown.
                        popCate.initCateState(nav == null ? null : nav.getClass_cate_id());
                    }
                    if (popCate != null) {
                        popCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tv_class_home_nav_cate.setEnabled(false);
                                tv_class_home_nav_cate_arrow.setEnabled(false);
                            }
                        });
                    }
                    // Closing the other popups first keeps only one drop-down open under the bar.
                    if (popSort != null && popSort.isShowing()) {
                        popSort.dismiss();
                    }
                    if (popType != null && popType.isShowing()) {
                        popType.dismiss();
                    }
                    // The isShowing check stops a second tap from showing the popup again while it
                    // is open.
                    if (popCate != null && !popCate.isShowing()) {
                        popCate.showAsDropDown(v, 0, margin);
                    }
                }
            });

            if (nav != null) {
                tv_class_home_nav_sort.setText(nav.getClass_sort_name());
            } else {
                // A null nav falls back to the default sort label, as the category label falls
                // back to "all" above.
                tv_class_home_nav_sort.setText(context.getResources().getString(R.string.sgk_class_sort_new));
            }
            ll_class_home_nav_sort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    tv_class_home_nav_sort.setEnabled(true);
                    tv_class_home_nav_sort_arrow.setEnabled(true);
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    int margin = 0;
                    if (location[1] == 0) {
                        margin = DeviceUtil.getStatusBarHeight(context);
                    }
                    if (popSort == null) {
                        // The sort popup gets lineType when it is built, so its first content
                        // follows the mode at that moment.
                        popSort = new OfflineClassSortPopWindow(context, nav == null ? null : nav.getClass_sort_id(), lineType, new ClassHomeItemCallBack() {
                            @Override
                            public void clickItem(String sort_id, String sort_name) {
                                BeanCurriculumHomeNav nav = (BeanCurriculumHomeNav) dataList.get(position);
                                if (nav != null) {
                                    nav.setClass_sort_name(sort_name);
                                    nav.setClass_sort_id(sort_id);
                                } else {
                                    nav = new BeanCurriculumHomeNav();
                                    nav.setClass_sort_name(sort_name);
                                    nav.setClass_sort_id(sort_id);
                                }
                                if ("1".equals(lineType)) {//线上
                                    // Online and offline send a different second argument: "1" for
                                    // online, "2" for offline, as category changes above do.
                                    navCallBack.navSelected(nav.getClass_cate_id(), "1", sort_id);
                                } else {//线下
                                    // Offline with sort id "2" also sets the nav's class type to
                                    // "2", named from the offline string resource, before the
                                    // callback fires.
                                    if ("2".equals(sort_id)) {
                                        nav.setClass_type_id("2");
                                        nav.setClass_type_name(context.getResources().getString(R.string.sgk_class_offline));
                                    }
                                    // The current category id goes along, so changing the sort
                                    // keeps the chosen category.
                                    navCallBack.navSelected(nav.getClass_cate_id(), "2", sort_id);
                                }

                                tv_class_home_nav_sort.setText(sort_name);
                                popSort.dismiss();
                            }
                        });
                    } else {
                        // On reuse, the popup's selection is reset to this nav's sort id, and
                        // resetDistance gets true for offline and false for online.
                        popSort.initState(nav == null ? null : nav.getClass_sort_id());
                        //判断是线上还是线下，设置不同的popwindow显示内容
                        if ("1".equals(lineType)) {
                            popSort.resetDistance(false);
                        } else {
                            popSort.resetDistance(true);
                        }
                    }
                    if (popSort != null) {
                        popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tv_class_home_nav_sort.setEnabled(false);
                                tv_class_home_nav_sort_arrow.setEnabled(false);
                            }
                        });
                    }
                    if (popType != null && popType.isShowing()) {
                        popType.dismiss();
                    }
                    if (popCate != null && popCate.isShowing()) {
                        popCate.dismiss();
                    }
                    // resetDistance runs again after showAsDropDown, so the popup's content
                    // matches the current lineType once it is shown.
                    if (popSort != null && !popSort.isShowing()) {
                        popSort.showAsDropDown(v, 0, margin);
                        if ("1".equals(lineType)) {
                            popSort.resetDistance(false);
                        } else {
                            popSort.resetDistance(true);
                        }
                    }
                }
            });

        } else if (type == TYPE_EMPTY_ITEM) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_activity_class_home_item_empty, null);
            RelativeLayout rl_item_empty = (RelativeLayout) convertView.findViewById(R.id.rl_item_empty);
            // The empty block fills the screen width and half of what is left after 150dp; for
            // example, a 1920px screen at density 3 gives (1920 - 450) / 2 = 735px.
            int h = (DeviceUtil.getScrrenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int w = DeviceUtil.getScrrenWidth(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            rl_item_empty.setLayoutParams(lp);
        } else {
            // The card width is the screen width less 20dp; for example, 1080px at density 3 gives
            // 1020px, so the image is 1020 * 3 / 5 = 612px tall.
            width = DeviceUtil.getScrrenWidth(context) - DensityUtil.dip2px(context, 20);
            // Recycled course rows keep their holder in the view tag, so the findViewById calls
            // and image sizing run only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sgk_activity_class_home_item, null);
                mHolder = new ViewHolder();
                mHolder.rl_class_item = (RelativeLayout) convertView.findViewById(R.id.rl_class_item);
                mHolder.iv_class_item_image = (ImageView) convertView.findViewById(R.id.iv_class_item_image);
                mHolder.iv_class_item_suggest = (ImageView) convertView.findViewById(R.id.iv_class_item_suggest);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width * 3 / 5);
                mHolder.iv_class_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mHolder.iv_class_item_image.setLayoutParams(lp);
                mHolder.tv_class_item_subject = (TextView) convertView.findViewById(R.id.tv_class_item_subject);
                mHolder.tv_class_item_address = (TextView) convertView.findViewById(R.id.tv_class_item_address);
                mHolder.tv_class_item_price = (TextView) convertView.findViewById(R.id.tv_class_item_price);
                mHolder.iv_class_item_image.setLayoutParams(lp);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final BeanCurriculumHomeClass bchc = (BeanCurriculumHomeClass) dataList.get(position);
            if (bchc != null) {
                // The price badge is a square of width / 5, 204px for a 1020px card; the size is
                // set on every bind because recycled rows reuse it.
                mHolder.tv_class_item_price.getLayoutParams().height = width / 5;
                mHolder.tv_class_item_price.getLayoutParams().width = width / 5;
                // Priority goes free badge, then price (when isShowPrice is set), then hidden, and
                // every branch sets visibility so no state carries over from a recycled row.
                if (!TextUtils.isEmpty(bchc.getClass_is_free()) && "1".equals(bchc.getClass_is_free())) {
                    mHolder.iv_class_item_suggest.setVisibility(View.GONE);//免费图标需要将推荐图标隐藏
                    mHolder.tv_class_item_price.setVisibility(View.VISIBLE);
                    mHolder.tv_class_item_price.setBackgroundResource(R.drawable.sgk_class_home_free_icon);
                    // The free badge is drawn by its background, so the text is cleared to drop
                    // any price left from a recycled row.
                    mHolder.tv_class_item_price.setText("");
                } else if (isShowPrice) {
                    mHolder.iv_class_item_suggest.setVisibility(View.GONE);//显示价格需要将推荐图标隐藏
                    mHolder.tv_class_item_price.setVisibility(View.VISIBLE);
                    mHolder.tv_class_item_price.setGravity(Gravity.CENTER_HORIZONTAL);
                    mHolder.tv_class_item_price.setBackgroundResource(R.drawable.sgk_class_home_price_bg);
                    // The padding scales with card width; at 1020px that is 22px left and 20px
                    // top, with 2dp at the bottom.
                    mHolder.tv_class_item_price.setPadding(width / 45, width / 50, 0, DensityUtil.dip2px(context, 2));
                    mHolder.tv_class_item_price.setText("¥" + bchc.getClass_price());
                } else {
                    mHolder.tv_class_item_price.setVisibility(View.GONE);//不显示价格且不免费就隐藏
                }
                // This block runs after the price block, so the suggest icon's visibility set here
                // is the one that stands; the icon is a square of width / 8, which is 127px at
                // 1020px.
                if ("1".equals(bchc.getClass_suggest())) {
                    mHolder.iv_class_item_suggest.getLayoutParams().height = width / 8;
                    mHolder.iv_class_item_suggest.getLayoutParams().width = width / 8;
                    mHolder.iv_class_item_suggest.setVisibility(View.VISIBLE);
                    mHolder.iv_class_item_suggest.setImageResource(R.drawable.sgk_class_home_item_suggest_icon);
                } else {
                    mHolder.iv_class_item_suggest.setVisibility(View.GONE);
                }

                // A line type of "1" means online, and its address is hidden; any other value
                // shows the address, so an earlier hidden state is undone.
                if ("1".equals(bchc.getClass_line_type())) {//线上不显示地址
                    mHolder.tv_class_item_address.setVisibility(View.GONE);
                } else {
                    mHolder.tv_class_item_address.setVisibility(View.VISIBLE);
                    mHolder.tv_class_item_address.setText(bchc.getClass_address());
                }
                ImageLoadUtil.displayImageDef(context, bchc.getClass_image(), mHolder.iv_class_item_image);
                mHolder.tv_class_item_subject.setText(bchc.getClass_subject());

                mHolder.rl_class_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs context to be an Activity, so build the adapter with one
                        // if card taps are to work.
                        GoToOtherActivity.go2OfflineClassH5((Activity) context, bchc.getCid());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Until this is first called, lineType is null, so every "1".equals(lineType) check fails and
     * rows act as offline; the redraw rebinds labels and price badges.
     */
    public void update(String lineType, boolean isShowPrice) {
        this.lineType = lineType;
        this.isShowPrice = isShowPrice;
        notifyDataSetChanged();
    }

    /**
     * Only course rows use this holder; nav and empty rows are inflated again on each bind and
     * never set a tag.
     */
    class ViewHolder {
        RelativeLayout rl_class_item;
        ImageView iv_class_item_image;
        TextView tv_class_item_subject;
        TextView tv_class_item_address;
        TextView tv_class_item_price;
        ImageView iv_class_item_suggest;
    }

}
