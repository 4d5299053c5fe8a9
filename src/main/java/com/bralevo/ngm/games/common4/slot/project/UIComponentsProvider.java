/*
 * Static registry that builds UI components from fixed string keys. Each component kind has two
 * register overloads and a create method. Registering a class puts it into one shared TypeFactory
 * and drops any custom Provider for that key. Registering a Provider makes create call
 * provider.get() in preference to the factory. UI state handlers are handled separately: each
 * module key has its own factory entry and one cached instance. cleanup drops only the cached
 * handlers, while destroy also clears every registration.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.utils.Provider;
import com.bralevo.ngm.games.common4.core.utils.SilentTypeFactory;
import com.bralevo.ngm.games.common4.slot.audio.SoundHelper;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.UIStateHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.SlotSceneAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesSliderController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SymbolsTransformation;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider of various UI components
 * <p>
 * This class can register class for creation with type factory and registered custom provider,
 * Registered class will be instantiated by the type factory
 * Registered custom provider will return component instance
 */
public class UIComponentsProvider {

    /**
     * The private constructor means the class is only ever used through its static members.
     */
    private UIComponentsProvider() {
    }

    /**
     * Each key is shared by exactly one component kind's register and create methods, so different
     * kinds never replace each other's registrations.
     */
    private interface Key {
        String UI_HELPER = "ui_helper";
        String SOUND_HELPER = "sound_helper";
        String WIN_ANIMATOR = "win_animator";
        String WIN_ANIMATOR_DATA = "win_animator_data";
        String LINES_CONTROLLER = "lines_controller";
        String LINES_SLIDER_CONTROLLER = "lines_slider_controller";
        String SIDE_BUTTONS_CONTROLLER = "side_buttons_controller";
        String SYMBOL_ANIMATOR = "symbol_animator";
        String REELS_CONTROLLER = "reels_controller";
        String SYMBOLS_TRANSFORMATION = "symbols_transformation";
        String SCENE_ANIMATOR = "scene_animator";
    }

    /**
     * One Object-typed factory serves every component key. The specific return types of the create
     * methods come from unchecked casts, not from the factory.
     */
    private static TypeFactory<Object> componentsFactory = SilentTypeFactory.forClass(Object.class);
    /**
     * create checks this map before the factory, so while a key is present here the class
     * registered for it is never instantiated.
     */
    private static Map<String, Provider<? extends Object>> providers = new HashMap<>();

    private static TypeFactory<UIStateHandler> uiHandlersFactory = SilentTypeFactory.forClass(UIStateHandler.class);
    /**
     * Holds at most one handler per module key, kept until cleanup or destroy.
     */
    private static Map<String, UIStateHandler> uiHandlersCache = new HashMap<>();

    /**
     * Registering a new class for a key that is already cached does not replace the cached
     * handler; getUIStateHandler keeps returning the old instance until cleanup.
     */
    public static <T extends UIStateHandler> void registerUIStateHandler(String moduleKey, Class<T> handlerClass) {
        uiHandlersFactory.register(moduleKey, handlerClass);
    }

    @SuppressWarnings("unchecked")
    public static <T extends UIStateHandler> T getUIStateHandler(String moduleKey) {
        // On the first call for a key the cache misses, the factory builds a handler, and the
        // handler is stored; the second call returns that same instance. If the factory yields
        // null, nothing is cached and each later call asks the factory again.
        UIStateHandler handler = uiHandlersCache.get(moduleKey);
        if (handler == null) {
            handler = uiHandlersFactory.create(moduleKey);
            if (handler != null) {
                uiHandlersCache.put(moduleKey, handler);
            }
        }
        // The unchecked cast means a wrong expected type only shows up as a ClassCastException
        // where the caller assigns the result.
        return (T) handler;
    }

    /**
     * The returned object is the same factory that registerUIStateHandler uses, so registering
     * through it has the same effect.
     */
    public static TypeFactory<UIStateHandler> getUiStateHandlersFactory() {
        return uiHandlersFactory;
    }

    private static <T> void registerClass(String key, Class<T> cls) {
        componentsFactory.register(key, cls);
        // Removing the provider is needed because create checks providers first, and without this
        // a class registered after a provider would be ignored. With it, whichever registration
        // came last wins.
        providers.remove(key);
    }

    private static <T> void registerProvider(String key, Provider<T> provider) {
        // The factory entry for the key stays in place but goes unused until registerClass removes
        // the provider or destroy clears it.
        providers.put(key, provider);
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String key) {
        // For example, after registerWinAnimator(provider), every createWinAnimator call invokes
        // provider.get(); whether that returns a fresh or a shared object depends entirely on the
        // provider.
        if (providers.containsKey(key)) {
            Provider<? extends Object> provider = providers.get(key);
            return (T) provider.get();
        } else {
            // With no provider present, the factory creates the instance from the class registered
            // under the key.
            return (T) componentsFactory.create(key);
        }
    }

    /**
     * The class overload also throws away any provider registered earlier for the UI helper, while
     * the provider overload leaves the class registration in place but shadows it.
     */
    public static <T extends IUserInterface> void registerUIHelper(Class<T> helperClass) {
        registerClass(Key.UI_HELPER, helperClass);
    }

    public static <T extends IUserInterface> void registerUIHelper(Provider<T> provider) {
        registerProvider(Key.UI_HELPER, provider);
    }

    /**
     * T is inferred from the caller's assignment and is never checked against the type that was
     * actually registered.
     */
    public static <T extends IUserInterface> T createUIHelper() {
        return create(Key.UI_HELPER);
    }

    public static <T extends SoundHelper> void registerSoundHelper(Class<T> helperClass) {
        registerClass(Key.SOUND_HELPER, helperClass);
    }

