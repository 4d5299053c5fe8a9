/*
 * Builds a GoldenChipsV3UpdateEvent from a golden chip message and fires it on the event bus from
 * Events. The chip list comes from GoldenChipsNotificationV2.parseGoldenChipsV2, then betting
 * rules are read from the nested "config" object.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.log.Logger;

public class GoldenChipsNotificationV3 extends PlatformRequest {

    public GoldenChipsNotificationV3() {
        super(Events.getEventBus(), "GoldenChipNotificationV3");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        fireEvent(parseGoldenChipsV3(data));
    }

    public static GoldenChipsV3UpdateEvent parseGoldenChipsV3(JMObject<JMNode> data) {
        // The chips are parsed before the config, so a broken or missing config still leaves the
        // event with its chip list.
        GoldenChipsV3UpdateEvent goldenChipsV3UpdateEvent = new GoldenChipsV3UpdateEvent(GoldenChipsNotificationV2.parseGoldenChipsV2(data));

        try {
            // The four setters run in order inside one try, so if any read fails, the settings
            // before it are kept and the rest stay unset; the failure is only logged.
            JMObject config = (JMObject) data.get("config");
            goldenChipsV3UpdateEvent.setMaxChipsPerBet(config.getInt("maxChipsPerBet"));
            goldenChipsV3UpdateEvent.setFollowUpBets(config.getBoolean("followUpBets"));
            goldenChipsV3UpdateEvent.setMixWithRealChips(config.getBoolean("mixWithRealChips"));
            goldenChipsV3UpdateEvent.setMixDifferentBonuses(config.getBoolean("mixDifferentBonuses"));
        } catch (Throwable e) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips config");
        }

        return goldenChipsV3UpdateEvent;
    }
}
