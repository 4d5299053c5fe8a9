/*
 * Rebuilds golden-chip follow-up data from server restore responses. Each response becomes a
 * PlayerGcFollowUpData whose main part holds the initial and double-down chips, and whose split
 * part holds only the first split hand's chips. Lists are converted element by element through one
 * of two converter fields and then keyed by list position. Position-based entries give data only
 * when they are the main bet position and carry initial hand chips; other entries become null
 * values. Chip lists go through RestoreHelper.serverBetToGC, so empty or missing lists come back
 * as null.
 */
package com.bralevo.ngm.games.common4.table.card.net.restore;

import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipPositionResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsSplitHandData;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.BetPlaceGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.utils.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GcFollowUpRestoreHelper {

    public static final int MAIN_BET_POSITION = 0;
    public static final int PARTITA_PERFETTA_POSITION = 1;
    public static final int MANO_DI_POKER_POSITION = 2;
    /**
     * Collects gc follow up data for index based positions
     * @param responseData       list of {@link GoldenChipsResponseData}
     * @return  map[index : gc follow up data]
     */
    public Map<Integer, PlayerGcFollowUpData> collectFollowUpGc(List<GoldenChipsResponseData> responseData) {
        // Entries are converted in order and keyed 0, 1, 2 and so on; a null entry maps to null,
        // and a null or empty list gives an empty map.
        return mapByIndex(convert(responseData, responseConverter));
    }

    /**
     * Collects gc follow up data for position based data; only entries of MAIN_BET_POSITION are converted,
     * other entries are mapped to null
     * @param positionDataList      list of {@link GoldenChipPositionResponseData}
     * @return  map[index : gc follow up data]
     */
    public Map<Integer, PlayerGcFollowUpData> collectMainFollowUpGc(List<GoldenChipPositionResponseData> positionDataList) {
        // Keys are list positions, not server position numbers; for example, entries at positions
        // 1 and 0 yield {0: null, 1: data} when the second entry has initial chips.
        return mapByIndex(convert(positionDataList, positionsConverter));
    }

    public PlayerGcFollowUpData playerGcFollowUpData(GoldenChipsResponseData responseData) {
        // A non-null response always gives a non-null result whose main part is never null; the
        // split part is null when there are no split hands.
        return responseData != null ? playerGcFollowUpData(
                mainGcFollowUpData(responseData),
                firstSplitGcFollowUpData(responseData)
        ) : null;
    }

    private PlayerGcFollowUpData playerGcFollowUpData(GoldenChipPositionResponseData positionData) {
        // Returns null unless hasMainPlaceGcData holds; only the position's golden chips are read.
        if (!hasMainPlaceGcData(positionData)) {
            return null;
        }
        GoldenChipsResponseData gcData = positionData.getPositionGoldenChips();
        return playerGcFollowUpData(
                mainGcFollowUpData(gcData),
                firstSplitGcFollowUpData(gcData)
        );
    }

    private boolean hasMainPlaceGcData(GoldenChipPositionResponseData positionData) {
        // Requires the main bet position and a non-empty initial hand chip list; double-down or
        // split chips alone are not enough.
        return positionData != null
                && positionData.getPosition() == MAIN_BET_POSITION
                && positionData.getPositionGoldenChips() != null
                && !RestoreHelper.isEmpty(positionData.getPositionGoldenChips().getInitialHandChips());
    }

    public BetPlaceGcFollowUpData  firstSplitGcFollowUpData(GoldenChipsResponseData gcData) {
        // Only the first split hand is read and any later ones are ignored; gcData must be
        // non-null, and a null or empty split list yields null.
        if (!RestoreHelper.isEmpty(gcData.getSplitHandChips())) {
            GoldenChipsSplitHandData splitHandData = gcData.getSplitHandChips().get(0);
            return betPlaceGcFollowUpData(
                    splitHandData.getSplitHandChips(),
                    splitHandData.getSplitHandDoubledChips()
            );
        } else return null;
    }

    public BetPlaceGcFollowUpData mainGcFollowUpData(GoldenChipsResponseData gcData) {
        // Never null; either field of the result is null when the matching server list is null or
        // empty.
        return betPlaceGcFollowUpData(gcData.getInitialHandChips(), gcData.getDoubleBetChips());
    }

    public PlayerGcFollowUpData playerGcFollowUpData(BetPlaceGcFollowUpData main, BetPlaceGcFollowUpData split) {
        PlayerGcFollowUpData playerGcFollowUpData = new PlayerGcFollowUpData();
        playerGcFollowUpData.setMain(main);
        playerGcFollowUpData.setSplit(split);
        return playerGcFollowUpData;
    }

    public BetPlaceGcFollowUpData betPlaceGcFollowUpData(List<GoldenChipResponseData> initialBet,
                                                          List<GoldenChipResponseData> doubleDownBet) {
        // Each list goes through serverBetToGC, which parses every bonus id as a long.
        BetPlaceGcFollowUpData placeData = new BetPlaceGcFollowUpData();
        placeData.setInitial(RestoreHelper.serverBetToGC(initialBet));
        placeData.setDoubleDown(RestoreHelper.serverBetToGC(doubleDownBet));
        return placeData;
    }

    /* Helper methods */

    protected <T> Map<Integer, T> mapByIndex(List<T> list) {
        Map<Integer, T> map = new HashMap<>();
        if (!RestoreHelper.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                map.put(i, list.get(i));
            }
        }
        return map;
    }

    /**
     * Null or empty input gives a new empty list; the converter sees every element, including null
     * ones.
     */
    protected <I, O> List<O> convert(List<I> list, Converter<I, O> converter) {
        List<O> out = new ArrayList<>();
        if (!RestoreHelper.isEmpty(list)) {
            for (I i : list) {
                out.add(converter.convert(i));
            }
        }
        return out;
    }

    /* Converter implementations */

    protected final ToPlayerGc<GoldenChipsResponseData> responseConverter =
            new ToPlayerGc<GoldenChipsResponseData>() {
                @Override
                public PlayerGcFollowUpData convert(GoldenChipsResponseData gcData) {
                    return playerGcFollowUpData(gcData);
                }
            };

    protected final ToPlayerGc<GoldenChipPositionResponseData> positionsConverter =
            new ToPlayerGc<GoldenChipPositionResponseData>() {
                @Override
                public PlayerGcFollowUpData convert(GoldenChipPositionResponseData position) {
                    return playerGcFollowUpData(position);
                }
            };

    /**
     * Base converter interface to easy follow up GC conversion
     */
    protected interface ToPlayerGc<I> extends Converter<I, PlayerGcFollowUpData> {}
}
