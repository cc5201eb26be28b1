/*
 * A single read-only content string.
 */
package com.yx.model.bussnissbean;

/**
 * An agreement, rebate description or FAQ text (HTML).
 */
public class InstructionEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
