/*
 * Shows a goods' pictures as square thumbnails in which one, positionPic, is drawn larger with a
 * short animation. Sizes are worked out once in the constructor from the screen width.
 * setSelectPositionPic sets the selected and previously selected positions and rebinds every row;
 * on bind the selected row shows its large layout and the previous one fades its overlay back in.
 * Taps are passed on to picsClickListener with the tapped position, and the highlight itself only
 * moves when setSelectPositionPic is called.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

import java.util.List;

public class AdapterC2CGoodsDetailPics extends BaseRecyclerViewAdapter<AdapterC2CGoodsDetailPics.ViewHolder> {

    private Context context;
    private List<BeanC2CGoodsDetail.HostPicsBean> picsBeanList;

    /**
     * Receives the position of a tapped thumbnail.
     */
    private picsClickListener picsClickListener;
    /**
     * Index of the highlighted picture; starting at 0 makes the first picture selected before any
     * call to setSelectPositionPic.
     */
    private int positionPic = 0;
    private int picWidth;
    private int bigWidth;
    /**
     * -1 never equals a real position, so with this start value no row plays the fade-back
     * animation.
     */
    private int recordBeforePosition = -1;//定位上个选中的图片
    private int screenWidth;

    public void setPicsClickListener(AdapterC2CGoodsDetailPics.picsClickListener picsClickListener) {
        this.picsClickListener = picsClickListener;
    }

    public AdapterC2CGoodsDetailPics(Context context, List<BeanC2CGoodsDetail.HostPicsBean> picsBeanList) {
        super(context, false);
        this.context = context;
        this.picsBeanList = picsBeanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // The small size is 5/22 of the screen width minus 50dp, and the selected size is 12
        // pixels more. Example: on a 1080-pixel screen where 50dp is 150 px, (930 * 5) / 22 = 211
        // with integer division, so bigWidth is 223.
        picWidth = screenWidth - DisplayUtil.dip2px(context, 50.0f);
        picWidth = picWidth * 5 / 22;
        bigWidth = picWidth + 12;
    }

    @Override
    public int getNormalItemCount() {
        return picsBeanList == null ? 0 : picsBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Every cell and its selected image take bigWidth, so cells keep the same size whether
            // selected or not; only rlNormal is shrunk to picWidth.
            ViewGroup.LayoutParams params = holder.view.getLayoutParams();
            params.width = bigWidth;
            params.height = bigWidth;
            ViewGroup.LayoutParams paramsBig = holder.ivSelectPic.getLayoutParams();
            paramsBig.width = bigWidth;
            paramsBig.height = bigWidth;

            ViewGroup.LayoutParams paramsSmall = holder.rlNormal.getLayoutParams();
            paramsSmall.width = picWidth;
            paramsSmall.height = picWidth;

            // The selected row swaps to the large layout and loads into ivSelectPic, others load
            // into ivNormalPic; each branch sets both visibilities because holders are recycled.
            if (position == positionPic) {
                holder.rlNormal.setVisibility(View.GONE);
                holder.rlSelect.setVisibility(View.VISIBLE);
                GlideUtils.loadC2CGoodsPicsDefaultImage(context, WebpImageUrlUtils.magicUrl(context,
                        picsBeanList.get(position).getPic(), 12), holder.ivSelectPic);
            } else {
                holder.rlNormal.setVisibility(View.VISIBLE);
                holder.rlSelect.setVisibility(View.GONE);
                GlideUtils.loadC2CGoodsPicsDefaultImage(context, WebpImageUrlUtils.magicUrl(context,
                        picsBeanList.get(position).getPic(), 12), holder.ivNormalPic);
            }
            // Both branches play the same grow-and-unveil animation on the selected row (scale
            // 0.95 to 1, overlay alpha 1 to 0, 250 ms); only when the selection changed does the
            // previous row also fade its normal overlay from 0.35 to 1. Every rebind reaches this
            // point, so the selected row replays its animation on any notifyDataSetChanged.
            if (positionPic != recordBeforePosition) {
                if (position == positionPic) {//点击当前位置时
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(holder.ivSelectPic, "scaleX", 0.95f, 1f);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(holder.ivSelectPic, "scaleY", 0.95f, 1f);
                    ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(holder.ivSelectObscuration, "alpha", 1f, 0f);
                    animatorSet.setDuration(250);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);
                    animatorSet.start();
                }
                // Example: moving from picture 2 to picture 4 through setSelectPositionPic(4, 2)
                // makes row 4 grow in while row 2, now in its normal layout, fades its overlay
                // back in.
                if (position == recordBeforePosition) {
                    //上一个position，即以前的position 显示转换信息
                    AnimatorSet animatorSetBefore = new AnimatorSet();
                    ObjectAnimator objectAnimatorAlphaBefore = ObjectAnimator.ofFloat(holder.ivNormalObscuration, "alpha", 0.35f, 1f);
                    animatorSetBefore.setDuration(250);
                    animatorSetBefore.setInterpolator(new DecelerateInterpolator());
                    animatorSetBefore.play(objectAnimatorAlphaBefore);
                    animatorSetBefore.start();
                }
            } else {
                if (position == positionPic) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(holder.ivSelectPic, "scaleX", 0.95f, 1f);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(holder.ivSelectPic, "scaleY", 0.95f, 1f);
                    ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(holder.ivSelectObscuration, "alpha", 1f, 0f);
                    animatorSet.setDuration(250);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);
                    animatorSet.start();
                }
            }
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; every refresh here goes through
                    // notifyDataSetChanged, so each rebind installs a listener with the current
                    // position.
                    picsClickListener.clickPic(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores both positions and rebinds every row so the old and new selected rows redraw; passing
     * the same value for both skips the fade-back animation.
     */
    public void setSelectPositionPic(int positionPic, int recordBeforePosition) {
        this.positionPic = positionPic;
        this.recordBeforePosition = recordBeforePosition;
        notifyDataSetChanged();
    }

    public interface picsClickListener {
        void clickPic(int position);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_c2c_goods_detail_pics, parent, false);
        ViewHolder holder = new ViewHolder(contentView, 0);
        holder.rlNormal = (RelativeLayout) contentView.findViewById(R.id.rl_normal_pic);
        holder.rlSelect = (RelativeLayout) contentView.findViewById(R.id.rl_select_pic);
        holder.ivNormalPic = (ImageView) contentView.findViewById(R.id.iv_normal_pic);
        holder.ivSelectPic = (ImageView) contentView.findViewById(R.id.iv_select_pic);
        holder.ivNormalObscuration = (ImageView) contentView.findViewById(R.id.iv_normal_obscuration);
        holder.ivSelectObscuration = (ImageView) contentView.findViewById(R.id.iv_select_obscuration);
        holder.view = contentView;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View view;
        RelativeLayout rlNormal;
        RelativeLayout rlSelect;
        ImageView ivNormalPic;
        ImageView ivSelectPic;
        ImageView ivNormalObscuration;
        ImageView ivSelectObscuration;

        public ViewHolder(View contentView, int viewType) {
            super(contentView, viewType);
        }
    }
}
