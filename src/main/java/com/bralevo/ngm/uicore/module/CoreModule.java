/*
 * Fills the framework's shared registries at startup by binding string keys to the classes that
 * implement them. `init` runs a fixed sequence of protected steps, and each step covers one area:
 * resource groups, fill styles, effects, widgets, layouts, widget bundles, paint processors,
 * interpolators, tweens, sound types, cursors and autotest request handlers. The class holds no
 * fields. Every registration goes into static registries on `Resources`, `Widgets`, `G2D`,
 * `Animations`, `Audio`, `Cursors` and `AutotestApi`, so running `init` is what makes these keys
 * known to the rest of the program.
 */
package com.bralevo.ngm.uicore.module;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.animation.tween.TweenClip;
import com.bralevo.ngm.uicore.animation.tween.TweenDelay;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.animation.tween.TweenRotate;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSetTransform;
import com.bralevo.ngm.uicore.animation.tween.TweenShear;
import com.bralevo.ngm.uicore.animation.tween.TweenSkew;
import com.bralevo.ngm.uicore.animation.tween.TweenSlide;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.handlers.CheckSceneActiveHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetEnabledHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetInteractiveHandler;
import com.bralevo.ngm.uicore.autotest.handlers.CheckWidgetVisibleHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickByXYHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIdHandler;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIndexInGroupHandler;
import com.bralevo.ngm.uicore.autotest.handlers.EchoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetCurrentSceneIdHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetCurrentSceneLabelsWithTextHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetLabeledTextHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetStageSizeHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetToggleStatusHandler;
import com.bralevo.ngm.uicore.autotest.handlers.GetWidgetBoxById;
import com.bralevo.ngm.uicore.autotest.handlers.GetWidgetInfoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.InfoHandler;
import com.bralevo.ngm.uicore.autotest.handlers.SetTimeSpeedHandler;
import com.bralevo.ngm.uicore.autotest.handlers.SetWidgetVisibleHandler;
import com.bralevo.ngm.uicore.autotest.handlers.TrackByXYHandler;
import com.bralevo.ngm.uicore.autotest.handlers.TrackWidgetByIdHandler;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.effects.BlurEffect;
import com.bralevo.ngm.uicore.graphic.effects.ColorFilter;
import com.bralevo.ngm.uicore.graphic.effects.GlowEffect;
import com.bralevo.ngm.uicore.graphic.effects.HSLFilter;
import com.bralevo.ngm.uicore.graphic.effects.MotionBlurLinear;
import com.bralevo.ngm.uicore.graphic.effects.ShadowEffect;
import com.bralevo.ngm.uicore.graphic.effects.TransformEffect;
import com.bralevo.ngm.uicore.graphic.effects.ZoomEffect;
import com.bralevo.ngm.uicore.graphic.fill.gradients.LinearGradient;
import com.bralevo.ngm.uicore.graphic.fill.gradients.RadialGradient;
import com.bralevo.ngm.uicore.graphic.text.UserFont;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundSelector;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Cursors;
import com.bralevo.ngm.uicore.project.Fonts;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.DataResource;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResourceFactory;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.resources.graphics.CubeMapTextureResource;
import com.bralevo.ngm.uicore.resources.graphics.GDXImageAtlasResource;
import com.bralevo.ngm.uicore.resources.graphics.ImageAtlasResource;
import com.bralevo.ngm.uicore.resources.graphics.ImageTextureResource;
import com.bralevo.ngm.uicore.resources.graphics.TextureResource;
import com.bralevo.ngm.uicore.resources.graphics.WidgetImageResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResourceFactory;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.controls.AshSprite;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.CheckBox;
import com.bralevo.ngm.uicore.widget.controls.IconButton;
import com.bralevo.ngm.uicore.widget.controls.IconToggle;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.ImageSlideSwitcher;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ListBox;
import com.bralevo.ngm.uicore.widget.controls.MediaProgress;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.controls.RadialProgressBar;
import com.bralevo.ngm.uicore.widget.controls.ScratchCard;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.SelectBox;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.controls.Slider;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.controls.SpriteMesh;
import com.bralevo.ngm.uicore.widget.controls.ToggleButton;
import com.bralevo.ngm.uicore.widget.controls.VideoRegion;
import com.bralevo.ngm.uicore.widget.controls.input.TextArea;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.natives.VideoView;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.cursors.ImageCursor;
import com.bralevo.ngm.uicore.widget.cursors.SpriteCursor;
import com.bralevo.ngm.uicore.widget.cursors.WidgetCursor;
import com.bralevo.ngm.uicore.widget.graphics.JVGImage;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.BorderLayout;
import com.bralevo.ngm.uicore.widget.layouts.FlowLayout;
import com.bralevo.ngm.uicore.widget.layouts.GridLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.layouts.TileLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.ViewPortLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.BorderPanel;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;
import com.bralevo.ngm.uicore.widget.parents.FlowPanel;
import com.bralevo.ngm.uicore.widget.parents.Grid;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.OrientablePanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.ngm.uicore.widget.render.BlendPaintProcessor;
import com.bralevo.ngm.uicore.widget.render.EffectPaintProcessor;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;

