/*
 * Fills an object by calling each public one-argument method whose name starts with "set", using a
 * value chosen by the shared CompositeValueProvider. Nesting depth is read from the call stack
 * rather than kept in a counter. BeanValueProvider calls back into fillAllPropertiesWithRandomData
 * for nested beans, and each level counts the frames of that method to decide whether to stop.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Stream;

class BeanFiller {
    private final int maximumRecursionDepth;
    private final CompositeValueProvider propertyValueProvider;

    BeanFiller(int maximumRecursionDepth, CompositeValueProvider propertyValueProvider) {
        this.maximumRecursionDepth = maximumRecursionDepth;
        this.propertyValueProvider = propertyValueProvider;
    }

    <T> T fillAllPropertiesWithRandomData(T object) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        // Depth is 0 for the outermost call. With a maximum of 0, a nested bean sees depth 1 and
        // gets null, and its parent's setter then receives that null.
        if (getCurrentRecursionDepth() > this.maximumRecursionDepth) {
            return null;
        }
        Class<?> aClass = object.getClass();
        Stream<Method> setters = Arrays.stream(aClass.getMethods()).filter(BeanUtils::isSetter);
        // Casting to Iterable allows a plain for-each, so the checked reflection exceptions from
        // callSetter can propagate; a lambda passed to forEach could not throw them.
        for (Method method : (Iterable<Method>) setters::iterator) {
            callSetter(object, method);
        }
        return object;
    }

    private long getCurrentRecursionDepth() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 0 is getStackTrace and index 1 is this method, so index 2 names the caller. Frames
        // are matched by method name only, so two frames of fillAllPropertiesWithRandomData give
        // depth 1.
        String caller = stackTrace[2].getMethodName();
        return Arrays.stream(stackTrace).filter(s -> s.getMethodName().equals(caller)).count() - 1;
    }

    private void callSetter(Object object, Method method) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        method.invoke(object, resolveValue(method));
    }

    private Object resolveValue(Method setterMethod) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // Index 0 always exists because isSetter accepts only one-parameter methods.
        Class<?> parameterClass = setterMethod.getParameterTypes()[0];
        return propertyValueProvider.provide(parameterClass, setterMethod);
    }
}
