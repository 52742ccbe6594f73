/*
 * Shows a long-article detail screen as one RecyclerView built from a mixed List<Object>, where
 * the runtime class of each element picks the row kind. A String becomes a WebView that loads that
 * URL, and an event bean becomes a voting row. Other beans become a comment-count header, a
 * comment with up to six inline replies, a "more comments" link or a bottom row. Binding
 * dispatches on the row kind to private update methods, which fill one shared ViewHolder class
 * that holds the fields for every layout. A vote runs an HTTP call whose success path edits the
 * list element in place and calls notifyItemChanged to redraw it. Comment taps and delete
 * confirmations go to the listener given to the constructor; page-finished and article-delete
 * events go to listeners set later, and the page-finished one must be set before the web row
 * loads.
 */
package com.selbemex.crafter.sgq.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import cn.zenneno.load.imgutils.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanRVTypeEvent;
import com.selbemex.crafter.bean.BeanRVTypeOne;
import com.selbemex.crafter.bean.BeanRVTypeThree;
import com.selbemex.crafter.bean.BeanRVTypeTwo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.interf.OnClickCommentListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnClickItemDeleteListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.interf.OnWebPageFinishedListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * Describe：长文详情多种type的adapter
 */

public class AdapterLongPaper extends BaseRecyclerViewAdapter<AdapterLongPaper.ViewHolder> {
    /**
     * View-type codes returned by getNormalItemViewType and matched again in
     * onBaseCreateViewHolder and onBaseBindViewHolder, so each code must lead to the same row kind
     * in all three places; TYPE_EMPTY is the fallback for any element whose class matches none of
     * the checks.
     */
    private static final int TYPE_WEB_VIEW = 20;
    private static final int TYPE_EVENT_FUNCTIONS = 19;
    private static final int TYPE_TITLE_NUM = 21;
    public static final int TYPE_COM_PARENT = 24;
    public static final int TYPE_COM_MORE = 25;
    public static final int TYPE_LAST_ITEM = 23;
    private static final int TYPE_EMPTY = 404;
    /**
     * Cast to Activity in several click handlers (login, user home, popups, event page), so the
     * adapter needs an Activity as its context.
     */
    private Context context;
    /**
     * Called without a null check from the WebViewClient's onPageFinished, so it has to be set
     * through setOnWebPageFinishedListener before any web row finishes loading.
     */
    private OnWebPageFinishedListener webPageFinishedListener;// webView加载完成监听
    /**
     * The caller's list, held by reference; positions index it directly, and doEventVoteResult
     * writes into its elements, so the caller and the adapter see the same data.
     */
    private List<Object> mixedData;
    /**
     * Invoked when the page asks for a URL with the sgk scheme whose authority contains
     * deleteHandArticle.
     */
    private OnClickItemDeleteListener deleteArticleListener;// 删除文章监听
    /**
     * Receives reply taps and delete confirmations, each with the adapter position of the parent
     * comment row.
     */
    private OnClickCommentListener clickCommentListener;
    /**
     * Passed to the full comment list from the "more" row; it stays null until setContentId is
     * called.
     */
    private String content_id;

    /**
     * Keeps the list by reference, so a caller that later changes it must call the adapter's
     * notify methods itself.
     */
    public AdapterLongPaper(Context context, List<Object> mixedData, OnClickCommentListener listener) {
        super(context, false);
        this.clickCommentListener = listener;
        this.mixedData = mixedData;
        this.context = context;
    }

    /**
     * 设置内容id
     */
    public void setContentId(String content_id) {
        this.content_id = content_id;
    }

