/*
 * Holds named int constants, one per menu, with consecutive values in declaration order; the class
 * has no methods or mutable state.
 */
package app.resources;

/**
 * As static final ints with literal values, these are compile-time constants that are inlined
 * wherever they are read.
 */
public abstract class MenuIds {
    public static final int account_menu = 2131558400;
    public static final int day_menu = 2131558401;
    public static final int dev_phase_form_menu = 2131558402;
    public static final int help_menu = 2131558403;
    public static final int list_item_context_menu = 2131558404;
    public static final int list_menu_new = 2131558405;
    public static final int main_menu = 2131558406;
    public static final int menu_action_save = 2131558407;
    public static final int menu_action_select = 2131558408;
    public static final int menu_action_share_save = 2131558409;
    public static final int message_menu = 2131558410;
    public static final int photo_preview_menu = 2131558411;
}
