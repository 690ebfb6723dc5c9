/*
 * Offers a text value that starts empty and has no setter.
 */
package com.garnerel.event;

public final class DialogMessageHolder {
    private String text = "";

    public final String getText() {
        return text;
    }


}
