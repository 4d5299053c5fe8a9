/*
 * Module that registers the cascade variants of the slot win animator and its data class with the
 * shared UI component provider at init.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.uacu.animation.win.UACUCascadeWinAnimator;
import com.bralevo.ngm.games.common4.uacu.animation.win.UACUCascadeWinAnimatorData;
import com.bralevo.ngm.uicore.UICoreModule;

public class CascadeUAUIModule extends UICoreModule {
    @Override
    public void init() {
        UIComponentsProvider.registerWinAnimator(UACUCascadeWinAnimator.class);
        UIComponentsProvider.registerWinAnimatorData(UACUCascadeWinAnimatorData.class);
    }
}
