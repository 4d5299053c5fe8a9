/*
 * Holds the currentTacVersion and currentTacURL strings, each null until its setter runs. toString
 * prints both, so an unset pair shows as null, null.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class TermAndCondsInfo implements IInfo {

    /**
     * Kept as a plain string, so versions are neither parsed nor compared here.
     */
    private String currentTacVersion;

    private String currentTacURL;

    public String getCurrentTacVersion() {
        return currentTacVersion;
    }


    public void setCurrentTacVersion(String currentTacVersion) {
        this.currentTacVersion = currentTacVersion;
    }


    public String getCurrentTacURL() {
        return currentTacURL;
    }


    public void setCurrentTacURL(String currentTacURL) {
        this.currentTacURL = currentTacURL;
    }


    @Override
    public String toString() {
        return "TermAndCondsInfo [currentTacVersion=" + currentTacVersion + ", currentTacURL=" + currentTacURL + "]";
    }

}
