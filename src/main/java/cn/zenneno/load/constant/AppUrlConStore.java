/*
 * Builds the app URL key at call time by concatenating fixed fragments from constants, helpers and
 * literals in a set order; getKey then rewrites the raw result.
 */
package cn.zenneno.load.constant;

/**
 * App接口地址的字符串信息.
 */

public class AppUrlConStore {


    /**
     * Its character at index 7 goes into the key, so editing tag changes the key.
     */
    private static final String tag = "AppUrlConStore";

    private static final String keyPrefix = "ShOu";


    /**
     * 不要调用这个方法获取key,请调用 getKey()
     */
    private static String getSBKey() {
        return new StringBuffer().append(keyPrefix).append("2g").append(tag.charAt(7))
                .append(secondPackageChar()).append(buildKeySuffix()).append("20").toString();
    }

    /**
     * 生成地址的key: "ShOu" + "2g" + tag.charAt(7) + "cn.zenneno.load".charAt(1) + 后缀 + "20",
     * 其中的 "20" 再替换为 "17"
     */
    public static String getKey() {
        // String.replace rewrites every "20" in the raw key, not only the trailing one.
        return getSBKey().replace("20", "17");
    }


    /**
     * 取得 "cn.zenneno.load"的第二个字符
     */
    private static char secondPackageChar() {
        return "cn.zenneno.load".charAt(1);
    }


    /**
     * 构建key 的后缀
     */
    private static String buildKeySuffix() {
        // Upper-casing covers the whole combined suffix.
        return ("G0odNight".substring(0, 2) + "K" + "helloKitty".charAt(1)).toUpperCase();
    }


}
