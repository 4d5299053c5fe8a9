/*
 * Turns side bets into strings, one per side bet, in list order. Each string is the side bet's
 * amount or its golden chip encoding, optionally followed by the X separator and the plus-three
 * part encoded the same way. marshalGoldenChipBet adds each chip's value times count to the bet,
 * then appends the FS separator and the chip list.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

import java.util.ArrayList;
import java.util.List;

public class BjtoMarshaller {

	private static final long serialVersionUID = 4416449618340080317L;

	/**
	 * FS marks where the golden chip list starts, and X splits the side bet part from the
	 * plus-three part.
	 */
	private final String FS = "\u00FC";
	private final String X = "\u00FB";
	private final String COLON = ":";
	private final String COMMA = ",";

	/**
	 * Marshall golden chips in incoming parameters
	 */
	public List<String> marshall(List<BjtoSideBet> sideBets) {
		List<String> marshalleSideBets = new ArrayList<>(sideBets.size());
		for (BjtoSideBet sideBet : sideBets) {
			StringBuilder sb = new StringBuilder();
			if (sideBet.getSideBetGC() != null) {
				// getSideBet is unboxed to long here, so it must be non-null whenever sideBetGC is
				// set.
				sb.append(marshalGoldenChipBet(sideBet.getSideBet(), sideBet.getSideBetGC()));
			} else {
				sb.append(sideBet.getSideBet());
			}
			if (sideBet.getPlusThree() != null) {
				sb.append(X);
				if (sideBet.getPlusThreeGC() != null) {
					sb.append(marshalGoldenChipBet(sideBet.getPlusThree(), sideBet.getPlusThreeGC()));
				} else {
					sb.append(sideBet.getPlusThree());
				}
			}
			marshalleSideBets.add(sb.toString());
		}
		return marshalleSideBets;
	}

	private String marshalGoldenChipBet(long bet, GoldenChipsRequestData goldenChipsData) {
		if (goldenChipsData == null || goldenChipsData.getGoldenChips() == null || goldenChipsData.getGoldenChips().isEmpty()) {
			return "" + bet;// No golden chips no additional details needed
		}
		StringBuilder sb = new StringBuilder();
		sb.append(FS);
		for (int i = 0; i < goldenChipsData.getGoldenChips().size(); i++) {
			// Example: bet 100 with chips (5, count 2) and (10, count 1, bonusId 7) gives 120,
			// then FS, then 5:2,10:1:7, with commas between entries but none after the last.
			bet += goldenChipsData.getGoldenChips().get(i).getValue() * goldenChipsData.getGoldenChips().get(i).getCount();// Golden chip
			sb.append(goldenChipsData.getGoldenChips().get(i).getValue());
			sb.append(COLON);
			sb.append(goldenChipsData.getGoldenChips().get(i).getCount());
			if (goldenChipsData.getGoldenChips().get(i).getBonusId() != null) {// Bonus coins
				sb.append(COLON);
				sb.append(goldenChipsData.getGoldenChips().get(i).getBonusId());
			}
			if (i < goldenChipsData.getGoldenChips().size() -1) {
				sb.append(COMMA);
			}
		}
		return bet + sb.toString();
	}
}
