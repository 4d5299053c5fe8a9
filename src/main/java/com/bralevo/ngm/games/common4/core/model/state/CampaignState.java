/*
 * Loads campaign features and session parameters from the server and keeps a per-feature remaining
 * time up to date. refresh registers reply handlers and sends three requests, one for activated
 * features, one for unlocked-feature parameters and one for server time. Once the replies are
 * counted in, it computes each feature's remaining time against the server clock and, if any is
 * left, starts a periodic local countdown. The features map, parameters map, lastServerTime, error
 * flag and timer handle are shared by the handlers, the timer and clear, which tears everything
 * down.
 */
package com.bralevo.ngm.games.common4.core.model.state;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesRequest;
import com.bralevo.casino.gateway.game.messages.GetActivatedGameFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.GetUnlockedFeaturesResponse;
import com.bralevo.casino.gateway.game.messages.common.ServerTimeResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.HashMap;
import java.util.Map;

public class CampaignState {

    /**
     * Period passed to Project.runEvery; each tick subtracts the measured elapsed time rather than
     * this constant, so a late tick does not make the countdown drift.
     */
    private static final int TIMER_INTERVAL = 1000;

    /**
     * Set when either feature request gets an error reply; reset at the start of each refresh and
     * by clear.
     */
    protected boolean error;
    protected IGameService gameService;
    protected Map<String, UnlockedFeature> features = new HashMap<>();
    protected Map<String, String> parameters = new HashMap<>();
    protected DateFormatter dateFormatter = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
    /**
     * Server clock from the last ServerTimeResponse as Date.getTime() milliseconds; 0 when missing
     * or unparseable, which makes initRemainingTime give every feature zero time.
     */
    protected long lastServerTime;
    /**
     * Project.now() value at the previous tick, used to measure the time elapsed between ticks.
     */
    protected long lastLocalTime;
    protected Integer serverTimeZone;
    /**
     * Non-null only while the countdown runs; initRemainingTime stops any running timer before
     * starting one, so two never run at once.
     */
    private Timer.Handle timerHandle;

    public CampaignState() {
        gameService = Network.getServiceImplementation(IGameService.class);
    }

