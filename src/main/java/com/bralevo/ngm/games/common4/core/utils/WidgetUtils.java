package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

public final class WidgetUtils {
	/**
	 * Regex for a single "/", since the value is passed to String.split.
	 */
	public static final String PATH_SEPARATOR = "\\/";
	public static final String ROOT_KEY = "#ROOT";
	public static final String PARENT_KEY = "..";

	private WidgetUtils() {}

	/**
	 * Traverse sub-tree from widget aAhchor by path segments split by '/'.
	 * @param path string representation to lookup child of widget
	 * @param widget start from search
	 * @return found node or null
	 */
	public static Widget lookupWidget(Widget widget, String path) {
		// A null path logs an error but still returns the start widget, the same as an empty path.
		if (path == null) {
			Logger.error("[WidgetUtils] Cannot find widget, path is null");
			return widget;
		} else if (path.isEmpty()) {
			return widget;
		}

		String[] segments = path.split(PATH_SEPARATOR);
		if (segments.length > 0) {
			int index = 0;
			// A leading "#ROOT" climbs parent links until a root widget or null is reached, then
			// resolves the rest from there.
			if (ROOT_KEY.equals(segments[index])) { // absolute path
				while (widget != null && !widget.isRoot()) {
					widget = widget.getParent(); // go to root
				}
				++index;
			}
			for (; index < segments.length; ++index) {
				String id = segments[index];
				if (widget == null) {
					break;
				} else if (PARENT_KEY.equals(id)) {
					widget = widget.getParent();
				} else if (widget instanceof ParentWidget) {
					widget = ((ParentWidget) widget).lookup(id);
				} else {
					// A non-parent widget cannot have children, so the lookup fails and returns
					// null.
					widget = null;
				}
			}
		}
		return widget;
	}

	/**
	 * Replaces any existing handler; a null handler clears it. Controls receive action events,
	 * other widgets receive click events.
	 */
	public static HandlerRegistration setClickHandler(Widget widget, final Handler<Event> onButtonClickHandler) {
		if (widget == null) {
			return null;
		} else if (widget instanceof Control) {
			return widget.setOnAction(onButtonClickHandler != null ? new Handler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					onButtonClickHandler.handle(event);
				}
			} : null);
		} else {
			return widget.setOnClick(onButtonClickHandler != null ? new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					onButtonClickHandler.handle(event);
				}
			} : null);
		}
	}

	/**
	 * Adds a handler alongside existing ones; null inputs add nothing and return null.
	 */
	public static HandlerRegistration addClickHandler(Widget widget, final Handler<Event> onButtonClickHandler) {
		if (widget == null || onButtonClickHandler == null) {
			return null;
		} else if (widget instanceof Control) {
			return widget.addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					onButtonClickHandler.handle(event);
				}
			});
		} else {
			return widget.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					onButtonClickHandler.handle(event);
				}
			});
		}
	}

    public static void reverseAnchorsX(Widget widget) {
        UnitValue a = AnchorLayout.getLeftAnchor(widget);
        AnchorLayout.setLeftAnchor(widget, AnchorLayout.getRightAnchor(widget));
        AnchorLayout.setRightAnchor(widget, a);
    }

    public static void reverseAnchorsY(Widget widget) {
        UnitValue a = AnchorLayout.getTopAnchor(widget);
        AnchorLayout.setTopAnchor(widget, AnchorLayout.getBottomAnchor(widget));
        AnchorLayout.setBottomAnchor(widget, a);
    }

    /**
     * Linear search over Pos values; returns null if no value matches the pair.
     */
    public static Pos toPos(HPos hpos, VPos vpos) {
        for (Pos pos : Pos.values()) {
            if (pos.getHpos() == hpos && pos.getVpos() == vpos) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Mirrors left and right; centered positions come back unchanged.
     */
    public static Pos reversePosX(Pos pos) {
        if (pos == null) {
            return null;
        }
        HPos hpos = pos.getHpos();
        if (hpos == HPos.CENTER) {
            return pos;
        }
        return toPos(hpos == HPos.LEFT ? HPos.RIGHT : HPos.LEFT, pos.getVpos());
    }

    public static Pos reversePosY(Pos pos) {
        if (pos == null) {
            return null;
        }
        VPos vpos = pos.getVpos();
        if (vpos == VPos.CENTER) {
            return pos;
        }
        return toPos(pos.getHpos(), vpos == VPos.TOP ? VPos.BOTTOM : VPos.TOP);
    }

	/**
	 * Convert point(x,y) between widget local space and scene space by adding (toScene) or subtracting
	 * the positions of the widget and all its parents
	 * @param widget who's position chain is used
	 * @param x,y	 point to convert
	 * @param out	 transformed point or new if null
	 * @param toScene true to convert from local to scene space, false for the opposite
	 * @return       converted point
	 */
	private static IPoint2D convertPos(Widget widget, float x, float y, IPoint2D out, boolean toScene) {
		// A given out point is cleared first, since offsets are accumulated into it.
		if (out == null) {
			out = new Point2D();
		} else {
			out.set(0, 0);
		}
		// Sums or subtracts the offsets of every ancestor up to the top; scale or rotation on a
		// widget is not taken into account.
		while (widget != null) {
			if (toScene) {
				PointUtils.add(widget.x(), widget.y(), out);
			} else {
				PointUtils.sub(widget.x(), widget.y(), out);
			}
			widget = widget.getParent();
		}
		PointUtils.add(x, y, out);
		return out;
	}

	/**
	 * Transform local point(x,y) of widget to scene space using positions of the widget and its parents
	 * @param widget widget who's point is translated
	 * @param x,y    point in widget local space
	 * @param out    transformed point or new if null
	 * @return       point translated to scene space
	 */
	public static IPoint2D localToScene(Widget widget, float x, float y, IPoint2D out) {
		return convertPos(widget, x, y, out, true);
	}

	/**
	 * Transform local point {0,0} of widget to scene space using positions of the widget and its parents
	 * @param widget widget who's point is translated to scene space
	 * @param out    transformed point or new if null
	 * @return       point translated to scene space
	 */
	public static IPoint2D localToScene(Widget widget, IPoint2D out) {
		return localToScene(widget, 0, 0, out);
	}

	/**
	 * Transform point from stage coordinates to local widget coordinates.
	 * @param widget widget who's point is translated to local space
	 * @param x,y    point in scene space
	 * @param out    transformed point or new if null
	 * @return       point translated to local widget space
	 */
	public static IPoint2D sceneToLocal(Widget widget, float x, float y, IPoint2D out) {
		return convertPos(widget, x, y, out, false);
	}

	/**
	 * Transform point from widget to widget coordinates
	 */
	public static IPoint2D localToWidget(Widget from, Widget to, float fromX, float fromY, IPoint2D out) {
		out = localToScene(from, fromX, fromY, out);
		// Reuses out, which already holds the scene point, as both input and result.
		out = sceneToLocal(to, out.x(), out.y(), out);
		return out;
	}
}
