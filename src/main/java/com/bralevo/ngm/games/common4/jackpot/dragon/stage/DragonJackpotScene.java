/*
 * Runs the dragon jackpot wheel game. onShow pops the JackpotData from the mode stack, turns it
 * into DragonJackpotData and plays the intro, after which the spin button sends a "spin" request.
 * The server notification supplies the wheel stop and the win amount; then the stop button or an
 * auto-select timer stops the wheel there, and createBlinkingAnimation adds a sign for the level
 * that was hit. A positive win ends the round: the won label is set, "continue" is sent, and the
 * outro fires JackpotEndEvent. jackpotData and updateDisabled are shared by the click handlers,
 * the network callback and the JackpotUpdateEvent handler.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.jackpot.dragon.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.common4.jackpot.dragon.model.config.DragonJackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.view.DragonJackpotView;
import com.bralevo.ngm.games.common4.jackpot.dragon.ui.DragonJackpotWheelAnimator;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonJackpotScene extends Scene<DragonJackpotView> {

    /**
     * Read once when the scene is constructed and cast to the dragon-specific config. Its wheel
     * list gives the level name for a stop index, and winLevelToJackpot gives the jackpot for a
     * win level.
     */
    private DragonJackpotConfig config = (DragonJackpotConfig) GameContext.config( JackpotConfig.class );

    private ServerTimeout serverTimeout;
    private IGameService gameService;
    private INetworkManager networkManager;

    /**
     * Working state of the round: the last stop, the win amount and the sign count per level. It
     * is created in onShow and changed by the spin notification and by createBlinkingAnimation.
     */
    private DragonJackpotData jackpotData;
    /**
     * True while a spin request is in flight, so that pushed jackpot updates do not overwrite the
     * labels before the notification brings fresh data.
     */
    private boolean updateDisabled;

    //animations
    private Animation outroAnimation;
    private Animation stopButtonBlinking;
    private Animation spinButtonBlinking;
    private Animation infoTextFading;
    private TweenOpacity finalOpacity;
    private TweenOpacity regularOpacity;

    //intro animation
    private Animation introAnimation;

    //blinking animation
    private Widget blinkingSector;

    //wheel animation
    private DragonJackpotWheelAnimator wheelAnimator;
    /**
     * Auto-select timer created when the spin notification arrives. The stop button cancels it, so
     * a manual stop is not followed by a second processStop.
     */
    private Timer.Handle wheelStopTimeout;

    //info label
    private int infoTextsIndex;
    /**
     * Prompt keys that alternate after each non-winning stop; infoTextsIndex selects the one
     * shown.
     */
    private final String[] infoTexts = {
            "drgj.spin_wheel",
            "drgj.spin_wheel_again"
    };

    @Override
    public void init() {
        super.init();
        //handle update events
        Events.addHandler( JackpotUpdateEvent.class, new Handler<JackpotUpdateEvent>() {
            @Override
            public void handle( JackpotUpdateEvent event ) {
                if ( isUpdateAvailable() ) {
                    updateJackpotLabels( event.getJackpots() );
                }
            }
        } );

        serverTimeout = Network.getTimeout();
        networkManager = Network.getManager();

        gameService = Network.getServiceImplementation( IGameService.class );

        //initialize animations
        outroAnimation = createOutroAnimation();
        // The final and regular opacity tweens are kept as templates, and createBlinkingAnimation
        // creates fresh animations from them for each widget.
        finalOpacity = (TweenOpacity) Resources.getAnimation( "drgj.final.opacity" );
        regularOpacity = (TweenOpacity) Resources.getAnimation( "drgj.regular.opacity" );
        infoTextFading = Resources.<TweenOpacity>getAnimation( "drgj.info.opacity" ).createAnimation( view().infoLabel() );
        spinButtonBlinking = createBlinkingOverlay( view().spinButtonYellowOverlay() );
        stopButtonBlinking = createBlinkingOverlay( view().stopButtonYellowOverlay() );
        blinkingSector = view().blinkingSector();

        //initialize wheel animator
        wheelAnimator = new DragonJackpotWheelAnimator( view().wheel() );

        //spin button requests wheel spin
        WidgetUtils.setClickHandler( view().spinButton(), new Handler<Event>() {
            @Override
            public void handle( Event ev ) {
                DragonJackpotSounds.SpinButton.play();

                view().infoLabel().setText( "drgj.click_stop" );
                view().spinButtonYellowOverlay().setVisible( false );
                // The spin button is disabled at once, so that a second click cannot send another
                // spin request before the notification arrives.
                view().spinButton().setDisabled( true );

                //spin request will have new state of jackpot data
                updateDisabled = true;

                //ask server for new stop of the wheel
                requestWheelStop();
                //start wheel rotation animation
                wheelAnimator.start();
            }
        } );

        //press stop button to stop animation
        WidgetUtils.setClickHandler( view().stopButton(), new Handler<Event>() {
            @Override
            public void handle( Event ev ) {
                DragonJackpotSounds.SpinButton.play();
                // The timer is cancelled first, so the auto-select does not call processStop again
                // after this manual stop.
                wheelStopTimeout.cancel();
                processStop();
            }
        } );

        //handle wheel size and initial angle
        view().wheel().sizeProperty().addListener( new InvalidationListener() {
            @Override
            public void invalidated( Observable observable ) {
                float rotation = view().wheel().transform().rotation();
                view().wheel().transform().setIdentity();
                //rotate with respect to new size of the wheel
                view().wheel().transform().setRotation( rotation, view().wheel().width() / 2, view().wheel().width() / 2 );
            }
        } );
    }

    @Override
    public void onShow() {
        super.onShow();

        //initialize containers
        infoTextsIndex = 0;
        // The wheel stays disabled until the last action of the intro animation enables it and
        // shows the spin button.
        view().wheelPanel().setDisabled(true);
        view().infoLabel().setText( infoTexts[0] );
        view().infoLabel().setOpacity( 1 );
        view().fullScreenPanel().setVisible( false );
        view().outroCoinsAnimation().setVisible( false );
        view().spinButtonYellowOverlay().setVisible( true );
        Widgets.setVisible( false, view().dragonSigns() );
        Widgets.setVisible( false, view().blinkingElements() );
        Widgets.setVisible( true, view().jackpotIntro() );
        Widgets.setVisible( false, view().jackpotOutro() );
        Widgets.setVisible( false, view().dragonBreaths() );

        // Each show takes one entry from the mode stack, for example the one pushed by
        // SlotDragonJackpotOriginator.restore.
        JackpotData data = (JackpotData) ((IModeGameState) GameContext.state()).getModeStack().pop();
        // The converted data becomes the working state of the round. The wheel is placed at its
        // last stop, and the signs already won are shown.
        DragonJackpotData initialData = jackpotData = createInitialJackpotData( data );
        wheelAnimator.reset( initialData.getLastStop() );
        updateDragonSigns( jackpotData );
        // For data built by DragonJackpotOriginator this map is empty, so the labels keep their
        // values until a JackpotUpdateEvent arrives.
        updateJackpotLabels( data.getJackpots() );

        //run intro animation
        if ( introAnimation == null ) {
            introAnimation = createIntroAnimation();
        }

        introAnimation.start();

        //start blinking animations for buttons
        spinButtonBlinking.start();
        stopButtonBlinking.start();
    }

    /**
     * Reached from the stop button or from the auto-select timer. It stops the wheel at the
     * server's stop and, once the wheel halts, plays the sign reveal for that sector.
     */
    private void processStop() {
        infoTextFading.start();

        view().stopButton().setDisabled( true );
        view().stopButtonYellowOverlay().setVisible( false );

        //stop a wheel animation and start blinking on final sign
        wheelAnimator.stopAt( jackpotData.getLastStop(), new Runnable() {

            @Override
            public void run() {
                createBlinkingAnimation().start();
            }
        } );
    }

    /**
     * The notification handler is registered before the request is sent, so it is in place when
     * the response comes. serverTimeout is started for the request and stopped inside the handler.
     */
    private void requestWheelStop() {
        //register in server a request to spin a wheel
        //server returns result with number of winning sector
        networkManager.registerEventHandler( new IDisposableEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent( DragonJackpotNotification result ) {
                //got response in time, stop timeout handler
                serverTimeout.stop();

                //set action for auto-select, cancellable at any time
                wheelStopTimeout = Project.timer().after( GameContext.config( JackpotConfig.class ).getAutoSelectDelay(), new Runnable() {
                    @Override
                    public void run() {
                        processStop();
                    }
                } );
                // The server's stop and win replace the working data before any stop can run, so
                // processStop and the reveal use the result of this spin.
                jackpotData.setLastStop( result.getData().getReelStop() );
                jackpotData.setWinAmount( result.getData().getWinAmount() );
                //received fresh jackpot data
                updateDisabled = false;

                //last stop, continue to updating labels
                if ( isLastStop( jackpotData ) ) {
                    Map<String, Long> map = new HashMap<>();
                    map.put( config.getWheel().get( jackpotData.getLastStop() ), jackpotData.getWinAmount() );
                    updateJackpotLabels( map );
                    //tell the server that we know about this win
                    gameService.dragonJackpotGame( "continue" );
                }

                //show stop button instead of spin button
                swapButtons( false );
            }
        }, DragonJackpotNotification.class );

        serverTimeout.start( DragonJackpotRequest.class );
        gameService.dragonJackpotGame( "spin" );
    }

    /**
     * A round ends only on a positive win: null or 0 gives false, while 500 gives true.
     */
    private boolean isLastStop( DragonJackpotData data ) {
        return data.getWinAmount() != null && data.getWinAmount() > 0;
    }

    /**
     * Also false before the first onShow, while jackpotData is still null.
     */
    private boolean isUpdateAvailable() {
        //update in case:
        //1) update of jackpot data is not disabled by any flag
        //2) it is not the last stop, no win yet
        return !updateDisabled &&
                jackpotData != null && !isLastStop( jackpotData );
    }

    /**
     * Each key is lower-cased and given the suffix "_label" to find its label; for example, key
     * "ABC" updates the widget "abc_label". Amounts are formatted by GameContext.
     */
    private void updateJackpotLabels( Map<String, Long> jackpots ) {
        for ( String name : jackpots.keySet() ) {
            ((Label) lookup( name.toLowerCase() + "_label" )).setText( GameContext.formatAmount( jackpots.get( name ) ) );
        }
    }

    /**
     * selectedItems holds one sign count per win level, with index 0 for win level 1. For [2, 0,
     * 1, 0], signs 1 and 2 of the first level's jackpot and sign 1 of the third level's jackpot
     * are shown, found by the jackpot id plus "_sign" and the number.
     */
    private void updateDragonSigns( DragonJackpotData jackpotData ) {
        for ( int i = 0; i < jackpotData.getSelectedItems().size(); i++ ) {
            for ( int j = 1; j <= jackpotData.getSelectedItems().get( i ); j++ ) {
                this.<Widget>lookup( config.winLevelToJackpot( i + 1 ).getId() + "_sign" + j ).setVisible( true );
            }
        }
    }

    /**
     * A missing last result becomes -1, and a missing scenario becomes four zero counts, so a new
     * round starts with no signs. The list size must cover every win level used by
     * createBlinkingAnimation.
     */
    private DragonJackpotData createInitialJackpotData( JackpotData data ) {
        DragonJackpotData result = new DragonJackpotData();
        result.setLastStop( data.getLastResult() != null ? data.getLastResult() : -1 );
        result.setWinAmount( data.getTotalWin() );
        result.setSelectedItems(
                data.getScenario() != null ?
                        data.getScenario() :
                        Arrays.asList( 0, 0, 0, 0 ) );
        return result;
    }

    /**
     * true shows and enables the spin button with its overlay and hides the stop button; false
     * does the reverse and is used after the spin notification.
     */
    private void swapButtons( boolean enabled ) {
        view().spinButton().setDisabled( !enabled );
        view().spinButton().setVisible( enabled );
        view().spinButtonYellowOverlay().setVisible( enabled );

        view().stopButton().setDisabled( enabled );
        view().stopButton().setVisible( !enabled );
        view().stopButtonYellowOverlay().setVisible( !enabled );
    }

    /**
     * Fade-in followed by fade-out on the overlay, wrapped in Animation.Repeat with a count of -1;
     * both button overlays start blinking in onShow.
     */
    private Animation createBlinkingOverlay( Widget widget ) {
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add( Resources.<TweenOpacity>getAnimation( "drgj.overlay.fade.in" ).createAnimation( widget ) );
        sequence.add( Resources.<TweenOpacity>getAnimation( "drgj.overlay.fade.out" ).createAnimation( widget ) );
        return new Animation.Repeat( sequence, -1 );
    }

    /**
     * Shows the intro message box, waits, slides the box up by the root height, and then hides the
     * overlay, enables the wheel panel and shows the spin button.
     */
    private Animation createIntroAnimation() {
        TweenTranslate animation = (TweenTranslate) Resources.getAnimation( "drgj.message_box.slide.out" );
        //going out in appropriate direction
        animation.setToY( new UnitValue( -view().root().height(), Unit.PX ) );

        Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction( new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible( true );
                view().messageBoxPanel().setVisible( true );

                //show jackpot intro on message box
                Widgets.setVisible( true, view().jackpotIntro() );
            }
        } );
        sequence.addDelay( 2000 );
        sequence.add( animation.createAnimation( view().messageBoxPanel() ) );
        sequence.addAction( new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible( false );
                view().wheelPanel().setDisabled(false);
                swapButtons( true );
            }
        } );
        return sequence;
    }

    /**
     * Built after each stop. Example: the stop maps to a level with win level 2, and selectedItems
     * is [0, 1, 0, 0]. The count becomes 2, the widget "<level>_sign2" is revealed, and the
     * animator's anticipation flag is set because the count now exceeds 1.
     */
    private Animation createBlinkingAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();

        String levelName = config.getWheel().get( jackpotData.getLastStop() );
        JackpotLevel level = config.getLevels().get( levelName );

        //update number of displayed sprites
        int winNum = jackpotData.getSelectedItems().get( level.getWinLevel() - 1 );
        // The count changes when the animation is built, not when it plays, so selectedItems
        // already includes this sign.
        jackpotData.getSelectedItems().set( level.getWinLevel() - 1, winNum + 1 );
        if ( winNum + 1 > 1 ) {
            wheelAnimator.setNeedAnticipationSound( true );
        }
        final Widget sign = lookup( levelName + "_sign" + ( winNum + 1 ) );

        // Winning stop: the level panel, the sector and all three blinking signs of the level fade
        // with the final opacity, the dragon breath sprite plays, and the outro follows.
        if ( isLastStop( jackpotData ) ) {

            Animation.Group group = new Animation.Group();
            final Sprite dragonBreath = lookup( levelName + "_dragon_breath" );
            final Widget blinkingPanel = lookup( levelName + "_panel_blink" );

            //show panel
            group.add( finalOpacity.createAnimation( blinkingPanel ) );
            //show sector
            group.add( finalOpacity.createAnimation( blinkingSector ) );

            final List<Widget> blinkingSigns = new ArrayList<>( 3 );
            //show signs
            for ( int i = 1; i <= 3; i++ ) {
                Widget signBlink = lookup( levelName + "_sign" + i + "_blink" );
                blinkingSigns.add( signBlink );
                group.add( finalOpacity.createAnimation( signBlink ) );
            }

            sequence.addAction( new Runnable() {
                @Override
                public void run() {
                    sign.setVisible( true );
                    blinkingPanel.setVisible( true );
                    blinkingSector.setVisible( true );
                    Widgets.setVisible( true, blinkingSigns );
                    dragonBreath.setVisible( true );
                    dragonBreath.startSpriteAnimation();

                    DragonJackpotSounds.Ambient.stop();
                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.WinSymbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }
            } );
            sequence.add( group );
            sequence.addAction( new Runnable() {
                @Override
                public void run() {
                    blinkingPanel.setVisible( false );
                    blinkingSector.setVisible( false );
                    Widgets.setVisible( false, blinkingSigns );
                    showJackpotOutro();
                }
            } );

        } else {

            // Non-winning stop: only the new sign and the sector blink; then the spin button
            // returns and the prompt switches to the other info text.
            final Widget blinkingSign = lookup( levelName + "_sign" + ( winNum + 1 ) + "_blink" );

            sequence.addAction( new Runnable() {
                @Override
                public void run() {
                    sign.setVisible( true );
                    blinkingSign.setVisible( true );
                    blinkingSector.setVisible( true );
                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }
            } );
            Animation.Group group = new Animation.Group();
            //show sign
            group.add( regularOpacity.createAnimation( blinkingSign ) );
            //show sector
            group.add( regularOpacity.createAnimation( blinkingSector ) );
            sequence.add( group );
            sequence.addAction( new Runnable() {
                @Override
                public void run() {
                    blinkingSign.setVisible( false );
                    blinkingSector.setVisible( false );
                    swapButtons( true );
                    // Alternates the index, so 0 becomes 1 and 1 becomes 0.
                    infoTextsIndex = 1 - infoTextsIndex;
                    view().infoLabel().setText( infoTexts[infoTextsIndex] );
                    view().infoLabel().setOpacity( 1 );
                }
            } );
            sequence.addDelay( 500 );
        }
        return sequence;
    }

    /**
     * Built once in init. It slides the message box back to a Y of zero, then shows the coin
     * sprite and plays its sprite animation.
     */
    private Animation createOutroAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        TweenTranslate animation = (TweenTranslate) Resources.getAnimation( "drgj.message_box.slide.in" );
        animation.setToY( UnitValue.PX_ZERO );
        sequence.add( animation.createAnimation( view().messageBoxPanel() ) );
        sequence.addAction( new Runnable() {
            @Override
            public void run() {
                view().outroCoinsAnimation().setVisible( true );
            }
        } );
        sequence.add( view().outroCoinsAnimation().getSpriteAnimation().createAnimation( view().outroCoinsAnimation() ) );
        return sequence;
    }

    /**
     * Starts the win music and switches to the looping track when the intro track completes. The
     * message box then gets the slice and the amount for the won level.
     */
    private void showJackpotOutro() {
        Widgets.setVisible( false, view().jackpotIntro() );
        DragonJackpotSounds.WinMusicIntro.play( new SoundHandler<Sound>() {
            @Override
            public void onComplete( Sound result ) {
                DragonJackpotSounds.WinMusicLoop.loop();
            }
        } );
        String levelName = config.getWheel().get( jackpotData.getLastStop() );

        //change message box
        view().mbWinPanel().setSlice( Resources.slice( "drgj.mb_" + levelName + "_panel" ), false );
        view().mbWinLabel().setText( GameContext.formatAmount( jackpotData.getWinAmount() ) );
        //show jackpot outro scene
        view().jackpotOutro().show( new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible( false );
                view().outroCoinsAnimation().stopSpriteAnimation();
                view().outroCoinsAnimation().setVisible( false );

                Audio.stopPool( "drgj.sfx" );
                Audio.stopPool( "drgj.ambient" );
                DragonJackpotSounds.SpinButton.play();

                //actually, we won in jackpot, so fire JackpotEndEvent
                Events.fire( new JackpotEndEvent( jackpotData.getWinAmount() ) );
            }
        } );

        // The full-screen panel stays visible while the outro plays and is hidden again in the
        // callback above.
        view().fullScreenPanel().setVisible( true );
        //run animation
        outroAnimation.start();
    }
}
