/*
 * Kinds of event; EventBuilder writes the constant's name as "category".
 */
package com.dalrito.sdk;

public enum EventCategory {
    TRANSACTION, ACCUMULATED, BINARY, SOCIAL, AD, REFERRAL, FIRST_INSTALLATION
}
