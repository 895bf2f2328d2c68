/*
 * Describes one of 68 development phases loaded from parallel string-array resources, where index
 * i of each array belongs to the phase whose code is at index i. A phase covers one month after
 * birth and a week range inside that month. phaseFor maps a date to its phase, while next and
 * previous step through resource order and are used to derive end dates. The codes "before" and
 * "after" mark the ranges outside the table.
 */
package app.data;

import android.graphics.drawable.Drawable;

import app.resources.TrackingCodes;
import app.util.AppUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DevelopmentPhase
{
  /**
   * All five arrays are read through the app context when the class initialises, and they must
   * stay in the same order.
   */
  public static final List CODES = Arrays.asList(AppWomanLogBaby
    .getAppContext().getResources().getStringArray(TrackingCodes.dp_code));
  
  public static final String[] IMAGES = AppWomanLogBaby
    .getAppContext().getResources().getStringArray(TrackingCodes.dp_image);
  
  public static final String[] MONTHS = AppWomanLogBaby.getAppContext().getResources()
    .getStringArray(TrackingCodes.dp_months);
  
  public static final String[] START_WEEKS = AppWomanLogBaby.getAppContext()
    .getResources().getStringArray(TrackingCodes.dp_startWeek);
  
  
  public static final String[] END_WEEKS = AppWomanLogBaby.getAppContext()
    .getResources().getStringArray(TrackingCodes.dp_endWeek);
  
  public String code;
  public String image;
  public int months;
  public int startWeeks;
  public int endWeeks;
  
  public static DevelopmentPhase[] getAll()
  {
    DevelopmentPhase[] phases = new DevelopmentPhase[68];
    for (int i = 0; i < phases.length; i++) {
      phases[i] = new DevelopmentPhase((String)CODES.get(i));
    }
    return phases;
  }
  
  /**
   * Runs after the field initialisers above, because static members initialise in textual order. A
   * resource array of any other length makes class initialisation fail.
   */
  static
  {
    Preconditions.checkArgument(CODES.size() == 68);
    Preconditions.checkArgument(IMAGES.length == 68);
    Preconditions.checkArgument(MONTHS.length == 68);
    Preconditions.checkArgument(START_WEEKS.length == 68);
    Preconditions.checkArgument(END_WEEKS.length == 68);
  }
  
  public DevelopmentPhase(String code)
  {
    Preconditions.checkNotNull(code);
    // An unknown code gives index -1, which checkElementIndex rejects with
    // IndexOutOfBoundsException. Non-numeric month or week text throws NumberFormatException on
    // parsing.
    int index = CODES.indexOf(code);
    Preconditions.checkElementIndex(index, 68, "Invalid DevelopmentPhase code passed");
    
    this.code = code;
    
    image = IMAGES[index];
    months = Integer.parseInt(MONTHS[index]);
    startWeeks = Integer.parseInt(START_WEEKS[index]);
    endWeeks = Integer.parseInt(END_WEEKS[index]);
  }
  
  public static DevelopmentPhase phaseFor(DateTime birthDate, DateTime forDate)
  {
    DateTime dt = forDate.withTimeAtStartOfDay();
    birthDate = birthDate.withTimeAtStartOfDay();
    if (birthDate.getMillis() > dt.getMillis()) {
      return new DevelopmentPhase("before");
    }
    Period p = new Period(birthDate, dt, PeriodType.yearMonthDay());
    // Example: birth 10 Jan and date 30 Mar give 2 months 20 days, so month 2 and week 2 (20 / 7,
    // rounded down).
    int forMonth = p.getYears() * 12 + p.getMonths();
    
    int forWeek = p.getDays() / 7;
    // Ages at or beyond the month of "after" return that phase directly. Otherwise null is
    // returned when no phase matches both the month and the week.
    if (forMonth >= new DevelopmentPhase("after").months) {
      return new DevelopmentPhase("after");
    }
    // The last matching phase wins
    DevelopmentPhase result = null;
    for (DevelopmentPhase phase : getAll()) {
      if ((forMonth == phase.months) && (forWeek >= phase.startWeeks) && 
        (forWeek <= phase.endWeeks)) {
        result = phase;
      }
    }
    return result;
  }
  
  public String getCode()
  {
    return code;
  }
  
  public DateTime getStartDate(DateTime babyBirthday)
  {
    if (isBefore()) {
      // "before" has no real start, so the epoch is returned.
      return new DateTime(0L);
    }
    // E.g. months 2 and startWeeks 1 start 2 months and 7 days after the birthday.
    return babyBirthday.plusMonths(months).plusDays(startWeeks * 7);
  }
  
  public Drawable getDrawable()
  {
    return AppUtils.getDrawableByName(this.image);
  }
  
  public DateTime getEndDate(DateTime babyBirthday)
  {
    if (isAfter()) {
      // "after" has no end, so a date 1000 years from now is returned.
      return new DateTime().plusYears(1000);
    }
    // Ends the day before the following phase starts, so consecutive phases do not overlap.
    return next().getStartDate(babyBirthday).minusDays(1);
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    DevelopmentPhase other = (DevelopmentPhase)obj;
    if (code == null)
    {
      if (other.code != null) {
        return false;
      }
    }
    else if (!code.equals(other.code)) {
      return false;
    }
    if (endWeeks != other.endWeeks) {
      return false;
    }
    if (image == null)
    {
      if (other.image != null) {
        return false;
      }
    }
    else if (!image.equals(other.image)) {
      return false;
    }
    if (months != other.months) {
      return false;
    }
    return startWeeks == other.startWeeks;
  }
  
  public DevelopmentPhase next()
  {
    // Returns null at the end of the resource order or for a code that is not in it.
    int i = CODES.indexOf(code);
    if ((i == -1) || (i == CODES.size() - 1)) {
      return null;
    }
    return new DevelopmentPhase((String)CODES.get(i + 1));
  }
  
  public DevelopmentPhase previous()
  {
    int i = CODES.indexOf(code);
    if ((i == -1) || (i == 0)) {
      return null;
    }
    return new DevelopmentPhase((String)CODES.get(i - 1));
  }
  
  @Override
  public int hashCode()
  {
    // Hashes the same five fields that equals compares.
    int result = 1;
    result = 31 * result + (code == null ? 0 : code.hashCode());
    result = 31 * result + endWeeks;
    result = 31 * result + (image == null ? 0 : image.hashCode());
    result = 31 * result + months;
    result = 31 * result + startWeeks;
    return result;
  }
  
  public String getText()
  {
    // Looks up the string resource named phase_<code>_text.
    return AppUtils.getStringByName("phase_" + code + "_text");
  }
  
  public String getTitle()
  {
    return AppUtils.getStringByName("phase_" + code + "_title");
  }
  
  public boolean isBefore()
  {
    return code.equals("before");
  }
  
  public boolean isAfter()
  {
    return code.equals("after");
  }
  
  @Override
  public String toString()
  {
    return "DevelopmentPhase [code_=" + code + ", image_=" + image + 
      ", months_=" + months + ", startWeeks_=" + startWeeks + 
      ", endWeeks_=" + endWeeks + ", getTitle()=" + 
      getTitle() + "]";
  }
}
