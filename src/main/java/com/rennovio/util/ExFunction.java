package com.rennovio.util;

/**
 * A function that can throw an exception of type X.
 * @param <T> the source object type
 * @param <R> the destination object type
 * @param <X> the exception type.
 */
@FunctionalInterface
public interface ExFunction<T, R, X extends Throwable> {
    R apply(T t) throws X;
}
