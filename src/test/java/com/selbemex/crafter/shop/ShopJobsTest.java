/*
 * Robolectric tests that drive the shop screens against a StandInServer and check both what the
 * screens show and what the server stored. The screens covered are the course-materials order
 * form, the course order list, the offline refund form, customer service, coupons, the materials
 * market and the older offline order list. The server is fetched once per class into a static
 * field, and before each test user 1001 is saved in the app's user store and set as the server's
 * signed-in uid. Each test opens a screen, waits for its data with AppTestSupport.waitFor, clicks
 * views and reads records back from the SHOP area. ShopOrderJobsTest imports the static helpers
 * here (dialog texts, view search, row lookup, order lookup), so changing their behaviour changes
 * both classes.
 */
package com.selbemex.crafter.shop;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityGoodsDetails;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialMarket;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.shop.activity.ActivityCurriculumGoodsOrderFill;
import com.selbemex.crafter.shop.activity.ActivityOfflineCourseOrderList;
import com.selbemex.crafter.shop.activity.ActivityOfflineOrderApplyRefund;
import com.selbemex.crafter.shop.activity.ActivityOrderCourseList;
import com.selbemex.crafter.shop.activity.ActivityOrderList;
import com.selbemex.crafter.shop.activity.CustomerServiceActivity;
import com.selbemex.crafter.shop.coupon.ActivityMyCouponList;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Course/offline/old orders, my coupons and the materials market, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopJobsTest {

    /**
     * Area name passed to every server.list and server.find call for orders and coupons;
     * ShopOrderJobsTest imports it too.
     */
    static final String SHOP = "ShopArea";
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once per class; every test in the class then talks to this one server object.
        server = AppTestSupport.server();
    }

    @Before
    public void signedIn() {
        // Run before every test so that a test which moves the server's signedInUid to another
        // user, as several in ShopOrderJobsTest do, leaves the next test signed in as 1001 again.
        signInLiXiaohong();
    }

    /** 李小红 (1001) is signed in, in the app and on the stand-in server. */
    static void signInLiXiaohong() {
        // Both halves are needed: the app reads the saved UserInfoBeanData for the user it shows,
        // while the server decides whose records to return from signedInUid alone.
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("李小红");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Only the server side of the sign-in; tests that switch users set this field and, where
        // the app must agree, also save a new UserInfoBeanData.
        server.signedInUid = "1001";
    }

    /** Texts of the dialogs on screen (the app's hint dialogs are plain Dialogs). */
    static List<String> dialogTexts() {
        // Walks every dialog Robolectric recorded as shown, skips dismissed ones and ones without
        // a window, and joins their texts in the recorded order; with no dialog on screen the list
        // is empty, so contains() checks simply fail.
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) out.addAll(AppTestSupport.texts(d.getWindow().getDecorView()));
        }
        return out;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the root
     * included; it returns null when nothing matches, which callers then pass on as a null list or
     * view.
     */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Scans only the rows the RecyclerView has laid out, so a row scrolled off screen is not
     * found; a null list gives null instead of throwing, because the loop condition checks it.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Finds one stored order whose field equals the value, as server.find returns it; tests read
     * order_status and other fields from it.
     */
    static JsonObject order(String field, String value) {
        return server.find(SHOP, "orders", field, value);
    }

    /**
     * Copies the server's order list and takes the last entry, so it relies on new orders being
     * appended at the end; an empty list makes all.get(-1) throw.
     */
    static JsonObject newestOrder() {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : server.list(SHOP, "orders")) all.add(e);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    // ---------------------------------------------------------------- buying

    @Test
    public void buyCourseMaterials_makesAnUnpaidOrderAndCancelledPaymentLeadsToTheOrderList() {
        // the form is opened from the course page: the app's task holds more than this screen
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        // Set before the form is opened, so the single fake task with two activities is in place
        // whenever the form asks the ActivityManager for its tasks.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        Intent in = intent(ActivityCurriculumGoodsOrderFill.class);
        in.putExtra("curriculum_id", "301");
        in.putExtra("gtype", "material");
        final ActivityCurriculumGoodsOrderFill form = open(ActivityCurriculumGoodsOrderFill.class, in);
        // Both texts must appear: the course title comes from the server's course data and the
        // buyer name from the saved user, so the form has loaded both before anything is clicked.
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "零基础学布艺手作") && shows(form, "李小红")));
        assertTrue(shows(form, "￥99.00"));

        // pay with WeChat, then submit
        View payment = form.findViewById(R.id.ohv_payment);
        ((CheckBox) payment.findViewById(R.id.rg_order_handleway_multiple2)).performClick();
        // The order count is taken just before the click so that the wait below detects exactly
        // this one new order.
        int before = server.list(SHOP, "orders").size();
        form.findViewById(R.id.btn_to_pay).performClick();
        // Waits for two things at once: the stored order, and a logged request to the cashier/null
        // path, which follows the order creation.
        assertTrue(AppTestSupport.waitFor(() -> server.list(SHOP, "orders").size() == before + 1
                && !server.requestsTo("cashier/null").isEmpty()));
        JsonObject made = newestOrder();
        assertEquals("零基础学布艺手作", made.get("subject").getAsString());
        assertEquals("weixin", made.get("pay_type").getAsString());
        // The test types no phone number, so this value reaches the order from what the form
        // loaded and filled in itself.
        assertEquals("13912345678", made.get("mobile").getAsString());
        // no WeChat client here: the payment can't start
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains(form.getString(R.string.order_info_wecat_not_install))));

        // WeChat's answer for a cancelled payment, as WXPayEntryActivity sends it
        Intent result = new Intent("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
        result.putExtra("wxpay_result", -2);
        form.sendBroadcast(result);
        // A cancelled payment closes the form and starts the order list, and
        // getNextStartedActivity returns the first intent the form started.
        assertTrue(AppTestSupport.waitFor(form::isFinishing));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityOrderList.class.getName(), next.getComponent().getClassName());
        // Cancelling the payment does not cancel the order: the server still holds it as
        // daifukuan.
        assertEquals("daifukuan", order("order_id", made.get("order_id").getAsString()).get("order_status").getAsString());
    }

    @Test
    public void orderForm_unknownCourseShowsTheServerMessageAndSubmitsNothing() {
        Intent in = intent(ActivityCurriculumGoodsOrderFill.class);
        in.putExtra("curriculum_id", "999");
        in.putExtra("gtype", "material");
        final ActivityCurriculumGoodsOrderFill form = open(ActivityCurriculumGoodsOrderFill.class, in);
        // For the unknown course 999 the server's own error text is shown in a dialog instead of
        // the form's data.
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains("课程不存在或已下架")));
        // Requests are counted before the click, so the final comparison checks only what this
        // click sent.
        int before = server.requestsTo("order/makeclassorder").size();
        form.findViewById(R.id.btn_to_pay).performClick();
        // Checked without waiting: the hint dialog appears during performClick, before any request
        // could be sent.
        assertTrue(dialogTexts().contains(form.getString(R.string.order_goods_null)));
        assertEquals(before, server.requestsTo("order/makeclassorder").size());
    }

    @Test
    public void orderForm_withoutCourseIdCloses() {
        // No curriculum_id extra at all; the form is already finishing once open() returns.
        ActivityCurriculumGoodsOrderFill form = open(ActivityCurriculumGoodsOrderFill.class, intent(ActivityCurriculumGoodsOrderFill.class));
        assertTrue(form.isFinishing());
    }

    // ---------------------------------------------------------------- my orders

    @Test
    public void myCourseOrders_listsOrdersAndCancelsAnUnpaidOne() {
        final ActivityOrderCourseList list = open(ActivityOrderCourseList.class, intent(ActivityOrderCourseList.class));
        // The list is found by type in the window, not by id, and the first RecyclerView in the
        // tree is taken.
        final RecyclerView rv = find(list.getWindow().getDecorView(), RecyclerView.class);
        // Waits for both the unpaid order 4001 and the order 4002 to be laid out.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rv, "SN201912014001") != null && rowWith(rv, "SN201911204002") != null));
        View unpaid = rowWith(rv, "SN201912014001");
        assertTrue(AppTestSupport.texts(unpaid).contains("待付款"));

        unpaid.findViewById(R.id.tv_button_left).performClick();   // 取消订单
        Dialog confirm = ShadowDialog.getLatestDialog();
        // with the red button on the left the dialog swaps the roles: the "确定" is the tv_warning_cancle view
        TextView sure = confirm.findViewById(R.id.tv_warning_cancle);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        // Row SN201912014001 belongs to order 4001; the confirmed cancel moves it to yiquxiao on
        // the server.
        assertTrue(AppTestSupport.waitFor(() -> "yiquxiao".equals(order("order_id", "4001").get("order_status").getAsString())));
        assertTrue(AppTestSupport.waitFor(() -> "订单已取消".equals(toastText())));
    }

    @Test
    public void offlineClassRefund_needsEightCharactersThenMovesTheOrderToRefunding() {
        Intent in = intent(ActivityOfflineOrderApplyRefund.class);
        in.putExtra("order_id", "4003");
        final ActivityOfflineOrderApplyRefund refund = open(ActivityOfflineOrderApplyRefund.class, in);
        EditText reason = refund.findViewById(R.id.et_refund_reason);
        // Four characters is under the eight the form needs, so the submit view stays disabled;
        // the second text below has fifteen and enables it.
        reason.setText("时间冲突");
        assertFalse(refund.findViewById(R.id.tv_submit).isEnabled());

        reason.setText("周末临时加班，时间冲突无法参加");
        refund.findViewById(R.id.tv_submit).performClick();
        // On success the refund screen finishes with RESULT_OK, which tells the screen that opened
        // it to refresh.
        assertTrue(AppTestSupport.waitFor(refund::isFinishing));
        // The server moves offline order 4003 to tuikuanzhong.
        assertEquals("tuikuanzhong", order("order_id", "4003").get("order_status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }

    @Test
    public void customerService_showsTheContactsOfTheOrderKind() {
        Intent in = intent(CustomerServiceActivity.class);
        in.putExtra("order_type", "course");
        // The contacts shown are those the server holds for the course order type.
        final CustomerServiceActivity service = open(CustomerServiceActivity.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(service, "400-820-0000") && shows(service, "800012345")));
    }

    // ---------------------------------------------------------------- coupons

    @Test
    public void myCoupons_listsCouponsAndBindsACode() {
        final ActivityMyCouponList coupons = open(ActivityMyCouponList.class, intent(ActivityMyCouponList.class));
        // Waits for a coupon condition text and the list's label, so the initial coupon list has
        // loaded.
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "满100元可用") && shows(coupons, "优惠劵")));

        // An unknown code is answered with the server's message as a toast.
        bind(coupons, "NOSUCHCODE");
        assertTrue(AppTestSupport.waitFor(() -> "兑换码不存在".equals(toastText())));

        bind(coupons, "HELLO2020");
        // A valid code adds a coupon with its own condition to the shown list and a record with
        // that sn to the server's coupons.
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "满50元可用")));
        assertNotNull(server.find(SHOP, "coupons", "sn", "HELLO2020"));
    }

    /**
     * Opens the convert dialog from the top-bar button, types the code and confirms; it relies on
     * getLatestDialog being the dialog the click just opened.
     */
    private static void bind(Activity coupons, String code) {
        coupons.findViewById(R.id.btn_layout_manager_top_manager).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_coupon_convert_dialog)).setText(code);
        d.findViewById(R.id.sure_coupon_convert_dialoig).performClick();
    }

    // ---------------------------------------------------------------- materials market

    @Test
    public void materialsMarket_showsGoodsAndTheDetailHandsOverToTheTradeStandIn() {
        final ActivityMaterialMarket market = open(ActivityMaterialMarket.class, intent(ActivityMaterialMarket.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(market, "纯棉布料 50x50cm 10块装") && shows(market, "羊毛毡戳针套装")));

        Intent in = intent(ActivityGoodsDetails.class);
        in.putExtra(ActivityGoodsDetails.GOODS_ID, "9001");
        final ActivityGoodsDetails detail = open(ActivityGoodsDetails.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "纯棉布料 50x50cm 10块装")));
        detail.findViewById(R.id.tv_buy).performClick();
        // the Baichuan trade stand-in opens nothing and reports failure: the user stays on the detail
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void goodsDetail_unknownGoodsShowsTheServerMessage() {
        Intent in = intent(ActivityGoodsDetails.class);
        // Goods id 1 is not known to the server, whose message comes back as a toast.
        in.putExtra(ActivityGoodsDetails.GOODS_ID, "1");
        open(ActivityGoodsDetails.class, in);
        assertTrue(AppTestSupport.waitFor(() -> "商品已下架".equals(toastText())));
    }

    // ---------------------------------------------------------------- older order screens

    @Test
    public void olderOfflineOrderList_opensAndShowsTheOfflineOrders() {
        final ActivityOfflineCourseOrderList old = open(ActivityOfflineCourseOrderList.class, intent(ActivityOfflineCourseOrderList.class));
        // Only offline orders are listed: the offline class shows and the course order's title
        // does not.
        assertTrue(AppTestSupport.waitFor(() -> shows(old, "周末皮具体验课（上海）")));
        assertFalse(shows(old, "零基础学布艺手作"));
    }
}
