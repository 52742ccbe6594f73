/*
 * Wraps AsyncHttpUtil GET and POST calls for the live features, adapting the library's
 * TextHttpResponseHandler to a smaller Callback, and adds per-endpoint helpers that parse JSON
 * with JsonParseUtil and pass results to Consumer callbacks. Each helper builds a Callback, forms
 * its URL from a LiveStreamApi constant plus query parameters, then calls get or post. Transport
 * errors go through Callback.fail, and every helper shown returns false there, so they all end in
 * the generic toast. Parse errors and empty data are handled inside the success path instead.
 * markLiveClass also stores or clears the chat room id through SgkUserInfoUtil.
 */
package com.selbemex.crafter.live;

import android.content.Context;
import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.util.Log;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.live.beans.ResultVideoAuth;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

public class HttpUtils {

    /**
     * Log tag shared by the Log calls in this class.
     */
    private static final String TAG = "HTTP_UTILS";

    /**
     * success receives the raw response text. fail returns true when it has handled the error
     * itself, or false to let buildResponse show the default toast.
     */
    public static interface Callback {
        //接口访问成功
        void success(int statusCode, Header[] headers, String responseString);

        //接口访问失败
        boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable);
    }

    /**
     * The context is kept only so that the default failure toast can be shown.
     */
    private static TextHttpResponseHandler buildResponse(final Context mContext,final Callback callback) {
        return new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A false return from fail means the error was not handled, so a generic
                // network-failure toast is shown.
                if (!callback.fail(i, headers, s, throwable)) {
                    ToastUtil.show(mContext, "访问网络失败");
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Logs only the status code at info level; the response body is not logged.
                Log.i(TAG, "onSuccess: >>>>>"+i);
                // Parsing and validating the body are left entirely to the callback.
                callback.success(i, headers, s);
            }
        };
    }


    public static void get(Context context, String url, Callback callback) {
        // The same context is passed both to the request and to the handler, which uses it for
        // toasts.
        AsyncHttpUtil.doGet(context, url, buildResponse(context, callback));
    }

    public static void post(Context mContext, String url, RequestParams params, Callback callback) {
        AsyncHttpUtil.doPost(mContext, url, params, buildResponse(mContext,callback));
    }

    public static boolean isWifi(Context context) {
        // Compares against the literal, so any other network type, or a null result, gives false.
        return "WIFI".equals(DeviceUtil.getNetworkType(context));
    }

    /**
     * @param streamName 课程的stream_Name;
     * @param success    该接口将返回成功数据;如果解析错误或数据为空,则将提示
     */
    public static void getPushUrl(final Context mContext, String streamName,
                                  final Consumer<LiveCourseBean.LiveUrl> success) {
        // There are three outcomes: an unparseable body and missing data each show their own toast
        // and skip the consumer, while only a non-null LiveUrl reaches it.
        Callback callback = new Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                LiveCourseBean.LiveUrlResult dataResult
                        = JsonParseUtil.parseBean(responseString, LiveCourseBean.LiveUrlResult.class);
                if (dataResult == null) {
                    ToastUtil.show(mContext, "取推流URL,解析数据失败!");
                    return;
                }
                LiveCourseBean.LiveUrl liveUrl = dataResult.getData();
                if (liveUrl == null) {
                    ToastUtil.show(mContext, "取推流URL失败!");
                    return;
                }
                success.accept(liveUrl);
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                return false;
            }
        };
        // The stream name is appended exactly as given.
        String url = LiveStreamApi.LIVE_URL_API + "&stream_name=" + streamName;
        get(mContext, url, callback);
    }

    /**
     * @param isStart true:开始;false:结束
     */
    public static void markLiveClass(final Context context, final boolean isStart, int liveClassId, int liveScene,
                                     final Consumer<String> success) {
        // The same callback serves both start and end, and isStart decides whether the stored chat
        // room id is cleared afterwards.
        Callback callback = new Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                ResultObjectData result = JsonParseUtil.parseBean(responseString, ResultObjectData.class);
                if (result == null) {
                    ToastUtil.show(context, "标记课程为直播状态时失败!");
                    return;
                }
                // Status 1 is treated as success; any other status shows the server's info text.
                if (result.getStatus() == 1) { //标记成功
                    // Saving the chat room id happens only inside this branch, so a null success
                    // consumer also means nothing is saved.
                    if (success != null) {
                        LiveCourseBean course = result.getData();
                        String chatRoomId = null;
                        // chatRoomId stays null when there is no course or its tid is empty, and
                        // the consumer then receives null.
                        if (course != null && !TextUtils.isEmpty(course.getTid())) {
                            chatRoomId = course.getTid();
                            SgkUserInfoUtil.saveChatRoomId(context, chatRoomId);
                        }
                        success.accept(chatRoomId);
                    }
                    // Runs after the consumer, so for an end call any tid just saved above is
                    // removed again.
                    if (!isStart) { //标记结束
                        SgkUserInfoUtil.removeChatRoomId(context);
                    }
                } else {
                    ToastUtil.show(context, result.getInfo());
                }
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                return false;
            }
        };
        String api = isStart ? LiveStreamApi.LIVE_START_API
                : LiveStreamApi.LIVE_END_API;
        Log.d(TAG, "markLiveClass: >>> API >>>" + api);
        // live_class_id is always sent, but live_scene only on start, so liveScene is ignored when
        // ending.
        RequestParams params = new RequestParams("live_class_id", liveClassId);
        if (isStart) {
            params.put("live_scene", liveScene);
        }
        post(context, api, params, callback);
    }

    /**
     * @param success api接口返回成功;此处回调参数就是视频播放凭证
     * @param fail    接口返回成功,但数据异常时调用;为null时有默认提示toast
     */
    public static void getVodAuthInfo(final Context context, String videoId,
                                      final Consumer<String> success, final Consumer<String> fail) {
        Callback callback = new Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                ResultVideoAuth videoAuth = JsonParseUtil.parseBean(responseString, ResultVideoAuth.class);
                // A null response and null data map to the same message. It goes to fail when that
                // is given, otherwise to a toast.
                if (videoAuth == null || videoAuth.getData() == null) {
                    if (fail != null)
                        fail.accept("正在生成回放，请稍后再试！");
                    else ToastUtil.show(context, "正在生成回放，请稍后再试！");
                    return;
                }
                // success is called without a null check, so callers must pass a non-null
                // consumer.
                success.accept(videoAuth.getData().PlayAuth);
            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                return false;
            }
        };
        get(context, LiveStreamApi.LIVE_ALIVOD_AUTH_API + "&videoId=" + videoId, callback);
    }

    /**
     * @param emptyCallback 没有数据时的回调
     * @param success       访问接口成功时,处理完数据后的回调;
     * @param fail          解析失败或数据为空时的回调
     */
    public static void getGoodList(final Context context, int liveClassId, final ResultGoodsData.GoodsPageInfo pageInfo,
                                   final Consumer<ResultGoodsData.GoodsPageInfo> success,
                                   Consumer<String> emptyCallback, final Consumer<String> fail) {
        // pageInfo is updated in place across calls. Once it is marked full, no request is made
        // and emptyCallback, which must then be non-null, is told there is no more data.
        if (pageInfo.isFull()) {
            emptyCallback.accept("没有数据了");
            return;
        }
        Callback callback = new Callback() {
            @Override
            public void success(int statusCode, Header[] headers, String responseString) {
                ResultGoodsData result = JsonParseUtil.parseBean(responseString, ResultGoodsData.class);
                if (result == null || result.getData() == null) {
                    if (fail != null)
                        fail.accept("接口请求失败!");
                    else ToastUtil.show(context, "接口请求失败!");
                    return;
                }
                // The pagination update works like this. With a count of 25 and 10 items held, a
                // page of 10 gives 20, which is below 25, so the page advances and full stays
                // false. The next page adds 5 to reach 25, so full is set.
                ResultGoodsData.GoodsPageInfo data = result.getData();
                int count = data.getCount();
                pageInfo.setCount(count);
                if (count > pageInfo.getList().size()) {
                    pageInfo.getList().addAll(data.getList());
                    if (count > pageInfo.getList().size()) {
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        pageInfo.setFull(false);
                    } else {
                        pageInfo.setFull(true);
                    }
                } else {
                    pageInfo.setFull(true);
                }
                // The same pageInfo object is returned, including when it has just become full.
                success.accept(pageInfo);

            }

            @Override
            public boolean fail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                return false;
            }
        };
        get(context, String.format(LiveStreamApi.VIDEO_GOODS_LIST_API + "&live_class_id=%s&page=%s",
                liveClassId, pageInfo.getPage()), callback);
    }
}
