/*
 * Application object holding process-wide state: a static context, debug, consent and premium
 * flags, a lazily opened SQLite database, and the net-log and ad managers built in onCreate. It
 * registers itself as the listener for both managers, so their callbacks land here and act on
 * whichever activity setCurrentActivity last stored. Interstitials cycle: loadInterstitial sends a
 * request and clears interstitialReady, an error sets it back and may switch network, onAdLoaded
 * shows the ad, and onInterstitialClosed drops the ad object. If the net log has not answered when
 * the 5-second timeout runs, the ad manager is told it is done.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDexApplication;

import app.ads.AdErrorListener;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import app.interstitial.MultiInterstitial;
import app.interstitial.MultiInterstitialListener;
import app.netlog.AcceptStore;
import app.netlog.AdCallbacks;
import app.netlog.InterstitialCallbacks;
import app.netlog.MessageCallbacks;
import app.netlog.MessageDialog;
import app.netlog.NetLogErrorListener;
import app.netlog.NetLogListener;
import app.netlog.NetLogManager;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.startup.ContextInstaller;
import app.util.AppUtils;
import app.util.DatabaseHelper;

import com.google.common.base.Preconditions;

public class AppWomanLogBaby extends MultiDexApplication
        implements NetLogListener,
        AdCallbacks,
        InterstitialCallbacks,
        MessageCallbacks,
        AcceptStore,
        NetLogErrorListener,
        AdErrorListener,
        AdLoadListener,
        MultiInterstitialListener
{
    public MainActivity mainActivity;
    /**
     * Set in onCreate; getInstance and getAppContext return null before that.
     */
    public static Context appContext;
    /**
     * Opened by the first getDatabase call and shared by every caller until closeDatabase resets
     * it.
     */
    public static SQLiteDatabase database;
    public Activity currentActivity;
    public NetLogManager netLogManager;
    public AdManager adManager;
    public static boolean debugMode, consentGiven, premiumActive;
    /**
     * When true, the next setCurrentActivity(null) is ignored once and clears this flag instead.
     */
    public boolean keepActivity;
    public MultiInterstitial interstitialAd;
    /**
     * False while an interstitial request is in flight; set back to true by onInterstitialError.
     */
    public boolean interstitialReady = true;
    public boolean isAdLoading = false;
    /**
     * The no-argument Handler is bound to the looper of the thread constructing the application,
     * so the runnables posted through it run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Set by onNetLogResponse or by the timeout runnable; both paths call adManager.onNetLogDone.
     */
    public boolean netLogResponded = false;

    @Override
    public void attachBaseContext(Context base){
        super.attachBaseContext(base);
        ContextInstaller.install(this);
    }
    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }
    public static void setConsentGiven(boolean isConsentGiven) {
        consentGiven = isConsentGiven;
    }
    public static void setPremiumActive(boolean isPremiumActive) { premiumActive = isPremiumActive; }
    public static boolean isConsentGiven() {
        return consentGiven;
    }
    public static boolean isPremiumActive() {
        return premiumActive;
    }

    /**
     * Posts a 5000 ms check only while no response has arrived. Calling this twice before a
     * response posts two runnables; the first sets the flag, so the second returns early.
     */
    public void scheduleNetLogTimeout() {
        if(!netLogResponded){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The response may have come in the meantime, and told the ad manager already.
                    if (netLogResponded) {
                        return;
                    }
                    Log.d("checkNetLogTimeout", "Timeout occurred");
                    adManager.onNetLogDone();
                    netLogResponded = true;
                }
            }, 5000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initNetLog and initAds, so anything they trigger can already use
        // getInstance.
        appContext = this;
        // Stores the preferences' default values (units, week start, ...) before any screen reads
        // them.
        androidx.preference.PreferenceManager.setDefaultValues(this, ResourceIds.preferences, false);
        // initAds runs after this, so adManager is null until onCreate finishes; the timeout
        // runnable and onNetLogResponse both use it.
        initNetLog();
        initAds();
    }

    public final void initNetLog() {
        netLogManager = new NetLogManager();
        netLogManager.setNetLogListener(this);
        netLogManager.setMessageCallbacks(this);
        netLogManager.setErrorListener(this);
        netLogManager.setAcceptStore(this);
    }

    public final void initAds() {
        adManager = new AdManager(this);
        adManager.setErrorListener(this);
        adManager.setLoadListener(this);
    }

    public void setCurrentActivity(Activity currentActivity) {
        // Example: with keepActivity true, setCurrentActivity(null) keeps the old activity and
        // resets the flag, and a second null call then clears currentActivity. A non-null activity
        // is always stored.
        if (keepActivity && (currentActivity == null)) {
            keepActivity = false;
        } else {
            this.currentActivity = currentActivity;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public NetLogManager getNetLogManager() {
        return netLogManager;
    }

    public static AppWomanLogBaby getInstance() {
        return (AppWomanLogBaby) appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * getReadableDatabase is called once and the result cached; Preconditions.checkNotNull throws
     * a NullPointerException with the given message if the helper or database is null.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            DatabaseHelper helper = Preconditions.checkNotNull(
                    new DatabaseHelper(AppWomanLogBaby.getAppContext()),
                    "Could not get database helper"
            );
            SQLiteDatabase db = Preconditions.checkNotNull(
                    helper.getReadableDatabase(),
                    "Could not open database"
            );
            database = db;
        }

        return database;
    }

    /**
     * Resets the field to null, even if the database was already closed, so the next getDatabase
     * opens a new one.
     */
    public static void closeDatabase(){
        if(database==null) return;
        if(database.isOpen()) database.close();
        database = null;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public void saveBackupEmail(String email) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        SharedPreferences.Editor ed = p.edit();
        ed.putString("settings_backup_email", email);
        // commit writes synchronously on the calling thread.
        ed.commit();
    }

    public void pauseAds() {
        adManager.pause();
    }

    public void logAdEvent(String value) {
        adManager.logEvent(value);
    }

    @Override
    public void loadInterstitial(final String trigger){
        adManager.log("Loading interstitial...");
        if (!AppUtils.isProVersion()) {
            if (currentActivity != null) {

                if((interstitialAd == null)) {
                    interstitialAd = new MultiInterstitial(currentActivity, "YOUR_AUDIENCE_NETWORK_PLACEMENT_ID", "ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.setListener(this);
                    interstitialAd.load(trigger, this);
                    adManager.onRequestSent();
                    interstitialReady = false;
                    adManager.log("Interstitial request sent.");
                }else{
                    if(interstitialReady){
                        adManager.log("Interstitial fail. Switching to other network");
                        interstitialAd.switchNetwork();
                        interstitialAd.load(trigger, this);
                        adManager.onRequestSent();
                        interstitialReady = false;
                        adManager.log("Resending interstitial.");
                    }
                }

            } else {
                adManager.log("No current activity, can't create interstitial ad request");
            }
        }
    }

    @Override
    public void showInterstitial(final String trigger) {
        if (!AppUtils.isProVersion()) {
            adManager.log("Interstitial for: " + trigger);
            if (currentActivity != null) {
                if (interstitialAd == null) {
                    if (interstitialAd == null) {
                        adManager.log("Interstitial is null. Reload it.");
                        loadInterstitial(trigger);
                    }
                    adManager.log("Interstitial not loaded. Waiting 1000 ms");
                    if (!interstitialReady) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showInterstitial(trigger);
                                }
                            }, 1000);
                    }
                    return;
                }
                adManager.log("Showing intertistial");
                adManager.onBeforeShow();
                adManager.startInterstitialPause();
                adManager.onShow(trigger);
            } else {
                adManager.log("No current activity, can't create interstitial ad request");
            }
        }
    }

    @Override
    public void onNetLogResponse() {
        adManager.onNetLogDone();
        netLogResponded = true;
        // Menu buttons are refreshed only when the current activity is a MainActivity.
        if (currentActivity != null && currentActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) getCurrentActivity();
            activity.refreshMenuButtons();
        }
        Log.d("AppWomanLogBaby", "NET LOG RESPONSE RECEIVED");
    }

    @Override
    public void onNetLogException(Exception exception) {
        Log.d("AppWomanLogBaby", "Net Log exception received, calling interstitial...");
    }

    @Override
    public void onError(int error) {

    }

    @Override
    public boolean showMessage(String message) {
        Log.d("AppWomanLogBaby", "showMessage called");
        if (currentActivity != null) {
            Log.d("AppWomanLogBaby", "Will show message");
            final MessageDialog dialog = new MessageDialog(
                    currentActivity,
                    message,
                    DrawableIds.close_dialog);
            dialog.show();
            return true;
        } else {
            Log.d("AppWomanLogBaby", "No current activity, won't show message");
        }

        return false;
    }

    @Override
    public void onInterstitialError(final String placementId, int error) {
        adManager.onLoadError();
        adManager.log("Error loading interstitial: " + error);
        // Marks the request as finished, which lets the next loadInterstitial call send a new one.
        interstitialReady = true;

        // error code 2 is a network error
        if(error == 2) {
            adManager.log("Network error. Disabled interstitial for one hour!");
            adManager.startInterstitialPause();
            adManager.disableInterstitial(placementId);
        }else{
            adManager.log("Not network error! Trying to reload ad.");
            // The placementId is passed as the trigger. Because the ad object still exists and
            // interstitialReady is now true, loadInterstitial switches network and sends a new
            // request.
            loadInterstitial(placementId);
        }
    }

    @Override
    public void onAdLoaded(String placementId) {
        adManager.log("Ad loaded: "+placementId);
        // The ad is shown on whatever activity is current when loading ends, not necessarily the
        // one that asked for it.
        interstitialAd.show(getCurrentActivity());
    }

    @Override
    public void onInterstitialClosed(String placementId) {
        adManager.log("onMultiInterstitialClose: " + placementId);
        adManager.logEvent(placementId);
        // Dropping the object makes the next loadInterstitial build a new MultiInterstitial.
        interstitialAd = null;
    }

    @Override
    public void showAlert(final String message, final boolean closeActivity) {
        if (currentActivity != null) {

            // Captured now because currentActivity may change before the dialog is dismissed.
            final Activity alertActivity = currentActivity;
            AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Finishes the activity that showed the dialog.
                    if (closeActivity) {
                        alertActivity.finish();
                    }
                }
            });

            dialog.setMessage(message);

            dialog.setPositiveButton(getString(StringIds.action_close), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    public void saveAcceptStatus(boolean accepted) {
        // Stored under key "status" in a separate private preferences file named "accept", written
        // synchronously by commit.
        SharedPreferences pref = getSharedPreferences("accept", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("status", accepted);
        editor.commit();
    }
}
