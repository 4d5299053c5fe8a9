/*
 * UI state handler that gives access to the info area, identified by the KEY string.
 */
package com.bralevo.ngm.games.common4.slot.ui;

public interface IInfoAreaHandler extends UIStateHandler {

    String KEY = "info-area-ui-state-handler";

    public IInfoArea getInfoArea();
}
