// Stand-in for the ActionBar-PullToRefresh fork (not served): the footer row of a paging list
// (loading / failed, tap to retry / no more / tap to load more).
package uk.co.senab.actionbarpulltorefresh.library.scrollview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CommonFooter extends LinearLayout implements View.OnClickListener {
    public interface OnReloadListener {
        /** The last page failed and the user tapped the footer: ask for it again. */
        void reload();

        /** The user tapped the idle footer: ask for the next page. */
        void loadMore();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_END = 3;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int state = STATE_IDLE;
    private OnReloadListener onReloadListener;

    public CommonFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(pad * 2, pad * 2));
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(progressBar);
        addView(textView);
        setOnClickListener(this);
        setState(STATE_IDLE, null);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    public int getState() {
        return state;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setState(int state, String msg) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        String text;
        switch (state) {
            case STATE_LOADING:
                text = "正在加载...";
                break;
            case STATE_FAIL:
                text = "加载失败，点击重试";
                break;
            case STATE_END:
                text = "没有更多了";
                break;
            default:
                text = "点击加载更多";
                break;
        }
        textView.setText(msg != null ? msg : text);
    }

    @Override
    public void onClick(View v) {
        if (onReloadListener == null) return;
        if (state == STATE_FAIL) {
            onReloadListener.reload();
        } else if (state == STATE_IDLE) {
            onReloadListener.loadMore();
        }
    }
}
