/*
 * Robolectric tests of MainActivity's WebView. They cover when it loads (after the five-second
 * wait, a saved register URL at once, or a deferred app link at once), the error view and its
 * retry, back navigation, and the URLs its WebViewClient intercepts. The domain is saved before
 * each test, and the stub's static app link is cleared after each one. Logged events are checked
 * by reading the lines that the AppEventsLogger stub writes to the Android log under its tag.
 */
package com.norreria.sixth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.applinks.AppLinkData;
import com.norreria.sixth.R;
import com.norreria.sixth.SettingsHelper;
import com.norreria.sixth.game.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String DOMAIN = "tracker.example/click.php?key=";

    @Before
    public void saveDomain() {
        SettingsHelper.setDomain(RuntimeEnvironment.getApplication(), DOMAIN);
    }

    @After
    public void clearAppLink() {
        // The stub keeps the link in a static field, so without this reset later tests would also
        // receive it.
        AppLinkData.setDeferredTargetUri(null);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static List<String> loggedEvents(String eventName) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            // The stub writes "name parameters" or "name value=... parameters"; the trailing space
            // keeps one event name from matching a longer name that starts with it.
            if (item.type == Log.INFO && item.msg.startsWith(eventName + " ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void firstLoadWaitsFiveSecondsOrOpensTheSavedRegisterUrlAtOnce() {
        MainActivity main = start();
        // After 4 s nothing is loaded yet; one more second reaches the 5 s mark, when the default
        // URL appears.
        idle(Duration.ofSeconds(4));
        assertNull(shadowOf(main.web).getLastLoadedUrl());
        idle(Duration.ofSeconds(1));
        assertEquals("https://" + DOMAIN + main.getString(R.string.parameters),
                shadowOf(main.web).getLastLoadedUrl());

        String registerUrl = "https://mobile3.lobby.example/Lobby/en/Quatro/login";
        SettingsHelper.setRegisterURL(main, registerUrl);
        // With a register URL saved, a fresh activity loads it with no idle time at all.
        assertEquals(registerUrl, shadowOf(start().web).getLastLoadedUrl());
    }

    @Test
    public void deferredAppLinkSavesItsReferrerAndLoadsAtOnce() {
        // The stub hands this link to the completion handler synchronously, during the activity's
        // setup.
        AppLinkData.setDeferredTargetUri(Uri.parse("https://link.example/open?referrer=campaign7"));
        MainActivity main = start();

        // The referrer query value campaign7 is saved and used as the URL suffix instead of the
        // parameters string.
        assertEquals("campaign7", SettingsHelper.getReferrer(main));
        assertEquals("https://" + DOMAIN + "campaign7", shadowOf(main.web).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsNoInternetViewAndTryAgainReloads() {
        MainActivity main = start();
        ShadowWebView web = shadowOf(main.web);
        String failing = "https://" + DOMAIN + "failing";
        // Gives the WebView a current URL, which the retry is expected to load again.
        web.pushEntryToHistory(failing);
        View noInternet = main.findViewById(R.id.noInternetLayout);
        assertEquals(View.GONE, noInternet.getVisibility());

        // Calls the four-argument error callback directly on the client the activity installed, as
        // a failed host lookup would.
        web.getWebViewClient().onReceivedError(main.web, WebViewClient.ERROR_HOST_LOOKUP, "offline", failing);
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        main.findViewById(R.id.tryAgain).performClick();
        assertEquals(View.GONE, noInternet.getVisibility());
        assertEquals(failing, web.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebViewBeforeLeaving() {
        MainActivity main = start();
        ShadowWebView web = shadowOf(main.web);
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");

        // With two history entries, the first back goes to a.example; the second finds nothing to
        // go back to and finishes the activity.
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("https://a.example/", main.web.getUrl());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void gameUrlsOpenTheGame() {
        MainActivity main = start();
        WebViewClient client = shadowOf(main.web).getWebViewClient();
        // One URL has gamesgames in its path and the other has vseigru in its host; each must be
        // intercepted and must start GameActivity.
        for (String url : new String[] {"https://site.example/gamesgames/1", "https://vseigru.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(main.web, url));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
            // Masks out the single flag, so other flags set on the intent don't matter.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    @Test
    public void registrationSavesLobbyUrlAndLogsCheckoutOnlyOnce() {
        MainActivity main = start();
        WebViewClient client = shadowOf(main.web).getWebViewClient();
        // The saved lobby URL carries the language code of the default Locale.
        String language = Locale.getDefault().getLanguage();

        // The qtr query maps to the mobile3 Quatro lobby and cos to the mobile2 Cosmo lobby; the
        // later success overwrites the saved URL.
        assertTrue(client.shouldOverrideUrlLoading(main.web, "https://site.example/thanks/success?qtr"));
        assertEquals("https://mobile3.lobby.example/Lobby/" + language + "/Quatro/login",
                SettingsHelper.getRegisterURL(main));
        assertTrue(client.shouldOverrideUrlLoading(main.web, "https://site.example/thanks/success?cos"));
        assertEquals("https://mobile2.lobby.example/Lobby/" + language + "/Cosmo/login",
                SettingsHelper.getRegisterURL(main));
        // After intercepting, the activity still loads the success URL itself.
        assertEquals("https://site.example/thanks/success?cos", shadowOf(main.web).getLastLoadedUrl());

        List<String> registrations = loggedEvents(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        assertEquals(2, registrations.size());
        assertTrue(registrations.get(0).contains(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD + "=qtr"));
        assertTrue(registrations.get(1).contains(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD + "=cos"));
        List<String> checkouts = loggedEvents(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
        // Both successes log a registration with their query as the method, but only the first one
        // logs a checkout.
        assertEquals(1, checkouts.size());
        assertTrue(checkouts.get(0).contains(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE + "=qtr"));
    }

    @Test
    public void depositAndPopupLogTheirEventsAndOtherUrlsJustLoad() {
        MainActivity main = start();
        WebViewClient client = shadowOf(main.web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(main.web, "https://site.example/deposit"));
        assertTrue(client.shouldOverrideUrlLoading(main.web, "https://site.example/popup-reg"));
        List<String> registrations = loggedEvents(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        assertEquals(2, registrations.size());
        // The deposit URL logs as rox with a checkout, while popup-reg logs as vulcan with no
        // checkout.
        assertTrue(registrations.get(0).contains("=rox"));
        assertTrue(registrations.get(1).contains("=vulcan"));
        List<String> checkouts = loggedEvents(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
        assertEquals(1, checkouts.size());
        assertTrue(checkouts.get(0).contains("=rox"));

        assertTrue(client.shouldOverrideUrlLoading(main.web, "https://site.example/news"));
        assertEquals("https://site.example/news", shadowOf(main.web).getLastLoadedUrl());
        assertEquals(2, loggedEvents(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION).size());
        // A plain URL is loaded with no events and saves no register URL.
        assertEquals("", SettingsHelper.getRegisterURL(main));
    }
}
