/*
 * Binds course comments into a list, one row per top-level comment, with avatar, styled user name,
 * date, text and up to six inline replies. getView inflates or reuses a row through ViewHolder and
 * fills the top-level fields. It then hands the holder to updateReplyView, which decides how many
 * of the six fixed reply slots to show and calls updateReplyData for each one to build a clickable
 * span line and wire its delete control. Taps are not handled here but passed to the
 * OnClickCommentListener given to setActionListener, which must be set before a user can tap a
 * row. The Context must be an Activity, because delete popups and profile navigation cast it.
 */
package com.selbemex.crafter.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 课程评论
 */
public class AdapterActCourseCommentNew extends BaseAdapter {
    /**
     * Used for inflation, resources and stored user info, and cast to Activity for popups and
     * navigation, so it must be an Activity.
     */
    private Context context;
    /**
     * Backing list, kept by reference, so a caller that changes it must notify the adapter; null
     * makes getCount return 0.
     */
    private List<BeanComment> dataList = null;
    /**
     * 列表显示评论的最大条数,-1不限制
     */
    int SHOW_LIST_MORE_LIMIT = -1;
    /**
     * Receives reply taps and confirmed deletes; it must be set through setActionListener before
     * rows are shown to the user.
     */
    OnClickCommentListener listener;
    String userid = null;
    boolean isCreater = false;

    /**
     * Leaves SHOW_LIST_MORE_LIMIT at -1, so every item in the list becomes a row; reads the stored
     * "uid" entry into userid.
     */
    public AdapterActCourseCommentNew(Context context, List<BeanComment> list) {
        this.context = context;
        dataList = list;
        userid = SgkUserInfoUtil.query(context, "uid");

    }

    /**
     * Caps the row count: a limit of 3 with 10 comments shows 3 rows, and with 2 comments shows 2;
     * passing -1 keeps every row.
     */
    public AdapterActCourseCommentNew(Context context, List<BeanComment> list, int showListMoreLimit) {
        this.context = context;
        dataList = list;
        userid = SgkUserInfoUtil.query(context, "uid");
        SHOW_LIST_MORE_LIMIT = showListMoreLimit;

    }

    public void setCreater(boolean creater) {
        this.isCreater = creater;
    }

    public void setActionListener(OnClickCommentListener listener) {
        this.listener = listener;
    }

