/*
 * Feeds the widget's list. onDataSetChanged reloads the default baby's entries, and getCount and
 * getViewAt read that array until the next reload. Each row is built on demand as RemoteViews
 * holding the date and the entry text, plus the entry's icon drawn into a bitmap when it has one.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.data.Baby;
import app.data.Measurement;
import app.resources.DimenResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Rows of the home-screen widget: the current baby's entries of the last week, newest first. A
 * row's fill-in extras name the baby and the date that WLBAppWidgetProvider opens.
 */
public class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;
    public Baby baby;
    /**
     * Starts empty, so getCount is 0 until the first onDataSetChanged.
     */
    public Measurement[] entries = new Measurement[0];

    public WidgetListFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        baby = Baby.getDefault();
        DateTime today = new DateTime();
        // The window runs from this moment six days ago to now, which is seven calendar days
        // counting today. With no default baby the list is empty.
        entries = baby == null ? new Measurement[0] : Measurement.findForBabyBetween(baby.getId(), today.minusDays(6), today);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Reads the array from its end: with 5 entries, position 0 shows entries[4] and position 4
        // shows entries[0].
        Measurement entry = entries[entries.length - 1 - position];
        RemoteViews row = new RemoteViews(context.getPackageName(), LayoutResources.widget_item);
        row.setTextViewText(IdResources.parameter_text,
                DateTimeFormat.forStyle("S-").print(entry.getDisplayDate()) + "  " + entry.getInfoString());
        Drawable icon = entry.getMonthIcon();
        if (icon != null) {
            // RemoteViews carry bitmaps, not drawables, so the icon is painted into a square
            // bitmap whose side is the row-height dimension.
            int size = Math.round(context.getResources().getDimension(DimenResources.widget_parameter_item_height));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
            row.setImageViewBitmap(IdResources.parameter_image, bitmap);
        }
        Intent fillIn = new Intent();
        // baby is never null here: when it is null, entries is empty and no row is ever requested.
        fillIn.putExtra("com.prisalor.womanlogbaby.widget.P_BABY_ID", baby.getId());
        fillIn.putExtra("com.prisalor.womanlogbaby.widget.P_DATE", entry.getDisplayDate().getMillis());
        row.setOnClickFillInIntent(IdResources.parameter_view, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are positions, which change whenever the list reloads, so they are not stable.
        return false;
    }
}
