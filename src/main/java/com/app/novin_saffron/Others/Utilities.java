/*
 * Static helper methods that share no state, each called on its own. They cover input checks
 * (e-mail, a fixed letter-digit pattern), network status, typefaces, dp-to-pixel and screen-width
 * math, bitmap downscaling and saving, colored or struck-through text spans, HTML parsing, and
 * date formatting. Some helpers read the shared fonts from MyApplication.
 */
package com.app.novin_saffron.Others;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.MyApplication;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utilities {

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false without reaching the pattern.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void setFonts(Typeface typeface, Object... views) {
        // Nulls are skipped. The checks are separate ifs rather than else-if, so a Button, which
        // is also a TextView, gets the typeface set twice with the same result.
        for (Object view : views)
            if (view != null) {
                if (view instanceof TextView)
                    ((TextView) view).setTypeface(typeface);
                if (view instanceof EditText)
                    ((EditText) view).setTypeface(typeface);
                if (view instanceof TextInputLayout)
                    ((TextInputLayout) view).setTypeface(typeface);
                if (view instanceof Button)
                    ((Button) view).setTypeface(typeface);
            }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by density over the 160 dpi baseline; at 480 dpi, 10 dp gives 10 × 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static int getWidth(Activity activity, int margin) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The margin is taken off both sides: 1080 px wide, 16 dp at 480 dpi gives 1080 − 48 × 2 =
        // 984.
        int width = displaymetrics.widthPixels - (Math.round(convertDpToPixel(margin, activity)) * 2);
        return width;
    }

    public static String removeSpecialChar(String text) {
        // Only spaces are encoded; every other character is left as is.
        String url = text.replace(" ", "%20");
        return url;
    }

    public static boolean isValidPanCard(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            // matches() needs the whole string to fit, so exactly five uppercase letters, four
            // digits and one uppercase letter, ten characters in all.
            return text.matches("[A-Z]{5}[0-9]{4}[A-Z]");
        }
    }

    public static float currencyConvertFromUsd(float usdAmount, float currencyRate) {
        // Divides by the rate, so 100 at rate 4 gives 25. A rate of 0 yields Infinity because this
        // is float division.
        return ((float) 1 / currencyRate) * usdAmount;
    }

    /**
     * Decodes the image file, downscaled to roughly 1.2 million pixels.
     * Returns null on any failure.
     */
    public static Bitmap makeBitmapReduced(String filePath, Activity activity) {
        int scale = 1;
        Bitmap resultBitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the dimensions into outWidth and outHeight, without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, o);
            // Finds the smallest whole scale where area ÷ scale² ≤ 1,200,000. A 3000×4000 image
            // (12M) gives 1.33M at 3 and 0.75M at 4, so scale ends at 4.
            while (o.outWidth * o.outHeight * (1 / Math.pow(scale, 2)) > 1200000) {
                scale++;
            }
            Log.e("TAG", "scale = " + scale + ", orig-width: " + o.outWidth + ", orig-height: "
                    + o.outHeight);
            Bitmap bitmap = null;
            // A scale of 1 means the image is already within 1.2M pixels and is decoded at full
            // size.
            if (scale <= 1) {
                resultBitmap = BitmapFactory.decodeFile(filePath);
            } else {
                // Stepping back one keeps the sampled image larger than the target, since the loop
                // stopped only after scale − 1 was still over 1.2M. Android also rounds
                // inSampleSize down to a power of two, so 3 becomes 2 and a 3000×4000 image
                // decodes at 1500×2000 before the exact resize below.
                scale--;
                // decode with larger inSampleSize(less in quality
                // but less
                // in memory-used)
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                bitmap = BitmapFactory.decodeFile(filePath, o2);
                // The display size is read only for the log line that follows.
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int dispHeight = size.y;
                int dispWidth = size.x;
                Log.e("TAG", "1th scale operation dimenions - width: " + dispHeight
                        + ", height: " + dispWidth);
                // The target area of 1.2M keeps the image's proportions; e.g. a 3000x4000 image
                // gives height sqrt(1200000 / 0.75) ≈ 1264.9 and width 1264.9 / 4000 * 3000 ≈ 948.7.
                double desiredHeight = Math
                        .sqrt(1200000 / (o.outWidth / (double) o.outHeight));
                double desiredWidth = desiredHeight / o.outHeight * o.outWidth;
                resultBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) desiredWidth, (int) desiredHeight, true);
                // The intermediate sampled bitmap is released once the scaled copy exists.
                bitmap.recycle();
                System.gc();
            }
            Log.e("TAG", "bitmap size - width: " + resultBitmap.getWidth() + ", height: "
                    + resultBitmap.getHeight());
            return resultBitmap;
        } catch (Exception ex) {
            Log.e("TAG", ex.getMessage(), ex);
            return null;
        }
    }

    public static void setAsRequired(TextView... textViews) {
        for (TextView textView : textViews) {
            String requiredText = textView.getText().toString() + " *";
            SpannableString s = new SpannableString(requiredText);
            // The red span begins at the first " *" in the text, so a label that already contains
            // " *" is colored from that earlier point.
            s.setSpan(new ForegroundColorSpan(Color.RED), requiredText.indexOf(" *"), requiredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }
    }

    public static void setCustomTitleFont(Context activity, Toolbar toolbar) {
        try {

            // Reads Toolbar's private title view by reflection. If the field is missing or access
            // is refused, the stack trace is printed and the toolbar is left unchanged.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView titleTextView = (TextView) f.get(toolbar);
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setTypeface(MyApplication.fontRegular);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Spanned fromHtml(String html) {
        Spanned res = null;
        // Uses legacy mode on API 24 and later, unlike CustomAlert, which uses compact mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            res =
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            res = Html.fromHtml(html);
        }
        return res;
    }

    public static String getDateTime() {
        // Formatted with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    public static String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    public static void addResetErrorTextWatcher(EditText editText, final TextInputLayout TIL) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            // Any edit turns the error display off, so a message set by validation disappears as
            // soon as the user types.
            public void afterTextChanged(Editable s) {
                if (TIL.isErrorEnabled()) {
                    TIL.setErrorEnabled(false);
                }
            }
        });
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and returns a two-element array: the 12-hour time with AM/PM
     * first, then weekday, month number and year. A time of 14:07:00 gives "02:07 PM".
     */
    public static String[] getDateTime(String dateTime) {
        String[] timeArray = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE M,yyyy");
        try {
            Date date = sdf.parse(dateTime);
            timeArray[0] = timeFormat.format(date);
            timeArray[1] = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            timeArray[0] = "";
            timeArray[1] = "";
        }
        return timeArray;
    }

    public static float getRandomFloat() {
        // nextFloat is in [0, 1), so the result is uniform in [50, 360).
        return new Random().nextFloat() * (360 - 50) + 50;
    }

    public static SpannableString getPriceSpannable(String price1, String price2) {
        String str = price1 + "  " + price2 + " ";
        SpannableString spannableString = new SpannableString(str);
        // The span starts at the second space, so only price2 is struck through and blackened.
        // With "10" and "8", str is "10  8 " and the span covers indices 3 to 6.
        spannableString.setSpan(new StrikethroughSpan(), price1.length() + 1, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), price1.length() + 1,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static File getFileFromBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        // Written to the app cache directory. An existing file of the same name is kept by
        // createNewFile and then truncated by FileOutputStream.
        File file = new File(context.getCacheDir(), fileName);
        file.createNewFile();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos); // YOU can also save it in JPEG
        byte[] bitmapdata = bos.toByteArray();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bitmapdata);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }
}
