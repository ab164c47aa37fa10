// Stand-in for EasyPhotos' FileUtils (not served): turns a content or document Uri into a file path where Android's providers tell one.
package com.huantansheng.easyphotos.utils.file;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /** Returns null when no provider tells a path. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length == 2
                    && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length == 2) {
                Uri table;
                if ("image".equals(split[0])) {
                    table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryData(context, table, "_id=?", new String[]{split[1]});
            }
            if ("com.android.providers.downloads.documents".equals(authority) && split.length == 1) {
                try {
                    Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0]));
                    return queryData(context, download, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no _data column.
        }
        return null;
    }
}