    /**
     * 设置删除文章监听
     */
    public void setOnClickDeleteArticleListener(OnClickItemDeleteListener listener) {
        deleteArticleListener = listener;
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mixedData.get(position) instanceof String) {
            return TYPE_WEB_VIEW;
        } else if (mixedData.get(position) instanceof BeanRVTypeEvent) {
            return TYPE_EVENT_FUNCTIONS;
        } else if (mixedData.get(position) instanceof BeanRVTypeTwo) {
            return TYPE_TITLE_NUM;
        } else if (mixedData.get(position) instanceof BeanRVTypeOne) {
            return TYPE_LAST_ITEM;
        } else if (mixedData.get(position) instanceof BeanComment) {
            return TYPE_COM_PARENT;
        } else if (mixedData.get(position) instanceof BeanRVTypeThree) {
            return TYPE_COM_MORE;
        }
        return TYPE_EMPTY;//空布局
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data exists.
        return mixedData == null ? 0 : mixedData.size();
    }

    /**
     * Copies the HTTP client's cookies into the WebView and then loads the URL, so the page
     * request carries the same session; every bind of this row reloads the page. An empty or null
     * URL leaves the WebView as it was, and a cast failure is printed and swallowed.
     */
    private void updateWebView(AdapterLongPaper.ViewHolder viewHolder, int position) {
        try {
            String url = (String) mixedData.get(position);
            if (!TextUtils.isEmpty(url)) {
                // Must run before loadUrl; otherwise the first page request would go out without
                // the session cookies.
                resetCookie(context, url);
                viewHolder.webView.loadUrl(url);
                viewHolder.webView.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when comNum is non-empty; the label ends up as the sgk_common_comment_num format
     * string with comNum substituted, and that replaces the subhead text set just before it.
     */
    private void updateSubheadView(ViewHolder holder, int position) {
        try {
            BeanRVTypeTwo mData = (BeanRVTypeTwo) mixedData.get(position);
            // When comNum is empty nothing is written, so a recycled holder keeps whatever text
            // its previous bind left.
            if (mData != null && !TextUtils.isEmpty(mData.comNum)) {
                holder.tvCommentNum.setText(mData.subhead);
                String content = String.format(context.getResources().getString(R.string.sgk_common_comment_num), mData.comNum);
                holder.tvCommentNum.setText(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理投票数据
     */
    public void onClickEventVotes(final BeanRVTypeEvent event, final ViewHolder holder, final int position) {
        // The button is made non-clickable while the request is in flight so repeat taps cannot
        // send duplicate votes; it becomes clickable again in onFailure or in doEventVoteResult.
        // The URL appends "&article_id=…", so the base constant is expected to already carry a
        // query string.
        holder.tvEventVoteBtn.setClickable(false);
        String url = SgkRequestAPI.SGQ_COMPETITION_OPUS_VOTES + "&article_id=" + event.article_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The progress dialog opened here is dismissed in both onFailure and onSuccess, so
                // every outcome closes it.
                ProgressDialogUtil.showDefaultProgress(context, "操作进行中请稍等", false);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                holder.tvEventVoteBtn.setClickable(true);
                // On failure the raw response body is shown as the toast text.
                ToastUtil.show(context, arg2);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                ProgressDialogUtil.dismiss();
                doEventVoteResult(event, arg2, holder, position);
            }
        });
    }

    /**
     * Parses the response into BaseSerializableBean; status 1 counts as an accepted vote. In that
     * case it adds one to the local count and marks the element as voted. For example, votes "41"
     * gives 1 + 41 = 42, stored as "42", and empty votes gives "1". The info toast shows for any
     * parsed bean, whatever the status. A non-numeric votes string makes parseInt throw, and this
     * method does not catch it.
     */
    private void doEventVoteResult(BeanRVTypeEvent event, String arg2, ViewHolder holder, int position) {
        holder.tvEventVoteBtn.setClickable(true);
        if (!TextUtils.isEmpty(arg2)) {
            BaseSerializableBean bean = JsonParseUtil.getBean(arg2, BaseSerializableBean.class);
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    holder.tvEventVoteBtn.setText("已投票");
                    int votes = 1;
                    if (!TextUtils.isEmpty(event.votes)) {
                        votes += Integer.parseInt(event.votes);
                    }
                    ((BeanRVTypeEvent) mixedData.get(position)).votes = votes + "";
                    ((BeanRVTypeEvent) mixedData.get(position)).is_vote = "1";
                    notifyItemChanged(position);
                }
                ToastUtil.show(context, bean.getInfo());
            }
        }
    }

    /**
     * event_status picks the button state. "0" gives grey styling, a disabled button and a count
     * forced to "0". "1" gives orange styling and a clickable vote button unless the user already
     * voted. "2" gives orange styling, a disabled button and the ended text. An empty status hides
     * the whole row; any other value leaves the button disabled with the styling a recycled holder
     * already had.
     */
    private void updateEventFunctions(ViewHolder holder, int position) {
        try {
            final BeanRVTypeEvent event = (BeanRVTypeEvent) mixedData.get(position);

            if (event != null) {
                holder.tvEventSubject.setText("活动名称：" + event.c_name);
                if (!TextUtils.isEmpty(event.event_status)) {
                    // Disabled first, so every status except "1" ends with a disabled button
                    // unless a branch enables it.
                    holder.tvEventVoteBtn.setEnabled(false);
                    if ("0".equals(event.event_status)) {
                        holder.tvEventVoteBtn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_grey_bg);
                        holder.tvEventVoteCount.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_grey_bg);
                        holder.tvEventVoteBtn.setEnabled(false);
                        holder.tvEventVoteCount.setText("0");
                        holder.tvEventVoteCount.setTextColor(Color.parseColor("#a4a4a4"));
                        //根据是否投过票，显示已投票(不可点)or投票按钮(不可点)
                        if ("1".equals(event.is_vote)) {
                            holder.tvEventVoteBtn.setText("已投票");
                        } else {
                            holder.tvEventVoteBtn.setText("投票");
                        }

                    } else if ("1".equals(event.event_status)) {
                        holder.tvEventVoteBtn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                        holder.tvEventVoteCount.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);
                        holder.tvEventVoteBtn.setEnabled(true);
                        holder.tvEventVoteCount.setTextColor(Color.parseColor("#ffab19"));
                        holder.tvEventVoteCount.setText(event.votes);
                        //根据是否投过票，显示已投票(不可点)or投票按钮(可点)
                        if ("1".equals(event.is_vote)) {
                            holder.tvEventVoteBtn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_grey_bg);
                            holder.tvEventVoteBtn.setText("已投票");
                            holder.tvEventVoteCount.setTextColor(Color.parseColor("#a4a4a4"));
                            holder.tvEventVoteCount.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_grey_bg);
                            holder.tvEventVoteBtn.setEnabled(false);
                        } else {
                            holder.tvEventVoteBtn.setText("投票");
                        }
                        // Only the "1" state installs this listener. It captures this bind's
                        // event, holder and position, and sends users who are not logged in to the
                        // login screen instead of voting.
                        holder.tvEventVoteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!SgkUserInfoUtil.userHasLogin(context)) {
                                    GoToOtherActivity.goToLogin((Activity) context);
                                } else {
                                    onClickEventVotes(event, holder, position);
                                }
                            }
                        });
                    } else if ("2".equals(event.event_status)) {
                        holder.tvEventVoteBtn.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_btn_bg);
                        holder.tvEventVoteCount.setBackgroundResource(R.drawable.sgk_shape_sgq_detail_vote_num_bg);
                        holder.tvEventVoteBtn.setEnabled(false);
                        holder.tvEventVoteBtn.setText("投票已结束");
                        holder.tvEventVoteCount.setTextColor(Color.parseColor("#ffab19"));
                        holder.tvEventVoteCount.setText(event.votes);
                    }
                } else {
                    //隐藏item
                    holder.itemView.setVisibility(View.GONE);
                }
                // The title opens the event page with c_id, the status and the source "article",
                // and it is wired for every status, including the hidden row.
                holder.viewEventTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.gotoEvent((Activity) context, event.c_id, event.event_status, "article");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_WEB_VIEW) {
            updateWebView(holder, position);
        } else if (viewType == TYPE_EVENT_FUNCTIONS) {
            updateEventFunctions(holder, position);

        } else if (viewType == TYPE_COM_PARENT) {
            try {
                final BeanComment bean = (BeanComment) (mixedData.get(position));
                if (bean != null) {
                    //金V
                    if (!TextUtils.isEmpty(bean.hand_daren) && "1".equals(bean.hand_daren)) {
                        holder.userExpertTip.setVisibility(View.VISIBLE);
                    } else {
                        holder.userExpertTip.setVisibility(View.GONE);
                    }
                    //加载头像和数据
                    GlideUtils.loadAvatarPic(context, bean.avatar, holder.userAvatar);
                    Spanned tvName = StringSpanUtils.getUserNameSpan(context, bean.user_name, bean.vip_info, 12f);
                    holder.userName.setText(tvName);
                    holder.commentDate.setText(bean.add_time);
                    holder.commentContent.setText(bean.comment);
                    //点击评论去回复
                    holder.commentContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replying to a top-level comment passes an empty reply-to user id;
                            // reply taps in updateReplyData pass the reply author's id, which is
                            // how the listener can tell the two apart.
                            clickCommentListener.onClickCommentOrReply(bean.comment_id, "", bean.user_name, position);
                        }
                    });
                    //删除自己评论
                    holder.delProgressP.setVisibility(View.GONE);
                    //判断是否是管理员，可删除
                    String query = SgkUserInfoUtil.query(context, "is_guanfang_manager");
                    if (SgkUserInfoUtil.getUserId(context).equals(bean.user_id) || (!TextUtils.isEmpty(query) && "1".equals(query))) {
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
                                    // After confirmation the delete button is swapped for the
                                    // progress wheel until the listener's result rebinds the row.
                                    // Index -1 and an empty create_time mark a top-level delete;
                                    // reply deletes pass the reply's index in son and its
                                    // create_time.
                                    holder.tvDelete.setVisibility(View.GONE);
                                    holder.delProgressP.setVisibility(View.VISIBLE);
                                    clickCommentListener.onDeleteCommentOrReply(bean.comment_id, -1, "", bean.lasttime, position);
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            });
                        }
                    });
                    // Fills the reply slots first; the "共N条回复" label then takes N straight from
                    // son_num. If updateReplyView throws, the catch below skips this label and the
                    // look-all listener.
                    updateReplyView(holder, bean, position);
                    holder.tvReplyNum.setText("共" + bean.son_num + "条回复");
                    holder.lookAllReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToComReplyList(context, bean.article_id, bean.comment_id, "article");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == TYPE_TITLE_NUM) {
            updateSubheadView(holder, position);
        } else if (viewType == TYPE_COM_MORE) {
            // The link shows only when this row sits at adapter position 8 or later. Every row
            // before it counts, including the web and event rows: at position 5 it is hidden, at
            // position 10 it is shown.
            if (position >= 8) {
                holder.lookMoreList.setVisibility(View.VISIBLE);
            } else {
                holder.lookMoreList.setVisibility(View.GONE);
            }
            holder.lookMoreList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full comment list for content_id, so setContentId should be called
                    // before this row can be tapped.
                    GoToOtherActivity.goToCommentList(context, content_id, "article");
                }
            });
        }
    }

    /**
     * 展示评论下最多6条回复
     */
    private void updateReplyView(final ViewHolder holder, final BeanComment bean, final int position) {
        // Six fixed reply slots. A son list of size k shows slots 1..k, hides the rest, and binds
        // son[i] to slot i+1. Sizes above six fall into the default branch, so 8 replies fill
        // slots 1 to 6 from son[0..5] and leave the last two undrawn.
        if (bean.son != null && bean.son.size() > 0) {
            holder.view_comments_child.setVisibility(View.VISIBLE);
            switch (bean.son.size()) {
                case 1:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.GONE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    break;
                case 2:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.GONE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2,
                            holder.child_delete_2, bean, bean.son.get(1), position);
                    break;
                case 3:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.GONE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2,
                            holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3,
                            holder.child_delete_3, bean, bean.son.get(2), position);
                    break;
                case 4:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.GONE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2,
                            holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3,
                            holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4,
                            holder.child_delete_4, bean, bean.son.get(3), position);
                    break;
                case 5:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.GONE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2,
                            holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3,
                            holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4,
                            holder.child_delete_4, bean, bean.son.get(3), position);
                    updateReplyData(holder.child_delProgressP_5, holder.child_content_5, holder.child_date_5,
                            holder.child_delete_5, bean, bean.son.get(4), position);
                    break;
                case 6:
                default:
                    holder.child_view_1.setVisibility(View.VISIBLE);
                    holder.child_view_2.setVisibility(View.VISIBLE);
                    holder.child_view_3.setVisibility(View.VISIBLE);
                    holder.child_view_4.setVisibility(View.VISIBLE);
                    holder.child_view_5.setVisibility(View.VISIBLE);
                    holder.child_view_6.setVisibility(View.VISIBLE);
                    updateReplyData(holder.child_delProgressP_1, holder.child_content_1, holder.child_date_1,
                            holder.child_delete_1, bean, bean.son.get(0), position);
                    updateReplyData(holder.child_delProgressP_2, holder.child_content_2, holder.child_date_2,
                            holder.child_delete_2, bean, bean.son.get(1), position);
                    updateReplyData(holder.child_delProgressP_3, holder.child_content_3, holder.child_date_3,
                            holder.child_delete_3, bean, bean.son.get(2), position);
                    updateReplyData(holder.child_delProgressP_4, holder.child_content_4, holder.child_date_4,
                            holder.child_delete_4, bean, bean.son.get(3), position);
                    updateReplyData(holder.child_delProgressP_5, holder.child_content_5, holder.child_date_5,
                            holder.child_delete_5, bean, bean.son.get(4), position);
                    updateReplyData(holder.child_delProgressP_6, holder.child_content_6, holder.child_date_6,
                            holder.child_delete_6, bean, bean.son.get(5), position);
                    break;
            }
            // "Look all" is hidden only when both the total son_num and the loaded list are at
            // most six; son_num "9" with 6 loaded shows it. A son_num that does not parse as an
            // integer throws, and the exception reaches the catch in onBaseBindViewHolder.
            if (Integer.parseInt(bean.son_num) <= 6 && bean.son.size() <= 6) {
                holder.lookAllReply.setVisibility(View.GONE);
            } else {
                holder.lookAllReply.setVisibility(View.VISIBLE);
            }
        } else {
            //无回复
            holder.view_comments_child.setVisibility(View.GONE);
        }

    }

    /**
     * 跟新回复内容
     */
    private void updateReplyData(final View delProgress, TextView contentView, TextView dateView, final TextView delete,
                                 final BeanComment bean, final BeanComment child, final int position) {
        // Builds the reply line as a SpannableString with ClickableSpan ranges; the
        // LinkMovementMethod set at the end is what lets those spans receive taps. child.comment
        // is trimmed without a null check, so a null comment throws, and the exception reaches the
        // caller's catch.
        dateView.setText(child.add_time);
        SpannableString reply;
        String user_name = child.user_name, touname = child.touname, comment = child.comment.trim();
        // Without touname the text is "user_name comment": the name span [0, name length) opens
        // that user's home, and the comment span starts one character later and runs to the end.
        // "Ann" plus "hi" gives "Ann hi", with name 0–3 and comment 4–6.
        if (TextUtils.isEmpty(touname)) {
            reply = new SpannableString(user_name + " " + comment);
            int length_1 = 0;
            if (!TextUtils.isEmpty(user_name)) {
                length_1 = length_1 + user_name.length();
            }
            //第一部分(昵称)设置可点击
            reply.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    GoToOtherActivity.goToUserHome((Activity) context, child.user_id);
                }
            }, 0, length_1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // user_name.length() is called here without a check, so this branch needs a non-null
            // user_name even though the span above guards with isEmpty.
            int length_2 = user_name.length() + 1;
            if (!TextUtils.isEmpty(comment)) {
                length_2 = length_2 + comment.length();
            }
            reply.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    clickCommentListener.onClickCommentOrReply(bean.comment_id, child.user_id, child.user_name, position);
                }

            }, user_name.length() + 1, length_2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//完整内容设置监听
        } else {
            // With touname the text is "user_name回复touname comment". For "Ann", "Bob", "ok": Ann
            // covers 0–3 and opens Ann's home, 回复 covers 3–5 and is plain, the touname span covers
            // 5 to 5+3+1=9 (Bob plus the space) and opens touid's home, and the comment covers
            // 9–11.
            reply = new SpannableString(user_name + "回复" + touname + " " + comment);
            int length_1 = 0;
            if (!TextUtils.isEmpty(user_name)) {
                length_1 = length_1 + user_name.length();
            }
            //第一部分(昵称)设置可点击
            reply.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    GoToOtherActivity.goToUserHome((Activity) context, child.user_id);
                }
            }, 0, length_1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //第二部分（回复两个字设置不可点击）

            //第三部分(touname)设置可点击
            int length_2 = user_name.length() + 2;
            if (!TextUtils.isEmpty(touname)) {
                length_2 = length_2 + touname.length() + 1;
            }
            reply.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_507daf));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    GoToOtherActivity.goToUserHome((Activity) context, child.touid);
                }

            }, user_name.length() + 2, length_2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves length_2 from the end of touname and its space to the end of the comment, so
            // the next span can be given as [length_2 − comment length, length_2).
            if (!TextUtils.isEmpty(touname)) {
                length_2 = length_2 + comment.length();
            }
            reply.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.sgk_text_333333));
                    //去掉下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    clickCommentListener.onClickCommentOrReply(bean.comment_id, child.user_id, child.user_name, position);
                }

            }, length_2 - comment.length(), length_2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//完整内容设置监听
        }
        // Without the LinkMovementMethod set next, the ClickableSpans would draw with their
        // colours but ignore taps.
        contentView.setText(reply);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Clears any progress wheel left on this recycled slot by an earlier delete.
        delProgress.setVisibility(View.GONE);

        String query = SgkUserInfoUtil.query(context, "is_guanfang_manager");
        // Same rule as for top-level comments: the reply's author or a user whose manager flag is
        // "1" sees the delete button.
        if (SgkUserInfoUtil.getUserId(context).equals(child.user_id) || (!TextUtils.isEmpty(query) && "1".equals(query))) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertPopupWindowUtil.showAlertWindow((Activity) context, "", context.getResources().getString(R.string.sgk_delete_comment), "delete", new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        delete.setVisibility(View.GONE);
                        delProgress.setVisibility(View.VISIBLE);
                        // Passes the reply's index in bean.son found by indexOf (−1 if it is no
                        // longer in the list), the reply's create_time, the parent's lasttime and
                        // the parent row's position.
                        clickCommentListener.onDeleteCommentOrReply(bean.comment_id, bean.son.indexOf(child), child.create_time, bean.lasttime, position);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WEB_VIEW) {
            WebView webView = new WebView(context);
            ViewHolder holder = new ViewHolder(webView, TYPE_WEB_VIEW);
            // Full width and wrap-content height, so the WebView grows with the page instead of
            // scrolling inside the list.
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initWebView(webView, context);
            holder.webView = webView;
            return holder;
        } else if (viewType == TYPE_EVENT_FUNCTIONS) {
            View rootView = View.inflate(context, R.layout.adapter_long_paper_event_functions, null);
            ViewHolder holder = new ViewHolder(rootView, TYPE_TITLE_NUM);
            holder.viewEventTitle = rootView.findViewById(R.id.fl_event_title);
            holder.tvEventSubject = (TextView) rootView.findViewById(R.id.tv_event_subject);
            holder.tvEventVoteCount = (TextView) rootView.findViewById(R.id.tv_event_vote_count);
            holder.tvEventVoteBtn = (TextView) rootView.findViewById(R.id.tv_event_vote_btn);
            // View.inflate with a null root leaves the view without layout params, so full-width
            // params are set here by hand; the comment parent row does the same below.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        } else if (viewType == TYPE_TITLE_NUM) {
            View rootView = View.inflate(context, R.layout.adapter_common_comments_title_num, null);
            ViewHolder holder = new ViewHolder(rootView, TYPE_TITLE_NUM);
            holder.tvCommentNum = (TextView) rootView.findViewById(R.id.tv_comment_num);
            return holder;
        } else if (viewType == TYPE_LAST_ITEM) {
            View rootView = View.inflate(context, R.layout.adapter_long_paper_bottom_functions, null);
            ViewHolder holder = new ViewHolder(rootView, TYPE_LAST_ITEM);
            return holder;
        } else if (viewType == TYPE_COM_MORE) {
            View rootView = View.inflate(context, R.layout.adapter_common_comments_more, null);
            ViewHolder holder = new ViewHolder(rootView, TYPE_COM_MORE);
            holder.lookMoreList = (LinearLayout) rootView.findViewById(R.id.ll_list_look_more);
            return holder;
        } else if (viewType == TYPE_COM_PARENT) {
            View rootView = View.inflate(context, R.layout.adapter_comment_item_parent, null);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHolder holder = new ViewHolder(rootView, TYPE_COM_PARENT);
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

            // Each child_view_N block reuses the ids tv_comment_content, tv_comment_date,
            // tv_delete and pw_del_progress, so lookups are scoped to that block;
            // rootView.findViewById could return the parent comment's views that share those ids.
            holder.child_view_1 = rootView.findViewById(R.id.child_view_1);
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
            return holder;
        } else {
            // Fallback for TYPE_EMPTY and any other code; its image and description views are
            // stored but never filled by bind.
            View rootView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder holder = new ViewHolder(rootView, TYPE_EMPTY);
            holder.iv_empty_pic = (ImageView) rootView.findViewById(R.id.iv_empty_pic);
            holder.tv_empty_des = (TextView) rootView.findViewById(R.id.tv_empty_description);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View contentView, int viewType) {
        // Footer holder for the base class's load-more view; it only wraps the view it is given
        // with the viewType.
        return new ViewHolder(contentView, viewType);
    }

    public void setOnWebPageFinishedListener(OnWebPageFinishedListener listener) {
        webPageFinishedListener = listener;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(WebView webView, final Context context) {
        WebSettings settings = webView.getSettings();
        String sign = " SGKBrowser/" + PackageUtil.getVersion(context);//自定义标识符
        settings.setUserAgentString(settings.getUserAgentString() + sign);
        settings.setDefaultFontSize(14);
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        } else {
            ZoomButtonsController zbc = new ZoomButtonsController(webView);
            zbc.getZoomControls().setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is called before super and without a null check, so it must be set
                // by the time the page finishes.
                webPageFinishedListener.onPageFinished();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("sgk")) {
                    if (uri.getAuthority().contains("Userhomepage")) {
                        String uid = uri.getQueryParameter("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            GoToOtherActivity.goToUserHome((Activity) context, uid);
                        }
                    } else if (uri.getAuthority().contains("deleteHandArticle")) {
                        // 长文详情-删除文章
                        deleteArticleListener.onClickItemDelete(0, "0");
                    } else if (uri.getAuthority().contains("download") && uri.getLastPathSegment().equals("image")) {
                        if (!TextUtils.isEmpty(uri.getQueryParameter("imageUrl"))) {
                            final String loadUrl = uri.getQueryParameter("imageUrl");
                            AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.sgk_ok), context.getString(R.string.download_image_alert), new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    // Glide loads the bitmap asynchronously, and the save runs
                                    // only in onResourceReady; a failed load triggers nothing,
                                    // because no failure callback is overridden.
                                    Glide.with(context).asBitmap().load(loadUrl).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            // The file name is the URL's hashCode as a string, so
                                            // saving the same URL again gives the same name.
                                            XUtils.saveImageToGallery(context, String.valueOf(loadUrl.hashCode()), bitmap);
                                        }
                                    });
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            });
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Clears every WebView cookie, then copies each cookie from AsyncHttpUtil's store as
     * "name=value" for this url only, so their domain, path and expiry are not carried over. A
     * null or empty store leaves the WebView cookies untouched. createInstance must come before
     * CookieSyncManager.getInstance, and sync writes the changes out.
     */
    private void resetCookie(Context context, String url) {
        if (AsyncHttpUtil.getCookieStore() != null && AsyncHttpUtil.getCookieStore().getCookies() != null) {
            List<Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
            if (null != cookies && !cookies.isEmpty()) {
                CookieSyncManager.createInstance(context);
                CookieManager cm = CookieManager.getInstance();
                cm.setAcceptCookie(true);
                cm.removeAllCookie();
                for (int i = 0; i < cookies.size(); i++) {
                    Cookie cookie = cookies.get(i);
                    String cookieString = cookie.getName() + "=" + cookie.getValue();
                    cm.setCookie(url, cookieString);
                    LogUtil.i("cookieString", cookieString);
                }
                CookieSyncManager.getInstance().sync();
            }
        }

    }

    /**
     * One holder class serves every row kind. onBaseCreateViewHolder assigns only the fields its
     * layout has and leaves the rest null, so binding code may touch only the fields of the row
     * kind it handles.
     */
    public class ViewHolder extends BaseViewHolder {
        /********
         * event
         *********************/
        View viewEventTitle;
        /**
         * Filled only for the event row; updateEventFunctions writes the subject, the count and
         * the button state into these views.
         */
        TextView tvEventSubject;
        TextView tvEventVoteCount;
        TextView tvEventVoteBtn;

        /*****
         * webView
         *******************/
        WebView webView;

        /***************
         * 评论数/查看更多
         ***********************/
        TextView tvCommentNum;// 全部评论x条
        /**
         * Reply-count label on a comment row; updateSubheadView fills tvCommentNum on the header
         * row.
         */
        TextView tvReplyNum;// 共x条回复
        LinearLayout lookMoreList;// 查看更多评论

        /**************
         * parent comment
         ***********************/
        RoundedImageView userAvatar;
        /**
         * Parent comment views; tvDelete and delProgressP swap visibility while a delete is
         * pending.
         */
        ImageView userExpertTip;
        TextView userName, commentContent, commentDate, tvDelete;
        ProgressWheel delProgressP;
        LinearLayout view_comments_child, lookAllReply;

        /**************
         * child comment
         ***********************/
        View child_view_1, child_view_2, child_view_3, child_view_4, child_view_5, child_view_6;
        /**
         * Slot N's content, date and delete views show son[N−1] of the parent comment.
         */
        TextView child_content_1, child_date_1, child_delete_1, child_content_2, child_date_2, child_delete_2,
                child_content_3, child_date_3, child_delete_3, child_content_4, child_date_4, child_delete_4,
                child_content_5, child_date_5, child_delete_5, child_content_6, child_date_6, child_delete_6;
        /**
         * One progress wheel per reply slot, shown in place of that slot's delete button after
         * confirmation.
         */
        ProgressWheel child_delProgressP_1, child_delProgressP_2, child_delProgressP_3, child_delProgressP_4,
                child_delProgressP_5, child_delProgressP_6;

        /**
         * Empty-layout views, assigned only in the fallback branch of onBaseCreateViewHolder.
         */
        ImageView iv_empty_pic;
        TextView tv_empty_des;

        /**
         * The viewType given here is passed on to the base holder unchanged.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
