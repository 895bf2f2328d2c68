/*
 * Builds the About screen as one scrolling text. It starts with a header holding the app title, a
 * pro label when AppUtils reports the pro version, and the version name and code. After the header
 * come help strings looked up by resource name in a fixed order. Two entries are built from
 * help_feature_14 plus a skin count from ThemeUtils, and each entry's name decides its dash
 * prefix, pro suffix and the blank lines between paragraphs.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import app.util.AppUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;

public class SettingsHelpAboutActivity extends WLBActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.settings_help_about);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.setting_help_about_us);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showHelpText();
    }

    public final void showHelpText() {
        // This order is the display order; help_feature_pro_14 comes before help_feature_pro_10 so
        // that pro_10 stays last and gets the blank line that closes the feature list.
        String[] helpStrings = {"help_app_short_description", "help_features",
                "help_feature_1", "help_feature_2", "help_feature_3", "help_feature_4",
                "help_feature_5", "help_feature_6", "help_feature_7", "help_feature_8",
                "help_feature_9", "help_feature_10", "help_feature_11", "help_feature_12",
                "help_feature_13", "help_feature_free_14",
                "help_feature_pro_1", "help_feature_pro_2", "help_feature_pro_3", "help_feature_pro_4",
                "help_feature_pro_5", "help_feature_pro_6", "help_feature_pro_7", "help_feature_pro_8",
                "help_feature_pro_9", "help_feature_pro_14", "help_feature_pro_10",
                "help_help_1", "help_help_2",
                "help_disclaimer_1", "help_disclaimer_2", "help_disclaimer_3",
                "help_contacts", "help_copyrights"};

        String helpText = "";
        // The header ends with a blank line, e.g. "<title> <pro label> <version name> (<version
        // code>)" in the pro version and the same without the pro label otherwise.
        if (AppUtils.isProVersion())
            helpText += (getResources().getString(StringIds.help_app_title)) + " " + getResources()
                    .getString(StringIds.app_pro) + " " + AppUtils.getVersionName() + " (" + AppUtils.getVersionCode() + ")" + "\n\n";
        else
            helpText += (getResources().getString(StringIds.help_app_title)) + " " + AppUtils.getVersionName() + " (" + AppUtils.getVersionCode() + ")" + "\n\n";

        for (String helpString : helpStrings) {
            String appendString;
            // These two names are never looked up by name; both reuse help_feature_14 and append a
            // count, e.g. "<feature 14 text> (<free skin count>)".
            if (helpString.equals("help_feature_free_14")) {
                appendString = getResources().getString(StringIds.help_feature_14) + " (" + ThemeUtils.getFreeSkinCount() + ")";
            } else if (helpString.equals("help_feature_pro_14")) {
                appendString = getResources().getString(StringIds.help_feature_14) + " (" + ThemeUtils.getPremiumSkinCount() + ")";
            } else {
                appendString = AppUtils.getStringByName(helpString);
            }
            // "help_features" does not contain "help_feature_", so the heading gets no dash while
            // every list item does; pro items also get the pro app name in brackets, e.g. "-
            // <text> (<pro name>)".
            if (helpString.contains("help_feature_"))
                appendString = "- " + appendString;
            if (helpString.contains("help_feature_pro_"))
                appendString += " (" + getResources().getString(StringIds.help_app_name_pro) + ")";

            helpText += appendString + "\n";
            // Paragraph entries get a blank line after them; feature entries and help_copyrights
            // do not, except help_feature_pro_10, so list lines sit together and the text ends
            // without an extra blank line.
            if (helpString.contains("feature") || helpString.equals("help_copyrights")) {
                if (helpString.equals("help_feature_pro_10")) {// an extra new line only after the last feature of the list
                    helpText += "\n";
                }
            } else {
                helpText += "\n";
            }
        }

        TextView helpTextField = Preconditions.checkNotNull((TextView) findViewById(IdResources.help_text));
        helpTextField.setText(helpText);

        // ScrollingMovementMethod lets the TextView itself scroll the long text, and scrollTo(0,
        // 0) starts it at the top.
        helpTextField.setMovementMethod(new ScrollingMovementMethod());
        helpTextField.scrollTo(0, 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen and returns to whatever opened it; it does not navigate
        // through the parent intent below.
        finish();
        return true;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
