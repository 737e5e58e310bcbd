package com.app.novin_saffron;

import static org.junit.Assert.assertTrue;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BackofficeTest {
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void aPartnerOpensTheBackOfficeFromMyAccount() {
        App app = App.login("partner1@mail.example", "secret1");
        click(app, R.id.viewBackOfficeButton);
        assertTrue(app.until(() -> app.activity instanceof MainActivity));
        assertTrue(app.until(() -> App.texts(app.activity.getWindow().getDecorView()).contains("Starter Package")));
    }

    private static void click(App app, int id) {
        App.click(app.activity.findViewById(id));
    }
}
