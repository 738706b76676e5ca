/*
 * Immutable settings for list generation and nesting depth. The with methods return modified
 * copies and leave the original untouched.
 */
package com.github.brinodor.yak4j;

public class Options {
    private final int maxRecursionDepth;
    private final ListMode listMode;

    public Options(int maxRecursionDepth, ListMode listMode) {
        this.maxRecursionDepth = maxRecursionDepth;
        this.listMode = listMode;
    }

    public Options() {
        // With Integer.MAX_VALUE, BeanFiller's depth check effectively never triggers.
        this(Integer.MAX_VALUE, ListMode.Null);
    }

    public int getMaxRecursionDepth() {
        return maxRecursionDepth;
    }

    public ListMode getListMode() {
        return listMode;
    }

    public Options withListMode(ListMode listMode) {
        return new Options(this.maxRecursionDepth, listMode);
    }

    public Options withMaxRecursionDepth(int maxRecursionDepth) {
        return new Options(maxRecursionDepth, this.listMode);
    }
}
