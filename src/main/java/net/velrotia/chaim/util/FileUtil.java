package net.velrotia.chaim.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the chat: temporary files for photos and recordings, and the file behind a picked Uri.
 */
public class FileUtil {

    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    /**
     * A new empty file in the app's cache folder for the given kind (e.g. the camera's photo);
     * null when it cannot be made.
     */
    public static File getTempFile(FileType type, Context context) {
        try {
            File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "chat");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String suffix;
            switch (type) {
                case IMG:
                    suffix = ".jpg";
                    break;
                case AUDIO:
                    suffix = ".mp3";
                    break;
                case VIDEO:
                    suffix = ".mp4";
                    break;
                default:
                    suffix = ".tmp";
                    break;
            }
            return File.createTempFile(type.name().toLowerCase() + "_", suffix, dir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path behind uri: a file Uri's path, a media store row's file, or else a copy of the
     * content in the cache folder; null when none can be had.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // not a media store Uri: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = getTempFile(FileType.FILE, context);
        if (copy == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