/**
 * Each registration area has its own protected method, so a subclass can override one area to
 * replace or extend it while inheriting the rest unchanged.
 */
public class CoreModule extends UICoreModule {

    /**
     * Calls each registration step exactly once, in the order written here. Resources come first,
     * then graphics, widgets, layouts, widget bundles and paint processors, then interpolators,
     * tweens, sounds and cursors, and the autotest handlers come last. An overriding subclass that
     * calls `super.init()` gets this whole sequence.
     */
    @Override
    public void init() {
        // Resource groups are registered before any other area.
        registerResources();

        registerPaint();
        registerEffects();

        registerWidgets();
        registerLayouts();
        registerWidgetBundles();

        registerPaintProcessors();

        registerInterpolators();
        registerAnimations();

        registerSoundTypes();
        registerCursors();

        // Test request handlers are registered last, after everything they could inspect at run
        // time has been registered.
        registerTestRequestHandlers();
    }

    /**
     * Registers one factory per resource group, using the group names "data", "images", "atlases",
     * "textures", "slices", "texts", "formats", "fonts", "audio" and "videos". Some registrations
     * also add named subtypes to the factory that `registerFactory` returns. The method ends by
     * assigning setup priorities to four of the groups.
     */
    protected void registerResources() {

        //-- Simple data
        Resources.registerFactory(DataResource.class, "data");

        //-- Widget images
        Resources.registerFactory(new LoadableResourceFactory(ImageResource.class, "images"))
                .register("widget", WidgetImageResource.class);

        //-- Image atlases
        Resources.registerFactory(new LoadableResourceFactory(ImageAtlasResource.class, "atlases"))
                .register("gdx", GDXImageAtlasResource.class);

        //-- Textures
        ResourceFactory textureFactory = Resources.registerFactory(new LoadableResourceFactory(TextureResource.class, "textures"));

        // The texture factory is kept in a local variable so that two subtypes, "cubemap" and
        // "image-texture", can be added to it. The other groups that add a subtype chain a single
        // `register` call directly on the returned factory instead.
        textureFactory.register("cubemap", CubeMapTextureResource.class);
        textureFactory.register("image-texture", ImageTextureResource.class);

        //-- Slices
        Resources.registerFactory(new ResourceFactory<Slice>(Slice.class, "slices") {
            // Overrides the per-resource setup for slices so that an object slice without an "id"
            // field takes its resource path as its id. Other slice data is passed through
            // unchanged.
            @Override
            protected Slice setupResource(String path, JMNode data) {
                //-- insert slice id
                if (data.nodeType().isObject()) {
                    // The cast is guarded by the `isObject` check above. Arrays and scalar nodes
                    // skip the id step entirely.
                    JMObject object = (JMObject) data;

                    // An explicit id is never overwritten. For example, a slice stored at path
                    // "buttons/ok" with no "id" gets "id": "buttons/ok", while one that declares
                    // "id": "okBtn" keeps "okBtn". The put changes the passed data object in
                    // place, before the base setup reads it.
                    if (!object.contains("id")) {
                        object.put("id", path);
                    }
                }
                // After the optional id insertion, creating the resource is left to the inherited
                // `setupResource`.
                return super.setupResource(path, data);
            }
        });

        //-- Text bundles
        Resources.registerFactory(new TextBundleResourceFactory("texts"));

        //-- Text formats
        Resources.registerFactory(TextFormat.class, "formats");

        //-- Fonts
        Resources.registerFactory(new ResourceFactory<UserFont>(UserFont.class, "fonts") {
            // The fonts group overrides the whole-group `setup` and hands the group's data object
            // to `Fonts.setup`, in place of the inherited group setup.
            @Override
            public void setup(JMObject<JMNode> data) {
                Fonts.setup(data);
            }
        });

        //-- Sounds
        Resources.registerFactory(new LoadableResourceFactory<AudioPool>(AudioPool.class, "audio") {
            // The audio group does the same as the fonts group, passing its data object to
            // `Audio.setup`, and remains a loadable factory for `AudioPool` resources.
            @Override
            public void setup(JMObject<JMNode> data) {
                Audio.setup(data);
            }
        });

        //-- Videos
        Resources.registerFactory(new LoadableResourceFactory(VideoResource.class, "videos"));

        // Group setup priorities are set only after all groups are registered. The four values
        // keep "images", "slices", "fonts" and "formats" in that relative order, with gaps between
        // them. Groups not listed here get no priority from this method.
        Resources.Provider p = Resources.getProvider();
        // The setup priority for "images" is 1.
        p.setGroupSetupPriority("images", 1);
        p.setGroupSetupPriority("slices", 10);
        p.setGroupSetupPriority("fonts", 100);
        p.setGroupSetupPriority("formats", 110);
    }

