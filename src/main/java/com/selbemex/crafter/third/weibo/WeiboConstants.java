/*
 * Collects Weibo settings: the app key, a redirect address built from that key, a comma-separated
 * permission scope, and the field names for the user's profile data.
 */
package com.selbemex.crafter.third.weibo;

public class WeiboConstants {
    /**
     * Concatenated into REDIRECT_URL when the class is initialised, so changing the key also
     * changes the redirect path.
     */
    public final static String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 回调地址及网页授权地址
     */
    public final static String REDIRECT_URL = "http://open.weibo.com/apps/" + APP_KEY + "/info/advanced";

    /**
     * 申请授权访问用户的权限范围
     */
    public final static String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * 用户昵称, 用户头像地址, 性别, 地区及用户描述
     */
    public final static String NICK_NAME = "screen_name";
    /**
     * Key for the small avatar; the two keys after it name larger versions.
     */
    public final static String USER_AVATAR = "profile_image_url";
    public final static String USER_AVATAR_LARGE = "avatar_large";// 大图
    public final static String USER_AVATAR_HD = "avatar_hd";// 高清头像
    public final static String GENDER = "gender";
    public final static String REGION = "location";
    public final static String USER_DESCRIPTION = "description";
}
