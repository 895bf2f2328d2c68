/*
 * Describes a kind of tracked record as a code plus seven behaviour flags. For ordinary codes the
 * flags come from eight parallel string arrays in app resources, read once by the static
 * initializer. The code's position in the codes array indexes every flag array, and a flag is true
 * only when its entry is exactly "Y". The codes birthday and photo skip the lookup and take fixed
 * values, while icons, names and fragments are found by building resource or class names from the
 * code.
 */
package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.resources.TrackingCodes;
import app.util.AppUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.parameters.ParameterEditFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ParameterType {
	public String code;
	public boolean proOnly;
	public boolean multiplePerDay;
	public boolean setsOwnTime;
	public boolean singleLineInDay;
	public boolean futurePossible;
	public boolean singleIconInMonth;
	public boolean needsFullInfoForDayView;
	
	public final static List codes;
	public final static String[] proOnlyFlags;
	public final static String[] multiplePerDayFlags;
	public final static String[] setsOwnTimeFlags;
	public final static String[] singleLineInDayFlags;
	public final static String[] futurePossibleFlags;
	public final static String[] singleIconInMonthFlags;
	public final static String[] needsFullInfoForDayViewFlags;
	
	/**
	 * Runs on the class's first use and needs the application context; if any array does not hold
	 * exactly 15 entries, checkArgument throws and the class fails to initialize.
	 */
	static
	{
		Resources res = AppWomanLogBaby.getAppContext().getResources();
		codes = Arrays.asList(res.getStringArray(TrackingCodes.pt_code));
		proOnlyFlags = res.getStringArray(TrackingCodes.pt_proOnly);
		multiplePerDayFlags = res.getStringArray(TrackingCodes.pt_multiplePerDay);
		setsOwnTimeFlags = res.getStringArray(TrackingCodes.pt_setsOwnTime);
		singleLineInDayFlags = res.getStringArray(TrackingCodes.pt_singleLineInDay);
		futurePossibleFlags = res.getStringArray(TrackingCodes.pt_futurePossible);
		singleIconInMonthFlags = res.getStringArray(TrackingCodes.pt_singleIconInMonth);
		needsFullInfoForDayViewFlags = res.getStringArray(TrackingCodes.pt_needsFullInfoForDayView);
		
		Preconditions.checkArgument(codes.size() == 15);
		Preconditions.checkArgument(proOnlyFlags.length == 15);
		Preconditions.checkArgument(multiplePerDayFlags.length == 15);
		Preconditions.checkArgument(setsOwnTimeFlags.length == 15);
		Preconditions.checkArgument(singleLineInDayFlags.length == 15);
		Preconditions.checkArgument(futurePossibleFlags.length == 15);
		Preconditions.checkArgument(singleIconInMonthFlags.length == 15);
		Preconditions.checkArgument(needsFullInfoForDayViewFlags.length == 15);
	}
	
	/**
	 * A null code throws at once. An unknown code makes indexOf return -1, which checkElementIndex
	 * rejects with an IndexOutOfBoundsException; for a code at position 3, each flag is read from
	 * entry 3 of its array, so "Y" sets it and "N" or "y" clears it.
	 */
	public ParameterType(String code) {
		Preconditions.checkNotNull(code);
		if (code.equals("birthday"))
		{
			setBirthdayDefaults();
		}
		else
		{
			if (code.equals("photo"))
				setPhotoDefaults();
			else
			{
				int index = Preconditions.checkElementIndex(codes.indexOf(code), 15, "Invalid ParameterType code passed");
				this.code = code;
				proOnly = proOnlyFlags[index].equals("Y");
				multiplePerDay = multiplePerDayFlags[index].equals("Y");
				setsOwnTime = setsOwnTimeFlags[index].equals("Y");
				singleLineInDay = singleLineInDayFlags[index].equals("Y");
				futurePossible = futurePossibleFlags[index].equals("Y");
				singleIconInMonth = singleIconInMonthFlags[index].equals("Y");
				needsFullInfoForDayView = needsFullInfoForDayViewFlags[index].equals("Y");
			}
		}
	}
	
	/**
	 * @return an array with a ParameterType for every known code
	 */
	public static ParameterType[] getAll()
	{
		// Built in resource order; birthday or photo appear only if the codes array lists them.
		ParameterType[] result = new ParameterType[15];
		
		for (int i = 0; i < 15; i++)
		{
			result[i] = new ParameterType((String) ParameterType.codes.get(i));
		}
		
		return result;
	}
	
	/**
	 * Returns null when no GraphFragment class exists for the code, so callers must check; the
	 * exception is printed, not thrown.
	 */
	public static Class getGraphFragmentClass(String code) {
		Class graphFragmentClass = null;
		
		String graphFragmentClassName = String.format(Locale.US, "com.prisalor.womanlogbaby.GraphFragment%s", AppUtils.capitalize(code));
		try {
			graphFragmentClass = Class.forName(graphFragmentClassName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			graphFragmentClass = null;
		}
		return graphFragmentClass;
	}
	
	public boolean isSetsOwnTime() {
		return setsOwnTime;
	}

	public String getCode() {
		return code;
	}

	public Drawable getDayDrawable() {
		return AppUtils.getDrawableByName("prm_day_" + code);
	}
	
	/**
	 * Method used to create an instance of the edit fragment for a parameter.
	 * 
	 * @return the newly created ParameterEditFragment
	 */
	public ParameterEditFragment createEditFragment() {
		// Stays null when the class is missing or cannot be created through a public no-argument
		// constructor; those exceptions are only printed.
		ParameterEditFragment frag = null;
		
		String modelClassName = String.format(Locale.US, "com.prisalor.womanlogbaby.parameters.PrmEdit%sFragment", AppUtils.capitalize(code));
		Class<?> modelClass;
		try {
			modelClass = Class.forName(modelClassName);
			try {
				frag = (ParameterEditFragment) modelClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		
		return frag;
	}

	@Override
	public boolean equals(Object obj) {
		// Every flag follows from the code, so two instances with the same code compare equal;
		// hashCode uses the same eight fields.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ParameterType other = (ParameterType) obj;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (futurePossible != other.futurePossible)
			return false;
		if (multiplePerDay != other.multiplePerDay)
			return false;
		if (needsFullInfoForDayView != other.needsFullInfoForDayView)
			return false;
		if (proOnly != other.proOnly)
			return false;
		if (setsOwnTime != other.setsOwnTime)
			return false;
		if (singleIconInMonth != other.singleIconInMonth)
			return false;
		if (singleLineInDay != other.singleLineInDay)
			return false;
		return true;
	}

	/**
	 * Unlike the other drawables, this one is resolved through the given context's theme.
	 */
	public Drawable getButtonDrawable(Context c) {
		return AppUtils.getThemeDrawable(c, String.format(Locale.US, "prm_button_%s", code));
	}
	
	public Drawable getUnselectedButtonDrawable() {
		return AppUtils.getDrawableByName("prm_button_" + code + "_unselected");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + (futurePossible ? 1231 : 1237);
		result = prime * result + (multiplePerDay ? 1231 : 1237);
		result = prime * result + (needsFullInfoForDayView ? 1231 : 1237);
		result = prime * result + (proOnly ? 1231 : 1237);
		result = prime * result + (setsOwnTime ? 1231 : 1237);
		result = prime * result + (singleIconInMonth ? 1231 : 1237);
		result = prime * result + (singleLineInDay ? 1231 : 1237);
		return result;
	}

	public Drawable getMonthDrawable() {
		return AppUtils.getDrawableByName("prm_month_" + code);
	}

	public String getName() {
		return AppUtils.getStringByName("parameter_" + this.code);
	}
	
	/**
	 * Being final, a subclass cannot change what the constructor runs before that subclass is set
	 * up.
	 */
	public final void setBirthdayDefaults()
	{
		code = "birthday";
		proOnly = false;
		multiplePerDay = false;
		setsOwnTime = false;
		singleLineInDay = false;
		futurePossible = false;
		singleIconInMonth = false;
		needsFullInfoForDayView = false;		
	}
	
	public final void setPhotoDefaults()
	{
		code = "photo";
		proOnly = true;
		multiplePerDay = true;
		setsOwnTime = true;
		singleLineInDay = false;
		futurePossible = false;
		singleIconInMonth = true;
		needsFullInfoForDayView = false;		
	}

	public boolean isFuturePossible() {
		return futurePossible;
	}

	public boolean isMultiplePerDay() {
		return multiplePerDay;
	}

	public boolean isProOnly() {
		return proOnly;
	}

	public boolean isSingleIconInMonth() {
		return singleIconInMonth;
	}

	public boolean isSingleLineInDay() {
		return singleLineInDay;
	}

	public boolean needsFullInfoForDayView() {
		return needsFullInfoForDayView;
	}

	@Override
	public String toString() {
		return "ParameterType [code_=" + code + ", proOnly_=" + proOnly
				+ ", multiplePerDay_=" + multiplePerDay + ", setsOwnTime_="
				+ setsOwnTime + ", singleLineInDay_=" + singleLineInDay
				+ ", futurePossible_=" + futurePossible
				+ ", singleIconInMonth_=" + singleIconInMonth
				+ ", needsFullInfoForDayView_=" + needsFullInfoForDayView + "]";
	}
}
