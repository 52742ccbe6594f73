/*
 * Drives a RecyclerView list of column works: each ColumnWorkItem becomes a card with author,
 * text, an image grid, up to three comments and a delete button shown only on the current user's
 * own works, while any other bean in the list becomes an empty-state row. onBaseCreateViewHolder
 * inflates and caches views per type, and onBaseBindViewHolder fills them on every rebind. Because
 * holders are recycled, each bind explicitly resets visibility, clears the comment rows and clears
 * the pending image key, so no state leaks from the previous row. Delete and comment actions are
 * passed to the WorkCommentListener with the work id and adapter position, while avatar, name and
 * image taps open other activities directly. The position of the last "view all comments" tap is
 * kept in lookCommentPosition for the host to read back through getLookAllCommentPosition.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.activity.ActivityWorkAllComments;
import com.selbemex.crafter.homepage.bean.ColumnWorkItem;
import com.selbemex.crafter.homepage.bean.WorkCommentItem;
import com.selbemex.crafter.homepage.interf.WorkCommentListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.homepage.widget.GridImageView;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.ClickPreventableTextView;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterGroupColumnWork extends BaseRecyclerViewAdapter<AdapterGroupColumnWork.ViewHolder> {

    /**
     * Held by reference and read on every count, type and bind call, so the caller's changes to
     * this list show up after the adapter is notified. It may mix ColumnWorkItem entries with
     * other beans, and those other beans render as empty rows.
     */
    private List<BaseSerializableBean> workList;
    private WorkCommentListener listener;
    /**
     * Stays -1 until a "view all comments" link is tapped, and then holds that row's adapter
     * position.
     */
    private int lookCommentPosition = -1;
    /**
     * padding_10 is 5dp in pixels and padding_20 is twice that (10dp). They are computed once in
     * the constructor and applied to every work card.
     */
    private int padding_20,padding_10;
    private static final int TYPE_ITEM = 6;
    /**
     * The two view types only need to differ from each other and from whatever the base adapter
     * uses for its load-more footer.
     */
    private static final int TYPE_EMPTY = TYPE_ITEM + 2;

    public AdapterGroupColumnWork(Context context, boolean showLoadMore, List<BaseSerializableBean> workList, WorkCommentListener listener) {
        super(context, showLoadMore);
        this.workList = workList;
        this.listener = listener;
        this.padding_10 = DensityUtil.dip2px(context, 5);
        this.padding_20 = padding_10 * 2;
    }

    /**
     * A null list counts as zero rows, so the base adapter can be built before any data arrives.
     */
    @Override
    public int getNormalItemCount() {
        // return the number of items you want to populate in the RecyclerView
        return workList == null ? 0 : workList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The row type is decided by the element's class alone. Any bean that is not a
        // ColumnWorkItem, including a null entry, gets the empty layout.
        if(workList.get(position) instanceof ColumnWorkItem) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        //底部空数据
        if(getItemViewType(position) == TYPE_EMPTY) {
            // Empty rows have only this image cached, so binding stops here before any work-item
            // field is touched.
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
            return;
        }

        // The cast is safe because TYPE_ITEM is returned only for ColumnWorkItem instances.
        final ColumnWorkItem item = (ColumnWorkItem) workList.get(position);
        if (item == null) {
            return;
        }
        //设置是否显示删除按钮和点击事件处理
        if(SgkUserInfoUtil.getUserId(context).equals(item.getUid())) {
            // The delete control appears only when the logged-in user id equals the work's uid.
            // The progress bar is reset here because a recycled holder may still show the spinner
            // from an earlier delete on another row.
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.pb_delete_loading.setVisibility(View.GONE);//恢复延迟中的状态
            holder.tv_delete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Confirmation comes first. Only onClickOk swaps the button for the spinner
                    // and reports the work id and this bind's position to the listener, and cancel
                    // leaves the row unchanged.
                    AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_work),
                            "circle_list_delete", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    holder.pb_delete_loading.setVisibility(View.VISIBLE);//显示延迟中的状态
                                    holder.tv_delete.setVisibility(View.GONE);
                                    listener.onClickDeleteWorkOrComment(item.getId(), position);
                                }
                                @Override
                                public void onClickCancel() {

                                }
                            });

                }
            });
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }

        // The avatar, expert badge and user name all come from item.getUserinfo(), and the avatar
        // tap opens the author's home page by uid.
        ImageLoadUtil.displayImage(context, item.getUserinfo().getAvatar(), holder.riv_user_avatar, ImageLoadUtil.getAvatarOptions());
        holder.riv_user_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToUserHome((Activity) context, item.getUid() + "");
            }
        });

        SgkUserInfoUtil.initDarenVip(item.getUserinfo().getDaren(), holder.iv_expert_tip);


        //用户名
        Spanned spanUserName = StringSpanUtils.getUserNameSpan(context, item.getUserinfo().getUsername(), item.getUserinfo().getVip(), 13);
        holder.tv_user_name.setText(spanUserName);
        //图片发表时间
        holder.tv_publish_time.setText(item.getCreated_time());
        //描述
        holder.tv_item_content.setText(item.getContent());

        //作品相关
        holder.pendingSingleImg = null;
        if(item.getAttachment() != null && item.getAttachment().size() > 0) {
            // This block runs only when there are attachments; otherwise the grid is hidden so a
            // recycled holder does not show the previous row's images.
            holder.gridImageView.setVisibility(View.VISIBLE);
            holder.gridImageView.setMaxChildCount(item.getAttachment().size());
            // One attachment is laid out at its own aspect ratio, while two or more go to setImgs
            // as a grid. setMaxChildCount above is set to the attachment count either way.
            if(item.getAttachment().size() == 1) {
                // If both server dimensions parse to positive ints, the single image is sized at
                // once. Otherwise the bitmap is loaded just to read its width and height.
                if(MathUtil.getInt(item.attachment_width) > 0 && MathUtil.getInt(item.attachment_height) > 0) {
                    holder.gridImageView.setSingleImg(context, item.getAttachment().get(0),
                            MathUtil.getInt(item.attachment_width), MathUtil.getInt(item.attachment_height));
                } else {
                    //未返回宽高时，加载图片获取宽高
                    final String singleImg = item.getAttachment().get(0);
                    // The URL is stored on the holder as the pending key, and it was reset to null
                    // above on every bind. A late Glide result is applied only if this holder
                    // still expects the same URL.
                    holder.pendingSingleImg = singleImg;
                    Glide.with(context.getApplicationContext()).asBitmap().load(singleImg).into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> transition) {
                                    // For example, the holder requests image "a", is rebound to a
                                    // row with image "b", and then "a" finishes loading. The keys
                                    // differ, so the stale bitmap is dropped.
                                    if (TextUtils.equals(singleImg, holder.pendingSingleImg)) {
                                        holder.gridImageView.setSingleImg(context, singleImg, resource.getWidth(), resource.getHeight());
                                    }
                                }
                            }
                    );
                }
            } else {
                holder.gridImageView.setImgs(context, item.getAttachment());
            }
            // The holder's own callback is attached on each bind so grid taps open the preview
            // with this row's images.
            holder.gridImageView.setClickCallback(holder.callback);
        } else {
            holder.gridImageView.setVisibility(View.GONE);
        }

        //评论列表
        holder.ll_comment_items.removeAllViews();
        // Comment rows were already removed above, so a rebind never adds to the previous row's
        // comments. A non-empty list shows the comment block, and an empty one shows the separator
        // line instead.
        if(item.getComment() != null) {
            final List<WorkCommentItem> commentItems = item.getComment().getList();
            if(commentItems != null && commentItems.size() > 0) {
                holder.view_padding_bottom_5.setVisibility(View.VISIBLE);
                holder.view_comments_empty_line.setVisibility(View.GONE);
                holder.ll_view_comments.setVisibility(View.VISIBLE);
                addCommentsView(item, commentItems, holder, position);
                // The total comes from getCount(), not the list size. For example, a count of "5"
                // with three listed comments shows the link with 5 formatted into the label.
                if(MathUtil.getInt(item.getComment().getCount()) > 3) {
                    holder.tv_look_all_list.setVisibility(View.VISIBLE);
                    String text = String.format(context.getResources().getString(R.string.group_column_work_comments_num), item.getComment().getCount());
                    holder.tv_look_all_list.setText(text);
                    holder.tv_look_all_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is saved before the all-comments screen opens, so the
                            // host can find which row to refresh when it returns.
                            lookCommentPosition = position;
                            Intent mIntent = new Intent(context, ActivityWorkAllComments.class);
                            mIntent.putExtra("work_id", item.getId());
                            ActivityHandover.startActivity((Activity) context, mIntent);
                        }
                    });
                } else {
                    holder.tv_look_all_list.setVisibility(View.GONE);
                }
            } else {
                holder.ll_view_comments.setVisibility(View.GONE);
                holder.view_padding_bottom_5.setVisibility(View.GONE);
                holder.view_comments_empty_line.setVisibility(View.VISIBLE);
            }
        }

        //评论点击
        holder.ll_onclick_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null comment tells the listener this is a new comment on the work itself, not
                // a reply.
                listener.onClickCommentOrReply(null, item.getId(),position);
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Empty rows use their own layout and cache only the empty picture, so no item views are
        // looked up for them.
        if(viewType == TYPE_EMPTY) {
            View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder emptyHolder = new ViewHolder(view, TYPE_EMPTY);
            emptyHolder.iv_empty_pic = view.findViewById(R.id.iv_empty_pic);
            return emptyHolder;
        }

        View view = View.inflate(context, R.layout.sgk_layout_adapter_group_column_work, null);
        ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
        holder.work_item_view = view;
        holder.riv_user_avatar = view.findViewById(R.id.riv_user_avatar);
        holder.iv_expert_tip = view.findViewById(R.id.iv_expert_tip);
        holder.tv_user_name = view.findViewById(R.id.tv_user_name);
        holder.tv_publish_time = view.findViewById(R.id.tv_publish_time);
        holder.tv_delete = view.findViewById(R.id.tv_delete);
        holder.pb_delete_loading = view.findViewById(R.id.pb_delete_loading);
        holder.tv_item_content = view.findViewById(R.id.tv_item_content);
        holder.ll_onclick_comment = view.findViewById(R.id.ll_onclick_comment);
        holder.ll_view_comments = view.findViewById(R.id.ll_view_comments);
        holder.ll_comment_items = view.findViewById(R.id.ll_comment_items);
        holder.tv_look_all_list = view.findViewById(R.id.tv_look_all_list);
        holder.view_padding_bottom_5 = view.findViewById(R.id.view_padding_bottom_5);
        holder.view_comments_empty_line = view.findViewById(R.id.view_comments_empty_line);
        // The card gets 10dp left and right padding, 15dp top padding (padding_10 * 3) and none at
        // the bottom.
        holder.work_item_view.setPadding(padding_20, padding_10 * 3, padding_20, 0);

        // Each item holder gets its own callback instance, which bind then attaches to the grid.
        GridOnClickCallback callback = new GridOnClickCallback();
        holder.gridImageView =  view.findViewById(R.id.miv_work_pic);
        holder.callback = callback;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view,viewType);
    }

    /**
     * One holder class serves item, empty and load-more rows, so fields for another type stay
     * null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View work_item_view;
        RoundedImageView riv_user_avatar;
        ImageView iv_expert_tip,iv_empty_pic;
        TextView tv_user_name,tv_publish_time,tv_delete,tv_item_content,tv_look_all_list;
        ProgressBar pb_delete_loading;
        GridImageView gridImageView;
        LinearLayout ll_onclick_comment,ll_view_comments,ll_comment_items;
        GridImageView.ClickCallback callback;
        View view_padding_bottom_5,view_comments_empty_line;
        /**
         * Holds the URL of the single image whose size is still loading, or null when no such load
         * is pending.
         */
        String pendingSingleImg;
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    /**
     * Opens the shared full-screen image viewer. It passes the tapped index and the picture URLs,
     * skipping null or empty entries.
     */
    private class GridOnClickCallback implements GridImageView.ClickCallback {

        @Override
        public void callback(int index, List<String> pics) {
            // 栏目社群复用社群贴子的大图预览
            ArrayList<String> imagesUrl = new ArrayList<String>();
            if (pics != null) {
                for (int i = 0; i < pics.size(); i++) {
                    if (!TextUtils.isEmpty(pics.get(i))) {
                        imagesUrl.add(pics.get(i));
                    }
                }
            }
            Intent intent = new Intent(context, ActivitySgqShowIM.class);
            intent.putExtra("index", index);
            intent.putExtra("isSgq", true);//大图预览
            intent.putStringArrayListExtra("imageUrl", imagesUrl);// 添加可以翻转的图片
            ActivityHandover.startActivity((Activity) context, intent);
        }
    }

    /**
     * Builds one text row per comment, up to three, in the holder's comment container. The author
     * name, and for replies the replied-to name, become clickable spans, and tapping elsewhere on
     * the row reports that comment to the listener.
     */
    private void addCommentsView(final ColumnWorkItem item, List<WorkCommentItem> commentItems,
                                 ViewHolder holder, final int position) {

        //最多显示3条评论
        int length = commentItems.size() > 3 ? 3 : commentItems.size();
        for(int i = 0; i < length; i ++) {
            final WorkCommentItem comment = commentItems.get(i);
            ClickPreventableTextView commentTv = new ClickPreventableTextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //出现查看全部时每项都加底部边距，否则最后一项不加
            if(MathUtil.getInt(item.getComment().getCount()) > 3) {
                // When the "view all" link follows, every row gets a 2.5dp bottom gap. Otherwise
                // only the rows before the last do, so the last one sits flush.
                layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(context, 2.5f));
            } else {
                if(i < length - 1) {
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(context, 2.5f));
                }
            }

            commentTv.setLayoutParams(layoutParams);
            commentTv.setGravity(Gravity.CENTER_VERTICAL);
            commentTv.setTextColor(context.getResources().getColor(R.color.sgk_text_666666));
            commentTv.setTextSize(13.0f);
            commentTv.setLineSpacing(DensityUtil.dip2px(context, 4), 1.0f);
            commentTv.setPadding(DensityUtil.dip2px(context, 1), 0, 0, DensityUtil.dip2px(context, 1));

            // Captured as final for the span click handlers, which run after this loop has ended.
            final String itemUid = comment.getUid();
            comment.getUsername();
            //回复
            if(!TextUtils.isEmpty(comment.getReply_uid()) && !TextUtils.isEmpty(comment.getReply_username())) {
                // Reply text has the form "author回复target: content". For example, "Li" replying to
                // "Wu" with "hi" gives "Li回复Wu: hi".
                String plainText = comment.getUsername() +"回复" + comment.getReply_username()+ ": " + comment.getContent();
                SpannableString spanContent = new SpannableString(plainText);
                int start1 = 0;
                int end1 = 0;
                // With an empty author name, end1 stays 0 and the first span covers nothing.
                if(!TextUtils.isEmpty(comment.getUsername())) {
                    end1 = comment.getUsername().length() + start1;
                }
                spanContent.setSpan(new ClickableSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        LogUtil.i("GoToUserHome", "onClick");
                        ClickPreventableTextView view = (ClickPreventableTextView) widget;
                        if (view.ignoreSpannableClick()) {
                            return;
                        }
                        // After the ignore check, preventNextClick is called before navigating, so
                        // this span tap is marked on the view before the user's home page opens.
                        view.preventNextClick();
                        GoToOtherActivity.goToUserHome((Activity) context, itemUid + "");
                    }
                }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The offset skips the author name plus the two characters of "回复". In "Li回复Wu:
                // hi" this gives start2 = 4 and end2 = 6, which covers "Wu".
                int start2 = comment.getUsername().length() + 2;
                int end2 = start2;
                if(!TextUtils.isEmpty(comment.getUsername())) {
                    end2 = comment.getReply_username().length() + start2;
                }
                spanContent.setSpan(new ClickableSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.sgk_sgq_tv_color_brown));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        LogUtil.i("GoToUserHome", "onClick");
                        ClickPreventableTextView view = (ClickPreventableTextView) widget;
                        if (view.ignoreSpannableClick()) {
                            return;
                        }
                        view.preventNextClick();
                        GoToOtherActivity.goToUserHome((Activity) context, comment.getReply_uid() + "");
                    }
                }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTv.setText(spanContent);
                commentTv.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
            } else { //普通评论
                // A plain comment renders as "author:content", with only the author name clickable
                // (in a different color from reply names).
                SpannableString spanContent = new SpannableString(comment.getUsername() + ":" + comment.getContent());

                int start = 0;
                int end = 0;
                if(!TextUtils.isEmpty(comment.getUsername())) {
                    end = comment.getUsername().length() + start;
                }

                spanContent.setSpan(new ClickableSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.sgk_text_7b3330));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        ClickPreventableTextView view = (ClickPreventableTextView) widget;
                        if (view.ignoreSpannableClick()) {
                            return;
                        }
                        view.preventNextClick();
                        GoToOtherActivity.goToUserHome((Activity) context, itemUid + "");
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTv.setText(spanContent);
                commentTv.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());

            }

            // A tap on the row outside the spans passes this comment to the listener as the one
            // being replied to.
            commentTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onClickCommentOrReply(comment, item.getId(), position);
                }
            });

            holder.ll_comment_items.addView(commentTv);
        }
    }

    /**
     * Returns -1 if no "view all comments" link has been tapped yet.
     */
    public int getLookAllCommentPosition() {
        return lookCommentPosition;
    }
}
