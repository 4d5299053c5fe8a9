/*
 * Shows a loading scene before the dragon jackpot scene. A show animation plays while the jackpot
 * scene loads, and the loaded scene is handed on only through endHandler, which both the show
 * animation and onFinish feed. Once it fires, the hide animation starts and the base class
 * receives the stored scene.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;

public class DragonJackpotLoadingScene extends BaseLoadingScene<DragonJackpotLoadingView> {

    protected Scene<? extends View> jackpotScene;

    protected TweenAnimation animShow = Resources.getAnimation( "drgj.loading_scene.show" );
    protected TweenAnimation animHide = Resources.getAnimation( "drgj.loading_scene.hide" );

    protected DelayedHandler endHandler = new DelayedHandler( 1 ) {
        @Override
        public void onFinish() {
            showJackpotScene();
        }
    };

    @Override
    public void load( SceneLoadHandler handler ) {
        GameContext.releaseUI();
        GameContext.blockUI( 1000 );
        // Reset before loading, so that a previous jackpot load leaves no state in this one.
        endHandler.reset();
        super.load( handler );
    }

    @Override
    public void onShow() {
        super.onShow();
        // run show animation
        Animation animation = animShow.createAnimation( view().root() );
        animation.setAnimationHandler( endHandler );
        animation.start();
    }

    @Override
    protected void onFinish( Scene<? extends View> jackpotScene ) {
        // The scene is kept until endHandler fires, because the base hand-off is postponed until
        // then.
        this.jackpotScene = jackpotScene;
        // start next scene only after animation is finished
        endHandler.run();
    }

    protected void showJackpotScene() {
        animHide.createAnimation( view().root() ).start();
        super.onFinish( jackpotScene );
        // Cleared so that the loaded scene is not held after the hand-off.
        jackpotScene = null;
    }
}
