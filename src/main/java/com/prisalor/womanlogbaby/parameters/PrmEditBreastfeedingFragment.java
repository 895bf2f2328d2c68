/*
 * Interval editor for breastfeeding that only relabels the duration control with the
 * breastfeeding-time string.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

public class PrmEditBreastfeedingFragment extends PrmWithTimeIntervalEditFragment {

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        timeDiffButton.setTitle(getResources().getString(StringIds.breastfeeding_time));
    }
}
