/*
 * Creates View implementations over a widget root and reads scene ids.
 */
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.ParentWidget;

public interface ViewBinder {
    
    <V extends View> V bind(Class<V> type, ParentWidget root);

    String getSceneId(Class<? extends View> type);

}
