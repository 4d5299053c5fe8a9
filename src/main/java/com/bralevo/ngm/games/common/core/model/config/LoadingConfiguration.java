/*
 * Holds retry settings for loading, starting with retry on, 2 attempts and a timeout of 1000.
 * setup overrides each setting only when its key is present in the given config object.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class LoadingConfiguration implements Configurable<JMObject<JMNode>> {

    // retry on error
    private boolean retry = true;

    // attempts to retry before error
    private int attempts = 2;

    // timeout between the attempts
    private int retryTimeout = 1000;

    @Override
    public void setup(JMObject<JMNode> config) {
        // The contains check leaves the default of an absent key untouched. The fallback passed to
        // getBoolean is the current value, so that path changes nothing either.
        if(config.contains("retry")) {
            setRetry(config.getBoolean("retry", retry));
        }

        if(config.contains("attempts")) {
            setAttempts(config.getInt("attempts", attempts));
        }

        // This key is hyphenated, unlike the underscore keys in GameConfiguration, so config data
        // must spell it retry-timeout.
        if(config.contains("retry-timeout")) {
            setRetryTimeout(config.getInt("retry-timeout", retryTimeout));
        }
    }

    /** Get retry */
    public boolean isRetry() {
        return retry;
    }

    /** set retry */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /** get attempts */
    public int getAttempts() {
        return attempts;
    }

    /** set attempts */
    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /** retry timeout */
    public int getRetryTimeout() {
        return retryTimeout;
    }

    /** set retry timeout */
    public void setRetryTimeout(int retryTimeout) {
        this.retryTimeout = retryTimeout;
    }

}
