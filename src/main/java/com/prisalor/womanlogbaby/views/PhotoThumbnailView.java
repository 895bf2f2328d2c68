/*
 * Shows a photo thumbnail with a preview image, its title and a short date and time.
 * setPhotoWithDrawable stores the photo and an optional ready-made drawable, then updateViews
 * fills the children. Only the constructor taking width and height sets the preview size that
 * updateViews needs.
 */
package com.prisalor.womanlogbaby.views;

import org.joda.time.format.DateTimeFormat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.PhotoUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Photo;

public class PhotoThumbnailView extends FrameLayout {
    public Context context;
    public Photo photo;

    public ImageView previewImage;
    public TextView titleText;
    public TextView datetimeText;
    public Drawable drawable;

    public int width;
    public int height;

    public PhotoThumbnailView(Context context) {
        super(context);
        initViews(context);
    }

    public PhotoThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PhotoThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public PhotoThumbnailView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        initViews(context);
    }

    public final void updateViews() {
        Preconditions.checkNotNull(photo, "Photo should not be null");
        // Width and height stay 0 unless they are given to the sizing constructor, so views built
        // any other way throw IllegalArgumentException here. Each side must be at least 2.
        Preconditions.checkArgument(height > 1 && width > 1, "Photo dimensions should be set");
        // A supplied drawable is used as is. With null, the photo is loaded at the stored width
        // and height.
        if (drawable != null) {
            previewImage.setImageDrawable(drawable);
        } else {
            previewImage.setImageDrawable(PhotoUtils.getPhotoDrawable(photo, width, height, false));
        }

        titleText.setText(photo.getTitle());
        // Style "SS" prints a short date followed by a short time in the default locale.
        datetimeText.setText(DateTimeFormat.forStyle("SS").print(photo.getDateTime()));
    }

    public final void initViews(Context context) {
        this.context = Preconditions.checkNotNull(context);

        View root = Preconditions.checkNotNull(View.inflate(this.context, LayoutResources.view_photo_thumbnail, null));
        root.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));

        previewImage = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.photo_preview_image));
        titleText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.photo_title));
        datetimeText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.photo_datetime));

        addView(root);
    }

    public void setPhotoWithDrawable(Photo photo, Drawable drawable) {
        Preconditions.checkNotNull(photo, "Cannot change photo to null");
        // The fields are assigned before updateViews checks them, so a failing check still leaves
        // the new photo and drawable in place.
        this.photo = photo;
        this.drawable = drawable;
        updateViews();
    }

    public Photo getPhoto() {
        return photo;
    }
}
