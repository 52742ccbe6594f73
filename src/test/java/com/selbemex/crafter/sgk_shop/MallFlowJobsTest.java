/*
 * Robolectric tests that open the mall's screens with prepared intents, press their views, and
 * then check both what the screens show and what a shared server recorded. They cover coupons,
 * recommendations, goods detail and cart, checkout, orders, refunds, reviews, exchange codes,
 * points goods, C2C goods and their sellers, and part-time task orders. The server and the
 * signed-in user come from MallJobsTest once per class and before each test. The helpers add
 * orders to the server's JSON lists and keep the same JsonObject, so a test can wait for fields
 * that the app's requests change. follow, followTo and answer move started intents and results
 * between activities by hand, because a started Robolectric activity only records its intent.
 */
package com.selbemex.crafter.sgk_shop;

import static com.selbemex.crafter.AppTestSupport.touch;
import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.MALL;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.cartHolds;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.server;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.stored;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.rowWith;
import static com.selbemex.crafter.sgk_shop.MallJobsTest.scrollTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgk_shop.activity.*;
import com.selbemex.crafter.sgk_shop.activity.parttime.*;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More mall jobs: coupons, recommendations, store, cart, checkout, orders, refunds, reviews, exchange, C2C goods and their sellers. */
@RunWith(RobolectricTestRunner.class)
public class MallFlowJobsTest {

    @BeforeClass
    public static void startServer() {
        // Delegates to MallJobsTest, so this class and MallJobsTest use the same statically
        // imported server field, and every MALL list read here belongs to that server.
        MallJobsTest.startServer();
    }

    @Before
    public void signedIn() {
        // Runs before every test, so each screen opens with user 1001 signed in unless a test
        // switches the uid itself, as the points exchange test does.
        MallJobsTest.signInLiXiaohong();
    }

    /** The shown view whose text is the given one, under root; null when none. */
    private static TextView textView(View root, String text) {
        // A hidden or gone view ends the search for its whole subtree, so text inside an invisible
        // container is never matched even if the child itself is marked visible.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text is trimmed before comparing, so padding spaces in a label still match; the
        // comparison is exact otherwise, with no substring matching.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth-first, in child order: the first matching view in layout order wins, and later
            // duplicates of the same label are ignored.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = textView(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void welfareCentreShowsCouponsAndReceivingOneIsStored() {
        ActivityWelfareCenter w = open(ActivityWelfareCenter.class, intent(ActivityWelfareCenter.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(w, "商城满80减8")));
        // The coupon's title view sits somewhere inside its row, so the loop climbs parents until
        // it reaches the ancestor that contains the receive button; without the climb, the button
        // of another coupon row could be clicked.
        View row = (View) textView(w.getWindow().getDecorView(), "商城满80减8").getParent();
        while (row.findViewById(R.id.tv_get_coupon_now) == null) row = (View) row.getParent();
        // Receiving the coupon is expected to add id 3 to receivedCoupons on the server and then
        // show the success toast; the two waits check the request and the UI reply separately.
        row.findViewById(R.id.tv_get_coupon_now).performClick();
        assertTrue(AppTestSupport.waitFor(() -> stored("receivedCoupons", "3")));
        assertTrue(AppTestSupport.waitFor(() -> "领取成功".equals(toastText())));
        RecyclerView list = w.findViewById(R.id.rv_list);
        // scrollTo is used instead of a plain view search because rows further down the
        // RecyclerView are not bound until scrolled into view.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(list, "木与线工作室") != null && scrollTo(list, "拾光手作满50减5") != null));
    }

