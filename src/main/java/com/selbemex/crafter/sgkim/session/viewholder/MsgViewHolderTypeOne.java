/*
 * Shows one kind of custom chat message: a notice that another user followed you, or acted on your
 * article, circle post or course. Taps on it open the matching screen. The base view holder calls
 * inflateContentView to find the row's widgets, then bindContentView to fill them from the
 * message's TypeOneAttachment, and onItemClick when the item is tapped. The attachment's
 * customize-message type picks the branch, and its action picks both the text and the tap
 * destination. The row listeners set in bindContentView and the code in onItemClick apply the same
 * routing.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgkim.session.extension.TypeOneAttachment;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

public class MsgViewHolderTypeOne extends MsgViewHolderBase {
    View rootView;
    RoundedImageView avatar;
    TextView user_name;
    TextView content;
    ImageView icon;

    public MsgViewHolderTypeOne(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void inflateContentView() {
        // Inflates the layout again into rootView with no parent; the widget lookups below use the
        // unqualified findViewById, not rootView.findViewById.
        rootView = View.inflate(context, getContentResId(),null);
        avatar = (RoundedImageView) findViewById(R.id.iv_user_logo);
        user_name = (TextView) findViewById(R.id.tv_user_name);
        content = (TextView) findViewById(R.id.tv_content);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the adapter to hand this holder only messages carrying a
        // TypeOneAttachment; any other attachment type throws ClassCastException here.
        final TypeOneAttachment attachment = (TypeOneAttachment) message.getAttachment();

        // An empty avatar or name skips the update, so the widget keeps whatever it last showed.
        if(!TextUtils.isEmpty(attachment.getAvatar())){
            ImageLoadUtil.displayAvatar(context,attachment.getAvatar(),avatar);
        }

        if(!TextUtils.isEmpty(attachment.getUname())){
            user_name.setText(attachment.getUname());
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty uid other than the string "0" opens that user's home page; the
                // cast needs context to be an Activity.
                if(!TextUtils.isEmpty(attachment.getUid()) && !"0".equals(attachment.getUid())){
                    GoToOtherActivity.goToUserHome((Activity) context,attachment.getUid());
                }
            }
        });

        // The "about" type takes no picture and a fixed text meaning "followed you"; it gets no
        // row listener and does nothing in onItemClick.
        if("about".equals(attachment.getCustomizeMessageType())){
            icon.setVisibility(View.GONE);
            content.setText("关注了你");
        }else{
            // The picture is hidden first and shown only when pic is non-empty, so a reused row
            // does not keep an earlier message's image.
            icon.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(attachment.getPic())){
                icon.setVisibility(View.VISIBLE);
                ImageLoadUtil.displayImageDef(context,attachment.getPic(),icon);
            }
            if("article".equals(attachment.getCustomizeMessageType())){
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing opens without an article id. Laud, collect and comment open the
                        // article screen with the id under the "article_id" extra. Reply opens the
                        // reply list only when a comment id is also present, passing "article" as
                        // the kind and the subject. Delete opens nothing.
                        if(!TextUtils.isEmpty(attachment.getArticle_id())){
                            switch (attachment.getAction()){
                                case "delete":

                                    break;
                                case "laud":
                                case "collect":
                                case "comment":{
                                    Intent intent = new Intent(context, ActivityLongPaper.class);
                                    intent.putExtra("article_id", attachment.getArticle_id());
                                    ActivityHandover.startActivity((Activity) context, intent);
                                    break;
                                }
                                case "reply":{
                                    if(!TextUtils.isEmpty(attachment.getComment_id())){
                                        GoToOtherActivity.goToComReplyList(context, attachment.getArticle_id(),attachment.getComment_id(),"article",
                                                attachment.getSubject());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });

                // Delete, laud and collect set fixed texts: removed for breaking the rules, liked,
                // and collected your article. Comment and reply set styled text built from the
                // message and the action, and only when that text is non-empty; any other action
                // leaves the content text as it was.
                if("delete".equals(attachment.getAction())){
                    content.setText("文章因违反规定被删除");
                }else if("laud".equals(attachment.getAction())){
                    content.setText("赞了你的文章");
                }else if("collect".equals(attachment.getAction())){
                    content.setText("收藏了你的文章");
                }else if("comment".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }else if("reply".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }
            }else if("circle".equals(attachment.getCustomizeMessageType())){
                // A circle post tap ignores the action and opens the post's detail screen whenever
                // the circle item id is non-empty.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(attachment.getCircle_item_id())){
                                GoToOtherActivity.gotoSgqDetail((Activity) context,attachment.getCircle_item_id());
                        }
                    }
                });
                // Same pattern as the article texts, with wording about a circle post instead of
                // an article.
                if("delete".equals(attachment.getAction())){
                    content.setText("手工圈因违反规定被删除");
                }else if("laud".equals(attachment.getAction())){
                    content.setText("赞了你的手工圈");
                }else if("collect".equals(attachment.getAction())){
                    content.setText("收藏了你的手工圈");
                }else if("comment".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }else if("reply".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }
            }else if("course".equals(attachment.getCustomizeMessageType())){
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs a hand id. Laud, collect and comment open the course detail screen
                        // with the source label meaning "message". Reply needs a comment id and
                        // opens the reply list with "course" as the kind; any other action opens
                        // nothing.
                        if(!TextUtils.isEmpty(attachment.getHand_id())){
                            switch (attachment.getAction()){
                                case "laud":
                                case "collect":
                                case "comment":{
                                    GoToOtherActivity.go2CourseDetail((Activity) context,attachment.getHand_id(),"消息");
                                    break;
                                }
                                case "reply":{
                                    if(!TextUtils.isEmpty(attachment.getComment_id())){
                                        GoToOtherActivity.goToComReplyList(context,attachment.getHand_id(),
                                                attachment.getComment_id(),"course",attachment.getSubject());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });

                // Course notices have no delete text, so a course delete, like any unlisted
                // action, leaves the content text unchanged.
                if("laud".equals(attachment.getAction())){
                    content.setText("赞了你的教程");
                }else if("collect".equals(attachment.getAction())){
                    content.setText("收藏了你的教程");
                }else if("comment".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }else if("reply".equals(attachment.getAction())){
                    Spanned spanned = StringSpanUtils.getCustomMsgContent(attachment.getMessage(),attachment.getAction());
                    if(!TextUtils.isEmpty(spanned)){
                        content.setText(spanned);
                    }
                }
            }
        }
    }

    @Override
    protected void onItemClick() {
        // Repeats the routing of the row listeners, reading the attachment again. For example,
        // type "course" with action "reply" and a non-empty comment id opens the reply list for
        // that hand id; with an empty comment id nothing happens.
        final TypeOneAttachment attachment = (TypeOneAttachment) message.getAttachment();
        if("article".equals(attachment.getCustomizeMessageType())){
            if(!TextUtils.isEmpty(attachment.getArticle_id())){
                switch (attachment.getAction()){
                    case "laud":
                    case "collect":
                    case "comment":{
                        Intent intent = new Intent(context, ActivityLongPaper.class);
                        intent.putExtra("article_id", attachment.getArticle_id());
                        ActivityHandover.startActivity((Activity) context, intent);
                        break;
                    }
                    case "reply":{
                        if(!TextUtils.isEmpty(attachment.getComment_id())){
                            GoToOtherActivity.goToComReplyList(context, attachment.getArticle_id(),attachment.getComment_id(),"article",
                                    attachment.getSubject());
                        }
                        break;
                    }
                }
            }
        }else if("circle".equals(attachment.getCustomizeMessageType())){
            if(!TextUtils.isEmpty(attachment.getCircle_item_id())){
                GoToOtherActivity.gotoSgqDetail((Activity) context,attachment.getCircle_item_id());
            }
        }else if("course".equals(attachment.getCustomizeMessageType())){
            if(!TextUtils.isEmpty(attachment.getHand_id())){
                switch (attachment.getAction()){
                    case "laud":
                    case "collect":
                    case "comment":{
                        GoToOtherActivity.go2CourseDetail((Activity) context,attachment.getHand_id(),"消息");
                        break;
                    }
                    case "reply":{
                        if(!TextUtils.isEmpty(attachment.getComment_id())){
                            GoToOtherActivity.goToComReplyList(context,attachment.getHand_id(),
                                    attachment.getComment_id(),"course",attachment.getSubject());
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected int getContentResId() {
        // The same layout id is inflated into rootView by inflateContentView.
        return R.layout.custom_message_sgk_comment_reply;
    }

    @Override
    protected int leftBackground() {
        // Both sides return a transparent colour resource, so incoming and outgoing rows get the
        // same background.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
