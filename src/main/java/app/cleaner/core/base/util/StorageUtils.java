/*
 * Files sit directly in getFilesDir() under the given name, as UTF-8 JSON through the shared Gson.
 * readObject and saveObject pair up by file name and class.
 */
package app.cleaner.core.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import app.util.GsonHolder;

/**
 * Small storage helpers of the cleaner: objects kept as JSON files in the app's files directory,
 * a name-prefix test and a safe division.
 */
public class StorageUtils {

    /** Reads the object saved under fileName; null when the file is missing or unreadable. */
    public static <T> T readObject(Context context, String fileName, Class<T> clazz) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing path or a directory returns null before any read.
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // An empty file also yields null, since Gson returns null at end of input. A parse or
            // IO error is caught and returns null.
            return GsonHolder.getGson().fromJson(reader, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the object as JSON under fileName, replacing an older file; false on failure. */
    public static boolean saveObject(Context context, String fileName, Object object) {
        File file = new File(context.getFilesDir(), fileName);
        // Opening the stream truncates an existing file before the new JSON is written.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GsonHolder.getGson().toJson(object, writer);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean deleteFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).delete();
    }

    public static boolean startsWith(String name, String prefix) {
        // Null on either side gives false, and an empty prefix matches every non-null name.
        return name != null && prefix != null && name.startsWith(prefix);
    }

    /** a / b, or 0 when b is 0. */
    public static double divide(double a, double b) {
        return b == 0 ? 0 : a / b;
    }
}
