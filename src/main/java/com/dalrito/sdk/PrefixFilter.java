/*
 * Accepts a file name, for File.list or listFiles, when it begins with the given prefix; case
 * matters.
 */
package com.dalrito.sdk;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilter implements FilenameFilter {

    private final String prefix;

    PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
