package com.selbemex.crafter.bean;

public class GroupChatMemberLevel {
    /**
     * Level 5 and level 6 use the same title text.
     */
    public static final String levelOneText = "Lv1 摸鱼达人";
    public static final String levelTwoText = "Lv2 冒泡达人";

    public static final String levelThreeText = "Lv3 自来熟";
    public static final String levelFourText = "Lv4 小辩手";
    public static final String levelFiveText = "Lv5 大辩论家";

    public static final String levelSixText = "Lv6 大辩论家";
    public static final String levelSevenText = "Lv7 护群使者";

    public static final String levelEightText = "Lv8 护群卫士";
    public static final String levelNineText = "Lv9 群主秘书";
    public static final String levelTenText = "Lv10 群主助理";

    public static final String levelOneTextColor = "#FFB300";
    public static final String levelTwoTextColor = "#32C381";
    /**
     * Levels 3, 5, 7 and 9 reuse the level 1 colour; levels 8 and 10 reuse the level 4 and level 6
     * colours.
     */
    public static final String levelThreeTextColor = levelOneTextColor;
    public static final String levelFourTextColor = "#3A9DFE";
    /**
     * Level 5 uses the level 1 colour, matching its level 1 background.
     */
    public static final String levelFiveTextColor = levelOneTextColor;

    public static final String levelSixTextColor =  "#887BF6";
    public static final String levelSevenTextColor = levelOneTextColor;

    public static final String levelEightTextColor = levelFourTextColor;
    public static final String levelNineTextColor = levelOneTextColor;
    public static final String levelTenTextColor = levelSixTextColor;


    public static final String levelOneTextBg = "#FFF0CC";
    public static final String levelTwoTextBg = "#D6F3E6";
    public static final String levelThreeTextBg = levelOneTextBg;
    /**
     * The level 4 background is a light blue, so its text colour shows against it.
     */
    public static final String levelFourTextBg = "#D8EBFF";
    public static final String levelFiveTextBg = levelOneTextBg;

    public static final String levelSixTextBg =  "#E7E5FD";
    public static final String levelSevenTextBg = levelOneTextBg;

    /**
     * Level 8 uses the same light blue background as level 4, with which it shares a text colour.
     */
    public static final String levelEightTextBg = "#D8EBFF";
    public static final String levelNineTextBg = levelOneTextBg;
    public static final String levelTenTextBg = levelSixTextBg;


}
