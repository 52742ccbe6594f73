/*
 * Uploads local image files to an OSS bucket through the Alibaba OSS Android SDK and returns the
 * object keys the files were stored under. getUploadImageKey maps an upload type plus user id,
 * handId, timestamp and picture index to a key path, and every upload entry point builds its
 * PutObjectRequest from that key and the shared sgkBucket. Uploads run either as a callback chain
 * (asyncUploadImage, asynSingleUpload) or as blocking loops (the syncUploadImage overloads,
 * syncSingleUpload). All of them share one lazily built OSSClient, which gets temporary
 * credentials from an STS request. setImageEndPointAndBucketName must have filled sgkBucket before
 * any upload is built.
 */
package com.selbemex.crafter.ossupload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.zenneno.load.encrypt.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.AliOssBean;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:oss图片上传工具类
 */
public class OssUploadUtil {
    /**
     * Broadcast action sent after each successful article upload in the list-based
     * syncUploadImage; its "index" extra is 1-based.
     */
    public final static String UPLOAD_LONG_PAPER = "longPaper";
    /**
     * Upload type codes; getUploadImageKey switches on them to choose the key layout, and some
     * also pick which progress broadcast the sync loops send.
     */
    public static final int UPLOAD_TYPE_CIRCLE = 1;//圈子
    public static final int UPLOAD_TYPE_COURSE_COVER = 2;//课程封面
    public static final int UPLOAD_TYPE_COURSE_STEP = 3;//课程步骤图
    public static final int UPLOAD_TYPE_AVATER = 4;//头像
    public static final int UPLOAD_TYPE_AVATER_BG = 5;//头像背景
    public static final int UPLOAD_TYPE_APPLY_TEACHER = 6;//申请老师
    public static final int UPLOAD_TYPE_CIRCLE_CATE_PIC = 7;// 话题logo地址
    public static final int UPLOAD_TYPE_WORK = 8;//小组作品秀
    public static final int UPLOAD_TYPE_ARTICLE = 9;//长文章
    public static final int UPLOAD_TYPE_SHOP_REFUND = 10;//商城退货退款
    public static final int UPLOAD_TYPE_LIVE_COVER = 11;//封面
    public static final int UPLOAD_TYPE_LIVE_WORKS = 12;//作品或者其他图片
    public static final int UPLOAD_TYPE_IDENTITY_FRONT = 13;//证件照正面
    public static final int UPLOAD_TYPE_IDENTITY_REVERSE = 14;//证件照反面
    public static final int UPLOAD_TYPE_COMMENT = 15;//评论晒图
    public static final int UPLOAD_TYPE_C2C_MALL = 16;//c2c商城
    public static final int UPLOAD_TYPE_FEEDBACK = 17;//客服中心意见反馈
    /**
     * Key prefixes. The shop prefix is shared by the refund, comment and C2C layouts.
     */
    private final static String UPLOAD_PATH_SHOP_REFUND = "shop";// 商城退货
    private final static String UPLOAD_PATH_CIRCLE = "circle";// 圈子
    private final static String UPLOAD_PATH_COURSE = "course";// 课程
    /**
     * Ends in a slash, so the live layouts append the uid straight after it.
     */
    private final static String UPLOAD_PATH_LIVE = "live/";// 直播
    private final static String UPLOAD_PATH_AVATER = "bridge/data/avatar";// 头像
    private final static String UPLOAD_PATH_AVATER_BG = "Public/data/mobel/bg";// 头像背景
    private final static String UPLOAD_PATH_APPLY_TEACHER = "Public/data/hand_class_apply";// 申请老师
    private final static String UPLOAD_PATH_CIRCLE_CATE_PIC = "circle/category";// 话题logo
    private final static String UPLOAD_PATH_FEEDBACK = "feedback";//意见反馈
    /**
     * Ends in "group_", so the work layout appends handId straight after it, e.g. handId "7" and
     * uid "42" give forum/group_7/42/<timestamp>_<n>.jpg.
     */
    private final static String UPLOAD_PATH_WORK = "forum/group_";// 作品秀
    /**
     * Bucket for every PutObjectRequest. It stays null until the response handled by
     * setImageEndPointAndBucketName arrives, so uploads built before then carry no bucket name.
     */
    private static String sgkBucket;

    /**
     * Default endpoint, used only when the crafter.ossEndpoint system property is absent at the
     * moment the client is first built.
     */
    private static String endpoint = "https://oss-cn-beijing.aliyuncs.com";
    /**
     * Single shared client created by getOssClient. Once built it is never replaced, so later
     * endpoint or credential settings do not affect it.
     */
    private static OSSClient ossClient;

