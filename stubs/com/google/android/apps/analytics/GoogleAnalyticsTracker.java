// Stand-in for Google Analytics v1's GoogleAnalyticsTracker (an analytics service, not rebuilt
// here): page views wait for dispatch, which writes them to the log.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class GoogleAnalyticsTracker {
	private static GoogleAnalyticsTracker instance;
	private String accountId;
	private final ArrayList<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null)
			instance = new GoogleAnalyticsTracker();
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String page) {
		pageViews.add(page);
	}

	public boolean dispatch() {
		for (String page : pageViews)
			Log.i("GoogleAnalyticsTracker", accountId + " page view " + page);
		pageViews.clear();
		return true;
	}

	public void stopSession() {
		accountId = null;
	}
}
