package com.app.novin_saffron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.OpenCart.UI.Account.MyAccountActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app the way Android does: starts each activity the app asks for and idles the main looper while answers arrive. */
public final class App {
    public Activity activity;
    /** The last activity intent the app started (followed or not, e.g. a share or dial). */
    public Intent started;

    public App(Class<? extends Activity> launcher, Intent intent) {
        // Android starts the providers of the libraries' merged manifests; Robolectric reads none of them.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(launcher, intent).setup().get();
    }

    public App(Class<? extends Activity> launcher) {
        this(launcher, null);
    }

    /** Idles until the condition holds (20 s at most), following every activity the app starts. */
    public boolean until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        return false;
    }

    /** Idles until nothing on screen has changed for the given time. */
    public void settle(long quietMillis) {
        String last = "";
        long quietSince = System.currentTimeMillis(), deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < quietMillis) {
            step();
            String now = activity.getClass().getName() + texts(activity.getWindow().getDecorView()) + dialogTexts();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    private void step() {
        // The app's clock moves on as a device's would, so its delayed posts (Picasso's batches among them) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        if (activity.isDestroyed()) {
            // recreate() (a language change) puts a new instance into the activity's controller.
            activity = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        started = next != null ? next : started;
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher and opens the login from Home's drawer item "My Account". */
    public static App loginScreen() {
        App app = new App(SplashActivity.class);
        app.until(() -> app.activity instanceof HomeActivity);
        app.drawer("My Account");
        app.until(() -> app.activity instanceof LoginActivity);
        return app;
    }

    /** Logs in from the login screen reached from the launcher; ends on My Account. */
    public static App login(String email, String password) {
        App app = loginScreen();
        ((EditText) app.activity.findViewById(R.id.userNameET)).setText(email);
        ((EditText) app.activity.findViewById(R.id.passswordET)).setText(password);
        click(app.activity.findViewById(R.id.loginBT));
        if (!app.until(() -> app.activity instanceof MyAccountActivity)) {
            throw new AssertionError("login failed: " + dialogTexts());
        }
        return app;
    }

    /** Logs partner1 in and opens the back office from My Account; ends on its dashboard. */
    public static App backOffice() {
        App app = login("partner1@mail.example", "secret1");
        app.click(R.id.viewBackOfficeButton);
        if (!app.until(() -> app.activity instanceof MainActivity && app.activity.findViewById(R.id.roiEarnedtTV) != null)) {
            throw new AssertionError("no back office: " + dialogTexts());
        }
        return app;
    }

    /** Opens the screen's navigation drawer and clicks its item with this title. */
    public void drawer(String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle(200);
        clickText(title);
    }

    /** Scrolls the lists under the view down by half their height, as a user's swipe would. */
    private static void scroll(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Clicks the visible view that shows this text (or its nearest clickable parent), scrolling the lists down to it, as a user would. */
    public void clickText(String text) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 10 && find(root, text) == null; i++) {
            scroll(root);
            settle(100);
        }
        clickIn(root, text);
    }

    /** Clicks the view of the shown dialog that shows this text. */
    public void clickDialogText(String text) {
        step();
        clickIn(dialog().getWindow().getDecorView(), text);
    }

    private void clickIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        step();
    }

    /** Hands the current activity's result to the caller that started it for a result, and goes back to it. */
    public void returnTo(Activity caller) {
        shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        activity = caller;
        step();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogTexts() {
        Dialog dialog = dialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews (buttons included) under a view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static void click(View view) {
        view.performClick();
    }

    public void click(int id) {
        click(activity.findViewById(id));
    }

    public void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the screen shows this text. */
    public boolean shows(String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
