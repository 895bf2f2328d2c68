/*
 * Tests the development phase screen, opened either from the main screen's phases list or straight
 * by an intent built from the EXTRA keys. The navigation buttons step from one phase to the next,
 * and the title, text, image and date range follow the current phase. The range shown is worked
 * out from the baby's birth date, so each date check is built from born plus months and days.
 * setUp installs Anna, whose age sets the phase that the list and the current-phase menu item
 * point to, and opening a phase for another baby makes that baby the default.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.Baby;
import app.data.DevelopmentPhase;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.views.DevelopmentPhaseView;
import com.prisalor.womanlogbaby.views.NavigationView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevelopmentFormActivityTest {

    /**
     * Every extra key is this prefix plus a name, such as "developmentPhaseCode".
     */
    static final String EXTRA = "com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.";

    Baby anna;
    DevelopmentFormActivity form;
    TextView title;
    NavigationView navigation;

    @Before
    public void setUp() {
        anna = TestBabies.installWith("Anna", 3);
    }

    /**
     * open must run before a test reads title or navigation, because it builds the activity and
     * then stores the views that the checks read after each click.
     */
    void open(Intent intent) {
        form = Robolectric.buildActivity(DevelopmentFormActivity.class, intent).setup().get();
        title = form.findViewById(IdResources.phase_title);
        navigation = form.findViewById(IdResources.navigation_view);
    }

    /**
     * Gives the screen a caller class and a phase code only; tests that need a particular baby add
     * the babyId extra to this intent.
     */
    static Intent phase(String code) {
        return new Intent().putExtra(EXTRA + "callerActivityClassName", MainActivity.class.getName())
                .putExtra(EXTRA + "developmentPhaseCode", code);
    }

    /**
     * Matches the navigation title: both dates in the short date style, joined by " - ".
     */
    String range(DateTime from, DateTime to) {
        return DateTimeFormat.forStyle("S-").print(from) + " - " + DateTimeFormat.forStyle("S-").print(to);
    }

    @Test
    public void opensTheBabysPhaseFromTheListAndStepsThroughPhases() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the phases tab; the looper is then run so the tab's list is built before it is
        // read.
        main.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(IdResources.development_phase_list);
        // The list has one row for each known phase.
        assertEquals(DevelopmentPhase.getAll().length, list.getAdapter().getCount());
        // The list opens at the baby's current phase: three months old is month 4, week 1.
        DevelopmentPhaseView row = list.getChildAt(0).findViewById(IdResources.development_phase_view);
        assertEquals("4m1w", row.getDevelopmentPhase().getCode());
        ((ViewGroup) row).getChildAt(0).performClick();
        open(shadowOf(main).getNextStartedActivity());

        assertEquals("Anna", form.getSupportActionBar().getTitle().toString());
        assertEquals("Month 4, week 1", title.getText().toString());
        assertEquals(form.getString(R.string.phase_4m1w_text),
                ((TextView) form.findViewById(IdResources.phase_text)).getText().toString());
        assertNotNull(((ImageView) form.findViewById(IdResources.phase_image)).getDrawable());
        DateTime born = anna.getBirthDate();
        // Month 4, week 1 is seven days long: it starts three months after birth and ends six days
        // later.
        assertEquals(range(born.plusMonths(3), born.plusMonths(3).plusDays(6)), navigation.getTitleText());

        navigation.nextButton.performClick();
        assertEquals("Month 4, week 2", title.getText().toString());
        navigation.previousButton.performClick();
        navigation.previousButton.performClick();
        assertEquals("Month 3, week 4", title.getText().toString());
        // Week 4 of month 3 runs from day 21 after the two-month mark to the day before the
        // three-month mark; for a birth on January 10 that is March 31 to April 9, ten days.
        assertEquals(range(born.plusMonths(2).plusDays(21), born.plusMonths(3).minusDays(1)), navigation.getTitleText());
        // The current-phase menu item goes back to the baby's own phase from anywhere in the list.
        shadowOf(form).clickMenuItem(IdResources.action_current_phase);
        assertEquals("Month 4, week 1", title.getText().toString());
    }

    @Test
    public void aPhaseOpenedForAnotherBabyMakesItCurrent() {
        Baby ben = TestBabies.add("Ben", 1);
        // The babyId extra picks Ben even though Anna is the default baby.
        open(phase("2m1w").putExtra(EXTRA + "babyId", ben.getId()));
        assertEquals(ben.getId(), Baby.getDefault().getId());
        assertEquals("Ben", form.getSupportActionBar().getTitle().toString());
        DateTime born = ben.getBirthDate();
        // Phase "2m1w" starts one month after Ben's birth, just as 4m1w starts three months after
        // Anna's.
        assertEquals(range(born.plusMonths(1), born.plusMonths(1).plusDays(6)), navigation.getTitleText());
    }

    @Test
    public void steppingStopsAtTheFirstAndTheLastPhase() {
        open(phase("before"));
        // Going back from the first phase keeps the screen on it.
        navigation.previousButton.performClick();
        assertEquals("Before birth", title.getText().toString());
        open(phase("after"));
        // Going forward from the last phase keeps the screen on it.
        navigation.nextButton.performClick();
        assertEquals("After 3 years", title.getText().toString());
    }
}
