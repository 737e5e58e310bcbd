/*
 * Tries to turn a content, document or file Uri into a path on the device's file system. From API
 * 19, document URIs from the external storage, downloads and media providers are first rewritten.
 * External storage documents become a path directly. Download and media documents become a
 * provider URI, plus an _id filter for media. Content URIs are then queried for their data column,
 * file URIs return their path, and anything else gives null.
 */
package com.app.novin_saffron.Others.MultipartFileUpload;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class PathUtil {

    @SuppressLint("NewApi")
    public static String getPath(final Context context, Uri uri)
            throws URISyntaxException {

        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        // From KitKat (API 19) on, document URIs have to be resolved to their provider URIs
        if (needToCheckUri && DocumentsContract.isDocumentUri(
                context.getApplicationContext(),
                uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // A document id looks like "volume:relative/path". For example,
                // "primary:DCIM/a.jpg" yields the external storage directory plus "/DCIM/a.jpg".
                // The volume part before the colon is not used.
                final String[] split = docId.split(":");

                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                // The id is parsed as a numeric row id, so a non-numeric id gives a null
                // result.
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // A media id such as "image:42" becomes the images collection URI with the filter
                // _id=42. For a type other than image, video or audio, the URI stays unchanged,
                // but the _id filter is still applied.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }

        // Provider lookups from the document branch arrive here as content URIs, together with any
        // selection built above.
        if ("content".equalsIgnoreCase(uri.getScheme())) {

            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Document URIs are told apart only by their authority string.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }
}
