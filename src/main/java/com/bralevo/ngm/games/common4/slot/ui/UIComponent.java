/*
 * Component initialized against the main view; AbstractUI's initUIComponent calls initialize on
 * every controller it creates.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface UIComponent {
    void initialize(IBaseMainView view);
}
