/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;
    private int loginTimeOut = 30000;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Only stored in this stub; login never reads it, where the SDK uses it as the login time
     * limit.
     */
    public void setLoginTimeOut(int loginTimeOut) {
        this.loginTimeOut = loginTimeOut;
    }

    public int getLoginTimeOut() {
        return loginTimeOut;
    }
}
