/*
 * Self-service help data in four nested levels. The top list holds groups, each group holds
 * questions, each question holds contact ways, and each contact way has one button. Every level is
 * a plain holder, and the lists and the button are null until set, so a walk from data down to a
 * button's info must check each step.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 自助服务: 分组(item) 下的问题(tip, remark) 和联系方式(online 在线客服, call 电话, 其他为微信)
 */
public class BeanSelfService extends BaseSerializableBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String item;
        private List<ListBean> list;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String tip;
            private String remark;
            /**
             * One question may offer several contact ways, or none if this list is null or empty.
             */
            private List<ContactWayBean> contact_way;

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<ContactWayBean> getContact_way() {
                return contact_way;
            }

            public void setContact_way(List<ContactWayBean> contact_way) {
                this.contact_way = contact_way;
            }

            public static class ContactWayBean {
                /**
                 * This class does no matching on type itself; how a null or unexpected value is
                 * treated depends entirely on the caller.
                 */
                private String type;
                private ButtonBean button;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public ButtonBean getButton() {
                    return button;
                }

                public void setButton(ButtonBean button) {
                    this.button = button;
                }

                public static class ButtonBean {
                    /**
                     * text is what the button shows, and info is a second string carried for the
                     * button's action; neither is checked for format here.
                     */
                    private String text;
                    private String info;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getInfo() {
                        return info;
                    }

                    public void setInfo(String info) {
                        this.info = info;
                    }
                }
            }
        }
    }
}
