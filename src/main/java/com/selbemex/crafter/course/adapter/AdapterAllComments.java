/*
 * Binds a list of beans to RecyclerView rows, each comment row showing a top-level comment with
 * its author, avatar, date and up to six inline replies. onBaseCreateViewHolder inflates the
 * parent layout and caches every view, including six fixed reply slots, in a ViewHolder.
 * onBaseBindViewHolder fills those views and passes the reply list to updateReplyView, which picks
 * how many slots to show and calls updateReplyData once per shown slot. Reply text is a
 * SpannableString whose clickable ranges either open a user's home page or report a reply tap to
 * the OnClickCommentListener. Deletes go through a confirmation popup and then the same listener.
 * setFromTypeAndContentId must run before any see-all-replies tap, because that handler reads
 * from_type.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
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
 * Any item that is not a BeanComment is rendered with the empty-list layout instead of a comment
 * row, so one list can mix both kinds.
 */
public class AdapterAllComments extends BaseRecyclerViewAdapter<AdapterAllComments.ViewHolder> {
    /**
     * View type for BeanComment items, returned by getNormalItemViewType and matched in both view
     * creation and binding.
     */
    private final static int TYPE_COM_PARENT = 11;// 评论
    /**
     * View type for every other item; binding does nothing for it, and creation inflates the
     * shared empty-list layout.
     */
    private final static int TYPE_EMPTY = 404;
    /**
     * Held by reference as passed to the constructor, not copied, so the caller's changes to this
     * list are what the adapter reads on its next count or bind.
     */
    private List<BaseSerializableBean> mixedData;// 混合数据源
    /**
     * Screen width in pixels, read once in the constructor.
     */
    private int mScreenWidth;// 屏幕宽
    /**
     * Holds the pixel value DensityUtil.dip2px returns for 5f dp; padding_30 is three times this
     * value.
     */
    private int padding_10;
    private int padding_30;
    /**
     * Compared against "article" when the see-all-replies link is tapped; any other value sends
     * the user to the course reply list keyed by hand_id.
     */
    private String from_type;//文章article，课程course
    private String content_id;//内容id
    /**
     * Receives reply taps and delete confirmations from both top-level rows and reply slots, so it
     * must be non-null whenever a row can be tapped.
     */
    private OnClickCommentListener listener;// 点击编辑回复信息接口


