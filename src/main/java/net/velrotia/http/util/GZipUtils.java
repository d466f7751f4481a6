/*
 * Packs and unpacks text for the wire. gzipString compresses into a byte buffer and Base64-encodes
 * the result. unzipString decodes and inflates in 4 KB reads.
 */
package net.velrotia.http.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Text packed for the wire: gzipString gives Base64 (no line breaks) of the GZIP of the UTF-8
 * bytes; unzipString reverses it. A null or empty text stays as it is.
 */
public class GZipUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String gzipString(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(UTF8));
            // Closing writes the GZIP trailer into out; reading out before this would give
            // incomplete GZIP data.
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String unzipString(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            // DEFAULT decoding accepts the no-wrap output of gzipString and also tolerates line
            // breaks.
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            // Input that Base64-decodes but is not GZIP data surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
