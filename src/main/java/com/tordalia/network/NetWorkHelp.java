/*
 * Posts each request on a cached thread pool shared by every instance and keeps its Future in
 * running under the caller's thread name. The worker fills an OFNetMessage with either the parsed
 * reply or an error text. Unless the worker was interrupted, it then posts to the main looper.
 * There the message goes to uiFailure, uiSuccess or uiError, then to uiFinish, and any dialog that
 * showProgressHUD registered under the same name is dismissed. To have a dialog closed by its
 * request, showProgressHUD must be called with that thread name before the request finishes.
 */
package com.tordalia.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tordalia.oxygen.util.OFJsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to the server off the main thread and hands the parsed reply to its
 * {@link NetWorkHelpInterf} on the main thread; a request's progress dialog closes when it finishes.
 */
public class NetWorkHelp {

	/**
	 * The JSON media type sets the request's Content-Type with a UTF-8 charset for every body
	 * posted here.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One client, and with it one connection pool, is shared by all instances.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();
	/**
	 * A cached pool starts a thread for each concurrent request and reuses idle ones, so requests
	 * never wait for each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final Context context;
	private final NetWorkHelpInterf callback;
	/**
	 * Bound to the main looper, so callbacks and dialog dismissals run on the UI thread whichever
	 * worker finished.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Keyed by thread name, so a second netPost with the same name replaces the earlier Future,
	 * and cancel then reaches only the latest one.
	 */
	private final Map<String, Future<?>> running = new ConcurrentHashMap<String, Future<?>>();
	/**
	 * A plain map, touched in showProgressHUD and in the callback posted to the main looper.
	 */
	private final Map<String, ProgressDialog> progressHUDs = new HashMap<String, ProgressDialog>();

	public NetWorkHelp(Context context, NetWorkHelpInterf callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * progressTag is not passed on, and the reply's object stays null.
	 */
	public void netPost(String threadName, String progressTag, String url, String postData,
			Class<? extends OFBaseBean> beanClass) {
		netPost(threadName, url, postData, beanClass, null);
	}

	public void netPost(final String threadName, final String url, final String postData,
			final Class<? extends OFBaseBean> beanClass, final Object object) {
		running.put(threadName, EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				// threadName and object travel back with the reply so the screen can tell which
				// request answered.
				final OFNetMessage msg = new OFNetMessage();
				msg.threadName = threadName;
				msg.object = object;
				try {
					Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, postData)).build();
					Response response = CLIENT.newCall(request).execute();
					try {
						// A non-2xx status is turned into an IOException so it lands in the same
						// catch as a network error, leaving responsebean null.
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						msg.responsebean = OFJsonUtil.getObjectFromJson(response.body().string(), beanClass);
					} finally {
						// Closing in finally releases the connection whether parsing succeeded or
						// threw.
						response.close();
					}
				} catch (Exception e) {
					// Any exception, including a body Gson cannot parse, leaves responsebean null,
					// which routes the message to uiFailure.
					msg.errors = context.getString(com.apai.xfinder4personal.R.string.net_failure);
				}
				// cancel(true) interrupts this worker; returning here means no callback is posted
				// for a cancelled request.
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						running.remove(threadName);
						// For example, a reply with result 0 goes to uiSuccess, result 3 goes to
						// uiError with its resultNote, and a failed call goes to uiFailure;
						// uiFinish follows each of them.
						if (msg.responsebean == null) {
							callback.uiFailure(msg);
						} else if (msg.responsebean.result == 0) {
							callback.uiSuccess(msg);
						} else {
							callback.uiError(msg);
						}
						callback.uiFinish(msg);
						// Removing rather than reading means a dialog is dismissed only once and
						// the name is free for a new one.
						ProgressDialog dialog = progressHUDs.remove(threadName);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
			}
		}));
	}

	/** Drops the request of that thread name: no callback follows for it. */
	public void cancel(String threadName) {
		// Only a request still tracked is cancelled and reported through InterruptNet; a second
		// cancel, or one after the reply was delivered, does nothing.
		Future<?> future = running.remove(threadName);
		if (future != null) {
			future.cancel(true);
			callback.InterruptNet(threadName);
		}
	}

	/** Shows a progress dialog (text, or the loading text) until the request of that thread name finishes. */
	public void showProgressHUD(String text, String threadName) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(TextUtils.isEmpty(text) ? context.getString(com.apai.xfinder4personal.R.string.loading) : text);
		dialog.show();
		// A second dialog under the same name replaces the first and dismisses it, so at most one
		// stays open per request.
		ProgressDialog old = progressHUDs.put(threadName, dialog);
		if (old != null) {
			old.dismiss();
		}
	}
}
