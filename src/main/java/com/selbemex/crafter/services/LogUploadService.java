/*
 * Handles each queued intent by reporting one API error to UPLOAD_ERROR_MESSAGE. An intent is
 * skipped when the last report kept for its URL has an identical response. Otherwise it builds
 * parameters with platform and app version, adds a random key and a token derived from it, and
 * posts repeatedly while uploadMaxNum is above zero. The callbacks drive the loop: status 1 sets
 * the count to zero, and any other reply or a failure decrements it. errorMap lives in the service
 * instance, so duplicates are detected only while that instance is alive.
 */
package com.selbemex.crafter.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AESUtils4;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.RandomUtil;

import java.util.HashMap;

import org.apache.http.Header;

public class LogUploadService extends IntentService {

    private static final String TAG="LogUploadService";

    private Context context;
    /**
     * Last reported response per request URL, used to skip repeats.
     */
    private HashMap<String,String> errorMap;

    public LogUploadService() {
        super("LogUploadService");
    }

    /**
     * Attempts remaining; shared between the loop in onHandleIntent and the callbacks in upload.
     */
    private int uploadMaxNum=3;

    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        errorMap=new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.i(TAG,"LogUploadService>>>>onHandleIntent");
        String requestParam=intent.getStringExtra("requestParam");
        String requestUrl=intent.getStringExtra("requestUrl");
        String responseData=intent.getStringExtra("responseData");
        String others=intent.getStringExtra("others");
        // The attempt budget is reset from the intent for every handled intent, with a default of
        // 3.
        uploadMaxNum=intent.getIntExtra("",3);
        //初始时添加错误日志，再次回调时判断当前接口返回错误日志是否重复上传
        if(errorMap.containsKey(requestUrl)){
            if(errorMap.get(requestUrl).equals(responseData)){
                return;
            }else{
                errorMap.put(requestUrl,responseData);
            }
        }else{
            errorMap.put(requestUrl,responseData);
        }
        RequestParams data=new RequestParams();
        data.put("requestParam",requestParam);
        data.put("requestUrl",requestUrl);
        data.put("responseData",responseData);
        if(!TextUtils.isEmpty(others)){
            data.put("others",others);
        }
        data.put("platform","Android");
        data.put("version", PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context));
        // logged before the key and token are added so they stay out of the log
        LogUtil.i(TAG,data.toString());
        // The random key is sent in plain form, and the token is built with AESUtils4 from that
        // key wrapped in fixed strings.
        String md4 = RandomUtil.getRawSeed4();
        data.put("key",md4);
        data.put("token",AESUtils4.encrypt("LOG_AES_KEY_PLACEHOLDER", "SALT_PLACEHOLDER" + md4 + "SALT_PLACEHOLDER"));
        // Only the callbacks change uploadMaxNum, so the loop ends on the first status-1 reply or
        // after the budget runs out. With 3 and repeated failures, that is three posts.
        while (uploadMaxNum>0){
            LogUtil.i(TAG,"uploadMaxNum"+uploadMaxNum);
            upload(data);
        }
    }

    private void upload(RequestParams data) {
        AsyncHttpUtil.doSyncPost(context, SgkRequestAPI.UPLOAD_ERROR_MESSAGE, data, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG,"onSuccess>>>>"+responseString);
                // A null or unparseable reply counts as a failed attempt.
                BaseSerializableBean bean= JsonParseUtil.parseBean(responseString,BaseSerializableBean.class);
                //返回成功日志操作完毕
                if(bean!=null&&bean.getStatus()==1){
                    uploadMaxNum=0;
                }else {
                    uploadMaxNum--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.i(TAG,"onFailure>>>>"+responseString);
                uploadMaxNum--;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG,"LogUploadService>>>>onDestroy");
    }
}
