/*
 * Runs a paged tutorial popup: show resets all pages and displays the first, and each click on the
 * OK button or the optional interaction area hides the current page and shows the next. After the
 * last page it hides the popup, marks the tutorial as shown, runs the stored hide action and
 * restores the CP menu. showTutorial is tied to an outside flag through bindProperty. The checkbox
 * inverts it, and the checkOn image is visible exactly when the tutorial is set not to show. The
 * optional switcher holds the inverse of that outside flag.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class TutorialController extends BaseController {

    protected final Widget tutorialContainer;
    protected final List<Widget> tutorialPages;
    protected final ImageButton btnOk;
    protected final Widget checkboxContainer;
    protected final ImageRegion checkOn;
    protected final Widget interactionArea;
    protected final SlideSwitcher dontShowAgainSwitcher;

    /**
     * Starts true until bindProperty links it to an outside setting.
     */
    protected final BooleanProperty showTutorial = new BooleanProperty(true);
    protected Widget currentPage;
    protected Runnable hideAction;
    protected boolean tutorialShowed = false;

    public TutorialController(Pane tutorialContainer) {
        this.tutorialContainer = tutorialContainer;
        // Page order is the order of this list; switchPage finds the next page by its index here.
        this.tutorialPages = tutorialContainer.lookupAll("@tutorial_pages");
        this.btnOk = (ImageButton) tutorialContainer.lookup("button_ok");

        this.checkboxContainer = (Widget) tutorialContainer.lookup("checkbox_container");
        this.checkOn = (ImageRegion) tutorialContainer.lookup("btn_show_on");
        this.interactionArea = (Widget) tutorialContainer.lookup("interaction_area");
        this.dontShowAgainSwitcher = (SlideSwitcher) tutorialContainer.lookup("switcher");
        addHandlers();

        RouletteGame.cpMenu().registerPopup(tutorialContainer);
    }

    /**
     * Each call replaces the previous hide action.
     */
    public void show(Runnable hideAction) {
        this.hideAction = hideAction;
        tutorialContainer.setVisible(true);
        CpMenuContext.showAndDisable();

        // All pages are hidden first so that only page 0 ends up visible.
        Widgets.setVisible(false, tutorialPages);
        checkOn.setVisible(!showTutorial.getValue());
        showPage(0);
    }

    public void bindProperty(final Property<Boolean> property) {
        showTutorial.bindBidirectional(property);

        if (dontShowAgainSwitcher != null) {
            // The switcher shows the inverse of the flag; for example, if the property is true the
            // switcher starts unselected, and selecting it sets the property to false.
            dontShowAgainSwitcher.selectedProperty().setValue(!property.getValue());
            dontShowAgainSwitcher.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty changedProperty) {
                    property.setValue(!changedProperty.getValue());
                }
            });
        }
    }

    protected void addHandlers() {
        Handler handler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                switchPage();
            }
        };

        // The interaction area is optional; when present it advances pages just like the OK
        // button.
        if (interactionArea != null) {
            addRegistration(interactionArea.setOnClick(handler));
        }

        addRegistration(btnOk.setOnClick(handler));

        addRegistration(checkboxContainer.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // For example, if showTutorial is true, a click sets it to false and makes the
                // checkOn image visible.
                boolean value = !showTutorial.getValue();
                showTutorial.setValue(value);
                checkOn.setVisible(!value);
            }
        }));
    }

    protected void switchPage() {
        currentPage.setVisible(false);
        // With 3 pages and the last one current, indexOf gives 2, so nextIndex is 3, which is not
        // below size 3, and the tutorial closes; if currentPage is not in the list, indexOf gives
        // -1 and page 0 is shown.
        int nextIndex = tutorialPages.indexOf(currentPage) + 1;
        if (nextIndex < tutorialPages.size()) {
            showPage(nextIndex);
        } else {
            hideTutorial();
        }
    }

    /**
     * Sets currentPage and shows it in one step; the index must be within the list or List.get
     * throws.
     */
    protected void showPage(int index) {
        (currentPage = tutorialPages.get(index)).setVisible(true);
    }

    protected void hideTutorial() {
        // The shown flag is set before the hide action runs; nothing in this class clears it
        // again.
        setTutorialShowed();
        tutorialContainer.setVisible(false);
        checkOn.setVisible(false);
        if (hideAction != null) {
            hideAction.run();
        }
        CpMenuContext.showIfEnabled();
    }

    public void setTutorialShowed() {
        tutorialShowed = true;
    }

    public boolean isTutorialNotShowed() {
        return !tutorialShowed;
    }
}
