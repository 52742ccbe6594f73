/*
 * Assembles a key string at run time from fixed fragments. getSBKey appends a prefix, literal
 * pieces, one character each from tag and from a package-name literal, and an uppercased suffix
 * from buildKeySuffix. getKey then rewrites "20" to "17" in the result.
 */
package cn.zenneno.handcraftacademy.constant;

public class AppUrlConStore {
    private static final String tag = "AppUrlConStore";
    private static final String keyPrefix = "ShOu";

    public static String getKey(){
        // String.replace rewrites every "20" in the assembled text, not only the one appended last
        // in getSBKey.
        return getSBKey().replace("20", "17");
    }

    private static String getSBKey() {
        StringBuffer sb=new StringBuffer();
        sb.append(keyPrefix);
        sb.append("2g");
        sb.append(tag.charAt(7));
        sb.append(pickPackageChar());
        sb.append(buildKeySuffix());
        sb.append("20");
        return sb.toString();
    }

    private static char pickPackageChar(){
        String packageName="cn.zenneno.handcraftacademy";
        return packageName.charAt(1);
    }

    private static String buildKeySuffix(){
        String word = "G0odNight";
        String b = "helloKitty";
        String s1=word.substring(0, keyPrefix.length()/2);
        String s2="K"+b.charAt(b.length()-word.length());
        return (s1 + s2).toUpperCase();
    }
}
