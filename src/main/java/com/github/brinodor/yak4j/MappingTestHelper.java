/*
 * Tests a mapper with a round trip. A source bean is filled with generated values, mapped to the
 * destination class and back by reflection, and the result is compared field by field with the
 * filled original. assertThatMapper starts a builder that moves through canMap, then optional
 * settings, then into, and only into does any work. Settings are kept in mutable fields, while
 * Options is replaced by a new immutable copy on each change. A fresh BeanFiller and provider
 * chain are built on each into call.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.github.brinodor.yak4j.BeanUtils.getProperty;
import static com.github.brinodor.yak4j.BeanUtils.setProperty;
import static org.assertj.core.api.Assertions.assertThat;

public final class MappingTestHelper implements BuilderWithMapper, BuilderWithSourceClass {
    private final Object mapper;
    private Class<?> sourceClass;
    private Class<?> destinationClass;
    /**
     * Properties the mapper is expected to drop; empty by default.
     */
    private String[] missingProperties;
    private Options options;
    private Supplier<ValueProvider[]> valueProvidersSupplier;

    MappingTestHelper(Object mapper) {
        this.mapper = mapper;
        missingProperties = new String[0];
        // Defaults are no depth limit and ListMode.Null.
        options = new Options();
        valueProvidersSupplier = new DefaultValueProvidersSupplier();
    }

    @Override
    public BuilderWithSourceClass canMap(Class<?> sourceClass) {
        this.sourceClass = sourceClass;
        return this;
    }

    @Override
    public BuilderWithSourceClass ignoringProperties(String... missingProperties) {
        this.missingProperties = missingProperties;
        return this;
    }

    @Override
    public BuilderWithSourceClass withListMode(ListMode listMode) {
        options = options.withListMode(listMode);
        return this;
    }

    @Override
    public BuilderWithSourceClass withMaxRecursionDepth(int maxRecursionDepth) {
        options = options.withMaxRecursionDepth(maxRecursionDepth);
        return this;
    }

    @Override
    public BuilderWithSourceClass withValueProviders(Supplier<ValueProvider[]> valueProvidersSupplier) {
        this.valueProvidersSupplier = valueProvidersSupplier;
        return this;
    }

    @Override
    public void into(Class<?> destinationClass) throws ReflectiveOperationException {
        this.destinationClass = destinationClass;
        // destinationClass must be stored first, because beanFiller reads it to learn which
        // packages hold nested beans.
        Object original = beanFiller().fillAllPropertiesWithRandomData(sourceClass.newInstance());
        Object copy = mapBackAndForth(original);
        // Each ignored property must be set in the original and null after the round trip. It is
        // then cleared in the original so the final comparison skips it.
        for (String missingField : missingProperties) {
            assertThat(getProperty(original, missingField)).withFailMessage("Property " + missingField + " should not be null in the original object").isNotNull();
            assertThat(getProperty(copy, missingField)).withFailMessage("Property " + missingField + " should be null in the copy object").isNull();
            setProperty(original, missingField, null);
        }
        assertThat(copy).isEqualToComparingFieldByFieldRecursively(original);
    }

    private List<String> getPackagesWithMappedClasses() {
        // Both package names serve as prefixes for BeanValueProvider, so types in those packages,
        // or in packages whose names start with them, are filled as nested beans.
        return Stream.of(sourceClass, destinationClass).map(c -> c.getPackage().getName()).collect(Collectors.toList());
    }

    public static BuilderWithMapper assertThatMapper(Object mapper) {
        return new MappingTestHelper(mapper);
    }

    private BeanFiller beanFiller() {
        CompositeValueProvider compositeResolver = new CompositeValueProvider();
        // The composite starts empty because its providers need the filler and the composite
        // itself; the provider list is attached afterwards.
        BeanFiller beanFiller = new BeanFiller(
                options.getMaxRecursionDepth(),
                compositeResolver);

        // Supplier providers come first and win on any overlap; for example, a supplied List
        // provider shadows ListValueProvider. BeanValueProvider is the last fallback.
        List<ValueProvider> valueProviders = Stream.concat(
                Stream.of(valueProvidersSupplier.get()),
                Stream.of(
                        new ListValueProvider(options, compositeResolver),
                        new BeanValueProvider(beanFiller, this.getPackagesWithMappedClasses()))
        ).collect(Collectors.toList());
        compositeResolver.setValueProviders(valueProviders);
        return beanFiller;
    }

    /**
     * Performs the mapping.
     *
     * @param mapper           The mapper to use.
     * @param source           The source object.
     * @param sourceClass      The source class.
     * @param destinationClass The destination class.
     * @return The mapped object.
     */
    private static Object map(Object mapper, Object source, Class<?> sourceClass, Class<?> destinationClass)
            throws InvocationTargetException, IllegalAccessException {
        // Matches public methods, inherited ones included, by exact return type and exact single
        // parameter type. A method that returns a supertype of the destination is not found.
        List<Method> methods = Arrays.stream(mapper.getClass().getMethods())
                .filter(m -> m.getReturnType().equals(destinationClass))
                .filter(m -> m.getParameterCount() == 1)
                .filter(m -> m.getParameterTypes()[0].equals(sourceClass))
                .collect(Collectors.toList());
        // Two differently named methods with the same types make the count 2 and fail this
        // assertion.
        assertThat(methods.size())
                .withFailMessage("Expecting exactly one mapping method %s -> %s, found: %d", sourceClass, destinationClass, methods.size())
                .isEqualTo(1);
        Method method = methods.get(0);
        return method.invoke(mapper, source);
    }

    /**
     * Performs the mapping back-and-forth. From the source to destination and then back again from destination to the source.
     *
     * @param source The source object.
     * @param <T>    The type of the source object.
     * @return The source mapped back and forth.
     */
    @SuppressWarnings("unchecked")
    private <T> T mapBackAndForth(T source) throws InvocationTargetException, IllegalAccessException {
        Object mapped = map(mapper, source, sourceClass, destinationClass);
        // The second call maps back with the classes swapped, so the declared result type is
        // sourceClass.
        return (T) map(mapper, mapped, destinationClass, sourceClass);
    }
}
