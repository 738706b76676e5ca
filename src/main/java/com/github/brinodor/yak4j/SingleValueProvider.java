/*
 * Accepts exactly one class and returns the same stored instance every time, so a mutable value
 * such as an array is shared by every property filled with it.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.Method;

public class SingleValueProvider<T> extends GenericValueProvider<T> {
    private final T value;

    public SingleValueProvider(Class<T> acceptedClass, T value) {
        super(acceptedClass);
        this.value = value;
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) {
        return this.value;
    }
}
