package org.cocos2dx.cpp;

import android.app.Application;

import com.testin.agent.a.h;

public class MainApp extends Application {
@Override
public void  onCreate(){
	super.onCreate();
	// Application.onCreate runs on the main thread, so both handlers deliver there.
	JniTestJava.init();
	JniBriage.init();
	// The crash agent: its server's address is a placeholder, like the ad ids.
	h.a(this, "YOUR_CRASH_SERVER_URL", false);
}
}
