/*
 * A custom toolbar view with two pages of buttons. It inflates its own layout into itself after
 * XML inflation, then shows the first group and hides the second. The two switch buttons flip
 * which group is visible, and the action buttons forward clicks to an optional ToolBarListener.
 * setMute swaps the mute button's background to match the state.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.R;

public class LiveToolBar extends RelativeLayout implements View.OnClickListener {

    private View firstGroup;
    private View secondGroup;
    private Button muteButton;

    /**
     * May be null; clicks on action buttons are then ignored.
     */
    private ToolBarListener listener;

    public LiveToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are added here, after the view's own XML inflation finishes, so the
        // findViewById calls below only work from this point on.
        inflate(getContext(), R.layout.hj_ui_live_interact_tool_bar, this);
        firstGroup = findViewById(R.id.first_group);
        secondGroup = findViewById(R.id.second_group);
        firstGroup.setVisibility(VISIBLE);
        // INVISIBLE keeps the hidden group's layout space, so switching groups does not move the
        // rest of the bar.
        secondGroup.setVisibility(INVISIBLE);
        findViewById(R.id.btn_to_second_group).setOnClickListener(this);
        findViewById(R.id.btn_to_first_group).setOnClickListener(this);
        View shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        // The share button is removed from the layout with GONE unless the SDK's
        // UI_SHOW_SHARE_BUTTON flag is set.
        shareButton.setVisibility(SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON) ? VISIBLE : GONE);
        findViewById(R.id.btn_show_comment).setOnClickListener(this);
        muteButton = (Button) findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(this);
        findViewById(R.id.btn_hide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_to_second_group) {
            firstGroup.setVisibility(INVISIBLE);
            secondGroup.setVisibility(VISIBLE);
        } else if (id == R.id.btn_to_first_group) {
            firstGroup.setVisibility(VISIBLE);
            secondGroup.setVisibility(INVISIBLE);
        } else if (id == R.id.btn_share) {
            if (listener != null) {
                // The button's context is cast to Activity, so the toolbar must be inflated with
                // an Activity context.
                listener.onShare((Activity) v.getContext());
            }
        } else if (id == R.id.btn_show_comment) {
            if (listener != null) {
                listener.onShowComment();
            }
        } else if (id == R.id.btn_mute) {
            if (listener != null) {
                listener.onMute();
            }
        } else if (id == R.id.btn_hide) {
            if (listener != null) {
                listener.onHide();
            }
        }
    }

    /**
     * Requires onFinishInflate to have run first, since muteButton is assigned there; true selects
     * the muted selector.
     */
    public void setMute(boolean isMute) {
        muteButton.setBackgroundResource(isMute ? R.drawable.hj_ui_btn_live_mute_op_new_selector : R.drawable.hj_ui_btn_live_mute_new_selector);
    }
}
