/*
 * Event payload mapping site variable names to string values, stored by reference.
 */
package com.weldevex.eventsdispatcher.msgs;

import java.util.HashMap;

public class DYSetSiteVarsEventMsg implements DYEventBaseMsgItf {

    private final HashMap<String, String> mSiteVars;

    public DYSetSiteVarsEventMsg(HashMap<String, String> siteVars) {
        mSiteVars = siteVars;
    }

    public HashMap<String, String> getSiteVars() {
        return mSiteVars;
    }
}
