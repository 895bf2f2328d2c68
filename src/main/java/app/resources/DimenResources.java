/*
 * Names dimension resource IDs for the code that sizes views. Each value is an ID, not a size. It
 * must go through Resources.getDimension or getDimensionPixelSize to become pixels for the current
 * screen density, as WidgetListFactory does for its row icon.
 */
package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Dimension resources, as the generated R numbers them.
 */
public abstract class DimenResources {
    public static final int action_bar_height = R.dimen.action_bar_height;
    public static final int ad_height = R.dimen.ad_height;
    public static final int alert_text_size = R.dimen.alert_text_size;
    public static final int badge_text_size = R.dimen.badge_text_size;
    public static final int calendar_cell_vertical_spacing = R.dimen.calendar_cell_vertical_spacing;
    public static final int calendar_header_height = R.dimen.calendar_header_height;
    public static final int calendar_text_parameter_textsize = R.dimen.calendar_text_parameter_textsize;
    public static final int calendar_weekday_name_height = R.dimen.calendar_weekday_name_height;
    public static final int dev_phase_view_text_size = R.dimen.dev_phase_view_text_size;
    public static final int dev_phase_view_title_size = R.dimen.dev_phase_view_title_size;
    public static final int widget_parameter_item_height = R.dimen.widget_parameter_item_height;
}
