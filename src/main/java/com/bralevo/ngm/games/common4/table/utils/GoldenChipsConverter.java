/*
 * Turns golden chip data from platform messages into the table game's model, and model entries
 * into request payloads. Both list converters return an empty list, never null, when given null.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipConfig;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;

import java.util.List;
import java.util.Map;

public class GoldenChipsConverter {
    /**
     * Positions of value, amount and bonus id within each raw list of three longs.
     */
    protected static final int GC_VALUE_INDEX = 0;
    protected static final int GC_AMOUNT_INDEX = 1;
    protected static final int GC_BONUS_ID_INDEX = 2;

    public static GoldenChipConfig convertGoldenChipConfig(GoldenChipsV3UpdateEvent message) {
        return new GoldenChipConfig(message.getMaxChipsPerBet(), message.getFollowUpBets(),
                message.getMixWithRealChips(), message.getMixDifferentBonuses());
    }

    public static GoldenChipsList convertGoldenChipsData(Map<Long, Integer> bonusV3) {
        GoldenChipsList list = new GoldenChipsList();
        if (bonusV3 != null) {
            for (Map.Entry<Long, Integer> entry : bonusV3.entrySet()) {
                // The map key is used as both value and bonus id, and the entry value as the
                // count; for example, {500: 3} gives value 500, count 3, id 500.
                list.add(new GoldenChipBonusData(entry.getKey(), Long.valueOf(entry.getValue()), entry.getKey()));
            }
        }
        return list;
    }

    public static GoldenChipsList convertGoldenChipsData(List<List<Long>> bonus) {
        GoldenChipsList result = new GoldenChipsList();
        if (bonus != null) {
            for (List<Long> raw : bonus) {
                // Null and empty lists are skipped, but a non-empty list shorter than three
                // elements throws IndexOutOfBoundsException.
                if (raw != null && !raw.isEmpty()) {
                    result.add(new GoldenChipBonusData(raw.get(GC_VALUE_INDEX), raw.get(GC_AMOUNT_INDEX), raw.get(GC_BONUS_ID_INDEX)));
                }
            }
        }
        return result;
    }

    public static GoldenChipRequestData convertToRequestData(GoldenChipBonusData data) {
        // Without a bonus id the two-argument request is built; otherwise the id is sent as a
        // string. The count goes through intValue, so it is narrowed to int before widening to
        // Long.
        if (data.id() == null) {
            return new GoldenChipRequestData(
                    data.value(),
                    Long.valueOf(data.count().intValue())
            );
        }
        return new GoldenChipRequestData(
                data.value(),
                Long.valueOf(data.count().intValue()),
                data.id().toString()
        );
    }
}
