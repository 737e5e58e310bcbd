/*
 * Robolectric tests of the app's start: each test sets up StandIn (either stopped, or reset and
 * started, sometimes with one state field changed), launches SplashActivity, and then waits with
 * app.until for the screen or dialog it expects. The cases cover no server, a normal start into
 * HomeActivity with its lists and banner, a higher androidVersion, and the maintenance flag.
 * Several tests settle briefly after the awaited dialog and check that the app is still on
 * SplashActivity, so a dialog that was followed by a move to another screen would fail.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void withNoBackEndTheSplashOffersToTryAgain() {
        // With nothing answering, the splash must stay where it is and offer a retry instead of
        // going on.
        StandIn.stop();
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> App.dialogTexts().contains("Failed to connect with server")));
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(App.dialogTexts().contains("Try Again"));
    }

    @Test
    public void theStartReachesHomeFilledFromTheBackEnd() throws Exception {
        // reset comes before start in each of these tests, since some of them change fields of
        // StandIn.state() before launching.
        StandIn.reset();
        StandIn.start();
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        RecyclerView homeRV = app.activity.findViewById(R.id.homeRV);
        // The list's adapter can still be empty when HomeActivity first shows, so a filled adapter
        // is awaited on its own.
        assertTrue(app.until(() -> homeRV.getAdapter().getItemCount() > 0));
        StringBuilder shown = new StringBuilder();
        // A RecyclerView only binds rows near its visible area, so each position is scrolled to
        // and given a short settle before its texts are collected.
        for (int i = 0; i < homeRV.getAdapter().getItemCount(); i++) {
            homeRV.scrollToPosition(i);
            app.settle(100);
            shown.append(App.texts(homeRV));
        }
        for (String item : new String[] {"Saffron", "Spices", "Gifts", "Featured Products", "Sargol Saffron 1g", "$13.20",
                "Saffron Gift Box", "View all", "Negin Saffron 10g", "Popular Products", "Dried Mint"}) {
            // The trailing newline makes an item match only a text that ends with it: "Saffron\n"
            // is not found inside "Sargol Saffron 1g\n". The item doubles as the failure message.
            assertTrue(item, shown.toString().contains(item + "\n"));
        }
    }

    @Test
    public void homesBannerShowsThePictureFromTheBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        // The check is by width only: any BitmapDrawable whose bitmap is as wide as
        // stubs/placeholder.png passes.
        int width = BitmapFactory.decodeFile("stubs/placeholder.png").getWidth();
        ImageView banner = app.activity.findViewById(R.id.bannerImageIV);
        assertTrue(app.until(() -> banner.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == width));
    }

    @Test
    public void aNewerVersionOnlyOffersTheUpdate() throws Exception {
        StandIn.reset();
        StandIn.start();
        // androidVersion is raised after start but before launch, so the very first version check
        // the splash makes already sees 3.
        StandIn.state().androidVersion = 3;
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> App.dialogTexts().contains("New version of Shopora is available")));
        app.settle(500);
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(App.dialogTexts().contains("Exit\nUpdate Now\n"));
    }

    @Test
    public void aFailedLoadingOffersToTryAgain() throws Exception {
        StandIn.reset();
        StandIn.start();
        // The maintenance flag is expected to bring up the same failure dialog as having no server
        // at all.
        StandIn.state().maintenance = true;
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> App.dialogTexts().contains("Failed to connect with server")));
        app.settle(500);
        assertTrue(app.activity instanceof SplashActivity);
    }
}