    /**
     * The callback runs even when an error reply arrived, so callers should check isError
     * afterwards; handlers are registered before the requests go out so an early reply still finds
     * them.
     */
    public void refresh(Runnable callback) {
        error = false;
        // Skips two handler.run() calls and finishes on the third, one per awaited reply.
        // Finish therefore happens only after all replies have arrived.
        DelayedHandler handler = new DelayedHandler(2) {
            @Override
            public void onFinish() {
                // The timeout started for the activated-features request is stopped only once
                // every reply has been counted.
                Network.getTimeout().stop();
                initRemainingTime();
                if (callback != null) {
                    callback.run();
                }
            }
        };
        Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesResponse>() {
            @Override
            public void onEvent(GetActivatedGameFeaturesResponse response) {
                // Success and error replies are alternatives, so removing the counterpart's
                // handler keeps a second reply of the other kind from advancing the shared counter
                // again.
                Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesErrorResponse.class);
                parseUnlockedFeatures(response.getData());
                handler.run();
            }
        }, GetActivatedGameFeaturesResponse.class);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<GetActivatedGameFeaturesErrorResponse>() {
            @Override
            public void onEvent(GetActivatedGameFeaturesErrorResponse response) {
                Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesResponse.class);
                error = true;
                handler.run();
            }
        }, GetActivatedGameFeaturesErrorResponse.class);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<GetUnlockedFeaturesResponse>() {
            @Override
            public void onEvent(GetUnlockedFeaturesResponse response) {
                Network.getManager().clearMessageHandlers(GetUnlockedFeaturesErrorResponse.class);
                parseFeaturesInfo(response.getData());
                handler.run();
            }
        }, GetUnlockedFeaturesResponse.class);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<GetUnlockedFeaturesErrorResponse>() {
            @Override
            public void onEvent(GetUnlockedFeaturesErrorResponse response) {
                Network.getManager().clearMessageHandlers(GetUnlockedFeaturesResponse.class);
                error = true;
                handler.run();
            }
        }, GetUnlockedFeaturesErrorResponse.class);
        Network.getManager().registerEventHandler(new IDisposableEventHandler<ServerTimeResponse>() {
            @Override
            public void onEvent(ServerTimeResponse response) {
                if (response.getServerTimeInfo() != null) {
                    try {
                        // A parse failure falls back to 0 so no countdown starts, but the reply
                        // still counts toward finishing.
                        lastServerTime = dateFormatter.parse(response.getServerTimeInfo().getTime()).getTime();
                    } catch (Throwable th) {
                        Logger.error("[CampaingState] Cannot parse server time");
                        lastServerTime = 0;
                    }
                    serverTimeZone = response.getServerTimeInfo().getTimeZone() != null ? response.getServerTimeInfo().getTimeZone() : 0;
                } else {
                    lastServerTime = serverTimeZone = 0;
                }
                handler.run();
            }
        }, ServerTimeResponse.class);
        Network.getTimeout().start(GetActivatedGameFeaturesRequest.class);
        gameService.getActivatedGameFeatures();
        gameService.getUnlockedFeatures();
        gameService.serverTime();
    }

    public boolean isError() {
        return error;
    }

    /**
     * List of unlocked by campaign G-Ms
     * Key is G-M id
     */
    public Map<String, UnlockedFeature> getFeatures() {
        return features;
    }

    /**
     * Optional game session parameters of different types
     * Key is parameter's name, Value is as is
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Recomputes every feature from scratch against lastServerTime, so it must run after both the
     * features and the server time have been parsed.
     */
    protected void initRemainingTime() {
        stopTimer();
        boolean active = false;
        for (UnlockedFeature feature : features.values()) {
            // Example: server time 1,000,000 and expiration 1,060,000 give 60,000 remaining; an
            // expiration of 0, one already past, or an unknown server time of 0 gives 0.
            if (lastServerTime > 0 && feature.getExpirationTime() > 0 && feature.getExpirationTime() > lastServerTime) {
                feature.setRemainingTime(feature.getExpirationTime() - lastServerTime);
                active = true;
            } else {
                feature.setRemainingTime(0);
            }
        }
        if (active) {
            startTimer();
        }
    }

    protected void startTimer() {
        lastLocalTime = (long) Project.now();
        timerHandle = Project.runEvery(TIMER_INTERVAL, new Runnable() {
            @Override
            public void run() {
                long delta = (long) Project.now() - lastLocalTime;
                boolean active = false;
                for (UnlockedFeature feature : features.values()) {
                    if (feature.getRemainingTime() > 0) {
                        // Example: remaining 1,500 and delta 1,000 leave 500; on the next tick
                        // delta 1,000 clamps it to 0, no feature stays active and the timer
                        // cancels itself.
                        feature.setRemainingTime(Math.max(0, feature.getRemainingTime() - delta));
                        if (feature.getRemainingTime() > 0) {
                            active = true;
                        }
                    }
                }
                if (active) {
                    // Reset only while counting, so the next delta covers just the time since this
                    // tick.
                    lastLocalTime = (long) Project.now();
                } else {
                    stopTimer();
                }
            }
        });
    }

    protected void stopTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    protected void parseUnlockedFeatures(GetActivatedGameFeaturesInfo source) {
        // Built separately and swapped in at the end, so ids absent from the reply are dropped
        // while known ids keep their UnlockedFeature object and its old remaining time until
        // initRemainingTime recomputes it.
        Map<String, UnlockedFeature> target = new HashMap<>();
        if (source != null && source.getFeatureAmount() != null && source.getFeatureAmount() > 0 && source.getFeatureNames() != null) {
            // feature names list holds ids first, then expiration times in the same order
            if (source.getFeatureAmount().intValue() != source.getFeatureNames().size() / 2) {
                // A mismatch is only logged; parsing still walks featureAmount entries.
                Logger.warn("[CampaingState] Invalid features amount or feature array size.");
            }
            // Example with amount 2 and list [a, b, ta, tb]: i=0 reads id a with expiration at
            // index 2, i=1 reads b with index 3.
            for (int i = 0; i < source.getFeatureAmount(); ++i) {
                String id = (String) source.getFeatureNames().get(i);
                UnlockedFeature feature;
                if (features.containsKey(id)) {
                    feature = features.get(id);
                } else {
                    feature = new UnlockedFeature();
                    feature.setId(id);
                }
                try {
                    feature.setExpirationTime(dateFormatter.parse((String) source.getFeatureNames().get(source.getFeatureAmount() + i)).getTime());
                } catch (Throwable th) {
                    Logger.error("[CampaingState] Cannot parse expiration time of feature: " + id);
                    // An unreadable expiration becomes 0, which initRemainingTime treats as
                    // expired.
                    feature.setExpirationTime(0);
                }
                target.put(id, feature);
            }
            // Duplicate ids collapse into one map entry, leaving target smaller than featureAmount
            // and triggering this warning.
            if (source.getFeatureAmount() != null && source.getFeatureAmount().intValue() != target.size()) {
                Logger.warn("[CampaingState] Invalida features count parsed");
            }
        }
        // A null source, null or non-positive amount, or null name list all leave features empty.
        features.clear();
        features.putAll(target);
    }

    protected void parseFeaturesInfo(UnlockedFeaturesInfo source) {
        // Cleared first so parameters from an earlier refresh never linger, even when source is
        // null.
        parameters.clear();
        if (source != null && source.getFeaturesParams() != null) {
            // Entries are name, value pairs; with size 5, max is 4, so i takes 0 and 2 and the
            // trailing entry at index 4 is ignored; an empty list gives max -1 and no loop; a
            // repeated name keeps its last value.
            int max = source.getFeaturesParams().size() - 1;
            for (int i = 0; i < max; i += 2) {
                parameters.put(source.getFeaturesParams().get(i), source.getFeaturesParams().get(i + 1));
            }
        }
    }

    /**
     * Drops every handler refresh registers, so the completion counter stops advancing;
     * lastServerTime and serverTimeZone keep their values.
     */
    public void clear() {
        Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesResponse.class);
        Network.getManager().clearMessageHandlers(GetActivatedGameFeaturesErrorResponse.class);
        Network.getManager().clearMessageHandlers(GetUnlockedFeaturesResponse.class);
        Network.getManager().clearMessageHandlers(GetUnlockedFeaturesErrorResponse.class);
        Network.getManager().clearMessageHandlers(ServerTimeResponse.class);
        stopTimer();
        features.clear();
        parameters.clear();
        error = false;
    }

}
