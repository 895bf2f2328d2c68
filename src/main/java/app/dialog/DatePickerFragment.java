/*
 * Wraps a platform DatePickerDialog in a DialogFragment that starts from the epoch milliseconds
 * passed under p_initial_date and reports the picked day to a DateSelectedListener. onCreateDialog
 * stores the starting DateTime in selectedDate, and onDateSet builds the result from it, so the
 * time of day and zone of the starting value carry over. The listener must be set before the user
 * confirms a date.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.google.common.base.Preconditions;

import org.joda.time.DateTime;

/**
 * Prompt user to select a day of a month.
 */
public class DatePickerFragment extends androidx.fragment.app.DialogFragment
    implements DatePickerDialog.OnDateSetListener {

  public DateTime selectedDate;

  public interface DateSelectedListener {
    void onDateSelected(DatePickerFragment fragment, DateTime date);
  }

  public DateSelectedListener listener;

  public DatePickerFragment() {
    // Required empty public constructor
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Without the argument the dialog opens on the current moment.
    long initialDateTime = this.getArguments().getLong("p_initial_date", (new DateTime()).getMillis());
    this.selectedDate = new DateTime(initialDateTime);
    int year = this.selectedDate.getYear();
    // The platform dialog counts months from 0 while Joda counts from 1, so March (3) is passed as
    // 2.
    int month = this.selectedDate.getMonthOfYear() - 1;
    int day = this.selectedDate.getDayOfMonth();
    return new DatePickerDialog(this.getActivity(), this, year, month, day);
  }

  public void setListener(DateSelectedListener listener) {
    this.listener = Preconditions.checkNotNull(listener, "Should not set an empty listener");
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    Preconditions.checkNotNull(this.listener, "OnDateSelectedListener not set");
    // The month is shifted forward by one again, so index 2 becomes March. Only year, month and
    // day change on selectedDate.
    this.listener.onDateSelected(this,
        this.selectedDate.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day));
  }
}
