/*
 * Builds a tappable row with a title label, a value label and a press indicator, where the value
 * can be plain text or a date and/or time in the short locale style. Every constructor stores the
 * context, plus the attribute set when given, before calling init. Init inflates the layout, sets
 * defaults of date shown and time hidden, then lets XML attributes override the title, value,
 * enabled state and both flags. setDateTime and the two show setters each reformat the value
 * through updateValueText, and a tap on the inflated layout is passed to the registered
 * OnPressListener.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StyleableResources;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;

import app.util.ThemeUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Button with a title label and a value label, which can show a date and/or time
 */
public class TwoLabelButtonView extends FrameLayout implements View.OnClickListener {


    public AttributeSet attributes;
    public Context context;

    public String title;
    public String value;
    public TextView titleView;
    public TextView valueView;
    public ImageView pressIndicator;
    public OnPressListener listener;
    public boolean showsDate;
    public boolean showsTime;

    public DateTime dateTime;

    public final void init() {
        checkNotNull(this.context);

        View view = View.inflate(this.context, LayoutResources.view_two_label_button, null);
        view.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));

        // These fields must be assigned here, before setTitle, setValue and setEnabled below
        // dereference them.
        titleView = checkNotNull(view.<TextView>findViewById(IdResources.title_text_view));
        valueView = checkNotNull(view.<TextView>findViewById(IdResources.value_text_view));
        pressIndicator = checkNotNull((ImageView) view.findViewById(IdResources.press_indicator));
        view.setOnClickListener(this);


        // These defaults serve as fallbacks for the tlbShowsDate and tlbShowsTime attributes;
        // dateTime is still null, so neither call changes the value text.
        setShowsDate(true);
        setShowsTime(false);

        String title = null, value = null;
        boolean enabled = true;

        // Extract custom attributes
        if (attributes != null) {
            TypedArray a = this.context.getTheme().obtainStyledAttributes(
                    attributes,
                    StyleableResources.TwoLabelButtonView,
                    0, 0);

            // Recycling in finally returns the typed array even if reading an attribute throws.
            try {
                title = a.getString(StyleableResources.TwoLabelButtonView_tlbTitleText);
                value = a.getString(StyleableResources.TwoLabelButtonView_tlbValueText);
                enabled = a.getBoolean(StyleableResources.TwoLabelButtonView_tlbEnabled, true);

                // These write the fields directly without reformatting, which does nothing visible
                // because no date/time has been set yet.
                showsDate = a.getBoolean(StyleableResources.TwoLabelButtonView_tlbShowsDate, showsDate);
                showsTime = a.getBoolean(StyleableResources.TwoLabelButtonView_tlbShowsTime, showsTime);
            } finally {
                a.recycle();
            }
        }

        // Missing attributes become empty strings because setTitle and setValue reject null.
        setTitle(Strings.nullToEmpty(title));
        setValue(Strings.nullToEmpty(value));
        this.addView(view);
        // Applied after addView, since setEnabled looks up the superview id among this view's
        // children.
        setEnabled(enabled);
    }

    public final void updateValueText() {

        // With no date/time set, the value text stays whatever setValue last stored.
        if (dateTime != null) {
            // Joda style pair, with the first character for the date and the second for the time,
            // where S means short and - means omitted: date only gives "S-", date and time give
            // "SS".
            String format = (showsDate ? "S" : "-") + (showsTime ? "S" : "-");
            setValue(DateTimeFormat.forStyle(format).print(dateTime));
        }
    }

    public DateTime getDateTime() {
        // Throws NullPointerException until setDateTime has been called.
        checkNotNull(dateTime, "Date/time value cannot be got if not set");
        return dateTime;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null && this.listener instanceof OnPressListener)
            this.listener.onPressed(this);
    }

    public void setDateTime(DateTime dateTime) {
        checkNotNull(dateTime, "Should not set TwoLabelButton datetime value to null");
        this.dateTime = dateTime;
        updateValueText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The superview id must resolve or checkNotNull throws; the press indicator is hidden
        // while disabled.
        checkNotNull(this.<View>findViewById(IdResources.superview)).setEnabled(enabled);

        if (enabled)
            this.pressIndicator.setVisibility(VISIBLE);
        else
            this.pressIndicator.setVisibility(GONE);
    }

    public void setOnTwoLabelButtonListener(OnPressListener listener) {
        this.listener = checkNotNull(listener, "TwoLabelButtonPressed listener should not be null");
        if (!(this.listener instanceof OnPressListener))
            checkArgument(false, "Wrong listener type set");
    }

    public void setShowsDate(boolean showsDate) {
        this.showsDate = showsDate;
        updateValueText();
    }

    public void setShowsTime(boolean showsTime) {
        this.showsTime = showsTime;
        updateValueText();
    }

    public void setTitle(String title) {
        checkNotNull(title, "Should not set TwoLabelButton title to null");
        this.title = title;
        this.titleView.setText(this.title);
    }

    public void setValue(String value) {
        checkNotNull(value, "Should not set TwoLabelButton value to null");
        this.value = value;
        this.valueView.setText(this.value);
    }

    ///
    /// Standard view constructors
    ///
    public TwoLabelButtonView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TwoLabelButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributes = attrs;
        init();
    }

    public TwoLabelButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attributes = attrs;
        init();
    }

    // Event to capture single-tap
    public interface OnPressListener {
        /**
         * Receives the tapped button, so one listener can tell several buttons apart.
         */
        void onPressed(TwoLabelButtonView button);
    }
}
