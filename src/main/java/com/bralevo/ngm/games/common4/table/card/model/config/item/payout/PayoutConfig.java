/*
 * Reads payout ratios from a config object. init takes the regular, blackjack and insurance ratios
 * from the "regular" section, then parses every other top-level field as a side-bet section. Each
 * side-bet section becomes a list of PayoutEntry objects, one per field, stored in a map under the
 * section name. getSideBetPayout returns null for a section name that was not in the config.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.payout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayoutConfig implements IConfigItem {

    public static final String TYPE = "payout";

    protected static final String REGULAR_SECTION = "regular";

    protected Payout regular;
    protected Payout blackjack;
    protected Payout insurance;
    protected Map<String, List<PayoutEntry>> sidePayoutsMap;

    @Override
    public void init(JMObject<JMNode> configObject) {
        JMObject<JMNode> regularObject = (JMObject<JMNode>) configObject.get(REGULAR_SECTION);
        // The regular ratio sits under a field named like its section, that is "regular" inside
        // "regular".
        this.regular = new Payout(regularObject.getString(REGULAR_SECTION));
        this.blackjack = new Payout(regularObject.getString("blackjack"));
        this.insurance = new Payout(regularObject.getString("insurance"));
        this.sidePayoutsMap = parseSidePayoutsMap(configObject);
    }

    protected Map<String, List<PayoutEntry>> parseSidePayoutsMap(JMObject<JMNode> payoutSection) {
        // A LinkedHashMap keeps the side-bet sections in the order fields() returned them.
        Map<String, List<PayoutEntry>> map = new LinkedHashMap<>();
        for (String name : payoutSection.fields()) {
            if (isSideBet(name)) {
                map.put(name, parsePayoutsList(JmmUtils.getNode(payoutSection, name)));
            }
        }
        return map;
    }

    /**
     * Any name other than "regular" counts as a side bet, so every other top-level field is parsed
     * as a section of ratio strings.
     */
    protected boolean isSideBet(String name) {
        return !REGULAR_SECTION.equals(name);
    }

    protected List<PayoutEntry> parsePayoutsList(JMObject<JMNode> sidePayoutsNode) {
        List<PayoutEntry> payoutsList = new ArrayList<>();
        for (String key : sidePayoutsNode.fields()) {
            // The list keeps the order of fields(), and every value must be a ratio string that
            // Payout can parse.
            payoutsList.add(new PayoutEntry(key, new Payout(sidePayoutsNode.getString(key))));
        }
        return payoutsList;
    }

    public Payout getRegular() {
        return regular;
    }

    public Payout getBlackjack() {
        return blackjack;
    }

    public Payout getInsurance() {
        return insurance;
    }

    public List<PayoutEntry> getSideBetPayout(String type) {
        return this.sidePayoutsMap.get(type);
    }
}
