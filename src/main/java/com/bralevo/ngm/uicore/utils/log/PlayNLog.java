/*
 * Log backend that routes the utility logging API to PlayN. Messages that pass the level check are
 * formatted, then sent to PlayN's log, or to the browser console while no PlayN platform is set.
 */
package com.bralevo.ngm.uicore.utils.log;

import com.bralevo.utils.log.LogAbstract;
import com.bralevo.utils.log.LogFactory;

import playn.core.Log;
import playn.core.LogImpl;
import playn.core.PlayN;

public class PlayNLog extends LogAbstract {

    private static LogFactory factory;

    /**
     * Builds the factory on the first call and returns that same instance afterwards. Each
     * createLog call makes a new PlayNLog.
     */
    public static LogFactory factory() {
        if (factory == null) {
            factory = new LogFactory() {
                @Override
                public com.bralevo.utils.log.Log createLog() {
                    return new PlayNLog();
                }
            };
        }
        return factory;
    }

    private static Log tempLog = new TempLogImpl();

    @Override
    public void log(com.bralevo.utils.log.Log.Level level, String message, Throwable e) {
        if (!checkLevel(level)) {
            return;
        }
        message = getFormatter().format(this, level, message, e);
        // Checked for every message, so output moves to the PlayN log as soon as a platform
        // exists.
        Log log = PlayN.platform() == null? tempLog : PlayN.log();
        switch (level) {
            case INFO:
                log.info(message, e);
                break;
            case WARN:
                log.warn(message, e);
                break;
            case ERROR:
                log.error(message, e);
                break;
            // Any level other than INFO, WARN and ERROR is written as debug.
            default:
                log.debug(message, e);
                break;
        }
    }

    static class TempLogImpl extends LogImpl {
        @Override protected void logImpl(Log.Level level, String msg, Throwable e) {
            consoleLog(level.name(), msg, e);
        }
        /**
         * GWT JSNI method: the body inside the comment runs as JavaScript and passes level,
         * message and throwable to the page's console.log.
         */
        private native void consoleLog(String level, String msg, Throwable e) /*-{
          $wnd.console.log(level, msg, e);
        }-*/;
    }

}
