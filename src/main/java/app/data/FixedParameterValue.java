package app.data;

import android.graphics.drawable.Drawable;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Each subclass must live in the model package and have public no-argument and String
 * constructors, because getAll builds instances through reflection.
 */
public abstract class FixedParameterValue {
	
	/**
	 * get the id of the string array resource that holds the valid codes
	 */
	public abstract int getCodesResId();
	
	/**
	 * get the resource name prefix of the concrete class
	 */
	public abstract String getResourcePrefix();

	/**
	 * get the number of valid codes
	 */
	public abstract int getCodeCount();

	// null on the dummy object created by the no-argument constructor
	public String code = null;

	/**
	 * Creates the dummy object, only used to read the codes
	 */
	public FixedParameterValue() {}
	
	/**
	 * Initializes an instance of this type with a given code, which must be one of getCodes()
	 * @param code  the code
	 */
	public FixedParameterValue(String code) {
		Preconditions.checkNotNull(code);
		@SuppressWarnings("unchecked")
		List<String> codesT = Arrays.asList(getCodes());
		// An unknown code has indexOf -1, which checkElementIndex rejects; so does a code at a
		// position at or past getCodeCount(). Only the first getCodeCount() entries of the array
		// are valid.
		Preconditions.checkElementIndex(codesT.indexOf(code), getCodeCount(),
                "Invalid code passed");

		this.code = code;	
	}
	
	
	/**
	 * Returns one instance per code, in resource-array order unless sort is set. Any reflection or
	 * constructor failure is rethrown as a RuntimeException.
	 */
	public static ArrayList getAll(String sourceClassSimpleName, boolean sort) {
		ArrayList thisClasses = new ArrayList();
		// full class name of the model class with the given simple name
		String sourcePackageClass = "com.prisalor.womanlogbaby.model." + sourceClassSimpleName;
		FixedParameterValue instance = null;
		try {
			// dummy instance of that class, used to read its codes
			instance = (FixedParameterValue) Class.forName(sourcePackageClass)
					.getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("1. Incorrect use of the method getAll_"+ sourceClassSimpleName);
		}
		
		try {
			String codes[] = instance.getCodes();
			// A code in the array past getCodeCount() makes its constructor throw, which fails the
			// whole call.
			for (String code : codes) {
				// create one object of that class per code
				thisClasses.add((FixedParameterValue) Class.forName(sourcePackageClass)
										.getConstructor(String.class)
										.newInstance(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("2. Incorrect use of the method getAll("+ sourceClassSimpleName+")");
		}
		
		if (sort) {
			java.util.Collections.sort(thisClasses, new Comparator<FixedParameterValue>() {
				public int compare(FixedParameterValue lhs, FixedParameterValue rhs)
	            {
				  // Sorting uses the titles looked up from string resources, so the order follows
				  // the displayed text, not the codes.
				  return lhs.getTitle().compareTo(rhs.getTitle());
	            }
			});
		}
		
		return thisClasses;
	}
	
	public String getCode() {
		Preconditions.checkNotNull(code, "Must not be called on the dummy object");
		return code;
	}

	/**
	 * The dummy object skips the resource lookup, since there is no code to append to the prefix.
	 */
	public String getTitle() {
		if (code != null) {
			return AppUtils.getStringByName(getResourcePrefix() + code);
		}

		return (getResourcePrefix() + ": dummy");	
	}
	
	public Drawable getDayIcon() {
		Preconditions.checkNotNull(code, "Must not be called on the dummy object");
		return AppUtils.getDrawableByName(getResourcePrefix() + "day_" + code);
	}
	
	public Drawable getMonthIcon() {
		Preconditions.checkNotNull(code, "Must not be called on the dummy object");
		return AppUtils.getDrawableByName(getResourcePrefix() + "month_" + code);
	}

	/**
	 * Get a string array of the object's codes
	 * read from the string array resource
	 * @return the string array
	 */
	public final String[] getCodes() {
		return AppWomanLogBaby.getAppContext().getResources()
				.getStringArray(getCodesResId());
	}

    @Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        FixedParameterValue other = (FixedParameterValue) obj;
		if (this.code == null) {
			if (other.code != null) {
				return false;
            }
		} else if (!this.code.equals(other.code)) {
			return false;
        }

        return true;
    }

    @Override
	public String toString() {
		return "FixedParameterValueType [code_=" + this.code
					+ ", getTitle()=" + getTitle() + "]";
	}

	@Override
	public int hashCode() {
		// Uses only code, matching equals. Objects of different subclasses with the same code
		// share a hash but are not equal.
		return 31 + (this.code == null ? 0 : this.code.hashCode());
	}
}
