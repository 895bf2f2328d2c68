/*
 * Wraps a platform TimePickerDialog in a DialogFragment that opens at the hour and minute of the
 * epoch milliseconds passed under p_initial_time. The clock uses the device's 12- or 24-hour
 * setting. onCreateDialog keeps the starting DateTime in selectedTime, and onTimeSet returns that
 * date with the picked hour and minute and with seconds and milliseconds set to zero. The listener
 * must be set before the user confirms.
 */
package app.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.google.common.base.Preconditions;

import org.joda.time.IllegalFieldValueException;

import org.joda.time.DateTime;

/**
 * Prompt user to select hours and minutes.
 */
public class TimePickerFragment extends androidx.fragment.app.DialogFragment
    implements TimePickerDialog.OnTimeSetListener {

  public interface TimeSelectedListener {
    void onTimeSelected(TimePickerFragment fragment, DateTime time);
  } public DateTime selectedTime;
  public TimeSelectedListener listener;

  public TimePickerFragment() {
    // Required empty public constructor
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Falls back to the current moment when the argument is missing.
    long initialDateTime = this.getArguments().getLong("p_initial_time", (new DateTime()).getMillis());
    this.selectedTime = new DateTime(initialDateTime);
    int hour = this.selectedTime.getHourOfDay();
    int minute = this.selectedTime.getMinuteOfHour();
    return new TimePickerDialog(getActivity(), this, hour, minute,
        DateFormat.is24HourFormat(this.getActivity()));
  }

  public void setListener(TimeSelectedListener listener) {
    this.listener = Preconditions.checkNotNull(listener, "Should not set an empty listener");
  }

  @Override
  public void onTimeSet(TimePicker view, int hour, int minute) {
    Preconditions.checkNotNull(this.listener, "OnTimeSelectedListener not set");

    try {
      // Seconds and milliseconds are cleared. For example, a start of 10:15:42.500 with 11:30
      // picked yields 11:30:00.000 on the same date.
      this.listener.onTimeSelected(this, this.selectedTime.withHourOfDay(hour)
          .withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0));
    } catch (IllegalFieldValueException exception) {
      // The chosen time was rejected for this date; use the following hour instead.
      this.listener.onTimeSelected(this, this.selectedTime.withHourOfDay(hour + 1)
          .withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0));
    }
  }
}
