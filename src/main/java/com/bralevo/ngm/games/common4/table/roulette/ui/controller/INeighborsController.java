package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

/**
 * Controller for neighbors buttons.
 */
public interface INeighborsController extends IController {
}
