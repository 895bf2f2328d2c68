package com.prisalor.womanlogbaby.model;

import android.content.res.Resources;

import app.data.FixedParameterValue;
import app.resources.TrackingCodes;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.Arrays;
import java.util.List;

public class BloodType extends FixedParameterValue {

  public BloodType() {
  }

  public BloodType(String code) {
    super(code);
  }

  @Override public int getCodesResId() {
    return TrackingCodes.blood_type_code;
  }

  @Override public int getCodeCount() {
    // Number of blood type codes this value works with.
    return 8;
  }

  @Override public String getResourcePrefix() {
    return "bloodtype_";
  }

  /**
   * Converts between blood type values which can be defined in different ways
   *
   * @param code the code to convert
   * @param codeIsPrimary true if code is from the primary code set, false if it is from the
   * backup code set
   * @return the equivalent code in the other set or null if unrecognised code is given
   */
  public static String convertBloodType(String code, boolean codeIsPrimary) {
    Preconditions.checkNotNull(code);
    Resources resources = AppWomanLogBaby.getAppContext().getResources();
    String[] bloodTypeCodes = resources.getStringArray(TrackingCodes.blood_type_code);
    String[] bloodTypeCodesBackup =
        resources.getStringArray(TrackingCodes.blood_type_code_backup);
    // The primary and backup arrays are matched by position. They must list the same types in the
    // same order, so the code at index 3 in one maps to index 3 in the other.
    List<String> codesIn = Arrays.asList(codeIsPrimary ? bloodTypeCodes : bloodTypeCodesBackup);
    int index = codesIn.indexOf(code);
    // A code missing from the source set gives null instead of throwing.
    return index==-1 ? null : (codeIsPrimary ? bloodTypeCodesBackup : bloodTypeCodes)[index];
  }
}
