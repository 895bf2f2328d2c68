/*
 * Checks AutoResizeTextView on a one-line view 300 px wide that starts at 40 px text. Short text
 * keeps 40 px, longer text shrinks but stays at or above the minimum, and text too long even at
 * the minimum stays there with an ellipsis at the end.
 */
package com.prisalor.womanlogbaby.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.prisalor.womanlogbaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real font metrics, which the shrink is measured against.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

    private static AutoResizeTextView laidOut(String text, float minSize) {
        // As DevelopmentPhaseView makes it: inflated from its layout.
        AutoResizeTextView view = View.inflate(RuntimeEnvironment.getApplication(), R.layout.view_development_phase, null).findViewById(R.id.phase_title);
        view.setMaxLines(1);
        view.setMinTextSize(minSize);
        view.setAddEllipsis(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText(text);
        // The width is exactly 300 px and the height at most 100 px. The size is read after this
        // measure and the layout below.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 300, 100);
        return view;
    }

    @Test
    public void textShrinksToFitButNotBelowTheMinimum() {
        assertEquals(40, laidOut("Month 1", 10).getTextSize(), 0.01);
        float shrunk = laidOut("Month 1, week 1: the first days at home", 10).getTextSize();
        assertTrue(shrunk < 40 && shrunk >= 10);
        AutoResizeTextView tooLong = laidOut("Month 1, week 1: the first days at home, and the nights too, and more", 30);
        // With a minimum of 30, the text cannot go below 30 px even though it still does not fit.
        assertEquals(30, tooLong.getTextSize(), 0.01);
        assertEquals(TextUtils.TruncateAt.END, tooLong.getEllipsize());
    }
}