    public static <T extends SoundHelper> void registerSoundHelper(Provider<T> provider) {
        registerProvider(Key.SOUND_HELPER, provider);
    }

    public static <T extends SoundHelper> T createSoundHelper() {
        return create(Key.SOUND_HELPER);
    }

    //WIN ANIMATOR
    public static <T extends AbstractWinAnimator> void registerWinAnimator(Class<T> helperClass) {
        registerClass(Key.WIN_ANIMATOR, helperClass);
    }

    public static <T extends AbstractWinAnimator> void registerWinAnimator(Provider<T> provider) {
        registerProvider(Key.WIN_ANIMATOR, provider);
    }

    public static <T extends AbstractWinAnimator> T createWinAnimator() {
        return create(Key.WIN_ANIMATOR);
    }

    //WIN ANIMATOR DATA
    public static <T extends WinAnimatorData> void registerWinAnimatorData(Class<T> helperClass) {
        registerClass(Key.WIN_ANIMATOR_DATA, helperClass);
    }

    public static <T extends WinAnimatorData> void registerWinAnimatorData(Provider<T> provider) {
        registerProvider(Key.WIN_ANIMATOR_DATA, provider);
    }

    public static <T extends WinAnimatorData> T createWinAnimatorData() {
        return create(Key.WIN_ANIMATOR_DATA);
    }

    //LINES CONTROLLER
    public static <T extends ILinesController> void registerLinesController(Class<T> helperClass) {
        // Lines controllers and lines slider controllers use separate keys, so registering one has
        // no effect on the other.
        registerClass(Key.LINES_CONTROLLER, helperClass);
    }

    public static <T extends ILinesController> void registerLinesController(Provider<T> provider) {
        registerProvider(Key.LINES_CONTROLLER, provider);
    }

    public static <T extends ILinesController> T createLinesController() {
        return create(Key.LINES_CONTROLLER);
    }

    //SIDE BUTTONS CONTROLLER
    public static <T extends SideButtonsController> void registerSideButtonsController(Class<T> helperClass) {
        registerClass(Key.SIDE_BUTTONS_CONTROLLER, helperClass);
    }

    public static <T extends SideButtonsController> void registerSideButtonsController(Provider<T> provider) {
        registerProvider(Key.SIDE_BUTTONS_CONTROLLER, provider);
    }

    public static <T extends SideButtonsController> T createSideButtonsController() {
        return create(Key.SIDE_BUTTONS_CONTROLLER);
    }

    //LINES SLIDER CONTROLLER
    public static <T extends LinesSliderController> void registerLinesSliderController(Class<T> helperClass) {
        registerClass(Key.LINES_SLIDER_CONTROLLER, helperClass);
    }

    public static <T extends LinesSliderController> void registerLinesSliderController(Provider<T> provider) {
        registerProvider(Key.LINES_SLIDER_CONTROLLER, provider);
    }

    public static <T extends LinesSliderController> T createLinesSliderController() {
        return create(Key.LINES_SLIDER_CONTROLLER);
    }

    //SYMBOL ANIMATOR
    public static <T extends SymbolAnimator> void registerSymbolAnimator(Class<T> helperClass) {
        registerClass(Key.SYMBOL_ANIMATOR, helperClass);
    }

    public static <T extends SymbolAnimator> void registerSymbolAnimator(Provider<T> provider) {
        registerProvider(Key.SYMBOL_ANIMATOR, provider);
    }

    public static <T extends SymbolAnimator> T createSymbolAnimator() {
        return create(Key.SYMBOL_ANIMATOR);
    }

    //REELS CONTROLLER
    public static <T extends IReelsController> void registerReelsController(Class<T> helperClass) {
        registerClass(Key.REELS_CONTROLLER, helperClass);
    }

    public static <T extends IReelsController> void registerReelsController(Provider<T> provider) {
        registerProvider(Key.REELS_CONTROLLER, provider);
    }

    /**
     * Nothing here caches reels controllers or any other component, unlike the UI state handlers;
     * each create call goes to the provider or factory again.
     */
    public static <T extends IReelsController> T createReelsController() {
        return create(Key.REELS_CONTROLLER);
    }

    //SYMBOLS TRANSFORMATION
    public static <T extends SymbolsTransformation> void registerSymbolsTransformation(Class<T> helperClass) {
        registerClass(Key.SYMBOLS_TRANSFORMATION, helperClass);
    }

    public static <T extends SymbolsTransformation> void registerSymbolsTransformation(Provider<T> provider) {
        registerProvider(Key.SYMBOLS_TRANSFORMATION, provider);
    }

    public static <T extends SymbolsTransformation> T createSymbolsTransformation() {
        return create(Key.SYMBOLS_TRANSFORMATION);
    }

    //SCENE ANIMATOR
    public static <T extends SlotSceneAnimator> void registerSceneAnimator(Class<T> helperClass) {
        registerClass(Key.SCENE_ANIMATOR, helperClass);
    }

    public static <T extends SlotSceneAnimator> void registerSceneAnimator(Provider<T> provider) {
        registerProvider(Key.SCENE_ANIMATOR, provider);
    }

    public static <T extends SlotSceneAnimator> T createSceneAnimator() {
        return create(Key.SCENE_ANIMATOR);
    }

    //common
    public static void cleanup() {
        // The registrations survive this call, so the next getUIStateHandler call builds a fresh
        // handler from the same registered class.
        uiHandlersCache.clear();
    }

    public static void destroy() {
        // The handler cache is cleared first, then both factories are unregistered and the
        // providers dropped. After this, every create call goes to an empty factory until new
        // registrations are made.
        cleanup();
        uiHandlersFactory.unregisterAll();
        componentsFactory.unregisterAll();
        providers.clear();
    }
}