    /**
     * 组装oss key
     *
     * @param uid 用户id
     * @return String
     */
    private static String getUploadImageKey(String uid, int uploadType, int picNumber) {
        // Only the article type writes anything: the key is the given uid value itself (the
        // list-based syncUploadImage passes handIds.get(i) here). Every other type returns an
        // empty key, and picNumber is not used.
        StringBuffer buffer = new StringBuffer();
        switch (uploadType) {
            case UPLOAD_TYPE_ARTICLE:
                buffer.append(uid);
                break;
            default:
                break;
        }
        return buffer.toString();
    }

    /**
     * 组装oss key
     *
     * @param uid 用户id
     * @return String
     */
    private static String getUploadImageKey(String uid, String handId, int uploadType, long timestamp, int picNumber) {
        // Each case builds one key from the same inputs, and the timestamp-derived folders are
        // formatted in the device's default time zone. Types not listed fall to the default and
        // return an empty string.
        StringBuffer buffer = new StringBuffer();
        switch (uploadType) {
            case UPLOAD_TYPE_APPLY_TEACHER://申请达人老师上传图片的oss存放路径
                // Gives apply/<yyyyMM>/<yyMMddHHmmss>_<uid>_<picNumber>.jpg under the
                // apply-teacher prefix. For uid "42" and picture 1, that is …/<month>/<second
                // stamp>_42_1.jpg.
                String mothStr = new SimpleDateFormat("yyyyMM").format(new Date(timestamp));
                Timestamp ts1 = new Timestamp(timestamp);
                String tsStr = new SimpleDateFormat("yyMMddHHmmss").format(ts1);
                buffer.append(UPLOAD_PATH_APPLY_TEACHER);
                buffer.append("/");
                buffer.append(mothStr);
                buffer.append("/");
                buffer.append(tsStr);
                buffer.append("_");
                buffer.append(uid);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_CIRCLE:
                // Key is circle/<uid>/<yyMMddHHmmss>/<raw millis>_<picNumber>.jpg. One batch
                // shares a timestamp, so picNumber alone keeps its files apart.
                Timestamp circleTs = new Timestamp(timestamp);
                String dateStr = new SimpleDateFormat("yyMMddHHmmss").format(circleTs);
                buffer.append(UPLOAD_PATH_CIRCLE);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append(dateStr);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_COURSE_COVER://课程(老师)封面上传
                // The cover key has no picture index, so two covers uploaded with the same uid,
                // handId and timestamp map to the same key.
                Timestamp courseTs = new Timestamp(timestamp);
                String courseDate = new SimpleDateFormat("yyMMddHHmmss").format(courseTs);
                buffer.append(UPLOAD_PATH_COURSE);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append(handId);
                buffer.append("/");
                buffer.append(courseDate);
                buffer.append("_cover.jpg");
                break;
            case UPLOAD_TYPE_COURSE_STEP://课程(老师)步骤图上传
                Timestamp stepTs = new Timestamp(timestamp);
                String stepDate = new SimpleDateFormat("yyMMddHHmmss").format(stepTs);
                buffer.append(UPLOAD_PATH_COURSE);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append(handId);
                buffer.append("/");
                buffer.append(stepDate);
                buffer.append("_step_");
                // Step numbers in the key are 1-based: picture index 0 becomes _step_1.jpg.
                buffer.append(picNumber + 1);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_AVATER://头像
                buffer.append(UPLOAD_PATH_AVATER);
                String format = "%09d";
                // The uid is zero-padded to nine digits and split 3/2/2/2. uid "12345" gives
                // 000012345, so the key is bridge/data/avatar/000/01/23/45_avatar_big.jpg. A uid
                // that is not an int makes parseInt throw NumberFormatException.
                String temp = String.format(format, Integer.parseInt(uid));
                buffer.append("/");
                buffer.append(temp.substring(0, 3));
                buffer.append("/");
                buffer.append(temp.substring(3, 5));
                buffer.append("/");
                buffer.append(temp.substring(5, 7));
                buffer.append("/");
                buffer.append(temp.substring(7, 9));
                buffer.append("_avatar_big");
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_AVATER_BG://头像背景
                buffer.append(UPLOAD_PATH_AVATER_BG);
                String formatbg = "%09d";
                // Uses the same padding but keeps only three folders and then t<uid>. uid "12345"
                // gives Public/data/mobel/bg/000/01/23/t12345.jpg.
                String tempbg = String.format(formatbg, Integer.parseInt(uid));
                buffer.append("/");
                buffer.append(tempbg.substring(0, 3));
                buffer.append("/");
                buffer.append(tempbg.substring(3, 5));
                buffer.append("/");
                buffer.append(tempbg.substring(5, 7));
                buffer.append("/");
                buffer.append("t");
                buffer.append(uid);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_CIRCLE_CATE_PIC://话题logo路径
                buffer.append(UPLOAD_PATH_CIRCLE_CATE_PIC);
                Timestamp contentTs = new Timestamp(timestamp);
                // Key is circle/category/pic_<uid>_<yyMMddHHmmss>.jpg, with no picture index.
                String contentTsStr = new SimpleDateFormat("yyMMddHHmmss").format(contentTs);
                buffer.append("/");
                buffer.append("pic_");
                buffer.append(uid);
                buffer.append("_");
                buffer.append(contentTsStr);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_WORK:// 圈子作品秀路径
                buffer.append(UPLOAD_PATH_WORK);
                buffer.append(handId);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_LIVE_COVER://直播封面上传
                Timestamp liveTs = new Timestamp(timestamp);
                // The live layouts group by day (yyMMdd) rather than by second. The cover key ends
                // in <millis>_cover.jpg, with no index.
                String liveStepDate = new SimpleDateFormat("yyMMdd").format(liveTs);
                buffer.append(UPLOAD_PATH_LIVE);
                buffer.append(uid);
                buffer.append("/");
                buffer.append(liveStepDate);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append("cover");
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_LIVE_WORKS:// 作品秀/课程介绍里的图片/工作室图片
                Timestamp liveworksTs = new Timestamp(timestamp);
                String liveworksStepDate = new SimpleDateFormat("yyMMdd").format(liveworksTs);
                buffer.append(UPLOAD_PATH_LIVE);
                buffer.append(uid);
                buffer.append("/");
                buffer.append(liveworksStepDate);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_IDENTITY_FRONT://证件照正面
                // The identity keys carry only the uid and the raw timestamp, e.g.
                // live/42/identityFront_<millis>.jpg.
                buffer.append(UPLOAD_PATH_LIVE);
                buffer.append(uid);
                buffer.append("/");
                buffer.append("identityFront");
                buffer.append("_");
                buffer.append(timestamp);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_IDENTITY_REVERSE://证件照反面
                buffer.append(UPLOAD_PATH_LIVE);
                buffer.append(uid);
                buffer.append("/");
                buffer.append("identityReverse");
                buffer.append("_");
                buffer.append(timestamp);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_SHOP_REFUND:// 商城退货路径
                Timestamp tsRefund = new Timestamp(timestamp);
                // Key is shop/<uid>/refund/<yyMMddHHmmss>/<millis>_<picNumber>.jpg.
                String refundTsStr = new SimpleDateFormat("yyMMddHHmmss").format(tsRefund);
                buffer.append(UPLOAD_PATH_SHOP_REFUND);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append("refund");
                buffer.append("/");
                buffer.append(refundTsStr);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_COMMENT:// 评论晒图路径
                Timestamp tsComment = new Timestamp(timestamp);
                String commentTsStr = new SimpleDateFormat("yyMMddHHmmss").format(tsComment);
                // Reuses the shop prefix, with a comment folder in place of refund.
                buffer.append(UPLOAD_PATH_SHOP_REFUND);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append("comment");
                buffer.append("/");
                buffer.append(commentTsStr);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_C2C_MALL:// c2c商城晒图
                buffer.append(UPLOAD_PATH_SHOP_REFUND);
                buffer.append("/");
                buffer.append(uid);
                buffer.append("/");
                buffer.append("c2cMall");
                buffer.append("/");
                buffer.append(timestamp);
                // This layout adds a second, separate clock reading in whole seconds, taken for
                // each key. It gives shop/<uid>/c2cMall/<timestamp>/<now in
                // seconds>_<picNumber>.jpg.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                buffer.append("/");
                buffer.append(currentTimeMillis);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            case UPLOAD_TYPE_FEEDBACK:// 客服中心意见反馈上传图片
                // Key is feedback/<yyyyMM>/<millis>_<picNumber>.jpg. This is the only layout that
                // contains neither uid nor handId.
                String feedBackTs = new SimpleDateFormat("yyyyMM").format(new Date(timestamp));
                buffer.append(UPLOAD_PATH_FEEDBACK);
                buffer.append("/");
                buffer.append(feedBackTs);
                buffer.append("/");
                buffer.append(timestamp);
                buffer.append("_");
                buffer.append(picNumber);
                buffer.append(".jpg");
                break;
            default:
                break;
        }
        return buffer.toString();
    }

