/*
 * Keeps one shared OSS client for uploads and rebuilds it whenever the upload type differs from
 * the type it was last built for. To build it, a blocking server call fetches temporary
 * credentials, the endpoint and the bucket name for that type. The bucket name goes into a static
 * field that callers read after getOSSClient returns. The client gets a credential provider that
 * fetches fresh tokens on demand, plus fixed timeout, concurrency and retry settings.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.selbemex.crafter.bean.AliOssBean;
import com.selbemex.crafter.network.v3.SgkHttp;

import java.io.IOException;

public class SgkOSSClient {

    private static final String TAG = "SgkOSSClient";
    private static SgkOSSClient instance;
    /**
     * 阿里云的bucketName
     */
    public static String bucketName;
    private OSSClient oss;
    /**
     * Holds the type the current client was built for; it starts empty and is set only after a
     * client is built.
     */
    private static String oldType = "";

    private SgkOSSClient() {
    }

    public static SgkOSSClient getInstance() {
        if (instance == null) {
            synchronized (SgkOSSClient.class) {
                if (instance == null) {
                    instance = new SgkOSSClient();
                }
            }
        }
        return instance;
    }
    /**
     * 创建OSS
     *
     * @param context 当前上下文
     * @param type    上传文件的类型
     */
    private void createClient(Context context,  final String type) {
        LogUtil.e(TAG,"createClient，type = "+ type);
        try {
            // This runs a synchronous network call and must not be made on the main thread. A null
            // body leaves the previous client and type in place.
            AliOssBean body = SgkHttp.server().getAliOss("sgkAliOssToken", type).execute().body();
            if (body == null) {
                return;
            }
            final String accessKeyId = body.getAccessKeyId();
            final String accessKeySecret = body.getAccessKeySecret();
            final String securityToken = body.getSecurityToken();
            final String expiration = body.getExpiration();
            String endpoint = body.getEndpoint();
            // The bucket name is static and shared, so each rebuild for another type replaces the
            // value every caller sees.
            bucketName = body.getBucketName();

            final OSSFederationToken ossFederationToken = new OSSFederationToken(accessKeyId,
                    accessKeySecret, securityToken, expiration);

            // Requests a new token whenever the SDK needs one, falling back to the first token if
            // the request fails.
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

                @Override
                public OSSFederationToken getFederationToken() {
                    try {
                        AliOssBean fresh = SgkHttp.server().getAliOss("sgkAliOssToken", type).execute().body();
                        if (fresh != null) {
                            return new OSSFederationToken(fresh.getAccessKeyId(),
                                    fresh.getAccessKeySecret(), fresh.getSecurityToken(), fresh.getExpiration());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return ossFederationToken;
                }
            };
            //endpoint 上传的地址
            oss = new OSSClient(context, endpoint, credentialProvider, getConfig());
            // The type is recorded only after the client exists, so a failed fetch keeps the old
            // client and type, and the next call tries again.
            oldType =type;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public OSSClient getOSSClient(Context context, String type) {
        LogUtil.e(TAG,"getOSSClient，type = "+ type);
       // A client is reused only while the type stays the same; switching between two types
       // rebuilds it, with a network call, on every switch.
       if (oss == null || !(oldType.equals(type))) {
            createClient(context, type);
        }
        // This can return null if no client has been built yet, for example when the first
        // credential fetch failed or returned no body.
        return oss;
    }

    private static ClientConfiguration getConfig() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(3); // 失败后最大重试次数，3次
        // Turns on SDK logging as a side effect every time a client is configured.
        OSSLog.enableLog();
        return conf;
    }

    /**
     * Holds fixed settings for the "res" upload type.
     */
    public static class SgkOSSConfig {
        public interface ResBucket {
            String type = "res";
            String bucketName = "sgk-video";
            // 过期时间为一小时。
            long timeOut = 3600l;
        }

    }
}
