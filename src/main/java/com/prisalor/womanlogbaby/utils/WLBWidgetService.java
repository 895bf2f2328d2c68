/*
 * Supplies the widget's list rows: each adapter request gets a new WidgetListFactory built from
 * the application context and the adapter intent. notifyDataChanged marks baby_parameter_list as
 * stale on every placed WLBAppWidgetProvider widget, so the system asks each factory to reload.
 */
package com.prisalor.womanlogbaby.utils;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.resources.IdResources;

import app.util.WidgetListFactory;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

@SuppressLint("NewApi")
public class WLBWidgetService extends RemoteViewsService {

	public static void notifyDataChanged() {
		Context context = AppWomanLogBaby.getAppContext();
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, WLBAppWidgetProvider.class);
		// getAppWidgetIds returns an empty array when no widget is placed.
		mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), IdResources.baby_parameter_list);
	}
	
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
	
			return new WidgetListFactory(this.getApplicationContext(), intent);
	
		
	}
}
