/*
 * Publishes each created activity through a static field and gives it a WeixinShare, which
 * showSharePanel opens.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. getInstance() gives the running one.
 */
public class AppActivity extends Cocos2dxActivity {
	private static AppActivity instance;
	private WeixinShare wxshare;

	public static AppActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is set only after super.onCreate returns, so getInstance() gives null until
		// the first activity gets this far.
		instance = this;
		wxshare = new WeixinShare();
		wxshare.init();
	}

	public void showSharePanel() {
		wxshare.showPanel();
	}
}
