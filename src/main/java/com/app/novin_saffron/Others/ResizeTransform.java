/*
 * Picasso transformation that scales a bitmap down to the target width and keeps its aspect ratio,
 * so the height is derived from the source rather than taken from the target. The key holds both
 * dimensions, so Picasso caches each size apart.
 */
package com.app.novin_saffron.Others;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ResizeTransform implements Transformation {
    private int targetWidth, targetHeight;

    public ResizeTransform(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Scales only when the source is larger than the target on both sides; if either side
        // already fits, the source is returned as it is.
        if (source.getHeight() <= targetHeight || source.getWidth() <= targetWidth)
            return source;
        // Example: a 2000x1000 source with target 500x200 gives ratio 0.5 and a 500x250 result;
        // the target height only takes part in the check above.
        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        int width = targetWidth;
        int height = (int) (width * aspectRatio);
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
        // Picasso's Transformation contract asks that the input be recycled whenever a different
        // bitmap is returned.
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "cropPosterTransformation" + targetWidth + "x" + targetHeight;
    }
}
