/*
 * Adds no fields; the subtype alone identifies the password-change demand, and it still carries
 * the inherited correlation id.
 */
package com.bralevo.system.common.types.api.security.authentication;

/**
 * Payload of the notice that the player must change the password before going on.
 */
public class PasswordChangeRequiredInfo extends ValidationDataInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "PasswordChangeRequiredInfo [" + super.toString() + "]";
    }
}
