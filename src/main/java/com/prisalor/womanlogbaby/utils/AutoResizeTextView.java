/*
 * maxTextSize is the size the caller last set, taken in the constructor and in every setTextSize
 * call. onLayout measures the text with trial StaticLayouts from that size downward, then applies
 * the result through super.setTextSize. That call skips the override, so shrinking never lowers
 * maxTextSize.
 */
package com.prisalor.womanlogbaby.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that, on layout, shrinks its text from the size last set towards the minimum size
 * until the text fits in its maxLines; text that still does not fit is ellipsized when asked to.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public float minTextSize;
    public float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /** In pixels. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        setEllipsize(addEllipsis ? TextUtils.TruncateAt.END : null);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the text area counts: the width minus the compound padding on both sides.
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText().length() == 0) {
            return;
        }
        float size = maxTextSize;
        // Steps of one pixel. With a max of 40, a min of 20 and text that first fits at 33, eight
        // trial layouts run, for 40 down to 33.
        while (size > minTextSize && lineCount(size, width) > getMaxLines()) {
            size -= 1;
        }
        // Keeps a fractional minimum: with a min of 20.5 the loop stops at 20, which is raised
        // back to 20.5.
        size = Math.max(size, minTextSize);
        // The size is set only when it changes, since setting it asks for another layout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private int lineCount(float size, int width) {
        // Measures with a copy, so the paint the view draws with is never changed.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }
}
