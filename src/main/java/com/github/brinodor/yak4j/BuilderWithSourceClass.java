/*
 * Optional settings that come between canMap and the final into call. Each one returns the builder
 * so calls can chain before into runs the check.
 */
package com.github.brinodor.yak4j;

import java.util.function.Supplier;

public interface BuilderWithSourceClass extends FinalBuilder {
    BuilderWithSourceClass withListMode(ListMode listMode);
    BuilderWithSourceClass withMaxRecursionDepth(int maxRecursionDepth);
    BuilderWithSourceClass ignoringProperties(String... missingProperties);
    BuilderWithSourceClass withValueProviders(Supplier<ValueProvider[]> valueProvidersSupplier);
}
