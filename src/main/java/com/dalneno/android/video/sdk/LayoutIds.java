/*
 * Holds int constants for layout resources, one per name, with distinct values that rise in the
 * same order as the alphabetically sorted names. Most are compile-time constants set where they
 * are declared. Eight are blank finals that get their values in the static initializer instead,
 * which changes how other classes see them.
 */
package com.dalneno.android.video.sdk;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {

    /**
     * A static final int initialized with a literal is a constant expression, so the Java compiler
     * copies its value into each class that reads it. After changing such a value here, every
     * reading class must be recompiled to see the new number. The same holds for each other field
     * that has its value on its declaration line.
     */
    public static final int abc_action_bar_title_item = 2130903040;

    public static final int abc_action_bar_up_container = 2130903041;

    public static final int abc_action_bar_view_list_nav_layout = 2130903042;

    public static final int abc_action_menu_item_layout = 2130903043;

    public static final int abc_action_menu_layout = 2130903044;

    public static final int abc_action_mode_bar = 2130903045;

    public static final int abc_action_mode_close_item_material = 2130903046;

    public static final int abc_activity_chooser_view = 2130903047;

    public static final int abc_activity_chooser_view_list_item = 2130903048;

    public static final int abc_alert_dialog_button_bar_material = 2130903049;

    public static final int abc_alert_dialog_material = 2130903050;

    public static final int abc_dialog_title_material = 2130903051;

    public static final int abc_expanded_menu_layout = 2130903052;

    public static final int abc_list_menu_item_checkbox = 2130903053;

    public static final int abc_list_menu_item_icon = 2130903054;

    public static final int abc_list_menu_item_layout = 2130903055;

    public static final int abc_list_menu_item_radio = 2130903056;

    public static final int abc_popup_menu_item_layout = 2130903057;

    public static final int abc_screen_content_include = 2130903058;

    public static final int abc_screen_simple = 2130903059;

    public static final int abc_screen_simple_overlay_action_mode = 2130903060;

    public static final int abc_screen_toolbar = 2130903061;

    public static final int abc_search_dropdown_item_icons_2line = 2130903062;

    public static final int abc_search_view = 2130903063;

    public static final int abc_select_dialog_material = 2130903064;

    /**
     * Declared without a value, this field is not a constant expression. Readers fetch it at run
     * time, after this class's static initializer has run, and it cannot serve as a case label in
     * a switch statement.
     */
    public static final int activity_product_recommend;

    public static final int advert_loading_view;

    public static final int banner_layout = 2130903073;

    public static final int item_head;

    public static final int item_product_recommend;

    public static final int mui__calendar_cell = 2130903105;

    public static final int mui__calendar_pager_view = 2130903106;

    public static final int mui__calendar_row = 2130903107;

    public static final int mui__calendar_view = 2130903108;

    public static final int mui__empty_view = 2130903109;

    public static final int mui__infinite_indicator_layout = 2130903110;

    public static final int mui__list_position = 2130903111;

    public static final int mui__pull_to_refresh_view = 2130903112;

    public static final int mui_circle_progress = 2130903113;

    public static final int notification_media_action = 2130903114;

    public static final int notification_media_cancel_action = 2130903115;

    public static final int notification_template_big_media = 2130903116;

    public static final int notification_template_big_media_narrow = 2130903117;

    public static final int notification_template_lines = 2130903118;

    public static final int notification_template_media = 2130903119;

    public static final int notification_template_part_chronometer = 2130903120;

    public static final int notification_template_part_time = 2130903121;

    public static final int plugin_activity = 2130903122;

    public static final int select_dialog_item_material = 2130903123;

    public static final int select_dialog_multichoice_material = 2130903124;

    public static final int select_dialog_singlechoice_material = 2130903125;

    public static final int support_simple_spinner_dropdown_item = 2130903126;

    public static final int view_carousel;

    public static final int view_empty;

    public static final int view_failed;

    public static final int view_loading = 2130903134;

    public static final int view_recycle_view;

    static {
        // Java requires each blank static final to be assigned exactly once here, and removing or
        // doubling an assignment is a compile error. Because 2130903130 is not on the declaration
        // of view_carousel, code elsewhere that uses view_carousel refers to
        // LayoutIds.view_carousel rather than a copied number.
        activity_product_recommend = 2130903068;
        advert_loading_view = 2130903072;
        item_head = 2130903097;
        item_product_recommend = 2130903100;
        view_carousel = 2130903130;
        view_empty = 2130903132;
        view_failed = 2130903133;
        view_recycle_view = 2130903135;
    }
}
