/*
 * Walks day by day through the first three years after a birth on 31 January. It checks that
 * DevelopmentPhase.phaseFor always returns a phase that covers the day and has a drawable and a
 * title, and that phases follow CODES order.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevelopmentPhaseTest {

  @Test
  public void everyDayOfTheFirstThreeYearsFallsInOnePhaseInOrder() {
    DateTime birth = new DateTime(2024, 1, 31, 10, 0);
    assertEquals("before", DevelopmentPhase.phaseFor(birth, birth.minusDays(1)).getCode());
    // index tracks the CODES entry of the phase currently being walked through.
    int index = 1;
    for (DateTime day = birth; day.isBefore(birth.plusYears(3)); day = day.plusDays(1)) {
      DevelopmentPhase phase = DevelopmentPhase.phaseFor(birth, day);
      assertNotNull(day.toString(), phase);
      if (!phase.getCode().equals(DevelopmentPhase.CODES.get(index))) {
        // A changed code must be exactly the next entry, so no phase may be skipped or come out of
        // order.
        assertEquals(day.toString(), DevelopmentPhase.CODES.get(++index), phase.getCode());
      }
      // The start is compared by calendar day and the end by exact time.
      assertFalse(day.toString(), day.withTimeAtStartOfDay().isBefore(phase.getStartDate(birth).withTimeAtStartOfDay()));
      assertFalse(day.toString(), day.isAfter(phase.getEndDate(birth)));
      assertNotNull(phase.getCode(), phase.getDrawable());
      assertNotNull(phase.getCode(), phase.getTitle());
    }
    // The walk must end on CODES entry 66 before the third birthday.
    assertEquals(66, index);
    assertEquals("after", DevelopmentPhase.phaseFor(birth, birth.plusYears(3)).getCode());
  }
}
