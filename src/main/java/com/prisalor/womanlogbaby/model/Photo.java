package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import app.resources.DimenResources;

import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.Baby;
import app.data.GenericData;
import app.data.Measurement;

import app.util.PhotoUtils;

import java.util.HashMap;

/**
 * Represents a photo of the baby. A flag {@link #mainForBaby} indicates
 * if this photo is the main photo of the baby or not.
 */
public class Photo extends Measurement {
	
	/**
	 * URL of the image file.
	 */
	public String imageUrl;
	
	public String title;
	
	/**
	 * A boolean value that specifies if this photo should be used as the 
	 * 'main' photo of the baby.
	 */
	public boolean mainForBaby;
	
	public Photo() {
		super();
	}
	
	public Photo(final Baby aBaby) {
		super(aBaby);
	}
	
	public Photo(final long id) {
		super(id);
	}

	public Photo(Baby forBaby, String anImageUrl) {
		this(forBaby);
		imageUrl = anImageUrl;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		mainForBaby = cursor.getInt(cursor.getColumnIndexOrThrow("photo_is_main_for_baby"))>0;
		title = cursor.getString(cursor.getColumnIndexOrThrow("photo_title")); 
		imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("photo_image_url"));		
	}
	
    @Override
	public void loadFromMap(HashMap paramMap) {
		super.loadFromMap(paramMap);
		mainForBaby = GenericData.getBoolean(paramMap, "isMainForBaby");
		imageUrl = GenericData.getString(paramMap, "imageURL"); 
		if (paramMap.containsKey("title")) {
			title = GenericData.getString(paramMap, "title"); 
		} 		
	}

	@Override
	public String getShortInfo() {
		return title==null ? "" : title; 
	}
	
	/**
	 * Returns the drawable of this photo scaled to the widget item height.
  	 */
	@Override
	public Drawable getMonthIcon() {
		return PhotoUtils.getPhotoDrawable(this, Math.round(AppWomanLogBaby.getAppContext().getResources().getDimension(DimenResources.widget_parameter_item_height)), 
				Math.round(AppWomanLogBaby.getAppContext().getResources().getDimension(DimenResources.widget_parameter_item_height)), false);
	}

	/**
	 * 
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the image Url to the specified value.
	 * 
	 * @param anImageUrl image URL to set.
	 */
	public void setImageUrl(String anImageUrl) {
		imageUrl = anImageUrl;
	}

	/**
	 * Sets the flag indicating if this photo is to be used as the main
	 * photo for the baby.
	 * 
	 * @param isMainForBaby new state
	 */
	public void setMainForBaby(boolean isMainForBaby) {
		mainForBaby = isMainForBaby;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Photo other = (Photo) obj;
		if (imageUrl == null) {
			if (other.imageUrl != null) {
				return false;
			}
		} else if (!imageUrl.equals(other.imageUrl)) {
			return false;
		}
		if (mainForBaby != other.mainForBaby) {
			return false;
		}
		if (title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!title.equals(other.title)) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the title of the photo to the specified value, can be null. 
	 * 
	 * @param aTitle new title of the photo.
	 */
	public void setTitle(final String aTitle) {
		title = aTitle;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((imageUrl == null) ? 0 : imageUrl.hashCode());
		result = prime * result + (mainForBaby ? 1231 : 1237);
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	@Override
	public Drawable getDayIcon() {
		return PhotoUtils.getPhotoDrawable(this, Math.round(AppWomanLogBaby.getAppContext().getResources().getDimension(DimenResources.action_bar_height)), 
				Math.round(AppWomanLogBaby.getAppContext().getResources().getDimension(DimenResources.action_bar_height)), false);
	}

	/**
	 * Returns true only if the base checks pass and the image URL is set.
	 * 
	 * @return true if the photo is valid
	 */
	@Override
	public boolean isValid() {
		return super.isValid() && imageUrl != null;
	}
	
	@Override
	public HashMap toAttributeMap() {
		HashMap map = super.toAttributeMap();
		GenericData.putBoolean(map, "isMainForBaby", mainForBaby);
		GenericData.putEscapedString(map, "imageURL", imageUrl);
		if (!Strings.isNullOrEmpty(title)) {
			GenericData.putEscapedString(map, "title", title);
		}
		return map;
	}
	
	@Override
	public String toString() {
		return "Photo [imageUrl_=" + imageUrl + ", title_=" + title + ", isMainForBaby_="
				+ mainForBaby + ", toString()=" + super.toString() + "]";
	}
 
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("photo_is_main_for_baby", mainForBaby ? 1 : 0);
		cv.put("photo_title", title);
		cv.put("photo_image_url", imageUrl);
		return cv;
	}
}
