/*
 * Screen for creating, editing or removing one measurement of a baby on a given day. onCreate
 * reads the intent through loadParameter, may swap a new single-per-day entry for one already
 * stored on that day, then builds the type's edit fragment, hands it the measurement and an
 * optional template, and registers itself as its listener. The toolbar save action asks the
 * fragment to submit, and the fragment calls back onParameterEdited, which sets date and time,
 * inserts or updates, notifies the fragment and closes. Throughout, an id of -1 marks a
 * measurement that is not yet stored.
 */
package com.prisalor.womanlogbaby.parameters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.WLBActionBarActivity;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.model.TimeIntervalParameter;

import app.data.Measurement;
import app.data.ParameterType;

import org.joda.time.DateTime;

public class EditParameterActivity
        extends WLBActionBarActivity
        implements ParameterEditFragment.ParameterEditListener {
    /**
     * The day being edited; only its date part is kept when times are combined in
     * onParameterEdited.
     */
    public DateTime dateTime;
    /**
     * The measurement shown by the fragment; an id of -1 means it has not been stored yet.
     */
    public Measurement parameter;
    /**
     * Editor fragment for the measurement's type; it is also told about insert, update and delete
     * when it implements ParameterOperationListener.
     */
    public ParameterEditFragment parameterFragment;

    /**
     * Reads the type code, baby id, measurement id and day from the intent, with -1 for a missing
     * id and 0 for a missing day, and throws when the combination is inconsistent.
     */
    private void loadParameter() {
        String typeCode = Preconditions.checkNotNull(
                getIntent().getStringExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode"),
                "Parameter typecode parameter is mandatory");
        ParameterType type = Preconditions.checkNotNull(
                new ParameterType(typeCode),
                "Incorrect parameter typecode passed in");
        Long baby = getIntent().getLongExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.babyId", -1L);
        Long prm = getIntent().getLongExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", -1L);
        Long date = getIntent().getLongExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterDateTime", 0L);

        // A new entry (no id) needs both a baby and a day; for example id -1, baby 7 and day 0
        // fails here with IllegalArgumentException.
        Preconditions.checkArgument(!(prm == -1L && (baby == -1L || date == 0L)),
                "IF prm == null ==> baby != null && date != null"
        );

        this.parameter = Measurement.newOfType(prm, typeCode, baby);

        // An existing entry that is given together with a baby id must belong to that baby.
        Preconditions.checkArgument(!(prm != -1L && baby != -1L &&
                        parameter.getBaby().getId() != baby),
                "IF prm != null ==> baby == null || prm.baby == baby"
        );
        // An existing entry must also be of the type named in the intent.
        Preconditions.checkArgument(!(prm != -1L) || parameter.getParameterType().equals(type),
                "IF prm != null ==>  prm.pt == pt"
        );

        // New entries take the day from the intent, while stored ones keep their own date and
        // time.
        if (prm == -1L) {
            dateTime = new DateTime(date);
        } else {
            dateTime = parameter.getDateTime();
        }

    }

    private void savePressed() {
        parameterFragment.submitParameter();
    }

    /**
     * Hides the remove button while the measurement has id -1, because removePressed would have
     * nothing to delete; the layout must already be set.
     */
    public final void hideRemoveButtonForNew() {
        Button removeButton = Preconditions.checkNotNull(
                (Button) findViewById(IdResources.remove_button)
        );

        if (parameter.getId() == -1) {
            removeButton.setVisibility(View.GONE);
        }
    }

    // ParameterEditListener methods

    @Override
    public boolean isDialogMode(ParameterEditFragment fragment) {
        // Always false: the fragment is hosted full screen here, so onOkPressed and
        // onCancelPressed throw if they are ever called.
        return false;
    }

    @Override
    public void onParameterEdited(ParameterEditFragment fragment, Measurement updatedParameter) {
        // The id check ensures the fragment hands back the same measurement it was given, not a
        // different one.
        Preconditions.checkNotNull(updatedParameter, "Cannot save null parameter");
        Preconditions.checkArgument(this.parameter.getId() == updatedParameter.getId(),
                "Have played with parameter too much :-("
        );

        // Keep the edited day, take the time of day from the parameter or from now
        if (updatedParameter.getParameterType().isSetsOwnTime()) {
            // Types that set their own time keep the hour and minute chosen in the editor but are
            // moved onto the edited day; photos keep their full date and time unchanged.
            if (!(updatedParameter instanceof Photo)) {
                updatedParameter.setDateTime(dateTime.withTimeAtStartOfDay().withHourOfDay(updatedParameter.getDateTime().getHourOfDay())
                        .withMinuteOfHour(updatedParameter.getDateTime().getMinuteOfHour())
                );
            }
            // The interval end is moved onto the same day; if it then falls before the start, the
            // interval crossed midnight, so 23:30 to 00:15 ends at 00:15 on the next day.
            if (updatedParameter instanceof TimeIntervalParameter) {
                TimeIntervalParameter interval = (TimeIntervalParameter) updatedParameter;
                interval.setTimeTo(dateTime.withTimeAtStartOfDay().withHourOfDay(interval.getTimeTo().getHourOfDay())
                        .withMinuteOfHour(interval.getTimeTo().getMinuteOfHour())
                );
                if (interval.getTimeTo().isBefore(interval.getDateTime())) {
                    interval.setTimeTo(interval.getTimeTo().plusDays(1));
                }
            }
        } else {
            // Types without their own time get the edited day combined with the current hour and
            // minute.
            updatedParameter.setDateTime(dateTime.withTimeAtStartOfDay().withHourOfDay(new DateTime().getHourOfDay())
                    .withMinuteOfHour(new DateTime().getMinuteOfHour())
            );
        }

        // An id of -1 selects insert and any other id selects update; in both cases the fragment
        // is notified only when the store call reports success.
        if (updatedParameter.getId() == -1) {
            // Not persisted yet: insert it
            if (updatedParameter.insert()) {
                Log.d("EditParameterActivity", "Inserted successfully: " + updatedParameter.toString());
                if (parameterFragment instanceof ParameterOperationListener) {
                    ((ParameterOperationListener) parameterFragment).onParameterOperation(
                            updatedParameter.getId(),
                            ParameterOperationListener.Operation.OPERATION_INSERT
                    );
                }
            } else {
                Log.e("EditParameterActivity", "NOT INSERTED: " + updatedParameter.toString());
            }
        } else {
            if (updatedParameter.update()) {
                Log.d("EditParameterActivity", "Updated successfully: " + updatedParameter.toString());
                if (parameterFragment instanceof ParameterOperationListener) {
                    ((ParameterOperationListener) parameterFragment).onParameterOperation(
                            updatedParameter.getId(),
                            ParameterOperationListener.Operation.OPERATION_UPDATE
                    );
                }
            } else {
                Log.e("EditParameterActivity", "NOT UPDATED: " + updatedParameter.toString());
            }
        }

        // The screen closes whether or not storing succeeded; a failure shows only in the log.
        finish();
    }

    @Override
    public void onOkPressed(ParameterEditFragment fragment) {
        // checkArgument(false) always throws IllegalArgumentException, because isDialogMode
        // returns false and these dialog buttons are not expected here.
        Preconditions.checkArgument(false, "Should not be invoked");
    }

    @Override
    public void onCancelPressed(ParameterEditFragment fragment) {
        Preconditions.checkArgument(false, "Should not be invoked");
    }

    // END: ParameterEditListener methods

    // Activity methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.prm_edit_activity);

        // Must run before the toolbar and the lookups below, since they all read parameter and
        // dateTime.
        loadParameter();

        Toolbar toolbar = findViewById(IdResources.toolbar);
        toolbar.setTitle(parameter.getParameterType().getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // For types allowed once per day, a new entry is replaced by one already stored for that
        // baby, type and day, so that saving updates it instead of adding a second.
        if ( parameter.getId() == -1 && !parameter.getParameterType().isMultiplePerDay() ) {
            Measurement[] parameters = Measurement.findByTypeOnDay(
                    parameter.getBaby().getId(),
                    parameter.getParameterType().getCode(),
                    dateTime
            );

            if ( parameters != null && parameters.length > 0 ) {
                if ( parameters.length > 1 ) {
                    Log.e("EditParameterActivity", "WARNING: For a single parameter more than one instance found: " +
                            parameters.toString());
                }
                // If several entries match, the first one is edited and the others are only
                // logged.
                this.parameter = parameters[0];
                Log.d(
                        "EditParameterActivity",
                        "Found a parameter of this type on this day and will edit it: " +
                                parameter.toString()
                );
            }
        }

        // Only a new entry gets the edited day; a found or loaded entry keeps its stored time.
        if (parameter.getId() == -1) {
            parameter.setDateTime(dateTime);
        }
        // After the lookup above, so an entry found on the day keeps its remove button.
        hideRemoveButtonForNew();
        this.parameterFragment = parameter.getParameterType().createEditFragment();
        this.parameterFragment.setParameter(parameter);
        // A new entry gets the most recent stored entry of the same type as a template;
        // findLatestOrNew's result is used only when its id is not -1.
        if (parameter.getId() == -1) {
            Measurement template = Preconditions.checkNotNull(
                    Measurement.findLatestOrNew(parameter.getBaby().getId(), parameter.getParameterType().getCode())
            );
            if (template.getId() != -1) {
                this.parameterFragment.setTemplateParameter(template);
            }
        }
        this.parameterFragment.setEditListener(this);

        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager already holds the restored
        // fragment; that one is used instead of the one just built, and this activity is set as
        // its listener again.
        if (fm.findFragmentById(IdResources.parameter_fragment_container) == null) {
            fm.beginTransaction()
                    .replace(IdResources.parameter_fragment_container, parameterFragment)
                    .commit();
        } else {
            this.parameterFragment = (ParameterEditFragment)
                    fm.findFragmentById(IdResources.parameter_fragment_container);
            this.parameterFragment.setEditListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_action_share_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item returns false.
        if (item.getItemId() == IdResources.action_save) {
            savePressed();
            return true;
        }
        return false;
    }

    /**
     * Deletes the stored measurement, notifies the fragment with the id read before deletion, and
     * closes the screen in every case.
     */
    public void removePressed(View v) {
        Log.d("EditParameterActivity", "REMOVE pressed, delete the parameter and finish the activity");
        Preconditions.checkNotNull(parameter);
        final long prmId = parameter.getId();

        if (prmId != -1) {
            if (parameter.delete()) {
                Log.d("EditParameterActivity", "Parameter deleted: " + parameter.toString());
                if (parameterFragment instanceof ParameterOperationListener) {
                    ((ParameterOperationListener) parameterFragment).onParameterOperation(
                            prmId,
                            ParameterOperationListener.Operation.OPERATION_DELETE
                    );
                }
            } else {
                Log.e("EditParameterActivity", "Could not delete parameter: " + parameter.toString());
            }
        } else {
            Log.e("EditParameterActivity", "Parameter was not persisted, not deleted");
        }

        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever lies beneath it.
        finish();
        return true;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // When a parent intent is built, CLEAR_TOP together with SINGLE_TOP brings an existing
        // DayActivity forward rather than starting another one.
        return new Intent(this, DayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
