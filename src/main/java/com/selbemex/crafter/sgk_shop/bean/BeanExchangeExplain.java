/*
 * Wraps a list of explanation strings under data.des. Both levels start null, so reading
 * getData().getDes() safely needs two null checks.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 兑换说明
 */
public class BeanExchangeExplain extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        private List<String> des;

        public List<String> getDes() {
            return des;
        }

        public void setDes(List<String> des) {
            this.des = des;
        }
    }
}
