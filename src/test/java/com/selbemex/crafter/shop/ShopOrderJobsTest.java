/*
 * Drives the shop's order, market and group-buy screens end to end under Robolectric, against the
 * server object that ShopJobsTest starts, and checks both what each screen shows and what the
 * server stores or was asked. A test opens an activity with an Intent, waits with
 * AppTestSupport.waitFor for its data to load, clicks views, and follows the Intent that the
 * activity started (found with started) into the next screen, so a flow is a chain of open, click,
 * started and open. The server, its stored orders and its request log are static and shared by
 * every test of the class. Later tests can therefore see changes made by earlier ones, which is
 * why counts are compared with a value taken just before the action. The helpers find rows in list
 * adapters, answer the app's confirm dialogs, collect TextViews and click the nearest clickable
 * ancestor of a text.
 */
package com.selbemex.crafter.shop;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.shop.ShopJobsTest.SHOP;
import static com.selbemex.crafter.shop.ShopJobsTest.dialogTexts;
import static com.selbemex.crafter.shop.ShopJobsTest.find;
import static com.selbemex.crafter.shop.ShopJobsTest.newestOrder;
import static com.selbemex.crafter.shop.ShopJobsTest.rowWith;
import static com.selbemex.crafter.shop.ShopJobsTest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.course.activity.ActivityChargeCourseDetail;
import com.selbemex.crafter.curriculum.ActivityCurriculumComment;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.shop.activity.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Order forms, my orders of each kind, seller shipping, the materials market pages and the older order screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopOrderJobsTest {

    /**
     * Runs once for the class, so every test talks to one server whose orders and request log
     * outlive each test; assertions below count relative to a snapshot rather than from zero.
     */
    @BeforeClass
    public static void startServer() {
        // Delegates to ShopJobsTest so this class and ShopJobsTest share one server and one set of
        // stored shop data.
        ShopJobsTest.startServer();
    }

    /**
     * Runs before every test so each begins signed in as the same buyer; tests that need another
     * user change server.signedInUid, and sometimes the locally saved user info, after this has
     * run.
     */
    @Before
    public void signedIn() {
        // The sign-in lives in ShopJobsTest, so both test classes start from the same account and
        // the stored orders the tests look up by number belong to it.
        ShopJobsTest.signInLiXiaohong();
    }

    /** The screen of the given kind that the activity started, among all it started. */
    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity takes Intents off the shadow's queue, so this loop consumes them:
        // started Intents of other screens that come before the match are dropped, and a second
        // call for the same screen finds a later start, not the first one again. When the queue
        // runs dry it returns null, which tests use with assertNull to prove a screen was not
        // opened.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // An Intent with no component, such as an action-only one, is skipped rather than
            // dereferenced; only an exact class-name match is returned.
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        // Null means the activity started no screen of that class that is still in the queue.
        return null;
    }

    /**
     * Looks the order up in the shared store by its order_id field; tests read order_status from
     * it after the app acts, and one test writes to it to stand for a payment the server has
     * learned of.
     */
    private static JsonObject order(String id) {
        // The id is compared as a string, so callers pass numbers in quotes, such as "4004".
        return ShopJobsTest.order("order_id", id);
    }

    /** The row of a ListView's adapter that shows the text, built as the list would build it. */
    private static View rowOf(android.widget.ListView list, String text) {
        // Each row is built fresh from the adapter with no view to reuse, so rows scrolled off
        // screen are found as well. The returned view is not attached to the list, so a click on
        // it reaches only listeners the adapter set on the row's own views, never the list's
        // item-click listener.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView asks the adapter to inflate and bind a new row for
            // position i, from the same data the list shows.
            View v = list.getAdapter().getView(i, null, list);
            // texts gathers every text in the row, so the match can be any field, such as an order
            // number or a product title.
            if (v != null && AppTestSupport.texts(v).contains(text)) return v;
        }
        // Null when no row holds the text yet; callers poll it inside waitFor until the list's
        // data has arrived.
        return null;
    }

    /** Answers the latest order dialog with its red button (the app's "确定"/"是"). */
    private static void confirm() {
        // Presses the dialog's tv_warning_cancle view, which in these dialogs is the button that
        // agrees. getLatestDialog is the most recently shown dialog, so confirm must be called
        // straight after the click that opened it; with no dialog shown the call throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warning_cancle).performClick();
    }

    /** Submits the form with WeChat, waits for the stored order, then answers a cancelled WeChat payment. */
    private static JsonObject payWithWeChatAndCancel(Activity form) {
        ((CheckBox) form.findViewById(R.id.ohv_payment).findViewById(R.id.rg_order_handleway_multiple2)).performClick();
        // Counting before the click lets the wait below prove exactly one new order was stored by
        // this submit, whatever earlier tests added.
        int before = server.list(SHOP, "orders").size();
        // The WeChat choice was ticked in the payment view just above, so this submit takes the
        // WeChat path.
        form.findViewById(R.id.btn_to_pay).performClick();
        // The order must reach the server before any payment step, so a later cancel leaves an
        // order behind to open.
        assertTrue(AppTestSupport.waitFor(() -> server.list(SHOP, "orders").size() == before + 1));
        // The dialog with order_info_wecat_not_install shows that the form reached its WeChat step
        // after storing the order; the test then answers for WeChat itself with a broadcast.
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains(form.getString(R.string.order_info_wecat_not_install))));
        // The broadcast carries the action string that the pay screens listen for, so it reaches
        // the open form as if WeChat had replied.
        Intent result = new Intent("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
        // A wxpay_result of -2 is the cancelled answer; the callers then expect the form to finish
        // and to open the unpaid order's detail.
        result.putExtra("wxpay_result", -2);
        form.sendBroadcast(result);
        // Finishing shows the form handled the reply; the detail screen it started is read by the
        // caller with started.
        assertTrue(AppTestSupport.waitFor(form::isFinishing));
        // The newest stored order is the one this submit made, since the count grew by one just
        // above.
        return newestOrder();
    }

    /**
     * Camp 302 bought from its order form: after a cancelled payment the form opens
     * ActivityOfflineClassOrderView, and that screen must show the order_sn of the stored order,
     * tying the screen to the server's record.
     */
    @Test
    public void buyCamp_ordersAndCancelledPaymentOpensTheUnpaidOrder() {
        Intent in = intent(ActivityCurriculumLessonOrderFill.class);
        in.putExtra("curriculum_id", "302");
        final ActivityCurriculumLessonOrderFill form = open(ActivityCurriculumLessonOrderFill.class, in);
        // Waits until the title and the price from the server are on screen, since the form loads
        // them after it opens.
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "羊毛毡入门训练营") && shows(form, "￥199.00")));
        JsonObject made = payWithWeChatAndCancel(form);
        assertEquals("羊毛毡入门训练营", made.get("subject").getAsString());
        // No phone number is typed in this test, so the stored mobile is the one the form filled
        // in itself from the signed-in account.
        assertEquals("13800000002", made.get("mobile").getAsString());
        // started is read only after payWithWeChatAndCancel, so the queue still holds the Intent
        // the form sent as it finished.
        Intent next = started(form, ActivityOfflineClassOrderView.class);
        assertNotNull(next);
        final ActivityOfflineClassOrderView detail = open(ActivityOfflineClassOrderView.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, made.get("order_sn").getAsString()) && shows(detail, "羊毛毡入门训练营")));
    }

    /**
     * Offline class 401 takes the same pay path but needs a typed phone number and opens a
     * different detail screen, ActivityOfflineClassOrderDetailNew.
     */
    @Test
    public void buyOfflineClass_ordersAndCancelledPaymentOpensTheOrder() {
        Intent in = intent(ActivityOfflineOrderFill.class);
        in.putExtra("curriculum_id", "401");
        final ActivityOfflineOrderFill form = open(ActivityOfflineOrderFill.class, in);
        // The form's fields are filled only after its data is shown, so the server's answer cannot
        // overwrite the typed phone number.
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "周末皮具体验课（上海）")));
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13912345678");
        JsonObject made = payWithWeChatAndCancel(form);
        // The stored kind field tells the order types apart in the shared store; here it must be
        // offline.
        assertEquals("offline", made.get("kind").getAsString());
        Intent next = started(form, ActivityOfflineClassOrderDetailNew.class);
        assertNotNull(next);
        final ActivityOfflineClassOrderDetailNew detail = open(ActivityOfflineClassOrderDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, made.get("order_sn").getAsString()) && shows(detail, "周末皮具体验课（上海）")));
    }

    /**
     * Crowdfunding starts one screen earlier, at the project's tier list, so the extras the order
     * form needs come from the tier's support button rather than from the test.
     */
    @Test
    public void buyCrowdFunding_aTierOfTheProjectOrdersWithTheDefaultAddressAndCancelledPaymentOpensTheOrder() {
        // the project's tiers, as the topic page's 支持 opens them (funding_id of its url)
        Intent in = intent(ActivityCrowdFunding.class);
        // funding_id 61 is the project whose tier list the fixture data holds; a wrong id would
        // leave the list empty and the wait below would time out.
        in.putExtra("funding_id", "61");
        final ActivityCrowdFunding project = open(ActivityCrowdFunding.class, in);
        final android.support.v7.widget.RecyclerView tiers = project.findViewById(R.id.rv_crowd_funding);
        // Polls for the tier row because the RecyclerView binds its rows only after the tier data
        // arrives.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(tiers, "早鸟档：竹编灯罩一只") != null));
        // The row is looked up again rather than kept from the wait, and its bt_support button
        // starts the order form.
        rowWith(tiers, "早鸟档：竹编灯罩一只").findViewById(R.id.bt_support).performClick();
        // The form is opened from the exact Intent the project started, so this checks the extras
        // the tier passes, not ones the test made up.
        final ActivityCrowdFundingOrderFO form = open(ActivityCrowdFundingOrderFO.class, started(project, ActivityCrowdFundingOrderFO.class));
        // The address line appears only once the form has loaded the user's default address;
        // paying earlier would not prove the address was used.
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "非遗竹编灯罩 早鸟档") && shows(form, "上海市徐汇区天钥桥路100号")));
        JsonObject made = payWithWeChatAndCancel(form);
        assertEquals("crowdfunding", made.get("kind").getAsString());
        // The consignee stored with the order comes from that default address, not from anything
        // typed.
        assertEquals("李小红", made.get("consignee").getAsString());
        Intent next = started(form, ActivityViewOrderDetailNew.class);
        assertNotNull(next);
        final ActivityViewOrderDetailNew detail = open(ActivityViewOrderDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, made.get("order_sn").getAsString()) && shows(detail, "非遗竹编灯罩 早鸟档")));
    }

    /**
     * A circle good, item 501: its form shows the good and the signed-in user as consignee, and
     * after a cancelled payment opens ActivityViewOrderDetailNew like crowdfunding.
     */
    @Test
    public void buyCircleGood_ordersAndCancelledPaymentOpensTheOrder() {
        Intent in = intent(ActivityCircleOrderFO.class);
        in.putExtra("circle_item_id", "501");
        final ActivityCircleOrderFO form = open(ActivityCircleOrderFO.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "手工编织杯垫") && shows(form, "李小红")));
        JsonObject made = payWithWeChatAndCancel(form);
        // The kind field separates this order from the crowdfunding one that opens the same detail
        // screen.
        assertEquals("circle", made.get("kind").getAsString());
        Intent next = started(form, ActivityViewOrderDetailNew.class);
        assertNotNull(next);
        final ActivityViewOrderDetailNew detail = open(ActivityViewOrderDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, made.get("order_sn").getAsString()) && shows(detail, "手工编织杯垫")));
    }

    /**
     * Four refusals, each proved by a side effect: a local dialog with no request sent, a server
     * refusal with no order stored, and two error dialogs for a bad tier and an unknown good.
     */
    @Test
    public void orderForms_refuseWhatTheServerOrTheFormChecks() {
        // a camp without a phone number is not sent
        Intent camp = intent(ActivityCurriculumLessonOrderFill.class);
        camp.putExtra("curriculum_id", "302");
        final ActivityCurriculumLessonOrderFill form = open(ActivityCurriculumLessonOrderFill.class, camp);
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "羊毛毡入门训练营")));
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("");
        // Counting the requests to order/makeclassorder before the click means the equality below
        // proves the form refused locally without calling the server.
        int sent = server.requestsTo("order/makeclassorder").size();
        form.findViewById(R.id.btn_to_pay).performClick();
        // No waitFor here: the dialog must already be up when performClick returns, so the empty
        // phone is checked before any network call.
        assertTrue(dialogTexts().contains(form.getString(R.string.order_course_buyerphone_null)));
        assertEquals(sent, server.requestsTo("order/makeclassorder").size());

        // an offline class with a short phone number: the server refuses and nothing is stored
        Intent offline = intent(ActivityOfflineOrderFill.class);
        offline.putExtra("curriculum_id", "401");
        final ActivityOfflineOrderFill off = open(ActivityOfflineOrderFill.class, offline);
        assertTrue(AppTestSupport.waitFor(() -> shows(off, "周末皮具体验课（上海）")));
        ((EditText) off.findViewById(R.id.et_phone_number)).setText("139123");
        // An orders count before the click lets the last check prove the server stored nothing for
        // the refused phone number.
        int orders = server.list(SHOP, "orders").size();
        off.findViewById(R.id.btn_to_pay).performClick();
        // Scans every toast shown so far, not only the latest, for a custom view whose message
        // TextView holds the server's refusal text; toasts with no view or no such child are
        // skipped.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && t.getView().findViewById(R.id.message) != null
                && "请填写正确的联系人和手机号".equals(((TextView) t.getView().findViewById(R.id.message)).getText().toString()))));
        // The count is unchanged, so the refusal happened before anything was stored.
        assertEquals(orders, server.list(SHOP, "orders").size());

        // a crowdfunding tier asked for with the wrong key, and an unknown circle good
        Intent gear = intent(ActivityCrowdFundingOrderFO.class);
        // The form is opened straight with id and key extras, bypassing the tier list, so the
        // server is asked for a tier that does not exist.
        gear.putExtra("id", "61");
        gear.putExtra("key", "wrong");
        open(ActivityCrowdFundingOrderFO.class, gear);
        // The server's error text is shown in a dialog rather than a toast.
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains("档位不存在")));
        Intent circle = intent(ActivityCircleOrderFO.class);
        // Item 599 is not in the fixture data, so the circle form gets the server's not-found
        // answer.
        circle.putExtra("circle_item_id", "599");
        open(ActivityCircleOrderFO.class, circle);
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains("商品不存在")));
    }

    // ---------------------------------------------------------------- my orders

    @Test
    public void myOrders_buyerSeesTheDetailAndLogisticsThenConfirmsReceipt() {
        // buyer_or_seller set to true selects the buyer's view of ActivityOrderList; the seller
        // test below passes false with a hand_id.
        Intent in = intent(ActivityOrderList.class);
        in.putExtra("buyer_or_seller", true);
        final ActivityOrderList list = open(ActivityOrderList.class, in);
        // The list is found by android.R.id.list, the id that a ListActivity's list uses.
        final android.widget.ListView lv = list.findViewById(android.R.id.list);
        // Waits for both order numbers, so the whole first load is in before a row is used.
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "SN201911104004") != null && rowOf(lv, "SN201911184006") != null));
        View row = rowOf(lv, "SN201911104004");
        // The row shows the kind of goods as well as the order number, which is checked before the
        // row is clicked.
        assertTrue(AppTestSupport.texts(row).contains("教程材料包"));

        // The row is a detached adapter view, so its buttons are clicked directly; each click
        // starts a screen that is read off the list's queue with started.
        row.findViewById(R.id.view_order_goods_info).performClick();
        final ActivityOrderViewOrder detail = open(ActivityOrderViewOrder.class, started(list, ActivityOrderViewOrder.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "黏土多肉盆栽材料包") && shows(detail, "上海市徐汇区天钥桥路100号")));
        // From the order detail, the goods view opens the course page of course 302, read from the
        // Intent's course_id extra.
        detail.findViewById(R.id.view_goods_info).performClick();   // the goods open their course
        assertEquals("302", started(detail, com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class).getStringExtra("course_id"));

        // The same row's left button opens the delivery view for a shipped order; the list is
        // still open, so the row's listeners still act on it.
        row.findViewById(R.id.btn_order_list_left).performClick();   // 物流
        final ActivityOrderDelivery delivery = open(ActivityOrderDelivery.class, started(list, ActivityOrderDelivery.class));
        // The carrier name and the tracking number come from the stored order's shipping data.
        assertTrue(AppTestSupport.waitFor(() -> shows(delivery, "中通快递") && shows(delivery, "ZT7788990011")));

        // The right button asks for confirmation; confirm presses the agreeing button of that
        // dialog.
        row.findViewById(R.id.btn_order_list_right).performClick();  // 确认收货
        confirm();
        // The server's status for order 4004 moves to yiwancheng once the receipt is confirmed;
        // the toast then reports it to the user.
        assertTrue(AppTestSupport.waitFor(() -> "yiwancheng".equals(order("4004").get("order_status").getAsString())));
        assertTrue(AppTestSupport.waitFor(() -> "已确认收货".equals(toastText())));
    }

    @Test
    public void sellerOrders_shipAPaidOrderWithAPickedCompany() {
        Intent in = intent(ActivityOrderList.class);
        in.putExtra("buyer_or_seller", false);
        in.putExtra("hand_id", "1001");
        final ActivityOrderList list = open(ActivityOrderList.class, in);
        final android.widget.ListView lv = (android.widget.ListView) list.findViewById(android.R.id.list);
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "SN201911124005") != null));
        rowOf(lv, "SN201911124005").findViewById(R.id.btn_order_list_right).performClick();   // 发货
        Intent edit = started(list, ActivityOrderDelivery.class);
        // The extra defaults to true here, so assertFalse proves the list set it to false and
        // opened the delivery screen for editing rather than viewing.
        assertFalse(edit.getBooleanExtra("is_view_delivery", true));
        final ActivityOrderDelivery delivery = open(ActivityOrderDelivery.class, edit);

        // no tracking number yet: nothing is sent
        delivery.findViewById(R.id.btn_order_delivery_submit).performClick();
        // With no tracking number the submit is refused at once with a toast, checked without
        // waiting.
        assertEquals("物流编号不能为空。", toastText());
        // No shipping request names order 4005, so the refusal was local.
        assertTrue(server.requestsTo("order/shipping").stream().noneMatch(r -> "4005".equals(r.get("order_id"))));

        delivery.findViewById(R.id.ll_order_delivery_select).performClick();
        Intent pick = started(delivery, ActivityOrderChooseDelivery.class);
        final ActivityOrderChooseDelivery choose = open(ActivityOrderChooseDelivery.class, pick);
        final android.widget.ListView companies = choose.findViewById(android.R.id.list);
        // Two companies come from the server; waiting for the count keeps the click below from
        // hitting an empty list.
        assertTrue(AppTestSupport.waitFor(() -> companies.getAdapter().getCount() == 2));
        // The first row is clicked through the list's item-click path; choose then finishes with
        // its result.
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        // No wait is needed: the item click finishes the chooser at once.
        assertTrue(choose.isFinishing());
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // code and Intent are handed to delivery's onActivityResult, keyed by the same pick
        // Intent.
        shadowOf(delivery).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The picked company's name is now on the delivery screen, which shows the result was
        // read.
        assertEquals("顺丰速运", ((TextView) delivery.findViewById(R.id.tv_order_delivery_name_choose)).getText().toString());
        ((EditText) delivery.findViewById(R.id.cet_order_delivery_num)).setText("SF0011223344");
        delivery.findViewById(R.id.btn_order_delivery_submit).performClick();
        // The screen finishes after a successful submit, so the server has answered by then.
        assertTrue(AppTestSupport.waitFor(delivery::isFinishing));
        JsonObject shipped = order("4005");
        assertEquals("yifahuo", shipped.get("order_status").getAsString());
        // The company and the number are stored in the order's shipping object, the same fields
        // the buyer's delivery view reads.
        assertEquals("顺丰速运", shipped.getAsJsonObject("shipping").get("shipping_company").getAsString());
        assertEquals("SF0011223344", shipped.getAsJsonObject("shipping").get("shipping_number").getAsString());
    }

    @Test
    public void circleOrders_listAndConfirmReceipt() {
        final ActivityCircleSellOrderList list = open(ActivityCircleSellOrderList.class, intent(ActivityCircleSellOrderList.class));
        // rv_crowd_funding_order is the list's RecyclerView id even on this circle screen.
        final android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_crowd_funding_order);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rv, "SN201911184006") != null));
        View row = rowWith(rv, "SN201911184006");
        // The row shows the order_status_pending_receipt string before receipt is confirmed.
        assertTrue(AppTestSupport.texts(row).contains(list.getString(R.string.order_status_pending_receipt)));
        // the shipped order's detail opens the carrier's tracking page
        row.performClick();
        final ActivityViewOrderDetailNew shipped = open(ActivityViewOrderDetailNew.class, started(list, ActivityViewOrderDetailNew.class));
        // The detail loads after it opens, so the test waits until the left bottom button is
        // visible before clicking it.
        assertTrue(AppTestSupport.waitFor(() -> shipped.findViewById(R.id.btn_order_bottom_left).getVisibility() == View.VISIBLE));
        shipped.findViewById(R.id.btn_order_bottom_left).performClick();
        final com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5 tracking =
                open(com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5.class, started(shipped, com.selbemex.crafter.actiivtytoh5.ActivityLogisticsInfoH5.class));
        final android.webkit.WebView web = tracking.findViewById(R.id.wv_cooperation);
        // getLastLoadedUrl is null before any load, hence String.valueOf; only the URL's end is
        // compared, carrying the order's company and tracking number.
        assertTrue(AppTestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("h5/logistics?com=顺丰速运&nu=SF5566778899")));
        // Back on the list row, which is still bound, the right button asks to confirm receipt.
        row.findViewById(R.id.tv_button_right).performClick();   // 确认收货
        confirm();
        assertTrue(AppTestSupport.waitFor(() -> "yiwancheng".equals(order("4006").get("order_status").getAsString())));
        // The row is looked up again each poll because the list reloads and binds new row views
        // after the status change.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rowWith(rv, "SN201911184006")).contains(list.getString(R.string.order_status_success))));

        // The list has rebound after the change, so the row is found again before its click opens
        // the finished order's detail.
        rowWith(rv, "SN201911184006").performClick();
        final ActivityViewOrderDetailNew detail = open(ActivityViewOrderDetailNew.class, started(list, ActivityViewOrderDetailNew.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "SN201911184006") && shows(detail, "手工编织杯垫")));
    }

    @Test
    public void crowdFundingOrders_listAndCancelAnUnpaidOne() {
        final ActivityCrowdFundingOrderList list = open(ActivityCrowdFundingOrderList.class, intent(ActivityCrowdFundingOrderList.class));
        // find returns the RecyclerView it meets in the window's view tree, used here instead of
        // an id.
        final android.support.v7.widget.RecyclerView rv = find(list.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rv, "SN201911254007") != null));
        rowWith(rv, "SN201911254007").findViewById(R.id.tv_button_left).performClick();   // 取消订单
        confirm();
        // The server's status is polled first, then the row's label, since the list refreshes
        // after the server answers.
        assertTrue(AppTestSupport.waitFor(() -> "yiquxiao".equals(order("4007").get("order_status").getAsString())));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rowWith(rv, "SN201911254007")).contains(list.getString(R.string.order_status_closed))));
    }

    @Test
    public void offlineClassOrders_listOpensTheOrder() {
        final ActivityOfflineClassOrderList list = open(ActivityOfflineClassOrderList.class, intent(ActivityOfflineClassOrderList.class));
        final android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_crowd_offline_class_order);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rv, "SN201911154003") != null));
        rowWith(rv, "SN201911154003").performClick();
        // The detail opened from the list is the same screen the offline order form opens after a
        // cancelled payment.
        final ActivityOfflineClassOrderDetailNew detail = open(ActivityOfflineClassOrderDetailNew.class, started(list, ActivityOfflineClassOrderDetailNew.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "SN201911154003") && shows(detail, "周末皮具体验课（上海）")));
    }

    @Test
    public void payingFromTheCourseOrdersLeavesACancelledOrderUnpaidAndNoResultPage() {
        final ActivityOrderCourseList list = open(ActivityOrderCourseList.class, intent(ActivityOrderCourseList.class));
        final android.support.v7.widget.RecyclerView rv = find(list.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        // the oldest order is the last row
        assertTrue(AppTestSupport.waitFor(() -> {
            // Scrolling to the last position on every poll makes the RecyclerView bind the oldest
            // row, and the item count read each time grows as pages arrive.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rowWith(rv, "SN201910304008") != null;
        }));
        // The row's right button starts payment, which reaches the same WeChat dialog as the order
        // forms.
        rowWith(rv, "SN201910304008").findViewById(R.id.tv_button_right).performClick();   // 付款
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains(list.getString(R.string.order_info_wecat_not_install))));
        Intent cancelled = new Intent("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
        cancelled.putExtra("wxpay_result", -2);
        // The list itself receives the cancelled reply, as the forms do.
        list.sendBroadcast(cancelled);
        assertTrue(AppTestSupport.waitFor(() -> list.getString(R.string.order_pay_fail).equals(toastText())));
        // only a paid order leads to the result page
        assertNull(started(list, com.selbemex.crafter.shop.activity.ActivityCurriculumOrderResult.class));
        // The stored status is unchanged after the failed payment; the paid-result test further on
        // relies on 4008 being in this state.
        assertEquals("daifukuan", order("4008").get("order_status").getAsString());
    }

    @Test
    public void courseOrders_withNoOrdersYet_aPaidCourseElsewhereLeavesTheEmptyListStanding() {
        // Only the server's uid changes here, so the server answers as user 1002 and returns no
        // course orders.
        server.signedInUid = "1002";   // 1002 has bought no course
        final ActivityOrderCourseList list = open(ActivityOrderCourseList.class, intent(ActivityOrderCourseList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "哎呦，还没有订单哦！")));
        // a course paid on its own screen tells the open order lists
        com.selbemex.crafter.manager.ManagerBroadCast.sendOrderStateChanged(list, "daifahuo", "1", "4008");
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "哎呦，还没有订单哦！")));
        // The list is still open after the broadcast.
        assertFalse(list.isFinishing());
    }

    @Test
    public void resultPage_showsTheOfflineOrderAndLeadsToTheOrders() {
        // A bare Activity built and set up by Robolectric gives the helper a context whose started
        // Intents can be read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.selbemex.crafter.utils.GoToOtherActivity.gotoOrderPaySuccess(host, "", "401", "", "SN201911154003", "上海市徐汇区漕溪北路88号",
                "2", "2001", "周末皮具体验课（上海）", "李小红", "13912345678", "2019-11-15 09:00", "daifahuo", false, "curriculum_come_from");
        final ActivityCurriculumOrderResult result = open(ActivityCurriculumOrderResult.class, started(host, ActivityCurriculumOrderResult.class));
        TextView go = result.findViewById(R.id.tv_gotoclass);
        // For this offline order the button reads 查看订单, and its click opens
        // ActivityCurriculumOrderList.
        assertEquals("查看订单", go.getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.tv_succuss)).getText().toString().startsWith("您已成功报名"));
        go.performClick();
        // Only that the order list was started is checked; the list itself is not opened.
        assertNotNull(started(result, ActivityCurriculumOrderList.class));
    }

    // ---------------------------------------------------------------- materials market

    @Test
    public void materialCategory_showsItsColumnsThenTheGoodsListFiltersBySubCategory() {
        // the category recommends a shop
        JsonObject cate = server.find(SHOP, "materialChildren", "category_id", "11").getAsJsonObject("data");
        // Adds a goodShop block to the category's stored response before the page opens, so the
        // page has a recommended shop to lay out; the JSON is parsed from the literal.
        cate.add("goodShop", com.google.gson.JsonParser.parseString("{\"baseInfo\":{\"title\":\"好店推荐\"},"
                + "\"shopList\":[{\"shop_name\":\"木与线工作室\",\"picurl\":\"http://127.0.0.1/pic/shop12.png\",\"shop_url\":\"\"}]}"));
        Intent in = intent(com.selbemex.crafter.baichuan.Activity.ActivityMaterialChild.class);
        in.putExtra("cate_id", "11");
        in.putExtra("cate_name", "布艺材料");
        final Activity child = open(com.selbemex.crafter.baichuan.Activity.ActivityMaterialChild.class, in);
        // Waits for three texts together: a column title, a sub-category and a good, all from the
        // same category response.
        assertTrue(AppTestSupport.waitFor(() -> shows(child, "布艺精选") && shows(child, "棉布") && shows(child, "纯棉布料 50x50cm 10块装")));
        // the shop's name stands on its picture, in the picture box the adapter sizes
        View name = null;
        // The loop keeps the last TextView with the name in textViews' order; if none matched,
        // name would be null and the climb below would throw.
        for (TextView t : textViews(child.getWindow().getDecorView())) if ("木与线工作室".equals(t.getText().toString())) name = t;
        View row = name;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // After climbing, row is the RecyclerView's direct child, so the picture box is looked up
        // inside that shop row.
        View box = row.findViewById(R.id.rl_shop_pic);
        int[] b = new int[2], n = new int[2];
        box.getLocationInWindow(b);
        name.getLocationInWindow(n);
        // The name's window rectangle must lie inside the box's. For example, a box at (0, 100)
        // sized 300 by 200 holds a name at (10, 250) sized 100 by 40, since 10 + 100 ≤ 300 and 250
        // + 40 ≤ 300.
        assertTrue(name.getHeight() > 0 && n[0] >= b[0] && n[1] >= b[1] && n[0] + name.getWidth() <= b[0] + box.getWidth() && n[1] + name.getHeight() <= b[1] + box.getHeight());
        // The picture fills the height of the box the adapter sized.
        assertEquals(box.getHeight(), row.findViewById(R.id.riv_shop_pic).getHeight());

        // the column title opens the goods list of its category
        View title = null;
        for (TextView t : textViews(child.getWindow().getDecorView())) if ("布艺精选".equals(t.getText().toString())) title = t;
        // The title TextView itself may carry no click listener, so clickUp clicks the nearest
        // ancestor that does.
        clickUp(title);
        Intent list = started(child, com.selbemex.crafter.baichuan.Activity.ActivityMaterialGoods.class);
        // The goods list is asked for the same category, 11, that the column came from.
        assertEquals("11", list.getStringExtra("cate_id"));
        final Activity goods = open(com.selbemex.crafter.baichuan.Activity.ActivityMaterialGoods.class, list);
        // the strip shows each sub-category side by side
        assertTrue(AppTestSupport.waitFor(() -> shows(goods, "纯棉布料 50x50cm 10块装") && shows(goods, "水洗亚麻布 半米装") && shows(goods, "棉布", "亚麻")));

        // pick the sub-category 棉布
        for (TextView t : textViews(goods.getWindow().getDecorView())) if ("棉布".equals(t.getText().toString())) clickUp(t);
        // The other sub-category's good is gone from the list, showing it was narrowed.
        assertTrue(AppTestSupport.waitFor(() -> shows(goods, "纯棉布料 50x50cm 10块装") && !shows(goods, "水洗亚麻布 半米装")));
        // The last request to market/goods is the one made by the pick, and it carries subcate
        // 111.
        assertEquals("111", server.requestsTo("market/goods").get(server.requestsTo("market/goods").size() - 1).get("subcate"));
    }

    @Test
    public void marketTopics_byTagThenATopicShowsItsGoods() {
        // A plain host activity receives the Intent that go2TopicList starts for tag
        // TAG_MARKET_MATERIAL and id 22.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.selbemex.crafter.utils.GoToOtherActivity.go2TopicList(host, "TAG_MARKET_MATERIAL", "22");
        final Activity topics = open(com.selbemex.crafter.baichuan.Activity.ActivityTabMarketTopic.class,
                started(host, com.selbemex.crafter.baichuan.Activity.ActivityTabMarketTopic.class));
        // The page title, a tag tab and a topic of that tag must all show once the topic lists
        // load.
        assertTrue(AppTestSupport.waitFor(() -> shows(topics, "材料专题") && shows(topics, "布艺") && shows(topics, "羊毛毡新手工具推荐")));
        // the tag asked for is the page shown
        assertEquals(1, ((android.support.v4.view.ViewPager) topics.findViewById(R.id.vp_market_home)).getCurrentItem());

        // The topic is found by its title text, and clickUp reaches the row's clickable container.
        View topic = null;
        for (TextView t : textViews(topics.getWindow().getDecorView())) if ("羊毛毡新手工具推荐".equals(t.getText().toString())) topic = t;
        clickUp(topic);
        Intent detail = started(topics, com.selbemex.crafter.baichuan.Activity.ActivityMarketTopic.class);
        // The topic detail is asked for topic 802, read from the Intent's topic_id extra.
        assertEquals("802", detail.getStringExtra("topic_id"));
        final Activity page = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketTopic.class, detail);
        // The detail shows the topic's goods and their text.
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "戳针套装") && shows(page, "粗中细三种针号")));
    }

    @Test
    public void marketTopic_aTwoColumnTopicSharesItsTitleAndLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // BCGoToUtil.goToMarketCateTopicDetail is called with false, 801 and "1", as passed, and
        // the test checks what that topic page shares.
        com.selbemex.crafter.baichuan.utils.BCGoToUtil.goToMarketCateTopicDetail(host, false, "801", "1");
        final Activity page = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketTopic.class,
                started(host, com.selbemex.crafter.baichuan.Activity.ActivityMarketTopic.class));
        // Waits for a good of the topic, so the share button acts on loaded data.
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "纯棉布料 50x50cm 10块装")));
        page.findViewById(R.id.ll_shared).performClick();
        // Runs the main looper's queued tasks so the share popup the click posts is shown before
        // it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View wechat = null;
        // The WeChat entry is found by its text inside the popup's content view.
        for (TextView t : textViews(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())) if ("微信".equals(t.getText().toString())) wechat = t;
        // The count of sends recorded by ShareSDK before the click gives the index of the first
        // share this click makes.
        int before = cn.sharesdk.framework.ShareSDK.getSentShares().size();
        clickUp(wechat);
        assertTrue(AppTestSupport.waitFor(() -> cn.sharesdk.framework.ShareSDK.getSentShares().size() > before));
        // The share at index before is the first one added by this click.
        java.util.HashMap<String, Object> sent = cn.sharesdk.framework.ShareSDK.getSentShares().get(before);
        assertEquals("春日布艺好物清单", sent.get("title"));
        // The shared URL is the topic's link with sgkfrom=share appended.
        assertEquals("http://127.0.0.1/share/topic801&sgkfrom=share", sent.get("url"));
    }

    @Test
    public void marketHome_showsCategoriesNewGoodsAndTopicsAndACategoryOpensItsPage() {
        // The market home shows categories, a new-goods section and topics; a category opens
        // ActivityVerticalCategory on that category.
        final Activity home = open(com.selbemex.crafter.baichuan.Activity.ActivityTabMarketHome.class,
                intent(com.selbemex.crafter.baichuan.Activity.ActivityTabMarketHome.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "羊毛毡") && shows(home, "每日上新") && shows(home, "纯棉布料 50x50cm 10块装")));

        View cate = null;
        for (TextView t : textViews(home.getWindow().getDecorView())) if ("羊毛毡".equals(t.getText().toString())) cate = t;
        // The category name's text sits inside a clickable cell, which clickUp finds.
        clickUp(cate);
        Intent in = started(home, com.selbemex.crafter.baichuan.Activity.ActivityVerticalCategory.class);
        // The picked category is passed as cate_id 12.
        assertEquals("12", in.getStringExtra("cate_id"));
        final Activity page = open(com.selbemex.crafter.baichuan.Activity.ActivityVerticalCategory.class, in);
        // the left list holds every category, the pages ask for the one picked
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "布艺材料") && shows(page, "羊毛毡")
                && server.requestsTo("materialshop/getfairdetailspage").stream().anyMatch(r -> "12".equals(r.get("category_id")))));
        // Page 1 of the vertical pager is the picked category's page.
        assertEquals(1, ((cn.zenneno.load.widgets.VerticalViewPager) page.findViewById(R.id.vertical_viewpager)).getCurrentItem());
        // its group row: three cells side by side, each name under its own picture
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "羊毛条", "戳针", "毡垫")));
        // As above, the last matching TextView is kept and the climb stops at the RecyclerView's
        // direct child.
        View row = null;
        for (TextView t : textViews(page.getWindow().getDecorView())) if ("羊毛条".equals(t.getText().toString())) row = t;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // The two arrays pair each picture id with its name id by index: left, centre, right.
        int[] pics = {R.id.riv_left_cate_pic, R.id.riv_center_cate_pic, R.id.riv_right_cate_pic};
        int[] names = {R.id.tv_left_cate_name, R.id.tv_center_cate_name, R.id.tv_right_cate_name};
        // first holds the first picture's window position; p and n are refilled for each cell.
        int[] first = new int[2], p = new int[2], n = new int[2];
        row.findViewById(pics[0]).getLocationInWindow(first);
        // right tracks the rightmost edge reached so far, so each next cell must start at or after
        // it.
        int right = first[0];
        for (int i = 0; i < 3; i++) {
            // Cells are read in the order left, centre, right, which is the order they must appear
            // across the row.
            View pic = row.findViewById(pics[i]), name = row.findViewById(names[i]);
            pic.getLocationInWindow(p);
            name.getLocationInWindow(n);
            // Each picture has width, shares the first picture's top and starts at or right of the
            // previous cell's edge.
            assertTrue(pic.getWidth() > 0 && p[1] == first[1] && p[0] >= right);
            // The name sits below its picture and their centres differ by at most one pixel,
            // allowing for integer halves. For example, a picture at x = 20 with width 100 has
            // centre 70, and a name at x = 45 with width 51 has centre 45 + 25 = 70.
            assertTrue(name.getHeight() > 0 && n[1] >= p[1] + pic.getHeight()
                    && Math.abs(n[0] + name.getWidth() / 2 - (p[0] + pic.getWidth() / 2)) <= 1);
            // The next cell must clear whichever of this picture and its name reaches further
            // right.
            right = Math.max(p[0] + pic.getWidth(), n[0] + name.getWidth());
        }
    }

    @Test
    public void productMarketHome_openedWithItsIntent_itsCategoryEntryListsTheCategoriesAndOneOpensItsList() {
        // nothing in the app starts this screen: it is opened with the plain Intent its code reads
        final Activity home = open(com.selbemex.crafter.baichuan.Activity.ActivityTabBCTabMarketHome.class,
                intent(com.selbemex.crafter.baichuan.Activity.ActivityTabBCTabMarketHome.class));
        // The product market home must show its all-categories entry and a product once loaded.
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "全部分类") && shows(home, "手缝牛皮短款钱包")));
        // The iv_market_option_d entry opens ActivityMarketCate with IS_PRODUCT true, so the
        // category page lists product categories.
        home.findViewById(R.id.iv_market_option_d).performClick();
        Intent in = started(home, com.selbemex.crafter.baichuan.Activity.ActivityMarketCate.class);
        assertTrue(in.getBooleanExtra("IS_PRODUCT", false));
        final Activity cates = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketCate.class, in);
        // Both product categories from the server show.
        assertTrue(AppTestSupport.waitFor(() -> shows(cates, "皮具") && shows(cates, "陶艺")));
        // the topic page's back-and-share bar is not this page's
        assertFalse(shows(cates, "分享"));
        // Clicking the 皮具 category starts ActivityMarketList for it.
        for (TextView t : textViews(cates.getWindow().getDecorView())) if ("皮具".equals(t.getText().toString())) clickUp(t);
        Intent list = started(cates, com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class);
        // The list is asked for category 31, and IS_PRODUCT is passed on so the list asks for
        // products.
        assertEquals("31", list.getStringExtra("cate_child_id"));
        assertTrue(list.getBooleanExtra("IS_PRODUCT", false));
    }

    @Test
    public void marketList_ofACategoryShowsItsGoodsAndSortsThemByPrice() {
        // the Intent a category of the market's category page sends
        Intent in = intent(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class);
        // IS_PRODUCT true makes the list ask market/products, the endpoint whose sort parameter is
        // checked at the end.
        in.putExtra("IS_PRODUCT", true);
        in.putExtra("cate_child_id", "31");
        in.putExtra("cate_child_name", "皮具");
        final Activity list = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class, in);
        final android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_market_list);
        // Both leather goods of category 31 show and the pottery good does not, so the list is
        // filtered by category.
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "手缝牛皮短款钱包") && shows(list, "植鞣皮钥匙包")));
        assertFalse(shows(list, "手拉坯粗陶茶杯"));
        // Before sorting, the first bound row is the wallet.
        assertTrue(AppTestSupport.texts(rv.getChildAt(0)).contains("手缝牛皮短款钱包"));
        // the filters stand in one row above the list
        View cate = list.findViewById(R.id.ll_market_nav_cate), sort = list.findViewById(R.id.ll_market_nav_sort);
        // The category and sort filters share a top, and their row ends above the refresh layout
        // holding the list.
        assertTrue(cate.getTop() == sort.getTop() && ((View) sort.getParent()).getBottom() <= list.findViewById(R.id.srl_market_list).getTop());

        list.findViewById(R.id.ll_market_nav_sort).performClick();
        // The sort popup's price-up entry reorders the list; the first row then becomes the key
        // pouch.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sgk_market_sort_price_up).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rv.getChildAt(0)).contains("植鞣皮钥匙包")));
        // The last request to market/products is the one the sort made, and it carries sort 5.
        assertEquals("5", server.requestsTo("market/products").get(server.requestsTo("market/products").size() - 1).get("sort"));
    }

    @Test
    public void marketList_goodsKindPopSwitchesToTheMaterialsShop() {
        Intent in = intent(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class);
        in.putExtra("IS_PRODUCT", true);
        in.putExtra("cate_child_id", "31");
        in.putExtra("cate_child_name", "皮具");
        final Activity list = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "手缝牛皮短款钱包")));
        // A snapshot of market/goods requests; a later count above it shows the list switched to
        // asking for materials.
        int asked = server.requestsTo("market/goods").size();
        list.findViewById(R.id.ll_market_nav_goodskind).performClick();
        // The rl_sgk_market_all entry in the goods-kind popup switches the list from products to
        // the materials shop.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sgk_market_all).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("market/goods").size() > asked));
        // The nav now shows the 材料 label.
        assertTrue(shows(list, "材料"));
    }

    @Test
    public void marketList_materialPopNarrowsTheMaterialsShopToTools() {
        Intent in = intent(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class);
        // IS_PRODUCT false starts the list on the materials shop for category 12.
        in.putExtra("IS_PRODUCT", false);
        in.putExtra("cate_child_id", "12");
        in.putExtra("cate_child_name", "羊毛毡");
        final Activity list = open(com.selbemex.crafter.baichuan.Activity.ActivityMarketList.class, in);
        // The needle set shows before any filter is picked.
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "羊毛毡戳针套装")));
        // 材料 leaves the needles out, 工具 lists them
        list.findViewById(R.id.ll_market_nav_material).performClick();
        // Picking 材料 leaves the needle set out of the list.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sgk_market_material).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !shows(list, "羊毛毡戳针套装")));
        list.findViewById(R.id.ll_market_nav_material).performClick();
        // Picking 工具 brings the needle set back.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sgk_market_tools).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "羊毛毡戳针套装")));
        // The last market/goods request, made by the tools pick, carries subcate 3.
        assertEquals("3", server.requestsTo("market/goods").get(server.requestsTo("market/goods").size() - 1).get("subcate"));
        assertTrue(shows(list, "工具"));
    }

    @Test
    public void aPaymentTheServerHoldsAsPaid_leadsFromTheCourseOrdersToThePaidResultPage() {
        final ActivityOrderCourseList list = open(ActivityOrderCourseList.class, intent(ActivityOrderCourseList.class));
        // This test finds the list by its id, rv_course_order, where the earlier course-order test
        // used find.
        final android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv_course_order);
        assertTrue(AppTestSupport.waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rowWith(rv, "SN201910304008") != null;
        }));
        rowWith(rv, "SN201910304008").findViewById(R.id.tv_button_right).performClick();   // 付款
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains(list.getString(R.string.order_info_wecat_not_install))));
        Intent paid = new Intent("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
        // A wxpay_result of 0 is the reply that claims a successful payment.
        paid.putExtra("wxpay_result", 0);
        // WeChat's "paid" alone is not believed: the server still holds the order unpaid
        list.sendBroadcast(paid);
        // With 4008 still unpaid on the server, the list shows order_pay_fail and opens no result
        // page.
        assertTrue(AppTestSupport.waitFor(() -> list.getString(R.string.order_pay_fail).equals(toastText())));
        assertNull(started(list, ActivityCurriculumOrderResult.class));
        // the test's own call: the payment service has told the server this order is paid (undone after, for the other tests)
        order("4008").addProperty("order_status", "daifahuo");
        // The try/finally puts 4008 back to daifukuan even if an assertion fails, so later tests
        // that expect it unpaid still hold.
        try {
            // The same paid reply is sent again now that the server holds the order as daifahuo.
            list.sendBroadcast(paid);
            assertTrue(AppTestSupport.waitFor(() -> list.getString(R.string.order_pay_success).equals(toastText())));
            // The result page is opened from the Intent the list started and must show 购买成功.
            assertTrue(shows(open(ActivityCurriculumOrderResult.class, started(list, ActivityCurriculumOrderResult.class)), "购买成功"));
        } finally {
            order("4008").addProperty("order_status", "daifukuan");
        }
    }

    // ---------------------------------------------------------------- older order screens

    @Test
    public void olderOrderScreens_openAndShowTheirData() {
        Intent view = intent(ActivityCurriculumOrderViewOrder.class);
        // The older course order view is opened straight with curriculumorder_id 4002 and shows
        // that order's number and camp.
        view.putExtra("curriculumorder_id", "4002");
        final Activity order = open(ActivityCurriculumOrderViewOrder.class, view);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "SN201911204002") && shows(order, "羊毛毡入门训练营")));

        Intent fill = intent(ActivityOrderFill.class);
        // hand_id 701 with gtype material opens the older order form for a material pack and fills
        // in the signed-in user.
        fill.putExtra("hand_id", "701");
        fill.putExtra("gtype", "material");
        final Activity form = open(ActivityOrderFill.class, fill);
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "王老师布艺收纳篮材料包") && shows(form, "李小红")));

        Intent service = intent(ActivityOrderCustomService.class);
        // Both service screens take ORDER_TYPE_OFFLINE through their own constants and show a
        // contact number from their data; no server wait is used here, so the number must be on
        // screen as they open.
        service.putExtra(ActivityOrderCustomService.ORDER_TYPE, ActivityOrderCustomService.ORDER_TYPE_OFFLINE);
        assertTrue(shows(open(ActivityOrderCustomService.class, service), "010-55500002"));
        Intent after = intent(ActivityOrderAftermarket.class);
        after.putExtra(ActivityOrderAftermarket.ORDER_TYPE, ActivityOrderAftermarket.ORDER_TYPE_OFFLINE);
        assertTrue(shows(open(ActivityOrderAftermarket.class, after), "010-00000000"));

        // the seller's orders of 1001
        final Activity seller = open(ActivityOrderMyOrders.class, intent(ActivityOrderMyOrders.class));
        // The seller's orders screen of the signed-in seller lists sold order 4005 with its
        // course.
        assertTrue(AppTestSupport.waitFor(() -> shows(seller, "SN201911124005") && shows(seller, "零基础拼布杯垫")));
        // the sold course's pop: 查看教程 opens the seller's own course
        for (TextView t : textViews(seller.getWindow().getDecorView())) if ("SN201911124005".equals(t.getText().toString())) clickUp(t);
        final ActivityOrderViewOrder sold = open(ActivityOrderViewOrder.class, started(seller, ActivityOrderViewOrder.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(sold, "零基础拼布杯垫") && shows(sold, "张小兰")));
        // The goods view here opens a popup instead of starting the course at once; its
        // tv_view_guide entry then opens the seller's own course.
        sold.findViewById(R.id.view_goods_info).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_view_guide).performClick();
        final Activity course = open(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class,
                started(sold, com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class));
        // The course page shows the course title and one of its steps.
        assertTrue(AppTestSupport.waitFor(() -> shows(course, "零基础拼布杯垫") && shows(course, "把布裁成10厘米的方块")));

        // the teacher's view: the courses of 2001 with their orders
        server.signedInUid = "2001";
        // Only the server's uid was switched to 2001 before opening, and the teacher's screen
        // lists that user's course.
        final Activity teacher = open(ActivityCurriculumOrderMyOrders.class, intent(ActivityCurriculumOrderMyOrders.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(teacher, "零基础学布艺手作")));
    }

    // ---------------------------------------------------------------- camps and paid classes

    @Test
    public void paidCampPage_payingMakesAnUnpaidOrderOfTheCamp() {
        // The loop keeps the topic_url of the last camp named 刺绣进阶营; if none matched, url stays
        // null and the page opens with no url.
        String url = null;
        for (com.google.gson.JsonElement e : server.list("HomeArea", "camps")) {
            if ("刺绣进阶营".equals(e.getAsJsonObject().get("group_name").getAsString())) url = e.getAsJsonObject().get("topic_url").getAsString();
        }
        // the Intent a camp row of the camps tab sends
        final ActivityTopicDetailH5 page = open(ActivityTopicDetailH5.class,
                intent(ActivityTopicDetailH5.class).putExtra("url", url));
        final TextView join = page.findViewById(R.id.tv_functions_right);
        // The join button's text carries the camp's price once the page has loaded.
        assertTrue(AppTestSupport.waitFor(() -> join.getText().toString().contains("199.00")));
        join.performClick();
        // The join click opens a pay sheet as a popup window, read through the shadow application.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) pay.findViewById(R.id.cb_agreement)).setChecked(true);
        // A count before the tap lets the wait below prove the tap stored exactly one order.
        int before = server.list(SHOP, "orders").size();
        pay.findViewById(R.id.pay_for_wx).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(SHOP, "orders").size() == before + 1));
        JsonObject made = newestOrder();
        assertEquals("刺绣进阶营", made.get("subject").getAsString());
        // The stored price matches the one on the join button, and the new order starts at
        // daifukuan.
        assertEquals("199.00", made.get("price").getAsString());
        assertEquals("daifukuan", made.get("order_status").getAsString());
        // The WeChat path ends in the same not-installed dialog as the order forms.
        assertTrue(AppTestSupport.waitFor(() -> dialogTexts().contains(page.getString(R.string.order_info_wecat_not_install))));
    }

    @Test
    public void paidCampPage_joinShowsEnabledPayRowsAndAlipayLeavesTheOrderUnpaid() {
        String url = null;
        for (com.google.gson.JsonElement e : server.list("HomeArea", "camps")) {
            if ("刺绣进阶营".equals(e.getAsJsonObject().get("group_name").getAsString())) url = e.getAsJsonObject().get("topic_url").getAsString();
        }
        // Opens the same camp page the way campPage does, from the topic_url found above.
        final ActivityTopicDetailH5 page = open(ActivityTopicDetailH5.class, intent(ActivityTopicDetailH5.class).putExtra("url", url));
        final TextView join = page.findViewById(R.id.tv_functions_right);
        assertTrue(AppTestSupport.waitFor(() -> join.getText().toString().contains("199.00")));
        join.performClick();
        final View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final View ali = pay.findViewById(R.id.pay_for_ali);
        // the rows show and take a tap as the sheet opens, without touching the agreement box
        assertTrue(AppTestSupport.waitFor(() -> ali.getHeight() > 0 && pay.findViewById(R.id.pay_for_wx).getHeight() > 0));
        // The Alipay row is enabled and the agreement box is already ticked without the test
        // touching it.
        assertTrue(ali.isEnabled() && ((CheckBox) pay.findViewById(R.id.cb_agreement)).isChecked());
        assertEquals("支付宝支付", ((TextView) pay.findViewById(R.id.tv_pay_ali)).getText().toString());
        int before = server.list(SHOP, "orders").size();
        // The Alipay tap stores the order with pay_type zhifubao.
        ali.performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(SHOP, "orders").size() == before + 1));
        JsonObject made = newestOrder();
        assertEquals("刺绣进阶营", made.get("subject").getAsString());
        assertEquals("zhifubao", made.get("pay_type").getAsString());
        // The condition is never true, so this waits out its 500 limit and its result is ignored;
        // it gives any late status change time to land before the check below.
        AppTestSupport.waitFor(() -> false, 500);
        // The newest order is still daifukuan after the pause, so the Alipay path did not mark it
        // paid.
        assertEquals("daifukuan", newestOrder().get("order_status").getAsString());
    }

    @Test
    public void paidClassDetail_buyCourseOrdersTheClassAndItsDetailThenAsksToPay() {
        // 小布丁 (1005) has not bought class 403
        com.selbemex.crafter.bean.receive.UserInfoBeanData user = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        // The user is saved locally and server.signedInUid is set to the same uid, so the app and
        // the server both act as 1005.
        user.setUid("1005");
        user.setUname("小布丁");
        com.selbemex.crafter.utils.SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1005";
        final Activity detail = open(ActivityCurriculumDetail.class,
                intent(ActivityCurriculumDetail.class).putExtra("curriculum_id", "403"));
        final TextView buy = detail.findViewById(R.id.tv_product);
        // For a user who has not bought class 403, the detail's button reads 购买课程.
        assertTrue(AppTestSupport.waitFor(() -> "购买课程".equals(buy.getText().toString())));
        buy.performClick();
        // The order form is opened from the Intent the detail started, carrying class 403.
        final ActivityCurriculumLessonOrderFill form = open(ActivityCurriculumLessonOrderFill.class, started(detail, ActivityCurriculumLessonOrderFill.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(form, "木勺雕刻（收费课）") && shows(form, "￥39.00")));
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13612345678");
        JsonObject made = payWithWeChatAndCancel(form);
        // The stored order names class 403 and is unpaid after the cancelled payment.
        assertEquals("403", made.get("class_id").getAsString());
        assertEquals("daifukuan", made.get("order_status").getAsString());
        // the paid class detail now asks this buyer to pay
        final Activity paid = open(ActivityChargeCourseDetail.class,
                intent(ActivityChargeCourseDetail.class).putExtra("curriculum_id", "403"));
        // With an unpaid order now stored, the paid class detail's button reads 去付款.
        assertTrue(AppTestSupport.waitFor(() -> "去付款".equals(((TextView) paid.findViewById(R.id.tv_product)).getText().toString())));
    }

    @Test
    public void paidClassDetail_aBuyerIsOfferedTheReviewThenItsChange() {
        // 李小红 (1001) bought class 403 and has not reviewed it
        Intent in = intent(ActivityChargeCourseDetail.class).putExtra("curriculum_id", "403");
        // For the default signed-in buyer, who has bought 403 and not reviewed it, the detail
        // shows both watch and review actions.
        final Activity detail = open(ActivityChargeCourseDetail.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "观看视频", "评价课程")));
        // ll_gotocomment starts ActivityCurriculumComment, which is opened from that Intent.
        detail.findViewById(R.id.ll_gotocomment).performClick();
        final Activity review = open(ActivityCurriculumComment.class,
                started(detail, ActivityCurriculumComment.class));
        ((android.widget.RatingBar) review.findViewById(R.id.ratingbar_comment)).setRating(5);
        ((EditText) review.findViewById(R.id.et_curriculum_comment_content)).setText("木勺很顺手，讲得细");
        // Submitting a five-star rating with text finishes the review screen once the server
        // accepts it.
        review.findViewById(R.id.bt_next).performClick();
        assertTrue(AppTestSupport.waitFor(review::isFinishing));
        // the open detail hears that the order is reviewed
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "观看视频", "修改评论")));
        final Activity again = open(ActivityChargeCourseDetail.class, in);
        // A fresh detail opened with the same Intent also reads 修改评论, so the change is stored on
        // the server.
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "观看视频", "修改评论")));
    }

    // ---------------------------------------------------------------- group buys and the seller's goods

    @Test
    public void myGroupBuys_aSucceededRowOpensItsDetailWithTheTeacherAndMembers() {
        // The signed-in user's group-buy orders list a succeeded group; its row opens
        // ActivityGroupBooking for pt_id 61.
        final Activity orders = open(com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity.class,
                intent(com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity.class));
        final android.support.v7.widget.RecyclerView rv = orders.findViewById(R.id.rv_group_booking);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rv, "羊毛毡入门训练营") != null));
        rowWith(rv, "羊毛毡入门训练营").performClick();
        Intent toDetail = started(orders, com.selbemex.crafter.activity.ActivityGroupBooking.class);
        assertEquals("61", toDetail.getStringExtra("pt_id"));
        final Activity detail = open(com.selbemex.crafter.activity.ActivityGroupBooking.class, toDetail);
        // The succeeded group's detail shows its state, the teacher, the price and its members,
        // all waited for together.
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "拼团成功", "讲师 布丁", "￥99.00", "巧手小鹿", "布艺阿满")));
        // A toast saying 拼团信息有误 would mean the detail failed to read the group, so its absence is
        // checked.
        assertFalse("拼团信息有误".equals(toastText()));
        // only the finished group's words show: no countdown, no invite
        assertTrue(detail.findViewById(R.id.tv_success_fail_title).isShown());
        // Neither the countdown nor the invite is shown for the finished group.
        assertFalse(detail.findViewById(R.id.tv_hour).isShown() || detail.findViewById(R.id.tv_share_with_friends).isShown());
        // a group still gathering (布艺阿满's 零基础钩针训练营) shows its countdown and invite, not the finished words
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // ActivityGroupBooking's own startActivity helper opens group 63 from a plain host.
        com.selbemex.crafter.activity.ActivityGroupBooking.startActivity(host, "63");
        final Activity gathering = open(com.selbemex.crafter.activity.ActivityGroupBooking.class,
                started(host, com.selbemex.crafter.activity.ActivityGroupBooking.class));
        // The gathering group shows its invite text.
        assertTrue(AppTestSupport.waitFor(() -> shows(gathering, "邀请好友参团")));
        assertTrue(gathering.findViewById(R.id.tv_hour).isShown());
        // Neither the finished-group words nor the go-to-class view is shown for it.
        assertFalse(gathering.findViewById(R.id.tv_success_fail_title).isShown() || gathering.findViewById(R.id.tv_goto_class).isShown());
        // The first orders list has not fallen back to its empty text.
        assertFalse(shows(orders, "还没有拼团订单哦"));
        // 木作老周 has joined no group buy: his list shows its empty box
        com.selbemex.crafter.bean.receive.UserInfoBeanData zhou = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        // The user is saved locally and the server uid is switched to 1003, so a fresh list asks
        // as this account.
        zhou.setUid("1003");
        zhou.setUname("木作老周");
        com.selbemex.crafter.utils.SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), zhou);
        server.signedInUid = "1003";
        final Activity none = open(com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity.class,
                intent(com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity.class));
        // With no group buys, the list shows its empty text.
        assertTrue(AppTestSupport.waitFor(() -> shows(none, "还没有拼团订单哦")));
    }

    /** The camp page of the camps tab, as a camp row opens it. */
    private static ActivityTopicDetailH5 campPage(String name) {
        // Finds the camp by group_name in the HomeArea camps data and keeps the last match's
        // topic_url; with no match url stays null.
        String url = null;
        for (com.google.gson.JsonElement e : server.list("HomeArea", "camps")) {
            if (name.equals(e.getAsJsonObject().get("group_name").getAsString())) url = e.getAsJsonObject().get("topic_url").getAsString();
        }
        // The page is opened with the url extra, as the camps tab would open it.
        return open(ActivityTopicDetailH5.class, intent(ActivityTopicDetailH5.class).putExtra("url", url));
    }

    /** The page's web view follows a link as the page would. */
    private static void follow(Activity page, String link) {
        // The page's WebView is found in the window, and its client is handed the link directly,
        // as a tap inside the page would hand it.
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // shouldOverrideUrlLoading must return true, meaning the app handled the sgk link itself
        // instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
    }

    @Test
    public void campPageGroupBuyLink_showsTheGroupToJoinAndItsPrice() {
        final ActivityTopicDetailH5 page = campPage("零基础钩针训练营");
        // The group-buy link with pt_id 63 opens a dialog fragment tagged edit on the page.
        follow(page, "sgk://sgkassemble?pt_id=63");
        // The fragment's view exists only once its data has loaded, so the test polls for it.
        assertTrue(AppTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("edit").getView() != null));
        View dialog = page.getSupportFragmentManager().findFragmentByTag("edit").getView();
        assertTrue(AppTestSupport.texts(dialog).contains("参与线团小满的拼单"));
        // The dialog shows one place left in the group.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_remain_num)).getText().toString());
        dialog.findViewById(R.id.tv_group_booking).performClick();   // 去参团
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 去参团 opens the pay sheet, whose settlement price is the group price.
        assertEquals("¥79.00", ((TextView) pay.findViewById(R.id.tv_settlement_price)).getText().toString());
    }

    @Test
    public void campPageGroupBuyLink_theGroupIsStillJoinedAfterThePageIsRecreated() {
        // A controller built from the camp page's Intent lets the test recreate the activity.
        org.robolectric.android.controller.ActivityController<ActivityTopicDetailH5> c = Robolectric.buildActivity(
                ActivityTopicDetailH5.class, campPage("零基础钩针训练营").getIntent()).setup();
        follow(c.get(), "sgk://sgkassemble?pt_id=63");
        assertTrue(AppTestSupport.waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("edit").getView() != null));
        // recreate destroys the activity and builds a new one; the wait after it shows the edit
        // fragment is restored with its view.
        c.recreate();
        assertTrue(AppTestSupport.waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("edit").getView() != null));
        // The restored dialog's join button still opens the pay sheet at the group price.
        c.get().getSupportFragmentManager().findFragmentByTag("edit").getView().findViewById(R.id.tv_group_booking).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥79.00", ((TextView) pay.findViewById(R.id.tv_settlement_price)).getText().toString());
    }

    @Test
    public void campPageGroupBuyLink_anUnknownOrFinishedGroupIsRefused() {
        final ActivityTopicDetailH5 page = campPage("零基础钩针训练营");
        // Group 99 is unknown to the server, so the page shows 拼团不存在.
        follow(page, "sgk://sgkassemble?pt_id=99");
        assertTrue(AppTestSupport.waitFor(() -> "拼团不存在".equals(toastText())));
        // Group 61 has already finished, so the page shows 该拼团已结束.
        follow(page, "sgk://sgkassemble?pt_id=61");
        assertTrue(AppTestSupport.waitFor(() -> "该拼团已结束".equals(toastText())));
        // Neither refused link leaves an edit fragment on the page.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("edit"));
    }

    /** The seller's goods list of 店铺卖家's 商品管理 tab. */
    private static android.widget.ListView sellerGoods() {
        // Each call opens a new seller screen, so a second call loads the goods again from the
        // server.
        final ActivityOrderMyOrders shop = open(ActivityOrderMyOrders.class, intent(ActivityOrderMyOrders.class));
        // The goods-management tab must be selected before its fragment is present.
        shop.findViewById(R.id.rb_goods_manager).performClick();
        // Returns the list of the first FragmentOrderSellerGoodsList found, or null if the tab has
        // none.
        for (android.support.v4.app.Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selbemex.crafter.shop.fragment.FragmentOrderSellerGoodsList) {
                // The pull-to-refresh wrapper holds the real ListView, which getRefreshableView
                // returns.
                return ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.list_fragment_single_list)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void sellerGoods_aNewPriceAndTakingTheWorkOffSaleShowOnTheNextLoad() {
        // A new price and a take-off-sale are made on one screen, then a second screen loaded from
        // the server must show both.
        final android.widget.ListView lv = sellerGoods();
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "零基础拼布杯垫") != null));
        View work = rowOf(lv, "零基础拼布杯垫").findViewById(R.id.include_product_detail);
        assertTrue(AppTestSupport.texts(work).contains("¥68.00"));
        ((EditText) work.findViewById(R.id.et_order_edit_price)).setText("72");
        work.findViewById(R.id.btn_order_edit_price_ok).performClick();
        // The work is on sale, so the new price is confirmed in a dialog first.
        confirm();   // the work is on sale: the new price is confirmed first
        assertTrue(AppTestSupport.waitFor(() -> "价格已修改".equals(toastText())));
        // The row is found again before using the on-sale toggle.
        rowOf(lv, "零基础拼布杯垫").findViewById(R.id.include_product_detail).findViewById(R.id.tb_onsell).performClick();
        confirm();   // 确认下架
        assertTrue(AppTestSupport.waitFor(() -> "已下架".equals(toastText())));

        // A fresh screen shows what the server stored.
        final android.widget.ListView again = sellerGoods();
        assertTrue(AppTestSupport.waitFor(() -> rowOf(again, "零基础拼布杯垫") != null));
        View shown = rowOf(again, "零基础拼布杯垫").findViewById(R.id.include_product_detail);
        assertTrue(AppTestSupport.texts(shown).contains("¥72.00"));
        // The toggle is unchecked for the work taken off sale.
        assertFalse(((android.widget.ToggleButton) shown.findViewById(R.id.tb_onsell)).isChecked());
    }

    @Test
    public void sellerGoods_aPriceBelowZeroIsRefusedAndTheOldOneKeptAndAPriceOfOnlyAPointIsRefusedLikeNoPrice() {
        // A negative material price is refused with a toast and the old price stays; a work price
        // of only a point is refused with the no-price dialog.
        final android.widget.ListView lv = sellerGoods();
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "零基础拼布杯垫") != null));
        View materials = rowOf(lv, "零基础拼布杯垫").findViewById(R.id.include_material_detail);
        ((EditText) materials.findViewById(R.id.et_order_edit_price)).setText("-5");
        // The -5 is refused with a toast, awaited, and the row still shows the old material price.
        materials.findViewById(R.id.btn_order_edit_price_ok).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "价格不正确，请重新填写".equals(toastText())));
        assertTrue(AppTestSupport.texts(rowOf(lv, "零基础拼布杯垫").findViewById(R.id.include_material_detail)).contains("¥25.00"));
        // a price of only a point is refused like no price
        View work = rowOf(lv, "零基础拼布杯垫").findViewById(R.id.include_product_detail);
        ((EditText) work.findViewById(R.id.et_order_edit_price)).setText(".");
        // The point-only price is treated as no price, so its dialog is checked without waiting.
        work.findViewById(R.id.btn_order_edit_price_ok).performClick();
        assertTrue(dialogTexts().contains("成品价格不能为0，请修改价格后再上架！"));
    }

    /** The older 集市 screen as the home's 集市 entry (and an ad of type 10) opens it. */
    private static android.support.v4.app.FragmentActivity tutorialsMarket() {
        // A plain host receives the Intent go2Market starts, and the older market is opened from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.selbemex.crafter.utils.GoToOtherActivity.go2Market(host);
        return open(com.selbemex.crafter.activity.ActivityTabMarket.class, started(host, com.selbemex.crafter.activity.ActivityTabMarket.class));
    }

    /** The list of the market's page of the given kind. */
    private static android.widget.ListView marketPage(android.support.v4.app.FragmentActivity market, Class<?> page) {
        // Returns the list of the first fragment of the given class, or null if none is attached.
        for (android.support.v4.app.Fragment f : market.getSupportFragmentManager().getFragments()) {
            // Every market page keeps its list under refresh_fragment_common_list.
            if (page.isInstance(f)) return f.getView().findViewById(R.id.refresh_fragment_common_list);
        }
        return null;
    }

    @Test
    public void tutorialsMarket_materialsPageListsTheCoursesWhoseMaterialsAreOnSale() {
        // The materials page lists courses whose materials are on sale, with author and price.
        final android.support.v4.app.FragmentActivity market = tutorialsMarket();
        final android.widget.ListView lv = marketPage(market, com.selbemex.crafter.fragments.FragmentMarketMaterial.class);
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "黏土多肉盆栽") != null));
        assertTrue(AppTestSupport.texts(rowOf(lv, "黏土多肉盆栽")).containsAll(java.util.Arrays.asList("木作老周", "¥ 45.00")));
        // the patchwork coasters' materials are off sale
        assertNull(rowOf(lv, "零基础拼布杯垫"));
    }

    @Test
    public void tutorialsMarket_aMaterialsRowOpensItsOwnCourse() {
        final android.support.v4.app.FragmentActivity market = tutorialsMarket();
        final android.widget.ListView lv = marketPage(market, com.selbemex.crafter.fragments.FragmentMarketMaterial.class);
        // Waits on the list's own texts because the row must be an attached child here.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(lv).contains("黏土多肉盆栽")));
        View row = null;
        // A child view of the list is used, not a rowOf row, because only an attached row can go
        // through the list's item-click listener.
        for (int i = 0; i < lv.getChildCount(); i++) if (AppTestSupport.texts(lv.getChildAt(i)).contains("黏土多肉盆栽")) row = lv.getChildAt(i);
        // getPositionForView gives the child's adapter position for performItemClick.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        // The course opened has course_id 302, the row's own course.
        assertEquals("302", started(market, com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class).getStringExtra("course_id"));
    }

    @Test
    public void tutorialsMarket_showsItsTitleBarAndTabsAboveThePagerThatTakesTheRest() {
        // Checks the vertical order of the title bar, the tabs and the pager in the window.
        final android.support.v4.app.FragmentActivity market = tutorialsMarket();
        int[] title = new int[2], tabs = new int[2], pager = new int[2];
        market.findViewById(R.id.tv_layout_common_top_title).getLocationInWindow(title);
        market.findViewById(R.id.tab_activity_base).getLocationInWindow(tabs);
        View pagerView = market.findViewById(R.id.pager_activity_base);
        pagerView.getLocationInWindow(pager);
        // The title is above the tabs, and the pager starts at or below the tabs' bottom edge.
        assertTrue(shows(market, "手工市集") && title[1] < tabs[1] && tabs[1] + market.findViewById(R.id.tab_activity_base).getHeight() <= pager[1]);
        // The pager takes more than three quarters of the decor height, which the class's h1600dp
        // config sets.
        assertTrue(pagerView.getHeight() > market.getWindow().getDecorView().getHeight() * 3 / 4);
        // once its pages have loaded
        assertTrue(AppTestSupport.waitFor(() -> !(shows(market, "完成") || shows(market, "正在加载..."))));
    }

    @Test
    public void tutorialsMarket_finishedWorksTabListsTheWorksOnSaleAndThenSaysThereAreNoMore() {
        final android.support.v4.app.FragmentActivity market = tutorialsMarket();
        // Clicking the 成品 tab moves the pager to page 1.
        for (TextView t : textViews(market.findViewById(R.id.tab_activity_base))) if ("成品".equals(t.getText().toString())) clickUp(t);
        assertEquals(1, ((android.support.v4.view.ViewPager) market.findViewById(R.id.pager_activity_base)).getCurrentItem());
        final android.widget.ListView lv = marketPage(market, com.selbemex.crafter.fragments.FragmentMarketProduct.class);
        // Both works on sale show.
        assertTrue(AppTestSupport.waitFor(() -> rowOf(lv, "零基础拼布杯垫") != null && rowOf(lv, "羊毛毡小熊") != null));
        assertTrue(AppTestSupport.texts(rowOf(lv, "羊毛毡小熊")).contains("¥ 88.00"));
        // scrolled to its end, the list asks for the page after its last row, and there is none
        for (int i = 0; i < 10 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) lv.scrollListBy(lv.getHeight() / 2);
        // The request for the next page carries type 2 and p 303, and the server's answer of no
        // more rows is shown as 没有更多了.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("course/salelist").stream().anyMatch(r -> "2".equals(r.get("type")) && "303".equals(r.get("p")))
                && "没有更多了".equals(toastText())));
    }

    /**
     * Collects every TextView under root, depth first, each parent before its children. Loops
     * above that keep the last match therefore get the last one in this order.
     */
    private static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        // A TextView that is also a ViewGroup is added and then searched too.
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(textViews(((android.view.ViewGroup) root).getChildAt(i)));
        }
        // The result is empty when root has no TextView, and loops using it then match nothing.
        return out;
    }

    /** Clicks the view or the nearest clickable view around it. */
    private static void clickUp(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // Fails when no view up to the root has a click listener.
        assertNotNull(v);
        // performClick on that view runs its listener directly, without touch events.
        v.performClick();
    }
}
