/*
 * A compound view that shows one order handling choice, either delivery time or payment method, in
 * one of two modes: a read-only result row or a selectable row of up to three check boxes.
 * initHandleStatus inflates the layout for the chosen mode into this RelativeLayout. It then fills
 * that layout through setOrderHandleWayResult or setOrderHandleWay, which map the numeric
 * handle-way code to label text and to a string value kept in currentHandWayValue. In selection
 * mode the check boxes act as a single choice: setCheck keeps one box checked and records its
 * position, and the listeners installed by setListener send user taps back through setCheck.
 * Callers read the chosen value with getCurrentHandWayValue.
 */
package com.selbemex.crafter.shop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.LogUtil;

public class OrderHandlecontainerView extends RelativeLayout {
    private static final String TAG = "OrderHandlecontainerView";
    //订单处理方式类型 1:配送时间 2:支付
    public static final int HANDLEWAY_CODE_DELIVERYTIME = 1;
    public static final int HANDLEWAY_CODE_PAYMENT = 2;
    //配送时间
    public static final int HANDLEWAY_CODE_DELIVERYTIME_RESULT_UNLIMITED = 101;
    public static final int HANDLEWAY_CODE_DELIVERYTIME_RESULT_WORKADAY = 102;
    public static final int HANDLEWAY_CODE_DELIVERYTIME_RESULT_WEEKENDANDHOLIDAY = 103;
    //支付方式
    public static final int HANDLEWAY_CODE_PAYMENT_RESULT_ALIPAY = 201;
    public static final int HANDLEWAY_CODE_PAYMENT_RESULT_WECHAT = 202;
    public static final int HANDLEWAY_CODE_PAYMENT_RESULT_ALIPAY_UNPAID = 203;
    public static final int HANDLEWAY_CODE_PAYMENT_RESULT_WECHAT_UNPAID = 204;

    private boolean ishandlewayConfirm = false;
    private View view;
    private TextView tv_handleWayKey, tv_handleWayResultKey, tv_handleWayResultValue;
    private LinearLayout rg_multipleSelection;
    private CheckBox rbt_one, rbt_two, rbt_three;
    private TextView tv_one, tv_two, tv_three;
    private Context mContext;
    /**
     * Strings stored in currentHandWayValue for each choice and returned by
     * getCurrentHandWayValue. The payment ones go with positions 1 and 2, the delivery ones with
     * positions 1 to 3.
     */
    private final String HANDLEWAY_PAYMENT_ALIPAY = "zhifubao";
    private final String HANDLEWAY_PAYMENT_WECAT = "weixin";
    private final String HANDLEWAY_PAYMENT_INTERNETBANK = "wangyin";
    private final String HANDLEWAY_DELIVERY_ALL = "all";
    private final String HANDLEWAY_DELIVERY_WORK = "work";
    private final String HANDLEWAY_DELIVERY_HOLIDAY = "holiday";
    /**
     * Starts empty and stays empty until a mapped code or a check box selection sets it; the
     * unpaid result codes leave whatever value was set before.
     */
    private String currentHandWayValue = "";
    /**
     * 1-based index of the checked box. setCheck writes it before any box changes, so the
     * listeners can tell a programmatic uncheck from a user trying to clear the selected box.
     */
    private int currentSelectedPosition = 1;

    public OrderHandlecontainerView(Context context) {
        super(context);
        // Kept for the getString lookups of the label and option texts.
        this.mContext = context;
    }

