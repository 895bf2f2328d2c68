/*
 * Checks the parameter-type picker that opening an empty day shows. Its grid must hold one cell
 * per type that Measurement reports as implemented. Tapping a pro-only type must start nothing,
 * and tapping an unlocked type must start the entry editor for that type's code. The day activity,
 * the grid lookup and the position helper come from the EntryScreens base.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.Measurement;
import app.data.ParameterType;
import app.parameters.ParameterTypeDialog;

import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

@RunWith(RobolectricTestRunner.class)
public class ParameterTypeDialogTest extends EntryScreens {

    @Test
    public void anEmptyDayOffersTheTypesAndAnUnlockedOneOpensItsEditor() {
        openDay(today);
        ParameterTypeDialog dialog = (ParameterTypeDialog) day.get().getSupportFragmentManager().findFragmentByTag("parameterTypeSelectDialog");
        GridView grid = grid(dialog.getDialog());
        // The expected count comes from the same implemented check over ParameterType.getAll(), so
        // it follows when a type gains or loses its implementation.
        int implemented = 0;
        for (ParameterType type : ParameterType.getAll()) {
            implemented += Measurement.isImplemented(type.getCode()) ? 1 : 0;
        }
        assertEquals(implemented, grid.getCount());

        // The free edition locks the pro-only types.
        int bottle = position(grid, "bottle");
        assertTrue(((ParameterType) grid.getItemAtPosition(bottle)).isProOnly());
        grid.performItemClick(grid.getChildAt(bottle), bottle, bottle);
        // A locked type queues no intent, so getNextStartedActivity returns null.
        assertNull(shadowOf(day.get()).getNextStartedActivity());

        int weight = position(grid, "weight");
        grid.performItemClick(grid.getChildAt(weight), weight, weight);
        // The started intent is read only after idle() has run the pending main-thread work.
        idle();
        Intent editor = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(EditParameterActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is told the type only through this full extra key, so the key string must
        // match exactly.
        assertEquals("weight", editor.getStringExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode"));
    }
}
