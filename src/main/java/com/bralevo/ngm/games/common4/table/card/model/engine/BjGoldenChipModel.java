/*
 * Extends the shared Golden Chip model with blackjack placements (doubling, rebetting and
 * splitting a place), each returning a GcPlacementResult that pairs a per-place map of replaced
 * chip value with a status. The isAllow flag picks the mixed path, which reports OK and fills the
 * map, or the Golden-Chip-only path, which returns an empty map and the inherited status. It also
 * keeps the last follow-up list and has helpers to gather bonus ids and flatten chip lists.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.ngm.games.common4.table.card.net.restore.RestoreHelper;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BjGoldenChipModel extends GoldenChipModel {

    /**
     * Set directly by a caller or copied from the inherited temporary follow-up map for one place.
     */
    protected GoldenChipsList lastFollowUp;

    public BjGoldenChipModel(int id) {
        super(id, false);
    }

    public GoldenChipsList getLastFollowUp() {
        return lastFollowUp;
    }

    public void setLastFollowUpFromTemporary(int placeId) {
        // A place with no temporary entry stores whatever get returns for a missing key.
        setLastFollowUp(temporaryFollowUpBets.get(placeId));
    }

    public void setLastFollowUp(GoldenChipsList lastFollowUp) {
        this.lastFollowUp = lastFollowUp;
    }

    @Override
    public Map<Integer, Long> tryToDoubleMixedBet(List<Integer> placeIndexes, boolean doubleOnly) {
        // With no available value amounts, the parent logic is skipped and each requested place
        // reports the sum of chips already on it; for places [1, 2] where place 1 holds chips
        // summing to 50 and place 2 holds none, the result is {1=50, 2=0}.
        if (getAvailableValueAmounts().isEmpty()) {
            Map<Integer, Long> replacedGcMap = new HashMap<>();
            for (int placeId : placeIndexes) {
                GoldenChipsList gcs = placedBetMap.get(placeId);
                replacedGcMap.put(placeId,
                        gcs != null ? gcs.getSumValue() : 0L);
            }
            return replacedGcMap;
        }
        return super.tryToDoubleMixedBet(placeIndexes, doubleOnly);
    }

    public GcPlacementResult rebetPrevRound(boolean isAllow) {
        if (isAllow) {
            Map<Integer, Long> replacedGcMap = tryToRebetMixedBet();
            return new GcPlacementResult(replacedGcMap, GcActionResult.OK);

        } else {
            GcActionResult result = tryToRebetGcOnly();
            return new GcPlacementResult(Collections.emptyMap(), result);
        }
    }

    public GcPlacementResult doublePlacedChips(List<Integer> placeIndexes, boolean isAllow, boolean doubleOnly) {
        if (isAllow) {
            Map<Integer, Long> replacedGcMap = tryToDoubleMixedBet(placeIndexes, doubleOnly);
            return new GcPlacementResult(replacedGcMap, GcActionResult.OK);

        } else {
            GcActionResult result = tryToDoubleGcOnly(placeIndexes, doubleOnly);
            return new GcPlacementResult(Collections.emptyMap(), result);
        }
    }

    /**
     * Split Bet place (double the bet of the split place and move it to the new place)
     *
     * @param setToPlaceId new place to double bet
     * @param placeToSplit previous place to replace
     * @param isAllow      whether mixed bets are allowed
     * @return placement result; the replaced Golden Chip map is filled only for mixed bets
     */
    public GcPlacementResult splitBetPlace(int placeToSplit, int setToPlaceId, boolean isAllow) {
        if (isAllow) {
            // The split place is doubled with doubleOnly set, then its temporary follow-up entry
            // and its replaced-value entry move to the new place; splitting place 3 to 7 with
            // {3=100} gives {7=100}.
            Map<Integer, Long> replacedGcMap = tryToDoubleMixedBet(Collections.singletonList(placeToSplit), true);
            remap(placeToSplit, setToPlaceId, temporaryFollowUpBets);
            remap(placeToSplit, setToPlaceId, replacedGcMap);
            return new GcPlacementResult(replacedGcMap, GcActionResult.OK);

        } else {
            GcActionResult result = tryToDoubleGcOnly(placeToSplit, setToPlaceId, true);
            return new GcPlacementResult(Collections.emptyMap(), result);
        }
    }

    public Collection<Long> getPlacedBonuseIds() {
        return collectBonusIds(placedBetMap.values());
    }

    public Collection<Long> getPrevRoundBonuseIds() {
        return collectBonusIds(prevRoundBets.values());
    }

    /**
     * Gathers distinct ids of chips with a positive count, skipping lists RestoreHelper treats as
     * empty; two lists both holding id 4 give a single 4, and an entry with count 0 adds nothing.
     */
    public Collection<Long> collectBonusIds(Collection<GoldenChipsList> values) {
        Set<Long> ids = new HashSet<>();
        for (GoldenChipsList gcs : values) {
            if (!RestoreHelper.isEmpty(gcs)) {
                for (GoldenChipBonusData gc : gcs) {
                    if (gc.count() > 0) {
                        ids.add(gc.id());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Any value already at newKey is overwritten; when oldKey maps to nothing or null, no entry is
     * added under newKey.
     */
    protected <K, V> void remap(K oldKey, K newKey, Map<K, V> map) {
        V value = map.remove(oldKey);
        if (value != null) {
            map.put(newKey, value);
        }
    }

    /**
     * Repeats each chip's value count times, so a chip worth 5 with count 3 and one worth 10 with
     * count 1 give [5, 5, 5, 10]; a count of zero or less adds nothing.
     */
    public List<Long> flatGcValues(GoldenChipsList gcs) {
        List<Long> list = new ArrayList<>();
        for (GoldenChipBonusData gc : gcs) {
            Long val = gc.value();
            for (int i = 0; i < gc.count(); i++) {
                list.add(val);
            }
        }
        return list;
    }

    public static class GcPlacementResult {

        private final Map<Integer, Long> replacedGcMap;
        private final GcActionResult result;

        public GcPlacementResult(Map<Integer, Long> replacedGcMap, GcActionResult result) {
            this.replacedGcMap = replacedGcMap;
            this.result = result;
        }

        public Map<Integer, Long> getReplacedGcMap() {
            return replacedGcMap;
        }

        public GcActionResult getResult() {
            return result;
        }
    }
}
