/*
 * Starts the app one of two ways. When the first-launch setting is missing or no baby is stored,
 * onCreate binds the notification scheduler and opens FirstRunActivity, and only an OK result from
 * it builds the tabs. Otherwise onCreate builds the tabs and starts any automatic backups that are
 * due. Until initTabs runs, adapter stays null, and onResume, the menu methods and the options
 * item check that. Changing tabs, picking a baby and resuming all show the default baby in the
 * header and refresh the pages, and the tab position is kept in setting_currentTab.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalor.womanlogbaby.actionproviders.SelectBabyActionProvider;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;

import app.backup.PaaNetAccountApi;
import app.data.AccountPreferences;
import app.data.Baby;
import app.dialog.TabsPagerAdapter;
import app.dialog.ToolbarHeader;
import app.inbox.InboxCounter;
import app.inbox.InboxMessage;
import app.resources.BadgeDrawable;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.util.AppUtils;
import app.util.BackupXml;
import app.util.SettingsPrefs;
import backup.BackupService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.joda.time.DateTime;

/**
 * The launcher screen: the first run on a new install, then the toolbar with the current baby and
 * the tabs.
 */
public class MainActivity extends WLBAdActionBarActivity implements SelectBabyActionProvider.OnBabySelectedListener {

	/**
	 * Request code that links the first-run screen's result to onActivityResult; other codes skip
	 * the first-run handling there.
	 */
	static final int RC_FIRST_RUN = 100;

	public WomanlogBabyPager pager;
	public TabLayout tabLayout;
	public TabsPagerAdapter adapter;
	public ToolbarHeader header;
	/**
	 * Assigned only on the first-run path in onCreate, so it stays null after a normal start;
	 * onActivityResult uses and unbinds it.
	 */
	public NotificationScheduler scheduler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No saved state: TabsPagerAdapter refreshes the fragments it creates itself, so restored
		// ones would not be reached.
		super.onCreate(null);
		setContentView(LayoutResources.main);
		app.setMainActivity(this);
		Toolbar toolbar = findViewById(IdResources.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		// Either check sends the user to the first run. The early return leaves adapter null, and
		// the menu and onResume rely on that until the result arrives.
		if (!SettingsPrefs.hasKey("settings_first_launch_datetime") || Baby.loadAll(false).length == 0) {
			scheduler = new NotificationScheduler(this);
			scheduler.bindScheduleService();
			startActivityForResult(new Intent(this, FirstRunActivity.class), RC_FIRST_RUN);
			return;
		}
		initTabs();
		makeDueBackups();
	}

	/** Switched on, and a week or more after the time stamped when it was last made or switched on. */
	private static boolean isBackupDue(String switchKey, String stampKey) {
		// Example: a stamp of 10:00 on the 1st plus one week gives 10:00 on the 8th. At exactly
		// that moment isAfterNow is false, so the backup is due; a minute earlier it is not.
		return SettingsPrefs.getBoolean(switchKey) && !SettingsPrefs.getDate(stampKey).plusWeeks(1).isAfterNow();
	}

