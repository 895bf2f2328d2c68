/*
 * Adds one editable time of day to a parameter editor. setupViews binds a time-only
 * TwoLabelButtonView to the parameter's time, pressing the button opens a TimePickerFragment
 * tagged "timePicker", and the picked time is written back to both the button and the parameter.
 * prepareParameter must run before setupViews, because setupViews requires the parameter's time to
 * be non-null.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.view.View;

import app.resources.IdResources;

import app.dialog.TimePickerFragment;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

import java.util.Calendar;

/**
 * Base class for fragments containing parameters which use only one time which is editable.
 *
 */
public abstract class PrmWithTimeEditFragment extends ParameterEditFragment implements
    TwoLabelButtonView.OnPressListener, TimePickerFragment.TimeSelectedListener {

  public TwoLabelButtonView timeButton;

  @Override
  public void onTimeSelected(TimePickerFragment dialog, DateTime time) {
    // Results are filtered by tag, so subclasses can route other pickers with different tags
    // through this same listener.
    if (dialog.getTag().equals("timePicker")) {
      timeButton.setDateTime(time);
      parameter.setDateTime(time);
    }
  }

  @Override
  public void onPressed(TwoLabelButtonView theButton) {
    if (theButton == timeButton) {
      TimePickerFragment timePickerFragment = new TimePickerFragment();
      timePickerFragment.setListener(this);
      ReadableInstant initialTime = timeButton.getDateTime();
      if (initialTime != null) {
        Bundle bundle = new Bundle();
        // Passes the button's current time so the picker opens on it; if the button has no time,
        // the picker uses its own default.
        bundle.putLong("p_initial_time", initialTime.getMillis());
        timePickerFragment.setArguments(bundle);
      }
      timePickerFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }
  }

  @Override
  public void setupViews(View theView) {
    super.setupViews(theView);
    Preconditions.checkNotNull(parameter, "At this point parameter should not be null");
    Preconditions.checkNotNull(parameter.getDateTime(),
                               "At this point parameter datetime should not be null");
    timeButton = Preconditions.checkNotNull((TwoLabelButtonView) theView.findViewById(IdResources.time_button),
                              "Time button is mandatory in timed parameter layouts");
    timeButton.setOnTwoLabelButtonListener(this);
    // The button shows only the time, because this editor changes the hour and minute but never
    // the date.
    timeButton.setShowsDate(false);
    timeButton.setShowsTime(true);
    timeButton.setDateTime(parameter.getDateTime());
  }

  public void prepareParameter() {
    // Only new parameters take the current clock time. The date is kept and seconds and millis are
    // cleared, so a new parameter at 00:00 with the clock reading 14:37 becomes 14:37:00.000 on
    // the same day; existing parameters keep their stored time.
    if (isNew) {
      Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      DateTime newTime = parameter.getDateTime().withTime(hour, minute, 0, 0);
      parameter.setDateTime(newTime);
    }
  }
}
