/*
 * A view-port panel that, during setup, looks up its child widgets by group name and by id, then
 * hands them to animation code through getters. reset hides every point by setting its opacity to
 * 0, and setJackpotAmount writes a formatted amount into the amount label. Every field stays null
 * until setup has run.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class DCJackpotPanel extends ViewPort {
    /**
     * The "@" names go to lookupAll and produce lists; the plain ids go to lookup and produce
     * single widgets.
     */
    private static final String POINTS_GROUP = "@points";
    private static final String FIREBALLS_GROUP = "@fireballs";
    private static final String SPLASHES_GROUP = "@splashes";
    private static final String WIN_FLAME_ID = "win_flame";
    private static final String HIGHLIGHT_ID = "panel_highlight";
    private static final String AMOUNT_ID = "amount";

    private List<Widget> points;
    private List<Widget> pointSplashes;
    private List<Sprite> fireballs;
    private Sprite winFlame;
    private Label jackpotAmountLabel;

    private Widget highlight;

    @Override
    public void setup(JMObject<JMNode> config) {
        // The parent setup runs first, so the child widgets exist before they are looked up.
        super.setup(config);
        points = lookupAll(POINTS_GROUP);
        fireballs = lookupAll(FIREBALLS_GROUP);
        pointSplashes = lookupAll(SPLASHES_GROUP);
        winFlame = lookup(WIN_FLAME_ID);
        highlight = lookup(HIGHLIGHT_ID);
        jackpotAmountLabel = lookup(AMOUNT_ID);
    }

    public void reset() {
        Widgets.setOpacity(0f, points);
    }

    /**
     * Indexes follow the order lookupAll returned; an index out of range makes List.get throw
     * IndexOutOfBoundsException.
     */
    public Widget getPoint(int i) {
        return points.get(i);
    }

    public Widget getSplash(int i) {
        return pointSplashes.get(i);
    }

    public Sprite getFireball(int i) {
        return fireballs.get(i);
    }

    public Sprite getWinFlame() {
        return winFlame;
    }

    public Widget getHighlight() {
        return highlight;
    }

    public List<Widget> getPointSplashes() {
        return pointSplashes;
    }

    public Label getJackpotAmountLabel() {
        return jackpotAmountLabel;
    }

    /**
     * The amount goes through GameContext.formatAmount, so the label shows the game's formatted
     * currency text.
     */
    public void setJackpotAmount(long amount) {
        jackpotAmountLabel.setText(GameContext.formatAmount(amount));
    }
}
