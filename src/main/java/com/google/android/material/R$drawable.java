/*
 * Gives a fixed set of int identifiers a name each, so other code can refer to a drawable by a
 * constant instead of a raw number. Every member is a public static final int with a literal
 * initializer, so each reference is resolved when the using class is compiled and the number is
 * copied into that class. The class has no mutable state, no methods and no required call order.
 * It is read only by naming a field, for example R$drawable.mtrl_switch_track. The values rise
 * strictly from the first field to the last, which also makes every value distinct, so any two
 * names can be told apart by comparing their ints.
 */
package com.google.android.material;

/**
 * Being final, and having only a private constructor, keeps this a pure holder of constants: it
 * cannot be subclassed or instantiated. Because every field is a constant variable, reading one
 * never triggers initialization of this class, and any field can serve as a case label in a
 * switch. Callers compiled against these values keep the old numbers if a value here changes,
 * until the callers are recompiled.
 */
public final class R$drawable {
    /**
     * Fields from here through abc_vector_test form one unbroken run. The 79 entries take the 79
     * consecutive values 2131165224 through 2131165302, so each value is exactly one more than the
     * field above it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165224;
    public static final int abc_action_bar_item_background_material = 2131165225;
    public static final int abc_btn_borderless_material = 2131165226;
    public static final int abc_btn_check_material = 2131165227;
    public static final int abc_btn_check_material_anim = 2131165228;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;
    public static final int abc_btn_colored_material = 2131165231;
    public static final int abc_btn_default_mtrl_shape = 2131165232;
    public static final int abc_btn_radio_material = 2131165233;
    public static final int abc_btn_radio_material_anim = 2131165234;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
    public static final int abc_cab_background_internal_bg = 2131165239;
    public static final int abc_cab_background_top_material = 2131165240;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165241;
    public static final int abc_control_background_material = 2131165242;
    public static final int abc_dialog_material_background = 2131165243;
    public static final int abc_edit_text_material = 2131165244;
    public static final int abc_ic_ab_back_material = 2131165245;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;
    public static final int abc_ic_clear_material = 2131165247;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
    public static final int abc_ic_go_search_api_material = 2131165249;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165251;
    public static final int abc_ic_menu_overflow_material = 2131165252;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165255;
    public static final int abc_ic_search_api_material = 2131165256;
    public static final int abc_ic_voice_search_api_material = 2131165257;
    public static final int abc_item_background_holo_dark = 2131165258;
    public static final int abc_item_background_holo_light = 2131165259;
    public static final int abc_list_divider_material = 2131165260;
    public static final int abc_list_divider_mtrl_alpha = 2131165261;
    public static final int abc_list_focused_holo = 2131165262;
    public static final int abc_list_longpressed_holo = 2131165263;
    public static final int abc_list_pressed_holo_dark = 2131165264;
    public static final int abc_list_pressed_holo_light = 2131165265;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165266;
    public static final int abc_list_selector_background_transition_holo_light = 2131165267;
    public static final int abc_list_selector_disabled_holo_dark = 2131165268;
    public static final int abc_list_selector_disabled_holo_light = 2131165269;
    public static final int abc_list_selector_holo_dark = 2131165270;
    public static final int abc_list_selector_holo_light = 2131165271;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
    public static final int abc_popup_background_mtrl_mult = 2131165273;
    public static final int abc_ratingbar_indicator_material = 2131165274;
    public static final int abc_ratingbar_material = 2131165275;
    public static final int abc_ratingbar_small_material = 2131165276;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165281;
    public static final int abc_seekbar_thumb_material = 2131165282;
    public static final int abc_seekbar_tick_mark_material = 2131165283;
    public static final int abc_seekbar_track_material = 2131165284;
    public static final int abc_spinner_mtrl_am_alpha = 2131165285;
    public static final int abc_spinner_textfield_background_material = 2131165286;
    public static final int abc_star_black_48dp = 2131165287;
    public static final int abc_star_half_black_48dp = 2131165288;
    public static final int abc_switch_thumb_material = 2131165289;
    public static final int abc_switch_track_mtrl_alpha = 2131165290;
    public static final int abc_tab_indicator_material = 2131165291;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165292;
    public static final int abc_text_cursor_material = 2131165293;
    public static final int abc_text_select_handle_left_mtrl = 2131165294;
    public static final int abc_text_select_handle_middle_mtrl = 2131165295;
    public static final int abc_text_select_handle_right_mtrl = 2131165296;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165297;
    public static final int abc_textfield_default_mtrl_alpha = 2131165298;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165299;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165300;
    public static final int abc_textfield_search_material = 2131165301;
    public static final int abc_vector_test = 2131165302;
    /**
     * The run breaks here, because avd_hide_password jumps from 2131165302 to 2131165336. No fixed
     * offset from the previous field predicts this value, so each identifier has to be read from
     * its own field rather than computed from a neighbour.
     */
    public static final int avd_hide_password = 2131165336;
    public static final int avd_show_password = 2131165337;
    /**
     * The four btn_checkbox values run from 2131165372 to 2131165375. The btn_radio group then
     * starts at 2131165377, so even closely related names do not always sit on adjacent values.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165372;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165373;
    public static final int btn_checkbox_unchecked_mtrl = 2131165374;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165375;
    public static final int btn_radio_off_mtrl = 2131165377;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165378;
    public static final int btn_radio_on_mtrl = 2131165379;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165380;
    /**
     * The five design_ entries are contiguous, from 2131165412 to 2131165416.
     */
    public static final int design_fab_background = 2131165412;
    public static final int design_ic_visibility = 2131165413;
    public static final int design_ic_visibility_off = 2131165414;
    public static final int design_password_eye = 2131165415;
    public static final int design_snackbar_background = 2131165416;
    /**
     * The ic_ entries are sparse: 2131165450, then 2131165460 and 2131165461, then 2131165497.
     * They are consecutive only in short stretches, such as ic_m3_chip_check through
     * ic_m3_chip_close at 2131165500 to 2131165502.
     */
    public static final int ic_arrow_back_black_24 = 2131165450;
    public static final int ic_clear_black_24 = 2131165460;
    public static final int ic_clock_black_24dp = 2131165461;
    public static final int ic_keyboard_black_24dp = 2131165497;
    public static final int ic_m3_chip_check = 2131165500;
    public static final int ic_m3_chip_checked_circle = 2131165501;
    public static final int ic_m3_chip_close = 2131165502;
    public static final int ic_mtrl_checked_circle = 2131165640;
    public static final int ic_mtrl_chip_checked_black = 2131165641;
    public static final int ic_mtrl_chip_checked_circle = 2131165642;
    public static final int ic_mtrl_chip_close_circle = 2131165643;
    public static final int ic_search_black_24 = 2131165644;
    /**
     * The m3_ and material_ entries together form one unbroken run of 21 fields on the 21 values
     * 2131165835 through 2131165855, where the step from m3_tabs_transparent_background to
     * material_cursor_drawable is also exactly one.
     */
    public static final int m3_avd_hide_password = 2131165835;
    public static final int m3_avd_show_password = 2131165836;
    public static final int m3_bottom_sheet_drag_handle = 2131165837;
    public static final int m3_password_eye = 2131165838;
    public static final int m3_popupmenu_background_overlay = 2131165839;
    public static final int m3_radiobutton_ripple = 2131165840;
    public static final int m3_selection_control_ripple = 2131165841;
    public static final int m3_tabs_background = 2131165842;
    public static final int m3_tabs_line_indicator = 2131165843;
    public static final int m3_tabs_rounded_line_indicator = 2131165844;
    public static final int m3_tabs_transparent_background = 2131165845;
    public static final int material_cursor_drawable = 2131165846;
    public static final int material_ic_calendar_black_24dp = 2131165847;
    public static final int material_ic_clear_black_24dp = 2131165848;
    public static final int material_ic_edit_black_24dp = 2131165849;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165850;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165851;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165852;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165853;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165854;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165855;
    /**
     * The mtrl_ entries from here through mtrl_tabs_default_indicator are another unbroken run: 37
     * fields on the values 2131165897 through 2131165933.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131165897;
    public static final int mtrl_checkbox_button = 2131165898;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131165899;
    public static final int mtrl_checkbox_button_icon = 2131165900;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165901;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165902;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165903;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165904;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165905;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165906;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131165907;
    public static final int mtrl_dialog_background = 2131165908;
    public static final int mtrl_dropdown_arrow = 2131165909;
    public static final int mtrl_ic_arrow_drop_down = 2131165910;
    public static final int mtrl_ic_arrow_drop_up = 2131165911;
    public static final int mtrl_ic_cancel = 2131165912;
    public static final int mtrl_ic_check_mark = 2131165913;
    public static final int mtrl_ic_checkbox_checked = 2131165914;
    public static final int mtrl_ic_checkbox_unchecked = 2131165915;
    public static final int mtrl_ic_error = 2131165916;
    public static final int mtrl_ic_indeterminate = 2131165917;
    public static final int mtrl_navigation_bar_item_background = 2131165918;
    public static final int mtrl_popupmenu_background = 2131165919;
    public static final int mtrl_popupmenu_background_overlay = 2131165920;
    /**
     * The ten mtrl_switch_thumb names take 2131165921 through 2131165930 in name order, so sorting
     * these fields by value gives the same order as sorting them by name.
     */
    public static final int mtrl_switch_thumb = 2131165921;
    public static final int mtrl_switch_thumb_checked = 2131165922;
    public static final int mtrl_switch_thumb_checked_pressed = 2131165923;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131165924;
    public static final int mtrl_switch_thumb_pressed = 2131165925;
    public static final int mtrl_switch_thumb_pressed_checked = 2131165926;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131165927;
    public static final int mtrl_switch_thumb_unchecked = 2131165928;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131165929;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131165930;
    public static final int mtrl_switch_track = 2131165931;
    public static final int mtrl_switch_track_decoration = 2131165932;
    public static final int mtrl_tabs_default_indicator = 2131165933;
    /**
     * This value is 2131165935, two past mtrl_tabs_default_indicator, so it does not continue the
     * mtrl_ run by a step of one.
     */
    public static final int navigation_empty_icon = 2131165935;
    /**
     * The notification and notify entries split into two contiguous pieces, 2131165950 to
     * 2131165957 and 2131165959 to 2131165962. Code that loops over a numeric range to visit them
     * would therefore also reach 2131165958, which no field here names.
     */
    public static final int notification_action_background = 2131165950;
    public static final int notification_bg = 2131165951;
    public static final int notification_bg_low = 2131165952;
    public static final int notification_bg_low_normal = 2131165953;
    public static final int notification_bg_low_pressed = 2131165954;
    public static final int notification_bg_normal = 2131165955;
    public static final int notification_bg_normal_pressed = 2131165956;
    public static final int notification_icon_background = 2131165957;
    public static final int notification_template_icon_bg = 2131165959;
    public static final int notification_template_icon_low_bg = 2131165960;
    public static final int notification_tile_bg = 2131165961;
    public static final int notify_panel_notification_icon_bg = 2131165962;
    /**
     * This is the widest step in the table, 60 above notify_panel_notification_icon_bg (2131165962
     * to 2131166022).
     */
    public static final int test_level_drawable = 2131166022;
    public static final int tooltip_frame_dark = 2131166024;
    /**
     * As the last and largest value, 2131166025 leaves 2147483647 minus 2131166025, which is
     * 16317622, of headroom below Integer.MAX_VALUE. Adding any larger offset to one of these
     * identifiers overflows int arithmetic and wraps to a negative number.
     */
    public static final int tooltip_frame_light = 2131166025;

    /**
     * Empty and private, and the only constructor declared, so the compiler supplies no public
     * default one and no instance can be created from outside this class.
     */
    private R$drawable() {
    }
}
