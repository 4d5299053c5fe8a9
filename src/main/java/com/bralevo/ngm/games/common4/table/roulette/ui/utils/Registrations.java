/*
 * Collects handler registrations so they can be removed together; clear calls removeHandler on
 * each and then empties the list.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Registrations {

    private final List<HandlerRegistration> registrations;

    public Registrations() {
        registrations = new ArrayList<>();
    }

    public HandlerRegistration add(HandlerRegistration registration) {
        // Duplicates are kept, so clear calls removeHandler once for each time a registration was
        // added.
        registrations.add(registration);
        return registration;
    }

    public void addAll(HandlerRegistration ... regs) {
        Collections.addAll(registrations, regs);
    }

    public void remove(HandlerRegistration registration) {
        // removeHandler runs even when the registration is not in the list.
        registration.removeHandler();
        registrations.remove(registration);
    }

    public void clear() {
        for (HandlerRegistration registration : registrations) {
            registration.removeHandler();
        }
        registrations.clear();
    }

}
