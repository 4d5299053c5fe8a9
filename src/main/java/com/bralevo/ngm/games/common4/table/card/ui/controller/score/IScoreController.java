/*
 * Declares the score-controller contract under the "score" type key, with a voiced and a silent
 * way to process the current hand's score.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.score;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

public interface IScoreController extends IDynamicController {
    String TYPE = "score";

    void processScore();

    void processScoreWithoutVoice();
}
