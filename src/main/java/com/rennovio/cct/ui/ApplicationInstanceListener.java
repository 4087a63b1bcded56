package com.rennovio.cct.ui;

/**
 * Told by {@link ApplicationInstanceManager} when another start of the program finds this one running.
 */
public interface ApplicationInstanceListener {

    /**
     * Called when a new instance of the program was started while this one runs.
     */
    void newInstanceCreated();
}
