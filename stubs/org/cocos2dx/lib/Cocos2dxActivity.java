/*
 * Stand-in for the cocos2d-x engine's activity: the game screen is a plain RelativeLayout that it
 * keeps as its content view, where the engine would put its GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;
	private RelativeLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// Unlike cocos2d-x, this stub loads no native library and creates no GL surface view.
		mLayout = new RelativeLayout(this);
		mLayout.setBackgroundColor(0xff202040);
		setContentView(mLayout);
	}

	public static Context getContext() {
		return sContext;
	}

	public static ViewGroup getLayout() {
		return sContext.mLayout;
	}
}
