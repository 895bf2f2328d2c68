/*
 * Handles getting photos into and out of the app. takePhoto starts a camera app that writes into a
 * fresh file from createImageFile and returns that file's path. When no camera app resolves or the
 * file can't be made, it falls back to chooseFromLibrary's gallery picker. getRealPathFromUri and
 * getDateTaken read a picked image's file path and capture time from the media store.
 * getPhotoDrawable decodes a Photo's file, downsampled toward a requested size and turned upright
 * through getExifOrientation and rotateBitmap, and loadBitmap turns that drawable into a Bitmap.
 * scanFile revokes the camera's grants and asks the media scanner to index a saved file.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.resources.DrawableIds;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.ParameterEditFragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

public abstract class PhotoUtils {

    /**
     * Builds the provider URI only so it can revoke the read and write grants that takePhoto gives
     * camera apps for the same file. The authority, the package name plus a fixed suffix, must be
     * the same string takePhoto uses and must match a declared FileProvider, or getUriForFile
     * throws IllegalArgumentException.
     */
    public static void scanFile(Context context, String photoPath)
    {
        File file = new File(photoPath);

        //create a URI directly from the file
        Uri photoURI = FileProvider.getUriForFile(AppWomanLogBaby.getAppContext(),
                AppWomanLogBaby.getAppContext().getApplicationContext().getPackageName() + ".com.prisalor.womanlogbaby",
                file);

        // The media scanner takes the file's own URI; the provider's URI is only revoked below.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        mediaScanIntent.setData(Uri.fromFile(file));
        try
        {
            // A failed revoke is only logged, so the scan broadcast below still goes out.
            AppWomanLogBaby.getAppContext().revokeUriPermission(photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        catch (Exception e)
        {
            Log.d("PhotoUtils", e.getMessage());
        }

        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * context is an Object so one helper serves both activities and ParameterEditFragment; the
     * picked image comes back to whichever one started the picker, under requestCode.
     */
    public static void chooseFromLibrary(Object context, int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        final String itemChooserTitle =
                AppWomanLogBaby.getAppContext().getResources().getString(StringIds.photo_select_photo_title);

        if (context instanceof AppCompatActivity)
        {
            ( (AppCompatActivity)context ).startActivityForResult( Intent.createChooser(intent, itemChooserTitle), requestCode);
        }
        else if (context instanceof ParameterEditFragment)
        {
            ( (ParameterEditFragment)context ).startActivityForResult(Intent.createChooser(intent, itemChooserTitle), requestCode);
        }
        else
        {
            // checkArgument(false, ...) always throws IllegalArgumentException, so any other
            // context type launches nothing.
            Preconditions.checkArgument(false, "Photo snapping called from invalid context");
        }
    }

    /**
     * Fallback image for a Photo with no file path or a file that can't be decoded.
     */
    public static Drawable getDefaultDrawable() {
        return AppWomanLogBaby.getAppContext().getResources().getDrawable(DrawableIds.default_baby);
    }

    /**
     * Passes strict as false, so the sample factor is the smaller size ratio and the bitmap can be
     * larger than widthPx by heightPx. A BitmapDrawable hands back its own bitmap. Any other
     * drawable is painted onto a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap loadBitmap(Photo parameterPhoto, int widthPx, int heightPx) {

        Drawable drawable = getPhotoDrawable(parameterPhoto, widthPx, heightPx, false);
        if (drawable instanceof BitmapDrawable) {
            return ( ( BitmapDrawable ) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            // A drawable starts with empty bounds and draws nothing until they are set.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * A null uri or any query failure yields a default-constructed DateTime; failures also show a
     * toast.
     */
    public static DateTime getDateTaken(Uri uri)
    {
        if (uri == null)
            return new DateTime();

        DateTime dateTaken;
        try {

            long dt;
            String[] dateTakenColumn = {MediaStore.Images.Media.DATE_TAKEN};
            // Asks only for DATE_TAKEN, which holds milliseconds since the epoch, the unit
            // DateTime's long constructor takes.
            Cursor cur = AppWomanLogBaby.getAppContext().getContentResolver().query(uri, dateTakenColumn, null, null, null);
            try {
                // Only the first row is read. An empty result or an absent column makes the read
                // throw, and the outer catch turns that into the default date.
                cur.moveToFirst();
                dt = cur.getLong(cur.getColumnIndex(dateTakenColumn[0]));
                dateTaken = new DateTime(dt);
            } finally {
                // Closes the cursor even when the read fails, before the outer catch runs.
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppWomanLogBaby.getAppContext(), "Error reading image from disk", Toast.LENGTH_SHORT).show();
            dateTaken = new DateTime();
        }

        return dateTaken;
    }

    /**
     * strict chooses how the sample factor is found. False takes the smaller of the integer width
     * and height ratios. True rounds the larger ratio up to a power of two, shrinking further. A
     * null Photo, a null path or a file that decodes to null all give the default drawable.
     */
    public static Drawable getPhotoDrawable(Photo parameterPhoto, int reqWidth, int reqHeight, boolean strict) {
        Drawable result = null;

        if (parameterPhoto == null || parameterPhoto.getImageUrl() == null)
        {
            result = getDefaultDrawable();
        }
        else
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // factor can be worked out before the real decode.
            options.inJustDecodeBounds = true;
            Log.d("PhotoUtils", "fileImageUrl: " + parameterPhoto.getImageUrl());
            BitmapFactory.decodeFile(parameterPhoto.getImageUrl(), options);

            // Calculate inSampleSize
            int  scaleFactor = 1;
            int photoW = options.outWidth;
            int photoH = options.outHeight;

            // A zero or negative requested size skips scaling and decodes at full size. The
            // positive check also keeps the divisions below from dividing by zero.
            if (reqWidth > 0 && reqHeight > 0)
            {
                if (!strict)
                {
                    // For a 4000x3000 photo and a 400x600 request the ratios are 10 and 5, so the
                    // factor is 5. Dividing by the smaller floored ratio keeps both decoded sides
                    // at least the requested size. A photo smaller than the request gives 0, which
                    // the decoder treats as 1.
                    scaleFactor = Math.min(photoW / reqWidth, photoH / reqHeight);
                }
                else
                {
                    // Smallest power of 2 that is not below the larger of the two size ratios.
                    int preliminaryFactor = 1;
                    int ratioWidth = photoW / reqWidth;
                    int ratioHeight = photoH / reqHeight;
                    int ratio = Math.max(ratioWidth, ratioHeight);
                    // Same photo and request: ratio is max(10, 5) = 10, and the loop goes 1, 2, 4,
                    // 8, 16, stopping at 16. A ratio of 0 or 1 never enters the loop and leaves 1.
                    while (preliminaryFactor < ratio)
                    {
                        preliminaryFactor *= 2;
                    }
                    scaleFactor = preliminaryFactor;
                    Log.d("PhotoUtils", "Should resize the image by scale of: " + scaleFactor + " (for preliminary factor == " + ratio + "); [for normal case == " + Math.min(ratioWidth, ratioHeight) + "]");
                }
            }

            Log.d("PhotoUtils", "scaleFactor: " + scaleFactor);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The decoder rounds a factor that is not a power of two down to one, so the
            // non-strict factor 5 above decodes at 4, giving 1000x750.
            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(parameterPhoto.getImageUrl(), options);

            if (bitmap != null)
            {
                // decodeFile ignores EXIF orientation, so the code reads the tag from the same
                // path and applies it by hand.
                int rotationAngle = getExifOrientation(parameterPhoto.getImageUrl());

                Bitmap rotatedBitmap = rotateBitmap(bitmap, rotationAngle);
                result = new BitmapDrawable(AppWomanLogBaby.getAppContext().getResources(), rotatedBitmap);
            }
            else
            {
                result = getDefaultDrawable();
            }
        }

        return result;
    }

    /**
     * Creates an empty, uniquely named .jpg for the camera to write into. Through Android 9 the
     * file goes in a subfolder of the shared Pictures directory, made if needed. Later versions
     * use the app's own external Pictures directory.
     */
    public static File createImageFile(Context context) throws IOException {
        String dateString = (new DateTime()).toString("yyyyMMdd_HHmmss");
        // createTempFile adds its own random characters after this timestamp prefix, so two calls
        // in the same second still get distinct files.
        String imageFileName = "IMG_" + dateString;

        File path;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        {
            path = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "WomanLogBaby");
            path.mkdirs();
        }
        else
        {
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        }

        // Both branches reach this check, so a folder that could not be made becomes an
        // IOException, which takePhoto turns into the gallery fallback.
        if (!path.isDirectory())
        {
            throw new IOException("Could not create picture directory");
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                path      /* directory */
        );

        return image;
    }

    /**
     * Returns the raw EXIF orientation code. An unreadable file gives 0, and so does an absent
     * tag, because parseInt(null) throws NumberFormatException. rotateBitmap leaves images with 0
     * as decoded.
     */
    public static int getExifOrientation(String imagePath) {

        int exifOrientation = 0;

        try
        {
            ExifInterface exifReader = new ExifInterface(imagePath);
            exifOrientation = Integer.parseInt(exifReader.getAttribute(
                    ExifInterface.TAG_ORIENTATION));
        }
        catch (IOException e)
        {
            Log.e("PhotoUtils", "Could not find image");
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            Log.e("PhotoUtils", "Bad exifOrientation format");
            e.printStackTrace();
        }

        return exifOrientation;
    }

    /**
     * Reads the DATA column, the file path the media store records, from the URI's first row. A
     * null URI gives null. A failed query, an empty result or an absent column shows a toast and
     * also gives null.
     */
    public static String getRealPathFromUri(Uri uri) {

        if (uri == null)
            return null;

        String realPath = null;
        try {

            String[] bitmapColumn = {MediaStore.Images.Media.DATA};
            Cursor cur = AppWomanLogBaby.getAppContext().getContentResolver().query(uri, bitmapColumn, null, null, null);
            try {
                cur.moveToFirst();
                realPath = cur.getString(cur.getColumnIndex(bitmapColumn[0]));
            } finally {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AppWomanLogBaby.getAppContext(), "Error reading image from disk", Toast.LENGTH_SHORT).show();
        }

        return realPath;
    }

    /**
     * Only the 90, 180 and 270 rotation codes turn the image. Every other code, flips and
     * transposes included, returns source itself. With ROTATE_90, a 4000x3000 bitmap comes back as
     * a new 3000x4000 one, filtered while transforming.
     */
    public static Bitmap rotateBitmap(Bitmap source, int exifOrientation) {
        int rotate = 0;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }

        Bitmap bMapRotate = source;
        if (rotate != 0)
        {
            int w = source.getWidth();
            int h = source.getHeight();

            Matrix mtx = new Matrix();
            mtx.postRotate(rotate);
            bMapRotate = Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
        }

        return bMapRotate;
    }

    /**
     * Returns the absolute path of the file the camera is told to write, or null when the gallery
     * picker was started instead.
     */
    public static String takePhoto(Object context, int requestCode, int fallbackRequestCode)
    {
        String imagePath = null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(AppWomanLogBaby.getAppContext().getPackageManager()) != null) {
            // Create the File where the photo should go

            File imageFile;
            try {
                imageFile = createImageFile(AppWomanLogBaby.getAppContext());

                imagePath = imageFile.getAbsolutePath();

                // Continue only if the File was successfully created
                //noinspection ConstantConditions
                Uri photoURI = FileProvider.getUriForFile(AppWomanLogBaby.getAppContext(),
                        AppWomanLogBaby.getAppContext().getApplicationContext().getPackageName() + ".com.prisalor.womanlogbaby",
                        imageFile);

                // The camera writes through this content URI, so it needs the explicit grants
                // below.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                // setFlags replaces all flags with read permission. Write access for the camera
                // app comes from the grantUriPermission calls in the loop.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // MATCH_DEFAULT_ONLY lists the activities that can answer this implicit intent,
                // and each gets read and write access before any is started. scanFile revokes
                // these same grants.
                List<ResolveInfo> resInfoList =
                        AppWomanLogBaby.getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    AppWomanLogBaby.getAppContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // An unsupported context throws IllegalArgumentException, which the IOException
                // handler does not catch, so it leaves this method.
                if (context instanceof AppCompatActivity)
                {
                    ( (AppCompatActivity) context).startActivityForResult(intent, requestCode);
                }
                else if (context instanceof ParameterEditFragment)
                {
                    ( (ParameterEditFragment)context ).startActivityForResult(intent, requestCode);
                }
                else
                {
                    Preconditions.checkArgument(false, "Photo snapping called from invalid context");
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(AppWomanLogBaby.getAppContext(), "Could not call camera app, calling gallery", Toast.LENGTH_SHORT).show();
                // The gallery is started under fallbackRequestCode, so its result arrives under a
                // different code from a camera capture.
                chooseFromLibrary(context, fallbackRequestCode);
            }
        } else {
            Log.d("PhotoUtils", "Camera isn't available, chooseFromLibrary!");
            chooseFromLibrary(context, fallbackRequestCode);
        }

        return imagePath;
    }
}
