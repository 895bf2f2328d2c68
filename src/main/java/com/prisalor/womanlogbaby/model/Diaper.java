/*
 * Diaper entry whose stored subtype code is read as a DiaperType. It saves and reads that code in
 * the attribute map under diaperTypeCode. Its icons and view come from the parameter type's
 * drawables, not from the subtype.
 */
package com.prisalor.womanlogbaby.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.data.FixedParameterValue;
import app.data.GenericData;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public class Diaper extends SubtypedParameter {

  public Diaper() {
  }

  public Diaper(long id) {
    super(id);
  }

  /**
   * Throws a NullPointerException while no subtype code is set. A fresh DiaperType is built on
   * each call.
   */
  @Override public FixedParameterValue getSubtype() {
    return new DiaperType(Preconditions.checkNotNull(subtypeCode));
  }

  @Override
  public Drawable getMonthIcon() {
    return getParameterType().getMonthDrawable();
  }

  @Override
  public Drawable getDayIcon() {
    return getParameterType().getDayDrawable();
  }

  /**
   * The view is just an image of the parameter type's month drawable.
   */
  @Override public View createView(Context context) {
    ImageView imageView = new ImageView(context);
    imageView.setImageDrawable(getParameterType().getMonthDrawable());
    return imageView;
  }

  @Override public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    // Must use the same key that toAttributeMap writes.
    subtypeCode = GenericData.getString(map, "diaperTypeCode");
  }

  @Override public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    GenericData.putEscapedString(map, "diaperTypeCode", subtypeCode);
    return map;
  }

  @Override public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("Diaper [toString()=");
    builder.append(super.toString());
    builder.append(']');
    return builder.toString();
  }
}
