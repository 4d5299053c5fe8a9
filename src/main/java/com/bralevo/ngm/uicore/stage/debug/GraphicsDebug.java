/*
 * Debug-panel section that holds graphics toggles and an FPS meter. Its buttons flip stage
 * orientation or full screen and simulate a lost GL context. Others toggle the G2D cache flag, the
 * FPS meter, statistics and image drawing. The rest open the paint report, the timeline overlay,
 * the zoomer and the HSL visor. Those helpers are created on first use and then reused. The
 * stage-size listener that keeps the FPS meter's size label current is attached by onShow and
 * detached by onHide, so the two calls must come in pairs.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.TimelineScene;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class GraphicsDebug extends DebugScene.Section {

    private static final Log logger = Logger.getLogger(GraphicsDebug.class);

    /**
     * Created by the first showReport call made while stats are active; null until then.
     */
    private PaintReport report;

    Scene timelineScene;

    Zoomer zoom;
    HSLPostEffect hslPostEffect;

    private final InvalidationListener stageSizeListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            updateSize();
        }
    };
    private final FPSMeter fps = new FPSMeter();

    public GraphicsDebug() {
        // The title embeds the root graphics context string as it is at construction.
        super("Graphics [ctx: " + G2D.root() + "]");
        fps.setPrefSize(56f, 25f);
        init();
        // Fills the size label before any resize event arrives.
        updateSize();
    }

    public FPSMeter getFpsMeter() {
        return fps;
    }

    public PaintReport getPaintReport() {
        return report;
    }

    void init() {
        addButton(
                createButton("Flip orient.", BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        // Swaps width and height, e.g. 800x600 becomes 600x800.
                        Stage.setSize(Stage.height(), Stage.width());
                    }
                }
        );
        addButton(
                createButton("FullScreen", BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        Stage.setFullScreen(!Stage.isFullScreen());
                    }
                }
        ).setImpatient(true);
        addButton(
                createButton("Emulate lost", BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        Device.getDisplay().emulateGLContextLost();
                    }
                }
        ).setImpatient(true);
        // Label and opacity start from the flag's current state: full opacity means on, half
        // opacity means off.
        boolean active = Flag.G2D_CACHE.isActive();
        addButton(
                createButton("Cache: " + (active ? "On" : "Off"), BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        // The new state is the inverse of the flag. It is written back as a
                        // project argument with the value "on" or "off", and the button then shows
                        // the state it just requested.
                        boolean on = !Flag.G2D_CACHE.isActive();
                        Project.setArgument(Flag.G2D_CACHE.getId(), on ? "on" : "off");
                        Button source = (Button) e.getSource();
                        source.setText("Cache: " + (on ? "On" : "Off"));
                        source.setOpacity(on ? 1 : 0.5f);
                    }
                }
        ).setOpacity(active ? 1 : 0.5f);
        boolean visible = fps.isVisible();
        addButton(
                createButton("FPS: " + (visible ? "On" : "Off"), BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        boolean visible = !fps.isVisible();
                        // Managed is switched together with visibility, so a hidden meter also
                        // drops out of layout.
                        fps.setVisible(visible);
                        fps.setManaged(visible);
                        Button source = (Button) e.getSource();
                        source.setText("FPS: " + (visible ? "On" : "Off"));
                        source.setOpacity(visible ? 1 : 0.5f);
                    }
                }
        ).setOpacity(visible ? 1 : 0.5f);
        boolean stats = Stats.isActive();
        addButton(
                createButton("Stats: " + (stats ? "On" : "Off"), BG_H2),
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent e) {
                        // When stats are about to be turned on, the owning panel is hidden first.
                        // Counters are reset on both transitions, and the label is read back from
                        // Stats rather than assumed.
                        boolean active = Stats.isActive();
                        if (!active) {
                            hideOwner();
                        }
                        Stats.activate(!active);
                        Stats.reset();
                        boolean stats = Stats.isActive();
                        Button source = (Button) e.getSource();
                        source.setText("Stats: " + (stats ? "On" : "Off"));
                        source.setOpacity(stats ? 1 : 0.5f);
                    }
                }
        ).setOpacity(stats ? 1 : 0.5f);
        addButton("Report", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                showReport();
            }
        });

        // Created with a null handler because the handler needs this button reference, which is
        // assigned afterwards.
        final Button noimages =
                addButton("Images: on", null);
        noimages.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Passing the current draw flag inverts it: if images are drawn they get disabled,
                // and the reverse. The label is then read back from G2D.
                G2D.disableImages(G2D.isDrawImages());
                noimages.setText(G2D.isDrawImages() ? "Images: on" : "Images: off");
            }
        });

        Button buttonTimeline =
                addButton("Timeline", null);
        buttonTimeline.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Created once and reused; its active state decides whether the click adds or
                // removes the overlay.
                if (timelineScene == null) {
                    timelineScene = new TimelineScene();
                }
                if (timelineScene.isActive()) {
                    Stage.removeOverlay(timelineScene);
                } else {
                    Stage.addOverlay(timelineScene);
                }
            }
        });

        Button buttonZoom =
                addButton("Zoom", null);
        buttonZoom.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                if (zoom == null) {
                    zoom = new Zoomer();
                }
                // The zoomer's own flag is toggled first, and it then decides whether the zoomer
                // is added to or removed from the owner. The panel is hidden either way.
                zoom.activate(!zoom.isActive());
                if (zoom.isActive()) {
                    getOwner().addChildren(zoom);
                } else {
                    getOwner().removeChildren(zoom);
                }
                getOwner().hidePanel();
            }
        });

        Button buttonHSLPostEffect =
                addButton("HSL Visor", null);
        buttonHSLPostEffect.setOnAction(new Handler<ActionEvent>() {

            @Override
            public void handle(ActionEvent e) {
                if (hslPostEffect == null) {
                    hslPostEffect = new HSLPostEffect();
                }
                // Same toggle pattern as the zoomer, applied to the HSL post effect.
                hslPostEffect.activate(!hslPostEffect.isActive());
                if (hslPostEffect.isActive()) {
                    getOwner().addChildren(hslPostEffect);
                } else {
                    getOwner().removeChildren(hslPostEffect);
                }
                getOwner().hidePanel();
            }
        });
    }

    private void updateSize() {
        fps.updateStageSize();
    }

    void showReport() {
        // With stats inactive there is nothing to report, so the click only logs.
        if (!Stats.isActive()) {
            logger.debug("Stats inactive - ignore action!");
            return;
        }
        // The first call builds the report, anchors it with "50 10 20 10" and adds it to the scene
        // root once; later calls reuse it.
        if (report == null) {
            report = new PaintReport();
            AnchorPanel.setAnchors(report, "50 10 20 10");
            getScene().root().addChildren(report);
        }
        report.show();
        hideOwner();
    }

    /**
     * Must be matched by onHide; otherwise the listener stays on the stage size property.
     */
    public void onShow() {
        Stage.sizeProperty().addListener(stageSizeListener);
    }

    public void onHide() {
        Stage.sizeProperty().removeListener(stageSizeListener);
    }
}
