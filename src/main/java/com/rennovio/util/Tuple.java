/*
 * Holds two values of independent types, set once in the constructor. Either value may be null,
 * since the constructor does not check them.
 */
package com.rennovio.util;

/**
 * An immutable pair of two values of any types.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public class Tuple<A, B> {
    private final A first;
    private final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
