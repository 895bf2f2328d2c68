/*
 * Sets up two babies with bath entries, makes Anna the default and creates the widget. The rows
 * come from WLBWidgetService's factory. The first row is applied into the widget's list and
 * clicked, to check that the started DayActivity shows that entry's day.
 */
package com.prisalor.womanlogbaby.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import app.data.Baby;
import app.resources.IdResources;
import app.resources.LayoutResources;

import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.TestBabies;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class WLBAppWidgetProviderTest {

  @Test
  public void widgetListsTheBabysEntriesAndARowTapOpensThatDay() {
    Context context = RuntimeEnvironment.getApplication();
    Baby other = TestBabies.installWith("Ben", 3);
    Baby baby = TestBabies.add("Anna", 2);
    // The widget follows the default baby, so Ben's bath at the same hour must not appear.
    Baby.setDefault(baby);
    DateTime bath = new DateTime().minusDays(2).withTime(18, 0, 0, 0);
    TestBabies.entry(baby, "bath", bath.minusDays(1)).insert();
    TestBabies.entry(baby, "bath", bath).insert();
    // Twenty days back falls outside the last week and is left out.
    TestBabies.entry(baby, "bath", new DateTime().minusDays(20)).insert();
    TestBabies.entry(other, "bath", bath).insert();

    AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    int widgetId = shadowOf(widgets).createWidget(WLBAppWidgetProvider.class, LayoutResources.widget);
    ListView list = shadowOf(widgets).getViewFor(widgetId).findViewById(IdResources.baby_parameter_list);

    // The list service's rows: the current baby's entries of the last week, newest first.
    RemoteViewsFactory rows = Robolectric.buildService(WLBWidgetService.class).create().get()
        .onGetViewFactory(new Intent(context, WLBWidgetService.class));
    rows.onCreate();
    rows.onDataSetChanged();
    // Of Anna's three baths, only those from two and three days ago remain.
    assertEquals(2, rows.getCount());
    RemoteViews first = rows.getViewAt(0);
    // Marked as a list row, as the widget host does for the rows it gets from the service.
    ReflectionHelpers.callInstanceMethod(first, "addFlags", ClassParameter.from(int.class, 2));
    final View row = first.apply(context, list);
    // Both baths are at 18:00, and the text holds "6:00" only in 12-hour form, since "18:00" does
    // not contain it.
    assertTrue(((TextView) row.findViewById(IdResources.parameter_text)).getText().toString().contains("6:00"));

    // A one-row adapter returns the applied row. Measured and laid out at 480 px, the list then
    // has a child for performItemClick to click.
    list.setAdapter(new BaseAdapter() {
      public int getCount() { return 1; }
      public Object getItem(int position) { return null; }
      public long getItemId(int position) { return position; }
      public View getView(int position, View convert, ViewGroup parent) { return row; }
    });
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 480);
    list.performItemClick(list.getChildAt(0), 0, 0);
    ShadowLooper.idleMainLooper();

    Intent day = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(DayActivity.class.getName(), day.getComponent().getClassName());
    DayActivity dayActivity = Robolectric.buildActivity(DayActivity.class, day).setup().get();
    // Row 0 is the newest bath, two days back, so the opened day is compared with the start of
    // that day.
    assertEquals(bath.withTimeAtStartOfDay(), dayActivity.getCurrentDate().withTimeAtStartOfDay());
  }
}
