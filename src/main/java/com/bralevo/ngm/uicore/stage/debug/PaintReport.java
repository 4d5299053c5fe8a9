/*
 * Builds an in-app debug panel that reports paint statistics from Stats and the contents of the
 * image pool from Resources. PaintReport stacks a ReportControls area above a StatusBar.
 * ReportControls holds a tab-like HSwitch of Mode objects, and picking one puts that mode's
 * control row into rc and its report pane into a Scroll. Each Mode writes its summary figures into
 * the one StatusBar it was given. show calls Stats.activate(false) and displays the captured
 * duration, and hide resets Stats and activates it again, so the two are called in turn.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageView;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.Filter;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.Pool;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import playn.core.CanvasImage;
import playn.core.Image;

public class PaintReport extends VBox {

    /**
     * Shared paddings and backgrounds: btnPad is used as the text padding of every Btn, and the
     * blk values style the image and label panels of each ImageBlock.
     */
    static Insets btnPad = new Insets(0, 4);
    static Insets blkPad = new Insets(4);
    static Background blkBack = new Background("#5000", "#cfff", "0,1");
    static Background blkLabelBack = new Background("#3000", "#cfff", "0,1");

    StatusBar status;
    /**
     * Read from Stats.getDuration in show and displayed as milliseconds in the status bar.
     */
    int duration;
    ReportControls controls;

    /**
     * The panel starts hidden, and show makes it visible.
     */
    public PaintReport() {
        setVisible(false);
        setPropagative(false);
        setAlignment(Pos.TOP_LEFT);
        setBackground(new Background("#eeee"));
        // status must be assigned before ReportControls is built, because that constructor passes
        // the enclosing instance's status to each Mode it creates.
        this.status = new StatusBar();
        controls = new ReportControls();
        // The status bar never grows vertically, so the controls area takes the remaining height.
        VBox.setVgrow(status, Priority.NEVER);
        addChildren(controls, status);
    }

    /**
     * Deactivates Stats before reading its duration, then shows that duration on the left of the
     * status bar and makes the panel visible.
     */
    public void show() {
        Stats.activate(false);
        duration = Stats.getDuration();
        status.setLeft("Stats duration "+duration+"ms");
        setVisible(true);
    }

    /**
     * Reverse of show: hides the panel, then resets Stats and activates it again, so the next show
     * reports on a new collection period.
     */
    public void hide() {
        setVisible(false);
        Stats.reset();
        Stats.activate(true);
    }

    /**
     * A 24-pixel row with a left-aligned and a right-aligned label, each inside its own
     * StackPanel. Modes put per-item detail on the left and their totals on the right.
     */
    public class StatusBar extends HBox {

        Label lblLeft, lblRight;

        public StatusBar() {
            setUniformHeight(24);
            setPadding(new Insets(2));
            setSpacing(8);
            setBackground(new Background("#ccc,#eee", "0,2 1 1 1"));
            StackPanel left = new StackPanel(Pos.CENTER_LEFT);
            StackPanel right = new StackPanel(Pos.CENTER_RIGHT);
            lblLeft = new Label(Pos.CENTER_LEFT);
            lblRight = new Label(Pos.CENTER_RIGHT);
            left.addChildren(lblLeft);
            right.addChildren(lblRight);
            addChildren(left, right);
        }

        public void setLeft(String left) {
            lblLeft.setText(left);
        }

        public void setRight(String right) {
            lblRight.setText(right);
        }

    }

    /**
     * Swipeable, portrait-oriented viewport around a single StackPanel container. Its preferred
     * size follows the container through invalidationListener, and it is anchored to its parent on
     * all sides.
     */
    public static class Scroll extends SwipePanel {

        public Scroll() {
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setPropagative(false);
            container = new StackPanel();
            container.setMinSize(200, 100);
            container.setPadding(new Insets(2));
            // Each size change of the container is copied into this panel's preferred size.
            container.sizeProperty().addListener(invalidationListener);
            setContent(container);
            AnchorLayout.setAnchors(this, 0f);
            AnchorLayout.setAnchors(container, null, 0f);
        }

        public Scroll(Widget data) {
            this();
            setData(data);
        }

        @Override
        protected float computePrefWidth(float pref) {
            return container.width();
        }

        @Override
        protected float computePrefHeight(float pref) {
            return container.height();
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                requestLayout();
            }
        }

        /**
         * Lays out the container at once so its size is current, then requests a layout of this
         * panel, whose computePref methods read that size.
         */
        private void _layout() {
            container.layout();
            requestLayout();
        }

        /**
         * Replaces whatever the container held with the one given widget, then lays out again.
         * data must not be null, since setPropagative is called on it.
         */
        public void setData(Widget data) {
            container.removeChildren();
            container.addChildren(data);
            data.setPropagative(true);
            _layout();
        }

        /**
         * Assigned in the constructor. invalidationListener reads it only when it fires, never at
         * construction time.
         */
        private final StackPanel container;

        /**
         * A field initializer, so it runs before the constructor body and is already set when the
         * constructor registers it on the container.
         */
        private final InvalidationListener invalidationListener = new InvalidationListener() {
            public void invalidated(Observable ov) {
                setPrefSize(container.width(), container.height());
            }
        };
    }

    /**
     * Tile grid of report blocks, laid out in landscape orientation with 2-pixel gaps, with branch
     * caching set to RenderMode.AUTO.
     */
    public static class ImagesReport extends TilePanel {

        public ImagesReport() {
            setAlignment(Pos.TOP_CENTER);
            setOrientation(Orientation.LANDSCAPE);
            setHgap(2);
            setVgap(2);
            getRenderer().setCacheBranch(RenderMode.AUTO);
        }

    }

    /**
     * Pairs a button caption with the value that an HSwitch button carries.
     */
    public static class Titled<T> {

        String title;
        T data;

        public Titled(String title, T data) {
            this.title = title;
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public T getData() {
            return data;
        }

    }

    /**
     * A row of Btn toggles, each storing a T value under stateKey. In single mode a click makes
     * the clicked button the only one on and publishes its value through stateProperty. In multi
     * mode each click flips that button and adds or removes its value in states, which is filled
     * only in multi mode.
     */
    public static class HSwitch<T> extends HBox {

        public HSwitch() {
            setSpacing(5);
        }

        /**
         * These default to Btn.off and Btn.on. The two-argument constructor replaces them, and
         * addItem copies whichever pair is current into each new Btn, so later changes do not
         * restyle existing buttons.
         */
        BGState off = Btn.off, on = Btn.on;

        public HSwitch(BGState off, BGState on) {
            this();
            this.off = off;
            this.on = on;
        }

        /**
         * Read on every click, so it should be set before the user interacts with the switch.
         * Changing it later does not reset states or the button looks.
         */
        boolean multi = false;

        /**
         * Values of the buttons switched on, in the order they were switched on. states() returns
         * this live list, not a copy. Removal drops the first element equal to the value.
         */
        private List<T> states = new ArrayList<>();

        public List<T> states() {
            return states;
        }

        public HSwitch<T> addItem(String title, T data) {
            return addItem(new Titled<T>(title, data));
        }

        public HSwitch<T> addItem(Titled<T> item) {
            // Each button takes the switch's off/on looks, starts off, and stores the item's value
            // as a property that curActive reads back.
            Btn bt = new Btn(item.getTitle(), off, on);
            bt.setProperty(stateKey, item.getData());
            bt.setOnClick(clickHandler);
            addChildren(bt);
            return this;
        }

        /**
         * Only one listener is held, so a second addInvalidationListener call replaces the first.
         * It is invoked with a null observable after each click.
         */
        private InvalidationListener<?> listener;

        public void addInvalidationListener(InvalidationListener<?> sw) {
            listener = sw;
        }

        ObjectProperty<T> state = new ObjectProperty<>();

        public ObjectProperty<T> stateProperty() {
            return state;
        }

        public T getState() {
            return state.getValue();
        }

        /**
         * Property name under which each Btn stores its item's value.
         */
        private static String stateKey = "swState";

        /**
         * Holds the last clicked button. fireChange is overridden so that in single mode the
         * previous button is switched off and the new one on, then state takes the new button's
         * stored value, and only after that is the change passed on.
         */
        ObjectProperty<Btn> curActive = new ObjectProperty<Btn>() {
            @Override
            protected void fireChange(Btn oldValue, Btn newValue) {
                if (!multi) {
                    if (oldValue != null) {
                        oldValue.setState(false);
                    }
                    newValue.setState(true);
                }
                state.setValue((T) newValue.getProperty(stateKey));
                super.fireChange(oldValue, newValue);
            }
        };

        Handler<ClickEvent> clickHandler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // In multi mode the button flips itself here. In single mode the switching is done
                // in curActive's fireChange instead.
                Btn src = ((Btn) event.getSource());
                if (multi) {
                    boolean st = !src.getState();
                    src.setState(st);
                    if (st) {
                        states.add((T) src.getProperty(stateKey));
                    } else {
                        states.remove((T) src.getProperty(stateKey));
                    }
                }
                // Set in both modes. curActive's fireChange is where state receives the clicked
                // button's value.
                curActive.setValue(src);
                // Called last, so the listener sees states and state already updated.
                if (listener != null) {
                    listener.invalidated(null);
                }
            }
        };

        public void setMulti(boolean multi) {
            this.multi = multi;
        }

    }

    /**
     * Label used as a two-state button. The state field is the logical flag, and the matching
     * BGState supplies the background. The static off, on, ready and tab variants are shared
     * presets.
     */
    public static class Btn extends Label {

        static BGState off = new BGState(new Background("#d000,#ccc", "0,1"));
        static BGState on = new BGState(new Background("#d000,#0c0", "0,1"));
        static BGState ready = new BGState(new Background("#d000,#cc0", "0,1"));
        static BGState tabOff = new BGState(new Background("#d000,#ccc", "0,0 1 1 1"));
        static BGState tabOn = new BGState(new Background("#d000,#0c0", "0,0 1 1 1"));

        BGState stOff = off, stOn = on;
        boolean state = false;

        public Btn(String title, BGState stOff, BGState stOn) {
            super(title, Pos.CENTER);
            setMinHeight(24);
            setTextPadding(btnPad);
            this.stOff = stOff;
            this.stOn = stOn;
            setState(false);
        }

        /**
         * Keeps the flag and the background in step. The constructor calls it with false, so every
         * Btn starts in its off look.
         */
        void setState(boolean st) {
            state = st;
            setState(st ? stOn : stOff);
        }

        private void setState(BGState st) {
            st.apply(this);
        }

        public boolean getState() {
            return state;
        }

    }

    /**
     * Wraps one Background so a state can be applied to any Region.
     */
    public static class BGState {

        Background background;

        public BGState(Background background) {
            this.background = background;
        }

        void apply(Region region) {
            region.setBackground(background);
        }

    }

    /**
     * Stacks a separator line, the mode tab row, the control row rc and the scrolling content
     * area. Only content grows vertically.
     */
    public class ReportControls extends VBox {

        HSwitch<Mode> modes;
        Mode curMode;
        HBox top;
        Pane rc;
        Scroll content;

        public ReportControls() {
            setMinHeight(32);
            top = new HBox();
            rc = new HBox(Pos.CENTER_LEFT);
            content = new Scroll();
            top.setMinHeight(22);
            top.setSpacing(10);
            VBox.setVgrow(top, Priority.NEVER);
            VBox.setMargin(top, new Insets(0, 10));
            VBox.setVgrow(rc, Priority.NEVER);
            VBox.setMargin(rc, new Insets(10, 10, 8, 10));
            VBox.setVgrow(content, Priority.ALWAYS);
            VBox.setMargin(content, new Insets(2, 10));
            modes = new HSwitch<>(Btn.tabOff, Btn.tabOn);
            // Each mode is built once here with the enclosing panel's status bar. The tab order
            // follows the order of the addMode calls.
            addMode(new PaintStatsMode(status));
            addMode(new ImagesPoolMode(status));
            addMode(new StageMode(status));
            // No mode is selected until a tab is clicked, so rc and content start empty.
            modes.stateProperty().addListener(swModeListener);
            top.addChildren(modes);
            StackPanel sep = new StackPanel();
            sep.setBackground(new Background("#000"));
            sep.setUniformHeight(2);
            addChildren(sep, top, rc, content);
        }

        public void addMode(Mode m) {
            modes.addItem(m.getTitle(), m);
        }

        /**
         * Does nothing if the mode is already current. Otherwise it clears both status texts and
         * replaces rc with the mode's controls; rc stays empty when getControls returns null, as
         * StageMode's does. It then shows the mode's report. getReport is called on every switch,
         * so a mode that refreshes in getReport is rebuilt each time its tab is chosen.
         */
        public void setMode(Mode m) {
            if (m == curMode) {
                return;
            }
            status.setLeft("");
            status.setRight("");
            rc.removeChildren();
            Pane control = m.getControls();
            if (control != null) {
                rc.addChildren(control);
            }
            content.setData(m.getReport());
            curMode = m;
        }

        /**
         * A field initializer, so it is set before the constructor body registers it on modes.
         */
        ChangeListener<Mode> swModeListener = new ChangeListener<Mode>() {
            @Override
            public void changed(ObservableValue<? extends Mode> observable, Mode oldValue, Mode newValue) {
                setMode(newValue);
            }
        };

    }

    /**
     * Contract for one report tab: a title for the switch button, an optional control pane, a
     * report pane, and the shared status bar to write into.
     */
    public static abstract class Mode {

        StatusBar status;

        protected Mode(StatusBar status) {
            this.status = status;
        }

        public abstract Pane getControls();

        public abstract Pane getReport();

        public abstract String getTitle();

    }

    /**
     * Lists the Image entries that Stats reports, as ImageBlocks, with a sort switch, a
     * multi-select filter switch and a frame-cycle toggle. The report grid is created on the first
     * getReport call.
     */
    public static class PaintStatsMode extends Mode {

        public PaintStatsMode(StatusBar status) {
            super(status);
            // The controls are built in the constructor, so getControls already has a pane when
            // ReportControls adds this mode.
            createControls();
        }
        HBox controls;
        HSwitch<Comparator<Stats>> sorts;
        HSwitch<Filter<Stats>> filters;
        boolean lastPaintCycle;
        ImagesReport report;

        public Pane createControls() {
            controls = new HBox(Pos.CENTER_LEFT);
            controls.setSpacing(24);
            // Sort buttons use the ready look while off. Each one carries a Stats comparator that
            // is passed to the Stats queries.
            sorts = new HSwitch<>(Btn.ready, Btn.on);
            sorts.addItem("Avg time", Stats.paintAvg)
                    .addItem("Δ Total/Max", Stats.paintTMDelta)
                    .addItem("Img size", Stats.paintSize)
                    .addItem("Calls", Stats.paintCalls)
                    .addItem("Max time", Stats.paintMax)
                    .addItem("Total time", Stats.paintTotal);
            filters = new HSwitch<>();
            filters.addItem("CVS", onlyCVSFilter)
                    .addItem("IMG", onlyIMGFilter)
                    .addItem("Total>0", hasTotalFilter);
            // Multi mode lets any combination of the three filters be on at once.
            filters.setMulti(true);
            // Sort changes arrive through stateProperty. Filter changes arrive through the
            // invalidation listener below, because in multi mode the whole set of active values
            // matters, not one state.
            sorts.stateProperty().addListener(new ChangeListener<Comparator<Stats>>() {
                @Override
                public void changed(ObservableValue<? extends Comparator<Stats>> observable, Comparator<Stats> oldValue, Comparator<Stats> newValue) {
                    updateReport();
                }
            });
            // When lastPaintCycle is on, the report queries Stats.reportFrame instead of
            // Stats.report.
            final Btn frame = new Btn("Frame cycle", Btn.off, Btn.on);
            frame.setState(lastPaintCycle);
            frame.setOnClick(new Handler<ClickEvent>() {
                public void handle(ClickEvent event) {
                    lastPaintCycle = !lastPaintCycle;
                    frame.setState(lastPaintCycle);
                    updateReport();
                }
            });
            // An empty panel that takes the spare width, keeping the buttons at the left.
            Panel panel = new Panel();
            HBox.setHgrow(panel, Priority.ALWAYS);
            controls.addChildren(sorts, filters, frame, panel);
            filters.addInvalidationListener(new InvalidationListener() {
                public void invalidated(Observable ov) {
                    updateReport();
                }
            });
            return controls;
        }

        @Override
        public Pane getControls() {
            return controls;
        }

        /**
         * Creates the grid on first use and refills it on every call, so each switch to this tab
         * shows current figures.
         */
        @Override
        public Pane getReport() {
            if (report == null) {
                report = new ImagesReport();
            }
            updateReport();
            return report;
        }

        /**
         * Clears the grid, collects Stats entries, builds one block per Image entry, and writes
         * the totals of the listed blocks to the right side of the status bar.
         */
        public void updateReport() {
            report.removeChildren();
            List<Stats> sr = new ArrayList<Stats>();
            if (filters != null) {
                // With no filter on, one query runs with imgFilter. Otherwise one query runs per
                // active filter and the results are appended in filter order, each sorted on its
                // own. An entry accepted by two active filters is listed twice; for example, a
                // canvas image with positive time appears under both CVS and Total>0.
                if (filters.states().isEmpty()) {
                    if (lastPaintCycle) {
                        sr.addAll(Stats.reportFrame(sorts.getState(), imgFilter));
                    } else {
                        sr.addAll(Stats.report(sorts.getState(), imgFilter));
                    }
                } else {
                    for (Filter<Stats> f : filters.states()) {
                        if (lastPaintCycle) {
                            sr.addAll(Stats.reportFrame(sorts.getState(), f));
                        } else {
                            sr.addAll(Stats.report(sorts.getState(), f));
                        }
                    }
                }
            }
            int size = sr.size();
            int count = 0, total = 0, max = 0, calls = 0, s = 0;
            for (int i = 0; i < size; i++) {
                Stats st = sr.get(i);
                // Needed because onlyIMGFilter and hasTotalFilter do not check for Image, so other
                // values are skipped here.
                if (st.value() instanceof Image) {
                    Image img = (Image) st.value();
                    Stats.Metrics m = st.metrics();
                    boolean cvs = img instanceof CanvasImage;
                    int w = (int) img.width();
                    int h = (int) img.height();
                    // Pixel area of the image, so a 32x16 image gives 512 px², which is also added
                    // into the S total.
                    int s1 = w * h;
                    // Three text lines: the kind and size, the call count and average, then the
                    // total, max and Δtm. Δtm is scaled by 100 and shown with one decimal place.
                    final String txt = "[" + (cvs ? "cvs" : "img") + "] " + w + "x" + h + " · " + s1 + "px\u00B2 \n"+
                                       "calls: " + m.calls()+
                                       " avg: " + toFixed(m.avg(), 4) + "ms" + "\n"+
                                       "total: " + +m.time() + "ms, max: " + m.max() + "ms, Δtm: "+toFixed(m.tmDelta() * 100, 1)+"%";
                    ImageBlock blk = new ImageBlock(img, txt);
                    count++;
                    total += m.time();
                    max = Math.max(max, m.max());
                    calls += m.calls();
                    s += s1;
                    blk.setPropagative(true);
                    blk.setOnClick(blkHandler);
                    report.addChildren(blk);
                }
            }
            // The totals cover only the blocks shown after filtering. For example, two blocks of 3
            // and 5 calls give calls: 8.
            String st = "Count: " + count + ", total: " + total + "ms, max: " + max + "ms, calls: " + calls + ", S: " + s + "px\u00B2";
            status.setRight(st);
        }

        @Override
        public String getTitle() {
            return "Paint stats";
        }

        /**
         * The base filter used when no filter button is on: keeps any Image value.
         */
        static Filter<Stats> imgFilter = new Filter<Stats>() {
            @Override
            public boolean accept(Stats value) {
                return value.value() instanceof Image;
            }
        };
        /**
         * CVS: canvas images only. IMG: any value that is not a canvas image.
         */
        static Filter<Stats> onlyCVSFilter = new Filter<Stats>() {
            @Override
            public boolean accept(Stats value) {
                return value.value() instanceof CanvasImage;
            }
        };
        static Filter<Stats> onlyIMGFilter = new Filter<Stats>() {
            @Override
            public boolean accept(Stats value) {
                return !(value.value() instanceof CanvasImage);
            }
        };
        /**
         * Total>0: entries whose accumulated time is positive, whatever their value type.
         */
        static Filter<Stats> hasTotalFilter = new Filter<Stats>() {
            @Override
            public boolean accept(Stats value) {
                return value.metrics().time() > 0;
            }
        };
        /**
         * Clicking a block looks up its image in the image pool and shows the key and usage counts
         * on the left of the status bar.
         */
        Handler<ClickEvent> blkHandler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                ImageBlock block = (ImageBlock) event.getSource();
                status.setLeft(searchInPool(block.view.getImage()));
            }
        };
    }

    /**
     * Truncates rather than rounds, keeping up to d digits after the point of String.valueOf(v).
     * Any v below 10^-d, including every negative value, gives "0.0". For example, 0.123456 with
     * d=4 gives "0.1234"; 12.5 with d=4 gives "12.5", because the cut is capped at the string
     * length.
     */
    static String toFixed(float v, int d) {
        if (v < 1f / MathUtils.pow(10, d)) {
            return "0.0";
        }
        String st = String.valueOf(v);
        return st.substring(0, Math.min(st.indexOf('.') + d + 1, st.length()));
    }

    /**
     * Scans the pool's entries for one whose data is the same instance as img, and the first match
     * wins. With 3 retrievals and 1 release the result is "Pool key: 'k' +3/-1 u:2".
     */
    public static String searchInPool(Image img) {
        Map<String, Pool.Entry<Image>> map = Resources.getImagePool().entryMap();
        for (String k : map.keySet()) {
            Pool.Entry e = map.get(k);
            if (e.data() == img) {
                int ret = e.getRetrievals(), re = e.getReleases();
                return "Pool key: '" + k + "' +" + ret + "/-" + re + " u:" + (ret - re);
            }
        }
        return "Not in pool";
    }

    /**
     * A 72x72 thumbnail panel next to a padded label panel. The ImageView size is taken from the
     * image dimensions capped at 64.
     */
    public static class ImageBlock extends HBox {

        ImageView view;
        Label label;

        ImageBlock(Image img, String text) {
            setSpacing(1);
            setFillHeight(true);
            view = new ImageView(img);
            float w = Math.min(64, img.width());
            float h = Math.min(64, img.height());
            view.setMinSize(w, 64);
            view.setMaxSize(h, 64);
            StackPanel imgPnl = new StackPanel();
            imgPnl.setBackground(blkBack);
            imgPnl.setUniformSize(72, 72);
            imgPnl.addChild(view, Pos.CENTER);
            label = new Label(text, Pos.CENTER_LEFT);
            StackPanel labPnl = new StackPanel();
            labPnl.setPadding(blkPad);
            labPnl.setBackground(blkLabelBack);
            labPnl.addChild(label, Pos.CENTER_LEFT);
            StackLayout.setMargin(label, new Insets(2, 4, 2, 6));
            addChildren(imgPnl, labPnl);
        }

    }

    /**
     * Walks every widget of the current scene and counts them by class, visible and hidden. It
     * then joins each widget with its Widget-valued Stats entry and lists, one row per class, the
     * classes that have paint calls.
     */
    public static class StageMode extends Mode {

        public StageMode(StatusBar status) {
            super(status);
            report = new VBox();
            report.setSpacing(2);
            // The report VBox is created once. updateReport empties and refills it on each
            // getReport call.
            report.setMinSize(200, 300);
        }

        /**
         * No control row; ReportControls leaves rc empty for this mode.
         */
        @Override
        public Pane getControls() {
            return null;
        }

        @Override
        public Pane getReport() {
            updateReport();
            return report;
        }

        VBox report;
        Stat stat = new Stat();

        private void updateReport() {
            final Scene scene = Stage.getCurrentScene();
            // Stats.paintAvg only orders the query. The rows are sorted again per class below.
            List<Stats> st = Stats.report(Stats.paintAvg, new Filter<Stats>() {
                public boolean accept(Stats value) {
                    return value.value() instanceof Widget;
                }
            });
            status.setLeft("Stats duration "+Stats.getDuration()+"ms");
            report.removeChildren();
            // Must run before the scene walk: it zeroes the counters, clears the class map, and
            // builds the widget-to-Stats lookup that visit reads.
            stat.init(st);
            scene.root().lookup(new Visitor<Widget>() {
                public Visitor.Result visit(Widget w) {
                    stat.visit(w);
                    return Visitor.Result.CONTINUE;
                }
            }, false);
            status.setRight("Total widgets: "+stat.total+" : visible: "+stat.vis+", hidden: "+stat.invis);
            List<StatClass> cls = new ArrayList<>();
            for (StatClass sc : stat.cmap.values()) {
                // Drops classes whose summed metrics show no paint calls, so classes that were
                // never painted are not listed.
                if (sc.metrics != null && sc.metrics.calls() > 0) {
                    cls.add(sc);
                }
            }
            // descending by average paint time
            Collections.sort(cls, new Comparator<StatClass>() {
                public int compare(StatClass o1, StatClass o2) {
                    float a1 = o1.metrics.avg();
                    float a2 = o2.metrics.avg();
                    return Cmp.compareFloat(a2, a1);
                }
            });
            for (final StatClass sc : cls) {
                Stats.Metrics pm = sc.metrics;
                HBox cont = new HBox();
                // Fixed widths of 150 and 180 for the first two labels keep the columns aligned
                // from row to row.
                Label lab = new Label(Reflection.simpleName(sc.clazz));
                lab.setUniformWidth(150);
                Label lab1 = new Label("visible: " + sc.vis + ", all/hidden: " + (sc.vis + sc.invis) + "/" + sc.invis);
                lab1.setUniformWidth(180);
                Label lab2 = new Label("calls: " + pm.calls() + ", avg: " + PaintReport.toFixed(pm.avg(), 4) + "ms, total: " + pm.time() + "ms, max: " + pm.max() + "ms");

                cont.addChildren(lab, lab1, lab2);
                // Each row's handler keeps its own toggle. The first click marks every widget of
                // exactly that class with a debug color, and the next click clears it.
                lab2.setOnClick(new Handler<ClickEvent>() {
                    boolean state = false;
                    public void handle(ClickEvent event) {
                        state = !state;
                        debugClass(scene, sc.clazz, state);
                    }
                });
                lab2.setPropagative(true);
                report.addChildren(cont);
            }
            report.requestLayout();
        }
        /**
         * Matches with Class.equals, so subclasses of cls are not affected. It visits the whole
         * tree and never stops early.
         */
        void debugClass(Scene scene, final Class cls, final boolean on){
            scene.root().lookup(new Visitor<Widget>() {
                @Override
                public Visitor.Result visit(Widget value) {
                    if(value.getClass().equals(cls)){
                        if(on){
                            value.setDebug("#990");
                        } else {
                            value.setDebug(false);
                        }
                    }
                    return Visitor.Result.CONTINUE;
                }
            },false);
        }

        @Override
        public String getTitle() {
            return "Stage stats";
        }

        /**
         * Scratch counters for one scene walk. It is reused across refreshes and reset by init.
         */
        static class Stat {

            List<Stats> pstat;
            int vis = 0, invis = 0, total = 0;

            Map<Class, StatClass> cmap = new HashMap<>();

            /**
             * An identity map, so widgets are keyed by instance even if a class overrides equals.
             */
            Map<Widget, Stats> wstats = new IdentityHashMap<>();

            void init(List<Stats> pstat) {
                vis = 0;
                invis = 0;
                total = 0;
                cmap.clear();
                this.pstat = pstat;
                wstats.clear();
                for (int i = 0; i < pstat.size(); i++) {
                    Stats st = pstat.get(i);
                    // The cast holds because updateReport's query keeps only Widget values.
                    Widget w = (Widget) st.value();
                    wstats.put(w, st);
                }
            }

            Stats fetchPStats(Widget w) {
                return wstats.get(w);
            }

            /**
             * Counts the widget in the totals and in its exact runtime class's StatClass, creating
             * that entry on first sight. A widget with no Stats entry still counts toward the
             * visible and hidden totals.
             */
            void visit(Widget w) {
                total++;
                Class cls = w.getClass();
                StatClass sc = cmap.get(cls);
                if (sc == null) {
                    sc = new StatClass(cls);
                    cmap.put(cls, sc);
                }
                sc.touch(w, fetchPStats(w));
                if (w.isVisible(true)) {
                    vis++;
                } else {
                    invis++;
                }
            }

        }

        /**
         * Aggregate for one widget class. metrics starts empty and takes in the metrics of each
         * widget of that class that has a Stats entry.
         */
        static class StatClass {

            int vis = 0, invis = 0;
            Class clazz;
            Stats.Metrics metrics;

            StatClass(Class clazz) {
                this.clazz = clazz;
                this.metrics = new Stats.Metrics();
            }

            public void touch(Widget w, Stats st) {
                if (st != null) {
                    metrics.sumWith(st.metrics());
                }
                if (w.isVisible(true)) {
                    vis++;
                } else {
                    invis++;
                }
            }

        }
    }

    /**
     * Shows every image pool entry as an ImageBlock with its size, file name and usage counts,
     * sorted by the comparator picked in the switch.
     */
    public static class ImagesPoolMode extends Mode {

        HBox controls;
        HSwitch<Comparator<PoolEntry>> sorts;
        ImagesReport report;

        public ImagesPoolMode(StatusBar status) {
            super(status);
            createControls();
        }

        public Pane createControls() {
            controls = new HBox(Pos.CENTER_LEFT);
            controls.setSpacing(24);
            sorts = new HSwitch<>(Btn.ready, Btn.on);
            sorts.addItem("Img size", new Comparator<PoolEntry>() {
                @Override
                public int compare(PoolEntry o1, PoolEntry o2) {
                    Image i1 = o1.entry.data();
                    Image i2 = o2.entry.data();
                    // Descending by pixel area: the arguments are reversed, so larger images come
                    // first.
                    return Cmp.compareFloat(i2.width() * i2.height(), i1.width() * i1.height());
                }
            });
            sorts.addItem("File name", new Comparator<PoolEntry>() {
                @Override
                public int compare(PoolEntry o1, PoolEntry o2) {
                    // Ascending by the full pool key, not just the file name shown in the block.
                    return o1.path.compareTo(o2.path);
                }
            });
            sorts.addItem("Usages", new Comparator<PoolEntry>() {
                @Override
                public int compare(PoolEntry o1, PoolEntry o2) {
                    Pool.Entry<Image> e1 = o1.entry;
                    Pool.Entry<Image> e2 = o2.entry;
                    // Usage is retrievals minus releases, sorted descending. For example, +5/-2
                    // (3) sorts before +2/-1 (1).
                    int d1 = e1.getRetrievals() - e1.getReleases();
                    int d2 = e2.getRetrievals() - e2.getReleases();
                    return Cmp.compareInt(d2, d1);
                }
            });
            sorts.stateProperty().addListener(new ChangeListener<Comparator<PoolEntry>>() {
                @Override
                public void changed(ObservableValue<? extends Comparator<PoolEntry>> observable, Comparator<PoolEntry> oldValue, Comparator<PoolEntry> newValue) {
                    // The chosen comparator is stored in a field because updateReport reads it. It
                    // is null until the first sort click, and until then entries keep the pool
                    // map's iteration order.
                    sort = newValue;
                    updateReport();
                }
            });
            controls.addChildren(sorts);
            return controls;
        }

        @Override
        public Pane getControls() {
            return controls;
        }
        Comparator<PoolEntry> sort;

        /**
         * Built and filled only on the first call. Later tab switches show the same grid, which is
         * refreshed only when the sort changes.
         */
        @Override
        public Pane getReport() {
            if (report == null) {
                report = new ImagesReport();
                updateReport();
            }
            return report;
        }

        private void updateReport() {
            report.removeChildren();
            List<PoolEntry> images = fetchPool();
            if (sort != null) {
                Collections.sort(images, sort);
            }
            for (PoolEntry pe : images) {
                Pool.Entry<Image> pimg = pe.entry;
                Image img = pimg.data();
                int w = (int) img.width();
                int h = (int) img.height();
                int ret = pimg.getRetrievals(), re = pimg.getReleases();
                // The name is the text after the last '/'. A key without '/' gives lastIndexOf -1,
                // so substring starts at 0 and the whole key is shown.
                final String txt = "[img] " + w + "x" + h + " · " + (w * h) + "px\u00B2 \n"+
                                   "name: "+pe.path.substring(pe.path.lastIndexOf("/")+1)+"\n"+
                                   "uses: " + (ret - re) + " : +"+ret+"/-"+re;


                ImageBlock blk = new ImageBlock(img, txt);
                report.addChildren(blk);
            }
        }

        /**
         * Copies the pool's entries into a new list of wrappers on every call, so sorting the list
         * leaves the pool map untouched.
         */
        static List<PoolEntry> fetchPool() {
            Map<String, Pool.Entry<Image>> map = Resources.getImagePool().entryMap();
            List<PoolEntry> list = new ArrayList<>(map.size());
            for (String key : map.keySet()) {
                list.add(new PoolEntry(key, map.get(key)));
            }
            return list;
        }

        @Override
        public String getTitle() {
            return "Image pool";
        }

        /**
         * Pairs a pool key with its entry, so the comparators can reach both the key and the image
         * data.
         */
        static class PoolEntry {

            String path;
            Pool.Entry<Image> entry;

            PoolEntry(String path, Pool.Entry<Image> entry) {
                this.path = path;
                this.entry = entry;
            }
        }

    }
}
