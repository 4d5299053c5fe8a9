/*
 * Appends each message as a MiRecord stamped when added; same-package code reads records directly.
 */
package com.dalrito.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostic messages gathered in memory until they are stored in an.db.
 */
public class ProgressTracker {

    final List records = new ArrayList();

    public void add(String details, int kind) {
        records.add(new MiRecord(details, kind));
    }
}
