/*
 * Describes the loading scene's widgets as JMM-keyed accessors that DCLoadingAnimator reads to run
 * the intro, idle and hide animations; the type-level key names the scene.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dcjackpot-loading-scene")
public interface DCJackpotLoadingView extends View {

    @JMM("loading_background")
    Pane background();

    @JMM("loading_scene_content")
    Widget loadingSceneContent();

    @JMM("white_splash")
    Widget whiteSplash();

    @JMM("transition_bullet")
    Widget largeFireball();

    @JMM("timer")
    Label startTime();

    @JMM("progress")
    ProgressBar progress();

    /**
     * DCLoadingAnimator pairs each light by index with a light_path_<i> config string, so list
     * order matters.
     */
    @JMM("@lights")
    List<Widget> lights();

}
