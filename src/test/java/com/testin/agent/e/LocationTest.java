/*
 * Robolectric tests of e's position. With permissions and a simulated location, it starts from the
 * last known point and later follows updates on the "location" looper. Without either, it reads
 * 0.0, 0.0 and logs a warning.
 */
package com.testin.agent.e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/** The device's position, as the crash reports ask e for it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private Application app;
	private LocationManager manager;

	@Before
	public void newPosition() throws Exception {
		app = RuntimeEnvironment.getApplication();
		manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// e is kept once per process: each test starts a new one.
		Field single = e.class.getDeclaredField("a");
		single.setAccessible(true);
		single.set(null, null);
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void lastKnownThenFollowsUpdates() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// Simulated before e.a(app) is called, so the first values can only come from the last
		// known location.
		shadowOf(manager).simulateLocation(fix(1.5, 2.5));
		e position = e.a(app);
		assertEquals(1.5, position.a(), 0);
		assertEquals(2.5, position.b(), 0);

		Looper location = null;
		// Finds the looper of the thread named "location"; if several threads share that name, the
		// last one found is used.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().getName().equals("location")) {
				location = looper;
			}
		}
		// Runs that looper's tasks due within 3 s, which the test relies on to register the
		// listener before the next update.
		shadowOf(location).idleFor(Duration.ofSeconds(3));
		shadowOf(manager).simulateLocation(fix(3.5, 4.5));
		// Delivers the queued update to the listener on that looper.
		shadowOf(location).idle();
		assertEquals(3.5, position.a(), 0);
		assertEquals(4.5, position.b(), 0);
	}

	@Test
	public void withoutFixOrPermission() {
		e position = e.a(app);
		assertEquals(0.0, position.a(), 0);
		assertEquals(0.0, position.b(), 0);
		// No permission was granted in this test, and the first TestinAgent log entry is expected
		// to be this warning.
		assertEquals("LOCATION PERMISSION is missing!!!", ShadowLog.getLogsForTag("TestinAgent").get(0).msg);
	}
}
