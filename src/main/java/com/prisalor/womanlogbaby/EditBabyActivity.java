/*
 * Edits one baby record, either a new one (id -1) or an existing one, and writes it together with
 * its birth weight, birth length and main photo. onCreate binds the notification scheduler, loads
 * the baby from the intent id, reads the caller class, then finds the views and fills them;
 * initViews reads isNewBaby and fromFirstRun, and populateFields reads the loaded objects, so that
 * order must hold. Pickers and parameter dialogs report back through listener callbacks that
 * update both the button labels and the in-memory objects, and only saveBaby persists them. When
 * opened from the first-run welcome screen, Next starts SettingsBackupActivity, and a RESULT_OK
 * from there triggers the save.
 */
package com.prisalor.womanlogbaby;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.data.Measurement;
import app.dialog.BloodTypePickerFragment;
import app.dialog.DatePickerFragment;
import app.dialog.TimePickerFragment;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;
import app.util.PermissionManager;
import app.util.PhotoUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import org.joda.time.DateTime;
import com.prisalor.womanlogbaby.model.BloodType;
import com.prisalor.womanlogbaby.model.Height;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.model.Weight;
import com.prisalor.womanlogbaby.parameters.ParameterEditFragment;
import com.prisalor.womanlogbaby.parameters.PrmEditHeightFragment;
import com.prisalor.womanlogbaby.parameters.PrmEditWeightFragment;
import com.prisalor.womanlogbaby.utils.NotificationScheduler;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

