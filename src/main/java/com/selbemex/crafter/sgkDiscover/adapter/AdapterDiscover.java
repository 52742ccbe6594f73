/*
 * Feeds a RecyclerView of discovery cards: an optional horizontal label strip as the first row,
 * followed by feed items that are circle posts, picture courses or video classes. The constructor
 * and both notify methods rebuild mixedData from a BeanDiscover, and getNormalItemCount,
 * getNormalItemViewType and onBaseBindViewHolder all read that list, so every position in the
 * class is a mixedData index that counts the label row. Binding a content row sets author, praise
 * and collect state. It also chooses which media views are visible from the item's type and share
 * type. Taps go either to detail screens through navigation helpers or to the
 * ClickDiscoverBottomBtnListener for praise, collect and share. Because holders are recycled, most
 * branches set every media view's visibility and click target explicitly rather than relying on
 * layout defaults.
 */
package com.selbemex.crafter.sgkDiscover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscover;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverLabel;
import com.selbemex.crafter.sgkDiscover.widget.NineGridLayoutManager;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holders come from onBaseCreateViewHolder per view type, or from onCreateLoadMoreViewHolder, and
 * are filled by onBaseBindViewHolder.
 */
public class AdapterDiscover extends BaseRecyclerViewAdapter<AdapterDiscover.ViewHolder> {
    /**
     * View type codes compared by onBaseCreateViewHolder and onBaseBindViewHolder to pick the
     * label layout or the content layout.
     */
    private final int TYPE_LABEL = 0x111;
    private final int TYPE_CONTENT = 0x112;
    /**
     * 分享视图宽高比例
     */
    private float itemRatio = 1.775f;
    /**
     * Used for inflation, image loading and navigation; the navigation helpers cast it to
     * Activity, so the adapter must be built with an Activity context.
     */
    private Context context;
    /**
     * Last data set passed in; initDiscoverData rebuilds both lists from it.
     */
    private BeanDiscover beanDiscover;
    /**
     * Labels shown inside the single label row; they are kept apart from mixedData, which holds
     * only a placeholder for that row.
     */
    private List<BeanLabel> labelList;
    /**
     * Row model: an optional BeanDiscoverLabel placeholder at index 0, then the feed items in the
     * order the bean gives them. Every position argument in this class indexes this list.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * Replaced on every label bind, so it only refers to the strip's most recent manager.
     */
    private LinearLayoutManager labelLayoutManager;
    /**
     * Receives praise, collect and share taps; it must be set before those buttons are tapped,
     * since the click handlers call it without a null check.
     */
    private AdapterDiscover.ClickDiscoverBottomBtnListener clickDiscoverBottomBtnListener;

    /**
     * 屏幕尺寸
     */
    private int screenWidth;

    /**
     * 计算图片宽度
     */
    private int singleImageWidth;
    /**
     * 计算图片高度
     */
    private int singleImageHeight;
    /**
     * Card image size for shared content, courses and classes, fixed at construction: itemWidth is
     * the screen width minus twice dip2px(10), itemHeight is itemWidth / itemRatio truncated. If
     * the screen is 1080 px and dip2px(10) gives 30, itemWidth is 1020 and itemHeight is 574.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Computes the fixed card sizes, then builds the row list once so the adapter has rows before
     * any notify call; a null beanDiscover gives an empty list.
     */
    public AdapterDiscover(Context context, BeanDiscover beanDiscover) {
        super(context, true);
        this.context = context;
        this.beanDiscover = beanDiscover;
        screenWidth = DeviceUtil.getScreenWidth(context);
        itemWidth = screenWidth - DisplayUtil.dip2px(context, 10) * 2;
        itemHeight = (int) (itemWidth / itemRatio);
        mixedData = new ArrayList<>();
        labelList = new ArrayList<>();
        initDiscoverData();
    }

    /**
     * Clears and refills mixedData and labelList, so repeated calls never duplicate rows. The
     * label placeholder is added only when the label list is non-empty, and items only when every
     * level of getList().getList() is present and non-empty; with 4 labels and 12 items mixedData
     * holds 13 entries, the placeholder first.
     */
    private void initDiscoverData() {
        mixedData.clear();
        labelList.clear();
        // A null bean leaves both lists empty, so the adapter shows no normal rows.
        if (beanDiscover == null) {
            return;
        }
        if (beanDiscover.getLabel() != null && beanDiscover.getLabel().size() > 0) {
            labelList.addAll(beanDiscover.getLabel());
            mixedData.add(new BeanDiscoverLabel());
        }
        if (beanDiscover.getList() != null
                && beanDiscover.getList().getList() != null
                && beanDiscover.getList().getList().size() > 0) {
            mixedData.addAll(beanDiscover.getList().getList());
        }
    }

