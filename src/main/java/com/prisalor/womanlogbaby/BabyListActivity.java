/*
 * Lists the babies returned by Baby.loadAll(false) and lets the user add, edit or delete them.
 * onResume reloads them into the shared babies array, which the adapter, the context menu and its
 * handlers all index by list position. Edit and new both open EditBabyActivity with a baby id, and
 * new uses -1. Delete asks for confirmation, marks the baby not visible, moves the default to
 * another baby if needed, reloads the list and reschedules notifications. The scheduler it uses is
 * bound in onCreate and unbound in onStop.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;
import com.prisalor.womanlogbaby.views.BabyInfoView;

public class BabyListActivity extends WLBActionBarActivity implements BabyInfoView.BabyClickedListener {

	public ListView listView;
	/**
	 * The adapter reads this array for its count and rows, and the context menu handlers index it
	 * with the row position. It must therefore change only together with a new adapter, which is
	 * what loadBabies does.
	 */
	public Baby[] babies;
	public NotificationScheduler scheduler;
	
	/**
	 * A fresh adapter is set on every load instead of notifying the old one. Because this runs
	 * from onResume, changes made in EditBabyActivity show up on return.
	 */
	private void loadBabies() {
		babies = Baby.loadAll(false);
		listView.setAdapter(new BabyAdapter(BabyListActivity.this, babies));		
	}
	
	public final void enableHomeButton() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public final void confirmDeleteBaby(long babyId) {
		// Only the id is passed in, and the dialog title and the later update both work on this
		// instance.
		final Baby baby = new Baby(babyId);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(StringIds.edit_baby_delete_warning);
		builder.setTitle(baby.getName());
		builder.setPositiveButton(StringIds.action_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deleting only clears the visible flag and saves it. If update() returns false,
				// the list, the default baby and the notifications stay as they were.
				baby.setVisible(false);
				if(baby.update()) {
					// the current baby was deleted, so fall back to the first remaining one
					if(Baby.getDefault().getId() == baby.getId()) {
						// Index 0 needs at least one remaining baby. The context menu hides Delete
						// when only one baby exists, so after deleting one of two babies, index 0
						// is the survivor.
						Baby.setDefault(Baby.loadAll(false)[0]);
					}
					loadBabies();
					// Notifications are rescheduled after the set of babies changes.
					scheduler.scheduleNotifications(true);
				}
			}
		});
		builder.setNegativeButton(StringIds.action_cancel, null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public final void openEditBaby(long babyId) {
		Intent intent = new Intent(this, EditBabyActivity.class);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditBabyActivity.babyId", babyId);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditBabyActivity.callerActivityClassName", getClass().getName());
		startActivity(intent);
	}
	
	public final void bindListView() {
		// Fails fast with a NullPointerException if the layout has no list_view.
		this.listView = Preconditions.checkNotNull((ListView) findViewById(IdResources.list_view));
	}
	
	////////////////// LIFECYCLE ///////////////////////
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row, which matches the babies index because the
		// adapter builds rows in array order.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if(item.getItemId() == IdResources.action_edit) {
			openEditBaby(babies[info.position].getId());
			return true;
		} else if(item.getItemId() == IdResources.action_delete) {
			confirmDeleteBaby(babies[info.position].getId());	
			return true;
		}
		
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.simple_list);

		scheduler = new NotificationScheduler(this);
		scheduler.bindScheduleService();
		
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(StringIds.navtitle_babylist);
		setSupportActionBar(toolbar);

	    enableHomeButton();
	    bindListView();

	    // A long press on a row now calls onCreateContextMenu with that row's
	    // AdapterContextMenuInfo.
	    registerForContextMenu(listView);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	        ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);

	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    if(v == listView) {
		    MenuInflater inflater = getMenuInflater();
		    inflater.inflate(MenuIds.list_item_context_menu, menu);
		    // The header shows the name of the long-pressed baby.
		    menu.setHeaderTitle(babies[info.position].getName());
		    // the last remaining baby cannot be deleted
		    if(Baby.loadAll(false).length == 1) {
		    	// The count comes from a fresh load rather than babies.length.
		    	menu.findItem(IdResources.action_delete).setVisible(false);
		    }
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.list_menu_new, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == IdResources.action_new_item) {
			// An id of -1 asks the editor to create a new baby.
			openEditBaby(-1);
			return true;
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadBabies();
	}
	
	@Override
	public void onStop() {
		if(scheduler != null) {
			scheduler.unbindScheduleService();
		}
		super.onStop();
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	
    @Override
    public Intent getSupportParentActivityIntent()
    {
        // Up goes back to an existing MainActivity: CLEAR_TOP removes the activities above it and
        // SINGLE_TOP reuses it instead of creating a new one.
        return new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

	@Override
	public void onBabyClicked(Baby baby) {
		openEditBaby(baby.getId());
	}

	////////////////// BABY ADAPTER ///////////////////////
	public class BabyAdapter extends ArrayAdapter {

		public Context context;

		public BabyAdapter(Context context, Baby[] babies) {
			// Only the row layout is handed to ArrayAdapter, so its own item list stays empty.
			// getCount and getView are overridden to read the outer babies field instead.
			super(context, LayoutResources.view_baby_info);
			this.context = context;
		}

		@Override
		public int getCount() {
			return babies.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its content is rebound, so a new row is inflated
			// only when none is offered.
			View view = convertView;
			if (view == null) {
			    LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			    view = inflater.inflate(LayoutResources.baby_list_item, parent, false);
			}
			
			BabyInfoView infoView = (BabyInfoView)view.findViewById(IdResources.baby_info_view);
			infoView.setBaby(babies[position]);
		    // The cast needs this adapter to be built with a BabyListActivity as its context. A
		    // tap on the info view then reaches onBabyClicked, which opens the editor.
		    infoView.setOnBabyClickedListener((BabyListActivity)context);
			return view;
		}
	}

}
