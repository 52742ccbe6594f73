/*
 * Inflates the player's top bar and sends clicks on the back, open-VIP, collect and share buttons
 * through one onClick to an optional OnFunctionButtonClickListener. The field screenMode picks
 * full or small icon sets, and sgkVideoInfoConfig decides whether share, collect, the VIP badge
 * and open-VIP are visible. updateAllViews recomputes both and runs from setScreenMode, show and
 * setSgkVideoInfoConfig. The collect icon follows isCollect, which a click does not change, so the
 * listener must call setCollectState to update it. Until a config is set, the four optional views
 * are hidden on each refresh.
 */
package com.selbemex.crafter.player.player.view.control;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;
import com.selbemex.crafter.player.player.widget.SgkScreenMode;

/**
 * 播放器的顶部控制栏
 */
public class ControlTitleBarView extends LinearLayout implements View.OnClickListener  {

    private ImageView mTitlebarBackBtn;
    private TextView mTitlebarText;
    private ImageView mIvOpenVip;//开通vip
    private FrameLayout flTitle;//标题
    private ImageView mIvCollect;//收藏
    private ImageView mIvShare;//分享
    private ImageView mIvForVip;//VIP标识

    private OnFunctionButtonClickListener mOnFunctionButtonClickListener;

    /**
     * Stays null until setScreenMode is called, and any value other than Full, null included,
     * selects the small icon set.
     */
    private SgkScreenMode screenMode;

    /**
     * Set from the config in setSgkVideoInfoConfig or by setCollectState, and never by a click.
     */
    private boolean isCollect;//收藏状态

    private SgkVideoInfoConfig sgkVideoInfoConfig;

    public ControlTitleBarView(Context context) {
        super(context);
        init();
    }

