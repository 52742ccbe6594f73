/*
 * Unifies any request failure into one checked exception with a numeric code and a user-facing
 * message. handleException classifies a Throwable: server and in-chain errors keep their message,
 * and HTTP, parse, network and other failures get fixed codes 1000 to 1004 and fixed messages. The
 * original throwable is kept as the cause.
 */
package cn.zenneno.load.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 功能描述: 请求异常的统一封装：code为服务器status或下面的错误码，message为提示语
 */
public class SgkNetException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;
    /** http错误 */
    public static final int HTTP_ERROR = 1003;
    /** 请求链中自己抛出的错误 */
    public static final int SGK_ERROR = 1004;

    private final int code;

    public SgkNetException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Order matters. An existing SgkNetException is returned as is, and ServerException keeps the
     * server's status as the code. An HttpException gets the HTTP code in its message, for example
     * 404 in parentheses. ConnectException, SocketTimeoutException and UnknownHostException are
     * all IOException subclasses, so they must be tested before the general IOException branch, or
     * they would get the generic network message. Everything else, null included, becomes UNKNOWN.
     */
    public static SgkNetException handleException(Throwable e) {
        if (e instanceof SgkNetException) {
            return (SgkNetException) e;
        } else if (e instanceof ServerException) {
            return new SgkNetException(e, ((ServerException) e).getCode(), e.getMessage());
        } else if (e instanceof SgkException) {
            return new SgkNetException(e, SGK_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            return new SgkNetException(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new SgkNetException(e, PARSE_ERROR, "数据解析错误");
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            return new SgkNetException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        } else if (e instanceof IOException) {
            return new SgkNetException(e, NETWORK_ERROR, "网络错误，请稍后重试");
        }
        return new SgkNetException(e, UNKNOWN, "未知错误");
    }
}
