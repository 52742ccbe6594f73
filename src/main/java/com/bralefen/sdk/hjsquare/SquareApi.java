/*
 * Wraps the feed-list endpoint as a static call. It packs the source name, page size and offset
 * into query parameters, formats them into the feed URL and queues a GET ModelRequest whose
 * FocusData result goes to the callback.
 */
package com.bralefen.sdk.hjsquare;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusData;

import java.util.HashMap;
import java.util.Map;

/**
 * Square相关的Api
 */
public final class SquareApi {

    /**
     * Static-only holder: the AssertionError makes even reflective construction fail.
     */
    private SquareApi() {
        throw new AssertionError();
    }

    /**
     * 获得广场数据
     *
     * @param appsource 请求的name参数
     * @param num       返回总数
     * @param offset    偏移位置
     * @param callback  请求回调
     */
    public static void getLiveList(String appsource, int num, String offset,
                                   ModelRequestListener<FocusData> callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", appsource);
        // num is sent as its decimal text (20 becomes "20"); offset is passed on exactly as given.
        params.put("num", num + "");
        params.put("offset", offset);

        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeeds,
                params);

        // 0 为 GET 请求
        ModelRequest<FocusData> request = new ModelRequest<FocusData>(
                0, url, callback);
        // Returns as soon as the request is queued; the result arrives later through callback.
        HttpClient.addRequest(request);
    }

}
