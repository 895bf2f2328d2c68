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
import com.prisalor.womanlogbaby.SettingsEditNotificationsActivity;
import com.prisalor.womanlogbaby.SettingsHelpAboutActivity;
import com.prisalor.womanlogbaby.SettingsSendPdfActivity;
import com.prisalor.womanlogbaby.SettingsSkinListActivity;

public class SettingsFragment extends androidx.preference.h_2 
        implements SharedPreferences.OnSharedPreferenceChangeListener, androidx.preference.h_2.d_2
{
	public PreferenceScreen preferenceScreen;
	
	@Override
	public void G2(Bundle savedInstanceState, String rootKey) {
		
		x2(ResourceIds.preferences);
		
		// Kept so that y can return to this root screen through N2 when "back" is clicked.
		preferenceScreen = C2();
		
	}	
	
	public final void bindActivityIntent(String key, Class cls) {
		 // The key must resolve to a preference whose A() is non-null, because both results are
		 // dereferenced.
		 Preference prefWomanMS = d(key);
		 Intent i = prefWomanMS.A();
		 i.setClassName(L().getPackageName(), cls.getName()); 
		 // Only this key gets the extra naming the hosting activity class.
		 if (key.equals("settings_backup_backup_menu_server"))
		 	i.putExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName", L().getClass().getName());
		 prefWomanMS.B0(i);
	}
	
	public final String buildNotificationSummary()
	{		
		boolean enabled = SettingsPrefs.getBoolean2("settings_phase_notifications_enabled");
		int nDays = SettingsPrefs.getInt3("settings_phase_notifications_days");
		vb.b_2 time = SettingsPrefs.getDate("settings_phase_notifications_time");
		
		String s = p0().getString(enabled ? StringIds.setting_on : StringIds.setting_off);		
		if (enabled) {
			String day = "";
			// Plural forms: 0, 1, 2 to 4, and everything else, including negatives. For example,
			// with nDays 3 enabled, the summary is setting_on + " (" + days_234 formatted with 3 +
			// ", " + the formatted time + ")".
			if (nDays == 0)
				day = p0().getString(StringIds.zero_days);
			else if (nDays == 1)
				day = p0().getString(StringIds.one_day);
			else if (nDays >= 2 && nDays <= 4)
				day = String.format(p0().getString(StringIds.days_234), nDays);
			else
				day = String.format(p0().getString(StringIds.pi_days), nDays);
			s = s + " (" + day + ", " + ac.a_2.e("-S").f(time) + ")";
		}	
		return s;
	}
	
	public final void updateSendPdfPreference()
	{
		// Exactly one of the two preferences is passed to Z0, chosen by isProVersion().
		if (!AppUtils.isProVersion())
			C2().Z0(d("settings_send_pdf"));
		else
			C2().Z0(d("privacy_settings"));
	}
	
	public void applyPrivacyState(Boolean isOk) {
		// Only one level of grouping is walked. "privacy_settings" is matched at the top level
		// only, and every group child just gets its summary updated.
		for (int i=0; i<C2().W0(); i++) {
			Preference preference = C2().V0(i);
			if (preference instanceof PreferenceGroup) {
				PreferenceGroup pGroup = (PreferenceGroup) preference;
				int prefCount = pGroup.W0();
				for (int j=0; j<prefCount; j++)
					updateSummary(pGroup.V0(j));
			}
			else {
				// A top-level preference with no key throws here.
				if (preference.B().equals("privacy_settings")) {
					preference.K0(isOk);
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

	}
	
    // Add click listeners for preferences that
    // need additional processing beyond launching
    // a new activity
	public final void bindClickListeners() {
	    
		// Each key passed to B2().a must exist, because E0 is called on the result directly.
		B2().a("settings_i_like_this_app").E0(
                new Preference.c_2()
                {       
                    	@Override
                      public boolean a(Preference arg0)
                      {
                    		  String pkg = AppWomanLogBaby.getInstance().getPackageName();
                          Uri uri = Uri.parse("market://details?id=" + pkg);
                          Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                          
                          // When nothing handles the market scheme, the same app page is opened
                          // through the web store URL.
                          try {
                              t2(rateApp);
                          }
                          catch (ActivityNotFoundException e) {
                              t2(new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
                          }
                          
                          return true;
                      }
                    });

		B2().a("settings_privacy").E0(
                new Preference.c_2()
                {       
                       @Override
                       public boolean a(Preference arg0)
                       {                     
                           t2(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/privacy_policy")));
                           return true;
                       }
                });

		B2().a("privacy_settings").E0(
                new Preference.c_2()
                {       
                       @Override
                       public boolean a(Preference arg0)
                       {                  
                           m7.f_2.c(L(), (m7.e_2 error) -> {
                           });
                           return true;
                       }
                });

	}
	
	public final void updateSummary(Preference pref) {
		
		Preconditions.checkNotNull(pref);
		// Preferences without a key are rejected here with a NullPointerException.
		String key = Preconditions.checkNotNull(pref.B());
		if (pref instanceof ListPreference) {
			ListPreference listPref = (ListPreference) pref;
			pref.G0(listPref.Y0());
			// Any list change also refreshes the combined units summary. The recursion ends only
			// because "settings_measurement_units" is a PreferenceScreen, not a ListPreference. If
			// it became a ListPreference, this would call itself without end.
			updateSummary(d("settings_measurement_units"));		
		}		
		
		if (pref instanceof PreferenceScreen && key.equals("settings_measurement_units")) {
			ListPreference weightPref = (ListPreference)d("settings_weight_units");
			ListPreference heightPref = (ListPreference)d("settings_height_units");
		    ListPreference tempPref = (ListPreference)d("settings_temperature_units");
			ListPreference volumePref = (ListPreference)d("settings_volume_units");
			// The summary is the four unit entries joined by " / ", in the order weight, height,
			// temperature, volume.
			String strText = weightPref.Y0() + " / "+ heightPref.Y0() + " / " + tempPref.Y0() + " / " + volumePref.Y0();
			pref.G0(strText);
		}
		
		if (key.equals("settings_current_skin"))
			pref.G0(p0().getString(StringIds.current_skin)+": " + ThemeUtils.getCurrentSkin());
		else if (key.equals("settings_babies"))
		    pref.G0(Baby.namesSummary());		    
	    else if (key.equals("settings_backup_backup_menu_server"))
	    	pref.G0(SettingsPrefs.getBackupInfo("settings_backup_server_last_manual_backup_time"));
	    else if (key.equals("settings_backup_backup_menu_sdcard"))
	    	pref.G0(SettingsPrefs.getBackupInfo("settings_backup_sd_last_manual_backup_time"));
	    else if (key.equals("settings_backup_backup_menu_auto"))
	    	pref.G0(SettingsPrefs.getBackupInfo("settings_backup_sd_last_auto_backup_time"));
	    else if (key.equals("settings_backup_restore_menu_server"))
	    	pref.G0(SettingsPrefs.getBackupInfo("settings_backup_server_last_manual_backup_time")+"\n"+SettingsPrefs.getBackupInfo("settings_backup_server_last_auto_backup_time"));
	    else if (key.equals("settings_backup_restore_menu_sdcard"))
	    	pref.G0(SettingsPrefs.getBackupInfo("settings_backup_sd_last_manual_backup_time")+"\n"+SettingsPrefs.getBackupInfo("settings_backup_sd_last_auto_backup_time"));
	    else if (key.equals("settings_phase_notifications_enabled"))
	    	pref.G0(buildNotificationSummary());
	    else if (key.equals("settings_womanlog_account"))
	    	pref.G0(w0(StringIds.text_backup)+". "+w0(StringIds.perform_restore));
	}

	@Override
	public void X0(Bundle savedInstanceState) {
		super.X0(savedInstanceState);
	    bindActivityPreferences();
	    bindClickListeners();
	    updateSendPdfPreference();	    
	}	

	@Override
	public void n1() {
		// This undoes the registration in s1. Keep the two paired so the listener is never
		// registered twice.
		C2().L().unregisterOnSharedPreferenceChangeListener(this);
		super.n1();
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {		
		// A changed key may have no preference on this screen.
		Preference pref = d(key);
		if (pref != null)
			updateSummary(pref);		
	}	
	
	@Override
	public void s1() {
		super.s1();
		
		// Changes made while unregistered were never seen by onSharedPreferenceChanged, so every
		// summary is rebuilt after registering.
		C2().L().registerOnSharedPreferenceChangeListener(this);
		for (int i=0; i<C2().W0(); i++) {
			Preference preference = C2().V0(i);
			if (preference instanceof PreferenceGroup) {
				PreferenceGroup group = (PreferenceGroup) preference;
				int prefCount = group.W0();
				for (int j=0; j<prefCount; j++)
					updateSummary(group.V0(j));
			}
			else				
				updateSummary(preference);
		}	
		((AppWomanLogBaby) L().getApplication()).logAdEvent("SETTINGS_TAB");
	}	
	
	@Override
	public void v(Preference preference) {
		super.v(preference);
	}		
	
	@Override
	public boolean y(Preference preference) {
		super.y(preference);

        Log.d("onPreferenceTreeClick", preference.toString());

    	// A preference without a key throws here. The method always returns false, even after N2.
    	if (preference.B().equals("back")) {
    		N2(preferenceScreen);
    	}
    	
    	return false;		
	}	
	
	@Override
	public Fragment z2() {
    	return this;
    }
	
	// Implement the h_2.d_2 interface method
	@Override
	public boolean u(androidx.preference.h_2 caller, PreferenceScreen preferenceScreen) {
		Log.d("SettingsFragment", "callback called to attach the preference sub screen");
		caller.N2(preferenceScreen);

		return true;
	}		
}
