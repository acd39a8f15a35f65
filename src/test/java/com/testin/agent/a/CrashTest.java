/*
 * Robolectric tests of crash reporting. install() points the agent at a local CrashServer and
 * resets d's mContext and e fields, and each test then reads the batches the server got. In
 * server.received, index 0 of each request is compared with a request type and index 1 holds the
 * body.
 */
package com.testin.agent.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import crashserver.CrashServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Crash reports through d as MainApp installs it, to the crash server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
	private Application app;
	private CrashServer server;
	private d crash;

	@Before
	public void install() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new CrashServer();
		// h.a is expected to exist already from when the app installed the agent at start, and
		// only its address changes here.
		h.a.c = server.url();
		crash = d.a(app);
		// d keeps the first test's context, and its flag stays set once a report went out.
		crash.mContext = app;
		crash.e = false;
	}

	@After
	public void stop() {
		// Cleared so the next test starts without a callback; the first test shows that crashes
		// then reach the earlier default handler.
		d.callback = null;
		server.stop();
	}

	/** The messages of the reports in the last batch the server got, empty for one without content. */
	private String lastBatch() throws Exception {
		// Only the newest request counts. Example: items with messages "a" and "b" give "a;b;".
		String[] request = server.received.get(server.received.size() - 1);
		assertEquals("submore", request[0]);
		JSONArray batch = new JSONArray(request[1]);
		StringBuilder messages = new StringBuilder();
		for (int index = 0; index < batch.length(); index++) {
			String content = batch.getJSONObject(index).optString("content");
			messages.append(content.isEmpty() ? "" : new JSONObject(content).getString("message")).append(';');
		}
		return messages.toString();
	}

	private void report(String message) {
		crash.e = false;
		crash.a(0, message, "");
	}

	@Test
	public void crashSendsReportWithKeptOneThenHandsOn() throws Exception {
		// Queued first, so the crash's batch should hold two items: the new crash, then "earlier".
		com.testin.agent.e.a.a(app, new com.testin.agent.b.a(10, 1, "earlier", ""));
		CountDownLatch calledBack = new CountDownLatch(1);
		d.callback = calledBack::countDown;
		crashThread("crashed");
		assertTrue(calledBack.await(5, TimeUnit.SECONDS));
		// The (?s) flag lets .* run across the line breaks of the stack trace.
		assertTrue(lastBatch().matches("(?s).*IllegalStateException: crashed.*;earlier;"));
		assertNull(new com.testin.agent.b.c(app).b());

		// Without the callback, the handler that was the default before d runs.
		d.callback = null;
		crash.e = false;
		// The private earlier handler is swapped through reflection for one that counts down, and
		// is put back in finally so later tests keep it.
		Field earlier = d.class.getDeclaredField("mDefaultHandler");
		earlier.setAccessible(true);
		Object kept = earlier.get(crash);
		CountDownLatch handedOn = new CountDownLatch(1);
		earlier.set(crash, (Thread.UncaughtExceptionHandler) (thread, ex) -> handedOn.countDown());
		try {
			crashThread("crashed again");
		} finally {
			earlier.set(crash, kept);
		}
		assertEquals(0, handedOn.getCount());
		assertTrue(lastBatch().contains("crashed again"));
	}

	/**
	 * join() also waits for the uncaught exception handler, which runs on the crashing thread
	 * before that thread ends.
	 */
	private static void crashThread(String message) throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		thread.start();
		thread.join();
	}

	@Test
	public void unsentReportIsKeptForTheNext() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		report("offline");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// The restored network is not Wi-Fi, so with this flag set the report is expected to be
		// held back as well.
		h.a.reportOnlyWifi = true;
		report("off wifi");
		h.a.reportOnlyWifi = false;
		assertEquals(0, server.received.size());

		// Nothing listens on port 1 of the loopback address, so sending fails and the report
		// should be kept.
		h.a.c = "http://127.0.0.1:1";
		report("unreachable");
		h.a.c = server.url();
		// A report of no known type goes out unfilled, and the server can't read it.
		crash.e = false;
		crash.a(new com.testin.agent.b.a(12, 1, "unknown", ""));
		// The first item is the unknown-type report with no content, followed by the oldest kept
		// report.
		assertEquals(";offline;", lastBatch());

		// Each later batch carries one more kept report, in the order the reports were kept.
		report("next");
		assertEquals("next;off wifi;", lastBatch());
		report("last");
		assertEquals("last;unreachable;", lastBatch());
	}

	@Test
	public void caughtExceptionAndSdkError() throws Exception {
		crash.b(2, "caught", "label");
		// Polls up to 500 × 10 ms = 5 s, because the send may finish after b returns.
		for (int wait = 0; server.received.isEmpty() && wait < 500; wait++) {
			Thread.sleep(10);
		}
		JSONObject item = new JSONArray(server.received.get(0)[1]).getJSONObject(0);
		assertEquals("exception", item.getString("type"));
		assertEquals("label", new JSONObject(item.getString("content")).getString("label"));

		// Checked right after the call, so this request is expected to go out before d.a returns.
		d.a(new Exception("sdk failed"));
		assertEquals("sdkcatch", server.received.get(1)[0]);
		assertTrue(new JSONObject(server.received.get(1)[1]).getString("et").contains("sdk failed"));
	}
}
