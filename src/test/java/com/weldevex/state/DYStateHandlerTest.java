package com.weldevex.state;

import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;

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

        handler.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(),
                DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, new JSONObject().put("dataURL", new JSONObject()))));
    }
}
