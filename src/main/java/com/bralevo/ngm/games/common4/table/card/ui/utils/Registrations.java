/*
 * Keeps handler registrations together so they can be removed one at a time or all at once; each
 * removal calls removeHandler before it drops the entry.
 */
package com.bralevo.ngm.games.common4.table.card.ui.utils;

import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Registrations {

    private final List<HandlerRegistration> list = new ArrayList<>();

    /**
     * Returns its argument, so a caller can register and keep the handle in one expression.
     */
    public HandlerRegistration add(HandlerRegistration registration) {
        list.add(registration);
        return registration;
    }

    public void addAll(HandlerRegistration... registrations) {
        Collections.addAll(list, registrations);
    }

    public void remove(HandlerRegistration registration) {
        registration.removeHandler();
        list.remove(registration);
    }

    public void clear() {
        for (HandlerRegistration registration : list) {
            registration.removeHandler();
        }
        list.clear();
    }
}
