/*
 * Reads the bundled "EULA" asset into memory line by line for display, returning an empty string
 * if it cannot be read.
 */
package com.ixvoZo.inTheCrowd;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

final class EulaLoader {
    static CharSequence readEula(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("EULA")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a single '\n'; the result always
                // ends with one, even if the file did not.
                builder.append(line).append('\n');
            }
            // The builder is returned as the CharSequence itself; the finally block still closes
            // the reader before the caller receives it.
            return builder;
        } catch (IOException e) {
            // Any read or open failure yields an empty text rather than an exception.
            return "";
        } finally {
            EulaLoader.closeQuietly(reader);
        }
    }

    /**
     * Null-tolerant because open may have failed before reader was assigned; close errors are
     * swallowed so they cannot replace the returned value.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