    public OrderHandlecontainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    public OrderHandlecontainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 初始化订单配送方式界面
     *
     * @param isResult      是否是确定状态(false:选取和确认按钮界面,true:确认界面)
     * @param handleType    处理界面的类型(1:配送时间,2:支付方式)
     * @param handleWayCode 处理界面中的处理方式
     */
    public void initHandleStatus(boolean isResult, int handleType,
                                 int handleWayCode) {
        // Each call inflates and adds a new child, and the populate step must follow it, because
        // both populate methods look up their views with findViewById on this layout.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (isResult) {
            // Inflating with a null parent leaves the root without layout params from its XML, so
            // full width and wrapped height are passed explicitly to addView.
            view = inflater.inflate(
                    R.layout.sgk_order_handleway_singleselection_result,
                    null);
            this.addView(view, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOrderHandleWayResult(handleType, handleWayCode);
        } else {
            view = inflater.inflate(R.layout.sgk_order_handleway_singleselection,
                    null);
            this.addView(view, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setOrderHandleWay(handleType, handleWayCode);
        }
    }

    /**
     * 配送方式确定时 数据内容
     *
     * @param type
     *            类型 1：配送日期 2：支付方式
     */
    public void setOrderHandleWayResult(int type, int handleWayCode) {
        // Precondition: the result layout must already be attached, as initHandleStatus arranges;
        // otherwise these lookups find nothing and the setText calls below fail.
        tv_handleWayResultKey = (TextView) findViewById(R.id.tv_order_handleway);
        tv_handleWayResultValue = (TextView) findViewById(R.id.tv_order_handleway_result);

        // An unknown type leaves both text views unchanged; an unknown code sets only the key
        // label.
        switch (type) {
            case HANDLEWAY_CODE_DELIVERYTIME:// 配送时间
                tv_handleWayResultKey
                        .setText(mContext.getString(R.string.order_handleway_key_deliverytime));
                switch (handleWayCode) {
                    case HANDLEWAY_CODE_DELIVERYTIME_RESULT_UNLIMITED:
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_ALL);
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_deliverytime_value_unlimited));
                        break;
                    case HANDLEWAY_CODE_DELIVERYTIME_RESULT_WORKADAY:
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_WORK);
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_deliverytime_value_workaday));
                        break;
                    case HANDLEWAY_CODE_DELIVERYTIME_RESULT_WEEKENDANDHOLIDAY:
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_HOLIDAY);
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_deliverytime_value_weekendandholiday));
                        break;

                    default:
                        break;
                }
                break;
            case HANDLEWAY_CODE_PAYMENT:// 支付方式
                tv_handleWayResultKey
                        .setText(mContext.getString(R.string.order_handleway_key_payment));
                switch (handleWayCode) {
                    case HANDLEWAY_CODE_PAYMENT_RESULT_ALIPAY:
                        setCurrentHandWayValue(HANDLEWAY_PAYMENT_ALIPAY);
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_payment_result_alipay));
                        break;
                    case HANDLEWAY_CODE_PAYMENT_RESULT_WECHAT:
                        setCurrentHandWayValue(HANDLEWAY_PAYMENT_WECAT);
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_payment_result_wechat));
                        break;
                    // Unpaid codes only show text and do not touch currentHandWayValue.
                    case HANDLEWAY_CODE_PAYMENT_RESULT_ALIPAY_UNPAID:
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_payment_result_alipay_unpaid));
                        break;
                    case HANDLEWAY_CODE_PAYMENT_RESULT_WECHAT_UNPAID:
                        tv_handleWayResultValue
                                .setText(mContext.getString(R.string.order_handleway_payment_result_wechat_unpaid));
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * 配送方式选取时 数据内容
     *
     * @param type
     *            类型 1：配送日期 2：支付方式
     */
    public void setOrderHandleWay(int type, int handleWayCode) {
        tv_handleWayKey = (TextView) findViewById(R.id.tv_order_handleway);
        rg_multipleSelection = (LinearLayout) findViewById(R.id.rg_order_handleway_multiple);
        // The check boxes and their labels are looked up inside the selection container, so that
        // container must exist in the inflated layout.
        rbt_one = (CheckBox) rg_multipleSelection
                .findViewById(R.id.rg_order_handleway_multiple1);
        rbt_two = (CheckBox) rg_multipleSelection
                .findViewById(R.id.rg_order_handleway_multiple2);
        rbt_three = (CheckBox) rg_multipleSelection
                .findViewById(R.id.rg_order_handleway_multiple3);
        tv_one = (TextView) rg_multipleSelection
                .findViewById(R.id.tv_order_handleway_multiple1);
        tv_two = (TextView) rg_multipleSelection
                .findViewById(R.id.tv_order_handleway_multiple2);
        tv_three = (TextView) rg_multipleSelection
                .findViewById(R.id.tv_order_handleway_multiple3);
        switch (type) {
            case HANDLEWAY_CODE_DELIVERYTIME:// 配送时间
                tv_handleWayKey
                        .setText(mContext.getString(R.string.order_handleway_key_deliverytime));
                tv_one.setText(mContext.getString(R.string.order_handleway_deliverytime_value_unlimited));
                tv_two.setText(mContext.getString(R.string.order_handleway_deliverytime_value_workaday));
                tv_three.setText(mContext.getString(R.string.order_handleway_deliverytime_value_weekendandholiday));
                // Example: code 102 checks box two and stores the work value; an unrecognized code
                // such as 0 falls back to box one and the all value.
                if (handleWayCode == HANDLEWAY_CODE_DELIVERYTIME_RESULT_UNLIMITED) {
                    setCheck(1);
                    setCurrentHandWayValue(HANDLEWAY_DELIVERY_ALL);
                } else if (handleWayCode == HANDLEWAY_CODE_DELIVERYTIME_RESULT_WORKADAY) {
                    setCheck(2);
                    setCurrentHandWayValue(HANDLEWAY_DELIVERY_WORK);
                } else if (handleWayCode == HANDLEWAY_CODE_DELIVERYTIME_RESULT_WEEKENDANDHOLIDAY) {
                    setCheck(3);
                    setCurrentHandWayValue(HANDLEWAY_DELIVERY_HOLIDAY);
                } else {
                    setCheck(1);
                    setCurrentHandWayValue(HANDLEWAY_DELIVERY_ALL);
                }
                break;
            case HANDLEWAY_CODE_PAYMENT:// 支付方式
                tv_handleWayKey
                        .setText(mContext.getString(R.string.order_handleway_key_payment));
                tv_one.setText(mContext.getString(R.string.order_handleway_payment_value_alipay));
                tv_two.setText(mContext.getString(R.string.order_handleway_payment_value_wechat));
                // Payment offers two choices, so the third box and its label are hidden. Because
                // INVISIBLE is used rather than GONE, they still keep their space.
                rbt_three.setVisibility(View.INVISIBLE);//隐藏
                tv_three.setVisibility(View.INVISIBLE);//隐藏
                if (handleWayCode == HANDLEWAY_CODE_PAYMENT_RESULT_ALIPAY) {
                    setCheck(1);
                    setCurrentHandWayValue(HANDLEWAY_PAYMENT_ALIPAY);
                } else if (handleWayCode == HANDLEWAY_CODE_PAYMENT_RESULT_WECHAT) {
                    setCheck(2);
                    setCurrentHandWayValue(HANDLEWAY_PAYMENT_WECAT);
                } else {
                    setCheck(2);
                    setCurrentHandWayValue(HANDLEWAY_PAYMENT_WECAT);
                }
                break;
            default:
                break;
        }
        // Listeners are attached after the initial setCheck, so the initial selection does not run
        // through them; an unknown type gets no listeners.
        setListener(type);
    }

    private void setListener(int type) {

        if (HANDLEWAY_CODE_DELIVERYTIME == type) {
            rbt_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Tapping an unchecked box calls setCheck, which unchecks the others; their
                    // listeners then see false with a different currentSelectedPosition and do
                    // nothing. Tapping the selected box unchecks it, so it is checked again here,
                    // which fires this listener with true and applies the same selection again.
                    if (isChecked) {
                        setCheck(1);
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_ALL);
                    } else if (1 == currentSelectedPosition) {
                        rbt_one.setChecked(true);
                    }

                }
            });
            rbt_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        setCheck(2);
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_WORK);
                    } else if (currentSelectedPosition == 2) {// 已经选中了,点击不处理
                        rbt_two.setChecked(true);
                    }

                }
            });
            // In delivery mode the third box is visible and gets its own listener; payment mode
            // sets none for it.
            rbt_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        setCheck(3);
                        setCurrentHandWayValue(HANDLEWAY_DELIVERY_HOLIDAY);
                    } else if (3 == currentSelectedPosition) {
                        rbt_three.setChecked(true);
                    }

                }
            });
        } else if (HANDLEWAY_CODE_PAYMENT == type) {
            // Example: with box two selected, tapping box one gives isChecked true. setCheck(1)
            // then sets position 1 and unchecks box two, whose listener sees position 1 rather
            // than 2 and leaves it alone. The value becomes HANDLEWAY_PAYMENT_ALIPAY.
            rbt_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        setCheck(1);
                        setCurrentHandWayValue(HANDLEWAY_PAYMENT_ALIPAY);
                    } else if (1 == currentSelectedPosition) {
                        rbt_one.setChecked(true);
                    }
                }
            });
            rbt_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        setCheck(2);
                        setCurrentHandWayValue(HANDLEWAY_PAYMENT_WECAT);
                    } else if (currentSelectedPosition == 2) {// 已经选中了,点击不处理
                        rbt_two.setChecked(true);
                    }

                }
            });

        }
    }

    /**
     * The position is stored before any setChecked call because each call can fire a listener at
     * once, and those listeners compare against currentSelectedPosition. Setting a box to the
     * state it already has fires no listener. Positions outside 1 to 3 change nothing.
     */
    private void setCheck(int position) {
        switch (position) {
            case 1:
                currentSelectedPosition = 1;
                rbt_one.setChecked(true);
                rbt_two.setChecked(false);
                rbt_three.setChecked(false);
                break;
            case 2:
                currentSelectedPosition = 2;
                rbt_two.setChecked(true);
                rbt_one.setChecked(false);
                rbt_three.setChecked(false);
                break;
            case 3:
                currentSelectedPosition = 3;
                rbt_three.setChecked(true);
                rbt_one.setChecked(false);
                rbt_two.setChecked(false);
                break;
            default:
                break;
        }
    }

    public String getCurrentHandWayValue() {
        return currentHandWayValue;
    }

    public void setCurrentHandWayValue(String currentHandWayValue) {
        this.currentHandWayValue = currentHandWayValue;
        // Every change is logged under TAG, including repeats when a reselected box runs through
        // its listener again.
        LogUtil.i(TAG, currentHandWayValue);
    }

}
