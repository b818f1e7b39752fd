/*
 * Clicks the lobby's three images and checks that the first starts GameActivity, while the second
 * and third each show the "Coming soon" toast.
 */
package com.norreria.sixth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norreria.sixth.R;
import com.norreria.sixth.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LobbyActivityTest {

    @Test
    public void firstImageOpensTheGameAndTheOthersAreComingSoon() {
        LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();

        lobby.findViewById(R.id.image1).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());

        for (int id : new int[] {R.id.image2, R.id.image3}) {
            // Clearing the toasts before each click makes the check fail when a click shows no
            // toast, instead of passing on the previous click's toast.
            ShadowToast.reset();
            lobby.findViewById(id).performClick();
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        }
    }
}
