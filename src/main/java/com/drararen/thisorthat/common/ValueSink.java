/*
 * Consumer that reports whether it can currently accept a value.
 */
package com.drararen.thisorthat.common;

public interface ValueSink<T> {
    boolean isReady();
    void accept(T value);
}
