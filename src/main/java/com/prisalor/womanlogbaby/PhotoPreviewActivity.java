/*
 * Shows a single photo at the size of its image view, with the photo's title, or its date when
 * untitled, as the toolbar title. onCreate reads the photo id from the launching intent, and
 * onResume rebuilds the Photo from that id each time. Rebuilding on resume means changes made in
 * the editor opened from the menu show up on return. The image is decoded at the view's measured
 * size. If the size is not yet known, decoding waits for the first layout pass and the size is
 * cached for later resumes.
 */
package com.prisalor.womanlogbaby;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

import app.util.PhotoUtils;

import org.joda.time.format.DateTimeFormat;

public class PhotoPreviewActivity extends WLBActionBarActivity
{
    /**
     * Set first from the intent's id, then replaced by a fresh instance with the same id on every
     * resume.
     */
    public Photo photo;
    public ImageView previewView;
    /**
     * Both stay -1 until the first layout pass measures the view; any other value means the cached
     * size can be used directly.
     */
    public int previewWidth;
    public int previewHeight;

    public PhotoPreviewActivity()
    {
        previewWidth = -1;
        previewHeight = -1;
    }

    @Override
    public Intent getSupportParentActivityIntent()
    {
        // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity instance instead
        // of stacking a new one.
        return new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up just closes this screen, going back to whatever launched it.
        finish();
        return true;
    }

    private void bindViews()
    {
        previewView = Preconditions.checkNotNull((ImageView) findViewById(R.id.image_preview));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_preview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_edit)
        {
            openEditParameter();
            return true;
        }

        return false;
    }

    public final void openEditParameter()
    {
        // The editor receives the photo's type code and id as extras, not the Photo object itself.
        Intent intent = new Intent(this, EditParameterActivity.class);
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode", photo.getTypeCode());
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", photo.getId());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.image_preview);
        // The id must be read before onResume runs, because loadPhoto builds on the photo set
        // here.
        readPhotoIdFromIntent();

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        bindViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadPhoto();
    }

    public final void readPhotoIdFromIntent()
    {
        Intent intent = getIntent();
        long photoId = intent.getLongExtra("com.prisalor.womanlogbaby.PhotoPreviewActivity.photoId", -1L);
        // A missing extra yields the -1 default, so the activity fails at once instead of showing
        // an empty preview.
        Preconditions.checkArgument(photoId != -1L, "Photo ID should be passed in");
        photo = new Photo(photoId);
        Preconditions.checkArgument(photo.getId() != -1L, "An existing photo ID should be passed in");
    }

    public final void loadPhoto()
    {
        String title;

        // A rebuilt photo with id -1 is treated as gone, so the screen closes instead of showing
        // stale data.
        photo = new Photo(photo.getId());
        if (photo.getId() == -1L)
        {
            finish();
            return;
        }

        if (!Strings.isNullOrEmpty(photo.getTitle()))
        {
            title = photo.getTitle();
        }
        else
        {
            // Untitled photos show their date instead
            title = DateTimeFormat.forStyle("SS").print(photo.getDateTime());
        }

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle(title);

        // On the second and later resumes the size measured earlier is reused, so no listener is
        // needed.
        if (previewWidth != -1 && previewHeight != -1)
        {
            previewView.setImageDrawable(
                    PhotoUtils.getPhotoDrawable(photo, previewWidth, previewHeight, true));
        }
        else
        {
            // The view size is only known after layout
            previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    previewWidth = previewView.getWidth();
                    previewHeight = previewView.getHeight();
                    previewView.setImageDrawable(
                            PhotoUtils.getPhotoDrawable(photo, previewWidth, previewHeight, true));
                    // Removing the listener keeps the decode to the first layout pass; later
                    // layouts leave the image alone.
                    previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }
}
