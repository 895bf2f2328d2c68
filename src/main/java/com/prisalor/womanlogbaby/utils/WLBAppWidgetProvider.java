package com.prisalor.womanlogbaby.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import app.data.Baby;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.MainActivity;

import androidx.core.app.TaskStackBuilder;

public class WLBAppWidgetProvider extends AppWidgetProvider {

	/* (non-Javadoc)
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only widget item clicks carry this action. Every broadcast, this one included, still
		// reaches super.onReceive at the end.
		if (intent.getAction().equals("com.prisalor.womanlogbaby.widget.CALL_ACTIVITY_ACTION")) {
			// -1 marks a missing extra; a missing baby or date is handled separately below.
			long selectedBabyId = intent.getLongExtra("com.prisalor.womanlogbaby.widget.P_BABY_ID", -1);
			long selectedDateAsMS = intent.getLongExtra("com.prisalor.womanlogbaby.widget.P_DATE", -1);
			
			// The default changes only when a different baby was clicked. The id is checked again
			// after construction, so an id that does not load back leaves the default untouched.
			if (selectedBabyId != -1
					&& Baby.getDefault().getId() != selectedBabyId) {					
					Baby selectedBaby = new Baby(selectedBabyId);
					if (selectedBaby.getId() == selectedBabyId) {
						Baby.setDefault(selectedBaby);
					}
			}
			
			// Either target opens the main screen on its first tab.
			SettingsPrefs.setInt("setting_currentTab", 0);

			// With no date, only the main screen opens. With a date, the day view opens above the
			// main screen, so Back returns there.
			if (selectedDateAsMS == -1L) {
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.setAction(Intent.ACTION_VIEW);
				// NEW_TASK is required because this starts from a receiver context, not an
				// activity.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			} else {
				Intent dayIntent = new Intent(context,
						DayActivity.class);
				dayIntent.putExtra(
						"lv.happymoments.drinkcontrol.initialDateForDayActivity",
						selectedDateAsMS);
				dayIntent.setAction(Intent.ACTION_VIEW);
				dayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			    stackBuilder.addNextIntent(new Intent(AppWomanLogBaby.getAppContext(), MainActivity.class));
			    stackBuilder.addNextIntent(dayIntent);
			    
			    stackBuilder.startActivities();
			}

		}
		// Always forwarded, so standard widget broadcasts still reach onUpdate.
		super.onReceive(context, intent);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
	    // Each widget instance gets its own adapter intent and click template.
	    for (int i = 0; i < appWidgetIds.length; i++) {
	        Intent intent = new Intent(context, WLBWidgetService.class);
	        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        // When intents are compared, the extras are ignored, so we need to embed the extras
	        // into the data so that the extras will not be ignored.
	        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
	        RemoteViews rv = new RemoteViews(context.getPackageName(),
	                LayoutResources.widget);
	        rv.setRemoteAdapter(appWidgetIds[i], IdResources.baby_parameter_list, intent);
	    
	        // The empty view is displayed when the collection has no items. It should be a sibling
	        // of the collection view.
	        rv.setEmptyView(IdResources.baby_parameter_list, IdResources.empty_view);
	    
	        // Here we setup the a pending intent template. Individuals items of a collection
	        // cannot setup their own pending intents, instead, the collection as a whole can
	        // setup a pending intent template, and the individual items can set a fillInIntent
	        // to create unique before on an item to item basis.
	        Intent itemIntent = new Intent(context, WLBAppWidgetProvider.class);
	        itemIntent.setAction("com.prisalor.womanlogbaby.widget.CALL_ACTIVITY_ACTION");
	        itemIntent.putExtra(
	                AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        // When intents are compared, the extras are ignored, so we need to embed the extras
	        // into the data so that the extras will not be ignored.
	        itemIntent.setData(Uri.parse(itemIntent.toUri(Intent.URI_INTENT_SCHEME)));
	    
	        PendingIntent itemPendingIntent = null;
	        
			// The template must stay mutable, or the rows' fill-in extras are dropped; from API 31
			// that has to be said with FLAG_MUTABLE. The data set above keeps each widget's
			// PendingIntent apart.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				itemPendingIntent = PendingIntent.getBroadcast(
				context, 0, itemIntent,
				PendingIntent.FLAG_MUTABLE
				| PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				itemPendingIntent = PendingIntent.getBroadcast(context, 0,
						itemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
	        rv.setPendingIntentTemplate(IdResources.baby_parameter_list, itemPendingIntent);
	    
	        appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
	    }
	    super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
