/*
 * Binds a list of comment beans to a RecyclerView through the base adapter's create and bind
 * hooks, and shows an empty placeholder for any entry that is not a WorkCommentItem. For each
 * comment it fills in the name, time, avatar and text. The delete control is shown only to the
 * comment's author or to a user whose stored admin flag is "1". Delete and reply actions are not
 * carried out here: confirming a delete and tapping a row both go to the WorkCommentListener with
 * the comment and its adapter position, while taps on the avatar or the reply name open a user
 * page. The list passed in is kept by reference, so changes the caller makes to it appear at the
 * next bind.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.WorkCommentItem;
import com.selbemex.crafter.homepage.interf.WorkCommentListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.TextViewFixTouchConsume;

import java.util.List;

/**
 * 作品下方评论列表的Adapter
 */
public class AdapterWorkComments extends BaseRecyclerViewAdapter<AdapterWorkComments.ViewHolder>{

    /**
     * View-type ids returned by getNormalItemViewType; onBaseCreateViewHolder builds an item row
     * for any id other than TYPE_EMPTY.
     */
    private static final int TYPE_EMPTY = 4;
    private static final int TYPE_ITEM = 5;

    /**
     * Mixed list: each WorkCommentItem becomes a comment row and any other bean becomes the empty
     * placeholder; a null list counts as zero rows.
     */
    private List<BaseSerializableBean> commentList;

    private WorkCommentListener listener;

    /**
     * hasMore goes straight to the base adapter, and the context used below is inherited from it;
     * the click handlers cast that context to Activity, so it must be one or a tap throws
     * ClassCastException.
     */
    public AdapterWorkComments(Context context, boolean hasMore, List<BaseSerializableBean> commentList, WorkCommentListener listener){
        super(context, hasMore);
        this.commentList = commentList;
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        return commentList == null?0:commentList.size();
    }

    /**
     * The row type depends only on the bean's class, so a null entry also gets TYPE_EMPTY;
     * commentList is read without a null check, so this relies on being called only for positions
     * below getNormalItemCount.
     */
    @Override
    public int getNormalItemViewType(int position){
        BaseSerializableBean bean = commentList.get(position);
        if (bean instanceof WorkCommentItem){
            return TYPE_ITEM;
        }else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // The empty row only needs its picture made visible; none of the comment views exist on
        // that holder.
        if (getItemViewType(position) == TYPE_EMPTY){
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }else {
            final WorkCommentItem item = (WorkCommentItem)commentList.get(position);
            if (item != null){
                holder.user_name.setText(item.getUsername());//用户昵称
                holder.comment_create_time.setText(item.getCreated_time());//评论时间
                String is_guanfang_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager"); //是否是管理员
                // Delete shows when the logged-in user id equals the comment's uid or the stored
                // admin flag is exactly "1"; getUserId must return non-null since equals is called
                // on it, and INVISIBLE rather than GONE keeps the control's space so the row does
                // not shift.
                if (SgkUserInfoUtil.getUserId(context).equals(item.getUid()) || (!TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager))){//当前登录的本人 或者是管理员可以删除
                    holder.delete_comment.setVisibility(View.VISIBLE);
                }else {
                    holder.delete_comment.setVisibility(View.INVISIBLE);
                }
                // Holders are recycled, so a spinner left visible by an earlier delete on this
                // holder is hidden again on every bind.
                holder.delete_comment_loading.setVisibility(View.GONE);
                //删除评论
                holder.delete_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity)context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                // Swapping the button for the spinner before calling the listener
                                // shows progress and removes the button from further taps; the id
                                // and the position captured when this row was bound are what the
                                // listener receives.
                                holder.delete_comment.setVisibility(View.GONE);
                                holder.delete_comment_loading.setVisibility(View.VISIBLE);
                                listener.onClickDeleteWorkOrComment(item.getId(), position);
                            }

