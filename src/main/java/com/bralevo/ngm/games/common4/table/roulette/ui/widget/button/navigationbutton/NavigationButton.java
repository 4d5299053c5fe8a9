/*
 * Navigation button that switches between its normal image and an optional back image and dims
 * itself when disabled. setup keeps the slice left by the parent setup as the idle image, reads
 * the back slice, then applies whichever one showBack selects. setShowBack reapplies the images
 * only when the flag actually changes.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.SoundImageButton;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;

public class NavigationButton extends SoundImageButton implements INavigationButton {

    protected final static float DISABLED_OPACITY = 0.5f;
    protected final static float OPAQUE = 1f;
    protected static final String KEY_BACK_SLICE = "nav.back_slice";

    protected Slice idleSlice;
    protected Slice backSlice;

    protected boolean showBack;

    @Override
    public void setup(JMObject<JMNode> xml) {
        super.setup(xml);
        // Captured only once, so a repeated setup keeps the first idle image rather than a back
        // image that may be showing by then.
        if (idleSlice == null) {
            idleSlice = getSlice();
        }
        if (xml.contains(KEY_BACK_SLICE)) {
            backSlice = Resources.slice(xml.getString(KEY_BACK_SLICE));
        }
        update();
    }

    @Override
    public void setShowBack(boolean showBack) {
        if (this.showBack != showBack) {
            this.showBack = showBack;
            update();
        }
    }

    protected void update() {
        // Showing the back image requires nav.back_slice in the config, because setSlices reads
        // the id of the slice it is given.
        setSlices(showBack ? backSlice : idleSlice);
    }

    protected void setSlices(Slice slice) {
        setSlice(slice);
        // Only the pressed state follows the chosen slice here.
        setupStateSlice(slice.getId(), ImageButton.State.PRESSED);
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Example: disabled gives opacity 0.5, enabled gives 1.
        setOpacity(isDisabled() ? DISABLED_OPACITY : OPAQUE);
    }
}
