/*
 * Shows the image slice of the current symbol in the child region "symbol.image". init finds the
 * region, listens for changes to the symbol id, and draws once straight away when an id is already
 * set. That first draw is needed because an id from the first setup was assigned before the
 * listener existed. Each update looks the symbol up in the game configuration and logs a warning
 * instead of drawing when no slice is found for it.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget;

import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.log.Logger;

public class SymbolImageAnimation extends SymbolAnimation {

    protected ImageRegion image;

    @Override
    protected void init() {
        super.init();
        this.image = (ImageRegion) lookup("symbol.image");
        
        getSymbolIdProperty().addListener(new InvalidationListener<ObjectProperty<Integer>>() {
            @Override
            public void invalidated(ObjectProperty<Integer> property) {
                // A change to null leaves the last image in place.
                if (getSymbolId() != null) {
                    updateImage();
                }
            }
        });
        if (getSymbolId() != null) {
            updateImage();
        }
    }

    protected void updateImage() {
        Symbol symbol = SlotGame.config().getSymbols().get(getSymbolId());
        Slice slice = Resources.slice(symbol.getSliceId());
        if (slice == null) {
            Logger.warn("Cannot find slice for symbol with id "+getSymbolId());
        } else if (image != null) {
            image.setSlice(slice, false);
        }
    }

}
