/*
 * Stand-in for Unity Ads 1.x: init fetches an ad through the main looper; show() plays it as a
 * dialog, and closing it fetches the next. It keeps what it is given in public fields.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	public static Activity activity;
	public static String gameId;
	public static IUnityAdsListener listener;
	public static boolean debugMode;
	public static boolean testMode;
	public static String testDeveloperId;
	private static boolean ready;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		fetch();
	}

	private static void fetch() {
		// Becomes ready on the main looper with no download, whereas Unity Ads fetches campaigns
		// over the network.
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = true;
			listener.onFetchCompleted();
		});
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static void setDebugMode(boolean debugMode) {
		UnityAds.debugMode = debugMode;
	}

	public static void setTestMode(boolean testMode) {
		UnityAds.testMode = testMode;
	}

	public static void setTestDeveloperId(String testDeveloperId) {
		UnityAds.testDeveloperId = testDeveloperId;
	}

	public static boolean canShow() {
		return ready;
	}

	public static boolean canShowAds() {
		return ready;
	}

	public static boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		// Shows a dialog instead of the video player; dismissing it reports completion with a null
		// key.
		new AlertDialog.Builder(activity).setMessage("Unity Ads video")
				.setPositiveButton("Close", null)
				.setOnDismissListener(dialog -> {
					listener.onVideoCompleted(null, false);
					listener.onHide();
					fetch();
				}).show();
		listener.onShow();
		listener.onVideoStarted();
		return true;
	}
}
