/*
 * Supplies the pages of a tabbed pager from a list of fragments built once in the constructor,
 * alongside a parallel list of tab icon drawable ids. Which pages exist depends on the screen
 * orientation and on whether the pro version is running. Besides paging, the adapter lets its
 * owner ask whether a position holds the photos page. It can also make each page reload its
 * content and push a privacy flag into the settings page.
 */
package app.dialog;

import android.content.res.Configuration;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.resources.CalendarFragment;
import app.resources.DevelopmentFragment;
import app.resources.DrawableIds;
import app.resources.GraphsFragment;
import app.resources.LandscapeFragment;
import app.resources.PhotosFragment;
import app.resources.ProFragment;
import app.resources.SettingsFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The pager adapter provides the pages to the pager widget.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and tabTitles are parallel: the entry at index i of each belongs to the same tab.
     * This holds because the constructor always adds them in pairs.
     */
    public ArrayList<Fragment> fragments = new ArrayList();
    /**
     * Despite the name, each entry is a drawable resource id for a tab icon, not a text resource.
     */
    public ArrayList<Integer> tabTitles = new ArrayList();

    public TabsPagerAdapter(FragmentManager fm, int orientation) {
        super(fm);
        Log.d("WBFragmentAdapter", "orientation: " + orientation);
        // Portrait gets the calendar. Every other orientation gets the landscape
        // page, which uses the same tab icon.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.fragments.add(new CalendarFragment());
        } else {
            this.fragments.add(new LandscapeFragment());
        }
        this.tabTitles.add(Integer.valueOf(DrawableIds.tab_calendar_md));
        // Pro and non-pro builds both end up with five tabs. Pro gives Calendar (or Landscape),
        // Photos, Graphs, Development and Settings. Non-pro drops Photos and adds the Pro page
        // before Settings.
        if (AppUtils.isProVersion()) {
            this.fragments.add(new PhotosFragment());
            this.tabTitles.add(Integer.valueOf(DrawableIds.tab_photos_md));
        }
        this.fragments.add(new GraphsFragment());
        this.tabTitles.add(Integer.valueOf(DrawableIds.tab_graphs_md));
        this.fragments.add(new DevelopmentFragment());
        this.tabTitles.add(Integer.valueOf(DrawableIds.tab_development_md));
        if (!AppUtils.isProVersion()) {
            this.fragments.add(new ProFragment());
            this.tabTitles.add(Integer.valueOf(DrawableIds.tab_pro_md));
        }
        this.fragments.add(new SettingsFragment());
        this.tabTitles.add(Integer.valueOf(DrawableIds.tab_settings_md));
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (position < this.fragments.size()) {
            return this.fragments.get(position);
        }
        return null;
    }

    public int getTabTitle(int position) {
        return this.tabTitles.get(position).intValue();
    }

    /**
     * Logs the position and the fragment found there, then answers by the fragment's class. The
     * result therefore follows the layout built in the constructor rather than a fixed index.
     */
    public boolean isPhotosTab(int position) {
        Log.d("Adapter", String.valueOf(position));
        Log.d("Adapter", this.fragments.get(position).toString());
        if (this.fragments.get(position) instanceof PhotosFragment) {
            Log.d("Adapter", "True");
            return true;
        }
        return false;
    }

    /**
     * Each page type gets its own reload call. Landscape, Pro and Settings pages match none of the
     * checks and are skipped.
     */
    public void refreshFragments() {
        Iterator iterator = this.fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (fragment != null) {
                if (fragment instanceof CalendarFragment) {
                    ((CalendarFragment) fragment).refresh(true);
                } else if (fragment instanceof DevelopmentFragment) {
                    ((DevelopmentFragment) fragment).scrollToCurrentPhase();
                } else if (fragment instanceof PhotosFragment) {
                    ((PhotosFragment) fragment).loadPhotos();
                } else if (fragment instanceof GraphsFragment) {
                    ((GraphsFragment) fragment).refreshCurrentGraph();
                }
            }
        }
    }

    /**
     * Forwards the flag to every SettingsFragment in the list. With the list as the constructor
     * builds it, that is exactly one page.
     */
    public void setSettingsFlag(Boolean value) {
        Iterator iterator = this.fragments.iterator();
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (fragment != null && (fragment instanceof SettingsFragment)) {
                ((SettingsFragment) fragment).applyPrivacyState(value);
            }
        }
    }
}
