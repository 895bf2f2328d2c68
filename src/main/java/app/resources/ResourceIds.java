/*
 * Names XML resource ids as fixed integer constants. Each constant must equal the id that the
 * built resources give that file, or lookups such as addPreferencesFromResource load a different
 * file or fail.
 */
package app.resources;

/**
 * These are consecutive resource ids. preferences is the XML that SettingsFragment loads in onCreatePreferences.
 */
public abstract class ResourceIds {
    public static final int appwidget_info = 2132017152;
    public static final int gma_ad_services_config = 2132017153;
    public static final int image_share_filepaths = 2132017154;
    public static final int preferences = 2132017155;
    public static final int provider_paths = 2132017156;
    public static final int standalone_badge = 2132017157;
    public static final int standalone_badge_gravity_bottom_end = 2132017158;
    public static final int standalone_badge_gravity_bottom_start = 2132017159;
    public static final int standalone_badge_gravity_top_start = 2132017160;
    public static final int standalone_badge_offset = 2132017161;
}
