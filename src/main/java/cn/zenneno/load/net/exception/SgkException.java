/*
 * Unchecked exception whose message is shown to the user; handleException maps it to SGK_ERROR.
 */
package cn.zenneno.load.net.exception;

/**
 * 功能描述: 请求链中自己抛出的异常，message直接提示给用户
 */
public class SgkException extends RuntimeException {

    public SgkException(String message) {
        super(message);
    }
}
