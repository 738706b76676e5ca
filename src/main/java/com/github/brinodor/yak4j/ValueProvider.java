package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A service which can provide values for properties.
 */
public interface ValueProvider {

    /**
     * Can this provider provide a value for the given parameter type?
     * @param parameterClass The parameter type.
     * @return true if this provider can provide a value for the given parameter type, otherwise false.
     */
    boolean canProvide(Class<?> parameterClass);

    /**
     * Gets a random value for the given parameter type.
     * @param parameterClass The parameter type.
     * @return The random value.
     */
    Object provide(Class<?> parameterClass, Method setterMethod) throws InvocationTargetException, IllegalAccessException, InstantiationException;
}
