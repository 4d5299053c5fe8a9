/*
 * Exposes the debug panel through static methods that each forward to a single DebugHandler held
 * in a static field and created lazily. The first call builds that handler and runs its init, so
 * the general actions section is registered before any caller adds its own. reset discards the
 * handler, so the next call starts over with only the default section and an empty toolbar.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * Debug core manager.
 */
public class Debug {

	private static DebugHandler handler;

	public static DebugHandler getHandler() {
		if (handler == null) {
			handler = new DebugHandler();
			handler.init();
		}
		return handler;
	}

	private static void init(){
		getHandler().init();
	}

	/**
	 * getHandler runs first, so a reset before any other call creates a handler only to drop it.
	 * After the field is nulled, the next call builds and inits a new handler, and sections or
	 * toolbar widgets added earlier are gone.
	 */
	public static void reset(){
		getHandler().reset();
		handler = null;
	}

	public static void addToStage() {
		getHandler().addToStage();
	}

	public static TabbedDebugSection getGeneralButtonsSection() {
		return getHandler().getGeneralButtonsSection();
	}

	public static void initUI() {
		getHandler().initUI();
	}

	public static void remove() {
		getHandler().remove();
	}

	public static Pane getOverlay() {
		return getHandler().getOverlay();
	}

	public static HBox getHeader() {
		return getHandler().getHeader();
	}

	public static void hide() {
		getHandler().hide();
	}

	public static void show() {
		getHandler().show();
	}

	public static boolean isOpened() {
		return getHandler().isOpened();
	}

	/**
	 * The class is not instantiated here; a new instance is created by reflection every time the
	 * handler asks the definition for its section.
	 */
	public static void addSection(Class<? extends DebugSection> sectionClass) {
		getHandler().addSection(sectionClass);
	}

	public static void addSection(SectionDefinition definition) {
		getHandler().addSection(definition);
	}

	public static void addSection(int index, SectionDefinition definition) {
		getHandler().addSection(index, definition);
	}

	public static void setSection(int index, SectionDefinition definition) {
		getHandler().setSection(index, definition);
	}

	public static void removeSection(SectionDefinition definition) {
		getHandler().removeSection(definition);
	}

	public static void setSectionVisible(SectionDefinition definition, boolean visible) {
		getHandler().setSectionVisible(definition, visible);
	}

	public static void selectSection(SectionDefinition definition) {
		getHandler().selectSection(definition);
	}

	public static void addToToolbar(Widget widget) {
		getHandler().addToToolbar(widget);
	}

	public static void removeFromToolbar(Widget widget) {
		getHandler().removeFromToolbar(widget);
	}
}
