/*
 * Adds a banner ad to the base activity when AppUtils.isProVersion is false, and hides the ad
 * frame otherwise. Ads load on each onStart, after the app's NetLog timeout is rescheduled. The
 * AdView is paused, resumed and destroyed along with the activity. Subclass layouts must contain
 * adView for non-pro builds, or ad_background_frame for pro builds.
 */
package com.prisalor.womanlogbaby;

import android.view.View;

import app.resources.IdResources;

import com.google.android.gms.ads.AdView;
import com.google.common.base.Preconditions;

import app.util.AppUtils;
import app.util.DebugLog;

import com.google.android.gms.ads.AdRequest;

public class WLBAdActionBarActivity extends WLBActionBarActivity
{

	public AdView        adView      = null;
	public AdRequest adRequest   = null;
	
	@Override
	public void onStart() {
		super.onStart();
		//-- Reschedule NetLog timeout --
		AppWomanLogBaby app = (AppWomanLogBaby) getApplication();
		app.scheduleNetLogTimeout();
		//-- Ads --
		loadAd();
	}

	
	public final void loadAd() {

		if (!AppUtils.isProVersion()) {
			//-- Show ad --
			adView = findViewById(IdResources.adView);
			// Throws with the given message when the layout lacks an adView.
			adView = Preconditions.checkNotNull(adView, "Activity layout should define an adView");
			//-- Build new ad request --
			if (adRequest == null) {
				adRequest = new AdRequest.Builder().build();
				//-- Show ad --
				if (adRequest != null) {
					adView.loadAd(adRequest);
				}
			}
		} else {
			//-- Hide ad area --
			View adFrameLayout = findViewById(IdResources.ad_background_frame);
			adFrameLayout = Preconditions.checkNotNull(adFrameLayout, "Activity layout should have ad_background_frame to be hidden");
			adFrameLayout.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onDestroy() {
		DebugLog.logError("onDestroy", "WLBAdActionBarActivity01");
		// adView stays null in pro mode, so there is nothing to destroy.
		if (adView != null) {
			DebugLog.logError("onDestroy", "WLBAdActionBarActivity02");
			adView.destroy();
			DebugLog.logError("onDestroy", "WLBAdActionBarActivity03");
		}
		DebugLog.logError("onDestroy", "WLBAdActionBarActivity04");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad is paused before the base class runs its own pause handling.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

}
