/*
 * Shows the default baby's photos as a three-column grid of thumbnails and opens a preview of the
 * one tapped. Each onStart calls loadPhotos, which queries the photos on the UI thread. Only when
 * they differ from the last load does it decode thumbnails in the background, then replace
 * photoList and thumbnails together and notify the grid's PhotoAdapter. The add action checks two
 * permissions in turn and, once both are granted, starts the editor for a new photo entry.
 */
package app.resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.PhotoPreviewActivity;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.views.PhotoThumbnailView;

import app.data.Baby;
import app.data.Measurement;
import app.util.AppUtils;
import app.util.PermissionManager;
import app.util.PhotoUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class PhotosFragment
        extends Fragment
        implements
        AdapterView.OnItemClickListener {


    // Photos of the current baby, as last loaded.
    public Measurement[] photos;
    // Same photos as a list, in the same order.
    public ArrayList photoList = new ArrayList();
    // Thumbnail pictures for each photo
    public ArrayList thumbnails = new ArrayList();
    // Grid view of photo thumbnails, held with a GridView widget
    public GridView gridView;
    // Width of thumbnails, in pixels, computed from the screen width; height of the grid cells.
    public static int thumbnailWidth =  -1, cellHeight;
    // Height of thumbnails, in pixels, equal to the width.
    public static int thumbnailHeight =  -1;

    static {
        // width must allow to put exactly 3 thumbnails in a row
        thumbnailWidth = (int) Math.floor(AppUtils.getScreenWidth() / 3.0 - 2.0);
        // Thumbnails are square and computed once, when the class loads, from the screen width at
        // that moment. For a screen 1080 pixels wide, the width is floor(360 - 2) = 358, the
        // height is 358 and the cell height is round(358 * 1.4) = 501.
        thumbnailHeight = thumbnailWidth;
        cellHeight = (int) Math.round(thumbnailWidth * 1.4);
    }

    /**
     * Loads the photos of the current baby and prepares their thumbnails.
     */
    public void loadPhotos() {
        // Each call starts a new task; its fields hold the query result and the decoded thumbnails
        // until onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            private Measurement[] newPhotos;

            // Created with every task but shown only when the photos changed.
            private ProgressDialog progressDialog = new ProgressDialog(getContext());

            private boolean changed;

            // Filled off the UI thread; the adapter's lists take them over in onPostExecute.
            private final ArrayList loadedPhotos = new ArrayList(), loadedThumbnails = new ArrayList();

            // Compares two arrays element by element with equals, in order. It reports a
            // difference when no photos have been loaded yet or the lengths differ, so the first
            // load always counts as a change.
            private boolean sameMeasurements(
                    Measurement[] ms1,
                    Measurement[] ms2) {
                if (photos ==  null
                        || ms1.length != ms2.length) {
                    return false;
                }
                for (int k = 0; k < ms2.length; k++) {
                    if (!ms1[k].equals(ms2[k])) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // load all photos of current baby
                newPhotos =
                        Measurement.findByType(
                                Baby.getDefault().getId(),
                                "photo",
                                false);
                // Unchanged photos skip the dialog, the decoding and the adapter update entirely.
                changed = !sameMeasurements(newPhotos, photos);
                if (changed) {
                    progressDialog.setMessage(getString(StringIds.backup_please_wait));
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Do the hard work only if the photos have changed
                if (changed) {
                    // The clone becomes the reference for the next comparison.
                    photos = newPhotos.clone();

                    // Keep the photos in a list, prepare thumbnails for each photo and display it.
                    for (Measurement photo : newPhotos) {
                        // Every photo measurement is cast to Photo, and its decoded drawable goes
                        // in at the same index, so both lists stay in step.
                        loadedPhotos.add((Photo) photo);
                        loadedThumbnails.add(
                                PhotoUtils.getPhotoDrawable(
                                        (Photo) photo, thumbnailWidth, thumbnailHeight, false));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (changed) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Both lists are replaced together on the UI thread, just before the grid is
                    // notified.
                    photoList.clear();
                    photoList.addAll(loadedPhotos);
                    thumbnails.clear();
                    thumbnails.addAll(loadedThumbnails);
                    ((PhotoAdapter) gridView.getAdapter()).notifyDataSetChanged();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(
                LayoutResources.photos,
                container,
                false);

        gridView = Preconditions.checkNotNull((GridView) fragmentView.findViewById(IdResources.photo_grid_view));
        gridView.setAdapter(new PhotoAdapter(getActivity()));
        gridView.setOnItemClickListener(this);

        return fragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == IdResources.action_new) {
            // The permission code held in storagePermission depends on the SDK level: 4 from
            // Tiramisu on, 1 below it.
            int storagePermission =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    4 :
                    1;
            // The first missing permission is requested instead of opening the editor; both checks
            // must pass before the editor starts.
            if (PermissionManager.checkPermission(storagePermission, getActivity())) {

                if(PermissionManager.checkPermission(3, getActivity())) {
                    Intent intent = new Intent(getActivity(), EditParameterActivity.class);
                    // The editor receives the parameter type "photo", the current time in
                    // milliseconds and the default baby's id.
                    intent.putExtra(
                            "com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode",
                            "photo");
                    intent.putExtra(
                            "com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterDateTime",
                            new DateTime().getMillis());
                    intent.putExtra(
                            "com.prisalor.womanlogbaby.parameters.EditParameterActivity.babyId",
                            Baby.getDefault().getId());
                    startActivity(intent);
                } else {
                    PermissionManager.requestPermission(3, getActivity());
                }
            } else {
                PermissionManager.requestPermission(storagePermission, getActivity());
            }
            // The action counts as handled whether or not the editor started.
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View element,
            int position,
            long id) {
        // The id passed here comes from PhotoAdapter.getItemId, which gives the photo's own id.
        Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
        // Pass photo id as extra
        intent.putExtra(
                "com.prisalor.womanlogbaby.PhotoPreviewActivity.photoId",
                id);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so changes made while the fragment was away show up when it
        // returns.
        loadPhotos();
    }


    public class PhotoAdapter extends BaseAdapter {

        public Context context;

        public PhotoAdapter(Context context) {
            this.context = Preconditions.checkNotNull(context);
        }

        @Override
        public int getCount() {
            // Taking the smaller size keeps positions valid in both lists, which loadPhotos fills
            // in step.
            return Math.min(photoList.size(), thumbnails.size());
        }

        @Override
        public Object getItem(int position) {
            return photoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Photo ids serve as item ids and reach onItemClick.
            return ((Photo) photoList.get(position)).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoThumbnailView photoView;
            if (convertView == null) {
                // New cells are thumbnailWidth wide and cellHeight tall, 1.4 times the thumbnail
                // height.
                photoView = new PhotoThumbnailView(context, thumbnailWidth, thumbnailHeight);
                photoView.setLayoutParams(
                        new AbsListView.LayoutParams(
                                thumbnailWidth,
                                cellHeight));
            } else {
                // A recycled cell keeps its size and gets only a new photo and drawable.
                photoView = (PhotoThumbnailView) convertView;
            }
            photoView.setPhotoWithDrawable(
                    (Photo) photoList.get(position),
                    (Drawable) thumbnails.get(position));
            return photoView;
        }

    }

}
