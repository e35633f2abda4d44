/*
 * Maps animation names to fixed int ids, one public static final int per name, so code can use a
 * name wherever an animation resource id is needed. Most fields are compile-time constants, which
 * javac copies into every class that reads them, so a changed value reaches a caller only after
 * that caller is rebuilt. right_in and right_out are set in the static block instead and are read
 * through this class at run time.
 */
package com.fast.tools.base;

/**
 * 动画资源
 */
public final class R$anim {
    /**
     * Values 0x7f010000 through 0x7f01000d follow the declarations without gaps. After that the
     * sequence skips values, for example from 0x7f01000d to 0x7f010011, so never derive an id by
     * adding an offset to a neighbour's id.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_fade_scale = 0x7f01000c;
    public static final int anim_small = 0x7f01000d;
    public static final int app_bottom_in = 0x7f010011;
    public static final int app_bottom_out = 0x7f010012;
    public static final int app_bottom_silent = 0x7f010013;
    public static final int app_quit_in = 0x7f010014;
    public static final int app_quit_out = 0x7f010015;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
    /**
     * Jumps from 0x7f010021 to 0x7f010024, leaving 0x7f010022 and 0x7f010023 without a field.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f010024;
    public static final int design_bottom_sheet_slide_out = 0x7f010025;
    public static final int design_snackbar_in = 0x7f010026;
    public static final int design_snackbar_out = 0x7f010027;
    public static final int fade_in = 0x7f010028;
    public static final int fade_out = 0x7f010029;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002a;
    public static final int item_animation_fall_down = 0x7f01002b;
    public static final int layout_animation_fall_down = 0x7f01002d;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010031;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010032;
    public static final int mtrl_card_lowers_interpolator = 0x7f010033;
    /**
     * The same four nav_default_ names also exist in R$animator with other values, for example
     * 0x7f020020 there against 0x7f010034 here, so the class named in a reference decides which id
     * is used.
     */
    public static final int nav_default_enter_anim = 0x7f010034;
    public static final int nav_default_exit_anim = 0x7f010035;
    public static final int nav_default_pop_enter_anim = 0x7f010036;
    public static final int nav_default_pop_exit_anim = 0x7f010037;
    public static final int pre_lolipop_enter = 0x7f01003a;
    public static final int pre_lolipop_exit = 0x7f01003b;
    /**
     * A blank final, so it is not a constant expression: it cannot be a switch case label or an
     * annotation value, and callers read 0x7f01003c from this class once it is initialized rather
     * than a copied literal.
     */
    public static final int right_in;
    public static final int right_in_back = 0x7f01003d;
    public static final int right_out;
    public static final int right_out_back = 0x7f01003f;
    public static final int version_image_rotate = 0x7f01004a;

    static {
        // Each blank final must be assigned exactly once in this block or the class fails to
        // compile. 0x7f01003c and 0x7f01003e fill the slots between 0x7f01003b, 0x7f01003d and
        // 0x7f01003f on the neighbouring fields.
        right_in = 0x7f01003c;
        right_out = 0x7f01003e;
    }
}