    /**
     * Maps sound type keys to `Sound` and `SoundSelector` implementations. The keys fall into
     * basic sounds, bundles of sounds, and variation selectors, and every selector key carries the
     * "selector." prefix.
     */
    protected void registerSoundTypes() {

        //-- Basic types
        Audio.registerSound("ref", Sound.Ref.class);
        Audio.registerSound("silence", Sound.Silence.class);
        Audio.registerSound("frame", Sound.Frame.class);
        Audio.registerSound("vibrate", Sound.Vibrate.class);

        //-- Bundle types
        Audio.registerSound("group", Sound.Group.class);
        Audio.registerSound("sequence", Sound.Sequence.class);

        //-- Sound variations selectors
        Audio.registerSound("selector.loop", SoundSelector.Loop.class);
        // The selector types "selector.loop", "selector.bidir" and "selector.random" are nested
        // classes of `SoundSelector`, not of `Sound`.
        Audio.registerSound("selector.bidir", SoundSelector.Bidir.class);
        Audio.registerSound("selector.random", SoundSelector.Random.class);
    }

    /**
     * Three cursor kinds are registered, keyed "widget", "image" and "sprite".
     */
    protected void registerCursors() {
        Cursors.register("widget", WidgetCursor.class);
        Cursors.register("image", ImageCursor.class);
        Cursors.register("sprite", SpriteCursor.class);
    }

    /**
     * Maps tween keys to tween classes. "set", "delay", "opacity" and "transform.set" are
     * registered first, then the transform and clip tweens, and finally "slide", "sprite" and
     * "pathTranslate".
     */
    protected void registerAnimations() {
        Animations.registerTween("set", TweenSet.class);
        Animations.registerTween("delay", TweenDelay.class);
        Animations.registerTween("opacity", TweenOpacity.class);
        Animations.registerTween("transform.set", TweenSetTransform.class);

        // "translate", "scale", "shear", "skew", "rotate" and "clip" each map to their own tween
        // class.
        Animations.registerTween("translate", TweenTranslate.class);
        Animations.registerTween("scale", TweenScale.class);
        Animations.registerTween("shear", TweenShear.class);
        Animations.registerTween("skew", TweenSkew.class);
        Animations.registerTween("rotate", TweenRotate.class);
        Animations.registerTween("clip", TweenClip.class);

        // "pathTranslate" is the only tween key here written in camel case. The other multi-word
        // key uses a dot ("transform.set").
        Animations.registerTween("slide", TweenSlide.class);
        Animations.registerTween("sprite", TweenSprite.class);
        Animations.registerTween("pathTranslate", TweenPathTranslate.class);
    }

    /**
     * Interpolators are not listed one by one here. The single call hands the whole set to
     * `Animations.registerDefaultInterpolators`, and because this step runs before
     * `registerAnimations` in `init`, interpolators are in place before any tween is registered.
     */
    protected void registerInterpolators() {
        Animations.registerDefaultInterpolators();
    }

