/*
 * Lists inbox messages through InboxAdapter. Tapping one opens MessageToUserActivity with the
 * message's url, key and title under request code 1000. When that activity returns with data, the
 * message is deleted if the result code is 1001, and in every case with data it is marked read.
 * The list is then refreshed, and the activity closes once no rows remain. Clicks look messages up
 * in the InboxCounter singleton by position, so the adapter rows must follow the order of
 * getMessages().
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.inbox.InboxCounter;
import app.inbox.InboxMessage;
import app.resources.IdResources;
import app.resources.InboxAdapter;
import app.resources.LayoutResources;

public class InboxActivity extends WLBActionBarActivity {

    public ListView listView;
    public InboxAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.message_inbox);

        final Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);

        // An empty title hides the toolbar's default title text.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        // Shows the up arrow; onSupportNavigateUp handles it by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(IdResources.inbox_listview);

        adapter = new InboxAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position is used directly as an index into InboxCounter's list.
                InboxMessage inboxMessages = InboxCounter.getInstance(getApplicationContext()).getMessages().get(position);

                Intent messageIntent = new Intent(getApplication(), MessageToUserActivity.class);
                messageIntent.putExtra("url", inboxMessages.getUrl());
                // The key is expected back in the result data, where onActivityResult uses it to
                // delete or mark the message.
                messageIntent.putExtra("key", inboxMessages.getKey());
                messageIntent.putExtra("title", inboxMessages.getTitle());
                startActivityForResult(messageIntent, 1000);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("InboxActivity", "onActivityResult");

        // Results from other requests, or returns with no data, leave the inbox unchanged.
        if(requestCode == 1000 && data != null) {
            String key = data.getStringExtra("key");
            Log.d("InboxActivity", key);
            if(resultCode == 1001) {
                Log.d("InboxActivity", "Inbox delete");
                InboxCounter.getInstance(getApplicationContext()).deleteMessage(key);
            }
            // This runs after a delete as well, so a deleted key is also passed to markAsRead.
            InboxCounter.getInstance(getApplicationContext()).markAsRead(key);
            adapter.notifyDataSetChanged();
            // The activity closes itself once the last message has been removed.
            if(adapter.getCount() == 0) {
                finish();
            }
        }
    }
}
