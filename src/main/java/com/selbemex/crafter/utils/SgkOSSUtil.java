/*
 * Requests time-limited presigned URLs for objects in SgkOSSClient.bucketName and reports the
 * outcome through PresignURLCallBack. The video helper fixes the client type "res" and a
 * 3600-second lifetime, then delegates to presignConstrainedObjectURL, which gets the client for
 * that type from SgkOSSClient and signs the given key.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * OSS工具
 *
 */
public class SgkOSSUtil {

    /**
     * 获取视频签名url
     * @param context
     * @param objectKey
     */
    public static void presignSgkVideoConstrainedURL(Context context, String objectKey, PresignURLCallBack callBack) {
        // 创建预签名URL，设置过期时间60分钟。
        String type = "res";
        Long time = 60 * 60L;

        presignConstrainedObjectURL(context,type,objectKey,time,callBack);
    }

    /**
     * For each request at most one of these methods is called, on the main thread; neither is
     * called when the callback passed is null.
     */
    public interface PresignURLCallBack{

        void presignSuccess(String url);
        void presignFailed();
    }

    /**
     * The returned Subscription is discarded, so nothing here can cancel a request once it has
     * started; the callback runs whenever signing finishes.
     */
    public static void presignConstrainedObjectURL(Context context,String type, String objectKey, Long time, PresignURLCallBack callBack) {

        // The signing call runs on the io scheduler and the callback is delivered on the main
        // thread. An onError handler routes a non-ClientException thrown in map to
        // presignFailed.
        Observable.just(context)
                .observeOn(Schedulers.io())
                .map(new Func1<Context, String>() {
                    @Override
                    public String call(Context context) {
                        try {
                            return SgkOSSClient.getInstance().getOSSClient(context,type)
                                    .presignConstrainedObjectURL(SgkOSSClient.bucketName, objectKey, time);
                        } catch (ClientException e) {
                            e.printStackTrace();
                            // A ClientException becomes the sentinel string "error", which the
                            // subscriber turns into presignFailed instead of passing it on as a
                            // URL.
                            return "error";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        // With a null callback the signed URL or the failure is simply dropped.
                        if (callBack != null) {
                            if("error".equals(url)){
                                callBack.presignFailed();
                            } else {
                                callBack.presignSuccess(url);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (callBack != null) {
                            callBack.presignFailed();
                        }
                    }
                });
    }
}
