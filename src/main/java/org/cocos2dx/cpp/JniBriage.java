/*
 * Lets native game code drive ads, dialogs and sharing. Its public static methods post message
 * codes, with any data in msg.obj, to m_handler, and the handler's switch does the view and ad
 * work. The banner and the interstitial are set up lazily: the first call of showAdBanner or
 * _showInterstitial only posts the setup case. Dialog confirm buttons call the native CallFun. A
 * Unity Ads onShow callback reaches the native AddItem through addItem and the HANDLER_ADDITEM
 * case.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge for native code. All view and ad work is posted to m_handler, which init() must
 * create first.
 */
public class JniBriage {

	private static Handler m_handler = null;
	static AdView adView;
	static InterstitialAd interstitial;
	static int flag = 0;
	static int initflag = 0;
	static int bannerflag = 0;
	static SimpleInterstitialAd ad2;
	private static JniBriage instance = null;
	public static final int HANDLER_SHOW_BANNERAD = 1;
	public static final int HANDLER_INTERSTITIAL_SHOW = 2;
	public static final int HANDLER_INTERSTITIAL_LOAD = 3;
	public static final int HANDLER_INTERSTITIAL_INIT = 4;
	public static final int HANDLER_TEST = 5;
	public static final int HANDLER_UNITYADS_SHOW = 6;
	public static final int HANDLER_MESSAGEBOX_C  = 7;
	public static final int HANDLER_MESSAGEBOX_CC  = 8;
	public static final int HANDLER_SHARE = 9;
	public static final int HANDLER_ADDITEM = 10;
	public static final int HANDLER_BANNER_INIT = 11;
	private static WeixinShare wxshare;
	
	public static native void CallFun();
	public static native void AddItem();
	
	/**
	 * Carries the dialog texts from messageBoxC and messageBoxCC to the handler in msg.obj.
	 */
	public static class DialogInfo {
		public String title;
		public String msg;
		public String cancel;
		public String confirm;
	}

	public static class AdStatus {
		public boolean is_show;
	}

