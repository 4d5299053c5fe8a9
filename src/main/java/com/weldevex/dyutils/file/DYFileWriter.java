/*
 * Writes text to a file as UTF-8, either replacing or appending, and writes objects with Java
 * serialization. Every method first creates any missing parent directories, then reports success
 * as a boolean instead of throwing IOException.
 */
package com.weldevex.dyutils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class DYFileWriter {

    /**
     * Replaces the file's content; false when it could not be written.
     */
    public static boolean writeToFile(String content, String fullPath) {
        return write(new File(fullPath), content, false);
    }

    public static boolean appendToEOF(String fullPath, String line) {
        // The newline is added here, so each call writes exactly one line and callers pass the
        // line without one.
        return write(new File(fullPath), line + "\n", true);
    }

    private static boolean write(File file, String content, boolean append) {
        if (content == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        // With append true the existing bytes are kept; with false the file is truncated.
        // try-with-resources flushes and closes the writer, and an IOException while closing also
        // reaches the catch and returns false.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean serializeToFile(Object obj, File file) {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Holds obj's monitor while it is written, so code that also synchronizes on obj
            // cannot change it partway through the write.
            synchronized (obj) {
                out.writeObject(obj);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
