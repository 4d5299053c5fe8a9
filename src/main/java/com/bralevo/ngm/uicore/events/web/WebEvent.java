/*
 * Defines four web events (load, unload, error and message) that share one base type holding a
 * source. toString builds the same layout for each from the class name, the subclass's own fields
 * from toStringParams and the source.
 */
package com.bralevo.ngm.uicore.events.web;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.reflection.Reflection;

public class WebEvent extends Event {

    public WebEvent(Object source) {
        super(source);
    }

    @Override
    public String toString() {
        String s = toStringParams();
        // With empty parameters the comma is dropped, giving "Load [source=...]"; an Error gives
        // "Error [exception='...', source=...]".
        return Reflection.simpleName(getClass()) + " [" + (s.isEmpty() ? "" : s + ", ") + "source=" + getSource() + "]";
    }

    /**
     * Subclasses override this to add their own fields; the empty default leaves only the source
     * in toString.
     */
    protected String toStringParams() {
        return "";
    }

    public static class Load extends WebEvent {
        public Load(Object source) {
            super(source);
        }
    }

    public static class UnLoad extends WebEvent {
        public UnLoad(Object source) {
            super(source);
        }
    }

    public static class Error extends WebEvent {

        private Throwable exception;

        public Error(Object source, Throwable exception) {
            super(source);
            this.exception = exception;
        }

        public Throwable getException() {
            return exception;
        }

        @Override
        public String toStringParams() {
            return "exception='" + exception + "'";
        }
    }

    public static class Message extends WebEvent {

        private String origin;
        private boolean sameSource;
        private String message;

        public Message(Object source, String message) {
            super(source);
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toStringParams() {
            return "message='" + message + "'";
        }
    }
}
