/*
 * Response bean whose data part carries only the id returned after sending. Status and info are
 * inherited from BaseSerializableBean, and data is null if the reply lacks it.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 发送讨论的结果
 */
public class BeanCurriculumDisscussSendResp extends BaseSerializableBean {

    private BeanCurriculumDisscussSendRespData data;
    public static class BeanCurriculumDisscussSendRespData implements java.io.Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    public BeanCurriculumDisscussSendRespData getData() {
        return data;
    }
}
