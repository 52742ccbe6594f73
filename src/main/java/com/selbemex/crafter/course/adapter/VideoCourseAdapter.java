/*
 * Fills a video course list from a mixed list of beans: each ClassTabItem entry becomes a card
 * with a cover at a 71:37 ratio, a subject, a recommendation badge and a price label, and any
 * other entry becomes a blank placeholder sized from the screen. The constructor keeps the given
 * list reference, and counting and binding read that same list. Calling update toggles price
 * display and redraws all rows. Tapping a card logs an analytics event and then opens the VIP
 * video course or the curriculum detail screen depending on flags in the item, so the context must
 * be an Activity.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VideoCourseAdapter extends BaseRecyclerViewAdapter<VideoCourseAdapter.ViewHolder> {
    /**
     * These codes are the reverse of the photo adapter's: 0 marks a course item and 1 a
     * placeholder. Only TYPE_EMPTY_ITEM is tested, so any other code gets an item holder.
     */
    private static final int TYPE_EMPTY_ITEM = 1;
    private static final int TYPE_ITEM = 0;
    private List<BaseSerializableBean> dataList = null;
    /**
     * Starts false, so prices stay hidden until update(true) is called.
     */
    private boolean isShowPrice;

    public VideoCourseAdapter(Context context, boolean showLoadMore, List<BaseSerializableBean> list) {
        super(context, showLoadMore);
        this.dataList = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as empty instead of failing.
        if (this.dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public int getNormalItemViewType(int i) {
        // A null entry fails instanceof, so it is typed as a placeholder.
        return this.dataList.get(i) instanceof ClassTabItem ? TYPE_ITEM : TYPE_EMPTY_ITEM;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder viewHolder, int i) {
        // Placeholder rows only need their container shown, because they have no card views to
        // fill.
        if (getItemViewType(i) == TYPE_EMPTY_ITEM) {
            viewHolder.rl_item_empty.setVisibility(View.VISIBLE);
            return;
        }
        final ClassTabItem classTabItem = (ClassTabItem) this.dataList.get(i);
        if (classTabItem != null) {
            // The badge is shown when the suggest flag is "1", but both branches below hide it
            // again for free items and when prices are shown. So it survives only on paid items
            // with prices hidden.
            if ("1".equals(classTabItem.getSuggest())) {
                viewHolder.iv_class_item_suggest.setVisibility(View.VISIBLE);
                viewHolder.iv_class_item_suggest.setImageResource(R.drawable.course_icon_xiaobiantuijian);
            } else {
                viewHolder.iv_class_item_suggest.setVisibility(View.GONE);
            }
            // Free items keep the price label INVISIBLE with empty text, so it still holds its
            // space. Paid items show "¥" plus the unformatted price after update(true), and
            // otherwise drop the label with GONE.
            if (!TextUtils.isEmpty(classTabItem.getIs_free()) && "1".equals(classTabItem.getIs_free())) {
                viewHolder.iv_class_item_suggest.setVisibility(View.GONE);
                viewHolder.tv_class_item_price.setVisibility(View.INVISIBLE);
                viewHolder.tv_class_item_price.setText("");
            } else if (this.isShowPrice) {
                viewHolder.iv_class_item_suggest.setVisibility(View.GONE);
                viewHolder.tv_class_item_price.setVisibility(View.VISIBLE);
                viewHolder.tv_class_item_price.setText("¥" + classTabItem.getPrice());
            } else {
                viewHolder.tv_class_item_price.setVisibility(View.GONE);
            }
            ImageLoadUtil.displayImageDef(this.context, OssImgUrlParam.magicUrl(this.context, classTabItem.getHost_pic(), 20), viewHolder.iv_class_item_image);
            viewHolder.tv_class_item_subject.setText(classTabItem.getSubject());
            // The listener is reset at each bind and captures this row's item. The VIP flag wins
            // over the free flag, and an item with neither flag set to "1" only logs the event.
            viewHolder.rl_class_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(VideoCourseAdapter.this.context, "course_video_videoCourseDetail");
                    if ("1".equals(classTabItem.getIf_vip())) {
                        // The cast throws ClassCastException unless the adapter was built with an
                        // Activity context.
                        GoToOtherActivity.go2VipVideoCourse((Activity) VideoCourseAdapter.this.context, classTabItem.getId());
                    } else if ("1".equals(classTabItem.getIs_free())) {
                        GoToOtherActivity.go2CurriculumDetail((Activity) VideoCourseAdapter.this.context, classTabItem.getId());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        if (i == TYPE_EMPTY_ITEM) {
            View view = View.inflate(this.context, R.layout.sgk_activity_class_home_item_empty, null);
            viewHolder = new ViewHolder(view, TYPE_EMPTY_ITEM);
            viewHolder.rl_item_empty = (RelativeLayout) view.findViewById(R.id.rl_item_empty);
            // The placeholder takes the full screen width and half of the height left after 150dp,
            // e.g. (1920 - 450) / 2 = 735px on a 1920px tall screen at density 3.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(this.context), (DeviceUtil.getScreenHeight(this.context) - DensityUtil.dip2px(this.context, 150.0f)) / 2);
            viewHolder.rl_item_empty.setLayoutParams(layoutParams);
        } else {
            // The cover width is the screen width less 20dp, and the height keeps a 71:37 ratio,
            // e.g. 1080px at density 3 gives 1020 wide and 1020 * 37 / 71 = 531px tall after
            // integer division.
            int screenWidth = DeviceUtil.getScreenWidth(this.context) - DensityUtil.dip2px(this.context, 20.0f);
            View view = View.inflate(this.context, R.layout.sgk_activity_class_home_item, null);
            viewHolder = new ViewHolder(view, TYPE_ITEM);
            // The whole inflated row serves as the click target.
            viewHolder.rl_class_item = view;
            viewHolder.iv_class_item_image = (ImageView) view.findViewById(R.id.iv_class_item_image);
            viewHolder.iv_class_item_suggest = (ImageView) view.findViewById(R.id.iv_class_item_suggest);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (screenWidth * 37) / 71);
            viewHolder.iv_class_item_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.iv_class_item_image.setLayoutParams(layoutParams);
            viewHolder.tv_class_item_subject = (TextView) view.findViewById(R.id.tv_class_item_subject);
            viewHolder.tv_class_item_price = (TextView) view.findViewById(R.id.tv_class_item_price);
            viewHolder.iv_class_item_image.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    public void update(boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int i) {
        // Load-more rows keep whatever type code is passed in.
        return new ViewHolder(view, i);
    }

    /**
     * Item holders get every field except rl_item_empty, while placeholder holders get only
     * rl_item_empty.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView iv_class_item_image;
        ImageView iv_class_item_suggest;
        View rl_class_item;
        RelativeLayout rl_item_empty;
        TextView tv_class_item_price;
        TextView tv_class_item_subject;

        public ViewHolder(View view, int i) {
            super(view, i);
        }
    }
}
