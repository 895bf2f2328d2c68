/*
 * Shows one day's entries for the default baby: ordinary measurements, one grouped row per
 * single-line-per-day type, and birthdays. They sit under a date navigator and the baby's
 * development phase for that day. currentDate starts from an intent extra or the current moment
 * and moves one day at a time. Every change goes through refreshAll, which updates the title, date
 * label and phase view and rebuilds the shared parameters list that the adapter and the click
 * handler read by position. Tapping a row opens EditParameterActivity for it, and the menu's type
 * dialog creates a new entry dated currentDate. The notification scheduler is bound in onCreate,
 * used in onPause and unbound in onStop.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.data.BirthdayParameter;
import app.data.DevelopmentPhase;
import app.data.Measurement;
import app.data.MultipleParameter;
import app.data.Parameter;
import app.data.ParameterType;
import app.dialog.AlertBuilder;
import app.parameters.ParameterTypeDialog;
import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;
import app.util.AppUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.actionproviders.SelectBabyActionProvider;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;
import com.prisalor.womanlogbaby.views.BabyInfoView;
import com.prisalor.womanlogbaby.views.DevelopmentPhaseView;
import com.prisalor.womanlogbaby.views.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DayActivity extends WLBAdActionBarActivity
						 implements NavigationView.NavigationListener,
									BabyInfoView.BabyClickedListener,
									SelectBabyActionProvider.OnBabySelectedListener,
									AdapterView.OnItemClickListener,
									DevelopmentPhaseView.PhaseClickedListener,
									ParameterTypeDialog.ParameterTypeListener {

	public NavigationView navigationView;
	public ListView parameterList;
	public BabyInfoView babyInfoView;
	public DevelopmentPhaseView phaseView;
	/**
	 * Holds Parameter objects: Measurement, MultipleParameter and BirthdayParameter. It is rebuilt
	 * in place by buildParameterList, and the adapter and onItemClick index it directly.
	 */
	public ArrayList parameters = new ArrayList();
	/**
	 * It keeps a time of day as well as a date, because new DateTime() includes the current time.
	 * Day comparisons use withTimeAtStartOfDay.
	 */
	public DateTime currentDate;
	public NotificationScheduler scheduler;
	/**
	 * Makes the empty-day prompt in onResume appear at most once per activity instance.
	 */
	public boolean firstResume = true;
	
	private void initBabyInfo() {
		// The view is built in code from the current default baby. onResume compares its baby with
		// Baby.getDefault() to notice a change made on another screen.
		babyInfoView = new BabyInfoView(this, Baby.getDefault());
	}
	
	private void initViews() {
		navigationView = Preconditions.checkNotNull((NavigationView)findViewById(IdResources.navigation_view));
		navigationView.setOnNavigationListener(this);

		phaseView = Preconditions.checkNotNull((DevelopmentPhaseView)findViewById(IdResources.development_phase_view));
		phaseView.setOnPhaseClickedListener(this);
		
		parameterList = Preconditions.checkNotNull((ListView)findViewById(IdResources.parameter_list));
		parameterList.setOnItemClickListener(this);
		parameterList.setAdapter(new ParameterAdapter(this));
	}

	/**
	 * Needs babyInfoView, the views from initViews and currentDate to be set. onCreate sets all
	 * three before onStart makes the first call.
	 */
	private void refreshAll() {
		babyInfoView.refresh();
		getSupportActionBar().setTitle(babyInfoView.getBaby().getName());
		
		// The "L-" style gives a long date with no time part.
		navigationView.setTitleText(DateTimeFormat.forStyle("L-").print(currentDate));
		
		DevelopmentPhase phase = DevelopmentPhase.phaseFor(babyInfoView.getBaby().getBirthDate(), currentDate); 
		phaseView.setDevelopmentPhase(phase);
		
		buildParameterList();
	}
	
	@Override
	public void onPreviousClicked() {
		// minusDays keeps the time of day, so only the calendar day changes before the redraw.
		currentDate = currentDate.minusDays(1);
		refreshAll();
	}

	@Override
	public void onNextClicked() {
		currentDate = currentDate.plusDays(1);
		refreshAll();
	}
	
	public void openParameterEditor(Parameter parameter) {
		Intent intent = new Intent(DayActivity.this, EditParameterActivity.class);
		// An existing entry is identified by its type code and id, and no date or baby is passed
		// for it.
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode", parameter.getTypeCode());
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", parameter.getId());
		startActivity(intent);
	}
	

	@Override
	public void onParameterTypeSelected(ParameterTypeDialog parameterTypeDialog, final ParameterType type) {
		// The chooser is dismissed first, so the warning, or the editor itself, is shown on its
		// own.
		parameterTypeDialog.dismiss();
		
		// warn before adding a parameter to a future day unless the type allows it
		if(getCurrentDate().withTimeAtStartOfDay().isAfter(new DateTime()) && !type.isFuturePossible()) {
			// The localized message must contain a format specifier that receives the type name.
			String dialogText = String.format((String)getResources().getText(StringIds.day_date_in_future_message), type.getName());
			AlertDialog dateInFutureWarningDialog = new AlertBuilder(this,
					getResources().getString(StringIds.day_date_in_future_title),
					dialogText,
					StringIds.action_ok,
					StringIds.action_cancel,
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming the warning still opens the editor. Cancel does nothing.
							editParameter(type);
						}
					}).create();
		dateInFutureWarningDialog.show();
		} else {
			editParameter(type);
		}
	}

	@Override
	public void onBabySelected(Baby baby) {
		babyInfoView.setBaby(baby);
	    refreshAll();
	}

	/**
	 * Opens the editor for a new entry of the given type. -1L marks it as new, the date is
	 * currentDate in epoch milliseconds including its time of day, and the baby is the current
	 * default.
	 */
	public final void editParameter(ParameterType type) {
		Intent intent = new Intent(DayActivity.this, EditParameterActivity.class);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode", type.getCode());
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterDateTime", getCurrentDate().getMillis());
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", -1L);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.babyId", Baby.getDefault().getId());
		startActivity(intent);		
	}
	
	public DateTime getCurrentDate() {
		return currentDate;
	}
	
	public final void showParameterTypeDialog() {
		ParameterTypeDialog parameterTypeDialog = new ParameterTypeDialog();
		parameterTypeDialog.setListener(this);
		parameterTypeDialog.show(getSupportFragmentManager(), "parameterTypeSelectDialog");
	}
	
	/**
	 * Rebuilds parameters for the default baby on currentDate. Measurements whose type is not
	 * single-line go in one per row. Single-line ones are grouped into one MultipleParameter per
	 * type code, birthdays are added, and everything is sorted by display date. Example: one
	 * ordinary measurement, three of single-line type A and one of single-line type B give three
	 * rows: the ordinary one, A with three items and B with one.
	 */
	public final void buildParameterList() {
		Baby baby = Baby.getDefault();
		// The list is cleared in place because the adapter reads this same object.
		parameters.clear();
		
		
		ArrayList parms = new ArrayList();
		parms.addAll(Arrays.asList(Measurement.findForBabyOnDay(baby.getId(), currentDate)));
		
		parameters.addAll(AppUtils.filterItems(parms, new AppUtils.ItemFilter() {
			
			@Override
			public boolean accept(Object item) {
				return isNotSingleLine((Measurement) item);
			}

			public boolean isNotSingleLine(Measurement measurement) {
				return !measurement.getParameterType().isSingleLineInDay();
			}

		}));
		
		ArrayList singleLineItems = AppUtils.filterItems(parms, new AppUtils.ItemFilter() {
			
			@Override
			public boolean accept(Object item) {
				return isSingleLine((Measurement) item);
			}

			public boolean isSingleLine(Measurement measurement) {
				return measurement.getParameterType().isSingleLineInDay();
			}

		});
		
		// single-line measurements are grouped into one entry per type
		HashSet types = new HashSet();
		Iterator iterator = singleLineItems.iterator();
		while(iterator.hasNext()) {
			Measurement p = (Measurement) iterator.next();
			types.add(p.getTypeCode());
		}
		
		Iterator typeIterator = types.iterator();
		while(typeIterator.hasNext()) {
			final String code = (String) typeIterator.next();
			ArrayList list = AppUtils.filterItems(singleLineItems, new AppUtils.ItemFilter() {
				
				@Override
				public boolean accept(Object item) {
					return matchesType((Measurement) item);
				}

				public boolean matchesType(Measurement measurement) {
					return measurement.getTypeCode().equals(code);
				}

			});
			// A type with only one measurement still becomes a MultipleParameter, and onItemClick
			// opens such a group directly.
			MultipleParameter mp = new MultipleParameter(list);
			parameters.add(mp);
		}
		// Add birthdays to parameters if they exist for the current day
		parameters.addAll(BirthdayParameter.generateBirthdays(baby, currentDate, currentDate));
		
		Collections.sort(parameters, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareParameters((Parameter) lhs, (Parameter) rhs);
			}

			public int compareParameters(Parameter lhs, Parameter rhs) {
				// Rows are ordered by getDisplayDate, earliest first.
				return lhs.getDisplayDate().compareTo(rhs.getDisplayDate());
			}

		});
		((ParameterAdapter)parameterList.getAdapter()).notifyDataSetChanged();		
	}
	
	public class ParameterAdapter extends ArrayAdapter {

		public LayoutInflater inflater;
		public Context context;

		public ParameterAdapter(Context context) {
			// Only the layout is handed to ArrayAdapter, so its own list stays empty. getCount and
			// getView read the outer parameters field instead.
			super(context, LayoutResources.prm_list_item);
			this.context = context;
	        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// parameters is created when the field is declared, so in practice this returns its
			// size, and 0 for an empty day.
			return parameters == null ? 0 : parameters.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
			    view = inflater.inflate(LayoutResources.prm_list_item, parent, false);
				// The selector background is set only when a row is first inflated, and recycled
				// rows keep it.
				view.setBackgroundDrawable(ThemeUtils.getColorSelector((Activity) context, ColorResources.transparentColor, ColorResources.selected_item_color));	
			}

			// The baby image is always hidden here because the whole screen shows a single baby.
			Preconditions.checkNotNull((ImageView)view.findViewById(IdResources.baby_image)).setVisibility(View.GONE);
			Preconditions.checkNotNull((ImageView)view.findViewById(IdResources.parameter_image)).setImageDrawable(((Parameter)parameters.get(position)).getDayIcon());
			Preconditions.checkNotNull((TextView)view.findViewById(IdResources.parameter_text)).setText(((Parameter)parameters.get(position)).getInfoString());
			// The press indicator is hidden on birthday rows because onItemClick opens no editor
			// for them.
			if(parameters.get(position) instanceof BirthdayParameter) {
				Preconditions.checkNotNull((ImageView)view.findViewById(IdResources.press_indicator)).setVisibility(View.GONE);
			} else {
				Preconditions.checkNotNull((ImageView)view.findViewById(IdResources.press_indicator)).setVisibility(View.VISIBLE);
			}

			return view;
		}

	}

	
	////////////////// LIFECYCLE ///////////////////////
	@Override
	public void onPhaseClicked(DevelopmentPhase phase) {
		// No baby id is passed, so the form shows the default baby. The caller's class name lets
		// the form's Up action come back here.
		Intent intent = new Intent(DayActivity.this, DevelopmentFormActivity.class);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.callerActivityClassName", getClass().getName());
		intent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.developmentPhaseCode", phase.getCode());
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.day);	    

		scheduler = new NotificationScheduler(this);
		scheduler.bindScheduleService();
		
		setSupportActionBar((Toolbar) findViewById(IdResources.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		initBabyInfo();
		initViews();
		// A missing extra yields 0, which selects the current moment. Any other value is taken as
		// epoch milliseconds.
		long initialDate = getIntent().getLongExtra("lv.happymoments.drinkcontrol.initialDateForDayActivity", 0);
		currentDate = initialDate == 0 ? new DateTime() : new DateTime(initialDate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.day_menu, menu);
		return true;
	}

	  
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes parameters in the same sorted order the adapter displays.
		Parameter prm = (Parameter)parameters.get(position);
		if (prm instanceof BirthdayParameter) {
			Log.d("DayActivity", "Birthday parameters cannot be edited");
		} else if(prm instanceof MultipleParameter) {
			final ArrayList params = ((MultipleParameter)prm).getParameters();
			// A group with one entry opens it directly. Larger groups show a single-choice list
			// that preselects item 0, and picking an item opens that entry and closes the list.
			if(params.size() == 1) {
				openParameterEditor((Parameter)params.get(0));
			} else {
				ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, android.R.id.text1, params) {

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						TextView textview=(TextView) view.findViewById(android.R.id.text1);
						// The row text is replaced with the measurement's info string rather than
						// the default text ArrayAdapter would show.
						textview.setText(((Measurement)params.get(position)).getInfoString());

						return view;
					}
					
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(DayActivity.this);
				builder.setTitle(StringIds.action_select_parameter).setNegativeButton(StringIds.action_cancel, null).setSingleChoiceItems(adapter, 0,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								openParameterEditor((Parameter)params.get(which));
								dialog.dismiss();
							}
						}).show();
			}
		} else {
			openParameterEditor(prm);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == IdResources.action_new_parameter) {
			showParameterTypeDialog();
		} 		
   		// The new-parameter item is also handed on to the superclass, because the method always
   		// falls through.
   		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		// Notifications are rescheduled every time the screen is left.
		scheduler.scheduleNotifications(false);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Switches to the default baby if another screen changed it. Otherwise the screen is
		// redrawn only when the phase computed for currentDate differs from the one shown.
		if(!babyInfoView.getBaby().equals(Baby.getDefault())) {
			babyInfoView.setBaby(Baby.getDefault());
			refreshAll();
		} else {
			DevelopmentPhase phase = DevelopmentPhase.phaseFor(babyInfoView.getBaby().getBirthDate(), currentDate); 
			if(!phaseView.getDevelopmentPhase().equals(phase)) {
				refreshAll();
			}
		}
		// on first show of an empty, non-future day offer to add a parameter right away
		if(parameters.size() == 0 && !currentDate.withTimeAtStartOfDay().isAfter(new DateTime()) && firstResume) {
			showParameterTypeDialog();
		}
		firstResume = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from an editor rebuilds the list with any saved
		// change.
		refreshAll();
	}
	
	@Override
	public void onStop() {
		if(scheduler != null) {
			scheduler.unbindScheduleService();
		}
		super.onStop();
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	
    @Override
    public Intent getSupportParentActivityIntent()
    {
        return new Intent(this, MainActivity.class).
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

	@Override
	public void onBabyClicked(Baby baby) {
		// A tap on the baby info closes this screen.
		finish();
	}

}
