/*
 * Marker interface with no members, used to tag configuration item classes.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

public interface IConfigItem {
}
