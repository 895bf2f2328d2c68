/*
 * Supplies a list view with one row per BackupInfo. buildAccountListItem turns a backup into two
 * lines of text, and getView inflates a new row, fills in that text, picks an OS icon and sets the
 * background by app code. The list is either replaced through setItems or changed in place and
 * followed by refresh. Both notify the view, so it calls getCount and getView again.
 */
package app.resources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.BackupInfo;
import app.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountInfoAdapter extends BaseAdapter {
	/**
	 * Raw list whose entries are cast to BackupInfo when read, so any other element type fails
	 * with ClassCastException in getView.
	 */
	public List items;
	public Context context;

	/**
	 * Example: a record count of 12 gives "date time, 12 record(s), size", then CRLF, then
	 * "appName, v.version, Device, #id". A count of 0 or less leaves out the record part, so the
	 * size follows the date directly.
	 */
	public String buildAccountListItem(int i)
	{
		BackupInfo backup = (BackupInfo)items.get(i);
		
		Calendar backupCal = Calendar.getInstance();		
		backupCal.setTimeInMillis(backup.getBackupTime());

		DateFormat dateFormat = new SimpleDateFormat ("dd MMM yyyy HH:mm:ss, ");
		
		String s = "";

		if (backup.getRecordCount() > 0)
			s += (String.valueOf(backup.getRecordCount()) + " record(s), ");
		
		return dateFormat.format(backupCal.getTime()).concat(s)
		       .concat(StringUtils.formatFileSize(backup.getFileSize(), true))
		       .concat("\r\n").concat(backup.getAppName()).concat(", v.")
		       .concat(backup.getAppVersion()).concat(", ")
		       .concat(StringUtils.capitalize(backup.getDeviceName())).concat(", #")
		       .concat(backup.getBackupId());
 }	
	
	public AccountInfoAdapter(Context c) {
		context = c;
		items = new ArrayList();
	}
	
	public void refresh()
	{
		this.notifyDataSetChanged();
	}
	
	public void setItems(List accounts) {
		items = accounts;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//Create View		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup layout;
		
		layout = (ViewGroup) inflater.inflate(LayoutResources.account_info_list_item, null);

		// Set the text of TextView
		TextView tv = (TextView) layout
				.findViewById(IdResources.account_list_item_textview);
		tv.setText(buildAccountListItem(position));

		BackupInfo accountinfo = (BackupInfo)items.get(position);
		
		// Set the icon ImageView
		ImageView img = (ImageView) layout.findViewById(IdResources.os_imageview);
		// getOsCode() and getAppCode() are compared by calling equals on their results, so neither
		// may return null. Any OS code other than "I" or "A" clears the icon, and any app code
		// other than "WB" gets the light gray background.
		if (accountinfo.getOsCode().equals("I"))
			img.setImageResource(DrawableIds.ios_icon);	    
		else if (accountinfo.getOsCode().equals("A"))
			img.setImageResource(DrawableIds.android_icon);
		else
			img.setImageDrawable(null);
		
		if (accountinfo.getAppCode().equals("WB"))
			layout.setBackgroundColor(context.getResources().getColor(ColorResources.white));
		else
			layout.setBackgroundColor(context.getResources().getColor(ColorResources.light_gray));

		
		return layout;
	}

}
