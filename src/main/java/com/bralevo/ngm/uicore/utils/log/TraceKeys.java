/*
 * String keys naming trace categories. The nested Events keys are dotted names that extend the
 * events prefix; for example, events.bus.idle extends events.bus.
 */
package com.bralevo.ngm.uicore.utils.log;

public class TraceKeys {

    public static final String ALL = "all";

    public static final String G2D = "g2d";

    public static final String JMM = "jmm";

    public static final String LOAD = "load";

    public static class Events {

        public static final String Common = "events";

        public static final String Bus = "events.bus";

        public static final String BusIdle = "events.bus.idle";

        public static final String Widgets = "events.widgets";

        public static final String Manager = "events.mgr";

    }

}
