/*
 * Value object for symptom subtypes that gives the base FixedParameterValue a resource prefix, a
 * fixed code count and a code-list resource id, and prints itself as its title.
 */
package com.prisalor.womanlogbaby.model;

import app.resources.TrackingCodes;

import app.data.FixedParameterValue;

/**
 * Static value object representing possible symptom types.
 *
 */
public class SymptomType extends FixedParameterValue {

	/**
	 * Symptom.getSubtype builds one of these from the stored subtype code on each call.
	 */
	public SymptomType(String code) {
		super(code);
	}

	public SymptomType() {
	}

	@Override
	public String getResourcePrefix() {
		return "symptom_";
	}

	@Override
	public int getCodeCount() {
		return 25;
	}

	@Override
	public int getCodesResId() {
		return TrackingCodes.symptom_type_code;
	}

	@Override
	public String toString() {
		return getTitle();
	}

}
