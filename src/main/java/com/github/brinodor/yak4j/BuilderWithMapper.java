/*
 * First builder step, which records the class of the objects the mapper is tested with.
 */
package com.github.brinodor.yak4j;

public interface BuilderWithMapper {
    BuilderWithSourceClass canMap(Class<?> sourceClass);
}
