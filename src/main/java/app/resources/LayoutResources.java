/*
 * Names every layout resource ID that the screens, list rows, custom views and the home-screen
 * widget inflate, so callers refer to app.resources instead of R. Each value copies the ID that
 * the generated R class gives the layout file of the same name. Such IDs can change from one build
 * to the next, so anything persisted should hold layout names rather than these numbers.
 */
package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Layout resources, as the generated R numbers them.
 */
public abstract class LayoutResources {
    /**
     * Entries are kept in alphabetical order of the layout file names. Renaming or deleting a
     * layout file means changing its constant here too, or the build stops at that line.
     */
    public static final int account_change_password = R.layout.account_change_password;
    public static final int account_forgot_password = R.layout.account_forgot_password;
    public static final int account_help = R.layout.account_help;
    public static final int account_info_list_item = R.layout.account_info_list_item;
    public static final int account_main = R.layout.account_main;
    public static final int account_register = R.layout.account_register;
    public static final int account_reminder = R.layout.account_reminder;
    public static final int baby_list_item = R.layout.baby_list_item;
    public static final int calendar = R.layout.calendar;
    public static final int day = R.layout.day;
    public static final int dev_phase_form = R.layout.dev_phase_form;
    public static final int dev_phase_list_item = R.layout.dev_phase_list_item;
    public static final int development = R.layout.development;
    public static final int edit_baby = R.layout.edit_baby;
    public static final int edit_string = R.layout.edit_string;
    public static final int first_run_backup_list = R.layout.first_run_backup_list;
    public static final int first_run_backup_list_item = R.layout.first_run_backup_list_item;
    public static final int first_run_final = R.layout.first_run_final;
    public static final int first_run_introduction = R.layout.first_run_introduction;
    public static final int first_run_new_user_introduction = R.layout.first_run_new_user_introduction;
    public static final int first_run_pro = R.layout.first_run_pro;
    public static final int first_run_restore_done = R.layout.first_run_restore_done;
    public static final int first_run_signin = R.layout.first_run_signin;
    public static final int first_run_welcome = R.layout.first_run_welcome;
    public static final int graph_chart = R.layout.graph_chart;
    public static final int graph_tabs_bg = R.layout.graph_tabs_bg;
    public static final int graphs = R.layout.graphs;
    public static final int image_preview = R.layout.image_preview;
    public static final int inbox_list_item = R.layout.inbox_list_item;
    public static final int landscape = R.layout.landscape;
    public static final int landscape_header_item = R.layout.landscape_header_item;
    public static final int main = R.layout.main;
    public static final int message_inbox = R.layout.message_inbox;
    public static final int message_to_user = R.layout.message_to_user;
    public static final int photos = R.layout.photos;
    /**
     * Only layout IDs are named here. A layout edit that removes a view ID still compiles, and
     * fails only at run time where that view is looked up.
     */
    public static final int prm_edit_activity = R.layout.prm_edit_activity;
    public static final int prm_edit_bath_fragment = R.layout.prm_edit_bath_fragment;
    public static final int prm_edit_diaper_fragment = R.layout.prm_edit_diaper_fragment;
    public static final int prm_edit_diary_fragment = R.layout.prm_edit_diary_fragment;
    public static final int prm_edit_height_fragment = R.layout.prm_edit_height_fragment;
    public static final int prm_edit_photo_fragment = R.layout.prm_edit_photo_fragment;
    public static final int prm_edit_subtyped_fragment = R.layout.prm_edit_subtyped_fragment;
    public static final int prm_edit_temperature_fragment = R.layout.prm_edit_temperature_fragment;
    public static final int prm_edit_time_interval_fragment = R.layout.prm_edit_time_interval_fragment;
    public static final int prm_edit_valuetyped_fragment = R.layout.prm_edit_valuetyped_fragment;
    public static final int prm_edit_weight_fragment = R.layout.prm_edit_weight_fragment;
    public static final int prm_list_item = R.layout.prm_list_item;
    public static final int prm_select_item = R.layout.prm_select_item;
    public static final int pro = R.layout.pro;
    public static final int settings_forgot_id = R.layout.settings_forgot_id;
    public static final int settings_help_about = R.layout.settings_help_about;
    public static final int settings_restore_server = R.layout.settings_restore_server;
    public static final int settings_send_pdf = R.layout.settings_send_pdf;
    public static final int settings_skin_list = R.layout.settings_skin_list;
    public static final int simple_list = R.layout.simple_list;
    public static final int simple_list_item = R.layout.simple_list_item;
    /**
     * view_navigation and view_two_label_button have the same names as the NavigationView and
     * TwoLabelButtonView attribute sets in StyleableResources.
     */
    public static final int view_baby_info = R.layout.view_baby_info;
    public static final int view_development_phase = R.layout.view_development_phase;
    public static final int view_navigation = R.layout.view_navigation;
    public static final int view_photo_thumbnail = R.layout.view_photo_thumbnail;
    public static final int view_settings_skin = R.layout.view_settings_skin;
    public static final int view_two_label_button = R.layout.view_two_label_button;
    public static final int widget = R.layout.widget;
    /**
     * WidgetListFactory.getViewAt inflates this as a RemoteViews row. It may only use view classes
     * RemoteViews supports, and it must keep the parameter_text, parameter_image and
     * parameter_view IDs that getViewAt fills in.
     */
    public static final int widget_item = R.layout.widget_item;
}
