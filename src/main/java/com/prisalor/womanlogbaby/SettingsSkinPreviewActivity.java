/*
 * Shows a preview image of one skin and lets the user apply that skin from a toolbar action. The
 * skin number comes from an int extra on the launching intent. onCreate sets up the layout and
 * toolbar, then validates the number before loading the preview, so the image is always fetched
 * for a checked number. Selecting the skin takes this activity out of ThemeUtils' registry, sets
 * the new skin and finishes.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;

import com.google.common.base.Preconditions;

import app.util.ThemeUtils;

public class SettingsSkinPreviewActivity extends WLBActionBarActivity {

	public ImageView imagePreview = null;
	/**
	 * Starts at 0, which is outside the accepted range, so it holds a usable value only after
	 * readSkinNumber has run.
	 */
	public int skinNumber = 0;
	
    // ---------------------------------------------------
    //    Activity implementation
    // ---------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutResources.image_preview);
        //-- toolbar --
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.settings_skins);
		setSupportActionBar(toolbar);
		//-- back button --
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//-- Get number of skin to preview --
        readSkinNumber();
		//-- Show preview --
		loadPreviewImage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(MenuIds.menu_action_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Any other item returns false, so the framework goes on with its own handling of it.
		if (itemId == IdResources.action_select_skin) {
			selectSkin();
			return true;
		}
		return false;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up only finishes this screen and returns to whatever activity lies beneath it, without
		// building the parent intent below.
		finish();
		return true;
	}
	
	@Override
	public Intent getSupportParentActivityIntent() {
		// With CLEAR_TOP plus SINGLE_TOP, an existing skin list instance is brought back with the
		// activities above it cleared, instead of stacking a fresh copy.
		Intent intent = new Intent(this, SettingsSkinListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}


    // ---------------------------------------------------
    //    Activity logic
    // ---------------------------------------------------

	public final void readSkinNumber() {
		Intent intent = getIntent();
		// A missing extra falls back to 0, which the check below rejects.
		skinNumber = intent.getIntExtra("com.prisalor.womanlogbaby.SettingsSkinPreviewActivity.skinNumber", 0);
		// Throws IllegalArgumentException outside 1..getSkinCount(). With five skins, for example,
		// 0 or 6 fails here in onCreate, before any preview is loaded.
		Preconditions.checkArgument(skinNumber >= 1 && skinNumber <= ThemeUtils.getSkinCount(),
				"Invalid skin number parameter value: " + skinNumber);
	}
	
	private void loadPreviewImage() {
		//-- Get image resource --
		imagePreview = findViewById(IdResources.image_preview);
		// Throws NullPointerException at once if the layout has no image_preview view.
		imagePreview = Preconditions.checkNotNull(imagePreview);
		//-- Set image in preview --
		Drawable imageDrawable = ThemeUtils.getSkinPreview(skinNumber, false);
		imagePreview.setImageDrawable(imageDrawable);
	}
	
	/**
	 * Unregistering comes before setSkin, so this finishing activity is already out of ThemeUtils'
	 * registry when the skin changes. The base class onDestroy unregisters it again.
	 */
	public void selectSkin() {
		//-- Unregister Activity --
		ThemeUtils.unregisterActivity(this);
		//-- Set skin --
		ThemeUtils.setSkin(skinNumber);
		//-- Finish --
		finish();
	}

	
}
