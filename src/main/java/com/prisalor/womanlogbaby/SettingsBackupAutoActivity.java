/*
 * Turns automatic backup to the SD card on or off, and shows when the last automatic backup ran.
 * The checkbox is stored only when the Save menu action is chosen. Up or back leaves without
 * saving. Checking the box needs the permission behind PermissionManager code 1. If that
 * permission is missing, the box is unchecked again and the permission is requested. When the
 * grant arrives, onRequestPermissionsResult checks the box itself.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.common.base.Preconditions;

import app.util.PermissionManager;
import app.util.SettingsPrefs;

public class SettingsBackupAutoActivity extends WLBActionBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
    public CheckBox autoBackupCheckBox;
    public TextView lastBackupInfoText;

    @Override
    public Intent getSupportParentActivityIntent()
    {
        return new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    private void bindViews()
    {
        autoBackupCheckBox = Preconditions.checkNotNull((CheckBox) findViewById(R.id.sd_auto_backup_enabled));
        lastBackupInfoText = Preconditions.checkNotNull((TextView) findViewById(R.id.last_sd_backup_info_text));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_action_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_save)
        {
            saveAndFinish();
            return true;
        }
        return false;
    }

    private void saveAndFinish()
    {
        // This is the only place the flag is written, so changes are lost if the screen is left
        // any other way.
        SettingsPrefs.setBoolean("settings_backup_sd_automatic", autoBackupCheckBox.isChecked());
        finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.backup_automatic);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.backup_automatic_backup);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        bindViews();
        setupViews();
    }

    public final void setupViews()
    {
        autoBackupCheckBox.setText(getResources().getString(R.string.backup_automatic_backup_to_sdcard) + " (" +
            getResources().getString(R.string.backup_automatic_backup_2) + ")");

        // The stored value is applied before the listener is attached, so loading a checked state
        // does not trigger a permission request.
        lastBackupInfoText.setText(SettingsPrefs.getBackupInfo("settings_backup_sd_last_auto_backup_time"));
        autoBackupCheckBox.setChecked(SettingsPrefs.getBoolean("settings_backup_sd_automatic"));
        autoBackupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Without the permission the box stays unchecked until it is granted
                if (isChecked && !PermissionManager.checkPermission(1, SettingsBackupAutoActivity.this))
                {
                    autoBackupCheckBox.setChecked(false);
                    PermissionManager.requestPermission(1, SettingsBackupAutoActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("onRequestPermission", "requestCode: " + String.valueOf(requestCode));

        switch (requestCode)
        {
            case 1:
            {
                // An empty result array, as for an interrupted request, counts as a denial.
                // Checking the box here calls the listener again, but the permission is now held,
                // so nothing more is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    autoBackupCheckBox.setChecked(true);
                }
                else
                {
                    // On denial the box stays unchecked and the reason for the permission is shown
                    // briefly.
                    String rationale = PermissionManager.getPermissionRationale(
                        requestCode, SettingsBackupAutoActivity.this);
                    Toast.makeText(this, rationale, Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }
}
