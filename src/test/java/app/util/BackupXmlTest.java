/*
 * Tests BackupXml's round trip between the app database and its XML backup text. Rows saved
 * through the MeasurementTest helpers are exported with buildBackupXml and fed back through
 * restoreDatabase. The result is judged by per-table row counts and by comparing a second export
 * with the first. Other tests check that a backup without a baby is refused and leaves the data
 * alone, and that restoring an entry recreates a value type the backup never lists.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import app.data.Baby;
import app.data.Measurement;
import app.data.MeasurementTest;
import app.data.ValueType;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.model.Diary;
import com.prisalor.womanlogbaby.model.ValueTypedParameter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupXmlTest {

  /**
   * Counts every row of the named table in the app database, so tables can be compared before and
   * after a restore.
   */
  private static long rows(String table) {
    return DatabaseUtils.queryNumEntries(AppWomanLogBaby.getDatabase(), table);
  }

  @Test
  public void backupOfEachKindRestoresTheSameRowsIntoAnEmptyDatabase() {
    Baby baby = MeasurementTest.saveBaby("Ann");
    List<Measurement> saved = MeasurementTest.saveOneOfEachKind(baby);
    // The counts are taken before the restore, so the check does not depend on how many rows each
    // kind of entry creates.
    long[] before = {rows("BABIES"), rows("PARAMETERS"), rows("PARAMETER_VALUE_TYPES")};

    String xml = BackupXml.buildBackupXml();
    assertTrue(BackupXml.restoreDatabase(xml));

    // Joining the three counts into one string makes a failure show all three tables at once.
    assertEquals(before[0] + "," + before[1] + "," + before[2],
        rows("BABIES") + "," + rows("PARAMETERS") + "," + rows("PARAMETER_VALUE_TYPES"));
    // Every saved field comes back; only the update time is the restore's own.
    String again = BackupXml.buildBackupXml();
    // The regex removes each dateUpdated attribute with its quoted value, so the two exports must
    // match in every other attribute.
    assertEquals(xml.replaceAll("dateUpdated=\"[^\"]*\"", ""), again.replaceAll("dateUpdated=\"[^\"]*\"", ""));
    // After the restore the baby is reached through Baby.getDefault(). Element 13 of saved is the
    // entry cast to Diary, so its note must survive the round trip.
    Diary diary = (Diary) Measurement.findByType(Baby.getDefault().getId(), "diary", true)[0];
    assertEquals(((Diary) saved.get(13)).getNote(), diary.getNote());
  }

  @Test
  public void aBackupWithNoBabyIsNotRestoredAndTheDataStays() {
    MeasurementTest.saveBaby("Ann");
    // A root element with no Baby inside is refused with false, and the next line shows the
    // existing baby row is kept.
    assertFalse(BackupXml.restoreDatabase("<WomanlogBaby></WomanlogBaby>"));
    assertEquals(1, rows("BABIES"));
  }

  @Test
  public void anEntryWhoseValueTypeIsMissingFromTheBackupGetsItBack() {
    // d holds the creation and update attributes shared by the Baby and Parameters elements.
    String d = "dateCreated=\"2024-03-10 08:00:00 +0000\" dateUpdated=\"2024-03-10 08:00:00 +0000\" ";
    // The Parameters element names the value type "Drops" through ofValueType, yet the backup has
    // no value-type element, so the restore must create one.
    assertTrue(BackupXml.restoreDatabase("<WomanlogBaby><Baby " + d + "name=\"Ann\" sex=\"F\" birthDate=\"2024-01-31 00:00:00 +0000\">"
        + "<Parameters " + d + "typeCode=\"medicine\" parameterDate=\"2024-03-10 08:00:00 +0000\" ofValueType=\"Drops\" note=\"\" />"
        + "</Baby></WomanlogBaby>"));
    ValueTypedParameter medicine = (ValueTypedParameter) Measurement.findForBaby(Baby.getDefault().getId())[0];
    assertEquals("Drops", medicine.getValueType().getValue());
    // Exactly one value type exists afterwards: the one made for this entry.
    assertEquals(1, ValueType.loadAll().length);
  }
}
