/*
 * Drives the value list screen through EntryScreens' helpers. One test checks that a meal chosen
 * twice is stored once and is not offered by the medicine kind. The other renames one feeding
 * value and hides another through the row menu, then checks that the day's entries still show
 * their values.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.data.ParameterType;
import app.data.ValueType;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.parameters.ValueTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The value list an entry kind offers (meals, medicines, doctors, ...), reached from its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueTypeListActivityTest extends EntryScreens {

    @Test
    public void valueAddedForAKindIsOfferedByThatKindOnly() {
        openDay(today);
        addFeeding("Apple puree");

        // The same meal chosen again must reuse the stored value, so only one feeding ValueType
        // exists after two entries.
        addFeeding("Apple puree");
        assertEquals(1, ValueType.getAllOfType(new ParameterType("feeding")).length);
        assertEquals(2, list().getAdapter().getCount());
        assertTrue(row(1), row(1).contains("Apple puree"));

        add("medicine");
        ActivityController<ValueTypeListActivity> medicines = openValues();
        // The medicine editor's value list has no rows, because the feeding value stays with its
        // own kind.
        assertEquals(0, ((ListView) medicines.get().findViewById(IdResources.list_view)).getAdapter().getCount());
    }

    @Test
    public void valuesAreRenamedAndHidden() {
        openDay(today);
        addFeeding("Apple puree");
        addFeeding("Rice");

        openRow(0);
        ActivityController<ValueTypeListActivity> meals = openValues();
        ListView items = meals.get().findViewById(IdResources.list_view);
        // Row 0, action 0 is edit, which opens the rename dialog under the tag "stringDialog".
        contextAction(items, 0, 0);
        DialogFragment rename = (DialogFragment) meals.get().getSupportFragmentManager().findFragmentByTag("stringDialog");
        TextView title = rename.getDialog().findViewById(android.R.id.title);
        assertTrue(title.isShown() && title.getText().toString().contains("Feeding"));
        EditText name = rename.getDialog().findViewById(IdResources.string_value);
        assertEquals("Apple puree", name.getText().toString());
        name.setText("Pear puree");
        Ui.ok(meals.get(), "stringDialog");
        assertEquals("Pear puree", items.getAdapter().getItem(0));

        // Row 1, action 1 hides Rice, leaving the renamed value as the only row.
        contextAction(items, 1, 1);
        assertEquals(1, items.getAdapter().getCount());
        // The value list is closed first, then the editor opened from row 0, so the day screen is
        // back in front.
        meals.get().finish();
        editor.get().finish();
        backToDay();
        // Hidden values leave their entries as they were.
        assertTrue(row(0), row(0).contains("Pear puree"));
        assertTrue(row(1), row(1).contains("Rice"));
    }

    /** Adds a feeding entry of the meal from the day screen. */
    void addFeeding(String meal) {
        add("feeding");
        chooseValue(meal);
        save();
    }

    /** Long-presses a row and picks the action (0 edit, 1 delete) from its menu. */
    static void contextAction(ListView items, int row, int action) {
        // The long press opens the row menu as an AlertDialog, which is read back as the latest
        // dialog.
        items.getChildAt(row).performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The action index serves as both the position and the id of the clicked menu row.
        actions.performItemClick(actions.getChildAt(action), action, action);
        idle();
    }
}
