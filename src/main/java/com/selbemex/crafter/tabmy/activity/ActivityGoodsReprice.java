/*
 * Changes the price of a single goods item identified by the "c2c_goods_id" extra.
 * C2CGoodsRepricePresenter loads the item, and getC2cGoodsRepriceInfoSuccess fills in the picture,
 * title, comment and browse counts and current price. On confirm, the typed price goes to the
 * presenter. On success, an updated BeanPersonalGood is posted in a ManagerTypeChangeEvent and the
 * screen closes. The presenter is attached in onInitData and detached in onDestroy.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReprice;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.bean.PicBean;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.presenter.C2CGoodsRepricePresenter;
import com.selbemex.crafter.tabmy.view.C2CGoodsRepriceView;
import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.wrap.PriceInputFilter;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ActivityGoodsReprice extends BaseActivity implements C2CGoodsRepriceView{

    private TextView tvTrue, tvName, tvLeaveMsg, tvBrowse, tvNowPrice;
    private EditText etInput;
    private String c2cGoodsId;
    private RoundedImageView rivPic;
    private BeanGoodsReprice beanGoodsReprice;
    private static String C2C_GOODS_ID = "c2c_goods_id";
    private C2CGoodsRepricePresenter presenter;
    /**
     * This object is filled in only in c2cGoodsRepriceSuccess, just before it is posted.
     */
    private BeanPersonalGood goods = new BeanPersonalGood();
    /**
     * The typed price formatted to two decimals. It is stored before the request is sent, and the
     * success callback puts it on the posted goods item.
     */
    private String mPrice;

    public static void launchActivity(Context context, String c2cGoodsId) {
        Intent intent = new Intent(context, ActivityGoodsReprice.class);
        intent.putExtra(C2C_GOODS_ID, c2cGoodsId);
        // The context is cast to Activity, so callers must pass an Activity.
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_goods_reprice;
    }

    @Override
    protected void onInitView() {
        // The id is read here, and onInitData then passes it to the presenter to load the item.
        c2cGoodsId = getIntent().getStringExtra(C2C_GOODS_ID);
        rivPic = findViewById(R.id.riv_pic);
        tvName = findViewById(R.id.tv_name);
        tvLeaveMsg = findViewById(R.id.tv_leave_msg);
        tvBrowse = findViewById(R.id.tv_browse);
        tvNowPrice = findViewById(R.id.tv_now_price);
        etInput = findViewById(R.id.et_input_price);
        tvTrue = findViewById(R.id.tv_true_amend);
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.down_good_reprice);
        // The price filter is attached while the views are set up, so every character typed goes
        // through PriceInputFilter.
        initInputPrice();
    }

    @Override
    protected void onInitData() {
        presenter = new C2CGoodsRepricePresenter();
        presenter.attachView(this);
        presenter.getC2CGoodsRepriceInfo(mContext, c2cGoodsId);
    }

    @Override
    protected void onSetListener() {
        tvTrue.setOnClickListener(this);
        KeyboardUtil.setListenerToRootView((Activity) mContext, etInput);
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the field makes it focusable again. Returning false lets the EditText
                // handle the touch as usual.
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                return false;
            }
        });
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View right) {
        int id = right.getId();
        if (id == R.id.tv_true_amend) {
            String price = etInput.getText().toString().trim();
            if (TextUtil.isEmpty(price)) {
                ToastUtil.show(mContext, R.string.down_good_please_fill_in_price);
            } else {
                // Example: the input "12.5" gives mPrice "12.50", but the unformatted "12.5" is
                // what gets sent to the presenter.
                Double aDouble = Double.parseDouble(price);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                mPrice = decimalFormat.format(aDouble);
                if (presenter != null) {
                    presenter.c2cGoodsReprice(mContext, c2cGoodsId, price);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    private void initInputPrice() {
        PriceInputFilter priceInputFilter = new PriceInputFilter();
        // The filter is handed the EditText it guards before it is installed.
        priceInputFilter.setEt(etInput);
        InputFilter[] filters = {priceInputFilter};
        etInput.setFilters(filters);
    }

    @Override
    public void getC2cGoodsRepriceInfoSuccess(BeanGoodsReprice beanGoodsReprice) {
        this.beanGoodsReprice = beanGoodsReprice;
        // Only the first picture in host_pics is loaded into the image view.
        String url = beanGoodsReprice.getHost_pics().get(0).getPic();
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, url, 11), rivPic);

        tvName.setText(beanGoodsReprice.getTitle());
        tvLeaveMsg.setText("留言" + beanGoodsReprice.getCommentCount());
        tvBrowse.setText("浏览" + beanGoodsReprice.getBrowseCount());
        // The current price is shown as returned, followed by a unit suffix.
        tvNowPrice.setText(beanGoodsReprice.getPrice() + "元");
    }

    @Override
    public void c2cGoodsRepriceSuccess() {
        ToastUtil.show(mContext, "修改成功");
        ManagerTypeChangeEvent event = new ManagerTypeChangeEvent();
        // isEdit marks the event as an edit of an existing item.
        event.isEdit = true;
        // The item is built and the event posted only if the info load had succeeded. The screen
        // closes either way.
        if (beanGoodsReprice != null) {
            goods.setPrice(mPrice);
            goods.setId(c2cGoodsId);
            goods.setTitle(beanGoodsReprice.getTitle());
            PicBean picBean = new PicBean();
            picBean.setPic(beanGoodsReprice.getHost_pics().get(0).getPic());
            goods.setPic(picBean);
            goods.setBrowseCount(beanGoodsReprice.getBrowseCount());
            goods.setCommentCount(beanGoodsReprice.getCommentCount());
            event.beanPersonalGood = goods;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
