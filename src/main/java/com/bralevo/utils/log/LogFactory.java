/*
 * Lets Logger create logs without knowing their class; Logger names each log it gets, so a shared
 * instance would be renamed on every call.
 */
package com.bralevo.utils.log;

/**
 * Creates the logs that {@link Logger#getLogger} hands out.
 */
public interface LogFactory {
    Log createLog();
}
