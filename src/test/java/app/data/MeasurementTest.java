/*
 * Robolectric tests that save, load, list, update and delete a baby and one entry of every
 * measurement kind, with TestBabies fixing today through a clock rule. The public static helpers
 * saveBaby, fill and saveOneOfEachKind build the data, and BirthdayParameterTest also uses
 * saveBaby. Each round trip counts as correct when reloading through Measurement.newOfType(id,
 * code, -1L) gives an equal entry.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.model.Bottle;
import com.prisalor.womanlogbaby.model.DiaperType;
import com.prisalor.womanlogbaby.model.Diary;
import com.prisalor.womanlogbaby.model.Doctor;
import com.prisalor.womanlogbaby.model.Height;
import com.prisalor.womanlogbaby.model.MoodType;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.model.Sleep;
import com.prisalor.womanlogbaby.model.SubtypedParameter;
import com.prisalor.womanlogbaby.model.Symptom;
import com.prisalor.womanlogbaby.model.SymptomType;
import com.prisalor.womanlogbaby.model.Temperature;
import com.prisalor.womanlogbaby.model.TimeIntervalParameter;
import com.prisalor.womanlogbaby.model.ValueTypedParameter;
import com.prisalor.womanlogbaby.model.Weight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
  /**
   * Type codes for Measurement.newOfType; a code's position in this array sets its entry's minute
   * in saveOneOfEachKind.
   */
  public static final String[] KINDS = {"weight", "height", "temperature", "sleep", "feeding", "bottle", "breastfeeding",
      "diaper", "bath", "medicine", "doctor", "symptom", "mood", "diary", "achievement", "photo"};
  static final DateTime DAY = new DateTime(2024, 3, 10, 0, 0);
  // The age text counts whole months and days up to today: a fixed today keeps month ends out.
  @Rule
  public final TestRule clock = TestBabies.clockAt(new DateTime(2026, 6, 17, 10, 0));

  public static Baby saveBaby(String name) {
    // Born at midnight on 2024-01-31; a blood type code is set so that it is stored as well.
    Baby baby = TestBabies.newBaby(name, new DateTime(2024, 1, 31, 0, 0));
    baby.setBloodTypeCode("ab_m");
    assertTrue(baby.insert());
    return baby;
  }

  /** Sets every own field of the entry; variant 1 and 2 give different values. */
  public static void fill(Measurement m, int v) {
    String code = m.getTypeCode();
    // The value type is inserted before it is attached. Its text and the note carry &, <, >,
    // quotes and a line break, so they must come back unchanged.
    if (m instanceof ValueTypedParameter) {
      ValueType type = new ValueType();
      type.setType(new ParameterType(code));
      type.setValue(code + " & <" + v + ">");
      assertTrue(type.insert());
      ((ValueTypedParameter) m).setValueType(type);
      ((ValueTypedParameter) m).setNote("note \"" + v + "\"\nsecond line");
    }
    // Variant 1 lasts 30 minutes and variant 2 lasts 60.
    if (m instanceof TimeIntervalParameter) ((TimeIntervalParameter) m).setTimeTo(m.getDateTime().plusMinutes(30 * v));
    // Only variant 1 is marked as a birth value, and babySummaryUsesBirthAndLatestValues relies on
    // that.
    if (m instanceof Weight) { ((Weight) m).setGrams(4200 + v); ((Weight) m).setBirthWeight(v == 1); }
    if (m instanceof Height) { ((Height) m).setCentimeters(50.5f + v); ((Height) m).setBirthValue(v == 1); }
    if (m instanceof Temperature) ((Temperature) m).setCelsius(36.6f + v);
    if (m instanceof Bottle) ((Bottle) m).setMilliliters(100 + v);
    if (m instanceof Doctor) ((Doctor) m).setNotificationTime(m.getDateTime().minusDays(v));
    // Diaper and mood both use SubtypedParameter, so the type code picks the subtype class.
    if (code.equals("diaper")) ((SubtypedParameter) m).setSubtype(new DiaperType(v == 1 ? "pee" : "poop"));
    if (code.equals("mood")) ((SubtypedParameter) m).setSubtype(new MoodType(v == 1 ? "happy" : "sad"));
    if (m instanceof Symptom) { ((Symptom) m).setSubtype(new SymptomType(v == 1 ? "fever" : "cough")); ((Symptom) m).setSeverity(v); }
    // Puts an escaped entity next to raw special characters, so storage must keep both exactly as
    // written.
    if (m instanceof Diary) ((Diary) m).setNote("a &lt; b & \"c\" <d>\nday " + v);
    if (m instanceof Photo) { ((Photo) m).setImageUrl("/photos/" + v + ".jpg"); ((Photo) m).setTitle("t" + v); ((Photo) m).setMainForBaby(v == 1); }
  }

  /** One saved entry of each kind on DAY, a minute apart. */
  public static List<Measurement> saveOneOfEachKind(Baby baby) {
    List<Measurement> saved = new ArrayList<Measurement>();
    for (int i = 0; i < KINDS.length; i++) {
      Measurement m = Measurement.newOfType(-1L, KINDS[i], baby.getId());
      // Entry i is saved at 8 hours plus i minutes; bath, at index 8, is saved at 08:08.
      m.setDateTime(DAY.plusHours(8).plusMinutes(i));
      fill(m, 1);
      assertTrue(KINDS[i], m.insert());
      saved.add(m);
    }
    return saved;
  }

  @Test
  public void babyAndEachKindAreSavedLoadedListedUpdatedAndDeleted() {
    Baby baby = saveBaby("Ann");
    assertEquals(baby, new Baby(baby.getId()));
    baby.setName("Anna");
    assertTrue(baby.update());
    assertEquals("Anna", new Baby(baby.getId()).getName());

    List<Measurement> saved = saveOneOfEachKind(baby);
    List<Measurement> listed = Arrays.asList(Measurement.findForBabyOnDay(baby.getId(), DAY));
    // Comparing lists needs the day's listing to come back in the saved order, which is also time
    // order.
    assertEquals(saved, listed);
    assertEquals(0, Measurement.findForBabyOnDay(baby.getId(), DAY.plusDays(1)).length);
    for (Measurement m : saved) {
      String code = m.getTypeCode();
      assertEquals(code, m, Measurement.newOfType(m.getId(), code, -1L));
      assertNotNull(code, m.getInfoString());
      assertNotNull(code, m.getMonthIcon());
      assertNotNull(code, m.getDayIcon());
      fill(m, 2);
      assertTrue(code, m.update());
      assertEquals(code, m, Measurement.newOfType(m.getId(), code, -1L));
    }
    for (Measurement m : saved) {
      long id = m.getId();
      assertTrue(m.delete());
      // A deleted entry reloads with id -1, which marks it as not found.
      assertEquals(-1L, Measurement.newOfType(id, m.getTypeCode(), -1L).getId());
    }
    assertEquals(0, Measurement.findForBaby(baby.getId()).length);
    assertTrue(baby.delete());
    assertEquals(0, Baby.loadAll(true).length);
  }

  @Test
  public void insertRefusesAnEntryThatFailsItsChecksAndStoresNothing() {
    Baby baby = saveBaby("Ann");
    Diary empty = new Diary();
    empty.setBabyId(baby.getId());
    empty.setDateTime(DAY);
    Sleep backwards = new Sleep();
    backwards.setBabyId(baby.getId());
    backwards.setDateTime(DAY.plusHours(2));
    backwards.setTimeTo(DAY.plusHours(1));
    for (Measurement m : new Measurement[] {empty, backwards}) {
      try {
        // fail sits inside the try, but its AssertionError is not an IllegalArgumentException, so
        // an entry that gets accepted still fails the test.
        m.insert();
        fail(m.getTypeCode());
      } catch (IllegalArgumentException expected) {
      }
    }
    // A count of zero shows that neither refused entry was stored.
    assertEquals(0, Measurement.countForBaby(baby.getId()));
  }

  @Test
  public void aDayListsEntriesFromItsFirstToItsLastMillisecondOnly() {
    Baby baby = saveBaby("Ann");
    // One millisecond before DAY, DAY itself, the day's last millisecond and the next midnight;
    // only the middle two fall on DAY.
    for (DateTime t : new DateTime[] {DAY.minusMillis(1), DAY, DAY.plusDays(1).minusMillis(1), DAY.plusDays(1)}) {
      Measurement bath = Measurement.newOfType(-1L, "bath", baby.getId());
      bath.setDateTime(t);
      assertTrue(bath.insert());
    }
    // Any time of day selects the whole day; noon is used here.
    Measurement[] day = Measurement.findForBabyOnDay(baby.getId(), DAY.plusHours(12));
    assertEquals(2, day.length);
    assertEquals(DAY, day[0].getDisplayDate());
    assertEquals(DAY, day[1].getDate());
  }

  @Test
  public void babySummaryUsesBirthAndLatestValues() {
    Baby baby = saveBaby("Ann");
    baby.setBirthDate(DateTime.now().minusMonths(2).minusDays(3));
    assertTrue(baby.update());
    // With no weights yet, the summary is empty.
    assertEquals("", baby.getMeasurementSummary());
    for (int v = 1; v <= 2; v++) {
      Weight w = new Weight(baby);
      w.setDateTime(DAY.plusDays(v));
      fill(w, v);
      assertTrue(w.insert());
    }
    // The birth weight comes from variant 1's flagged entry and the current weight from the later
    // one, so 4202 g shows as 4kg 202g.
    assertEquals(4201, baby.getBirthWeight().getGrams());
    assertEquals(4202, baby.getWeight().getGrams());
    assertEquals("4kg 202g", baby.getMeasurementSummary());
    // With today fixed at 2026-06-17, birth is 2026-04-14: two months lead to 2026-06-14, and
    // three more days to 2026-06-17.
    assertEquals("2 months 3 days", baby.getAgeText());
  }
}
