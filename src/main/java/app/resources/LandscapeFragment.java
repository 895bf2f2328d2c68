/*
 * Lists measurements and birthday-based age entries in one chronological list that starts a week
 * before today, with a date row before each day and a header row on top. loadRows builds the whole
 * list in an AsyncTask and swaps it into rows on the UI thread, where ParameterAdapter renders it
 * with three view types. Tapping the header, or a drag that starts and ends at the top of the
 * list, moves selectedDate back seven days and reloads. All loads share the progressDialog field,
 * so loads that overlap show a single dialog.
 */
package app.resources;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.data.Baby;
import app.data.BirthdayParameter;
import app.data.Measurement;
import app.data.Parameter;
import app.data.ParameterType;
import app.util.ThemeUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class LandscapeFragment
        extends Fragment
        implements
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    // Contains rows in calendar.
    public ArrayList rows = new ArrayList();
    // flag used to identify a single scroll-to-top action, leading to moving
    // view of calendar by one week; without this, any scroll to top will keep triggering
    // the move, until user lifts the finger
    public boolean atTopScrolling =  false;
    // First date on the list of parameters
    public DateTime selectedDate;
    // True if more than one baby exists
    public boolean hasMultipleBabies;
    // Photos of each baby
    public HashMap babyPhotos;
    /**
     * Its adapter is the ParameterAdapter set in onCreateView; onPostExecute casts it back to
     * notify changes.
     */
    public ListView listView;
    /**
     * Shared by every load: showProgress reuses a dialog that is showing, and dismissProgress
     * clears the field.
     */
    public ProgressDialog progressDialog;
    // The newest load of rows; an older one that ends after it is dropped.
    private AsyncTask loadTask;


    /**
     * A marker row heading the entries of one day. It has no baby, type or view of its own, and
     * the adapter tells it apart only by the type code "DATE_ROW".
     */
    public class DateRow implements Parameter {

        public DateTime date;

        public DateRow(DateTime date) {
            // Truncated to midnight so the row stands for the whole day, whatever time the passed
            // date carries.
            this.date = date.withTimeAtStartOfDay();
        }

        @Override
        public View createView(Context context) {
            return null;
        }

        @Override
        public String getTypeCode() {
            return "DATE_ROW";
        }

        @Override
        public ParameterType getParameterType() {
            return null;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public DateTime getDisplayDate() {
            // One millisecond before midnight places the row ahead of every entry whose display
            // date falls on that day or later. For a date at 00:00:00.000 the row sorts as
            // 23:59:59.999 of the previous day.
            return date.minusMillis(1);
        }

        @Override
        public DateTime getDate() {
            return date;
        }

        @Override
        public Baby getBaby() {
            return null;
        }

        @Override
        public String getInfoString() {
            // Full date style with no time part.
            return DateTimeFormat.forStyle("F-").print(getDate());
        }

        @Override
        public Drawable getMonthIcon() {
            return null;
        }

        @Override
        public Drawable getDayIcon() {
            return null;
        }

    }

    /**
     * The top row of the list. loadRows inserts it at index 0 after sorting, so its epoch-zero
     * display date never takes part in ordering. Because the set of dates is built before it is
     * added, its null date never enters that set.
     */
    public class HeaderRow implements Parameter {

        @Override
        public View createView(Context context) {
            return null;
        }

        @Override
        public String getTypeCode() {
            return "HEADER_ROW";
        }

        @Override
        public ParameterType getParameterType() {
            return null;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public DateTime getDisplayDate() {
            return new DateTime(0);
        }

        @Override
        public DateTime getDate() {
            return null;
        }

        @Override
        public Baby getBaby() {
            return null;
        }

        @Override
        public String getInfoString() {

            // Reads selectedDate when the row is rendered, not the start date of the load that
            // built the list, so it shows the latest week move.
            return DateTimeFormat.forStyle("F-").print(selectedDate)+" - ...";
        }

        @Override
        public Drawable getMonthIcon() {
            return null;
        }

        @Override
        public Drawable getDayIcon() {
            return null;
        }

    }

    /**
     * Adapts the list of rows to the display in ListView.
     */
    public class ParameterAdapter
            extends ArrayAdapter {

        public LayoutInflater inflater;
        public Context context;

        public ParameterAdapter(Context context) {
            // The resource id is only the base ArrayAdapter's default. getView inflates its own
            // layouts, and the items come from the outer rows list, not from the ArrayAdapter's
            // storage.
            super(context, LayoutResources.prm_list_item);
            this.context = context;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the outer rows list, which onPostExecute refills as a whole before notifying.
            return rows == null ? 0 : rows.size();
        }

        @Override
        public int getViewTypeCount() {
            // Must match the three values getItemViewType returns: 0 for the header, 1 for a date
            // row, 2 for a parameter.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is chosen by type code; any other code is treated as a parameter row.
            if (((Parameter) rows.get(position)).getTypeCode().equals("DATE_ROW")) {
                return 1;
            } else if (((Parameter) rows.get(position)).getTypeCode().equals("HEADER_ROW")) {
                return 0;
            } else {
                return 2;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TextView parameterText;

            // ListView hands back a convertView only from the same view type, so each branch can
            // reuse the view it built earlier.
            if (getItemViewType(position) == 2) {
                if (convertView == null) {
                    convertView = inflater.inflate(LayoutResources.prm_list_item, parent, false);
                    // The background is set once, on creation, as a colour selector built from the
                    // two colour resources.
                    convertView.setBackgroundDrawable(
                            ThemeUtils.getColorSelector(
                                    (Activity) context,
                                    ColorResources.transparentColor,
                                    ColorResources.selected_item_color
                            )
                    );
                }
                ImageView babyImage = Preconditions.checkNotNull((ImageView) convertView.findViewById(IdResources.baby_image));
                ImageView parameterImage = Preconditions.checkNotNull((ImageView) convertView.findViewById(IdResources.parameter_image));
                parameterText = Preconditions.checkNotNull((TextView) convertView.findViewById(IdResources.parameter_text));
                ImageView pressIndicator = Preconditions.checkNotNull((ImageView) convertView.findViewById(IdResources.press_indicator));

                // With several babies, the row shows the drawable that babyPhotos, built in
                // onResume and keyed by Baby, holds for the row's baby. With one baby the image is
                // hidden.
                if (hasMultipleBabies) {
                    babyImage.setImageDrawable(
                            (Drawable) babyPhotos.get(
                                    ((Parameter) rows.get(position)).getBaby()
                            )
                    );
                } else {
                    babyImage.setVisibility(View.GONE);
                }
                parameterImage.setImageDrawable(((Parameter) rows.get(position)).getDayIcon());
                parameterText.setText(((Parameter) rows.get(position)).getInfoString());
                // Parameter rows here never show the press indicator.
                pressIndicator.setVisibility(View.GONE);

            } else if (getItemViewType(position) == 1) {
                if (convertView == null) {
                    convertView = inflater.inflate(LayoutResources.landscape_header_item, parent, false);
                }
                parameterText = Preconditions.checkNotNull((TextView) convertView.findViewById(IdResources.header_text));
                parameterText.setText(((Parameter) rows.get(position)).getInfoString());

            } else if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    // The header cell is built in code: a centred 24sp TextView as tall as the
                    // action bar dimension. The view itself is the TextView, which the reuse
                    // branch casts back.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(DimenResources.action_bar_height));
                    parameterText = new TextView(getActivity());
                    parameterText.setTextColor(getResources().getColor(ColorResources.white_color));
                    parameterText.setBackgroundDrawable(
                            ThemeUtils.getColorSelector(
                                    (Activity) context,
                                    ColorResources.background_color,
                                    ColorResources.selected_item_color
                            )
                    );
                    parameterText.setGravity(Gravity.CENTER);
                    parameterText.setLayoutParams(params);
                    parameterText.setText(((Parameter) rows.get(position)).getInfoString());
                    parameterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    convertView = parameterText;
                } else {
                    parameterText = (TextView) convertView;
                    parameterText.setText(((Parameter) rows.get(position)).getInfoString());
                }
            } else {
                // None of the three types above reaches this; for any other value it throws
                // IllegalArgumentException.
                Preconditions.checkArgument(
                        false,
                        "Undefined view type: " + getItemViewType(position) + "; at position: " + position);
            }

            return convertView;
        }

    }

    /**
     * Loads the rows of the list in background, showing a progress dialog meanwhile.
     */
    private void loadRows() {
        // Storing the task before it runs lets onPostExecute tell whether a newer load has started
        // since.
        loadTask = new AsyncTask<Void, Void, Void>() {

            private ArrayList items = new ArrayList();
            // Read on the UI thread, which alone moves selectedDate.
            private final DateTime startDate = selectedDate;

            @Override
            protected void onPreExecute() {
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                items.clear();

                // Pick up all parameters from selectedDate up to three months ahead.
                items.addAll(Arrays.asList(Measurement.findVisibleBetween(startDate, new DateTime().plusMonths(3))));

                // Display also relative ages of all babies, starting from one year ago
                // or from selectedDate, whichever is later.
                DateTime firstDate = new DateTime().minusYears(1).withTimeAtStartOfDay();
                // Picks the later of the two dates. With the initial start a week ago, one year
                // ago is earlier, so firstDate is the start date. After 52 earlier-week moves the
                // start lies more than a year back, and firstDate stays at one year ago.
                if (!firstDate.isAfter(startDate)) {
                    firstDate = startDate;
                }

                // Add relative ages of each baby
                Baby[] babies = Baby.loadAll(false);
                for (Baby baby : babies) {
                    // Birthday entries run from firstDate to a year ahead of now, while
                    // measurements stop three months ahead.
                    items.addAll(BirthdayParameter.generateBirthdays(baby, firstDate, new DateTime().plusYears(1)));
                }

                // Add a date row for each date having at least one parameter
                HashSet dates = new HashSet();
                // Collects each distinct date the entries report; the HashSet keeps one per equal
                // DateTime, so duplicates yield a single date row.
                for (Parameter parameter : (ArrayList<Parameter>) items) {
                    if (!dates.contains(parameter.getDate())) {
                        dates.add(parameter.getDate());
                    }
                }
                Iterator iterator = dates.iterator();
                while (iterator.hasNext()) {
                    DateTime date = (DateTime) iterator.next();
                    items.add(new DateRow(date));
                }

                // sort by start time, that enforces ordering by date, too
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        // Collections.sort is stable, so entries with equal display dates keep the
                        // order they were added in: measurements, then birthdays, then date rows.
                        return ((Parameter) lhs).getDisplayDate().compareTo(((Parameter) rhs).getDisplayDate());
                    }
                });

                // Prepend a header at the top of the list
                items.add(0, new HeaderRow());

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A load that has been superseded drops its items and leaves the dialog to the
                // newer task, which shares the same progressDialog.
                if (this != loadTask) {
                    return;
                }
                // The list is swapped on the UI thread, so the adapter never reads items while the
                // background thread is filling them.
                rows.clear();
                rows.addAll(items);
                ((ParameterAdapter) listView.getAdapter()).notifyDataSetChanged();

                dismissProgress();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }

    private void showProgress() {
        // Loads that overlap reuse one visible dialog instead of stacking new ones.
        if (progressDialog != null && progressDialog.isShowing()) {
            Log.i("LandscapeFragment", "Progress dialog already visible, do not restart it");
        } else {
            // The dialog is indeterminate and cancelable, with no title.
            progressDialog = ProgressDialog.show(getContext(), null,
                    getResources().getString(StringIds.backup_please_wait),
                    true, true);
        }
    }

    private void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                Log.i("LandscapeFragment", "Calendar Refresh onPostExecute; Progress dialog not visible, do not stop it");
            }
        } catch (IllegalArgumentException iae) {
            // The dialog may already be detached from its window.
            Log.w("LandscapeFragment", "Problems dismissing progress dialog: " + iae.getLocalizedMessage());
        } finally {
            // Cleared in every case so the next showProgress creates a fresh dialog.
            progressDialog = null;
        }
    }

    public final void showEarlierWeek() {
        // Each call moves the start back seven more days and starts a new load, superseding any
        // load still running.
        selectedDate = selectedDate.minusDays(7);
        loadRows();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Implementation of Fragment
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(
                LayoutResources.landscape,
                container,
                false);

        listView = Preconditions.checkNotNull((ListView) fragmentView.findViewById(IdResources.parameter_list));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setAdapter(new ParameterAdapter(getActivity()));
        // Starts the list at midnight seven days ago; onResume, which follows, makes the first
        // load.
        selectedDate = new DateTime().withTimeAtStartOfDay().minusDays(7);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // determine if multiple babies exist; if so, display a small photo close of each row
        Baby[] babies = Baby.loadAll(false);
        // Rechecked on every resume, so babies added or removed change whether rows show baby
        // icons.
        hasMultipleBabies = babies.length > 1;
        // Create a set of photos of babies
        if (hasMultipleBabies) {
            babyPhotos = new HashMap();
            for (Baby baby : babies) {
                Photo photo = baby.getMainPhoto();
                if (photo != null) {
                    babyPhotos.put(baby, photo.getMonthIcon());
                } else {
                    // Babies without a main photo get the default_baby drawable, so every baby has
                    // a map entry.
                    babyPhotos.put(baby, getResources().getDrawable(DrawableIds.default_baby));
                }
            }
        }
        // Each resume rebuilds the list from the current selectedDate.
        loadRows();
    }

    @Override
    public void onPause() {
        // Closes the dialog so it does not outlive the visible fragment; a load that finishes
        // later finds the field null and only logs.
        dismissProgress();
        super.onPause();
    }


    ////////////////////////////////////////////////////////////////////////////
    // Implementation of OnItemClickLister
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View element,
            int position,
            long id) {
        // Position 0 is the header row, which loadRows inserts first.
        if (position == 0) {
            showEarlierWeek();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Implementation of OnScrollListener
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        // Any scroll report clears the flag, so only a gesture with no scroll report between its
        // start and its idle state moves the week.
        atTopScrolling =  false;
    }

    @Override
    public void onScrollStateChanged(
            AbsListView view,
            int scrollState) {
        if (view == listView) {
            // A touch drag that begins while the first row is visible arms the flag.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                    && listView.getFirstVisiblePosition() == 0) {
                atTopScrolling =  true;
            } else if (scrollState == SCROLL_STATE_IDLE
                    && listView.getFirstVisiblePosition() == 0
                    && atTopScrolling) {
                // The flag is disarmed before moving, so one gesture moves the start by one week
                // only.
                atTopScrolling =  false;
                // move the start date by one week
                showEarlierWeek();
            }
        }
    }

}
