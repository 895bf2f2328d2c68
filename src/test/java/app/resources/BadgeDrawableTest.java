/*
 * Tests that the badge paints its count as text: nothing for zero, the number itself up to two
 * digits, and "99+" above that. draw() runs on a Canvas whose drawText only records strings, so
 * the assertions see exactly what would be painted.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadgeDrawableTest {

    private static List<String> drawn(String badgeText) {
        final List<String> texts = new ArrayList<>();
        BadgeDrawable badge = new BadgeDrawable(RuntimeEnvironment.getApplication());
        // A 48-pixel square gives the badge an area to draw in.
        badge.setBounds(0, 0, 48, 48);
        badge.setBadgeText(badgeText);
        badge.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void theBadgeHidesAtZeroAndCapsAtTwoDigits() {
        assertEquals(List.of(), drawn("0"));
        assertEquals(List.of("7"), drawn("7"));
        assertEquals(List.of("42"), drawn("42"));
        assertEquals(List.of("99+"), drawn("120"));
    }
}
