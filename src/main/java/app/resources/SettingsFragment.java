/*
 * Builds the settings screen from the preferences XML and keeps its summaries current. onCreate
 * links preferences to activity intents and click handlers, then removes either the PDF entry or
 * the privacy entry depending on pro status. onResume registers the fragment for SharedPreferences
 * changes and refreshes the summaries, and onPause unregisters it. updateSummary turns stored
 * values into summary text, both for the full refresh and for single keys reported by
 * onSharedPreferenceChanged. Nested screens open in place through onPreferenceStartScreen, and a
 * "back" preference restores the stored root.
 */
package app.resources;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.data.Baby;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.ThemeUtils;
import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AccountMainActivity;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.BabyListActivity;
import com.prisalor.womanlogbaby.SettingsBackupActivity;
import com.prisalor.womanlogbaby.SettingsEditNotificationsActivity;
import com.prisalor.womanlogbaby.SettingsHelpAboutActivity;
import com.prisalor.womanlogbaby.SettingsSendPdfActivity;
import com.prisalor.womanlogbaby.SettingsSkinListActivity;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat 
        implements SharedPreferences.OnSharedPreferenceChangeListener, androidx.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{
	public PreferenceScreen preferenceScreen;
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		
		addPreferencesFromResource(ResourceIds.preferences);
		
		// Kept so that onPreferenceTreeClick can return to this root screen through setPreferenceScreen when "back" is clicked.
		preferenceScreen = getPreferenceScreen();
		
	}	
	
	/**
	 * Keeps the intent that comes from the XML, with its action and extras, and only points its
	 * component at cls inside the running app's package. The backup entry also gets the calling
	 * activity's class name as an extra.
	 */
	public final void bindActivityIntent(String key, Class cls) {
		 // The key must resolve to a preference whose getIntent() is non-null, because both results are
		 // dereferenced.
		 Preference prefWomanMS = findPreference(key);
		 Intent i = prefWomanMS.getIntent();
		 i.setClassName(getActivity().getPackageName(), cls.getName()); 
		 if (key.equals("settings_backup_backup_menu_server"))
		 	i.putExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName", getActivity().getClass().getName());
		 prefWomanMS.setIntent(i);
	}
	
	/**
	 * Example: enabled, 3 days and a stored time give the on text, then " (", days_234 formatted
	 * with 3, ", ", the time in short style with no date, and ")". Counts of 5 or more, and
	 * negative counts, use pi_days. When disabled, only the off text is returned.
	 */
	public final String buildNotificationSummary()
	{		
		boolean enabled = SettingsPrefs.getBoolean("settings_phase_notifications_enabled");
		int nDays = SettingsPrefs.getInt("settings_phase_notifications_days");
		org.joda.time.DateTime time = SettingsPrefs.getDate("settings_phase_notifications_time");
		
		String s = getResources().getString(enabled ? StringIds.setting_on : StringIds.setting_off);		
		if (enabled) {
			String day = "";
			if (nDays == 0)
				day = getResources().getString(StringIds.zero_days);
			else if (nDays == 1)
				day = getResources().getString(StringIds.one_day);
			else if (nDays >= 2 && nDays <= 4)
				day = String.format(getResources().getString(StringIds.days_234), nDays);
			else
				day = String.format(getResources().getString(StringIds.pi_days), nDays);
			s = s + " (" + day + ", " + org.joda.time.format.DateTimeFormat.forStyle("-S").print(time) + ")";
		}	
		return s;
	}
	
	/**
	 * Removes from the root screen only, so both keys must be direct children of the root for the
	 * removal to take effect.
	 */
	public final void updateSendPdfPreference()
	{
		// Exactly one of the two preferences is passed to removePreference, chosen by isProVersion().
		if (!AppUtils.isProVersion())
			getPreferenceScreen().removePreference(findPreference("settings_send_pdf"));
		else
			getPreferenceScreen().removePreference(findPreference("privacy_settings"));
	}
	
	/**
	 * Refreshes summaries the same way onResume does, but shows or hides the top-level
	 * privacy_settings entry instead of giving it a summary. isOk is unboxed there, so null
	 * throws. Top-level preferences without a key throw too. If privacy_settings was removed for
	 * the pro version, there is nothing to toggle.
	 */
	public void applyPrivacyState(Boolean isOk) {
		for (int i=0; i<getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = getPreferenceScreen().getPreference(i);
			if (preference instanceof PreferenceGroup) {
				PreferenceGroup pGroup = (PreferenceGroup) preference;
				int prefCount = pGroup.getPreferenceCount();
				for (int j=0; j<prefCount; j++)
					updateSummary(pGroup.getPreference(j));
			}
			else {
				if (preference.getKey().equals("privacy_settings")) {
					preference.setVisible(isOk);
				} else {
					updateSummary(preference);
				}					
			}
		}
	}

	public final void bindActivityPreferences() {
	
	    // For preferences that launch the desired activity
	    // when clicked, intercept that click and construct
	    // a new Intent that will launch the activity

		bindActivityIntent("settings_womanlog_account", AccountMainActivity.class);
		bindActivityIntent("settings_babies", BabyListActivity.class);
		bindActivityIntent("settings_current_skin", SettingsSkinListActivity.class);
		bindActivityIntent("settings_phase_notifications_enabled", SettingsEditNotificationsActivity.class);
		bindActivityIntent("settings_send_pdf", SettingsSendPdfActivity.class); // Send Pdf Report
		bindActivityIntent("settings_about_us", SettingsHelpAboutActivity.class);
		bindActivityIntent("settings_backup_backup_menu_server", SettingsBackupActivity.class);

	}
	
    // Add click listeners for preferences that
    // need additional processing beyond launching
    // a new activity
	public final void bindClickListeners() {
	    
		// Each key passed to getPreferenceManager().findPreference must exist, because setOnPreferenceClickListener is called on the result directly.
		getPreferenceManager().findPreference("settings_i_like_this_app").setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener()
                {       
                    	@Override
                      public boolean onPreferenceClick(Preference preference)
                      {
                    		  // The store link is built from the running app's package name, so it
                    		  // opens this app's listing.
                    		  String pkg = AppWomanLogBaby.getInstance().getPackageName();
                          Uri uri = Uri.parse("market://details?id=" + pkg);
                          Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                          
                          try {
                              startActivity(rateApp);
                          }
                          catch (ActivityNotFoundException e) {
                              startActivity(new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
                          }
                          
                          return true;
                      }
                    });

		getPreferenceManager().findPreference("settings_privacy").setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener()
                {       
                       @Override
                       public boolean onPreferenceClick(Preference preference)
                       {                     
                           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy_policy")));
                           return true;
                       }
                });

		getPreferenceManager().findPreference("privacy_settings").setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener()
                {       
                       @Override
                       public boolean onPreferenceClick(Preference preference)
                       {                  
                           // Shows the privacy options form over the hosting activity. The
                           // completion callback ignores any FormError it receives.
                           com.google.android.ump.UserMessagingPlatform.showPrivacyOptionsForm(getActivity(), (com.google.android.ump.FormError error) -> {
                           });
                           return true;
                       }
                });

	}
	
	/**
	 * checkNotNull throws for a missing preference or key, so every key looked up here must exist.
	 * A ListPreference gets its selected entry as summary and then triggers a refresh of
	 * settings_measurement_units. That preference must be a PreferenceScreen, not a
	 * ListPreference, or the recursion would not end.
	 */
	public final void updateSummary(Preference pref) {
		
		Preconditions.checkNotNull(pref);
		String key = Preconditions.checkNotNull(pref.getKey());
		if (pref instanceof ListPreference) {
			ListPreference listPref = (ListPreference) pref;
			pref.setSummary(listPref.getEntry());
			updateSummary(findPreference("settings_measurement_units"));		
		}		
		
		// Entries A, B, C and D give the summary "A / B / C / D". All four unit preferences must
		// exist and be ListPreferences, because the casts and getEntry calls are not checked.
		if (pref instanceof PreferenceScreen && key.equals("settings_measurement_units")) {
			ListPreference weightPref = (ListPreference)findPreference("settings_weight_units");
			ListPreference heightPref = (ListPreference)findPreference("settings_height_units");
		    ListPreference tempPref = (ListPreference)findPreference("settings_temperature_units");
			ListPreference volumePref = (ListPreference)findPreference("settings_volume_units");
			String strText = weightPref.getEntry() + " / "+ heightPref.getEntry() + " / " + tempPref.getEntry() + " / " + volumePref.getEntry();
			pref.setSummary(strText);
		}
		
		// Runs after the type-based cases above, so a key listed here overrides any summary
		// already set. The restore entries join the manual and the automatic backup info with a
		// newline.
		if (key.equals("settings_current_skin"))
			pref.setSummary(getResources().getString(StringIds.current_skin)+": " + ThemeUtils.getCurrentSkin());
		else if (key.equals("settings_babies"))
		    pref.setSummary(Baby.namesSummary());		    
	    else if (key.equals("settings_backup_backup_menu_server"))
	    	pref.setSummary(SettingsPrefs.getBackupInfo("settings_backup_server_last_manual_backup_time"));
	    else if (key.equals("settings_backup_backup_menu_sdcard"))
	    	pref.setSummary(SettingsPrefs.getBackupInfo("settings_backup_sd_last_manual_backup_time"));
	    else if (key.equals("settings_backup_backup_menu_auto"))
	    	pref.setSummary(SettingsPrefs.getBackupInfo("settings_backup_sd_last_auto_backup_time"));
	    else if (key.equals("settings_backup_restore_menu_server"))
	    	pref.setSummary(SettingsPrefs.getBackupInfo("settings_backup_server_last_manual_backup_time")+"\n"+SettingsPrefs.getBackupInfo("settings_backup_server_last_auto_backup_time"));
	    else if (key.equals("settings_backup_restore_menu_sdcard"))
	    	pref.setSummary(SettingsPrefs.getBackupInfo("settings_backup_sd_last_manual_backup_time")+"\n"+SettingsPrefs.getBackupInfo("settings_backup_sd_last_auto_backup_time"));
	    else if (key.equals("settings_phase_notifications_enabled"))
	    	pref.setSummary(buildNotificationSummary());
	    else if (key.equals("settings_womanlog_account"))
	    	pref.setSummary(getString(StringIds.text_backup)+". "+getString(StringIds.perform_restore));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first, because PreferenceFragmentCompat calls
		// onCreatePreferences from it, and the preferences the following steps look up only exist
		// after that.
		super.onCreate(savedInstanceState);
	    bindActivityPreferences();
	    bindClickListeners();
	    // Removal comes last. Both binding steps look up settings_send_pdf or privacy_settings and
	    // dereference the result, which would fail once that entry is gone.
	    updateSendPdfPreference();	    
	}	

	@Override
	public void onPause() {
		// This undoes the registration in onResume. Keep the two paired so the listener is never
		// registered twice.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}
	
	/**
	 * Runs for each stored value change while the fragment is registered, between onResume and
	 * onPause. Keys with no matching preference on the current screen are ignored.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {		
		Preference pref = findPreference(key);
		if (pref != null)
			updateSummary(pref);		
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The refresh loop visits top-level preferences and the direct children of top-level
		// groups only. Preferences nested deeper are updated only when their own key changes.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		for (int i=0; i<getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = getPreferenceScreen().getPreference(i);
			if (preference instanceof PreferenceGroup) {
				PreferenceGroup group = (PreferenceGroup) preference;
				int prefCount = group.getPreferenceCount();
				for (int j=0; j<prefCount; j++)
					updateSummary(group.getPreference(j));
			}
			else				
				updateSummary(preference);
		}	
		((AppWomanLogBaby) getActivity().getApplication()).logAdEvent("SETTINGS_TAB");
	}	
	
	@Override
	public void onDisplayPreferenceDialog(Preference preference) {
		// Only delegates, so the library shows dialogs for list and other dialog preferences.
		super.onDisplayPreferenceDialog(preference);
	}		
	
	@Override
	public boolean onPreferenceTreeClick(Preference preference) {
		// super still handles any fragment or intent attached to the preference, and its return
		// value is discarded.
		super.onPreferenceTreeClick(preference);

        Log.d("onPreferenceTreeClick", preference.toString());

    	// A preference without a key throws here. The method always returns false, even after setPreferenceScreen.
    	if (preference.getKey().equals("back")) {
    		setPreferenceScreen(preferenceScreen);
    	}
    	
    	return false;		
	}	
	
	@Override
	public Fragment getCallbackFragment() {
    	// Returning this makes the library send nested-screen requests to onPreferenceStartScreen
    	// below.
    	return this;
    }
	
	// Implement the OnPreferenceStartScreenCallback interface method
	@Override
	public boolean onPreferenceStartScreen(androidx.preference.PreferenceFragmentCompat caller, PreferenceScreen preferenceScreen) {
		Log.d("SettingsFragment", "callback called to attach the preference sub screen");
		// Shows the nested screen in the same fragment instead of opening a new one. Returning
		// true tells the library the request is handled.
		caller.setPreferenceScreen(preferenceScreen);

		return true;
	}		
}
