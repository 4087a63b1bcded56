/*
 * Lists the three validation outcomes a package can be in: valid, invalid, or still awaiting
 * validation.
 */
package com.rennovio.cct.dataaccess.packages;

public enum PackageValidationState {
    VALID,
    INVALID,
    REQUIRES_VALIDATION
}
