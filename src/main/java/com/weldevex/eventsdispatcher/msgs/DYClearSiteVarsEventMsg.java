/*
 * Event payload naming the site variables to clear. The array is stored by reference, so later
 * changes by the sender show through.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYClearSiteVarsEventMsg implements DYEventBaseMsgItf {

    private final String[] mVariableNames;

    public DYClearSiteVarsEventMsg(String[] variableNames) {
        mVariableNames = variableNames;
    }

    public String[] getVariableNames() {
        return mVariableNames;
    }
}
