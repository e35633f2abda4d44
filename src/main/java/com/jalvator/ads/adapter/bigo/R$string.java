/*
 * Holds integer identifiers for string resources, with one public static final int per resource
 * name and no methods or mutable state. Each field is a compile-time constant, so any code that
 * reads one gets the value copied in when it is compiled. Changing a value here therefore reaches
 * that code only after it is rebuilt as well.
 */
package com.jalvator.ads.adapter.bigo;

/**
 * Declared final so it cannot be subclassed; every member is static, so no instance is needed to
 * read an identifier.
 */
public final class R$string {
    /**
     * Values in this group rise by one per field in name order, from 0x7f130120 here to 0x7f13013b
     * at ad. Keep each value distinct, because two names that share an int would be
     * indistinguishable to any lookup keyed by that int.
     */
    public static final int abc_action_bar_home_description = 0x7f130120;
    public static final int abc_action_bar_up_description = 0x7f130121;
    public static final int abc_action_menu_overflow_description = 0x7f130122;
    public static final int abc_action_mode_done = 0x7f130123;
    public static final int abc_activity_chooser_view_see_all = 0x7f130124;
    public static final int abc_activitychooserview_choose_application = 0x7f130125;
    public static final int abc_capital_off = 0x7f130126;
    public static final int abc_capital_on = 0x7f130127;
    public static final int abc_menu_alt_shortcut_label = 0x7f130128;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130129;
    public static final int abc_menu_delete_shortcut_label = 0x7f13012a;
    public static final int abc_menu_enter_shortcut_label = 0x7f13012b;
    public static final int abc_menu_function_shortcut_label = 0x7f13012c;
    public static final int abc_menu_meta_shortcut_label = 0x7f13012d;
    public static final int abc_menu_shift_shortcut_label = 0x7f13012e;
    public static final int abc_menu_space_shortcut_label = 0x7f13012f;
    public static final int abc_menu_sym_shortcut_label = 0x7f130130;
    public static final int abc_prepend_shortcut_label = 0x7f130131;
    public static final int abc_search_hint = 0x7f130132;
    public static final int abc_searchview_description_clear = 0x7f130133;
    public static final int abc_searchview_description_query = 0x7f130134;
    public static final int abc_searchview_description_search = 0x7f130135;
    public static final int abc_searchview_description_submit = 0x7f130136;
    public static final int abc_searchview_description_voice = 0x7f130137;
    public static final int abc_shareactionprovider_share_with = 0x7f130138;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130139;
    public static final int abc_toolbar_collapse_description = 0x7f13013a;
    public static final int ad = 0x7f13013b;
    /**
     * The bigo_ad_ entries keep the ascending order but start after a gap, at 0x7f1301d1 rather
     * than 0x7f13013c. From there they run without gaps to 0x7f1301e6 at bigo_ad_title_default.
     */
    public static final int bigo_ad_about_app_default = 0x7f1301d1;
    public static final int bigo_ad_click_to_try = 0x7f1301d2;
    public static final int bigo_ad_comment_num_text = 0x7f1301d3;
    public static final int bigo_ad_cta_default = 0x7f1301d4;
    public static final int bigo_ad_cta_download_default = 0x7f1301d5;
    public static final int bigo_ad_description_default = 0x7f1301d6;
    public static final int bigo_ad_download_num_text = 0x7f1301d7;
    public static final int bigo_ad_feedback_copied = 0x7f1301d8;
    public static final int bigo_ad_feedback_copy_ad_id = 0x7f1301d9;
    public static final int bigo_ad_feedback_hide_ads = 0x7f1301da;
    public static final int bigo_ad_feedback_report_ads = 0x7f1301db;
    public static final int bigo_ad_feedback_why_this_ad = 0x7f1301dc;
    public static final int bigo_ad_lose_reward = 0x7f1301dd;
    public static final int bigo_ad_resume = 0x7f1301de;
    public static final int bigo_ad_skip = 0x7f1301df;
    public static final int bigo_ad_skip_video = 0x7f1301e0;
    public static final int bigo_ad_splash_skip = 0x7f1301e1;
    public static final int bigo_ad_tag_back = 0x7f1301e2;
    public static final int bigo_ad_tag_close = 0x7f1301e3;
    public static final int bigo_ad_tag_progressbar = 0x7f1301e4;
    public static final int bigo_ad_tag_title = 0x7f1301e5;
    public static final int bigo_ad_title_default = 0x7f1301e6;
    /**
     * Another gap comes before the common_ entries, which run one step apart from 0x7f130224
     * through 0x7f130235 at common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 0x7f130224;
    public static final int common_google_play_services_enable_text = 0x7f130225;
    public static final int common_google_play_services_enable_title = 0x7f130226;
    public static final int common_google_play_services_install_button = 0x7f130227;
    public static final int common_google_play_services_install_text = 0x7f130228;
    public static final int common_google_play_services_install_title = 0x7f130229;
    public static final int common_google_play_services_notification_channel_name = 0x7f13022a;
    public static final int common_google_play_services_notification_ticker = 0x7f13022b;
    public static final int common_google_play_services_unknown_issue = 0x7f13022c;
    public static final int common_google_play_services_unsupported_text = 0x7f13022d;
    public static final int common_google_play_services_update_button = 0x7f13022e;
    public static final int common_google_play_services_update_text = 0x7f13022f;
    public static final int common_google_play_services_update_title = 0x7f130230;
    public static final int common_google_play_services_updating_text = 0x7f130231;
    public static final int common_google_play_services_wear_update_text = 0x7f130232;
    public static final int common_open_on_phone = 0x7f130233;
    public static final int common_signin_button_text = 0x7f130234;
    public static final int common_signin_button_text_long = 0x7f130235;
    /**
     * The last two values are not adjacent. 0x7f130417 and 0x7f13041b differ by 4, so no field in
     * this class holds any of the three values between them.
     */
    public static final int search_menu_title = 0x7f130417;
    public static final int status_bar_notification_info_overflow = 0x7f13041b;
}
