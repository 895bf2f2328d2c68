/*
 * Common contract for items tied to a baby and a date: each provides a type code, the baby, a date
 * and display date, day and month icons, an info string, a view and an id.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.joda.time.DateTime;

public abstract interface Parameter
{
  public abstract String getTypeCode();
  
  public abstract Drawable getMonthIcon();
  
  public abstract Baby getBaby();
  
  public abstract String getInfoString();
  
  public abstract View createView(Context paramContext);
  
  public abstract DateTime getDate();
  
  public abstract ParameterType getParameterType();
  
  public abstract long getId();
  
  public abstract DateTime getDisplayDate();
  
  public abstract Drawable getDayIcon();
}
