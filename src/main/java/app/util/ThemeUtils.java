/*
 * Manages the app's selectable skins and reads colors and drawables from a context's current
 * theme. The chosen skin number is cached in currentSkin and persisted under
 * settings_current_skin. applySkinTheme sets the matching theme on an activity. setSkin saves a
 * new choice and restarts every activity added through registerActivity, then clears that list.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import app.resources.StyleRes;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ThemeUtils {

    /**
     * -1 marks a value not yet loaded; getCurrentSkin replaces it from preferences.
     */
    public static int currentSkin = -1;
    /**
     * Activities to restart on a skin change; null until the first registerActivity call.
     */
    public static ArrayList activities = null;

    /**
     * Removes by equals; an activity that was never registered is simply ignored.
     */
    public static void unregisterActivity(Activity activity) {
        if (activities != null)
        {
            activities.remove(activity);
        }
    }

    public static int getThemeColor(Context context, int themeAttributeId) {
        // Get the theme we're using now
        Resources.Theme theme = context.getTheme();

        // We need to tell the theme what data we want
        int[] attributes = new int[] { themeAttributeId };

        TypedArray values = theme.obtainStyledAttributes(attributes);

        // Get the user's color back
        int color = values.getColor(0, 0);  // 0 = first attribute, 0 = default

        // recycle hands the TypedArray back for reuse, so it must come after the last read from
        // it.
        values.recycle();

        return color;
    }

    public static int getCurrentSkin() {

        if (currentSkin == -1) {

            if (SettingsPrefs.hasKey("settings_current_skin")) {
                currentSkin = SettingsPrefs.getInt("settings_current_skin");
            }
            else {
                // With nothing stored, skin 1 is saved so later launches read the same choice.
                currentSkin = 1;
                SettingsPrefs.setInt("settings_current_skin", currentSkin);
            }
        }

        return currentSkin;
    }

    public static int getPremiumSkinCount() {
        return 10;
    }

    public static int getSkinCount() {
        // Free builds get 3 skins and pro builds 10. setSkin accepts only numbers within this
        // count, while getSkinPreview accepts up to 10 either way.
        return AppUtils.isProVersion() ? getPremiumSkinCount() : getFreeSkinCount();
    }

    public static int getFreeSkinCount() {
        return 3;
    }

    public static StateListDrawable getColorSelector(Context context, int enabledColorAttr, int pressedColorAttr) {

        Resources.Theme theme = context.getTheme();

        int[] attributes = new int[] { enabledColorAttr, pressedColorAttr };

        TypedArray styledAttributes = theme.obtainStyledAttributes(attributes);

        int enabledColor = styledAttributes.getColor(0, 0);
        int pressedColor = styledAttributes.getColor(1, 0);

        styledAttributes.recycle();

        ColorDrawable enabledColorDrawable = new ColorDrawable(enabledColor);
        ColorDrawable pressedColorDrawable = new ColorDrawable(pressedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so pressed is added before
        // enabled. In the reverse order, a view that is both enabled and pressed would match
        // enabled.
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedColorDrawable);
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, enabledColorDrawable);

        return stateListDrawable;
    }
    public static StateListDrawable getDrawableSelector(Context context, int enabledAttr, int pressedAttr) {

        Resources.Theme theme = context.getTheme();

        int[] attributes = new int[] { enabledAttr, pressedAttr };

        TypedArray styledAttributes = theme.obtainStyledAttributes(attributes);

        Drawable enabledDrawable = styledAttributes.getDrawable(0);
        Drawable pressedDrawable = styledAttributes.getDrawable(1);

        styledAttributes.recycle();

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The second attribute's drawable shows for the selected state, checked before enabled.
        stateListDrawable.addState(new int[] {android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, enabledDrawable);

        return stateListDrawable;
    }

    public static Drawable getSkinPreview(int skinNumber, boolean thumb) {

        Preconditions.checkArgument( skinNumber >= 1 && skinNumber <= getPremiumSkinCount() );

        String previewResName = thumb ? "skin_preview_thumb_" : "skin_preview_";
        Drawable result;
        // Numbers below 10 are zero-padded. Skin 3 gives skin_preview_s03 or
        // skin_preview_thumb_s03, and skin 10 gives skin_preview_s10.
        if (skinNumber < 10)
        {
            previewResName += "s0" + skinNumber;
        }
        else
        {
            previewResName += "s" + skinNumber;
        }

        result =  AppUtils.getDrawableByName(previewResName);

        return result;
    }

    public static void registerActivity(Activity activity) {
        if (activities == null)
            activities = new ArrayList();

        activities.add(activity);
    }

    static public void restartActivity(final Activity activity) {
        activity.finish();
        // The new instance starts from a bare intent for the same class, so extras from the old
        // intent are not carried over.
        final Intent intent = new Intent(activity, activity.getClass());
        activity.startActivity(intent);
    }

    public static void setSkin(int skinNumber) {

        Preconditions.checkArgument(skinNumber >= 1 && skinNumber <= getSkinCount(), "Wrong skin number: " + skinNumber);

        // Choosing the current skin again neither saves nor restarts anything.
        if (skinNumber != currentSkin)
        {
            currentSkin = skinNumber;
            SettingsPrefs.setInt("settings_current_skin", currentSkin);

            if (activities != null) {
                final Iterator<Activity> activityIterator = activities.iterator();
                while (activityIterator.hasNext()) {
                    restartActivity(activityIterator.next());
                }

                // The finished activities are dropped, so new instances must call registerActivity
                // to be restarted on the next change.
                activities.clear();
            }
        }
    }

    static public void applySkinTheme(final Activity activity) {

        // Any number outside 1 to 10 falls back to skin 1's theme. setTheme takes effect only if
        // called before the activity creates its views.
        switch (getCurrentSkin())
        {
            case 1:
                activity.setTheme(StyleRes.AppTheme_S01);
                break;
            case 2:
                activity.setTheme(StyleRes.AppTheme_S02);
                break;
            case 3:
                activity.setTheme(StyleRes.AppTheme_S03);
                break;
            case 4:
                activity.setTheme(StyleRes.AppTheme_S04);
                break;
            case 5:
                activity.setTheme(StyleRes.AppTheme_S05);
                break;
            case 6:
                activity.setTheme(StyleRes.AppTheme_S06);
                break;
            case 7:
                activity.setTheme(StyleRes.AppTheme_S07);
                break;
            case 8:
                activity.setTheme(StyleRes.AppTheme_S08);
                break;
            case 9:
                activity.setTheme(StyleRes.AppTheme_S09);
                break;
            case 10:
                activity.setTheme(StyleRes.AppTheme_S10);
                break;
            default:
                activity.setTheme(StyleRes.AppTheme_S01);
                break;
        }

    }
}