    /**
     * Registers layouts under keys that match several container widget keys ("vport", "anchor",
     * "stack", "hbox", "vbox", "tile", "flow", "grid", "border"). Layouts use `registerLayout` and
     * widgets use `register`, so the shared key strings are kept in separate tables.
     */
    protected void registerLayouts() {
        Widgets.registerLayout("vport", ViewPortLayout.class);
        Widgets.registerLayout("anchor", AnchorLayout.class);
        Widgets.registerLayout("stack", StackLayout.class);
        Widgets.registerLayout("hbox", HBoxLayout.class);
        Widgets.registerLayout("vbox", VBoxLayout.class);
        Widgets.registerLayout("tile", TileLayout.class);
        Widgets.registerLayout("flow", FlowLayout.class);
        Widgets.registerLayout("grid", GridLayout.class);
        Widgets.registerLayout("border", BorderLayout.class);
    }

    /**
     * Registers every widget key, covering containers, controls, sprites, input fields and native
     * views. Four aliases are added at the end, after all their target keys exist.
     */
    protected void registerWidgets() {
        // "jvg" and "post-effect" are registered ahead of the container widgets.
        Widgets.register("jvg", JVGImage.class);
        Widgets.register("post-effect", PostEffect.class);
        Widgets.register("panel", Panel.class);
        Widgets.register("canvas", CanvasPanel.class);
        Widgets.register("vport", ViewPort.class);
        Widgets.register("hbox", HBox.class);
        Widgets.register("vbox", VBox.class);
        Widgets.register("anchor", AnchorPanel.class);
        Widgets.register("stack", StackPanel.class);
        Widgets.register("tile", TilePanel.class);
        Widgets.register("flow", FlowPanel.class);
        Widgets.register("border", BorderPanel.class);
        Widgets.register("grid", Grid.class);
        Widgets.register("swipe", SwipePanel.class);
        // "multistate.orientable" is a separate key that maps to `OrientablePanel`, distinct from
        // plain "multistate".
        Widgets.register("multistate", MultistatePanel.class);
        Widgets.register("multistate.orientable", OrientablePanel.class);
        Widgets.register("label", Label.class);
        Widgets.register("image", ImageRegion.class);
        Widgets.register("button", Button.class);
        Widgets.register("toggle", ToggleButton.class);
        Widgets.register("checkbox", CheckBox.class);
        Widgets.register("listbox", ListBox.class);
        Widgets.register("slider", Slider.class);
        Widgets.register("slideswitcher", SlideSwitcher.class);
        Widgets.register("scroll-bar", ScrollBar.class);
        Widgets.register("ibutton", ImageButton.class);
        Widgets.register("itoggle", ImageToggle.class);
        Widgets.register("islideswitcher", ImageSlideSwitcher.class);
        Widgets.register("iconbutton", IconButton.class);
        Widgets.register("icontoggle", IconToggle.class);
        Widgets.register("progress", ProgressBar.class);
        Widgets.register("progress.media", MediaProgress.class);
        Widgets.register("radial_progress_bar", RadialProgressBar.class);

        // The plain "sprite" key maps to `SpriteAnimation`, while the dotted keys map to the newer
        // sprite classes: "sprite.new" to `Sprite`, "sprite.ash" to `AshSprite` and "sprite.mesh"
        // to `SpriteMesh`.
        Widgets.register("sprite", SpriteAnimation.class);
        Widgets.register("sprite.new", Sprite.class);
        Widgets.register("sprite.ash", AshSprite.class);
        Widgets.register("sprite.mesh", SpriteMesh.class);

        Widgets.register("scratchcard", ScratchCard.class);
        Widgets.register("videoregion", VideoRegion.class);
        Widgets.register("textfield", TextField.class);
        Widgets.register("textarea", TextArea.class);
        Widgets.register("webview", WebView.class);
        Widgets.register("video", VideoView.class);
        Widgets.register("selectbox", SelectBox.class);

        //-- Aliases
        Widgets.addAlias("sprite.old", "sprite", false);
        // "sprite.old" points at "sprite" with `false` as the third argument. The three "-panel"
        // aliases point at their short keys with `true`. Each alias names a key registered above,
        // which keeps the short key and the "-panel" form on the same class.
        Widgets.addAlias("stack-panel", "stack", true);
        Widgets.addAlias("tile-panel", "tile", true);
        Widgets.addAlias("flow-panel", "flow", true);
    }

    /**
     * Two widget bundles are registered, "text-group" for `LabeledGroup` and "toggle-group" for
     * `ToggleGroup`.
     */
    protected void registerWidgetBundles() {
        Widgets.registerWidgetBundle("text-group", LabeledGroup.class);
        Widgets.registerWidgetBundle("toggle-group", ToggleGroup.class);
    }

