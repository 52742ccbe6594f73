/*
 * Shows a side panel that lists a course's videos in a RecyclerView and highlights the one
 * playing. Callers pass the list to setData, mark the playing video with setCurrentVideo, and open
 * the panel with show(mode). The show and hide animations switch the panel's visibility and keep
 * animEnd false while they run. Selection lives in two places, the isCheck flag on each VideoBean
 * and currentPosition, and both are kept in step. A global layout listener reapplies full-screen
 * sizing once for each mode change while the panel is visible.
 */
package com.selbemex.crafter.player.player.view.series;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean;
import com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView;
import com.selbemex.crafter.player.player.widget.SgkScreenMode;
import com.selbemex.crafter.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 点播/课程 视频选集 视图
 */

public class VideoSeriesView extends RelativeLayout {

    /**
     * Panel that holds the list. It starts INVISIBLE and is made visible only when the show
     * animation starts.
     */
    private View mMainSeriesView;

    /**
     * The caller's list itself is kept, not a copy, and the isCheck flags on its items are changed
     * in place.
     */
    private List<VideoBean> data;

    private Adapter adapter;
    private RecyclerView recyclerView;

    private OnSeriesItemClickListener mOnSeriesItemClickListener;

    private Animation showAnim;
    private Animation hideAnim;

    /**
     * False while either animation runs; onTouchEvent will not dismiss the panel until it is true
     * again.
     */
    private boolean animEnd = true;

    /**
     * Row that is highlighted now. updateEpisodeState clears this row before it marks a new one.
     */
    private int currentPosition = 0;


    public VideoSeriesView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoSeriesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSeriesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_series, this, true);
        findAllViews();
        initAnim();
        getViewTreeObserver().addOnGlobalLayoutListener(new MyLayoutListener());
    }

    private void initAnim() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_speed_show);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.view_speed_hide);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel must be visible as the animation starts, or the slide-in would play on
                // an invisible view.
                animEnd = false;
                mMainSeriesView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animEnd = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only when the animation ends, so the slide-out can still be
                // seen.
                mMainSeriesView.setVisibility(INVISIBLE);
                animEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void findAllViews() {
        mMainSeriesView = findViewById(R.id.man_series_view);
        mMainSeriesView.setVisibility(INVISIBLE);
        // This empty listener makes the panel clickable, so taps inside it are used up here and
        // never reach this view's onTouchEvent, which would close the panel.
        mMainSeriesView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //不处理
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_video_series);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<VideoBean> video) {
        data = video;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds a match by video ID and clears isCheck on every other entry; entries with an empty ID
     * never match. For example, with IDs [a, b, c] and video b, currentPosition becomes 1 and the
     * list scrolls to row 1.
     */
    public void setCurrentVideo(VideoBean video) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getVideoId()) && data.get(i).getVideoId().equals(video.getVideoId())) {
                    currentPosition = i;
                    data.get(i).isCheck = true;
                    recyclerView.scrollToPosition(currentPosition);
                } else {
                    data.get(i).isCheck = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private SgkScreenMode mScreenMode;

    /**
     * The size is set before the animation starts, so the panel opens at its full-screen size.
     */
    public void show(SgkScreenMode mode) {
        setScreenMode(mode);
        mMainSeriesView.startAnimation(showAnim);
    }

    private void hide() {
        if (mMainSeriesView.getVisibility() == VISIBLE) {
            mMainSeriesView.startAnimation(hideAnim);
        }
    }

    /**
     * Small closes the panel. Full sets the panel to dimen_225 wide when the parent has no
     * portrait lock mode, otherwise to this view's full width, and always to this view's height.
     * Any other mode is only stored.
     */
    public void setScreenMode(SgkScreenMode mode) {
        if (mode == SgkScreenMode.Small) {
            hide();
        } else if (mode == SgkScreenMode.Full) {
            ViewGroup.LayoutParams layoutParams = mMainSeriesView.getLayoutParams();
            // The parent must be a SgkGreatVodPlayerView. getWidth and getHeight return 0 before
            // the first layout, which is why the layout listener applies the mode again.
            SgkGreatVodPlayerView mSgkGreatVodPlayerView = (SgkGreatVodPlayerView) getParent();
            if (mSgkGreatVodPlayerView.getLockPortraitMode() == null) {
                layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_225);
            } else {
                layoutParams.width = getWidth();
            }
            layoutParams.height = getHeight();
            mMainSeriesView.setLayoutParams(layoutParams);
        }
        mScreenMode = mode;
    }

    /**
     * Only the old row and the new row are redrawn, not the whole list.
     */
    private void updateEpisodeState(int position) {
        if (data.get(currentPosition) != null) {
            data.get(currentPosition).isCheck = false;
            adapter.notifyItemChanged(currentPosition);
        }
        if (data.get(position) != null) {
            data.get(position).isCheck = true;
            currentPosition = position;
            adapter.notifyItemChanged(position);
        }
    }

    public void setOnSeriesItemClickListener(OnSeriesItemClickListener listener) {
        mOnSeriesItemClickListener = listener;
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_view_series_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The click listener below keeps this bound position and this item.
            final VideoBean series = data.get(position);
            ImageLoaderUtil.loadSmallBgGrey(getContext(), series.getCoverUrl(), holder.seriesImage);
            holder.seriesName.setText(series.getSubject());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already highlighted sends no callback.
                    if (currentPosition == position) {
                        //不处理
                        return;
                    }
                    updateEpisodeState(position);
                    if (mOnSeriesItemClickListener != null) {
                        mOnSeriesItemClickListener.onSeriesItemClick(series);
                    }
                }
            });

            // The highlighted row gets the accent text color and every other row gets white, so
            // rows reused from old views are reset too.
            holder.seriesName.setTextColor(series.isCheck ? getContext().getResources().getColor(R.color.sgk_text_EE554D) : getContext().getResources().getColor(R.color.white));
        }

        @Override
        public int getItemCount() {
            // Before setData is called, or if it is given null, the list shows no rows.
            return data == null ? 0 : data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView seriesImage;
            private TextView seriesName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                seriesImage = itemView.findViewById(R.id.iv_series_image);
                seriesName = itemView.findViewById(R.id.tv_series_name);
            }
        }
    }

    private class MyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts as null, so the first layout after show() applies the sizing.
         */
        private SgkScreenMode lastLayoutMode = null;

        @Override
        public void onGlobalLayout() {
            // setScreenMode changes layout params and so causes another layout. The mode check
            // stops this from looping and applies the sizing once for each new mode.
            if (mMainSeriesView.getVisibility() == VISIBLE) {
                if (lastLayoutMode == mScreenMode) {
                    return;
                }
                setScreenMode(mScreenMode);
                lastLayoutMode = mScreenMode;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap anywhere on this view outside the panel closes it, but only after any animation
        // has finished. Returning true uses up the event.
        if (mMainSeriesView.getVisibility() == VISIBLE && animEnd) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSeriesItemClickListener {
        void onSeriesItemClick(VideoBean series);
    }
}
