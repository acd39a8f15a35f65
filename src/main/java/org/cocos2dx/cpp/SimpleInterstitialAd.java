/*
 * Keeps one interstitial ad loading in the background and shows it on request. Each close or
 * failed load starts a new load, and two flags gate both loading and showing.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SimpleInterstitialAd extends AdListener{
	 InterstitialAd ad;
	 
	 
	 /**
	  * True while no load request is pending. loadAd clears it, and the close and failure
	  * callbacks set it again, so at most one request runs at a time.
	  */
	 boolean isShow;
	 /**
	  * Set by a failed load and cleared by the next successful one; while it is set, show does
	  * nothing.
	  */
	 boolean isError;
	 
	 
	 
	 
	public SimpleInterstitialAd(Context context)
	{
		ad=new InterstitialAd(context);
		ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		ad.setAdListener(this);
		isShow=true;
		isError=false;
		
		
	}
	
	
	
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		isError=false;
		
	}
	
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		isShow=true;
		loadAd();
	}
	
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		isShow=true;
		isError=true;
		
		loadAd();
		
		
	}
	
	public void loadAd()
	{
		if(isShow)
		{
			isShow=false;
			ad.loadAd(new AdRequest.Builder().build());
		}
	
	}
	
	public void show()
	{
		// Right after construction isShow is true, so nothing is shown until loadAd has been
		// called.
		if(!isShow&&!isError)
		{
			if(ad.isLoaded())
			{
				ad.show();
			}
			
		
		}
	
	
	}


}
