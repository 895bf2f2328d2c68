package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalor.womanlogbaby.actionproviders.SelectBabyActionProvider;

import app.data.Baby;
import app.dialog.TabsPagerAdapter;
import app.dialog.ToolbarHeader;
import app.inbox.InboxCounter;
import app.resources.BadgeDrawable;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.util.SettingsPrefs;

/**
 * The launcher screen: the first run on a new install, then the toolbar with the current baby and
 * the tabs.
 */
public class MainActivity extends WLBAdActionBarActivity implements SelectBabyActionProvider.OnBabySelectedListener {

	static final int RC_FIRST_RUN = 100;

	public WomanlogBabyPager pager;
	public TabLayout tabLayout;
	public TabsPagerAdapter adapter;
	public ToolbarHeader header;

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
		if (!SettingsPrefs.hasKey("settings_first_launch_datetime") || Baby.loadAll(false).length == 0) {
			startActivityForResult(new Intent(this, FirstRunActivity.class), RC_FIRST_RUN);
			return;
		}
		initTabs();
	}

	public final void initTabs() {
		if (Baby.getDefault() == null) {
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
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SettingsPrefs.setInt("setting_currentTab", position);
				supportInvalidateOptionsMenu();
			}
		});
		pager.setCurrentItem(SettingsPrefs.getInt3("setting_currentTab"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_FIRST_RUN) {
			if (resultCode == RESULT_OK) {
				initTabs();
				supportInvalidateOptionsMenu();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter == null) {
			return;
		}
		header.setProfile(Baby.getDefault());
		pager.setCurrentItem(SettingsPrefs.getInt3("setting_currentTab"));
		checkAccountReminder();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (adapter == null) {
			return false;
		}
		getMenuInflater().inflate(MenuIds.main_menu, menu);
		MenuItem inbox = menu.findItem(IdResources.action_inbox);
		BadgeDrawable badge = new BadgeDrawable(this);
		badge.setBadgeText(String.valueOf(InboxCounter.getInstance(this).getMessageCount()));
		inbox.setIcon(new LayerDrawable(new Drawable[]{inbox.getIcon(), badge}));
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem newItem = menu.findItem(IdResources.action_new);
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
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the calendar and landscape its list, so the tabs are built anew.
		restartForConfiguration();
	}
}
