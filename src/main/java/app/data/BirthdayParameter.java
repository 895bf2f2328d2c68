/*
 * Represents one monthly or yearly birthday of a baby as a Parameter, built on the fly rather than
 * read from storage. generateBirthdays walks month offsets from the birth date to list every
 * birthday up to the end of a date range. Each entry supplies icons, an info string and a view
 * according to its kind. Calling getId throws, because these entries carry no id.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.resources.StringIds;
import app.util.AppUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class BirthdayParameter
  implements Parameter
{
  public static enum BirthdayKind
  {
    BIRTHDAY_MONTH, BIRTHDAY_YEAR;
    
    private BirthdayKind() {}
    
    public static BirthdayKind[] getAll()
    {
      return new BirthdayKind[] { BIRTHDAY_MONTH, BIRTHDAY_YEAR };
    }
  }
  
  public Baby baby_;
  public BirthdayKind kind;
  public DateTime date_;
  
  /**
   * Babies born within the last three years, counted from today, get one entry per month; older
   * ones get one per year. When the birth date is after from, offsets start at 0, so the birth
   * date itself is listed. The list is empty when the first candidate is not before to.
   */
  public static ArrayList generateBirthdays(Baby baby, DateTime from, DateTime to)
  {
    Preconditions.checkNotNull(baby);
    Preconditions.checkNotNull(from);
    Preconditions.checkNotNull(to);
    
    ArrayList<BirthdayParameter> birthdays = new ArrayList();
    DateTime birthDate = baby.getBirthDate().withTimeAtStartOfDay();
    from = from.withTimeAtStartOfDay();
    to = to.withTime(23, 59, 59, 999);
    
    // Monthly birthdays when this is set, yearly ones otherwise
    boolean monthlyBirthdays = birthDate.isAfter(new DateTime().withTimeAtStartOfDay().minusYears(3));
    int wantedMonthsIncrement = 0;
    if (!birthDate.isAfter(from))
    {
      // Start at the first birthday on or after "from"
      Period period = new Period(birthDate, from, PeriodType.yearMonthDay());
      // Rounds up to the next whole month. E.g. birth 15 Jan and from 20 Mar give 2 months 5 days,
      // so the offset is 3, the 15 Apr birthday. With 0 days, from is itself a birthday and is
      // kept.
      if (monthlyBirthdays)
      {
        wantedMonthsIncrement = 12 * period.getYears() + period.getMonths();
        if (period.getDays() != 0) {
          wantedMonthsIncrement++;
        }
      }
      else {
        // Rounds up to the next whole year. Birth 10 May 2010 and from 10 May 2020 give exactly 10
        // years, offset 120. From 1 Jun 2020 gives 10 years 22 days, so the offset is 132, the
        // 2021 birthday.
        wantedMonthsIncrement = 12 * (period.getYears() + (period.getDays() != 0 ? 1 : period.getMonths() != 0 ? 1 : 0));
      }
    }
    while (birthDate.plusMonths(wantedMonthsIncrement).isBefore(to))
    {
      Period period = new Period(birthDate, birthDate.plusMonths(wantedMonthsIncrement), PeriodType.yearMonthDay());
      
      // Throws IllegalArgumentException if an offset does not land on a whole number of months
      // from the birth date.
      Preconditions.checkArgument(period.getDays() == 0, "Should have round months here already: BirthDate" + birthDate.toString() + "; month increment: " + wantedMonthsIncrement + "; date compared to: " + birthDate.plusMonths(wantedMonthsIncrement).toString() + "; period: " + period.toString());
      
      // An offset that is a multiple of 12 gives 0 months in the period, so yearly anniversaries
      // count as year birthdays even in monthly mode. Offset 0, the birth date, does too.
      BirthdayKind kind = period.getMonths() == 0 ? BirthdayKind.BIRTHDAY_YEAR : BirthdayKind.BIRTHDAY_MONTH;
      
      birthdays.add(new BirthdayParameter(baby, kind, birthDate.plusMonths(wantedMonthsIncrement)));
      if (monthlyBirthdays) {
        wantedMonthsIncrement++;
      } else {
        wantedMonthsIncrement += 12;
      }
    }
    return birthdays;
  }
  
  public BirthdayParameter(Baby baby, BirthdayKind kind, DateTime birthday)
  {
    baby_ = Preconditions.checkNotNull(baby);
    this.kind = Preconditions.checkNotNull(kind);
    // The time of day is dropped so that dates compare by day.
    date_ = Preconditions.checkNotNull(birthday).withTimeAtStartOfDay();
  }
  
  @Override
  public String getTypeCode()
  {
    return "birthday";
  }
  
  @Override
  public Drawable getMonthIcon()
  {
    switch (kind)
    {
    case BIRTHDAY_MONTH: 
      return AppUtils.getDrawableByName("prm_month_birthday_month");
    case BIRTHDAY_YEAR: 
      return AppUtils.getDrawableByName("prm_month_birthday_year");
    }
    // Reached only if the switch matched no kind; checkArgument(false) throws, so the return below
    // is never taken.
    Preconditions.checkArgument(false, "Invalid birthday kind: " + kind.toString());
    return null;
  }
  
  @Override
  public Baby getBaby()
  {
    return baby_;
  }
  
  @Override
  public String getInfoString()
  {
    // Age is measured from the birth date to this birthday, not to today.
    return AppWomanLogBaby.getAppContext().getResources().getString(StringIds.parameter_birthday) + ": " + AppUtils.formatAgeDuration(baby_.getBirthDate(), date_, false);
  }
  
  @Override
  public View createView(Context ctx)
  {
    ImageView imageView = new ImageView(ctx);
    // Uses the same drawables as getMonthIcon; any kind other than month gets the year icon.
    if (kind == BirthdayKind.BIRTHDAY_MONTH) {
      imageView.setImageDrawable(AppUtils.getDrawableByName("prm_month_birthday_month"));
    } else {
      imageView.setImageDrawable(AppUtils.getDrawableByName("prm_month_birthday_year"));
    }
    return imageView;
  }
  
  @Override
  public DateTime getDate()
  {
    return date_;
  }
  
  @Override
  public ParameterType getParameterType()
  {
    return new ParameterType("birthday");
  }
  
  @Override
  public long getId()
  {
    // checkArgument(false) always throws IllegalArgumentException, so callers must not ask a
    // birthday for an id.
    Preconditions.checkArgument(false, "Should be never called on Birthday parameter. Or should invent something");
    return 0L;
  }
  
  @Override
  public DateTime getDisplayDate()
  {
    return date_;
  }
  
  @Override
  public Drawable getDayIcon()
  {
    switch (kind)
    {
    case BIRTHDAY_MONTH: 
      return AppUtils.getDrawableByName("prm_day_birthday_month");
    case BIRTHDAY_YEAR: 
      return AppUtils.getDrawableByName("prm_day_birthday_year");
    }
    Preconditions.checkArgument(false, "Invalid birthday kind: " + kind.toString());
    return null;
  }
  
  @Override
  public String toString()
  {
    return "Birthday [baby_=" + baby_ + 
      ", birthdayKind_=" + kind + 
      ", date_=" + date_ + 
      ", getInfoString()=" + getInfoString() + "]";
  }
}
