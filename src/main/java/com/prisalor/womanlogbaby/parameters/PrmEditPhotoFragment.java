/*
 * Edits a photo entry: a title plus an image taken with the camera or picked from the library.
 * onCreateView wires the views, takes the Photo from the parameter and draws a preview once the
 * image view has a size. onClick starts the camera or library through PhotoUtils, and
 * onActivityResult stores the resulting path and date on the Photo and redraws the preview.
 * submitParameter passes the Photo on only when it has an image.
 */
package com.prisalor.womanlogbaby.parameters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.model.Photo;

import app.util.PhotoUtils;

import org.joda.time.DateTime;

public class PrmEditPhotoFragment extends ParameterEditFragment {
	
	public ImageView previewImage;
	public EditText titleEdit;
	
	/**
	 * Path of the image being added; for the camera it is set in onClick before the picture is
	 * taken and read back in onActivityResult.
	 */
	public String photoPath;
	public Photo photo;
	
	private void loadPreview() {
		titleEdit.setText(photo.getTitle());
		// The view has no width or height before layout, so decoding waits for the first layout
		// pass; the listener removes itself so the image is decoded once.
		previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				previewImage.setImageDrawable(PhotoUtils.getPhotoDrawable(photo, 
						                                                  previewImage.getWidth(), 
						                                                  previewImage.getHeight(), 
						                                                  true));
	                previewImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	        }});
	}

	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		
		titleEdit = Preconditions.checkNotNull((EditText) view.findViewById(IdResources.photo_title));
		previewImage = Preconditions.checkNotNull((ImageView) view.findViewById(IdResources.photo_preview));
		Button snapPictureButton = Preconditions.checkNotNull((Button) view.findViewById(IdResources.snap_picture_button));
		Button choosePictureButton = Preconditions.checkNotNull((Button) view.findViewById(IdResources.choose_picture_button));
		
		// setup listeners
		snapPictureButton.setOnClickListener(this);
		choosePictureButton.setOnClickListener(this);
	}
	
	@Override
	public void submitParameter() {
		// Without an image the edit is not passed on; a short toast built from the select action
		// and the parameter type name asks for one.
		if (!Strings.isNullOrEmpty(photo.getImageUrl())) {
			photo.setTitle(titleEdit.getText().toString().trim());
			editListener.onParameterEdited(this, photo);
		} else {
			Toast.makeText(getActivity(), 
					       getResources().getString(StringIds.action_select) + " " + photo.getParameterType().getName(), 
					       Toast.LENGTH_SHORT).show();
		}
	}

	public void loadPhoto() {
		photo = (Photo) parameter;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		boolean newPhoto = false;
		// Request code 3 is the one given to chooseFromLibrary: the returned Uri is resolved to a
		// file path and the photo takes the date read from that image.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			Uri selectedImage = intent != null ? intent.getData() : null; 
			photoPath = selectedImage != null ? PhotoUtils.getRealPathFromUri(selectedImage) : null;
			if (photoPath != null) {
				photo.setDateTime(PhotoUtils.getDateTaken(selectedImage));
				newPhoto = true;
			}
		}
	    // Request code 2 is the one given to takePhoto; the path saved in onClick is scanned and
	    // the photo is dated now.
	    if (requestCode == 2 && resultCode == Activity.RESULT_OK && photoPath != null) {
            PhotoUtils.scanFile(getActivity(), photoPath);
            photo.setDateTime(new DateTime());
            newPhoto = true;
	    }
	    if (newPhoto) {
	    	// Only a successful result replaces the image and redraws the preview at the view's
	    	// laid-out size; a cancelled or unresolved result leaves the photo unchanged.
	    	photo.setImageUrl(photoPath);
	    	previewImage.setImageDrawable(PhotoUtils.getPhotoDrawable(photo, 
                    									      previewImage.getWidth(), 
                    									      previewImage.getHeight(), 
                                                              true));
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		super.onCreateView(inflater, container, args);
		
		View view = inflater.inflate(LayoutResources.prm_edit_photo_fragment, container, false);
		setupViews(view);
		loadPhoto();
		loadPreview();
		return view;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == IdResources.snap_picture_button) {
            // The returned path is kept for onActivityResult.
            photoPath = PhotoUtils.takePhoto(this, 2, 3);
		} else if (view.getId() == IdResources.choose_picture_button) {
            PhotoUtils.chooseFromLibrary(this, 3);
		}
	}
}
