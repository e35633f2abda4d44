/*
 * Maps drawable names to the int resource IDs that Android's Resources lookups and view setters
 * such as setImageResource and setBackgroundResource accept. It has no logic and no mutable state:
 * every member is a public static final int, read directly as R$drawable.name. Most fields take a
 * hex literal, which makes them constant variables whose values Java copies into each class that
 * reads them. Two are blank finals that the static block at the end fills in from decimal
 * literals. Every value shares the 0x7f08 prefix, and the low bits do not follow name order.
 */
package com.fast.tools.baseui;

/**
 * Being final, the class cannot be subclassed to hide or add IDs. It declares no constructor, so
 * Java supplies a public no-argument one, but no member needs an instance because every field is
 * static.
 */
public final class R$drawable {
  /**
   * Worked layout for the first ID, using Android's packed resource ID format. 0x7f080074 splits
   * into package byte 0x7f, type byte 0x08 and entry 0x0074, which is 116. As a signed int it is
   * 2131230836, which is positive because 0x7f leaves the sign bit clear.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080074;
  
  /**
   * From here, each field takes the entry one above the field before it, until
   * abc_list_divider_mtrl_alpha breaks the step.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080075;
  
  /**
   * This initializer is a constant expression, so any other class that reads the field gets
   * 0x7f080076 copied in when it is compiled. Editing the value here does not reach those classes
   * until they are recompiled. A value with no matching entry in the packaged resource table makes
   * Resources.getDrawable throw Resources.NotFoundException.
   */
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
   * 0x7f08009a is two past abc_list_divider_material at 0x7f080098, and no field in this class
   * holds 0x7f080099. Code that walks IDs by adding one would therefore land on a value with no
   * name here.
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
   * The entry jumps from 0xbf to 0xc1. The skipped 0x7f0800c0 belongs to bg_c3_12 further down, so
   * sorting these fields by name and sorting them by value give different sequences.
   */
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
  
  public static final int abc_textfield_search_material = 0x7f0800c3;
  
  /**
   * This ends the low run that started at abc_ab_share_pack_mtrl_alpha. From 0x74 to 0xc4 is 81
   * values: 79 are named in this run, 0x99 has no field, and 0xc0 sits under bg_c3_12.
   */
  public static final int abc_vector_test = 0x7f0800c4;
  
  /**
   * The entry leaps from 0xc4 to 0x1d8, leaving 275 values in between. Only bg_gradient_black
   * falls in that gap, so an entry number is not a position in this list.
   */
  public static final int avd_hide_password = 0x7f0801d8;
  
  public static final int avd_show_password = 0x7f0801d9;
  
  public static final int bg_background_private = 0x7f0801e8;
  
  /**
   * Going from 0x1e8 to 0x1f1 skips 0x1e9 through 0x1f0, eight values with no field in this class.
   */
  public static final int bg_c11_6 = 0x7f0801f1;
  
  public static final int bg_c11_ripple_rec = 0x7f0801f2;
  
  public static final int bg_c1_12 = 0x7f0801f3;
  
  public static final int bg_c1_12_ripple = 0x7f0801f4;
  
  public static final int bg_c1_12_ripple_stroke = 0x7f0801f5;
  
  public static final int bg_c1_12_stroke = 0x7f0801f6;
  
  public static final int bg_c1_16 = 0x7f0801f7;
  
  public static final int bg_c1_16_bottom = 0x7f0801f8;
  
  public static final int bg_c1_16_ripple = 0x7f0801f9;
  
  public static final int bg_c1_16_top = 0x7f0801fa;
  
  public static final int bg_c1_1_ripple = 0x7f0801fb;
  
  public static final int bg_c1_20_bottom = 0x7f0801fc;
  
  public static final int bg_c1_4 = 0x7f0801fd;
  
  public static final int bg_c1_50_tra = 0x7f0801fe;
  
  public static final int bg_c1_8 = 0x7f0801ff;
  
  public static final int bg_c1_c3_8 = 0x7f080200;
  
