/*
 * Starts the app the way the launcher does and checks that the splash activity saves the tracking
 * domain, creates the default notification channel, starts MainActivity and finishes itself.
 */
package com.norreria.sixth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norreria.sixth.R;
import com.norreria.sixth.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartSavesDomainCreatesChannelAndOpensMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent rather than being hard-coded, so the
        // check below also proves that SplashActivity is the launcher entry.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(SplashActivity.class, launcher);
        assertEquals("tracker.example/click.php?key=", SettingsHelper.getDomain(splash));
        // A channel that was never created reads back as null, so non-null proves it was created.
        assertNotNull(splash.getSystemService(NotificationManager.class)
                .getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the splash out of the back stack once MainActivity is shown.
        assertTrue(splash.isFinishing());
    }
}
