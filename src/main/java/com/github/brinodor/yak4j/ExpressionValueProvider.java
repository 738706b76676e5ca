/*
 * Accepts exactly one class and calls the supplier on every provide, so each property gets a
 * freshly computed value. The parameter class and the setter are ignored.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.Method;
import java.util.function.Supplier;

public class ExpressionValueProvider<T> extends GenericValueProvider<T> {
    private final Supplier<T> supplier;

    public ExpressionValueProvider(Class<T> acceptedClass, Supplier<T> supplier) {
        super(acceptedClass);
        this.supplier = supplier;
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) {
        return supplier.get();
    }
}
