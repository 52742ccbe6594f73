/*
 * Publishes a handcraft-circle post in the background from a serialized SgqPublishInfo carried by
 * each intent. onHandleIntent compresses its images, inserts the post into the local database or
 * looks up its stored id, uploads the pictures through OssUploadUtil (for every content type but
 * "1"), and posts the fields to one of two create endpoints. The spi and publish_id fields carry
 * the current post to the failure, notification and cleanup helpers. A server status of 1 removes
 * the database row and cached images. A sensitive-word status does the same and shows a
 * notification with no retry. Other failures set the row's status to 2 and post a notification
 * whose tap restarts this service with the same post.
 */
package com.selbemex.crafter.sgq.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @function 手工圈同步上传服务
 */
public class SgqSynUploadService extends IntentService {

    private static final String TAG = "SgqSynUploadService";

    /**
     * Post being handled, replaced on each intent; deleteCacheImages reads it, and the retry
     * notification serializes it back into a new intent.
     */
    private SgqPublishInfo spi;

    private Context mContext;

    /**
     * Local database id of the current post, -1 until assigned; it doubles as the notification id
     * and the PendingIntent request code. IntentService handles intents one at a time on a single
     * worker thread, so this field and spi describe the intent in progress.
     */
    private int publish_id = -1;

    private SqgDBOperations sgqDb;

    /**
     * Server status for a post refused for sensitive words; it is handled without a retry, unlike
     * other statuses that are not 1.
     */
    private static final int ERROR_CODE_TOUCHY_WORD = -12001;

    public SgqSynUploadService() {
        super("SgqSynUploadService");
    }