    @Test
    public void recommendationsShowStoresAndGoods() {
        ActivityShopRecommend stores = open(ActivityShopRecommend.class, intent(ActivityShopRecommend.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(stores, "店铺推荐", "拾光手作", "木与线工作室")));
        ActivityGoodsRecommend goods = open(ActivityGoodsRecommend.class, intent(ActivityGoodsRecommend.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(goods, "商品推荐", "手工羊毛毡材料包", "刺绣入门套装")));
        // Clicking the recommended goods row starts the goods detail screen; followTo drains the
        // started intents and opens the latest ActivityShopDetail with the extras that the row
        // sent.
        rowWith(goods.findViewById(R.id.rv_list), "刺绣入门套装").performClick();
        ActivityShopDetail d = followTo(goods, ActivityShopDetail.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "刺绣入门套装")));
    }

    @Test
    public void goodsDetailSpecGoesIntoTheCart() {
        cartHolds();
        ActivityShopDetail d = open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", 2001));
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "手工羊毛毡材料包")));
        // The bottom bar's add-to-cart button first opens the spec picker, and its spec rows
        // appear only after that, hence the wait before choosing a spec.
        d.findViewById(R.id.shop_bottom_view).findViewById(R.id.tv_add_cart).performClick();
        assertTrue(AppTestSupport.waitFor(() -> textView(d.findViewById(R.id.rv_shop_types), "黑猫") != null));
        // Choosing the 黑猫 spec selects the SKU that is expected to become 20012, which the cart
        // lookup below waits for.
        textView(d.findViewById(R.id.rv_shop_types), "黑猫").performClick();
        // The confirm button inside the spec popup is the tv_insufficient_inventory view of
        // pop_shop_bottom_view, a different instance from the bottom bar's view with the same id.
        d.findViewById(R.id.pop_shop_bottom_view).findViewById(R.id.tv_insufficient_inventory).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.find(MALL, "cart", "sku_id", "20012") != null));
    }

    @Test
    public void goodsDetailReceivesAStoreCoupon() {
        ActivityShopDetail d = open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", 2002));
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "刺绣入门套装")));
        // Opens the store coupon popup; its list fills only after the server answers, so the first
        // row is clicked only once the coupon text is present.
        d.findViewById(R.id.rl_coupon_activity).performClick();
        RecyclerView list = d.findViewById(R.id.rv_pop_coupon_activity);
        assertTrue(AppTestSupport.waitFor(() -> textView(list, "拾光手作满50减5") != null));
        list.getChildAt(0).findViewById(R.id.rl_coupon).performClick();
        // Receiving the first coupon in the popup must store coupon id 1 under receivedCoupons.
        assertTrue(AppTestSupport.waitFor(() -> stored("receivedCoupons", "1")));
    }

    @Test
    public void allReviewsOfAGoodsAreListed() {
        ActivityShopAllEvaluate a = open(ActivityShopAllEvaluate.class, intent(ActivityShopAllEvaluate.class).putExtra("good_id", 2001));
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "材料很全，第一次就做成了", "颜色和图片一样")));
    }

    @Test
    public void storePageShowsTheStoreAndItsGoods() {
        ActivityStore st = open(ActivityStore.class, intent(ActivityStore.class).putExtra("shop_id", 12));
        assertTrue(AppTestSupport.waitFor(() -> shows(st, "木与线工作室", "裁布剪刀 24cm")));
        // The collect button toggles, so the test records the state before the click and expects
        // it to flip, which works whether or not an earlier test already collected shop 12.
        boolean before = stored("collectedShops", "12");
        st.findViewById(R.id.rl_collect_shop).performClick();
        assertTrue(AppTestSupport.waitFor(() -> stored("collectedShops", "12") != before));
    }

    @Test
    public void cartQuantityChangeIsSentOnLeaving() {
        // The cart starts with one unit of SKU 20011, so a single tap on increase should leave a
        // quantity of 2 on the server.
        cartHolds(20011, 1);
        ActivityShopCartList cart = open(ActivityShopCartList.class, intent(ActivityShopCartList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(cart, "手工羊毛毡材料包")));
        cart.findViewById(R.id.btnIncrease).performClick();
        // Leaving the cart through the back button is what sends the changed quantity; the wait
        // below fails if the quantity is only kept locally.
        cart.findViewById(R.id.iv_back).performClick();
        // num returns -1 while the cart row is missing, so the condition stays false instead of
        // throwing a NullPointerException during the wait.
        assertTrue(AppTestSupport.waitFor(() -> num(server.find(MALL, "cart", "sku_id", "20011"), "quantity") == 2));
    }

    /** The view with this id in the first row of the list that has one. */
    private static View inRows(RecyclerView list, int id) {
        // Only rows currently attached to the RecyclerView are searched, so a row that is not yet
        // laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // isShown also requires every ancestor to be visible, so a view inside a hidden part
            // of a row is skipped and the search moves on to the next row.
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Starts the screen the activity started last, as the app sent it. */
    private static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call follows
        // a different started screen; if nothing was started, next is null and the call fails on
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the component's name so that screens whose class is not
            // referenced here can still be opened, and they receive a parceled copy of the intent,
            // as a real start would give them.
            return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), parceled(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the latest screen of this class the app started, as the app sent it. */
    private static <T extends Activity> T followTo(Activity from, Class<T> screen) {
        // A one-element array holds the match because the lambda passed to waitFor may only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName() + " was not started", AppTestSupport.waitFor(() -> {
            // Every queued intent is taken off, and the last one aimed at the wanted class is
            // kept; intents for other screens started meanwhile are consumed and lost to later
            // follow calls.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        }));
        // The latest matching start is the one opened, so when a screen starts the same target
        // twice, the second set of extras is used.
        return open(screen, parceled(found[0]));
    }

    /** A copy of the intent as another screen gets it: its extras went through a Parcel. */
    private static Intent parceled(Intent intent) {
        // The copy goes through a Parcel because extras passed in a test Intent keep the same Java
        // objects, while a real start serialises them; Parcelable or Serializable extras that fail
        // to round-trip show up here.
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // The read must start from the beginning of the Parcel, since writing leaves the
            // position at the end; without the rewind, createFromParcel would read past the data.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // recycle runs in finally so the Parcel goes back to the pool even when writing or
            // reading throws.
            p.recycle();
        }
    }

    /** Hands the result the screen finished with back to the screen that started it for a result. */
    private static void answer(Activity caller, Activity callee, Intent started) {
        // The callee's result intent is also parceled before delivery. The original started intent
        // tells the caller's shadow which request the result answers, so callers must keep that
        // intent, usually by peeking before follow consumes it.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), parceled(shadowOf(callee).getResultIntent()));
    }

    @Test
    public void checkoutWithAChosenAddressAndStoreCouponCreatesAnUnpaidOrder() {
        // Coupon 1 must be among the received ones for the store coupon screen to offer it; it is
        // added only when missing, so repeated runs do not duplicate it.
        JsonArray received = server.list(MALL, "receivedCoupons");
        if (!stored("receivedCoupons", "1")) received.add("1");
        // buy_way 1 with sku 20012 and quantity 2, coming from the goods detail, models a direct
        // purchase of two units from shop 11.
        Intent buy = intent(ActivityShopOrderSubmission.class)
                .putExtra("buy_way", 1).putExtra("sku_id", 20012).putExtra("shop_id", 11)
                .putExtra("good_id", 2001).putExtra("quantity", 2).putExtra("user_remarks", "")
                .putExtra("come_from", ActivityShopDetail.COME_FROM);
        ActivityShopOrderSubmission order = open(ActivityShopOrderSubmission.class, buy);
        RecyclerView rows = order.findViewById(R.id.rv_shop_order);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "拾光手作", "收货人：李小红")));
        // the address: the address book (another part's screen) answers the one picked
        inRows(rows, R.id.rl_have_address).performClick();
        // The address book belongs to another package, so it is not opened; the test checks that
        // the app asked it for a pick, with from set to order, and answers with an address itself.
        Intent toAddresses = shadowOf(order).getNextStartedActivity();
        assertEquals("order", toAddresses.getStringExtra("from"));
        com.selbemex.crafter.shop.bean.Address picked = new com.selbemex.crafter.shop.bean.Address();
        picked.setAddress_id("501");
        // RESULT_OK with an Address whose id is 501 stands for the user's choice; the order form
        // must switch the receiver shown and later send address_id 501.
        shadowOf(order).receiveResult(toAddresses, Activity.RESULT_OK, new Intent().putExtra("edit_address", picked));
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "收货人：陆小鹿")));
        // the store coupon
        inRows(rows, R.id.rl_coupon).performClick();
        // The intent is peeked before follow takes it off the queue, because answer needs the same
        // intent to route the coupon result back.
        Intent toCoupons = shadowOf(order).peekNextStartedActivity();
        Activity coupons = follow(order);
        RecyclerView couponList = coupons.findViewById(R.id.rv_select_coupon);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(couponList, "拾光手作满50减5") != null));
        inRows(couponList, R.id.rl_coupon).performClick();
        // Tapping the coupon row is expected to set the coupon screen's result; answer then
        // delivers it to the order form as if the coupon screen had closed.
        answer(order, coupons, toCoupons);
        // The order count before submission gives the index of the new order: with 3 orders
        // already stored, the created one is orders[3].
        int before = server.list(MALL, "orders").size();
        order.findViewById(R.id.tv_submission).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "orders").size() == before + 1));
        JsonObject created = server.list(MALL, "orders").get(before).getAsJsonObject();
        assertEquals("501", created.get("address_id").getAsString());
        // The price is compared as the string the server stored, so both the coupon deduction and
        // the two-decimal format are checked; 10 is the unpaid state that the order list shows as
        // 待付款.
        assertEquals("80.80", created.get("actual_price").getAsString());
        assertEquals(10, created.get("status_code").getAsInt());
    }

    /**
     * Shared by orderHolds and soldOrder so that each seeded order gets a fresh id. While fewer
     * than 50 orders are seeded, the 900-based and 950-based ranges do not overlap.
     */
    private static int orders = 0;

    /** A new order of the user's (the newest), holding one line; its order_sn. */
    private static JsonObject orderHolds(int status, int sku, int quantity) {
        JsonObject o = new JsonObject();
        // The first call gives id 901, so order_id "901", a logistics number ending in 901, and a
        // single line whose id is 901 * 10 + 1 = 9011.
        int id = 900 + (++orders);
        o.addProperty("order_sn", "T20240401" + id);
        o.addProperty("order_id", String.valueOf(id));
        // Type 1 and shop 12 make this a normal mall order of that shop, which the order list
        // groups under 木与线工作室.
        o.addProperty("type", 1);
        o.addProperty("shop_id", 12);
        o.addProperty("status_code", status);
        o.addProperty("add_time", "2024-04-01 09:00");
        o.addProperty("trade_time", "");
        o.addProperty("logistic_name", "顺丰速运");
        o.addProperty("logistic_no", "SF10" + id);
        o.addProperty("address_id", "1");
        o.addProperty("express_fee", "0.00");
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        // The line id is derived from the order id so each line is distinct; the review test
        // passes this number as order_id.
        line.addProperty("id", id * 10 + 1);
        line.addProperty("sku_id", sku);
        line.addProperty("quantity", quantity);
        items.add(line);
        o.add("items", items);
        // The object is put into the server's list and also returned, so tests read the fields
        // that the server later changes on this very instance.
        server.list(MALL, "orders").add(o);
        return o;
    }

    private static void confirm(Activity a) {
        // The confirmation is a PopupWindow, not a Dialog, so it is found through the application
        // shadow's latest popup; clicking tv_sure accepts it.
        android.widget.PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(ask);
        ask.getContentView().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void orderListShowsTheOrdersAndCancelsAnUnpaidOne() {
        // Status 10 is unpaid, which is why the list shows 待付款 and offers the cancel button in
        // tv_right1.
        JsonObject order = orderHolds(10, 20031, 1);
        ActivityShopOrderList list = open(ActivityShopOrderList.class, intent(ActivityShopOrderList.class).putExtra("page_type", 0));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "木与线工作室", "裁布剪刀 24cm", "待付款")));
        View row = rowWith(list.findViewById(R.id.rv_order_list), "裁布剪刀 24cm");
        row.findViewById(R.id.tv_right1).performClick();
        confirm(list);
        // Cancelling sets status_code to 0 on the seeded object itself, so the wait reads the
        // change without another lookup.
        assertTrue(AppTestSupport.waitFor(() -> order.get("status_code").getAsInt() == 0));
    }

    @Test
    public void payingAnUnpaidOrderLaterWithAlipayLeavesItUnpaid() {
        JsonObject order = orderHolds(10, 20041, 2);
        ActivityShopOrderDetail detail = open(ActivityShopOrderDetail.class,
                intent(ActivityShopOrderDetail.class).putExtra("order_sn", order.get("order_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "待付款", "纯棉拼布布料 10 色")));
        // On an unpaid order's detail, tv_red is the pay button and starts ActivityShopPay.
        detail.findViewById(R.id.tv_red).performClick();
        ActivityShopPay pay = (ActivityShopPay) follow(detail);
        // Two units of SKU 20041 give the amount of 58.00 that the pay screen must display before
        // any payment method is chosen.
        assertTrue(shows(pay, "58.00"));
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The longer timeout of 20000 allows for the Alipay path to fail; the failure toast must
        // appear and the order must stay in status 10.
        assertTrue(AppTestSupport.waitFor(() -> "支付失败".equals(toastText()), 20000));
        assertEquals(10, order.get("status_code").getAsInt());
    }

    @Test
    public void aShippedOrdersLogisticsOpenTheCarriersPage() {
        // Status 30 is shipped, shown as 待收货, and on the detail screen tv_right1 then opens the
        // logistics page.
        JsonObject order = orderHolds(30, 20021, 1);
        ActivityShopOrderDetail detail = open(ActivityShopOrderDetail.class,
                intent(ActivityShopOrderDetail.class).putExtra("order_sn", order.get("order_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "待收货", "刺绣入门套装")));
        detail.findViewById(R.id.tv_right1).performClick();
        Activity logistics = follow(detail);
        android.webkit.WebView web = logistics.findViewById(R.id.logistics_webview);
        // The web view's URL must end with the order's own logistic_no, so the number seeded by
        // orderHolds is checked end to end.
        assertEquals("http://img.example/logistics?no=" + order.get("logistic_no").getAsString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void applyingForARefundAndCancellingIt() {
        JsonObject order = orderHolds(30, 20021, 1);
        // The refund fields are stored on the order's line, not on the order, so the test keeps
        // the line object to watch refund_state.
        JsonObject line = order.getAsJsonArray("items").get(0).getAsJsonObject();
        ActivityShopOrderDetail detail = open(ActivityShopOrderDetail.class,
                intent(ActivityShopOrderDetail.class).putExtra("order_sn", order.get("order_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "刺绣入门套装", "退款")));
        // The refund button is found by its text because it has no id known to the test; textView
        // searches the whole decor view.
        textView(detail.getWindow().getDecorView(), "退款").performClick();
        ActivityApplyRefund apply = (ActivityApplyRefund) follow(detail);
        assertTrue(AppTestSupport.waitFor(() -> shows(apply, "刺绣入门套装")));
        // no reason yet: refused
        apply.findViewById(R.id.tv_submission).performClick();
        assertEquals("请选择退款原因", toastText());
        apply.findViewById(R.id.ll_refund_reason).performClick();
        assertTrue(AppTestSupport.waitFor(() -> textView(apply.findViewById(R.id.rv_refund_reason), "质量问题") != null));
        rowWith(apply.findViewById(R.id.rv_refund_reason), "质量问题").performClick();
        ((TextView) apply.findViewById(R.id.et_input_money)).setText("59.00");
        // With reason 质量问题 and an amount of 59.00 filled in, submission should move the line to
        // refund state 210 and close the form.
        apply.findViewById(R.id.tv_submission).performClick();
        // the stand-in stores the state before the reason: wait for its answer (the form then finishes)
        assertTrue(AppTestSupport.waitFor(() -> apply.isFinishing() && line.has("refund_state") && line.get("refund_state").getAsInt() == 210));
        // The reason chosen as 质量问题 must reach the server as refund_reason_id 5.
        assertEquals("5", line.get("refund_reason_id").getAsString());
        // After submitting, the form starts the refund detail screen, which must show the chosen
        // reason.
        ActivityRefundDetail refund = followTo(apply, ActivityRefundDetail.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(refund, "质量问题")));
        refund.findViewById(R.id.tv_cancel_refund).performClick();
        // Cancelling the refund returns the line's refund_state from 210 to 200.
        assertTrue(AppTestSupport.waitFor(() -> line.get("refund_state").getAsInt() == 200));
    }

    @Test
    public void aRefundsPictureIsUploadedOffTheUiThreadAndSentWithIt() throws Exception {
        // The picture store's endpoint and bucket must be set before any upload; waitForBucket
        // then waits until the bucket is ready.
        OssUploadUtil.setImageEndPointAndBucketName();
        assertTrue(AppTestSupport.waitForBucket());
        JsonObject order = orderHolds(30, 20021, 1);
        JsonObject line = order.getAsJsonArray("items").get(0).getAsJsonObject();
        ActivityShopOrderDetail detail = open(ActivityShopOrderDetail.class,
                intent(ActivityShopOrderDetail.class).putExtra("order_sn", order.get("order_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "刺绣入门套装", "退款")));
        textView(detail.getWindow().getDecorView(), "退款").performClick();
        ActivityApplyRefund apply = (ActivityApplyRefund) follow(detail);
        assertTrue(AppTestSupport.waitFor(() -> shows(apply, "刺绣入门套装")));
        apply.findViewById(R.id.ll_refund_reason).performClick();
        assertTrue(AppTestSupport.waitFor(() -> textView(apply.findViewById(R.id.rv_refund_reason), "质量问题") != null));
        rowWith(apply.findViewById(R.id.rv_refund_reason), "质量问题").performClick();
        ((TextView) apply.findViewById(R.id.et_input_money)).setText("59.00");
        // onClickAddPic is called directly, and the dialog it opens offers tv_gallery, which
        // starts the album screen for a result.
        apply.onClickAddPic();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // A real 40x30 JPEG is written to the cache directory so that the upload has a file to
        // read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "refund.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem("1", photo.getPath(), photo.getPath()));
        // The album's answer is a list of PhotoItem under coursemake_imagePathes; the started
        // intent is taken from the shadow so the result matches the request.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("coursemake_imagePathes", items));

        JsonArray objects = server.list("ShellArea", "ossObjects");
        // The count before submitting is the index at which the uploaded picture will appear in
        // ossObjects.
        int stored = objects.size();
        // while the test holds the picture store's client, the tap returns having uploaded nothing:
        // the upload runs off the UI thread
        synchronized (OssUploadUtil.class) {
            apply.findViewById(R.id.tv_submission).performClick();
            // Inside the synchronized block, the number of stored objects must not have changed
            // when performClick returns.
            assertEquals(stored, objects.size());
        }
        assertTrue(AppTestSupport.waitFor(() -> apply.isFinishing() && line.has("refund_state") && line.get("refund_state").getAsInt() == 210));
        String key = objects.get(stored).getAsJsonObject().get("key").getAsString();
        // Refund pictures are stored under shop/1001/refund/, where 1001 is the signed-in user's
        // uid.
        assertTrue(key, key.startsWith("shop/1001/refund/"));
        List<com.selbemex.crafter.server.StandInServer.Req> sent = server.requestsTo("mallorder/applyrefund");
        // The last applyrefund request must carry the uploaded key among its parameters, which
        // ties the upload to the refund it belongs to.
        assertTrue(sent.get(sent.size() - 1).params.toString(), sent.get(sent.size() - 1).params.containsValue(key));
    }

    @Test
    public void aRefundsAlbumOffersOnlyWhatIsLeftOfItsThreePictures() {
        ActivityApplyRefund apply = open(ActivityApplyRefund.class, intent(ActivityApplyRefund.class)
                .putExtra("order_sn", orderHolds(30, 20021, 1).get("order_sn").getAsString()).putExtra("order_status_code", 30));
        // Each call adds one picture, so the offered maximum falls from 3 to 2 to 1 as the three
        // places fill up.
        assertEquals(3, albumOffers(apply, "/refund1.jpg"));
        assertEquals(2, albumOffers(apply, "/refund2.jpg"));
        assertEquals(1, albumOffers(apply, "/refund3.jpg"));
        // deleted pictures free their places again
        apply.onDeletePic(0);
        apply.onDeletePic(0);
        // After three pictures, two deletions at index 0 leave one, so the album must offer 3 - 1
        // = 2 places again.
        assertEquals(2, albumOffers(apply, "/refund4.jpg"));
    }

    /** How many pictures the refund's album offers; the given one is then picked in it. */
    private static int albumOffers(ActivityApplyRefund apply, String picture) {
        apply.onClickAddPic();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The album intent is read before the result is delivered, so the maximum returned is the
        // one offered before this pick is added.
        Intent album = shadowOf(apply).getNextStartedActivityForResult().intent;
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem("1", picture, picture));
        // The picked picture is returned as one PhotoItem, so the next call sees one picture more
        // in the form.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("coursemake_imagePathes", items));
        // The maximum is read from the album intent with 0 as the default, so a missing extra
        // fails the expected counts.
        return album.getIntExtra(com.selbemex.photoaibum.PAParameter.PIC_NUMBER_MAX, 0);
    }

    @Test
    public void reviewingABoughtGoodsAddsItsComment() {
        JsonObject order = orderHolds(40, 20031, 1);
        // The review screen's order_id is the order line id seeded by orderHolds, for instance
        // 9011 for the first order, not the order's own id.
        int lineId = order.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt();
        ActivityShopGoEvaluate review = open(ActivityShopGoEvaluate.class, intent(ActivityShopGoEvaluate.class)
                .putExtra("good_id", 2003).putExtra("sku_id", 20031).putExtra("order_id", lineId)
                .putExtra("good_name", "裁布剪刀 24cm").putExtra("sku_name", "24cm"));
        // An empty review must be refused with 内容不能为空 before any request is made.
        review.findViewById(R.id.tv_release).performClick();
        assertEquals("内容不能为空", toastText());
        ((TextView) review.findViewById(R.id.edit_shop_evaluate)).setText("很锋利，剪布不起毛");
        review.findViewById(R.id.tv_release).performClick();
        // The comment is stored on the seeded order line, so its presence there shows the review
        // reached the server for that line.
        assertTrue(AppTestSupport.waitFor(() -> order.getAsJsonArray("items").get(0).getAsJsonObject().has("comment")));
        assertEquals("很锋利，剪布不起毛", order.getAsJsonArray("items").get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void exchangeCodeForGoodsGoesToCheckoutAndAnUnknownOneIsRefused() {
        ActivityExchangeOrder ex = open(ActivityExchangeOrder.class, intent(ActivityExchangeOrder.class));
        TextView code = ex.findViewById(R.id.et_exchange_order_code);
        // An unknown code must give the toast 兑换码不存在, and the screen must not move on.
        code.setText("NOPE01");
        ex.findViewById(R.id.textView).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "兑换码不存在".equals(toastText())));
        code.setText("SG2024");
        ex.findViewById(R.id.textView).performClick();
        // The known code SG2024 makes the screen start checkout; the wait ensures a start happened
        // before followTo scans the queue.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(ex).peekNextStartedActivity() != null));
        ActivityShopOrderSubmission order = followTo(ex, ActivityShopOrderSubmission.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "刺绣入门套装")));
        int before = server.list(MALL, "orders").size();
        // Submitting the order from an exchange code must add exactly one order.
        order.findViewById(R.id.tv_submission).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "orders").size() == before + 1));
        // the stand-in marks the code used after it stores the order
        assertTrue(AppTestSupport.waitFor(() -> server.find(MALL, "exchangeCodes", "code", "SG2024").get("used").getAsBoolean()));
    }

    @Test
    public void c2cGoodsTakesAMessageAndAnEmptyOneIsNotSent() {
        ActivityC2CGoodsDetail detail = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "501").putExtra("c2c_goods_previous", "测试"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "手织羊毛围巾")));
        // The message button opens a PopupWindow, so its content view is taken from the
        // application shadow's latest popup.
        detail.findViewById(R.id.tv_visitor_leave_msg_btn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The goods' comment array on the server is kept, so later checks see messages the server
        // appends to it.
        JsonArray messages = server.find(MALL, "c2cGoods", "id", "501").getAsJsonArray("comment");
        ((TextView) pop.findViewById(R.id.edt_content)).setText("   ");
        pop.findViewById(R.id.tv_send_msg).performClick();
        // The condition is never true, so this is a fixed pause of 500 that gives a wrongly sent
        // blank message time to arrive before the count is checked.
        AppTestSupport.waitFor(() -> false, 500);
        // A text of three spaces counts as empty, so nothing may be added.
        assertEquals(0, messages.size());
        ((TextView) pop.findViewById(R.id.edt_content)).setText("围巾可以水洗吗？");
        pop.findViewById(R.id.tv_send_msg).performClick();
        // The real message must be stored as the only comment, with its exact text.
        assertTrue(AppTestSupport.waitFor(() -> messages.size() == 1 && "围巾可以水洗吗？".equals(messages.get(0).getAsJsonObject().get("comment").getAsString())));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "围巾可以水洗吗？")));
        // it reads today's date
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd ", java.util.Locale.CHINA).format(new java.util.Date());
        // The pattern ends in a space, so a time must follow the date in the shown text; it is
        // formatted in the China locale, like the text on screen.
        assertTrue(AppTestSupport.texts(detail).stream().anyMatch(t -> t.startsWith(today)));
    }

    @Test
    public void c2cGoodsTagListsTheGoodsCarryingIt() {
        ActivityC2CGoodsDetail detail = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "502").putExtra("c2c_goods_previous", "测试"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "#羊毛毡")));
        // Tapping the tag text starts the tag correlation screen, which must list the goods
        // carrying that tag.
        textView(detail.getWindow().getDecorView(), "#羊毛毡").performClick();
        ActivityC2CGoodsTagCorrelation tag = followTo(detail, ActivityC2CGoodsTagCorrelation.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(tag, "毛毡小猫摆件")));
        // the tag's name stands in the top bar, right of the back arrow and above the list
        View name = tag.findViewById(R.id.tv_tag_name), back = tag.findViewById(R.id.iv_left_back);
        assertEquals("#羊毛毡", ((TextView) name).getText().toString());
        // Each array receives the x and y of a view's top-left corner in the window.
        int[] at = new int[2], arrow = new int[2], list = new int[2];
        name.getLocationInWindow(at);
        back.getLocationInWindow(arrow);
        tag.findViewById(R.id.rv_correlation).getLocationInWindow(list);
        // The name's left edge must be at or right of the arrow's right edge, and its top and
        // bottom must lie within the arrow's vertical span.
        assertTrue(at[0] >= arrow[0] + back.getWidth() && at[1] >= arrow[1] && at[1] + name.getHeight() <= arrow[1] + back.getHeight());
        // The name's bottom must not go below the top of the list.
        assertTrue(at[1] + name.getHeight() <= list[1]);
    }

    @Test
    public void buyingAC2CGoodsMakesAnUnpaidOrderTheBuyerCanCancel() {
        ActivityC2CGoodsDetail detail = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "501").putExtra("c2c_goods_previous", "测试"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "手织羊毛围巾", "立即购买")));
        // the owner's buttons are not offered to a buyer
        assertFalse(shows(detail, "下架") || shows(detail, "编辑") || shows(detail, "改价"));
        // The default pay method is used; the buy button opens the order confirmation screen.
        detail.findViewById(R.id.tv_right_away_buy).performClick();
        ActivityC2CGoodsOrderSure sure = followTo(detail, ActivityC2CGoodsOrderSure.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(sure, "手织羊毛围巾")));
        int before = server.list(MALL, "orders").size();
        // Confirming makes one new C2C order, whose index is the count before the tap.
        sure.findViewById(R.id.tv_go_buy).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "orders").size() == before + 1));
        JsonObject order = server.list(MALL, "orders").get(before).getAsJsonObject();
        // 微信支付 (the default): WeChat's pay parameters came for the order, which stays unpaid
        assertTrue(AppTestSupport.waitFor(() -> MallJobsTest.dialogShows(sure.getString(R.string.order_info_wecat_not_install))));
        // The order stays unpaid in status 10 because the WeChat payment cannot complete, and the
        // dialog about WeChat not being installed shows it was attempted.
        assertEquals(10, order.get("status_code").getAsInt());
        assertEquals("501", order.get("goods_id").getAsString());
        // The detail is opened with userIdentity 1, the value under which the cancel button of an
        // unpaid order appears in tv_right1.
        ActivityC2COrderDetail mine = open(ActivityC2COrderDetail.class, intent(ActivityC2COrderDetail.class)
                .putExtra("order_sn", order.get("order_sn").getAsString()).putExtra("userIdentity", 1));
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "手织羊毛围巾", "待付款")));
        mine.findViewById(R.id.tv_right1).performClick();
        confirm(mine);
        // Cancelling through the popup sets the order's status to 0.
        assertTrue(AppTestSupport.waitFor(() -> order.get("status_code").getAsInt() == 0));
    }

    @Test
    public void vipWithWeChatAsksWeChatAndTheOrderStaysUnpaid() {
        Activity page = open(com.selbemex.crafter.homepage.activity.ActivityBuyVip.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityBuyVip.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "开通年费会员")));
        page.findViewById(R.id.bt_vip_buy_year).performClick();
        // The year button opens a pay-method popup, and ll_vip_pay_wx in it picks WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_vip_pay_wx).performClick();
        assertTrue(AppTestSupport.waitFor(() -> MallJobsTest.dialogShows(page.getString(R.string.order_info_wecat_not_install))));
        JsonArray orders = server.list("HomeArea", "vipOrders");
        // The newest VIP order is the last in the list, which is the one this purchase just
        // created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("weixin", order.get("pay_type").getAsString());
        // A cashier request must carry the order's order_sn as oid, so the payment was asked for
        // this order and no other.
        assertTrue(server.requestsTo("cashier/vippay").stream().anyMatch(r -> order.get("order_sn").getAsString().equals(r.get("oid"))));
        assertEquals("unpaid", order.get("pay_status").getAsString());
    }

    @Test
    public void exchangingAPointsGoodSpendsThePointsAndOpensTheOrderList() {
        com.selbemex.crafter.bean.receive.UserInfoBeanData user = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        user.setUid("1003");   // 1200 points
        // The user info is saved locally and the server's signed-in uid is changed, so both the
        // app and the server act for user 1003.
        com.selbemex.crafter.utils.SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1003";
        // the points mall's row opens the good by its negative id
        ActivityShopDetail d = open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", -602).putExtra("come_from", "积分兑换"));
        // A negative good_id opens a points good; the detail must show its name and its store.
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "钩针五件套", "木与线工作室")));
        // The bottom bar's button opens the spec popup, where the only spec is already chosen.
        d.findViewById(R.id.shop_bottom_view).findViewById(R.id.tv_insufficient_inventory).performClick();
        // its one spec is chosen already
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "已选 2.0-4.0mm")));
        // Confirming in the popup goes straight to order submission.
        d.findViewById(R.id.pop_shop_bottom_view).findViewById(R.id.tv_insufficient_inventory).performClick();
        ActivityShopOrderSubmission order = followTo(d, ActivityShopOrderSubmission.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "钩针五件套", "收货人：李小红")));
        int before = server.list(MALL, "orders").size();
        // tv_true_exchange is the exchange button of a points order.
        order.findViewById(R.id.tv_true_exchange).performClick();
        // nothing left to pay: the order waits for shipping and the order list opens
        ActivityShopOrderList list = followTo(order, ActivityShopOrderList.class);
        // A fully paid points order skips payment, so the order list opens and the new order is
        // shown as 待发货, status 20.
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "钩针五件套", "待发货")));
        assertEquals(20, server.list(MALL, "orders").get(before).getAsJsonObject().get("status_code").getAsInt());
        // User 1003 had 1200 points and spends 500, leaving 1200 - 500 = 700.
        assertEquals("700", server.find("MineArea", "users", "uid", "1003").get("score").getAsString());
    }

    @Test
    public void exchangingWithTooFewPointsIsRefused() {
        // 李小红 (1001) holds 260 points; the good takes 500
        ActivityShopOrderSubmission order = open(ActivityShopOrderSubmission.class, intent(ActivityShopOrderSubmission.class)
                .putExtra("buy_way", 1).putExtra("integral_buy_way", 1).putExtra("sku_id", 60201).putExtra("good_id", -602)
                .putExtra("come_from", ActivityShopDetail.COME_FROM));
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "钩针五件套")));
        int before = server.list(MALL, "orders").size();
        // With 260 points against a price of 500, the exchange must be refused.
        order.findViewById(R.id.tv_true_exchange).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "积分不足".equals(toastText())));
        // Neither an order nor a change to the score may result from the refusal.
        assertEquals(before, server.list(MALL, "orders").size());
        assertEquals("260", server.find("MineArea", "users", "uid", "1001").get("score").getAsString());
    }

    @Test
    public void editingOwnC2CGoodsWithANewCategoryStoresIt() {
        Intent edit = intent(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit.class)
                .putExtra("good_id", "503").putExtra("good_edit_type_edit", "type_edit");
        Activity page = open(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit.class, edit);
        TextView title = page.findViewById(R.id.et_publish_title);
        assertTrue(AppTestSupport.waitFor(() -> "刺绣杯垫两只装".equals(title.getText().toString())));
        ((TextView) page.findViewById(R.id.et_publish_price)).setText("0");
        // A price of 0 is refused with a toast before anything is sent.
        page.findViewById(R.id.tv_to_publish).performClick();
        assertEquals("请输入正确的价格", toastText());
        ((TextView) page.findViewById(R.id.et_publish_price)).setText("40");
        title.setText("刺绣杯垫三只装");
        // Category and tag pickers are separate screens whose results are delivered with answer,
        // after peeking their intents.
        page.findViewById(R.id.tv_publish_category).performClick();
        Intent toCategory = shadowOf(page).peekNextStartedActivity();
        Activity category = follow(page);
        assertTrue(AppTestSupport.waitFor(() -> textView(category.getWindow().getDecorView(), "毛毡玩偶") != null));
        // The category's text view is usually not clickable itself, so the loop climbs to the
        // nearest ancestor with a click listener.
        View row = textView(category.getWindow().getDecorView(), "毛毡玩偶");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        answer(page, category, toCategory);
        page.findViewById(R.id.tv_publish_tag).performClick();
        Intent toTags = shadowOf(page).peekNextStartedActivity();
        Activity tags = follow(page);
        assertTrue(AppTestSupport.waitFor(() -> textView(tags.getWindow().getDecorView(), "编织") != null));
        View tag = textView(tags.getWindow().getDecorView(), "编织");
        while (!tag.hasOnClickListeners()) tag = (View) tag.getParent();
        tag.performClick();
        // tv_save on the tag screen sets its result, which answer then passes to the edit page.
        tags.findViewById(R.id.tv_save).performClick();
        answer(page, tags, toTags);
        page.findViewById(R.id.tv_to_publish).performClick();
        JsonObject good = server.find(MALL, "c2cGoods", "id", "503");
        // the stand-in fills the good's fields one by one: wait for its answer (the page then finishes)
        assertTrue(AppTestSupport.waitFor(() -> page.isFinishing() && "40.00".equals(good.get("price").getAsString())));
        assertEquals("刺绣杯垫三只装", good.get("title").getAsString());
        // The chosen category 毛毡玩偶 is stored with tag_id c1.
        assertEquals("c1", good.getAsJsonObject("category").get("tag_id").getAsString());
        // The stored tags keep the good's existing 刺绣 tag and add the chosen 编织, in that order, as
        // the exact JSON shown.
        assertEquals("[{\"tag_id\":\"t2\",\"tag_name\":\"刺绣\"},{\"tag_id\":\"t4\",\"tag_name\":\"编织\"}]", good.get("tag").toString());
    }

    @Test
    public void theEditedPriceIsRetypedOverItsSelectionAndAPasteWithASecondDotIsRefused() {
        Intent edit = intent(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit.class)
                .putExtra("good_id", "503").putExtra("good_edit_type_edit", "type_edit");
        Activity page = open(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit.class, edit);
        android.widget.EditText price = page.findViewById(R.id.et_publish_price);
        // The loaded price ends in .00, so the wait knows the good's data has reached the field.
        assertTrue(AppTestSupport.waitFor(() -> price.getText().toString().endsWith(".00")));
        // the seller selects the old price and types a new one, then its decimals
        price.requestFocus();
        // selectAll makes the next typed text replace the old price instead of being added to it.
        price.selectAll();
        // Text is committed through the field's own input connection, as a keyboard does, so input
        // filters on the field take part.
        android.view.inputmethod.InputConnection keys = price.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        keys.commitText("42", 1);
        // The old price is gone and only 42 is left.
        assertEquals("42", price.getText().toString());
        keys.commitText(".", 1);
        // Typing a dot and a 5 gives 42.5.
        keys.commitText("5", 1);
        // then pastes another price behind it by mistake
        ((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("price", "1.5"));
        // Pasting 1.5 would put a second dot in the price, so the field must stay 42.5.
        price.onTextContextMenuItem(android.R.id.paste);
        assertEquals("42.5", price.getText().toString());
    }

    @Test
    public void publishingANewC2CGoodsChecksPhotosAndTitleThenUploadsThePhotoAndStoresTheGood() throws Exception {
        // The number of sts requests is recorded first, so the wait below sees one made after this
        // point.
        int sts = server.requestsTo("alioss/sts.php").size();
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        Class<com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished> screen =
                com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished.class;
        Activity empty = open(screen, intent(screen));
        // A form opened without photos must refuse to publish with 请添加图片.
        empty.findViewById(R.id.tv_to_publish).performClick();
        assertEquals("请添加图片", toastText());
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        // Two real JPEGs are written, one wider and one taller, so the photos' sizes can be told
        // apart later.
        for (int width : new int[]{40, 20}) { // two photos, 40x30 and 20x30
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "coaster" + width + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(width, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo.getPath());
        }
        Activity page = open(screen, intent(screen).putStringArrayListExtra("image_path_list", photos));
        // the form names its rows and its fields say what goes in them
        assertTrue(shows(page, "分类", "请选择分类", "标签", "选择"));
        // The hints show the fields' purposes while the fields are empty.
        assertEquals("请输入价格", ((TextView) page.findViewById(R.id.et_publish_price)).getHint().toString());
        assertEquals("请填写标题", ((TextView) page.findViewById(R.id.et_publish_title)).getHint().toString());
        assertEquals("请添加描述", ((TextView) page.findViewById(R.id.et_publish_desc)).getHint().toString());
        page.findViewById(R.id.tv_to_publish).performClick();
        // With photos but no title, the title is checked first.
        assertEquals("请填写标题", toastText());
        ((TextView) page.findViewById(R.id.et_publish_title)).setText("刺绣杯垫新款");
        ((TextView) page.findViewById(R.id.et_publish_desc)).setText("棉麻底布，手工刺绣");
        ((TextView) page.findViewById(R.id.et_publish_price)).setText("36");
        // touch is used rather than performClick because the category row reacts to a touch event.
        touch(page.findViewById(R.id.tv_publish_category));
        Intent toCategory = shadowOf(page).peekNextStartedActivity();
        Activity category = follow(page);
        assertTrue(AppTestSupport.waitFor(() -> textView(category.getWindow().getDecorView(), "刺绣挂件") != null));
        View row = textView(category.getWindow().getDecorView(), "刺绣挂件");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        answer(page, category, toCategory);
        // After answer, the category row shows the picked name.
        assertEquals("刺绣挂件", ((TextView) page.findViewById(R.id.tv_publish_category)).getText().toString());
        // Publishing needs sts credentials; the wait ensures a new sts request was made before
        // submitting.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("alioss/sts.php").size() > sts));
        // A fixed pause of 300 lets the sts answer be handled before the counts are taken.
        AppTestSupport.waitFor(() -> false, 300);
        // Both counts are indices: the uploaded photo appears at stored in ossObjects and the new
        // good at goods in c2cGoods.
        int stored = server.list("ShellArea", "ossObjects").size();
        int goods = server.list(MALL, "c2cGoods").size();
        page.findViewById(R.id.tv_to_publish).performClick();
        // the stand-in lists the new good before it fills it: wait for its answer (the page then finishes)
        assertTrue(AppTestSupport.waitFor(() -> page.isFinishing() && server.list(MALL, "c2cGoods").size() == goods + 1));
        String key = server.list("ShellArea", "ossObjects").get(stored).getAsJsonObject().get("key").getAsString();
        // Published photos are stored under shop/1001/c2cMall/.
        assertTrue(key, key.startsWith("shop/1001/c2cMall/"));
        JsonObject good = server.list(MALL, "c2cGoods").get(goods).getAsJsonObject();
        assertEquals("刺绣杯垫新款", good.get("title").getAsString());
        // The typed 36 is stored as 36.00.
        assertEquals("36.00", good.get("price").getAsString());
        // the good keeps each photo as the store's URL with the photo's own size
        JsonObject first = good.getAsJsonArray("host_pics").get(0).getAsJsonObject(), second = good.getAsJsonArray("host_pics").get(1).getAsJsonObject();
        // Each pic URL must end with the key of the uploaded object.
        assertTrue(first.get("pic").getAsString(), first.get("pic").getAsString().endsWith("/" + key));
        // The widths and heights are joined into one string, so both pairs are checked in order by
        // a single assertion.
        assertEquals("40x30 20x30", first.get("width").getAsString() + "x" + first.get("height").getAsString() + " "
                + second.get("width").getAsString() + "x" + second.get("height").getAsString());
        // The page must finish after publishing before the next screen is followed.
        assertTrue(AppTestSupport.waitFor(page::isFinishing));
        // the app opens the new good's detail: its banner stands on screen at the height set from the first photo's own
        // 40x30, and the banner's first item and the strip show the photos fetched from the store (the 40x30 one wide,
        // the 20x30 one tall, not the square placeholder)
        ActivityC2CGoodsDetail detail = followTo(page, ActivityC2CGoodsDetail.class);
        RecyclerView strip = detail.findViewById(R.id.rv_c2c_goods_detail_pics), banner = detail.findViewById(R.id.brv_c2c_goods_detail);
        // The strip must hold both photos and the banner at least one item before the sizes are
        // checked.
        assertTrue(AppTestSupport.waitFor(() -> strip.isShown() && strip.getChildCount() == 2 && banner.getChildCount() > 0));
        assertTrue(banner.getHeight() > 0 && banner.getGlobalVisibleRect(new android.graphics.Rect()));
        // The banner keeps the first photo's 40x30 ratio: a width of 400 gives a height of 400 *
        // 30 / 40 = 300.
        assertEquals(banner.getWidth() * 30 / 40, banner.getHeight());
        // The banner's first picture and the strip's first picture come from the 40x30 photo; the
        // strip's second comes from the 20x30 one.
        android.widget.ImageView[] pics = {banner.getChildAt(0).findViewById(R.id.iv_banner_pic),
                strip.getChildAt(0).findViewById(R.id.iv_select_pic), strip.getChildAt(1).findViewById(R.id.iv_normal_pic)};
        for (int i = 0; i < 3; i++) {
            android.widget.ImageView pic = pics[i];
            // 1 means wider than tall and -1 taller than wide; a square bitmap gives 0 and fails
            // either way.
            int wide = i < 2 ? 1 : -1;
            assertTrue(AppTestSupport.waitFor(() -> {
                // A picture that is off screen or not yet a bitmap keeps the wait going.
                if (!pic.getGlobalVisibleRect(new android.graphics.Rect()) || !(pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return false;
                android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap();
                return Integer.signum(b.getWidth() - b.getHeight()) == wide;
            }));
        }
        for (JsonObject pic : new JsonObject[]{first, second}) {
            // Each stored URL must answer with HTTP 200, so the photos can be fetched from the
            // store.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(pic.get("pic").getAsString()).openConnection()).getResponseCode());
        }
        // a finger moves the page up under its title bar, whose background, clear over the banner, fades in as it goes
        View window = detail.getWindow().getDecorView(), bar = detail.findViewById(R.id.rl_title);
        android.graphics.Canvas drawn = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Drawing the whole window once gives the bar's background its state before the drag.
        window.draw(drawn);
        // Over the banner, the bar's background starts fully clear, with alpha 0.
        assertEquals(0, bar.getBackground().getAlpha());
        // A drag from y 300 up to y 100 in steps of 50: a down at time 0, then moves at times 50
        // to 200.
        for (int y = 300; y >= 100; y -= 50) window.dispatchTouchEvent(MotionEvent.obtain(0, 300 - y, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, window.getWidth() / 2, y, 0));
        // The up event at time 250 ends the drag at y 100.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_UP, window.getWidth() / 2, 100, 0));
        window.draw(drawn);
        // After the page has moved up, the bar's background must have gained some alpha.
        assertTrue(bar.getBackground().getAlpha() > 0);
    }

    @Test
    public void photosAddedToThePublishGridStandBeforeItsAddCell() {
        Class<com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished> screen =
                com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished.class;
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList("/coaster1.jpg", "/coaster2.jpg"));
        Activity page = open(screen, intent(screen).putStringArrayListExtra("image_path_list", photos));
        RecyclerView grid = page.findViewById(R.id.rv_publish_image);
        // Two photos and the add cell give three children.
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 3));
        com.selbemex.crafter.goodsReleased.adapter.PublishImageAdapter cells = (com.selbemex.crafter.goodsReleased.adapter.PublishImageAdapter) grid.getAdapter();
        java.util.ArrayList<com.selbemex.crafter.explorer.album.bean.ImageInfo> more = new java.util.ArrayList<>();
        more.add(new com.selbemex.crafter.explorer.album.bean.ImageInfo("/coaster3.jpg", false));
        // addData adds one more photo directly through the adapter.
        cells.addData(more);
        // The grid is measured and laid out by hand so that the added cell becomes a child before
        // the counts are checked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        // three photo cells, then the add cell: no add cell left in the new photo's place
        assertEquals(4, grid.getChildCount());
        // Four cells: three photos first, then the add cell last.
        for (int i = 0; i < 4; i++) {
            assertEquals(i < 3 ? com.selbemex.crafter.goodsReleased.adapter.PublishImageAdapter.TYPE_IMAGE
                    : com.selbemex.crafter.goodsReleased.adapter.PublishImageAdapter.TYPE_ADD, grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType());
        }
    }

    @Test
    public void republishingAC2CGoodsMakesANewOne() {
        int before = server.list(MALL, "c2cGoods").size();
        Activity page = open(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsRePublished.class,
                intent(com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsRePublished.class).putExtra("good_id", "503"));
        TextView title = page.findViewById(R.id.et_publish_title);
        // A non-empty title shows the good's data has loaded.
        assertTrue(AppTestSupport.waitFor(() -> title.getText().length() > 0));
        page.findViewById(R.id.tv_to_publish).performClick();
        // Republishing adds a new good instead of changing good 503.
        assertTrue(AppTestSupport.waitFor(() -> page.isFinishing() && server.list(MALL, "c2cGoods").size() == before + 1));
        JsonObject copy = server.list(MALL, "c2cGoods").get(before).getAsJsonObject();
        assertEquals(title.getText().toString(), copy.get("title").getAsString());
        // The copy belongs to the signed-in user, 1001.
        assertEquals("1001", copy.get("uid").getAsString());
    }

    /** A new C2C order of the user's own good 503 (the user is its seller). */
    private static JsonObject soldOrder(int status, int refundState) {
        JsonObject o = new JsonObject();
        // Uses the same counter as orderHolds; after two orderHolds calls, the next sold order
        // gets id 950 + 3 = 953.
        int id = 950 + (++orders);
        o.addProperty("order_sn", "C20240402" + id);
        o.addProperty("order_id", String.valueOf(id));
        // Type 2 marks a C2C order of good 503, the user's own good, so the user acts as its
        // seller.
        o.addProperty("type", 2);
        o.addProperty("goods_id", "503");
        o.addProperty("status_code", status);
        o.addProperty("add_time", "2024-04-02 10:00");
        o.addProperty("address_id", "1");
        o.addProperty("actual_price", "36.00");
        // The refund fields are set only when a refund state above 0 is asked for; a state of 0
        // gives an order with no refund.
        if (refundState > 0) {
            o.addProperty("refund_state", refundState);
            o.addProperty("refund_sn", "RC" + id);
            o.addProperty("refund_reason_id", "1");
            o.addProperty("refund_price", "36.00");
        }
        // The empty items array keeps the same shape as a mall order.
        o.add("items", new JsonArray());
        server.list(MALL, "orders").add(o);
        return o;
    }

    @Test
    public void sellerShipsAPaidC2COrder() {
        JsonObject order = soldOrder(20, 0);
        Activity ship = open(com.selbemex.crafter.goodsReleased.activity.ActivitySendGood.class,
                intent(com.selbemex.crafter.goodsReleased.activity.ActivitySendGood.class).putExtra("key_order_sn", order.get("order_sn").getAsString()));
        ship.findViewById(R.id.tv_right_complete).performClick();
        // Shipping without a company must be refused with 请选择物流公司.
        assertEquals("请选择物流公司", toastText());
        ship.findViewById(R.id.tv_order_delivery_name).performClick();
        // The company list screen is not opened; its answer is given directly as the
        // shipping_company extra.
        Intent toCompanies = shadowOf(ship).getNextStartedActivity();
        shadowOf(ship).receiveResult(toCompanies, Activity.RESULT_OK, new Intent().putExtra("shipping_company", "中通快递"));
        ((TextView) ship.findViewById(R.id.tv_order_delivery_num)).setText("ZT5566778899");
        ship.findViewById(R.id.tv_right_complete).performClick();
        // Shipping moves the order from 20 to 30 and stores the company and the number.
        assertTrue(AppTestSupport.waitFor(() -> order.get("status_code").getAsInt() == 30));
        assertEquals("中通快递", order.get("logistic_name").getAsString());
        assertEquals("ZT5566778899", order.get("logistic_no").getAsString());
    }

    @Test
    public void sellerAgreesToOneRefundAndRefusesAnotherWithAReason() {
        // A paid order with a refund in state 210 is shown to the seller as 确认退款.
        JsonObject agreed = soldOrder(20, 210);
        Activity detail = open(com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail.class,
                intent(com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail.class).putExtra("refund_sn", agreed.get("refund_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "确认退款", "刺绣杯垫两只装")));
        // On this screen, tv_cancel_refund is the agree button, confirmed through the popup.
        detail.findViewById(R.id.tv_cancel_refund).performClick();
        confirm(detail);
        // Agreeing sets the refund state to 220.
        assertTrue(AppTestSupport.waitFor(() -> agreed.get("refund_state").getAsInt() == 220));
        // A shipped order in state 210 offers 拒绝退款 instead.
        JsonObject refused = soldOrder(30, 210);
        Activity other = open(com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail.class,
                intent(com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail.class).putExtra("refund_sn", refused.get("refund_sn").getAsString()));
        assertTrue(AppTestSupport.waitFor(() -> shows(other, "拒绝退款")));
        other.findViewById(R.id.tv_modify_refund).performClick();
        Activity reason = followTo(other, com.selbemex.crafter.goodsReleased.activity.ActivityEditRefundReason.class);
        // Refusing without a reason must be stopped with 请填写理由.
        reason.findViewById(R.id.tv_right_complete).performClick();
        assertEquals("请填写理由", toastText());
        ((TextView) reason.findViewById(R.id.edit_edit_user_sign)).setText("商品已按描述发出");
        reason.findViewById(R.id.tv_right_complete).performClick();
        // the stand-in stores the state before the explanation: wait for its answer (the screen then finishes)
        assertTrue(AppTestSupport.waitFor(() -> reason.isFinishing() && refused.get("refund_state").getAsInt() == 200));
        // The reason typed is stored as refuse_explain.
        assertEquals("商品已按描述发出", refused.get("refuse_explain").getAsString());
    }



    private static int num(JsonObject o, String k) {
        // Returns -1 when there is no object, so a wait reading a missing row stays false instead
        // of failing.
        return o == null ? -1 : o.get(k).getAsInt();
    }

    @Test
    public void olderPartTimeAndLogisticsScreensOpenWithTheirData() {
        Activity ranking = open(com.selbemex.crafter.sgk_shop.activity.parttime.HotRankingActivity.class,
                intent(com.selbemex.crafter.sgk_shop.activity.parttime.HotRankingActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(ranking, "织梦人", "布丁")));
        Activity partTime = open(com.selbemex.crafter.sgk_shop.activity.parttime.ManualPartTimeActivity.class,
                intent(com.selbemex.crafter.sgk_shop.activity.parttime.ManualPartTimeActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(partTime, "手工编织杯垫代工", "羊毛毡挂件代工")));
        // The task row opens the task's detail screen.
        rowWith(partTime.findViewById(R.id.recycler_single_task), "手工编织杯垫代工").performClick();
        Activity task = followTo(partTime, com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeDetailActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(task, "手工编织杯垫代工", "浙江 杭州 | 包邮")));
        Activity taskOrders = open(com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeOrderListActivity.class,
                intent(com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeOrderListActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(taskOrders, "手工编织杯垫代工", "待收货")));
        Activity recycled = open(com.selbemex.crafter.sgk_shop.activity.parttime.RecyclingRecordsActivity.class,
                intent(com.selbemex.crafter.sgk_shop.activity.parttime.RecyclingRecordsActivity.class).putExtra("order_sn", "P2024040300071"));
        assertTrue(AppTestSupport.waitFor(() -> shows(recycled, "等待平台审核", "2024-04-05 15:00")));
        Activity logistics = open(ActivityLogistical.class, intent(ActivityLogistical.class));
        // The logistics screen's text is read straight after opening, without a wait.
        assertTrue(AppTestSupport.texts(logistics).contains("运输中"));
        Activity addresses = open(ActivityAddressAdmin.class, intent(ActivityAddressAdmin.class));
        addresses.findViewById(R.id.iv_top_back).performClick();
        // The back arrow on the address admin screen finishes it.
        assertTrue(addresses.isFinishing());
    }

    /**
     * Kept apart from orders, so part-time order ids and dates follow their own count.
     */
    private static int partTimeOrders = 0;

    /** A new part-time order of the user's for task 302, in the given state. */
    private static JsonObject partTimeOrder(int status, String statusText, int button, String buttonText) {
        JsonObject o = new JsonObject();
        // The first order gets id 81 and an order_sn ending in 81.
        int id = 80 + (++partTimeOrders);
        o.addProperty("id", id);
        o.addProperty("order_sn", "P202404100000" + id);
        o.addProperty("actual_price", "20.00");
        o.addProperty("product_id", 302);
        o.addProperty("quantity", 1);
        o.addProperty("price", "20.00");
        o.addProperty("product_title", "羊毛毡挂件代工");
        // order_status follows the tests below: 0 unpaid, 1 待发货, 2 待收货, 3 进行中, 4 待寄回成品.
        o.addProperty("order_status", status);
        o.addProperty("pic", "http://img.example/pt/302.jpg");
        o.addProperty("sku_name", "灰色小熊");
        o.addProperty("status_text", statusText);
        o.addProperty("detail_text", "");
        // The day is 10 plus the counter, 11 for the first order, so each order gets its own
        // add_time, which the list tests use to find its row.
        o.addProperty("add_time", String.format("2024-04-%02d 10:00", 10 + partTimeOrders));
        // btn_status and its text choose the action button the detail screen shows, such as 1 for
        // 取消任务.
        o.addProperty("btn_status", button);
        o.addProperty("btn_status_text", buttonText);
        o.addProperty("address_id", "1");
        o.addProperty("is_send_back", 0);
        o.addProperty("settle_status", 0);
        server.list(MALL, "partTimeOrders").add(o);
        return o;
    }

    private static PartTimeOrderDetailActivity detailOf(JsonObject order) {
        // Opens the order's detail by its order_sn.
        return open(PartTimeOrderDetailActivity.class, intent(PartTimeOrderDetailActivity.class).putExtra("order_sn", order.get("order_sn").getAsString()));
    }

    @Test
    public void partTimeOrderListOpensTheOrderDetail() {
        JsonObject order = partTimeOrder(2, "待收货", 0, "");
        Activity list = open(PartTimeOrderListActivity.class, intent(PartTimeOrderListActivity.class));
        String time = order.get("add_time").getAsString();
        RecyclerView rows = list.findViewById(R.id.recycler_orderlist);
        // The row is found by its unique add_time, and scrollTo brings it into view.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, time) != null));
        scrollTo(rows, time).findViewById(R.id.lin).performClick();
        Activity detail = followTo(list, PartTimeOrderDetailActivity.class);
        // The detail shows the receiver and the prices as the server supplies them, which can
        // differ from the fields seeded here.
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "待收货", "羊毛毡挂件代工", "灰色小熊", order.get("order_sn").getAsString(), "李小红", "13800000000", "￥45.00")));
    }

    @Test
    public void confirmingReceiptFromThePartTimeOrderListStartsTheTask() {
        JsonObject order = partTimeOrder(2, "待收货", 0, "");
        Activity list = open(PartTimeOrderListActivity.class, intent(PartTimeOrderListActivity.class));
        String time = order.get("add_time").getAsString();
        RecyclerView rows = list.findViewById(R.id.recycler_orderlist);
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, time) != null));
        // The count of confirm-receipt requests is taken before any tap.
        int sent = server.requestsTo("manualorder/confirmreceipt").size();
        scrollTo(rows, time).findViewById(R.id.tv_status).performClick();
        // Pressing cancel in the popup must send nothing.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        // A fixed pause of 300 gives a wrongly sent request time to arrive.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(sent, server.requestsTo("manualorder/confirmreceipt").size());
        // The row is looked up again, since the list may have rebound its rows.
        scrollTo(rows, time).findViewById(R.id.tv_status).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // Confirming receipt sets order_status to 3.
        assertTrue(AppTestSupport.waitFor(() -> order.get("order_status").getAsInt() == 3));
        // After confirming, the row's texts show 进行中.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(scrollTo(rows, time)).contains("进行中")));
    }

    @Test
    public void orderingAPartTimeTaskInASpecMakesAnUnpaidOrder() {
        Activity task = open(PartTimeDetailActivity.class, intent(PartTimeDetailActivity.class).putExtra("product_id", 301));
        assertTrue(AppTestSupport.waitFor(() -> shows(task, "手工编织杯垫代工")));
        task.findViewById(R.id.tv_want_single_task).performClick();
        // The spec picker is an AlertDialog, so it is found through ShadowAlertDialog.
        android.app.Dialog specs = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTestSupport.waitFor(() -> textView(specs.getWindow().getDecorView(), "浅灰色") != null));
        textView(specs.getWindow().getDecorView(), "浅灰色").performClick();
        // tv_add raises the quantity to 2 before confirming.
        specs.findViewById(R.id.tv_add).performClick();
        specs.findViewById(R.id.tv_sure).performClick();
        Activity page = followTo(task, PartTimeSureOrderActivity.class);
        // The confirm page shows the chosen spec and the prices.
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "手工编织杯垫代工", "浅灰色", "李小红", "￥30.00", "￥72.00")));
        int before = server.list(MALL, "partTimeOrders").size();
        // Alipay is chosen before buying, and the new order stays unpaid in status 0.
        page.findViewById(R.id.rl_alipay).performClick();
        page.findViewById(R.id.txt_buy_now).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "partTimeOrders").size() == before + 1));
        JsonObject order = server.list(MALL, "partTimeOrders").get(before).getAsJsonObject();
        assertEquals(0, order.get("order_status").getAsInt());
        // The spec 浅灰色 is SKU 3012, and the quantity is 2.
        assertEquals("3012", order.get("sku_id").getAsString());
        assertEquals(2, order.get("quantity").getAsInt());
        assertEquals("30.00", order.get("actual_price").getAsString());
        assertEquals("1", order.get("address_id").getAsString());
    }

    @Test
    public void refundOfAnUnstartedTaskIsApplied() {
        // Status 1 with button 1 shows 取消任务.
        JsonObject order = partTimeOrder(1, "待发货", 1, "取消任务");
        PartTimeOrderDetailActivity detail = detailOf(order);
        TextView button = detail.findViewById(R.id.tv_status);
        assertTrue(AppTestSupport.waitFor(() -> "取消任务".equals(button.getText().toString())));
        button.performClick();
        // The dialog's tv_request_refund opens the refund request screen.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_request_refund).performClick();
        Activity refund = followTo(detail, RequestRefundActivity.class);
        assertTrue(shows(refund, "羊毛毡挂件代工", "灰色小熊", "￥20.00"));
        refund.findViewById(R.id.tv_commit).performClick();
        // Submitting the refund sets btn_status to 2.
        assertTrue(AppTestSupport.waitFor(() -> order.get("btn_status").getAsInt() == 2));
        // The refund screen returns to the detail, and the detail then opens the refund status
        // screen, each found with followTo.
        Activity back = followTo(refund, PartTimeOrderDetailActivity.class);
        Activity status = followTo(back, ParttimeRefunStausActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(status, "退款中")));
    }

    @Test
    public void settlementAccountIsSavedAndAnEmptyOneIsRefused() {
        // The settlement account is removed, so the screen must ask for one.
        server.data(MALL).remove("settlementAccount");
        JsonObject order = partTimeOrder(4, "待寄回成品", 0, "");
        // An ActivityController is used so that the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<SendBackProductActivity> screen = Robolectric.buildActivity(
                SendBackProductActivity.class, intent(SendBackProductActivity.class).putExtra("order_sn", order.get("order_sn").getAsString())).setup();
        Activity send = screen.get();
        send.findViewById(R.id.rl_add_alipay).performClick();
        // The intent is peeked for answer, because followTo takes it off the queue.
        Intent started = shadowOf(send).peekNextStartedActivity();
        Activity info = followTo(send, SettlementInfoActivity.class);
        info.findViewById(R.id.tv_add).performClick();
        // Empty settlement fields must be refused with no request made.
        assertEquals("请完善结算信息", toastText());
        assertEquals(0, server.requestsTo("manualorder/savesettlementaccount").size());
        ((TextView) info.findViewById(R.id.edt_alipay)).setText("lixiaohong@example.com");
        ((TextView) info.findViewById(R.id.edt_name)).setText("李小红");
        info.findViewById(R.id.tv_add).performClick();
        assertTrue(AppTestSupport.waitFor(() -> info.isFinishing()));
        // The saved account and real name are stored on the server.
        assertEquals("lixiaohong@example.com", server.data(MALL).getAsJsonObject("settlementAccount").get("accounts").getAsString());
        assertEquals("李小红", server.data(MALL).getAsJsonObject("settlementAccount").get("real_name").getAsString());
        answer(send, info, started);
        // Pausing and resuming makes the screen read the saved account again; it then shows the
        // masked account label.
        screen.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> shows(send, "支付宝账户(**红)")));
    }

    @Test
    public void sendingTheWorkBackStoresItsLogistics() {
        // An account is stored in advance, so the send-back screen shows it without asking.
        JsonObject account = new JsonObject();
        account.addProperty("accounts", "13800000000");
        account.addProperty("real_name", "李小红");
        server.data(MALL).add("settlementAccount", account);
        JsonObject order = partTimeOrder(4, "待寄回成品", 0, "");
        PartTimeOrderDetailActivity detail = detailOf(order);
        TextView button = detail.findViewById(R.id.tv_status);
        // Status 4 gives the 寄回成品 button.
        assertTrue(AppTestSupport.waitFor(() -> "寄回成品".equals(button.getText().toString())));
        button.performClick();
        Activity send = followTo(detail, SendBackProductActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(send, "支付宝账户(**红)")));
        send.findViewById(R.id.rl_logistics_company).performClick();
        // The company screen is answered directly with 顺丰速运.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("shipping_company", "顺丰速运"));
        ((TextView) send.findViewById(R.id.tv_logistics_number)).setText("SF1234567890");
        send.findViewById(R.id.tv_confirm).performClick();
        // the stand-in stores the settlement account after the logistics: wait for its answer (the screen then finishes)
        assertTrue(AppTestSupport.waitFor(() -> send.isFinishing() && order.has("recycle_logistics_number")));
        assertEquals("顺丰速运", order.get("recycle_logistics_company").getAsString());
        assertEquals("SF1234567890", order.get("recycle_logistics_number").getAsString());
        // The settlement account stored earlier is sent with the logistics as settle_accounts.
        assertEquals("13800000000", order.get("settle_accounts").getAsString());
        assertTrue(AppTestSupport.waitFor(send::isFinishing));
    }

    /** The recycling application screen, as the records of a new order open it to hand a rejected application in again. */
    private static Activity resubmitting() {
        // Status 3 with button 6 gives 回收记录 on the detail screen.
        JsonObject order = partTimeOrder(3, "进行中", 6, "");
        JsonObject rejected = new JsonObject();
        rejected.add("order_sn", order.get("order_sn"));
        com.google.gson.JsonArray pics = new com.google.gson.JsonArray();
        // The rejected application has six pictures, shop/1001/recycle/1.jpg to 6.jpg.
        for (int i = 1; i <= 6; i++) pics.add("shop/1001/recycle/" + i + ".jpg");
        rejected.add("img_list", pics);
        rejected.addProperty("video_id", "vr71");
        // Status 1 with the remark 背面照片不清楚 is the rejected state.
        rejected.addProperty("status", 1);
        rejected.addProperty("add_time", "2024-04-12 09:00");
        rejected.addProperty("remark", "背面照片不清楚");
        // The record is added before the detail opens, so the records screen lists it.
        server.list(MALL, "partTimeRecycles").add(rejected);
        PartTimeOrderDetailActivity detail = detailOf(order);
        TextView button = detail.findViewById(R.id.tv_status);
        assertTrue(AppTestSupport.waitFor(() -> "回收记录".equals(button.getText().toString())));
        button.performClick();
        Activity records = followTo(detail, RecyclingRecordsActivity.class);
        RecyclerView rows = records.findViewById(R.id.recycler_record);
        // The records screen must show the resubmit button and the remark, with at least one row
        // bound.
        assertTrue(AppTestSupport.waitFor(() -> shows(records, "重新提交回收申请", "背面照片不清楚") && rows.getChildCount() > 0));
        // the rework row, above the application handed in, shows its remark and no 查看
        assertFalse(rows.getChildAt(0).findViewById(R.id.tv_look).isShown());
        // tv_reSubmit opens the recycling application form filled with the rejected application's
        // data.
        records.findViewById(R.id.tv_reSubmit).performClick();
        return followTo(records, RecyclingApplicationActivity.class);
    }

    @Test
    public void aRejectedRecyclingApplicationIsSubmittedAgain() {
        Activity apply = resubmitting();
        // The new application's index is the count before submitting, and the rejected one is at
        // before - 1.
        int before = server.list(MALL, "partTimeRecycles").size();
        apply.findViewById(R.id.lin_commit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "partTimeRecycles").size() == before + 1));
        JsonObject again = server.list(MALL, "partTimeRecycles").get(before).getAsJsonObject();
        // The resubmitted application starts in status 0.
        assertEquals(0, again.get("status").getAsInt());
        assertEquals("vr71", again.get("video_id").getAsString());
        // The same video and the same pictures are handed in again.
        assertEquals(server.list(MALL, "partTimeRecycles").get(before - 1).getAsJsonObject().get("img_list"), again.get("img_list"));
        assertTrue(AppTestSupport.waitFor(apply::isFinishing));
    }

    @Test
    public void aPictureRetakenForTheResubmittedApplicationKeepsItsSlot() throws Exception {
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        Activity apply = resubmitting();
        assertTrue(AppTestSupport.waitForBucket());
        RecyclerView pics = apply.findViewById(R.id.recycler_pic);
        // More than six children means the six pictures and at least one more cell are bound.
        assertTrue(AppTestSupport.waitFor(() -> pics.getChildCount() > 6));
        // the back view (slot 2) is taken again, as the rejection asked; the picker gives an app storage path
        pics.getChildAt(1).findViewById(R.id.img_img).performClick();
        // The file sits under a path in app storage, as the picker can give.
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "storage/emulated/0/Android/data/pics");
        dir.mkdirs();
        java.io.File back = new java.io.File(dir, "back.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(back)) {
            android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result code 2579 and the intent built by ExplorerManager are those the form expects
        // from the picker.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), 2579,
                com.selbemex.crafter.explorer.utils.ExplorerManager.getSelectPhotoResultIntent(java.util.Collections.singletonList(back.getPath())));
        int before = server.list(MALL, "partTimeRecycles").size();
        apply.findViewById(R.id.lin_commit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "partTimeRecycles").size() == before + 1));
        com.google.gson.JsonArray old = server.list(MALL, "partTimeRecycles").get(before - 1).getAsJsonObject().getAsJsonArray("img_list");
        com.google.gson.JsonArray again = server.list(MALL, "partTimeRecycles").get(before).getAsJsonObject().getAsJsonArray("img_list");
        // Still six pictures, so the new one replaces slot 2 rather than being added.
        assertEquals(6, again.size());
        for (int i = 0; i < 6; i++) {
            // Every slot except index 1 keeps the old key.
            if (i != 1) assertEquals(old.get(i), again.get(i));
        }
        // Slot index 1 holds a new key.
        assertFalse(old.contains(again.get(1)));
        // the picture store's bucket and client are kept for the process; the next test starts without them, as the app does
        for (String kept : new String[]{"sgkBucket", "ossClient"}) {
            java.lang.reflect.Field f = com.selbemex.crafter.ossupload.OssUploadUtil.class.getDeclaredField(kept);
            f.setAccessible(true);
            // Both static fields are set back to null.
            f.set(null, null);
        }
    }

    @Test
    public void aVideoPickedForTheApplicationIsUploadedAndHandedIn() throws Exception {
        Activity apply = resubmitting();
        // The delete button next to the video is found through the video view's parent.
        View deleteVideo = ((View) apply.findViewById(R.id.img_up_video).getParent()).findViewById(R.id.img_delete);
        // A delete button that can be seen shows the rejected application's video has loaded.
        assertTrue(AppTestSupport.waitFor(() -> deleteVideo.getVisibility() == View.VISIBLE));
        deleteVideo.performClick();
        int sent = server.list(MALL, "partTimeRecycles").size();
        apply.findViewById(R.id.lin_commit).performClick();
        // Without a video, submitting must be refused with 请上传视频, and nothing may be added.
        assertTrue(AppTestSupport.waitFor(() -> "请上传视频".equals(toastText())));
        assertEquals(sent, server.list(MALL, "partTimeRecycles").size());
        // The recorder screen needs camera and audio permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.RECORD_AUDIO);
        // A 100,000-byte temporary file serves as the video.
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[100_000]);
        for (int pick = 0; pick < 10; pick++) {   // every pick uploads, its progress shown on the UI thread
            deleteVideo.performClick();
            apply.findViewById(R.id.img_up_video).performClick();
            // The recorder's answer gives the file's path as videopath.
            shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("videopath", clip.getPath()));
            // Each pick must show the play icon before the next pick starts.
            assertTrue(AppTestSupport.waitFor(() -> apply.findViewById(R.id.img_video_play).getVisibility() == View.VISIBLE));
        }
        int before = server.list(MALL, "partTimeRecycles").size();
        apply.findViewById(R.id.lin_commit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "partTimeRecycles").size() == before + 1));
        // The new application carries the id of the uploaded video.
        String id = server.list(MALL, "partTimeRecycles").get(before).getAsJsonObject().get("video_id").getAsString();
        JsonObject video = server.find(MALL, "recycleVideos", "video_id", id);
        List<com.selbemex.crafter.server.StandInServer.Req> creates = server.requestsTo("alivod/createuploadvideo");
        // The video's title is the file name sent in the last createuploadvideo request.
        assertEquals(creates.get(creates.size() - 1).get("filename"), video.get("title").getAsString());
        // The stored object's size equals the file's length, 100,000 bytes.
        assertEquals(clip.length(), server.find("ShellArea", "ossObjects", "key", video.get("key").getAsString()).get("size").getAsLong());
        // The form is opened as a record, with an empty picture list, to show the video.
        Activity shown = open(RecyclingApplicationActivity.class, intent(RecyclingApplicationActivity.class)
                .putExtra("list", "[]").putExtra("isRecords", true).putExtra("video_id", id));
        // The form's PlayURL field must hold the video's URL.
        assertTrue(AppTestSupport.waitFor(() -> video.get("url").getAsString().equals(field(shown, "PlayURL"))));
    }

    @Test
    public void aHandedInVideoPlaysFromItsRecyclingRecord() throws Exception {
        Activity records = open(RecyclingRecordsActivity.class, intent(RecyclingRecordsActivity.class).putExtra("order_sn", "P2024040300071"));
        RecyclerView rows = records.findViewById(R.id.recycler_record);
        // The record's 查看 button shows that a handed-in application is listed.
        assertTrue(AppTestSupport.waitFor(() -> inRows(rows, R.id.tv_look) != null));
        inRows(rows, R.id.tv_look).performClick();
        Activity apply = followTo(records, RecyclingApplicationActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> apply.findViewById(R.id.img_video_play).getVisibility() == View.VISIBLE));
        // Tapping the video opens the player.
        apply.findViewById(R.id.img_up_video).performClick();
        Activity play = followTo(apply, OpenAliVideoActivity.class);
        // The player view's mAliPlayer field is read by reflection, and its uri field below the
        // same way.
        Object player = field(play.findViewById(R.id.aliyun_ali_vodplayview), "mAliPlayer");
        // The media host comes from a system property, so the expected URI follows the host
        // configured for the run.
        assertEquals(System.getProperty("crafter.mediaHost") + "x/22.sgk", field(player, "uri"));
    }

    @Test
    public void anUnknownHandedInVideoIsReportedAndNotOffered() {
        Activity apply = open(RecyclingApplicationActivity.class, intent(RecyclingApplicationActivity.class)
                .putExtra("list", "[\"http://img.example/pt/r71a.jpg\"]").putExtra("isRecords", true).putExtra("video_id", "v999"));
        // An unknown video id must give the toast 视频不存在.
        assertTrue(AppTestSupport.waitFor(() -> "视频不存在".equals(toastText())));
        // The play icon is GONE, so no video is offered.
        assertEquals(View.GONE, apply.findViewById(R.id.img_video_play).getVisibility());
    }

    /** The value of a field o's class declares (the player view's player, the player stand-in's source). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared by o's own class, not inherited ones, so a
        // field from a superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets private fields be read.
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void confirmingReceiptOfAPartTimeOrderStartsTheTask() {
        JsonObject order = partTimeOrder(2, "待收货", 0, "");
        PartTimeOrderDetailActivity detail = detailOf(order);
        TextView button = detail.findViewById(R.id.tv_status);
        assertTrue(AppTestSupport.waitFor(() -> "确认收货".equals(button.getText().toString())));
        button.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // Confirming receipt on the detail screen sets order_status to 3.
        assertTrue(AppTestSupport.waitFor(() -> order.get("order_status").getAsInt() == 3));
        // The detail then shows 进行中, the 我要回收 button and the days left.
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "进行中", "我要回收", "距离任务截止还剩15天")));
    }
}
