/*
 * Editor for free-text diary notes built on the time editor. setupViews fills the note field from
 * the diary, and submitParameter passes the diary on only when the trimmed text is not empty. The
 * note and the picked time survive recreation through onSaveInstanceState and the restore step in
 * onCreateView.
 */
package com.prisalor.womanlogbaby.parameters;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.model.Diary;

import org.joda.time.DateTime;

public class PrmEditDiaryFragment extends PrmWithTimeEditFragment {

    public Diary diary;
    public EditText noteText;

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        // The window pans instead of resizing when the keyboard opens, which keeps the note field
        // in view while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        noteText = Preconditions.checkNotNull((EditText) v.findViewById(IdResources.comment_edit_text));
        noteText.setText(diary.getNote());
    }

    @Override
    public void submitParameter() {
        // Surrounding whitespace is dropped, so a note made only of spaces counts as empty.
        String note = noteText.getText().toString().trim();
        // On empty input a toast is shown and the listener is not called, so the screen stays open
        // for further editing.
        if (Strings.isNullOrEmpty(note)) {
            Toast.makeText(
                    getActivity(),
                    getResources().getString(StringIds.editParameter_empty_value_title) + ". " + getResources().getString(StringIds.editParameter_empty_value_message) + ": " + getResources().getString(StringIds.parameter_note),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            diary.setNote(note);
            editListener.onParameterEdited(this, diary);
        }
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        diary = (Diary) parameter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Lets this editor turn with the device, which is why the note and the picked time are
        // saved in onSaveInstanceState and restored below.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        View v = inflater.inflate(LayoutResources.prm_edit_diary_fragment, container, false);

        prepareParameter();
        setupViews(v);

        // Saved state overrides the values loaded from the diary, so text and time entered before
        // a rotation survive; the restored time goes to both the button and the diary.
        if (savedInstanceState != null) {
            String value = savedInstanceState.getString("note");
            noteText.setText(value);
            DateTime buttonDateTime = new DateTime(
                    savedInstanceState.getLong("buttonDateTime"));
            timeButton.setDateTime(buttonDateTime);
            diary.setDateTime(buttonDateTime);
        }

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateView; the time is saved as epoch
        // milliseconds.
        outState.putLong("buttonDateTime", timeButton.getDateTime().getMillis());
        outState.putString("note", noteText.getText().toString());
    }
}
