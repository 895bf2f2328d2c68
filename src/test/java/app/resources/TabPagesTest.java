package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.preference.Preference;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.data.Baby;
import app.data.DevelopmentPhase;

import com.prisalor.womanlogbaby.BabyListActivity;
import com.prisalor.womanlogbaby.DevelopmentFormActivity;
import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.Ui;
import com.prisalor.womanlogbaby.views.DevelopmentPhaseView;

/** The main screen's pages other than the calendar, each on its own tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabPagesTest {

    private static MainActivity startOn(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void developmentListsThePhasesFromTheCurrentOneAndOpensTheTappedOne() {
        Baby anna = TestBabies.installWith("Anna", 3);
        MainActivity main = startOn(2);
        ListView list = main.findViewById(IdResources.development_phase_list);
        assertEquals(DevelopmentPhase.getAll().length, list.getAdapter().getCount());
        DevelopmentPhase current = DevelopmentPhase.phaseFor(anna.getBirthDate(), new DateTime());
        assertEquals(java.util.Arrays.asList(DevelopmentPhase.getAll()).indexOf(current), list.getSelectedItemPosition());

        DevelopmentPhaseView row = (DevelopmentPhaseView) list.getChildAt(0).findViewById(IdResources.development_phase_view);
        Ui.click(row.getChildAt(0));
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(DevelopmentFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(row.phase.getCode(), form.getStringExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.developmentPhaseCode"));
        assertEquals(MainActivity.class.getName(), form.getStringExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.callerActivityClassName"));
    }

    @Test
    public void proListsItsFeaturesAndItsBuyButtonOpensTheStorePage() {
        TestBabies.installWith("Anna", 3);
        MainActivity main = startOn(3);
        String features = ((android.widget.TextView) main.findViewById(IdResources.pro_text)).getText().toString();
        assertTrue(features, features.startsWith("+ Photo album of your baby\n"));
        Ui.click(main.findViewById(IdResources.buy_pro_button));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.prisalor.womanlogbaby.pro"), store.getData());
    }

    @Test
    public void settingsOpensItsScreens() {
        TestBabies.installWith("Anna", 3);
        MainActivity main = startOn(4);
        SettingsFragment settings = (SettingsFragment) main.adapter.getItem(4);
        Preference babies = settings.findPreference("settings_babies");
        babies.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BabyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