    /**
     * With a cap set, the result is the smaller of the list size and the cap, so a cap of 0 gives
     * no rows.
     */
    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        } else {
            if (SHOW_LIST_MORE_LIMIT != -1) {
                if (dataList.size() > SHOW_LIST_MORE_LIMIT) {
                    return SHOW_LIST_MORE_LIMIT;
                } else {
                    return dataList.size();
                }
            } else {
                return dataList.size();
            }

        }
    }

    /**
     * Rows are bound directly from dataList in getView, so item lookup is not supported here and
     * returns null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one top-level comment and its inline replies into a row view and returns that view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated once and its subviews are cached in a ViewHolder stored as the
        // tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item_parent, null);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.userAvatar = (RoundedImageView) convertView.findViewById(R.id.riv_user_avatar);
            holder.userExpertTip = (ImageView) convertView.findViewById(R.id.iv_expert_tip);
            holder.commentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.commentDate = (TextView) convertView.findViewById(R.id.tv_comment_date);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.view_comments_child = (LinearLayout) convertView.findViewById(R.id.view_comments_child);
            holder.lookAllReply = (LinearLayout) convertView.findViewById(R.id.ll_look_all_reply);
            holder.tvReplyNum = (TextView) convertView.findViewById(R.id.tv_reply_num);

            // Each reply slot repeats the same sub-layout ids, so its views are looked up inside
            // child_view_n to give each slot its own TextViews rather than whichever match
            // convertView finds first.
            holder.child_view_1 = convertView.findViewById(R.id.child_view_1);
            holder.child_content_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_comment_content);
            holder.child_date_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_comment_date);
            holder.child_delete_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_delete);

            holder.child_view_2 = convertView.findViewById(R.id.child_view_2);
            holder.child_content_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_comment_content);
            holder.child_date_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_comment_date);
            holder.child_delete_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_delete);

            holder.child_view_3 = convertView.findViewById(R.id.child_view_3);
            holder.child_content_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_comment_content);
            holder.child_date_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_comment_date);
            holder.child_delete_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_delete);

            holder.child_view_4 = convertView.findViewById(R.id.child_view_4);
            holder.child_content_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_comment_content);
            holder.child_date_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_comment_date);
            holder.child_delete_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_delete);

            holder.child_view_5 = convertView.findViewById(R.id.child_view_5);
            holder.child_content_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_comment_content);
            holder.child_date_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_comment_date);
            holder.child_delete_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_delete);

            holder.child_view_6 = convertView.findViewById(R.id.child_view_6);
            holder.child_content_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_comment_content);
            holder.child_date_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_comment_date);
            holder.child_delete_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding, including one from updateReplyView, is printed and
        // swallowed, and the row is still returned.
        try {
            final BeanComment bean = dataList.get(position);
            if (bean != null) {
                // handle["0"=>"否","1"=>"是"]
                if (!TextUtils.isEmpty(bean.hand_daren) && "1".equals(bean.hand_daren)) {
                    holder.userExpertTip.setVisibility(View.VISIBLE);
                } else {
                    holder.userExpertTip.setVisibility(View.GONE);
                }
                // The avatar loads into the rounded image from bean.avatar.
                GlideUtils.loadAvatarPic(context, bean.avatar, holder.userAvatar);
                // The name text comes from StringSpanUtils, combining user_name with vip_info.
                holder.userName.setText(StringSpanUtils.getUserNameSpan(context, bean.user_name, bean.vip_info, 12));
                holder.commentDate.setText(bean.add_time);
                holder.commentContent.setText(bean.comment);
                // Tapping the comment text asks the listener to start a reply to this top-level
                // comment, passing an empty target user id, the author's name and the row
                // position.
                holder.commentContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClickCommentOrReply(bean.comment_id, "", bean.user_name, position);
                    }
                });
                // 删除
                String isManager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                // Delete is offered only when the stored user id equals the comment's user_id or
                // the is_guanfang_manager flag is "1"; otherwise it is INVISIBLE, which keeps its
                // space so the row layout does not shift.
                if (!SgkUserInfoUtil.getUserId(context).equals(bean.user_id) && (TextUtils.isEmpty(isManager) || !"1".equals(isManager))) {
                    // 删除
                    holder.tvDelete.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvDelete.setVisibility(View.VISIBLE);
                }

                // Delete first asks for confirmation in a popup; on OK the listener gets the
                // comment id with -1 and an empty string where the reply path passes a reply index
                // and create_time, plus lasttime and the row position.
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment),
                                "delete", new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        // 删除评论
                                        listener.onDeleteCommentOrReply(bean.comment_id, -1, "", bean.lasttime, position);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                    }
                });

                // 添加回复
                updateReplyView(holder, bean, position);
                // 回复个数
                holder.tvReplyNum.setText("共" + bean.son_num + "条回复");
                // Opens the full reply list for this comment, keyed by hand_id and comment_id with
                // type "course".
                holder.lookAllReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 查看所有回复
                        GoToOtherActivity.goToComReplyList(context, bean.hand_id, bean.comment_id, "course");
                    }
                });
            }
        } catch (Exception e) {
            // The error is only printed; the row keeps whatever the binding had set before the
            // failure.
            e.printStackTrace();
        }

        // The same view is returned whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Caches a row's subviews: the top-level comment fields plus six fixed reply slots, each a
     * container with its own content, date and delete views.
     */
    class ViewHolder {
        RoundedImageView userAvatar;
        TextView userName;
        TextView commentContent;
        TextView commentDate; // 评论时间
        TextView tvDelete; // 删除
        TextView tvReplyNum; // 回复个数
        View child_view_1;
        TextView child_content_1;
        TextView child_date_1; // 评论时间
        TextView child_delete_1; // 删除

        View child_view_2;
        TextView child_content_2;
        TextView child_date_2; // 评论时间
        TextView child_delete_2; // 删除

        View child_view_3;
        TextView child_content_3;
        TextView child_date_3; // 评论时间
        TextView child_delete_3; // 删除

        View child_view_4;
        TextView child_content_4;
        TextView child_date_4; // 评论时间
        TextView child_delete_4; // 删除

        View child_view_5;
        TextView child_content_5;
        TextView child_date_5; // 评论时间
        TextView child_delete_5; // 删除

        View child_view_6;
        TextView child_content_6;
        TextView child_date_6; // 评论时间
        TextView child_delete_6; // 删除

        LinearLayout view_comments_child;
        LinearLayout lookAllReply;
        ImageView userExpertTip;
    }

    /**
     * 更新回复列表
     *
     * @param holder
     * @param comment
     */
    private void updateReplyView(final ViewHolder holder, final BeanComment comment, final int parentPosition) {
        // Reply slots are used only when son holds at least one reply.
        if (comment.son != null && comment.son.size() > 0) {
            holder.view_comments_child.setVisibility(View.VISIBLE);
            // The first min(size, 6) slots are filled in list order and the rest are hidden. Each
            // case sets all six visibilities so a recycled row never shows a slot from a previous
            // comment. For example, 4 replies fill slots 1 to 4 with son[0] to son[3] and hide
            // slots 5 and 6.
            switch (comment.son.size()) {
                case 1:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.GONE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    break;
                case 2:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    break;
                case 3:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    updateReplyData(holder.child_view_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, comment, comment.son.get(2), parentPosition);
                    break;
                case 4:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    updateReplyData(holder.child_view_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, comment, comment.son.get(2), parentPosition);
                    updateReplyData(holder.child_view_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, comment, comment.son.get(3), parentPosition);
                    break;
                case 5:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    updateReplyData(holder.child_view_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, comment, comment.son.get(2), parentPosition);
                    updateReplyData(holder.child_view_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, comment, comment.son.get(3), parentPosition);
                    updateReplyData(holder.child_view_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, comment, comment.son.get(4), parentPosition);
                    break;
                case 6:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.VISIBLE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    updateReplyData(holder.child_view_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, comment, comment.son.get(2), parentPosition);
                    updateReplyData(holder.child_view_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, comment, comment.son.get(3), parentPosition);
                    updateReplyData(holder.child_view_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, comment, comment.son.get(4), parentPosition);
                    updateReplyData(holder.child_view_6, holder.child_content_6, holder.child_date_6, holder.child_delete_6, comment, comment.son.get(5), parentPosition);
                    break;
                // More than six replies: only the first six appear inline, and the rest are
                // reachable through the see-all row.
                default:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.VISIBLE);
                    updateReplyData(holder.child_view_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, comment, comment.son.get(0), parentPosition);
                    updateReplyData(holder.child_view_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, comment, comment.son.get(1), parentPosition);
                    updateReplyData(holder.child_view_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, comment, comment.son.get(2), parentPosition);
                    updateReplyData(holder.child_view_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, comment, comment.son.get(3), parentPosition);
                    updateReplyData(holder.child_view_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, comment, comment.son.get(4), parentPosition);
                    updateReplyData(holder.child_view_6, holder.child_content_6, holder.child_date_6, holder.child_delete_6, comment, comment.son.get(5), parentPosition);
                    break;
            }
            // 显示"查看所有回复"
            if (Integer.parseInt(comment.son_num) > 6 || comment.son.size() > 6) {
                // The see-all row appears when son_num, parsed as a decimal integer, is above 6 or
                // when more than 6 replies were delivered; for example, son_num "9" with 6
                // delivered shows it.
                holder.lookAllReply.setVisibility(View.VISIBLE);
            } else {
                holder.lookAllReply.setVisibility(View.GONE);
            }
        } else {
            // With no replies the whole reply area is hidden.
            holder.view_comments_child.setVisibility(View.GONE);
        }

    }

    /**
     * 更新回复内容
     *
     * @param view
     * @param contentView
     * @param dateView
     * @param bean
     * @param child
     */
    private void updateReplyData(View view, final TextView contentView, TextView dateView, final TextView deleteView, final BeanComment bean, final BeanComment child, final int parentPosition) {
        // Builds one reply line as a SpannableString with clickable ranges, then wires its delete
        // control; bean is the parent comment and child is the reply.
        String time = child.add_time;
        String uname = child.user_name;
        String toname = child.touname;
        String commtent = child.comment.trim();
        // 回复时间
        dateView.setText(time);
        SpannableString spanStr;
        // With no target user the text is "name comment": uname "ab" and comment "hi" give "ab
        // hi", with the name span at 0 to 2 and the content span at 3 to 5.
        if (TextUtils.isEmpty(toname)) {
            // 评论内容
            spanStr = new SpannableString(uname + " " + commtent);
            // end stays 0 for an empty name, which gives a zero-length name span.
            int end = 0;
            if (!TextUtils.isEmpty(uname)) {
                end += uname.length();
            }
            // 回复人设置字体颜色
            spanStr.setSpan(new ClickableSpan() {
                // Replaces the default link look with the name colour and no underline; tapping
                // the name opens the replier's profile.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // 跳转个人中心
                    GoToOtherActivity.goToUserHome((Activity) context, child.user_id);
                }

            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Content starts after the name and the single separating space.
            int start_content = uname.length() + 1;
            int end_content = start_content;
            if (!TextUtils.isEmpty(commtent)) {
                end_content += commtent.length();
            }
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    ds.setUnderlineText(false);
                }

                // Tapping the content starts a reply to this reply's author under the parent
                // comment, at the parent's row position.
                @Override
                public void onClick(View widget) {
                    // 回复活动评论
                    listener.onClickCommentOrReply(bean.comment_id, child.user_id, child.user_name, parentPosition);
                }

            }, start_content, end_content, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // 评论内容
            spanStr = new SpannableString(uname + "回复" + toname + " " + commtent);
            // With a target the text is name, the two-character connector "回复", the target name, a
            // space, then the comment. For "ab", "cd" and "hi" that is 9 chars: name 0 to 2,
            // target 4 to 7 including the trailing space, content 7 to 9.
            int end = 0;
            if (!TextUtils.isEmpty(uname)) {
                end += uname.length();
            }
            // 回复人设置字体颜色
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // 跳转个人中心
                    GoToOtherActivity.goToUserHome((Activity) context, child.user_id);
                }

            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The target name starts after the replier's name and the two-character connector.
            int start_toname = uname.length() + 2;
            if (!TextUtils.isEmpty(toname)) {
                end = start_toname + toname.length() + 1;
            } else {
                end = start_toname;
            }

            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                // Tapping the target name opens the replied-to user's profile through touid.
                @Override
                public void onClick(View widget) {
                    // 跳转个人中心
                    GoToOtherActivity.goToUserHome((Activity) context, child.touid);
                }

            }, start_toname, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Content runs from the end of the target span, which already covers the separating
            // space, for the trimmed comment's length.
            int startContent = end;
            if (!TextUtils.isEmpty(toname)) {
                end = startContent + commtent.length();
            } else {
                end = startContent;
            }
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // 回复活动评论
                    listener.onClickCommentOrReply(bean.comment_id, child.user_id, child.user_name, parentPosition);
                }

            }, startContent, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the ClickableSpans would draw their colours but would not
        // receive taps.
        contentView.setText(spanStr);
        // 开始响应点击事件
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        String isManager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
        // Uses the same delete rule as the top-level comment, checked against the reply's author.
        if (!SgkUserInfoUtil.getUserId(context).equals(child.user_id) && (TextUtils.isEmpty(isManager) || !"1".equals(isManager))) {
            // 删除
            deleteView.setVisibility(View.INVISIBLE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        // On confirmation, passes the reply's position in the parent's son list (from indexOf, so
        // -1 if it is absent) and its create_time, together with the parent's comment_id, lasttime
        // and row position.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment),
                        "delete", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                // 删除评论
                                listener.onDeleteCommentOrReply(bean.comment_id, bean.son.indexOf(child), child.create_time, bean.lasttime, parentPosition);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
            }
        });
    }

}
