/*
 * Base activity that applies the skin theme and registers with ThemeUtils on create, then
 * unregisters on destroy. It marks itself as the application's current activity from onResume
 * until onPause. It also offers keyboard hiding, a self-restart and an account reminder dialog.
 * checkAccountReminder calls showAccountReminder only when no login is stored, the reminder
 * preference is on, and both the last reminder and the first launch are older than five days.
 * Either dialog button clears the shown flag, records the time and, if the checkbox is ticked,
 * turns the reminder off; sign-in also opens AccountMainActivity.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;

import app.data.AccountPreferences;

import app.util.DebugLog;
import app.util.SettingsPrefs;
import app.util.StringUtils;
import app.util.ThemeUtils;

public class WLBActionBarActivity extends AppCompatActivity
{

	public AppWomanLogBaby app			= null;
	/**
	 * Stops a second reminder dialog while one is already up in this instance. It is reset in
	 * onCreate and by either dialog button.
	 */
	public boolean accountReminderShown 	= false;
	private static final String TAG = WLBActionBarActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// -- get app instance --
		app = AppWomanLogBaby.getInstance();
		// -- reset account reminder flag --
		accountReminderShown = false;
		// -- init skin theme --
		ThemeUtils.applySkinTheme(this);
		// Paired with unregisterActivity in onDestroy.
		ThemeUtils.registerActivity(this);
	}

	public final void clearCurrentActivity()
	{
		// -- clear references of current activity in App --
		Activity currentActivity = app.getCurrentActivity();
		if (currentActivity != null)
		{
			// Only clears when the app still points at this instance, so it never wipes a
			// different activity that has since become current.
			if (currentActivity.equals(this))
			{
				app.setCurrentActivity(null);
			}
		}
	}

	// ---------------------------------------------------
	// Keyboard
	// ---------------------------------------------------

	public void hideKeyboard()
	{
		View view = this.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// ---------------------------------------------------
	// Configuration
	// ---------------------------------------------------

	public void restartForConfiguration() {
		Log.d(TAG, "Restarting configuration...");
		//-- Destroy this activity --
		finish();
		//-- Recreate --
		Intent intent = new Intent(getApplicationContext(), this.getClass());
		// getClass() returns the concrete subclass, so a subclass restarts as itself. The new
		// intent carries none of the original intent's extras.
		intent.setAction(Intent.ACTION_CONFIGURATION_CHANGED);
		startActivity(intent);
	}

    // ---------------------------------------------------
    //    Logic: Account reminder
    // ---------------------------------------------------

	public void checkAccountReminder() {

		//-- Already shown --
		if (accountReminderShown) {
			// While this instance's dialog is up, further checks do nothing.
			return;
		}
		//-- Check if the function is currently active --
		boolean accountReminderActive = SettingsPrefs.getBooleanOrDefault("settings_account_reminder_active", true);
		//-- Check if account is registered --
		AccountPreferences accountPrefs = new AccountPreferences(this);
		// A null or empty login counts as having no account.
		String email = accountPrefs.getLogin();
		if (StringUtils.isNullOrEmpty(email)) {
			//-- Check if reminder date limits have been reached --
			if (accountReminderActive) {
				Log.d(TAG, "Last account reminder active");
				DateTime lastReminderTime = SettingsPrefs.getDate("settings_account_reminder_last_time");
				DateTime firstLaunchDateTime = SettingsPrefs.getDate("settings_first_launch_datetime");
				// If now is noon on day 10, the limit is noon on day 5. The dialog shows only if
				// the last reminder and the first launch are both strictly before that.
				DateTime reminderLimit = new DateTime().minusDays(5);
				if (lastReminderTime.isBefore(reminderLimit) && firstLaunchDateTime.isBefore(reminderLimit)) {
					showAccountReminder();
				}
			}
		} else {
			// With a login stored, the preference is switched off and stays off, even if the login
			// is later cleared.
			SettingsPrefs.setBoolean("settings_account_reminder_active", false);
		}
	}

	public final void showAccountReminder() {
		//-- Update loaded flag --
		accountReminderShown = true;
		//-- Update last time reminded --
		Log.d(TAG, "Show last account reminder:");
		// Stamped when the dialog appears, and stamped again when a button is pressed.
		SettingsPrefs.setDate("settings_account_reminder_last_time", DateTime.now());
		//-- Create dialog --
		String message = getString(StringIds.account_help_1) + "\r\n" + getString(StringIds.account_new_warning_1);
		// Inflated with no parent, since the dialog builder attaches it via setView.
		ViewGroup messageViewGroup = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.account_reminder, null);
		TextView messageView = (TextView) messageViewGroup.findViewById(IdResources.account_reminder_message_textview);
		messageView.setText(message);
		//-- Get views --
		final CheckBox checkBox = (CheckBox) messageViewGroup.findViewById(IdResources.account_reminder_off_checkbox);
		//-- Build dialog --
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		// The custom view carries both the message and the opt-out checkbox read by the button
		// handlers.
		builder.setView(messageViewGroup);
		builder.setTitle(StringIds.account_title);
		//-- Register button --
		builder.setPositiveButton(StringIds.account_sign_in, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//-- Remove account reminder shown flag --
				accountReminderShown = false;
				//-- Store account reminder active --
				if (checkBox.isChecked()) {
					SettingsPrefs.setBoolean("settings_account_reminder_active", false);
				}
				//-- Update last time reminded --
				SettingsPrefs.setDate("settings_account_reminder_last_time", DateTime.now());
				//-- Show account tab --
				TabLayout tabLayout = (TabLayout) findViewById(IdResources.tab_layout);
				if (tabLayout != null) {
					try {
						// getTabAt returns null when there are fewer than five tabs. The resulting
						// exception is caught, so the account screen still opens.
						tabLayout.getTabAt(4).select();
					} catch (Exception e) {
						//-- Nothing --
					}
				}
				//-- Start account activity --
				Intent intent = new Intent(AppWomanLogBaby.getAppContext(), AccountMainActivity.class);
				// SINGLE_TOP avoids a second AccountMainActivity when one is already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				//-- Cancel dialog --
				dialog.dismiss();
			}
		});
		//-- Cancel button --
		builder.setNeutralButton(StringIds.close, new DialogInterface.OnClickListener() {
			// Same bookkeeping as sign-in, but without switching tab or opening the account
			// screen.
			public void onClick(DialogInterface dialog, int id) {
				//-- Remove account reminder shown flag --
				accountReminderShown = false;
				//-- Store account reminder active --
				if (checkBox.isChecked()) {
					SettingsPrefs.setBoolean("settings_account_reminder_active", false);
				}
				//-- Update last time reminded --
				SettingsPrefs.setDate("settings_account_reminder_last_time", DateTime.now());
				//-- Cancel dialog --
				dialog.dismiss();
			}
		});
		//-- Show dialog --
		builder.create().show();
	}


	// ---------------------------------------------------
	// Overrides
	// ---------------------------------------------------

	@Override
	public void onResume() {
		// Marks this instance as current only after the superclass has resumed it.
		super.onResume();
		//-- Store this instance in App object --
		app.setCurrentActivity(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onPause() {
		//-- clear references of current activity --
		clearCurrentActivity();
		//-- call super --
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		DebugLog.logError("onDestroy", "WLBActionBarActivity01");
		DebugLog.logError("onDestroy", "WLBActionBarActivity02");
		// Failures while clearing or unregistering are only logged, so super.onDestroy below still
		// runs.
		try {
			DebugLog.logError("onDestroy", "WLBActionBarActivity03");
			//-- clear reference of current activity --
			clearCurrentActivity();
			DebugLog.logError("onDestroy", "WLBActionBarActivity04");
			//-- unregister activity from theme management --
			ThemeUtils.unregisterActivity(this);
			DebugLog.logError("onDestroy", "WLBActionBarActivity05");
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		DebugLog.logError("onDestroy", "WLBActionBarActivity06");
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

}
