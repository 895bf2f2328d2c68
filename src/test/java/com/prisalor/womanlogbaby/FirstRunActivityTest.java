/*
 * Drives FirstRunActivity under Robolectric on a fixed 360x640dp xhdpi screen, clicking buttons by
 * their visible label or by view id through Ui, the way a new user would. The two helpers build on
 * each other: nameInBabyForm gets to the baby form and types a name, and enterNewBaby then
 * finishes the form and the last step; MainActivityTest reuses enterNewBaby. Each test then checks
 * the step counter currentStep, the latest toast and what Baby has stored.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.Baby;
import app.resources.IdResources;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunActivityTest {

    /** The new user's intro, then the name typed into the baby form. */
    private static void nameInBabyForm(FirstRunActivity run, String name) {
        // These two buttons are found by their text, so renaming either label breaks every
        // first-run test. After them the activity is on step 2, the baby form.
        Ui.click(run, "I am new here");
        Ui.click(run, "Next");
        ((EditText) run.findViewById(IdResources.baby_name)).setText(name);
    }

    /** The new user's path through the first run: intro, baby form, final step. */
    static void enterNewBaby(FirstRunActivity run, String name) {
        nameInBabyForm(run, name);
        Ui.click(run.findViewById(IdResources.radio_girl));
        // Month 2 here comes out as March: MainActivityTest expects a birth date of 2024-03-10
        // from this call, so pickDate takes a zero-based month.
        Ui.pickDate(run, IdResources.birth_date_button, 2024, 2, 10);
        // Only the hour and minute are set, which is why MainActivityTest clears seconds and
        // milliseconds before it compares 08:30.
        Ui.pickTime(run, IdResources.birth_time_button, 8, 30);
        // The weight and length dialogs open on 3300 g and 50 cm; OK takes them.
        Ui.press(run, IdResources.birth_weight_button);
        Ui.ok(run, "birthHeightDialog");
        Ui.press(run, IdResources.birth_length_button);
        Ui.ok(run, "birthWeightDialog");
        // The next button moves the form from step 2 to step 3, where "Finish" saves the baby and
        // ends the activity.
        Ui.click(run.findViewById(IdResources.next_button));
        Ui.click(run, "Finish");
    }

    @Test
    public void anEmptyNameKeepsTheBabyForm() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the first click.
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        // The name is two spaces, so a name made only of whitespace must count as empty.
        nameInBabyForm(run, "  ");
        Ui.click(run.findViewById(IdResources.next_button));

        // The activity stays on the form (step 2), shows the empty-name toast and stores no baby;
        // loadAll(false) finds none.
        assertEquals(2, run.currentStep);
        assertEquals(run.getString(app.resources.StringIds.editbaby_empty_name_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Baby.loadAll(false).length);
    }

    @Test
    public void aCancelledCameraLeavesTheBabyWithoutAPhoto() throws Exception {
        TestBabies.installCamera();
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        nameInBabyForm(run, "Anna");
        Ui.click(run.findViewById(IdResources.baby_image));
        // Item 0 of the chooser dialog's list starts an activity for result, which the shadow
        // holds until the test answers it.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // A cancelled result with null data is what comes back when the camera is left without a
        // picture, so the form must cope with a null intent.
        shadowOf(run).receiveResult(shadowOf(run).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Ui.click(run.findViewById(IdResources.next_button));
        Ui.click(run, "Finish");

        // The baby is still saved under its name even though no picture came back.
        assertEquals("Anna", Baby.getDefault().getName());
        assertNull(Baby.getDefault().getMainPhoto());
    }

    @Test
    public void backStepsToTheScreenBefore() {
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        nameInBabyForm(run, "Anna");
        Ui.click(run.findViewById(IdResources.next_button));
        // One press of next moves the form (step 2) to the final step (3).
        assertEquals(3, run.currentStep);

        run.onBackPressed();
        // The form comes back new: the name typed before is gone.
        assertEquals(2, run.currentStep);
        assertEquals("", ((EditText) run.findViewById(IdResources.baby_name)).getText().toString());
        // A second back goes from the form to the intro (step 1), and the activity keeps running
        // rather than finishing.
        run.onBackPressed();
        assertEquals(1, run.currentStep);
        assertFalse(run.isFinishing());
    }
}
