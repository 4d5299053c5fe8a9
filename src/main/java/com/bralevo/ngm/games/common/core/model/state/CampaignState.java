/*
 * Fetches campaign-mode data from the game service: the activated features with their expiry
 * times, a flat list of feature parameters, and the server clock. refresh registers a handler for
 * each reply type and sends three requests. A shared DelayedHandler waits for one reply per
 * request, then sets each feature's remaining time against the server time and runs the caller's
 * callback. A repeating local timer then counts those times down in place on the objects in the
 * features map, and clear drops pending handlers, the timer and all held data.
 */
package com.bralevo.ngm.games.common.core.model.state;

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
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.model.state.UnlockedFeature;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds features unlocked by campaign mode.
 */
public class CampaignState {

    /**
     * Only sets how often remaining times are refreshed; each tick subtracts the measured elapsed
     * time, not this value.
     */
    private static final int TIMER_INTERVAL = 1000;

    protected IGameService gameService;

    /**
     * Keyed by feature id; rebuilt on each activated-features reply, reusing the existing
     * UnlockedFeature object for an id already held.
     */
    protected Map<String, UnlockedFeature> features;
    protected Map<String, String> parameters;
    protected DateFormatter dateFormatter;

    /**
     * Set by either error reply and reset when the next refresh starts, so it reports only the
     * latest round.
     */
    protected boolean error;
    /**
     * Server clock from the last refresh in milliseconds as parsed by dateFormatter; 0 means
     * unknown and gives every feature no remaining time.
     */
    protected long lastServerTime;
    protected long lastLocalTime;
    protected Integer serverTimeZone;
    private Timer.Handle timerHandle;

    public CampaignState() {
        gameService = Network.getServiceImplementation(IGameService.class);
        features = new HashMap<>();
        parameters = new HashMap<>();
        dateFormatter = Essentials.dateFormatter("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The callback runs once all three replies are in, whether they succeeded or not, so callers
     * check isError afterwards. The request timeout started below is stopped in onFinish.
     */
    public void refresh(Runnable callback) {
        error = false;

        // Skips two runs and completes on the third, one reply for each of the three requests, since
        // the success and error replies to one request are exclusive.
        DelayedHandler handler = new DelayedHandler(2) {
            @Override
            public void onFinish() {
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
                // Only one of the success and error replies arrives, so the error handler still
                // waiting for this request is removed.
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
                // A missing time block or an unparsable time leaves lastServerTime at 0; a missing
                // zone defaults to 0.
                if (response.getServerTimeInfo() != null) {
                    try {
                        lastServerTime = dateFormatter.parse(response.getServerTimeInfo().getTime()).getTime();
                    } catch (Throwable e) {
                        Logger.error("[CampaingState] Cannot parse server time");
                        lastServerTime = 0;
                    }
                    serverTimeZone = (response.getServerTimeInfo().getTimeZone() == null) ? 0 : response.getServerTimeInfo().getTimeZone();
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

    public Map<String, UnlockedFeature> getFeatures() {
        return features;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    protected void initRemainingTime() {
        // Stopped first so a repeated refresh never leaves two countdown timers running over the
        // same features.
        stopTimer();
        boolean timerNeeded = false;
        for (UnlockedFeature feature : features.values()) {
            // Example: expiry parsed as 12:00:30 and server time 12:00:00 give 30000 ms; an expiry
            // of 11:59:00 or either clock at 0 gives 0.
            if (lastServerTime > 0 && feature.getExpirationTime() > 0 && feature.getExpirationTime() > lastServerTime) {
                feature.setRemainingTime(feature.getExpirationTime() - lastServerTime);
                timerNeeded = true;
            } else {
                feature.setRemainingTime(0);
            }
        }
        if (timerNeeded) {
            startTimer();
        }
    }

    protected void startTimer() {
        lastLocalTime = (long) Project.now();
        timerHandle = Project.runEvery(TIMER_INTERVAL, new Runnable() {
            @Override
            public void run() {
                // Subtracts the real time since the last tick, so a late tick does not slow the
                // countdown. Example: remaining 1500 and a tick after 1000 leave 500; the next
                // tick clamps to 0, no feature stays positive and the timer cancels itself.
                long timeDif = (long) Project.now() - lastLocalTime;
                boolean feautureUpdated = false;
                for (UnlockedFeature feature : features.values()) {
                    if (feature.getRemainingTime() > 0) {
                        feature.setRemainingTime(Math.max(0, feature.getRemainingTime() - timeDif));
                        if (feature.getRemainingTime() > 0) {
                            feautureUpdated = true;
                        }
                    }
                }
                if (feautureUpdated) {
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

    protected void parseUnlockedFeatures(GetActivatedGameFeaturesInfo info) {
        Map<String, UnlockedFeature> buf = new HashMap<>();
        // A null reply, a null or non-positive amount, or a null name list leave buf empty, so all
        // held features are dropped below.
        if (info != null && info.getFeatureAmount() != null && info.getFeatureAmount() > 0 && info.getFeatureNames() != null) {
            // The list holds amount ids followed by amount expiry strings; a mismatched size, such
            // as 5 entries for amount 2, is only logged.
            if (info.getFeatureAmount() != info.getFeatureNames().size() / 2) {
                Logger.warn("[CampaingState] Invalid features amount or feature array size.");
            }
            // [featureId1, featureId2, ..., expirationTime1, expirationTime2, ...]
            for (int i = 0; i < info.getFeatureAmount(); i++) {
                String id = info.getFeatureNames().get(i);
                UnlockedFeature feature;
                if (features.containsKey(id)) {
                    feature = features.get(id);
                } else {
                    feature = new UnlockedFeature();
                    feature.setId(id);
                }
                try {
                    // With amount 2 and [a, b, t1, t2], feature b at index 1 reads its expiry from
                    // index 3. Any failure here sets expiry 0, so the feature gets no remaining
                    // time.
                    feature.setExpirationTime(dateFormatter.parse(info.getFeatureNames().get(info.getFeatureAmount() + i)).getTime());
                } catch (Throwable e) {
                    Logger.error("[CampaingState] Cannot parse expiration time of feature: " + id);
                    feature.setExpirationTime(0);
                }
                buf.put(id, feature);
            }
            // Duplicate ids collapse into one map entry, so buf can be smaller than the announced
            // amount.
            if (info.getFeatureAmount() != null && info.getFeatureAmount() != buf.size()) {
                Logger.warn("[CampaingState] Invalida features count parsed");
            }
        }
        // Refilling the same map keeps the object returned by getFeatures current.
        features.clear();
        features.putAll(buf);
    }

    protected void parseFeaturesInfo(UnlockedFeaturesInfo info) {
        parameters.clear();
        if (info != null && info.getFeaturesParams() != null) {
            // Reads alternating key, value entries; n = size - 1 stops before a trailing odd
            // entry, so 5 entries yield 2 pairs. A repeated key keeps its last value.
            for (int i = 0, n = info.getFeaturesParams().size() - 1; i < n; i += 2) {
                parameters.put(
                        info.getFeaturesParams().get(i),
                        info.getFeaturesParams().get(i + 1)
                );
            }
        }
    }

    /**
     * Removes the handlers of all five reply types, so replies still pending from a refresh no
     * longer update state or reach its callback.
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
