/*
 * Marker for one reel's saved state; it declares no members.
 */
package com.bralevo.ngm.games.common4.uacu.model.state;

public interface IReelState {
}
