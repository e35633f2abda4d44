/*
 * Maps each drawable name to a fixed int identifier, in the form that Android resource lookups
 * such as Resources.getDrawable or ImageView.setImageResource take. The type holds no logic and no
 * mutable state, only constants, so reading a field is the whole of its use. The values rise
 * strictly from top to bottom and follow the byte-wise alphabetical order of the field names. They
 * are not contiguous, so code must name each field it needs rather than derive one ID from another
 * by adding an offset. Every value shares the same upper half, 0x7f08, and differs only in the low
 * 16 bits.
 */
package com.jalvator.ads.adapter.admob;

/**
 * Declared final, so no subclass can add or shadow entries, and it holds only static members, so
 * an instance would carry nothing. Each field is a static final int set from a literal, which
 * makes it a Java constant variable. The compiler copies the number into every class that reads
 * it, so editing a value here reaches callers only once they are rebuilt. Being constants, the
 * fields can also serve as switch case labels, and since no two values match, such a switch has no
 * clashing labels.
 */
public final class R$drawable {
    /**
     * Values in the first run climb by exactly one per line from 0x7f080074 through 0x7f080098 (37
     * names), then the sequence breaks. Code must not assume that adjacency continues past that
     * point.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080074;
    public static final int abc_action_bar_item_background_material = 0x7f080075;
    public static final int abc_btn_borderless_material = 0x7f080076;
    public static final int abc_btn_check_material = 0x7f080077;
    /**
     * A name that is a prefix of another sorts first, so abc_btn_check_material (0x7f080077) comes
     * just before abc_btn_check_material_anim (0x7f080078). The next two names follow because
     * "to_on" sorts after "material".
     */
    public static final int abc_btn_check_material_anim = 0x7f080078;
    /**
     * The zero-padded suffixes _000 and _015 sort in numeric order only because both have three
     * digits. The two IDs differ by one (0x79 vs 0x7a), but nothing ties a suffix's number to the
     * ID's size.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080079;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007a;
    public static final int abc_btn_colored_material = 0x7f08007b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08007c;
    public static final int abc_btn_radio_material = 0x7f08007d;
    public static final int abc_btn_radio_material_anim = 0x7f08007e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080080;
    /**
     * Five-digit padded suffixes _00001 and _00012 get consecutive IDs 0x7f080081 and 0x7f080082.
     * A different digit count would change where names like these sort, and so which IDs they get.
     */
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
     * The run skips a value here: abc_list_divider_material is 0x7f080098 and this entry is
     * 0x7f08009a, and no field uses 0x7f080099. Adding 1 to the ID above would yield a number that
     * names none of these drawables.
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
    /**
     * The _000 and _005 suffixes map to consecutive IDs 0x7f0800ab and 0x7f0800ac. The gap between
     * the numbers in the names has no bearing on the gap between the IDs.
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
     * A second break: the entry above is 0x7f0800bf and this one 0x7f0800c1, leaving 0x7f0800c0
     * unused by any field here. From 0x7f0800c1 the values climb by one again up to 0x7f0800c4.
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;
    public static final int abc_textfield_search_material = 0x7f0800c3;
    public static final int abc_vector_test = 0x7f0800c4;
    /**
     * Another break from 0x7f0800c4 to 0x7f0800c6. The two close-button entries below are then
     * consecutive, 0x7f0800c6 and 0x7f0800c7, so the run simply carries on into the next prefix.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f0800c6;
    public static final int admob_close_button_white_circle_black_cross = 0x7f0800c7;
    /**
     * The al_exo_ entries start at 0x7f0800c8 and run without a break through 0x7f0800ee. Within
     * the run, ordering comes from the full name, so every "controls_" name precedes every
     * "notification_" name, which in turn precedes every "styled_controls_" name.
     */
    public static final int al_exo_controls_fastforward = 0x7f0800c8;
    public static final int al_exo_controls_fullscreen_enter = 0x7f0800c9;
    public static final int al_exo_controls_fullscreen_exit = 0x7f0800ca;
    public static final int al_exo_controls_next = 0x7f0800cb;
    public static final int al_exo_controls_pause = 0x7f0800cc;
    public static final int al_exo_controls_play = 0x7f0800cd;
    public static final int al_exo_controls_previous = 0x7f0800ce;
    public static final int al_exo_controls_repeat_all = 0x7f0800cf;
    public static final int al_exo_controls_repeat_off = 0x7f0800d0;
    public static final int al_exo_controls_repeat_one = 0x7f0800d1;
    public static final int al_exo_controls_rewind = 0x7f0800d2;
    public static final int al_exo_controls_shuffle_off = 0x7f0800d3;
    /**
     * In this group, shuffle_off (0x7f0800d3) and shuffle_on (0x7f0800d4) differ by one. The
     * styled pair further down differs by two, so no fixed offset links an "off" drawable to its
     * "on" form.
     */
    public static final int al_exo_controls_shuffle_on = 0x7f0800d4;
    public static final int al_exo_controls_vr = 0x7f0800d5;
    public static final int al_exo_notification_fastforward = 0x7f0800d6;
    public static final int al_exo_notification_next = 0x7f0800d7;
    public static final int al_exo_notification_pause = 0x7f0800d8;
    public static final int al_exo_notification_play = 0x7f0800d9;
    public static final int al_exo_notification_previous = 0x7f0800da;
    public static final int al_exo_notification_rewind = 0x7f0800db;
    public static final int al_exo_notification_small_icon = 0x7f0800dc;
    public static final int al_exo_notification_stop = 0x7f0800dd;
    /**
     * The styled group starts at 0x7f0800de, right after al_exo_notification_stop at 0x7f0800dd.
     * Consecutive IDs here cross a change of sub-prefix without any marker.
     */
    public static final int al_exo_styled_controls_audiotrack = 0x7f0800de;
    public static final int al_exo_styled_controls_check = 0x7f0800df;
    public static final int al_exo_styled_controls_fastforward = 0x7f0800e0;
    public static final int al_exo_styled_controls_fullscreen_enter = 0x7f0800e1;
    public static final int al_exo_styled_controls_fullscreen_exit = 0x7f0800e2;
    public static final int al_exo_styled_controls_next = 0x7f0800e3;
    public static final int al_exo_styled_controls_overflow_hide = 0x7f0800e4;
    public static final int al_exo_styled_controls_overflow_show = 0x7f0800e5;
    public static final int al_exo_styled_controls_pause = 0x7f0800e6;
    public static final int al_exo_styled_controls_play = 0x7f0800e7;
    public static final int al_exo_styled_controls_previous = 0x7f0800e8;
    public static final int al_exo_styled_controls_repeat_all = 0x7f0800e9;
    public static final int al_exo_styled_controls_repeat_off = 0x7f0800ea;
    public static final int al_exo_styled_controls_repeat_one = 0x7f0800eb;
    public static final int al_exo_styled_controls_rewind = 0x7f0800ec;
    public static final int al_exo_styled_controls_settings = 0x7f0800ed;
    public static final int al_exo_styled_controls_shuffle_off = 0x7f0800ee;
    /**
     * The values jump from 0x7f0800ee to 0x7f0800f0, so al_exo_styled_controls_shuffle_on is two
     * above shuffle_off. Code that toggles between them must reference both fields by name.
     */
    public static final int al_exo_styled_controls_shuffle_on = 0x7f0800f0;
    public static final int al_exo_styled_controls_speed = 0x7f0800f1;
    public static final int al_exo_styled_controls_subtitle_off = 0x7f0800f2;
    public static final int al_exo_styled_controls_subtitle_on = 0x7f0800f3;
    public static final int al_exo_styled_controls_vr = 0x7f0800f4;
    /**
     * A large jump: from 0x7f0800f4 on the line above to 0x7f080180, a difference of 0x8c (140),
     * with no field in between. From here the applovin_ entries climb by one per line through
     * 0x7f0801d6, which is 0x56 + 1 = 87 names.
     */
    public static final int applovin_consent_flow_gdpr_flow_switch_thumb = 0x7f080180;
    public static final int applovin_consent_flow_gdpr_flow_switch_track = 0x7f080181;
    public static final int applovin_consent_flow_gdpr_positive_button_background = 0x7f080182;
    public static final int applovin_consent_flow_gdpr_rounded_background = 0x7f080183;
    public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f080184;
    public static final int applovin_exo_edit_mode_logo = 0x7f080185;
    public static final int applovin_exo_ic_audiotrack = 0x7f080186;
    public static final int applovin_exo_ic_check = 0x7f080187;
    public static final int applovin_exo_ic_chevron_left = 0x7f080188;
    public static final int applovin_exo_ic_chevron_right = 0x7f080189;
    public static final int applovin_exo_ic_default_album_image = 0x7f08018a;
    public static final int applovin_exo_ic_forward = 0x7f08018b;
    public static final int applovin_exo_ic_fullscreen_enter = 0x7f08018c;
    public static final int applovin_exo_ic_fullscreen_exit = 0x7f08018d;
    public static final int applovin_exo_ic_pause_circle_filled = 0x7f08018e;
    public static final int applovin_exo_ic_play_circle_filled = 0x7f08018f;
    public static final int applovin_exo_ic_rewind = 0x7f080190;
    public static final int applovin_exo_ic_settings = 0x7f080191;
    public static final int applovin_exo_ic_skip_next = 0x7f080192;
    public static final int applovin_exo_ic_skip_previous = 0x7f080193;
    public static final int applovin_exo_ic_speed = 0x7f080194;
    public static final int applovin_exo_ic_subtitle_off = 0x7f080195;
    public static final int applovin_exo_ic_subtitle_on = 0x7f080196;
    /**
     * applovin_exo_icon_circular_play (0x7f080197) sorts ahead of the other applovin_exo_icon_
     * names because "c" is the earliest letter among their next words. This holds even though its
     * neighbours are grouped by playback action.
     */
    public static final int applovin_exo_icon_circular_play = 0x7f080197;
    public static final int applovin_exo_icon_fastforward = 0x7f080198;
    public static final int applovin_exo_icon_fullscreen_enter = 0x7f080199;
    public static final int applovin_exo_icon_fullscreen_exit = 0x7f08019a;
    public static final int applovin_exo_icon_next = 0x7f08019b;
    public static final int applovin_exo_icon_pause = 0x7f08019c;
    public static final int applovin_exo_icon_play = 0x7f08019d;
    public static final int applovin_exo_icon_previous = 0x7f08019e;
    public static final int applovin_exo_icon_repeat_all = 0x7f08019f;
    public static final int applovin_exo_icon_repeat_off = 0x7f0801a0;
    public static final int applovin_exo_icon_repeat_one = 0x7f0801a1;
    public static final int applovin_exo_icon_rewind = 0x7f0801a2;
    public static final int applovin_exo_icon_shuffle_off = 0x7f0801a3;
    public static final int applovin_exo_icon_shuffle_on = 0x7f0801a4;
    public static final int applovin_exo_icon_stop = 0x7f0801a5;
    public static final int applovin_exo_icon_vr = 0x7f0801a6;
    public static final int applovin_exo_rounded_rectangle = 0x7f0801a7;
    /**
     * The applovin_ic_ names begin at 0x7f0801a8 and keep the run unbroken. Every one of them is
     * placed by plain alphabetical order of the full name, not by meaning.
     */
    public static final int applovin_ic_baseline_add_circle_outline = 0x7f0801a8;
    public static final int applovin_ic_check_mark_bordered = 0x7f0801a9;
    public static final int applovin_ic_check_mark_borderless = 0x7f0801aa;
    public static final int applovin_ic_disclosure_arrow = 0x7f0801ab;
    /**
     * Each entry in this block is a separate icon ID, from 0x7f0801ac to 0x7f0801c8, listed
     * alphabetically by the word after "mediation_". The entry applovin_ic_mediation_placeholder
     * (0x7f0801c1) sits in that alphabetical slot rather than at either end. Position in the list
     * therefore says nothing about which entry is the odd one out.
     */
    public static final int applovin_ic_mediation_adcolony = 0x7f0801ac;
    public static final int applovin_ic_mediation_admob = 0x7f0801ad;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0801ae;
    public static final int applovin_ic_mediation_applovin = 0x7f0801af;
    public static final int applovin_ic_mediation_bidmachine = 0x7f0801b0;
    public static final int applovin_ic_mediation_chartboost = 0x7f0801b1;
    public static final int applovin_ic_mediation_criteo = 0x7f0801b2;
    public static final int applovin_ic_mediation_facebook = 0x7f0801b3;
    public static final int applovin_ic_mediation_fyber = 0x7f0801b4;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f0801b5;
    public static final int applovin_ic_mediation_hyprmx = 0x7f0801b6;
    public static final int applovin_ic_mediation_inmobi = 0x7f0801b7;
    public static final int applovin_ic_mediation_ironsource = 0x7f0801b8;
    public static final int applovin_ic_mediation_line = 0x7f0801b9;
    public static final int applovin_ic_mediation_maio = 0x7f0801ba;
    public static final int applovin_ic_mediation_mintegral = 0x7f0801bb;
    public static final int applovin_ic_mediation_mobilefuse = 0x7f0801bc;
    public static final int applovin_ic_mediation_mytarget = 0x7f0801bd;
    public static final int applovin_ic_mediation_nend = 0x7f0801be;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0801bf;
    public static final int applovin_ic_mediation_pangle = 0x7f0801c0;
    public static final int applovin_ic_mediation_placeholder = 0x7f0801c1;
    public static final int applovin_ic_mediation_smaato = 0x7f0801c2;
    public static final int applovin_ic_mediation_tapjoy = 0x7f0801c3;
    public static final int applovin_ic_mediation_tiktok = 0x7f0801c4;
    public static final int applovin_ic_mediation_unity = 0x7f0801c5;
    public static final int applovin_ic_mediation_verve = 0x7f0801c6;
    public static final int applovin_ic_mediation_vungle = 0x7f0801c7;
    public static final int applovin_ic_mediation_yandex = 0x7f0801c8;
    /**
     * applovin_ic_mute_to_unmute (0x7f0801c9) and applovin_ic_unmute_to_mute (0x7f0801cf) are
     * separate IDs six apart. Each direction must be referenced by its own field.
     */
    public static final int applovin_ic_mute_to_unmute = 0x7f0801c9;
    public static final int applovin_ic_pause_icon = 0x7f0801ca;
    public static final int applovin_ic_play_icon = 0x7f0801cb;
    public static final int applovin_ic_privacy_icon = 0x7f0801cc;
    /**
     * applovin_ic_privacy_icon_layered_list (0x7f0801cd) follows applovin_ic_privacy_icon
     * (0x7f0801cc) because the shorter name is its prefix. The two are distinct drawables with
     * distinct IDs.
     */
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0801cd;
    public static final int applovin_ic_replay_icon = 0x7f0801ce;
    public static final int applovin_ic_unmute_to_mute = 0x7f0801cf;
    public static final int applovin_ic_warning = 0x7f0801d0;
    public static final int applovin_ic_warning_outline = 0x7f0801d1;
    public static final int applovin_ic_white_small = 0x7f0801d2;
    public static final int applovin_ic_x_mark = 0x7f0801d3;
    /**
     * The applovin_ run ends at 0x7f0801d6 with applovin_rounded_text_view_border. After that the
     * values jump again.
     */
    public static final int applovin_rounded_black_background = 0x7f0801d4;
    public static final int applovin_rounded_button = 0x7f0801d5;
    public static final int applovin_rounded_text_view_border = 0x7f0801d6;
    /**
     * Gaps widen from here. bg_c3_r6 is 0x7f080209, 0x33 above the previous line, and
     * bg_da_bar_shade is 0x7f080228, 0x1f further on. Only the names define which drawable each
     * number stands for.
     */
    public static final int bg_c3_r6 = 0x7f080209;
    public static final int bg_da_bar_shade = 0x7f080228;
    /**
     * The four btn_checkbox_ entries are consecutive, 0x7f0802d9 to 0x7f0802dc. The btn_radio_
     * four start at 0x7f0802e4, eight above, so the two groups cannot be reached from each other
     * by a shared offset.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802d9;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802da;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802db;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802dc;
    /**
     * Within the radio group, the states and their animations alternate by name order: off,
     * off_to_on, on, on_to_off map to 0x7f0802e4, 0x7f0802e5, 0x7f0802e6 and 0x7f0802e7.
     */
    public static final int btn_radio_off_mtrl = 0x7f0802e4;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802e5;
    public static final int btn_radio_on_mtrl = 0x7f0802e6;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802e7;
    /**
     * close_bg is 0x7f0802eb, four above the last radio entry. The common_ block that follows
     * starts at 0x7f080303.
     */
    public static final int close_bg = 0x7f0802eb;
    public static final int common_full_open_on_phone = 0x7f080303;
    /**
     * The icon variants run from 0x7f080304 (dark) to 0x7f08030c, and the text variants from
     * 0x7f08030d (dark) to 0x7f080315. Each dark/light pair is five apart, e.g. icon_dark
     * 0x7f080304 vs icon_light 0x7f080309. A matching text drawable is nine above its icon
     * counterpart, e.g. 0x7f08030d minus 0x7f080304. These spacings are only how the present
     * values fall and hold no rule.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f080304;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080305;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080306;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080307;
    /**
     * The single "disabled" entry per family sits between dark and light because "disabled" sorts
     * between "dark" and "light". That is why icon_disabled is 0x7f080308 while the light set
     * starts at 0x7f080309.
     */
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
     * countdown is 0x7f080317, leaving 0x7f080316 unused between it and the last common_ entry at
     * 0x7f080315.
     */
    public static final int countdown = 0x7f080317;
    /**
     * The gnt_ entries 0x7f080361 to 0x7f080363 are followed without a gap by the googleg_ entries
     * at 0x7f080364 and 0x7f080365. Adjacency of IDs therefore does not mark a shared prefix.
     */
    public static final int gnt_bg_native_blue_r6 = 0x7f080361;
    public static final int gnt_bg_native_da_bar_shade = 0x7f080362;
    public static final int gnt_rounded_corners_shape = 0x7f080363;
    public static final int googleg_disabled_color_18 = 0x7f080364;
    public static final int googleg_standard_color_18 = 0x7f080365;
    /**
     * ic_ad_closed (0x7f080372) and ic_closed (0x7f080384) are 0x12 apart despite similar names.
     * The next group jumps to 0x7f08042b.
     */
    public static final int ic_ad_closed = 0x7f080372;
    public static final int ic_closed = 0x7f080384;
    /**
     * The mbridge_ entries run unbroken from 0x7f08042b to 0x7f080458, pause once, then continue
     * from 0x7f08045a. Each name still has exactly one ID.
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
    /**
     * The forward, refresh and backward families each list the base name first, then states in
     * alphabetical order (disabled, nor, selected). For example, mbridge_cm_forward is 0x7f080444
     * and mbridge_cm_forward_selected is 0x7f080447.
     */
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
    /**
     * Names are compared character by character, so mbridge_download_message_dialog_star_sel
     * (0x7f080453) sorts before mbridge_download_message_dilaog_star_nor (0x7f080454), since "dia"
     * precedes "dil". A reference must use each name exactly as spelled here, or it will not
     * compile.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f080453;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f080454;
    public static final int mbridge_finger_media_control = 0x7f080455;
    public static final int mbridge_icon_click_circle = 0x7f080456;
    public static final int mbridge_icon_click_hand = 0x7f080457;
    public static final int mbridge_icon_play_bg = 0x7f080458;
    /**
     * The run breaks here: the entry above is 0x7f080458 and this one 0x7f08045a, so 0x7f080459
     * belongs to no field in this list.
     */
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
     * The eight numbered sound entries are consecutive, 0x7f080467 to 0x7f08046e, so sound1 plus 7
     * equals sound8. Since '_' sorts after every digit, mbridge_nativex_sound_animation comes next
     * at 0x7f08046f. Any frame sequence built from these must still list the fields by name,
     * because a future ninth entry would sort between sound1 and sound2.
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
    /**
     * The mbridge_reward_ entries span 0x7f080474 to 0x7f0804a2 without a break. They are ordered
     * by the full name rather than by screen or feature.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080474;
    public static final int mbridge_reward_close = 0x7f080475;
    public static final int mbridge_reward_close_ec = 0x7f080476;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080477;
    public static final int mbridge_reward_end_land_shape = 0x7f080478;
    public static final int mbridge_reward_end_pager_logo = 0x7f080479;
    public static final int mbridge_reward_end_shape_oval = 0x7f08047a;
    /**
     * The cn and en flag drawables are consecutive, 0x7f08047b and 0x7f08047c. They are still
     * separate constants, so a locale-to-flag choice has to name each one.
     */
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
     * Each locale here has a land/por pair on consecutive IDs, e.g. arabia_land 0x7f08048c and
     * arabia_por 0x7f08048d. The zh and zh_trad entries at the end of the group have no such pair,
     * so pairing logic cannot treat every locale alike.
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
    /**
     * From here the values skip single numbers: mbridge_shape_btn is 0x7f0804a3,
     * mbridge_shape_line 0x7f0804a5 and mbridge_shape_splash_corners_14 0x7f0804a7. None of
     * 0x7f0804a4, 0x7f0804a6 or 0x7f0804a8 is used by a field here.
     */
    public static final int mbridge_shape_btn = 0x7f0804a3;
    public static final int mbridge_shape_line = 0x7f0804a5;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0804a7;
    /**
     * mbridge_slide_hand and mbridge_slide_rightarrow are consecutive (0x7f0804a9, 0x7f0804aa).
     * Then mbridge_splash_adchoice jumps to 0x7f0804ad.
     */
    public static final int mbridge_slide_hand = 0x7f0804a9;
    public static final int mbridge_slide_rightarrow = 0x7f0804aa;
    public static final int mbridge_splash_adchoice = 0x7f0804ad;
    /**
     * The three splash button backgrounds are consecutive, 0x7f0804b3 to 0x7f0804b5. The _gray_55
     * variant follows plain _gray because the shorter name sorts first.
     */
    public static final int mbridge_splash_button_bg_gray = 0x7f0804b3;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0804b4;
    public static final int mbridge_splash_button_bg_green = 0x7f0804b5;
    public static final int mbridge_splash_close_bg = 0x7f0804b6;
    public static final int mbridge_splash_notice = 0x7f0804b8;
    /**
     * The star drawables resume at 0x7f0804bd, five above mbridge_splash_notice at 0x7f0804b8.
     * They are ordered full, full_while, half by name.
     */
    public static final int mbridge_video_common_full_star = 0x7f0804bd;
    public static final int mbridge_video_common_full_while_star = 0x7f0804be;
    public static final int mbridge_video_common_half_star = 0x7f0804bf;
    /**
     * muted is 0x7f0804d3, 0x14 above the last star entry, and the notification_ block begins at
     * 0x7f0804d8.
     */
    public static final int muted = 0x7f0804d3;
    /**
     * The notification_ entries and notify_panel_notification_icon_bg run from 0x7f0804d8 to
     * 0x7f0804e3 without a gap. "notify" sorts after every "notification" name because 'y' follows
     * 'i'.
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
     * speak is 0x7f08054b, and the tooltip pair follows at 0x7f0805d9 and 0x7f0805da. Gaps of this
     * size carry no meaning for callers.
     */
    public static final int speak = 0x7f08054b;
    public static final int tooltip_frame_dark = 0x7f0805d9;
    public static final int tooltip_frame_light = 0x7f0805da;
    /**
     * The tt_ entries run unbroken from 0x7f0805de to 0x7f080699: 0xbb + 1 = 188 names, one ID
     * each. Wrapper variants such as tt_ad_arrow_backward_wrapper (0x7f0805df) sit right after
     * their base drawable because the base name is their prefix.
     */
    public static final int tt_ad_arrow_backward = 0x7f0805de;
    public static final int tt_ad_arrow_backward_wrapper = 0x7f0805df;
    public static final int tt_ad_arrow_forward = 0x7f0805e0;
    public static final int tt_ad_arrow_forward_wrapper = 0x7f0805e1;
    /**
     * tt_ad_closed_background_300_250 (0x7f0805e2) precedes tt_ad_closed_background_320_50
     * (0x7f0805e3) because the digits compare as text: "30" sorts before "32".
     */
    public static final int tt_ad_closed_background_300_250 = 0x7f0805e2;
    public static final int tt_ad_closed_background_320_50 = 0x7f0805e3;
    public static final int tt_ad_closed_logo_red = 0x7f0805e4;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f0805e5;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0805e6;
    public static final int tt_ad_feedback = 0x7f0805e7;
    /**
     * The left, mid and right loading pieces happen to be in screen order (0x7f0805e8 to
     * 0x7f0805ea) only because those words sort that way alphabetically. The same holds for the
     * second set at 0x7f0805ed to 0x7f0805ef.
     */
    public static final int tt_ad_landing_loading_three_left = 0x7f0805e8;
    public static final int tt_ad_landing_loading_three_mid = 0x7f0805e9;
    public static final int tt_ad_landing_loading_three_right = 0x7f0805ea;
    public static final int tt_ad_link = 0x7f0805eb;
    public static final int tt_ad_loading_rect = 0x7f0805ec;
    public static final int tt_ad_loading_three_left = 0x7f0805ed;
    public static final int tt_ad_loading_three_mid = 0x7f0805ee;
    public static final int tt_ad_loading_three_right = 0x7f0805ef;
    public static final int tt_ad_logo = 0x7f0805f0;
    public static final int tt_ad_logo_new = 0x7f0805f1;
    public static final int tt_ad_logo_reward_full = 0x7f0805f2;
    public static final int tt_ad_refresh = 0x7f0805f3;
    public static final int tt_ad_report_info_bg = 0x7f0805f4;
    public static final int tt_ad_report_info_button_bg = 0x7f0805f5;
    public static final int tt_ad_skip_btn_bg = 0x7f0805f6;
    public static final int tt_ad_skip_btn_bg2 = 0x7f0805f7;
    public static final int tt_ad_threedots = 0x7f0805f8;
    public static final int tt_ad_xmark = 0x7f0805f9;
    public static final int tt_app_open_top_bg = 0x7f0805fa;
    public static final int tt_back_video = 0x7f0805fb;
    public static final int tt_backup_btn_1 = 0x7f0805fc;
    public static final int tt_backup_btn_2 = 0x7f0805fd;
    public static final int tt_browser_download_selector = 0x7f0805fe;
    public static final int tt_browser_progress_style = 0x7f0805ff;
    public static final int tt_button_back = 0x7f080600;
    public static final int tt_circle_solid_mian = 0x7f080601;
    public static final int tt_close_btn = 0x7f080602;
    public static final int tt_close_move_detail = 0x7f080603;
    public static final int tt_close_move_details_normal = 0x7f080604;
    public static final int tt_close_move_details_pressed = 0x7f080605;
    public static final int tt_custom_dialog_bg = 0x7f080606;
    public static final int tt_detail_video_btn_bg = 0x7f080607;
    /**
     * The dislike entries interleave bottom, cancle, dialog, icon, icon2, middle, top in plain
     * alphabetical order, from 0x7f080608 to 0x7f08060f. Related selectors are therefore not
     * adjacent.
     */
    public static final int tt_dislike_bottom_seletor = 0x7f080608;
    public static final int tt_dislike_cancle_bg_selector = 0x7f080609;
    public static final int tt_dislike_dialog_bg = 0x7f08060a;
    public static final int tt_dislike_icon = 0x7f08060b;
    public static final int tt_dislike_icon2 = 0x7f08060c;
    public static final int tt_dislike_middle_seletor = 0x7f08060d;
    public static final int tt_dislike_top_bg = 0x7f08060e;
    public static final int tt_dislike_top_seletor = 0x7f08060f;
    public static final int tt_download_corner_bg = 0x7f080610;
    public static final int tt_enlarge_video = 0x7f080611;
    public static final int tt_forward_video = 0x7f080612;
    public static final int tt_full_reward_loading_progress_style = 0x7f080613;
    public static final int tt_interact_circle = 0x7f080614;
    public static final int tt_interact_four_transparent_round_rect = 0x7f080615;
    public static final int tt_interact_oval = 0x7f080616;
    public static final int tt_interact_round_rect = 0x7f080617;
    public static final int tt_interact_round_rect_stroke = 0x7f080618;
    public static final int tt_item_background_material = 0x7f080619;
    public static final int tt_landingpage_loading_1_progress_style = 0x7f08061a;
    public static final int tt_landingpage_loading_text_rect = 0x7f08061b;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f08061c;
    public static final int tt_leftbackicon_selector = 0x7f08061d;
    /**
     * Each "_for_dark" variant directly follows its base name, e.g. tt_leftbackicon_selector
     * 0x7f08061d and tt_leftbackicon_selector_for_dark 0x7f08061e. The press variants are still
     * interleaved by alphabet rather than grouped.
     */
    public static final int tt_leftbackicon_selector_for_dark = 0x7f08061e;
    public static final int tt_lefterbackicon_titlebar = 0x7f08061f;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080620;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f080621;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080622;
    public static final int tt_lefterbackicon_titlebar_press_wrapper = 0x7f080623;
    public static final int tt_mute = 0x7f080624;
    public static final int tt_mute_btn_bg = 0x7f080625;
    public static final int tt_mute_wrapper = 0x7f080626;
    public static final int tt_new_pause_video = 0x7f080627;
    public static final int tt_new_pause_video_press = 0x7f080628;
    public static final int tt_new_play_video = 0x7f080629;
    public static final int tt_normalscreen_loading = 0x7f08062a;
    /**
     * The tt_pangle_ entries are consecutive from 0x7f08062b to 0x7f080633. They are ordered by
     * the full name, so the close button background precedes the close drawable.
     */
    public static final int tt_pangle_ad_close_btn_bg = 0x7f08062b;
    public static final int tt_pangle_ad_close_drawable = 0x7f08062c;
    public static final int tt_pangle_ad_mute_btn_bg = 0x7f08062d;
    public static final int tt_pangle_banner_btn_bg = 0x7f08062e;
    public static final int tt_pangle_btn_bg = 0x7f08062f;
    public static final int tt_pangle_close_icon = 0x7f080630;
    public static final int tt_pangle_logo_white = 0x7f080631;
    public static final int tt_pangle_star_empty_bg = 0x7f080632;
    public static final int tt_pangle_star_full_bg = 0x7f080633;
    public static final int tt_play_movebar_textpage = 0x7f080634;
    public static final int tt_playable_btn_bk = 0x7f080635;
    public static final int tt_playable_progress_style = 0x7f080636;
    public static final int tt_privacy_back_icon = 0x7f080637;
    public static final int tt_privacy_bg = 0x7f080638;
    public static final int tt_privacy_btn_bg = 0x7f080639;
    public static final int tt_privacy_progress_style = 0x7f08063a;
    public static final int tt_privacy_webview_bg = 0x7f08063b;
    public static final int tt_refreshing_video_textpage = 0x7f08063c;
    public static final int tt_refreshing_video_textpage_normal = 0x7f08063d;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f08063e;
    public static final int tt_reward_countdown_bg = 0x7f08063f;
    public static final int tt_reward_dislike_icon = 0x7f080640;
    public static final int tt_reward_full_feedback = 0x7f080641;
    public static final int tt_reward_full_mute = 0x7f080642;
    public static final int tt_reward_full_new_bar_bg = 0x7f080643;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f080644;
    public static final int tt_reward_full_unmute = 0x7f080645;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f080646;
    public static final int tt_reward_video_download_btn_bg = 0x7f080647;
    /**
     * The seek thumb variants run from 0x7f080649 to 0x7f08064e. The fullscreen, normal and press
     * states are placed by alphabet, not by state order.
     */
    public static final int tt_seek_progress = 0x7f080648;
    public static final int tt_seek_thumb = 0x7f080649;
    public static final int tt_seek_thumb_fullscreen = 0x7f08064a;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f08064b;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f08064c;
    public static final int tt_seek_thumb_normal = 0x7f08064d;
    public static final int tt_seek_thumb_press = 0x7f08064e;
    public static final int tt_shadow_btn_back = 0x7f08064f;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f080650;
    public static final int tt_shadow_fullscreen_top = 0x7f080651;
    public static final int tt_shadow_lefterback_titlebar = 0x7f080652;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f080653;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080654;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080655;
    public static final int tt_shrink_fullscreen = 0x7f080656;
    public static final int tt_shrink_video = 0x7f080657;
    public static final int tt_skip_btn = 0x7f080658;
    public static final int tt_skip_btn_wrapper = 0x7f080659;
    /**
     * The numbered slide-up frames sort as text, not as numbers: tt_slide_up_1 is 0x7f08065a, _10
     * to _15 take 0x7f08065b to 0x7f080660, and _2 only arrives at 0x7f080661. Adding 1 to
     * tt_slide_up_1 therefore gives _10, not _2, so frame order must come from naming each field
     * in turn.
     */
    public static final int tt_slide_up_1 = 0x7f08065a;
    public static final int tt_slide_up_10 = 0x7f08065b;
    public static final int tt_slide_up_11 = 0x7f08065c;
    public static final int tt_slide_up_12 = 0x7f08065d;
    public static final int tt_slide_up_13 = 0x7f08065e;
    public static final int tt_slide_up_14 = 0x7f08065f;
    public static final int tt_slide_up_15 = 0x7f080660;
    /**
     * tt_slide_up_2 to tt_slide_up_9 are consecutive, 0x7f080661 to 0x7f080668. tt_slide_up_9 is
     * the highest of the fifteen frame IDs even though _15 names the last frame.
     */
    public static final int tt_slide_up_2 = 0x7f080661;
    public static final int tt_slide_up_3 = 0x7f080662;
    public static final int tt_slide_up_4 = 0x7f080663;
    public static final int tt_slide_up_5 = 0x7f080664;
    public static final int tt_slide_up_6 = 0x7f080665;
    public static final int tt_slide_up_7 = 0x7f080666;
    public static final int tt_slide_up_8 = 0x7f080667;
    public static final int tt_slide_up_9 = 0x7f080668;
    public static final int tt_splash_brush_bg = 0x7f080669;
    public static final int tt_splash_hand = 0x7f08066a;
    public static final int tt_splash_hand2 = 0x7f08066b;
    public static final int tt_splash_hand3 = 0x7f08066c;
    public static final int tt_splash_mute = 0x7f08066d;
    public static final int tt_splash_rock = 0x7f08066e;
    public static final int tt_splash_shake_hand = 0x7f08066f;
    public static final int tt_splash_slide_right_bg = 0x7f080670;
    public static final int tt_splash_slide_right_circle = 0x7f080671;
    /**
     * tt_splash_slide_up_10 (0x7f080672) is the only numbered entry in its family. No _1 to _9
     * siblings exist under this prefix, so it cannot be paired with the tt_slide_up_ frames by
     * number.
     */
    public static final int tt_splash_slide_up_10 = 0x7f080672;
    public static final int tt_splash_slide_up_arrow = 0x7f080673;
    public static final int tt_splash_slide_up_bg = 0x7f080674;
    public static final int tt_splash_slide_up_circle = 0x7f080675;
    public static final int tt_splash_slide_up_finger = 0x7f080676;
    public static final int tt_splash_twist = 0x7f080677;
    public static final int tt_splash_unlock_btn_bg = 0x7f080678;
    /**
     * The unlock entries run btn_bg, icon_empty, image_arrow, image_arrow_wrapper, image_go,
     * taking 0x7f080678 to 0x7f08067c, in alphabetical order of the suffix.
     */
    public static final int tt_splash_unlock_icon_empty = 0x7f080679;
    public static final int tt_splash_unlock_image_arrow = 0x7f08067a;
    public static final int tt_splash_unlock_image_arrow_wrapper = 0x7f08067b;
    public static final int tt_splash_unlock_image_go = 0x7f08067c;
    public static final int tt_splash_unmute = 0x7f08067d;
    public static final int tt_star = 0x7f08067e;
    public static final int tt_star_thick = 0x7f08067f;
    public static final int tt_stop_movebar_textpage = 0x7f080680;
    public static final int tt_suggestion_logo = 0x7f080681;
    /**
     * The titlebar close family runs from 0x7f080682 to 0x7f080688. Plain, drawable, for_dark,
     * press, press_for_dark, seletor and seletor_for_dark each hold their own ID.
     */
    public static final int tt_titlebar_close = 0x7f080682;
    public static final int tt_titlebar_close_drawable = 0x7f080683;
    public static final int tt_titlebar_close_for_dark = 0x7f080684;
    public static final int tt_titlebar_close_press = 0x7f080685;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080686;
    public static final int tt_titlebar_close_seletor = 0x7f080687;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080688;
    /**
     * tt_unmute and tt_unmute_wrapper (0x7f080689, 0x7f08068a) mirror tt_mute and tt_mute_wrapper
     * higher up, but the two pairs are 0x65 apart because many names sort between "mute" and
     * "unmute".
     */
    public static final int tt_unmute = 0x7f080689;
    public static final int tt_unmute_wrapper = 0x7f08068a;
    public static final int tt_up_slide = 0x7f08068b;
    public static final int tt_user = 0x7f08068c;
    public static final int tt_user_info = 0x7f08068d;
    public static final int tt_video_black_desc_gradient = 0x7f08068e;
    public static final int tt_video_close = 0x7f08068f;
    public static final int tt_video_close_drawable = 0x7f080690;
    public static final int tt_video_loading_progress_bar = 0x7f080691;
    public static final int tt_video_progress = 0x7f080692;
    public static final int tt_video_progress_drawable = 0x7f080693;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f080694;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080695;
    public static final int tt_white_righterbackicon_titlebar = 0x7f080696;
    /**
     * tt_wriggle_union_white at 0x7f080699 closes the tt_ run. The single remaining entry lies
     * beyond a gap.
     */
    public static final int tt_white_slide_up = 0x7f080697;
    public static final int tt_wriggle_union = 0x7f080698;
    public static final int tt_wriggle_union_white = 0x7f080699;
    /**
     * view_top_icon is 0x7f08069d, the largest value here; 0x7f08069a to 0x7f08069c belong to no
     * field in this list. As with every entry, callers must use the field and not a computed
     * number.
     */
    public static final int view_top_icon = 0x7f08069d;
}
