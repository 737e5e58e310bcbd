package com.app.novin_saffron;

import static org.junit.Assert.assertTrue;

import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void withNoBackEndTheSplashOffersToTryAgain() {
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> App.dialogTexts().contains("Failed to connect with server")));
        assertTrue(app.activity instanceof SplashActivity);
        assertTrue(App.dialogTexts().contains("Try Again"));
    }
}
