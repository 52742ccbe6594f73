/*
 * Shows after-sales contact options for an order: a phone label and a QQ number. The order_type
 * intent extra, which defaults to goods, chooses the label text, the QQ number and how the QQ row
 * is shown. Tapping the phone area opens a call prompt, and tapping the QQ area copies the current
 * sgk_qq to the clipboard. showPopWindow offers a separate dial popup that is built once and
 * reused on later calls.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 订单售后
 */
public class ActivityOrderAftermarket extends BaseActivity   {

    /**
     * Intent extra key holding one of the four ORDER_TYPE_* values below.
     */
    public static final String ORDER_TYPE = "order_type";
    //闪购
    public static final int ORDER_TYPE_FLASH = 0;
    //线上课
    public static final int ORDER_TYPE_CLASS = 1;
    //商品
    public static final int ORDER_TYPE_GOODS = 2;
    //线下课
    public static final int ORDER_TYPE_OFFLINE = 3;

    private LinearLayout ll_order_aftermarket_tel;
    private TextView tel_number;
    private LinearLayout ll_order_aftermarket_qq;
    private TextView tv_qq;
    private LinearLayout ll_qq;
    /**
     * Defaults used when order_type matches none of the cases. Only the offline case also pushes
     * the number into tel_number.
     */
    private String sgk_tel_number = "010-00000000";
    private String sgk_qq = "100000001";

    private String sgk_tel = "客服电话(转分机号1)";
    //返回按钮
    private ImageView iv_back;
    private TextView tv_order_aftermarket_tel;

    //标题栏
    private TextView top_title;;

    private PopupWindow mPopupWindow;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_order_aftermarket;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.VISIBLE);

        top_title = (TextView) findViewById(R.id.tv_top_common_title);
        top_title.setText(R.string.title_order_aftermarket);
        tv_order_aftermarket_tel = (TextView) findViewById(R.id.tv_order_aftermarket_tel);//客服电话提示语句
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        ll_order_aftermarket_tel = (LinearLayout) findViewById(R.id.ll_order_aftermarket_tel);//电话区域
        tel_number = (TextView) findViewById(R.id.cet_user_nickname);//电话号码
        ll_order_aftermarket_qq = (LinearLayout) findViewById(R.id.ll_order_aftermarket_qq);//QQ区域
        ll_qq = (LinearLayout)findViewById(R.id.ll_qq);
    }

    @Override
    protected void onInitData() {
        // Flash and goods orders get the same label and QQ. Flash only makes the QQ row INVISIBLE,
        // which keeps its space, while offline uses GONE, which removes it. Offline does not
        // change sgk_qq, so tv_qq still gets the default number.
        int orderType = getIntent().getIntExtra(ORDER_TYPE,ORDER_TYPE_GOODS);
        switch (orderType){
            case ORDER_TYPE_FLASH:
                sgk_tel = "客服电话(转分机号4)";
                sgk_qq="100000002";
                ll_qq.setVisibility(View.INVISIBLE);
                break;
            case ORDER_TYPE_CLASS:
                sgk_tel = "客服电话(转分机号2)";
                sgk_qq="100000003";
                ll_qq.setVisibility(View.VISIBLE);
                break;
            case ORDER_TYPE_GOODS:
                sgk_tel = "客服电话(转分机号4)";
                sgk_qq="100000002";
                ll_qq.setVisibility(View.VISIBLE);
                break;
            case ORDER_TYPE_OFFLINE:
                sgk_tel = "客服电话";
                sgk_tel_number = "010-00000000";
                tel_number.setText(sgk_tel_number);
                ll_qq.setVisibility(View.GONE);
                break;
        }
        // Set after the switch so that every case, including an unknown type, ends with the QQ and
        // label texts filled.
        tv_qq.setText(sgk_qq);
        tv_order_aftermarket_tel.setText(sgk_tel);

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
        ll_order_aftermarket_tel.setOnClickListener(this);
        ll_order_aftermarket_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_image_left:
                finish();
                break;
            case R.id.ll_order_aftermarket_tel:
                // The call prompt always gets this fixed number, whatever text tel_number shows.
                AlertPopupWindowUtil.showAlertCall(this, new String[]{"010-00000000"});
                break;
            case R.id.ll_order_aftermarket_qq:
                // Copies the number chosen in onInitData, so the copied value matches the order
                // type.
                SGKTextUtil.copyStrToClipboard((Activity) mContext,sgk_qq);
                ToastUtil.show(mContext,"QQ号码"+sgk_qq+"已经复制到剪切板");
                break;
        }
    }

    public void showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        if (mPopupWindow == null) {


            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.sgk_order_aftermarket_pop, null);
            // Full-screen size with focusable true, so the popup covers the screen and takes key
            // and touch input while shown.
            mPopupWindow = new PopupWindow(contentView,
                    DeviceUtil.getScreenWidth(mContext),
                    DeviceUtil.getScreenHeight(mContext), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable, even one with no bitmap, is what lets outside touches dismiss
            // a PopupWindow.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));
            contentView.setFocusableInTouchMode(true);
            View view_pop_cancel = contentView.findViewById(R.id.view_pop_cancel);
            final TextView tv_pop_tel = (TextView) contentView.findViewById(R.id.tv_pop_tel);
            TextView tv_pop_cancel = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
            view_pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            tv_pop_tel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // ACTION_DIAL only opens the dialer with the number filled in. It does not
                    // start the call itself.
                    mPopupWindow.dismiss();
                    if (!TextUtils.isEmpty(tv_pop_tel.getText())) {
                        // 用intent启动拨打电话
                        Uri uri = Uri.parse("tel:" + tv_pop_tel.getText());
                        Intent i = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(i);
                    }
                }
            });
            mPopupWindow.update();
        }
        // top_title serves as the view that supplies the window token. The popup is placed at the
        // bottom of the screen with no offset.
        mPopupWindow.showAtLocation(top_title, Gravity.BOTTOM, 0, 0);
    }
}
