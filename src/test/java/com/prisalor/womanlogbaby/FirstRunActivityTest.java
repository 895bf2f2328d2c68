package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.data.Baby;
import app.resources.IdResources;
import app.util.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunActivityTest {

    private static DialogFragment dialog(FirstRunActivity run, String tag) {
        return (DialogFragment) run.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void press(FirstRunActivity run, int twoLabelButton) {
        Ui.click(run.findViewById(twoLabelButton).findViewById(IdResources.superview));
    }

    /** The new user's path through the first run: intro, baby form, final step. */
    static void enterNewBaby(FirstRunActivity run, String name) {
        Ui.click(run, "I am new here");
        Ui.click(run, "Next");
        ((EditText) run.findViewById(IdResources.baby_name)).setText(name);
        Ui.click(run.findViewById(IdResources.radio_girl));
        press(run, IdResources.birth_date_button);
        DatePickerDialog date = (DatePickerDialog) dialog(run, "datePicker").getDialog();
        date.updateDate(2024, 2, 10);
        Ui.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        press(run, IdResources.birth_time_button);
        TimePickerDialog time = (TimePickerDialog) dialog(run, "timePicker").getDialog();
        time.updateTime(8, 30);
        Ui.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The weight and length dialogs open on 3300 g and 50 cm; OK takes them.
        press(run, IdResources.birth_weight_button);
        Ui.click(dialog(run, "birthHeightDialog").getDialog().findViewById(IdResources.ok_button));
        press(run, IdResources.birth_length_button);
        Ui.click(dialog(run, "birthWeightDialog").getDialog().findViewById(IdResources.ok_button));
        Ui.click(run.findViewById(IdResources.next_button));
        Ui.click(run, "Finish");
    }

    @Test
    public void newUserSavesTheBabyWithItsBirthMeasurements() {
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        enterNewBaby(run, "Anna");

        assertTrue(run.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
        assertTrue(SettingsPrefs.hasKey("settings_first_launch_datetime"));
        Baby[] babies = Baby.loadAll(false);
        assertEquals(1, babies.length);
        Baby anna = babies[0];
        assertEquals(anna, Baby.getDefault());
        assertEquals("Anna", anna.getName());
        assertEquals("F", anna.getSex());
        assertEquals(new DateTime(2024, 3, 10, 8, 30), anna.getBirthDate().withSecondOfMinute(0).withMillisOfSecond(0));
        assertEquals(3300, anna.getBirthWeight().getGrams(), 0.01);
        assertEquals(50, anna.getBirthHeight().getCentimeters(), 0.01);
    }

    @Test
    public void anEmptyNameKeepsTheBabyForm() {
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        Ui.click(run, "I am new here");
        Ui.click(run, "Next");
        ((EditText) run.findViewById(IdResources.baby_name)).setText("  ");
        Ui.click(run.findViewById(IdResources.next_button));

        assertEquals(2, run.currentStep);
        assertEquals(run.getString(app.resources.StringIds.editbaby_empty_name_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Baby.loadAll(false).length);
    }

    @Test
    public void backStepsToTheScreenBefore() {
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        Ui.click(run, "I am new here");
        Ui.click(run, "Next");
        ((EditText) run.findViewById(IdResources.baby_name)).setText("Anna");
        Ui.click(run.findViewById(IdResources.next_button));
        assertEquals(3, run.currentStep);

        run.onBackPressed();
        // The form comes back new: the name typed before is gone.
        assertEquals(2, run.currentStep);
        assertEquals("", ((EditText) run.findViewById(IdResources.baby_name)).getText().toString());
        run.onBackPressed();
        assertEquals(1, run.currentStep);
        assertFalse(run.isFinishing());
    }
}
