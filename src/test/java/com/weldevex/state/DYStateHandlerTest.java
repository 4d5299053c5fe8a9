/*
 * Tests the SDK's state handler by passing event holders to onEvent, as the message queue would.
 * The handler's state is read through the static DYStateHandler.getState(). What one step sets,
 * such as dev mode or opt consent, is therefore what the next step and the assertion see.
 */
package com.weldevex.state;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.http.DYHttpResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's state handler as the message queue drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DYStateHandlerTest {

    @Test
    public void devModeConnectsWithChangeDataThatHasNoScriptUrls() throws Exception {
        DYStateHandler handler = new DYStateHandler();

        // There is no assertion: the test passes as long as a dev-mode state change whose dataURL
        // is an empty object throws nothing.
        handler.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(),
                DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, new JSONObject().put("dataURL", new JSONObject()))));
    }

    @Test
    public void anInitAnswerWithoutTheBlacklistFlagKeepsTheUsersOptOut() {
        DYStateHandler handler = new DYStateHandler();
        handler.setEventDispatcher(new DYEventsDispatcher());
        // dev mode, so that the answer is not written to the SDK's files (which need its context)
        handler.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(),
                DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, null)));
        ((DYState) DYStateHandler.getState()).setOptConsent(DYOptConsent.OPT_OUT);

        // The init answer carries only sectionID and userID and no blacklist flag, which is the
        // case under test.
        byte[] answer = "{\"sectionID\":\"s1\",\"userID\":\"u1\"}".getBytes(StandardCharsets.UTF_8);
        // The answer bytes are wrapped with a DYInitEventMsg as their request, which marks them as
        // the answer to init.
        handler.onEvent(new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE, new DYServerResponseEventMsg(
                new DYHttpResponse(new NetworkResponse(answer), new DYInitEventMsg(), 0))));

        // The opt-out set before the answer must still hold after the handler processes it.
        assertEquals(DYOptConsent.OPT_OUT, DYStateHandler.getState().getOptConsent());
    }
}
