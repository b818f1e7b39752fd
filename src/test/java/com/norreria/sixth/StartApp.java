package com.norreria.sixth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The README's start: launches the app as the launcher does, follows each activity that it starts,
 * lets MainActivity's 5 s wait pass and prints what is shown. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The launch intent names the activity by class name. It must be an Activity subclass, or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Activity shown = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Follows started activities until one starts no other, and keeps only the last in shown.
        for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null; ) {
            shown = launch(next);
        }
        // Moves the main looper's clock 5 s ahead so the delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        System.out.println("Activity shown: " + shown.getClass().getName());
        WebView web = shown.findViewById(R.id.webView);
        System.out.println("WebView loaded: " + (web == null ? "(no WebView)" : shadowOf(web).getLastLoadedUrl()));
    }
}
