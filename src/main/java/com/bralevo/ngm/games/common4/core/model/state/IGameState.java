package com.bralevo.ngm.games.common4.core.model.state;

/**
 * Base interface for game state marking
 */
public interface IGameState {}
