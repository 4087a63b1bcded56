/*
 * Three outcomes of row validation; validators return UNKNOWN while a row has no model.
 */
package com.rennovio.cct.ui.component.wizard.bulk;

public enum ValidationState {
    UNKNOWN, VALID, INVALID
}
