/*
 * Edits the reminder settings. A toggle turns reminders on. A picker sets how many days before,
 * from 0 to 10, and a button opens a time picker for the time of day. Settings are loaded in
 * onCreate and written in onPause, after which reminders are rescheduled through a
 * NotificationScheduler. That scheduler is bound in onCreate and unbound in onStop. The days text,
 * days picker and time button are visible only while the toggle is on.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;

import app.dialog.TimePickerFragment;
import app.util.SettingsPrefs;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class SettingsEditNotificationsActivity extends WLBActionBarActivity implements TwoLabelButtonView.OnPressListener,
    CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener, TimePickerFragment.TimeSelectedListener
{
    /**
     * Created and bound in onCreate; onPause uses it to reschedule after saving.
     */
    public NotificationScheduler reminderScheduler;

    public ToggleButton receiveToggle;
    public TextView daysText;
    public NumberPicker daysPicker;
    public TwoLabelButtonView timeButton;

    @Override
    public Intent getSupportParentActivityIntent()
    {
        return new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    /**
     * Views are bound and listeners attached before stored values are applied. The final
     * updateDaysVisibility call also covers a stored value that triggers no change event.
     */
    private void loadSettings()
    {
        receiveToggle = Preconditions.checkNotNull(
            (ToggleButton) findViewById(R.id.receive_notification_toggle_button));
        daysText = Preconditions.checkNotNull(
            (TextView) findViewById(R.id.notification_days_text));
        daysPicker = Preconditions.checkNotNull(
            (NumberPicker) findViewById(R.id.notification_days_picker));
        timeButton = Preconditions.checkNotNull(
            (TwoLabelButtonView) findViewById(R.id.notification_time_button));

        receiveToggle.setOnCheckedChangeListener(this);
        timeButton.setOnTwoLabelButtonListener(this);

        daysPicker.setMinValue(0);
        // The range must be set before the stored days value is applied, or a larger value would
        // not fit.
        daysPicker.setMaxValue(10);
        daysPicker.setOnValueChangedListener(this);

        receiveToggle.setChecked(SettingsPrefs.getBoolean("settings_phase_notifications_enabled"));
        daysPicker.setValue(SettingsPrefs.getInt("settings_phase_notifications_days"));

        // A zero time means no time was stored yet
        if (SettingsPrefs.getDate("settings_phase_notifications_time").equals(new DateTime(0L)))
        {
            // The stored date at the epoch means nothing was saved yet, so the default is 09:00
            // today.
            timeButton.setDateTime(new DateTime().withTimeAtStartOfDay().plusHours(9));
        }
        else
        {
            timeButton.setDateTime(
                SettingsPrefs.getDate("settings_phase_notifications_time"));
        }

        updateDaysVisibility();
    }

    @Override
    public void onTimeSelected(TimePickerFragment dialog, DateTime time)
    {
        // Only results from the dialog shown under this tag in onPressed change the button.
        if (dialog.getTag().equals("notificationTimePicker"))
        {
            timeButton.setDateTime(time);
        }
    }

    public final void updateDaysVisibility()
    {
        boolean enabled = receiveToggle.isChecked();
        int visibility = enabled ? View.VISIBLE : View.GONE;
        daysText.setVisibility(visibility);
        daysPicker.setVisibility(visibility);
        timeButton.setVisibility(visibility);

        if (enabled)
        {
            String daysFormat = (String) getResources().getText(R.string.notifications_pi_days_before);
            // The current picker value is inserted into the resource format, so the text updates
            // as the picker moves.
            daysText.setText(String.format(daysFormat, daysPicker.getValue()));
        }
    }

    public final void saveSettings()
    {
        SettingsPrefs.setBoolean(
            "settings_phase_notifications_enabled", receiveToggle.isChecked());

        // While reminders are off, the stored days and time are left unchanged and come back when
        // the toggle is turned on again.
        if (receiveToggle.isChecked())
        {
            SettingsPrefs.setInt("settings_phase_notifications_days", daysPicker.getValue());
            SettingsPrefs.setDate("settings_phase_notifications_time", timeButton.getDateTime());
        }

    }

    @Override
    public void onPressed(TwoLabelButtonView button)
    {
        if (button == timeButton)
        {
            TimePickerFragment timePickerFragment = new TimePickerFragment();
            timePickerFragment.setListener(this);
            BaseDateTime initialTime = timeButton.getDateTime();
            if (initialTime != null)
            {
                Bundle args = new Bundle();
                // The current time goes to the picker as epoch milliseconds under p_initial_time.
                // Without it the fragment gets no arguments.
                args.putLong("p_initial_time", initialTime.getMillis());
                timePickerFragment.setArguments(args);
            }
            timePickerFragment.show(getSupportFragmentManager(), "notificationTimePicker");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if (button == receiveToggle)
        {
            updateDaysVisibility();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.settings_notifications);

        reminderScheduler = new NotificationScheduler(this);
        reminderScheduler.bindScheduleService();

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.navtitle_notifications);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        loadSettings();
    }

    @Override
    public void onPause()
    {
        saveSettings();
        // Rescheduling after saving makes the scheduler use the values just written.
        reminderScheduler.scheduleNotifications(true);
        super.onPause();
    }

    @Override
    public void onStop()
    {
        // The null check guards against onStop running when onCreate never created the scheduler.
        if (reminderScheduler != null)
        {
            reminderScheduler.unbindScheduleService();
        }
        super.onStop();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
       updateDaysVisibility();
    }
}
