/*
 * Reads SDK files back: Java-serialized objects through ObjectInputStream, and text as UTF-8, with
 * the object stream closed by try-with-resources.
 */
package com.weldevex.dyutils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DYFileReader {

    /**
     * Null when the file does not exist; a corrupt file throws, so the caller can drop it.
     */
    public static Object deserializeObjectFromFile(File file) throws IOException, ClassNotFoundException {
        // A null file is treated like an absent one and gives null.
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFile(File file) {
        try {
            // The whole file is loaded into memory at once, and bytes that are not valid UTF-8
            // become replacement characters rather than an error.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
