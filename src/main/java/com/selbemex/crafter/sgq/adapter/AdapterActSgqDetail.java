/*
 * Fills a ListView for one circle post's detail page from a single mixed list of beans, where each
 * bean's class picks the row kind: source/vote header, laud avatars or comment. getItemViewType
 * sorts each bean by instanceof, and getView builds the matching row. The owner screen supplies
 * the list and the laud and comment counts, and sets the admin and post-owner flags and the
 * callback before the rows are tapped. Votes and comment deletions are passed to that
 * SgqDetailhCallBack, and avatar and name taps open other screens through GoToOtherActivity.
 */
package com.selbemex.crafter.sgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.SgqDetailhCallBack;
import com.selbemex.crafter.sgq.bean.SgqCommentInfo;
import com.selbemex.crafter.sgq.bean.SgqDetailLaudList;
import com.selbemex.crafter.sgq.bean.SgqDetailSourceInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.TextViewFixTouchConsume;

import java.util.ArrayList;

/**
 * 手工圈详情Adapter
 */
public class AdapterActSgqDetail extends BaseAdapter {
    /**
     * Row-type ids returned by getItemViewType; they must stay within 0..2 because
     * getViewTypeCount reports 3 and ListView recycles views per type.
     */
    private static final int TYPE_SGQ_SOURCE = 0;
    private static final int TYPE_SGQ_LAUD = 1;
    private static final int TYPE_SGQ_COMMENT = 2;
    /**
     * Counts are kept as strings and shown unchanged in the laud and comment header rows; the
     * owner must set them before rows are drawn, or those views get null text.
     */
    private String laudNum;//赞人数
    private String commentNum;//评论人数

    /**
     * Caches the child views of a comment row and is attached with setTag, so a recycled comment
     * row is rebound without findViewById calls.
     */
    class ViewHolder {
        private RelativeLayout rl_sgq_detail_comment_frame;

        private LinearLayout ll_sgq_detail_comment_icon_frame;
        private TextView tv_sgq_detail_comment_count;
        private TextView tv_sgq_detail_comment_uname;
        private TextView tv_sgq_detail_comment_add_time;
        private TextView tv_sgq_detail_comment_content;
        private TextView tv_sgq_detail_comment_delete;
        private ProgressBar pb_sgq_detail_comment_delete_loading;
        private ImageView riv_sgq_detail_comment_avatar;
        private View view_sgq_detail_comment_bottom;

    }

    private Context context;
    /**
     * Holds beans of mixed types in display order; may be null, in which case getCount is 0 and no
     * row is ever requested.
     */
    private ArrayList<BaseSerializableBean> mDataList = null;
    /**
     * Together with isSelfSgq, isFromZHQ and the stored user info, decides whether each comment
     * row shows its delete action.
     */
    private boolean isAdmin;//是否为管理员
    private boolean isSelfSgq;//是否楼主发布的1楼
    private int firstCommentPos;//1楼位置