    /**
     * The database helper is built once per service instance and reused for every queued intent.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sgqDb = new SqgDBOperations(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the IntentService worker thread. needAddToDb true inserts a new row. False is the
     * default, and the retry notification sends no such extra; in that case the handler reuses the
     * id already stored in the post.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.i(TAG, "onHandleIntent");
        spi = (SgqPublishInfo) intent.getSerializableExtra("SgqPublishInfo");
        boolean needAddToDb = intent.getBooleanExtra("needAddToDb", false);
        if (spi == null) {
            return;
        }
        //压缩图片
        if (spi.getSgq_pics() != null && spi.getSgq_pics().size() > 0) {
            // Compression works on the whole list; a null result or a count mismatch (for example
            // 2 paths back for 3 images) ends the run without touching the database or notifying.
            ArrayList<String> uploadLst = UploadImageCompressUtil.syncCompressImages(mContext, spi.getSgq_pics(), 1);
            if (uploadLst == null || uploadLst.size() != spi.getSgq_pics().size()) {
                return;
            }
            // The compressed paths replace the originals, so both the upload and deleteCacheImages
            // work on them.
            spi.setSgq_pics(uploadLst);
            LogUtil.e("sgq", uploadLst.toString());
        }
        if (needAddToDb) {
            publish_id = sgqDb.addSgq(spi);
            spi.setSgq_publish_id(publish_id);
        } else {
            publish_id = spi.getSgq_publish_id();
            //数据库中发布状态为1时，丢弃该次发布任务
            if (sgqDb.querySgqPublishStatus(publish_id) == 1) {
                return;
            }
        }
        // Reached when the insert returned -1 or the post carried -1 as its id; nothing is marked
        // failed in that case.
        if (publish_id == -1) {
            return;
        }
        RequestParams params = new RequestParams();
        // Two decimals are appended, so "25" is sent as "25.00"; a null or empty price leaves
        // sale_price out.
        if (!TextUtils.isEmpty(spi.getIs_circle_price())) {
            params.put("sale_price", spi.getIs_circle_price() + ".00");
        }
        params.put("content_type", spi.getSgq_content_type());
        params.put("subject", spi.getSgq_subject());
        params.put("platform", "Android_" + DeviceUtil.getDeviceModel());
        // Content type "1" sends no pictures. Every other type uploads the compressed images
        // first, and a null URL list counts as a failure that sets the row's status to 2.
        if (!"1".equals(spi.getSgq_content_type())) {
            //上传图片
            ArrayList<String> pic_urls = OssUploadUtil.syncUploadImages(mContext, spi.getSgq_user_id(), null, spi.getTimestamp(), 1, spi.getSgq_pics());
            if (pic_urls == null) {
                uploadFailed();
                return;
            }
            params.put("picList", pic_urls);
            LogUtil.e("sgq", pic_urls.toString());
        }
        //类型为4时带上来源课单or手工ID
        if ("4".equals(spi.getSgq_content_type())) {
            // For content type 4 the source id goes out as hand_id when the post comes from a
            // course, otherwise as cid.
            if (spi.isSourceCourse()) {
                params.put("hand_id", spi.getSourceId());
            } else {
                params.put("cid", spi.getSourceId());
            }
        }
        LogUtil.i(TAG,params.toString());
        String url;
        // More than one category uses the multi-category endpoint with the whole array; otherwise
        // only the first element is sent. A null or empty array marks the post failed.
        if (spi.getSgq_cate_id() == null || spi.getSgq_cate_id().length == 0) {
            uploadFailed();
            return;
        }
        if(spi.getSgq_cate_id() != null && spi.getSgq_cate_id().length > 1){
            params.put("cate_id",spi.getSgq_cate_id());
            url=SgkRequestAPI.SGQ_CIRCLE_ADD_MUTI_NEW;
        }else{
            params.put("cate_id", spi.getSgq_cate_id()[0]);
            url=SgkRequestAPI.SGQ_CIRCLE_ADD_NEW;
        }
        // Each failure path in this handler passes the params, URL and raw body to the upload
        // error log screen before setting the row's status to 2.
        AsyncHttpUtil.doSyncPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uploadFailed(params.toString(), url, s, null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG,s);
                // An empty body or one that does not parse into BaseSerializableBean is treated
                // the same as an HTTP failure.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    uploadFailed(params.toString(), url, s, null);
                    return;
                }
                final BaseSerializableBean bean = JsonParseUtil.getBean(s, BaseSerializableBean.class);
                if (bean == null) {
                    ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    uploadFailed(params.toString(), url, s, null);
                    return;
                }
                // Status 1 sends the refresh broadcast, deletes the local row (only for a positive
                // id), shows the success toast on the main looper and removes cached images.
                if (bean.getStatus() == 1) {
                      /*成功后发送广播，手工圈返回刷新*/
                    ManagerBroadCast.sendSgqPublishRefresh(mContext, spi);
                    if (publish_id > 0) {
                        sgqDb.deleteSgqPublish(publish_id);
                    }
                  /*主线程提示发布成功*/
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(getApplicationContext(), "手工圈发布成功");
                        }
                    });
                    deleteCacheImages();
                } else if (bean.getStatus() == ERROR_CODE_TOUCHY_WORD) {
                    if (publish_id > 0) {
                        sgqDb.deleteSgqPublish(publish_id);
                    }
                    deleteCacheImages();
                    sendFailedNotification("手工圈发布失败", "非常抱歉，您发布的手工圈中含有特殊或敏感词汇。");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(getApplicationContext(), bean.getInfo());
                        }
                    });
                } else {
                    // Any other status keeps the row with status 2 for a resend and shows the
                    // server's info text.
                    uploadFailed(params.toString(),url,s,null);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(getApplicationContext(), bean.getInfo());
                        }
                    });
                }
                LogUtil.i(TAG,bean.getInfo());
            }
        });


    }

    /**
     * 上传失败
     */
    private void uploadFailed() {
        // Status 2 in the database marks the post as failed; the notification offers to resend it.
        sgqDb.updateSgqPublishStatus(publish_id, 2);
        sendUploadFailedNotification();
    }

    /**
     * 上传失败
     */
    private void uploadFailed(String requestParams,String requestUrl,String responseStr,String errorMsg) {
        {//移动到错误日志界面
            GoToOtherActivity.go2UploadErrorLog(mContext,requestParams,requestUrl,responseStr,errorMsg);
        }
        sgqDb.updateSgqPublishStatus(publish_id, 2);
        sendUploadFailedNotification();
    }

    /**
     * 删除缓存区图片
     */
    private void deleteCacheImages() {
        // Only paths that contain the absolute path of the "circle" cache directory and name a
        // regular file are deleted; other entries stay on disk.
        if (spi.getSgq_pics() != null && spi.getSgq_pics().size() > 0) {
            for (int i = 0; i < spi.getSgq_pics().size(); i++) {
                String url = spi.getSgq_pics().get(i);
                if (!TextUtils.isEmpty(url) && url.contains(StorageUtils.getIndividualCacheDirectory(mContext, "circle").getAbsolutePath())) {
                    File deleteFile = new File(spi.getSgq_pics().get(i));
                    if (deleteFile.isFile()) {
                        deleteFile.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    /*上传失败后的通知栏弹窗，内容是重发*/
    private void sendUploadFailedNotification() {
        NotificationManager mNotifyManager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.sgk_icon)
                        .setContentTitle("手工圈发布失败")
                        .setContentText("您有手工圈发布失败，点击重新发布。")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true);
        // The retry intent carries only the post, so needAddToDb defaults to false and the handler
        // reuses the publish id that onHandleIntent stored in the post earlier.
        Intent intent = new Intent(mContext, SgqSynUploadService.class);
        intent.putExtra("SgqPublishInfo", spi);
        // The publish id is the request code, so each post keeps its own PendingIntent and extras.
        mBuilder.setContentIntent(PendingIntent.getService(mContext, publish_id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // With publish_id as the notification id, a later notification for the same post replaces
        // this one.
        mNotifyManager.notify(publish_id, mBuilder.build());
    }

    /* 不用重新发布的错误通知 */
    private void sendFailedNotification(String title,String msg) {
        NotificationManager mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.sgk_icon)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true);
        // No content intent is set, so a tap only dismisses this notification.
        mNotifyManager.notify(publish_id, mBuilder.build());
    }

}
