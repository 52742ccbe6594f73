/*
 * Centered dialog whose layout is chosen by the caller. onCreate inflates layoutId and binds
 * whichever of the OK, cancel, title, text and close views that layout contains. Title and content
 * are stored, so values set before the views exist are applied when InitViews runs. Clicks on OK
 * report onConfirm, clicks on cancel or close report onCancel, and both then dismiss, which
 * reports onDismiss first.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Public buttons stay null until onCreate has run InitViews, and stay null if the layout lacks
     * the id.
     */
    public TextView mBtn_Ok;

    public TextView mBtn_Cancel;

    TextView titleView;

    TextView loadingTextView;

    View closeView;

    Context context;
    int layoutId;

    private String title;

    private String content;

    private DismissListener dismissListener = null;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        initDialogAttrs(this.context);
    }

    /**
     * @param layoutId 对话框布局
     */
    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initDialogAttrs(this.context);
    }

    /**
     * @param theme    对话框主题
     * @param layoutId 对话框布局
     */
    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        initDialogAttrs(this.context);
    }

    /**
     * Runs from every constructor, so each dialog cancels on an outside touch, wraps its content
     * and sits centered with no vertical offset. The attributes are written back through
     * setAttributes so the edits take effect. The owner activity is set only when the context is
     * an Activity.
     */
    protected void initDialogAttrs(Context context) {
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }


    /**
     * 初始化控件
     */
    public void InitViews() {
        // Every lookup is null-checked below, so a layout may leave out any of these views.
        mBtn_Ok = (TextView) findViewById(R.id.dlg_ok);
        mBtn_Cancel = (TextView) findViewById(R.id.dlg_cancle);
        titleView = (TextView) findViewById(R.id.dlg_title0);
        loadingTextView = (TextView) findViewById(R.id.black_loading_text);
        // Empty stored text is skipped, so the layout's own text stays in place.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content) && loadingTextView != null) {
            loadingTextView.setText(content);
        }

        if (mBtn_Ok != null) {
            mBtn_Ok.setOnClickListener(this);
        }
        if (mBtn_Cancel != null) {
            mBtn_Cancel.setOnClickListener(this);
        }
        closeView = findViewById(R.id.layout_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutId);
        InitViews();
    }

    /**
     * A String argument resolves to this overload rather than Dialog's setTitle. The value is kept
     * for InitViews and applied at once if the view already exists.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setNoBack() {
    }

    public void setContent(String content) {
        this.content = content;
        if (loadingTextView != null) {
            loadingTextView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // The listener callback runs before dismiss, so onConfirm or onCancel always comes before
        // onDismiss.
        if (i == R.id.dlg_ok) {
            if (dismissListener != null) {
                dismissListener.onConfirm();
            }
            dismiss();
        } else if (i == R.id.layout_close) {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            dismiss();
        } else if (i == R.id.dlg_cancle) {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * 对话框按钮及关闭的回调
     */
    public interface DismissListener {
        /**
         * dialog dismiss 时回调
         */
        void onDismiss(Object tag);

        void onConfirm();

        void onCancel();
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // onDismiss is called before the window is removed, and this class always passes a null
        // tag.
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
        super.dismiss();
    }

}
