/*
 * Answers an automated test request by listing each toggle row registered with the event manager.
 * Every ParentWidget listener whose id is "toggle_item" becomes one result row holding its id and
 * group. getAll and getByKeyword then add texts read from the labels beside it under the same
 * parent, and rows appear in listener order.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

/**
 * Handler to get Selectable limits values. Based on {@link GetClickableItemsHandler} with change of widget types and
 * corresponding logic
 *
 */
public class GetSelectableLimitsHandler extends GetClickableItemsHandler {
	/**
	 * @see GetClickableItemsHandler#handleRequest(JMObject)
	 */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {

		JMObject response = new JMBasicObject<>();
		JMArray<JMObject> results = new JMBasicArray<>();
		response.put("results", results);

		
		for (InteractionListener interactionListener : Events.getEventManager().getListeners()) {
			if (interactionListener instanceof ParentWidget) {
				ParentWidget widget = (ParentWidget) interactionListener;
				if ("toggle_item".equals(widget.getId())) {
					JMObject<JMNode> row = new JMBasicObject<>();
					row.put("widgetId", widget.getId());
					row.put("widgetGroup", widget.getGroupId());

					// Both writers share the row: getAll uses numeric keys "0", "1", ... while
					// getByKeyword uses the keyword strings themselves as keys.
					getAll(request, widget, row);
					getByKeyword(request, widget, row);
					results.add(row);
				}
			}
		}
		return response;
	}

	/**
	 * For each keyword stored under keys "0", "1", ... puts the texts of matching sibling labels.
	 */
	protected void getByKeyword(JMObject<JMNode> request, ParentWidget widget, JMObject<JMNode> row) {
		int i = 0;
		// Keywords must sit under consecutive keys from "0"; the loop stops at the first missing
		// index, so "0" and "2" without "1" reads only "0".
		while (request.contains(i + "")) {
			StringBuilder rowValueBuilder = new StringBuilder("[");
			Boolean isFirst = true;
			for (Widget child : widget.getParent().getChildren()) {
				// Matches by substring of the sibling id and, unlike getAll, keeps empty texts.
				// For keyword "min" with labels min_value = "1" and min_text = "Min", the value is
				// "[1, Min]" in child order; no match gives "[]".
				if (child.getId().contains(request.getString(i + "")) && child instanceof Labeled) {
					if (!isFirst) rowValueBuilder.append(", ");
					rowValueBuilder.append(((Labeled) child).getText());
					isFirst = false;
				}
			}
			rowValueBuilder.append("]");
			row.put(request.getString(i + ""), rowValueBuilder.toString());
			i++;
		}
	}

	/**
	 * Puts texts of all non-empty sibling labels when the widget selector is "getAll".
	 */
	protected void getAll(JMObject<JMNode> request, ParentWidget widget, JMObject<JMNode> row) {
		if (request.contains("widgetSelector") && request.getString("widgetSelector").equals("getAll")) {
			int i = 0;
			for (Widget child : widget.getParent().getChildren()) {
				if (child instanceof Labeled) {
					Labeled label = (Labeled) child;
					// Empty labels are skipped without using up an index, so the keys stay
					// consecutive.
					if (!label.getText().isEmpty()) {
						row.put(i + "", label.getText());
						i++;
					}
				}
			}
		}
	}
}
