/*
 * Binds a list that mixes top-level comments (BeanCommentP), replies (BeanComment) and
 * deleted-comment placeholders (BeanCommonEmpty) into three row layouts. The view-type lookup
 * picks a layout per item, the create step inflates it and stores its widgets in one shared
 * ViewHolder, and the bind step fills those widgets from the item. A reply row finds its parent
 * comment by scanning back through the list. If none is found, it falls back to the comment_id and
 * last_time fields saved by the most recently bound parent row, so that fallback depends on
 * binding order. Taps are forwarded to OnClickCommentListener or open another screen, and each
 * delete is confirmed in a popup first.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.BeanCommentP;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 功能：全部评论及回复消息列表Adapter
 */
public class AdapterAllCReply extends BaseRecyclerViewAdapter<AdapterAllCReply.ViewHolder> {

    /**
     * The three view-type codes returned by getNormalItemViewType and switched on in both create
     * and bind; each value must stay distinct.
     */
    private static final int TYPE_COM_PARENT = 11;//评论
    private static final int TYPE_COM_CHILD = 12;//回复
    private static final int TYPE_EMPTY = 404;//空页面

    /** 标识来自课程（点击文章跳转到课程详情） */
    public static final String ACTION_FROM_COURSE = "course";
    /** 标识来自文章（点击文章跳转到文章详情） */
    public static final String ACTION_FROM_ARTICLE = "article";

    /**
     * Compared against ACTION_FROM_ARTICLE and ACTION_FROM_COURSE; any other value gives no
     * subject text and makes the subject click do nothing.
     */
    private String fromType = "";// course-来自课程 article-来自文章
    private int mScreenWidth;
    private int padding_10;
    private int padding_30;

    /**
     * Set each time a parent comment is bound. Reply rows use it only when no parent comment
     * precedes them in the list.
     */
    private String last_time = "";// 同一组评论或回复的最后时间标识符
    /**
     * Paired with last_time: written when a parent row is bound and read by reply rows that have
     * no parent above them.
     */
    private String comment_id = "";// 同一组评论或回复的唯一标识符
    private List<BaseSerializableBean> mixedData;// 混合数据源：BeanCommentP（评论） BeanComment（回复） BeanCommonEmpty（空页面）
    private OnClickCommentListener listener;

    /**
     * padding_10 ends up as 5 dp in pixels and padding_30 as three times that. The mixedData list
     * is kept by reference, so the caller's later edits to it are what the adapter shows.
     */
    public AdapterAllCReply(Context context, List<BaseSerializableBean> mixedData, String fromType, OnClickCommentListener listener) {
        super(context, false);
        mScreenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_30 = padding_10 * 3;
        this.fromType = fromType;
        this.listener = listener;
        this.mixedData = mixedData;
    }


    /**
     * BeanComment is tested first. Any item that is neither BeanComment nor BeanCommonEmpty is
     * treated as a parent and is later cast to BeanCommentP in updateHeaderView.
     */
    @Override
    public int getNormalItemViewType(int position) {
        if (mixedData.get(position) instanceof BeanComment)
            return TYPE_COM_CHILD;
        else if (mixedData.get(position) instanceof BeanCommonEmpty)
            return TYPE_EMPTY;
        return TYPE_COM_PARENT;
    }

    @Override
    public int getNormalItemCount() {
        // A null list is counted as zero rows instead of throwing.
        return mixedData == null ? 0 : mixedData.size();
    }

