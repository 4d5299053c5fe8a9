/*
 * Holds one static table engine and narrows the shared context's settings accessor to table
 * settings. setEngine must run before engine() returns anything, and destroy clears the engine
 * before clearing the base context.
 */
package com.bralevo.ngm.games.common.table.project;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.model.TableSettings;

/**
 * Game specific configuration and APIs.
 */
public class TableGame extends GameContext {

    private static TableEngine engine;

    public static void setEngine(TableEngine engine) {
        TableGame.engine = engine;
    }

    /**
     * The cast is unchecked, so a caller expecting the wrong type fails with a ClassCastException
     * where it uses the result, not inside this method.
     */
    public static <T> T engine() {
        return (T) engine;
    }

    public static TableSettings settings() {
        return (TableSettings) GameContext.settings();
    }

    public static void destroy() {
        engine = null;
        GameContext.destroy();
    }
}
