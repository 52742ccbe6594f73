/*
 * Carries a server status code alongside the message. SgkNetException.handleException passes this
 * code through unchanged as its own code.
 */
package cn.zenneno.load.net.exception;

/**
 * 功能描述: 服务器返回的status不为成功时抛出，带status与info
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
