/*
 * Stateless static helpers for list filtering, file copying, age text, resource and screen
 * lookups, version labels and widget refresh. Every resource lookup goes through resources(),
 * which uses the application context's Resources, so callers need no Context of their own. The age
 * formatter builds its text from plural(). The version helpers share packageInfo(), and fall back
 * to empty values when the package can't be found.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBar;

import app.resources.ResourceIds2;
import app.resources.StringIds;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.utils.WLBWidgetService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

/**
 * Static helpers shared by the data classes and the screens; resources come from the application
 * context.
 */
public abstract class AppUtils {

	/**
	 * Marks a date that was never written (GenericData).
	 */
	public static final DateTime EPOCH = new DateTime(0L);

	public interface ItemFilter<T> {
		boolean accept(T item);
	}

	/**
	 * The accepted items, in their order, in a new list.
	 */
	public static <T> ArrayList<T> filterItems(Collection<T> items, ItemFilter<T> filter) {
		// Always a fresh list, even when nothing or everything passes, so the caller may change it
		// without touching items.
		ArrayList<T> result = new ArrayList<T>();
		for (T item : items) {
			if (filter.accept(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public static String capitalize(String str) {
		return StringUtils.capitalize(str);
	}

	public static boolean isValidEmail(String email) {
		return EmailUtil.isValidEmail(email);
	}

	/**
	 * False when the source can't be read or the target can't be written.
	 */
	public static boolean copyFile(String src, String dst) {
		// try-with-resources closes both streams on success and on failure. A failure part-way
		// leaves a partly written target file behind.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of file, which ends the loop. Each chunk of up to 8192 bytes
			// is written before the next read.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Age from "from" to "to" in whole days, e.g. "1 year 2 months 3 days"; days only when full.
	 */
	public static String formatAgeDuration(DateTime from, DateTime to, boolean full) {
		Resources res = resources();
		// Both ends are cut to the start of the day first, so from 23:00 one evening to 01:00 the
		// next morning counts as one day, not zero.
		from = from.withTimeAtStartOfDay();
		to = to.withTimeAtStartOfDay();
		if (to.isBefore(from)) {
			return res.getString(StringIds.babyinfo_was_not_born_yet);
		}
		// With years, months and days only, a 17-day remainder stays 17 days instead of becoming 2
		// weeks and 3 days.
		Period p = new Period(from, to, PeriodType.yearMonthDay());
		// Each non-zero part starts with a space, and trim drops the leading one. When every part
		// is empty the born-on-this-date text is returned; for example, full false with an age of
		// 20 days gives an empty string.
		String s = (plural(p.getYears(), StringIds.one_year, StringIds.years_234, StringIds.pi_years)
				+ plural(p.getMonths(), StringIds.one_month, StringIds.months_234, StringIds.pi_months)
				+ (full ? plural(p.getDays(), StringIds.one_day, StringIds.days_234, StringIds.pi_days) : "")).trim();
		return s.isEmpty() ? res.getString(StringIds.babyinfo_was_born_on_this_date) : s;
	}

	// Plural forms as in the settings summary: 1, 2 to 4, and the rest; 0 gives "".
	private static String plural(int n, int one, int twoToFour, int many) {
		// Zero returns nothing, so that part is left out. 1 uses the one text as it is; 3 formats
		// twoToFour with 3; 5, 12 or 22 format many.
		if (n == 0) {
			return "";
		}
		Resources res = resources();
		return " " + (n == 1 ? res.getString(one) : String.format(res.getString(n >= 2 && n <= 4 ? twoToFour : many), n));
	}

	public static float getDensity() {
		return resources().getDisplayMetrics().density;
	}

	/**
	 * Null when no drawable has that name.
	 */
	public static Drawable getDrawableByName(String name) {
		// getIdentifier gives 0 for an unknown name, which becomes null here instead of a lookup
		// failure.
		int id = resources().getIdentifier(name, "drawable", AppWomanLogBaby.getAppContext().getPackageName());
		return id == 0 ? null : AppWomanLogBaby.getAppContext().getDrawable(id);
	}

	/**
	 * Null when no string has that name.
	 */
	public static String getStringByName(String name) {
		int id = resources().getIdentifier(name, "string", AppWomanLogBaby.getAppContext().getPackageName());
		return id == 0 ? null : resources().getString(id);
	}

	/**
	 * The drawable of the current skin: base "prm_button_bath" gives "prm_button_bath_s01" for skin 1.
	 */
	public static Drawable getThemeDrawable(Context context, String base) {
		// Locale.US keeps the skin number in ASCII digits whatever the device locale; skin 10
		// gives "_s10".
		return getDrawableByName(base + String.format(Locale.US, "_s%02d", ThemeUtils.getCurrentSkin()));
	}

	public static boolean isProVersion() {
		return resources().getBoolean(ResourceIds2.pro_version);
	}

	/**
	 * The breastfeeding and achievement graphs come with the pro version.
	 */
	public static boolean showsExtendedParameters() {
		return isProVersion();
	}

	public static float getSmallerScreenDimension() {
		DisplayMetrics dm = resources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static float getLargerScreenDimension() {
		DisplayMetrics dm = resources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	public static int getScreenWidth() {
		return resources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight() {
		// Reads the platform's own dimension. Where that name is unknown, the height is 0.
		int id = resources().getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : resources().getDimensionPixelSize(id);
	}

	/**
	 * The short date pattern of the current locale, e.g. "M/d/yy".
	 */
	public static String getLocalizedDatePattern() {
		// The style "S-" asks for a short date and no time. The pattern follows the default locale
		// at the time of the call.
		return DateTimeFormat.patternForStyle("S-", Locale.getDefault());
	}

	public static String getVersionName() {
		PackageInfo info = packageInfo();
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode() {
		PackageInfo info = packageInfo();
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionLabel() {
		// The version pattern gets the version name as its one argument. The pro pattern is used
		// when isProVersion is true.
		return String.format(resources().getString(isProVersion() ? StringIds.version_pro_pat : StringIds.version_pat), getVersionName());
	}

	public static DateTime startOfMonth(DateTime date) {
		return date.withDayOfMonth(1).withTimeAtStartOfDay();
	}

	/**
	 * Lets the home-screen widgets reload their lists after stored data changed.
	 */
	public static void refreshWidgets() {
		WLBWidgetService.notifyDataChanged();
	}

	public static void setupActionBar(ActionBar actionBar, Drawable icon, String title) {
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(icon);
		actionBar.setTitle(title);
	}

	private static Resources resources() {
		return AppWomanLogBaby.getAppContext().getResources();
	}

	private static PackageInfo packageInfo() {
		Context context = AppWomanLogBaby.getAppContext();
		try {
			// On NameNotFoundException the null result makes getVersionName return an empty string
			// and getVersionCode return 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
