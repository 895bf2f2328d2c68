/*
 * Shows a screen that lists paid-version features, with a button that opens the store page for the
 * paid package. onCreateView inflates the layout. bindViews then caches the text view and button
 * and registers the fragment as the button's click listener, and showFeatures fills the text.
 * showFeatures writes to proText, so it must run after bindViews. Each time the screen resumes,
 * onResume reports an event through the application object.
 */
package app.resources;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.util.AppUtils;
import app.util.ThemeUtils;

public class ProFragment extends Fragment implements View.OnClickListener {
    public TextView proText;
    public Button buyProButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(LayoutResources.pro, container, false);

        bindViews(view);
        showFeatures();

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdResources.buy_pro_button) {
            final Uri uri = Uri.parse("market://details?id=" + "com.prisalor.womanlogbaby.pro");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // A device with no handler for the market: scheme throws ActivityNotFoundException, so
            // the same package is opened through a web address instead.
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "com.prisalor.womanlogbaby.pro")
                ));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppWomanLogBaby) getActivity().getApplication()).logAdEvent("PRO_TAB");
    }

    public final void showFeatures() {
        // Keys are shown in this order, and only help_feature_14 gets the premium skin count
        // appended in parentheses.
        final String[] resourceKeys = {"help_feature_pro_1", "help_feature_pro_2", "help_feature_pro_3", "help_feature_pro_4", "help_feature_pro_5", "help_feature_pro_6", "help_feature_pro_7", "help_feature_pro_8", "help_feature_pro_9", "help_feature_14", "help_feature_pro_10"};
        String text = "";
        for (int i = 0; i < resourceKeys.length; i++) {
            String resourceKey = resourceKeys[i];
            if (resourceKey.equals("help_feature_14")) {
                text += "+ " + AppUtils.getStringByName(resourceKey) + " (" + ThemeUtils.getPremiumSkinCount() + ")";
            } else {
                text += "+ " + AppUtils.getStringByName(resourceKey);
            }
            // Comparing against the last key leaves no trailing newline: the 11 keys yield 11
            // lines joined by 10 newline characters.
            if (!resourceKey.equals(resourceKeys[resourceKeys.length - 1])) {
                text += "\n";
            }
        }
        proText.setText(text);
    }

    public final void bindViews(final View view) {
        // checkNotNull throws NullPointerException if the layout lacks either view, so a
        // mismatched layout fails when the view is created rather than on first use.
        proText = Preconditions.checkNotNull((TextView) view.findViewById(IdResources.pro_text));
        buyProButton = Preconditions.checkNotNull((Button) view.findViewById(IdResources.buy_pro_button));

        buyProButton.setOnClickListener(this);
    }
}
