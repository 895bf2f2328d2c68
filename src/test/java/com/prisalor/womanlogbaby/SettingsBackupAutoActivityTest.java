/*
 * Checks that the automatic backup box on this screen can't turn on before the storage write
 * permission is granted. Checking the box asks for the permission and the box springs back. Only a
 * permission result with a grant checks it. Saving from the toolbar then stores the setting and
 * closes the screen.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupAutoActivityTest {
    @Test
    public void boxWaitsForStoragePermissionThenSaves() {
        SettingsBackupAutoActivity screen = Robolectric.buildActivity(SettingsBackupAutoActivity.class).setup().get();
        CheckBox box = screen.findViewById(R.id.sd_auto_backup_enabled);
        box.setChecked(true);
        // While the permission request is pending, the box stays unchecked.
        assertFalse(box.isChecked());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, asked);
        // The grant is recorded before the callback runs, so a permission check made inside the
        // callback also passes.
        shadowOf(screen.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(box.isChecked());
        // Save goes through onOptionsItemSelected with the toolbar's own menu item, as a tap
        // would.
        screen.onOptionsItemSelected(((Toolbar) screen.findViewById(IdResources.toolbar)).getMenu().findItem(R.id.action_save));
        assertTrue(SettingsPrefs.getBoolean("settings_backup_sd_automatic"));
        assertTrue(screen.isFinishing());
    }
}
