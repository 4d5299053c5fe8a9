/*
 * Extends the static game context with a single shared table engine and typed table settings;
 * destroy clears the engine before the base context.
 */
package com.bralevo.ngm.games.common4.table.project;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.TableSettings;

public class TableGame extends GameContext {

    private static TableEngine engine;

    public static void setEngine(TableEngine engine) {
        TableGame.engine = engine;
    }

    /**
     * Unchecked cast to the caller's expected type: a wrong type fails with ClassCastException
     * where the result is assigned.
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
