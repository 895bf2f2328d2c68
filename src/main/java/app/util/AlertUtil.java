/*
 * Shows a dialog with a title, a message, the launcher icon and one close button that cancels it.
 * Any exception while building or showing the dialog is logged and swallowed, so callers get no
 * sign that it failed.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.resources.DrawableIds;
import app.resources.StringIds;

public abstract class AlertUtil {
  public static void showMessageDialog(Context context, String title, String message) {
	try {
	  AlertDialog.Builder builder = new AlertDialog.Builder(context);
	  builder.setTitle(title);
	  builder.setMessage(message);
	  builder.setPositiveButton(context.getString(StringIds.close), new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
		  try {
			dialog.cancel();
		  } catch (Exception e) {
			Log.d("AppUtil", "Dialog cancel error");
			e.printStackTrace();
		  }

		}
	  });
	  builder.setIcon(DrawableIds.ic_launcher);
	  builder.show();
	} catch (Exception e) {
	  Log.d("AppUtil", "Full error");
	  e.printStackTrace();
	}

  }
}
