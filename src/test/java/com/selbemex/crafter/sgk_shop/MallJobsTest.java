/*
 * Drives the app's mall screens under Robolectric against a shared in-process server object. Each
 * test opens an activity through AppTestSupport, waits for the expected texts, clicks views, and
 * then checks one of four things: the next started activity, a toast or dialog, the requests the
 * server received, or the records stored under the MallArea area. The server is fetched once for
 * the class, and before each test user 1001 is saved both in the app and on the server, so the two
 * sides agree on who is signed in. The same server object serves every test. Tests that change its
 * data therefore reset the cart through cartHolds or restore the lists they grew in a finally
 * block. Helpers find RecyclerView rows by their shown text and scroll when a row is not yet laid
 * out.
 */
package com.selbemex.crafter.sgk_shop;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopCartList;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.activity.ActivityTabShopping;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mall tab: categories and goods, goods detail, cart, checkout, orders and C2C goods. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Area key passed to every server.list and server.find call, so all mall records are read and
     * written under one name.
     */
    static final String MALL = "MallArea";
    /**
     * Set once in startServer and shared by all tests, so data one test changes stays visible to
     * later tests unless that test restores it.
     */
    static StandInServer server;

    /**
     * Runs once before any test, so every test talks to the same server instance.
     */
    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /**
     * Runs before each test, so each one starts with user 1001 saved in the app and marked signed
     * in on the server.
     */
    @Before
    public void signedIn() {
        signInLiXiaohong();
    }

    /** 李小红 (uid 1001) signed in, in the app and on the stand-in server. */
    static void signInLiXiaohong() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("李小红");
        // App side: the user is saved through SgkUserInfoUtil in the application context. The
        // server side is set on the next line, and both must carry uid 1001.
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1001";
    }

    /**
     * Looks only at rows currently laid out as children, not at every adapter item. Returns the
     * first row whose collected texts contain the exact string, or null for a null list or no
     * match.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** Scrolls the list until a row showing the text is laid out; that row, or null. */
    static View scrollTo(RecyclerView list, String text) {
        if (list == null || list.getAdapter() == null) return null;
        // Each pass first checks the laid-out rows, then scrolls to position i and idles the main
        // looper so the scroll lays out new rows. An adapter of n items allows at most n scrolls.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowWith(list, text);
            if (row != null) return row;
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Covers the rows laid out by the last scroll, which the loop leaves before checking them.
        // An empty adapter comes straight here.
        return rowWith(list, text);
    }

    /**
     * True if the MALL list of that kind holds a string equal to value. Every element is read with
     * getAsString, so the list must hold plain strings such as "mall_goods:2001".
     */
    static boolean stored(String kind, String value) {
        for (JsonElement e : server.list(MALL, kind)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Whether a shown dialog (the app's hint dialogs are plain Dialogs) holds the text. */
    static boolean dialogShows(String text) {
        // Only dialogs ShadowDialog recorded as shown and still showing are searched, through the
        // texts under each window's decor view.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppTestSupport.texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /**
     * Arguments must come in sku and quantity pairs. For example, cartHolds(20011, 1, 20031, 2)
     * leaves two lines: sku 20011 with quantity 1 and sku 20031 with quantity 2.
     */
    static void cartHolds(int... skuAndQuantity) {
        // The server's own cart array is emptied in place rather than replaced, so the server sees
        // the new lines.
        JsonArray cart = server.list(MALL, "cart");
        while (cart.size() > 0) cart.remove(0);
        for (int i = 0; i < skuAndQuantity.length; i += 2) {
            JsonObject line = new JsonObject();
            line.addProperty("sku_id", skuAndQuantity[i]);
            line.addProperty("quantity", skuAndQuantity[i + 1]);
            cart.add(line);
        }
    }

    // ---------------------------------------------------------------- mall home

    @Test
    public void mallTabShowsCategoriesAndTheGoodsOfTheFirstOne() {
        // Waits for the category tabs, then scrolls the goods list once for each expected shop or
        // goods text.
        ActivityTabShopping tab = open(ActivityTabShopping.class, intent(ActivityTabShopping.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(tab, "推荐", "布艺材料", "手工工具")));
        RecyclerView goods = tab.findViewById(R.id.rv_shopping);
        for (String text : new String[]{"推荐店铺", "拾光手作", "木与线工作室", "精选好物", "手工羊毛毡材料包", "刺绣入门套装"}) {
            assertTrue(text, AppTestSupport.waitFor(() -> scrollTo(goods, text) != null));
        }
        // The first mall/index request carried category_id "1", tying the listed goods to the
        // first category.
        assertEquals("1", server.requestsTo("mall/index").get(0).get("category_id"));
    }

    @Test
    public void goodsOfTheMallTabOpensItsDetail() {
        ActivityTabShopping tab = open(ActivityTabShopping.class, intent(ActivityTabShopping.class));
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(tab.findViewById(R.id.rv_shopping), "刺绣入门套装") != null));
        // The row is looked up again because scrollTo's result inside the wait is not kept.
        // Clicking it should start the goods detail screen.
        rowWith(tab.findViewById(R.id.rv_shopping), "刺绣入门套装").performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivityShopDetail.class.getName(), next.getComponent().getClassName());
        // good_id is read as an int, with 0 as the fallback when the extra is absent.
        assertEquals(2002, next.getIntExtra("good_id", 0));
    }

    @Test
    public void furtherPagesOfTheMallsGoodsAndOfMyCollectedGoodsGoInAfterTheRowsShown() {
        // 推荐: banner, nav, shop title, two shops, goods title and four goods; the fifth goods goes in after the fourth
        ActivityTabShopping tab = open(ActivityTabShopping.class, intent(ActivityTabShopping.class));
        RecyclerView goods = tab.findViewById(R.id.rv_shopping);
        // Ten rows, as counted in the comment above, must be in the adapter before paging is
        // checked.
        assertTrue(AppTestSupport.waitFor(() -> goods.getAdapter().getItemCount() == 10));
        // the first announcement counts: the screen may ask for that page twice while the list still moves
        assertEquals("10+1", AppTestSupport.insertsUntilShown(goods, "手缝针 30 枚装").get(0));
        java.util.List<String> shown = AppTestSupport.texts(goods);
        // The goods text must occur exactly once among the shown texts, so a page that was asked
        // for twice adds no duplicate row.
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "纯棉拼布布料 10 色"));

        // six collected goods, in pages of four
        JsonArray c2c = server.list(MALL, "c2cGoods"), collected = server.list(MALL, "collectedGoods");
        // Deep copies of the seed lists, put back in the finally block so later tests see the
        // original data.
        JsonArray seedC2c = c2c.deepCopy(), seedCollected = collected.deepCopy();
        try {
            for (int i = 1; i <= 3; i++) {
                // Each extra goods is a copy of record 503, given ids 596 to 598 and the titles
                // 收藏好物1 to 收藏好物3.
                JsonObject more = server.find(MALL, "c2cGoods", "id", "503").deepCopy();
                more.addProperty("id", String.valueOf(595 + i));
                more.addProperty("title", "收藏好物" + i);
                c2c.add(more);
            }
            // Every c2c goods, seeded or added, is marked collected in the "c2c_goods:<id>" form
            // that stored() also reads.
            for (JsonElement g : c2c) collected.add("c2c_goods:" + g.getAsJsonObject().get("id").getAsString());
            com.selbemex.crafter.sgk_shop.activity.ActivityUserGoodsFavorite favorites = open(com.selbemex.crafter.sgk_shop.activity.ActivityUserGoodsFavorite.class,
                    intent(com.selbemex.crafter.sgk_shop.activity.ActivityUserGoodsFavorite.class));
            // The list lives in the activity's first fragment, so it is looked up inside that
            // fragment's view.
            RecyclerView mine = favorites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_personal_goods);
            assertTrue(AppTestSupport.waitFor(() -> rowWith(mine, "手织羊毛围巾") != null));
            // Six collected goods in pages of four: the first page shows four, and the second
            // page's two must be inserted after them in one insert.
            assertEquals("[4+2]", AppTestSupport.insertsUntilShown(mine, "收藏好物3").toString());
        } finally {
            while (c2c.size() > 0) c2c.remove(0);
            // The lists are cleared and refilled in place because the server holds these same
            // array objects.
            c2c.addAll(seedC2c);
            while (collected.size() > 0) collected.remove(0);
            collected.addAll(seedCollected);
        }
    }

    // ---------------------------------------------------------------- goods detail

    @Test
    public void goodsDetailShowsTheGoodsAndCollectingItIsStored() {
        ActivityShopDetail detail = open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", 2001));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "手工羊毛毡材料包", "拾光手作", "商品评价(2)", "材料很全，第一次就做成了")));
        // The current state is kept so the check passes whether the click adds or removes the
        // collection; only a change is required.
        boolean before = stored("collectedGoods", "mall_goods:2001");
        detail.findViewById(R.id.ll_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> stored("collectedGoods", "mall_goods:2001") != before));
    }

    @Test
    public void goodsDetailOfAMissingGoodsShowsTheServersMessage() {
        // 9999 is an id with no goods, so the screen has only the server's message to show.
        open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", 9999));
        assertTrue(AppTestSupport.waitFor(() -> "商品不存在或已下架".equals(toastText())));
    }

    // ---------------------------------------------------------------- cart

    @Test
    public void cartWithEverythingSelectedGoesToCheckoutWithBothShops() {
        cartHolds(20011, 1, 20031, 2);
        ActivityShopCartList cart = open(ActivityShopCartList.class, intent(ActivityShopCartList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(cart, "拾光手作", "木与线工作室", "手工羊毛毡材料包", "裁布剪刀 24cm")));
        // A single select-all click selects every line in both shops before checkout.
        cart.findViewById(R.id.cb_all_select).performClick();
        cart.findViewById(R.id.tv_submission).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ActivityShopOrderSubmission.class.getName(), next.getComponent().getClassName());
        // order_data holds a JSON array with one entry per shop. The second entry's first goods
        // must be sku 20031 with quantity 2, as cartHolds set it.
        JsonArray shops = JsonParser.parseString(next.getStringExtra("order_data")).getAsJsonArray();
        assertEquals(2, shops.size());
        assertEquals(20031, shops.get(1).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject().get("sku_id").getAsInt());
        assertEquals(2, shops.get(1).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void cartCheckoutWithNothingSelectedIsRefused() {
        cartHolds(20011, 1);
        ActivityShopCartList cart = open(ActivityShopCartList.class, intent(ActivityShopCartList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(cart, "手工羊毛毡材料包")));
        cart.findViewById(R.id.tv_submission).performClick();
        assertEquals("您还没有选择宝贝哦！", toastText());
        // A refused checkout starts no activity, so nothing is queued.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void deletingAfterClearingTheSelectAllBoxKeepsTheCartAndDeletingTheWholeSelectedCartEmptiesIt() {
        cartHolds(20011, 1, 20031, 2);
        ActivityShopCartList cart = open(ActivityShopCartList.class, intent(ActivityShopCartList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(cart, "木与线工作室")));
        // The admin toggle is clicked before the select-all clicks and the delete.
        cart.findViewById(R.id.tv_shop_cart_admin).performClick();
        // Clicked twice: select-all goes on and then off, so the delete below runs with nothing
        // selected.
        cart.findViewById(R.id.cb_all_select).performClick();
        cart.findViewById(R.id.cb_all_select).performClick();
        // The count before the click lets the wait look for exactly one new delete request.
        int sent = server.requestsTo("mallshoppingcart/delete").size();
        cart.findViewById(R.id.tv_shop_cart_list_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("mallshoppingcart/delete").size() == sent + 1));
        // Waiting for the HTTP client's pool to go idle makes sure the delete's reply has been
        // handled before the cart size is read.
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor)
                com.selbemex.crafter.network.AsyncHttpUtil.getHttpClient(RuntimeEnvironment.getApplication()).getThreadPool();
        assertTrue(AppTestSupport.waitFor(() -> requests.getActiveCount() == 0));
        // The delete sent with nothing selected removed no line, so both lines remain.
        assertEquals(2, server.list(MALL, "cart").size());
        // This time select-all stays on, so the delete covers the whole cart and the server's cart
        // must end up empty.
        cart.findViewById(R.id.cb_all_select).performClick();
        cart.findViewById(R.id.tv_shop_cart_list_delete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "cart").size() == 0));
    }

    // ---------------------------------------------------------------- checkout

    @Test
    public void buyingNowShowsTheConfirmationAndSubmitsAnUnpaidOrder() {
        // Buy-now intent: buy_way 1 with one sku, shop and goods, quantity 2, coming from the
        // goods detail screen.
        Intent buy = intent(ActivityShopOrderSubmission.class)
                .putExtra("buy_way", 1).putExtra("sku_id", 20012).putExtra("shop_id", 11)
                .putExtra("good_id", 2001).putExtra("quantity", 2).putExtra("user_remarks", "")
                .putExtra("come_from", ActivityShopDetail.COME_FROM);
        ActivityShopOrderSubmission order = open(ActivityShopOrderSubmission.class, buy);
        TextView total = order.findViewById(R.id.tv_shop_order_total);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "拾光手作", "手工羊毛毡材料包")
                && "¥85.80".equals(total.getText().toString().trim())));
        // the points shop's exchange bar stays hidden under a money order
        assertTrue(shows(order, "提交订单") && !shows(order, "兑换"));
        RecyclerView rows = order.findViewById(R.id.rv_shop_order);
        // The pay options sit further down the order list, so it is scrolled until that row is
        // laid out.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, "支付宝支付") != null));
        rowWith(rows, "支付宝支付").findViewById(R.id.rl_zhifubao).performClick();
        // The order count before submitting lets the test find the new order at index before,
        // since it is appended last.
        int before = server.list(MALL, "orders").size();
        order.findViewById(R.id.tv_submission).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "orders").size() == before + 1));
        JsonObject created = server.list(MALL, "orders").get(before).getAsJsonObject();
        // The stored actual_price matches the total the screen showed, without the currency sign.
        assertEquals("85.80", created.get("actual_price").getAsString());
        assertEquals(20012, created.getAsJsonArray("items").get(0).getAsJsonObject().get("sku_id").getAsInt());
        // the order's pay type sends it to the Alipay stand-in, which leaves it unpaid
        assertEquals("zhifubao", created.get("pay_type").getAsString());
        // The second argument gives this wait a longer limit than the default, because the pay
        // step comes after the order is created.
        assertTrue(AppTestSupport.waitFor(() -> "支付失败".equals(toastText()), 20000));
        // After the failed payment the order keeps status_code 10.
        assertEquals(10, created.get("status_code").getAsInt());
    }

    @Test
    public void buyingNowWithWeChatAsksWeChatAndTheOrderStaysUnpaid() {
        Intent buy = intent(ActivityShopOrderSubmission.class)
                .putExtra("buy_way", 1).putExtra("sku_id", 20011).putExtra("shop_id", 11)
                .putExtra("good_id", 2001).putExtra("quantity", 1).putExtra("user_remarks", "")
                .putExtra("come_from", ActivityShopDetail.COME_FROM);
        ActivityShopOrderSubmission order = open(ActivityShopOrderSubmission.class, buy);
        assertTrue(AppTestSupport.waitFor(() -> shows(order, "拾光手作", "手工羊毛毡材料包")));
        int before = server.list(MALL, "orders").size();
        // No pay row is clicked, so the order is submitted with the screen's default pay option.
        order.findViewById(R.id.tv_submission).performClick();   // 微信支付 is the default
        assertTrue(AppTestSupport.waitFor(() -> server.list(MALL, "orders").size() == before + 1));
        JsonObject created = server.list(MALL, "orders").get(before).getAsJsonObject();
        // WeChat's pay parameters came for the order; no WeChat client is here to take them
        assertTrue(AppTestSupport.waitFor(() -> dialogShows(order.getString(R.string.order_info_wecat_not_install))));
        // The cashier/mallorder requests must include one whose "oid" equals the new order's
        // order_id.
        assertTrue(server.requestsTo("cashier/mallorder").stream().anyMatch(r -> created.get("order_id").getAsString().equals(r.get("oid"))));
        // As in the test above, the order still has status_code 10.
        assertEquals(10, created.get("status_code").getAsInt());
    }

    // ---------------------------------------------------------------- orders

    @Test
    public void confirmingReceiptOfAShippedOrderFinishesIt() {
        ActivityShopOrderDetail detail = open(ActivityShopOrderDetail.class,
                intent(ActivityShopOrderDetail.class).putExtra("order_sn", "M2024030100001"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "待收货", "拾光手作", "M2024030100001", "李小红")));
        // tv_red asks for confirmation in a popup, read back as the application's latest
        // PopupWindow.
        detail.findViewById(R.id.tv_red).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(ask);
        ask.getContentView().findViewById(R.id.tv_sure).performClick();
        // find returns the server's live record, so the wait below sees its status_code change to
        // 40 once the confirmation is handled.
        JsonObject order = server.find(MALL, "orders", "order_sn", "M2024030100001");
        assertTrue(AppTestSupport.waitFor(() -> order.get("status_code").getAsInt() == 40));
    }

    // ---------------------------------------------------------------- C2C goods

    @Test
    public void c2cGoodsDetailShowsItsMessagesAndCollectingIsStored() {
        ActivityC2CGoodsDetail detail = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "502").putExtra("c2c_goods_previous", "测试"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "毛毡小猫摆件", "布丁", "可以定做橘猫吗？")));
        assertEquals("商品详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // A goods that exists keeps its normal share icon visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_share_normal).getVisibility());
        // one picture: no thumbnail strip; a message: no empty-message box
        assertFalse(detail.findViewById(R.id.rv_c2c_goods_detail_pics).isShown());
        assertFalse(shows(detail, "还没有人留言，快来抢沙发吧"));
        // A second detail screen for goods 501, which has no messages, so the empty-message text
        // must appear there.
        ActivityC2CGoodsDetail quiet = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "501").putExtra("c2c_goods_previous", "测试"));
        assertTrue(AppTestSupport.waitFor(() -> shows(quiet, "手织羊毛围巾", "还没有人留言，快来抢沙发吧")));
        boolean before = stored("collectedGoods", "c2c_goods:502");
        // The collect click goes to the first screen, goods 502, which is still open.
        detail.findViewById(R.id.ll_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> stored("collectedGoods", "c2c_goods:502") != before));
    }

    @Test
    public void c2cGoodsThatIsGoneOffersNoShare() {
        ActivityC2CGoodsDetail detail = open(ActivityC2CGoodsDetail.class,
                intent(ActivityC2CGoodsDetail.class).putExtra("c2c_good_id", "599").putExtra("c2c_goods_previous", "测试"));
        // Id 599 is not in the seed data, so the server's message comes back as a toast.
        assertTrue(AppTestSupport.waitFor(() -> "商品不存在或已删除".equals(toastText())));
        // With no goods loaded, both share icons stay GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_share_normal).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_share_select).getVisibility());
    }
}
