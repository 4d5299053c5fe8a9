/*
 * Holds regulation switches that EnvConfig.setup fills, setting only realityCheck and italy there.
 * sessionTimer and sessionTimerValue change only through their setters; sessionTimerValue is a
 * boxed Long, so it is null until set and unboxing it before then would throw.
 */
package com.bralevo.ngm.games.common4.java.model.config;

public class RegulationsConfig {
    private boolean realityCheck;
    private boolean sessionTimer;
    private Long sessionTimerValue;
    private boolean italy;

    public boolean isRealityCheck() {
        return realityCheck;
    }

    public void setRealityCheck(boolean realityCheck) {
        this.realityCheck = realityCheck;
    }

    public boolean isSessionTimer() {
        return sessionTimer;
    }

    public void setSessionTimer(boolean sessionTimer) {
        this.sessionTimer = sessionTimer;
    }

    public Long getSessionTimerValue() {
        return sessionTimerValue;
    }

    public void setSessionTimerValue(Long sessionTimerValue) {
        this.sessionTimerValue = sessionTimerValue;
    }

    public boolean isItaly() {
        return italy;
    }

    public void setItaly(boolean italy) {
        this.italy = italy;
    }
}
