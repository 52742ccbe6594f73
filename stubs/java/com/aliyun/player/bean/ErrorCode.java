// Stand-in for the Aliyun player SDK (not served): the error codes its error callback carries.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_SERVER_POP_UNKNOWN(0x20010000),
    ERROR_SERVER_POP_TOKEN_EXPIRED(0x20010002),
    ERROR_NETWORK_UNKNOWN(0x20030000);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
