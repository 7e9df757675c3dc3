/*
 * Base class for the app's activities. On creation it gets the shared app tracker from
 * MyApplication and turns on advertising-ID collection, so subclasses must call super.onCreate
 * before they use mTracker or mApp.
 */
package com.taltevex.funnyvoicechanger;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;

public class BaseActivity extends Activity {
	protected Tracker mTracker;
	protected MyApplication mApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtain the shared Tracker instance.
		mApp = (MyApplication) getApplication();
		mTracker = mApp.getTracker(MyApplication.TrackerName.APP_TRACKER);
		// Enable Advertising Features.
		mTracker.enableAdvertisingIdCollection(true);
	}
}
