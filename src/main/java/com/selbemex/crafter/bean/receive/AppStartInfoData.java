/*
 * Holds startup configuration as plain serializable fields with getters and setters: an agreement
 * url and version, an https flag, several page urls, advertising entries, a report flag, logo
 * info, per-platform version strings, and bottom navigation styling. The class has no logic;
 * nested classes model nested objects, and the bottom navigation tree goes three levels deep, down
 * to selected/normal pairs for each tab. Primitive fields read as false or 0 when never set, while
 * object fields stay null, so callers must tell "absent" apart only for the object-typed ones.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-transient field's runtime object is
 * itself serializable, including the actual List behind advertising and each of its elements.
 */
public class AppStartInfoData implements java.io.Serializable {
    /*
     * 协议相关性
     * */
    private String agreement_url;

    /**
     * Returns the stored string as is; nothing here checks that it is a well-formed url.
     */
    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getAgreement_version() {
        return agreement_version;
    }

    public void setAgreement_version(String agreement_version) {
        this.agreement_version = agreement_version;
    }

    /**
     * Declared after its accessors, which Java allows. It is kept as a String, and nothing in this
     * class parses or compares versions.
     */
    private String agreement_version;

    /*
     * https支持
     * */
    private boolean https;

    /**
     * A primitive boolean, so this returns false whenever the value was never set, and an unset
     * flag cannot be told apart from an explicit false.
     */
    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    /*
     * 登录页提及
     * */
    private String suspense;

    /**
     * A plain string with no defaults; callers get null when it was never set.
     */
    public String getSuspense() {
        return suspense;
    }

    public void setSuspense(String suspense) {
        this.suspense = suspense;
    }

    /*公告页面*/
    private String notice_url;

    /**
     * Like the other url fields, this may be null, and no validation happens in this class.
     */
    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    /*分享地址*/
    private String refer_url;

    /**
     * Returns the raw stored string; any building or encoding of the share link happens outside
     * this class.
     */
    public String getRefer_url() {
        return refer_url;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    /*
     * 课程入口动画位置
     * */
    private String coursePosition;

    /**
     * Stored as a String rather than a number, so any position math needs parsing by the reader.
     */
    public String getCoursePosition() {
        return coursePosition;
    }

    public void setCoursePosition(String coursePosition) {
        this.coursePosition = coursePosition;
    }


    /**
     * The getter returns the stored list reference itself, not a copy, so changes made through it
     * are seen by every holder of this object.
     */
    private List<Advertising> advertising;
    /**
     * A single entry, unlike the advertising list, and with a different shape: it carries a name
     * but no type or show flag.
     */
    private MeAdvertising me_advertising;
    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }

    public MeAdvertising getMe_advertising() {
        return me_advertising;
    }

    public void setMe_advertising(MeAdvertising me_advertising) {
        this.me_advertising = me_advertising;
    }

    /**
     * Three independent strings with no validation; any of them may be null.
     */
    public static class MeAdvertising implements java.io.Serializable {
        private String name;
        private String icon_img;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * type and is_show are ints that read as 0 when never set; this class gives no meaning to any
     * particular value.
     */
    public static class Advertising implements java.io.Serializable {
        private int type;
        private int is_show;
        private String icon_img;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

/*
* 是否上报
* */

    private Integer is_report;

    /**
     * A boxed Integer, so it stays null when never set, unlike the primitive flags; unboxing it
     * into an int throws NullPointerException in that case.
     */
    public Integer getIs_report() {
        return is_report;
    }

    public void setIs_report(Integer is_report) {
        this.is_report = is_report;
    }

    /*
     * 是否从软件后台发布
     * */
    private boolean isShowApp;

    /**
     * The field is named isShowApp while the accessors are isShowApp and setShowApp, so
     * bean-property tools see a property called showApp, whereas field-based tools see isShowApp.
     */
    public boolean isShowApp() {
        return isShowApp;
    }

    public void setShowApp(boolean showApp) {
        isShowApp = showApp;
    }

    /**
     * The accessors are named getLogoInfo and setLogoInfo, so the bean property name differs from
     * this field name; a field-based mapper and a property-based one will use different keys.
     */
    private AppStartInfoDataLogoInfo appStartInfoDataLogoInfo;

    public AppStartInfoDataLogoInfo getLogoInfo() {
        return appStartInfoDataLogoInfo;
    }

    public void setLogoInfo(AppStartInfoDataLogoInfo appStartInfoDataLogoInfo) {
        this.appStartInfoDataLogoInfo = appStartInfoDataLogoInfo;
    }

    /**
     * Typed with the private inner class below, so callers outside this class can only hold the
     * getter's result as Object.
     */
    private Versions versions;

