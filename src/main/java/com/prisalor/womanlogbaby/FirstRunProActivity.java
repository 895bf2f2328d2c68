/*
 * Pro-version first-run screen: Save returns RESULT_OK and closes, while Back and Up close with no
 * result set, so the caller sees RESULT_CANCELED.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

/**
 * First-run screen. savePressed returns RESULT_OK to the caller; getSupportParentActivityIntent returns an intent for
 * SettingsBackupActivity with CLEAR_TOP and SINGLE_TOP.
 */
public class FirstRunProActivity extends WLBActionBarActivity {

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(StringIds.help_app_name_pro);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	public void backPressed(View pView) {
		finish();
	}
	
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(LayoutResources.first_run_pro);
		initToolbar();
	}

	public void savePressed(View pView) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Up closes this screen directly, like Back, instead of navigating by the parent intent.
	 */
	@Override
    public boolean onSupportNavigateUp(){
    	finish();
    	return true;
    }

	@Override
	public Intent getSupportParentActivityIntent() {
		return new Intent(this, SettingsBackupActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}
}
