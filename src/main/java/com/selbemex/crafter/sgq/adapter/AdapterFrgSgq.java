/*
 * Feeds a pinned-section list with three kinds of rows built from one shared bean list: a
 * placeholder for when there is nothing to list, a pinned sort-option header, and post rows
 * showing author, text, pictures, likes and up to three comments. getItemViewType picks the row
 * kind from the bean's class, and getView builds that row; only post rows reuse recycled views,
 * through ViewHolder. Permission checks combine the circle info passed to setSgqCircelInfo with
 * the current uid read from SgkUserInfoUtil. User actions are not carried out here but handed to
 * the SgqItemCallBack along with the row position. The two PopupWindow fields are shared by all
 * rows, and each is passed back into AlertDialogUtil on the next tap.
 */
package com.selbemex.crafter.sgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.OnSgqItemCommentLaudPopListener;
import com.selbemex.crafter.interfaces.OnSgqOptionDropClickListener;
import com.selbemex.crafter.interfaces.SgqItemCallBack;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetail;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqListEmptyItem;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sgq.bean.SgqOptionInfo;
import com.selbemex.crafter.sgq.bean.SgqPicInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.sgq.fragment.FragmentSgq;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.ClickPreventableTextView;
import com.selbemex.crafter.widgets.PinnedSectionListView;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both ListView and PinnedSectionListView: the standard adapter methods build the rows, and
 * isItemViewTypePinned tells the pinned list which row kind stays stuck at the top while
 * scrolling.
 */
