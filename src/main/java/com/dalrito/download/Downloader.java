/*
 * Resolves the URL against the base and requires an HTTP 200 response. It then streams the body to
 * the target file while hashing the same bytes, so the returned digest matches the file written.
 * Any other status throws before the file is opened.
 */
package com.dalrito.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fetches a file relative to the SDK server into a local file and returns the SHA-256 of what it
 * wrote, in lower-case hex.
 */
public class Downloader {

    private final String baseUrl;

    public Downloader(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String download(String relativeUrl, File target) throws IOException {
        // The two-argument URL constructor resolves by URL rules, so a leading slash replaces the
        // base path and an absolute URL replaces the base entirely.
        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(baseUrl), relativeUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + relativeUrl);

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                // Each chunk is written and hashed with the same count n, because read may fill
                // the buffer only in part.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases the file even when a read or write throws; a failure
                // partway leaves a partial target file.
                out.close();
                in.close();
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform; the checked exception is wrapped as the
            // IOException the method declares.
            throw new IOException(e);
        } finally {
            // Runs on every path, including the throw for a status other than 200.
            connection.disconnect();
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff keeps negative bytes from widening with sign bits, so -1 prints as
        // "ff", and %02x pads 10 to "0a".
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
