package com.dalrito.sdk.logging;

import com.dalrito.sdk.util.SdkLog;

public final class Logger2 {

    private Logger2() {
    }

    public static void log(int source, int message, String arg) {
        SdkLog.log(source, message, new Object[]{arg});
    }
}
