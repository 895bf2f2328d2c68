/*
 * Builds an AlertDialog from optional parts: a message in a custom TextView, a title, and positive
 * and negative buttons given as string resource ids. A null string or a zero id leaves that part
 * out. All setup happens in the constructor, so callers only need to call create or show
 * afterwards.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resources.ColorResources;
import app.resources.DimenResources;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

/**
 * Prompts the user with dialog text and adapt its background centered.
 */
public class AlertBuilder extends AlertDialog.Builder
{
  public AlertBuilder(Context context, String title, String message, int positiveButton,
    int negativeButton, DialogInterface.OnClickListener dialogClickListener)
  {
    super(context);
    // The message goes into its own horizontally centred TextView with a white background.
    if (message != null) {
      TextView text = new TextView(context);
      text.setText(message);
      // getDimension returns a value already converted to pixels, so the size is applied in raw
      // pixel units to avoid scaling it twice. The dimension and the colour are both read through
      // the application context, not the context passed in.
      text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppWomanLogBaby.getAppContext().getResources()
          .getDimension(DimenResources.alert_text_size));
      text.setGravity(Gravity.CENTER_HORIZONTAL);
      text.setBackgroundColor(AppWomanLogBaby.getAppContext().getResources()
          .getColor(ColorResources.white_color));
      this.setView(text);
    }
    if (title != null) this.setTitle(title);
    if (positiveButton != 0) this.setPositiveButton(positiveButton, dialogClickListener);
    // Only the positive button gets the caller's listener. The negative button has none and just
    // closes the dialog.
    if (negativeButton != 0) this.setNegativeButton(negativeButton, null);
  }
}
