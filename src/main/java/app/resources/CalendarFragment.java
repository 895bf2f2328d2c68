/*
 * Shows one month as a tappable grid of day cells, marked with the baby's birthdays and
 * measurements, and opens a day screen when a cell is tapped. onCreateView waits for the first
 * measured layout; computeGridSizes and buildGridViews then create the cells once. After that,
 * refresh loads entries for the grid's date window in the background and repaints the headers and
 * cells when the load ends. The shown month lives in visibleMonth, is moved by the navigation
 * arrows, is saved to preferences in onPause and is restored in onCreate. gridStart, the entries
 * list and each cell's tag together map a cell to its date and its entries.
 */
package app.resources;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.views.DayCellView;
import com.prisalor.womanlogbaby.views.NavigationView;

import app.data.Baby;
import app.data.BirthdayParameter;
import app.data.Measurement;
import app.data.Parameter;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Month view drawn as a fixed grid of 6 week rows by 7 day columns, 42 cells in all. Each cell
 * stands for gridStart plus its index in days, so the grid may open with days of the previous
 * month and end with days of the next.
 */
public class CalendarFragment extends Fragment implements NavigationView.NavigationListener, View.OnClickListener
{
    private static final String MODULE = "CalendarFragment";
    /**
     * Set once the cells exist; refresh calls from onHiddenChanged and onResume wait for it
     * because updateDayCells needs the cell arrays.
     */
    private boolean gridBuilt;
    private NavigationView navigationView;
    private LinearLayout weekdaysLayout;
    private TextView[] weekdayViews;
    private LinearLayout monthLayout;
    private LinearLayout[] weekRows;
    private DayCellView[][] dayCells;
    private ProgressDialog progressDialog;
    /**
     * Sizes in pixels, written by computeGridSizes; being static, they are shared by every
     * instance of this fragment.
     */
    private static int layoutHeight;
    private static int cellHeight;
    private static int layoutWidth;
    private static int cellWidth;
    private static int cellSpacing;
    /**
     * Pixels left over after whole cells and spacers, 0 to 6 across and 0 to 5 down;
     * buildGridViews gives one extra pixel to that many of the last columns or rows.
     */
    private static int extraWidth;
    private static int extraHeight;
    /**
     * Expected to be the first day of a month at midnight, as getWeekStart requires; onCreate
     * enforces this for a restored value, and stepping by whole months keeps it.
     */
    public DateTime visibleMonth;
    /**
     * Date of the top-left cell; the cell tagged k shows gridStart plus k days.
     */
    private DateTime gridStart;
    /**
     * Entries for the current grid window, replaced on the UI thread only when a load finishes.
     */
    private ArrayList entries = new ArrayList();
    // The newest load of entries; an older one that ends after it is dropped.
    private AsyncTask loadTask;

    @Override
    public void onPreviousClicked()
    {
        // Each arrow moves the window by a month and forces a reload, because the grid dates
        // change with it.
        visibleMonth = visibleMonth.minusMonths(1);
        refresh(true);
    }

    @Override
    public void onNextClicked()
    {
        visibleMonth = visibleMonth.plusMonths(1);
        refresh(true);
    }

    /**
     * Splits the space into 7 columns and 6 rows with fixed spacers between them. For a 1080-pixel
     * width and 2-pixel spacing, the 6 spacers take 12, each cell gets floor(1068 / 7) = 152, and
     * 1080 - 1064 - 12 = 4 pixels are left for extraWidth. Width comes from the smaller screen
     * dimension, not from the width argument; height comes from the measured layout.
     */
    private void computeGridSizes(int width, int height)
    {
        Resources resources = AppWomanLogBaby.getAppContext().getResources();
        int screenWidth = (int) Math.min(AppUtils.getSmallerScreenDimension(), AppUtils.getLargerScreenDimension());
        int screenHeight = (int) AppUtils.getLargerScreenDimension();
        int statusBarHeight = AppUtils.getStatusBarHeight();
        float actionBarHeight = resources.getDimension(DimenResources.action_bar_height);
        float navigationViewHeight = resources.getDimension(DimenResources.calendar_header_height);

        float weekdayNameHeight = resources.getDimension(DimenResources.calendar_weekday_name_height);
        float adHeight =
                AppUtils.isProVersion() ? 0 : resources.getDimension(DimenResources.ad_height);
        layoutWidth = screenWidth;
        layoutHeight = height;
        cellSpacing = Math.round(resources.getDimension(DimenResources.calendar_cell_vertical_spacing));
        int spaceWidth = cellSpacing * 6;
        cellWidth = (int) Math.floor((layoutWidth - spaceWidth) / (7.0));
        extraWidth = (layoutWidth - (cellWidth * 7) - spaceWidth);
        int spaceHeight = cellSpacing * 5;
        // Down the grid, a 600-pixel height with 2-pixel spacing gives 10 pixels for 5 spacers,
        // cells of floor(590 / 6) = 98 and extraHeight 600 - 588 - 10 = 2.
        cellHeight = (int) Math.floor((layoutHeight - spaceHeight) / (6.0));
        extraHeight = (int) Math.floor(layoutHeight - (cellHeight * 6) - spaceHeight);
    }

