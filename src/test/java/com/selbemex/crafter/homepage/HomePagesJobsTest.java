/*
 * Robolectric tests that open the screens reached from the home and camp tabs and check what they
 * show and which screen they start next. They run against the HTTP server that HomeJobsTest starts
 * and holds in its static `server`. Each test opens an activity with AppTestSupport.open and waits
 * with waitFor until texts appear, since answers come back asynchronously. It then clicks views
 * and checks the intent the Robolectric shadow recorded, the server's request log (requestsTo) or
 * the server's data, which find and list hand back as live JSON objects. Tests that change that
 * data put it back in a finally block, because the server and its data outlive each test.
 */
package com.selbemex.crafter.homepage;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.homepage.HomeJobsTest.rowWith;
import static com.selbemex.crafter.homepage.HomeJobsTest.server;
import static com.selbemex.crafter.homepage.HomeJobsTest.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.activity.ActivityHandCustomUserList;
import com.selbemex.crafter.homepage.activity.ActivityHandCustomization;
import com.selbemex.crafter.category.activity.ActivityTabCategory;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.flashSale.ActivityFlashWebFrame;
import com.selbemex.crafter.flashSale.ActivityOrderListForFlashSale;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.actiivtytoh5.ActivityInviteNewGiftH5;
import com.selbemex.crafter.homepage.activity.ActivityMyCamp;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.actiivtytoh5.ActivityH5EarlyBird;
import com.selbemex.crafter.actiivtytoh5.ActivityH5Question;
import com.selbemex.crafter.actiivtytoh5.ActivityAgreementH5;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.course.activity.ActivityApplyTeacher;
import com.selbemex.crafter.homepage.activity.ActivityApplyMentor;
import com.selbemex.crafter.homepage.activity.ActivityBuyVip;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.activity.ActivityPublishWork;
import com.selbemex.crafter.homepage.activity.GroupColumnVideoActivityNew;
import com.selbemex.crafter.homepage.activity.ActivityWorkAllComments;
import com.selbemex.crafter.actiivtytoh5.ActivityCurriculumSpecial;
import com.selbemex.crafter.actiivtytoh5.ActivityH5offlineClass;
import com.selbemex.crafter.actiivtytoh5.HandcraftSummary;
import com.selbemex.crafter.shop.activity.ActivityOfflineOrderFill;
import com.selbemex.crafter.search.ActivityShopSearch;
import com.selbemex.crafter.search.ActivityTabSearch;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages the home and camp tabs lead to (search, customisation, categories, flash sale, camp columns, H5 pages), through the app and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesJobsTest {
    /**
     * Runs once for the class, before any test, so every test talks to the same running server;
     * the statically imported `server` is that instance.
     */
    @BeforeClass
    public static void startServer() {
        HomeJobsTest.startServer();
    }

    /**
     * Runs before each test, so every test starts signed out whatever the previous one did; a test
     * that needs a user calls signIn itself.
     */
    @Before
    public void signedOut() {
        HomeJobsTest.signOut();
        // the app's first request (at its start) sets up the cookie store the web pages hand on
        com.selbemex.crafter.network.AsyncHttpUtil.initAsync(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the word into the screen's edit_search_input and fires IME_ACTION_SEARCH on it, as the
     * keyboard's search key would, so the screen's own editor-action listener runs the search. The
     * screen's layout must hold that id; otherwise findViewById returns null and the call throws.
     */
    private static void search(Activity screen, String word) {
        EditText input = screen.findViewById(R.id.edit_search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Covers a shop-scoped search: matching goods only, a result opening the goods detail, and a
     * word the server's content check rejects never reaching the search endpoint.
     */
    @Test
    public void shopSearchFindsTheShopsGoodsAndOpensOne() {
        // The two extras scope the search to shop 11, so only that shop's goods can come back.
        ActivityShopSearch search = open(ActivityShopSearch.class,
                intent(ActivityShopSearch.class)
                        .putExtra("is_from_shop", true).putExtra("shop_id", 11));
        search(search, "刺绣");
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "刺绣入门套装", "1条结果")));
        // The shop's other goods item, which does not match the word, must not be among the
        // results.
        assertFalse(shows(search, "刺绣绷架（竹制）"));
        // rowWith returns the result row holding the text, and the click goes to the row's
        // picture, which carries the listener that opens the detail.
        rowWith((RecyclerView) search.findViewById(R.id.rv_search_result), "刺绣入门套装")
                .findViewById(R.id.iv_shop_store_commodity).performClick();
        // getNextStartedActivity pops the oldest intent started from this activity, or returns
        // null when none was started.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityShopDetail.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing good_id fail the check instead of passing by chance.
        assertEquals(2002, next.getIntExtra("good_id", 0));
        // a word the content check refuses is not searched
        int searches = server.requestsTo("alisearch/search").size();
        search(search, "违禁");
        // The content check must have been asked about exactly this word before the test goes on.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("common/checkcontent").stream().anyMatch(r -> "违禁".equals(r.get("content")))));
        // With a condition that is never true, waitFor only idles for the 500 ms, which gives a
        // search request time to arrive if the app were to send one after the check.
        AppTestSupport.waitFor(() -> false, 500);
        // An unchanged count proves the refused word produced no search request.
        assertEquals(searches, server.requestsTo("alisearch/search").size());
    }

    @Test
    public void marketSearchShowsTheMatchingGoods() {
        // The market-wide search screen is opened with no extras, so its results are not scoped to
        // a shop.
        ActivityTabSearch search = open(ActivityTabSearch.class,
                intent(ActivityTabSearch.class));
        search(search, "刺绣");
        // The count text and both goods must show together.
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "共2条结果", "刺绣针线套装 24色", "儿童刺绣入门材料包")));
    }

    /**
     * Checks that scrolling the home feed appends the next page after the rows already shown,
     * instead of replacing them.
     */
    @Test
    public void theHomeFeedsNextPageIsInsertedAfterTheRowsShown() {
        com.selbemex.crafter.homepage.activity.ActivityTabHomeNew home = open(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class));
        // The first post of the feed shows only once the home request has been answered, so the
        // lookup of the feed below waits on it.
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "第一次织的围巾，颜色很喜欢")));
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.vp_tab_home);
        // The feed list lives in the fragment of the pager's current page. This takes that
        // fragment by the current item's index in the fragment manager's list, so it relies on
        // that list holding fragments in page order.
        RecyclerView feed = home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView().findViewById(R.id.rv_home_bottom);
        // insertsUntilShown scrolls the list until the text appears and returns the adapter
        // inserts it saw on the way, which the next assertion compares in string form.
        List<String> inserted = AppTestSupport.insertsUntilShown(feed, "刺绣入门套装");
        // a page of four, then the last two after them
        assertEquals("[4+2]", inserted.toString());
    }

    /**
     * Covers the customisation page grouping makers under labels, a label's more button opening
     * that label's makers, and the toast for an unknown label.
     */
    @Test
    public void handCustomisationListsMakersByLabelAndALabelOpensItsMakers() {
        ActivityHandCustomization page = open(ActivityHandCustomization.class,
                intent(ActivityHandCustomization.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "定制编织", "布艺阿满", "巧手小鹿", "定制黏土", "木作老周")));
        // The more button of the row headed by the label starts the makers list for that label.
        rowWith((RecyclerView) page.findViewById(R.id.rv_user_list), "定制编织").findViewById(R.id.iv_show_more).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityHandCustomUserList.class.getName(), next.getComponent().getClassName());
        // The label id travels as the string "61", not as an int.
        assertEquals("61", next.getStringExtra("seller_label_id"));
        ActivityHandCustomUserList makers = open(ActivityHandCustomUserList.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(makers, "围巾、帽子按尺寸定制", "中国结挂件定制")));
        // a label the server doesn't know shows its answer
        Robolectric.buildActivity(ActivityHandCustomUserList.class, new Intent(next).putExtra("seller_label_id", "99")).setup();
        assertTrue(AppTestSupport.waitFor(() -> "分类不存在".equals(toastText())));
    }

    /**
     * Checks that pulling to refresh after a label's list has ended resets paging, so later pages
     * load again.
     */
    @Test
    public void aPullToRefreshAfterTheMakersEndedLoadsTheirNextPageAgain() throws Exception {
        // the label's two makers end its list; nine more join it, so a refresh brings a full page of ten
        ActivityHandCustomUserList makers = open(ActivityHandCustomUserList.class,
                intent(ActivityHandCustomUserList.class).putExtra("seller_label_id", "61"));
        assertTrue(AppTestSupport.waitFor(() -> shows(makers, "中国结挂件定制")));
        // The JSON of label 61 is the server's live data, so makers added to its userlist appear
        // in the server's next answers.
        com.google.gson.JsonArray users = server.find("HomeArea", "sellerLabels", "seller_label_id", "61").getAsJsonArray("userlist");
        try {
            // Adds nine copies of the first maker whose describe text is changed to 定制1 … 定制9, so
            // the label holds 2 + 9 = 11 makers.
            for (int i = 1; i <= 9; i++) {
                com.google.gson.JsonObject more = users.get(0).getAsJsonObject().deepCopy();
                more.addProperty("describe", "定制" + i);
                users.add(more);
            }
            // the list is pulled down (the swipe layout's listener, which its finger would call)
            java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            pull.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(makers.findViewById(R.id.srl_refresh))).onRefresh();
            RecyclerView list = makers.findViewById(R.id.rv_hand_custom_user);
            // Waits on the adapter count after the refresh, before scrolling for more.
            assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11));
            // the eleventh maker comes on the next page as the list is scrolled to its end
            AppTestSupport.insertsUntilShown(list, "定制9");
        } finally {
            while (users.size() > 2) users.remove(2);
        }
    }

    /**
     * Covers the category page: choosing a group in the left list replaces the tags on the right,
     * and a tag opens the camps page with that tag id.
     */
    @Test
    public void categoriesShowTheTagsOfTheChosenGroupAndATagOpensItsCamps() {
        ActivityTabCategory page = open(ActivityTabCategory.class,
                intent(ActivityTabCategory.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "手工好物", "手工社营", "羊毛毡", "刺绣")));
        // The click goes to the row's ll_camp_tags view, which carries the listener that switches
        // the group.
        rowWith((RecyclerView) page.findViewById(R.id.rv_category_left), "手工社营").findViewById(R.id.ll_camp_tags).performClick();
        // Both tags of the chosen group must show, and the first group's tag must be gone, so the
        // right side was replaced and not appended to.
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "编织", "布艺") && !shows(page, "羊毛毡")));
        rowWith((RecyclerView) page.findViewById(R.id.view_recycler), "布艺").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityCommentCamp.class.getName(), next.getComponent().getClassName());
        // Tag ids travel as strings; "12" belongs to the tag that was clicked.
        assertEquals("12", next.getStringExtra("select_tag_id"));
    }

    /**
     * Covers the go-home broadcast arriving before the web page has reported a title: a title that
     * comes later must still reach the screen's title bar.
     */
    @Test
    public void flashSaleGoHomeBeforeThePageHasATitleStillTakesTheTitleAfterwards() {
        ActivityFlashWebFrame page = open(ActivityFlashWebFrame.class,
                intent(ActivityFlashWebFrame.class)
                        .putExtra("extra_path", "http://127.0.0.1/shop/index.php?m=Product&a=All_list&vid=63").putExtra("extra_is_flash_home", true));
        // The broadcast is sent before the web view has reported any title.
        page.sendBroadcast(new Intent("com.selbemex.crafter.broadcase_action_flash_go_home"));
        // Runs the main looper's queued work, which includes delivering the broadcast to the
        // screen's receiver.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // Plays the web view reporting its title after the broadcast, through the chrome client
        // the screen installed.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "限时秒杀");
        assertTrue(shows(page, "限时秒杀"));
    }

    /**
     * Covers the flash sale frame loading its URL unchanged and the methods its JavaScript bridge
     * offers for opening details and paying.
     */
    @Test
    public void flashSalePageOpensItsUrlAndItsJavaScriptOpensDetailsAndAsksToPay() throws Exception {
        String url = "http://127.0.0.1/shop/index.php?m=Product&a=All_list&vid=63";
        ActivityFlashWebFrame page = open(ActivityFlashWebFrame.class,
                intent(ActivityFlashWebFrame.class)
                        .putExtra("extra_path", url).putExtra("extra_is_flash_home", true));
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The shadow records the last URL handed to loadUrl; the frame must load extra_path
        // exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The object the screen registered with addJavascriptInterface under the name
        // AndroidCallBack, which is the object the page's script calls.
        Object js = shadowOf(web).getJavascriptInterface("AndroidCallBack");
        // the page's "detail" opens the product in a new frame
        pageCall(js, "detail", "http://127.0.0.1/shop/index.php?m=Product&a=detail&id=5");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityFlashWebFrame.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/shop/index.php?m=Product&a=detail&id=5", next.getStringExtra("extra_path"));
        // "pay" without an order is refused; with one the payment stand-in leaves it unpaid
        pageCall(js, "pay", "");
        assertEquals("参数接受错误", toastText());
        pageCall(js, "pay",
                "{\"order_id\":\"8101\",\"order_sn\":\"FS20261201001\",\"subject\":\"秒杀：手工皂材料包\",\"price\":\"9.90\",\"pay_type\":\"zhifubao\",\"alipay\":\"out_trade_no=FS20261201001&total_fee=9.90\"}");
        // The JSON carries the order and the payment fields; the failure toast means the payment
        // attempt ran and came back unpaid.
        assertTrue(AppTestSupport.waitFor(() -> page.getString(R.string.order_pay_fail).equals(toastText())));
    }

    /**
     * Covers the buyer's flash sale orders list: it shows only the buyer's orders, and cancelling
     * a pending order changes it both on the server and on screen.
     */
    @Test
    public void flashOrdersListTheBuyersOrdersAndCancelAPendingOne() {
        // Sets which user the server answers requests for, independently of the app's own
        // signed-in state.
        server.signedInUid = "1001";
        ActivityOrderListForFlashSale list = open(ActivityOrderListForFlashSale.class,
                intent(ActivityOrderListForFlashSale.class)
                        .putExtra("buyer_or_seller", true));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "秒杀：手工皂材料包", "待付款", "秒杀：木质书签成品")));
        // An order not among those listed for this buyer must not show.
        assertFalse(shows(list, "秒杀：羊毛毡戳针"));
        View row = null;
        // PullToRefreshListView wraps a plain ListView; getRefreshableView returns that inner
        // list, whose children are the laid-out rows.
        android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.list_fragment_single_list)).getRefreshableView();
        // Keeps the last laid-out row whose texts contain the title. If no such row has been laid
        // out, row stays null and the next line throws.
        for (int i = 0; i < lv.getChildCount(); i++) if (AppTestSupport.texts(lv.getChildAt(i)).contains("秒杀：手工皂材料包")) row = lv.getChildAt(i);
        row.findViewById(R.id.btn_order_list_left).performClick();
        // The confirm button of the warning dialog the left button opened sends the cancel
        // request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_warning_cancle).performClick();
        // The server stores the cancelled state on order 8101 as "yiquxiao".
        assertTrue(AppTestSupport.waitFor(() -> "yiquxiao".equals(server.find("HomeArea", "flashOrders", "order_id", "8101").get("order_status").getAsString())));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "交易关闭")));
        // a second cancel of the same order is refused by the server
        assertEquals("订单状态已改变", ((com.google.gson.JsonObject) HomeJobsTest.call("product/cancelorder", "oid", "8101")).get("info").getAsString());
    }

    /**
     * Checks that tapping a flash order's goods opens a frame that loads that order's page.
     */
    @Test
    public void aFlashOrdersGoodsOpenTheOrdersPageInTheFrame() {
        server.signedInUid = "1001";
        ActivityOrderListForFlashSale list = open(ActivityOrderListForFlashSale.class,
                intent(ActivityOrderListForFlashSale.class)
                        .putExtra("buyer_or_seller", true));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "秒杀：手工皂材料包")));
        android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.list_fragment_single_list)).getRefreshableView();
        // Clicks the goods area of each laid-out row holding the title; the intent it starts is
        // read next.
        for (int i = 0; i < lv.getChildCount(); i++) if (AppTestSupport.texts(lv.getChildAt(i)).contains("秒杀：手工皂材料包")) lv.getChildAt(i).findViewById(R.id.view_order_goods_info).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The intent the list started is opened as the frame itself, so the check below covers the
        // URL the list chose.
        ActivityFlashWebFrame page = open(ActivityFlashWebFrame.class, next);
        // the order's page is an https address; the frame loads it
        assertEquals(next.getStringExtra("extra_path"), loaded(page, R.id.webView));
    }

    /**
     * Sets the intent's component to the given screen with the application as context, then opens
     * it. The intent passed in is changed, not copied.
     */
    private static <T extends Activity> T openWith(Class<T> screen, Intent intent) {
        return open(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Returns the last URL the shadow of that web view saw in loadUrl, or null when nothing was
     * loaded.
     */
    private static String loaded(Activity page, int webViewId) {
        return shadowOf((android.webkit.WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Returns the object registered on that web view under the given JavaScript name, or null when
     * none was.
     */
    private static Object script(Activity page, int webViewId, String name) {
        return shadowOf((android.webkit.WebView) page.findViewById(webViewId)).getJavascriptInterface(name);
    }

    /**
     * Covers two web pages that add a marker to their URL and whose script bridge starts app
     * screens.
     */
    @Test
    public void inviteGiftAndDailyLotteryPagesLoadTheirUrlAndTheirScriptsOpenTheAppsScreens() throws Exception {
        ActivityInviteNewGiftH5 invite = openWith(ActivityInviteNewGiftH5.class,
                new Intent().putExtra("inviewNewGiftUrl", "http://127.0.0.1/h5/index.php?m=Invite&a=index"));
        // The page appends "&isapp=1" to the URL it was given: "…a=index" becomes
        // "…a=index&isapp=1".
        assertEquals("http://127.0.0.1/h5/index.php?m=Invite&a=index&isapp=1", loaded(invite, R.id.webView));
        // With no arguments, pageCall looks up and invokes the interface's no-argument method of
        // that name.
        pageCall(script(invite, R.id.webView, "custom"), "hasjoinedcourse");
        assertEquals(ActivityMyCamp.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());

        ActivityEveryDayLuckDrawH5 lottery = openWith(ActivityEveryDayLuckDrawH5.class,
                new Intent().putExtra("everyDayLuckDrawUrl", "http://127.0.0.1/h5/index.php?m=Lottery&a=index"));
        // The lottery page appends the same "&isapp=1" marker as the invite page.
        assertEquals("http://127.0.0.1/h5/index.php?m=Lottery&a=index&isapp=1", loaded(lottery, R.id.webView));
        pageCall(script(lottery, R.id.webView, "custom"), "couponPage");
        assertEquals(ActivityCoupon.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
    }

    /** Calls a method of a page's JavaScript interface, the way the page's script does. */
    private static ActivityGroupColumn column(String groupId) {
        // Opens the group column screen for the given group id. The group name is fixed, since
        // only the id selects the data the server returns.
        return open(ActivityGroupColumn.class, intent(ActivityGroupColumn.class)
                .putExtra("group_id", groupId).putExtra("group_name", "零基础钩针训练营"));
    }

    /** The list of the column page that is shown. */
    private static RecyclerView shownList(ActivityGroupColumn page) {
        // The pager keeps neighbouring pages as children too, so being a child of the pager is not
        // enough to pick a list; the user-visible hint picks the page in view. Returns null when
        // no fragment qualifies.
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.vp_group_column);
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && pager.indexOfChild(f.getView()) >= 0 && f.getUserVisibleHint()) return f.getView().findViewById(R.id.rv_learning_camp);
        }
        return null;
    }

    /**
     * Covers a camp column's tabs and articles, an article opening its H5 page, and the empty view
     * for a camp without columns.
     */
    @Test
    public void groupColumnShowsItsTabsAndArticlesAndAnArticleOpensItsPage() {
        ActivityGroupColumn page = column("71");
        // The tabs are 课程, 视频 and 作业, in that order: pages 0, 1 and 2 of the pager, which later
        // tests select by index.
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "课程", "视频", "作业", "第一课：认识钩针和毛线", "第二课：锁针与短针")));
        // The click goes to rl_item_topic inside the row, which carries the listener that opens
        // the article.
        rowWith(shownList(page), "第一课：认识钩针和毛线").findViewById(R.id.rl_item_topic).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityTopicDetailH5.class.getName(), next.getComponent().getClassName());
        // The article's page URL, as the server gave it, travels in the url extra.
        assertEquals("http://127.0.0.1/h5/column/5101", next.getStringExtra("url"));
        // a camp without columns shows the empty page
        ActivityGroupColumn empty = column("72");
        // Group 72 has no columns, so the screen shows ll_empty instead of a list.
        assertTrue(AppTestSupport.waitFor(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
    }

    /** The user's camp column, opened from 已参加 as the camp's row opens it. */
    private static ActivityGroupColumn myCampColumn() {
        // Signs in as user 1004, opens the user's joined camps, taps the camp's row and returns
        // the column screen once the user's works are listed. Callers get the page with works
        // already showing.
        signIn("1004", "线团小满");
        Activity mine = open(ActivityMyCamp.class, intent(ActivityMyCamp.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "钩针作业打卡营")));
        // clickable climbs from the text up to the row that carries the click listener, as a
        // finger on the row would.
        clickable(mine, "钩针作业打卡营").performClick();
        // The intent the joined-camps screen started is opened as the column screen.
        ActivityGroupColumn page = open(ActivityGroupColumn.class, shadowOf(mine).getNextStartedActivity());
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "打卡第三天：杯垫收边")));
        return page;
    }

    /**
     * Taps the delete link of the row holding the text, then confirms in the popup that the tap
     * opened. If no popup was shown, getLatestPopupWindow returns null and the call throws.
     */
    private static void deleteWork(ActivityGroupColumn page, String text) {
        rowWith(shownList(page), text).findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Checks that deleting one of the user's own works removes it from the server and from the
     * list, and leaves other users' works in place.
     */
    @Test
    public void theUsersOwnWorkInACampColumnIsDeleted() {
        ActivityGroupColumn page = myCampColumn();
        assertTrue(shows(page, "打卡第一天：钩了一朵小花"));
        // only the user's own work offers the delete
        assertEquals(View.GONE, rowWith(shownList(page), "打卡第三天：杯垫收边").findViewById(R.id.tv_delete).getVisibility());
        deleteWork(page, "打卡第一天：钩了一朵小花");
        // Both the server's work 9201 and its row must be gone before the test goes on.
        assertTrue(AppTestSupport.waitFor(() -> server.find("HomeArea", "works", "id", "9201") == null
                && rowWith(shownList(page), "打卡第一天：钩了一朵小花") == null));
        assertTrue(shows(page, "打卡第三天：杯垫收边"));
    }

    @Test
    public void deletingAWorkThatIsAlreadyGoneFailsAndKeepsItsRow() {
        // Copies work 9202 into a new work 9290 owned by user 1004, so it lists as the user's own
        // work and offers the delete link.
        com.google.gson.JsonObject work = server.find("HomeArea", "works", "id", "9202").deepCopy();
        work.addProperty("id", "9290");
        work.addProperty("uid", "1004");
        work.addProperty("content", "打卡第二天：补一张照片");
        server.list("HomeArea", "works").add(work);
        ActivityGroupColumn page = myCampColumn();
        assertTrue(AppTestSupport.waitFor(() -> rowWith(shownList(page), "打卡第二天：补一张照片") != null));
        server.list("HomeArea", "works").remove(work);   // deleted meanwhile on another device
        // By now the server no longer holds work 9290, so the delete request cannot succeed.
        deleteWork(page, "打卡第二天：补一张照片");
        assertTrue(AppTestSupport.waitFor(() -> "删除失败,请稍后重试".equals(toastText())));
        // After the failed delete, the row stays in the list.
        assertTrue(rowWith(shownList(page), "打卡第二天：补一张照片") != null);
    }

    /**
     * Checks that works list their latest comments, that the all-comments screen refuses empty
     * input, and that it stores a new comment with the signed-in user as author.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the comment list laid out whole
    public void worksShowTheirLatestCommentsAndAllCommentsTakeANewOne() {
        signIn("1004", "线团小满");
        ActivityGroupColumn page = column("71");
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "作业")));
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_group_column)).setCurrentItem(2);
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "第一次钩的杯垫，送给妈妈", "短针练习第三天")));
        // On the works tab the top-right button is shown.
        assertTrue(page.findViewById(R.id.iv_layout_top_right).getVisibility() == View.VISIBLE);

        ActivityWorkAllComments all = open(ActivityWorkAllComments.class,
                intent(ActivityWorkAllComments.class).putExtra("work_id", "9101"));
        assertTrue(AppTestSupport.waitFor(() -> shows(all, "针脚很整齐", "配色好看")));
        // Sending with an empty input is refused with a toast and sends nothing.
        all.findViewById(R.id.iv_sgq_comment_send).performClick();
        assertEquals("评论不能为空，请输入评论", toastText());
        ((android.widget.EditText) all.findViewById(R.id.et_sgq_comment_input)).setText("学到了，谢谢分享");
        all.findViewById(R.id.iv_sgq_comment_send).performClick();
        // The server's live comment array of work 9101 holds two comments, so the new one lands at
        // index 2 and the size becomes 3.
        com.google.gson.JsonArray comments = server.find("HomeArea", "works", "id", "9101").getAsJsonArray("comments");
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == 3 && shows(all, "学到了，谢谢分享")));
        // The server stores the new comment under the signed-in user 1004.
        assertEquals("1004", comments.get(2).getAsJsonObject().get("uid").getAsString());
        // opened again, the new comment shows its author and time from the server
        String time = comments.get(2).getAsJsonObject().get("created_time").getAsString();
        ActivityWorkAllComments again = open(ActivityWorkAllComments.class,
                intent(ActivityWorkAllComments.class).putExtra("work_id", "9101"));
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "学到了，谢谢分享", "线团小满", time)));
    }

    /**
     * Checks that a comment sent on a work shows under its row even when the input is closed
     * before the server answers.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the works list laid out whole
    public void aCommentSentOnAWorkShowsUnderItAfterTheInputIsClosed() {
        signIn("1004", "线团小满");
        ActivityGroupColumn page = column("71");
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "作业")));
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_group_column)).setCurrentItem(2);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(shownList(page), "短针练习第三天") != null));
        // Work 9102 has no comments here, so the new comment makes the size 1; the finally block
        // empties it again.
        com.google.gson.JsonArray comments = server.find("HomeArea", "works", "id", "9102").getAsJsonArray("comments");
        try {
            // The comment area of the row opens the comment input at the bottom of the page.
            rowWith(shownList(page), "短针练习第三天").findViewById(R.id.ll_onclick_comment).performClick();
            ((EditText) page.findViewById(R.id.et_sgq_comment_input)).setText("针法很均匀");
            // Sends the comment, then closes the input without waiting for the server's answer.
            page.findViewById(R.id.iv_sgq_comment_send).performClick();
            // the input is closed before the answer comes: the comment still shows under its work
            page.findViewById(R.id.iv_sgq_comment_back).performClick();
            assertTrue(AppTestSupport.waitFor(() -> comments.size() == 1
                    && AppTestSupport.texts(rowWith(shownList(page), "短针练习第三天")).stream().anyMatch(t -> t.contains("针法很均匀"))));
        } finally {
            while (comments.size() > 0) comments.remove(0);
        }
    }

    /**
     * Checks that publishing a work requires text and then a picture, uploads the picture to the
     * object store and stores the work with the upload's key.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: the works list laid out whole
    public void publishingAWorkNeedsTextAndAPictureThenUploadsThePictureAndStoresTheWork() throws Exception {
        signIn("1004", "小木匠");
        // the app's main screen asks for the object store's bucket at its start
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        ActivityGroupColumn page = column("71");
        // The publish button shows only once the column has loaded, so the click waits for it.
        assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.iv_layout_top_right).getVisibility() == View.VISIBLE));
        page.findViewById(R.id.iv_layout_top_right).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("71", next.getStringExtra("group_id"));
        ActivityPublishWork publish = open(ActivityPublishWork.class, next);
        // Checks run in order: without text, the text toast comes first, even though there is no
        // picture either.
        publish.findViewById(R.id.tv_sgq_publish_commit).performClick();
        assertEquals("请填写发送内容", toastText());
        ((android.widget.EditText) publish.findViewById(R.id.et_sgq_publish_text)).setText("今天的作业：钩了一个杯垫");
        publish.findViewById(R.id.tv_sgq_publish_commit).performClick();
        assertEquals("请选择图片", toastText());
        // the add button of the grid opens the album, which hands back a picture
        android.widget.GridView grid = publish.findViewById(R.id.grid_sgq_publish);
        // Position 0 of the grid is the add button. getView builds a fresh view for it, whose
        // click listener opens the source dialog.
        grid.getAdapter().getView(0, null, grid).performClick();
        // The gallery choice starts the album for a result, which the next line takes from the
        // shadow.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        // Writes a real 40×40 JPEG at quality 90 into the cache dir, so the upload has a file to
        // read.
        java.io.File pic = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "coaster.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<com.selbemex.photoaibum.entities.PhotoItem> items = new java.util.ArrayList<>();
        items.add(new com.selbemex.photoaibum.entities.PhotoItem("1", pic.getPath(), pic.getPath()));
        // Hands the picture back under the extra key coursemake_imagePathes, as a list of
        // PhotoItem, which is what the album returns.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("coursemake_imagePathes", items));
        // Waits until the bucket fetched above is known, before committing.
        assertTrue(AppTestSupport.waitForBucket());
        // Counts taken before the commit, so the new object and the new work are found at exactly
        // these indexes afterwards.
        int stored = server.list("ShellArea", "ossObjects").size();
        int works = server.list("HomeArea", "works").size();
        publish.findViewById(R.id.tv_sgq_publish_commit).performClick();
        // A 20-second limit, since the commit first uploads the picture and only then stores the
        // work.
        assertTrue(AppTestSupport.waitFor(() -> server.list("HomeArea", "works").size() == works + 1, 20000));
        com.google.gson.JsonObject work = server.list("HomeArea", "works").get(works).getAsJsonObject();
        assertEquals("今天的作业：钩了一个杯垫", work.get("content").getAsString());
        assertEquals("1004", work.get("uid").getAsString());
        String key = server.list("ShellArea", "ossObjects").get(stored).getAsJsonObject().get("key").getAsString();
        // The key starts with the group and user: forum/group_71/1004/. The key is the failure
        // message, so a mismatch shows the actual key.
        assertTrue(key, key.startsWith("forum/group_71/1004/"));
        // The work's attachment is a JSON array holding exactly the one uploaded key.
        assertEquals("[\"" + key + "\"]", work.getAsJsonArray("attachment").toString());
        // the screen says so and closes; the column it came from turns to its works, the new one among them
        assertTrue(AppTestSupport.waitFor(publish::isFinishing));
        assertEquals("作业发布成功", toastText());
        // The column turns to page 2, its works tab, and lists the new work.
        assertTrue(AppTestSupport.waitFor(() -> ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_group_column)).getCurrentItem() == 2
                && shows(page, "今天的作业：钩了一个杯垫")));
    }

    /**
     * Checks that a video opens from the video tab, gets a play auth and plays, and that a column
     * without a video id shows the player's error without asking for an auth.
     */
    @Test
    public void aColumnVideoOpensFromTheVideoTabAndPlaysOrShowsWhyItCannot() {
        ActivityGroupColumn page = column("71");
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "视频")));
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_group_column)).setCurrentItem(1);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(shownList(page), "视频：起针的三种方法") != null));
        rowWith(shownList(page), "视频：起针的三种方法").findViewById(R.id.rl_item_video).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupColumnVideoActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("5201", next.getStringExtra("column_id"));
        // The number of auth requests before the video opens, so the new request sits at this
        // index.
        int auths = server.requestsTo("alivod/getvideoplayauth").size();
        GroupColumnVideoActivityNew video = open(GroupColumnVideoActivityNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(video, "视频：起针的三种方法", "锁针起针、环形起针和短针起针，一次学会三种常用起针。")));
        // The expected date is formatted from the same epoch milliseconds with Android's
        // DateFormat, in the device's time zone, so the check holds in any zone.
        assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", 1764720000000L).toString(),
                ((android.widget.TextView) video.findViewById(R.id.uploadTime)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("alivod/getvideoplayauth").size() > auths));
        // The first new auth request asks for video vd4011.
        assertEquals("vd4011", server.requestsTo("alivod/getvideoplayauth").get(auths).get("videoId"));
        com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView player = video.findViewById(R.id.playerView);
        // the player gets the video with its play auth and stands ready; the play button starts it (before the auth's
        // answer is handled and the player prepared, the button does nothing)
        assertTrue(AppTestSupport.waitFor(() -> {
            // Each poll taps the play button again, since a tap before the player is prepared does
            // nothing; the wait ends once one tap starts playback.
            player.findViewById(R.id.alivc_player_state).performClick();
            return player.isPlaying();
        }));
        // the back button closes the page
        video.findViewById(R.id.videoBack).performClick();
        assertTrue(video.isFinishing());
        // a column video without its video id shows the player's error instead of asking for a play auth
        int asked = server.requestsTo("alivod/getvideoplayauth").size();
        // Column 5202 has no video id; the copied intent keeps the other extras of `next`.
        GroupColumnVideoActivityNew broken = open(GroupColumnVideoActivityNew.class, new Intent(next).putExtra("column_id", "5202"));
        // startsWith, since the player's error text may go on after the message.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(broken).stream().anyMatch(t -> t.startsWith("该视频已损坏,请联系客服人员处理"))));
        // An unchanged count proves no auth was asked for the broken column.
        assertEquals(asked, server.requestsTo("alivod/getvideoplayauth").size());
    }

    /**
     * Covers the video mentor entry: signed out it opens login, a plain user gets the application,
     * and a user with an application under review gets a popup.
     */
    @Test
    public void applyingAsVideoMentorOpensTheApplicationOrSaysItIsUnderReview() {
        ActivityApplyMentor page = open(ActivityApplyMentor.class,
                intent(ActivityApplyMentor.class));
        page.findViewById(R.id.ll_video_lecturer).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        signIn("1004", "小木匠");
        page.findViewById(R.id.ll_video_lecturer).performClick();
        // Waits for the next started intent, because the screen first asks the server about the
        // user's application.
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            return next != null && ActivityApplyTeacher.class.getName().equals(next.getComponent().getClassName());
        }));
        // one whose application is still under review is told so
        signIn("1003", "木作老周");
        page.findViewById(R.id.ll_video_lecturer).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && AppTestSupport.texts(pop.getContentView()).contains("您的申请正在审核中 !");
        }));
    }

    /**
     * Checks that the camp mentor row opens the help screen with the camp help URL constant.
     */
    @Test
    public void theCampMentorRowOpensItsHelpPage() {
        ActivityApplyMentor page = open(ActivityApplyMentor.class, intent(ActivityApplyMentor.class));
        assertTrue(shows(page, "视频点评导师", "学习营导师"));
        page.findViewById(R.id.ll_course_mentor).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.tabmy.activity.ActivityUserHelp.class.getName(), next.getComponent().getClassName());
        assertEquals(com.selbemex.crafter.constants.SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS, next.getStringExtra("webUrl"));
    }

    /**
     * Covers buying VIP: each package button opens the pay choice, and paying creates an unpaid
     * order for the user at the chosen package's price.
     */
    @Test
    public void buyingVipMakesAnOrderThatStaysUnpaidOnTheStandIn() {
        signIn("1004", "小木匠");
        // routed runs the app's router with the "openVip" key and returns the intent it started.
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.goToDimensionDoor(a, "openVip", null));
        ActivityBuyVip page = open(ActivityBuyVip.class, in);
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "开通年费会员", "开通两年会员")));
        // the package list in sight: a finger on each row's button, the last row's (12个月) too, opens its pay choice
        RecyclerView packages = page.findViewById(R.id.rv_vip_package);
        // Scrolls the package list into view, so touches land on its buttons.
        packages.requestRectangleOnScreen(new android.graphics.Rect(0, 0, packages.getWidth(), packages.getHeight()), true);
        android.widget.PopupWindow pay = null;
        // For each of the three packages: dismiss the previous pay popup, touch the row's button,
        // and require a new popup that is showing. After the loop, pay is the popup of 12个月.
        for (String month : new String[] {"1个月", "3个月", "12个月"}) {
            if (pay != null) pay.dismiss();
            AppTestSupport.touch(rowWith(packages, month).findViewById(R.id.bt_open_vip));
            android.widget.PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(month, now != pay && now.isShowing());
            pay = now;
        }
        // The Alipay choice of the 12个月 popup creates the order on the server.
        pay.getContentView().findViewById(R.id.ll_vip_pay_ali).performClick();
        com.google.gson.JsonArray orders = server.list("HomeArea", "vipOrders");
        assertTrue(AppTestSupport.waitFor(() -> orders.size() == 1));
        com.google.gson.JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("1004", order.get("uid").getAsString());
        // 168.00 is the 12个月 package's price, which shows that the last touched package is the one
        // ordered.
        assertEquals("168.00", order.get("price").getAsString());
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).contains("支付不成功，可能哪里出问题了，不过没关系，我们再来一次，这次一定行的 !")));
        // The order stays unpaid after the payment attempt fails.
        assertEquals("unpaid", order.get("pay_status").getAsString());
        // a term the page doesn't offer is refused
        assertEquals(0, ((com.google.gson.JsonObject) HomeJobsTest.call("vip/createorder", "type", "7", "pay_type", "1")).get("status").getAsInt());
    }

    /**
     * Checks that VIP title images with a zero height or width from the server fall back to one
     * fifth of the screen width as their height.
     */
    @Test
    public void vipTitlesOfUnknownSizeShowAtTheirDefaultRatio() {
        signIn("1004", "小木匠");
        // the server knows no height of the rules title and no width of the package title
        com.google.gson.JsonObject page = server.data("HomeArea").getAsJsonObject("vipPage");
        // Zero height and zero width stand for the unknown size; the finally block puts back the
        // usual 80 and 750.
        page.getAsJsonObject("rulesTitle").addProperty("height", "0");
        page.getAsJsonObject("packageTitle").addProperty("width", "0");
        try {
            ActivityBuyVip vip = open(ActivityBuyVip.class, intent(ActivityBuyVip.class));
            assertTrue(AppTestSupport.waitFor(() -> shows(vip, "开通年费会员")));
            // The fallback height is the screen width divided by 5 and truncated: a 1080 px wide
            // screen gives 216.
            int height = (int) (cn.zenneno.load.systemutils.DeviceUtil.getScreenWidth(vip) / 5f);
            assertEquals(height, vip.findViewById(R.id.iv_title_bg_privilege).getHeight());
            assertEquals(height, vip.findViewById(R.id.iv_title_bg_package).getHeight());
        } finally {
            // Restores the title sizes, so later tests get titles of known size.
            page.getAsJsonObject("rulesTitle").addProperty("height", "80");
            page.getAsJsonObject("packageTitle").addProperty("width", "750");
        }
    }

    /**
     * Opens several older screens in turn and checks that each shows its data, collecting all
     * failures before asserting once.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: each list laid out whole
    public void olderScreensOpenAndShowTheirData() {
        signIn("1004", "小木匠");
        // Each entry pairs a screen class with the texts it must show.
        Object[][] screens = {
                {com.selbemex.crafter.homepage.activity.ActivityTabHomePage.class, new String[]{"精选", "训练营", "零基础钩针训练营", "刺绣进阶营"}},
                {com.selbemex.crafter.homepage.activity.ActivityTabCamp.class, new String[]{"零基础钩针训练营"}},
                {com.selbemex.crafter.homepage.activity.ActivityLearningCamp.class, new String[]{"编织", "布艺"}},
                {com.selbemex.crafter.homepage.activity.ActivityTabLearningCamp.class, new String[]{"编织", "布艺"}},
                {com.selbemex.crafter.homepage.activity.ActivityTrainCamp.class, new String[]{"编织", "布艺"}},
                {com.selbemex.crafter.homepage.activity.ActivityLiveRoom.class, new String[]{"巧手小鹿的编织沙龙", "老周木作间"}},
                {com.selbemex.crafter.homepage.activity.ActivityRecommendFocus.class, new String[]{"巧手小鹿", "木作老周"}},
                {com.selbemex.crafter.homepage.activity.ActivitySubscribeManager.class, new String[]{"编织", "布艺", "木作"}},
                {com.selbemex.crafter.homepage.activity.ActivitySubscribeManagerNew.class, new String[]{"编织", "布艺", "木作"}},
        };
        // Collects the class name and all shown texts of each screen that missed its texts, so one
        // failed assertion lists every such screen.
        StringBuilder missing = new StringBuilder();
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) s[0];
            Activity a = open(c, intent(c));
            // Gives each screen 5 seconds; a timeout is recorded instead of stopping the loop.
            if (!AppTestSupport.waitFor(() -> shows(a, (String[]) s[1]), 5000)) missing.append(c.getSimpleName()).append(AppTestSupport.texts(a)).append('\n');
        }
        assertEquals("", missing.toString());
    }

    /**
     * Checks that the dynamic adapters place their spans right when the JSON texts end or start
     * with whitespace.
     */
    @Test
    public void aMembersDynamicMarksNameAndActionWhateverSpaceEndsItsParts() {
        // A bare, fully set-up activity to host the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The event action ends in a space and the event message in a newline. The span must cover
        // the action with its trailing space.
        com.selbemex.crafter.bean.receive.BeanDynamicList list = com.selbemex.crafter.utils.JsonParseUtil.parseBean("{\"status\":1,\"data\":[{\"type\":\"course\","
                + "\"user_name\":\"巧手小鹿\",\"event_action\":\"发布了教程 \",\"event_message\":\"黏土多肉盆栽\\n\",\"vip_info\":{\"vip_type\":\"1\"},"
                + "\"course\":[{\"hand_id\":\"302\",\"zhuti\":\"黏土多肉盆栽\",\"host_pic\":\"http://127.0.0.1/img/h302.jpg\"}]}]}", com.selbemex.crafter.bean.receive.BeanDynamicList.class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        // Builds the dynamic list adapter straight over the parsed data, without any network.
        rv.setAdapter(new com.selbemex.crafter.homepage.adapter.AdapterDynamicNew(host, false, list.getData()));
        host.setContentView(rv);
        // Measures and lays out at an exact 1080×4000, so the list creates and binds its first
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        android.text.Spanned title = (android.text.Spanned) ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.text_dynamic_action)).getText();
        // The first TextAppearanceSpan in the title must cover exactly the action text, trailing
        // space included.
        android.text.style.TextAppearanceSpan action = title.getSpans(0, title.length(), android.text.style.TextAppearanceSpan.class)[0];
        assertEquals("发布了教程 ", title.subSequence(title.getSpanStart(action), title.getSpanEnd(action)).toString());

        // the followed feed's row of a member whose name starts with a space: the member mark stands on its "v"
        List<Object> flow = new java.util.ArrayList<>();
        // The member's name starts with a space, which must not shift the member mark.
        flow.add(com.selbemex.crafter.utils.JsonParseUtil.parseBean("{\"action\":\"publish\",\"part\":\"course\",\"from_id\":\"1003\",\"from_name\":\" 木作老周\","
                + "\"vip_info\":{\"vip_type\":\"1\"},\"subject\":\"黏土多肉盆栽\",\"host_pic\":\"http://127.0.0.1/img/h302.jpg\",\"zhuti_id\":\"302\"}",
                com.selbemex.crafter.homepage.bean.InfoFlowItem.class));
        // The same list is reused with the followed-feed adapter and laid out again, so child 0 is
        // that adapter's row.
        rv.setAdapter(new com.selbemex.crafter.homepage.adapter.AdapterInformationFlow(host, flow));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        android.text.Spanned focus = (android.text.Spanned) ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_focus_dynamic)).getText();
        // The first ImageSpan must cover exactly "v", the character the mark replaces.
        android.text.style.ImageSpan mark = focus.getSpans(0, focus.length(), android.text.style.ImageSpan.class)[0];
        assertEquals("v", focus.subSequence(focus.getSpanStart(mark), focus.getSpanEnd(mark)).toString());
    }

    /** The screen the app's router starts from a page of the app. */
    private static Intent routed(java.util.function.Consumer<Activity> route) {
        // A throwaway activity that the route starts from. Returns its next started intent, or
        // null when the route started nothing.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        route.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Checks that the early-bird link opens its page with the given URL and that the page's share
     * call opens a popup.
     */
    @Test
    public void earlyBirdPageOpensFromItsLinkAndItsScriptSharesTheRecord() throws Exception {
        signIn("1001", "巧手小鹿");
        com.selbemex.crafter.bean.Detail link = new com.selbemex.crafter.bean.Detail();
        link.setActive_link("http://127.0.0.1/h5/index.php?m=Clock&a=index");
        // The router's "go_clock" key reads the link's active_link.
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.goToDimensionDoor(a, "go_clock", link));
        ActivityH5EarlyBird page = open(ActivityH5EarlyBird.class, in);
        assertEquals("http://127.0.0.1/h5/index.php?m=Clock&a=index", loaded(page, R.id.view_webView));
        // The share call takes four strings in this order.
        pageCall(script(page, R.id.view_webView, "AndroidCallBack"), "getShareContentNew",
                "我的早起打卡", "http://127.0.0.1/img/clock.png", "连续早起 7 天", "http://127.0.0.1/s/clock7");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
    }

    /**
     * Checks the questionnaire script call: status 0 shows the message and keeps the page; status
     * 1 confirms and closes it.
     */
    @Test
    public void questionnaireSubmitsOrShowsWhatIsMissing() throws Exception {
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.gotoQuestionWebView(a, "http://127.0.0.1/h5/question?id=3"));
        ActivityH5Question page = open(ActivityH5Question.class, in);
        assertEquals("http://127.0.0.1/h5/question?id=3", loaded(page, R.id.webView));
        Object js = script(page, R.id.webView, "custom");
        // The JSON with status 0 passes its msg to a toast and leaves the page open.
        pageCall(js, "JSCallOCStartGame", "{\"status\":0,\"msg\":\"请回答第3题\"}");
        assertEquals("请回答第3题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // With status 1 the msg is ignored; a fixed confirmation toast shows and the page
        // finishes.
        pageCall(js, "JSCallOCStartGame", "{\"status\":1,\"msg\":\"\"}");
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Covers the offline class page loading its class page, its sign-up button, routing without an
     * id, and an unknown id.
     */
    @Test
    public void offlineClassPageLoadsTheClassesPageAndSignsUpOrStaysBlankForAnUnknownClass() {
        signIn("1001", "巧手小鹿");
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.go2OfflineClassH5(a, "801"));
        ActivityH5offlineClass page = open(ActivityH5offlineClass.class, in);
        // Waits, since the page's URL comes from the class info the server returns.
        assertTrue(AppTestSupport.waitFor(() -> "http://127.0.0.1/h5/offline/801".equals(loaded(page, R.id.wv_handcraft_summary))));
        android.widget.TextView signUp = page.findViewById(R.id.bt_support);
        assertEquals("立即报名", signUp.getText().toString());
        signUp.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityOfflineOrderFill.class.getName(), next.getComponent().getClassName());
        // Signing up starts the order fill screen with the class id as curriculum_id.
        assertEquals("801", next.getStringExtra("curriculum_id"));
        // no id: the router opens nothing; an id the server doesn't know leaves the page blank
        assertEquals(null, routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.go2OfflineClassH5(a, "")));
        // Copies the intent with class id 999, which the server does not hold.
        ActivityH5offlineClass unknown = open(ActivityH5offlineClass.class,
                new Intent(in).putExtra("offline_class_id", "999"));
        // Waits until the info request for 999 was sent, then idles 300 ms so a loadUrl would have
        // happened by then.
        AppTestSupport.waitFor(() -> server.requestsTo("offline/info").stream().anyMatch(r -> "999".equals(r.get("id"))));
        AppTestSupport.waitFor(() -> false, 300);
        // No URL was ever loaded for the unknown class.
        assertEquals(null, loaded(unknown, R.id.wv_handcraft_summary));
    }

    /**
     * Checks that the agreement and yearly summary pages load their addresses, the summary with
     * the user's id appended.
     */
    @Test
    public void agreementAndSummaryReportPagesLoadTheirAddresses() {
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.gotoAgreement(a, "用户协议", "http://127.0.0.1/h5/agreement.html"));
        ActivityAgreementH5 agreement = open(ActivityAgreementH5.class, in);
        assertEquals("http://127.0.0.1/h5/agreement.html", loaded(agreement, R.id.wv_cooperation));
        signIn("1001", "巧手小鹿");
        com.selbemex.crafter.bean.Detail link = new com.selbemex.crafter.bean.Detail();
        link.setUrl("http://127.0.0.1/h5/index.php?m=Report&a=year");
        in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.goToDimensionDoor(a, "summary_report", link));
        HandcraftSummary report = open(HandcraftSummary.class, in);
        // The summary page appends the signed-in user's id: "…a=year" becomes "…a=year&uid=1001".
        assertEquals("http://127.0.0.1/h5/index.php?m=Report&a=year&uid=1001", loaded(report, R.id.web_view));
    }

    /**
     * Covers the class special page, its script opening a course, and the maintenance notice's
     * back key, which warns instead of leaving.
     */
    @Test
    public void classSpecialOpensItsPageAndItsCoursesAndTheMaintenanceNoticeHoldsTheBackKey() throws Exception {
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.gotoSpecailWebView(a, "12"));
        ActivityCurriculumSpecial special = open(ActivityCurriculumSpecial.class, in);
        // endsWith, since the start of the address comes from the app's own base URL.
        assertTrue(loaded(special, R.id.webView).endsWith("m=HandClass&a=class_special&spec_id=12"));
        // the page's frame gets the room under the title; the loading wheel, which this page never hides, only its own
        assertTrue(AppTestSupport.waitFor(() -> special.findViewById(R.id.srl_refresh).getHeight() > 0));
        pageCall(script(special, R.id.webView, "AndroidCallBack"), "go2CurriculumDetails", "301");
        Intent next = shadowOf(special).getNextStartedActivity();
        // Reads the value of the first extra key, whatever its name, and checks that it carries
        // the course id 301.
        assertEquals("301", next.getExtras().get(next.getExtras().keySet().iterator().next()).toString());
        // the notice the start screen shows while the service is down: the back key asks twice before leaving
        ActivityCurriculumSpecial notice = open(ActivityCurriculumSpecial.class,
                new Intent(in).putExtra("url", "http://127.0.0.1/h5/notice.html").putExtra("ComeFromMainTain", true));
        assertEquals("http://127.0.0.1/h5/notice.html", loaded(notice, R.id.webView));
        // The first back press only warns with a toast and leaves the screen open.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        assertEquals(notice.getString(R.string.sgk_exit_warnning), toastText());
    }

    /**
     * Checks that competition works list their votes, that a work opens its detail, and that a
     * user's vote counts once on the server and disables voting afterwards.
     */
    @Test
    public void competitionWorksShowTheirVotesAndAWorkTakesOneVotePerUser() {
        signIn("1001", "李小红");
        // Routes to event 41 with the arguments "1" and "opus".
        Intent in = routed(a -> com.selbemex.crafter.utils.GoToOtherActivity.gotoEvent(a, "41", "1", "opus"));
        com.selbemex.crafter.homepage.activity.ActivityEventNew event = open(com.selbemex.crafter.homepage.activity.ActivityEventNew.class, in);
        android.support.v4.view.ViewPager pager = event.findViewById(R.id.vp_event);
        // Page 1 of the event pager holds the works list.
        pager.setCurrentItem(1);
        assertTrue(AppTestSupport.waitFor(() -> shows(event, "钩针小熊参赛作品", "12投票", "黏土花束参赛作品", "30投票")));
        RecyclerView works = null;
        // Keeps the list of the last fragment that is user-visible and has a view, which is the
        // page in view.
        for (android.support.v4.app.Fragment f : event.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) works = f.getView().findViewById(R.id.rv_event_list);
        }
        rowWith(works, "钩针小熊参赛作品").findViewById(R.id.ll_sgk_opus_item_one).performClick();
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("item_id"));
        // isOpus tells the detail to open in its work mode.
        assertTrue(next.getBooleanExtra("isOpus", false));
        // the work's page offers the vote while the competition is voting; a vote counts once per user
        Activity work = open(com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(work, "活动名称：春季手工大赛", "12", "投票")));
        work.findViewById(R.id.tv_sgq_vote_btn).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shows(work, "13", "已投票")));
        assertEquals("投票成功", toastText());
        // The server's first work of competition 41 now holds 13 votes, one more than the 12 shown
        // before.
        assertEquals("13", server.find("HomeArea", "competitions", "cid", "41").getAsJsonArray("opus").get(0).getAsJsonObject().get("votes").getAsString());
        // Reopening shows the server's count and that this user already voted, with the vote
        // button disabled.
        Activity again = open(com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "13", "已投票")));
        assertFalse(again.findViewById(R.id.tv_sgq_vote_btn).isEnabled());
    }

    /**
     * Checks that a tapped class-list push goes through the transparent screen to the offline
     * course market, which lists the tags and classes.
     */
    @Test
    public void offlineClassPushOpensTheClassMarketWithItsTagsAndClasses() {
        // a tapped push of the class market goes through the transparent screen to the offline classes
        com.selbemex.crafter.receiver.BeanNotification bean = new com.google.gson.Gson().fromJson(
                "{\"type\":\"class_list\",\"detail\":{}}", com.selbemex.crafter.receiver.BeanNotification.class);
        // Calls the receiver directly with the click action, as the system would deliver a tapped
        // notification.
        new com.selbemex.crafter.receiver.SgkNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.selbemex.crafter.receiver.SgkNotificationReceiver.onClick").putExtra("sgq_notice_bean", bean));
        // The receiver starts its screen from the application context, so the intent is read from
        // the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity t = open(com.selbemex.crafter.tabmy.activity.TransparenceActivity.class, started);
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.homepage.activity.ActivityOfflineCourse.class.getName(), next.getComponent().getClassName());
        Activity market = open(com.selbemex.crafter.homepage.activity.ActivityOfflineCourse.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(market, "线下课", "全部", "布艺", "木作", "周末布艺小课", "刺绣入门")));
        // The market's first class list request asks with type "2".
        assertEquals("2", server.requestsTo("handclass/videolist").get(0).get("type"));
    }

    /**
     * Checks that the heritage page opens the classroom and that a master's avatar opens that
     * user's home page.
     */
    @Test
    public void heritageClassroomListsTheMastersAndAMasterOpensHisHomePage() {
        com.selbemex.crafter.heritage.activity.ActivityCultureHeritage heritage = open(com.selbemex.crafter.heritage.activity.ActivityCultureHeritage.class,
                intent(com.selbemex.crafter.heritage.activity.ActivityCultureHeritage.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(heritage, "非遗课堂")));
        rowWith((RecyclerView) heritage.findViewById(R.id.rv_culture_heritage), "非遗课堂").performClick();
        Intent next = shadowOf(heritage).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.heritage.activity.ActivityHeritageClassroom.class.getName(), next.getComponent().getClassName());
        Activity classroom = open(com.selbemex.crafter.heritage.activity.ActivityHeritageClassroom.class, next);
        // The classroom's counts line shows the master's tutorials and posts.
        assertTrue(AppTestSupport.waitFor(() -> shows(classroom, "非遗课堂", "巧手小鹿", "2图文教程 | 1视频教程 | 5手工圈")));
        rowWith((RecyclerView) classroom.findViewById(R.id.rv_heritage_classroom), "巧手小鹿").findViewById(R.id.riv_avatar).performClick();
        next = shadowOf(classroom).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew.class.getName(), next.getComponent().getClassName());
        // The user's home page is opened for user id 1001.
        assertEquals("1001", next.getStringExtra("param_user_id"));
    }

    /**
     * Covers the home menu's sign-in check, the live entry at the end of the menu and a banner
     * slide opening the invite page.
     */
    @Test
    public void homeMenuAndBannerOpenTheirScreens() {
        com.selbemex.crafter.homepage.activity.ActivityTabHomeNew home = open(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "签到", "非遗", "达人", "赛事")));
        // signed out, a menu entry asks to sign in first
        clickable(home, "达人").performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn("1001", "巧手小鹿");
        clickable(home, "达人").performClick();
        assertEquals(com.selbemex.crafter.homepage.activity.ActivityExpertNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the live entry, last of the menu, opens the live list
        android.support.v7.widget.RecyclerView menu = home.findViewById(R.id.rv_type_label);
        // Scrolls to the menu's last item, so the live entry gets laid out and bound.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "手作直播")));
        clickable(home, "手作直播").performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity.class.getName(), live.getComponent().getClassName());
        Activity lives = open(com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity.class, live);
        assertTrue(AppTestSupport.waitFor(() -> shows(lives, "热门直播", "精彩回放")));
        // the banner turns to the invite page's slide, and a tap opens that page
        android.support.v4.view.ViewPager banner = home.findViewById(R.id.sgk_vp_banner);
        assertTrue(AppTestSupport.waitFor(() -> banner.getChildCount() > 0));
        // the banner's auto-scroll timer runs on the wall clock, and a pending tick turns the page (smoothly, which
        // moves the pager's current item but not its picture here): until the invite slide (an odd page) was turned to
        // without a tick after it, stop the timer and turn to the next such slide at once
        com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView bannerView = null;
        // Walks up from the pager through all its parents; as the loop goes on to the root, the
        // outermost SgkHomeBannerView is kept.
        for (android.view.ViewParent p = banner.getParent(); p != null; p = p.getParent())
            if (p instanceof com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView) bannerView = (com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView) p;
        com.selbemex.crafter.sgk_shop.widget.SgkHomeBannerView timer = bannerView;
        // A long delay, so the banner's own timer does not turn the page while the test turns it.
        timer.setDelayTime(3600);
        // A one-element array, so the lambda can change the page it last turned to; -1 makes the
        // first pass always turn.
        int[] invite = {-1};
        assertTrue(AppTestSupport.waitFor(() -> {
            timer.stopScroll();
            if (banner.getCurrentItem() != invite[0]) {
                // Picks an odd page two to three steps ahead: from 4, 4/2*2+3 = 7; from 5, 4+3 =
                // 7; from 0, 3.
                invite[0] = banner.getCurrentItem() / 2 * 2 + 3;
                // Without smooth scrolling, the current item and the pager's scroll position
                // change together right away.
                banner.setCurrentItem(invite[0], false);
                return false;
            }
            // The child whose left edge matches the pager's scroll is the page in view; clicking
            // it returns true when a listener handled it.
            for (int i = 0; i < banner.getChildCount(); i++) {
                if (banner.getChildAt(i).getLeft() == banner.getScrollX()) return banner.getChildAt(i).performClick();
            }
            return false;
        }));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityInviteNewGiftH5.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/index.php?m=Invite&a=index", next.getStringExtra("inviewNewGiftUrl"));
    }

    /**
     * Checks that with no invite entry in the start data, the home screen's invite icon is shown
     * and clickable but starts nothing.
     */
    @Test
    public void homesInviteIconWithNoInviteEntryStoredOpensNothing() {
        // the start data holds no invite entry, and the icon stands where the layout puts it
        com.selbemex.crafter.homepage.activity.ActivityTabHomeNew home = open(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityTabHomeNew.class));
        View gift = home.findViewById(R.id.img_invitenewgifts);
        // Waits until the icon is shown, enabled and laid out with a width, so the click reaches a
        // real view.
        assertTrue(AppTestSupport.waitFor(() -> gift.isShown() && gift.isEnabled() && gift.getWidth() > 0));
        gift.performClick();
        // Null means the click started no screen at all.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: all its sections laid out at once
    public void joinedCampsOpenFromTheCampTabAndListTheUsersCamps() {
        com.selbemex.crafter.homepage.activity.ActivityTabCourse tab = open(com.selbemex.crafter.homepage.activity.ActivityTabCourse.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityTabCourse.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(tab, "已加入")));
        // signed out, the entry asks to sign in first
        clickable(tab, "已加入").performClick();
        assertEquals(com.selbemex.crafter.activity.ActivityLogin.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        signIn("1002", "布艺阿满");
        clickable(tab, "已加入").performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.homepage.activity.ActivityMyCamp.class.getName(), next.getComponent().getClassName());
        Activity mine = open(com.selbemex.crafter.homepage.activity.ActivityMyCamp.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "棒针毛衣进阶营")));
        // Camps the user has not joined must not show.
        assertTrue(!shows(mine, "零基础钩针训练营") && !shows(mine, "刺绣进阶营"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: all its sections laid out at once
    public void aSearchResultOpensItsDetailScreen() {
        com.selbemex.crafter.search.ActivityTabSearchNew search = open(com.selbemex.crafter.search.ActivityTabSearchNew.class,
                intent(com.selbemex.crafter.search.ActivityTabSearchNew.class));
        android.widget.EditText input = search.findViewById(R.id.edit_search_input);
        input.setText("杯垫");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "零基础拼布杯垫")));
        clickable(search, "零基础拼布杯垫").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("course_id"));
        // The detail is told it came from the global search through this extra.
        assertEquals("全局搜索", next.getStringExtra("course_detail_come_from"));
        // the detail shows the course under the name the search found
        Activity detail = open(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "零基础拼布杯垫")));
    }

    /**
     * Checks that a plain member of a free camp's tribe sees the leave button in the tribe info.
     */
    @Test
    public void aTribesInfoOffersAPlainMemberToLeaveTheCamp() {
        // the tribe chat's settings button opens the info of the current tribe; 拼布交流群 (g405, tribe 405) is a free camp
        com.selbemex.crafter.openim.helper.IMLoginHelper.getInstance().initIMKit("selbemex_1001", com.selbemex.crafter.openim.helper.IMLoginHelper.APP_KEY);
        com.selbemex.crafter.openim.helper.IMLoginHelper.getInstance().im_login("selbemex_1001", "pw1001", null);
        // The info screen shows the tribe whose id is saved in the shared preferences, here 405.
        com.selbemex.crafter.utils.SharedPreferencesUtil.saveTribeId(RuntimeEnvironment.getApplication(), 405);
        Activity info = open(com.selbemex.crafter.openim.activity.TribeInfoActivityNew.class,
                intent(com.selbemex.crafter.openim.activity.TribeInfoActivityNew.class));
        // Waits until the leave button is shown, before checking the texts.
        assertTrue(AppTestSupport.waitFor(() -> info.findViewById(R.id.quit_tribe).isShown()));
        assertTrue(shows(info, "拼布交流群", "退出该群"));
    }

    /** The view that takes a click for the shown text (the text itself or the row holding it). */
    private static View clickable(Activity a, String text) {
        View v;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Looks up a public method of the JavaScript object by name, with one String parameter per
     * argument, and invokes it. Reflection is used because the object's class is not known here.
     * An exception thrown by the method comes back wrapped in InvocationTargetException.
     */
    private static void pageCall(Object js, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = js.getClass().getMethod(name, types);
        // Lets the call go through even when the object's class is not public, as is common for
        // JavaScript interfaces declared inside a screen.
        m.setAccessible(true);
        // The cast passes the strings as the argument list, not as one array argument.
        m.invoke(js, (Object[]) args);
    }
}
