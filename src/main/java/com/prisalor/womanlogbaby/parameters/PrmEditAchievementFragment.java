/*
 * Editor for achievements: it uses the shared value, picker and time editor with the time button
 * hidden, and builds its labels and help messages from achievement strings.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

public class PrmEditAchievementFragment extends PrmWithPVTEditFragment {

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        // Achievements are recorded without a time of day, so the time control is removed.
        timeButton.setVisibility(View.GONE);
        valueButton.setTitle(getResources().getString(StringIds.achievement_achievement) + ":");
    }

    @Override
    public String getFirstHelpText() {
        // The help text is the first help string, followed by the second in parentheses and a
        // closing period.
        return getResources().getString(StringIds.achievement_help_text_1) + " ("
                + getResources().getString(StringIds.achievement_help_text_2) +  ").";
    }

    @Override
    public String getMissingValueMessage() {
        return getResources().getString(StringIds.achievement_no_achievement_title) + ". "
                + getResources().getString(StringIds.achievement_help_text_1) + ": "
                + getResources().getString(StringIds.parameter_value_help_text_3);
    }

    @Override
    public String getDefaultValueText() {
        return getResources().getString(StringIds.achievement_help_text_1);
    }
}