    public ControlTitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlTitleBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this LinearLayout, so
     * findViewById can then find them, and listeners are set only after the lookups.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sgk_video_view_control_title_bar, this, true);
        findAllViews();
        setViewListener();
    }

    private void findAllViews() {
        flTitle = findViewById(R.id.fl_title);
        mIvForVip = findViewById(R.id.iv_title_for_vip);
        mTitlebarBackBtn = findViewById(R.id.alivc_title_back);
        mTitlebarText = findViewById(R.id.alivc_title_title);
        mIvOpenVip = findViewById(R.id.iv_open_vip);
        mIvCollect = findViewById(R.id.iv_favorite);
        mIvShare = findViewById(R.id.iv_share);
    }

    /**
     * The VIP badge gets no listener here, so onClick has no branch for it.
     */
    private void setViewListener() {
        mTitlebarBackBtn.setOnClickListener(this);
        mIvOpenVip.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        if(mTitlebarBackBtn.getVisibility() != View.VISIBLE) {
            mTitlebarBackBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackButton() {
        if(mTitlebarBackBtn.getVisibility() == View.VISIBLE) {
            mTitlebarBackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标题
     */
    public void showTitle() {
        if(flTitle.getVisibility() != View.VISIBLE) {
            flTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        // INVISIBLE keeps the title's space in the layout, whereas hideBackButton and hideOpenVip
        // use GONE and free it.
        if(flTitle.getVisibility() == View.VISIBLE) {
            flTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String titleText){
        mTitlebarText.setText(titleText);
    }

    /**
     * 显示开通vip按钮
     */
    public void showOpenVip() {
        // The call is ignored when there is no config or when the config does not allow the
        // open-VIP button.
        if (sgkVideoInfoConfig == null || !sgkVideoInfoConfig.isVipBtn()){
            return;
        }
        if(mIvOpenVip.getVisibility() != View.VISIBLE) {
            mIvOpenVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏开通vip按钮
     */
    public void hideOpenVip() {
        if(mIvOpenVip.getVisibility() == View.VISIBLE) {
            mIvOpenVip.setVisibility(View.GONE);
        }
    }

    public void setOnFunctionButtonClickListener(OnFunctionButtonClickListener mOnFunctionButtonClickListener) {
        this.mOnFunctionButtonClickListener = mOnFunctionButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, and each branch checks the listener, so clicks made
        // before a listener is set are dropped.
        if (v == mTitlebarBackBtn) {
            if(mOnFunctionButtonClickListener != null) {
                mOnFunctionButtonClickListener.onClickBack();
            }
        }else if (v == mIvOpenVip){
            if(mOnFunctionButtonClickListener != null) {
                mOnFunctionButtonClickListener.onClickOpenVip(v);
            }
        }else if (v == mIvCollect){
            if(mOnFunctionButtonClickListener != null) {
                // Passes the requested new state. If isCollect is false, the listener receives
                // true, and the icon stays unfilled until setCollectState(true) comes back.
                mOnFunctionButtonClickListener.onClickCollect(v, !isCollect);
            }
        }else if (v == mIvShare){
            if(mOnFunctionButtonClickListener != null) {
                mOnFunctionButtonClickListener.onClickShare(v);
            }
        }
    }

    public void setScreenMode(SgkScreenMode screenMode) {
        this.screenMode = screenMode;
        updateAllViews();
    }

    public void setCollectState(boolean isCollect) {
        this.isCollect = isCollect;
        updateFavorite();
    }

    /**
     * Example: with screenMode Full and isCollect true, the back and share buttons get the large
     * icons, and updateFavorite picks video_player_collect.
     */
    private void updateAllViews() {
        if (screenMode == SgkScreenMode.Full) {
            mTitlebarBackBtn.setImageResource(R.drawable.video_player_back);
            mIvShare.setImageResource(R.drawable.video_player_share);
        } else {
            mTitlebarBackBtn.setImageResource(R.drawable.video_player_back_small);
            mIvShare.setImageResource(R.drawable.video_player_share_small);
        }
        // Each flag is read only when the config is non-null, so a missing config makes share,
        // collect, the badge and open-VIP all GONE.
        mIvShare.setVisibility(sgkVideoInfoConfig!=null && sgkVideoInfoConfig.isShowShare()?VISIBLE:GONE);
        mIvCollect.setVisibility(sgkVideoInfoConfig!=null && sgkVideoInfoConfig.isShowCollect()?VISIBLE:GONE);
        mIvForVip.setVisibility(sgkVideoInfoConfig!=null && sgkVideoInfoConfig.isIfVip() ?VISIBLE:GONE);
        mIvOpenVip.setVisibility(sgkVideoInfoConfig!=null && sgkVideoInfoConfig.isVipBtn() ?VISIBLE:GONE);
        updateFavorite();
    }

    private void updateFavorite() {
        if (screenMode == SgkScreenMode.Full) {
            mIvCollect.setImageResource(isCollect ? R.drawable.video_player_collect : R.drawable.video_player_no_collect);
        } else {
            mIvCollect.setImageResource(isCollect ? R.drawable.video_player_collect_small : R.drawable.video_player_no_collect_small);
        }
    }

    /**
     * The refresh makes any config or mode set while the bar was hidden take effect.
     */
    public void show() {
        setVisibility(VISIBLE);
        updateAllViews();
    }

    public void setSgkVideoInfoConfig(SgkVideoInfoConfig sgkVideoInfoConfig) {
        this.sgkVideoInfoConfig = sgkVideoInfoConfig;
        // The config must be non-null because its collect flag is read before the refresh. The
        // flag replaces any state set earlier with setCollectState.
        isCollect = sgkVideoInfoConfig.isCollect();
        updateAllViews();
    }

    /**
     * 标题栏按钮点击事件和回调接口
     */
    public interface OnFunctionButtonClickListener {
        /**
         * 返回按钮的click
         */
        void onClickBack();

        /**
         * 开通vip按钮的click
         */
        void onClickOpenVip(View view);

        void onClickCollect(View anchorView, boolean isCollect);

        void onClickShare(View anchorView);
    }

}
