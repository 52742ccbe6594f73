package android.support.compat;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968618;
        public static final int font = 2130968898;
        public static final int fontProviderAuthority = 2130968900;
        public static final int fontProviderCerts = 2130968901;
        public static final int fontProviderFetchStrategy = 2130968902;
        public static final int fontProviderFetchTimeout = 2130968903;
        public static final int fontProviderPackage = 2130968904;
        public static final int fontProviderQuery = 2130968905;
        public static final int fontStyle = 2130968906;
        public static final int fontVariationSettings = 2130968907;
        public static final int fontWeight = 2130968908;
        public static final int ttcIndex = 2130969574;

        private attr() {
        }
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100000;
        public static final int notification_icon_bg_color = 2131100001;
        public static final int ripple_material_light = 2131100050;
        public static final int secondary_text_default_material_light = 2131100054;

        private color() {
        }
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165302;
        public static final int compat_button_inset_vertical_material = 2131165303;
        public static final int compat_button_padding_horizontal_material = 2131165304;
        public static final int compat_button_padding_vertical_material = 2131165305;
        public static final int compat_control_corner_material = 2131165306;
        public static final int compat_notification_large_icon_max_height = 2131165307;
        public static final int compat_notification_large_icon_max_width = 2131165308;
        public static final int notification_action_icon_size = 2131165571;
        public static final int notification_action_text_size = 2131165572;
        public static final int notification_big_circle_margin = 2131165573;
        public static final int notification_content_margin_start = 2131165574;
        public static final int notification_large_icon_height = 2131165575;
        public static final int notification_large_icon_width = 2131165576;
        public static final int notification_main_column_padding_top = 2131165577;
        public static final int notification_media_narrow_margin = 2131165578;
        public static final int notification_right_icon_size = 2131165579;
        public static final int notification_right_side_padding_top = 2131165580;
        public static final int notification_small_icon_background_padding = 2131165581;
        public static final int notification_small_icon_size_as_large = 2131165582;
        public static final int notification_subtext_size = 2131165583;
        public static final int notification_top_pad = 2131165584;
        public static final int notification_top_pad_large_text = 2131165585;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231872;
        public static final int notification_bg = 2131231873;
        public static final int notification_bg_low = 2131231874;
        public static final int notification_bg_low_normal = 2131231875;
        public static final int notification_bg_low_pressed = 2131231876;
        public static final int notification_bg_normal = 2131231877;
        public static final int notification_bg_normal_pressed = 2131231878;
        public static final int notification_icon_background = 2131231879;
        public static final int notification_template_icon_bg = 2131231880;
        public static final int notification_template_icon_low_bg = 2131231881;
        public static final int notification_tile_bg = 2131231882;
        public static final int notify_panel_notification_icon_bg = 2131231883;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296293;
        public static final int action_divider = 2131296295;
        public static final int action_image = 2131296297;
        public static final int action_text = 2131296305;
        public static final int actions = 2131296309;
        public static final int async = 2131296395;
        public static final int blocking = 2131296432;
        public static final int chronometer = 2131296610;
        public static final int forever = 2131296958;
        public static final int icon = 2131297027;
        public static final int icon_group = 2131297028;
        public static final int info = 2131297243;
        public static final int italic = 2131297253;
        public static final int line1 = 2131297783;
        public static final int line3 = 2131297784;
        public static final int normal = 2131298420;
        public static final int notification_background = 2131298422;
        public static final int notification_main_column = 2131298423;
        public static final int notification_main_column_container = 2131298424;
        public static final int right_icon = 2131298760;
        public static final int right_side = 2131298767;
        public static final int tag_transition_group = 2131299676;
        public static final int tag_unhandled_key_event_manager = 2131299677;
        public static final int tag_unhandled_key_listeners = 2131299678;
        public static final int text = 2131299729;
        public static final int text2 = 2131299730;
        public static final int time = 2131299941;
        public static final int title = 2131299956;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361824;

        private integer() {
        }
    }

    public static final class layout {


        public static final int notification_action = 2131493667;
        public static final int notification_action_tombstone = 2131493668;

        public static final int notification_template_custom_big = 2131493675;
        public static final int notification_template_icon_group = 2131493676;
        public static final int notification_template_part_chronometer = 2131493680;
        public static final int notification_template_part_time = 2131493681;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131756872;

        private string() {
        }
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131820854;
        public static final int TextAppearance_Compat_Notification_Info = 2131820855;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131820857;

        public static final int TextAppearance_Compat_Notification_Time = 2131820860;

        public static final int TextAppearance_Compat_Notification_Title = 2131820862;

        public static final int Widget_Compat_NotificationActionContainer = 2131821042;
        public static final int Widget_Compat_NotificationActionText = 2131821043;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968618};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968898, 2130968906, 2130968907, 2130968908, 2130969574};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