  public static final int bg_c1_ripple = 0x7f080201;
  
  public static final int bg_c1_ripple_8 = 0x7f080202;
  
  public static final int bg_c1_ripple_rec = 0x7f080203;
  
  public static final int bg_c2_12 = 0x7f080204;
  
  public static final int bg_c2_20 = 0x7f080205;
  
  public static final int bg_c2_8 = 0x7f080206;
  
  public static final int bg_c2_ripple_9 = 0x7f080207;
  
  public static final int bg_c2_shape = 0x7f080208;
  
  /**
   * bg_c3_12 holds 0x7f0800c0, far below its neighbours bg_c2_shape (0x7f080208) and bg_c3_shape
   * (0x7f08020a). It fills the slot that the abc_textfield fields skip. Meanwhile 0x7f080209,
   * between those neighbours, has no field here.
   */
  public static final int bg_c3_12 = 0x7f0800c0;
  
  public static final int bg_c3_shape = 0x7f08020a;
  
  public static final int bg_c4_12 = 0x7f08020b;
  
  public static final int bg_c4_16 = 0x7f08020c;
  
  public static final int bg_c4_21 = 0x7f08020d;
  
  public static final int bg_c56_16 = 0x7f08020e;
  
  public static final int bg_c56_4 = 0x7f08020f;
  
  public static final int bg_c6_12 = 0x7f080211;
  
  public static final int bg_check_select_all = 0x7f080219;
  
  /**
   * Blank final with no initializer, so it is not a constant variable. Java reads it at run time
   * instead of copying it into readers, and it cannot be a case label in a switch. The static
   * block at the end of the class must assign it exactly once.
   */
  public static final int bg_common_bottom_sheet_dialog;
  
  public static final int bg_dialog = 0x7f08022d;
  
  public static final int bg_dialog2 = 0x7f08022e;
  
  public static final int bg_dialog_custom_bottom_cancel = 0x7f080231;
  
  /**
   * 0x7f0800ef lies in the gap between abc_vector_test (0x7f0800c4) and avd_hide_password
   * (0x7f0801d8). It is not beside its bg_ neighbours at 0x7f080231 and 0x7f08023d.
   */
  public static final int bg_gradient_black = 0x7f0800ef;
  
  public static final int bg_gradient_transparent = 0x7f08023d;
  
  public static final int bg_hot_2 = 0x7f080243;
  
  public static final int bg_loading_dialog = 0x7f080247;
  
  public static final int bg_noti_blue_23 = 0x7f08025b;
  
  public static final int bg_noti_c1_16 = 0x7f08025c;
  
  public static final int bg_noti_red_23 = 0x7f08025d;
  
  public static final int bg_page_find = 0x7f080260;
  
  public static final int bg_page_find_top = 0x7f080261;
  
  public static final int bg_popup_window = 0x7f080267;
  
  public static final int bg_toast = 0x7f080294;
  
  public static final int bg_trans_ripple_6 = 0x7f080298;
  
  public static final int bg_trans_ripple_oval = 0x7f08029a;
  
  /**
   * Values 0x7f0802d7 through 0x7f0802e9 run unbroken to cb_bookmark_n, with 19 fields for 19
   * values. Before this field, the 60 values between 0x29a and 0x2d7 have no field here.
   */
  public static final int brvah_sample_footer_loading = 0x7f0802d7;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f0802d8;
  
  public static final int btn_checkbox_checked_mtrl = 0x7f0802d9;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802da;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802db;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802dc;
  
  public static final int btn_dialog_minor_nocorner_selector = 0x7f0802dd;
  
  public static final int btn_dialog_minor_selector = 0x7f0802de;
  
  public static final int btn_dialog_minor_vertical_selector = 0x7f0802df;
  
  public static final int btn_dialog_primary_nocorner_selector = 0x7f0802e0;
  
  public static final int btn_dialog_primary_selector = 0x7f0802e1;
  
  public static final int btn_dialog_primary_vertical_selector = 0x7f0802e2;
  