public class AdapterFrgSgq extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Holds the caller's list by reference, not a copy, so every getCount, getItemViewType and
     * getView call reads the list as it is at that moment.
     */
    private List<BaseSerializableBean> dataList = null;
    private Context context = null;
    /**
     * Drop-down for the sort option row. It is kept between taps and handed back to
     * AlertDialogUtil, which returns the popup to show next.
     */
    private PopupWindow pw;
    private FragmentSgq fragmentSgq;
    /**
     * Stays null until setSgqCircelInfo is called. With null, isAdmin returns false and the
     * cate_id checks are skipped, so no manager-only controls appear.
     */
    private SgqListCircleInfo sgqCircleInfo;
    /**
     * Every row action goes through this callback without a null check, so setSgqItemCB must be
     * called before the user can tap any row control.
     */
    private SgqItemCallBack sgqItemCB;

    public void setSgqItemCB(SgqItemCallBack sgqItemCB) {
        this.sgqItemCB = sgqItemCB;
    }

    public SgqListCircleInfo getSgqCircleInfo() {
        return sgqCircleInfo;
    }

    /**
     * Rows read this field when they are bound. Rows already on screen keep their current controls
     * until getView builds them again.
     */
    public void setSgqCircelInfo(SgqListCircleInfo circelInfo) {
        this.sgqCircleInfo = circelInfo;
    }

    /**
     * The context is cast to Activity in several click handlers, so it must be an Activity and not
     * an application context.
     */
    public AdapterFrgSgq(Context context, List<BaseSerializableBean> list, FragmentSgq fragmentSgq) {
        this.context = context;
        this.dataList = list;
        this.fragmentSgq = fragmentSgq;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView and getItemViewType read dataList by position directly and never call this
        // method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type and requires every type to fall in 0 to count
        // minus 1, so this must stay in step with TYPE_ITEM, TYPE_OPTION and TYPE_EMPTY_ITEM.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other bean class also maps to TYPE_ITEM, and getView then casts it to
        // SgqListItemInfo, so the list may hold only these three bean kinds.
        BaseSerializableBean vo = dataList.get(position);
        if (vo instanceof SgqOptionInfo) {
            return TYPE_OPTION;
        } else if (vo instanceof SgqListItemInfo) {
            return TYPE_ITEM;
        } else if (vo instanceof SgqListEmptyItem) {
            return TYPE_EMPTY_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Placeholder rows ignore convertView and are inflated fresh on every call. They are rare,
        // so nothing is recycled for them.
        if (type == TYPE_EMPTY_ITEM) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_list_item_empty, null);
            TextView empty_text = (TextView) emptyView.findViewById(R.id.tv_sgq_empty_view_text);
            TextView empty_publish = (TextView) emptyView.findViewById(R.id.tv_sgq_empty_view_publish);
            int screenHeight = DeviceUtil.getScreenHeight(context);
            int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
            // The placeholder fills the screen below the status bar minus 188dp. For example, a
            // 1920px screen at density 3 with a 72px status bar gives 1920 - 72 - 564 = 1284px.
            int listHeight = screenHeight - statusBarHeight - DensityUtil.dip2px(context, 188);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
            emptyView.setLayoutParams(layoutParams);
            SgqListEmptyItem item = (SgqListEmptyItem) dataList.get(position);
            // The bean stores a string resource id, so the int overload of setText looks up the
            // text.
            empty_text.setText(item.getEmpty_text_resId());
            // The publish button appears only when the bean asks for it. Its click listener is
            // attached either way but is never reached while the button is GONE.
            if (item.isShowBtn()) {
                empty_publish.setVisibility(View.VISIBLE);
            } else {
                empty_publish.setVisibility(View.GONE);
            }
            empty_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.gotoPublishCircle((Activity) context, false, false, null);
                }
            });
            return emptyView;
        } else if (type == TYPE_OPTION) {//置顶项部分
            // Like the placeholder, the option row is inflated fresh each time and never reuses
            // convertView.
            final SgqOptionInfo sqi = (SgqOptionInfo) dataList.get(position);
            final View view = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_list_item_option, null);
            LinearLayout ll_sgq_option = (LinearLayout) view.findViewById(R.id.ll_sgq_option);
            final ImageView iv_sgq_option_arrow = (ImageView) view.findViewById(R.id.iv_sgq_option_arrow);
            final TextView tv_sgq_option_selected = (TextView) view.findViewById(R.id.tv_sgq_option_selected);
            // selectType 1, 3 and 2 pick the string resources named new, hot and boutique. Any
            // other value leaves the text from the layout.
            if (sqi.getSelectType() == 1) {
                tv_sgq_option_selected.setText(R.string.sgk_sgq_option_new);
            } else if (sqi.getSelectType() == 3) {
                tv_sgq_option_selected.setText(R.string.sgk_sgq_option_hot);
            } else if (sqi.getSelectType() == 2) {
                tv_sgq_option_selected.setText(R.string.sgk_sgq_option_boutique);
            }
            final ImageView iv_sgq_cate_pic = (ImageView) view.findViewById(R.id.iv_sgq_cate_pic);
            final ImageView iv_sgq_cate_pic_frame = (ImageView) view.findViewById(R.id.iv_sgq_cate_pic_frame);
            // The frame overlay is shown only after a logo loads. On failure or cancel, the
            // default logo is set and the frame is hidden, so a frame never sits over the fallback
            // picture.
            ImageLoadUtil.displayImage(context, sqi.getCate_logo(), iv_sgq_cate_pic, ImageLoadUtil.getSgqCateOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    iv_sgq_cate_pic.setImageResource(R.drawable.sgk_sgq_cate_default);
                    iv_sgq_cate_pic_frame.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    iv_sgq_cate_pic_frame.setImageResource(R.drawable.sgk_sgq_cate_frame);
                    iv_sgq_cate_pic_frame.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    iv_sgq_cate_pic.setImageResource(R.drawable.sgk_sgq_cate_default);
                    iv_sgq_cate_pic_frame.setVisibility(View.GONE);
                }
            });
            ll_sgq_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    final View itemView = v;
                    itemView.getLocationInWindow(location);
                    // The item's height is taken from its bounds, bottom minus top, in its parent.
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int tempStatusBarHeight = 0;
                    // A window y of 0 means the row is at the very top. The status bar height is
                    // then added to both the popup's top and its drop-down offset. For example, a
                    // 120px row with a 60px status bar gives top 180 and offset 60.
                    if (location[1] == 0) {
                        itemHeight = itemHeight + DeviceUtil.getStatusBarHeight(context);
                        tempStatusBarHeight = DeviceUtil.getStatusBarHeight(context);
                    }
                    int top = location[1] + itemHeight;
                    // The popup gets the row's current selectType so it can mark the active
                    // choice, and it gets the circle info for its edit entry.
                    pw = AlertDialogUtil.showPopWindowForSgqOption(context, pw, sgqCircleInfo, top, sqi.getSelectType(), new OnSgqOptionDropClickListener() {
                        @Override
                        public void clickItem(int selectType, int selectName) {
                            // Re-reads the bean by position at click time and stores both the type
                            // and the label resource. A later rebuild of this row then shows the
                            // new choice, because getView derives the label from selectType.
                            SgqOptionInfo info = (SgqOptionInfo) dataList.get(position);
                            info.setSelectType(selectType);
                            info.setSelectNameRes(selectName);
                            tv_sgq_option_selected.setText(selectName);
                            sgqItemCB.clickOptionPopItem(selectType);
                        }

                        @Override
                        public void clickSgqInfoModify() {
                            sgqItemCB.clickSgqEdit();
                        }
                    });
                    if (pw != null) {
                        // The dismiss listener is set again on each tap, because the shared popup
                        // may have been opened by another option row. The arrow that flips back is
                        // always the one on the row just tapped.
                        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                iv_sgq_option_arrow.setImageResource(R.drawable.sgk_sgq_arrow_down);
                            }
                        });
                    }
                    // A tap while the popup is already open does not show it again and leaves the
                    // arrow pointing up.
                    if (pw != null && !pw.isShowing()) {
                        pw.showAsDropDown(itemView, 0, tempStatusBarHeight);
                        iv_sgq_option_arrow.setImageResource(R.drawable.sgk_sgq_arrow_up);
                    }
                }
            });
            return view;
        } else {//内容项部分
            final ViewHolder vh;
            View convertView2 = null;
            // A new holder is made only for a fresh inflation. A recycled view already carries its
            // holder in its tag, and ListView hands back only views of this same type.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView2 = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_listitem, null);
                vh.tv_sgq_item_uname = (TextView) convertView2.findViewById(R.id.tv_sgq_item_uname);
                vh.tv_sgq_item_quality_mark = (TextView) convertView2.findViewById(R.id.tv_sgq_item_quality_mark);
                vh.tv_sgq_item_stick_mark = (TextView) convertView2.findViewById(R.id.tv_sgq_item_stick_mark);
                vh.tv_item_content = (TextView) convertView2.findViewById(R.id.tv_item_content);
                vh.tv_sgq_item_addtime = (TextView) convertView2.findViewById(R.id.tv_sgq_item_addtime);
                vh.tv_sgq_item_delete = (TextView) convertView2.findViewById(R.id.tv_sgq_item_delete);
                vh.tv_sgq_item_from = (TextView) convertView2.findViewById(R.id.tv_sgq_item_from);
                vh.pb_sgq_item_delete_loading = (ProgressBar) convertView2.findViewById(R.id.pb_sgq_item_delete_loading);
                vh.riv_sgq_item_avatar = (ImageView) convertView2.findViewById(R.id.riv_sgq_item_avatar);
                vh.iv_sgq_item_avatar_vip = (ImageView) convertView2.findViewById(R.id.iv_sgq_item_avatar_vip);
                vh.iv_sgq_item_comment_laud = (ImageView) convertView2.findViewById(R.id.iv_sgq_item_comment_laud);
                vh.pb_sgq_item_loading = (ProgressBar) convertView2.findViewById(R.id.pb_sgq_item_loading);
                vh.rl_sgq_item_laud_comment_frame = (RelativeLayout) convertView2.findViewById(R.id.rl_sgq_item_laud_comment_frame);
                vh.iv_sgq_item_laud_icon = (ImageView) convertView2.findViewById(R.id.iv_sgq_item_laud_icon);
                vh.tv_sgq_item_laud_count = (TextView) convertView2.findViewById(R.id.tv_sgq_item_laud_count);
                vh.ll_sgq_item_laud_items = (LinearLayout) convertView2.findViewById(R.id.ll_sgq_item_laud_items);
                vh.ll_sgq_item_comment_items = (LinearLayout) convertView2.findViewById(R.id.ll_sgq_item_comment_items);
                vh.view_laud_comment_separate_line = convertView2.findViewById(R.id.view_laud_comment_separate_line);
                vh.ll_sgq_item_pics = (LinearLayout) convertView2.findViewById(R.id.ll_sgq_item_pics);
                vh.tv_sgq_identity = (TextView) convertView2.findViewById(R.id.tv_sgq_identity);
                convertView2.setTag(vh);
            } else {
                convertView2 = convertView;
                vh = (ViewHolder) convertView2.getTag();
            }
            // Every view, listener and visibility set below must be reset on each bind. A recycled
            // row would otherwise keep the state of the post it showed before.
            final SgqListItemInfo slii = (SgqListItemInfo) dataList.get(position);
            SgkUserInfoUtil.initDarenVip(slii.getIs_daren(), vh.iv_sgq_item_avatar_vip);
            // "admin" and "owner" get a coloured badge and "member" hides it. An empty identity
            // also hides it.
            if (!TextUtils.isEmpty(slii.getIdentity())) {
                if ("admin".equals(slii.getIdentity())) {
                    vh.tv_sgq_identity.setVisibility(View.VISIBLE);
                    vh.tv_sgq_identity.setBackgroundResource(R.drawable.sgk_shape_sgq_admin_bg);
                    vh.tv_sgq_identity.setText("管理员");
                } else if ("owner".equals(slii.getIdentity())) {
                    vh.tv_sgq_identity.setVisibility(View.VISIBLE);
                    vh.tv_sgq_identity.setBackgroundResource(R.drawable.sgk_shape_sgq_creater_bg);
                    vh.tv_sgq_identity.setText("圈主");
                } else if ("member".equals(slii.getIdentity())) {
                    vh.tv_sgq_identity.setVisibility(View.GONE);
                }
            } else {
                vh.tv_sgq_identity.setVisibility(View.GONE);
            }

            vh.tv_sgq_item_uname.setText(slii.getUname());

            if (TextUtils.isEmpty(slii.getSubject())) {
                vh.tv_item_content.setVisibility(View.GONE);
            } else {
                vh.tv_item_content.setVisibility(View.VISIBLE);
                vh.tv_item_content.setText(slii.getSubject());
            }

            vh.tv_sgq_item_laud_count.setText(slii.getLaud_num());
            ImageLoadUtil.displayImage(context, slii.getAvatar(), vh.riv_sgq_item_avatar, ImageLoadUtil.getAvatarOptions());
            // The avatar listener is replaced on every bind, so a recycled view opens the current
            // author's home and not the previous one's.
            vh.riv_sgq_item_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context, slii.getUid());
                }
            });
            // Both branches show the quality mark and place the stick mark to its left. Only the
            // background changes: marked or unmarked. The permission checks below may then hide
            // the mark again.
            if ("1".equals(slii.getIs_jingxuan())) {
                vh.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                stickState(vh);
                vh.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_marked);
            } else {
                vh.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                stickState(vh);
                vh.tv_sgq_item_quality_mark.setBackgroundResource(R.drawable.sgq_quality_unmark);
            }
            // The stick mark always starts out visible, with a marked or unmarked background. Its
            // final visibility depends on the permission branch below.
            if ("1".equals(slii.getIs_top())) {
                vh.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
                vh.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_marked);
            } else {
                vh.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
                vh.tv_sgq_item_stick_mark.setBackgroundResource(R.drawable.sgq_stick_unmark);
            }
            if (isAdmin(sgqCircleInfo) && !"2".equals(sgqCircleInfo.getCate_id())) {//是管理员并且不是官方圈子
                vh.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                stickState(vh);
                // The listener passes only the position. The callback is left to look up the post
                // and flip its quality state.
                vh.tv_sgq_item_quality_mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sgqItemCB.changeQualityStatus(position);
                    }
                });
            } else {//不是管理员
                // Without manager rights, an unmarked post shows no quality mark. The stick mark
                // is then pinned to the right edge, so it takes the place the hidden mark would
                // have used.
                if ("1".equals(slii.getIs_jingxuan())) {
                    vh.tv_sgq_item_quality_mark.setVisibility(View.VISIBLE);
                    stickState(vh);
                } else {
                    vh.tv_sgq_item_quality_mark.setVisibility(View.GONE);
                    stickMoveToRight(vh);
                }
                // Clears any listener left from a previous bind in which this view was shown to a
                // manager.
                vh.tv_sgq_item_quality_mark.setOnClickListener(null);
            }

            //处理置顶项点击
            if (isAdmin(sgqCircleInfo) || SgkUserInfoUtil.query(context, "uid").equals("1") || SgkUserInfoUtil.query(context, "uid").equals("744018")) {
                // Reached for circle managers and for either of two fixed uid values. These users
                // get a tappable stick mark, except in the cate_id "2" case just below.
                vh.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
                vh.tv_sgq_item_stick_mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sgqItemCB.changeStickStatus(position);
                    }
                });

                //官方圈子中置顶项只做显示，不可点击
                if (sgqCircleInfo != null && sgqCircleInfo.getCate_id() != null) {
                    // For cate_id "2" the manager path is overridden: the mark is read-only, and
                    // it is shown only when the post is on top. INVISIBLE rather than GONE keeps
                    // its space in the layout.
                    if ("2".equals(sgqCircleInfo.getCate_id())) {
                        if ("1".equals(slii.getIs_top())) {
                            vh.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);

                        } else {
                            vh.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);

                        }
                        vh.tv_sgq_item_stick_mark.setOnClickListener(null);
                    }
                }
            } else {//不是管理员
                // Others see the stick mark only on posts marked top, and they cannot tap it. The
                // listener is cleared for the same recycling reason as the quality mark.
                if ("1".equals(slii.getIs_top())) {
                    vh.tv_sgq_item_stick_mark.setVisibility(View.VISIBLE);
                } else {
                    vh.tv_sgq_item_stick_mark.setVisibility(View.INVISIBLE);
                }
                vh.tv_sgq_item_stick_mark.setOnClickListener(null);
            }

            vh.tv_sgq_item_addtime.setText(slii.getAdd_time());
            //判断是否为官方圈子，是则主题处显示来自xxx，只有管理员能看到删除按钮
            if (sgqCircleInfo != null && sgqCircleInfo.getCate_id() != null) {//官方圈子
                // In the cate_id "2" case, each post shows the name of the circle it came from.
                // Delete is offered to circle managers and to users whose stored
                // is_guanfang_manager flag is "1".
                if ("2".equals(sgqCircleInfo.getCate_id())) {
                    vh.tv_sgq_item_from.setVisibility(View.VISIBLE);
                    vh.pb_sgq_item_delete_loading.setVisibility(View.GONE);
                    vh.tv_sgq_item_from.setText("来自" + slii.getCate_name());
                    String is_guanfang_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                    if (isAdmin(sgqCircleInfo) || (!TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager))) {
                        vh.tv_sgq_item_delete.setVisibility(View.VISIBLE);
                        vh.pb_sgq_item_delete_loading.setVisibility(View.GONE);
                        // Final copies let the listener swap the button for the spinner in the
                        // view that was tapped.
                        final ProgressBar temp_loading = vh.pb_sgq_item_delete_loading;
                        final TextView temp_sgq_item_delete = vh.tv_sgq_item_delete;
                        vh.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Deletion happens only after the user confirms. Cancel does
                                // nothing, so the button stays visible.
                                AlertDialogUtil.showCustomDilaog(context, "确定要删除这条圈子吗？", "删除", new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        // On confirm the button gives way to a spinner, which
                                        // stays until the row is bound again. The callback gets
                                        // the tapped view and the position.
                                        temp_sgq_item_delete.setVisibility(View.GONE);
                                        temp_loading.setVisibility(View.VISIBLE);
                                        sgqItemCB.delete(v, position);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                            }
                        });
                    } else {
                        vh.pb_sgq_item_delete_loading.setVisibility(View.GONE);
                        vh.tv_sgq_item_delete.setVisibility(View.GONE);
                    }
                } else {//不是官方圈子，显示删除逻辑
                    vh.tv_sgq_item_from.setVisibility(View.GONE);
                    // Outside cate_id "2", delete is offered to circle managers and to the post's
                    // own author, as decided by isSelf.
                    if (isAdmin(sgqCircleInfo) || isSelf(slii.getUid())) {
                        vh.tv_sgq_item_delete.setVisibility(View.VISIBLE);
                        vh.pb_sgq_item_delete_loading.setVisibility(View.GONE);

                        final ProgressBar temp_loading = vh.pb_sgq_item_delete_loading;
                        final TextView temp_sgq_item_delete = vh.tv_sgq_item_delete;
                        vh.tv_sgq_item_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                AlertDialogUtil.showCustomDilaog(context, "确定要删除这条圈子吗？", "删除", new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        temp_sgq_item_delete.setVisibility(View.GONE);
                                        temp_loading.setVisibility(View.VISIBLE);
                                        sgqItemCB.delete(v, position);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                            }
                        });
                    } else {
                        vh.pb_sgq_item_delete_loading.setVisibility(View.GONE);
                        vh.tv_sgq_item_delete.setVisibility(View.GONE);
                    }
                }
            }
            // Resets the like spinner that clickLaud may have shown on this view during an earlier
            // bind.
            vh.pb_sgq_item_loading.setVisibility(View.GONE);
            vh.iv_sgq_item_comment_laud.setVisibility(View.VISIBLE);
            final ProgressBar temp_loading = vh.pb_sgq_item_loading;
            final ImageView temp_comment_laud = vh.iv_sgq_item_comment_laud;
            vh.iv_sgq_item_comment_laud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the like state at tap time, not bind time, so the popup shows the
                    // bean's current value.
                    boolean isLaud = "1".equals(slii.getIs_laud());
                    // One comment-and-like popup is shared by all rows and handed back to
                    // AlertDialogUtil on each tap.
                    mCommentLaudPop = AlertDialogUtil.showPopWindowForSgqItemCommentLaudOption(context, mCommentLaudPop, isLaud, new OnSgqItemCommentLaudPopListener() {
                        @Override
                        public void clickLaud(boolean isLaud) {
                            temp_loading.setVisibility(View.VISIBLE);
                            temp_comment_laud.setVisibility(View.GONE);
                            // The popup reports whether the post was already liked. Liked posts
                            // call laudCancel and others call laud, with the spinner showing until
                            // the row is bound again.
                            if (isLaud) {
                                sgqItemCB.laudCancel(position);
                            } else {
                                sgqItemCB.laud(position);
                            }
                        }

                        @Override
                        public void clickComment() {
                            // A comment on the post itself passes null comment id, uid and name.
                            // This is unlike tapping an existing comment below, which passes that
                            // comment's fields.
                            sgqItemCB.commentClick(position, slii.getItem_id(), null, null, null);
                        }
                    });
                    if (mCommentLaudPop != null && !mCommentLaudPop.isShowing()) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // Places the popup to the left of the button and slightly above it. For
                        // example, a button at screen (900, 1500) at density 3 puts the popup at
                        // (600, 1485).
                        mCommentLaudPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - DensityUtil.dip2px(context, 100), location[1] - DensityUtil.dip2px(context, 5));
                    }
                }
            });
            ArrayList<SgqPicInfo> pic = slii.getPic();
            vh.ll_sgq_item_pics.removeAllViews();//不管怎样都要先清空
            // A null list hides the container. An empty list keeps it visible with no rows, and
            // resetGridHeight then sets its height to 0.
            if (pic != null) {
                vh.ll_sgq_item_pics.setVisibility(View.VISIBLE);
                // Width of one cell in the three-column grid. For example, 1080px at density 3
                // gives (1080 - 276) / 3 = 268px. resetGridHeight repeats the same formula.
                int cellWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 92)) / 3;
                LinearLayout.LayoutParams lp = null;

                boolean isLandscape = false;
                float aspectRatio = 0;
                int width = 0;
                int height;
                int picNum = pic.size();
                if (picNum == 1) {//需要进行横竖版处理
                    SgqPicInfo spi = pic.get(0);
                    ImageView iv_pic = new ImageView(context);
                    // Integer.valueOf throws NumberFormatException if either stored size is not a
                    // plain integer.
                    if (!TextUtils.isEmpty(spi.getHeight()) && !TextUtils.isEmpty(spi.getWidth())) {
                        int pic_height = Integer.valueOf(spi.getHeight());
                        int pic_width = Integer.valueOf(spi.getWidth());
                        isLandscape = pic_width > pic_height ? true : false;
                        if (isLandscape) {
                            // aspectRatio is always short side over long side, at most 1. For
                            // example, 800x600 landscape gives 0.75. With a cell of 268, width is
                            // 670 and height is 502.
                            aspectRatio = (float) pic_height / pic_width;
                        } else {
                            aspectRatio = (float) pic_width / pic_height;
                        }
                    }
                    // A single picture's long side is 2.5 cells, whether it is landscape or
                    // portrait.
                    width = (int) (((double) cellWidth) * 2.5);
                    height = (int) (width * aspectRatio);
                    AbsListView.LayoutParams singleLp;
                    if (isLandscape) {
                        singleLp = new AbsListView.LayoutParams(width, height);
                    } else {
                        // Portrait swaps the two values, so the long side is vertical. For
                        // example, 600x800 gives ratio 0.75, and with a 268px cell the view is 502
                        // wide and 670 tall.
                        singleLp = new AbsListView.LayoutParams(height, width);
                    }
                    iv_pic.setLayoutParams(singleLp);
                    iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadUtil.displayImage(context, spi.getUrl(), iv_pic, ImageLoadUtil.getDefaultOptions());

                    vh.ll_sgq_item_pics.addView(iv_pic);
                } else {
                    // At most nine pictures are laid out. The capped count is also what
                    // resetGridHeight gets, so the container height matches the rows actually
                    // built.
                    if (picNum > 9) {
                        picNum = 9;
                    }
                    // Rows of three, rounded up. For example, 7 pictures give ceil(2.33) = 3 rows.
                    int rowNum = (int) Math.ceil(picNum / 3.0);
                    for (int i = 0; i < rowNum; i++) {//添加行数
                        LinearLayout linearLayout = new LinearLayout(context);

                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                        ll.bottomMargin = (DensityUtil.dip2px(context, 5));
                        linearLayout.setLayoutParams(ll);
                        if (i == rowNum - 1) {//是最后一行要进行图片个数的处理
                            // Pictures left for the last row. For example, 7 pictures and 3 rows
                            // give 7 - 2 * 3 = 1, and 5 pictures give 5 - 3 = 2. The value is
                            // always 1 to 3 because rowNum rounds up.
                            int lastRowPicNum = picNum - (rowNum - 1) * 3;//不能是0

                            SgqPicInfo spi1 = pic.get(i * 3);
                            ImageView iv_pic1 = new ImageView(context);
                            lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                            iv_pic1.setLayoutParams(lp);
                            iv_pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoadUtil.displayImage(context, spi1.getUrl(), iv_pic1, ImageLoadUtil.getDefaultOptions());
                            linearLayout.addView(iv_pic1);
                            if (lastRowPicNum > 1) {
                                SgqPicInfo spi2 = pic.get(i * 3 + 1);
                                ImageView iv_pic2 = new ImageView(context);
                                lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                                // Only the middle cell gets side margins, giving a 5dp gap between
                                // columns 1 and 2 and between columns 2 and 3.
                                lp.setMargins(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
                                iv_pic2.setLayoutParams(lp);
                                iv_pic2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(context, spi2.getUrl(), iv_pic2, ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(iv_pic2);
                            }
                            if (lastRowPicNum > 2) {
                                SgqPicInfo spi3 = pic.get(i * 3 + 2);
                                ImageView iv_pic3 = new ImageView(context);
                                lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                                iv_pic3.setLayoutParams(lp);
                                iv_pic3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoadUtil.displayImage(context, spi3.getUrl(), iv_pic3, ImageLoadUtil.getDefaultOptions());
                                linearLayout.addView(iv_pic3);
                            }
                            vh.ll_sgq_item_pics.addView(linearLayout);
                        } else {//是普通行直接满3
                            // Every row before the last is full, so indices i*3 to i*3+2 always
                            // exist.
                            SgqPicInfo spi1 = pic.get(i * 3);
                            SgqPicInfo spi2 = pic.get(i * 3 + 1);
                            SgqPicInfo spi3 = pic.get(i * 3 + 2);
                            ImageView iv_pic1 = new ImageView(context);
                            lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                            iv_pic1.setLayoutParams(lp);
                            iv_pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageView iv_pic2 = new ImageView(context);
                            lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                            lp.setMargins(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
                            iv_pic2.setLayoutParams(lp);
                            iv_pic2.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageView iv_pic3 = new ImageView(context);
                            lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                            iv_pic3.setLayoutParams(lp);
                            iv_pic3.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ImageLoadUtil.displayImage(context, spi1.getUrl(), iv_pic1, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, spi2.getUrl(), iv_pic2, ImageLoadUtil.getDefaultOptions());
                            ImageLoadUtil.displayImage(context, spi3.getUrl(), iv_pic3, ImageLoadUtil.getDefaultOptions());
                            linearLayout.addView(iv_pic1);
                            linearLayout.addView(iv_pic2);
                            linearLayout.addView(iv_pic3);
                            vh.ll_sgq_item_pics.addView(linearLayout);
                        }
                    }
                }
                //计算设置图片容器高度
                resetGridHeight(picNum, vh.ll_sgq_item_pics, isLandscape, aspectRatio);

            } else {
                vh.ll_sgq_item_pics.setVisibility(View.GONE);
            }
            // Avatar size for the like strip, with seven per row. For example, 1080px at density 3
            // gives (1080 - 429) / 7 = 93px. The "more comments" link margin below also uses this
            // value.
            int cellWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 143)) / 7;

            ArrayList<SgqUserInfo> laud_list = slii.getLaud_list();
            ArrayList<SgqCommentInfo> comment_list = slii.getComment();

            //分割线如果有点赞和评论都显示
            if (laud_list != null && comment_list != null && comment_list.size() > 0 && laud_list.size() > 0) {
                // The divider is shown only when there are both likes and comments to separate.
                vh.view_laud_comment_separate_line.setVisibility(View.VISIBLE);
            } else {
                vh.view_laud_comment_separate_line.setVisibility(View.GONE);
            }
            //如果评论和点赞其中一个有，则边框加载
            if ((laud_list != null && laud_list.size() > 0) || (comment_list != null && comment_list.size() > 0)) {
                // The frame around likes and comments is shown when at least one of the two lists
                // has entries.
                vh.rl_sgq_item_laud_comment_frame.setVisibility(View.VISIBLE);
            } else {
                vh.rl_sgq_item_laud_comment_frame.setVisibility(View.GONE);
            }
            // The frame gets no tap handler, and any handler left on a recycled view is cleared.
            vh.rl_sgq_item_laud_comment_frame.setOnClickListener(null);
            //不要每次都add

            vh.ll_sgq_item_laud_items.removeAllViews();
            // The like strip is cleared every time, then filled again only when there are likes.
            // The like icon and count are hidden together with it when there are none.
            if (laud_list != null && laud_list.size() > 0) {
                vh.ll_sgq_item_laud_items.setVisibility(View.VISIBLE);
                vh.iv_sgq_item_laud_icon.setVisibility(View.VISIBLE);
                vh.tv_sgq_item_laud_count.setVisibility(View.VISIBLE);

                // Shows at most seven avatars, even when more users have liked the post.
                int laudCount = laud_list.size() < 7 ? laud_list.size() : 7;
                for (int i = 0; i < laudCount; i++) {
                    LinearLayout.LayoutParams lp = null;
                    RoundedImageView roundedImageView = new RoundedImageView(context);
                    lp = new LinearLayout.LayoutParams(cellWidth, cellWidth);
                    lp.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                    roundedImageView.setLayoutParams(lp);
                    roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A corner radius of half the side makes the square avatar look round without
                    // oval mode. For example, 93px gives radius 46.
                    roundedImageView.setCornerRadius(cellWidth / 2);//全圆角是宽高一半
                    roundedImageView.setOval(false);

                    final SgqUserInfo sui = laud_list.get(i);
                    ImageLoadUtil.displayImage(context, sui.getAvatar(), roundedImageView, ImageLoadUtil.getAvatarOptions());

                    // The uid is copied per avatar so each listener opens the home of its own
                    // liker.
                    final String userId = sui.getUid();
                    roundedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToUserHome((Activity) context, userId);
                        }
                    });
                    vh.ll_sgq_item_laud_items.addView(roundedImageView);
                }
            } else {
                vh.ll_sgq_item_laud_items.setVisibility(View.GONE);
                vh.iv_sgq_item_laud_icon.setVisibility(View.GONE);
                vh.tv_sgq_item_laud_count.setVisibility(View.GONE);
            }

            vh.ll_sgq_item_comment_items.removeAllViews();
            if (comment_list != null && comment_list.size() > 0) {
                vh.ll_sgq_item_comment_items.setVisibility(View.VISIBLE);

                // At most three comments are shown inline. A longer list adds the link to the
                // detail screen instead.
                int commentCount = comment_list.size() > 3 ? 3 : comment_list.size();
                for (int i = 0; i < commentCount; i++) {
                    LinearLayout.LayoutParams lp = null;
                    final SgqCommentInfo sgqCommentInfo = comment_list.get(i);
                    final ClickPreventableTextView textView = new ClickPreventableTextView(context);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 3));
                    textView.setLayoutParams(lp);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(context.getResources().getColor(R.color.text_color));
                    textView.setTextSize(15);//sp
                    textView.setPadding(DensityUtil.dip2px(context, 1), 0, 0, DensityUtil.dip2px(context, 1));
                    // The comment's fields are copied before the listeners are built. The row tap
                    // uses them to say which comment is being answered.
                    final String finalId = sgqCommentInfo.getId();
                    final String finalUid = sgqCommentInfo.getUid();
                    final String finalUname = sgqCommentInfo.getUname();
                    final String toUid = sgqCommentInfo.getTo_uid();

                    // The reply form needs both the target uid and the target name. If either is
                    // empty, the comment is shown as "name:content" with only the author as a
                    // link.
                    if (TextUtils.isEmpty(sgqCommentInfo.getTo_uid()) || TextUtils.isEmpty(sgqCommentInfo.getTo_uname())) {
                        SpannableString spanString = new SpannableString(sgqCommentInfo.getUname() + ":" + sgqCommentInfo.getContent());
                        int stop = 0;
                        // The link covers only the author name. For example, "Amy:hi" links
                        // characters 0 to 3. A null name is printed as "null" but gets an empty
                        // span.
                        if (!TextUtils.isEmpty(sgqCommentInfo.getUname())) {
                            stop = sgqCommentInfo.getUname().length();
                        }
                        spanString.setSpan(new ClickableSpan() {//点击用户名跳转到个人主页
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                int color = context.getResources().getColor(R.color.sgk_sgq_tv_color_brown);
                                ds.setColor(color);
                                ds.setUnderlineText(false);//去下划线
                            }

                            @Override
                            public void onClick(View widget) {
                                // The span's onClick gets the view the text is in, which is the
                                // ClickPreventableTextView built above, so the cast holds.
                                ClickPreventableTextView ctv = (ClickPreventableTextView) widget;
                                if (ctv.ignoreSpannableClick()) {
                                    return;
                                }
                                //屏蔽父视图紧接着的点击，避免同时进入评论详情
                                ctv.preventNextClick();

                                GoToOtherActivity.goToUserHome((Activity) context, finalUid);
                            }
                        }, 0, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spanString);
                        textView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
                    } else {//处理回复评论
                        // The reply form is author, a 2-character marker, target, then ": " and
                        // the content. Each of the two names gets its own link.
                        SpannableString spanString = new SpannableString(sgqCommentInfo.getUname() + "回复" + sgqCommentInfo.getTo_uname() + ": " + sgqCommentInfo.getContent());
                        int start = 0;
                        int stop = 0;
                        if (!TextUtils.isEmpty(sgqCommentInfo.getUname())) {
                            stop = sgqCommentInfo.getUname().length();
                        }
                        spanString.setSpan(new ClickableSpan() {//点击用户名跳转到个人主页
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                int color = context.getResources().getColor(R.color.sgk_sgq_tv_color_brown);
                                ds.setColor(color);
                                ds.setUnderlineText(false);//去下划线
                            }

                            @Override
                            public void onClick(View widget) {
                                LogUtil.i("GoToUserHome", "onClick");

                                ClickPreventableTextView ctv = (ClickPreventableTextView) widget;
                                if (ctv.ignoreSpannableClick()) {
                                    return;
                                }
                                //屏蔽父视图紧接着的点击，避免同时进入评论详情
                                ctv.preventNextClick();

                                GoToOtherActivity.goToUserHome((Activity) context, finalUid);
                            }
                        }, start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The target name starts right after the commenter name and the
                        // 2-character marker. For example, a 3-character name puts it at 5. A null
                        // commenter name counts as the text "null", as in the string above.
                        start += String.valueOf(sgqCommentInfo.getUname()).length() + 2;
                        // The target link ends after the target name. For example, "Amy" replying
                        // to "Bob" links characters 5 to 8.
                        stop = start;
                        if (!TextUtils.isEmpty(sgqCommentInfo.getUname())) {
                            stop += sgqCommentInfo.getTo_uname().length();
                        }
                        spanString.setSpan(new ClickableSpan() {//点击被回复的用户名跳转到个人主页
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                int color = context.getResources().getColor(R.color.sgk_sgq_tv_color_brown);
                                ds.setColor(color);
                                ds.setUnderlineText(false);//去下划线
                            }

                            @Override
                            public void onClick(View widget) {
                                LogUtil.i("GoToUserHome", "onClick");

                                ClickPreventableTextView ctv = (ClickPreventableTextView) widget;
                                if (ctv.ignoreSpannableClick()) {
                                    return;
                                }
                                //屏蔽父视图紧接着的点击，避免同时进入评论详情
                                ctv.preventNextClick();

                                // Opens the target user's home, using the uid copied before the
                                // spans were built.
                                GoToOtherActivity.goToUserHome((Activity) context, toUid);
                            }
                        }, start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spanString);
                        textView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
                    }

                    // Tapping the comment text outside a name answers that comment. It passes the
                    // comment's id, uid and name along with the post's item id.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sgqItemCB.commentClick(position, slii.getItem_id(), finalId, finalUid, finalUname);
                        }
                    });

                    vh.ll_sgq_item_comment_items.addView(textView);
                }

                // A "more comments" link is added only when comments were cut off, meaning more
                // than three.
                if (comment_list.size() > 3) {
                    LinearLayout.LayoutParams lp = null;
                    final TextView tv = new TextView(context);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The top margin follows the avatar size. For example, a 93px avatar gives 93
                    // / 8 = 11px.
                    lp.setMargins(0, cellWidth / 8, 0, DensityUtil.dip2px(context, 3));
                    tv.setLayoutParams(lp);
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextSize(14);//sp
                    tv.setTextColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                    tv.setText("查看更多评论>");
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen gets the whole post bean, which is serializable,
                            // and the manager flag worked out when the link is tapped.
                            Intent intent = new Intent(context, ActivitySgqDetail.class);
                            intent.putExtra("SgqItem", slii);
                            intent.putExtra("isAdmin", isAdmin(sgqCircleInfo));
                            ActivityHandover.startActivity((Activity) context, intent);
                        }
                    });
                    vh.ll_sgq_item_comment_items.addView(tv);
                }
            } else {
                vh.ll_sgq_item_comment_items.setVisibility(View.GONE);
            }
            return convertView2;
        }
    }

    /**
     * Checks whether the current user is a manager by matching the uid stored by SgkUserInfoUtil
     * against each manager's uid. A null circle, an empty manager list, an empty current uid or a
     * manager with an empty uid never matches.
     */
    public boolean isAdmin(SgqListCircleInfo info) {
        if (info == null) return false;
        ArrayList<SgqUserInfo> managers = info.getManager();
        if (managers == null || managers.size() <= 0) return false;
        String currentId = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(currentId)) return false;
        if (managers == null) return false;
        for (SgqUserInfo managerInfo : managers) {
            if (!TextUtils.isEmpty(managerInfo.getUid())) {
                if (currentId.equals(managerInfo.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when both uids are non-empty and equal. With no logged-in uid, no post counts as
     * the user's own.
     */
    private boolean isSelf(String uid) {
        String currentId = SgkUserInfoUtil.query(context, "uid");
        if (TextUtils.isEmpty(currentId)) return false;
        if (TextUtils.isEmpty(uid)) return false;
        return currentId.equals(uid) == true ? true : false;
    }

    /**
     * These values are indexes into ListView's recycle pools and must stay in 0 to 2, which is
     * what getViewTypeCount reports.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_EMPTY_ITEM = 2;
    /**
     * Shared comment-and-like popup, reused by every post row in the same way as pw.
     */
    private PopupWindow mCommentLaudPop;

    /**
     * Caches the post row's child views in the row's tag, so a recycled row skips the findViewById
     * calls. The same views are also the state that each bind must reset.
     */
    class ViewHolder {
        TextView tv_item_content, tv_sgq_item_uname, tv_sgq_item_quality_mark, tv_sgq_item_stick_mark, tv_sgq_item_addtime, tv_sgq_item_delete, tv_sgq_item_from, tv_sgq_item_laud_count, tv_sgq_identity;
        ImageView riv_sgq_item_avatar, iv_sgq_item_avatar_vip, iv_sgq_item_comment_laud, iv_sgq_item_laud_icon;
        ProgressBar pb_sgq_item_delete_loading, pb_sgq_item_loading;
        LinearLayout ll_sgq_item_laud_items, ll_sgq_item_comment_items, ll_sgq_item_pics;
        RelativeLayout rl_sgq_item_laud_comment_frame;
        View view_laud_comment_separate_line;
    }

    /**
     * Used when the quality mark is hidden. The stick mark then sits against the parent's right
     * edge.
     */
    private void stickMoveToRight(ViewHolder holder) {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 26));
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns the rule on.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The size is converted from dp, but these margins are raw pixels.
        lp.setMargins(0, 0, 13, 10);
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * Places the stick mark to the left of the quality mark. This layout is used whenever the
     * quality mark is visible.
     */
    private void stickState(ViewHolder holder) {
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 26));
        lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_sgq_item_quality_mark);
        lp.setMargins(0, 0, 18, 10);
        holder.tv_sgq_item_stick_mark.setLayoutParams(lp);
    }

    /**
     * Sets the picture container's height from the capped picture count, so it matches the rows
     * getView built. It uses the same cell width formula and the 5dp row gap.
     */
    private void resetGridHeight(int picNum, View view, boolean isLandscape, float aspectRatio) {
        int cellWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 92)) / 3;//三张图时单个图片宽度
        int padding = DensityUtil.dip2px(context, 5);//间隔
        int oneLength = picNum == 0 ? 0 : cellWidth;
        if (picNum == 1) {
            // For one picture the height is the laid-out vertical side. Portrait uses 2.5 cells,
            // and landscape uses 2.5 cells times the ratio. For example, with 268px cells that is
            // 670 or 502.
            oneLength = isLandscape == false ? (int) (((double) cellWidth) * 2.5) : (int) (((double) cellWidth) * 2.5 * aspectRatio);//只有一张图时
        }
        // Three rows for 7 to 9 pictures, two for 4 to 6, one otherwise. For example, 268px cells
        // and a 15px gap give 834, 551 or 268.
        int realLength = picNum > 6 ? cellWidth * 3 + padding * 2 : (picNum > 3 ? cellWidth * 2 + padding : oneLength);

        // The container's parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The new height is written into the container's existing params object. The
        // removeAllViews and addView calls made during the same bind already request a new layout.
        lp.height = realLength;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the sort option row is pinned. Post rows and placeholder rows scroll normally.
        if (viewType == TYPE_OPTION) {
            return true;
        } else {
            return false;
        }
    }

}
