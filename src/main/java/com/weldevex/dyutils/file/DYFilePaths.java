/*
 * Builds every SDK path under filesDir/DY from DYEngine's context. The folder getters create their
 * directories on each call, so a returned folder exists, while the file getters only name a file.
 * switchLogFile rotates the pair of log files, and getLogFileContent reads them back.
 */
package com.weldevex.dyutils.file;

import com.weldevex.engine.DYEngine;

import java.io.File;

/**
 * Where the SDK keeps its files: everything lives under the app's files folder, in "DY".
 */
public class DYFilePaths {

    private static final String ROOT = "DY";
    private static final String LOG_FILE = "dy_log.txt";
    private static final String OLD_LOG_FILE = "dy_log_old.txt";

    private static File getRoot() {
        File root = new File(DYEngine.getContext().getFilesDir(), ROOT);
        // The result of mkdirs is ignored; it is false when the folder already exists, which is
        // the usual case.
        root.mkdirs();
        return root;
    }

    private static File getFolder(String name) {
        File folder = new File(getRoot(), name);
        folder.mkdirs();
        return folder;
    }

    public static File getScriptsFolder() {
        return getFolder("scripts");
    }

    public static File getDataFolder() {
        return getFolder("data");
    }

    public static File getBackupStateFilePath() {
        return new File(getRoot(), "state.bak");
    }

    public static File getLogFilePath() {
        return new File(getFolder("logs"), LOG_FILE);
    }

    /**
     * The previous log file (if any) followed by the current one.
     */
    public static String getLogFileContent() {
        File logs = getFolder("logs");
        // readFile gives "" for an absent file, so with no old log this is just the current log.
        return DYFileReader.readFile(new File(logs, OLD_LOG_FILE)) + DYFileReader.readFile(new File(logs, LOG_FILE));
    }

    /**
     * The current log becomes the old one, so at most two log files exist.
     */
    public static void switchLogFile() {
        File logs = getFolder("logs");
        File old = new File(logs, OLD_LOG_FILE);
        // Removing the old file first frees its name; a failed rename is ignored and leaves the
        // current log in place.
        DYFileHelper.removeFile(old);
        getLogFilePath().renameTo(old);
    }

    /**
     * Drops the downloaded scripts and data and the saved state; true when all are gone.
     */
    public static boolean resetDYFiles() {
        // The folder getters recreate the folders just before removal. All three removals run even
        // if one fails, because the results are combined only at the end.
        boolean scripts = DYFileHelper.removeFile(getScriptsFolder());
        boolean data = DYFileHelper.removeFile(getDataFolder());
        boolean state = DYFileHelper.removeFile(getBackupStateFilePath());
        return scripts && data && state;
    }
}