    /**
     * 创建 OSSClient 的配置
     *
     * @return ClientConfiguration
     */
    private static ClientConfiguration getConfig() {
        // Shared client settings: 15 s connect and socket timeouts, at most 5 concurrent requests
        // and up to 3 retries per request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        // Turns on the SDK's own logging globally as a side effect of building the configuration.
        OSSLog.enableLog();
        return conf;

    }

    /**
     * 从STS服务器获取临时凭证，用于客户端直传OSS
     *
     * @return OSSCredentialProvider
     */
    private static OSSCredentialProvider getOSSCredentialProvider() {
        // The SDK calls getFederationToken whenever it needs credentials. The token is read from
        // an HTTP response whose JSON must hold AccessKeyId, AccessKeySecret, SecurityToken and
        // Expiration.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    // The STS host follows the "crafter.apiHost" setting, like the app's other api calls.
                    String url = System.getProperty("crafter.apiHost", "https://m.sample-site.example/")
                            + "aliOss/sts.php?pwd=YOUR_STS_PASSWORD&vid=63";
                    // The STS URL is passed through EncryptUtil.getEncryptUrl together with
                    // CrafterApplication.diffTime before the connection is opened.
                    URL stsUrl = new URL(EncryptUtil.getEncryptUrl(CrafterApplication.diffTime, url));
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    InputStream input = conn.getInputStream();
                    String jsonText = IOUtils.readStreamAsString(input, "utf-8");
                    // A missing field throws JSONException, which the catch below turns into a
                    // null token, just like a network or HTTP error.
                    JSONObject jsonObjs = new JSONObject(jsonText);
                    String ak = jsonObjs.getString("AccessKeyId");
                    String sk = jsonObjs.getString("AccessKeySecret");
                    String token = jsonObjs.getString("SecurityToken");
                    String expiration = jsonObjs.getString("Expiration");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On any exception the SDK receives null instead of a token.
                return null;
            }
        };
        return credentialProvider;

    }

    /**
     * Synchronized lazy initialisation, so concurrent first callers still create only one client.
     * The Context of whichever caller arrives first is the one stored in the client.
     */
    public synchronized static OSSClient getOssClient(Context context) {
        if (ossClient == null) {
            // The endpoint follows the "crafter.ossEndpoint" setting when it is set, like the STS host.
            ossClient = new OSSClient(context, System.getProperty("crafter.ossEndpoint", endpoint), getOSSCredentialProvider(), getConfig());
        }
        return ossClient;
    }

    /**
     * 异步批量上传多个照片
     *
     * @param context            调用该方法的 activity or fragment
     * @param targetFiles        需要上传的多个文件
     * @param sgkOssUploadCallBack 上传回调
     */
    public static void uploadImages(final Context context, final String uid, final int uploadType, ArrayList<String> targetFiles, SgkOssUploadCallBack sgkOssUploadCallBack) {
        // Starts a new async batch at index 0, with the current time as the shared key timestamp,
        // no handId and an empty result list.
        int picNumber = 0;
        final long timestamp = System.currentTimeMillis();
        final String userId = uid;
        asyncUploadImage(context, targetFiles, uploadType, timestamp, userId, null, picNumber, new ArrayList<String>(), sgkOssUploadCallBack);
    }

    /**
     * 异步批量上传多个照片
     *
     * @param context            调用该方法的 activity or fragment
     * @param targetFiles        需要上传的多个文件
     * @param sgkOssUploadCallBack 上传回调
     */
    public static void uploadImages(final Context context, final String uid, final String handId, final long timestamp, final int uploadType, ArrayList<String> targetFiles, SgkOssUploadCallBack sgkOssUploadCallBack) {
        // Same as the overload above, but the caller supplies the handId and timestamp, which is
        // needed by the course and work layouts.
        int picNumber = 0;
        final String userId = uid;
        asyncUploadImage(context, targetFiles, uploadType, timestamp, userId, handId, picNumber, new ArrayList<String>(), sgkOssUploadCallBack);
    }

    /**
     * 同步批量上传多个照片
     *
     * @param context     调用该方法的 activity or fragment
     * @param targetFiles 需要上传的多个文件
     */
    public static ArrayList<String> syncUploadImages(final Context context, final int uploadType, ArrayList<String> targetFiles, ArrayList<String> handIds) {
        // Blocking upload in which each file's key comes from the matching handIds entry (see the
        // three-argument getUploadImageKey).
        return syncUploadImage(context, uploadType, targetFiles, handIds);
    }

    /**
     * 同步批量上传多个照片
     *
     * @param context     调用该方法的 activity or fragment
     * @param targetFiles 需要上传的多个文件
     */
    public static ArrayList<String> syncUploadImages(final Context context, final String uid, final String handId, final long timestamp, final int uploadType, ArrayList<String> targetFiles) {
        // Blocking upload of the whole list from index 0, returning one key per file in list
        // order, or null on failure.
        int picNumber = 0;
        final String userId = uid;
        return syncUploadImage(context, targetFiles, uploadType, timestamp, userId, handId, picNumber);
    }

    /**
     * 压缩同步批量上传多个照片
     *
     * @param context     调用该方法的 activity or fragment
     * @param targetFiles 需要上传的多个文件
     */
    public static ArrayList<String> syncCompressPicAndUploadImages(final Context context, final String uid, final String handId, final long timestamp, final int uploadType, ArrayList<String> targetFiles) {
        int picNumber = 0;
        final String userId = uid;
        // The files are first compressed by UploadImageCompressUtil.syncCompressImages (with
        // argument 1), and the returned paths are uploaded in their place.
        ArrayList<String> compressImagePath = UploadImageCompressUtil.syncCompressImages(context, targetFiles, 1);
        return syncUploadImage(context, compressImagePath, uploadType, timestamp, userId, handId, picNumber);
    }

    /**
     * 同步批量上传课程图片
     *
     * @param context     调用该方法的 activity or fragment
     * @param targetFiles 需要上传的多个文件
     */
    public static ArrayList<String> syncUploadCourseImages(final Context context, final String uid, final String handId, final long timestamp, final int uploadType, Map<Integer, String> targetFiles) {
        // Blocking upload in which each map key is the picture number used in the object key and
        // in the progress broadcast.
        final String userId = uid;
        return syncUploadImage(context, targetFiles, uploadType, timestamp, userId, handId);
    }

    /**
     * 异步批量上传多个照片
     *
     * @param context            调用该方法的 activity or fragment
     * @param uploadType         上传的类型
     * @param targetFiles        需要上传的多个文件
     * @param sgkOssUploadCallBack 上传回调
     * @param startNumber        上传的开始数 0为根据数组的第一个,为数字则以该数字之后开始
     */
    public static void reloadImages(final Context context, final String uid, final int uploadType, final long sendTime, final int startNumber, ArrayList<String> compeletedPaths, ArrayList<String> targetFiles, SgkOssUploadCallBack sgkOssUploadCallBack) {
        // Resumes an async batch after a failure. Pass the sendTime, failed index and completed
        // list that OssUploadFailure reported, so that the keys match the first attempt and the
        // results continue at the same positions.
        final long timestamp = sendTime;
        final String userId = uid;
        asyncUploadImage(context, targetFiles, uploadType, timestamp, userId, null, startNumber, compeletedPaths, sgkOssUploadCallBack);
    }

    /**
     * 异步批量递归上传多个照片
     *
     * @param context              调用该方法的 activity or fragment
     * @param uploadType           上传的类型
     * @param timestamp            发送时间
     * @param userId               用户id
     * @param targetFiles          需要上传的多个文件
     * @param pictureCount         上传其文件的开始数 0-n
     * @param compeletedPaths      已经上传到oss的图片路径 存放
     * @param sgkOssUploadCallBack 图片上传的进度等回调
     */
    private static void asyncUploadImage(final Context context, final ArrayList<String> targetFiles, final int uploadType, final long timestamp, final String userId
            , final String handId, final int pictureCount, final ArrayList<String> compeletedPaths, final SgkOssUploadCallBack sgkOssUploadCallBack) {
        // Uploads one file and, on success, calls itself for the next index, so only one request
        // of a batch is in flight at a time. For an empty list, or a start index at or beyond the
        // size, nothing runs and no callback fires.
        final int picNumber = pictureCount;
        ArrayList<String> filesPath = targetFiles;
        final ArrayList<String> compeletedUrls = compeletedPaths;
        final String uid = userId;
        final long sendTime = timestamp;
        final int type = uploadType;
        final int count = filesPath.size();


        if (picNumber < count) {
            final String objectKey = getUploadImageKey(uid, handId, type, sendTime, picNumber);
            String filePath = filesPath.get(picNumber);
            // OssUploadStart fires only when the chain begins at index 0, so resumed batches do
            // not report a fresh start.
            if (picNumber == 0) {
                sgkOssUploadCallBack.OssUploadStart();
            }
            PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // The progress callback reports the total file count and the current index,
                    // with byte counts for that file only.
                    sgkOssUploadCallBack.OssUploadProgress(count, picNumber, currentSize, totalSize);
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            getOssClient(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // ArrayList.add at an index needs the list to hold exactly picNumber entries
                    // already. A resumed batch must therefore pass the keys of all earlier files.
                    compeletedUrls.add(picNumber, objectKey);
                    int picNumberRecursive = picNumber + 1;
                    // With 3 files, indices 0 and 1 start the next upload and index 2 takes the
                    // finish branch.
                    if (picNumber < count - 1) {
                        asyncUploadImage(context, targetFiles, type, sendTime, uid, handId, picNumberRecursive, compeletedUrls, sgkOssUploadCallBack);
                        // The same list object is passed on, so OssUploadSuccess may see entries
                        // added by later uploads that finish first.
                        sgkOssUploadCallBack.OssUploadSuccess(compeletedUrls);
                    } else {
                        // The final upload reports the full key list through OssUploadFinish and
                        // also shows it in a toast and a log line.
                        sgkOssUploadCallBack.OssUploadFinish(compeletedUrls);
                        ToastUtil.show(context, compeletedUrls.toString());
                        LogUtil.i("OSS", compeletedUrls.toString());
                    }
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                    // A failure ends the chain. No later index is attempted until reloadImages is
                    // called with these values.
                    sgkOssUploadCallBack.OssUploadFailure("onFailure", sendTime, picNumber, compeletedUrls);
                }
            });


        }
    }


    /**
     * 同步上传多张图片
     *
     * @param context      上下文
     * @param filePaths    上传图片信息
     * @param uploadType   上传类型
     * @param sendTime     发送时间
     * @param userId       用户ID
     * @param handId       课程ID
     */
    private static ArrayList<String> syncUploadImage(final Context context, Map<Integer, String> filePaths, final int uploadType, final long sendTime, final String userId, final String handId) {
        // Blocking loop in the map's iteration order. Values that already contain the image host
        // prefixes are returned as they are, without uploading; every other value is uploaded as a
        // local path.
        ArrayList<String> resultObjectKeys = new ArrayList<>();
        int count = filePaths.size();
        for (Map.Entry<Integer, String> entry : filePaths.entrySet()) {
            if(entry.getValue().contains("http://imgs.sample-cdn.example/") || entry.getValue().contains("https://imgs.sample-cdn.example/") || entry.getValue().contains("http://imgs.sample-cdn.example/")) {
                resultObjectKeys.add(entry.getValue());
            } else {
                // The map key is the picture number, so for the course step type key 0 becomes
                // step_1.
                String objectKey = getUploadImageKey(userId, handId, uploadType, sendTime, entry.getKey());
                String filePath = entry.getValue();
                PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
                try {
                    PutObjectResult putResult = getOssClient(context).putObject(put);
                    resultObjectKeys.add(objectKey);
                    LogUtil.e("oss", putResult.toString());
                } catch (ClientException e) {
                    e.printStackTrace();
                    // The first client or service error abandons the rest of the map and returns
                    // null. Objects already uploaded stay in the bucket.
                    return null;
                } catch (ServiceException e) {
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    return null;
                }
            }
            String uploadProcess;
            try {
                // Progress is 100 / size × the current map key, formatted with "##.0". With 4
                // entries, key 2 gives 25 × 2 = 50 → "50.0%", key 3 gives "75.0%", and key 0 is
                // written as "0%". With 3 entries, key 1 gives "33.3%".
                int size = filePaths.size();
                double result = 100.0 / (double) size;
                DecimalFormat decimalFormat = new DecimalFormat("##.0");
                String progress = (entry.getKey() == 0) ? "0" : decimalFormat.format(result * (double)(int)entry.getKey());
                uploadProcess = progress + "%";
            } catch (Exception e) {
                e.printStackTrace();
                uploadProcess = "0%";
            }
            // A refresh broadcast carrying handId, the progress text and the value 2 is sent after
            // every entry, whether it was uploaded or passed through.
            ManagerBroadCast.sendUserHomeCourseInfoRefresh(context, handId, "正在上传步骤图" + uploadProcess , 2);
        }
        // The result is returned only when every entry produced a key or a passed-through URL;
        // otherwise the caller gets null.
        if (resultObjectKeys.size() == count) {
            return resultObjectKeys;
        } else {
            return null;
        }
    }

    /**
     * 同步上传多张图片
     *
     * @param context      上下文
     * @param filePaths    上传图片信息
     * @param uploadType   上传类型
     * @param handIds      各图片对应的key
     */
    private static ArrayList<String> syncUploadImage(final Context context, final int uploadType, ArrayList<String> filePaths, ArrayList<String> handIds) {
        // Blocking loop in list order. Values that contain the image host prefixes are kept as
        // they are, and every other value is uploaded. The result has the same size and order as
        // filePaths.
        ArrayList<String> paths = new ArrayList<>();
        int count = filePaths.size();
        for (int i = 0; i < count; i++) {
            if(filePaths.get(i).contains("http://imgs.sample-cdn.example/") || filePaths.get(i).contains("https://imgs.sample-cdn.example/")) {
                paths.add(i, filePaths.get(i));
            } else {
                // For the article type the key is the whole handIds entry; any other type gets an
                // empty key from that overload.
                String objectKey = getUploadImageKey(handIds.get(i), uploadType, i);
                String filePath = filePaths.get(i);
                PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
                try {
                    PutObjectResult putResult = getOssClient(context).putObject(put);
                    paths.add(i, objectKey);
                    LogUtil.e("oss", putResult.toString());
                    // For articles, a UPLOAD_LONG_PAPER broadcast is sent after each upload with a
                    // 1-based index, e.g. the first file sends index 1.
                    if(uploadType == UPLOAD_TYPE_ARTICLE) {
                        Intent intent = new Intent(UPLOAD_LONG_PAPER);
                        intent.putExtra("index", i + 1);
                        context.sendBroadcast(intent);
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                    // Any client or service error returns null at once; files after the failing
                    // one are not attempted.
                    return null;
                } catch (ServiceException e) {
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    return null;
                }
            }
        }
        if (paths != null && paths.size() == count) {
            return paths;
        }
        return null;
    }

    /**
     * 同步上传多张图片
     *
     * @param context      上下文
     * @param filePaths    上传图片信息
     * @param uploadType   上传类型
     * @param timestamp    时间戳
     * @param uid          用户ID
     * @param handId       课程ID
     * @param startNumber  上传图片的开始序号
     */
    private static ArrayList<String> syncUploadImage(final Context context, ArrayList<String> filePaths, final int uploadType, final long timestamp, final String uid
            , final String handId, final int startNumber) {
        // Blocking loop from startNumber up to the end of the list, keyed by getUploadImageKey
        // with the shared timestamp. Already-hosted URLs are kept as they are.
        ArrayList<String> paths = new ArrayList<>();
        final int count = filePaths.size();
        for (int picNumber = startNumber; picNumber < count; picNumber++) {
            if(filePaths.get(picNumber).contains("http://imgs.sample-cdn.example/") || filePaths.get(picNumber).contains("https://imgs.sample-cdn.example/")) {
                // Positional add needs paths to hold picNumber entries, which holds for a start of
                // 0 because each index appends exactly one entry.
                paths.add(picNumber, filePaths.get(picNumber));
            } else {
                String objectKey = getUploadImageKey(uid, handId, uploadType, timestamp, picNumber);
                String filePath = filePaths.get(picNumber);
                PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
                try {
                    PutObjectResult putResult = getOssClient(context).putObject(put);
                    paths.add(picNumber, objectKey);
                    LogUtil.e("oss", putResult.toString());
                    // Work uploads broadcast "upload_circle_pic" and live-works uploads broadcast
                    // "live", each with the 0-based picture index. Other types send nothing.
                    if (uploadType == UPLOAD_TYPE_WORK) {
                        Intent intent = new Intent("upload_circle_pic");
                        intent.putExtra("index", picNumber);
                        context.sendBroadcast(intent);
                    } else if (uploadType == UPLOAD_TYPE_LIVE_WORKS) {
                        Intent intent = new Intent("live");
                        intent.putExtra("index", picNumber);
                        context.sendBroadcast(intent);
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                    return null;
                } catch (ServiceException e) {
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    return null;
                }
            }
        }
        // With a start of 0, the list matches count only when every file was handled; a partial
        // run has already returned null above.
        if (paths != null && paths.size() == count) {
            return paths;
        }
        return null;
    }

    /**
     * 同步上传多张图片
     *
     * @param context              上下文
     * @param uploadType           上传类型
     * @param uid                  用户ID
     * @param timestamp            时间戳
     * @param handId               课程ID
     * @param startNumber          上传图片的开始序号
     * @param filePaths            文件路径
     */
    private static ArrayList<String> syncUploadImageWithProgress(final Context context, ArrayList<String> filePaths, final int uploadType, final long timestamp, final String uid
            , final String handId, final int startNumber) {
        // Follows the same steps as the startNumber overload of syncUploadImage, including the
        // same pass-through, broadcasts and null-on-failure rule.
        ArrayList<String> paths = new ArrayList<>();
        int count = filePaths.size();
        for (int picNumber = startNumber; picNumber < count; picNumber++) {
            if(filePaths.get(picNumber).contains("http://imgs.sample-cdn.example/") || filePaths.get(picNumber).contains("https://imgs.sample-cdn.example/")) {
                paths.add(picNumber, filePaths.get(picNumber));
            } else {
                String objectKey = getUploadImageKey(uid, handId, uploadType, timestamp, picNumber);
                String filePath = filePaths.get(picNumber);
                PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
                try {
                    PutObjectResult putResult = getOssClient(context).putObject(put);
                    paths.add(picNumber, objectKey);
                    LogUtil.e("oss", putResult.toString());
                    if (uploadType == UPLOAD_TYPE_WORK) {
                        Intent intent = new Intent("upload_circle_pic");
                        intent.putExtra("index", picNumber);
                        context.sendBroadcast(intent);
                    } else if (uploadType == UPLOAD_TYPE_LIVE_WORKS) {
                        Intent intent = new Intent("live");
                        intent.putExtra("index", picNumber);
                        context.sendBroadcast(intent);
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                    return null;
                } catch (ServiceException e) {
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    return null;
                }
            }
        }
        if (paths != null && paths.size() == count) {
            return paths;
        }
        return null;
    }

    /**
     * 异步上传单张图片
     *
     * @param context            调用该方法的 activity or fragment
     * @param uploadType         上传的类型
     * @param timestamp          上传的时间戳
     * @param userId             用户id
     * @param picNumber          图片序号
     * @param targetFile         需要上传得文件
     * @param sgkOssSingleUploadCallBack 图片上传的进度等回调
     */
    public static void asynSingleUpload(Context context, String userId, final String handId, final long timestamp, final int uploadType, final int picNumber, String targetFile, SgkOssSingleUploadCallBack sgkOssSingleUploadCallBack) {

        // Uploads one file asynchronously. The key is computed up front, so the success callback
        // can hand it back without reading the request.
        final SgkOssSingleUploadCallBack callBack = sgkOssSingleUploadCallBack;
        final String filePath = targetFile;
        final String objectKey = getUploadImageKey(userId, handId, uploadType, timestamp, picNumber);//上传图片到云上存放的key
        PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.OssUploadProgress(request, currentSize, totalSize);
            }
        });
        getOssClient(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success reports only the object key; the bucket name is not included.
                callBack.OssUploadSuccess(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure callback runs before the exceptions are logged and receives the
                // timestamp and the request, so the caller can retry with the same key inputs.
                callBack.OssUploadFailure(timestamp, request);
                if (clientExcepion != null) {
                    LogUtil.e("OssUploadUtil", "图片上传--客户端--异常" + clientExcepion.toString());
                    LogUtil.e("OssUploadUtil", clientExcepion.getLocalizedMessage());
                }
                if (serviceException != null) {
                    LogUtil.e("OssUploadUtil", "图片上传--服务端--异常" + serviceException.toString());
                    LogUtil.e("OssUploadUtil", serviceException.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 同步上传单张图片
     *
     * @param context            调用该方法的 activity or fragment
     * @param uploadType         上传的类型
     * @param timestamp          上传的时间戳
     * @param userId             用户id
     * @param picNumber          图片序号
     * @param targetFile         需要上传得文件
     * @param mOssProgressCallback 图片上传的进度回调
     */
    public static String syncSingleUpload(Context context, String userId, final String handId, final long timestamp,
                                          final int uploadType, final int picNumber, String targetFile,
                                          OSSProgressCallback<PutObjectRequest> mOssProgressCallback) throws ClientException, ServiceException {
        // Blocks until the put finishes and propagates ClientException or ServiceException to the
        // caller instead of catching them.
        LogUtil.e("上传图片 syncSingleUpload");
        final String filePath = targetFile;
        final String objectKey = getUploadImageKey(userId, handId, uploadType, timestamp, picNumber);//上传图片到云上存放的key
        PutObjectRequest put = new PutObjectRequest(sgkBucket, objectKey, filePath);
        put.setProgressCallback(mOssProgressCallback);
        // The key is returned only after putObject returns normally, so a returned key means the
        // upload succeeded.
        getOssClient(context).putObject(put);
        return objectKey;
    }


    /**
     * c2c商城同步上传图片
     */
    public static ArrayList<String> syncUploadC2CMallImages(final Context context, final long sendTime, ArrayList<String> imgsPath) {
        // The uid is read from stored user info, there is no handId, and the loop starts at 0. The
        // C2C layout also stamps each key with the current time in seconds.
        return syncUploadImage(context, imgsPath, UPLOAD_TYPE_C2C_MALL, sendTime, SgkUserInfoUtil.query(context, "uid"), null, 0);
    }

    /**
     * Fetches only the bucket name; the OSS endpoint is not changed here. The request is
     * asynchronous, so uploads started before its response still see the old bucket value.
     */
    public static void setImageEndPointAndBucketName() {
        // Once a bucket name is known the request is skipped. A failed or empty response leaves it
        // empty, so the next call asks again.
        if(!TextUtils.isEmpty(sgkBucket)) return;

        // The OSS settings come from the app's Retrofit service, and enqueue delivers the result
        // on a callback rather than in this call.
        Call<AliOssBean> call = SgkHttp.server().getAliOss("YOUR_STS_PASSWORD",null);
        call.enqueue(new Callback<AliOssBean>() {
            @Override
            public void onResponse(Call<AliOssBean> call, Response<AliOssBean> response) {
                AliOssBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // The bucket is stored in the static field that every later PutObjectRequest
                // reads.
                sgkBucket = bean.getBucketName();
                Log.e("getBucket",JSON.toJSONString(bean));
            }

            // Failures are ignored, so sgkBucket keeps its previous value.
            @Override
            public void onFailure(Call<AliOssBean> call, Throwable t) {

            }
        });
    }

}
