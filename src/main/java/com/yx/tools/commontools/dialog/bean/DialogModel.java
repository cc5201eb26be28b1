/*
 * Holds the display name of one choice, fixed at construction. The adapter compares models by
 * identity, not by name.
 */
package com.yx.tools.commontools.dialog.bean;

/**
 * One choice of a selection dialog.
 */
public class DialogModel {
    private String name;

    public DialogModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
