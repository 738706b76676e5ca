/*
 * Last builder step, which names the destination class and runs the round-trip mapping check.
 */
package com.github.brinodor.yak4j;

public interface FinalBuilder {
    void into(Class<?> destinationClass) throws ReflectiveOperationException;
}
