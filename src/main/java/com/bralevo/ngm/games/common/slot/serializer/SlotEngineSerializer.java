/*
 * Converts the engine's bet (lines, coins per line and coin size) and the reel stops shown on its
 * display into a keyed JMObject string, and applies such a string back to the same engine. Each
 * write and parse step handles one key. A null bet or stops list leaves that key out on write, and
 * a missing key on parse leaves the matching engine value unchanged. The stored key names are the
 * Key enum's constant names.
 */
package com.bralevo.ngm.games.common.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class SlotEngineSerializer implements Serializer {

    protected SlotEngine slotEngine;

    public SlotEngineSerializer(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    @Override
    public String write() {
        JMBasicObject data = new JMBasicObject();
        writeLines(data);
        writeCoinsOnLine(data);
        writeCoinNominal(data);
        writeReelStops(data);
        return data.toString();
    }

    private void writeCoinNominal(JMObject<JMNode> data) {
        IBet bet = slotEngine.getBet();
        if (bet == null) {
            return;
        }
        data.put(Key.coinNominal.toString(), bet.getCoinSize());
    }

    private void writeCoinsOnLine(JMObject<JMNode> data) {
        IBet bet = slotEngine.getBet();
        if (bet == null) {
            return;
        }
        data.put(Key.coinOnLine.toString(), bet.getCoinsPerLine());
    }

    private void writeLines(JMObject<JMNode> data) {
        IBet bet = slotEngine.getBet();
        if (bet == null) {
            return;
        }
        data.put(Key.lines.toString(), bet.getLines());
    }

    private void writeReelStops(JMObject<JMNode> data) {
        List<Integer> currentStops = slotEngine.getDisplay().getReelStops();
        if (currentStops == null) {
            return;
        }
        data.put(Key.stops.toString(), new JMNumberArray(currentStops));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parse(String cookieStr) {
        JMObject<JMNode> data = JMM.parse(cookieStr);
        parseLines(data.getInt(Key.lines.toString()));
        parseCoinsOnLine(data.getInt(Key.coinOnLine.toString()));
        parseCoinNominal(data.getLong(Key.coinNominal.toString()));
        // The stops entry is cast to JMArray, so a stored node of another type raises
        // ClassCastException, while a null result is skipped by parseReelStops.
        parseReelStops((JMArray) data.get(Key.stops.toString()));
    }

    private void parseCoinNominal(Long coinSize) {
        if (coinSize == null) {
            return;
        }
        // A stored coin size is accepted only if it appears in the current limits' coin sizes;
        // otherwise the engine keeps its size. Lines and coins per line are set without such a
        // check.
        if (GameContext.limits().getCoinSizes().contains(coinSize)) {
            slotEngine.getBet().setCoinSize(coinSize);
        }
    }

    private void parseCoinsOnLine(Integer coinOnLine) {
        if (coinOnLine == null) {
            return;
        }
        slotEngine.getBet().setCoinsPerLine(coinOnLine);
    }

    private void parseLines(Integer lines) {
        if (lines == null) {
            return;
        }
        slotEngine.getBet().setLines(lines);
    }

    private void parseReelStops(JMArray<JMNumber> stops) {
        if (stops == null) {
            return;
        }
        List<Integer> stopsList = new ArrayList<>();
        // Each number is narrowed to an int and passed to the display in stored order; for
        // example, a stored [3, 17, 0, 9, 12] reaches update as 3, 17, 0, 9, 12.
        for (JMNumber number : stops) {
            stopsList.add(number.asInt());
        }
        slotEngine.getDisplay().update(stopsList);
    }

    public static enum Key {
        stops,
        lines,
        coinOnLine,
        coinNominal,
        totalWin
    }
}