    public Versions getVersions() {
        return versions;
    }

    public void setVersions(Versions versions) {
        this.versions = versions;
    }

    /**
     * A non-static inner class, so each Versions instance keeps a hidden reference to its
     * enclosing AppStartInfoData, and Java serialization writes that reference along with it.
     */
    private class Versions implements java.io.Serializable {
        private String android;
        private String iosBreak;
        private String ios;

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getIosBreak() {
            return iosBreak;
        }

        public void setIosBreak(String iosBreak) {
            this.iosBreak = iosBreak;
        }

        public String getIos() {
            return ios;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }
    }


    /*
     * 底部导航栏信息
     * */

    public BottomNavigationBean getBottomNavigation() {
        // May be null when no navigation data was set; every nested part below may be null
        // independently as well.
        return bottomNavigation;
    }

    public void setBottomNavigation(BottomNavigationBean bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * Declared after its accessors; groups the icon, background and text color settings for the
     * bottom navigation.
     */
    private BottomNavigationBean bottomNavigation;

    /**
     * Each of its three parts is a separate object, so a missing icon block does not affect the
     * background or text colors.
     */
    public static class BottomNavigationBean extends BaseSerializableBean {
        private IconBean icon;
        private BackgroundBean background;
        private TextColorBean textColor;

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        public BackgroundBean getBackground() {
            return background;
        }

        public void setBackground(BackgroundBean background) {
            this.background = background;
        }

        public TextColorBean getTextColor() {
            return textColor;
        }

        public void setTextColor(TextColorBean textColor) {
            this.textColor = textColor;
        }

        /**
         * Holds one object per tab, five in all. Each has the same selected/normal string pair but
         * its own class, so a new tab needs a new class, a field and a getter and setter pair
         * here.
         */
        public static class IconBean extends BaseSerializableBean{
            private HomepageBean homepage;
            private MarketBean market;
            private CircleBean circle;
            private TabmyBean tabmy;
            private CourseBean course;

            public CircleBean getCircle() {
                return circle;
            }

            public void setCircle(CircleBean circle) {
                this.circle = circle;
            }

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            public HomepageBean getHomepage() {
                return homepage;
            }

            public void setHomepage(HomepageBean homepage) {
                this.homepage = homepage;
            }

            public MarketBean getMarket() {
                return market;
            }

            public void setMarket(MarketBean market) {
                this.market = market;
            }

            public TabmyBean getTabmy() {
                return tabmy;
            }

            public void setTabmy(TabmyBean tabmy) {
                this.tabmy = tabmy;
            }

            /**
             * Both strings may be null independently; nothing here falls back from selected to
             * normal.
             */
            public static class HomepageBean extends BaseSerializableBean{
                /**
                 * selected : 选中的home路径
                 * normal : 未选的home路径
                 */

                private String selected;
                private String normal;

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }

            /**
             * Same shape as the homepage pair; both fields are plain strings with no defaults.
             */
            public static class MarketBean extends BaseSerializableBean {
                /**
                 * selected : 选中的market路径
                 * normal : 未选的market路径
                 */

                private String selected;
                private String normal;

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }

            /**
             * Same selected/normal shape; the getters return null when the matching setter was
             * never called.
             */
            public static class TabmyBean extends BaseSerializableBean {
                /**
                 * selected : 选中的me路径
                 * normal : 未选的me路径
                 */

                private String selected;
                private String normal;

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }

            /**
             * Same selected/normal shape as the other tabs, again with no validation or fallback.
             */
            public static class CircleBean extends BaseSerializableBean {
                /**
                 * selected : 选中的circle
                 * normal : 未选中的circle
                 */

                private String selected;
                private String normal;

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }

            /**
             * The last of the five tab icon pairs, with the same shape and null-when-unset
             * behaviour.
             */
            public static class CourseBean extends BaseSerializableBean {
                /**
                 * selected : 选中的课程
                 * normal : 未选中的课程
                 */

                private String selected;
                private String normal;

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }
        }

        /**
         * Holds both a picture and a color string; nothing in this class chooses between them when
         * both are set.
         */
        public static class BackgroundBean extends BaseSerializableBean{
            private String pic;
            private String color;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * Implements Serializable directly instead of extending BaseSerializableBean like its
         * sibling classes. Both colors are unparsed strings, so a malformed value only surfaces
         * wherever it is later parsed.
         */
        public static class TextColorBean implements java.io.Serializable {
            private String selectColor;
            private String color;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getSelectColor() {
                return selectColor;
            }

            public void setSelectColor(String selectColor) {
                this.selectColor = selectColor;
            }
        }
    }
}
