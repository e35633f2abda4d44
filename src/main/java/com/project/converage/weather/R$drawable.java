/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable name,
 * with no methods and no state that changes. Callers hand these numbers to Android resource
 * lookups such as ContextCompat.getDrawable or ImageView.setImageResource, which resolve each one
 * to the drawable packaged under it. Every field is a constant variable, so Java copies its value
 * into each class that reads it at compile time, and those classes keep the old number until they
 * are compiled again. Fields appear in name order, but the values skip numbers and sometimes fall
 * out of sequence, so no identifier can be computed from another.
 */
package com.project.converage.weather;

/**
 * The class is final with no explicit constructor, so it cannot be subclassed but still gets
 * Java's implicit public no-argument constructor. An instance would hold nothing, since every
 * member is static, and every read goes through the class name.
 */
public final class R$drawable {
    /**
     * Each value must equal the identifier under which the named drawable is packaged. A number
     * that matches no resource is still a valid int to Java, so a mismatch shows up only at
     * runtime, when the lookup throws Resources.NotFoundException. This first value, 2131230836,
     * is the smallest in the class. No field holds 0, which Android treats as no resource
     * (Resources.ID_NULL).
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230836;
    public static final int abc_action_bar_item_background_material = 2131230837;
    public static final int abc_btn_borderless_material = 2131230838;
    public static final int abc_btn_check_material = 2131230839;
    public static final int abc_btn_check_material_anim = 2131230840;
    /**
     * Names that differ only in a numeric suffix, such as _000 and _015 here, get separate
     * identifiers (2131230841 and 2131230842). The suffix digits are just part of the name and are
     * never turned into the value, so code must pick the field by name rather than build a number
     * from the suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230841;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230842;
    public static final int abc_btn_colored_material = 2131230843;
    public static final int abc_btn_default_mtrl_shape = 2131230844;
    public static final int abc_btn_radio_material = 2131230845;
    public static final int abc_btn_radio_material_anim = 2131230846;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230847;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230848;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230849;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230850;
    public static final int abc_cab_background_internal_bg = 2131230851;
    public static final int abc_cab_background_top_material = 2131230852;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230853;
    public static final int abc_control_background_material = 2131230854;
    public static final int abc_dialog_material_background = 2131230855;
    public static final int abc_edit_text_material = 2131230856;
    public static final int abc_ic_ab_back_material = 2131230857;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230858;
    public static final int abc_ic_clear_material = 2131230859;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230860;
    public static final int abc_ic_go_search_api_material = 2131230861;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230862;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230863;
    public static final int abc_ic_menu_overflow_material = 2131230864;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230865;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230866;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230867;
    public static final int abc_ic_search_api_material = 2131230868;
    public static final int abc_ic_voice_search_api_material = 2131230869;
    public static final int abc_item_background_holo_dark = 2131230870;
    public static final int abc_item_background_holo_light = 2131230871;
    public static final int abc_list_divider_material = 2131230872;
    /**
     * The value jumps from 2131230872 on the line above to 2131230874, and no field in the class
     * holds 2131230873. A loop that stepped through consecutive numbers in this run would pass a
     * resource lookup an identifier that has no field here.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230874;
    public static final int abc_list_focused_holo = 2131230875;
    public static final int abc_list_longpressed_holo = 2131230876;
    public static final int abc_list_pressed_holo_dark = 2131230877;
    public static final int abc_list_pressed_holo_light = 2131230878;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230879;
    public static final int abc_list_selector_background_transition_holo_light = 2131230880;
    public static final int abc_list_selector_disabled_holo_dark = 2131230881;
    public static final int abc_list_selector_disabled_holo_light = 2131230882;
    public static final int abc_list_selector_holo_dark = 2131230883;
    public static final int abc_list_selector_holo_light = 2131230884;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230885;
    public static final int abc_popup_background_mtrl_mult = 2131230886;
    public static final int abc_ratingbar_indicator_material = 2131230887;
    public static final int abc_ratingbar_material = 2131230888;
    public static final int abc_ratingbar_small_material = 2131230889;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230890;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230891;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230892;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230893;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230894;
    public static final int abc_seekbar_thumb_material = 2131230895;
    public static final int abc_seekbar_tick_mark_material = 2131230896;
    public static final int abc_seekbar_track_material = 2131230897;
    public static final int abc_spinner_mtrl_am_alpha = 2131230898;
    public static final int abc_spinner_textfield_background_material = 2131230899;
    public static final int abc_star_black_48dp = 2131230900;
    public static final int abc_star_half_black_48dp = 2131230901;
    public static final int abc_switch_thumb_material = 2131230902;
    public static final int abc_switch_track_mtrl_alpha = 2131230903;
    public static final int abc_tab_indicator_material = 2131230904;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230905;
    public static final int abc_text_cursor_material = 2131230906;
    public static final int abc_text_select_handle_left_mtrl = 2131230907;
    public static final int abc_text_select_handle_middle_mtrl = 2131230908;
    public static final int abc_text_select_handle_right_mtrl = 2131230909;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230910;
    public static final int abc_textfield_default_mtrl_alpha = 2131230911;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230913;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230914;
    public static final int abc_textfield_search_material = 2131230915;
    public static final int abc_vector_test = 2131230916;
    /**
     * After abc_vector_test at 2131230916, the values leap to 2131231192. The groups are not
     * packed end to end, so the distance between two fields says nothing about how many other
     * names lie between them.
     */
    public static final int avd_hide_password = 2131231192;
    public static final int avd_show_password = 2131231193;
    public static final int bg_background_private = 2131231208;
    /**
     * Fields sort by character code, and the digit 1 comes before the underscore. That is why
     * bg_c11_6 and bg_c11_ripple_rec sit above every bg_c1_ entry, while their values still rise
     * in step with that order (2131231217, 2131231218, then 2131231219 for bg_c1_12).
     */
    public static final int bg_c11_6 = 2131231217;
    public static final int bg_c11_ripple_rec = 2131231218;
    public static final int bg_c1_12 = 2131231219;
    public static final int bg_c1_12_ripple = 2131231220;
    public static final int bg_c1_12_ripple_stroke = 2131231221;
    public static final int bg_c1_12_stroke = 2131231222;
    public static final int bg_c1_16 = 2131231223;
    public static final int bg_c1_16_bottom = 2131231224;
    public static final int bg_c1_16_ripple = 2131231225;
    public static final int bg_c1_16_top = 2131231226;
    public static final int bg_c1_1_ripple = 2131231227;
    public static final int bg_c1_20_bottom = 2131231228;
    public static final int bg_c1_4 = 2131231229;
    public static final int bg_c1_50_tra = 2131231230;
    public static final int bg_c1_8 = 2131231231;
    public static final int bg_c1_c3_8 = 2131231232;
    public static final int bg_c1_ripple = 2131231233;
    public static final int bg_c1_ripple_8 = 2131231234;
    public static final int bg_c1_ripple_rec = 2131231235;
    public static final int bg_c2_12 = 2131231236;
    public static final int bg_c2_20 = 2131231237;
    public static final int bg_c2_8 = 2131231238;
    public static final int bg_c2_ripple_9 = 2131231239;
    public static final int bg_c2_shape = 2131231240;
    /**
     * bg_c3_12 holds 2131230912, a value inside the abc_ run between
     * abc_textfield_default_mtrl_alpha (2131230911) and abc_textfield_search_activated_mtrl_alpha
     * (2131230913). Its neighbours bg_c2_shape and bg_c3_shape hold 2131231240 and 2131231242.
     * Code that treats the bg_ identifiers as one numeric block, or that expects bg_c3_12 to lie
     * near bg_c3_shape, would go wrong here.
     */
    public static final int bg_c3_12 = 2131230912;
    public static final int bg_c3_shape = 2131231242;
    public static final int bg_c4_12 = 2131231243;
    public static final int bg_c4_16 = 2131231244;
    public static final int bg_c4_21 = 2131231245;
    public static final int bg_c56_16 = 2131231246;
    public static final int bg_c56_4 = 2131231247;
    public static final int bg_c6_12 = 2131231249;
    public static final int bg_check_select_all = 2131231257;
    public static final int bg_common_bottom_sheet_dialog = 2131231271;
    public static final int bg_dialog = 2131231277;
    public static final int bg_dialog2 = 2131231278;
    public static final int bg_dialog_custom_bottom_cancel = 2131231281;
    /**
     * bg_gradient_black is also far from its neighbours: it holds 2131230959, while the field
     * above holds 2131231281 and bg_gradient_transparent below holds 2131231293. The two gradient
     * fields therefore differ by 334, not by a small fixed step.
     */
    public static final int bg_gradient_black = 2131230959;
    public static final int bg_gradient_transparent = 2131231293;
    public static final int bg_hot_2 = 2131231299;
    public static final int bg_loading_dialog = 2131231303;
    public static final int bg_noti_blue_23 = 2131231323;
    public static final int bg_noti_c1_16 = 2131231324;
    public static final int bg_noti_red_23 = 2131231325;
    public static final int bg_page_find = 2131231328;
    public static final int bg_page_find_top = 2131231329;
    public static final int bg_popup_window = 2131231335;
    /**
     * The seventeen bg_realistic_weather_ fields run without gaps from 2131231340 to 2131231356 in
     * name order. That order puts 10 through 14 and the _night forms between 1 and 2. For example,
     * bg_realistic_weather_1 is 2131231340, and the next value, 2131231341, belongs to
     * bg_realistic_weather_10, not to _2. Mapping a weather number to its background therefore
     * needs each field listed explicitly.
     */
    public static final int bg_realistic_weather_1 = 2131231340;
    public static final int bg_realistic_weather_10 = 2131231341;
    public static final int bg_realistic_weather_11 = 2131231342;
    /**
     * Only 1, 2 and 11 have a _night companion in this set. A lookup that picks a night form by
     * name has to fall back to the plain field for every other number, such as 5 or 14.
     */
    public static final int bg_realistic_weather_11_night = 2131231343;
    public static final int bg_realistic_weather_12 = 2131231344;
    public static final int bg_realistic_weather_13 = 2131231345;
    public static final int bg_realistic_weather_14 = 2131231346;
    public static final int bg_realistic_weather_1_night = 2131231347;
    public static final int bg_realistic_weather_2 = 2131231348;
    public static final int bg_realistic_weather_2_night = 2131231349;
    public static final int bg_realistic_weather_3 = 2131231350;
    public static final int bg_realistic_weather_4 = 2131231351;
    public static final int bg_realistic_weather_5 = 2131231352;
    public static final int bg_realistic_weather_6 = 2131231353;
    public static final int bg_realistic_weather_7 = 2131231354;
    public static final int bg_realistic_weather_8 = 2131231355;
    public static final int bg_realistic_weather_9 = 2131231356;
    public static final int bg_toast = 2131231380;
    public static final int bg_trans_ripple_6 = 2131231384;
    public static final int bg_trans_ripple_oval = 2131231386;
    public static final int brvah_sample_footer_loading = 2131231447;
    public static final int brvah_sample_footer_loading_progress = 2131231448;
    /**
     * The four btn_checkbox_ fields fill 2131231449–2131231452 and the four btn_radio_ fields fill
     * 2131231460–2131231463. The seven btn_dialog_ selectors between them account for the distance
     * of eleven between matching positions in the two runs.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231449;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231450;
    public static final int btn_checkbox_unchecked_mtrl = 2131231451;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231452;
    public static final int btn_dialog_minor_nocorner_selector = 2131231453;
    public static final int btn_dialog_minor_selector = 2131231454;
    public static final int btn_dialog_minor_vertical_selector = 2131231455;
    public static final int btn_dialog_primary_nocorner_selector = 2131231456;
    public static final int btn_dialog_primary_selector = 2131231457;
    public static final int btn_dialog_primary_vertical_selector = 2131231458;
    public static final int btn_dialog_textcolor_selector = 2131231459;
    public static final int btn_radio_off_mtrl = 2131231460;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231461;
    public static final int btn_radio_on_mtrl = 2131231462;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231463;
    public static final int cb_bookmark_c = 2131231464;
    public static final int cb_bookmark_n = 2131231465;
    /**
     * From here the values run without a gap from 2131231468 to 2131231509. That covers forty-two
     * fields across this group and the two that follow, before the next field lands on 2131231514.
     */
    public static final int com_facebook_auth_dialog_background = 2131231468;
    public static final int com_facebook_auth_dialog_cancel_background = 2131231469;
    public static final int com_facebook_auth_dialog_header_background = 2131231470;
    public static final int com_facebook_button_background = 2131231471;
    public static final int com_facebook_button_icon = 2131231472;
    public static final int com_facebook_button_like_background = 2131231473;
    public static final int com_facebook_button_like_icon_selected = 2131231474;
    public static final int com_facebook_button_send_background = 2131231475;
    public static final int com_facebook_button_send_icon_blue = 2131231476;
    public static final int com_facebook_button_send_icon_white = 2131231477;
    public static final int com_facebook_close = 2131231478;
    public static final int com_facebook_favicon_blue = 2131231479;
    public static final int com_facebook_profile_picture_blank_portrait = 2131231480;
    public static final int com_facebook_profile_picture_blank_square = 2131231481;
    public static final int com_facebook_send_button_icon = 2131231482;
    public static final int com_facebook_tooltip_black_background = 2131231483;
    public static final int com_facebook_tooltip_black_bottomnub = 2131231484;
    public static final int com_facebook_tooltip_black_topnub = 2131231485;
    public static final int com_facebook_tooltip_black_xout = 2131231486;
    public static final int com_facebook_tooltip_blue_background = 2131231487;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131231488;
    public static final int com_facebook_tooltip_blue_topnub = 2131231489;
    public static final int com_facebook_tooltip_blue_xout = 2131231490;
    public static final int common_full_open_on_phone = 2131231491;
    /**
     * The eighteen fields from here through text_light_normal_background form two matching sets of
     * nine, one with _icon_ and one with _text_. Each set has dark and light forms, with focused,
     * normal and normal_background variants, plus one disabled form. Each variant has its own
     * value, so choosing one by theme or state means naming the field, not adding an offset.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231492;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231493;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231494;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231495;
    public static final int common_google_signin_btn_icon_disabled = 2131231496;
    public static final int common_google_signin_btn_icon_light = 2131231497;
    public static final int common_google_signin_btn_icon_light_focused = 2131231498;
    public static final int common_google_signin_btn_icon_light_normal = 2131231499;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231500;
    public static final int common_google_signin_btn_text_dark = 2131231501;
    public static final int common_google_signin_btn_text_dark_focused = 2131231502;
    public static final int common_google_signin_btn_text_dark_normal = 2131231503;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231504;
    public static final int common_google_signin_btn_text_disabled = 2131231505;
    public static final int common_google_signin_btn_text_light = 2131231506;
    public static final int common_google_signin_btn_text_light_focused = 2131231507;
    public static final int common_google_signin_btn_text_light_normal = 2131231508;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231509;
    /**
     * 2131231510, which would follow the value above, is held by svg_suspend much further down. No
     * field holds 2131231511 through 2131231513, which is why this value starts at 2131231514.
     */
    public static final int default_item_selector = 2131231514;
    public static final int design_fab_background = 2131231515;
    public static final int design_ic_visibility = 2131231516;
    public static final int design_ic_visibility_off = 2131231517;
    public static final int design_password_eye = 2131231518;
    public static final int design_snackbar_background = 2131231519;
    public static final int dialog_background = 2131231520;
    public static final int dialog_cbtn_normal_bg = 2131231521;
    public static final int dialog_cbtn_press_bg = 2131231522;
    public static final int dialog_lbtn_normal_bg = 2131231523;
    public static final int dialog_lbtn_press_bg = 2131231524;
    public static final int dialog_lbtn_selector = 2131231525;
    public static final int dialog_rbtn_normal_bg = 2131231526;
    public static final int dialog_rbtn_press_bg = 2131231527;
    public static final int dialog_rbtn_selector = 2131231528;
    public static final int googleg_disabled_color_18 = 2131231588;
    public static final int googleg_standard_color_18 = 2131231589;
    /**
     * Each field is a compile-time constant, so these ic_ identifiers can serve directly as case
     * labels in a switch over an int resource id. Java rejects two labels with the same value.
     * That does not happen among the ic_ fields here, because each one is larger than the one
     * before it.
     */
    public static final int ic_arrow_down_1 = 2131231603;
    public static final int ic_back = 2131231607;
    public static final int ic_back_org = 2131231608;
    public static final int ic_box_choose = 2131231611;
    public static final int ic_box_unchoose = 2131231612;
    public static final int ic_choose = 2131231614;
    public static final int ic_choose_white = 2131231615;
    public static final int ic_clock_black_24dp = 2131231619;
    public static final int ic_dewpoint = 2131231623;
    public static final int ic_document_apk = 2131231624;
    /**
     * The ic_document_ fields run from 2131231624 to 2131231634 but skip 2131231629 between
     * ic_document_ppt and ic_document_txt. As a result, ic_document_ppt + 1 names no field here,
     * and mapping a file type to one of these icons has to use the fields themselves.
     */
    public static final int ic_document_doc = 2131231625;
    public static final int ic_document_jpg = 2131231626;
    public static final int ic_document_pdf = 2131231627;
    public static final int ic_document_ppt = 2131231628;
    public static final int ic_document_txt = 2131231630;
    public static final int ic_document_unknown = 2131231631;
    public static final int ic_document_video = 2131231632;
    public static final int ic_document_xls = 2131231633;
    public static final int ic_document_zip = 2131231634;
    public static final int ic_fail_img_big = 2131231643;
    public static final int ic_fail_img_small = 2131231644;
    public static final int ic_fail_img_ver = 2131231645;
    public static final int ic_keyboard_black_24dp = 2131231654;
    public static final int ic_m3_chip_check = 2131231657;
    public static final int ic_m3_chip_checked_circle = 2131231658;
    public static final int ic_m3_chip_close = 2131231659;
    public static final int ic_movie = 2131231661;
    public static final int ic_mtrl_checked_circle = 2131231662;
    public static final int ic_mtrl_chip_checked_black = 2131231663;
    public static final int ic_mtrl_chip_checked_circle = 2131231664;
    public static final int ic_mtrl_chip_close_circle = 2131231665;
    public static final int ic_music_universal = 2131231666;
    public static final int ic_network_error = 2131231667;
    public static final int ic_pressure = 2131231687;
    public static final int ic_question = 2131231690;
    public static final int ic_rain_prob = 2131231691;
    public static final int ic_raindrop = 2131231692;
    public static final int ic_register_selected = 2131231693;
    public static final int ic_request_position = 2131231694;
    public static final int ic_return_org = 2131231695;
    public static final int ic_single_box = 2131231708;
    public static final int ic_thermometer_2 = 2131231744;
    public static final int ic_ultraviolet = 2131231746;
    public static final int ic_unchoose = 2131231747;
    public static final int ic_unchoose_t = 2131231748;
    public static final int ic_visibility = 2131231751;
    public static final int ic_warning_2 = 2131231752;
    public static final int img_dot_red = 2131231760;
    /**
     * The eight m3_ fields take 2131231768–2131231775. The material_ fields resume at 2131231777,
     * skipping one number, and then run to 2131231786 without a further gap.
     */
    public static final int m3_appbar_background = 2131231768;
    public static final int m3_popupmenu_background_overlay = 2131231769;
    public static final int m3_radiobutton_ripple = 2131231770;
    public static final int m3_selection_control_ripple = 2131231771;
    public static final int m3_tabs_background = 2131231772;
    public static final int m3_tabs_line_indicator = 2131231773;
    public static final int m3_tabs_rounded_line_indicator = 2131231774;
    public static final int m3_tabs_transparent_background = 2131231775;
    public static final int material_cursor_drawable = 2131231777;
    public static final int material_ic_calendar_black_24dp = 2131231778;
    public static final int material_ic_clear_black_24dp = 2131231779;
    public static final int material_ic_edit_black_24dp = 2131231780;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231781;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231782;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231783;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231784;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231785;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231786;
    /**
     * After material_ic_menu_arrow_up_black_24dp at 2131231786, the values jump by 150. The nine
     * messenger_ fields fill 2131231936–2131231944, and the mtrl_ fields continue straight on from
     * 2131231945.
     */
    public static final int messenger_bubble_large_blue = 2131231936;
    public static final int messenger_bubble_large_white = 2131231937;
    public static final int messenger_bubble_small_blue = 2131231938;
    public static final int messenger_bubble_small_white = 2131231939;
    public static final int messenger_button_blue_bg_round = 2131231940;
    public static final int messenger_button_blue_bg_selector = 2131231941;
    public static final int messenger_button_send_round_shadow = 2131231942;
    public static final int messenger_button_white_bg_round = 2131231943;
    public static final int messenger_button_white_bg_selector = 2131231944;
    public static final int mtrl_dialog_background = 2131231945;
    public static final int mtrl_dropdown_arrow = 2131231946;
    public static final int mtrl_ic_arrow_drop_down = 2131231947;
    public static final int mtrl_ic_arrow_drop_up = 2131231948;
    public static final int mtrl_ic_cancel = 2131231949;
    public static final int mtrl_ic_error = 2131231950;
    public static final int mtrl_navigation_bar_item_background = 2131231951;
    public static final int mtrl_popupmenu_background = 2131231952;
    public static final int mtrl_popupmenu_background_overlay = 2131231953;
    public static final int mtrl_tabs_default_indicator = 2131231954;
    public static final int navigation_empty_icon = 2131231956;
    /**
     * The notification_ fields and notify_panel_notification_icon_bg together fill
     * 2131231960–2131231971 with no gap, four above navigation_empty_icon at 2131231956.
     */
    public static final int notification_action_background = 2131231960;
    public static final int notification_bg = 2131231961;
    public static final int notification_bg_low = 2131231962;
    public static final int notification_bg_low_normal = 2131231963;
    public static final int notification_bg_low_pressed = 2131231964;
    public static final int notification_bg_normal = 2131231965;
    public static final int notification_bg_normal_pressed = 2131231966;
    public static final int notification_icon_background = 2131231967;
    public static final int notification_template_icon_bg = 2131231968;
    public static final int notification_template_icon_low_bg = 2131231969;
    public static final int notification_tile_bg = 2131231970;
    public static final int notify_panel_notification_icon_bg = 2131231971;
    /**
     * Each realistic_weather_ field holds its bg_realistic_weather_ partner's value plus 640. For
     * example, bg_realistic_weather_9 is 2131231356 and realistic_weather_9 is 2131231996. The gap
     * is the same for all seventeen pairs, but it comes only from these particular values, and
     * nothing in the class ties one field to the other.
     */
    public static final int realistic_weather_1 = 2131231980;
    public static final int realistic_weather_10 = 2131231981;
    public static final int realistic_weather_11 = 2131231982;
    public static final int realistic_weather_11_night = 2131231983;
    public static final int realistic_weather_12 = 2131231984;
    public static final int realistic_weather_13 = 2131231985;
    public static final int realistic_weather_14 = 2131231986;
    /**
     * realistic_weather_1_night (2131231987) comes after realistic_weather_14 (2131231986) because
     * 4 sorts before the underscore. So the night form of 1 is six values away from
     * realistic_weather_1, not one.
     */
    public static final int realistic_weather_1_night = 2131231987;
    public static final int realistic_weather_2 = 2131231988;
    public static final int realistic_weather_2_night = 2131231989;
    public static final int realistic_weather_3 = 2131231990;
    public static final int realistic_weather_4 = 2131231991;
    public static final int realistic_weather_5 = 2131231992;
    public static final int realistic_weather_6 = 2131231993;
    public static final int realistic_weather_7 = 2131231994;
    public static final int realistic_weather_8 = 2131231995;
    public static final int realistic_weather_9 = 2131231996;
    public static final int ripple_item_click = 2131232006;
    public static final int round_ripple = 2131232008;
    /**
     * selector_bookmark_img_checkbox and the sixteen selector_btn_ fields fill
     * 2131232040–2131232056 without a break. The checkbox selectors below then skip to 2131232060
     * and again to 2131232065.
     */
    public static final int selector_bookmark_img_checkbox = 2131232040;
    public static final int selector_btn_b1 = 2131232041;
    public static final int selector_btn_b1_1 = 2131232042;
    public static final int selector_btn_b1_white = 2131232043;
    public static final int selector_btn_b2 = 2131232044;
    public static final int selector_btn_b2_1 = 2131232045;
    public static final int selector_btn_b2_1_ripple = 2131232046;
    public static final int selector_btn_b2_2 = 2131232047;
    public static final int selector_btn_b2_2_ripple = 2131232048;
    public static final int selector_btn_b2_ripple = 2131232049;
    public static final int selector_btn_b3 = 2131232050;
    public static final int selector_btn_b3_1 = 2131232051;
    public static final int selector_btn_b4_1 = 2131232052;
    public static final int selector_btn_b4_3 = 2131232053;
    public static final int selector_btn_b5_1 = 2131232054;
    public static final int selector_btn_b5_4 = 2131232055;
    public static final int selector_btn_b6 = 2131232056;
    public static final int selector_media_checkbox = 2131232060;
    public static final int selector_media_checkbox_white = 2131232061;
    public static final int selector_normal_checkbox = 2131232065;
    public static final int selector_normal_img_checkbox = 2131232066;
    public static final int selector_normal_img_singlecheckbox = 2131232067;
    public static final int selector_normal_rec_checkbox = 2131232068;
    public static final int storage_permission = 2131232078;
    public static final int svg_browser = 2131232082;
    public static final int svg_confirm = 2131232088;
    public static final int svg_emoji_love = 2131232096;
    public static final int svg_icon_close_wide = 2131232133;
    public static final int svg_icon_line_arrow_left_small = 2131232140;
    public static final int svg_icon_line_arrow_lower_small = 2131232141;
    public static final int svg_icon_line_arrow_lower_small_t3 = 2131232142;
    public static final int svg_icon_line_arrow_right_small = 2131232143;
    public static final int svg_icon_line_arrow_upper_small = 2131232145;
    public static final int svg_icon_line_arrow_upper_small_t3 = 2131232146;
    public static final int svg_no_network = 2131232175;
    public static final int svg_noti_play = 2131232180;
    public static final int svg_noti_suspend = 2131232181;
    public static final int svg_play = 2131232190;
    public static final int svg_play_c5 = 2131232191;
    /**
     * svg_suspend holds 2131231510, which lies between the value of text_light_normal_background
     * (2131231509) and default_item_selector (2131231514), while svg_suspend_c5 holds 2131232201.
     * So svg_suspend and svg_suspend_c5 differ by 691, whereas svg_play (2131232190) and
     * svg_play_c5 (2131232191) differ by one. No rule links a name to its _c5 form.
     */
    public static final int svg_suspend = 2131231510;
    public static final int svg_suspend_c5 = 2131232201;
    /**
     * The four switch_custom_ fields hold consecutive values from 2131232209 to 2131232212, and
     * test_custom_background takes the next one, 2131232213.
     */
    public static final int switch_custom_thumb_selector = 2131232209;
    public static final int switch_custom_track_off = 2131232210;
    public static final int switch_custom_track_on = 2131232211;
    public static final int switch_custom_track_selector = 2131232212;
    public static final int test_custom_background = 2131232213;
    public static final int thumb_tab_switcher_seekbar = 2131232215;
    public static final int tooltip_frame_dark = 2131232217;
    public static final int tooltip_frame_light = 2131232218;
    /**
     * weather_end at 2131232419 sits one below weather_ic_10, and weather_top at 2131232451 sits
     * one above weather_ic_9. However, weather_ic_1 is 2131231538, so a range check between these
     * two values would leave out weather_ic_1.
     */
    public static final int weather_end = 2131232419;
    /**
     * weather_ic_1 holds 2131231538, far from the other weather_ic_ values, which all lie between
     * 2131232420 and 2131232450. Code that treats weather_ic_1 as the base of that block and adds
     * an offset would land on unrelated fields.
     */
    public static final int weather_ic_1 = 2131231538;
    /**
     * The weather_ic_ values follow name order, not numeric order. Tracing weather code 11 as
     * weather_ic_10 + 1 gives 2131232421, which is weather_ic_100, not weather_ic_11 (2131232422).
     * A weather-code-to-icon mapping therefore needs an explicit table or switch naming each
     * field.
     */
    public static final int weather_ic_10 = 2131232420;
    public static final int weather_ic_100 = 2131232421;
    public static final int weather_ic_11 = 2131232422;
    public static final int weather_ic_12 = 2131232423;
    public static final int weather_ic_13 = 2131232424;
    public static final int weather_ic_14 = 2131232425;
    public static final int weather_ic_15 = 2131232426;
    public static final int weather_ic_16 = 2131232427;
    public static final int weather_ic_17 = 2131232428;
    public static final int weather_ic_18 = 2131232429;
    public static final int weather_ic_19 = 2131232430;
    public static final int weather_ic_2 = 2131232431;
    public static final int weather_ic_20 = 2131232432;
    public static final int weather_ic_21 = 2131232433;
    public static final int weather_ic_22 = 2131232434;
    /**
     * Only 22 and 3 have a _night form among the weather_ic_ fields. Each night form takes the
     * value right after its day form, as in 2131232434 and 2131232435 here, which pushes every
     * later field up by one.
     */
    public static final int weather_ic_22_night = 2131232435;
    public static final int weather_ic_23 = 2131232436;
    public static final int weather_ic_24 = 2131232437;
    public static final int weather_ic_25 = 2131232438;
    public static final int weather_ic_26 = 2131232439;
    public static final int weather_ic_27 = 2131232440;
    public static final int weather_ic_28 = 2131232441;
    public static final int weather_ic_29 = 2131232442;
    /**
     * weather_ic_3 is 2131232443, one above weather_ic_29 at 2131232442, because every name
     * beginning with 2 sorts before 3. So weather_ic_2 + 1 is weather_ic_20, and weather_ic_3 lies
     * twelve values beyond weather_ic_2.
     */
    public static final int weather_ic_3 = 2131232443;
    public static final int weather_ic_3_night = 2131232444;
    public static final int weather_ic_4 = 2131232445;
    public static final int weather_ic_5 = 2131232446;
    public static final int weather_ic_6 = 2131232447;
    public static final int weather_ic_7 = 2131232448;
    public static final int weather_ic_8 = 2131232449;
    public static final int weather_ic_9 = 2131232450;
    public static final int weather_top = 2131232451;
    /**
     * white_radius is the last field, and 2131232457 is the largest value in the class. Every
     * value therefore falls between 2131230836 and 2131232457 and fits in a positive int.
     */
    public static final int white_radius = 2131232457;
}
