/*
 * Gathers colour IDs under one namespace. The R.attr entries are theme attributes, whose colour
 * depends on the active theme, while the R.color entries are fixed colours.
 */
package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Colours: theme attributes (format color) that skins set, and plain colour resources.
 */
public abstract class ColorResources {
    /**
     * An attribute ID has to be resolved through the current theme, for example with
     * Theme.resolveAttribute, before use. Passed straight to getColor as if it were a colour
     * resource, the lookup fails.
     */
    public static final int background_color = R.attr.background_color;
    public static final int base_color = R.attr.base_color;
    public static final int black_color = R.color.black_color;
    public static final int blue_color = R.color.blue_color;
    public static final int gray_color = R.color.gray_color;
    public static final int light_gray = R.color.light_gray;
    public static final int light_gray_color = R.color.light_gray_color;
    public static final int light_gray_text_color = R.color.light_gray_text_color;
    public static final int lime_color = R.color.lime_color;
    public static final int magenta_color = R.color.magenta_color;
    public static final int orange_color = R.color.orange_color;
    public static final int red_color = R.color.red_color;
    public static final int selected_item_color = R.attr.selected_item_color;
    public static final int transparentColor = R.attr.transparentColor;
    public static final int white = R.color.white;
    public static final int whiteColor = R.attr.whiteColor;
    public static final int white_color = R.color.white_color;
    public static final int yellow_color = R.color.yellow_color;
}
