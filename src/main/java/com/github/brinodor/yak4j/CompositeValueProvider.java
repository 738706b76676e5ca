/*
 * Hands a property type to the first registered ValueProvider that accepts it, so the order of the
 * list decides precedence.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

class CompositeValueProvider {
    private List<ValueProvider> valueProviders;

    /**
     * Must be called before provide. The list is set after construction because providers such as
     * ListValueProvider need this object first.
     */
    void setValueProviders(List<ValueProvider> valueProviders) {
        this.valueProviders = valueProviders;
    }

    Object provide(Class<?> parameterClass, Method setterMethod) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        for (ValueProvider valueProvider : this.valueProviders) {
            if (valueProvider.canProvide(parameterClass)) {
                return valueProvider.provide(parameterClass, setterMethod);
            }
        }
        // Reached when no provider accepts the type, for example a setter taking a primitive int
        // when only the default providers are present.
        throw new UnsupportedOperationException(String.format("Cannot handle type %s in setter %s", parameterClass, setterMethod));
    }
}
