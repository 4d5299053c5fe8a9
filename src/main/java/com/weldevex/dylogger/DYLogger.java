package com.weldevex.dylogger;

import android.util.Log;

import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.time.DYTime;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simple logging class.
 * All methods in this class are STATIC for easy access from any DY library sub system.
 * All the Logs methods are executed with FIFO mechanism (via single BG thread).
 */
public class DYLogger {
    /**
     * Counts rows written since the last switch; the size check runs only when it is a multiple of
     * 100.
     */
    private static int sRowsInLogFile;
    /**
     * Levels: 0 verbose, 1 debug, 2 warn, 3 error; a call logs only when its level is at least
     * this value.
     */
    private static int sLogLvl = 2;
    private static boolean sWriteLogsToFile = true;
    private static boolean sRecordDevLogs;
    private static boolean sShowDeveloperLogs;
    private static long mTimeStarted = System.currentTimeMillis();

    private static ExecutorService sSerialExecuter =
            Executors.newSingleThreadExecutor(new DYThreadFactry("Logger"));

    /**
     * Filled only while recordDevLogs(true) is active and cleared when recording stops.
     */
    private static StringBuilder mDevSb = new StringBuilder();
    private static boolean mTempShowDeveloperLogs;

    public static void setShowDeveloperLogs(boolean showDeveloperLogs) {
        DYLogger.sShowDeveloperLogs = showDeveloperLogs;
    }

    public static boolean isDeveloperLogsOn() {
        return sShowDeveloperLogs;
    }


    public static long getTimeSinceStartImMillis() {
        return System.currentTimeMillis() - mTimeStarted;
    }

    public static void setLogLevel(int logLvl) {
        sLogLvl = logLvl;
    }

    public static int getLogLevel() {
        return sLogLvl;
    }

    public static void setWriteLogsToFile(boolean writeLogsToFile) {
        sWriteLogsToFile = writeLogsToFile;
    }

    private static void switchLogFileIfNeeded() {
        // No reason to check the size of the file continuously..
        // Checking in 100 iterations.
        if (0 == sRowsInLogFile % 100) {
            // Rotates once the log file passes 150 KB; runs on the logger thread after each row is
            // written.
            boolean biggerFileSize = DYFileHelper.getSizeInKB(DYFilePaths.getLogFilePath()) > 150L;
            if (biggerFileSize) {
                // This log call is queued behind the current task, so it is written after the
                // switch.
                d("switching log file, biggerFileSize: ", biggerFileSize);
                DYFilePaths.switchLogFile();
                sRowsInLogFile = 0;
            }
        }
    }

    /**
     * Log staging method for all lvls.
     *
     * @param logStr    the text to log.
     * @param logLvl    0 verbose, 1 debug, 2 warn, 3 error, 4 developer.
     * @param throwable the error to attach to error logs, may be null.
     */
    private static void log(final String logStr, final int logLvl, final Throwable throwable) {
        // Thread name and caller are captured on the calling thread, since the task runs on the
        // logger thread.
        final String currentThreadName = Thread.currentThread().getName();
        final String callFunc = getCallingFunc();

        Runnable func = new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" [")
                            .append(currentThreadName)
                            .append("] - ")
                            .append(callFunc)
                            .append(" - ")
                            .append(logStr);

                    // The file gets every queued row whatever its level, including developer rows.
                    if (sWriteLogsToFile) {
                        sRowsInLogFile++;
                        DYFileWriter.appendToEOF(DYFilePaths.getLogFilePath().toString(), sb.toString());
                        switchLogFileIfNeeded();
                    }


