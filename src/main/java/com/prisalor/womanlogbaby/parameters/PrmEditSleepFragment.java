/*
 * Time-interval editor for sleep entries; only the duration button's title differs.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

public class PrmEditSleepFragment extends PrmWithTimeIntervalEditFragment {
	
	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		timeDiffButton.setTitle(getResources().getString(StringIds.sleep_time));
	}
}
