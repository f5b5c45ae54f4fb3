/*
 * Two-phase contract: set up with initialize, release with dispose.
 */
package com.drararen.thisorthat.common;

public interface Lifecycle {
    void initialize();
    void dispose();
}
