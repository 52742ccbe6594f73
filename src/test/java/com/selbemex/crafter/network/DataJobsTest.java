/*
 * Drives the app's two HTTP clients, loopj's AsyncHttpUtil and Retrofit's SgkHttp, against a local
 * server and checks what reaches it and what comes back. Each request is counted per route before
 * it is issued, then read back with last(), which waits until the route's count grows.
 * assertSigned rebuilds the signature's parameter string and SHA-1 digest from the received query
 * to confirm both clients sign alike. The later tests use a Messages handler to record what
 * DataLogic posts, and show when an answer comes from the network and when from the cache. Every
 * test starts logged out, so uid "0" is what the signatures must carry.
 */
package com.selbemex.crafter.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zenneno.load.constant.AppUrlConStore;
import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.InspectionTimeBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.tabmy.bean.BeanTabMineData;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer's jobs: signed requests, the response envelope, the shared login cookie, the local cache. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    /**
     * Shared by all tests in the class; its request log accumulates across tests, so each test
     * compares counts rather than absolute sizes.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = AppTestSupport.server();
    }

    /** The jobs here run logged out (uid "0"); another test class may have left a user signed in. */
    @Before
    public void loggedOut() {
        SgkUserInfoUtil.clear(app());
        // Also clears the server's own notion of the signed-in user, so routes that need a login
        // answer as they would for a logged-out client.
        server.signedInUid = null;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The route's newest request, after waiting for it to arrive. */
    private static StandInServer.Req last(String route, int before) {
        // Precondition: before must be the route's count taken before the request was issued;
        // otherwise an older request can satisfy the wait.
        assertTrue("no request to " + route, AppTestSupport.waitFor(() -> server.requestsTo(route).size() > before));
        List<StandInServer.Req> all = server.requestsTo(route);
        // The newest entry is taken because earlier tests may already have hit the same route.
        return all.get(all.size() - 1);
    }

    private static String sha1(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        // Hex-encodes the digest two digits per byte; masking with 0xff turns a negative byte such
        // as -16 into 240, written "f0".
        for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    /** Checks the common fields and that the signature covers the query with the server-corrected time. */
    private static void assertSigned(StandInServer.Req req, long diffTime) throws Exception {
        assertEquals("android", req.get("source"));
        assertEquals("63", req.get("vid"));
        assertEquals("0", req.get("sgk_uid"));
        // The device id's value is not fixed; only its presence is required.
        assertFalse(req.get("sgk_device_id", "").isEmpty());
        assertTrue(req.get("app_version", "").endsWith("_3.6.0"));
        // The signature field is Base64 of a JSON object; the MIME decoder tolerates line breaks
        // inside the encoded text.
        JsonObject sig = JsonParser.parseString(new String(
                Base64.getMimeDecoder().decode(req.get("signature")), StandardCharsets.UTF_8)).getAsJsonObject();
        long ts = sig.get("timestrap").getAsLong();
        // The client must add CrafterApplication.diffTime to its clock: with diffTime 3600 and the
        // local time at 1,000,000 s, ts must land within 120 s of 1,003,600.
        assertTrue("time not corrected: " + ts, Math.abs(ts - (System.currentTimeMillis() / 1000 + diffTime)) < 120);
        StringBuilder parameter = new StringBuilder("timestrap" + ts);
        // Appends each key and value in the received map's order, skipping the signature itself;
        // with ts 1000 and params source=android, vid=63 the string is
        // "timestrap1000sourceandroidvid63".
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().equals("signature")) parameter.append(e.getKey()).append(e.getValue());
        }
        assertEquals(parameter.toString(), sig.get("parameter").getAsString());
        // The sign is the SHA-1 of that parameter string followed by the app key, so a changed
        // parameter or key changes the digest.
        assertEquals(sha1(parameter + AppUrlConStore.getKey()), sig.get("sign").getAsString());
    }

    @Test
    public void bothClientsSendTheCommonFieldsSignedWithTheServerTime() throws Exception {
        // A one-hour offset makes a client that ignores diffTime fail the time check; it is reset
        // to 0 at the end so later tests sign with the plain clock.
        CrafterApplication.diffTime = 3600;
        // loopj, as ActivityMain checks the version
        int before = server.requestsTo("index/newversions").size();
        // One-element arrays let the anonymous callbacks hand a result back to the test thread;
        // null means no answer yet.
        final String[] body = new String[1];
        AsyncHttpUtil.doGet(app(), SgkRequestAPI.CHECK_VERSION, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                body[0] = s;
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable t) {
                body[0] = "failed " + i;
            }
        });
        assertSigned(last("index/newversions", before), 3600);
        assertTrue(AppTestSupport.waitFor(() -> body[0] != null));
        // The answer is read as the common envelope, where status 1 marks success.
        assertEquals(1, JsonParseUtil.parseBean(body[0], BaseSerializableBean.class).getStatus());
        // Retrofit, as the splash asks the server time; the interceptor adds the device fields too
        before = server.requestsTo("inspectiontime").size();
        final InspectionTimeBean[] time = new InspectionTimeBean[1];
        // io_main runs the call off the main thread and delivers to the main looper, which
        // Robolectric's waitFor must let run.
        SgkHttp.server().inspectionTime().compose(RxUtils.<InspectionTimeBean>io_main())
                .subscribe(new SimpleSubscriber<InspectionTimeBean>(app()) {
                    @Override
                    public void doOnSuccess(InspectionTimeBean data) {
                        time[0] = data;
                    }
                });
        StandInServer.Req req = last("inspectiontime", before);
        assertSigned(req, 3600);
        // Only the Retrofit path is expected to add device_name, through its interceptor.
        assertFalse(req.get("device_name", "").isEmpty());
        assertTrue(AppTestSupport.waitFor(() -> time[0] != null));
        // The returned time is compared with the local clock, not the shifted one, since diffTime
        // only changes what the client sends.
        assertTrue(Math.abs(time[0].time - System.currentTimeMillis() / 1000) < 120);
        // This reset is skipped if an assertion above fails, leaving diffTime at 3600 for later
        // tests.
        CrafterApplication.diffTime = 0;
    }

    @Test
    public void anotherStatusGoesToTheErrorPathWithTheServersMessage() {
        // One list takes either outcome, so the test can check which path was called by the type
        // of the first entry.
        final List<Object> out = new ArrayList<>();
        SgkHttp.server().getTabMineInfo().compose(RxUtils.<BeanTabMineData>io_main())
                .subscribe(new SimpleSubscriber<BeanTabMineData>(app()) {
                    @Override
                    public void doOnSuccess(BeanTabMineData data) {
                        out.add(data);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        out.add(e);
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> !out.isEmpty()));
        // The cast fails if the logged-out call reached doOnSuccess instead.
        SgkNetException e = (SgkNetException) out.get(0);
        assertEquals(0, e.getCode());
        // The message is the text the server put in its envelope, passed through unchanged.
        assertEquals("请先登录", e.getMessage());
    }

    @Test
    public void anAnswerThatIsNoEnvelopeGoesToTheErrorPath() {
        // aliOss/sts.php answers bare credentials; read as an envelope it has no status 1
        final List<Object> out = new ArrayList<>();
        // Probe sends the request through SgkHttp's own setup, so the envelope check that real
        // services get applies here too.
        SgkHttp.createService(Probe.class).sts("pwd").compose(RxUtils.<Object>io_main())
                .subscribe(new SimpleSubscriber<Object>(app()) {
                    @Override
                    public void doOnSuccess(Object data) {
                        out.add(data);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        out.add(e);
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> !out.isEmpty()));
        // A body without status 1 goes to doOnError, even though the HTTP call itself succeeded.
        assertTrue(out.get(0) instanceof SgkNetException);
        // and text that is no JSON parses to nothing on the loopj side
        assertNull(JsonParseUtil.parseBean("<html>502 Bad Gateway</html>", BaseSerializableBean.class));
        // a route the server does not have is an HTTP error
        out.clear();
        // Reuses the list after clearing it so the wait below sees only this call's outcome.
        SgkHttp.createService(Probe.class).missing().compose(RxUtils.<Object>io_main())
                .subscribe(new SimpleSubscriber<Object>(app()) {
                    @Override
                    public void doOnSuccess(Object data) {
                        out.add(data);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        out.add(e);
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> !out.isEmpty()));
        // HTTP_ERROR separates a failed status line from an envelope whose status is not 1.
        assertEquals(SgkNetException.HTTP_ERROR, ((SgkNetException) out.get(0)).getCode());
    }

    @Test
    public void ossCredentialsComeFreshPerRequestAndNotWithoutThePassword() throws Exception {
        // execute() runs synchronously on the test thread, so no waiting is needed.
        com.selbemex.crafter.bean.AliOssBean a = SgkHttp.server().getAliOss("sgkAliOssToken", "img").execute().body();
        com.selbemex.crafter.bean.AliOssBean b = SgkHttp.server().getAliOss("sgkAliOssToken", "img").execute().body();
        assertEquals("crafter-img", a.getBucketName());
        // Two calls in a row must yield different security tokens, so a token is never reused
        // between requests.
        assertFalse(a.getSecurityToken().equals(b.getSecurityToken()));
        // At least two, not exactly two, because earlier tests may also have asked for tokens.
        assertTrue(server.list("DataArea", "stsTokens").size() >= 2);
        // Without the password the body still parses, but carries no access key id.
        com.selbemex.crafter.bean.AliOssBean none = SgkHttp.server().getAliOss("", null).execute().body();
        assertNull(none.getAccessKeyId());
    }

    /** Signs a document's URL as the documents page does, and waits for the callback's answer. */
    private static String presign(String objectKey) {
        // presignFailed stores "failed" so the caller can tell a failure from no answer at all.
        final String[] out = new String[1];
        com.selbemex.crafter.utils.SgkOSSUtil.presignSgkVideoConstrainedURL(app(), objectKey,
                new com.selbemex.crafter.utils.SgkOSSUtil.PresignURLCallBack() {
                    @Override
                    public void presignSuccess(String url) {
                        out[0] = url;
                    }

                    @Override
                    public void presignFailed() {
                        out[0] = "failed";
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> out[0] != null));
        return out[0];
    }

    private static String lastIssuedToken() {
        // The server records each token it hands out; the newest entry is the one the most recent
        // presign should have used.
        com.google.gson.JsonArray issued = server.list("DataArea", "stsTokens");
        return issued.get(issued.size() - 1).getAsString();
    }

    @Test
    public void aDocumentLinkFailsWhileTheTokenServerIsDownAndIsSignedWithAFreshTokenOnceTheOldExpired() {
        // Replaces the token route with a handler that throws, so the signer gets no credentials.
        server.on("alioss/sts.php", req -> {
            throw new IllegalStateException("down");
        });
        try {
            assertEquals("failed", presign("docs/gouzhen.pdf"));
        } finally {
            // Re-registers the normal routes in finally, even when the assertion fails, so later
            // tests do not meet the broken route.
            new com.selbemex.crafter.server.DataArea().register(server);
        }
        // The first successful link must embed both the object key and the token just issued.
        String first = presign("docs/gouzhen.pdf"), token = lastIssuedToken();
        assertTrue(first, first.contains("gouzhen.pdf") && first.contains(token));
        // two hours on, the first token has expired
        com.alibaba.sdk.android.oss.common.utils.DateUtil.setCurrentServerTime(System.currentTimeMillis() + 2 * 3600_000L);
        // Pushing the SDK's server clock two hours ahead makes the first token count as expired,
        // so the signer has to fetch another.
        try {
            String later = presign("docs/gouzhen.pdf");
            assertFalse(later, later.contains(token));
            assertTrue(later, later.contains(lastIssuedToken()));
        } finally {
            // The clock is restored in finally, since the SDK keeps this time for every later
            // signing.
            com.alibaba.sdk.android.oss.common.utils.DateUtil.setCurrentServerTime(System.currentTimeMillis());
        }
    }

    /** Routes read through the app's Retrofit setup, with the envelope type the app uses. */
    public interface Probe {
        /**
         * Declared on the app's envelope type, BaseModel, so the app's rules for an unsuccessful
         * status are what gets exercised.
         */
        @retrofit2.http.GET("aliOss/sts.php")
        rx.Observable<com.selbemex.crafter.mvp.base.BaseModel<Object>> sts(@retrofit2.http.Query("pwd") String pwd);

        /**
         * A route the server has no handler for, used to provoke a non-success HTTP status.
         */
        @retrofit2.http.GET("index.php?c=Nothing&a=here")
        rx.Observable<com.selbemex.crafter.mvp.base.BaseModel<Object>> missing();
    }

    @Test
    public void theLoginCookieOfLoopjGoesWithRetrofitCalls() {
        AsyncHttpUtil.initAsync(app());
        // Puts a session cookie into loopj's store as if a login had set it; initAsync comes first
        // so that store exists.
        BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", "sess-42");
        // Domain and path are set so the cookie matches requests sent to the local server.
        cookie.setDomain("127.0.0.1");
        cookie.setPath("/");
        AsyncHttpUtil.getCookieStore().addCookie(cookie);
        int before = server.requestsTo("inspectiontime").size();
        SgkHttp.server().inspectionTime().compose(RxUtils.<InspectionTimeBean>io_main())
                .subscribe(new SimpleSubscriber<InspectionTimeBean>(app()) {
                    @Override
                    public void doOnSuccess(InspectionTimeBean data) {
                    }
                });
        StandInServer.Req req = last("inspectiontime", before);
        // The Retrofit request must carry the cookie that only loopj's store holds, showing the
        // two clients share one cookie jar.
        assertNotNull(req.cookie());
        assertTrue(req.cookie(), req.cookie().contains("PHPSESSID=sess-42"));
        // The user agent begins with the version name and code, "3.6.0_63-".
        assertTrue(req.headers.get("user-agent").startsWith("3.6.0_63-"));
    }

    /** Collects the cache logic's messages. */
    private static class Messages extends Handler {
        /**
         * Messages in arrival order; only read after waitFor has let the main looper deliver them.
         */
        final List<Message> got = new ArrayList<>();

        Messages() {
            // Bound to the main looper, where DataLogic's results are delivered and where waitFor
            // lets them run.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Copies the message because the looper recycles it after handleMessage returns, which
            // clears what and obj.
            Message copy = new Message();
            copy.copyFrom(msg);
            got.add(copy);
        }

        Bean bean(int what) {
            // Returns the first message with the given what, or null if none has come.
            for (Message m : got) if (m.what == what) return (Bean) m.obj;
            return null;
        }
    }

    @Test
    public void courseCategoriesAreLoadedOnceThenReadBackFromTheCache() {
        Context app = app();
        // The cache is cleared first so the first load has to go to the network.
        String url = SgkRequestAPI.COURSE_LIST_BY_CATE;
        ((CrafterApplication) app).getManagerCache().onDelete(url);
        // Counts requests to the route so the test can show a second load adds none.
        int before = server.requestsTo("course/ccate").size();
        Messages first = new Messages();
        // The test reads the network answer from message 9001, the cached one from 9000 and the
        // reload after a stale cache from 9005.
        DataLogic.onLoadData(Request.getGetRequest(app, url, first));
        assertTrue(AppTestSupport.waitFor(() -> first.bean(9001) != null));
        Bean fromNet = first.bean(9001);
        assertEquals(1, JsonParseUtil.parseBean(fromNet.getJson(), BaseSerializableBean.class).getStatus());
        // the screen keeps what it got, as BaseActivity.onSaveJson does
        assertTrue(((CrafterApplication) app).getManagerCache().onUpdate(fromNet));
        // Exactly one request reached the server for the first load.
        assertEquals(before + 1, server.requestsTo("course/ccate").size());

        Messages second = new Messages();
        DataLogic.onLoadData(Request.getGetRequest(app, url, second));
        assertTrue(AppTestSupport.waitFor(() -> second.bean(9000) != null));
        assertEquals(fromNet.getJson(), second.bean(9000).getJson());
        // A condition that is never true, used only to wait out the 300 window so a late second
        // request would have time to be counted.
        AppTestSupport.waitFor(() -> false, 300);
        // The cached answer must not also trigger a reload while it is fresh.
        assertEquals("a fresh cache is not loaded again", before + 1, server.requestsTo("course/ccate").size());
    }

    @Test
    public void aStaleCacheIsShownAndReloadedAndARefreshSkipsIt() {
        Context app = app();
        String url = SgkRequestAPI.COURSE_LIST_BY_CATE;
        Bean old = new Bean();
        old.setUrl(url);
        old.setJson("{\"status\":1,\"info\":\"旧\",\"data\":[]}");
        // The cached entry is dated 31 minutes back, old enough that the test expects DataLogic to
        // treat it as stale.
        old.setTime(String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000L));
        ((CrafterApplication) app).getManagerCache().onUpdate(old);
        Messages stale = new Messages();
        DataLogic.onLoadData(Request.getGetRequest(app, url, stale));
        // Waits for the reload message; by then the stale cache must already have been sent as
        // well.
        assertTrue(AppTestSupport.waitFor(() -> stale.bean(9005) != null));
        // The screen first gets the old json as it was stored, then a different body from the
        // reload.
        assertEquals(old.getJson(), stale.bean(9000).getJson());
        assertFalse(old.getJson().equals(stale.bean(9005).getJson()));

        Messages refresh = new Messages();
        // The extra true marks a refresh: the cache is skipped and the answer comes only from the
        // network.
        DataLogic.onLoadData(Request.getGetRequest(app, url, refresh, true));
        assertTrue(AppTestSupport.waitFor(() -> refresh.bean(9001) != null));
        // No cached message may be sent during a refresh.
        assertNull(refresh.bean(9000));
    }

    @Test
    public void aCachedPostAnswersOnlyTheSameParams() {
        Context app = app();
        String url = SgkRequestAPI.SEARCH;
        Messages first = new Messages();
        // The first search goes to the network; its answer is then stored under the request's url
        // and params.
        DataLogic.onLoadData(Request.getPostRequest(app, url, new RequestParams("keyword", "陶"), first));
        assertTrue(AppTestSupport.waitFor(() -> first.bean(9001) != null));
        assertTrue(((CrafterApplication) app).getManagerCache().onUpdate(first.bean(9001)));

        // Counted after the first search so last() returns the request for the second keyword.
        int before = server.requestsTo("search/index").size();
        Messages other = new Messages();
        DataLogic.onLoadData(Request.getPostRequest(app, url, new RequestParams("keyword", "木"), other));
        assertTrue(AppTestSupport.waitFor(() -> other.bean(9001) != null));
        // A different keyword must not be answered from the entry cached for the first one.
        assertNull(other.bean(9000));
        assertEquals("木", last("search/index", before).get("keyword"));

        Messages same = new Messages();
        // Repeating the first keyword's params is answered from the cache with the same json.
        DataLogic.onLoadData(Request.getPostRequest(app, url, new RequestParams("keyword", "陶"), same));
        assertTrue(AppTestSupport.waitFor(() -> same.bean(9000) != null));
        assertEquals(first.bean(9001).getJson(), same.bean(9000).getJson());
    }
}
