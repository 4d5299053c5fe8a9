/*
 * Base for autotest handlers that first find widgets by selector and then act on them through the
 * subclass's process. A "widgetSelector" request finds one widget, searching the current scene (or
 * a findIn parent chain), then the backstage, then the overlays in order, and throws if none
 * matches. A "widgetsSelector" request gathers every match from all those scenes, gives each
 * widget its own result object in "results", and finally calls processAll with the whole list.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class LookupAndActHandler<T extends Widget> implements TestRequestHandler {
	
	/**
	 * Request key for a single-widget lookup; it is checked before the multi-widget key, so it
	 * wins when both are present.
	 */
	private static final String WIDGET_SELECTOR_PROPERTY = "widgetSelector";
	private static final String WIDGETS_SELECTOR_PROPERTY = "widgetsSelector";
	/**
	 * Optional request key whose value is read as an array of parent selectors to walk before the
	 * final lookup.
	 */
	private static final String WIDGET_FIND_IN = "findIn";


	@Override
	public JMObject<JMNode> handleRequest(JMObject<JMNode> requestData) {
		JMObject<JMNode> responseData = new JMBasicObject<>();

		Widget foundWidget = null;

		if (requestData.contains(WIDGET_SELECTOR_PROPERTY) &&
				requestData.getString(WIDGET_SELECTOR_PROPERTY) != null) {
			String selector = requestData.getString(WIDGET_SELECTOR_PROPERTY);
            // Allows at most two attempts: success or a wrong-type cast ends the loop, while any
            // other exception costs one attempt, so two failures in a row leave foundWidget null
            // and lead to the not-found exception.
            int timesTryLookUp = 2;

			do {
				try {
					// With findIn present the current scene is not searched directly; if the chain
					// finds nothing, the backstage and overlays below are still searched with the
					// plain selector, outside the chain.
					if (requestData.contains(WIDGET_FIND_IN)) {
						foundWidget = lookupInParents(JMM.stringArray(requestData.get(WIDGET_FIND_IN)), selector);
					} else {
						Scene currentScene = Stage.getCurrentScene();
						if (currentScene != null) {
							foundWidget = (Widget) currentScene.lookup(selector);
						}
					}
					//Try find in secondary scenes
					if (foundWidget == null) {
						if(Stage.getBackstage() != null) {
							foundWidget = (Widget) Stage.getBackstage().lookup(selector);
						}
					}
					if (foundWidget == null) {
						// Overlays are searched in the order Stage returns them and the first
						// match wins.
						for (Scene overlay : Stage.getOverlays()) {
							foundWidget = (Widget) overlay.lookup(selector);
							if (foundWidget != null) {
								break;
							}
						}
					}
                    timesTryLookUp = 0;
				} catch (ClassCastException ex) {
					Logger.error("Widget found, but type is wrong.");
                    timesTryLookUp = 0;
				}	catch (Exception ex) {
                    Logger.error("Lookup is failed, probably from synchronization problem.");
                    timesTryLookUp--;
                }
			} while (timesTryLookUp > 0);

			// The cast to T is unchecked here; a widget of the wrong type fails only when the
			// subclass's override receives it.
			if (foundWidget != null) {
				//noinspection unchecked
				process((T) foundWidget, requestData, responseData);
			} else {
				throw new java.lang.IllegalArgumentException("Widget not found by selector '" + selector + "'");
			}
		} else if (requestData.contains(WIDGETS_SELECTOR_PROPERTY) &&
				requestData.getString(WIDGETS_SELECTOR_PROPERTY) != null) {
			String selector = requestData.getString(WIDGETS_SELECTOR_PROPERTY);
			List<Widget> widgets = new ArrayList<>();


			// Results are appended in scene order: current scene, then backstage, then each
			// overlay.
			widgets.addAll(Stage.getCurrentScene().lookupAll(selector));

			//Try find in secondary scenes
			Scene backstage = Stage.getBackstage();
			if (backstage != null) {
				widgets.addAll(backstage.lookupAll(selector));
			}
			for (Scene overlay : Stage.getOverlays()) {
				widgets.addAll(overlay.lookupAll(selector));
			}

			if (widgets.isEmpty()) {
				throw new java.lang.IllegalArgumentException("Widgets not found by selector '" + selector + "'");
			}

			JMArray<JMNode> resultsArray = new JMBasicArray<>();

			responseData.put("results", resultsArray);

			for (Widget widget : widgets) {
				JMObject<JMNode> oneWidgetData = new JMBasicObject<>();

				// Each widget gets its own object, and process writes into that object rather than
				// into the top-level response.
				oneWidgetData.put("widgetId", widget.getId());
				oneWidgetData.put("size", widget.sizeProperty().toString());
				oneWidgetData.put("pos", widget.posProperty().toString());

				//noinspection unchecked
				process((T) widget, requestData, oneWidgetData);

				resultsArray.add(oneWidgetData);
			}

			//noinspection unchecked
			processAll((List<T>) widgets, requestData, responseData);
		} else {
			throw new java.lang.IllegalArgumentException("Request doesn't have nor '" + WIDGET_SELECTOR_PROPERTY +
					"' nor '" + WIDGETS_SELECTOR_PROPERTY + "' property");
		}

		return responseData;
	}

	/**
	 * Walks the chain: the first selector is looked up in the current scene and each later one
	 * inside the previous match; the target selector is then looked up in the last parent. For
	 * example, findIn ["panel","list"] with selector "item" finds panel, then list inside it, then
	 * item inside list. An empty array or a broken link gives null.
	 */
	private Widget lookupInParents(String[] parentSelectors, String selector) {
		ParentWidget parent = null;

		for (int i = 0; i < parentSelectors.length; i++) {
			String parentSelector = parentSelectors[i];

			if (i == 0) {
				parent = (ParentWidget) Stage.getCurrentScene().lookup(parentSelector);
			} else {
				if (parent == null) {
					return null;
				}

				parent = (ParentWidget) parent.lookup(parentSelector);
			}
		}

		// The final match is cast to Widget, so a leaf widget can be the target.
		return parent != null ? (Widget) parent.lookup(selector) : null;
	}

	protected abstract void process(T widget, JMObject<JMNode> requestData, JMObject<JMNode> responseData);

	/**
	 * Does nothing by default; it is only called on the multi-widget path.
	 */
	@SuppressWarnings("unused")
	protected void processAll(List<T> widgets, JMObject<JMNode> requestData, JMObject<JMNode> responseData) {

	}
}