  public static final int btn_dialog_textcolor_selector = 0x7f0802e3;
  
  public static final int btn_radio_off_mtrl = 0x7f0802e4;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802e5;
  
  public static final int btn_radio_on_mtrl = 0x7f0802e6;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802e7;
  
  public static final int cb_bookmark_c = 0x7f0802e8;
  
  public static final int cb_bookmark_n = 0x7f0802e9;
  
  /**
   * Another unbroken run: 0x302 minus 0x2ec is 22, giving 23 values, and the 23 fields from here
   * through the last tooltip field hold them in name order.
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
   * 0x7f080303 through 0x7f080315 are 19 values, held in order by the 19 fields that follow. The
   * next value, 0x7f080316, belongs to svg_suspend rather than to the field after this group.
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
   * 0x7f08031a leaves 0x317 through 0x319 without a field in this class.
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
   * Entry 0x364 follows 0x328 in name order, so the 59 values between them have no field here.
   */
  public static final int googleg_disabled_color_18 = 0x7f080364;
  
  public static final int googleg_standard_color_18 = 0x7f080365;
  
  /**
   * The step from 0x365 to 0x377 leaves 17 values without a field in this class.
   */
  public static final int ic_back = 0x7f080377;
  
  public static final int ic_back_org = 0x7f080378;
  
  public static final int ic_box_choose = 0x7f08037b;
  
  public static final int ic_box_unchoose = 0x7f08037c;
  
  public static final int ic_choose = 0x7f08037e;
  
  public static final int ic_choose_white = 0x7f08037f;
  
  public static final int ic_clock_black_24dp = 0x7f080383;
  
  public static final int ic_document_apk = 0x7f080388;
  
  public static final int ic_document_doc = 0x7f080389;
  
  public static final int ic_document_jpg = 0x7f08038a;
  
  public static final int ic_document_pdf = 0x7f08038b;
  
  public static final int ic_document_ppt = 0x7f08038c;
  
  public static final int ic_document_txt = 0x7f08038e;
  
  public static final int ic_document_unknown = 0x7f08038f;
  
  public static final int ic_document_video = 0x7f080390;
  
  public static final int ic_document_xls = 0x7f080391;
  
  public static final int ic_document_zip = 0x7f080392;
  
  public static final int ic_fail_img_big = 0x7f08039b;
  
  public static final int ic_fail_img_small = 0x7f08039c;
  
  public static final int ic_fail_img_ver = 0x7f08039d;
  
  public static final int ic_keyboard_black_24dp = 0x7f0803a6;
  
  public static final int ic_m3_chip_check = 0x7f0803a9;
  
  public static final int ic_m3_chip_checked_circle = 0x7f0803aa;
  
  public static final int ic_m3_chip_close = 0x7f0803ab;
  
  public static final int ic_movie = 0x7f0803ad;
  
  public static final int ic_mtrl_checked_circle = 0x7f0803ae;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0803af;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0803b0;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0803b1;
  
  public static final int ic_music_universal = 0x7f0803b2;
  
  public static final int ic_network_error = 0x7f0803b3;
  
  public static final int ic_register_selected = 0x7f0803cd;
  
  public static final int ic_return_org = 0x7f0803cf;
  
  public static final int ic_single_box = 0x7f0803dc;
  
  public static final int ic_unchoose = 0x7f080403;
  
  public static final int ic_unchoose_t = 0x7f080404;
  
  public static final int img_dot_red = 0x7f080410;
  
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
   * Nine entries, 0x7f0804c0 through 0x7f0804c8, run unbroken through this group. They continue
   * straight into mtrl_dialog_background at 0x7f0804c9.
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
   * 0x7f0804d4 follows 0x7f0804d2, so 0x7f0804d3 has no field here.
   */
  public static final int navigation_empty_icon = 0x7f0804d4;
  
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
   * Between 0x4e3 and 0x506 lie 34 values that no field in this class holds.
   */
  public static final int ripple_item_click = 0x7f080506;
  
  public static final int round_ripple = 0x7f080508;
  
