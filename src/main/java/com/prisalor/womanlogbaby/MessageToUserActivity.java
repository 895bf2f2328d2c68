/*
 * Shows a message's page in a WebView under a toolbar titled from the intent, and returns the
 * message key to the caller. The result is already RESULT_OK from onCreate, so leaving by back or
 * up returns the key too; only the delete action changes the code.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;

/**
 * One inbox message: its title and the page at its url. It hands the message key back to
 * InboxActivity, with result 1001 when the message is to be deleted.
 */
public class MessageToUserActivity extends WLBActionBarActivity {

	public Intent result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.message_to_user);
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		result = new Intent().putExtra("key", getIntent().getStringExtra("key"));
		// Set before anything else can happen, so every way of leaving reports the key.
		setResult(RESULT_OK, result);
		((WebView) findViewById(IdResources.message_web_view)).loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.message_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdResources.action_delete) {
			// The same intent is reused, so the caller still receives the key along with the new
			// code.
			setResult(1001, result);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Finishing here keeps the RESULT_OK that onCreate set.
		finish();
		return true;
	}
}
