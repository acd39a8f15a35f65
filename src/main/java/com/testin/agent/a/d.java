/*
 * Reports crashes to a remote endpoint as a Thread.UncaughtExceptionHandler, then hands the crash
 * on. uncaughtException calls a(int, String, String), which starts a worker and spins until the
 * flag e turns true. a(testinBean) sets e on its exits, after it has sent or stored the report.
 * Control then goes to the static callback if one is set, otherwise to the handler that was the
 * default when the singleton was built.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.c.n;

import org.json.JSONArray;
import org.json.JSONObject;

public class d implements Thread.UncaughtExceptionHandler{
	public static TestinUncaughtExceptionHandler callback;

	/**
	 * Volatile because the polling loop in a(int, String, String) must see a write made on another
	 * thread. Once e is true, a later crash kills the process instead of reporting again.
	 */
	volatile boolean e = false;
	boolean f = false;

	Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler; 
	private static d b;

	private d(Context cxt){
		this.mContext = cxt;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	public static d a(Context ctx){
		if(b == null){
			b = new d(ctx);
		}
		return b;
	}


	void a(com.testin.agent.b.a testinBean){
		n sendingBean;
		n sendingCache;
		com.testin.agent.b.c cacheDao;

		sendingBean = new n();
		cacheDao = new com.testin.agent.b.c(mContext);
		sendingCache = cacheDao.b();
		if (!com.testin.agent.e.c.a(mContext)){
			com.testin.agent.e.a.a(mContext, testinBean);
			e = true;
			return;
		}
		if(!com.testin.agent.e.i.h()){
			if(h.a.isReportOnlyWifi()){
				com.testin.agent.e.a.a(mContext, testinBean);
				e = true;
				return;
			}
		}
		// The bean's type code must parse as an integer: 10 sends a "submit" record and 11 an
		// "exception" record. Any other code leaves the record with no type or body, and it is
		// still added to the array.
		switch(Integer.valueOf(testinBean.c())) {
		case 10:
			sendingBean.a("submit");
			sendingBean.b(com.testin.agent.e.a.a(testinBean));
			break;
		case 11:
			sendingBean.a("exception");
			sendingBean.b(com.testin.agent.e.a.b(testinBean));
			break;
		default:
			break;
		}
		// The new record goes first, followed by the one cached record from cacheDao.b() if there
		// is one.
		JSONArray sending = new JSONArray();
		sending.put(sendingBean.a());
		if(sendingCache != null){
			sending.put(sendingCache.a());
		}
		try {
			Long startTime = null;
			com.testin.agent.e.i.a(startTime);
			int netTimeout = Integer.valueOf(com.testin.agent.e.d.f(mContext));
			String reportingResult = j.a(com.testin.agent.e.c.a("/cpi/crash"), sending.toString(), "submore", netTimeout);
			//if http request sending fail, save report in local.
			if(TextUtils.isEmpty(reportingResult)){
				com.testin.agent.e.a.a(mContext, testinBean);
				return;
			}

			JSONObject response = new JSONObject(reportingResult);
			int respCode = response.getInt("en");
			// An "en" of 0 counts as success, and cacheDao.a(-1) is applied when a cached record
			// went along. Any other value stores the bean through the same call the offline paths
			// use and applies cacheDao.b(-1). A missing "en" throws and lands in the catch.
			switch (respCode){
			case 0:
				if(sendingCache != null){
					cacheDao.a(-1);
				}
				break;
			default:
				com.testin.agent.e.a.a(mContext, testinBean);
				if(sendingCache != null){
					cacheDao.b(-1);
				}
				break;
			}
		} catch (Exception ex) {
			com.testin.agent.e.a.a(mContext, testinBean);
			a(ex);
		} finally{
			e = true;
		}
	}
	/**
	 * 上报SDK内部异常，本方法不会抛出异常
	 * @param ex
	 */
	public static void a(Exception ex) {
		try {
			if(!com.testin.agent.e.i.h()){
				if(h.a.isReportOnlyWifi()){
					return;
				}
			}
			JSONObject o = new JSONObject();
			o.put("et", com.testin.agent.e.i.a(ex));
			String resultContent = o.toString();
			if (com.testin.agent.e.c.a(h.b)) {
				j.a(com.testin.agent.e.c.a("/cpi/crash"), resultContent, "sdkcatch", 30000);
			}
		} catch (Exception ignored) {
		}
	}

	public void a(int threadCount, String eMessage, String eLabel){
		if(mContext == null){
			a(new Exception("mContext is null"));
			return;
		}

		Long startTime = null;
		com.testin.agent.e.i.a(startTime);
		new e(this, threadCount, eMessage, eLabel).start();
		// Blocks the calling thread, polling every millisecond, so uncaughtException cannot move
		// on to the callback or default handler before e is set.
		while(!e){
			try {
				Thread.sleep(1);
			} catch (Exception ex) {
				a(ex);
			}
		}
	}

	public void b(int threadCount, String eMessage, String eLabel){
		if(mContext == null || f){
			return;
		}
		Long startTime = null;
		com.testin.agent.e.i.a(startTime);
		new f(this, threadCount, eMessage, eLabel).start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// If an earlier report already set e, the process is killed rather than reporting again.
		if(e){
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			a(0, com.testin.agent.e.i.a(ex), "");
		}
		if(callback != null){
			try {
				Thread.sleep(2000);
			} catch (Exception exception) {
				a(exception);
			}
			callback.testinUncaughtException();
		}else{
			if(mDefaultHandler != null)
				mDefaultHandler.uncaughtException(thread, ex);
		}

	}

}
