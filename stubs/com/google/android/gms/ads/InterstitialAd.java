/*
 * Stand-in for AdMob's interstitial: a request with an ad unit id loads through the main looper,
 * one without fails; show() puts the loaded ad over the screen as a dialog.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private static final int ERROR_CODE_INVALID_REQUEST = 1;
	private final Context context;
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads on the main looper without a network request, unlike AdMob.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = adUnitId != null;
			if (loaded) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		// Shows a dialog, not AdMob's full-screen ad activity.
		new AlertDialog.Builder(context).setMessage("Interstitial ad")
				.setPositiveButton("Close", null)
				.setOnDismissListener(dialog -> listener.onAdClosed()).show();
	}
}
