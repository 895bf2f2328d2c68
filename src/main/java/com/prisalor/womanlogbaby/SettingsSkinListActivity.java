/*
 * Shows the skins in a grid, one SkinView per skin number, and opens a preview screen for the
 * tapped skin. Skin numbers start at 1 while grid positions start at 0, so each conversion adds or
 * subtracts one. The grid has as many cells as ThemeUtils reports premium skins, but the adapter
 * enables only positions within getSkinCount.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import app.util.AppUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.views.SkinView;

public class SettingsSkinListActivity extends WLBActionBarActivity implements AdapterView.OnItemClickListener {

    public GridView skinGrid;

    /* Sets up the final grid by attaching the adapter and setting onItemClickListener */
    private void setupGrid() {
        skinGrid = Preconditions.checkNotNull((GridView) findViewById(IdResources.skin_grid_view));
        skinGrid.setAdapter(new SkinGridAdapter(this));
        skinGrid.setOnItemClickListener(this);
        // Skin n sits at position n - 1; e.g. current skin 3 selects position 2.
        skinGrid.setSelection(ThemeUtils.getCurrentSkin() - 1);
    }

    /* SkinGridAdapter builds required views and populates data in grid */
    public class SkinGridAdapter extends BaseAdapter {

        public Context context;

        public SkinGridAdapter(Context context) {
            this.context = Preconditions.checkNotNull(context);
        }

        @Override
        public int getCount() {
            // The cell count comes from the premium count, so cells beyond getSkinCount are still
            // drawn but disabled by isEnabled.
            return ThemeUtils.getPremiumSkinCount();
        }

        @Override
        public Object getItem(int position) {
            // getView never calls getItem, so returning null here does not affect what the grid
            // shows.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Position 0 is skin 1; with a skin count of 5, positions 0 to 4 are enabled and any
            // later ones are not.
            if (position + 1 <= ThemeUtils.getSkinCount())
                return true;
            else
                return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkinView skinView;
            // A recycled SkinView is reused and rebound to the skin of its new position; a new one
            // gets a density-scaled 100 by 170 size, e.g. 200 by 340 pixels at density 2.
            if (convertView == null) {
                skinView = new SkinView(context);
                skinView.setLayoutParams(new GridView.LayoutParams(Math.round(AppUtils.getDensity() * 100), Math.round(AppUtils.getDensity() * 170)));
            } else {
                skinView = (SkinView) convertView;
            }
            skinView.setSkin(position + 1);

            return skinView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.settings_skin_list);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.navtitle_skins);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupGrid();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen; it does not navigate through the parent intent below.
        finish();
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this, SettingsSkinPreviewActivity.class);
        // The extra carries the 1-based skin number; e.g. tapping position 0 sends skin 1.
        intent.putExtra("com.prisalor.womanlogbaby.SettingsSkinPreviewActivity.skinNumber", position + 1);
        startActivity(intent);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward instead of
        // creating another.
        return new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