    /**
     * Dispatches on the same type codes produced by getNormalItemViewType. Any code other than
     * parent or child falls through to the deleted-comment placeholder.
     */
    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_COM_PARENT) {
            updateHeaderView(holder, position);
        } else if (viewType == TYPE_COM_CHILD) {
            updateReplyView(holder, position);
        } else {
            //空页面
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 62), DensityUtil.dip2px(context, 55));
            // Gives the placeholder image a fixed 62×55 dp size, pushed 120 dp down from the top
            // of the row.
            params.setMargins(0, DensityUtil.dip2px(context, 120), 0, 0);
            holder.iv_empty_pic.setLayoutParams(params);
            holder.iv_empty_pic.setImageResource(R.drawable.sgk_graphic_empty_list);
            holder.tv_empty_des.setVisibility(View.VISIBLE);
            holder.tv_empty_des.setText("这条评论已被删除");
        }
    }

    /**
     * Each branch looks up only the widgets its own layout contains. The holder fields that belong
     * to the other layouts stay null.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_COM_PARENT){
            View view = View.inflate(context, R.layout.adapter_comment_reply_parent, null);
            // The view is inflated without a parent, so it has no layout params of its own.
            // Setting MATCH_PARENT width here makes the row span the list.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHolder holder = new ViewHolder(view,TYPE_COM_PARENT);
            holder.viewBottom22px = view.findViewById(R.id.view_bottom_22px);
            holder.tvCourseSubject = view.findViewById(R.id.tv_course_subject);
            holder.commentUserAvatar = view.findViewById(R.id.riv_user_avatar);
            holder.userExpertTip = view.findViewById(R.id.iv_expert_tip);
            holder.commentUserName = view.findViewById(R.id.tv_user_name);
            holder.commentContent = view.findViewById(R.id.tv_comment_content);
            holder.commentDate = view.findViewById(R.id.tv_comment_date);
            holder.commentDelete = view.findViewById(R.id.tv_delete);
            holder.delProgressP = view.findViewById(R.id.pw_del_progress);
            return holder;
        }else if(viewType == TYPE_COM_CHILD){
            View view = View.inflate(context, R.layout.adapter_comment_reply_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHolder holder = new ViewHolder(view,TYPE_COM_CHILD);
            holder.replyUserAvatar = view.findViewById(R.id.riv_user_avatar);
            holder.replyUserName = view.findViewById(R.id.tv_user_name);
            holder.replyContent = view.findViewById(R.id.tv_reply_content);
            holder.replyDate = view.findViewById(R.id.tv_reply_date);
            holder.replyDelete = view.findViewById(R.id.tv_delete);
            holder.delProgressC = view.findViewById(R.id.pw_del_progress);
            holder.replyView= view;
            return holder;
        }else{
            //空视图（尚无评论消息）
            View view = View.inflate(context,R.layout.sgk_common_layout_list_empty,null);
            ViewHolder holder = new ViewHolder(view,TYPE_EMPTY);
            holder.iv_empty_pic = view.findViewById(R.id.iv_empty_pic);
            holder.tv_empty_des = view.findViewById(R.id.tv_empty_description);
            return holder;
        }
    }

    /**
     * Wraps the view supplied by the base adapter as is, without looking up any widgets.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class serves all three layouts. Only the fields assigned for its view type in
     * onBaseCreateViewHolder are non-null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView commentUserAvatar;
        ImageView userExpertTip;
        TextView commentUserName,
                commentContent,
                commentDate,
                commentDelete;
        ProgressWheel delProgressP;
        RoundedImageView replyUserAvatar;
        TextView replyUserName,
                replyContent,
                replyDate,
                replyDelete;
        ProgressWheel delProgressC;
        View replyView;
        TextView tvCourseSubject;
        View viewBottom22px;

        ImageView iv_empty_pic;
        TextView tv_empty_des;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }


    /**评论*/
    private void updateHeaderView(final ViewHolder holder, final int position){
        // Any exception here, such as a failed cast when the item has a different type, is printed
        // and swallowed. The row then keeps whatever the recycled holder showed before.
        try {
            final BeanCommentP bean = (BeanCommentP) mixedData.get(position);
            if (bean != null) {
                // These writes are the shared state that updateReplyView falls back on when
                // findParent returns null.
                last_time = bean.lasttime;
                comment_id = bean.comment_id;
                if (!TextUtils.isEmpty(bean.hand_daren)) {// 达人标识
                    if ("1".equals(bean.hand_daren)) {
                        holder.userExpertTip.setVisibility(View.VISIBLE);
                    } else {
                        holder.userExpertTip.setVisibility(View.GONE);
                    }
                } else {
                    holder.userExpertTip.setVisibility(View.GONE);
                }
                // 头像
                GlideUtils.loadAvatarPic(context, bean.avatar, holder.commentUserAvatar);
                // The user name is built as a styled Spanned from the name and vip_info. The last
                // argument, 12, is passed straight to StringSpanUtils.
                Spanned useNameSpaned = StringSpanUtils.getUserNameSpan(context, bean.user_name, bean.vip_info, 12);
                holder.commentUserName.setText(useNameSpaned);
                holder.commentDate.setText(bean.add_time);// 评论时间
                holder.commentContent.setText(bean.comment);// 评论内容
                holder.commentContent.setOnClickListener(new View.OnClickListener() {// 回复评论
                    @Override
                    public void onClick(View v) {
                        // An empty second argument is what marks a tap on a top-level comment.
                        // Reply taps pass the replier's user_id in that slot.
                        listener.onClickCommentOrReply(bean.comment_id, "", bean.user_name, position);
                    }
                });

                // 显示对应文字描述、视图灰线
                if (!TextUtils.isEmpty(bean.course_subject)){
                    // A non-empty subject shows the subject link and hides the spacer view. An
                    // empty subject does the reverse.
                    holder.viewBottom22px.setVisibility(View.GONE);
                    holder.tvCourseSubject.setVisibility(View.VISIBLE);
                    if(ACTION_FROM_ARTICLE.equals(fromType)){
                        holder.tvCourseSubject.setText("查看文章: " + bean.course_subject);
                    }else if(ACTION_FROM_COURSE.equals(fromType)){
                        holder.tvCourseSubject.setText("查看原教程: " + bean.course_subject);
                    }
                    holder.tvCourseSubject.setOnClickListener(new View.OnClickListener() {// 点击进入课程或文章详情
                                @Override
                                public void onClick(View v) {
                                    // fromType is read again at click time. Articles open
                                    // ActivityLongPaper with article_id, and courses open the
                                    // course detail screen with hand_id.
                                    if(ACTION_FROM_ARTICLE.equals(fromType)){
                                        Intent gIntent = new Intent(context, ActivityLongPaper.class);
                                        gIntent.putExtra("article_id", bean.article_id);
                                        ActivityHandover.startActivity((Activity) context, gIntent);
                                    }else  if(ACTION_FROM_COURSE.equals(fromType)){
                                        GoToOtherActivity.go2CourseDetail((Activity) context, bean.hand_id, "消息-评论列表");
                                    }
                                }
                            });
                }else {
                    holder.viewBottom22px.setVisibility(View.VISIBLE);
                    holder.tvCourseSubject.setVisibility(View.GONE);
                }

                // 删除评论
                holder.delProgressP.setVisibility(View.GONE);
                // The delete button is VISIBLE when the logged-in user wrote the comment, or when
                // the stored is_guanfang_manager value equals "1". Otherwise it is INVISIBLE, so
                // it still keeps its space in the row.
                String is_guanfang_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                //判断是否可以删除
                if (!SgkUserInfoUtil.getUserId(context).equals(bean.user_id)) {
                    if (TextUtils.isEmpty(is_guanfang_manager) || !"1".equals(is_guanfang_manager)) {
                        holder.commentDelete.setVisibility(View.INVISIBLE);
                    } else {
                        holder.commentDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.commentDelete.setVisibility(View.VISIBLE);
                }
                // On confirm, the button is hidden and the progress wheel is shown before the
                // listener is called. The wheel is reset to GONE at the start of the next bind.
                holder.commentDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                holder.commentDelete.setVisibility(View.GONE);
                                holder.delProgressP.setVisibility(View.VISIBLE);
                                // Parent deletes pass -1 and an empty string where reply deletes
                                // pass an adapter index and the reply's create_time.
                                listener.onDeleteCommentOrReply(bean.comment_id, -1, "", bean.lasttime, position);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks backward from the row just above position to index 0. It returns the nearest item that
     * is a BeanCommentP and not a BeanComment, or null when position is 0 or no such item exists.
     * For example, with [parent, reply, reply], position 2 checks index 1, skips it as a
     * BeanComment, and returns index 0.
     */
    private BeanCommentP findParent(int position) {
        for (int i = position - 1; i >= 0; i--) {
            BaseSerializableBean item = mixedData.get(i);
            // The BeanComment exclusion stops a reply from being taken as a parent even if it is
            // also an instance of BeanCommentP.
            if (!(item instanceof BeanComment) && item instanceof BeanCommentP) {
                return (BeanCommentP) item;
            }
        }
        return null;
    }

    /**回复*/
    private void updateReplyView(final ViewHolder holder, final int position) {
        // As in updateHeaderView, exceptions are printed and the row keeps its previous content.
        try {
            final BeanComment child = (BeanComment) mixedData.get(position);
            if (child != null) {
                final BeanCommentP parent = findParent(position);
                // The nearest parent row above takes priority. Only without one do the fields set
                // by the last bound parent apply, and those may come from a group elsewhere in the
                // list.
                final String parentId = parent != null ? parent.comment_id : comment_id;
                final String parentLastTime = parent != null ? parent.lasttime : last_time;
                // 头像
                GlideUtils.loadAvatarPic(context, child.avatar, holder.replyUserAvatar);
                holder.replyUserName.setText(child.user_name);
                holder.replyDate.setText(child.add_time);// 评论时间
                // Plain replies get a whole-view click listener. Replies aimed at another user
                // (touname set) use clickable spans instead.
                if (TextUtils.isEmpty(child.touname)) {
                    holder.replyContent.setText(child.comment);// 回复内容
                    holder.replyContent.setTextColor(Color.parseColor("#333333"));
                    holder.replyContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//回复回复
                            listener.onClickCommentOrReply(parentId, child.user_id, child.user_name, position);
                        }
                    });
                } else {
                    // 回复回复
                    holder.replyContent.setOnClickListener(null);
                    // The view-level listener is cleared so that taps reach only the two spans set
                    // below.
                    holder.replyContent.setTextColor(Color.parseColor("#666666"));
                    // For example, with touname "Amy" and comment "hi", the text is "回复Amyhi". The
                    // name span covers indices 2 to 5 and the content span covers 5 to 7.
                    SpannableString str = new SpannableString("回复" + child.touname + child.comment);
                    // "回复"两个字的长度
                    int replyStartLength = 2;
                    // 被回复人姓名的结束位置
                    int otherNameLength = 2;
                    if (!TextUtils.isEmpty(child.touname)) {
                        // The name span ends 2 characters past the name's length, because the name
                        // follows the 2-character "回复" prefix.
                        otherNameLength = child.touname.length() + 2;
                    }
                    // 被回复人
                    str.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            //进入XX的个人空间
                            GoToOtherActivity.goToUserHome((Activity) context, child.touid);
                        }
                    }, replyStartLength, otherNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The content span runs from the end of the name to the end of the string,
                    // which is the name's end plus comment.length().
                    int allLength = otherNameLength;
                    if (!TextUtils.isEmpty(child.touname)) {
                        allLength = otherNameLength + child.comment.length();
                    }
                    // 回复内容
                    str.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {//点击回复评论
                            listener.onClickCommentOrReply(parentId, child.user_id, child.user_name, position);
                        }
                    }, otherNameLength, allLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.replyContent.setText(str);
                    // ClickableSpan taps are only delivered when the TextView uses a
                    // LinkMovementMethod.
                    holder.replyContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // 删除评论
                holder.delProgressC.setVisibility(View.GONE);
                // Same rule as for parent comments: the author of the reply, or a user whose
                // is_guanfang_manager value equals "1", sees the delete button.
                String is_guanfang_manager = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                //判断是否可以删除
                if (!SgkUserInfoUtil.getUserId(context).equals(child.user_id)) {
                    if (TextUtils.isEmpty(is_guanfang_manager) || !"1".equals(is_guanfang_manager)) {
                        holder.replyDelete.setVisibility(View.INVISIBLE);
                    } else {
                        holder.replyDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.replyDelete.setVisibility(View.VISIBLE);
                }
                // Confirming swaps the delete button for the progress wheel and reports the
                // reply's parent comment_id and lasttime, plus its own create_time.
                holder.replyDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                holder.replyDelete.setVisibility(View.GONE);
                                holder.delProgressC.setVisibility(View.VISIBLE);
                                // position - 1 is the adapter index of the row above this reply.
                                // The comment id and last time come from this reply's parent row.
                                listener.onDeleteCommentOrReply(parentId, position - 1, child.create_time, parentLastTime, position);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                });
            }
        }catch (Exception e){
            // Swallows any failure from binding this reply so that the rest of the list still
            // binds.
            e.printStackTrace();
        }
    }
}