public class EditBabyActivity extends WLBActionBarActivity implements TwoLabelButtonView.OnPressListener,
		TimePickerFragment.TimeSelectedListener, DatePickerFragment.DateSelectedListener, ParameterEditFragment.ParameterEditListener,
		BloodTypePickerFragment.BloodTypeSelectedListener, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String TAG = "EditBabyActivity";
	/**
	 * The baby id extra of -1 means a new baby. The caller extra is required (readCallerClass
	 * fails without it) and must be a loadable class name, because getSupportParentActivityIntent() resolves it with
	 * Class.forName.
	 */
	static final String BABY_ID_PARAM = "com.prisalor.womanlogbaby.parameters.EditBabyActivity.babyId";
	static final String CALLER_ACTIVITY_CLASS_NAME_PARAM = "com.prisalor.womanlogbaby.parameters.EditBabyActivity.callerActivityClassName";

    /**
     * Request codes tell onActivityResult which launch came back: GENERIC is the settings-backup
     * screen started by nextPressed, and the other two are the camera and the gallery.
     */
    private static final int REQUEST_CODE_GENERIC = 1;
    private static final int REQUEST_CODE_TAKE_PICTURE = 2;
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 3;

	/**
	 * Set by loadBaby when the id extra is -1; saveBaby uses it to choose insert or update, and
	 * initViews uses it to hide Delete.
	 */
	public boolean isNewBaby;
	/**
	 * True only when the caller class name equals FirstRunWelcomeActivity's; it shows Back/Next,
	 * hides the Save menu item and hides Delete.
	 */
	public boolean fromFirstRun;
	
	/**
	 * Bound in onCreate and unbound in onStop; notifications are rescheduled after a save or a
	 * delete.
	 */
	public NotificationScheduler scheduler;

	public String callerClassName;

	/**
	 * Working copies: picker and dialog edits land here and reach storage only through saveBaby; a
	 * measurement whose id is -1 has no stored record yet.
	 */
	public Baby baby;
	public Height birthLength;
	public Weight birthWeight;
	public BloodType bloodType;

	/**
	 * Assigned by initViews and null before it runs.
	 */
	public ImageView babyImage;
	public EditText babyName;
	public RadioButton radioBoy;
	public RadioButton radioGirl;
	public TwoLabelButtonView birthDateButton;
	public TwoLabelButtonView birthTimeButton;
	public TwoLabelButtonView birthWeightButton;
	public TwoLabelButtonView birthLengthButton;
	public TwoLabelButtonView bloodTypeButton;

	/** Store the photo file name to store in media storage */
	public String photoPath;
	/** The file the camera is asked to write; photoPath takes it when a picture comes back */
	public String cameraPhotoPath;
	/** Store the photo date taken */
	public DateTime photoDateTime;

	/** Baby's current main photo, loaded together with the baby */
	public Photo mainPhoto;
	
	/**
	 * Hold the most recently opened weight and length edit fragments.
	 */
	public PrmEditWeightFragment weightDialog;
	public PrmEditHeightFragment lengthDialog;

	/**
	 * checkNotNull makes a layout without one of these ids fail at once with a
	 * NullPointerException rather than later on first use.
	 */
	private void initViews() {
		babyImage = Preconditions.checkNotNull((ImageView) findViewById(IdResources.baby_image));
		babyName = Preconditions.checkNotNull((EditText) findViewById(IdResources.baby_name));
		radioBoy = Preconditions.checkNotNull((RadioButton) findViewById(IdResources.radio_boy));
		radioGirl = Preconditions.checkNotNull((RadioButton) findViewById(IdResources.radio_girl));
		birthDateButton = Preconditions.checkNotNull((TwoLabelButtonView) findViewById(IdResources.birth_date_button));
		birthTimeButton = Preconditions.checkNotNull((TwoLabelButtonView) findViewById(IdResources.birth_time_button));
		birthWeightButton = Preconditions.checkNotNull((TwoLabelButtonView) findViewById(IdResources.birth_weight_button));
		birthLengthButton = Preconditions.checkNotNull((TwoLabelButtonView) findViewById(IdResources.birth_length_button));
		bloodTypeButton = Preconditions.checkNotNull((TwoLabelButtonView) findViewById(IdResources.blood_type_button));

		babyImage.setOnClickListener(this);
		radioBoy.setOnClickListener(this);
		radioGirl.setOnClickListener(this);
		birthDateButton.setOnTwoLabelButtonListener(this);
		birthTimeButton.setOnTwoLabelButtonListener(this);
		birthWeightButton.setOnTwoLabelButtonListener(this);
		birthLengthButton.setOnTwoLabelButtonListener(this);
		bloodTypeButton.setOnTwoLabelButtonListener(this);
		birthDateButton.setShowsDate(true);
		birthDateButton.setShowsTime(false);
		birthTimeButton.setShowsDate(false);
		birthTimeButton.setShowsTime(true);

		Button buttonBack = Preconditions.checkNotNull((Button) findViewById(IdResources.back_button));
		Button buttonNext = Preconditions.checkNotNull((Button) findViewById(IdResources.next_button));
		Button buttonDelete = Preconditions.checkNotNull((Button) findViewById(IdResources.delete_button));
		if (fromFirstRun || isNewBaby ||
				(Baby.loadAll(false).length == 1)) {
			//No deleting on first run, for a new baby or for the only baby, so hide the delete button
			buttonDelete.setVisibility(View.GONE);
		}
		
		if (!fromFirstRun) {
			//We shouldn't see these buttons when not coming from the first-run screen
			buttonBack.setVisibility(View.GONE);
			buttonNext.setVisibility(View.GONE);
		}
	}

	/**
	 * The photo is drawn from a one-shot global-layout listener because the ImageView's width and
	 * height are still zero before the first layout; the listener removes itself so the photo is
	 * not decoded again on each later layout.
	 */
	public final void populateFields() {
		ViewTreeObserver vto = babyImage.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				babyImage.setImageDrawable(PhotoUtils.getPhotoDrawable(mainPhoto, 
						babyImage.getWidth(), babyImage.getHeight(), false));
				ViewTreeObserver obs = babyImage.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}
		});
		babyName.setText(baby.getName());

		// Sex is kept as "M" or "F"; any other value leaves both radios unchecked.
		radioBoy.setChecked(baby.getSex().equals("M"));
		radioGirl.setChecked(baby.getSex().equals("F"));
		// Both buttons get the same DateTime; initViews set one to show only the date part and the
		// other only the time part.
		birthDateButton.setDateTime(baby.getBirthDate());
		birthTimeButton.setDateTime(baby.getBirthDate());

		// An id of -1 means no stored birth weight, so the label stays empty; saveBaby later reads
		// that label to decide whether to write the weight at all.
		if (birthWeight.getId() != -1L) {
			birthWeightButton.setValue(birthWeight.getShortInfo());
		} else {
			birthWeightButton.setValue("");
		}

		if (birthLength.getId() != -1L) {
			birthLengthButton.setValue(birthLength.getShortInfo());
		} else {
			birthLengthButton.setValue("");
		}

		// A null blood type means none was chosen, shown as an empty label.
		if (bloodType != null) {
			bloodTypeButton.setValue(bloodType.getTitle());
		} else {
			bloodTypeButton.setValue("");
		}
	}

	/**
	 * A missing id extra defaults to -1, so it is treated as a new baby. The checkArgument throws
	 * IllegalArgumentException if Baby(id) did not keep the given id. A new baby gets the current
	 * date-time as birth date and sex "M", so the date, time and radio controls have a value to
	 * show.
	 */
	public final void loadBaby() {
		Intent intent = getIntent();
		long babyId = intent.getLongExtra(BABY_ID_PARAM, -1L);
		isNewBaby = (babyId == -1L);
		baby = new Baby(babyId);
		Preconditions.checkArgument(babyId == baby.getId(), "Wrong baby id parameter passed in");
		birthLength = baby.getBirthHeight();
		birthWeight = baby.getBirthWeight();
		mainPhoto = baby.getMainPhoto();
		if (isNewBaby) {
			baby.setBirthDate(new DateTime());
			baby.setSex("M");
		}
		
		bloodType = baby.getBloodType();
	}

	/**
	 * A missing caller extra throws NullPointerException here. fromFirstRun compares against the
	 * fully qualified name, which is what FirstRunWelcomeActivity passes via getClass().getName().
	 */
	public final void readCallerClass() {
		Intent intent = getIntent();
		callerClassName = Preconditions.checkNotNull(
				intent.getStringExtra(CALLER_ACTIVITY_CLASS_NAME_PARAM), "Caller class should be passed in");
		fromFirstRun = callerClassName.equals(FirstRunWelcomeActivity.class.getName());
	}

	
	/**
	 * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly with a forced show,
	 * so only an implicitly shown keyboard is closed.
	 */
	public final void hideKeyboardUnlessForced() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = getCurrentFocus();
		//Nothing to hide if no view currently has focus
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Trims name, then, if the name is not set, shows the warning toast
	 * @return false if name is empty
	 */
	public final boolean validateName() {
		//Trim all leading and trailing whitespace
		babyName.setText(babyName.getText().toString().trim());
		// The trimmed text is written back first, so a name of only spaces, such as "   ", becomes
		// "" and fails here.
		if (Strings.isNullOrEmpty(babyName.getText().toString())) {
			Toast.makeText(this, StringIds.editbaby_empty_name_error_message, Toast.LENGTH_SHORT).show();
			return false;
		} 
		
		return true;
	}

	/**
	 * The baby is written before the photo and the measurements because those are tied to it
	 * through baby and baby.getId(). A failed insert or update is only logged, and the method
	 * still goes on to set the default baby, reschedule notifications and finish. An empty name
	 * stops it before anything is written, and the screen stays open.
	 */
	public final void saveBaby() {
		if (!validateName()) {
			return;
		}
		
		baby.setName(babyName.getText().toString());
		baby.setSex(radioBoy.isChecked() ? "M" : "F");
		if (isNewBaby) {
			if (baby.insert()) {
				Log.d(TAG, "Baby inserted successfully: " + baby.toString());
			} else {
				Log.e(TAG, "Error inserting baby: " + baby.toString());
			}
		} else {
			if (baby.update()) {
				Log.d(TAG, "Baby updated successfully: " + baby.toString());
			} else {
				Log.e(TAG, "Error updating baby: " + baby.toString());
			}
		}

		//Save the main photo reference (if it was changed)
		if ((photoPath != null) 
				&& ((mainPhoto == null) || !mainPhoto.getImageUrl().equals(photoPath))) {
			//New main photo
			//... Clear main flag from the current main photo
			if (mainPhoto != null) {
				// The old photo's main flag is cleared and written before the new photo is
				// inserted with the flag set.
				mainPhoto.setMainForBaby(false);
				if (mainPhoto.update()) {
					Log.d(TAG, "Successfully removed main flag from the previous photo");
				} else {
					Log.e(TAG, "!!! Could not remove the main flag from the previous photo");
				}
			}
			

			Photo photo = new Photo(baby, photoPath);
			photo.setMainForBaby(true);
			// The camera path sets photoDateTime to now; a library pick takes getDateTaken's
			// result, and when that is null the current time is used.
			photo.setDateTime(photoDateTime == null ? new DateTime() : photoDateTime);
			Log.d(TAG, "Photo date taken: " + photo.getDate());
			if (photo.insert()) {
				Log.d(TAG, "Reference to the new main photo successfully saved");
			} else {
				Log.e(TAG, "Error saving a reference to the new main photo");
			}
		}

		//Save birth weight (if the field has value) 
		if (!Strings.isNullOrEmpty(birthWeightButton.getValue())) {
			birthWeight.setBabyId(baby.getId());
			birthWeight.setBirthWeight(true);
			// Birth measurements are dated at the baby's birth date, so a changed birth date moves
			// them on the next save.
			birthWeight.setDateTime(baby.getBirthDate());
			// An id of -1 means no stored record exists, so it is inserted; otherwise the existing
			// record is updated.
			if (birthWeight.getId() == -1L) {
				if (birthWeight.insert()) {
					Log.d(TAG, "Birth weight inserted: " + birthWeight.toString());
				} else {
					Log.e(TAG, "Error inserting birth weight: " + birthWeight.toString());
				}
			} else {
				if (birthWeight.update()) {
					Log.d(TAG, "Birth weight updated: " + birthWeight.toString());
				} else {
					Log.e(TAG, "Error updating birth weight: " + birthWeight.toString());
				}
			}
		}

		//Save birth length (if the field has value) 
		if (!Strings.isNullOrEmpty(birthLengthButton.getValue())) {
			birthLength.setBabyId(baby.getId());
			birthLength.setBirthValue(true);
			birthLength.setDateTime(baby.getBirthDate());
			if (birthLength.getId() == -1L) {
				if (birthLength.insert()) {
					Log.d(TAG, "Birth length inserted: " + birthLength.toString());
				} else {
					Log.e(TAG, "Error inserting birth length: " + birthLength.toString());
				}
			} else {
				if (birthLength.update()) {
					Log.d(TAG, "Birth length updated: " + birthLength.toString());
				} else {
					Log.e(TAG, "Error updating birth length: " + birthLength.toString());
				}
			}
		}

		//Make the just-saved baby the default one
		Baby.setDefault(baby);
		scheduler.scheduleNotifications(true);
		finish();
	}

	/************************** EVENT HANDLERS **********************/
	@Override
	public void onBloodTypeSelected(BloodType pBloodType) {
		bloodType = pBloodType;
		bloodTypeButton.setValue(bloodType.getTitle());
		baby.setBloodTypeCode(bloodType.getCode());
		focusGenderRadio();
	}

	/**
	 * Only reachable from the first-run layout. The name is checked before the backup screen
	 * opens, so saveBaby later cannot reject it after the user has gone on. The result returns
	 * through onActivityResult with REQUEST_CODE_GENERIC.
	 */
	public void nextPressed(View pView) {
		//Baby name must be filled before going on
		if (!validateName()) {
			return;
		}
		
		Intent intent = new Intent(EditBabyActivity.this, SettingsBackupActivity.class);
		intent.putExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName", getClass().getName());
		startActivityForResult(intent, REQUEST_CODE_GENERIC);
	}

	@Override
	/**
	 * Coming back from SettingsBackup (SAVE button pressed) OR from Take/Choose Picture
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// setResult comes before saveBaby because saveBaby calls finish; the RESULT_OK goes back
		// to the welcome screen, which then records the first launch.
		if ((requestCode == REQUEST_CODE_GENERIC) && (resultCode == RESULT_OK)) {
			setResult(RESULT_OK);
			saveBaby();
		} else if ((requestCode == REQUEST_CODE_TAKE_PICTURE) && (resultCode == RESULT_OK)) {
			// cameraPhotoPath was set by takePhoto before the camera started. If it is null, no file
			// was prepared and nothing is shown. scanFile makes the new file visible to media storage.
			if (cameraPhotoPath != null) {
				photoPath = cameraPhotoPath;
				PhotoUtils.scanFile(this, photoPath);
                photoDateTime = new DateTime();
                babyImage.setImageDrawable(PhotoUtils.getPhotoDrawable(new Photo(baby, photoPath), 
                		babyImage.getWidth(), babyImage.getHeight(), false));
			}
		} else if ((requestCode == REQUEST_CODE_CHOOSE_PICTURE) && (resultCode == RESULT_OK)) {
			// With no data or no Uri, photoPath becomes null, which also drops any photo picked
			// earlier in this session. Here the ImageView is already laid out, so its width and
			// height can size the drawable.
			Uri imageUri = null;
			if (data != null) {
				imageUri = data.getData();
			}
			photoPath = imageUri == null ? null : PhotoUtils.getRealPathFromUri(imageUri);
			if (photoPath != null) {
				babyImage.setImageDrawable(PhotoUtils.getPhotoDrawable(new Photo(baby, photoPath), 
						babyImage.getWidth(), babyImage.getHeight(), false));
				photoDateTime = PhotoUtils.getDateTaken(imageUri);
			}
		} else {
			Log.d(TAG, "Just back or cancelled in BackupActivity/Snap a picture: DO NOTHING");
		}
	}
	
	/**
	 * Closes without saving; no result is set, so the caller gets the default RESULT_CANCELED.
	 */
	public void backPressed(View pView) {
		finish();
	}

	/**
	 * A photo tap first needs the storage permission (code 4 on API 33 and up, else 1) and then
	 * the camera permission (code 3); a missing one is requested instead.
	 * onRequestPermissionsResult re-runs this method only for codes 1 and 4, so after a camera
	 * grant the dialog appears on the next tap.
	 */
	@Override
	public void onClick(View pView) {
        if (pView == babyImage) {
        	//Permission code 4 reads media images (SDK 33+), 1 reads external storage
        	int permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)? 4: 1;
        	
            //Check the storage permission first
            if (PermissionManager.checkPermission(permission, EditBabyActivity.this)) {

                //Prepare and show the Select Picture dialog (permission code 3 is the camera)
                if (PermissionManager.checkPermission(3, EditBabyActivity.this)) {
					hideKeyboardUnlessForced();

					String[] itemsArray = new String[] {getResources().getString(StringIds.photo_take_photo),
                			getResources().getString(StringIds.photo_choose_photo)};
                	new AlertDialog.Builder(this).setTitle(StringIds.photo_select_photo_title)
                		.setNegativeButton(StringIds.action_cancel, null)
                		.setItems(itemsArray, new DialogInterface.OnClickListener() {
							@Override
                			public void onClick(DialogInterface dialog, int item) {
                				if (item == 0) { //Take Photo
                					// takePhoto returns the path of the file the camera is asked
                					// to write; onActivityResult adopts it when the camera returns
                					// OK.
                					cameraPhotoPath = PhotoUtils.takePhoto(EditBabyActivity.this, REQUEST_CODE_TAKE_PICTURE, REQUEST_CODE_CHOOSE_PICTURE);
                				} else {
                					PhotoUtils.chooseFromLibrary(EditBabyActivity.this, REQUEST_CODE_CHOOSE_PICTURE);
                				}
                			}
                		}).show();
                } else {
                    PermissionManager.requestPermission(3, EditBabyActivity.this);
                }
            } else {
                PermissionManager.requestPermission(permission, EditBabyActivity.this);
            }

		} else if (pView == radioBoy) {
			radioBoy.setChecked(true);
			focusGenderRadio();

		} else if (pView == radioGirl) {
			radioGirl.setChecked(true);
			focusGenderRadio();

		} else {
			// Any other view is only logged.
			Log.e(TAG, "WTF pressed: " + pView.toString());
		}		
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(LayoutResources.edit_baby);
		scheduler = new NotificationScheduler(this);
		scheduler.bindScheduleService();
		loadBaby();
		readCallerClass();

		Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
		toolbar.setTitle(StringIds.navtitle_editbaby);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
		populateFields();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		//No SAVE action item if coming from First run (our save is via the 'Next' button)
		if (!fromFirstRun) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(MenuIds.menu_action_save, pMenu);
		}
		return true;
	}


	//This is used to hide the keyboard after date/time picking
	public final void focusGenderRadio() {
		View focusView = null;
		if (radioBoy.isChecked()) {
			focusView = radioBoy;
		} else if (radioGirl.isChecked()) {
			focusView = radioGirl;
		}
		if (focusView != null) {
			focusView.setFocusableInTouchMode(true);
			focusView.requestFocus();
			focusView.setFocusableInTouchMode(false);
			hideKeyboardUnlessForced();
		}
	}

	/**
	 * Only year, month and day come from the picker; hour and minute of the stored birth date
	 * stay. If the stored day is 31 and the picked month has 30 days, withMonthOfYear first clamps
	 * the day to 30, then withDayOfMonth sets the picked day, so no invalid date arises.
	 */
	@Override
	public void onDateSelected(DatePickerFragment pFragment, DateTime pDate) {
		birthDateButton.setDateTime(pDate);
		baby.setBirthDate(baby.getBirthDate().withYear(pDate.getYear()).withMonthOfYear(pDate.getMonthOfYear())
				.withDayOfMonth(pDate.getDayOfMonth()));
		focusGenderRadio();
	}



	/**
	 * Only hour and minute change; the date part and the stored seconds and milliseconds stay as
	 * they were.
	 */
	@Override
	public void onTimeSelected(TimePickerFragment pFragment, DateTime pTime) {
		birthTimeButton.setDateTime(pTime);
		baby.setBirthDate(baby.getBirthDate().withHourOfDay(pTime.getHourOfDay()).withMinuteOfHour(pTime.getMinuteOfHour()));
		focusGenderRadio();
	}

	/**
	 * This is the click event from the {@link TwoLabelButtonView} custom views
	 * in Base Info block
	 */
	@Override
	public void onPressed(TwoLabelButtonView pButtonView) {
		hideKeyboardUnlessForced();

		String btnName = null;
		if (pButtonView.getId() == IdResources.birth_date_button) {
			DatePickerFragment newFragment = new DatePickerFragment();
			newFragment.setListener(this);
			DateTime lDate = birthDateButton.getDateTime();
			if (lDate != null) {
				Bundle args = new Bundle();
				args.putLong("p_initial_date", lDate.getMillis());
				newFragment.setArguments(args);
			}
			newFragment.show(getSupportFragmentManager(), "datePicker");
		} else if (pButtonView.getId() == IdResources.birth_time_button) {
			TimePickerFragment newFragment = new TimePickerFragment();
			newFragment.setListener(this);
			DateTime lTime = birthTimeButton.getDateTime();
			if (lTime != null) {
				Bundle args = new Bundle();
				args.putLong("p_initial_time", lTime.getMillis());
				newFragment.setArguments(args);
			}
			newFragment.show(getSupportFragmentManager(), "timePicker");
		} else if (pButtonView.getId() == IdResources.birth_weight_button) {
			weightDialog = new PrmEditWeightFragment();
			weightDialog.setParameter(birthWeight);
			// A template is set only for a weight not yet stored but already entered in this
			// session; for example, a new baby with 3200 g typed in has id -1 and grams above
			// 0.01, while a fresh weight of 0 grams does not qualify.
			if ((birthWeight.getId() == -1L) 
					&& (birthWeight.getGrams() > 0.01)) { //Only set the template if the weight field is not empty
				weightDialog.setTemplateParameter(birthWeight);
			}
			weightDialog.setEditListener(this);
			weightDialog.show(getSupportFragmentManager(), "birthHeightDialog");
		} else if (pButtonView.getId() == IdResources.birth_length_button) {
			lengthDialog = new PrmEditHeightFragment();
			lengthDialog.setParameter(birthLength);
			if ((birthLength.getId() == -1L) 
					&& (birthLength.getCentimeters() > 0.01)) { //Only set the template if the length field is not empty
				lengthDialog.setTemplateParameter(birthLength);
			}
			lengthDialog.setEditListener(this);
			lengthDialog.show(getSupportFragmentManager(), "birthWeightDialog");
		} else if (pButtonView.getId() == IdResources.blood_type_button) {
			BloodTypePickerFragment btpFragment = new BloodTypePickerFragment();
			if (bloodType != null) {
				Bundle args = new Bundle();
				args.putString("pSelectedBloodTypeCode", 
						bloodType.getCode());
				btpFragment.setArguments(args);
			}
			btpFragment.setListener(this);
			btpFragment.show(getSupportFragmentManager(), "selectBloodTypeDialog");
		} else {
			btnName = "OTHER";
		}

		if (btnName != null) {
			Log.d(TAG, "Button pressed: " + btnName);
		}
	}
	
	/*************************** EditParamFragment interface ******************************/
	@Override
	public void onOkPressed(ParameterEditFragment pSender) {
		Preconditions.checkNotNull(pSender);
		pSender.submitParameter();

	}

	/**
	 * Only the number is copied into the held birth objects rather than replacing them, so their
	 * id and baby link stay, and saveBaby still chooses insert or update by id.
	 */
	@Override
	public void onParameterEdited(ParameterEditFragment pSender, Measurement pParam) {
		if (pParam instanceof Height) {
			birthLengthButton.setValue(pParam.getShortInfo());
			birthLength.setCentimeters(((Height)pParam).getCentimeters());
		} else if (pParam instanceof Weight) {
			birthWeightButton.setValue(pParam.getShortInfo());
			birthWeight.setGrams(((Weight)pParam).getGrams());
		}
		pSender.dismiss();
		focusGenderRadio();
	}

	@Override
	public void onCancelPressed(ParameterEditFragment pSender) {
		Preconditions.checkNotNull(pSender);
		pSender.dismiss();
		focusGenderRadio();
	}

	@Override
	public boolean isDialogMode(ParameterEditFragment pSender) {
		//Always show as dialog
		return true;
	}
	
	/***************** DELETE button *****************/
	public void deleteBabyPressed(View pView) {
		if (isNewBaby) {
			//Abort adding new baby
			finish();
		} else if ((Baby.loadAll(false).length != 1)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(StringIds.edit_baby_delete_warning)
            .setTitle(baby.getName())
            .setPositiveButton(StringIds.action_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
            		baby.setVisible(false); //Set the flag so that it would not be shown in the application
					if (baby.update()) { //Write the record to the database
						//If it was the default baby, make the first remaining baby the default one
						if (Baby.getDefault().getId() == baby.getId()) {
							Baby.setDefault(Baby.loadAll(false)[0]);
						}
						scheduler.scheduleNotifications(true);
						finish();
					}
                }
            }).setNegativeButton(StringIds.action_cancel, null);
            AlertDialog dialog = builder.create();
            dialog.show();
		}
	}

	/**
	 * Up targets the caller class; CLEAR_TOP with SINGLE_TOP brings an existing instance of it
	 * forward instead of creating a new one. A name that cannot be loaded throws RuntimeException.
	 */
	@Override
	public Intent getSupportParentActivityIntent() {
		try {
			return new Intent(this, Class.forName(callerClassName))
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Bad class name passed in: " + callerClassName);
		}
	}

  	/**
  	 * Up closes this screen without saving, returning to whichever screen is below it.
  	 */
  	@Override
    public boolean onSupportNavigateUp(){
    	finish();
    	return true;
    }

  	/**
  	 * saveBaby finishes the activity only when the name is valid; the item is passed on to super
  	 * in every case.
  	 */
  	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdResources.action_save) {
        	saveBaby();
        }
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Permissions processing code.
    ////////////////////////////////////////////////////////////////////////////////////////

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("onRequestPermission", "requestCode: " + requestCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringIds.inbox_error_message);
        builder.setPositiveButton(StringIds.navtitle_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);

                intent.setData(uri);
                startActivity(intent);
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        switch (requestCode) {
            case 1: //Read external storage
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onClick(babyImage);
                } else {
                    builder.setMessage(PermissionManager.getPermissionRationale(1, EditBabyActivity.this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case 4: //Read media images
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onClick(babyImage);
                } else {
                    builder.setMessage(PermissionManager.getPermissionRationale(4, EditBabyActivity.this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
    	if (scheduler != null) {
    		scheduler.unbindScheduleService();
    	}
    	super.onStop();
    }

	/**
	 * These static helpers read or set fields of the given instance; a path set with setPhotoPath
	 * is taken by saveBaby as a new main photo.
	 */
	public static Photo getPhoto(EditBabyActivity editBabyActivity) {
		return editBabyActivity.mainPhoto;
	}

	public static ImageView getBabyImageView(EditBabyActivity editBabyActivity) {
		return editBabyActivity.babyImage;
	}

	public static Baby getBaby(EditBabyActivity editBabyActivity) {
		return editBabyActivity.baby;
	}

	public static NotificationScheduler getScheduler(
			EditBabyActivity editBabyActivity) {
		return editBabyActivity.scheduler;
	}

	public static String setPhotoPath(EditBabyActivity editBabyActivity, String  path){
		editBabyActivity.photoPath = path;
		return editBabyActivity.photoPath;
	}

}
