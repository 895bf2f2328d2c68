/*
 * Extends the single-time editor to a from/to interval on a TimeIntervalParameter, adding an
 * end-time button and a read-only duration button. onCreateView fixes the order of steps: base
 * restore and checks, inflate, prepareParameter, then setupViews. prepareParameter casts the
 * parameter and seeds the end time, and setupViews needs both. The two pickers report to the same
 * onTimeSelected and are told apart by tag, and every picked time refreshes the duration text.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.IdResources;
import app.resources.LayoutResources;

import app.dialog.TimePickerFragment;
import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.TimeIntervalParameter;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

/**
 * Base class for parameters which use time interval (2 times: from and to).
 * The first time is editable (inherited from parent fragment),
 * the second time should be entered with an editable button.
 *
 */
public class PrmWithTimeIntervalEditFragment extends PrmWithTimeEditFragment {

  /**
   * This is the same object as parameter, seen through its interval type; prepareParameter assigns
   * it.
   */
  public TimeIntervalParameter timeIntervalParameter;
  public TwoLabelButtonView timeToButton;
  public TwoLabelButtonView timeDiffButton;

  @Override
  public void onTimeSelected(TimePickerFragment dialog, DateTime time) {
    // The parent handles a "timePicker" result by updating the start time on the shared object;
    // the duration below is refreshed for either picker.
    super.onTimeSelected(dialog, time);
    if (dialog.getTag().equals("timeToPicker")) {
      // The end time keeps the start's date and takes only the hour and minute from the picker, so
      // a start at 09:15 and a picked 10:40 gives 10:40:00.000 on the start's day.
      DateTime newTime = timeIntervalParameter.getDateTime().withTime(time.getHourOfDay(),
                                                                      time.getMinuteOfHour(), 0, 0);
      timeToButton.setDateTime(newTime);
      timeIntervalParameter.setTimeTo(newTime);
    }
    updateTimeDiff();
  }

  @Override
  public void onPressed(TwoLabelButtonView theButton) {
    // The parent opens the start-time picker when its button is pressed, so this method only
    // handles the end-time button.
    super.onPressed(theButton);
    if (theButton == timeToButton) {
      TimePickerFragment timePickerFragment = new TimePickerFragment();
      timePickerFragment.setListener(this);
      ReadableInstant initialTime = timeToButton.getDateTime();
      if (initialTime != null) {
        Bundle bundle = new Bundle();
        bundle.putLong("p_initial_time", initialTime.getMillis());
        timePickerFragment.setArguments(bundle);
      }
      timePickerFragment.show(getActivity().getSupportFragmentManager(), "timeToPicker");
    }
  }

  @Override
  public void setupViews(View theView) {
    super.setupViews(theView);
    Preconditions.checkNotNull(timeIntervalParameter, "At this point parameter should not be null");
    Preconditions.checkNotNull(timeIntervalParameter.getTimeTo(),
                 "At this point parameter timeTo should not be null");

    timeToButton = Preconditions.checkNotNull((TwoLabelButtonView) theView.findViewById(IdResources.time_to_button),
                                "TimeTo button is mandatory in timed interval parameter layouts");
    timeToButton.setOnTwoLabelButtonListener(this);
    timeToButton.setShowsDate(false);
    timeToButton.setShowsTime(true);
    timeToButton.setDateTime(timeIntervalParameter.getTimeTo());

    timeDiffButton =
        Preconditions.checkNotNull((TwoLabelButtonView) theView.findViewById(IdResources.time_diff_button),
                     "TimeDiff button is mandatory in timed interval parameter layouts");
    // The button is display only, because the duration is derived from the two times and is never
    // edited directly.
    timeDiffButton.setEnabled(false);
    updateTimeDiff();
  }

  @Override
  public void submitParameter() {
    editListener.onParameterEdited(this, timeIntervalParameter);
  }

  @Override
  public void prepareParameter() {
    super.prepareParameter();
    // Throws ClassCastException if the parameter is not a TimeIntervalParameter.
    timeIntervalParameter = (TimeIntervalParameter) parameter;
    if (isNew) {
      // A new interval starts with equal start and end times, so its duration starts at zero.
      timeIntervalParameter.setTimeTo(timeIntervalParameter.getDateTime());
    }
  }

  public final void updateTimeDiff() {
    // Needs timeDiffButton, which setupViews assigns, so this must not run before setupViews.
    timeDiffButton.setValue(timeIntervalParameter.getDurationText());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View result = inflater.inflate(LayoutResources.prm_edit_time_interval_fragment, container, false);
    // Must come before setupViews, which reads timeIntervalParameter and its end time.
    prepareParameter();
    setupViews(result);
    return result;
  }
}
