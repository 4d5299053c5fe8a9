/*
 * Callbacks for losing and regaining a GL context; Stub does nothing, so a subclass can override
 * just the callback it needs.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import playn.core.gl.GL20Context;

public interface GLContextListener {

    void onContextLost(GL20Context context);

    void onContextRestore(GL20Context context);

    class Stub implements GLContextListener {

        @Override
        public void onContextLost(GL20Context context) {

        }

        @Override
        public void onContextRestore(GL20Context context) {

        }
    }

}
