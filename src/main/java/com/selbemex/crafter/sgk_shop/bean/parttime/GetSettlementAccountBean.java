/*
 * Pairs a settlement accounts string with real_name; both are free text with no format check, and
 * either stays null until its setter runs.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 结算账户
 */
public class GetSettlementAccountBean extends BaseSerializableBean {
    private String accounts;
    private String real_name;

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
