/*
 * Feeds a list view with backup entries: each row shows a two-line text summary built by
 * describeBackup and an icon chosen from the backup's OS code. The list starts empty and is
 * replaced whole through setBackups. Rows are looked up by position in that list, so every element
 * must be a BackupInfo.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BackupListAdapter extends BaseAdapter {

    private Context context;
    private List backups;

    public BackupListAdapter(Context c) {
        this.context = c;
        this.backups = new ArrayList();
    }

    /**
     * Builds the row text in this order: the backup time as day, month, year and time; the record
     * count, only when it is above zero (3 gives "3 record(s), "); the file size; a CRLF line
     * break; then the email, app version, capitalised device name and backup id. Throws if
     * position is outside the list.
     */
    public String describeBackup(int position)
    {
        BackupInfo item = (BackupInfo) backups.get(position);
        Calendar modifiedDate = Calendar.getInstance();
        modifiedDate.setTimeInMillis(item.getBackupTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss, ");
        String recordsText = item.getRecordCount() > 0 ? String.valueOf(item.getRecordCount()) + " record(s), " : "";
        return sdf.format(modifiedDate.getTime()).concat(recordsText).concat(StringUtils.formatFileSize(item.getFileSize(), true)).concat("\r\n")
                .concat(item.getEmail()).concat(", v.").concat(item.getAppVersion()).concat(", ")
                .concat(StringUtils.capitalize(item.getDeviceName())).concat(", #").concat(item.getBackupId());
    }

    public void setBackups(List backups) {
        // Keeps the given list itself rather than a copy, then asks the view to redraw; later
        // changes to that list need another notifyDataSetChanged.
        this.backups = backups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return backups.size();
    }

    @Override
    public Object getItem(int position) {
        return backups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and returned without being attached to parent.
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup layout = (ViewGroup)
                mInflater.inflate(LayoutResources.first_run_backup_list_item, null);

        TextView itemTextView =
                (TextView) layout.findViewById(IdResources.account_list_item_textview);
        String description = describeBackup(position);
        itemTextView.setText(description);

        BackupInfo backup = (BackupInfo)backups.get(position);
        ImageView osImageView =
                (ImageView) layout.findViewById(IdResources.os_imageview);

        // Any OS code other than "I" or "A" leaves the icon empty.
        if (backup.getOsCode().equals("I")) {
            osImageView.setImageResource(DrawableIds.ios_icon);
        } else if (backup.getOsCode().equals("A")) {
            osImageView.setImageResource(DrawableIds.android_icon);
        } else {
            osImageView.setImageDrawable(null);
        }

        return layout;
    }

}
