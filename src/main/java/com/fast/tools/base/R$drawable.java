/*
 * Maps drawable names to fixed int ids, one public static final int per name, for code that needs
 * a drawable resource id. Every field except btn_dialog_primary_vertical_selector is a
 * compile-time constant that is copied into calling classes when they are compiled. That one field
 * is assigned in the static block and read at run time. Apart from the first two fields, values
 * rise with declaration order but leave gaps, so a field is meaningful only by its name.
 */
package com.fast.tools.base;

/**
 * 图片资源
 */
public final class R$drawable {
    /**
     * Declared first but larger than every abc_ value below (0x7f0801d8 against 0x7f080074 to
     * 0x7f0800c4), so anything that assumes the fields are in value order is wrong for these two.
     */
    public static final int avd_hide_password = 0x7f0801d8;
    public static final int avd_show_password = 0x7f0801d9;
    /**
     * From here to the end, values only increase from field to field. The abc_ run starts at
     * 0x7f080074 and ends at 0x7f0800c4 on abc_vector_test.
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
    public static final int abc_list_divider_material = 0x7f080098;
    /**
     * No field holds 0x7f080099. abc_list_divider_material is 0x7f080098 and this field jumps to
     * 0x7f08009a, so adding 1 to a neighbour's id does not give the next field.
     */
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
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ab;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800ac;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800ad;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800ae;
    public static final int abc_seekbar_thumb_material = 0x7f0800af;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800b0;
    public static final int abc_seekbar_track_material = 0x7f0800b1;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b2;
    public static final int abc_spinner_textfield_background_material = 0x7f0800b3;
    public static final int abc_star_black_48dp = 0x7f0800b4;
    public static final int abc_star_half_black_48dp = 0x7f0800b5;
    public static final int abc_switch_thumb_material = 0x7f0800b6;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800b7;
    public static final int abc_tab_indicator_material = 0x7f0800b8;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b9;
    public static final int abc_text_cursor_material = 0x7f0800ba;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800bb;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800bc;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800bd;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800be;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800bf;
    /**
     * Skips 0x7f0800c0, the value between abc_textfield_default_mtrl_alpha at 0x7f0800bf and this
     * field at 0x7f0800c1.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
    public static final int abc_textfield_search_material = 0x7f0800c3;
    public static final int abc_vector_test = 0x7f0800c4;
    /**
     * Jumps from 0x7f0800c4 to 0x7f0801e8, which is above both avd_ values at 0x7f0801d8 and
     * 0x7f0801d9; the bg_ entries then rise unevenly up to 0x7f080294.
     */
    public static final int bg_background_private = 0x7f0801e8;
    public static final int bg_check_select_all = 0x7f080219;
    public static final int bg_dialog = 0x7f08022d;
    public static final int bg_dialog2 = 0x7f08022e;
    /**
     * The bg_ values are sparse: 0x7f08022e is followed by 0x7f080231 here, then 0x7f08023d and
     * 0x7f080294 below.
     */
    public static final int bg_dialog_custom_bottom_cancel = 0x7f080231;
    public static final int bg_gradient_transparent = 0x7f08023d;
    public static final int bg_toast = 0x7f080294;
    /**
     * The btn_ run has no gaps for fifteen values, 0x7f0802d9 to 0x7f0802e7; one of them,
     * 0x7f0802e2, is set in the static block rather than in this list.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802d9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802da;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802db;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802dc;
    public static final int btn_dialog_minor_nocorner_selector = 0x7f0802dd;
    public static final int btn_dialog_minor_selector = 0x7f0802de;
    public static final int btn_dialog_minor_vertical_selector = 0x7f0802df;
    public static final int btn_dialog_primary_nocorner_selector = 0x7f0802e0;
    public static final int btn_dialog_primary_selector = 0x7f0802e1;
    /**
     * A blank final, so it is not a constant expression. It can't be a switch case label or an
     * annotation value, and other classes read it from this class at run time instead of copying
     * 0x7f0802e2.
     */
    public static final int btn_dialog_primary_vertical_selector;
    public static final int btn_dialog_textcolor_selector = 0x7f0802e3;
    public static final int btn_radio_off_mtrl = 0x7f0802e4;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802e5;
    public static final int btn_radio_on_mtrl = 0x7f0802e6;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802e7;
    /**
     * After a gap of four values following 0x7f0802e7, these 23 ids run without gaps from
     * 0x7f0802ec to 0x7f080302.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f0802ec;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f0802ed;
    public static final int com_facebook_auth_dialog_header_background = 0x7f0802ee;
    public static final int com_facebook_button_background = 0x7f0802ef;
    public static final int com_facebook_button_icon = 0x7f0802f0;
    public static final int com_facebook_button_like_background = 0x7f0802f1;
    public static final int com_facebook_button_like_icon_selected = 0x7f0802f2;
    public static final int com_facebook_button_send_background = 0x7f0802f3;
    public static final int com_facebook_button_send_icon_blue = 0x7f0802f4;
    public static final int com_facebook_button_send_icon_white = 0x7f0802f5;
    public static final int com_facebook_close = 0x7f0802f6;
    public static final int com_facebook_favicon_blue = 0x7f0802f7;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f0802f8;
    public static final int com_facebook_profile_picture_blank_square = 0x7f0802f9;
    public static final int com_facebook_send_button_icon = 0x7f0802fa;
    public static final int com_facebook_tooltip_black_background = 0x7f0802fb;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f0802fc;
    public static final int com_facebook_tooltip_black_topnub = 0x7f0802fd;
    public static final int com_facebook_tooltip_black_xout = 0x7f0802fe;
    public static final int com_facebook_tooltip_blue_background = 0x7f0802ff;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080300;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f080301;
    public static final int com_facebook_tooltip_blue_xout = 0x7f080302;
    /**
     * Continues straight on from 0x7f080302; the 19 ids up to 0x7f080315 have no gaps.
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
     * Resumes at 0x7f08031a after a four-value gap and runs without gaps to 0x7f080328 on
     * dialog_rbtn_selector, fifteen fields in all.
     */
    public static final int default_item_selector = 0x7f08031a;
    public static final int design_fab_background = 0x7f08031b;
    public static final int design_ic_visibility = 0x7f08031c;
    public static final int design_ic_visibility_off = 0x7f08031d;
    public static final int design_password_eye = 0x7f08031e;
    public static final int design_snackbar_background = 0x7f08031f;
    public static final int dialog_background = 0x7f080320;
    public static final int dialog_cbtn_normal_bg = 0x7f080321;
    public static final int dialog_cbtn_press_bg = 0x7f080322;
    public static final int dialog_lbtn_normal_bg = 0x7f080323;
    public static final int dialog_lbtn_press_bg = 0x7f080324;
    public static final int dialog_lbtn_selector = 0x7f080325;
    public static final int dialog_rbtn_normal_bg = 0x7f080326;
    public static final int dialog_rbtn_press_bg = 0x7f080327;
    public static final int dialog_rbtn_selector = 0x7f080328;
    /**
     * Two ids, 0x7f080364 and 0x7f080365, well past 0x7f080328, the last value before them.
     */
    public static final int googleg_disabled_color_18 = 0x7f080364;
    public static final int googleg_standard_color_18 = 0x7f080365;
    /**
     * The ic_ values are sparse, spanning 0x7f080377 to 0x7f080404 over 23 fields. For example,
     * ic_back_org is 0x7f080378 but the next field, ic_box_choose, is 0x7f08037b.
     */
    public static final int ic_back = 0x7f080377;
    public static final int ic_back_org = 0x7f080378;
    public static final int ic_box_choose = 0x7f08037b;
    public static final int ic_box_unchoose = 0x7f08037c;
    public static final int ic_choose = 0x7f08037e;
    public static final int ic_choose_white = 0x7f08037f;
    public static final int ic_clock_black_24dp = 0x7f080383;
    public static final int ic_fail_img_big = 0x7f08039b;
    public static final int ic_fail_img_small = 0x7f08039c;
    public static final int ic_fail_img_ver = 0x7f08039d;
    public static final int ic_keyboard_black_24dp = 0x7f0803a6;
    public static final int ic_m3_chip_check = 0x7f0803a9;
    public static final int ic_m3_chip_checked_circle = 0x7f0803aa;
    public static final int ic_m3_chip_close = 0x7f0803ab;
    public static final int ic_mtrl_checked_circle = 0x7f0803ae;
    public static final int ic_mtrl_chip_checked_black = 0x7f0803af;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0803b0;
    public static final int ic_mtrl_chip_close_circle = 0x7f0803b1;
    /**
     * 0x7f0803b2 is skipped between ic_mtrl_chip_close_circle at 0x7f0803b1 and this field at
     * 0x7f0803b3.
     */
    public static final int ic_network_error = 0x7f0803b3;
    public static final int ic_register_selected = 0x7f0803cd;
    public static final int ic_single_box = 0x7f0803dc;
    public static final int ic_unchoose = 0x7f080403;
    public static final int ic_unchoose_t = 0x7f080404;
    public static final int img_dot_red = 0x7f080410;
    /**
     * Eight ids with no gaps, 0x7f080418 to 0x7f08041f. 0x7f080420 is then skipped before
     * material_cursor_drawable at 0x7f080421.
     */
    public static final int m3_appbar_background = 0x7f080418;
    public static final int m3_popupmenu_background_overlay = 0x7f080419;
    public static final int m3_radiobutton_ripple = 0x7f08041a;
    public static final int m3_selection_control_ripple = 0x7f08041b;
    public static final int m3_tabs_background = 0x7f08041c;
    public static final int m3_tabs_line_indicator = 0x7f08041d;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08041e;
    public static final int m3_tabs_transparent_background = 0x7f08041f;
    public static final int material_cursor_drawable = 0x7f080421;
    public static final int material_ic_calendar_black_24dp = 0x7f080422;
    public static final int material_ic_clear_black_24dp = 0x7f080423;
    public static final int material_ic_edit_black_24dp = 0x7f080424;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080425;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080426;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080427;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080428;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080429;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08042a;
    /**
     * Nine ids with no gaps from 0x7f0804c0; the mtrl_ group below continues directly at
     * 0x7f0804c9.
     */
    public static final int messenger_bubble_large_blue = 0x7f0804c0;
    public static final int messenger_bubble_large_white = 0x7f0804c1;
    public static final int messenger_bubble_small_blue = 0x7f0804c2;
    public static final int messenger_bubble_small_white = 0x7f0804c3;
    public static final int messenger_button_blue_bg_round = 0x7f0804c4;
    public static final int messenger_button_blue_bg_selector = 0x7f0804c5;
    public static final int messenger_button_send_round_shadow = 0x7f0804c6;
    public static final int messenger_button_white_bg_round = 0x7f0804c7;
    public static final int messenger_button_white_bg_selector = 0x7f0804c8;
    public static final int mtrl_dialog_background = 0x7f0804c9;
    public static final int mtrl_dropdown_arrow = 0x7f0804ca;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0804cb;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0804cc;
    public static final int mtrl_ic_cancel = 0x7f0804cd;
    public static final int mtrl_ic_error = 0x7f0804ce;
    public static final int mtrl_navigation_bar_item_background = 0x7f0804cf;
    public static final int mtrl_popupmenu_background = 0x7f0804d0;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0804d1;
    public static final int mtrl_tabs_default_indicator = 0x7f0804d2;
    /**
     * 0x7f0804d3 is skipped between mtrl_tabs_default_indicator at 0x7f0804d2 and this field at
     * 0x7f0804d4.
     */
    public static final int navigation_empty_icon = 0x7f0804d4;
    /**
     * Twelve ids with no gaps, 0x7f0804d8 through 0x7f0804e3.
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
     * 0x7f080506 here and 0x7f080508 on round_ripple leave 0x7f080507 without a field.
     */
    public static final int ripple_item_click = 0x7f080506;
    public static final int round_ripple = 0x7f080508;
    /**
     * Sixteen ids with no gaps, from 0x7f080529 to 0x7f080538, in the order declared.
     */
    public static final int selector_btn_b1 = 0x7f080529;
    public static final int selector_btn_b1_1 = 0x7f08052a;
    public static final int selector_btn_b1_white = 0x7f08052b;
    public static final int selector_btn_b2 = 0x7f08052c;
    public static final int selector_btn_b2_1 = 0x7f08052d;
    public static final int selector_btn_b2_1_ripple = 0x7f08052e;
    public static final int selector_btn_b2_2 = 0x7f08052f;
    public static final int selector_btn_b2_2_ripple = 0x7f080530;
    public static final int selector_btn_b2_ripple = 0x7f080531;
    public static final int selector_btn_b3 = 0x7f080532;
    public static final int selector_btn_b3_1 = 0x7f080533;
    public static final int selector_btn_b4_1 = 0x7f080534;
    public static final int selector_btn_b4_3 = 0x7f080535;
    public static final int selector_btn_b5_1 = 0x7f080536;
    public static final int selector_btn_b5_4 = 0x7f080537;
    public static final int selector_btn_b6 = 0x7f080538;
    /**
     * 0x7f080552 and 0x7f080558 are six apart, another gap between neighbouring fields.
     */
    public static final int svg_browser = 0x7f080552;
    public static final int svg_confirm = 0x7f080558;
    public static final int svg_icon_line_arrow_left_small = 0x7f08058c;
    public static final int svg_icon_line_arrow_lower_small = 0x7f08058d;
    public static final int svg_icon_line_arrow_lower_small_t3 = 0x7f08058e;
    public static final int svg_icon_line_arrow_right_small = 0x7f08058f;
    /**
     * Skips 0x7f080590, between svg_icon_line_arrow_right_small at 0x7f08058f and this field at
     * 0x7f080591.
     */
    public static final int svg_icon_line_arrow_upper_small = 0x7f080591;
    public static final int svg_icon_line_arrow_upper_small_t3 = 0x7f080592;
    /**
     * Four ids with no gaps, 0x7f0805d1 to 0x7f0805d4, followed directly by test_custom_background
     * at 0x7f0805d5.
     */
    public static final int switch_custom_thumb_selector = 0x7f0805d1;
    public static final int switch_custom_track_off = 0x7f0805d2;
    public static final int switch_custom_track_on = 0x7f0805d3;
    public static final int switch_custom_track_selector = 0x7f0805d4;
    public static final int test_custom_background = 0x7f0805d5;
    /**
     * 0x7f0805d6 and 0x7f0805d8 have no field; this id, 0x7f0805d7, sits between them.
     */
    public static final int thumb_tab_switcher_seekbar = 0x7f0805d7;
    /**
     * The last two ids are 0x7f0805d9 and 0x7f0805da, so tooltip_frame_light holds the highest
     * value in this class.
     */
    public static final int tooltip_frame_dark = 0x7f0805d9;
    public static final int tooltip_frame_light = 0x7f0805da;

    static {
        // The only statement in the static block. It runs once when the class is initialized and
        // must assign the blank final exactly once or the class won't compile. 0x7f0802e2 fills
        // the slot between 0x7f0802e1 on btn_dialog_primary_selector and 0x7f0802e3 on
        // btn_dialog_textcolor_selector.
        btn_dialog_primary_vertical_selector = 0x7f0802e2;
    }
}
