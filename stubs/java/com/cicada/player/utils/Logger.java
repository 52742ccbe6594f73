// Stand-in for the Cicada player log switch of the Aliyun player SDK (not served): keeps the settings.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    public enum LogLevel { AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING, AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE }

    private static Logger instance;
    private boolean consoleLog;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) instance = new Logger();
        return instance;
    }

    /**
     * This stub only stores the flag, whereas the player SDK turns its logcat output on or off
     * with it.
     */
    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }

    public LogLevel getLogLevel() {
        return level;
    }
}