    /**
     * Maps autotest request names to handler classes. The long-click variants are nested classes
     * of the click handlers, `ClickWidgetByIdHandler.LongClickWidgetByIdHandler` and
     * `ClickByXYHandler.LongClickByXYHandler`, and each is registered under its own "longclick…"
     * name.
     */
    protected void registerTestRequestHandlers() {
        // "getInfo" and "echo" are the first two request handlers registered.
        AutotestApi.registerRequestHandler("getInfo", InfoHandler.class);
        AutotestApi.registerRequestHandler("echo", EchoHandler.class);
        AutotestApi.registerRequestHandler("isWidgetEnabled", CheckWidgetEnabledHandler.class);
        AutotestApi.registerRequestHandler("isWidgetVisible", CheckWidgetVisibleHandler.class);
        AutotestApi.registerRequestHandler("isWidgetInteractive", CheckWidgetInteractiveHandler.class);
        AutotestApi.registerRequestHandler("getWidgetText", GetLabeledTextHandler.class);
        AutotestApi.registerRequestHandler("clickWidget", ClickWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("clickXYPoint", ClickByXYHandler.class);
        // "longclickWidget" and "longclickXYPoint" use nested handler classes of the handlers
        // registered for "clickWidget" and "clickXYPoint".
        AutotestApi.registerRequestHandler("longclickWidget", ClickWidgetByIdHandler.LongClickWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("longclickXYPoint", ClickByXYHandler.LongClickByXYHandler.class);
        AutotestApi.registerRequestHandler("getWidgetBox", GetWidgetBoxById.class);
        AutotestApi.registerRequestHandler("setWidgetVisible", SetWidgetVisibleHandler.class);
        AutotestApi.registerRequestHandler("getStageSize", GetStageSizeHandler.class);
        AutotestApi.registerRequestHandler("getCurrentSceneId", GetCurrentSceneIdHandler.class);
        AutotestApi.registerRequestHandler("isSceneActive", CheckSceneActiveHandler.class);
        AutotestApi.registerRequestHandler("getToggleStatus", GetToggleStatusHandler.class);
        AutotestApi.registerRequestHandler("clickWidgetInGroup", ClickWidgetByIndexInGroupHandler.class);
        AutotestApi.registerRequestHandler("getClickableItems", GetClickableItemsHandler.class);
        AutotestApi.registerRequestHandler("getCurrentSceneLabelsWithText", GetCurrentSceneLabelsWithTextHandler.class);
        AutotestApi.registerRequestHandler("trackXYPoint", TrackByXYHandler.class);
        AutotestApi.registerRequestHandler("trackWidget", TrackWidgetByIdHandler.class);
        AutotestApi.registerRequestHandler("getWidgetInfo", GetWidgetInfoHandler.class);
        AutotestApi.registerRequestHandler("setTimeSpeed", SetTimeSpeedHandler.class);
    }

    /**
     * Registers the fill styles. Only the two gradient kinds are added here.
     */
    protected void registerPaint() {
        G2D.registerFillStyle("linear-gradient", LinearGradient.class);
        G2D.registerFillStyle("radial-gradient", RadialGradient.class);
    }

    /**
     * Registers drawing effects under their keys, covering transform, zoom, blur, colour and HSL
     * filters, linear motion blur, glow and shadow.
     */
    protected void registerEffects() {
        G2D.registerEffect("transform", TransformEffect.class);
        G2D.registerEffect("zoom", ZoomEffect.class);
        G2D.registerEffect("blur", BlurEffect.class);
        G2D.registerEffect("color", ColorFilter.class);
        G2D.registerEffect("hsl", HSLFilter.class);
        G2D.registerEffect("motion-blur-linear", MotionBlurLinear.class);
        G2D.registerEffect("glow", GlowEffect.class);
        G2D.registerEffect("shadow", ShadowEffect.class);
    }

    /**
     * Registers the widget paint processors "clip-mask", "blend" and "effect". This step runs
     * after the widgets and layouts are registered.
     */
    protected void registerPaintProcessors() {
        Widgets.registerPaintProcessor("clip-mask", MaskPaintProcessor.class);
        Widgets.registerPaintProcessor("blend", BlendPaintProcessor.class);
        Widgets.registerPaintProcessor("effect", EffectPaintProcessor.class);
    }
}
