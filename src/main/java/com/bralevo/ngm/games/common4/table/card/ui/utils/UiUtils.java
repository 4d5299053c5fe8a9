/*
 * Static helpers for component-wise point arithmetic, each returning a new Point2D, plus a helper
 * that maps bet place widgets by bet id.
 */
package com.bralevo.ngm.games.common4.table.card.ui.utils;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UiUtils {

    private UiUtils() {
    }

    public static IPoint2D multiply(IPoint2D value, float mult) {
        return new Point2D(value.x() * mult, value.y() * mult);
    }

    /**
     * Divides both coordinates by mult. With mult 0, float division gives infinities or NaN
     * instead of throwing.
     */
    public static IPoint2D divide(IPoint2D value, float mult) {
        return new Point2D(value.x() / mult, value.y() / mult);
    }

    public static IPoint2D add(IPoint2D lhs, IPoint2D rhs) {
        return new Point2D(lhs.x() + rhs.x(), lhs.y() + rhs.y());
    }

    public static IPoint2D subtract(IPoint2D lhs, IPoint2D rhs) {
        return new Point2D(lhs.x() - rhs.x(), lhs.y() - rhs.y());
    }

    public static Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaces) {
        final Map<Integer, BjBetPlaceWidget> map = new HashMap<>();
        final EngineModel model = BjGame.engine().getModel();
        // A widget whose id has no bet place in the engine model is logged and skipped. If two
        // widgets share an id, the later one in the list replaces the earlier one in the map.
        for (BjBetPlaceWidget widget : betPlaces) {
            final int betId = widget.getBetId();
            if (model.getBetPlace(betId) != null) {
                map.put(betId, widget);
            } else {
                Logger.debug("[EngineModel] There is no bet place with id " + betId);
            }
        }
        return map;
    }

}
