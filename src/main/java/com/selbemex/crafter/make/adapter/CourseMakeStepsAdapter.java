/*
 * Backs a list of course-making steps with one row per step plus a trailing "add step" tile, so
 * the list is never empty. getView binds each step's number, description and picture, choosing
 * between a local file and a remote URL from the step's picture paths, a rotation check and a
 * stored https preference. Taps on a step's picture, description or the add tile go to a single
 * OnStepTouchListener, keyed by position. The list and image loader can be swapped through the
 * notifyDataSetChanged overload, which refreshes the list and then tells the listener.
 */
package com.selbemex.crafter.make.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selbemex.crafter.R;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.utils.FileUtils;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseMakeStepsAdapter extends BaseAdapter {
    protected final String PREFIX_PATH = "file://";
    protected static final String TAG = "CourseMakeStepsAdapter";

    /**
     * View type codes returned by getItemViewType; they must stay within 0..getViewTypeCount()-1.
     */
    private final int ITEM_STEP_CONTAINER = 0;
    private final int ITEM_STEP_ADD = 1;

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<UserCourseStep> stepsInfo = null;
    private OnStepTouchListener onAddStepListener;
    /**
     * Pixel height for step rows, computed once in the constructor from the screen width.
     */
    private int viewItemHeight;
    private ImageLoader imageLoader = null;
    public CourseMakeStepsAdapter(Context context, ArrayList<UserCourseStep> stepsInfo, ImageLoader imageLoader) {
        this.mContext = context;
        this.imageLoader = imageLoader;
        this.stepsInfo = stepsInfo;
        layoutInflater = LayoutInflater.from(mContext);
        viewItemHeight = (int) (getItemHeight(mContext));
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle step rows and the add tile separately, so a convertView
        // always matches the type being bound.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is reserved for the add tile; every earlier position maps to the same
        // index in stepsInfo.
        if (position == this.getCount() - 1) {
            return ITEM_STEP_ADD;
        }
        return ITEM_STEP_CONTAINER;
    }

    @Override
    public int getCount() {
        // With a null or empty list the count is 1, so only the add tile shows.
        return stepsInfo != null ? (stepsInfo.size() + 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; listener callbacks identify a step only by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType == ITEM_STEP_CONTAINER) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null parent drops the root's XML layout params, so the row
                // height is set explicitly below.
                view = layoutInflater.inflate(R.layout.sgk_layout_coursemake_step, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_stepIndex = (TextView) view.findViewById(R.id.tv_step_index);
                viewHolder.iv_stepPic = (ImageView) view.findViewById(R.id.iv_step_pic);
                viewHolder.tv_stepDesEdit = (TextView) view.findViewById(R.id.tv_step_des);
                view.setTag(viewHolder);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewItemHeight));
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
                // Listeners are cleared before rebinding so a recycled row holds no callback for a
                // previous position.
                viewHolder.iv_stepPic.setOnClickListener(null);
                viewHolder.tv_stepDesEdit.setOnClickListener(null);
            }
            // Safe because step rows only occupy positions before the last one, which the add tile
            // takes.
            UserCourseStep step = stepsInfo.get(position);
            String stepDes = step.getStepDes();
            viewHolder.tv_stepIndex.setText(position + 1 +  "");
            if (TextUtils.isEmpty(stepDes)) {
                // An empty description is centered and cleared so a recycled row shows no earlier
                // text.
                viewHolder.tv_stepDesEdit.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                viewHolder.tv_stepDesEdit.setText(null);
            } else {
                viewHolder.tv_stepDesEdit.setGravity(Gravity.TOP | Gravity.LEFT );
                viewHolder.tv_stepDesEdit.setText(stepDes);
            }
            if (imageLoader == null || !imageLoader.isInited()) {
                // Falls back to a freshly obtained loader when none was passed or it is not
                // initialised yet.
                imageLoader = ImageLoadUtil.getImageLoader(mContext);
            }
            // The rotation is read from the thumbnail's local file; a nonzero value makes every
            // branch below show the standard picture instead of the thumbnail.
            int degree = ImageTools.readPictureDegree(FileUtils.realPath(step.getStepThumb()));

            // Paths that already start with either absolute host are passed to magicUrl as they
            // are; other paths are treated as local files or host-relative paths.
            if(!step.getStandardStepPicPath().contains("http://imgs.handmade.example/") &&!step.getStandardStepPicPath().contains("https://imgs.handmade.example/")) {
                // A path inside the app's coursemake cache folder is shown directly, without URL
                // rewriting.
                if (step.getStandardStepPicPath().contains("com.selbemex.crafter/cache/coursemake")) {
                    //从本地地址获取占位图,不是网络地址
                    imageLoader.displayImage(degree == 0 ? step.getStepThumb() : step.getStandardStepPicPath(), viewHolder.iv_stepPic,
                            ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                } else if(SharedPreferencesUtil.getIsImgsHttps(mContext)){
                    //显示网络图片
                    if (step.getStandardStepPicPath().contains("://imgs")){
                        //生成阿里云
                        imageLoader.displayImage(degree == 0 ? OssImageUrlUtils.magicUrl(mContext, step.getStepThumb(), 11) : OssImageUrlUtils.magicUrl(mContext, step.getStandardStepPicPath(), 11), viewHolder.iv_stepPic,
                                ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                    }else{
                        // A relative path gets the https host prepended before magicUrl; e.g.
                        // thumb "a/b.jpg" becomes the https host followed by "a/b.jpg".
                        imageLoader.displayImage(degree == 0 ? OssImageUrlUtils.magicUrl(mContext, "https://imgs.handmade.example/"+step.getStepThumb(), 11) : OssImageUrlUtils.magicUrl(mContext, "https://imgs.handmade.example/"+step.getStandardStepPicPath(), 11), viewHolder.iv_stepPic,
                                ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                    }
                } else {
                    //显示网络图片
                    if (step.getStandardStepPicPath().contains("://imgs")){
                        //生成阿里云
                        imageLoader.displayImage(degree == 0 ? OssImageUrlUtils.magicUrl(mContext, step.getStepThumb(), 11) : OssImageUrlUtils.magicUrl(mContext, step.getStandardStepPicPath(), 11), viewHolder.iv_stepPic,
                                ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                    }else{
                        // Same as the https branch, but the http host is prepended when the stored
                        // preference is off.
                        imageLoader.displayImage(degree == 0 ? OssImageUrlUtils.magicUrl(mContext, "http://imgs.handmade.example/" + step.getStepThumb(), 11) : OssImageUrlUtils.magicUrl(mContext, "http://imgs.handmade.example/" + step.getStandardStepPicPath(), 11), viewHolder.iv_stepPic,
                                ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                    }
                }
            }else{
                //显示网络图片
                //生成阿里云
                imageLoader.displayImage(degree == 0 ? OssImageUrlUtils.magicUrl(mContext, step.getStepThumb(), 11) : OssImageUrlUtils.magicUrl(mContext, step.getStandardStepPicPath(), 11), viewHolder.iv_stepPic,
                        ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
            }
            // The final position is captured, so the callback reports the row's position at bind
            // time.
            viewHolder.iv_stepPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddStepListener != null) {
                        LogUtil.i(TAG, "POSITION" + position);
                        onAddStepListener.onClickEditStep(position);
                    }
                }
            });

            // The description opens its own edit callback, separate from the picture's.
            viewHolder.tv_stepDesEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddStepListener != null) {
                        LogUtil.i(TAG, "POSITION" + position);
                        onAddStepListener.onClickEditStepDes(position);
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_STEP_ADD) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The add tile uses only rl_stepAdd from the shared holder; its other fields stay
                // null.
                view = layoutInflater.inflate(R.layout.sgk_layout_coursemake_step_default, null);
                viewHolder = new ViewHolder();
                viewHolder.rl_stepAdd = (LinearLayout) view.findViewById(R.id.rl_step_add);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
                // The add tile's listener is cleared before rebinding, as for step rows.
                viewHolder.rl_stepAdd.setOnClickListener(null);
            }
            viewHolder.rl_stepAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddStepListener != null) {
                        onAddStepListener.onClickAddStep();
                    }
                }
            });
        }
        // Only step and add types exist, so view is always set here.
        return view;
    }

    /**
     * Replaces both the step list and loader before refreshing, so the next getView calls see the
     * new data.
     */
    public void notifyDataSetChanged(List<UserCourseStep> stepsInfo, ImageLoader imageLoader) {
        this.stepsInfo = stepsInfo;
        this.imageLoader = imageLoader;
        super.notifyDataSetChanged();
        // The listener is told only after the list has been told to refresh.
        if(onAddStepListener != null)
        onAddStepListener.onStepsInfoChanged();
    }

    /**
     * Row height is 40% of the screen width minus 2×10dp and 20dp, plus 2×5dp. For example, with
     * width 1080 and dip2px giving 30, 60 and 15 for 10, 20 and 5, the result is
     * (1080−60−60)×0.4+30 = 414.
     */
    private double getItemHeight(Context context) {
        return (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 10) * 2 - DensityUtil.dip2px(context, 20)) * 0.4 + DensityUtil.dip2px(context, 5) * 2;
    }

    /**
     * One holder class serves both view types; step rows fill the first three fields, the add tile
     * only the last.
     */
    class ViewHolder {
        TextView tv_stepIndex;
        ImageView iv_stepPic;
        TextView tv_stepDesEdit;
        LinearLayout rl_stepAdd;
    }

    /**
     * Callbacks for list events; positions passed here are indices into the current stepsInfo.
     */
    public interface OnStepTouchListener {
        void onStepsInfoChanged();

        void onClickEditStepDes(int position);

        void onClickEditStep(int position);

        void onClickAddStep();

        void onHideKeyBoard();
    }

    /**
     * Only one listener is held; setting another replaces it, and null turns all callbacks off.
     */
    public void setOnAddStepListener(OnStepTouchListener onAddStepListener) {
        this.onAddStepListener = onAddStepListener;
    }
}
