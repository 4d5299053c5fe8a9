package com.bralevo.ngm.games.common4.table.card.ui.events;

/**
 * Interface for listeners that could be registered/unregistered by themselves.
 */

public interface ISelfRegisterInteractionListener {

    /**
     * Register self as event listener
     */

    void registerSelf();


    /**
     * Unregister self from event listeners
     */

    void unregisterSelf();
}
