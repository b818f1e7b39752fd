package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events logger, an ad service whose server can't be reached
 * here: it sends nothing and writes each event, with its value and parameters, to the Android log.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    /**
     * Context ignored here, unlike the SDK's logger.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp " + context.getPackageName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, eventName + " value=" + valueToSum + " " + parameters);
    }
}
