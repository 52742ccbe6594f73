/*
 * Carries the settleable amount as a string, a tips text and a list of CashOutPayBean entries. No
 * field has a default, so each is null until its setter is called, and callers must null-check
 * cash_out_pay before iterating it.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

public class BeanCashConfirm {

    private String can_settlement_amount;
    private String tips;
    private List<CashOutPayBean> cash_out_pay;

    public String getCan_settlement_amount() {
        return can_settlement_amount;
    }

    public void setCan_settlement_amount(String can_settlement_amount) {
        this.can_settlement_amount = can_settlement_amount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<CashOutPayBean> getCash_out_pay() {
        return cash_out_pay;
    }

    public void setCash_out_pay(List<CashOutPayBean> cash_out_pay) {
        this.cash_out_pay = cash_out_pay;
    }


}
