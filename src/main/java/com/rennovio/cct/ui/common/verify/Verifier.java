/*
 * Static guard checks that throw when a condition fails. The verifyArg methods throw
 * IllegalArgumentException for bad caller input, and the verify methods throw
 * IllegalStateException for bad internal state. Each overload without a message delegates to the
 * overload that takes one, passing default text. Both equality checks call equals on the expected
 * value and reject a null expected value with VerificationException instead.
 */
package com.rennovio.cct.ui.common.verify;

public class Verifier {

    /**
     * The constructor is private and every member is static, so the class is only used through its
     * static methods.
     */
    private Verifier() {
    }

    public static void verifyArgEquals(final Object expected, final Object actual) {
        // Passes a null message so the three-argument overload substitutes its default text.
        verifyArgEquals(null, expected, actual);
    }

    public static void verifyArgEquals(final String message, final Object expected, final Object actual) {
        // Only the two equality checks map a null message to default text; the other overloads
        // hand their message to the exception unchanged.
        final String msg = (message == null ? "expected value does not equal actual" : message);
        // A null expected value is rejected even when actual is also null, so
        // verifyArgEquals(null, null) throws VerificationException rather than
        // IllegalArgumentException.
        if (expected != null) {
            if (!expected.equals(actual)) {
                throw new IllegalArgumentException(msg);
            }
        } else {
            throw new VerificationException("expected value cannot be null for verification");
        }
    }

    public static void verifyArgFalse(final boolean flag) {
        verifyArgFalse("value must be false", flag);
    }

    public static void verifyArgFalse(final String message, final boolean flag) {
        if (flag) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyArgNotNull(final Object argument) {
        verifyArgNotNull("value cannot be null", argument);
    }

    public static void verifyArgNotNull(final String message, final Object argument) {
        if (argument == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyArgNull(final Object argument) {
        verifyArgNull("value cannot be non-null", argument);
    }

    public static void verifyArgNull(final String message, final Object argument) {
        if (argument != null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyArgSame(final Object expected, final Object actual) {
        verifyArgSame("actual object is not the same as expected object", expected, actual);
    }

    /**
     * This compares identity, not equals: two distinct but equal String objects fail, while two
     * nulls pass.
     */
    public static void verifyArgSame(final String message, final Object expected, final Object actual) {
        if (expected != actual) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyArgTrue(final boolean flag) {
        verifyArgTrue("value must be true", flag);
    }

    public static void verifyArgTrue(final String message, final boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void verifyEqual(final Object expected, final Object actual) {
        verifyEqual(null, expected, actual);
    }

    /**
     * Works like verifyArgEquals, but a mismatch is reported as IllegalStateException.
     */
    public static void verifyEqual(final String message, final Object expected, final Object actual) {
        final String msg = (message == null ? "expected value does not equal actual" : message);
        if (expected != null) {
            if (!expected.equals(actual)) {
                throw new IllegalStateException(msg);
            }
        } else {
            // As in verifyArgEquals, a null expected value throws VerificationException whatever
            // actual is.
            throw new VerificationException("expected value cannot be null for verification");
        }
    }

    public static void verifyFalse(final boolean flag) {
        verifyFalse("value must be false", flag);
    }

    public static void verifyFalse(final String message, final boolean flag) {
        if (flag) {
            throw new IllegalStateException(message);
        }
    }

    public static void verifyNotNull(final Object value) {
        verifyNotNull("value must be non-null", value);
    }

    public static void verifyNotNull(final String message, final Object value) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }

    public static void verifyNull(final Object value) {
        verifyNull("value must be null", value);
    }

    public static void verifyNull(final String message, final Object value) {
        if (value != null) {
            throw new IllegalStateException(message);
        }
    }

    public static void verifySame(final Object expected, final Object actual) {
        verifySame("actual object is not the same as expected object", expected, actual);
    }

    /**
     * Identity comparison, as in verifyArgSame, so equal but distinct objects fail.
     */
    public static void verifySame(final String message, final Object expected, final Object actual) {
        if (expected != actual) {
            throw new IllegalStateException(message);
        }
    }

    public static void verifyTrue(final boolean flag) {
        verifyTrue("value must be true", flag);
    }

    public static void verifyTrue(final String message, final boolean flag) {
        if (!flag) {
            throw new IllegalStateException(message);
        }
    }

}