    /**
     * Screen width and padding are computed once here from the given context, so they keep these
     * values for the adapter's whole lifetime.
     */
    public AdapterAllComments(Context context, List<BaseSerializableBean> mixedData, OnClickCommentListener listener) {
        super(context,true);
        this.listener = listener;
        this.mixedData = mixedData;
        mScreenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5f);
        padding_30 = padding_10 * 3;
    }

    /**
     * Records which content the comments belong to; from_type later picks the see-all-replies
     * target, and content_id is stored alongside it.
     */
    public void setFromTypeAndContentId(String from_type, String content_id) {
        this.content_id = content_id;
        this.from_type = from_type;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Classification uses only the runtime type, so a null entry also maps to TYPE_EMPTY,
        // because instanceof is false for null.
        if (mixedData.get(position) instanceof BeanComment) {
            return TYPE_COM_PARENT;
        }
        return TYPE_EMPTY;
    }

    @Override
    public int getNormalItemCount() {
        // A null list reports zero items rather than throwing.
        return mixedData == null ? 0 : mixedData.size();
    }

    /**
     * Holds the views for one comment row: the top-level comment's fields plus six identical reply
     * slots, each with its own container, text, date, delete button and progress wheel. For empty
     * and load-more holders no lookups are made, so every field stays null.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView userName;
        RoundedImageView userAvatar;
        ImageView userExpertTip;
        TextView commentContent;
        TextView commentDate;
        TextView tvDelete;
        ProgressWheel delProgressP;
        /**
         * Container for all reply slots; hidden entirely when the comment has no replies.
         */
        LinearLayout view_comments_child;
        /**
         * The see-all-replies link, shown only when the comment has more than six replies.
         */
        LinearLayout lookAllReply;
        TextView tvReplyNum;

        /**
         * Reply slot 1; slots 2 to 6 below repeat the same five fields and are filled from son
         * entries 0 to 5 in order.
         */
        View child_view_1;
        TextView child_content_1;
        TextView child_date_1;
        TextView child_delete_1;
        ProgressWheel child_delProgressP_1;

        View child_view_2;
        TextView child_content_2;
        TextView child_date_2;
        TextView child_delete_2;
        ProgressWheel child_delProgressP_2;

        View child_view_3;
        TextView child_content_3;
        TextView child_date_3;
        TextView child_delete_3;
        ProgressWheel child_delProgressP_3;

        View child_view_4;
        TextView child_content_4;
        TextView child_date_4;
        TextView child_delete_4;
        ProgressWheel child_delProgressP_4;

        View child_view_5;
        TextView child_content_5;
        TextView child_date_5;
        TextView child_delete_5;
        ProgressWheel child_delProgressP_5;

        View child_view_6;
        TextView child_content_6;
        TextView child_date_6;
        TextView child_delete_6;
        ProgressWheel child_delProgressP_6;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    /**
     * 更新二级回复
     */
    private void updateReplyData(final View delProgressP, final TextView content,
                                 final TextView comTime, final TextView tvdel,
                                 final BeanComment parent, final BeanComment baby,
                                 final int position) {
        // Fills one reply slot from baby, the reply, and parent, the top-level comment that owns
        // it; position is the row's adapter position and is passed unchanged to the listener.
        comTime.setText(baby.add_time);
        SpannableString sbBaby;
        final String name = baby.user_name;
        String other = baby.touname;
        // The comment is trimmed first, so every span offset below is computed against the text
        // that actually goes into the string.
        String comment = baby.comment.trim();
        // With no reply target the text is name, a space, then the comment; e.g. name Ann and
        // comment hi give "Ann hi", with the name span covering 0..3 and the comment span 4..6.
        if (TextUtils.isEmpty(other)) {// 二级评论
            int mLastTextEnd;
            sbBaby = new SpannableString((name + " " + comment));
            mLastTextEnd = 0;
            // An empty name leaves the name span zero-length at 0..0.
            if (!TextUtils.isEmpty(name)) {
                mLastTextEnd = mLastTextEnd + name.length();
            }
            sbBaby.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first; the colour and underline set
                    // next override it, so the name shows in sgk_text_507daf without an underline.
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Tapping the author's name opens that user's home page; the cast means the
                    // adapter's context must be an Activity.
                    GoToOtherActivity.goToUserHome((Activity) context, baby.user_id);
                }
            }, 0, mLastTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The comment span starts just past the space that follows the name.
            mLastTextEnd = name.length() + 1;
            if (!TextUtils.isEmpty(comment)) {
                mLastTextEnd = mLastTextEnd + comment.length();
            }
            sbBaby.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Tapping the reply text reports a reply to this reply: the parent's
                    // comment_id together with the reply author's id and name.
                    listener.onClickCommentOrReply(parent.comment_id, baby.user_id, baby.user_name, position);
                }
            }, name.length() + 1, mLastTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int mLastTextEnd;
            // With a target user the text is name, the two-character 回复 separator, the target, a
            // space, then the comment. For Ann replying to Bo with ok the string is "Ann回复Bo ok",
            // 10 chars long: Ann covers 0..3, the target span 5..8 includes the trailing space,
            // and the comment covers 8..10.
            sbBaby = new SpannableString((name + "回复" + other + " " + comment));
            mLastTextEnd = 0;
            if (!TextUtils.isEmpty(name)) {
                mLastTextEnd = mLastTextEnd + name.length();
            }
            sbBaby.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    GoToOtherActivity.goToUserHome((Activity) context, baby.user_id);
                }
            }, 0, mLastTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The target span starts after the name and the two separator chars; the extra 1 added
            // below stretches it over the following space.
            mLastTextEnd = name.length() + 2;
            if (!TextUtils.isEmpty(other)) {
                mLastTextEnd = mLastTextEnd + other.length() + 1;
            }
            sbBaby.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The target span opens touid's home page, not the author's.
                    GoToOtherActivity.goToUserHome((Activity) context, baby.touid);
                }
            }, name.length() + 2, mLastTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The end offset is rebuilt from scratch: name, separator, target plus its space, then
            // the comment.
            mLastTextEnd = name.length() + 2;
            if (!TextUtils.isEmpty(other)) {
                mLastTextEnd = mLastTextEnd + other.length() + 1;
            }
            if (!TextUtils.isEmpty(comment)) {
                mLastTextEnd = mLastTextEnd + comment.length();
            }
            // The comment span starts at name.length() + 2 + other.length() + 1, the same offset
            // where the target span ends, so the two ranges meet without overlapping.
            sbBaby.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    listener.onClickCommentOrReply(parent.comment_id, baby.user_id, baby.user_name, position);
                }
            }, name.length() + 2 + other.length() + 1, mLastTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(sbBaby);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpans; without it none
        // of the spans above would respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Reset on every bind because slot views are reused across rows; a wheel left visible by
        // an earlier delete would otherwise stay on screen.
        delProgressP.setVisibility(View.GONE);
        // The manager flag is read again from SgkUserInfoUtil on every bind rather than stored in
        // the adapter.
        String is_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
        // The delete button shows for the reply's own author, or when the manager flag equals "1";
        // otherwise it is INVISIBLE, which keeps its space in the layout.
        if (SgkUserInfoUtil.getUserId(context).equals(baby.user_id) || (!TextUtils.isEmpty(is_manager) && "1".equals(is_manager))) {
            tvdel.setVisibility(View.VISIBLE);
        } else {
            tvdel.setVisibility(View.INVISIBLE);
        }
        // The click listener is replaced on every bind, so a reused slot never keeps a handler
        // tied to a reply from another row.
        tvdel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is deleted until the popup is confirmed; cancel leaves the slot
                // unchanged.
                AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {

                    @Override
                    public void onClickOk() {
                        // Hiding the button and showing the wheel marks the delete as in progress;
                        // the next bind of this slot hides the wheel again.
                        tvdel.setVisibility(View.GONE);
                        delProgressP.setVisibility(View.VISIBLE);
                        // The reply is identified by its index in parent.son, looked up with
                        // indexOf at confirm time, plus its create_time and the parent's lasttime;
                        // the top-level delete passes -1 and an empty time in these places.
                        listener.onDeleteCommentOrReply(parent.comment_id, parent.son.indexOf(baby), baby.create_time, parent.lasttime, position);
                    }

                    @Override
                    public void onClickCancel() {

                    }

                });
            }
        });
    }

    // 加载这条数据下面带的二级评论
    private void updateReplyView(ViewHolder holder, BeanComment bean, int position) {
        // A null or empty son list hides the whole reply container and skips all slot setup.
        if (bean.son != null && bean.son.size() > 0) {
            holder.view_comments_child.setVisibility(View.VISIBLE);
            // Each case shows exactly the first n slots, hides the rest, and fills the shown ones
            // in list order; e.g. four replies show slots 1 to 4, hide 5 and 6, and bind son
            // entries 0 to 3.
            switch (bean.son.size()) {
                // 1条回复
                case 1:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.GONE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    break;
                // 2条回复
                case 2:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    break;
                // 3条回复
                case 3:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, bean, bean.son.get(2), position);
                    break;
                // 4条回复
                case 4:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, bean, bean.son.get(3), position);
                    break;
                // 5条回复
                case 5:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, bean, bean.son.get(3), position);
                    updateReplyData(holder.child_delProgressP_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, bean, bean.son.get(4), position);
                    break;
                // 6条回复
                case 6:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.VISIBLE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, bean, bean.son.get(3), position);
                    updateReplyData(holder.child_delProgressP_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, bean, bean.son.get(4), position);
                    updateReplyData(holder.child_delProgressP_6, holder.child_content_6, holder.child_date_6, holder.child_delete_6, bean, bean.son.get(5), position);
                    break;
                // More than six loaded replies show all six slots with only the first six entries;
                // the rest are reached through the see-all-replies link.
                default:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.VISIBLE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1, holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2, holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3, holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4, holder.child_delete_4, bean, bean.son.get(3), position);
                    updateReplyData(holder.child_delProgressP_5, holder.child_content_5, holder.child_date_5, holder.child_delete_5, bean, bean.son.get(4), position);
                    updateReplyData(holder.child_delProgressP_6, holder.child_content_6, holder.child_date_6, holder.child_delete_6, bean, bean.son.get(5), position);
                    break;
            }
            // son_num is the reply total as a string and may exceed the loaded list; e.g. son_num
            // "9" with six loaded replies shows the link. A null or non-numeric son_num throws
            // NumberFormatException, which the catch in onBaseBindViewHolder swallows.
            if (Integer.parseInt(bean.son_num) > 6 || bean.son.size() > 6) {
                holder.lookAllReply.setVisibility(View.VISIBLE);
            } else {
                holder.lookAllReply.setVisibility(View.GONE);
            }
        } else {
            // Only the container is hidden in this branch; the slots and the link keep whatever
            // visibility an earlier bind gave them.
            holder.view_comments_child.setVisibility(View.GONE);
        }
    }

    @Override public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Only TYPE_COM_PARENT rows are bound; the empty type has no data to show.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_COM_PARENT:
                // Any exception while binding is printed and swallowed, so a malformed bean leaves
                // the row partly filled instead of crashing the list.
                try {
                    // The cast relies on the view type being TYPE_COM_PARENT, which
                    // getNormalItemViewType gives only to BeanComment items.
                    final BeanComment bean = (BeanComment) mixedData.get(position);
                    if (bean != null) {
                        // The expert badge shows only when hand_daren is exactly "1".
                        if(!TextUtils.isEmpty(bean.hand_daren)&&"1".equals(bean.hand_daren)){
                            holder.userExpertTip.setVisibility(View.VISIBLE);
                        }else{
                            holder.userExpertTip.setVisibility(View.GONE);
                        }
                        GlideUtils.loadAvatarPic(context, bean.avatar, holder.userAvatar);
                        // Name styling with vip_info is left to StringSpanUtils at size 12.
                        Spanned userNameSpan = StringSpanUtils.getUserNameSpan(context, bean.user_name, bean.vip_info, 12);//权限昵称展示
                        holder.userName.setText(userNameSpan);
                        holder.commentDate.setText(bean.add_time);
                        holder.commentContent.setText(bean.comment);
                        holder.commentContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the top-level text reports a reply to the comment
                                // itself: an empty string goes where a reply slot passes the reply
                                // author's id.
                                listener.onClickCommentOrReply(bean.comment_id, "", bean.user_name, position);
                            }
                        });
                        // Reset on each bind for the same reason as in the reply slots: a wheel
                        // left visible from an earlier delete on a reused holder would otherwise
                        // stay.
                        holder.delProgressP.setVisibility(View.GONE);
                        String is_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                        // Same rule as the reply slots, here checked against the top-level
                        // comment's user_id.
                        if (SgkUserInfoUtil.getUserId(context).equals(bean.user_id)
                                || (!TextUtils.isEmpty(is_manager) && "1".equals(is_manager))) {
                            holder.tvDelete.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvDelete.setVisibility(View.INVISIBLE);
                        }
                        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                                    @Override
                                    public void onClickOk() {
                                        holder.tvDelete.setVisibility(View.GONE);
                                        holder.delProgressP.setVisibility(View.VISIBLE);
                                        // -1 and an empty time mark a top-level delete, where the
                                        // reply path passes the reply's index in son and its
                                        // create_time.
                                        listener.onDeleteCommentOrReply(bean.comment_id, -1, "", bean.lasttime, position);
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }

                                });
                            }
                        });
                        // Reply slots are bound before the count text and the link listener, so an
                        // exception in updateReplyView leaves both unset for this bind.
                        updateReplyView(holder, bean, position);// 加载子评论
                        // The text is built straight from son_num, e.g. son_num "12" shows 共12条回复.
                        holder.tvReplyNum.setText("共" + bean.son_num + "条回复");
                        holder.lookAllReply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // from_type must already be set through setFromTypeAndContentId,
                                // since equals is called on it; "article" routes by article_id,
                                // and any other value routes by hand_id as "course".
                                if (from_type.equals("article")) {
                                    GoToOtherActivity.goToComReplyList(AdapterAllComments.this.context, bean.article_id, bean.comment_id, "article");
                                } else {
                                    GoToOtherActivity.goToComReplyList(AdapterAllComments.this.context, bean.hand_id, bean.comment_id, "course");
                                }
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        ViewHolder holder;
        switch (viewType) {
            case TYPE_COM_PARENT:
                rootView = View.inflate(context, R.layout.adapter_comment_item_parent, null);
                // The layout is inflated with a null parent, so its root gets no layout params
                // from XML; full width and wrap-content height are set here instead.
                rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new ViewHolder(rootView, TYPE_COM_PARENT);
                holder.userName = (TextView) rootView.findViewById(R.id.tv_user_name);
                holder.userAvatar = (RoundedImageView) rootView.findViewById(R.id.riv_user_avatar);
                holder.userExpertTip = (ImageView) rootView.findViewById(R.id.iv_expert_tip);
                holder.commentContent = (TextView) rootView.findViewById(R.id.tv_comment_content);
                holder.commentDate = (TextView) rootView.findViewById(R.id.tv_comment_date);
                holder.tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
                holder.delProgressP = (ProgressWheel) rootView.findViewById(R.id.pw_del_progress);
                holder.view_comments_child = (LinearLayout) rootView.findViewById(R.id.view_comments_child);
                holder.lookAllReply = (LinearLayout) rootView.findViewById(R.id.ll_look_all_reply);
                holder.tvReplyNum = (TextView) rootView.findViewById(R.id.tv_reply_num);
                // 二级评论
                holder.child_view_1 = rootView.findViewById(R.id.child_view_1);
                // Each reply slot reuses the ids tv_comment_content, tv_comment_date, tv_delete
                // and pw_del_progress, so each lookup is scoped to that slot's container to keep
                // it apart from the top-level views with the same ids.
                holder.child_content_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_comment_content);
                holder.child_date_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_comment_date);
                holder.child_delete_1 = (TextView) holder.child_view_1.findViewById(R.id.tv_delete);
                holder.child_delProgressP_1 = (ProgressWheel) holder.child_view_1.findViewById(R.id.pw_del_progress);

                holder.child_view_2 = rootView.findViewById(R.id.child_view_2);
                holder.child_content_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_comment_content);
                holder.child_date_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_comment_date);
                holder.child_delete_2 = (TextView) holder.child_view_2.findViewById(R.id.tv_delete);
                holder.child_delProgressP_2 = (ProgressWheel) holder.child_view_2.findViewById(R.id.pw_del_progress);

                holder.child_view_3 = rootView.findViewById(R.id.child_view_3);
                holder.child_content_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_comment_content);
                holder.child_date_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_comment_date);
                holder.child_delete_3 = (TextView) holder.child_view_3.findViewById(R.id.tv_delete);
                holder.child_delProgressP_3 = (ProgressWheel) holder.child_view_3.findViewById(R.id.pw_del_progress);

                holder.child_view_4 = rootView.findViewById(R.id.child_view_4);
                holder.child_content_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_comment_content);
                holder.child_date_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_comment_date);
                holder.child_delete_4 = (TextView) holder.child_view_4.findViewById(R.id.tv_delete);
                holder.child_delProgressP_4 = (ProgressWheel) holder.child_view_4.findViewById(R.id.pw_del_progress);

                holder.child_view_5 = rootView.findViewById(R.id.child_view_5);
                holder.child_content_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_comment_content);
                holder.child_date_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_comment_date);
                holder.child_delete_5 = (TextView) holder.child_view_5.findViewById(R.id.tv_delete);
                holder.child_delProgressP_5 = (ProgressWheel) holder.child_view_5.findViewById(R.id.pw_del_progress);

                holder.child_view_6 = rootView.findViewById(R.id.child_view_6);
                holder.child_content_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_comment_content);
                holder.child_date_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_comment_date);
                holder.child_delete_6 = (TextView) holder.child_view_6.findViewById(R.id.tv_delete);
                holder.child_delProgressP_6 = (ProgressWheel) holder.child_view_6.findViewById(R.id.pw_del_progress);
                break;
            // Any other view type, TYPE_EMPTY included, gets the empty-list layout and a holder
            // with no cached views.
            default:
                rootView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
                holder = new ViewHolder(rootView, TYPE_EMPTY);
                break;
        }
        return holder;
    }

    @Override public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        // Wraps the load-more view passed in by the base class; no lookups are made, so this
        // holder's view fields stay null.
        ViewHolder holder = new ViewHolder(loadMoreView, loadMoreType);
        return holder;
    }

}
