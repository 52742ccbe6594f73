/*
 * One withdrawal account: its type, account string, account display name and real name.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 提现账户: type 为 alipay 或 weixin
 */
public class CashOutPayBean {

    private String type;
    private String accounts;
    /**
     * accountName and realname are stored separately and never derived from each other, and type
     * is plain text with no check against the two documented values.
     */
    private String accountName;
    private String realname;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

}
