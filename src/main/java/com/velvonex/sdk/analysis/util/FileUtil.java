package com.velvonex.sdk.analysis.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps JSON that could not be sent in a file of the app, one JSON text a line.
 */
public class FileUtil {

    public static final String FILE_NAME = "analysis_unsent.json";

    /** Appends the JSON to the app's file; true when it was written. */
    public static boolean writeJsonToFile(Context context, String json) {
        FileOutputStream out = null;
        try {
            // MODE_APPEND keeps the earlier lines. The file sits in the app's private files and is
            // created on the first write.
            out = context.openFileOutput(FILE_NAME, Context.MODE_APPEND);
            // The newline ends each record, so a reader can split the file by line.
            out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
