/*
 * Abstract base for screens that list strings under a toolbar, with a "new" options action and a
 * long-press edit/delete context menu. onCreate runs the subclass's initViews before the title is
 * read, then builds the ListView and its ArrayAdapter. onResume rebuilds the rows from loadItems
 * each time the screen returns to the foreground. Taps, context actions and "new" are passed to
 * the abstract hooks with the adapter position. Position i therefore refers to the i-th element
 * loadItems returned.
 */
package com.prisalor.womanlogbaby;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

public abstract class SimpleListActivity extends WLBActionBarActivity
								implements AdapterView.OnItemClickListener {

	public ListView listView;
    /**
     * Raw adapter of row strings. It is created in initListView, so it is null until onCreate has
     * run.
     */
    public ArrayAdapter adapter;

    // ---------------------------------------------------
    //    Activity implementation
    // ---------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutResources.simple_list);
		//-- do subclass initializations --
		initViews();
        //-- Set toolbar --
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        // getScreenTitle is called after initViews, so the title can rely on state that initViews
        // set up.
        toolbar.setTitle(getScreenTitle());
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //-- prepare list view --
		initListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one straight after onCreate, when the adapter
		// already exists.
		refreshList();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
        // The cast assumes the menu info comes from an AdapterView. It is used only when the view
        // is the registered listView.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (view == listView) {
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(MenuIds.list_item_context_menu, menu);
	        // The header is the row's own text. The cast holds because the adapter is only filled
	        // with strings.
	        menu.setHeaderTitle((CharSequence) adapter.getItem(info.position));
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(MenuIds.list_menu_new, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == IdResources.action_new_item) {
			createNewItem();
			return true;
		}
        return false;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the row index in the adapter, which is the index in the last list
		// loadItems returned.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int itemId = item.getItemId();
		if (itemId == IdResources.action_edit) {
			editItem(info.position);
			return true;
		} else if (itemId == IdResources.action_delete) {
			deleteItem(info.position);
			return true;
		}
        return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the position is passed on; the row id is ignored.
		openItem(position);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

    // ---------------------------------------------------
    //    Abstract methods
    // ---------------------------------------------------

	public abstract String getScreenTitle();
	public abstract void initViews();
	/**
	 * refreshList iterates the result as Strings, so other element types cause a
	 * ClassCastException there, and a null list causes a NullPointerException.
	 */
	public abstract ArrayList loadItems();
	public abstract void createNewItem();
	public abstract void deleteItem(int position);
	public abstract void editItem(int position);
	public abstract void openItem(int position);

	
    // ---------------------------------------------------
    //    Public methods
    // ---------------------------------------------------

	public void refreshList()
	{
		// Clearing first means each refresh replaces the rows instead of appending. If loadItems
		// returns ["A","B"] on two resumes, two rows still show, not four.
		adapter.clear();
		ArrayList<String> items = loadItems();
		for (String item : items) {
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

    // ---------------------------------------------------
    //    Private methods
    // ---------------------------------------------------

	private void initListView() {
		//-- List --
		listView = findViewById(IdResources.list_view);
    	// Fails immediately if the layout lacks list_view.
    	listView = Preconditions.checkNotNull(listView);
    	//-- Adapter --
    	adapter = new ArrayAdapter<String>(this, LayoutResources.simple_list_item);
    	listView.setAdapter(adapter);
    	//-- Listeners --
        listView.setOnItemClickListener(this);
        // Long presses on the list now reach onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(listView);
    }

}
