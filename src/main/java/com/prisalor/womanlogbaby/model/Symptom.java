package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;

import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.FixedParameterValue;
import app.data.GenericData;

import java.util.HashMap;

/**
 * Class for the symptoms.
 *
 */
public class Symptom extends SubtypedParameter {
	
	/**
	 * Severity of the symptom, integer value from the set
	 * \{1, 2, 3\}
	 */
	public int severity;
	
	public Symptom(long id) {
		super(id);
	}

	public Symptom() {
		super();
	}

	@Override
	public void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		severity = cursor.getInt(
				cursor.getColumnIndexOrThrow("symptom_severity"));
	}
	
	@Override
	public void loadFromMap(HashMap paramMap) {
		super.loadFromMap(paramMap);
		subtypeCode = GenericData.getString(paramMap, "symptomTypeCode");
		severity = GenericData.getInt(paramMap, "severity");
	}

	@Override
	public FixedParameterValue getSubtype() {
		return new SymptomType(Preconditions.checkNotNull(subtypeCode));
	}
	
	/**
	 * Returns the severity of the symptom, integer value in range [1, 3].
	 * 
	 * @return severity of the symptom
	 */
	public int getSeverity() {
		return severity;
	}
	
	/**
	 * Returns the text representation of the symptom severity (in
	 * current locale).
	 * 
	 * @return severity text
	 */
	public final String getSeverityText() {
		Resources resources = AppWomanLogBaby.getAppContext().getResources();
		switch(severity) {
		case 3:
			return (String)resources.getText(StringIds.symptom_severity_3);
		case 2:
			return (String)resources.getText(StringIds.symptom_severity_2);
		case 1:
			return (String)resources.getText(StringIds.symptom_severity_1);
		default:
			// fallback to the generic message
			return (String)resources.getText(StringIds.symptom_severity);
		}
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
		Symptom other = (Symptom) obj;
		if (severity != other.severity) {
			return false;
		}
		return true;
	}


	/**
	 * Sets the severity of symptom to the specified value.
	 * 
	 * @param aSeverity new severity value, should be from 
	 * 			the predefined set of values {1, 2, 3}.
	 */
	public void setSeverity(int aSeverity) {
		severity = aSeverity;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + severity;
		return result;
	}
	
	@Override
	public boolean isValid() {
		return super.isValid() && severity>=1 && severity<=3;
	}

	@Override
	public HashMap toAttributeMap() {
		HashMap map = super.toAttributeMap();
		GenericData.putEscapedString(map, "symptomTypeCode", subtypeCode);
		GenericData.putInt(map, "severity", severity);
		return map;
	}

	@Override
	public String getShortInfo() {
		return getSubtype().getTitle() + " (" + getSeverityText() + ")";
	}
	
	@Override
	public String toString() {
		return "Symptom [severity_=" + severity + ", toString()=" + super.toString()
				+ "]";
	}
 
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("symptom_severity", severity);
		return cv;
	}
	
}
