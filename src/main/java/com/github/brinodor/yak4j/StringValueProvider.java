/*
 * Matches only String parameters and returns the same constant for every String property, whatever
 * the setter.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.Method;

public class StringValueProvider implements ValueProvider {

    @Override
    public boolean canProvide(Class<?> parameterClass) {
        return String.class.equals(parameterClass);
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) {
        return "42";
    }
}
