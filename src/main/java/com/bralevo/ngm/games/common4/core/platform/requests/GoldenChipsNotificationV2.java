/*
 * Parses the platform's golden chip list into one number list per chip and publishes them as a
 * GoldenChipsV2UpdateEvent. Each entry of "bonusData" is a colon-separated string whose first
 * three fields are value, amount and bonus id. parseGoldenChipsV2 is public and static, and
 * GoldenChipsNotificationV3 reuses it for the same list.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoldenChipsNotificationV2 extends PlatformRequest {

    /**
     * Positions of the fields both inside a colon-separated chip string and inside each resulting
     * list.
     */
    protected static final int GC_VALUE_INDEX = 0;
    protected static final int GC_AMOUNT_INDEX = 1;
    protected static final int GC_BONUS_ID_INDEX = 2;

    public GoldenChipsNotificationV2() {
        super(Events.getEventBus(), "GoldenChipNotificationV2");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        fireEvent(new GoldenChipsV2UpdateEvent(parseGoldenChipsV2(data)));
    }

    /**
     * Example: an entry "2.5:3:17" becomes the list [250, 3, 17].
     */
    public static List<List<Long>> parseGoldenChipsV2(JMObject<JMNode> data) {
        List<List<Long>> chips = new ArrayList<List<Long>>();

        // One bad entry, such as a missing field or a non-number, aborts the whole loop; chips
        // already parsed stay in the result, later ones are dropped, and only an error is logged.
        try {
            String[] strChips = JMM.stringArray(data.get("bonusData"));
            for (String strChip : strChips) {
                String[] chipInfo = strChip.split(":");

                List<Long> chip = new ArrayList<Long>(3);
                // The value is multiplied by 100 and rounded, so 2.5 becomes 250.
                Long value = Math.round(Double.parseDouble(chipInfo[GC_VALUE_INDEX]) * 100);
                Long amount = Long.parseLong(chipInfo[GC_AMOUNT_INDEX]);
                Long bonusId = Long.parseLong(chipInfo[GC_BONUS_ID_INDEX]);
                chip.add(value);
                chip.add(amount);
                chip.add(bonusId);

                chips.add(chip);
            }
        } catch (Throwable e) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
        }

        return chips;
    }
}