    public String getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(String laudNum) {
        this.laudNum = laudNum;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isSelfSgq() {
        return isSelfSgq;
    }

    public void setSelfSgq(boolean selfSgq) {
        isSelfSgq = selfSgq;
    }

    public int getFirstCommentPos() {
        return firstCommentPos;
    }

    public void setFirstCommentPos(int firstCommentPos) {
        this.firstCommentPos = firstCommentPos;
    }

    /**
     * Receives vote and delete requests; there is no null check, so it must be set before the user
     * can tap a vote button or confirm a delete.
     */
    private SgqDetailhCallBack sgqDetailCB;
    /**
     * Only affects delete visibility: the stored official-manager flag is honoured just when this
     * is true.
     */
    private boolean isFromZHQ;//是否从ZHQ跳转

    public SgqDetailhCallBack getSgqDetailCB() {
        return sgqDetailCB;
    }

    public void setSgqDetailCB(SgqDetailhCallBack sgqDetailCB) {
        this.sgqDetailCB = sgqDetailCB;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Starts with no data and both flags false; the owner must fill the list through the other
     * constructor's path or a setter before anything shows.
     */
    public AdapterActSgqDetail(Context context) {
        this(context, null, false, false);
    }

    /**
     * The list reference is stored as given, so changes made to it by the caller appear after
     * notifyDataSetChanged.
     */
    public AdapterActSgqDetail(Context context, ArrayList<BaseSerializableBean> mDataList, boolean isAdmin, boolean isFromZHQ) {
        this.context = context;
        this.mDataList = mDataList;
        this.isAdmin = isAdmin;
        this.isFromZHQ = isFromZHQ;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows do not expose their bean here; getView and getItemViewType read mDataList directly
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each case below builds or rebinds one row kind and returns it; only the comment case
        // reuses convertView.
        int type = getItemViewType(position);//区分view
        switch (type) {
            case TYPE_SGQ_SOURCE://来源信息（教程、活动）
                final SgqDetailSourceInfo sourceInfo = (SgqDetailSourceInfo) mDataList.get(position);
                // Source rows are inflated anew on every call and ignore convertView, so nothing
                // from a previous binding carries over.
                View view = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_detail_item_source, null);
                LinearLayout ll_sgq_detail_type_frame = (LinearLayout) view.findViewById(R.id.ll_sgq_type_frame);
                LinearLayout ll_sgq_detail_source_frame = (LinearLayout) view.findViewById(R.id.ll_sgq_from);
                TextView tv_sgq_detail_source_name = (TextView) view.findViewById(R.id.tv_sgq_from_title);
                LinearLayout ll_sgq_vote_frame = (LinearLayout) view.findViewById(R.id.ll_sgq_vote);
                TextView tv_sgq_vote_num = (TextView) view.findViewById(R.id.tv_sgq_vote_count);
                final TextView tv_sgq_vote_btn = (TextView) view.findViewById(R.id.tv_sgq_vote_btn);
                View view_sgq_detail_source_item_bottom_line = view.findViewById(R.id.view_sgq_detail_source_item_bottom_line);
                // Hides the divider under whichever row is last in the list; other rows keep it.
                if (getCount() > 0) {
                    if (position == (getCount() - 1)) {
                        view_sgq_detail_source_item_bottom_line.setVisibility(View.GONE);
                    } else {
                        view_sgq_detail_source_item_bottom_line.setVisibility(View.VISIBLE);
                    }
                }

                // The source row always takes the top background, unlike laud and comment rows,
                // which check whether they are at position 0.
                ll_sgq_detail_type_frame.setBackgroundResource(R.drawable.sgq_detail_list_top_bg);

                // Label prefix depends on source: "study" shows "original tutorial:" and
                // "competition" shows "event name:"; any other source keeps the layout's default
                // text.
                if ("study".equals(sourceInfo.getSource())) {
                    tv_sgq_detail_source_name.setText("原教程：" + sourceInfo.getSource_name());
                } else if ("competition".equals(sourceInfo.getSource())) {
                    tv_sgq_detail_source_name.setText("活动名称：" + sourceInfo.getSource_name());
                }
                // The vote block appears only for competitions with a non-empty event status;
                // status 0, 1 and 2 each style it differently, and any other non-empty status
                // leaves the block visible with layout defaults.
                if ("competition".equals(sourceInfo.getSource())) {
                    ll_sgq_vote_frame.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(sourceInfo.getEvent_status())) {
                        tv_sgq_vote_btn.setEnabled(false);
                        // Status "0": grey styling, button disabled, count forced to "0", but the
                        // text still tells whether this user has already voted.
                        if ("0".equals(sourceInfo.getEvent_status())) {
                            tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_grey_bg);
                            tv_sgq_vote_num.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_grey_bg);
                            tv_sgq_vote_btn.setEnabled(false);
                            tv_sgq_vote_num.setText("0");
                            tv_sgq_vote_num.setTextColor(Color.parseColor("#a4a4a4"));
                            if ("1".equals(sourceInfo.getIs_vote())) {
                                tv_sgq_vote_btn.setText("已投票");
                            } else {
                                tv_sgq_vote_btn.setText("投票");
                            }
                        } else if ("1".equals(sourceInfo.getEvent_status())) {
                            // Status "1" is the only case that enables the button and attaches a
                            // click handler, showing the real vote count.
                            tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                            tv_sgq_vote_num.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);
                            tv_sgq_vote_btn.setEnabled(true);
                            tv_sgq_vote_num.setTextColor(Color.parseColor("#ffab19"));
                            tv_sgq_vote_num.setText(sourceInfo.getVote_num());
                            if ("1".equals(sourceInfo.getIs_vote())) {
                                tv_sgq_vote_btn.setText("已投票");
                            } else {
                                tv_sgq_vote_btn.setText("投票");
                            }
                            tv_sgq_vote_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {//投票
                                    // A guest is sent to login instead of voting; a logged-in
                                    // user's tap hands the button itself to the callback, which
                                    // can then update its text or state.
                                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                                        GoToOtherActivity.goToLogin((Activity) context);
                                    } else {
                                        sgqDetailCB.opusVotes((TextView) arg0);
                                    }
                                }
                            });
                        } else if ("2".equals(sourceInfo.getEvent_status())) {
                            // Status "2": normal styling and the real count, with a disabled
                            // button labelled as voting ended.
                            tv_sgq_vote_btn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                            tv_sgq_vote_num.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);
                            tv_sgq_vote_btn.setEnabled(false);
                            tv_sgq_vote_btn.setText("投票已结束");
                            tv_sgq_vote_num.setTextColor(Color.parseColor("#ffab19"));
                            tv_sgq_vote_num.setText(sourceInfo.getVote_num());
                        }
                    } else {
                        // Competition with an empty status hides voting entirely.
                        ll_sgq_vote_frame.setVisibility(View.GONE);
                    }
                } else if ("study".equals(sourceInfo.getSource())) {
                    ll_sgq_vote_frame.setVisibility(View.GONE);
                } else if ("circle".equals(sourceInfo.getSource())) {
                    ll_sgq_vote_frame.setVisibility(View.GONE);
                }
                // Tapping the source area opens the tutorial or the event (passing its status
                // along); a "circle" source or an empty source id does nothing.
                ll_sgq_detail_source_frame.setOnClickListener(new View.OnClickListener() {//跳转到源详情
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(sourceInfo.getSource_id())) {
                            if ("study".equals(sourceInfo.getSource())) {
                                GoToOtherActivity.go2CourseDetail((Activity) context, sourceInfo.getSource_id(), "");
                            } else if ("competition".equals(sourceInfo.getSource())) {
                                GoToOtherActivity.gotoEvent((Activity) context, sourceInfo.getSource_id(), sourceInfo.getEvent_status());
                            }
                        }
                    }
                });
                return view;
            case TYPE_SGQ_LAUD:

                // Laud rows are also inflated fresh each time and ignore convertView.
                View viewLaud = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_detail_item_laud, null);
                LinearLayout ll_sgq_detail_laud_frame = (LinearLayout) viewLaud.findViewById(R.id.ll_sgq_detail_laud_frame);
                TextView tv_sgq_detail_laud_count = (TextView) viewLaud.findViewById(R.id.tv_sgq_detail_laud_count);
                LinearLayout ll_sgq_detail_laud_items = (LinearLayout) viewLaud.findViewById(R.id.ll_sgq_detail_laud_items);
                View view_sgq_detail_laud_items_bottom_line = viewLaud.findViewById(R.id.view_sgq_detail_laud_items_bottom_line);
                // Divider and background depend on list position: the first row gets the top
                // background, later ones the center background, and the last row drops its
                // divider.
                if (getCount() > 0) {
                    if (position == (getCount() - 1)) {
                        view_sgq_detail_laud_items_bottom_line.setVisibility(View.GONE);
                    } else {
                        view_sgq_detail_laud_items_bottom_line.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        ll_sgq_detail_laud_frame.setBackgroundResource(R.drawable.sgq_detail_list_top_bg);
                    } else {
                        ll_sgq_detail_laud_frame.setBackgroundResource(R.drawable.sgq_detail_list_center_bg);
                    }
                }
                // One laud bean holds the whole list of users who lauded, so a single row shows up
                // to 16 of them.
                SgqDetailLaudList laudList1 = (SgqDetailLaudList) mDataList.get(position);
                tv_sgq_detail_laud_count.setText(laudNum);
                // Avatar side is one eighth of the screen width left after a 98dp margin; for
                // example a 1080px screen where dip2px(98) gives 294 yields (1080-294)/8 = 98px by
                // integer division.
                int iconWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 98)) / 8;
                ArrayList<SgqUserInfo> laudList = laudList1.getLaudList();
                // With no lauders the whole row is hidden, but it is still returned and counted in
                // the list.
                if (laudList != null && laudList.size() > 0) {
                    viewLaud.setVisibility(View.VISIBLE);
                } else {
                    viewLaud.setVisibility(View.GONE);
                }
                // Clears avatars from the freshly inflated container before adding new ones.
                ll_sgq_detail_laud_items.removeAllViews();
                if (laudList != null && laudList.size() > 0) {
                    // 最多显示两行，每行8个头像
                    int len = laudList.size() > 16 ? 16 : laudList.size();
                    // Two horizontal rows: the first gets avatars 0..7 and the second 8..15, so 20
                    // lauders show 16 avatars, eight per row.
                    LinearLayout layout1 = new LinearLayout(context);
                    LinearLayout layout2 = new LinearLayout(context);

                    for (int i = 0; i < len; i++) {
                        final SgqUserInfo laud = laudList.get(i);
                        RoundedImageView iconImg = new RoundedImageView(context);
                        // Square avatar sized by iconWidth with a 5dp right gap; corner radius of
                        // half the side makes it render round even though setOval is false.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                        layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5f), 0);
                        iconImg.setLayoutParams(layoutParams);
                        iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iconImg.setCornerRadius(iconWidth / 2);
                        iconImg.setOval(false);
                        ImageLoadUtil.displayImage(context, laud.getAvatar(), iconImg, ImageLoadUtil.getAvatarOptions());
                        // The uid is captured per avatar so each tap opens that user's home page.
                        final String userId = laud.getUid();
                        iconImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GoToOtherActivity.goToUserHome((Activity) context, userId);
                            }
                        });
                        if (i < 8) {
                            layout1.addView(iconImg);
                        } else {
                            layout2.addView(iconImg);
                        }
                    }
                    // The first row is always added; the second is added only when it got at least
                    // one avatar, which happens with more than 8 lauders.
                    ll_sgq_detail_laud_items.addView(layout1);
                    // Padding depends on row count: with two rows the bottom padding goes on the
                    // second row; with one row the first row takes it instead.
                    if (layout2.getChildCount() > 0) {
                        layout1.setPadding(0, DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f), 0);
                        layout2.setPadding(0, DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f));
                        ll_sgq_detail_laud_items.addView(layout2);
                    } else {
                        layout1.setPadding(0, DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f), DensityUtil.dip2px(context, 5f));
                    }
                }
                return viewLaud;
            case TYPE_SGQ_COMMENT:
                // Position is copied into a final local so the delete dialog can pass it to the
                // callback later.
                final int temp_pos = position;

                // Same sizing rule as the laud avatars, so comment avatars line up with them.
                int iconWidth2 = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 98)) / 8;
                ViewHolder holder = null;
                View viewComment;
                // A new comment view is inflated and its holder built only when there is no
                // recycled view; ListView passes only comment-type views here because each row
                // kind has its own type id.
                if (convertView == null) {
                    holder = new ViewHolder();
                    viewComment = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_detail_item_comment, null);
                    holder.rl_sgq_detail_comment_frame = (RelativeLayout) viewComment.findViewById(R.id.rl_sgq_detail_comment_frame);
                    holder.ll_sgq_detail_comment_icon_frame = (LinearLayout) viewComment.findViewById(R.id.ll_sgq_detail_comment_icon_frame);
                    holder.tv_sgq_detail_comment_count = (TextView) viewComment.findViewById(R.id.tv_sgq_detail_comment_count);
                    holder.tv_sgq_detail_comment_uname = (TextView) viewComment.findViewById(R.id.tv_sgq_detail_comment_uname);
                    holder.tv_sgq_detail_comment_add_time = (TextView) viewComment.findViewById(R.id.tv_sgq_detail_comment_add_time);
                    holder.tv_sgq_detail_comment_content = (TextView) viewComment.findViewById(R.id.tv_sgq_detail_comment_content);
                    holder.tv_sgq_detail_comment_delete = (TextView) viewComment.findViewById(R.id.tv_sgq_detail_comment_delete);
                    holder.pb_sgq_detail_comment_delete_loading = (ProgressBar) viewComment.findViewById(R.id.pb_sgq_detail_comment_delete_loading);
                    holder.riv_sgq_detail_comment_avatar = (ImageView) viewComment.findViewById(R.id.riv_sgq_detail_comment_avatar);

                    // Sets the avatar size once at inflation; recycled rows keep it because the
                    // screen width does not change between binds.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth2, iconWidth2);
                    layoutParams.rightMargin = DensityUtil.dip2px(context, 5f);
                    holder.riv_sgq_detail_comment_avatar.setLayoutParams(layoutParams);


                    holder.view_sgq_detail_comment_bottom = viewComment.findViewById(R.id.view_sgq_detail_comment_bottom);
                    viewComment.setTag(holder);
                } else {
                    // Rebinding a recycled row: every field below must be reset, since the views
                    // still show the previous comment.
                    holder = (ViewHolder) convertView.getTag();
                    viewComment = convertView;
                }
                // Same divider and background rule as the laud row, so the first comment gets the
                // top background only when no header rows come before it.
                if (getCount() > 0) {
                    if (position == (getCount() - 1)) {
                        holder.view_sgq_detail_comment_bottom.setVisibility(View.GONE);
                    } else {
                        holder.view_sgq_detail_comment_bottom.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        holder.rl_sgq_detail_comment_frame.setBackgroundResource(R.drawable.sgq_detail_list_top_bg);
                    } else {
                        holder.rl_sgq_detail_comment_frame.setBackgroundResource(R.drawable.sgq_detail_list_center_bg);
                    }
                }
                final SgqCommentInfo commentInfo = (SgqCommentInfo) mDataList.get(position);
                // The comment icon block is shown only on the comment flagged as first; INVISIBLE
                // on others keeps its space so the text stays aligned.
                if (commentInfo.isFirstComment()) {
                    holder.ll_sgq_detail_comment_icon_frame.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_sgq_detail_comment_icon_frame.setVisibility(View.INVISIBLE);
                }

                // Every comment row gets the total comment count, but only the first shows it
                // because the icon block is hidden on the rest.
                holder.tv_sgq_detail_comment_count.setText(commentNum);
                holder.tv_sgq_detail_comment_uname.setText(commentInfo.getUname());
                holder.tv_sgq_detail_comment_add_time.setText(commentInfo.getAdd_time());

                // Reads the stored official-manager flag for the current user; it counts only when
                // it equals "1".
                String isGuanfangManager = SgkUserInfoUtil.query(context, "is_guanfang_manager");

                // The official-manager flag grants delete only when the page was opened with
                // isFromZHQ set; admin, own comment or own post grant it in any case.
                if (isAdmin || isSelf(commentInfo.getUid()) || isSelfSgq || (isFromZHQ && !TextUtils.isEmpty(isGuanfangManager) && "1".equals(isGuanfangManager))) {//管理员、自己发的评论、自己发的圈子或官方管理员时显示删除
                    holder.tv_sgq_detail_comment_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_sgq_detail_comment_delete.setVisibility(View.INVISIBLE);
                }

                // The comment id is captured per bind so the dialog deletes the comment shown now,
                // not one from an earlier binding of this recycled view.
                final String comment_id = commentInfo.getId();
                // Resets the spinner because a recycled row may still show it from an earlier
                // delete in progress.
                holder.pb_sgq_detail_comment_delete_loading.setVisibility(View.GONE);
                final ProgressBar temp_sgq_detail_comment_delete_loading = holder.pb_sgq_detail_comment_delete_loading;
                final TextView temp_sgq_detail_comment_delete = holder.tv_sgq_detail_comment_delete;
                // Deletion is two-step: the tap opens a confirm popup, and only OK starts the
                // request.
                holder.tv_sgq_detail_comment_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete",
                                new OnDialogClickListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickOk() {
                                        // Swaps the delete text for a spinner while the request
                                        // runs; the next bind of this row resets both.
                                        temp_sgq_detail_comment_delete_loading.setVisibility(View.VISIBLE);
                                        temp_sgq_detail_comment_delete.setVisibility(View.GONE);

                                        // The callback receives both the list position and the
                                        // comment id; the owner does the actual removal and
                                        // refresh.
                                        sgqDetailCB.onClickCommentDelete(temp_pos, comment_id);
                                    }
                                });
                    }
                });
                // Avatar loads into the cached image view each bind, replacing the recycled row's
                // image.
                ImageLoadUtil.displayAvatar(context, commentInfo.getAvatar(), holder.riv_sgq_detail_comment_avatar);//显示头像
                holder.riv_sgq_detail_comment_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoToOtherActivity.goToUserHome((Activity) context, commentInfo.getUid());//进入个人主页
                    }
                });

                final String comment_from_uid = commentInfo.getUid();
                final String comment_from_uname = commentInfo.getUname();

                final String comment_to_uid = commentInfo.getTo_uid();
                final String comment_to_uname = commentInfo.getTo_uname();
                // Only a reply with both target id and name gets the "reply <name>: " prefix;
                // otherwise the plain content is shown.
                if (!TextUtils.isEmpty(commentInfo.getTo_uid()) && !TextUtils.isEmpty(commentInfo.getTo_uname())) {//回复他人时，被回复人名字可点击
                    // Text is "回复" (two characters), then the target name, ": " and the content,
                    // so the name starts at index 2.
                    SpannableString ss = new SpannableString("回复" + comment_to_uname + ": " + commentInfo.getContent());
                    // Span end is 2 plus the target name length when the commenter's own name is
                    // non-empty; for target "Ann" the span covers indices 2 to 5. With an empty
                    // commenter name it stays 2, giving an empty span and no clickable name.
                    int tempEnd = 2;
                    if (!TextUtils.isEmpty(commentInfo.getUname())) {
                        tempEnd = 2 + commentInfo.getTo_uname().length();
                    }
                    // Colours the target name brown without an underline and opens that user's
                    // home page on tap.
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            LogUtil.i("GoToUserHome", "onClick");
                            GoToOtherActivity.goToUserHome((Activity) context, comment_to_uid);//进入个人主页
                        }
                    }, 2, tempEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_sgq_detail_comment_content.setText(ss);
                    // This movement method is needed for the ClickableSpan to receive taps.
                    holder.tv_sgq_detail_comment_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                } else {
                    // Plain text here, but the link movement method set on a recycled row stays on
                    // this view.
                    holder.tv_sgq_detail_comment_content.setText(commentInfo.getContent());
                }
                return viewComment;
            default:
                // Falls back to an empty ImageView; getItemViewType only returns the three known
                // types, so this is not reached.
                return new ImageView(context);
        }
    }

    /**
     * 是否是自己
     */
    private boolean isSelf(String here_uid) {
        // Compares against the uid in the stored user info; a guest has none and is never treated
        // as the author.
        String current_uid = SgkUserInfoUtil.query(context, "uid");

        // An empty current uid or an empty comment uid both give false, so two empty ids never
        // count as a match.
        if (TextUtils.isEmpty(current_uid)) {
            return false;
        }

        if (TextUtils.isEmpty(here_uid)) {
            return false;
        }

        if (current_uid.equals(here_uid)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of row-type ids above so ListView keeps a recycling pool for each
        // kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {//通过javabean区分怎么显示的view
        // Laud and comment beans are matched by class; any other bean falls through to the source
        // row, whose getView case casts it to SgqDetailSourceInfo.
        BaseSerializableBean book = mDataList.get(position);
        if (book instanceof SgqDetailLaudList) {
            return TYPE_SGQ_LAUD;
        } else if (book instanceof SgqCommentInfo) {
            return TYPE_SGQ_COMMENT;
        } else {
            return TYPE_SGQ_SOURCE;
        }
    }
}
