/*
 * Supplies values for nested beans. Types whose package falls under one of the given prefixes are
 * instantiated and then filled through the same BeanFiller, which makes the filling recursive.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

class BeanValueProvider implements ValueProvider {
    private final BeanFiller beanFiller;
    private final List<String> packagesWithMappedClasses;

    BeanValueProvider(BeanFiller beanFiller, List<String> packagesWithMappedClasses) {
        this.beanFiller = beanFiller;
        this.packagesWithMappedClasses = packagesWithMappedClasses;
    }

    @Override
    public boolean canProvide(Class<?> parameterClass) {
        // This is a prefix match on the package name, so "com.a" also accepts classes in "com.ab".
        // Types with no package, such as primitives, are rejected.
        return packagesWithMappedClasses.stream().anyMatch(p -> packageStartsWith(parameterClass, p));
    }

    @Override
    public Object provide(Class<?> parameterClass, Method setterMethod) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        // Needs an accessible no-argument constructor. The filler may return null once the depth
        // limit is exceeded, and that null becomes the property value.
        Object newInstance = parameterClass.newInstance();
        return beanFiller.fillAllPropertiesWithRandomData(newInstance);
    }

    private boolean packageStartsWith(Class<?> parameterClass, String prefix) {
        return Optional.of(parameterClass)
                .flatMap(p -> Optional.ofNullable(p.getPackage()))
                .map(Package::getName)
                .filter(p -> p.startsWith(prefix))
                .isPresent();
    }
}
