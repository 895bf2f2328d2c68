package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.data.FixedParameterValue;
import app.data.Measurement;

/**
 * Base class for parameters that can have subtypes like
 * "symptoms" of certain fixed types.
 *
 */
public abstract class SubtypedParameter extends Measurement {
	
	/**
	 * The code of the parameter subtype; the subtype value object
	 * is created from this code.
	 */
	public String subtypeCode;
	
	public SubtypedParameter() {
		super();
	}

	public SubtypedParameter(long anId) {
		super(anId);
	}

	/**
	 * Initializes the class content from the cursor.
	 * 
	 * @param cursor source cursor
	 */
	@Override
	public void loadFromCursor(final Cursor cursor) {
		super.loadFromCursor(cursor);
		subtypeCode = cursor.getString(
				cursor.getColumnIndexOrThrow("parameter_subtype_code"));
	}
	
	/**
	 * Returns the subtype of the parameter.
	 * 
	 * @return subtype of the parameter.
	 */
	public abstract FixedParameterValue getSubtype();
		
	/**
	 * Sets the subtype of this parameter from the code of the specified
	 * value object.
	 * 
	 * @param subtype value object that represents one of
	 * 		   the possible parameter subtypes.
	 */
	public void setSubtype(FixedParameterValue subtype) {
		subtypeCode = subtype.getCode();
	}
	
	@Override
	public String getShortInfo() {
		return getSubtype().getTitle(); 
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SubtypedParameter other = (SubtypedParameter) obj;
		if (subtypeCode == null) {
			if (other.subtypeCode != null) {
				return false;
			}
		} else if (!subtypeCode.equals(other.subtypeCode)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ (subtypeCode == null ? 0 : subtypeCode.hashCode());
		return result;
	}
	
	@Override
	public boolean isValid() {
		return super.isValid() && subtypeCode != null;
	}
	
	@Override
	public String toString() {
		return "SubtypedParameter [subtypeCode_=" + subtypeCode + ", toString()=" + super.toString()
				+ "]";
	}
 
	@Override
	public Drawable getMonthIcon() {
		return getSubtype().getMonthIcon();
	}

	@Override
	public Drawable getDayIcon() {
		return getSubtype().getDayIcon();
	}

	@Override
	public View createView(Context context) {
		ImageView view = new ImageView(context);
		view.setImageDrawable(getSubtype().getMonthIcon());
		return view;
	}
	
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("parameter_subtype_code", subtypeCode);
		return cv;
	}

}
