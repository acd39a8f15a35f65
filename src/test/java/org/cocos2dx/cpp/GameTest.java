/*
 * Robolectric tests of the game's Java bridge at density 3. Each test launches AppActivity from
 * the app's launch intent and calls JniBriage, JniTestJava and AndroidAdMob as the native side
 * would. It then runs the main looper with idle() and checks dialogs, ad views, the counters in
 * ShadowJniBriage and the Intents sent to WeChat's package.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ShadowJniBriage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

/** The jobs of the Java side, called as the native game calls them, on a 1080 x 1920 px screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameTest {
	private Intent launcher;
	private AppActivity activity;

	@Before
	public void launch() {
		Application app = RuntimeEnvironment.getApplication();
		launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start and resume, so the bridge is ready
		// before each test.
		activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
	}

	private static void idle() {
		// Tests call this after bridge calls, so that work posted to the main looper has run
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Calls one of JniBriage's private methods as the native game does through JNI. */
	private static void callFromNative(String name) throws Exception {
		// With no parameter types this finds only a no-argument method, and since the method is
		// static, invoke gets null.
		Method method = JniBriage.class.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(null);
	}

	@Test
	public void start() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
		assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
		assertSame(activity, AppActivity.getInstance());
		assertSame(activity, Cocos2dxActivity.getContext());
		// The Cocos2dx layout must sit directly inside the activity's content view.
		assertSame(activity.findViewById(android.R.id.content), Cocos2dxActivity.getLayout().getParent());
		assertSame(Looper.getMainLooper(), JniTestJava.handler.getLooper());
		// Starting the app has already installed the crash handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.testin.agent.a.d);
	}

	@Test
	public void messageBoxes() {
		// Static counters survive across tests, so the checks compare with values read at the
		// start.
		int calls = ShadowJniBriage.callFun;
		JniBriage.messageBoxC("Title", "Message", "No", "Yes");
		idle();
		AlertDialog dialog = latestDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		// messageBoxC hides its negative button even though a label was given.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(calls + 1, ShadowJniBriage.callFun);

		JniBriage.messageBoxCC("Title", "Message", "No", "Yes");
		idle();
		dialog = latestDialog();
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The negative button closes the box without another native call.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(calls + 1, ShadowJniBriage.callFun);
		JniBriage.messageBoxCC("Title", "Message", "No", "Yes");
		idle();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(calls + 2, ShadowJniBriage.callFun);
	}

	@Test
	public void addItem() {
		int items = ShadowJniBriage.addItem;
		JniBriage.addItem();
		idle();
		assertEquals(items + 1, ShadowJniBriage.addItem);
	}

	@Test
	public void screenMetrics() {
		assertEquals(3f, JniBriage.getDisplayMetrics(), 0f);
		assertEquals(1.6875f, JniBriage.getScale(), 0f);
	}

	@Test
	public void banner() throws Exception {
		JniBriage.bannerflag = 0;
		JniBriage.showAdBanner(false);
		idle();
		AdView banner = JniBriage.adView;
		assertSame(Cocos2dxActivity.getLayout(), banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// The margins leave 1080 − 2 × 60 = 960 by 1920 − 1568 − 202 = 150 px, which is
		// AdSize.BANNER's 320 × 50 dp at density 3.
		assertEquals(202, p.bottomMargin);
		assertEquals(1568, p.topMargin);
		assertEquals(60, p.leftMargin);
		assertEquals(60, p.rightMargin);
		// Hides the banner from another thread, as the render thread would, and waits for that
		// call; the change only shows after idle().
		FutureTask<Void> renderThread = new FutureTask<>(() -> JniBriage.showAdBanner(false), null);
		new Thread(renderThread).start();
		renderThread.get();
		idle();
		// The banner is hidden as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		JniBriage.showAdBanner(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitial() {
		JniBriage.flag = 0;
		// Three calls step the ad through its states: the first leaves it unloaded, the second
		// loads it and the third shows it.
		JniBriage._showInterstitial();
		idle();
		InterstitialAd ad = JniBriage.interstitial;
		assertFalse(ad.isLoaded());
		JniBriage._showInterstitial();
		idle();
		assertTrue(ad.isLoaded());
		JniBriage._showInterstitial();
		idle();
		AlertDialog shown = latestDialog();
		assertTrue(shown.isShowing());
		assertFalse(ad.isLoaded());
		// Closing the shown ad is followed by a new load.
		shown.dismiss();
		idle();
		assertTrue(ad.isLoaded());
	}

	@Test
	public void simpleInterstitial() throws Exception {
		JniBriage.initAds();
		idle();
		SimpleInterstitialAd simple = JniBriage.ad2;
		callFromNative("showInterstitial");
		idle();
		assertFalse(simple.ad.isLoaded());
		latestDialog().dismiss();
		idle();
		assertTrue(simple.ad.isLoaded());
		callFromNative("showInterstitial");
		idle();
		assertFalse(simple.ad.isLoaded());
		// Calling onAdFailedToLoad directly also ends with a loaded ad, so a failure leads to a
		// new load request.
		simple.onAdFailedToLoad(0);
		idle();
		assertTrue(simple.ad.isLoaded());
		callFromNative("showInterstitial");
		idle();
		assertFalse(simple.ad.isLoaded());
	}

	@Test
	public void unityAdsGrantItem() throws Exception {
		JniBriage.initAds();
		idle();
		int items = ShadowJniBriage.addItem;
		callFromNative("showUnityAds");
		idle();
		// The count rises while the video dialog is still open, so the item is granted before
		// onVideoCompleted, which only a dismissal calls.
		assertEquals("Unity Ads video", shadowOf(latestDialog()).getMessage());
		assertEquals(items + 1, ShadowJniBriage.addItem);
	}

	@Test
	public void testBridge() {
		JniTestJava.jniShowTest();
		idle();
		AlertDialog dialog = latestDialog();
		assertEquals("fdsa", shadowOf(dialog).getTitle());
		// Opening the test box turned on Unity Ads' test mode, and its positive button then plays
		// the video.
		assertTrue(UnityAds.testMode);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Unity Ads video", shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void androidAdMob() {
		ActivityController<AndroidAdMob> controller = Robolectric.buildActivity(AndroidAdMob.class).setup();
		AndroidAdMob adActivity = controller.get();
		// Creating AndroidAdMob registers it as the Unity Ads listener. The activity is then
		// nulled, so the resume after pause must set it again.
		assertSame(adActivity, UnityAds.listener);
		UnityAds.activity = null;
		controller.pause().resume();
		assertSame(adActivity, UnityAds.activity);

		AndroidAdMob.init();
		AndroidAdMob.show();
		idle();
		AlertDialog dialog = latestDialog();
		assertEquals("UnityAds", shadowOf(dialog).getTitle());
		UnityAds.testMode = false;
		// Pressing the positive button sets the alternative game id and turns test mode back on.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("YOUR_UNITY_GAME_ID_ALT", UnityAds.gameId);
		assertTrue(UnityAds.testMode);
		// There is no idle() here because the video dialog appears within the call.
		AndroidAdMob.showUnityAdd();
		AlertDialog video = latestDialog();
		assertEquals("Unity Ads video", shadowOf(video).getMessage());
		// A second show while the first video is still open opens no new dialog.
		adActivity.showUnityAds();
		assertSame(video, latestDialog());
	}

	@Test
	public void shareToWeixin() {
		// Items 0 and 1 are expected to send to scenes 0 and 1, WXSceneSession and
		// WXSceneTimeline.
		for (int item = 0; item < 2; item++) {
			JniBriage.shareToWeixin();
			idle();
			AlertDialog panel = latestDialog();
			assertEquals("分享到", shadowOf(panel).getTitle());
			shadowOf(panel).clickOnItem(item);
			idle();
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.tencent.mm", share.getPackage());
			assertEquals(item, share.getIntExtra("scene", -1));
			assertTrue(share.getStringExtra("description").startsWith(share.getStringExtra("title")));
			// The shared link points to the app's Google Play page.
			assertTrue(share.getStringExtra("webpageUrl").startsWith("https://play.google.com/store/apps/details?id="));
			assertTrue(share.getByteArrayExtra("thumbData").length > 0);
		}
		// Each pick sends one share Intent, and none is left over.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
