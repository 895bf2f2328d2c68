/*
 * Tests the entry editor's rules through the EntryScreens helpers, each starting from a day screen
 * opened by intent. A kind allowed once a day reopens that day's entry, and a new entry starts
 * from the last entry of its kind. An interval that ends before it starts runs into the next day,
 * values typed in other units are stored converted, and an entry without its value is refused with
 * a toast.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RadioButton;

import app.data.Measurement;
import app.resources.IdResources;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.model.Diaper;
import com.prisalor.womanlogbaby.model.DiaperType;
import com.prisalor.womanlogbaby.model.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules of the entry editor that the day screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EditParameterActivityTest extends EntryScreens {

    @Test
    public void onceADayKindReopensThatDaysEntryWithItsDeleteButton() {
        // A weight already stored for 07:00 today means adding a weight opens that entry instead
        // of a new one.
        TestBabies.weigh(baby, today.withHourOfDay(7), 4100);
        openDay(today);
        add("weight");
        // The delete button shows because the editor holds a stored entry.
        assertEquals(View.VISIBLE, editor.get().findViewById(IdResources.remove_button).getVisibility());
        assertEquals(4, pickerValue(IdResources.kg_lb_picker));
        // The stored 4100 g fills the pickers as 4 kg and 10 tens of grams.
        assertEquals(10, pickerValue(IdResources.decimal_picker));
        picker(IdResources.kg_lb_picker, 5);
        save();
        assertEquals(1, list().getAdapter().getCount());
        // Saving over the entry leaves one row: 5 kg with the old 100 g.
        assertEquals("5kg 100g", row(0));
    }

    @Test
    public void newEntryStartsFromTheLastOneOfItsKind() {
        // Entries from three days and one day ago leave today empty, so the editors opened below
        // are for new entries.
        TestBabies.weigh(baby, today.minusDays(3), 4100);
        Diaper diaper = (Diaper) stored("diaper", today.minusDays(1));
        diaper.setSubtype(new DiaperType("poop"));
        diaper.insert();
        openDay(today);
        add("weight");
        // A new entry has no delete button, yet its pickers start from the last weight, 4100 g.
        assertEquals(View.GONE, editor.get().findViewById(IdResources.remove_button).getVisibility());
        assertEquals(4, pickerValue(IdResources.kg_lb_picker));
        assertEquals(10, pickerValue(IdResources.decimal_picker));
        // The editor is closed without saving, because backToDay only accepts an editor that is
        // finishing.
        editor.get().finish();
        backToDay();
        add("diaper");
        // The new diaper starts with the type of yesterday's, Poop.
        assertTrue(((RadioButton) editor.get().findViewById(IdResources.radio_poop)).isChecked());
    }

    @Test
    public void intervalEndingBeforeItsStartEndsTheNextDay() {
        openDay(today);
        add("sleep");
        pickTime(IdResources.time_button, 22, 0);
        // An end of 06:30 falls before the 22:00 start, so it is taken as 06:30 the next day.
        pickTime(IdResources.time_to_button, 6, 30);
        save();
        // 22:00 to 06:30 the next day is 8 h 30 min, shown as "(08:30)".
        assertTrue(row(0), row(0).endsWith("(08:30)"));
    }

    @Test
    public void valuesInOtherUnitsAreStoredConverted() {
        openDay(today);
        add("weight");
        click(IdResources.radio_lb);
        // Ten pounds is stored as 4536 g: 10 × 453.59 is 4535.9, rounded.
        picker(IdResources.kg_lb_picker, 10);
        picker(IdResources.decimal_picker, 0);
        save();
        // Choosing pounds in the editor also changes the saved weight unit setting.
        assertEquals("pound", SettingsPrefs.getString("settings_weight_units"));
        assertEquals(4536, ((Weight) Measurement.findByType(baby.getId(), "weight", true)[0]).getGrams());

        add("temperature");
        click(IdResources.radio_fahrenheit);
        picker(IdResources.int_picker, 99);
        picker(IdResources.decimal_picker, 5);
        save();
        // The temperature is a second kind, so the list has one row for the weight and one for the
        // temperature.
        assertEquals(2, list().getAdapter().getCount());
        assertTrue(row(1), row(1).contains("99.5"));
        SettingsPrefs.setString("settings_temperature_units", "C");
        // row builds a new view on each call, so changing the unit setting to Celsius shows 99.5
        // °F as 37.5.
        assertTrue(row(1), row(1).contains("37.5"));
    }

    @Test
    public void entryWithoutItsValueIsNotSaved() {
        openDay(today);
        // Feeding lacks its food, diary its text and mood its subtype; each save must be refused.
        for (String code : new String[] {"feeding", "diary", "mood"}) {
            add(code);
            if (code.equals("mood")) {
                // Cancelling the mood chooser leaves the entry without a subtype.
                ShadowDialog.getLatestDialog().cancel();
            }
            clickSave();
            assertFalse(code, editor.get().isFinishing());
            assertNotNull(code, ShadowToast.getTextOfLatestToast());
            // Clearing the toast makes the next kind show its own refusal.
            ShadowToast.reset();
            editor.get().finish();
            backToDay();
        }
        // No refused entry was stored.
        assertEquals(0, list().getAdapter().getCount());
    }
}
