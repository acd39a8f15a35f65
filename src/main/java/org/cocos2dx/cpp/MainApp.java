package org.cocos2dx.cpp;

import android.app.Application;

public class MainApp extends Application {
@Override
public void  onCreate(){
	super.onCreate();
	// Application.onCreate runs on the main thread, so both handlers deliver there.
	JniTestJava.init();
	JniBriage.init();
}
}
