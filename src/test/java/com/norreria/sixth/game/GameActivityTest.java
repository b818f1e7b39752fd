/*
 * Tests GameActivity with its real reel threads running. Each spin test sleeps in real time so the
 * Wheels threads can post images, then advances the paused main looper so those posts and the
 * SPIN_TIME-delayed stop run. The tests check the bet and payout, experience and level-up, refusal
 * when coins are short, the back button, and that a lone Wheels eventually shows slot55 on its
 * main line.
 */
package com.norreria.sixth.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreria.sixth.R;
import com.norreria.sixth.SettingsHelper;
import com.norreria.sixth.activity.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Lets the reels turn for real for a while, then lets the spin time pass. */
    private static void finishSpin() throws InterruptedException {
        // The sleep lets the threads post image changes. Without idleFor, the paused clock never
        // reaches the delayed stopWheels, so the spin would never end.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameActivity.SPIN_TIME));
    }

    private static int mainImage(GameActivity game, int viewId) {
        // The drawable's source resource id tells which image the reel's main view shows.
        return shadowOf(((ImageView) game.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void spinTakesTheBetAndPaysTenTimesItWhenTheMainImagesMatch() throws InterruptedException {
        GameActivity game = start();
        int coins = SettingsHelper.getUsersCoins(game);
        int exp = SettingsHelper.getUsersEXP(game);

        game.findViewById(R.id.spin).performClick();
        assertEquals(coins - GameActivity.BET, SettingsHelper.getUsersCoins(game));
        assertFalse(game.findViewById(R.id.spin).isEnabled());
        finishSpin();

        assertTrue(game.findViewById(R.id.spin).isEnabled());
        for (Wheels wheel : game.wheels) {
            // stopWheels joins every thread before it re-enables the button, so none may still be
            // alive here.
            assertFalse(wheel.isAlive());
        }
        int first = mainImage(game, R.id.reel1);
        // No win is forced; the shown images must agree with the indexes. Starting from 500 coins,
        // the balance ends at 400 on a loss and 1400 on a win.
        boolean won = first == mainImage(game, R.id.reel2) && first == mainImage(game, R.id.reel3);
        assertEquals(won, game.wheels[0].currentMainImageIndex == game.wheels[1].currentMainImageIndex
                && game.wheels[0].currentMainImageIndex == game.wheels[2].currentMainImageIndex);
        int expected = coins - GameActivity.BET + (won ? GameActivity.BET * GameActivity.WIN_MULTIPLIER : 0);
        assertEquals(expected, SettingsHelper.getUsersCoins(game));
        assertEquals(exp + 1, SettingsHelper.getUsersEXP(game));
        assertEquals(game.getString(R.string.coins, expected),
                ((TextView) game.findViewById(R.id.coins)).getText().toString());
    }

    @Test
    public void everyImageReachesTheMainLine() throws InterruptedException {
        final CountDownLatch lastImageShown = new CountDownLatch(1);
        // The latch opens the first time slot55 is shown on the main line; the top and bottom
        // callbacks are ignored.
        Wheels wheel = new Wheels(new Wheels.SpinnerListener() {
            @Override
            public void newImage(int resId) {
                if (resId == R.drawable.slot55) {
                    lastImageShown.countDown();
                }
            }

            @Override
            public void newImage2(int resId) {}

            @Override
            public void newImage3(int resId) {}
        }, 1, 0);
        wheel.start();
        // await returns false after 2 s without slot55, but the stop and join run either way, so
        // the thread never outlives the test.
        boolean shown = lastImageShown.await(2, TimeUnit.SECONDS);
        wheel.stopWheels();
        wheel.join();
        assertTrue(shown);
    }

    @Test
    public void spinWithTooFewCoinsIsRefused() {
        GameActivity game = start();
        // 99 coins, one short of the bet.
        SettingsHelper.setUsersCoins(game, GameActivity.BET - 1);

        game.findViewById(R.id.spin).performClick();

        assertEquals(GameActivity.BET - 1, SettingsHelper.getUsersCoins(game));
        // A null entry shows that no reel thread was created.
        assertNull(game.wheels[0]);
        assertTrue(game.findViewById(R.id.spin).isEnabled());
        assertEquals(game.getString(R.string.not_enough_coins, GameActivity.BET), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelRisesWhenExpReachesTenTimesTheLevel() throws InterruptedException {
        GameActivity game = start();
        SettingsHelper.setUsersLVL(game, 2);
        // Level 2 needs 20 points; 19 plus the spin's point reaches it, giving level 3 with
        // experience back at 0.
        SettingsHelper.setUsersEXP(game, 19);

        game.findViewById(R.id.spin).performClick();
        finishSpin();

        assertEquals(3, SettingsHelper.getUsersLVL(game));
        assertEquals(0, SettingsHelper.getUsersEXP(game));
        assertEquals(game.getString(R.string.lvl, 3), ((TextView) game.findViewById(R.id.lvl)).getText().toString());
    }

    @Test
    public void backOpensTheLobby() {
        GameActivity game = start();
        game.onBackPressed();
        assertEquals(LobbyActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