                            // Cancelling leaves the delete control visible and changes nothing.
                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                });
                //加载头像
                ImageLoadUtil.displayAvatar(context, item.getAvatar(), holder.user_avatar);
                //去用户首页
                holder.user_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.goToUserHome((Activity) context, item.getUid());
                    }
                });
                //回复是否有点击内容
                final String comment_to_uid = item.getReply_uid();
                // The reply prefix is built only when both the replied-to uid and name are
                // present; otherwise the plain content is shown with no span.
                if (!TextUtils.isEmpty(item.getReply_uid()) && !TextUtils.isEmpty(item.getReply_username())){//有回复者和回复人id
                    String comment_to_content = "";
                    SpannableString spannable;
                    // Offsets into the built text: 2 skips the two-character prefix "回复", so the
                    // span covers only the replied-to name. Example: name "Ann" and content "ok"
                    // give "回复Ann: ok", start 2, end 5.
                    int startIndex = 2;
                    int endIndex = 2;
                    comment_to_content = "回复" + item.getReply_username() + ": " + item.getContent();
                    // The end offset moves past the name only when the comment's own username is
                    // non-empty; with an empty username end stays 2, the span has zero length and
                    // nothing is clickable.
                    if (!TextUtils.isEmpty(item.getUsername())){
                        endIndex = startIndex + item.getReply_username().length();
                    }
                    spannable = new SpannableString(comment_to_content);
                    // Draws the name brown without an underline, and on tap opens the replied-to
                    // user's page using the uid read before the span was built.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                            ds.setUnderlineText(false);
                        }
                        @Override
                        public void onClick(View widget) {
                            //去回复人的主页
                            GoToOtherActivity.goToUserHome((Activity) context, comment_to_uid);
                        }
                    };
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the name out
                    // of the clickable range.
                    spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.comment_content.setText(spannable);
                    // A ClickableSpan gets taps only when the TextView has a link-aware movement
                    // method; this one comes from TextViewFixTouchConsume.
                    holder.comment_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                }else {
                    // Setting plain text also replaces any spannable left on a recycled holder.
                    holder.comment_content.setText(item.getContent());
                }
                //点击评论的时候会变成回复
                holder.view_comment_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row sends the comment, an empty string and the
                        // bound position to the listener.
                        listener.onClickCommentOrReply(item , "", position);
                    }
                });
            }
        }
    }

    /**
     * Each branch inflates its layout with no parent and fills only its own type's fields, so the
     * other type's fields stay null on that holder; bind must apply the same type test before
     * touching them.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY){
            View empty = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder holder = new ViewHolder(empty, viewType);
            holder.iv_empty_pic = (ImageView)empty.findViewById(R.id.iv_empty_pic);
            return holder;
        }else {
            View payload = View.inflate(context, R.layout.adapter_common_comment_item_layout, null);
            // The holder is tagged TYPE_ITEM whatever viewType was passed, and the whole inflated
            // view is kept as the row's tap target.
            ViewHolder holder = new ViewHolder(payload, TYPE_ITEM);
            holder.user_avatar = (RoundedImageView)payload.findViewById(R.id.riv_comment_avatar);
            holder.user_name = (TextView)payload.findViewById(R.id.tv_comment_user_name);
            holder.comment_create_time = (TextView)payload.findViewById(R.id.tv_comment_create_time);
            holder.delete_comment = (TextView)payload.findViewById(R.id.tv_delete_comment);
            holder.delete_comment_loading = (ProgressBar)payload.findViewById(R.id.pb_delete_comment_loading);
            holder.comment_content = (TextViewFixTouchConsume)payload.findViewById(R.id.tv_comment_content);
            holder.view_comment_item = payload;
            return holder;
        }
    }

    /**
     * Wraps the view supplied by the base adapter without looking up any child views.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Holds the views of both row types; only those looked up for the holder's own type are
     * non-null.
     */
    public class ViewHolder extends BaseViewHolder{

        ImageView iv_empty_pic;

        RoundedImageView user_avatar;
        TextView user_name;
        TextView comment_create_time;
        TextView delete_comment;
        ProgressBar delete_comment_loading;
        TextViewFixTouchConsume comment_content;
        View view_comment_item;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView, ViewType);
        }
    }
}
