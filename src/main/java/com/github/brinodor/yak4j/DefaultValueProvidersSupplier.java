/*
 * Builds the standard providers used when no other supplier is configured. Each get call creates
 * new provider instances.
 */
package com.github.brinodor.yak4j;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.function.Supplier;

/**
 * Provides values for common types such as Strings, Datetimes, Integers etc.
 */
public class DefaultValueProvidersSupplier implements Supplier<ValueProvider[]> {
    /**
     * One fixed number, used both for Integer properties and for the single byte of byte-array
     * properties.
     */
    private static final int VALUE = 42;

    @Override
    public ValueProvider[] get() {
        // Types are matched by exact class, so setters taking primitive int or boolean are not
        // covered. The date and time values are read from the UTC clock on every provide call,
        // while each other provider returns the same instance every time.
        return new ValueProvider[]{
                new EnumValueProvider(),
                new ExpressionValueProvider<>(LocalDateTime.class, () -> LocalDateTime.now(Clock.systemUTC())),
                new ExpressionValueProvider<>(LocalDate.class, () -> LocalDate.now(Clock.systemUTC())),
                new ExpressionValueProvider<>(OffsetDateTime.class, () -> OffsetDateTime.now(ZoneId.of("UTC"))),
                new SingleValueProvider<>(BigDecimal.class, BigDecimal.TEN),
                new SingleValueProvider<>(Integer.class, VALUE),
                new SingleValueProvider<>(byte[].class, new byte[]{VALUE}),
                new SingleValueProvider<>(Boolean.class, Boolean.FALSE),
                new StringValueProvider()
        };
    }

}
