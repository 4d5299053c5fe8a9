/*
 * Slides a horizontal scroll panel of portrait screens so that the screen for the current player
 * is shown on phones. Player ids map to screen names and screen names map to widgets;
 * activeScreens holds the screens for active players and steers which screen is picked. Stage size
 * and orientation listeners keep the panel in step: landscape stops scrolling, and portrait first
 * slides through all screens once, then on later changes returns to the current player.
 * initInternal must run before any other call, because it builds the maps, the panel and the
 * listeners and applies the current orientation.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.PhoneConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneSceneAnimator extends BaseAnimator implements ISceneAnimator {

    protected PhoneConfig sceneConfig;
    protected AnchorPanel contentPanel;
    protected ScrollPanel scrollPanel;
    /**
     * Name of the screen last chosen; onStageResize derives the content offset from it.
     */
    protected String currentScreen;
    /**
     * Last player requested, reapplied when the stage returns to portrait.
     */
    protected int currentPlayer;
    protected Map<String, Widget> screensMap;
    /**
     * Player id to screen names; every id passed to getActiveScreens needs an entry, or the lookup
     * is null and size() throws.
     */
    protected Map<Integer, List<String>> playerScreensMap;
    protected List<String> activeScreens;
    /**
     * The first and last entries stand for the screens at negative and positive scroll positions.
     */
    protected String[] screensOrder;
    private InvalidationListener<Observable> resizeListener;
    private InvalidationListener<Observable> orientationListener;
    /**
     * Set on the first portrait showing so the full slide through all screens happens only once.
     */
    protected boolean portraitShownBefore;

    @Override
    protected void initInternal(BjView bjView, DynamicFactory<IAnimator> dynamicFactory) {
        sceneConfig = BjGame.configItem("phone");
        playerScreensMap = sceneConfig.getScreenMap();
        screensOrder = sceneConfig.getPlayingScreensOrder();
        currentScreen = sceneConfig.getInitialScreen();
        screensMap = createScreensMap(bjView.portraitScreens());
        // At init, every configured player counts as active.
        activeScreens = getActiveScreens(playerScreensMap.keySet());
        contentPanel = bjView.contentPanel();
        scrollPanel = bjView.scrollPanel().init(contentPanel);
        createListeners();
        addListeners();
        // Applied once here so the starting orientation is handled without waiting for a listener
        // event.
        onOrientationChange();
    }

    protected void addListeners() {
        Stage.sizeProperty().addListener(resizeListener);
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected void createListeners() {
        resizeListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onStageResize();
            }
        };

        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        };
    }

    protected Map<String, Widget> createScreensMap(List<Widget> portraitScreens) {
        Map<String, Widget> widgetMap = new HashMap<>();
        for (Widget widget : portraitScreens) {
            // With duplicate ids the later widget replaces the earlier one.
            widgetMap.put(widget.getId(), widget);
        }
        return widgetMap;
    }

    public void enableScrolling(boolean b) {
        scrollPanel.setInteractive(b);
    }

    @Override
    public void setActivePlayers(List<Player> activePlayers) {
        List<Integer> activePlayerNumbers = new ArrayList<>();
        // With no active players, the first ordered screen among the previous active screens is
        // shown, and only then are all configured players treated as active.
        if (activePlayers.isEmpty()) {
            showRightmostPlayer();
            activePlayerNumbers.addAll(playerScreensMap.keySet());
        } else {
            for (Player player : activePlayers) {
                activePlayerNumbers.add(player.getId());
            }
        }
        // Refilled in place, so the list built at init keeps being reused.
        activeScreens.clear();
        activeScreens.addAll(getActiveScreens(activePlayerNumbers));
    }

    protected void showRightmostPlayer() {
        // Picks the first name in screensOrder that is active; if none is active, nothing is
        // shown.
        for (String screenName : screensOrder) {
            if (activeScreens.contains(screenName)) {
                showScreen(screenName);
                break;
            }
        }
    }

    public void scrollToPlayer(int player) {
        currentPlayer = player;
        // Unknown players fall back to showRightmostPlayer.
        if (playerScreensMap.containsKey(player)) {
            showScreen(getNextScreen(getCurrentScreen(), player));
        } else {
            showRightmostPlayer();
        }
    }

    public Animation getScrollToPlayerAnimation(int player) {
        currentPlayer = player;
        // currentPlayer is recorded before the null return, so a later switch to portrait still
        // scrolls to this player.
        if (Stage.orientation().isLandscape() || !playerScreensMap.containsKey(player)) {
            return null;
        }

        String current = getCurrentScreen();
        String next = getNextScreen(current, player);

        if (next.equals(current)) {
            return null;
        }

        // Set before the animation is played, because only the slide animation is returned here.
        currentScreen = next;

        return scrollPanel.getSlideToAnimation(screensMap.get(next));
    }

    protected String getNextScreen(String current, Integer player) {
        // The current screen is kept if it belongs to the player; otherwise a single active screen
        // wins; otherwise the last active screen that belongs to the player wins, falling back to
        // current. Example: active [A, B, C], player screens [B, C], current A gives C.
        if (playerScreensMap.get(player).contains(current)) {
            return current;
        }

        if (activeScreens.size() == 1) {
            return activeScreens.get(0);
        }

        String next = current;
        for (String screen : activeScreens) {
            if (playerScreensMap.get(player).contains(screen)) {
                next = screen;
            }
        }
        return next;
    }

    // maps the scroll position sign to the first, last or initial screen
    protected String getCurrentScreen() {
        int position = scrollPanel.getPosition();
        String current;
        if (position < 0) {
            current = screensOrder[0];
        } else if (position > 0) {
            current = screensOrder[screensOrder.length - 1];
        } else {
            current = sceneConfig.getInitialScreen();
        }
        return current;
    }

    /**
     * The first pass collects the screen of each player that has exactly one screen. The second
     * pass adds the initial screen for each player with none of its screens collected, so
     * duplicates are possible. Example: 1 maps to [S1], 2 to [S1, S2] and 3 to [S2, S3], which
     * gives [S1, initial].
     */
    protected List<String> getActiveScreens(Collection<Integer> activePlayerIds) {
        List<String> screens = new ArrayList<>();
        for (Integer activePlayerId : activePlayerIds) {
            if (playerScreensMap.get(activePlayerId).size() == 1) {
                screens.add(playerScreensMap.get(activePlayerId).get(0));
            }
        }
        for (Integer activePlayerId : activePlayerIds) {
            List<String> playerScreens = playerScreensMap.get(activePlayerId);
            boolean exists = false;

            for (String screen : screens) {
                if (playerScreens.contains(screen)) {
                    exists = true;
                }
            }

            if (!exists) {
                screens.add(sceneConfig.getInitialScreen());
            }
        }
        return screens;
    }

    protected void showScreen(final String screen) {
        // In landscape the request is ignored and currentScreen stays unchanged.
        if (Stage.orientation().isPortrait()) {
            currentScreen = screen;
            scrollPanel.slideTo(screensMap.get(currentScreen));
        }
    }

    /**
     * Slides through the configured scroll order; a name missing from screensMap adds a null
     * widget.
     */
    public void scrollAllScreens() {
        List<Widget> widgets = new ArrayList<>();
        for (String screenName : sceneConfig.getScrollOrder()) {
            widgets.add(screensMap.get(screenName));
        }
        scrollPanel.slideTo(widgets);
    }

    protected void onStageResize() {
        // The negated left anchor is read as a percent of stage width, for example anchor 100 with
        // width 400 gives an offset of -400, so the content shifts one stage width left.
        float offset = Stage.width() * getScreenOffset(currentScreen) / 100;
        contentPanel.transform().setTx(offset);
    }

    protected void onOrientationChange() {
        if (Stage.orientation().isLandscape()) {
            // Stops any running slide and turns scrolling off in landscape.
            scrollPanel.stopTweenAnimation();
            enableScrolling(false);
        } else {
            // Portrait handling is deferred with Project.runLater rather than run inside the
            // listener call.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    // Scrolling is re-enabled only on later portrait showings, not on the first
                    // pass through all screens.
                    if (!portraitShownBefore) {
                        portraitShownBefore = true;
                        scrollAllScreens();
                    } else {
                        scrollToPlayer(currentPlayer);
                        enableScrolling(true);
                    }
                }
            });
        }
    }

    protected float getScreenOffset(final String screen) {
        return -AnchorLayout.getLeftAnchor(screensMap.get(screen)).getValue();
    }
}
