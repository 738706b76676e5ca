/*
 * Supplies values for properties declared exactly as List, shaped by the configured ListMode. In
 * Recursive mode it reads the element type from the setter's generic signature and asks the shared
 * composite provider for a single element.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

class ListValueProvider implements ValueProvider {
    private final Options options;
    private final CompositeValueProvider childValueProvider;

    ListValueProvider(Options options, CompositeValueProvider childValueProvider) {
        this.options = options;
        this.childValueProvider = childValueProvider;
    }

    @Override
    public boolean canProvide(Class<?> parameterClass) {
        // Only List itself matches; ArrayList, Collection or Set parameters fall through to other
        // providers.
        return List.class.equals(parameterClass);
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        switch (options.getListMode()) {
            case Null:
                return null;
            case Empty:
                // Collections.emptyList and singletonList both return immutable lists.
                return Collections.emptyList();
            case NullItem:
                return Collections.singletonList(null);
            case Recursive:
                // For setItems(List<String>) the chain yields the type name "java.lang.String",
                // loads String and produces one element. A raw List, a wildcard, a type variable,
                // or a nested generic such as List<List<String>> leaves no loadable name and
                // raises IllegalArgumentException.
                Class genericClass = Optional.ofNullable(setterMethod)
                        .map(Method::getGenericParameterTypes)
                        .map(ListValueProvider::first)
                        .map(ListValueProvider::castToParameterizedType)
                        .map(ParameterizedType::getActualTypeArguments)
                        .map(ListValueProvider::first)
                        .map(Type::getTypeName)
                        .flatMap(BeanUtils::classForName)
                        .orElseThrow(() -> new IllegalArgumentException("Could not find generic class for list"));
                // The element comes from the same composite, so bean elements are filled
                // recursively through BeanValueProvider.
                return Collections.singletonList(childValueProvider.provide(genericClass, setterMethod));
            default:
                throw new UnsupportedOperationException("Unknown list mode " + options.getListMode());
        }
    }

    /**
     * Returning null makes the surrounding Optional.map produce empty, which ends the chain.
     */
    private static Type first(Type[] types) {
        return types != null && types.length > 0 ? types[0] : null;
    }

    private static ParameterizedType castToParameterizedType(Type type) {
        return type instanceof ParameterizedType ? (ParameterizedType) type : null;
    }
}
