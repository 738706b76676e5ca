/*
 * Base class for providers tied to one class. Acceptance is exact equality, so subclasses,
 * interfaces and primitive counterparts of the accepted class do not match.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.Method;

public abstract class GenericValueProvider<T> implements ValueProvider {
    private final Class<T> acceptedClass;

    protected GenericValueProvider(Class<T> acceptedClass) {
        this.acceptedClass = acceptedClass;
    }

    @Override
    public boolean canProvide(Class<?> parameterClass) {
        return this.acceptedClass.equals(parameterClass);
    }

    @Override
    public abstract Object provide(Class<?> parameterClass, Method setterMethod);
}
