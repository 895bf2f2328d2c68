/*
 * Runs a first-launch wizard inside one activity by swapping whole layouts with setContentView
 * rather than starting new activities, and tracks the position in currentStep (0 to 3). Two paths
 * share the steps: the new-user path goes intro, new-user intro, baby editor, final screen, and
 * saves the baby only when Finish is pressed. The sign-in path goes intro, sign-in (Google,
 * Facebook or email), backup list, restore-done screen. The account calls run in AsyncTasks
 * against PaaNetAccountApi, store the result in AccountPreferences and then call
 * onAccountAuthenticated. Each show*Screen call must come before showStep, because showStep looks
 * up the toolbar in the layout that is currently set.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.resources.BackupListAdapter;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.netaccount.PaaNetAccountServerException;
import com.prisalor.womanlogbaby.model.BloodType;
import com.prisalor.womanlogbaby.model.Height;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.model.Weight;
import com.prisalor.womanlogbaby.parameters.ParameterEditFragment;
import com.prisalor.womanlogbaby.parameters.PrmEditHeightFragment;
import com.prisalor.womanlogbaby.parameters.PrmEditWeightFragment;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

import app.data.Baby;
import app.data.AccountPreferences;
import app.data.Measurement;

import app.dialog.BloodTypePickerFragment;
import app.dialog.DatePickerFragment;
import app.dialog.TimePickerFragment;

import app.backup.BackupInfo;
import app.backup.PaaNetAccountApi;

import app.util.AccountError;
import app.util.AlertUtil;
import app.util.AppUtils;
import app.util.BackupXml;
import app.util.DebugLog;
import app.util.EmailUtil;
import app.util.LoginType;
import app.util.PermissionManager;
import app.util.PhotoUtils;
import app.util.SettingsPrefs;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstRunActivity extends WLBActionBarActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, TwoLabelButtonView.OnPressListener, TimePickerFragment.TimeSelectedListener, DatePickerFragment.DateSelectedListener, ParameterEditFragment.ParameterEditListener, BloodTypePickerFragment.BloodTypeSelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to send the returned
     * intent to handleSignInResult, while the literal codes 2 and 3 there are the camera and
     * library requests.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Views of the edit_baby layout, assigned by bindViews; they stay null until
     * showEditBabyScreen has run, and they keep pointing at the old views after another layout
     * replaces that one.
     */
    public ImageView babyImageView;
    public EditText babyNameField;
    public RadioButton boyRadio;
    public RadioButton girlRadio;
    public TwoLabelButtonView birthDateButton;
    public TwoLabelButtonView birthTimeButton;
    public TwoLabelButtonView birthWeightButton;
    public TwoLabelButtonView birthLengthButton;
    public TwoLabelButtonView bloodTypeButton;

    /**
     * The baby being edited. Null means none is loaded yet; loadBabyData then creates one with id
     * -1. handleBackStep and nextSignIn reset it to null, and nextFinish saves only when it is
     * non-null.
     */
    public Baby baby;
    /**
     * Set by loadBabyData from whether a baby already existed; saveBabyData uses it to choose
     * between insert and update.
     */
    public boolean isNewBaby;

    /**
     * Currently chosen blood type; the picker uses it to preselect its entry, and the blood type
     * button shows its title.
     */
    public BloodType bloodType;
    /**
     * Main photo loaded from the baby. saveBabyData compares its image URL with pendingPhotoPath
     * to decide whether a new main photo record is needed.
     */
    public Photo photo;

    /**
     * Birth measurements taken from the baby. An id of -1 marks a value not yet stored, which
     * makes saveBabyData insert it instead of updating it.
     */
    public Weight birthWeight;
    public Height birthLength;

    /**
     * Editor dialogs for the birth measurements, created anew each time the matching button is
     * pressed.
     */
    public PrmEditHeightFragment birthLengthDialog;
    public PrmEditWeightFragment birthWeightDialog;

    /**
     * Wizard position: 0 intro, 1 sign-in or new-user intro, 2 baby editor or backup list, 3 final
     * or restore-done. Only showStep writes it, and handleBackStep branches on it.
     */
    public int currentStep;

    /**
     * The path of the photo that becomes the main photo on finish. For the camera it is set when
     * the camera returns a picture.
     */
    public String pendingPhotoPath;

    // The file the camera is asked to write.
    public String cameraPhotoPath;

    /**
     * Date recorded for a newly picked photo: the current time for a camera shot, or the date read
     * from the library item. saveBabyData falls back to the current time when it is null.
     */
    public DateTime photoDateTaken;

    /**
     * Built in onCreate with enableAutoManage, so the Play services library connects and
     * disconnects it along with the activity's lifecycle.
     */
    public GoogleApiClient googleApiClient;

    /**
     * True on the new-user path and false after sign-in. Back navigation uses it to choose the
     * previous screen, and showStep uses it to hide the Up arrow on the restore-done step.
     */
    public boolean isNewUserFlow;
    /**
     * One manager for the activity's lifetime. It is registered with the Facebook login button in
     * showSignInScreen and fed every activity result in onActivityResult.
     */
    public CallbackManager facebookCallbackManager;

    /**
     * Email and password inputs of the sign-in layout, assigned by showSignInScreen.
     */
    public EditText loginEmailField, loginPasswordField;
    /**
     * Widgets of the backup list layout, assigned by showBackupList.
     */
    public BackupListAdapter backupAdapter;
    public ListView backupListView;
    public Button restoreButton;
    public TextView backupEmptyView;
    public long restoreRecordCount = 0; // Number of records in a selected backup
    /**
     * Reset to -1 by loadBackupList; the restore button stays disabled until a click sets a real
     * position.
     */
    public int selectedBackupPosition; // zero based position of the backup selected in the backup list

    /**
     * Starts on the new-user path, prepares the Google and Facebook sign-in objects once, and
     * shows the intro layout before showStep(0), since showStep needs the toolbar of the current
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNewUserFlow = true;

        // - - - Configure sign-in options
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(StringIds.oathClientId))
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Facebook reports login results through this manager, so it must exist before the sign-in
        // screen registers the button callback.
        facebookCallbackManager = CallbackManager.Factory.create();

        // Intro
        showIntroScreen();
        // Step 0 clears the toolbar title and hides the Up arrow.
        showStep(0);
    }

    /**
     * Opens Google's account chooser; the outcome arrives in onActivityResult under RC_SIGN_IN.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Looks up which login type was stored last and clears it. It runs whenever the sign-in screen
     * is shown and when Back leaves the backup list, so the sign-in screen starts with the stored
     * account cleared.
     */
    private void signOutLastProvider() {
        AccountPreferences accountPreferences = new AccountPreferences(this);
        String provider = accountPreferences.getType();
        signOutProvider(provider);
    }

    /**
     * The provider must be non-null; it is compared with the LoginType names. Google clears the
     * stored account only once the sign-out call reports back, email login clears it at once, and
     * Facebook clears it and also logs out the Facebook SDK. A value matching none of them, such
     * as the empty type left after an earlier clear, does nothing.
     */
    public final void signOutProvider(String provider) {
        AccountPreferences accountPreferences = new AccountPreferences(this);
        if (provider.equals(LoginType.GOOGLE.toString()))
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                        // Four empty strings overwrite the login, type, token and user name, in
                        // the same order the login methods pass to save.
                        accountPreferences.save("", "", "", "");
                    }
                }
            );
        else if (provider.equals(LoginType.NATIVE.toString()))
            accountPreferences.save("", "", "", "");
        else if (provider.equals(LoginType.FACEBOOK.toString())) {
            accountPreferences.save("", "", "", "");
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked here; handleSignInResult acts only when the decoded
        // result reports success, so a cancelled chooser leads only to a log line.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) { // Photo taken with the camera
            if (cameraPhotoPath != null) {
                pendingPhotoPath = cameraPhotoPath;
                // Hands the new file to PhotoUtils.scanFile before it is shown.
                PhotoUtils.scanFile(this, pendingPhotoPath);

                // A camera photo is dated with the time the result came back.
                photoDateTaken = new DateTime();

                // The preview is scaled to the image view's current size; the Photo is built only
                // to render the preview and is not stored here.
                Drawable d = PhotoUtils.getPhotoDrawable(new Photo(baby, pendingPhotoPath), babyImageView.getWidth(), babyImageView.getHeight(), false);
                babyImageView.setImageDrawable(d);
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) { // Photo chosen from the library
            String path = null;

            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (uri != null) {
                path = PhotoUtils.getRealPathFromUri(uri);
            }
            // Assigned even when null, so a selection whose path cannot be resolved also drops any
            // photo picked earlier; the preview and date change only for a usable path.
            pendingPhotoPath = path;

            if (path != null) {
                Drawable d = PhotoUtils.getPhotoDrawable(new Photo(baby, path), babyImageView.getWidth(), babyImageView.getHeight(), false);
                babyImageView.setImageDrawable(d);

                photoDateTaken = PhotoUtils.getDateTaken(uri);
            }
        }

        // - - - Facebook CallBackManager
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Back-arrow pressed in the toolbar
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Returns true so the toolbar arrow only steps the wizard back and triggers no default
        // navigation.
        handleBackStep();
        return true;
    }

    /**
     * Android Back button press
     */
    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; handleBackStep
        // decides what happens.
        handleBackStep();
    }

    /**
     * Android Back button press and Back-arrow pressed in the toolbar implementation
     */
    public final void handleBackStep() {
        // New user intro or sign-in screen
        if (currentStep == 1) {
            showIntroScreen();
            goToPreviousStep();
        } else if (currentStep == 2) { // Baby data or backup list screen
            if (isNewUserFlow) {
                baby = null;
                hideKeyboard();
                showNewUserIntroScreen();
                goToPreviousStep();
            } else {
                signOutLastProvider();
                showSignInScreen();
                goToPreviousStep();
            }
        } else if (currentStep == 3) { // Final screen
            if (isNewUserFlow) {
                baby = null;
                showEditBabyScreen();
                goToPreviousStep();
            }
        } else { // First step is being displayed: move the task to the back instead of going back
            moveTaskToBack(true);
        }
    }

    /**
     * Advances by one step; the caller must already have set the layout of the next step.
     */
    public final void goToNextStep() {
        showStep(currentStep + 1);
    }

    /**
     * Goes back by one step; the caller must already have restored the layout of the previous
     * step.
     */
    public final void goToPreviousStep() {
        showStep(currentStep - 1);
    }

    // --- Step 0: Intro -----------------------------------------------------------------------------------------------

    /**
     * Sign In Button
     */
    public void nextSignIn(View v) {
        isNewUserFlow = false;

        baby = null;

        // - - - Configure and display sign in screen
        showSignInScreen();
        goToNextStep();
    }

    /**
     * New User Button
     */
    public void nextNewUserIntro(View v) {
        // Handler for the intro's new-user button: it switches to the new-user path and moves to
        // step 1.
        isNewUserFlow = true;

        showNewUserIntroScreen();
        goToNextStep();
    }

    // --- Baby data ---------------------------------------------------------------------------------------------------

    /**
     * Shows the baby settings screen (New user flow)
     */
    public void nextBabySettings(View v) {
        // Moves from the new-user intro to the baby editor at step 2.
        showEditBabyScreen();
        goToNextStep();

    }

    /**
     * Next button is pressed on the baby settings screen: checks the baby name and shows the final screen
     */
    public void nextPressed(View v) {
        // Nothing is saved here. Only the name is checked, and the editor's views stay referenced
        // by the fields after the final layout replaces them, so saveBabyData can still read what
        // was entered when Finish is pressed.
        if (validateBabyName()) {
            showFinalScreen();

            // - - - Increment step # and toolbar step title
            goToNextStep();
        }
    }

    @Override
    public boolean isDialogMode(ParameterEditFragment f) {
        // Always true, so the measurement editors open as dialogs over the editor.
        return true;
    }

    /**
     * Saves or updates baby data if necessary
     */
    private void saveBabyData() {
        if (validateBabyName()) {
            // - - - Save the baby name and gender
            baby.setName(babyNameField.getText().toString());
            // The gender is stored as "M" when the boy radio is checked and as "F" otherwise,
            // including when neither is checked.
            baby.setSex((boyRadio.isChecked() ? "M" : "F"));

            // - - - Insert of the baby
            if (isNewBaby) {
                try {
                    DebugLog.logDebug("FirstRunActivity: Baby id: " + baby.getId());
                    if (baby.insert()) {
                        DebugLog.logDebug("FirstRunActivity: Baby inserted successfully: " + baby.toString());
                    } else {
                        DebugLog.logDebug("FirstRunActivity: Error inserting baby: " + baby.toString());
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }

            } else { // Update baby
                if (baby.update()) {
                    Log.d("FirstRunActivity", "Baby updated successfully: " + baby.toString());
                } else {
                    Log.e("FirstRunActivity", "Error updating baby: " + baby.toString());
                }
            }
        } else {
            return;
        }

        // - - - Save 'main' photo
        if (pendingPhotoPath != null) {
            if (photo == null || !photo.getImageUrl().equals(pendingPhotoPath)) {
                // - - - Remove the main flag from the previous photo
                if (photo != null) {
                    photo.setMainForBaby(false);
                    if (photo.update()) {
                        Log.d("FirstRunActivity", "Successfully removed main flag from the previous photo");
                    } else {
                        Log.e("FirstRunActivity", "!!! Could not remove the main flag from the previous photo");
                    }
                }

                // - - - Create and save a reference to the new main photo
                Photo mainPhoto = new Photo(baby, pendingPhotoPath);
                mainPhoto.setMainForBaby(true);

                // - - - Set the photo date, defaulting to now
                mainPhoto.setDateTime((photoDateTaken == null) ? new DateTime() : photoDateTaken);

                Log.d("FirstRunActivity", "Photo date taken: " + mainPhoto.getDate());

                // - - - Save the photo reference
                if (mainPhoto.insert()) {
                    Log.d("FirstRunActivity", "Reference to the new main photo successfully saved");
                } else {
                    Log.e("FirstRunActivity", "Error saving a reference to the new main photo");
                }
            }
        }

        // = = = Save birth weight if it is entered
        if (!Strings.isNullOrEmpty(birthWeightButton.getValue())) {
            birthWeight.setBabyId(baby.getId());
            birthWeight.setBirthWeight(true);
            // Birth measurements are dated with the baby's birth date and time, as set at this
            // point.
            birthWeight.setDateTime(baby.getBirthDate());

            if (birthWeight.getId() == -1l) {
                if (birthWeight.insert()) {
                    Log.d("FirstRunActivity", "Birth weight inserted: " + birthWeight.toString());
                } else {
                    Log.e("FirstRunActivity", "Error inserting birth weight: " + birthWeight.toString());
                }
            } else { // Update the birth weight
                if (birthWeight.update()) {
                    Log.d("FirstRunActivity", "Birth weight updated: " + birthWeight.toString());
                } else {
                    Log.e("FirstRunActivity", "Error updating birth weight: " + birthWeight.toString());
                }

            }

        }

        // = = = Save birth length if it is entered
        if (!Strings.isNullOrEmpty(birthLengthButton.getValue())) {
            // Same rules as the birth weight: saved only when the button shows a value, linked to
            // the baby's id, marked as the birth value and dated with the birth date.
            birthLength.setBabyId(baby.getId());
            birthLength.setBirthValue(true);
            birthLength.setDateTime(baby.getBirthDate());

            if (birthLength.getId() == -1l) {
                if (birthLength.insert()) {
                    Log.d("FirstRunActivity", "Birth length inserted: " + birthLength.toString());
                } else {
                    Log.e("FirstRunActivity", "Error inserting birth length: " + birthLength.toString());
                }

            } else { // Update the birth length
                if (birthLength.update()) {
                    Log.d("FirstRunActivity", "Birth length updated: " + birthLength.toString());
                } else {
                    Log.e("FirstRunActivity", "Error updating birth length: " + birthLength.toString());
                }

            }
        }

        // Makes the saved baby the default one once its data has been written.
        Baby.setDefault(baby);

    }

    /**
     * Checks if the baby name field is filled.
     */
    private boolean validateBabyName() {
        // - - - Remove trailing and leading white spaces from the name
        babyNameField.setText(babyNameField.getText().toString().trim());

        if (Strings.isNullOrEmpty(babyNameField.getText().toString())) {
            Toast.makeText(this, StringIds.editbaby_empty_name_error_message, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onTimeSelected(TimePickerFragment f, DateTime time) {
        // Only the hour and minute are copied into the birth date; the day and the seconds stay. A
        // birth time of 08:00 changed to 14:30 keeps its day and becomes 14:30.
        birthTimeButton.setDateTime(time);
        baby.setBirthDate(baby.getBirthDate().withHourOfDay(time.getHourOfDay()).withMinuteOfHour(time.getMinuteOfHour()));
        focusSelectedGender();
    }

    @Override
    public void onDateSelected(DatePickerFragment f, DateTime date) {
        // Keeps the time of day and replaces year, month and day, in that order, so the day picked
        // is applied last.
        birthDateButton.setDateTime(date);
        baby.setBirthDate(baby.getBirthDate().withYear(date.getYear()).withMonthOfYear(date.getMonthOfYear()).withDayOfMonth(date.getDayOfMonth()));
        // Pulls the focus away from the name field after each picker so the keyboard stays hidden.
        focusSelectedGender();
    }

    @Override
    public void onCancelPressed(ParameterEditFragment f) {
        // Cancelling only closes the editor; the stored measurement objects keep their earlier
        // values.
        Preconditions.checkNotNull(f);
        f.dismiss();
        focusSelectedGender();
    }

    @Override
    public void onOkPressed(ParameterEditFragment f) {
        Preconditions.checkNotNull(f);
        // The fragment handles the submission itself; an accepted value comes back through
        // onParameterEdited.
        f.submitParameter();
    }

    @Override
    public void onParameterEdited(ParameterEditFragment f, Measurement p) {
        // Only the number is copied into the activity's own measurement objects, which keeps their
        // ids and the flags saveBabyData sets. The button text is updated as well, and
        // saveBabyData reads that text to decide whether to save.
        if (p instanceof Height) {
            birthLengthButton.setValue(p.getShortInfo());
            birthLength.setCentimeters(((Height)p).getCentimeters());
        } else if (p instanceof Weight) {
            birthWeightButton.setValue(p.getShortInfo());
            birthWeight.setGrams(((Weight)p).getGrams());
        }

        f.dismiss();
        focusSelectedGender();
    }

    @Override
    public void onBloodTypeSelected(BloodType bloodType) {
        this.bloodType = bloodType;
        bloodTypeButton.setValue(bloodType.getTitle());
        // The baby's code changes in memory at once; it is stored when saveBabyData inserts or
        // updates the baby.
        baby.setBloodTypeCode(bloodType.getCode());
        focusSelectedGender();
    }

    @Override
    public void onPressed(TwoLabelButtonView b) {
        hideKeyboard();

        // Stays "OTHER" only for a button id with no branch below, and is logged only in that
        // case.
        String button = "OTHER";

        if (b.getId() == IdResources.birth_date_button) {
            button = null;

            // - - - Show Date Picker
            DatePickerFragment datePicker = new DatePickerFragment();

            datePicker.setListener(this);

            // The date picker receives the current date as milliseconds under "p_initial_date"
            // only when the button holds a date.
            DateTime initialDate = birthDateButton.getDateTime();
            if (initialDate != null) {
                Bundle args = new Bundle();
                args.putLong("p_initial_date", initialDate.getMillis());
                datePicker.setArguments(args);
            }

            datePicker.show(getSupportFragmentManager(), "datePicker");
        } else if (b.getId() == IdResources.birth_time_button) {
            button = null;

            // - - - Show Time Picker
            TimePickerFragment timePicker = new TimePickerFragment();

            timePicker.setListener(this);

            DateTime initialTime = birthTimeButton.getDateTime();
            if (initialTime != null) {
                Bundle args = new Bundle();
                args.putLong("p_initial_time", initialTime.getMillis());
                timePicker.setArguments(args);
            }

            timePicker.show(getSupportFragmentManager(), "timePicker");
        } else if (b.getId() == IdResources.birth_weight_button) {
            button = null;

            // - - - Show Weight Picker
            birthWeightDialog = new PrmEditWeightFragment();

            // The dialog edits the activity's birthWeight object; onParameterEdited copies the
            // result back into it.
            birthWeightDialog.setParameter(birthWeight);

            // - - - If the birth weight is not saved yet but has a value, use it as the template
            if (birthWeight.getId() == -1 && birthWeight.getGrams() > 0.01) {
                birthWeightDialog.setTemplateParameter(birthWeight);
            }

            birthWeightDialog.setEditListener(this);

            birthWeightDialog.show(getSupportFragmentManager(), "birthHeightDialog");
        } else if (b.getId() == IdResources.birth_length_button) {
            button = null;

            // - - - Show Length Picker
            birthLengthDialog = new PrmEditHeightFragment();

            birthLengthDialog.setParameter(birthLength);

            // - - - If the birth length is not saved yet but has a value, use it as the template
            if (birthLength.getId() == -1 && birthLength.getCentimeters() > 0.01) {
                birthLengthDialog.setTemplateParameter(birthLength);
            }

            birthLengthDialog.setEditListener(this);

            birthLengthDialog.show(getSupportFragmentManager(), "birthWeightDialog");
        } else if (b.getId() == IdResources.blood_type_button) {
            button = null;

            // - - - Show blood type picker
            BloodTypePickerFragment bloodTypeFragment = new BloodTypePickerFragment();
            // The blood type picker receives the current code under "pSelectedBloodTypeCode" only
            // when a type is already chosen.
            if (bloodType != null) {
                Bundle bloodTypeBundle = new Bundle();
                bloodTypeBundle.putString("pSelectedBloodTypeCode", bloodType.getCode());
                bloodTypeFragment.setArguments(bloodTypeBundle);
            }
            bloodTypeFragment.setListener(this);
            bloodTypeFragment.show(getSupportFragmentManager(), "selectBloodTypeDialog");
        }

        if (button != null) {
            Log.d("FirstRunActivity", "Button pressed: " + button);
        }
    }

    /**
     * Prepares the model for the editor and must run before populateFields, which reads these
     * fields. A missing baby becomes a new one with id -1, born now and marked "M". Measurements,
     * main photo and blood type are always read from the baby, whether new or existing.
     */
    public final void loadBabyData() {
        if (baby == null) {
            isNewBaby = true;
            baby = new Baby(-1);
        } else {
            isNewBaby = false;
        }

        birthLength = baby.getBirthHeight();
        birthWeight = baby.getBirthWeight();
        photo = baby.getMainPhoto();

        // - - - Set default data for a new baby
        if (isNewBaby) {
            baby.setBirthDate(new DateTime());
            baby.setSex("M");
        }

        bloodType = baby.getBloodType();
    }

    /**
     * Copies the model into the views bound by bindViews, so it must run after both loadBabyData
     * and bindViews.
     */
    private void populateFields() {
        // - - - Show the main photo once the image view has its size
        babyImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                babyImageView.setImageDrawable(PhotoUtils.getPhotoDrawable(photo, babyImageView.getWidth(), babyImageView.getHeight(), false));
                babyImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        babyNameField.setText(baby.getName());
        boyRadio.setChecked(baby.getSex().equals("M"));
        girlRadio.setChecked(baby.getSex().equals("F"));
        // Both buttons get the same birth date and time; bindViews set one to show only the date
        // and the other only the time.
        birthDateButton.setDateTime(baby.getBirthDate());
        birthTimeButton.setDateTime(baby.getBirthDate());
        // Only stored measurements (id not -1) are shown; others show an empty value, which
        // saveBabyData treats as not entered.
        if (birthWeight.getId() != -1) {
            birthWeightButton.setValue(birthWeight.getShortInfo());
        } else {
            birthWeightButton.setValue("");
        }
        if (birthLength.getId() != -1) {
            birthLengthButton.setValue(birthLength.getShortInfo());
        } else {
            birthLengthButton.setValue("");
        }
        if (bloodType != null)
            bloodTypeButton.setValue(bloodType.getTitle());
        else
            bloodTypeButton.setValue("");
    }

    /**
     * Moves the focus from the name field to the checked radio and hides the keyboard. The radio
     * is made focusable in touch mode only for the requestFocus call and then reset, so later taps
     * on it still act as clicks instead of just taking focus. With neither radio checked, nothing
     * happens.
     */
    private void focusSelectedGender() {
        // - - - Remove keyboard focus from the baby name control
        View v = null;
        if (boyRadio.isChecked())
            v = boyRadio;
        else if (girlRadio.isChecked())
            v = girlRadio;

        if (v != null) {
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setFocusableInTouchMode(false);
            hideKeyboard();
        }

    }

    /**
     * Binds the views of the edit_baby layout and must run after that layout is set.
     * Preconditions.checkNotNull throws at once if the layout lacks one of them.
     */
    private void bindViews() {
        babyImageView = Preconditions.checkNotNull((ImageView)findViewById(IdResources.baby_image));
        babyNameField = Preconditions.checkNotNull((EditText)findViewById(IdResources.baby_name));
        boyRadio = Preconditions.checkNotNull((RadioButton)findViewById(IdResources.radio_boy));
        girlRadio = Preconditions.checkNotNull((RadioButton)findViewById(IdResources.radio_girl));
        birthDateButton = Preconditions.checkNotNull((TwoLabelButtonView)findViewById(IdResources.birth_date_button));
        birthTimeButton = Preconditions.checkNotNull((TwoLabelButtonView)findViewById(IdResources.birth_time_button));
        birthWeightButton = Preconditions.checkNotNull((TwoLabelButtonView)findViewById(IdResources.birth_weight_button));
        birthLengthButton = Preconditions.checkNotNull((TwoLabelButtonView)findViewById(IdResources.birth_length_button));
        bloodTypeButton = Preconditions.checkNotNull((TwoLabelButtonView)findViewById(IdResources.blood_type_button));

        babyImageView.setOnClickListener(this);

        boyRadio.setOnClickListener(this);
        girlRadio.setOnClickListener(this);

        birthDateButton.setOnTwoLabelButtonListener(this);
        birthTimeButton.setOnTwoLabelButtonListener(this);
        birthWeightButton.setOnTwoLabelButtonListener(this);
        birthLengthButton.setOnTwoLabelButtonListener(this);
        bloodTypeButton.setOnTwoLabelButtonListener(this);

        birthDateButton.setShowsDate(true);
        birthDateButton.setShowsTime(false);

        birthTimeButton.setShowsDate(false);
        birthTimeButton.setShowsTime(true);

        // Hide the Back and Delete buttons in the first-run mode
        Button backButton = Preconditions.checkNotNull((Button)findViewById(IdResources.back_button));
        Button nextButton = Preconditions.checkNotNull((Button)findViewById(IdResources.next_button));
        Button deleteButton = Preconditions.checkNotNull((Button)findViewById(IdResources.delete_button));
        // The editor's Back and Delete buttons are hidden here; the Next button is looked up but
        // left as it is.
        deleteButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }


    // --- Step: Sign in -----------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.sign_in_button) {
            startGoogleSignIn();
        } else if (view.getId() == IdResources.login_button) {
            signInWithEmail();
        } else if (view.getId() == IdResources.forgot_button) {
            startActivity(new Intent(this, AccountForgotPasswordActivity.class));
        } else if (view.getId() == IdResources.facebook_login_button) {
            // Facebook login is handled by the registered callback
        } else if (view == babyImageView) {
            // The first permission to check depends on the platform level, 4 from TIRAMISU on and
            // 1 before it. Permission 3 is checked only once that one is granted, so a user
            // missing both is asked twice, one request per tap.
            int permissionID = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 4 : 1);

            if (PermissionManager.checkPermission(permissionID, this)) {
                if (PermissionManager.checkPermission(3, this)) {
                    hideKeyboard();
                    String[] items = {getResources().getString(StringIds.photo_take_photo), getResources().getString(StringIds.photo_choose_photo)};

                    new AlertDialog.Builder(this)
                            .setTitle(StringIds.photo_select_photo_title)
                            .setNegativeButton(StringIds.action_cancel, null)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The 'which' argument contains the index position, starting at 0
                                    if (which == 0) {
                                        cameraPhotoPath = PhotoUtils.takePhoto(FirstRunActivity.this, 2, 3);
                                    } else {
                                        PhotoUtils.chooseFromLibrary(FirstRunActivity.this, 3);
                                    }
                                }
                            })
                            .show();
                } else {
                    PermissionManager.requestPermission(3, this);
                }
            } else {
                PermissionManager.requestPermission(permissionID, this);
            }
        }
        else if (view == boyRadio) {
            // The tapped radio is checked here as well, then the focus moves to it.
            boyRadio.setChecked(true);
            focusSelectedGender();
        } else if (view == girlRadio) {
            girlRadio.setChecked(true);
            focusSelectedGender();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including
        // Sign-In) will not
        // be available.
        Log.d("FirstRunActivity", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Only a successful result is acted on: the email, the ID token and the display name go on to
     * loginGoogleAccount. A failed or cancelled sign-in is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("FirstRunActivity", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, log in with the Google account
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("FirstRunActivity", "handleSignInResult: account received");
            loginGoogleAccount(acct.getEmail(), acct.getIdToken(), acct.getDisplayName());
        }
    }


    /**
     * Validates the input on the UI thread, then logs in on a background thread. The password is
     * trimmed and must not be empty, so "  " is rejected before any network call.
     */
    private void signInWithEmail() {
        // - - - Check if the entered email is valid
        String email = loginEmailField.getText().toString();
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(this, null, getString(StringIds.incorrect_email));
            return;
        }

        String password = loginPasswordField.getText().toString().trim();
        if (password.length() == 0) {
            AlertUtil.showMessageDialog(this, null, getString(StringIds.enter_password));
            return;
        }

        // The background call has three outcomes: a token (success), a retryable server exception
        // (treated as the account existing, with a password-restore offer), or any other error,
        // which is shown as a message.
        new AsyncTask<Void, Void, Void>() {

            private Exception error;
            private String result;
            private boolean accountExists = false;
            // The dialog is created when the task object is built, on the UI thread that calls
            // execute.
            private ProgressDialog progressDialog = new ProgressDialog(FirstRunActivity.this);

            @Override
            protected void onPreExecute() {
                progressDialog.setMessage(getString(StringIds.account_authentication));
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... v) {
                try {
                    result = PaaNetAccountApi.getInstance().loginNative(FirstRunActivity.this, email, password);
                } catch (PaaNetAccountServerException e) {
                    try {
                        if (e.getRetryable()) {
                            accountExists = true;
                        } else {
                            e.printStackTrace();
                            error = e;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        error = e1;
                    }
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override protected void onPostExecute(Void res) {
                progressDialog.dismiss();

                if (error != null) {
                    // - - - Handle error
                    String message = AccountError.getMessage(FirstRunActivity.this, error.getMessage());
                    AlertUtil.showMessageDialog(FirstRunActivity.this, null, message);

                } else if (!accountExists) {
                    // - - - Save account locally upon successful login
                    AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                    // The account is stored with the NATIVE type, the returned token and an empty
                    // user name; the fields are then cleared before moving on to the backup list.
                    accountPreferences.save(email, LoginType.NATIVE.toString(), result, "");

                    app.saveBackupEmail(email);

                    // - - - Show the user the email account was authenticated
                    String message = getString(StringIds.account_authenticated);
                    loginEmailField.getText().clear();
                    loginPasswordField.getText().clear();
                    hideKeyboard();
                    Toast toast = Toast.makeText(FirstRunActivity.this, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    onAccountAuthenticated();

                } else if (accountExists) {
                    hideKeyboard();
                    showPasswordRestoreDialog(email);
                }
            }
        }.execute();


    }

    /**
     * Asks the server for a password restore for the email. The background step returns "" on
     * success and the exception's message on failure.
     */
    private void resetPassword(final String email) {
        // - - - Check if the entered email is valid
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(this, null, getString(StringIds.incorrect_email));
            return;
        }

        new AsyncTask<Void, Void, String>() {
            private ProgressDialog progressDialog = ProgressDialog.show(FirstRunActivity.this, "", getString(StringIds.account_resetting_password_text), true);

            @Override
            protected String doInBackground(Void... v) {
                String errorMsg = "";

                try {
                    PaaNetAccountApi.getInstance().requestPasswordRestore(FirstRunActivity.this, email);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof PaaNetAccountServerException) {
                        errorMsg = e.getMessage();
                    } else {
                        errorMsg = e.getMessage();
                    }
                }
                return errorMsg;
            }

            @Override
            protected void onPostExecute(String errorMsg) {
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-empty message or a null one means failure; an exception whose getMessage
                // returns null gives a null message and so still reaches the error dialog.
                if (errorMsg == null || errorMsg.length() > 0) {
                    String err = AccountError.getMessage(FirstRunActivity.this, errorMsg);
                    AlertUtil.showMessageDialog(FirstRunActivity.this, null, err);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FirstRunActivity.this);
                    builder.setTitle(StringIds.account_password_restore);
                    builder.setMessage(StringIds.account_password_restore_check);
                    // The success dialog can only be closed with OK, which also hides the
                    // keyboard.
                    builder.setCancelable(false);
                    builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            hideKeyboard();
                        }
                    });
                    builder.show();
                }
            }
        }.execute();
    }


    /**
     * Offered when the email login meets a retryable server error. The password field is cleared,
     * Close does nothing, and the restore button calls resetPassword for the same email.
     */
    private void showPasswordRestoreDialog(final String email) {
        loginPasswordField.getText().clear();

        String msg = getString(StringIds.account_title) + ": " + email + System.getProperty("line.separator");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton(StringIds.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // - - - Display 'Restore Password' button
        builder.setPositiveButton(StringIds.account_password_restore, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                resetPassword(email);
            }
        });

        builder.show();
    }

    /**
     * Logs in with the Facebook token. A retryable server exception is answered by creating the
     * account and logging in once more; if that second attempt fails, it counts as an error.
     */
    private void loginFacebookAccount(final String email, final String facebookToken, final String userName) {
        new AsyncTask<Void, Void, Void>() {

            private Exception error;
            private String result;
            private ProgressDialog progressDialog = ProgressDialog.show(FirstRunActivity.this, "", "", true);

            @Override
            protected Void doInBackground(Void... v) {
                try {
                    result = PaaNetAccountApi.getInstance().loginFacebook(FirstRunActivity.this, email, facebookToken);
                } catch (PaaNetAccountServerException e) {
                    try {
                        if (e.getRetryable()) {
                            PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                            api.createFacebookAccount(FirstRunActivity.this, email, facebookToken);
                            result = api.loginFacebook(FirstRunActivity.this, email, facebookToken);
                        } else {
                            error = e;
                        }
                    } catch (Exception e1) {
                        error = e1;
                    }
                } catch (Exception e) {
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On any error the Facebook session and the stored account are cleared before the
                // message appears; on success the account is stored with the FACEBOOK type, the
                // token and the user name.
                if (error != null) {
                    // - - - Sign out the user on error
                    signOutProvider(LoginType.FACEBOOK.toString());

                    String err = AccountError.getMessage(FirstRunActivity.this, error.getMessage());
                    AlertUtil.showMessageDialog(FirstRunActivity.this, null, err);
                } else {
                    AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                    accountPreferences.save(email, LoginType.FACEBOOK.toString(), result, userName);

                    app.saveBackupEmail(email);

                    onAccountAuthenticated();
                }
            }

        }.execute();
    }

    /**
     * Google counterpart of loginFacebookAccount: log in with the ID token, and create the account
     * and retry once when the server exception is retryable.
     */
    private void loginGoogleAccount(final String email, final String profileToken, final String userName) {
        new AsyncTask<Void, Void, Void>() {

            private Exception error;
            private String result;
            private ProgressDialog progressDialog = ProgressDialog.show(FirstRunActivity.this, "", "", true);

            @Override
            protected Void doInBackground(Void... v) {
                try {
                    result = PaaNetAccountApi.getInstance().loginGoogle(FirstRunActivity.this, email, profileToken);
                } catch (PaaNetAccountServerException e) {
                    try {
                        if (e.getRetryable()) {
                            PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                            api.createGoogleAccount(FirstRunActivity.this, email, profileToken);
                            result = api.loginGoogle(FirstRunActivity.this, email, profileToken);
                        } else {
                            error = e;
                        }
                    } catch (Exception e1) {
                        error = e1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On any error the Google session is signed out (the stored account is cleared
                // once that call reports back) and the message is shown; on success the account is
                // stored with the GOOGLE type.
                if (error != null) {
                    // - - - Sign out the user on error
                    signOutProvider(LoginType.GOOGLE.toString());

                    String err = AccountError.getMessage(FirstRunActivity.this, error.getMessage());
                    AlertUtil.showMessageDialog(FirstRunActivity.this, null, err);
                } else {
                    AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                    accountPreferences.save(email, LoginType.GOOGLE.toString(), result, userName);

                    app.saveBackupEmail(email);

                    onAccountAuthenticated();
                }
            }

        }.execute();
    }

    /**
     * Reached from all three sign-in methods. It fixes the path to sign-in and moves from step 1
     * to the backup list at step 2.
     */
    public void onAccountAuthenticated() {
        isNewUserFlow = false;
        showBackupList();
        goToNextStep();
    }

    /**
     * Sets up the backup list layout. Its empty view first shows a loading text and later either a
     * "no backups" text or an error. Tapping an item records its position and enables the restore
     * button.
     */
    public final void showBackupList() {
        setContentView(LayoutResources.first_run_backup_list);

        backupListView = (ListView) findViewById(IdResources.backup_listview);
        restoreButton = (Button)findViewById(IdResources.first_run_restore_button);
        backupEmptyView = (TextView)findViewById(android.R.id.empty);
        backupListView.setEmptyView(backupEmptyView);

        backupAdapter = new BackupListAdapter(this);
        backupListView.setAdapter(backupAdapter);

        backupListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                        selectedBackupPosition = position;
                        Log.d("FirstRunActivity", "Backup position: " + position);
                        v.setSelected(true);
                        restoreButton.setEnabled(true);
                    }
                }
        );

        loadBackupList();
    }

    /**
     * Disables restore and clears the selection before each load. Without a stored login it
     * returns at once, and the empty view keeps its loading text.
     */
    private void loadBackupList() {
        backupEmptyView.setText(StringIds.account_backup_list_loading);
        restoreButton.setEnabled(false);
        selectedBackupPosition = -1;

        AccountPreferences accountPreferences = new AccountPreferences(this);
        String email = accountPreferences.getLogin();
        if (email.length() == 0) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            private List<BackupInfo> backups = new ArrayList<>();
            private Exception error;
            private ProgressDialog progressDialog = ProgressDialog.show(FirstRunActivity.this, "", getString(StringIds.account_backup_list_loading), true);

            @Override
            protected Void doInBackground(Void... v) {
                try {
                    AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                    // The list is fetched with the stored token.
                    backups = PaaNetAccountApi.getInstance().listBackups(FirstRunActivity.this, accountPreferences.getToken(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    String errStr = AccountError.getMessage(FirstRunActivity.this, error.getMessage());
                    Toast toast = Toast.makeText(FirstRunActivity.this, errStr, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // On an error the message appears both as a toast and in the empty view, which
                    // stays visible because the adapter receives no items.
                    backupEmptyView.setText(errStr);
                } else {
                    backupAdapter.setBackups(backups);
                    // The "no backups" text only shows when the adapter ends up empty.
                    backupEmptyView.setText(StringIds.account_no_backups);
                }
            }
        }.execute();

    }

    /**
     * Depends on the restore button being enabled, which happens only after an item click has set
     * selectedBackupPosition. The record count is kept in restoreRecordCount for the done screen.
     */
    public void nextRestore(View v) {
        isNewUserFlow = false;
        final BackupInfo backup = (BackupInfo) backupAdapter.getItem(selectedBackupPosition);

        String title = getString(StringIds.perform_restore) + "?";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        String msg = getString(StringIds.account_backup_record_number);
        restoreRecordCount = backup.getRecordCount();
        // A count of 0 leaves the dialog without a message. Otherwise "%s" in the string is
        // replaced, so a backup with 120 records shows that number in the text.
        if (restoreRecordCount != 0) {
            msg = msg.replace("%s", String.valueOf(restoreRecordCount));
            builder.setMessage(msg);
        }

        builder.setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                performRestore(backup.getBackupId());
            }
        });

        builder.setNeutralButton(StringIds.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * Runs verify, download and database restore in that order with the stored token. A false
     * result from BackupXml.restoreDatabase is turned into an exception carrying the restore error
     * title, so it takes the same error path as a network failure.
     */
    private void performRestore(final String backupId) {
        new AsyncTask<Void, Void, Void>() {
            private Exception error;
            private ProgressDialog progressDialog = ProgressDialog.show(FirstRunActivity.this, "", getString(StringIds.perform_restore), true);

            @Override
            protected Void doInBackground(Void... v) {
                // Debug mode is on for the whole background work and is turned off again in
                // onPostExecute, whatever the outcome.
                AppWomanLogBaby.setDebugMode(true);
                try {
                    AccountPreferences accountPreferences = new AccountPreferences(FirstRunActivity.this);
                    PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                    api.verifyBackup(FirstRunActivity.this, accountPreferences.getToken(), backupId);
                    String backupData = api.restoreBackup(FirstRunActivity.this, accountPreferences.getToken(), backupId);
                    if (!BackupXml.restoreDatabase(backupData)) {
                        throw new Exception(getString(StringIds.restore_error_title));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                AppWomanLogBaby.setDebugMode(false);

                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    String errStr = AccountError.getMessage(FirstRunActivity.this, error.getMessage());
                    Toast toast = Toast.makeText(FirstRunActivity.this, errStr, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // After a successful restore the widgets are refreshed and the wizard moves to
                    // the done screen at step 3, where showStep hides the Up arrow for the sign-in
                    // path.
                    AppUtils.refreshWidgets();
                    Toast toast = Toast.makeText(FirstRunActivity.this, getString(StringIds.restore_successful), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    showRestoreDoneScreen();

                    goToNextStep();
                }
            }
        }.execute();
    }


    // --- Step: Final -------------------------------------------------------------------------------------------------
    /**
     * Finish button is pressed
     */
    public void nextFinish(View v) {
        ((AppWomanLogBaby) getApplication()).pauseAds();

        // - - - Save the first launch date
        SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime());

        if (baby != null) {
            saveBabyData();
        }
        setResult(RESULT_OK);
        finish();
    }

    // ---- Show screens ------------------------------------------------------------------------------------------------

    /**
     * Baby data
     */
    public final void showEditBabyScreen() {
        // The order matters: layout first, then model, then view binding, then filling the fields.
        setContentView(LayoutResources.edit_baby);
        loadBabyData();
        bindViews();
        populateFields();
    }

    /**
     * First-run intro screen
     */
    public final void showIntroScreen() {
        setContentView(LayoutResources.first_run_introduction);
    }

    /**
     * Intro screen for new users
     */
    public final void showNewUserIntroScreen() {
        setContentView(LayoutResources.first_run_new_user_introduction);
    }

    /**
     * Sets the content view to the final screen
     */
    public final void showFinalScreen() {
        setContentView(LayoutResources.first_run_final);
    }

    /**
     * Clears any stored account before building the screen, so each visit starts signed out. It
     * then wires the Google, email and forgot-password buttons to onClick and sets up the Facebook
     * button.
     */
    public final void showSignInScreen() {
        signOutLastProvider();

        setContentView(LayoutResources.first_run_signin);

        findViewById(IdResources.sign_in_button).setOnClickListener(this);
        findViewById(IdResources.login_button).setOnClickListener(this);
        findViewById(IdResources.forgot_button).setOnClickListener(this);

        loginEmailField = (EditText)findViewById(IdResources.login_email);
        loginPasswordField = (EditText)findViewById(IdResources.login_password);

        SignInButton signInButton = (SignInButton) findViewById(IdResources.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);

        // - - - Facebook
        LoginButton loginButton = (LoginButton) findViewById(IdResources.facebook_login_button);
        // Asks Facebook for the email permission, since the account login needs the user's email.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult o) {
                requestProfile(o);
            }

            @Override
            public void onCancel() {
                Log.d("FirstRunActivity", "onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("FirstRunActivity", "onError: " + e.getMessage());
            }

            // Requests the first name, last name and email from the Graph API. The JSON getString
            // calls throw when a field is missing, for example when the user withheld the email;
            // that exception is caught and ends in a Facebook sign-out instead of a login.
            private void requestProfile(LoginResult result) {
                final String token = result.getAccessToken().getToken();

                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("FirstRunActivity", response.toString());
                        try {
                            String loginEmail = object.getString("email");
                            // The user name is the first and last name joined by a space.
                            String userName = object.getString("first_name") + " " + object.getString("last_name");
                            loginFacebookAccount(loginEmail, token, userName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            signOutProvider(LoginType.FACEBOOK.toString());
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "first_name, last_name, email");
                request.setParameters(parameters);
                request.executeAsync();

            }
        });
        loginButton.setOnClickListener(this);
    }

    /**
     * Shows the restored record count from restoreRecordCount, or hides the line when the count is
     * 0.
     */
    public final void showRestoreDoneScreen() {
        setContentView(LayoutResources.first_run_restore_done);
        TextView recordNumberText = (TextView)findViewById(IdResources.restore_success_count);
        String text = getString(StringIds.account_backup_record_number);
        if (restoreRecordCount != 0) {
            recordNumberText.setText(text.replace("%s", String.valueOf(restoreRecordCount)));
        } else {
            recordNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets currentStep, then rebuilds the toolbar of the current layout. Steps above 0 get the app
     * title chosen by AppUtils.isProVersion plus the step, so step 2 reads "... - 2 / 3"; step 0
     * gets no title. The Up arrow is shown on steps 1 to 3, except step 3 of the sign-in path.
     */
    public final void showStep(int stepNumber) {
        currentStep = stepNumber;
        String title = (AppUtils.isProVersion() ? "WomanLog Baby Pro" : "WomanLog Baby");
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);

        if (currentStep > 0) {
            toolbar.setTitle(title + " - " + stepNumber + " / 3");
        } else {
            toolbar.setTitle("");
        }
        setSupportActionBar(toolbar);

        if (isNewUserFlow == false && currentStep == 3) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            if (currentStep > 0) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    // - - - Show the permission rationale when a permission was denied
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dialog is prepared before the outcome is known and shown only on denial. Its
        // Settings button opens this app's details page in the system settings through a "package"
        // Uri.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("onRequestPermission", "requestCode: " + String.valueOf(requestCode));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringIds.inbox_error_message);

        builder.setPositiveButton(StringIds.navtitle_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        // Only codes 1 and 4 are handled: a grant repeats the photo tap through onClick, which
        // then goes on to check permission 3. Any other code, including 3, leads to no dialog and
        // no retry.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted: retry the photo selection
                    onClick(babyImageView);
                } else {
                    builder.setMessage(PermissionManager.getPermissionRationale(1, this));
                    builder.show();
                }
                return;
            }
            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted: retry the photo selection
                    onClick(babyImageView);
                } else {
                    builder.setMessage(PermissionManager.getPermissionRationale(4, this));
                    builder.show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the default resume behaviour.
        super.onResume();
    }

}