  public static final int selector_bookmark_img_checkbox = 0x7f080528;
  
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
  
  public static final int selector_media_checkbox = 0x7f08053c;
  
  public static final int selector_media_checkbox_white = 0x7f08053d;
  
  public static final int selector_normal_checkbox = 0x7f080541;
  
  public static final int selector_normal_img_checkbox = 0x7f080542;
  
  public static final int selector_normal_img_singlecheckbox = 0x7f080543;
  
  public static final int selector_normal_rec_checkbox = 0x7f080544;
  
  /**
   * 0x54e comes ten entries after 0x544, leaving nine unnamed values.
   */
  public static final int storage_permission = 0x7f08054e;
  
  public static final int svg_browser = 0x7f080552;
  
  public static final int svg_confirm = 0x7f080558;
  
  public static final int svg_emoji_love = 0x7f080560;
  
  public static final int svg_icon_close_wide = 0x7f080585;
  
  /**
   * Second blank final, assigned in the static block. Converted from that block's decimal, its
   * value is 0x7f08058c. That sits between svg_icon_close_wide (0x7f080585) and
   * svg_icon_line_arrow_lower_small (0x7f08058d), so here name order and value order agree.
   */
  public static final int svg_icon_line_arrow_left_small;
  
  public static final int svg_icon_line_arrow_lower_small = 0x7f08058d;
  
  public static final int svg_icon_line_arrow_lower_small_t3 = 0x7f08058e;
  
  public static final int svg_icon_line_arrow_right_small = 0x7f08058f;
  
  public static final int svg_icon_line_arrow_upper_small = 0x7f080591;
  
  public static final int svg_icon_line_arrow_upper_small_t3 = 0x7f080592;
  
  public static final int svg_no_network = 0x7f0805af;
  
  public static final int svg_noti_play = 0x7f0805b4;
  
  public static final int svg_noti_suspend = 0x7f0805b5;
  
  public static final int svg_play = 0x7f0805be;
  
  public static final int svg_play_c5 = 0x7f0805bf;
  
  /**
   * svg_suspend holds 0x7f080316, one past the field whose value is 0x7f080315. Its own
   * neighbours, svg_play_c5 (0x7f0805bf) and svg_suspend_c5 (0x7f0805c9), sit far higher: 0x5bf
   * minus 0x316 is a drop of 681.
   */
  public static final int svg_suspend = 0x7f080316;
  
  public static final int svg_suspend_c5 = 0x7f0805c9;
  
  public static final int switch_custom_thumb_selector = 0x7f0805d1;
  
  public static final int switch_custom_track_off = 0x7f0805d2;
  
  public static final int switch_custom_track_on = 0x7f0805d3;
  
  public static final int switch_custom_track_selector = 0x7f0805d4;
  
  /**
   * 0x5d1 through 0x5d5 run unbroken over five fields. The next field then skips 0x5d6.
   */
  public static final int test_custom_background = 0x7f0805d5;
  
  public static final int thumb_tab_switcher_seekbar = 0x7f0805d7;
  
  public static final int tooltip_frame_dark = 0x7f0805d9;
  
  public static final int tooltip_frame_light = 0x7f0805da;
  
  /**
   * This is the largest value in the class, entry 0x6c9 (1737). The field before it ends at 0x5da,
   * so the 238 values in between have no field here.
   */
  public static final int white_radius = 0x7f0806c9;
  
  static {
    // Runs once, when the class is initialized, so readers see the assigned values rather than the
    // default 0. 2131231271 is the decimal form of 0x7f080227: subtracting 0x7f080000 (2131230720)
    // leaves 551, which is 0x227. That places it between bg_check_select_all (0x7f080219) and
    // bg_dialog (0x7f08022d).
    bg_common_bottom_sheet_dialog = 2131231271;
    // 2131232140 minus 2131230720 is 1420, which is 0x58c, so this value is 0x7f08058c. Assigning
    // either blank final a second time, or not at all, is a compile error.
    svg_icon_line_arrow_left_small = 2131232140;
  }
}
