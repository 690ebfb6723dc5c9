/*
 * Immutable wrapper for a dialog text given at construction.
 */
package com.garnerel.event;

public final class DialogMessage {
    private String text = "";

    public DialogMessage(String text) {
        this.text = text;
    }
}
