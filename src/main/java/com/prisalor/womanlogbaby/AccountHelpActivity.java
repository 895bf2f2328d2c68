/*
 * Static help screen for the account feature: it inflates a layout, numbers three of its text
 * views at runtime and builds the automatic-backup line from three strings. Both the close menu
 * item and the up arrow finish the activity.
 */
package com.prisalor.womanlogbaby;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;

public class AccountHelpActivity extends WLBActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.account_help);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.account_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The numbers are prepended to the text the layout supplies, so a freshly created activity
        // always shows "1) ", "2) ", "3) " once each.
        TextView t = (TextView)findViewById(IdResources.account_help_3);
        t.setText("1) " + t.getText());
        t = (TextView)findViewById(IdResources.account_help_4);
        t.setText("2) " + t.getText());
        t = (TextView)findViewById(IdResources.account_help_5);
        t.setText("3) " + t.getText());

        t = (TextView)findViewById(IdResources.automatic_backup);
        // Example layout of the joined text: "<automatic_backup>: <limit text> <delete info>",
        // with a colon after the first string and single spaces after that.
        t.setText(getString(StringIds.automatic_backup) + ": " +
                getString(StringIds.account_automatic_backup_limit) + " " +
                getString(StringIds.account_automatic_backup_delete_info));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.help_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // finish is called, but the item still goes on to super, so its result decides what is
        // returned.
        if (id == IdResources.action_close_help) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
