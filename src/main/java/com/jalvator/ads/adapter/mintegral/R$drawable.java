/*
 * Holds named int constants that identify drawable resources, one public static final field per
 * drawable, with no methods and no instance state. Every value shares the upper half 0x7f08, and
 * the lower half rises strictly from the first field to the last, so no two names map to the same
 * number. Each field is a constant variable initialized from a literal, so Java copies the number
 * into any class that reads it when that class is compiled. Code using these names therefore
 * depends on being rebuilt whenever the values here change. No call order or shared setup is
 * involved.
 */
package com.jalvator.ads.adapter.mintegral;

/**
 * Declared final, so no subclass can add or shadow entries. No constructor is declared, so the
 * language supplies a public no-argument one, but an instance carries nothing because every member
 * is static. Each field is a compile-time constant and is legal as a case label in a switch
 * statement. Because the values are pairwise distinct, a switch over any of these names cannot hit
 * a duplicate-label error.
 */
public final class R$drawable {

    /**
     * Worked value: 0x7f080074 is 0x7f000000 + 0x00080000 + 0x74, that is 2130706432 + 524288 +
     * 116 = 2131230836 in decimal. The top byte 0x7f is below 0x80, so the sign bit is clear and
     * every constant in this class is a positive int. Comparing or sorting these values as plain
     * ints therefore needs no unsigned handling.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080074;
    public static final int abc_action_bar_item_background_material = 0x7f080075;
    public static final int abc_btn_borderless_material = 0x7f080076;
    public static final int abc_btn_check_material = 0x7f080077;
    public static final int abc_btn_check_material_anim = 0x7f080078;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080079;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007a;
    public static final int abc_btn_colored_material = 0x7f08007b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08007c;
    public static final int abc_btn_radio_material = 0x7f08007d;
    public static final int abc_btn_radio_material_anim = 0x7f08007e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080080;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080081;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080082;
    public static final int abc_cab_background_internal_bg = 0x7f080083;
    public static final int abc_cab_background_top_material = 0x7f080084;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080085;
    public static final int abc_control_background_material = 0x7f080086;
    public static final int abc_dialog_material_background = 0x7f080087;
    public static final int abc_edit_text_material = 0x7f080088;
    public static final int abc_ic_ab_back_material = 0x7f080089;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08008a;
    public static final int abc_ic_clear_material = 0x7f08008b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008c;
    public static final int abc_ic_go_search_api_material = 0x7f08008d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08008f;
    public static final int abc_ic_menu_overflow_material = 0x7f080090;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080091;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080092;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080093;
    public static final int abc_ic_search_api_material = 0x7f080094;
    public static final int abc_ic_voice_search_api_material = 0x7f080095;
    public static final int abc_item_background_holo_dark = 0x7f080096;
    public static final int abc_item_background_holo_light = 0x7f080097;
    /**
     * The numbers are not contiguous: this field is 0x7f080098 and the next is 0x7f08009a. So
     * abc_list_divider_material + 1 gives 0x7f080099, which no field here names. Reach a neighbour
     * by its name, not by adding an offset to another constant.
     */
    public static final int abc_list_divider_material = 0x7f080098;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08009a;
    public static final int abc_list_focused_holo = 0x7f08009b;
    public static final int abc_list_longpressed_holo = 0x7f08009c;
    public static final int abc_list_pressed_holo_dark = 0x7f08009d;
    public static final int abc_list_pressed_holo_light = 0x7f08009e;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08009f;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800a0;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800a1;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800a2;
    public static final int abc_list_selector_holo_dark = 0x7f0800a3;
    public static final int abc_list_selector_holo_light = 0x7f0800a4;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a5;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800a6;
    public static final int abc_ratingbar_indicator_material = 0x7f0800a7;
    public static final int abc_ratingbar_material = 0x7f0800a8;
    public static final int abc_ratingbar_small_material = 0x7f0800a9;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800aa;
    /**
     * Digits inside a name have no arithmetic link to the value: the _000 and _005 entries differ
     * by 1 (0x7f0800ab and 0x7f0800ac), not by 5. A frame number therefore cannot be turned into
     * an identifier by adding it to a base.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ab;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800ac;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800ad;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800ae;
    public static final int abc_seekbar_thumb_material = 0x7f0800af;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800b0;
    public static final int abc_seekbar_track_material = 0x7f0800b1;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b2;
    public static final int abc_spinner_textfield_background_material = 0x7f0800b3;
    /**
     * The value steps from 0x7f0800b3 on the previous line to 0x7f0800b6 here, skipping two
     * numbers. A loop that walks the range between two of these fields would visit numbers that no
     * name in this class covers.
     */
    public static final int abc_switch_thumb_material = 0x7f0800b6;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800b7;
    public static final int abc_tab_indicator_material = 0x7f0800b8;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b9;
    public static final int abc_text_cursor_material = 0x7f0800ba;
    /**
     * From 0x7f0800ba to 0x7f0800be skips three numbers, and 0x7f0800bf to 0x7f0800c1 two lines
     * down skips one more.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800be;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800bf;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
    public static final int abc_textfield_search_material = 0x7f0800c3;
    public static final int abc_vector_test = 0x7f0800c4;
    /**
     * Largest jump in the abc_ to bg_ boundary: from abc_vector_test at 0x7f0800c4 to 0x7f080209
     * here, a difference of 0x145, or 325. Across the whole list, ascending names by character
     * code line up with ascending values. A value-sorted table of these fields therefore keeps the
     * same order as this declaration list.
     */
    public static final int bg_c3_r6 = 0x7f080209;
    public static final int bg_da_bar_shade = 0x7f080228;
    /**
     * Another wide step: 0x7f080228 on the previous line to 0x7f0802d9 here is 0xb1, or 177. The
     * four btn_checkbox_ entries that follow are consecutive, 0x2d9 through 0x2dc.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802d9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802da;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802db;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802dc;
    public static final int btn_radio_off_mtrl = 0x7f0802e4;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802e5;
    public static final int btn_radio_on_mtrl = 0x7f0802e6;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802e7;
    public static final int close_bg = 0x7f0802eb;
    /**
     * This field and the eighteen common_ entries after it fill 0x7f080303 through 0x7f080315
     * without a gap: 0x315 - 0x303 = 0x12 = 18, plus one for this field, gives 19 entries.
     */
    public static final int common_full_open_on_phone = 0x7f080303;
    public static final int common_google_signin_btn_icon_dark = 0x7f080304;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080305;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080306;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080307;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080308;
    public static final int common_google_signin_btn_icon_light = 0x7f080309;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08030a;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f08030b;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08030c;
    public static final int common_google_signin_btn_text_dark = 0x7f08030d;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08030e;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08030f;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080310;
    public static final int common_google_signin_btn_text_disabled = 0x7f080311;
    public static final int common_google_signin_btn_text_light = 0x7f080312;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080313;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080314;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080315;
    /**
     * Follows 0x7f080315 at 0x7f080317, so 0x316 falls between two names and matches neither.
     */
    public static final int countdown = 0x7f080317;
    /**
     * The three gnt_ entries and the two googleg_ entries after them run one apart, from
     * 0x7f080361 to 0x7f080365.
     */
    public static final int gnt_bg_native_blue_r6 = 0x7f080361;
    public static final int gnt_bg_native_da_bar_shade = 0x7f080362;
    public static final int gnt_rounded_corners_shape = 0x7f080363;
    public static final int googleg_disabled_color_18 = 0x7f080364;
    public static final int googleg_standard_color_18 = 0x7f080365;
    /**
     * ic_ad_closed and ic_closed sit 0x12, or 18, apart, so similar names do not imply adjacent
     * values.
     */
    public static final int ic_ad_closed = 0x7f080372;
    public static final int ic_closed = 0x7f080384;
    /**
     * From here through mbridge_video_common_half_star, the values run without a gap from
     * 0x7f08042b to 0x7f0804bf. Since 0x4bf - 0x42b = 0x94 = 148, the 149 mbridge_ entries fill
     * every number in that span. This contiguity is a property of the current list, not a rule the
     * class enforces.
     */
    public static final int mbridge_banner_close = 0x7f08042b;
    public static final int mbridge_bottom_media_control = 0x7f08042c;
    public static final int mbridge_cm_alertview_bg = 0x7f08042d;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f08042e;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f08042f;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080430;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080431;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080432;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080433;
    public static final int mbridge_cm_backward = 0x7f080434;
    public static final int mbridge_cm_backward_disabled = 0x7f080435;
    public static final int mbridge_cm_backward_nor = 0x7f080436;
    public static final int mbridge_cm_backward_selected = 0x7f080437;
    public static final int mbridge_cm_btn_shake = 0x7f080438;
    public static final int mbridge_cm_circle_50black = 0x7f080439;
    public static final int mbridge_cm_end_animation = 0x7f08043a;
    public static final int mbridge_cm_exits = 0x7f08043b;
    public static final int mbridge_cm_exits_nor = 0x7f08043c;
    public static final int mbridge_cm_exits_selected = 0x7f08043d;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f08043e;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f08043f;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080440;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080441;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080442;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080443;
    public static final int mbridge_cm_forward = 0x7f080444;
    public static final int mbridge_cm_forward_disabled = 0x7f080445;
    public static final int mbridge_cm_forward_nor = 0x7f080446;
    public static final int mbridge_cm_forward_selected = 0x7f080447;
    public static final int mbridge_cm_head = 0x7f080448;
    public static final int mbridge_cm_highlight = 0x7f080449;
    public static final int mbridge_cm_progress = 0x7f08044a;
    public static final int mbridge_cm_progress_drawable = 0x7f08044b;
    public static final int mbridge_cm_progress_icon = 0x7f08044c;
    public static final int mbridge_cm_refresh = 0x7f08044d;
    public static final int mbridge_cm_refresh_nor = 0x7f08044e;
    public static final int mbridge_cm_refresh_selected = 0x7f08044f;
    public static final int mbridge_cm_tail = 0x7f080450;
    public static final int mbridge_demo_star_nor = 0x7f080451;
    public static final int mbridge_demo_star_sel = 0x7f080452;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f080453;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f080454;
    public static final int mbridge_finger_media_control = 0x7f080455;
    public static final int mbridge_icon_click_circle = 0x7f080456;
    public static final int mbridge_icon_click_hand = 0x7f080457;
    public static final int mbridge_icon_play_bg = 0x7f080458;
    public static final int mbridge_native_advanced_close_icon = 0x7f080459;
    public static final int mbridge_native_bg_loading_camera = 0x7f08045a;
    public static final int mbridge_nativex_close = 0x7f08045b;
    public static final int mbridge_nativex_cta_land_nor = 0x7f08045c;
    public static final int mbridge_nativex_cta_land_pre = 0x7f08045d;
    public static final int mbridge_nativex_cta_por_nor = 0x7f08045e;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08045f;
    public static final int mbridge_nativex_full_land_close = 0x7f080460;
    public static final int mbridge_nativex_full_protial_close = 0x7f080461;
    public static final int mbridge_nativex_fullview_background = 0x7f080462;
    public static final int mbridge_nativex_pause = 0x7f080463;
    public static final int mbridge_nativex_play = 0x7f080464;
    public static final int mbridge_nativex_play_bg = 0x7f080465;
    public static final int mbridge_nativex_play_progress = 0x7f080466;
    /**
     * The eight numbered entries run from 0x7f080467 to 0x7f08046e, one apart, so sound1 + 7
     * equals sound8 today. Stepping through them by index stays correct only while the
     * declarations keep this exact sequence. Listing the eight names in an array keeps working if
     * the values change.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080467;
    public static final int mbridge_nativex_sound2 = 0x7f080468;
    public static final int mbridge_nativex_sound3 = 0x7f080469;
    public static final int mbridge_nativex_sound4 = 0x7f08046a;
    public static final int mbridge_nativex_sound5 = 0x7f08046b;
    public static final int mbridge_nativex_sound6 = 0x7f08046c;
    public static final int mbridge_nativex_sound7 = 0x7f08046d;
    public static final int mbridge_nativex_sound8 = 0x7f08046e;
    public static final int mbridge_nativex_sound_animation = 0x7f08046f;
    public static final int mbridge_nativex_sound_bg = 0x7f080470;
    public static final int mbridge_nativex_sound_close = 0x7f080471;
    public static final int mbridge_nativex_sound_open = 0x7f080472;
    public static final int mbridge_order_layout_list_bg = 0x7f080473;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080474;
    public static final int mbridge_reward_close = 0x7f080475;
    public static final int mbridge_reward_close_ec = 0x7f080476;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080477;
    public static final int mbridge_reward_end_land_shape = 0x7f080478;
    public static final int mbridge_reward_end_pager_logo = 0x7f080479;
    public static final int mbridge_reward_end_shape_oval = 0x7f08047a;
    public static final int mbridge_reward_flag_cn = 0x7f08047b;
    public static final int mbridge_reward_flag_en = 0x7f08047c;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f08047d;
    public static final int mbridge_reward_notice = 0x7f08047e;
    public static final int mbridge_reward_popview_close = 0x7f08047f;
    public static final int mbridge_reward_shape_choice = 0x7f080480;
    public static final int mbridge_reward_shape_choice_rl = 0x7f080481;
    public static final int mbridge_reward_shape_end_pager = 0x7f080482;
    public static final int mbridge_reward_shape_mf_selector = 0x7f080483;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f080484;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080485;
    public static final int mbridge_reward_shape_order = 0x7f080486;
    public static final int mbridge_reward_shape_order_history = 0x7f080487;
    public static final int mbridge_reward_shape_progress = 0x7f080488;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080489;
    public static final int mbridge_reward_sound_close = 0x7f08048a;
    public static final int mbridge_reward_sound_open = 0x7f08048b;
    /**
     * Each _land and _por pair takes adjacent values, land first: 0x7f08048c then 0x7f08048d here.
     * The same pattern repeats for every pair down to the russian entries. The two zh entries that
     * follow are not split by orientation and still take the next two numbers, 0x49a and 0x49b.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f08048c;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f08048d;
    public static final int mbridge_reward_two_title_en_land = 0x7f08048e;
    public static final int mbridge_reward_two_title_en_por = 0x7f08048f;
    public static final int mbridge_reward_two_title_france_land = 0x7f080490;
    public static final int mbridge_reward_two_title_france_por = 0x7f080491;
    public static final int mbridge_reward_two_title_germany_land = 0x7f080492;
    public static final int mbridge_reward_two_title_germany_por = 0x7f080493;
    public static final int mbridge_reward_two_title_japan_land = 0x7f080494;
    public static final int mbridge_reward_two_title_japan_por = 0x7f080495;
    public static final int mbridge_reward_two_title_korea_land = 0x7f080496;
    public static final int mbridge_reward_two_title_korea_por = 0x7f080497;
    public static final int mbridge_reward_two_title_russian_land = 0x7f080498;
    public static final int mbridge_reward_two_title_russian_por = 0x7f080499;
    public static final int mbridge_reward_two_title_zh = 0x7f08049a;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f08049b;
    public static final int mbridge_reward_user = 0x7f08049c;
    public static final int mbridge_reward_vast_end_close = 0x7f08049d;
    public static final int mbridge_reward_vast_end_ok = 0x7f08049e;
    public static final int mbridge_reward_video_icon = 0x7f08049f;
    public static final int mbridge_reward_video_progress_bg = 0x7f0804a0;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0804a1;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0804a2;
    public static final int mbridge_shape_btn = 0x7f0804a3;
    public static final int mbridge_shape_corners_bg = 0x7f0804a4;
    public static final int mbridge_shape_line = 0x7f0804a5;
    public static final int mbridge_shape_splash_circle_14 = 0x7f0804a6;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0804a7;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0804a8;
    public static final int mbridge_slide_hand = 0x7f0804a9;
    public static final int mbridge_slide_rightarrow = 0x7f0804aa;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0804ab;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0804ac;
    public static final int mbridge_splash_adchoice = 0x7f0804ad;
    public static final int mbridge_splash_btn_arrow_right = 0x7f0804ae;
    public static final int mbridge_splash_btn_circle = 0x7f0804af;
    public static final int mbridge_splash_btn_finger = 0x7f0804b0;
    public static final int mbridge_splash_btn_go = 0x7f0804b1;
    public static final int mbridge_splash_btn_light = 0x7f0804b2;
    public static final int mbridge_splash_button_bg_gray = 0x7f0804b3;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0804b4;
    public static final int mbridge_splash_button_bg_green = 0x7f0804b5;
    public static final int mbridge_splash_close_bg = 0x7f0804b6;
    public static final int mbridge_splash_m_circle = 0x7f0804b7;
    public static final int mbridge_splash_notice = 0x7f0804b8;
    public static final int mbridge_splash_pop_ad = 0x7f0804b9;
    public static final int mbridge_splash_pop_ad_en = 0x7f0804ba;
    public static final int mbridge_splash_popview_close = 0x7f0804bb;
    public static final int mbridge_splash_popview_default = 0x7f0804bc;
    public static final int mbridge_video_common_full_star = 0x7f0804bd;
    public static final int mbridge_video_common_full_while_star = 0x7f0804be;
    public static final int mbridge_video_common_half_star = 0x7f0804bf;
    /**
     * Gap after the mbridge_ block: 0x7f0804bf to 0x7f0804d3 is 0x14, or 20.
     */
    public static final int muted = 0x7f0804d3;
    /**
     * The twelve entries from here through notify_panel_notification_icon_bg fill 0x7f0804d8 to
     * 0x7f0804e3 without a gap: 0x4e3 - 0x4d8 = 11, plus one for this field.
     */
    public static final int notification_action_background = 0x7f0804d8;
    public static final int notification_bg = 0x7f0804d9;
    public static final int notification_bg_low = 0x7f0804da;
    public static final int notification_bg_low_normal = 0x7f0804db;
    public static final int notification_bg_low_pressed = 0x7f0804dc;
    public static final int notification_bg_normal = 0x7f0804dd;
    public static final int notification_bg_normal_pressed = 0x7f0804de;
    public static final int notification_icon_background = 0x7f0804df;
    public static final int notification_template_icon_bg = 0x7f0804e0;
    public static final int notification_template_icon_low_bg = 0x7f0804e1;
    public static final int notification_tile_bg = 0x7f0804e2;
    public static final int notify_panel_notification_icon_bg = 0x7f0804e3;
    /**
     * The jump is 0x68 to speak (0x4e3 to 0x54b), then 0x8e to tooltip_frame_dark (0x54b to
     * 0x5d9). The spacing between neighbours carries nothing a caller can use.
     */
    public static final int speak = 0x7f08054b;
    public static final int tooltip_frame_dark = 0x7f0805d9;
    public static final int tooltip_frame_light = 0x7f0805da;
    /**
     * This is the last and largest value, 0x7f08069d. Because the list rises strictly, a range
     * check over these identifiers can take abc_ab_share_pack_mtrl_alpha as the minimum and this
     * field as the maximum. Not every number between the two is named here, though.
     */
    public static final int view_top_icon = 0x7f08069d;
}
