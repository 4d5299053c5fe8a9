/*
 * Jackpot panel view that finds its child widgets by id and group in its config and exposes them
 * to the animation code. setup must run before any getter, because it fills every field. reset
 * hides the point markers, and setJackpotAmount writes a formatted amount into the amount label
 * using the ticker settings.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.TickersConfig;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class DCJackpotPanel extends ViewPort {
    private static final String POINTS_GROUP = "@points";
    private static final String FIREBALLS_GROUP = "@fireballs";
    private static final String SPLASHES_GROUP = "@splashes";
    private static final String WIN_FLAME_ID = "win_flame";
    private static final String HIGHLIGHT_ID = "panel_highlight";
    private static final String AMOUNT_ID = "amount";
    private List<Sprite> fireballs;
    private Sprite winFlame;
    private Widget highlight;
    private List<Widget> points;
    private List<Widget> pointSplashes;
    private Label jackpotAmountLabel;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // The point, fireball and splash lists come from three separate groups, and callers pair
        // them by index, so each group's order decides which fireball and splash belong to which
        // point.
        points = lookupAll(POINTS_GROUP);
        fireballs = lookupAll(FIREBALLS_GROUP);
        pointSplashes = lookupAll(SPLASHES_GROUP);
        winFlame = lookup(WIN_FLAME_ID);
        highlight = lookup(HIGHLIGHT_ID);
        jackpotAmountLabel = lookup(AMOUNT_ID);
    }

    public void reset() {
        // Only the point markers are hidden; fireballs, splashes, flame and highlight keep their
        // current state.
        Widgets.setOpacity(0, points);
    }

    public Widget getPoint(int index) {
        // An index outside the group throws IndexOutOfBoundsException from List.get.
        return points.get(index);
    }

    public Widget getSplash(int index) {
        return pointSplashes.get(index);
    }

    public Sprite getFireball(int index) { return fireballs.get(index); }

    public Sprite getWinFlame() { return winFlame; }

    public Widget getHighlight() { return highlight; }

    public List<Widget> getPointSplashes() { return pointSplashes; }

    public Label getJackpotAmountLabel() {return jackpotAmountLabel;}

    public void setJackpotAmount(long amount) {
        TickersConfig config = GameContext.config(JackpotConfig.class).getTickers();
        // Whether zeros are kept and a sign is shown comes from the jackpot tickers config at call
        // time, so a changed config shows on the next update.
        jackpotAmountLabel.setText(GameContext.formatAmount(amount, config.isKeepZeros(), config.isShowSign()));
    }
}