    /**
     * Replaces any earlier listener; the click handlers read this field when tapped, so setting it
     * after rows are bound still takes effect.
     */
    public void setClickDiscoverBottomBtnListener(AdapterDiscover.ClickDiscoverBottomBtnListener clickDiscoverBottomBtnListener) {
        this.clickDiscoverBottomBtnListener = clickDiscoverBottomBtnListener;
    }

    /**
     * Course methods serve items of type course, Circle methods items of type circle, and Class
     * methods every other non-empty type; position is the mixedData index and itemId the item's
     * id. clickShare receives circle, course or class as its type string.
     */
    public interface ClickDiscoverBottomBtnListener {
        /**
         * 点赞
         *
         * @param beanDiscoverItem
         */
        public void mClickPraiseCourse(BeanDiscoverItem beanDiscoverItem, int position, String itemId);

        /**
         * 收藏
         *
         * @param beanDiscoverItem
         */
        public void mClickCollectCourse(BeanDiscoverItem beanDiscoverItem, int position, String itemId);

        /**
         * 点赞
         *
         * @param beanDiscoverItem
         */
        public void mClickPraiseCircle(BeanDiscoverItem beanDiscoverItem, int position, String itemId);


        /**
         * 收藏
         *
         * @param beanDiscoverItem
         */
        public void mClickCollectCircle(BeanDiscoverItem beanDiscoverItem, int position, String itemId);

        /**
         * 点赞
         *
         * @param beanDiscoverItem
         */
        public void mClickPraiseClass(BeanDiscoverItem beanDiscoverItem, int position, String itemId);

        /**
         * 收藏
         *
         * @param beanDiscoverItem
         */
        public void mClickCollectClass(BeanDiscoverItem beanDiscoverItem, int position, String itemId);

        /**
         * 分享
         *
         * @param beanDiscoverItem
         */
        public void clickShare(BeanDiscoverItem beanDiscoverItem, String type);
    }

    /**
     * Rebuilds all rows from the new bean and redraws every visible row, without reporting which
     * rows changed.
     */
    public void notifyDiscoverData(BeanDiscover beanDiscover) {
        this.beanDiscover = beanDiscover;
        initDiscoverData();
        notifyDataSetChanged();
    }

    /**
     * 更新数据并通知新增的item
     *
     * @param beanDiscover
     * @param loadMoreNum
     */
    public void notifyItemData(BeanDiscover beanDiscover, int loadMoreNum) {
        // The bean must already hold the old items followed by the new ones, since the rows are
        // rebuilt from it and only the last loadMoreNum rows are reported as inserted.
        this.beanDiscover = beanDiscover;
        initDiscoverData();
        // The new items are the last rows, after the label row if there is one. For example, with
        // 30 items in total, a label row and 10 newly loaded, the insert is notified at position
        // 31 - 10 = 21.
        notifyItemRangeInserted(mixedData.size() - loadMoreNum, loadMoreNum);
    }