                    switch (logLvl) {
                        case 0:
                            Log.v("DYLogger", sb.toString());
                            break;
                        case 1:
                            Log.d("DYLogger", sb.toString());
                            break;
                        // Developer logs go to logcat and the recorded buffer, and always use the
                        // debug tag.
                        case 4:
                            handleDevLog(logStr);
                            break;
                        case 2:
                            Log.w("DYLogger", sb.toString());
                            break;
                        case 3:
                            Log.e("DYLogger", sb.toString(), throwable);
                            break;
                    }
                } catch (Throwable e) {
                    // A failure while logging reports itself through the event dispatcher rather
                    // than throwing on the logger thread.
                    sendErrorLogMsg(e, "DYLogger Error");
                }
            }
        };

        // The single-thread executor keeps rows in the order the calls were made.
        sSerialExecuter.execute(func);
    }

    private static void handleDevLog(String logStr) {
        String s = DYStrUtils.buildStr(" DYDeveloper logs: ", logStr);
        Log.d("DYLogger", s);
        if (sRecordDevLogs) {
            appendDevLogStr(s);
        }
    }

    private static void appendDevLogStr(String s) {
        mDevSb.append(DYTime.getCurrentDateAndTime())
                .append(s)
                .append(DYStrUtils.getLineSeparator());
    }

    /**
     * Verbose Log lvl.
     * use for flow logs .
     *
     * @param obj each obj contains a string log.
     */
    public static void v(Object... obj) {
        if (sLogLvl <= 0) {
            log(DYStrUtils.buildStr(obj), 0, null);
        }
    }

    /**
     * Debug Log lvl.
     * This log lvl is for understanding what happen in the code.
     *
     * @param obj each obj contains a string log.
     */
    public static void d(Object... obj) {
        if (sLogLvl <= 1) {
            log(DYStrUtils.buildStr(obj), 1, null);
        }
    }

    /**
     * Primary used internally in the library.... developer logs does not concern the laymen
     *
     * @param obj each obj contains a string log.
     */
    public static void developer(Object... obj) {
        if (sShowDeveloperLogs) {
            log(DYStrUtils.buildStr(obj), 4, null);
        }
        // Developer text is also logged at debug level, so with both enabled it appears twice.
        d(obj);
    }

    /**
     * Warn Log lvl.
     * Logs that does not use exeptions but reflects forbidden app behaviour and should be regard in order
     * to avoid risky state.
     *
     * @param obj each obj contains a string log.
     */
    public static void w(Object... obj) {
        if (sLogLvl <= 2) {
            log(DYStrUtils.buildStr(obj), 2, null);
        }
    }

    /**
     * Error Log lvl.
     * Developer should regard every error execution even if the app is still work properly
     *
     * @param obj each obj contains a string log.
     */
    public static void e(Throwable throwable, Object... obj) {
        if (sLogLvl <= 3) {
            log(DYStrUtils.buildStr(obj), 3, throwable);
        }
    }

    public static void sendErrorLogMsg(Throwable throwable, Object... obj) {
        e(throwable, obj);
        // Besides logging, an exception event is always sent to the engine dispatcher, whatever
        // the log level.
        DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED, new DYErrorLogMsg(throwable)));
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Returns the calling function.
     * WARNING : this method is relies on a specific stack trace!!!
     *
     * @return the simple class name and method name of the caller.
     */
    private static String getCallingFunc() {
        StringBuilder res = null;

        try {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // Index 5 skips getStackTrace, getCallingFunc, log, the public level method and its
            // caller path; calls through another wrapper report the wrong frame.
            String[] clsName = trace[5].getClassName().split("\\.");
            res = new StringBuilder(clsName[clsName.length - 1]);
            res.append(".")
                    .append(trace[5].getMethodName());
        } catch (Exception e) {
        }


        return res.toString();
    }

    public static void recordDevLogs(boolean isRecord) {
        sRecordDevLogs = isRecord;

        if (isRecord) {
            // Remembers the earlier developer-log setting so stopping recording can restore it.
            mTempShowDeveloperLogs = sShowDeveloperLogs;
            setShowDeveloperLogs(isRecord);
        } else {
            mDevSb = new StringBuilder();
            setShowDeveloperLogs(mTempShowDeveloperLogs);
        }
    }

    public static String getDevLog() {
        return mDevSb != null ? mDevSb.toString() : null;
    }
}
