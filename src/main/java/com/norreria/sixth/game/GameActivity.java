/*
 * Runs a three-reel slot round. A click on spin takes BET coins from the balance SettingsHelper
 * keeps, then starts one Wheels thread per reel, and each thread sends images to its reel's three
 * ImageViews. After SPIN_TIME, a Runnable posted to the handler stops and joins every thread. If
 * all three reels end on the same main image index, ten times the bet is credited. Each finished
 * spin also adds one experience point, which may raise the level. The spin button stays disabled
 * from the start of a round until its stop, and showStats rereads the stored values after each
 * change.
 */
package com.norreria.sixth.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norreria.sixth.R;
import com.norreria.sixth.SettingsHelper;
import com.norreria.sixth.activity.BasicActivity;
import com.norreria.sixth.activity.LobbyActivity;

public class GameActivity extends BasicActivity {
    public static final int BET = 100;
    public static final int WIN_MULTIPLIER = 10;
    public static final long SPIN_TIME = 2000;
    /**
     * Both timing values go to every Wheels; the third argument is the reel index times
     * WHEEL_START_STEP, so the reels get 0, 150 and 300.
     */
    private static final long WHEEL_STEP = 100;
    private static final long WHEEL_START_STEP = 150;
    /**
     * Each row holds the top, main and bottom view ids of one reel; the row index matches the
     * index in wheels, and reelListener reads the ids in this order.
     */
    private static final int[][] REEL_VIEWS = {
            {R.id.reel1Top, R.id.reel1, R.id.reel1Bottom},
            {R.id.reel2Top, R.id.reel2, R.id.reel2Bottom},
            {R.id.reel3Top, R.id.reel3, R.id.reel3Bottom},
    };

    /**
     * Package-private so the test can read it; the entries stay null until the first accepted spin
     * and are replaced on each spin.
     */
    Wheels[] wheels = new Wheels[REEL_VIEWS.length];
    private Button spin;
    private TextView coins, lvl, exp;
    /**
     * Created while the activity is built on the main thread, so the delayed stopWheels runs on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        coins = findViewById(R.id.coins);
        lvl = findViewById(R.id.lvl);
        exp = findViewById(R.id.exp);
        spin = findViewById(R.id.spin);
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin();
            }
        });
        showStats();
    }

    private void spin() {
        int userCoins = SettingsHelper.getUsersCoins(this);
        // The check comes before any change, so a refused spin leaves the coins, the button and
        // the wheels untouched.
        if (userCoins < BET) {
            Toast.makeText(this, getString(R.string.not_enough_coins, BET), Toast.LENGTH_LONG).show();
            return;
        }
        // The bet is taken up front, so a loss needs no later update; a win adds the payout on top
        // of the reduced balance.
        SettingsHelper.setUsersCoins(this, userCoins - BET);
        showStats();
        spin.setEnabled(false);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new Wheels(reelListener(REEL_VIEWS[i]), WHEEL_STEP, i * WHEEL_START_STEP);
            wheels[i].start();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopWheels();
            }
        }, SPIN_TIME);
    }

    private void stopWheels() {
        // Every wheel is told to stop before any is joined, so the threads wind down together
        // instead of one after another.
        for (Wheels wheel : wheels) {
            wheel.stopWheels();
            wheel.interrupt();
        }
        for (Wheels wheel : wheels) {
            try {
                // The join blocks the UI thread until the thread ends, and it makes the final
                // currentMainImageIndex visible here before it is compared.
                wheel.join();
            } catch (InterruptedException ignored) {}
        }
        int main = wheels[0].currentMainImageIndex;
        // Only a triple match pays: with a bet of 100, the balance drops by 100 at the start and
        // gains 1000 here, a net gain of 900.
        if (main == wheels[1].currentMainImageIndex && main == wheels[2].currentMainImageIndex) {
            SettingsHelper.setUsersCoins(this, SettingsHelper.getUsersCoins(this) + BET * WIN_MULTIPLIER);
        }
        addExp();
        showStats();
        spin.setEnabled(true);
    }

    private void addExp() {
        int level = SettingsHelper.getUsersLVL(this);
        int experience = SettingsHelper.getUsersEXP(this) + 1;
        // The threshold grows with the level: at level 2 it is 20, so 19 points plus this one
        // gives level 3 with experience reset to 0; no excess carries over.
        if (experience >= level * 10) {
            SettingsHelper.setUsersLVL(this, level + 1);
            experience = 0;
        }
        SettingsHelper.setUsersEXP(this, experience);
    }

    private void showStats() {
        coins.setText(getString(R.string.coins, SettingsHelper.getUsersCoins(this)));
        lvl.setText(getString(R.string.lvl, SettingsHelper.getUsersLVL(this)));
        exp.setText(getString(R.string.exp, SettingsHelper.getUsersEXP(this)));
    }

    /** The reel's thread calls it; the images change on the UI thread. */
    private Wheels.SpinnerListener reelListener(int[] viewIds) {
        final ImageView top = findViewById(viewIds[0]);
        final ImageView main = findViewById(viewIds[1]);
        final ImageView bottom = findViewById(viewIds[2]);
        // The main line gets newImage, the top view newImage2 and the bottom view newImage3.
        return new Wheels.SpinnerListener() {
            @Override
            public void newImage(int resId) {
                show(main, resId);
            }

            @Override
            public void newImage2(int resId) {
                show(top, resId);
            }

            @Override
            public void newImage3(int resId) {
                show(bottom, resId);
            }
        };
    }

    private void show(final ImageView view, final int resId) {
        // The callers run on the reel threads, and views may only be changed on the UI thread, so
        // every change is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(resId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so instead of the default finish the lobby is opened.
        activity(LobbyActivity.class);
    }
}
