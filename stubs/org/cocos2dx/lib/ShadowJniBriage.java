/*
 * Stand-in for the game's native library under Robolectric: implements JniBriage's native methods
 * and counts each call, so a run sees that the game was called back.
 */
package org.cocos2dx.lib;

import org.cocos2dx.cpp.JniBriage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniBriage.class)
public class ShadowJniBriage {
	public static int callFun;
	public static int addItem;

	@Implementation
	public static void CallFun() {
		callFun++;
	}

	@Implementation
	public static void AddItem() {
		addItem++;
	}
}