    /**
     * Requires buildGridViews to have run and gridStart to be set. Each cell's tag is read as its
     * day offset from gridStart.
     */
    private void updateDayCells()
    {
        for (int i = 0; i < 6; i++)
        {
            for (int j = 0; j < 7; j++)
            {
                DayCellView dayCell = dayCells[i][j];
                int day = (Integer) dayCell.getTag();
                DateTime date = gridStart.plusDays(day);
                dayCell.setDateText("" + date.getDayOfMonth());
                // This local list shadows the field and holds only the entries for this cell's
                // date.
                ArrayList entries = entriesForDay(date);
                dayCell.setParameters(entries);
                // Text is dark only for days inside the shown month that are not before the birth
                // date; days from the neighbouring months and days before birth are greyed.
                if (visibleMonth.isEqual(AppUtils.startOfMonth(date)) &&
                        Baby.getDefault().getBirthDate().withTimeAtStartOfDay()
                                .getMillis() <= date.withTimeAtStartOfDay().getMillis())
                    dayCell.setTextColor(getResources().getColor(ColorResources.black_color));
                else
                    dayCell.setTextColor(getResources().getColor(ColorResources.light_gray_text_color));

                // The background checks the birth date first, then today, then falls back to the
                // plain white selector, so a birth date that is also today gets the birth-date
                // colours.
                if (Baby.getDefault().getBirthDate().withTimeAtStartOfDay()
                        .isEqual(date.withTimeAtStartOfDay()))
                    dayCell.setBackgroundDrawable(ThemeUtils
                            .getColorSelector(getActivity(), ColorResources.selected_item_color,
                                    ColorResources.base_color));

                else if (date.withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay()))
                    dayCell.setBackgroundDrawable(ThemeUtils
                            .getColorSelector(getActivity(), ColorResources.base_color,
                                    ColorResources.selected_item_color));
                else
                    dayCell.setBackgroundDrawable(ThemeUtils
                            .getColorSelector(getActivity(), ColorResources.whiteColor,
                                    ColorResources.selected_item_color));
            }
        }
    }

    private void updateWeekdayHeaders()
    {
        for (int i = 0; i < 7; i++)
        {
            // Names follow gridStart, so the header starts on the configured first day of the
            // week; Joda gives the short names as locale-dependent text.
            String name = gridStart.plusDays(i).dayOfWeek().getAsShortText();
            weekdayViews[i].setText(name);
        }
    }

    /**
     * Scans every loaded entry on each call, so painting the grid makes 42 passes over the list.
     * An entry matches only when its date equals midnight of the day exactly; DateTime.equals also
     * compares chronology and time zone.
     */
    private ArrayList entriesForDay(DateTime date)
    {
        ArrayList entriesForDay = new ArrayList();
        DateTime startOfDay = date.withTimeAtStartOfDay();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Parameter entry = (Parameter) iterator.next();
            if (entry.getDate().equals(startOfDay))
            {
                entriesForDay.add(entry);
            }
        }
        return entriesForDay;
    }

    /**
     * Finds the grid's first date, which is the last configured week-start day on or before the
     * first of the month. Days use Joda numbering, Monday 1 to Sunday 7, and the setting must hold
     * such a number as text. Example: the month starts on a Wednesday (3) and weeks start on
     * Monday (1), so it steps back 2 days. With weeks starting on Sunday (7), 3 < 7, so it steps
     * back 7 - (7 - 3) = 3 days. A month that starts on the week-start day gives 0.
     */
    private DateTime getWeekStart(DateTime firstDayOfMonth)
    {
        Preconditions.checkArgument(firstDayOfMonth.getDayOfMonth() == 1,
                "Bad MonthYear: " + firstDayOfMonth + "; dayOfMonth: " +
                        firstDayOfMonth.getDayOfMonth());
        Preconditions.checkArgument(firstDayOfMonth.getMillisOfDay() == 0,
                "Bad MonthYear: " + firstDayOfMonth + "; millisOfDay: " +
                        firstDayOfMonth.getMillisOfDay());
        int monthStartDay = firstDayOfMonth.getDayOfWeek();
        String rawString =
                SettingsPrefs.getString("settings_week_starts_on");
        int weekStart = Integer.parseInt(rawString);
        Preconditions.checkArgument(weekStart >= 1 && weekStart <= 7);
        // days from the start of the week back to the first of the month
        int daysBetween =
                (monthStartDay >= weekStart) ? monthStartDay - weekStart : 7 - (weekStart -
                        monthStartDay);
        return firstDayOfMonth.minusDays(daysBetween);
    }

    private boolean isTodayChanged()
    {
        // Returns true on the very first call, when nothing is stored yet, and on the first call
        // of each new day. In both cases it stores today's start, so a second call on the same day
        // returns false.
        boolean changed = false;
        long todayDate = DateTime.now().withTimeAtStartOfDay().getMillis();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                AppWomanLogBaby.getAppContext());
        long lastTodayDate = preferences.getLong("todayDate", 0);
        if (lastTodayDate == 0)
        {
            saveTodayDate();
            changed = true;
        }
        else if (todayDate != lastTodayDate)
        {
            saveTodayDate();
            changed = true;
        }
        return changed;
    }

    /**
     * Needs computeGridSizes to have run and both layouts from onCreateView. Adds 7 header cells
     * with 6 spacers, then 6 week rows with 5 spacers, then 7 day cells with 6 spacers per row;
     * these counts match the spacers subtracted in computeGridSizes.
     */
    private void buildGridViews()
    {

        weekdayViews = new TextView[7];
        for (int i = 0; i < 7; i++)
        {
            weekdayViews[i] = new TextView(getActivity());
            weekdayViews[i].setGravity(Gravity.CENTER);
            weekdayViews[i].setBackgroundColor(getResources().getColor(ColorResources.gray_color));
            weekdayViews[i].setTextColor(getResources().getColor(ColorResources.light_gray_text_color));
            // With extraWidth 4, columns 3 to 6 get the extra pixel: 3 * 152 + 4 * 153 + 12 =
            // 1080.
            if (i < 7 - extraWidth)
                weekdayViews[i].setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            else
                weekdayViews[i].setLayoutParams(new LinearLayout.LayoutParams(cellWidth + 1,
                        ViewGroup.LayoutParams.MATCH_PARENT)); // spreading of extra pixels
            weekdaysLayout.addView(weekdayViews[i]);
            if (i < 6)
            {
                View cellSpacingView = new View(getActivity());
                cellSpacingView.setLayoutParams(
                        new LinearLayout.LayoutParams(cellSpacing, ViewGroup.LayoutParams.MATCH_PARENT));
                cellSpacingView.setBackgroundColor(
                        getResources().getColor(ColorResources.light_gray_color));
                weekdaysLayout.addView(cellSpacingView);
            }
        }
        weekRows = new LinearLayout[6];
        for (int i = 0; i < 6; i++)
        {
            weekRows[i] = new LinearLayout(getContext());
            weekRows[i].setOrientation(LinearLayout.HORIZONTAL);
            // With extraHeight 2, rows 4 and 5 are 99 pixels tall: 4 * 98 + 2 * 99 + 10 = 600.
            if (i < 6 - extraHeight)
                weekRows[i].setLayoutParams(
                        new LinearLayout.LayoutParams(layoutWidth, cellHeight));
            else
                weekRows[i].setLayoutParams(
                        new LinearLayout.LayoutParams(layoutWidth, cellHeight + 1));// spreading of extra pixels
            monthLayout.addView(weekRows[i]);
            if (i < 5)
            {
                View cellSpacingView = new View(getContext());
                cellSpacingView.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSpacing));
                cellSpacingView.setBackgroundColor(
                        getResources().getColor(ColorResources.light_gray_color));
                monthLayout.addView(cellSpacingView);
            }
        }
        dayCells = new DayCellView[6][7];
        for (int i = 0; i < 6; i++)
        {
            for (int j = 0; j < 7; j++)
            {
                // updateDayCells and onClick read each cell's tag as its day offset from
                // gridStart, 0 to 41 across the grid.
                dayCells[i][j] = new DayCellView(getContext(), cellHeight, i * 7 + j);
                // Uses the same column rule as the headers, so the day cells line up under their
                // weekday names.
                if (j < 7 - extraWidth)
                    dayCells[i][j].setLayoutParams(
                            new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                else
                    dayCells[i][j].setLayoutParams(new LinearLayout.LayoutParams(cellWidth + 1,
                            ViewGroup.LayoutParams.MATCH_PARENT)); // spreading of extra pixels
                dayCells[i][j].setBackgroundColor(getResources().getColor(ColorResources.white_color));
                dayCells[i][j].setOnClickListener(this);
                weekRows[i].addView(dayCells[i][j]);
                if (j < 6)
                {
                    View cellSpacingView = new View(getContext());
                    cellSpacingView.setLayoutParams(
                            new LinearLayout.LayoutParams(cellSpacing, ViewGroup.LayoutParams.MATCH_PARENT));
                    cellSpacingView.setBackgroundColor(
                            getResources().getColor(ColorResources.light_gray_color));
                    weekRows[i].addView(cellSpacingView);
                }
            }
        }
    }

    /**
     * Reloads only when forced, on first use, when the grid window moves, when the application's
     * consent flag is set, or when the day has changed. The checks short-circuit, so
     * isTodayChanged runs, and stores today, only when every earlier check is false. A null
     * visibleMonth leaves the grid as it is.
     */
    public void refresh(boolean force)
    {
        Log.d(MODULE, "refresh: " + force);

        if (navigationView != null)
            navigationView.setTitleText(DateTimeFormat.forPattern("MMMM YYYY").print(visibleMonth));
        DateTime newGridStart = visibleMonth != null ? getWeekStart(visibleMonth) : null;
        if (force || gridStart == null || !gridStart
                .equals(newGridStart) || AppWomanLogBaby.isConsentGiven() || isTodayChanged())
        {
            if (newGridStart != null)
            {
                // Clearing the consent flag here means it triggers only one reload.
                AppWomanLogBaby.setConsentGiven(false);
                gridStart = newGridStart;
                // The window spans 42 days from gridStart, one day for each cell.
                final DateTime gridEnd = newGridStart.plusDays(42);
                // The thread-pool executor lets loads run side by side; the loadTask check in
                // onPostExecute decides whose result is used.
                loadTask = new AsyncTask<Void, Void, Void>()
                {
                    // Filled off the UI thread; entries takes it over in onPostExecute.
                    private final ArrayList loaded = new ArrayList();

                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                        // Runs on the UI thread before the load starts; a dialog that is already
                        // showing is kept.
                        showProgressDialog();
                    }

                    @Override
                    protected Void doInBackground(Void... voids)
                    {
                        // Birthdays are added before measurements.
                        loaded.addAll(
                                BirthdayParameter.generateBirthdays(Baby.getDefault(), newGridStart, gridEnd));
                        loaded.addAll(Arrays.asList(
                                Measurement.findForBabyBetween(Long.valueOf(Baby.getDefault().getId()), newGridStart, gridEnd)));
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        // Only the newest load is shown, and only while the fragment is attached.
                        if (this != loadTask || !isAdded())
                            return;
                        // The list is cleared first so entries from the previous grid do not
                        // remain.
                        entries.clear();
                        entries.addAll(loaded);
                        // Headers are rewritten together with the cells, after the load, so both
                        // change at the same moment.
                        updateWeekdayHeaders();
                        updateDayCells();
                        dismissProgressDialog();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            }
        }
    }

    private void saveTodayDate()
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                AppWomanLogBaby.getAppContext()).edit();
        long date = DateTime.now().withTimeAtStartOfDay().getMillis();
        editor.putLong("todayDate", date);
        editor.commit();
    }

    /**
     * Shows an indeterminate dialog that the user can cancel. Nothing is shown when the fragment
     * has no context, and a dialog already held in the field is not stacked on.
     */
    private void showProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            Log.i(MODULE, "Progress dialog already visible, do not restart it");
            return;
        }

        if (getContext() != null)
        {
            progressDialog = ProgressDialog
                    .show(getContext(), null, getResources().getString(StringIds.backup_please_wait),
                            true, true);
        }
    }

    /**
     * Cancels the dialog if it is showing and always drops the reference in finally, so the next
     * showProgressDialog builds a new one. Errors while cancelling are logged and swallowed,
     * because this also runs from onPause.
     */
    private void dismissProgressDialog()
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            else
                Log.i(MODULE,
                        "Calendar Refresh onPostExecute; Progress dialog not visible, do not stop it");
        }
        catch (Exception e)
        {
            Log.w(MODULE, "Problems dismissing progress dialog: " + e.getLocalizedMessage());
        }
        finally
        {
            progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        gridBuilt = false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                AppWomanLogBaby.getAppContext());
        // Reads the month saved by onPause; a stored 0 means nothing was saved, and the current
        // month is used instead.
        long visibleDate = prefs.getLong("visibleMonthYear", 0);
        this.visibleMonth = visibleDate == 0 ? AppUtils.startOfMonth(DateTime.now()) :
                new DateTime(visibleDate);

        // A restored value that is not day 1 at midnight falls back to the current month, so
        // getWeekStart's preconditions hold.
        if (visibleMonth.getDayOfMonth() != 1 || visibleMonth.getMillisOfDay() != 0)
        {
            visibleMonth = AppUtils.startOfMonth(DateTime.now());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutResources.calendar, container, false);
        // Each view is looked up with checkNotNull, so a layout that lacks one fails here rather
        // than later.
        TextView versionText = Preconditions
                .checkNotNull((TextView) view.findViewById(IdResources.version_text));
        versionText.setText(AppUtils.getVersionLabel());
        navigationView = Preconditions
                .checkNotNull((NavigationView) view.findViewById(IdResources.navigation_view));
        navigationView.setOnNavigationListener(this);
        weekdaysLayout = Preconditions
                .checkNotNull((LinearLayout) view.findViewById(IdResources.weekdays_layout));
        monthLayout = Preconditions
                .checkNotNull((LinearLayout) view.findViewById(IdResources.month_layout));
        // Cell sizes depend on the measured layout, so the grid is built on the first layout pass
        // with a non-zero size. The listener then removes itself so the grid is built only once,
        // marks the grid as built and forces the first refresh.
        monthLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                Log.d(MODULE, "onGlobalLayout");
                int width = monthLayout.getWidth();
                int height = monthLayout.getHeight();
                // Layout passes with a zero size return early and keep the listener until a real
                // size arrives.
                if (width < 1 || height < 1)
                {
                    return;
                }
                computeGridSizes(width, height);
                buildGridViews();
                ViewTreeObserver observer = monthLayout.getViewTreeObserver();
                observer.removeGlobalOnLayoutListener(this);
                gridBuilt = true;
                refresh(true);
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again it refreshes without forcing, so entries reload only if
        // the grid window, the consent flag or the day has changed.
        if (gridBuilt && !hidden)
        {
            refresh(false);
        }
    }

    @Override
    public void onPause()
    {
        Log.d(MODULE, "onPause");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                AppWomanLogBaby.getAppContext()).edit();
        // Saves the month so that onCreate can reopen it, and closes the dialog so it does not
        // stay up after the screen is paused.
        editor.putLong("visibleMonthYear", visibleMonth.getMillis());
        editor.commit();
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {
        if (v instanceof DayCellView)
        {
            // Maps the cell's tag back to its date: tag 9, which is row 1, column 2, means
            // gridStart plus 9 days. The date goes to DayActivity as epoch millis.
            Object position = v.getTag();
            Preconditions.checkArgument(position instanceof Integer,
                    "DayCellView tag should be Integer");
            int day = (Integer) position;
            DateTime clickedDate = gridStart.plusDays(day);

            Intent intent = new Intent(getActivity(), DayActivity.class);
            intent.putExtra("lv.happymoments.drinkcontrol.initialDateForDayActivity", clickedDate.getMillis());
            startActivity(intent);

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(MODULE, "onResume");
        // Forced, so that entries added or deleted on another screen show on return.
        if (gridBuilt)
            refresh(true);

        ((AppWomanLogBaby) getActivity().getApplication())
                .logAdEvent("MONTH_CALENDAR_TAB");
    }

}
