/*
 * Tests the landscape list on a wide screen. Its rows open with a header row, and each day's
 * entries follow a date row for that day. Tapping the header moves the selected date a week back
 * and rebuilds the rows. The test reads the fragment's row list directly rather than the list's
 * views.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.data.Baby;
import app.data.Parameter;

import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.model.Weight;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LandscapeFragmentTest {

    @Test
    public void landscapeListsTheEntriesByDayAndTheHeaderGoesAWeekBack() {
        Baby anna = TestBabies.installWith("Anna", 3);
        Weight weight = TestBabies.weigh(anna, DateTime.now().minusDays(2), 5100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LandscapeFragment landscape = (LandscapeFragment) main.adapter.getItem(0);

        assertEquals("HEADER_ROW", ((Parameter) landscape.rows.get(0)).getTypeCode());
        // The loop keeps the last weight row, and at > 1 leaves room for the header and a date row
        // before it.
        int at = -1;
        for (int i = 0; i < landscape.rows.size(); i++) {
            if ("weight".equals(((Parameter) landscape.rows.get(i)).getTypeCode())) {
                at = i;
            }
        }
        assertTrue(at > 1);
        Parameter dateRow = (Parameter) landscape.rows.get(at - 1);
        assertEquals("DATE_ROW", dateRow.getTypeCode());
        assertEquals(weight.getDate(), dateRow.getDate());

        DateTime start = landscape.selectedDate;
        ListView list = main.findViewById(IdResources.parameter_list);
        // Position 0 is the header row, whose tap steps back a week.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(start.minusDays(7), landscape.selectedDate);
        assertEquals("HEADER_ROW", ((Parameter) landscape.rows.get(0)).getTypeCode());
    }
}
