/*
 * Edits a doctor appointment and its optional reminder on top of the shared value/time edit form.
 * setupViews shows the appointment date button and a reminder block, then fills the reminder
 * toggle, a 0–10 day picker and a time button, either from the stored reminder or from the
 * last-used values in SettingsPrefs. submitParameter turns those controls into a reminder time on
 * the doctor, saves them as the new defaults and then hands on to the superclass.
 * onParameterOperation cancels or schedules the reminder through a NotificationScheduler that is
 * bound in onStart and unbound in onStop.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.resources.IdResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Doctor;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

import app.dialog.TimePickerFragment;
import app.util.SettingsPrefs;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.ReadableInstant;

public class PrmEditDoctorFragment extends PrmWithPVTEditFragment
		implements CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener, ParameterOperationListener {

    /**
     * Typed view of the superclass parameter, null until prepareParameter assigns it; setupViews
     * and submitParameter both read it.
     */
    public Doctor doctor;

    public ToggleButton notificationToggle;
    public TextView notificationDaysText;
    public NumberPicker notificationDaysPicker;
    public TwoLabelButtonView notificationTimeButton;
    /**
     * Assigned and bound in onStart and unbound in onStop; onParameterOperation uses it, so that
     * callback relies on arriving while the fragment is started.
     */
    public NotificationScheduler reminderScheduler;

	@Override
	public void onTimeSelected(TimePickerFragment timePicker, DateTime date) {
		super.onTimeSelected(timePicker, date);
		// The superclass handles the call first; the tag check limits the button update to the
		// picker that onPressed opens for the reminder time under the same tag.
		if (timePicker.getTag().equals("notificationTimePicker")) {
			notificationTimeButton.setDateTime(date);
		}
	}

	@Override
	public void onPressed(TwoLabelButtonView button) {
		super.onPressed(button);
        if (button == notificationTimeButton) {
            TimePickerFragment timePicker = new TimePickerFragment();
            timePicker.setListener(this);
            // Seed the picker with the button's current time through the p_initial_time millis
            // argument; with no time set, no arguments are given and the picker uses its own
            // default.
            ReadableInstant notificationTime = notificationTimeButton.getDateTime();
            if (notificationTime != null) {
                Bundle args = new Bundle();
                args.putLong("p_initial_time", notificationTime.getMillis());
                timePicker.setArguments(args);
            }
            timePicker.show(getActivity().getSupportFragmentManager(), "notificationTimePicker");
        }
	}

	@Override
	public void setupViews(View view) {
		super.setupViews(view);

		TwoLabelButtonView apptimeButton = Preconditions.checkNotNull((TwoLabelButtonView) view.findViewById(IdResources.doctor_appointment_date_button));
        ViewGroup notificationBlock = Preconditions.checkNotNull((ViewGroup) view.findViewById(IdResources.notification_block));
		TextView helpText1 = Preconditions.checkNotNull((TextView) view.findViewById(IdResources.help_text_1));
		TextView helpText2 = Preconditions.checkNotNull((TextView) view.findViewById(IdResources.help_text_2));

        apptimeButton.setVisibility(View.VISIBLE);
        notificationBlock.setVisibility(View.VISIBLE);
		helpText1.setVisibility(View.GONE);
		helpText2.setVisibility(View.GONE);
        commentEditText.setVisibility(View.GONE);

        // correct margin
        RelativeLayout.LayoutParams apptimeButtonParam = (RelativeLayout.LayoutParams) apptimeButton.getLayoutParams();
        apptimeButtonParam.setMargins(0, 0, 0, 0);
        apptimeButton.setLayoutParams(apptimeButtonParam);
        // Both casts assume the buttons sit in a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams valueButtonParam = (RelativeLayout.LayoutParams) valueButton.getLayoutParams();
        valueButtonParam.setMargins(0, 0, 0, 0);
        valueButton.setLayoutParams(valueButtonParam);

        notificationToggle = Preconditions.checkNotNull((ToggleButton) view.findViewById(IdResources.receive_notification_toggle_button));
        notificationDaysText = Preconditions.checkNotNull((TextView) view.findViewById(IdResources.notification_days_text));
        notificationDaysPicker = Preconditions.checkNotNull((NumberPicker) view.findViewById(IdResources.notification_days_picker));
        notificationTimeButton = Preconditions.checkNotNull((TwoLabelButtonView) view.findViewById(IdResources.notification_time_button));

        // Set listeners
        notificationTimeButton.setOnTwoLabelButtonListener(this);
        notificationToggle.setOnCheckedChangeListener(this);
        // Reminders can be set from 0 to 10 days before the appointment.
        notificationDaysPicker.setMinValue(0);
        notificationDaysPicker.setMaxValue(10);
        notificationDaysPicker.setOnValueChangedListener(this);

        // set data to views
        apptimeButton.setDateTime(doctor.getDateTime());
        valueButton.setTitle(getResources().getString(StringIds.doctor_doctor) + ":");

        if (isNew) {
            /* Restore last settings for a new entry. */
            notificationToggle.setChecked(SettingsPrefs.getBoolean("settings_doctor_notifications_last_enabled"));
        } else {
            // An existing entry shows the toggle on exactly when a reminder time is stored.
            notificationToggle.setChecked(doctor.getNotificationTime() != null);

            if (notificationToggle.isChecked()) {
                // Recover the day offset as whole days from the start of the reminder's day to the
                // appointment date, e.g. a reminder at 09:00 two days before gives 2. The early
                // return keeps these stored values from being overwritten by the saved defaults
                // below.
                Period period = new Period(doctor.getNotificationTime().withTimeAtStartOfDay(), doctor.getDate(), PeriodType.days());
                notificationDaysPicker.setValue(period.getDays());
                notificationTimeButton.setDateTime(doctor.getNotificationTime());
                updateNotificationVisibility();
                return;
            }
        }
        // Reached for new entries and for existing ones without a reminder, so turning the toggle
        // on shows the last-used days and time.
        notificationDaysPicker.setValue(SettingsPrefs.getInt("settings_doctor_notifications_days"));
        // When the saved time equals DateTime(0L), the button gets a value built from a fresh DateTime
        // instead.
        if (SettingsPrefs.getDate("settings_doctor_notifications_time").equals(new DateTime(0L))) {
            // That is today at 09:00; only its time of day matters, since submitParameter keeps
            // just getMillisOfDay.
            notificationTimeButton.setDateTime(new DateTime().withTimeAtStartOfDay().plusHours(9));
        } else {
            notificationTimeButton.setDateTime(SettingsPrefs.getDate("settings_doctor_notifications_time"));
        }
        updateNotificationVisibility();
	}

	@Override
	public void submitParameter() {
        if (notificationToggle.isChecked()) {
            // Reminder = appointment date minus the picked days plus the button's time of day,
            // e.g. 3 days and 08:30 give three days before the date, plus 30,600,000 ms.
            doctor.setNotificationTime(doctor.getDate()
                .minusDays(notificationDaysPicker.getValue())
                .plusMillis(notificationTimeButton.getDateTime().getMillisOfDay())
            );

            SettingsPrefs.setBoolean("settings_doctor_notifications_last_enabled", true);

            // Save notification settings to prefs.
            SettingsPrefs.setInt("settings_doctor_notifications_days", notificationDaysPicker.getValue());
            SettingsPrefs.setDate("settings_doctor_notifications_time", notificationTimeButton.getDateTime());
        } else {
			doctor.setNotificationTime(null);
            SettingsPrefs.setBoolean("settings_doctor_notifications_last_enabled", false);
		}

		// Called last so the doctor passed on already carries the new reminder time or null.
		super.submitParameter();
	}

	@Override
	public void prepareParameter() {
		super.prepareParameter();
		doctor = (Doctor) parameter;
	}

	@Override
	public String getFirstHelpText() {
		// Doctor entries have no help text; setupViews also hides both help text views.
		return "";
	}

	@Override
	public String getMissingValueMessage() {
		return getResources().getString(StringIds.doctor_no_doctor_title) + ". " + 
			   getResources().getString(StringIds.doctor_no_doctor_message);		
	}

	@Override
	public String getDefaultValueText() {
		return getResources().getString(StringIds.doctor_doctor);
	}

    /**
     * Shared handler for the toggle and the day picker: hides or shows the reminder controls and
     * rewrites the days label with the picker's current value, so the label follows the picker as
     * it scrolls.
     */
    public final void updateNotificationVisibility() {
        int visibility = notificationToggle.isChecked() ? View.VISIBLE : View.GONE;
        notificationDaysText.setVisibility(visibility);
        notificationDaysPicker.setVisibility(visibility);
        notificationTimeButton.setVisibility(visibility);
        String notificationString = (String) getResources().getText(StringIds.doctor_notification_pi_days_before);
        notificationDaysText.setText(String.format(notificationString, notificationDaysPicker.getValue()));
    }

    @Override
    public void onParameterOperation(long id, Operation operation) {
        // An update cancels the old reminder before possibly scheduling a new one; a delete only
        // cancels and an insert only schedules.
        if (operation == Operation.OPERATION_DELETE || operation == Operation.OPERATION_UPDATE) {
            reminderScheduler.cancelDoctorNotification(id);
        }
        if (operation == Operation.OPERATION_INSERT || operation == Operation.OPERATION_UPDATE) {
            // The Doctor built from the id decides whether a reminder is scheduled; none is
            // scheduled when its notification time is null.
            Doctor doc = new Doctor(id);
            if (doc.getNotificationTime() != null) {
                reminderScheduler.scheduleDoctorAppointment(id);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == notificationToggle) {
            updateNotificationVisibility();
        }
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        updateNotificationVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        reminderScheduler = new NotificationScheduler(getActivity());
        reminderScheduler.bindScheduleService();
    }

    @Override
    public void onStop() {
        // reminderScheduler is still null if onStart never ran.
        if (reminderScheduler != null) {
            reminderScheduler.unbindScheduleService();
        }
        super.onStop();
    }
}
