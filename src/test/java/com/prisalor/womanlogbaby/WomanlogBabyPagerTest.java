/*
 * Checks which drags WomanlogBabyPager intercepts on a screen 720 px wide. A drag starting near
 * the left edge is taken, one from the middle is left to the page, and once paging is off nothing
 * is taken.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WomanlogBabyPagerTest {

    /** Whether a short sideways drag from x is taken by the pager rather than by the page under it. */
    private static boolean takesDrag(WomanlogBabyPager pager, float x) {
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300, 0));
        // The move is 90 px, past the 64 px threshold, so only the start x decides the answer. The
        // down event comes first to give the move its start.
        return pager.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 90, 300, 0));
    }

    @Test
    public void onlyDragsFromTheEdgesTurnThePage() {
        TestBabies.installWith("Anna", 2);
        WomanlogBabyPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().pager;
        // The screen is 720 px wide: the outer 15% are 108 px on each side; a drag needs 64 px.
        assertTrue(takesDrag(pager, 10));
        // x = 300 lies between 108 and 612 px, outside both edge bands.
        assertFalse(takesDrag(pager, 300));
        pager.setPagingEnabled(false);
        assertFalse(takesDrag(pager, 10));
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0)));
    }
}
