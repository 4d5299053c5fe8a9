/*
 * Holds retry settings for loading: whether to retry, how many attempts, and the retry timeout.
 * Defaults are retry on, 2 attempts and a timeout of 1000. setup overrides only the keys present
 * in the params object, so a partial config keeps the remaining defaults.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

@SuppressWarnings("WeakerAccess")
public class LoadingConfiguration implements Configurable<JMObject<JMNode>> {

    private boolean retry = true;
    private int attempts = 2;
    private int retryTimeout = 1000;

    /**
     * Each key is applied only when present. Passing the current value as the fallback means a key
     * of the wrong type also leaves the setting as it was.
     */
    @Override
    public void setup(JMObject<JMNode> params) {
        if (params.contains("retry")) setRetry(params.getBoolean("retry", retry));
        if (params.contains("attempts")) setAttempts(params.getInt("attempts", attempts));
        if (params.contains("retry-timeout")) setRetryTimeout(params.getInt("retry-timeout", retryTimeout));
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getRetryTimeout() {
        return retryTimeout;
    }

    public void setRetryTimeout(int retryTimeout) {
        this.retryTimeout = retryTimeout;
    }

}
