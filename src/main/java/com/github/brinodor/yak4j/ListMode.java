package com.github.brinodor.yak4j;

/**
 * Selects what ListValueProvider returns for List setters; Options defaults to Null.
 */
public enum ListMode {
    /**
     * The list has the value null.
     */
    Null,

    /**
     * The list is not null, but empty.
     */
    Empty,

    /**
     * The list contains a single null value.
     */
    NullItem,

    /**
     * The list contains a single non-null value,
     * generated using the value provider infrastructure.
     */
    Recursive
}