	/**
	 * Makes each automatic backup that is due, in the background, and stamps its time. The account
	 * and the e-mail backup share the server stamp. A failure shows nothing and leaves the stamp, so
	 * the next start tries again.
	 */
	public final void makeDueBackups() {
		final Context context = getApplicationContext();
		final String token = new AccountPreferences(context).getToken();
		// An empty token skips the account backup even when it is switched on. Both server flags
		// read the same stamp, so a recent e-mail backup also holds back the account backup.
		final boolean account = !token.isEmpty() && isBackupDue("settings_backup_account_automatic", "settings_backup_server_last_auto_backup_time");
		final boolean email = isBackupDue("settings_backup_server_automatic", "settings_backup_server_last_auto_backup_time");
		final boolean sd = isBackupDue("settings_backup_sd_automatic", "settings_backup_sd_last_auto_backup_time");
		if (!account && !email && !sd) {
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The XML is built once, and the same text goes to every target.
				String xml = BackupXml.buildBackupXml();
				try {
					// The account backup runs first. If it throws, the e-mail backup is not tried
					// and the shared stamp stays as it was, but the SD backup below still runs.
					if (account) {
						PaaNetAccountApi.getInstance().createBackup(context, token, xml, true);
					}
					if (email) {
						BackupService.getInstance().createBackup(context, SettingsPrefs.getString("settings_backup_email"), xml);
					}
					if (account || email) {
						SettingsPrefs.setDate("settings_backup_server_last_auto_backup_time", DateTime.now());
					}
				} catch (Exception e) {
					Log.d("MainActivity", "Automatic backup to the server failed", e);
				}
				if (sd) {
					// Each backup goes to a new file named by the local time to the second, so
					// earlier files are kept.
					File file = new File(context.getExternalFilesDir(null), "backup-" + DateTime.now().toString("yyyyMMdd-HHmmss") + ".xml");
					try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
						out.write(xml);
						// The SD stamp moves only when the write returned without an exception,
						// whatever happened to the server backups.
						SettingsPrefs.setDate("settings_backup_sd_last_auto_backup_time", DateTime.now());
					} catch (IOException e) {
						Log.d("MainActivity", "Automatic backup to the SD card failed", e);
					}
				}
				return null;
			}
		}.execute();
	}

	public final void initTabs() {
		if (Baby.getDefault() == null) {
			// Takes the first stored baby. This needs at least one baby, which onCreate's check or
			// an OK first run provides.
			Baby.setDefault(Baby.loadAll(false)[0]);
		}
		header = new ToolbarHeader(this, (Toolbar) findViewById(IdResources.toolbar), Baby.getDefault());
		adapter = new TabsPagerAdapter(getSupportFragmentManager(), getResources().getConfiguration().orientation);
		pager = findViewById(IdResources.pager);
		// Every page stays alive, as refreshFragments reaches all of them.
		pager.setOffscreenPageLimit(adapter.getCount() - 1);
		pager.setAdapter(adapter);
		tabLayout = findViewById(IdResources.tab_layout);
		tabLayout.setupWithViewPager(pager);
		for (int i = 0; i < adapter.getCount(); i++) {
			tabLayout.getTabAt(i).setIcon(adapter.getTabTitle(i));
		}
		// Returns to the tab last chosen, as stored by the listener below.
		pager.setCurrentItem(SettingsPrefs.getInt("setting_currentTab"));
		// Listened to after the first page is set: until then the pages have no views to refresh.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SettingsPrefs.setInt("setting_currentTab", position);
				supportInvalidateOptionsMenu();
				// A setting changed on the page left (week start, units) shows on the others.
				header.setProfile(Baby.getDefault());
				adapter.refreshFragments();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_FIRST_RUN) {
			if (resultCode == RESULT_OK) {
				// The phase reminders of the baby just made, as EditBabyActivity's save does.
				scheduler.scheduleNotifications(true);
				initTabs();
				supportInvalidateOptionsMenu();
			} else {
				// Without OK the main screen closes and builds no tabs.
				finish();
			}
			// Unbinding follows either outcome and pairs with the bind in onCreate.
			scheduler.unbindScheduleService();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// No adapter means the first run is still showing, so there is nothing to refresh.
		if (adapter == null) {
			return;
		}
		header.setProfile(Baby.getDefault());
		pager.setCurrentItem(SettingsPrefs.getInt("setting_currentTab"));
		// The inbox badge follows what was read or deleted meanwhile.
		supportInvalidateOptionsMenu();
		checkAccountReminder();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (adapter == null) {
			// Returning false shows no menu while the first run is pending.
			return false;
		}
		getMenuInflater().inflate(MenuIds.main_menu, menu);
		MenuItem inbox = menu.findItem(IdResources.action_inbox);
		InboxCounter inboxCounter = InboxCounter.getInstance(this);
		int unread = 0;
		// Counts the messages that InboxCounter does not report as read. For example, five
		// messages with two read give a badge of 3.
		for (InboxMessage message : inboxCounter.getMessages()) {
			if (!inboxCounter.isRead(message.getId())) {
				unread++;
			}
		}
		BadgeDrawable badge = new BadgeDrawable(this);
		badge.setBadgeText(String.valueOf(unread));
		// The badge is layered over the icon of the item just inflated, so each rebuild starts
		// from the plain icon.
		inbox.setIcon(new LayerDrawable(new Drawable[]{inbox.getIcon(), badge}));
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem newItem = menu.findItem(IdResources.action_new);
		// The item is missing when onCreateOptionsMenu returned before inflating, which also means
		// adapter is null, so the check keeps adapter from being used then.
		if (newItem != null) {
			newItem.setVisible(adapter.isPhotosTab(pager.getCurrentItem()));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdResources.action_inbox) {
			startActivity(new Intent(this, InboxActivity.class));
			return true;
		}
		// action_new falls through to PhotosFragment.
		return super.onOptionsItemSelected(item);
	}

	public void refreshMenuButtons() {
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onBabySelected(Baby baby) {
		header.setProfile(baby);
		adapter.refreshFragments();
		// The header and every page are redrawn for the chosen baby, and then
		// AppUtils.refreshWidgets runs.
		AppUtils.refreshWidgets();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the calendar and landscape its list, so the tabs are built anew.
		restartForConfiguration();
	}
}
