/*
 * A quantity stepper made of a decrease button, a count TextView and an increase button, inflated
 * from a layout and sized by custom XML attributes. The count lives in amount and starts from
 * whatever the inflated text parses to. It is capped by goods_storage, which setGoods_storage
 * sets. Each button click keeps amount within 1..goods_storage, rewrites the text, swaps the
 * button images through setAmountUi and then notifies the registered listener. Only the
 * two-argument constructor inflates the layout and finds the child views.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 数量加减view
 */

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {


    private static final String TAG = "AmountView";

    private Button btnDecrease;

    private Button btnIncrease;

    private TextView etAmount;

    //记录当前的数量
    private int amount = 1;
    //库存、商品限购总和
    private int goods_storage = 1;

    /**
     * Used for the limit toasts; only the two-argument constructor sets it.
     */
    private Context context;

    //0是商品，1是积分商品
    private int type = 0;


    public AmountView(Context context) {
        super(context);
    }


    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.sgk_view_number_add_sub_view, this);

        etAmount = (TextView) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        //获取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Styleable values are read by index: 1 is the button width (default WRAP_CONTENT), 3 the
        // text view width (default 80 px), 2 the text size and 0 the button text size. For the two
        // sizes, 0 means keep the size the layout gives.
        int btnWidth = ta.getDimensionPixelSize(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(3, 80);
        int tvTextSize = ta.getDimensionPixelSize(2, 0);
        int btnTextSize = ta.getDimensionPixelSize(0, 0);
        ta.recycle();//注意回收

        // One LayoutParams object is shared by both buttons, and their height always matches the
        // parent.
        LayoutParams btnParams = new LayoutParams(btnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        if (tvTextSize != 0)
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);

        // Seeds amount from the layout's initial text; Integer.parseInt throws
        // NumberFormatException unless that text is a plain integer.
        amount = Integer.parseInt(etAmount.getText().toString());
    }

    //设置监听器
    public void setOnAmountChangeListener(OnAmountChangeListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Optional; while null, clicks still update the view but nobody is told.
     */
    private OnAmountChangeListener mListener;

    /**
     * Stores the cap and mode, then refreshes the button images. With type 1 any cap above 1
     * becomes 1, so (5, 1) stores 1 while (5, 0) stores 5. amount itself is not clamped to the new
     * cap.
     */
    public void setGoods_storage(int goods_storage, int type) {
        if (type == 1) {
            //积分商品特殊处理,只能一次兑换一件
            if (goods_storage > 1) {
                this.goods_storage = 1;
            } else {
                this.goods_storage = goods_storage;
            }
        } else {
            this.goods_storage = goods_storage;
        }
        this.type = type;
        setAmountUi();
    }

    private void setAmountUi() {
        // Increase shows the active icon only while amount is below the cap and the cap exceeds 1.
        // For example, amount 2 with cap 5 gives the active icon, while amount 5 with cap 5 gives
        // the gray one.
        if (amount < goods_storage && goods_storage > 1) {
            btnIncrease.setBackgroundResource(R.drawable.sgk_icon_plus);
        } else {
            btnIncrease.setBackgroundResource(R.drawable.sgk_icon_plus_gray);
        }
        // Decrease turns gray at 1 or below, the floor that clicks keep.
        if (amount <= 1) {
            btnDecrease.setBackgroundResource(R.drawable.sgk_icon_reduce_gray);
        } else {
            btnDecrease.setBackgroundResource(R.drawable.sgk_icon_reduce);
        }
    }

    /**
     * Sets the count and its text with no range check and without calling the listener.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        etAmount.setText(amount + "");
        setAmountUi();
    }

    public int getAmount() {
        return amount;
    }


    /**
     * 抽象接口回调
     */
    public interface OnAmountChangeListener {
        /**
         * Receives this AmountView and the count as it stands after the click.
         */
        public void onAmountChange(View view, int amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Decrease stops at 1; a click at 1 leaves the count and text unchanged.
                if (amount > 1) {
                    amount--;
                    Log.d(TAG, "onClick:===== " + amount);
                    etAmount.setText(amount + "");
                }
                setAmountUi();
                break;
            case R.id.btnIncrease:
                // At the cap the count stays put and a toast chosen by type is shown instead.
                if (amount < goods_storage) {
                    amount++;
                    etAmount.setText(amount + "");
                } else {
                    if (type == 0) {
                        ToastUtil.show(context, "已达到库存上线");
                    } else {
                        ToastUtil.show(context, "积分商品一次兑换一件");
                    }
                }
                setAmountUi();
                break;
        }
        // From here on, each click on either button reaches the listener, even when the count did
        // not change. For example, pressing increase at the cap still reports the unchanged
        // amount.
        etAmount.clearFocus();
        //通知数量变化
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    /**
     * Text set directly on this view does not update amount; only the buttons and setAmount change
     * it.
     */
    public TextView getEtAmount() {
        return etAmount;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
        }
    }

}
