package com.github.brinodor.yak4j;

import java.lang.reflect.Method;

/**
 * Provides values from enumerations. Returns the first value of the enumeration.
 */
class EnumValueProvider implements ValueProvider {
    @Override
    public boolean canProvide(Class<?> parameterClass) {
        return parameterClass.isEnum();
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) {
        // Always the first declared constant; an enum with no constants throws
        // ArrayIndexOutOfBoundsException.
        return parameterClass.getEnumConstants()[0];
    }
}
