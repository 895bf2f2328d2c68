/*
 * Welcome screen that starts EditBabyActivity for a new baby; when that returns RESULT_OK, it
 * stores the first-launch time and returns RESULT_OK itself. The Back key is consumed, so the
 * screen cannot be left before a baby is saved.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.joda.time.DateTime;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import app.util.SettingsPrefs;

public class FirstRunWelcomeActivity extends WLBActionBarActivity {

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(StringIds.app_name);
		setSupportActionBar(toolbar);
	}
	
	/**
	 * Returning true for a BACK key-up keeps super.onKeyUp from running its default back handling;
	 * other keys pass through.
	 */
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
	    if (pKeyCode != KeyEvent.KEYCODE_BACK) {
	        return super.onKeyUp(pKeyCode, pEvent);
	    }
	    //Disable BACK button
		return true;
	}

	/**
	 * An id of -1 asks for a new baby, and the caller class name makes EditBabyActivity set
	 * fromFirstRun; request code 1 is matched in onActivityResult.
	 */
	public void nextPressed(View pView) {
		Intent intent = new Intent(FirstRunWelcomeActivity.this, EditBabyActivity.class);
		intent.putExtra(EditBabyActivity.BABY_ID_PARAM, -1L); //New Baby
		intent.putExtra(EditBabyActivity.CALLER_ACTIVITY_CLASS_NAME_PARAM, getClass().getName());
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// EditBabyActivity sets RESULT_OK only after the backup screen returns OK, just before it
		// saves, so a plain back from there leaves this screen open.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			//Do the first-launch initial settings
			SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime());
			setResult(RESULT_OK);
			finish(); //Done
		} else {
			Log.d("FirstRunWelcomeActivity", "Just back or cancelled in EditBaby");
		}
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(LayoutResources.first_run_welcome);
		
		initToolbar();
	}
}
