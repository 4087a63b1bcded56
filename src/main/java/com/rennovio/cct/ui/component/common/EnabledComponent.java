package com.rennovio.cct.ui.component.common;

/**
 * Lets a caller request an enabled state and learn whether the component applied it.
 */
public interface EnabledComponent {
    /**
     * Use to set the enabled state of a component.
     * 
     * @param enabled The desired enabled state
     * @return Success of operation
     */
    boolean trySetEnabled(boolean enabled);
}
