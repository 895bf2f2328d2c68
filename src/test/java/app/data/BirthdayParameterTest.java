/*
 * Checks BirthdayParameter.generateBirthdays against expected text lines. It covers monthly
 * birthdays for a birth on a month's last day and yearly ones past three years, including a birth
 * on 29 February.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BirthdayParameterTest {

  private static List<String> birthdays(Baby baby, DateTime from, DateTime to) {
    List<String> found = new ArrayList<String>();
    for (Object o : BirthdayParameter.generateBirthdays(baby, from, to)) {
      BirthdayParameter b = (BirthdayParameter) o;
      // Each line joins the birthday's yyyy-MM-dd date and its info text, so one assertion checks
      // both the date and the wording.
      found.add(b.getDate().toString("yyyy-MM-dd") + " " + b.getInfoString());
    }
    return found;
  }

  @Test
  public void monthlyUntilThreeYearsOldThenYearlyAlsoFromMonthEnds() {
    Baby baby = MeasurementTest.saveBaby("Ann");
    int year = new DateTime().getYear() - 1;
    baby.setBirthDate(new DateTime(year, 1, 31, 7, 0));
    DateTime feb = new DateTime(year, 2, 1, 0, 0);
    // Born on the 31st, each monthly birthday falls on the last day of a shorter month. The
    // February date is computed because it depends on leap years; the others are 31 March and 30
    // April.
    assertEquals(Arrays.asList(feb.dayOfMonth().withMaximumValue().toString("yyyy-MM-dd") + " Birthday: 1 month",
        year + "-03-31 Birthday: 2 months", year + "-04-30 Birthday: 3 months"),
        birthdays(baby, feb, new DateTime(year, 4, 30, 12, 0)));

    baby.setBirthDate(new DateTime(2016, 2, 29, 7, 0));
    // Born 29 February 2016: the third birthday falls on 28 February 2019 and the fourth on 29
    // February 2020, and no monthly entries appear in those years.
    assertEquals(Arrays.asList("2019-02-28 Birthday: 3 years", "2020-02-29 Birthday: 4 years"),
        birthdays(baby, new DateTime(2019, 1, 1, 0, 0), new DateTime(2020, 12, 31, 0, 0)));
  }
}
