package app.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.Measurement;
import app.data.ParameterType;

import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.Ui;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.utils.WLBNotifyScheduleService;

@RunWith(RobolectricTestRunner.class)
public class ParameterTypeDialogTest {

    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int position(GridView grid, String code) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ParameterType) grid.getItemAtPosition(i)).getCode().equals(code)) {
                return i;
            }
        }
        throw new AssertionError(code);
    }

    @Test
    public void anEmptyDayOffersTheTypesAndAnUnlockedOneOpensItsEditor() {
        // Not a monthly birthday, so today has no entry.
        Ui.installedWithBaby("Anna", DateTime.now().minusMonths(2).minusDays(3));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WLBNotifyScheduleService.class),
                Robolectric.setupService(WLBNotifyScheduleService.class).onBind(null));
        Intent today = new Intent().putExtra("lv.happymoments.drinkcontrol.initialDateForDayActivity", DateTime.now().getMillis());
        DayActivity day = Robolectric.buildActivity(DayActivity.class, today).setup().get();
        ShadowLooper.idleMainLooper();
        ParameterTypeDialog dialog = (ParameterTypeDialog) day.getSupportFragmentManager().findFragmentByTag("parameterTypeSelectDialog");
        GridView grid = grid(dialog.getDialog().getWindow().getDecorView());
        int implemented = 0;
        for (ParameterType type : ParameterType.getAll()) {
            implemented += Measurement.isImplemented(type.getCode()) ? 1 : 0;
        }
        assertEquals(implemented, grid.getCount());

        // The free edition locks the pro-only types.
        int bottle = position(grid, "bottle");
        assertTrue(((ParameterType) grid.getItemAtPosition(bottle)).isProOnly());
        grid.performItemClick(grid.getChildAt(bottle), bottle, bottle);
        assertNull(shadowOf(day).getNextStartedActivity());

        int weight = position(grid, "weight");
        grid.performItemClick(grid.getChildAt(weight), weight, weight);
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(day).getNextStartedActivity();
        assertEquals(EditParameterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("weight", editor.getStringExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode"));
    }
}
