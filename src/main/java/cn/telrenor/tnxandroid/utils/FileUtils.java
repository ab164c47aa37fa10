/*
 * Reads a whole file from a filesystem path into one string, decoding its bytes as UTF-8.
 */
package cn.telrenor.tnxandroid.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The text of a JSON file, or "" when it can't be read.
     */
    public static String getJson(Context context, String path) {
        // path is a plain file path, not an asset name; a missing file or any read error ends in
        // the catch and gives "".
        try (InputStream in = new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
