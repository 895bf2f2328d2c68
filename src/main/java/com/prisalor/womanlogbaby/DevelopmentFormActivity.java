/*
 * Shows one development phase's picture, title, text and date range for the default baby. The user
 * can step to neighbouring phases or jump to the phase for today. onCreate reads a required caller
 * class name and phase code, plus an optional baby id that, when present, becomes the default baby
 * before the toolbar title and BabyInfoView read it. showPhase draws whatever phase holds and runs
 * on every start and after each navigation step. Up returns to the caller's activity, or to
 * MainActivity when a baby id was passed.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import app.data.Baby;
import app.data.DevelopmentPhase;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.views.BabyInfoView;
import com.prisalor.womanlogbaby.views.NavigationView;

public class DevelopmentFormActivity extends WLBAdActionBarActivity implements BabyInfoView.BabyClickedListener, NavigationView.NavigationListener {

	public NavigationView navigationView;
	public DevelopmentPhase phase;
	/**
	 * A fully qualified activity class name, resolved with Class.forName for Up navigation.
	 */
	public String callerClassName;
	public ImageView phaseImage;
	public TextView phaseTitle;
	public TextView phaseText;
	/**
	 * It is set only when the intent carries a baby id, and Up navigation also uses it to pick its
	 * target.
	 */
	public Baby selectedBaby;
	public BabyInfoView babyInfoView;
	
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(Baby.getDefault().getName());
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);		
		// The view is built in code from the default baby and serves as the holder of the baby
		// whose birth date drives the phase dates.
		babyInfoView = new BabyInfoView(DevelopmentFormActivity.this, Baby.getDefault());
		babyInfoView.setOnBabyClickedListener(DevelopmentFormActivity.this);
	}

	private void readCallerClassName() {
		// checkNotNull throws with this message when the extra is absent, so every launcher has to
		// pass it.
		callerClassName = Preconditions.checkNotNull(getIntent().getStringExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.callerActivityClassName"), "Caller class should be passed in");
	}
	
	private void bindViews() {
		navigationView = Preconditions.checkNotNull((NavigationView)findViewById(IdResources.navigation_view));
		navigationView.setOnNavigationListener(DevelopmentFormActivity.this);
		
		phaseImage = Preconditions.checkNotNull((ImageView)findViewById(IdResources.phase_image));
		phaseTitle = Preconditions.checkNotNull((TextView)findViewById(IdResources.phase_title));
		phaseText = Preconditions.checkNotNull((TextView)findViewById(IdResources.phase_text));
		phaseText.setMovementMethod(new ScrollingMovementMethod());
	}

	private void showPhase() {
		// A null phase fails here before anything is drawn.
		Preconditions.checkNotNull(phase);

		babyInfoView.refresh();
		
		// Both ends of the range are derived from the baby's birth date, and the label reads
		// "start - end" in the short date style.
		DateTime firstDate = phase.getStartDate(babyInfoView.getBaby().getBirthDate());
		DateTime secondDate = phase.getEndDate(babyInfoView.getBaby().getBirthDate());
		navigationView.setTitleText(DateTimeFormat.forStyle("S-").print(firstDate) + " - " + DateTimeFormat.forStyle("S-").print(secondDate));
		phaseImage.setImageDrawable(phase.getDrawable());
		phaseTitle.setText(phase.getTitle());
		phaseText.setText(phase.getText());
		// The text is scrolled back to the top, because the scrolling movement method would
		// otherwise keep the previous phase's position.
		phaseText.scrollTo(0, 0);
	}

	///////////////// NAVIGATION /////////////////
	@Override
	public void onPreviousClicked() {
		DevelopmentPhase previousPhase = phase.previous();
		// A null result means there is no neighbouring phase in that direction, and the current
		// one stays shown.
		if(previousPhase != null) {
			phase = previousPhase;
			showPhase();
		}
	}

	@Override
	public void onNextClicked() {
		DevelopmentPhase nextPhase = phase.next();
		if(nextPhase != null) {
			phase = nextPhase;
			showPhase();
		}
	}
	
	public final void showCurrentPhase() {
		// The phase is computed for the current moment, not for any date the caller was showing.
		phase = DevelopmentPhase.phaseFor(babyInfoView.getBaby().getBirthDate(), new DateTime()); 
		showPhase();
	}

	public final void readBabyFromIntent() {
		// -1 is the "no baby passed" value, and it leaves selectedBaby null.
		long babyId = getIntent().getLongExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.babyId", -1); 
		if(babyId != -1){
			selectedBaby = new Baby(babyId);
		}
	}
	
	public final void readPhaseFromIntent() {
		String phaseCode = Preconditions.checkNotNull(getIntent().getStringExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.developmentPhaseCode"), "Initial development phase parameter should not be null");
		phase = new DevelopmentPhase(phaseCode);	
	}
	
	////////////////// LIFECYCLE ///////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.dev_phase_form);	
		readCallerClassName();
		readPhaseFromIntent();
		readBabyFromIntent();
		if(selectedBaby != null) {
			// This changes the app-wide default baby before setupToolbar reads it for the title
			// and the info view.
			Baby.setDefault(selectedBaby);
		}
		setupToolbar();
		bindViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.dev_phase_form_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == IdResources.action_current_phase) {
			showCurrentPhase();
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		showPhase();
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}
	
    @Override
    public Intent getSupportParentActivityIntent()
    {
    	try {
	    	Intent upIntent;
	    	if(selectedBaby == null) {
				// CLEAR_TOP and SINGLE_TOP reuse the caller's existing instance instead of
				// stacking a new one.
				upIntent = new Intent(this, Class.forName(callerClassName)).
		            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
		            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);	    		
	    	} else {
	    		// When a baby was passed in, Up goes to MainActivity without those flags.
	    		upIntent = new Intent(this, MainActivity.class);
	    	}
			return upIntent;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A caller name that cannot be loaded becomes a RuntimeException when Up is requested.
			throw new RuntimeException("Bad class name passed in: " + callerClassName);
		}
    }

	@Override
	public void onBabyClicked(Baby baby) {
		// A tap on the baby info closes the form.
		finish();		
	}

}
