/*
 * Hooks from BaseAppCompatActivity build the screen: onInitView finds the views, onSetListener
 * routes back and cash clicks to onClick, and onInitData builds the two-page pager. Each fragment
 * reports its page through its listener callback, and both callbacks feed showAmount, which fills
 * the two amount labels. An OK result from the apply screen makes the settlement fragment reload.
 * Only that fragment is kept in a field, so only it can be refreshed from here.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.bean.BeanCashProfitsPage;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlementPage;
import com.selbemex.crafter.tabmy.fragment.FragmentCashProfits;
import com.selbemex.crafter.tabmy.fragment.FragmentCashSettlement;
import com.selbemex.crafter.widgets.CommonFragmentPageAdapter;

/**
 * 卖家提现管理: 可提现和待入账金额, 待入账收益(0) 与提现记录(1) 两页, 提现按钮进入 ActivityCashApply
 */
public class ActivityCashManager extends BaseAppCompatActivity implements
        FragmentCashProfits.OnProfitsInteractionListener, FragmentCashSettlement.OnSettlementInteractionListener {

    /**
     * Intent extra holding the page to open first; launchActivity writes it and onInitData reads
     * it.
     */
    private static final String EXTRA_PAGE = "page_index";
    /**
     * Request code matched in onActivityResult; results under any other code are ignored here.
     */
    private static final int REQUEST_CASH_APPLY = 0x31;

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvCanCash;
    private TextView mTvWaitCash;
    private TextView mTvToCash;
    private TabLayout mTl;
    private ViewPager mVp;
    /**
     * Kept so onActivityResult can call refreshData on the same instance the pager shows.
     */
    private FragmentCashSettlement settlementFragment;

    public static void launchActivity(Context context) {
        // Opens on page 0, the first tab.
        launchActivity(context, 0);
    }

    public static void launchActivity(Context context, int pageIndex) {
        Intent intent = new Intent(context, ActivityCashManager.class);
        intent.putExtra(EXTRA_PAGE, pageIndex);
        // A non-Activity context has no task to join, so startActivity would throw without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_cash_manager;
    }

    @Override
    protected void onInitView() {
        mTvTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        mTvTitle.setText(getResources().getString(R.string.cash_manager_title));
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mIvBack.setVisibility(View.VISIBLE);
        mTvCanCash = (TextView) findViewById(R.id.tv_can_cash_money);
        mTvWaitCash = (TextView) findViewById(R.id.tv_wait_cash_money);
        mTvToCash = (TextView) findViewById(R.id.tv_to_cash);
        mTl = (TabLayout) findViewById(R.id.tl_cash_manager);
        mVp = (ViewPager) findViewById(R.id.vp_cash_manager);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        // Both clicks go to this activity's onClick, which switches on the view id.
        mIvBack.setOnClickListener(this);
        mTvToCash.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // The two arrays are passed in matching order; settlementFragment sits at index 1, the
        // same page an EXTRA_PAGE of 1 selects.
        String[] titles = {getString(R.string.cash_tab_profits), getString(R.string.cash_tab_settlement)};
        settlementFragment = FragmentCashSettlement.newInstance();
        Fragment[] fragments = {FragmentCashProfits.newInstance(), settlementFragment};
        mVp.setAdapter(new CommonFragmentPageAdapter(getSupportFragmentManager(), titles, fragments));
        // Links the tabs to the pager so a tab tap and a swipe select the same page.
        mTl.setupWithViewPager(mVp);
        int page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        // Page 0 already shows, so only 1 up to fragments.length - 1 is applied; with two pages, 1
        // opens the second tab, while -1 or 5 are ignored and the first tab stays.
        if (page > 0 && page < fragments.length) {
            mVp.setCurrentItem(page);
        }
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.ivBack) {
            onBackPressed();
        } else if (vId == R.id.tv_to_cash) {
            // Started for a result so that a finished application can trigger the refresh in
            // onActivityResult.
            ActivityCashApply.launchActivityForResult(this, REQUEST_CASH_APPLY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: a cancelled result, another request code or an unset field each
        // leave the settlement list as it is.
        if (requestCode == REQUEST_CASH_APPLY && resultCode == Activity.RESULT_OK && settlementFragment != null) {
            settlementFragment.refreshData();
        }
    }

    private void showAmount(String canSettlement, String waitSettlement) {
        // A null amount shows as 0 and an empty string passes through as empty; for example
        // canSettlement null and waitSettlement 12.50 fill the labels with 0 and 12.50 through
        // their format strings.
        mTvCanCash.setText(getString(R.string.text_cash_plus, canSettlement == null ? "0" : canSettlement));
        mTvWaitCash.setText(getString(R.string.cash_wait_settlement, waitSettlement == null ? "0" : waitSettlement));
    }

    @Override
    public void onProfitsInteraction(BeanCashProfitsPage profitsPage) {
        // profitsPage is used without a null check. Both pages report the same two amounts, so
        // whichever callback runs last sets the labels.
        showAmount(profitsPage.getCan_settlement_amount(), profitsPage.getWait_settlement_amount());
    }

    @Override
    public void onSettlementInteraction(BeanCashSettlementPage settlementPage) {
        showAmount(settlementPage.getCan_settlement_amount(), settlementPage.getWait_settlement_amount());
    }
}
