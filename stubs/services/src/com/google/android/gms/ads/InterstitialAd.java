// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a full-screen ad
// with no network. loadAd makes an ad ready; show() shows a ready ad once and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void show() {
		if (!loaded) {
			Log.i(TAG, "No interstitial ready: " + adUnitId);
			return;
		}
		loaded = false;
		Log.i(TAG, "Interstitial shown: " + adUnitId);
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
