/*
 * Stand-in for the net-log client's message dialog (outside code, not served): the message text
 * with a close button that shows the given drawable.
 */
package app.netlog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {

    public MessageDialog(Activity context, String message, int closeIconDrawable) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageButton close = new ImageButton(context);
        close.setImageResource(closeIconDrawable);
        close.setOnClickListener(v -> dismiss());
        layout.addView(close, new LinearLayout.LayoutParams(-2, -2, 0f) {{ gravity = Gravity.END; }});
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 32, 32);
        layout.addView(text);
        setContentView(layout);
    }
}