    /**
     * Counts the label placeholder as a row, so 3 labels and 20 items give 21.
     */
    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }


    /**
     * Chooses by the class of the row object: only the placeholder added in initDiscoverData maps
     * to the label layout.
     */
    @Override
    public int getNormalItemViewType(int position) {
        if (mixedData.get(position) instanceof BeanDiscoverLabel) {
            return TYPE_LABEL;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Label rows take the shared labelList; every other row is cast to BeanDiscoverItem, so
     * mixedData may hold nothing else.
     */
    @Override
    public void onBaseBindViewHolder(AdapterDiscover.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LABEL) {
            updateLabelUI(holder, labelList);
        } else {
            BeanDiscoverItem beanDiscoverItem = (BeanDiscoverItem) mixedData.get(position);
            updateContentUI(holder, beanDiscoverItem, position);
        }
    }

    /**
     * Builds a fresh label adapter and horizontal LinearLayoutManager on every bind instead of
     * reusing the holder's; an empty list returns early and leaves whatever the recycled strip
     * showed. Errors are printed and swallowed, so a failing label bind does not stop the feed.
     */
    private void updateLabelUI(AdapterDiscover.ViewHolder holder, List<BeanLabel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        try {
            AdapterDiscoverLabel labelAdapter = new AdapterDiscoverLabel(context, list);
            labelLayoutManager = new LinearLayoutManager(context);
            labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvLabel.setLayoutManager(labelLayoutManager);
            holder.rvLabel.setAdapter(labelAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item's type picks one of three branches (circle, course, anything else) that set media
     * visibility, image sizes and tap targets; shared code after them sets praise, collect, author
     * and title for every item. When type is empty no branch runs, so visibility and click
     * listeners keep what the recycled holder had. Any exception is printed and the rest of the
     * bind is skipped.
     */
    private void updateContentUI(AdapterDiscover.ViewHolder holder, final BeanDiscoverItem beanDiscoverItem, final int position) {
        if (beanDiscoverItem == null) {
            return;
        }
        try {
            if (!TextUtil.isEmpty(beanDiscoverItem.getType())) {
                holder.rlContent.setVisibility(View.VISIBLE);
                holder.rlShare.setVisibility(View.VISIBLE);
                // Circle posts get a prefixed come-from label; a non-empty share_type means the
                // post wraps other content, otherwise its own pictures are shown.
                if (beanDiscoverItem.getType().equals("circle")) {
                    //来自甩图
                    holder.tvComeFrom.setText("来自" + beanDiscoverItem.getFrom_title());
                    if (!TextUtil.isEmpty(beanDiscoverItem.getShare_type())) {
                        //有分享对象
                        holder.rlShare.setVisibility(View.GONE);
                        //设置视图宽高
                        ViewGroup.LayoutParams pictureParams = holder.rivPic.getLayoutParams();
                        // Mutates the existing layout params in place to the fixed card size
                        // computed in the constructor.
                        pictureParams.width = itemWidth;
                        pictureParams.height = itemHeight;
                        // Only the last two corner arguments are rounded here, while course and
                        // class cards round all four.
                        holder.rivPic.setCornerRadius(0, 0, DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4));
                        holder.tvShareTitle.setText(beanDiscoverItem.getShare_title());
                        //分享的是课程
                        if (beanDiscoverItem.getShare_type().equals("class")
                                || beanDiscoverItem.getShare_type().equals("vipClass")) {
                            // Shared class or vipClass: host picture with the video blur and play
                            // icon, and a tap on the card body opens the circle post itself. A
                            // null or empty share_host_pic is passed to magicUrl as an empty
                            // string.
                            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, TextUtil.isEmpty(beanDiscoverItem.getShare_host_pic()) ? "" : beanDiscoverItem.getShare_host_pic(), 14),
                                    holder.rivPic);
                            //课程
                            holder.rvNineGrid.setVisibility(View.GONE);
                            holder.rivPic.setVisibility(View.VISIBLE);
                            holder.rivVideoBlur.setVisibility(View.VISIBLE);
                            holder.ivVideo.setVisibility(View.VISIBLE);
                            holder.tvShareTitle.setVisibility(View.VISIBLE);
                            clickGoToCircle(holder.view, beanDiscoverItem.getId(), position);
                        } else {
                            // Any other share type shows a single image without the video overlay;
                            // the title starts visible and only the picture-less article case
                            // hides it again.
                            holder.rvNineGrid.setVisibility(View.GONE);
                            holder.rivPic.setVisibility(View.VISIBLE);
                            holder.rivVideoBlur.setVisibility(View.GONE);
                            holder.ivVideo.setVisibility(View.GONE);
                            //可能会显示标题
                            holder.tvShareTitle.setVisibility(View.VISIBLE);
                            if (beanDiscoverItem.getShare_type().equals("article")) {
                                //文本
                                boolean isHasPic;
                                // isHasPic is true only when share_pic has a first entry that is
                                // non-empty; later entries are ignored.
                                if (beanDiscoverItem.getShare_pic() != null && beanDiscoverItem.getShare_pic().size() > 0) {
                                    if (TextUtil.isEmpty(beanDiscoverItem.getShare_pic().get(0))) {
                                        isHasPic = false;
                                    } else {
                                        isHasPic = true;
                                    }
                                } else {
                                    isHasPic = false;
                                }
                                if (isHasPic) {
                                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanDiscoverItem.getShare_pic().get(0), 14),
                                            holder.rivPic);
                                } else {
                                    // Without a picture both the image and the share title are
                                    // hidden, leaving the shared-content area without media.
                                    holder.rivPic.setVisibility(View.GONE);
                                    holder.tvShareTitle.setVisibility(View.GONE);
                                }
                                // Articles send a body tap to the shared target, whereas the other
                                // shared types send it to the circle post; the content area below
                                // is routed to the shared target for every share type.
                                clickShareTypeGoToWhere(holder.view, beanDiscoverItem);
                            } else {
                                // Covers course, topic, goods, vipClass-free cases such as
                                // lineClass and any unlisted share type: host picture, and a body
                                // tap opens the circle post.
                                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, TextUtil.isEmpty(beanDiscoverItem.getShare_host_pic()) ? "" : beanDiscoverItem.getShare_host_pic(), 14),
                                        holder.rivPic);
                                //帖子
                                clickGoToCircle(holder.view, beanDiscoverItem.getId(), position);

                            }
                        }
                        //立即前往的点击
                        clickShareTypeGoToWhere(holder.rlContent, beanDiscoverItem);
                    } else {
                        // Unshared post: the nine-grid shows its own pictures when getPic() is
                        // non-null; a null list hides the whole content area instead.
                        if (beanDiscoverItem.getPic() != null) {
                            //帖子
                            holder.rvNineGrid.setVisibility(View.VISIBLE);
                            holder.rivPic.setVisibility(View.GONE);
                            holder.rivVideoBlur.setVisibility(View.GONE);
                            holder.ivVideo.setVisibility(View.GONE);
                            holder.tvShareTitle.setVisibility(View.GONE);
                            //计算图片宽度
                            final int nineGridMargin = DisplayUtil.dip2px(context, 30);
                            // Only the one-picture case assigns these fields; they are instance
                            // state, so other picture counts pass on the values from the most
                            // recent single-picture bind (0 before any).
                            if (beanDiscoverItem.getPic().size() == 1) {
                                if (beanDiscoverItem.getPic().get(0).getWidth() != 0
                                        && beanDiscoverItem.getPic().get(0).getHeight() != 0) {
                                    if (beanDiscoverItem.getPic().get(0).getWidth() >= beanDiscoverItem.getPic().get(0).getHeight()) {
                                        singleImageWidth = (screenWidth - nineGridMargin) / 3 * 2;
                                        singleImageHeight = singleImageWidth * beanDiscoverItem.getPic().get(0).getHeight() / beanDiscoverItem.getPic().get(0).getWidth();
                                    } else {
                                        singleImageHeight = (screenWidth - nineGridMargin) / 3 * 2;
                                        singleImageWidth = singleImageHeight * beanDiscoverItem.getPic().get(0).getWidth() / beanDiscoverItem.getPic().get(0).getHeight();
                                    }
                                } else {
                                    singleImageWidth = 0;
                                    singleImageHeight = 0;
                                }
                            }
                            // A new layout manager and adapter are attached on each bind, so a
                            // recycled grid does not keep the previous item's pictures or sizes.
                            NineGridLayoutManager manager = new NineGridLayoutManager(holder.rvNineGrid.getContext(),singleImageWidth, singleImageHeight);
                            holder.rvNineGrid.setLayoutManager(manager);
                            holder.rvNineGrid.setAdapter(new AdapterDiscoverNineGrid(context, beanDiscoverItem.getPic()));
                            // One-element arrays hold touch state that the anonymous listener
                            // changes, because captured locals must be effectively final; each
                            // bind starts with fresh state.
                            final boolean[] isDown = {false};
                            final float[] downX = {0};
                            final float[] upX = {0};
                            final float[] downY = {0};
                            final float[] upY = {0};
                            // Treats a press and release within 25 px on both axes as a tap on the
                            // post. Distances are recomputed on every event from the last down and
                            // up points, and navigation fires only while no finger is down: down
                            // at (100,200) then up at (110,205) gives 10 and 5, so goToCircle runs
                            // on the up event.
                            holder.rvNineGrid.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN: //手指按下
                                            downX[0] = event.getX();
                                            downY[0] = event.getY();
                                            isDown[0] = true;
                                            break;
                                        case MotionEvent.ACTION_UP://手指抬起
                                            upX[0] = event.getX();
                                            upY[0] = event.getY();
                                            isDown[0] = false;
                                            break;
                                    }
                                    float distanceX = downX[0] - upX[0];
                                    float distanceY = downY[0] - upY[0];
                                    if ((Math.abs(distanceX) < 25 && Math.abs(distanceY) < 25) && !isDown[0]) {
                                        goToCircle(beanDiscoverItem.getId(), position);
                                    }
                                    // Returning false lets the grid's own onTouchEvent still run,
                                    // so it keeps scrolling and handling touches normally.
                                    return false;
                                }
                            });
                        } else {
                            // No picture list: the content block and all media views are hidden;
                            // taps on the card still reach the post through holder.view below.
                            holder.rlContent.setVisibility(View.GONE);
                            holder.rvNineGrid.setVisibility(View.GONE);
                            holder.rivPic.setVisibility(View.GONE);
                            holder.rivVideoBlur.setVisibility(View.GONE);
                            holder.ivVideo.setVisibility(View.GONE);
                            holder.tvShareTitle.setVisibility(View.GONE);
                        }
                        //无分享对象，立即前往无效
                        clickGoToCircle(holder.view, beanDiscoverItem.getId(), position);
                    }
                    // These three listeners are set on every circle bind, so a holder recycled
                    // from another type gets the circle callbacks; position is the mixedData index
                    // captured at bind time.
                    holder.rlPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击赞
                            clickDiscoverBottomBtnListener.mClickPraiseCircle(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    holder.rlCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击收藏
                            clickDiscoverBottomBtnListener.mClickCollectCircle(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    // The share button is visible only for posts without a share_type, since the
                    // shared case hides rlShare above.
                    holder.rlShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击分享
                            clickDiscoverBottomBtnListener.clickShare(beanDiscoverItem, "circle");
                        }
                    });
                } else if (beanDiscoverItem.getType().equals("course")) {
                    //来自教程
                    holder.tvComeFrom.setText(beanDiscoverItem.getFrom_title());
                    // Picture course: full-size card image with all corners rounded and no video
                    // overlay; both the card root and the content area open the course detail,
                    // passing the position and the item.
                    ViewGroup.LayoutParams pictureParams = holder.rivPic.getLayoutParams();
                    pictureParams.width = itemWidth;
                    pictureParams.height = itemHeight;
                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanDiscoverItem.getHost_pic(), 14),
                            holder.rivPic);
                    holder.rivPic.setCornerRadius(DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4));
                    //图片教程
                    holder.rvNineGrid.setVisibility(View.GONE);
                    holder.rivPic.setVisibility(View.VISIBLE);
                    holder.rivVideoBlur.setVisibility(View.GONE);
                    holder.ivVideo.setVisibility(View.GONE);
                    holder.tvShareTitle.setVisibility(View.GONE);
                    clickGoToPicTxt(holder.view, beanDiscoverItem.getId(), position, beanDiscoverItem);
                    clickGoToPicTxt(holder.rlContent, beanDiscoverItem.getId(), position, beanDiscoverItem);
                    holder.rlPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击赞
                            clickDiscoverBottomBtnListener.mClickPraiseCourse(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    holder.rlCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击收藏
                            clickDiscoverBottomBtnListener.mClickCollectCourse(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    holder.rlShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击分享
                            clickDiscoverBottomBtnListener.clickShare(beanDiscoverItem, "course");
                        }
                    });
                } else {
                    //来自微课
                    holder.tvComeFrom.setText(beanDiscoverItem.getFrom_title());
                    // Every other non-empty type is bound as a video class: the same card image as
                    // a course plus the blur layer and play icon, with taps routed through
                    // clickGoToVideo using the item's if_vip and is_free.
                    ViewGroup.LayoutParams pictureParams = holder.rivPic.getLayoutParams();
                    pictureParams.width = itemWidth;
                    pictureParams.height = itemHeight;
                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanDiscoverItem.getHost_pic(), 14),
                            holder.rivPic);
                    holder.rivPic.setCornerRadius(DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 4));
                    //视频课程
                    holder.rvNineGrid.setVisibility(View.GONE);
                    holder.rivPic.setVisibility(View.VISIBLE);
                    holder.rivVideoBlur.setVisibility(View.VISIBLE);
                    holder.ivVideo.setVisibility(View.VISIBLE);
                    holder.tvShareTitle.setVisibility(View.GONE);
                    clickGoToVideo(holder.view, beanDiscoverItem.getIf_vip(), beanDiscoverItem.getIs_free(), beanDiscoverItem.getId());
                    clickGoToVideo(holder.rlContent, beanDiscoverItem.getIf_vip(), beanDiscoverItem.getIs_free(), beanDiscoverItem.getId());
                    holder.rlPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击赞
                            clickDiscoverBottomBtnListener.mClickPraiseClass(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    holder.rlCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击收藏
                            clickDiscoverBottomBtnListener.mClickCollectClass(beanDiscoverItem, position, beanDiscoverItem.getId());
                        }
                    });
                    holder.rlShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击分享
                            clickDiscoverBottomBtnListener.clickShare(beanDiscoverItem, "class");
                        }
                    });
                }
            }
            // is_laud "0" shows the unpraised icon and any other non-empty value the praised one;
            // the count is shown when above zero, otherwise the click-to-praise string, and an
            // empty is_laud is treated as not praised.
            if (!TextUtil.isEmpty(beanDiscoverItem.getIs_laud())) {
                if (beanDiscoverItem.getIs_laud().equals("0")) {
                    holder.ivPraise.setBackgroundResource(R.drawable.sgk_sgq_icon_laud_false);
                    if (beanDiscoverItem.getLaud_num() > 0) {
                        holder.tvPraise.setText("" + beanDiscoverItem.getLaud_num());
                    } else {
                        holder.tvPraise.setText(R.string.click_praise);
                    }
                } else {
                    holder.ivPraise.setBackgroundResource(R.drawable.sgk_sgq_icon_laud_true);
                    if (beanDiscoverItem.getLaud_num() > 0) {
                        holder.tvPraise.setText("" + beanDiscoverItem.getLaud_num());
                    } else {
                        holder.tvPraise.setText(R.string.click_praise);
                    }
                }
            } else {
                holder.tvPraise.setText(R.string.click_praise);
                holder.ivPraise.setBackgroundResource(R.drawable.sgk_sgq_icon_laud_false);
            }
            // Collect state follows the same rule: "0" or empty means not collected, any other
            // value collected, with matching icon and label.
            if (!TextUtil.isEmpty(beanDiscoverItem.getIs_collect())) {
                if (beanDiscoverItem.getIs_collect().equals("0")) {
                    holder.ivCollect.setBackgroundResource(R.drawable.sgk_sgq_icon_collect_false);
                    holder.tvCollect.setText(R.string.sgk_collect);
                } else {
                    holder.ivCollect.setBackgroundResource(R.drawable.sgk_sgq_icon_collect_true);
                    holder.tvCollect.setText(R.string.sgk_already_collect);
                }
            } else {
                holder.ivCollect.setBackgroundResource(R.drawable.sgk_sgq_icon_collect_false);
                holder.tvCollect.setText(R.string.sgk_collect);
            }
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanDiscoverItem.getAvatar(), 12), holder.rivAvatar);
            SgkUserInfoUtil.initDarenVip(beanDiscoverItem.getIs_daren(), holder.ivDaren);
            // The vip badge is visible whenever vip_info exists; vip_type "2" picks the yearly
            // icon and other non-empty values the plain one, while an empty vip_type keeps the
            // background from the holder's previous bind.
            holder.ivVip.setVisibility(beanDiscoverItem.getVip_info() == null ? View.GONE : View.VISIBLE);
            if (beanDiscoverItem.getVip_info() != null
                    && !TextUtil.isEmpty(beanDiscoverItem.getVip_info().getVip_type())) {
                if (beanDiscoverItem.getVip_info().getVip_type().equals("2")) {
                    holder.ivVip.setBackgroundResource(R.drawable.icon_sgk_vip_years);
                } else {
                    holder.ivVip.setBackgroundResource(R.drawable.icon_sgk_vip);
                }
            }
            holder.tvName.setText(beanDiscoverItem.getUname());
            holder.tvTime.setText(beanDiscoverItem.getDateline());
            // An empty subject hides the title line instead of leaving a blank gap.
            if (!TextUtil.isEmpty(beanDiscoverItem.getSubject())) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(beanDiscoverItem.getSubject());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            // The whole top row opens the author's home page by uid.
            holder.rlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击头像
                    ActivityUserHomeNew.launchActivity(context, beanDiscoverItem.getUid());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新指定item的数据
     *
     * @param beanDiscoverItem
     * @param position
     */
    public void notifyItemPositionData(BeanDiscoverItem beanDiscoverItem, int position) {
        // Replaces only the mixedData entry and redraws that row; position must be a mixedData
        // index that counts the label row. The change lasts until the next initDiscoverData, which
        // rebuilds the rows from beanDiscover.
        mixedData.set(position, beanDiscoverItem);
        notifyItemChanged(position);
    }

    /**
     * 更新指定item的数据
     *
     * @param beanDiscoverItem
     * @param position
     */
    public void notifyItemSgqPositionData(BeanDiscoverItem beanDiscoverItem, int position) {
        // Performs the same replacement and single-row redraw as notifyItemPositionData.
        mixedData.set(position, beanDiscoverItem);
        notifyItemChanged(position);
    }


    /**
     * if_vip "1" opens the vip course; otherwise is_free "1" opens the free course detail, and
     * anything else, null included, the paid course detail. Constant-first equals lets null values
     * fall through without an exception.
     */
    private void clickGoToVideo(View view, final String if_vip, final String is_free, final String id) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(if_vip)) {
                    //收费vip
                    GoToOtherActivity.go2VipVideoCourse((Activity) context, id);
                } else {
                    if ("1".equals(is_free)) {
                        //免费课程
                        GoToOtherActivity.go2CurriculumDetail((Activity) context, id);
                    } else {
                        //收费课程
                        GoToOtherActivity.go2ChargeCourseDetail((Activity) context, id);
                    }
                }
            }
        });
    }

    /**
     * Opens the picture course detail, passing the row position and the item along with the id.
     */
    private void clickGoToPicTxt(View view, final String id, final int pos, final BeanDiscoverItem beanDiscoverItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.go2CourseDetail((Activity) context, id, pos, beanDiscoverItem);
            }
        });
    }

    /**
     * Routes a tap to the shared target by share_type, using share_val as the target id or value;
     * an unlisted share type does nothing. For class the item's is_free is checked before if_vip,
     * the reverse of clickGoToVideo, so an item with both set to "1" opens the free course detail
     * here.
     */
    private void clickShareTypeGoToWhere(View view, final BeanDiscoverItem beanDiscoverItem) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("course".equals(beanDiscoverItem.getShare_type())) {
                    //分享的是图文
                    GoToOtherActivity.go2CourseDetail((Activity) context, beanDiscoverItem.getShare_val(), "发现页");
                } else if ("class".equals(beanDiscoverItem.getShare_type())) {
                    //课程
                    if (!TextUtils.isEmpty(beanDiscoverItem.getIs_free()) && "1".equals(beanDiscoverItem.getIs_free())) {
                        GoToOtherActivity.go2CurriculumDetail((Activity) context, beanDiscoverItem.getShare_val());
                    } else {
                        if (!TextUtils.isEmpty(beanDiscoverItem.getIf_vip()) && "1".equals(beanDiscoverItem.getIf_vip())) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, beanDiscoverItem.getShare_val());
                        } else {
                            GoToOtherActivity.go2ChargeCourseDetail((Activity) context, beanDiscoverItem.getShare_val());
                        }
                    }
                } else if ("shijiTopic".equals(beanDiscoverItem.getShare_type())) {
                    //市集专题页
                    if (TextUtils.isEmpty(beanDiscoverItem.getMob_h5_url())) {
                        // Both topic types open the native page when mob_h5_url is empty, and
                        // otherwise log an analytics event and open that H5 url.
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, beanDiscoverItem.getShare_val(), beanDiscoverItem.getTemplate());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("come_from", "发现页");
                        MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, beanDiscoverItem.getMob_h5_url());
                    }
                } else if ("courseTopic".equals(beanDiscoverItem.getShare_type())) {
                    //教程专题
                    if (TextUtils.isEmpty(beanDiscoverItem.getMob_h5_url())) {
                        GoToOtherActivity.go2TopicDetail(context, beanDiscoverItem.getShare_val());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("come_from", "发现页");
                        MobclickAgent.onEvent(context, "sgk_camp_detail", map);
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, beanDiscoverItem.getMob_h5_url());
                    }
                } else if ("newItemInfo".equals(beanDiscoverItem.getShare_type())) {
                    //跳转淘宝
                    if (!TextUtils.isEmpty(beanDiscoverItem.getShare_val())) {
                        // Goods links are opened only when share_val is non-empty.
                        BCGoToUtil.goToTBDetail(context, beanDiscoverItem.getShare_val(), true);
                    }
                } else if ("vipClass".equals(beanDiscoverItem.getShare_type())) {
                    //vip课程
                    GoToOtherActivity.go2VipVideoCourse((Activity) context, beanDiscoverItem.getShare_val());

                } else if ("lineClass".equals(beanDiscoverItem.getShare_type())) {
                    //线下课程
                    GoToOtherActivity.go2OfflineClassH5((Activity) context, beanDiscoverItem.getShare_val());
                } else if ("article".equals(beanDiscoverItem.getShare_type())) {
                    //文章
                    GoToOtherActivity.gotoArticleDetail((Activity) context, beanDiscoverItem.getShare_val());
                }

            }
        });
    }

    /**
     * Binds a tap to goToCircle with the id and row position captured at bind time.
     */
    private void clickGoToCircle(View view, final String id, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToCircle(id, position);
            }
        });
    }

    /**
     * Logs an analytics event, then opens the post detail screen with the row object, its
     * position, the post id and a title resource as extras. The row object is read from mixedData
     * when tapped, so position must still point at the same item then. isAdmin is true only when
     * userHasLogin returns false and the id equals getUserId.
     */
    private void goToCircle(String id, int position) {
        boolean isAdmin = false;
        if (!SgkUserInfoUtil.userHasLogin(context)) {
            if (id.equals(SgkUserInfoUtil.getUserId(context))) {
                isAdmin = true;
            }
        } else {
            isAdmin = false;
        }
        //帖子
        HashMap<String, String> map = new HashMap<>();
        map.put("come_from", "发现页");
        MobclickAgent.onEvent(context, "sgk_cycle_detail", map);
        Intent intent = new Intent(context, ActivitySgqDetailNew.class);
        intent.putExtra("discover_circle_detail", mixedData.get(position));
        intent.putExtra("discover_circle_position", position);
        intent.putExtra("isOpus", true);
        intent.putExtra("item_id", id);
        // The title extra is the int resource id, not the resolved text.
        intent.putExtra("title", R.string.sgk_sgq_detail);
        intent.putExtra("isAdmin", isAdmin);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    /**
     * Holder for the base adapter's load-more row; none of its view fields are looked up.
     */
    @Override
    public AdapterDiscover.ViewHolder onCreateLoadMoreViewHolder(View itemView, int viewType) {
        return new AdapterDiscover.ViewHolder(itemView, viewType);
    }

    /**
     * Inflates the label or content layout by view type and looks each child view up once; the
     * label holder sets only rvLabel, the content holder sets every other field, and view keeps
     * the card root for whole-card taps.
     */
    @Override
    public AdapterDiscover.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            final View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_label, parent, false);
            AdapterDiscover.ViewHolder holder = new AdapterDiscover.ViewHolder(view, TYPE_LABEL);
            holder.rvLabel = (RecyclerView) view.findViewById(R.id.rv_label);
            return holder;
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover, parent, false);
            AdapterDiscover.ViewHolder holder = new AdapterDiscover.ViewHolder(view, TYPE_CONTENT);
            holder.rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
            holder.rivAvatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
            holder.ivDaren = (ImageView) view.findViewById(R.id.iv_discover_daren);
            holder.ivVip = (ImageView) view.findViewById(R.id.iv_discover_vip);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvComeFrom = (TextView) view.findViewById(R.id.tv_come_from);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.rvNineGrid = (RecyclerView) view.findViewById(R.id.rv_nine_grid);
            holder.tvShareTitle = (TextView) view.findViewById(R.id.tv_share_title);
            holder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.rivPic = (RoundedImageView) view.findViewById(R.id.riv_photo_txt);
            holder.rivVideoBlur = (RoundedImageView) view.findViewById(R.id.riv_video_blur);
            holder.ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            holder.rlPraise = (RelativeLayout) view.findViewById(R.id.rl_praise);
            holder.tvPraise = (TextView) view.findViewById(R.id.iv_click_praise);
            holder.ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
            holder.rlComment = (RelativeLayout) view.findViewById(R.id.rl_comment);
            holder.rlCollect = (RelativeLayout) view.findViewById(R.id.rl_collect);
            holder.ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
            holder.tvCollect = (TextView) view.findViewById(R.id.tv_collect);
            holder.rlShare = (RelativeLayout) view.findViewById(R.id.rl_share);
            holder.view = view;
            return holder;
        }
    }

    /**
     * Field holder; which fields are non-null depends on the view type it was created for in
     * onBaseCreateViewHolder.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RelativeLayout rlTop;
        RoundedImageView rivAvatar;
        ImageView ivDaren;
        ImageView ivVip;
        TextView tvName;
        TextView tvTime;
        TextView tvComeFrom;
        TextView tvTitle;
        RecyclerView rvLabel;
        RecyclerView rvNineGrid;
        TextView tvShareTitle;
        RelativeLayout rlContent;
        RoundedImageView rivPic;
        RoundedImageView rivVideoBlur;
        ImageView ivVideo;
        RelativeLayout rlPraise;
        TextView tvPraise;
        ImageView ivPraise;
        RelativeLayout rlComment;
        RelativeLayout rlCollect;
        ImageView ivCollect;
        TextView tvCollect;
        RelativeLayout rlShare;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
