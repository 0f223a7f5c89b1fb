/*
 * Holds named int constants and nothing else, with no methods and no computed values. Most fields
 * get a literal in their declaration, which makes them compile-time constants that javac copies
 * into any class reading them. The three bb_ fields are blank finals set in the static block, so
 * readers load them from this class at run time, which also triggers its one-time initialization.
 * Changing a literal here takes effect in other classes only once they are recompiled as well.
 */
package bodyshape.editor;

/**
 * Declared final so it cannot be subclassed; every field is static, so no instance is needed to
 * read any of them.
 */
public final class Dimens {
    /**
     * Values rise strictly in declaration order through the whole class, counting the three bb_
     * fields set in the static block, so no two fields share a value and a value alone identifies
     * one field.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    /**
     * The sequence skips one value after abc_alert_dialog_button_bar_height, so values are not
     * contiguous and a field's value cannot be found by adding one to its neighbour's.
     */
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    /**
     * Another single-value gap follows abc_control_padding_material; code that steps through these
     * numbers one at a time would hit values no field here holds.
     */
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    /**
     * Here the sequence jumps by four after abc_floating_window_z.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    /**
     * The eighteen abc_text_size_ fields run without a gap, each one above the last.
     */
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * These three fields have no initializer, so they are not constant expressions: unlike the
     * literal-initialized fields around them, they cannot serve as switch case labels or
     * annotation element values.
     */
    public static final int bb_default_elevation;
    public static final int bb_fake_shadow_height;
    public static final int bb_height;
    /**
     * The design_ values resume 32 above bb_height and skip single values at four points within
     * their run.
     */
    public static final int design_appbar_elevation = 2131165958;
    public static final int design_bottom_navigation_active_item_max_width = 2131165959;
    public static final int design_bottom_navigation_active_text_size = 2131165961;
    public static final int design_bottom_navigation_elevation = 2131165962;
    public static final int design_bottom_navigation_height = 2131165963;
    public static final int design_bottom_navigation_item_max_width = 2131165965;
    public static final int design_bottom_navigation_item_min_width = 2131165966;
    public static final int design_bottom_navigation_margin = 2131165967;
    public static final int design_bottom_navigation_shadow_height = 2131165968;
    public static final int design_bottom_navigation_text_size = 2131165969;
    public static final int design_bottom_sheet_modal_elevation = 2131165970;
    public static final int design_bottom_sheet_peek_height_min = 2131165971;
    public static final int design_fab_border_width = 2131165972;
    public static final int design_fab_elevation = 2131165973;
    public static final int design_fab_image_size = 2131165974;
    public static final int design_fab_size_mini = 2131165975;
    public static final int design_fab_size_normal = 2131165976;
    public static final int design_fab_translation_z_pressed = 2131165978;
    public static final int design_navigation_elevation = 2131165979;
    public static final int design_navigation_icon_padding = 2131165980;
    public static final int design_navigation_icon_size = 2131165981;
    public static final int design_navigation_max_width = 2131165984;
    public static final int design_navigation_padding_bottom = 2131165985;
    public static final int design_navigation_separator_vertical_padding = 2131165986;
    public static final int design_snackbar_action_inline_max_width = 2131165987;
    public static final int design_snackbar_background_corner_radius = 2131165988;
    public static final int design_snackbar_elevation = 2131165989;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165990;
    public static final int design_snackbar_max_width = 2131165991;
    public static final int design_snackbar_min_width = 2131165992;
    public static final int design_snackbar_padding_horizontal = 2131165993;
    public static final int design_snackbar_padding_vertical = 2131165994;
    public static final int design_snackbar_padding_vertical_2lines = 2131165995;
    public static final int design_snackbar_text_size = 2131165996;
    public static final int design_tab_max_width = 2131165997;
    public static final int design_tab_scrollable_min_width = 2131165998;
    public static final int design_tab_text_size = 2131165999;
    public static final int design_tab_text_size_2line = 2131166000;
    /**
     * The disabled_ values start 16 above the last design_ value.
     */
    public static final int disabled_alpha_material_dark = 2131166016;
    public static final int disabled_alpha_material_light = 2131166017;
    public static final int highlight_alpha_material_colored = 2131166031;
    public static final int highlight_alpha_material_dark = 2131166032;
    public static final int highlight_alpha_material_light = 2131166033;
    public static final int hint_alpha_material_dark = 2131166034;
    public static final int hint_alpha_material_light = 2131166035;
    public static final int hint_pressed_alpha_material_dark = 2131166036;
    public static final int hint_pressed_alpha_material_light = 2131166037;
    /**
     * The item_touch_helper_ values start 5 above the last hint_ value and are contiguous among
     * themselves.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166042;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166043;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166044;
    /**
     * The notification_ values continue 59 past item_touch_helper_swipe_escape_velocity and then
     * run without a gap to the end of the class.
     */
    public static final int notification_action_icon_size = 2131166103;
    public static final int notification_action_text_size = 2131166104;
    public static final int notification_big_circle_margin = 2131166105;
    public static final int notification_content_margin_start = 2131166106;
    public static final int notification_large_icon_height = 2131166107;
    public static final int notification_large_icon_width = 2131166108;
    public static final int notification_main_column_padding_top = 2131166109;
    public static final int notification_media_narrow_margin = 2131166110;
    public static final int notification_right_icon_size = 2131166111;
    public static final int notification_right_side_padding_top = 2131166112;
    public static final int notification_small_icon_background_padding = 2131166113;
    public static final int notification_small_icon_size_as_large = 2131166114;
    public static final int notification_subtext_size = 2131166115;
    public static final int notification_top_pad = 2131166116;
    /**
     * The largest value, 2131166117, is 16317530 below Integer.MAX_VALUE, so every value is a
     * positive int.
     */
    public static final int notification_top_pad_large_text = 2131166117;

    static {
        // Runs once when Dimens is first initialized, and each blank final must be assigned
        // exactly once here or compilation fails; code that reaches these fields during a cyclic
        // static initialization would read 0 instead.
        bb_default_elevation = 2131165924;
        bb_fake_shadow_height = 2131165925;
        bb_height = 2131165926;
    }
}
