/*
 * Lays out one player's seat: it reads from config the main and split hand anchor points, the side
 * bet widgets and the player id. Anchor points are stored in layout base units and scaled to the
 * current size before conversion to scene coordinates. Side bet widgets can be raised above
 * siblings and the normal child order restored later. Both go through a deferred `bringToFront`
 * pass.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlayerContainer extends ViewPort {
    protected static final String SPLIT_HAND_POS = "split.hands.pos";

    protected static final String SIDE_BETS_ID_LIST = "side_bets_id_list";

    protected int playerId;

    /**
     * Final points mutated through `set`, so the setters copy values instead of swapping
     * references.
     */
    protected final IPoint2D splitHandPos = new Point2D(0f, 0f);
    protected final IPoint2D mainHandPos = new Point2D(0f, 0f);

    protected List<Widget> sideBetsWidgetsList = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> root) {
        super.setup(root);

        if (root.contains(SPLIT_HAND_POS)) {
            JMObject splitHandPos = (JMObject) root.get(SPLIT_HAND_POS);
            setMainHandPos(JMM.point2D(splitHandPos.get("main")));
            setSplitHandPos(JMM.point2D(splitHandPos.get("split")));
        }
        if (root.contains(SIDE_BETS_ID_LIST)) {
            JMArray array = (JMArray) root.get(SIDE_BETS_ID_LIST);
            Collection<String> sideBets = JMM.stringCollection(array, new ArrayList<String>(array.size()));
            Widget child;
            for (String id : sideBets) {
                // Ids not found among the children are skipped silently.
                if ((child = (Widget) lookup(id)) != null) {
                    sideBetsWidgetsList.add(child);
                }
            }
        }
        // Without "player_id" the current value, 0 unless set earlier, is kept.
        playerId = root.getInt("player_id", playerId);
    }

    protected void setSplitHandPos(IPoint2D pos) {
        this.splitHandPos.set(pos.x(), pos.y());
    }

    protected void setMainHandPos(IPoint2D pos) {
        this.mainHandPos.set(pos.x(), pos.y());
    }

    public int getPlayerId() {
        return playerId;
    }

    public IPoint2D getSplitHandScenePos() {
        return getScenePos(splitHandPos);
    }

    public IPoint2D getMainHandScenePos() {
        return getScenePos(mainHandPos);
    }

    protected IPoint2D getScenePos(IPoint2D pos) {
        // Scales base-layout units to the current size: base width 1000 at width 500 gives 0.5, so
        // point (200, 100) becomes local (100, 50) when base height halves likewise.
        float scaleX = width() / getLayout().getBaseWidth();
        float scaleY = height() / getLayout().getBaseHeight();
        return localToScene(pos.x() * scaleX, pos.y() * scaleY);
    }

    public void showBetValues() {
        if (!sideBetsWidgetsList.isEmpty()) {
            bringToFrontByList(sideBetsWidgetsList);
        }
    }

    public void resetLayoutOrder() {
        if (!sideBetsWidgetsList.isEmpty()) {
            // Raises every managed child again in order, putting side bets back in their normal
            // place; skipped when there are no side bets.
            bringToFrontByList(getManagedChildren());
        }
    }

    public void bringToFrontByList(final List<Widget> list){
        // Deferred with `runLater`; the list is read when the task runs, so changes made before
        // then are seen. Null entries are skipped.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                for (Widget w : list) {
                    if(w != null){
                        w.bringToFront();
                    }
                }
            }
        });
    }
}
