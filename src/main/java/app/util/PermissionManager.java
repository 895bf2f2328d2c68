/*
 * Checks, explains and requests runtime permissions chosen by integer type codes 1 to 4: storage,
 * phone state, camera and media images. The same code is passed as the request code, so a
 * permission result can be matched back to its type. The public arrays hold the single permission
 * that requestPermission asks for under each code.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionManager {
  public static String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
  public static String[] phoneStatePermissions = new String[]{"android.permission.READ_PHONE_STATE"};
  public static String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
  public static String[] imagesPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};

  public static boolean checkPermission(int permissionType, Activity activity) {
	boolean result = true;
	// Runtime permission checks exist only from API 23, so older devices always report true.
	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
	  return true;
	} else {
	  String permission = "";
	  if (permissionType == 1) {
		permission = "android.permission.WRITE_EXTERNAL_STORAGE";
	  } else if (permissionType == 2) {
		permission = "android.permission.READ_PHONE_STATE";
	  } else if (permissionType == 3) {
		permission = "android.permission.CAMERA";
	  } else {
		if (permissionType != 4) {
		  // On API 23 and above, an unknown type code reports false without checking anything.
		  return false;
		}

		permission = "android.permission.READ_MEDIA_IMAGES";
	  }

	  int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
	  if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
		result = false;
		Log.d("PermissionManager", "checkPermission " + permission + ": FALSE");
	  } else {
		Log.d("PermissionManager", "checkPermission " + permission + ": TRUE");
	  }

	  return result;
	}
  }

  /**
   * Builds English text ending in the app label plus a category. For example, type 3 gives
   * "...->Label: Camera", and an unknown type gets no suffix.
   */
  public static String getPermissionRationale(int permissionType, Activity activity) {
	String res = "Please check permissions in your phone Settings->Applications->" + activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
	if (permissionType == 1) {
	  res = res + ": " + "Storage";
	} else if (permissionType == 2) {
	  res = res + ": " + "Phone";
	} else if (permissionType == 3) {
	  res = res + ": " + "Camera";
	} else if (permissionType == 4) {
	  res = res + ": " + "Images";
	}

	return res;
  }

  public static void requestPermission(int permissionType, Activity activity) {
	// A null activity or an unknown type code sends no request.
	if (activity == null) {
	} else {
	  if (permissionType == 1) {
		Log.d("PermissionManager", "REQUEST_EXTERNAL_STORAGE");
		ActivityCompat.requestPermissions(activity, storagePermissions, 1);
	  } else if (permissionType == 2) {
		Log.d("PermissionManager", "REQUEST_PHONE_STATE");
		ActivityCompat.requestPermissions(activity, phoneStatePermissions, 2);
	  } else if (permissionType == 3) {
		Log.d("PermissionManager", "REQUEST_CAMERA");
		ActivityCompat.requestPermissions(activity, cameraPermissions, 3);
	  } else if (permissionType == 4) {
		Log.d("PermissionManager", "REQUEST_CAMERA");
		ActivityCompat.requestPermissions(activity, imagesPermissions, 4);
	  }
	}
  }
}
