/*
 * Runs the app on the JVM under Robolectric with native graphics, so views paint real pixels into
 * a Bitmap. The qualifiers fix a 360 by 640 dp xhdpi screen, and at xhdpi's density of 2 that is
 * 720 by 1280 pixels, the bitmap size used below. start() renders the activity's window first and
 * then any open dialog over it, and draw() does the measure, layout and draw pass that each of
 * these renders needs.
 */
package com.app.novin_saffron;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandIn;

/** The README's start command: starts the stand-in back end, launches the app from its launcher, lets it run, prints the screen it reaches and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // StandIn is started before the splash launches so its first requests get an answer;
        // StartTest shows that with StandIn stopped, the splash stays on a failed-connection
        // dialog.
        StandIn.start();
        App app = new App(SplashActivity.class);
        app.settle(3000);
        System.out.println("Screen: " + app.activity.getClass().getSimpleName());
        System.out.print(App.texts(app.activity.getWindow().getDecorView()));
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity fills the whole bitmap, so its height is EXACTLY as well as its width.
        draw(app.activity.getWindow().getDecorView(), canvas, 720, 1280, View.MeasureSpec.EXACTLY);
        Dialog dialog = App.dialog();
        if (dialog != null) {
            System.out.print("Dialog:\n" + App.dialogTexts());
            // Alpha 128 of 255 lays a half-dark wash over the activity, so the dialog drawn next
            // stands out from the screen behind it.
            canvas.drawARGB(128, 0, 0, 0);
            View decor = dialog.getWindow().getDecorView();
            // The dialog gets a 640-pixel box with 40 pixels on each side (40 + 640 + 40 = 720),
            // starting 480 down; AT_MOST lets it be shorter than 800, and 480 + 800 ends at the
            // bitmap's 1280.
            canvas.translate(40, 480);
            draw(decor, canvas, 640, 800, View.MeasureSpec.AT_MOST);
        }
        File file = new File("target/screenshots/start.png");
        // mkdirs creates target/screenshots when it is missing, which the FileOutputStream below
        // needs in order to open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /**
     * Width is always EXACTLY, and heightMode decides whether the view must fill the height or may
     * be shorter. Layout uses the measured height, not the given one, so a view measured AT_MOST
     * is drawn at its own height.
     */
    private static void draw(View view, Canvas canvas, int width, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.draw(canvas);
    }
}
