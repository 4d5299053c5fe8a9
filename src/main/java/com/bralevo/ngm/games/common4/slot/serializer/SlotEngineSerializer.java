/*
 * Converts the slot engine's bet (lines, coins per line, coin size) and the display's reel stops
 * to and from a flat JSON object. write and parse each handle the bet first and then the reels,
 * through protected steps that subclasses can override or extend. Each writer leaves its key out
 * when its source is null. Each parser ignores a missing key and applies a value only when it
 * passes the current configuration or limits.
 */
package com.bralevo.ngm.games.common4.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlotEngineSerializer implements Serializer {

    /**
     * Constant names double as the JSON field names through toString, so renaming a constant
     * changes the saved format.
     */
    public static enum Key {
        stops, lines, coinOnLine, coinNominal, totalWin
    }

    protected SlotEngine slotEngine;

    public SlotEngineSerializer(SlotEngine slotEngine) {
        this.slotEngine = slotEngine;
    }

    public String write() {
        JMBasicObject jmModel = new JMBasicObject();
        write(jmModel);
        return jmModel.toString();
    }

    /**
     * Parses an existing document and adds the stops to it, keeping its other fields; a null
     * string starts from an empty object.
     */
    public String writeReels(String json) {
        JMObject jmModel = json != null ? (JMObject) JMM.parse(json) : new JMBasicObject();
        writeReels(jmModel);
        return jmModel.toString();
    }

    protected void write(JMObject<JMNode> jmModel) {
        writeBet(jmModel);
        writeReels(jmModel);
    }

    protected void writeBet(JMObject<JMNode> jmModel) {
        writeLines(jmModel);
        writeCoinsOnLine(jmModel);
        writeCoinNominal(jmModel);
    }

    protected void writeReels(JMObject<JMNode> jmModel) {
        writeReelStops(jmModel);
    }

    protected void writeCoinNominal(JMObject<JMNode> jmModel) {
        IBet bet = slotEngine.getBet();
        // Without a bet the key is simply omitted; the other two bet writers do the same.
        if (bet == null) return;
        jmModel.put(Key.coinNominal.toString(), bet.getCoinSize());
    }

    protected void writeCoinsOnLine(JMObject<JMNode> jmModel) {
        IBet bet = slotEngine.getBet();
        if (bet == null) return;
        jmModel.put(Key.coinOnLine.toString(), bet.getCoinsPerLine());
    }

    protected void writeLines(JMObject<JMNode> jmModel) {
        IBet bet = slotEngine.getBet();
        if (bet == null) return;
        jmModel.put(Key.lines.toString(), bet.getLines());
    }

    protected void writeReelStops(JMObject<JMNode> jmModel) {
        List<Integer> reelStops = slotEngine.getDisplay().getReelStops();
        if (reelStops == null) return;
        jmModel.put(Key.stops.toString(), new JMNumberArray(reelStops));
    }

    /**
     * The parsed root is cast to an object, so the string must hold a JSON object.
     */
    public void parse(String json) {
        parse((JMObject) JMM.parse(json));
    }

    protected void parse(JMObject<JMNode> jmModel) {
        parseBet(jmModel);
        parseReels(jmModel);
    }

    protected void parseBet(JMObject<JMNode> jmModel) {
        parseLines(jmModel.getInt(Key.lines.toString()));
        parseCoinsOnLine(jmModel.getInt(Key.coinOnLine.toString()));
        // Coin size is read as a long because it is matched against the limits' coin sizes, which
        // are compared as Long values.
        parseCoinNominal(jmModel.getLong(Key.coinNominal.toString()));
    }

    protected void parseReels(JMObject<JMNode> jmModel) {
        // saved reel stops are restored only when no default stops are configured
        if (SlotGame.config().getReelsConfig().getDefaultStops() == null) {
            JMArray<JMNumber> stops = (JMArray<JMNumber>) jmModel.get(Key.stops.toString());
            parseReelStops(stops);
        }
    }

    protected void parseCoinNominal(Long coinNominal) {
        // A saved size must be one of the allowed coin sizes; with sizes 10, 20 and 50, a saved 25
        // is ignored and the current size stays.
        if (coinNominal != null && GameContext.limits().getCoinSizes().contains(coinNominal)) {
            slotEngine.getBet().setCoinSize(coinNominal);
        }
    }

    protected void parseCoinsOnLine(Integer coinsOnLine) {
        if (coinsOnLine == null) return;
        slotEngine.getBet().setCoinsPerLine(coinsOnLine);
    }

    protected void parseLines(Integer lines) {
        if (lines == null) return;
        Map<Integer, Long> linesCosts = SlotGame.config().getLinesCosts();
        // Any line count is accepted when no line costs are configured; with costs for 10 and 20
        // lines, a saved 15 is ignored.
        if (linesCosts == null || linesCosts.isEmpty() || linesCosts.containsKey(lines)) {
            slotEngine.getBet().setLines(lines);
        }
    }

    protected void parseReelStops(JMArray<JMNumber> stops) {
        if (stops == null) return;
        List<Integer> reelStops = new ArrayList<Integer>();
        // Each stored number is converted to int in order, and the whole list is then handed to
        // the display in one update call.
        for (JMNumber stop : stops) {
            reelStops.add(stop.asInt());
        }
        slotEngine.getDisplay().update(reelStops);
    }

}
