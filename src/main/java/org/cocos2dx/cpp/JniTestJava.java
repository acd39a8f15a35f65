/*
 * Test bridge: init() makes a Handler, and jniShowTest() posts to it. Any message, whatever its
 * code, initializes Unity Ads with the test id in debug and test mode. It then opens a dialog
 * whose Ok button loads a banner through showAD() and asks Unity Ads to show.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JniTestJava {
	
static JniTestJava _self;
/**
 * Taken from Cocos2dxActivity.getContext() at construction, so creating an instance while that
 * context is not a Cocos2dxActivity throws ClassCastException.
 */
Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
static Handler handler=null;
private static final int HANDLER_SHOW = 5;

	/**
	 * Builds a banner AdView on the current context and starts loading a request into it.
	 */
	static void showAD() {

	AdView mAdView = new AdView
	(Cocos2dxActivity.getContext() );
	mAdView.setAdUnitId("YOUR_TEST_BANNER_AD_UNIT_ID");
	  
	AdRequest adRequest = new AdRequest.Builder().build();
	mAdView.setAdSize(AdSize.BANNER);
	mAdView.loadAd(adRequest);
	}
    
	public static void init()
	{
        if (handler==null)
        {
        	// Bound to the Looper of the thread that calls init(). jniShowTest() fails on a null
        	// handler until init() has run.
        	handler = new Handler()
        	{
                @Override
                public void handleMessage(Message msg) {
                	// Unity Ads is initialized on every message, and its listener callbacks are
                	// all empty.
                	UnityAds.init((Cocos2dxActivity) Cocos2dxActivity.getContext(), "YOUR_UNITY_TEST_GAME_ID", new IUnityAdsListener() {

            			@Override
            			public void onVideoStarted() {

            			}

            			@Override
            			public void onVideoCompleted(String itemKey, boolean skipped) {

            			}

            			@Override
            			public void onShow() {

            			}

            			@Override
            			public void onHide() {
            				
            			}

            			@Override
            			public void onFetchFailed() {
            				
            			}

            			@Override
            			public void onFetchCompleted() {
            				
            			}
            		});

            		UnityAds.setDebugMode(true);
            		UnityAds.setTestMode(true);
                     new AlertDialog.Builder(Cocos2dxActivity.getContext())
                     .setTitle("fdsa")
                     .setMessage("fds")
                     .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                        	 showAD();
                 			if( UnityAds.canShow()) {
                                UnityAds.show();
                            } else {
                            	UnityAds.show();
                            }
                         }})
                     .create().show();
                }
        	};
        }
	}
	public static void jniShowTest()
	{
		// HANDLER_SHOW is 5, but handleMessage does not check msg.what.
		handler.obtainMessage(HANDLER_SHOW).sendToTarget();
		System.out.println("----------------------------");
	}
}
