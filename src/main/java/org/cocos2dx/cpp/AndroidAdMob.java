/*
 * Activity that initializes Unity Ads in onCreate and rebinds it to itself on every resume; all of
 * its listener callbacks are empty. The static side works through a Handler made by init(), and
 * show() posts a message to it. Any message opens a dialog whose Ok button re-initializes Unity
 * Ads in test mode through the instance saved in _self.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidAdMob extends Activity implements IUnityAdsListener {
	public static AndroidAdMob _self = null;
	static Handler handler=null;
	

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String itemKey, boolean skipped) {
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }


    @Override
    public void onResume() {
        super.onResume();
        UnityAds.changeActivity(this);
    }



    /**
     * Shows an ad only when Unity Ads reports one ready; otherwise nothing happens.
     */
    public static  void showUnityAdd()
    {
       if( UnityAds.canShow())
       {
    	   UnityAds.show();
       }    	
    }
    
    private static final int HANDLER_SHOW = 1;
    public static void show()
    {
    	handler.obtainMessage(HANDLER_SHOW).sendToTarget();	
    }
    
    public static void init()
    {
        if (handler==null)
        {
        	// The no-argument Handler binds to the Looper of the thread that calls init(), so the
        	// dialog is built there, whatever msg.what is. show() fails on a null handler until
        	// init() has run.
        	handler = new Handler()
        	{
                @Override
                public void handleMessage(Message msg) {
                     new AlertDialog.Builder(Cocos2dxActivity.getContext())
                     .setTitle("UnityAds")
                     .setMessage("fds")
                     .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                        	// _self is set only in onCreate, so this needs an instance to have
                        	// been created.
                        	_self.initUnityAds();
                         }})
                     .create().show();
                }
        	};
        }

    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	_self = this;
        UnityAds.setDebugMode(true);
    	UnityAds.setTestDeveloperId("YOUR_UNITY_TEST_DEVELOPER_ID");
        UnityAds.init(this, "YOUR_UNITY_GAME_ID_SAMPLE", this);
        UnityAds.setListener(this);
    }
    
    
    
    final void initUnityAds()
    {
        UnityAds.init(this, "YOUR_UNITY_GAME_ID_ALT", this);
    	UnityAds.setDebugMode(true);
        UnityAds.setTestMode(true);
    }
    public void showUnityAds()
    {
        if( UnityAds.canShow())
        {
     	   UnityAds.show();
        }    
    }
}