	@SuppressLint("NewApi")
	static void initBannerAD() {
		
		WindowManager wm = (WindowManager) Cocos2dxActivity.getContext().getSystemService(Context.WINDOW_SERVICE);  
		Point out_size = new Point();
		wm.getDefaultDisplay().getSize(out_size);
		int width=out_size.x;
		int height=out_size.y;
        System.out.printf("[WINSIZE]%d  %d", width, height);
		RelativeLayout layout = (RelativeLayout) Cocos2dxActivity.getLayout();

		adView = new AdView
				(Cocos2dxActivity.getContext());
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		// add ad to the RelativeLayout
		layout.addView(adView);
		// AdRequest
		AdRequest adRequest = new AdRequest.Builder().build();
		// now load the adView with AdRequest
		adView.loadAd(adRequest);
		// Layout params exist only after addView, and adding the view to a RelativeLayout is what
		// makes this cast hold.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) adView
				.getLayoutParams();
		DisplayMetrics metrics = Cocos2dxActivity.getContext().getResources().getDisplayMetrics();
		// The banner is 320x50 dp, and its margins are scaled from a 640-wide design. For a
		// 1080x1920 screen at density 3, the ad is 960x150 px and scale_x is 1.6875. That gives
		// bottomMargin 202, topMargin 1920-202-150 = 1568, and side margins (1080-960)/2 = 60.
		int ad_height = (int) (50 * metrics.density);
		int ad_width = (int) (320 * metrics.density);
		float scale_x=(float) (width/640.0);
		float scale_y=(float) (height/1136.0);
		
		p.bottomMargin = (int) (120 * scale_x);
		p.topMargin = height - (int)(120 * scale_x) - ad_height;
		p.rightMargin=(width- ad_width)/2;
		p.leftMargin = (width- ad_width)/2;
		
		adView.setBackgroundColor(Color.BLACK);

		adView.setLayoutParams(p);
		adView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public static void shareToWeixin()
	{
		m_handler.obtainMessage(HANDLER_SHARE).sendToTarget();
	}

	static void makeRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Now load the interstitial with the ad request object.
		interstitial.loadAd(adRequest);

		// Prepare an Interstitial Ad Listener
		AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			// Each close requests a fresh interstitial, so a new one starts loading for the next
			// show.
			@Override
			public void onAdClosed() {
				makeRequest();
			}

		};
		// Assign the listener to the interstitial.
		interstitial.setAdListener(adListener);
	}

	static void initInterstitial() {

		ad2 = new SimpleInterstitialAd(Cocos2dxActivity.getContext());
		ad2.loadAd();
		interstitial = new InterstitialAd(Cocos2dxActivity.getContext());
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	}

	private static void showInterstitial() {
		m_handler.obtainMessage(HANDLER_TEST).sendToTarget();
	}

	public static void _showInterstitial() {
		
		// A flag of 0 means setup has not been posted yet, so the first call posts only the setup
		// case and shows nothing. Later calls show a loaded ad or request a new one.
		if (flag == 0) {
			m_handler.obtainMessage(HANDLER_INTERSTITIAL_INIT).sendToTarget();
			flag = 1;
		} else if (interstitial.isLoaded()) {
			m_handler.obtainMessage(HANDLER_INTERSTITIAL_SHOW).sendToTarget();
		} else {
			m_handler.obtainMessage(HANDLER_INTERSTITIAL_LOAD).sendToTarget();
		}

	}

	static void initUnityAds() {
		UnityAds.init((Activity) Cocos2dxActivity.getContext(), "YOUR_UNITY_GAME_ID",
				new IUnityAdsListener() {

					@Override
					public void onVideoStarted() {

					}

					@Override
					public void onVideoCompleted(String itemKey, boolean skipped) {

					}

					@Override
					public void onShow() {
						addItem();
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
	}

	private static void showUnityAds() {
		m_handler.obtainMessage(HANDLER_UNITYADS_SHOW).sendToTarget();
	}

	/**
	 * Sets up interstitials, Unity Ads and the share helper, in that order, directly on the
	 * calling thread rather than through m_handler.
	 */
	public static void initAds() {
		initInterstitial();
		initUnityAds();
		wxshare = new WeixinShare();
		wxshare.init();
	}

	public static void init() {

		if (m_handler == null) {
			// The no-argument Handler binds to the Looper of the thread that calls init(), so
			// every case below runs on that thread.
			m_handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case HANDLER_SHOW_BANNERAD:
						System.out.println("[showAD]");
						// msg.obj is the AdStatus built by showAdBanner. Hiding only changes
						// visibility, and the view stays in the layout.
						AdStatus as = (AdStatus) msg.obj;						
						if(as.is_show)
						{
							adView.setVisibility(View.VISIBLE);
							adView.bringToFront();
						}
						else
						{
							adView.setVisibility(View.INVISIBLE);							
						}
						return;

					case HANDLER_INTERSTITIAL_SHOW:
						interstitial.show();
						break;
					case HANDLER_INTERSTITIAL_LOAD:
						makeRequest();

						break;
					case HANDLER_INTERSTITIAL_INIT:
						initInterstitial();
						break;
					case HANDLER_TEST:
						ad2.show();
						break;
					case HANDLER_UNITYADS_SHOW:
						// Unity Ads is initialized again on each show request. The ad plays only
						// if both canShow() and canShowAds() return true.
						initUnityAds();
						if (UnityAds.canShow() && UnityAds.canShowAds())
							UnityAds.show();
						break;
					case HANDLER_MESSAGEBOX_C:
					{
						DialogInfo di = (DialogInfo) msg.obj;
						// One-button dialog whose confirm button calls the native CallFun.
						new AlertDialog.Builder(Cocos2dxActivity.getContext())
								.setTitle(di.title).setMessage(di.msg)
								.setPositiveButton(di.confirm,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												CallFun();
											}
										}).create().show();
						break;
					}
					case HANDLER_MESSAGEBOX_CC:
					{
						DialogInfo di = (DialogInfo) msg.obj;
						// Adds a cancel button whose null listener only dismisses the dialog.
						new AlertDialog.Builder(Cocos2dxActivity.getContext())
								.setTitle(di.title).setMessage(di.msg)
								.setNegativeButton(di.cancel, null)
								.setPositiveButton(di.confirm,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												CallFun();
											}
										}).create().show();
						break;
					}
					case HANDLER_SHARE:
						AppActivity.getInstance().showSharePanel();
						break;
					case HANDLER_ADDITEM:
						AddItem();
						break;
					case HANDLER_BANNER_INIT:
						// Builds the banner and makes it visible, whatever is_show value led here.
						initBannerAD();
						adView.setVisibility(View.VISIBLE);
						break;
					}
				}

			};
		}
	}
	
	public static void showAdBanner(boolean is_show)
	{
		// The first call only posts banner setup; is_show takes effect from the second call on.
		if(bannerflag == 0)
		{
			m_handler.obtainMessage(HANDLER_BANNER_INIT).sendToTarget();
			bannerflag = 1;
			return;
		}
		Message obMessage = m_handler.obtainMessage(HANDLER_SHOW_BANNERAD);
		AdStatus status = new AdStatus();
		status.is_show = is_show;
		obMessage.obj = status;
		obMessage.sendToTarget();
		// Posted after the status message on the same queue, so it runs after the visibility
		// change and raises the banner in either case.
		m_handler.post(new Runnable() {
			public void run() {
				adView.bringToFront();
			}
		});
	}

	public static void sendMessage() {

	}

	/**
	 * Returns the screen density, the ratio of pixels to dp.
	 */
	public static float getDisplayMetrics() {
		DisplayMetrics metrics = Cocos2dxActivity.getContext().getResources()
				.getDisplayMetrics();
		return metrics.density;
	}
	
	@SuppressLint("NewApi")
	public static float getScale()
	{
		WindowManager wm = (WindowManager) Cocos2dxActivity.getContext().getSystemService(Context.WINDOW_SERVICE);  
		Point out_size = new Point();
		wm.getDefaultDisplay().getSize(out_size);
		int width=out_size.x;
		// Same width/640 ratio used for the banner margins; a screen 1080 px wide gives 1.6875.
		float scale_x=(float) (width/640.0);
		return scale_x;
	}
	

	public static void messageBoxC(String title, String message, String cancel,
			String confirm) {

		// The fields are copied into a DialogInfo that travels in msg.obj to the handler's thread.
		Message obMessage = m_handler.obtainMessage(HANDLER_MESSAGEBOX_C);
		DialogInfo di = new DialogInfo();
		di.title = title;
		di.msg = message;
		di.cancel = cancel;
		di.confirm = confirm;
		obMessage.obj = di;
		obMessage.sendToTarget();
	}

	public static void messageBoxCC(String title, String message,
			String cancel, String confirm) {

		Message obMessage = m_handler.obtainMessage(HANDLER_MESSAGEBOX_CC);
		DialogInfo di = new DialogInfo();
		di.title = title;
		di.msg = message;
		di.cancel = cancel;
		di.confirm = confirm;
		obMessage.obj = di;
		obMessage.sendToTarget();
	}
	
	/**
	 * Posted rather than called directly, so the native AddItem always runs on m_handler's thread,
	 * whichever thread calls this.
	 */
	public static void addItem() {
		m_handler.obtainMessage(HANDLER_ADDITEM).sendToTarget();
	}

}
