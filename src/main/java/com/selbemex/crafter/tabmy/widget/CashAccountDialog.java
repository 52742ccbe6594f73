/*
 * Shows a centred dialog with two payout accounts, Alipay and WeChat, and forwards taps to an
 * OnClickAccountListener. Each account appears as a tappable row with an edit label. The caller
 * keeps account data current through updateAliPayUI and updateWxPayUI. These store the bean but
 * refresh the text only once the views exist. onViewCreated replays both stored beans, so updates
 * may arrive before or after the dialog is shown. A null bean means no account yet, and the row
 * then shows a placeholder title with an add label.
 */
package com.selbemex.crafter.tabmy.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.tabmy.bean.CashOutPayBean;

public class CashAccountDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTvAlipayAccount;
    private TextView mTvEditAlipayAccount;
    private LinearLayout mLlAlipay;
    private LinearLayout mLlWxPay;
    private TextView mTvWxpayAccount;
    private TextView mTvEditWxAccount;
    private CashOutPayBean aliPayBean, wxPayBean;
    /**
     * Must be set before any row or edit label is tapped, because onClick calls it without a null
     * check.
     */
    private OnClickAccountListener onClickAccountListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.sgk_dialogAppCompatActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sgk_dialog_cash_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the window before the views are bound. getDialog() must be non-null here, which
        // holds when the fragment is shown as a dialog.
        initView();
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mLlAlipay = view.findViewById(R.id.ll_alipay);
        mTvAlipayAccount = view.findViewById(R.id.tv_alipay_account);
        mTvEditAlipayAccount = view.findViewById(R.id.tv_edit_alipay_account);

        mLlWxPay = view.findViewById(R.id.ll_wx_pay);
        mTvWxpayAccount = view.findViewById(R.id.tv_wxpay_account);
        mTvEditWxAccount = view.findViewById(R.id.tv_edit_wx_account);

        ivClose.setOnClickListener(this);
        mLlAlipay.setOnClickListener(this);
        mTvEditAlipayAccount.setOnClickListener(this);
        mLlWxPay.setOnClickListener(this);
        mTvEditWxAccount.setOnClickListener(this);

        // Replays beans stored by earlier update calls, which could only record the bean while the
        // views were still null.
        updateWxPayUI(wxPayBean);
        updateAliPayUI(aliPayBean);
    }

    /**
     * 初始化弹框宽高
     */
    private void initView() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width is 90% of the screen; for example, a 1080 px wide screen gives 972 px. Height
        // follows the content.
        windowParams.width = (int) (0.9 * DeviceUtil.getScreenWidth(getContext()));
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        getDialog().setCanceledOnTouchOutside(true);
        // The transparent background and zero decor padding let the layout's own background fill
        // the full 90% width without the default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Dismissing with state loss allowed keeps the close button working even after the
                // host has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_edit_wx_account:
                onClickAccountListener.onClickEditWxPay();
                break;
            case R.id.tv_edit_alipay_account:
                onClickAccountListener.onClickEditAliPay();
                break;
            case R.id.ll_alipay:
                // Passes the stored bean, which is null when no account is set, so the listener
                // must handle null.
                onClickAccountListener.onClickAliPay(aliPayBean);
                break;
            case R.id.ll_wx_pay:
                onClickAccountListener.onClickWxPay(wxPayBean);
                break;
            default:
                break;
        }
    }

    public void updateAliPayUI(CashOutPayBean bean) {
        this.aliPayBean = bean;
        // Before onViewCreated these views are null. Only the bean is stored then, and the text is
        // set later by the replay in onViewCreated.
        if (mTvAlipayAccount != null && mTvEditAlipayAccount != null) {
            String aliPayAccount;
            String btnText;
            if (bean != null) {
                aliPayAccount = bean.getAccountName();
                btnText = "修改账户";
            } else {
                aliPayAccount = "支付宝提现";
                btnText = "添加";
            }
            mTvAlipayAccount.setText(aliPayAccount);
            mTvEditAlipayAccount.setText(btnText);
        }
    }

    /**
     * Mirrors updateAliPayUI for the WeChat row, with the same null handling and the same deferral
     * until the views exist.
     */
    public void updateWxPayUI(CashOutPayBean bean) {
        this.wxPayBean = bean;
        if (mTvWxpayAccount != null && mTvEditWxAccount != null) {
            String wxPayAccount;
            String btnText;
            if (bean != null) {
                wxPayAccount = bean.getAccountName();
                btnText = "修改账户";
            } else {
                wxPayAccount = "微信提现";
                btnText = "添加";
            }
            mTvWxpayAccount.setText(wxPayAccount);
            mTvEditWxAccount.setText(btnText);
        }
    }

    public interface OnClickAccountListener {
        void onClickEditWxPay();

        void onClickEditAliPay();

        void onClickWxPay(CashOutPayBean bean);

        void onClickAliPay(CashOutPayBean bean);
    }

    public void setOnClickAccountListener(OnClickAccountListener onClickAccountListener) {
        this.onClickAccountListener = onClickAccountListener;
    }
}
