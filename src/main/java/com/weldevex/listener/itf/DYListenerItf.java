/*
 * Declares the callbacks the SDK makes into the host app: the init outcome, experiment readiness
 * and updates, smart action payloads, loaded smart object views, and a per-name yes or no on
 * whether the SDK should render.
 */
package com.weldevex.listener.itf;

import android.view.View;

import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYInitState;

import org.json.JSONObject;

/**
 * The app's callbacks; all of them are called on the listener handler's thread.
 */
public interface DYListenerItf {
    void initReply(DYInitState state);

    void onSmartActionReturned(String smartActionId, JSONObject smartActionData);

    void experimentsReadyWithState(DYExperimentsState state);

    void onSmartObjectLoadResult(String name, String type, View view);

    void experimentsUpdatedAndReady();

    boolean shouldDYRender(String name);
}
