package com.rennovio.cct.ui.component.dialogs.definehardware;

/**
 * This interface exists for use by the parent system that wants to use a panel
 * as a part of its container for devices. For example the system may want to
 * use the DefineHardwarePanel as a way to manage devices, but not as a dialog.
 * To facilitate this the parent system will use the panel as long as it supports
 * this interface, that way it can manipulate the panel in the same way as it
 * would if it were hosting a dialog.
 */
public interface IDefineHardwarePanel
{
    /**
     * Called to perform any setup before the panel becomes visible. In this
     * case visibility is due to being embedded in a frame
     */
    void prepareForShow();

    /**
     * Called to perform any work necessary before this component is no longer
     * visible.
     */
    void prepareForHide();

    /**
     * Checks to determine if the panel will allow hiding, and in what manner.
     * There are several options of which the developer should be aware:
     * <dl>
     * <dt>ALLOW_HIDE</dt>
     * <dd>The panel allows the hide without saving changes</dd>
     * <dt>REQUEST_SAVE</dt>
     * <dd>The panel has changes that it wants to request from the user before
     * allowing a close</dd>
     * <dt>PROHIBIT_CLOSING</dt>
     * <dd>The panel wants to tell the user that it is prohibiting a close</dd>
     * </dl>
     */
    OperationRequest getAllowHide();

    /**
     * @return Are changes being made to devices within the define hardware
     * dialog?
     */
    boolean isInEditMode();

    /**
     * Call this method if you wish the device configuration settings to be
     * permanently saved.
     */
    void persistViewSettings();

    /**
     * Returns the mode queued for execution when the "Apply" button is clicked.
     * 
     * @return the requested refresh mode.
     */
    public RefreshMode getRefreshMode();

    /**
     * Clears the refresh mode queued for execution.
     */
    public void clearRefreshMode();

    /**
     * Hook to allow a containing Frame or Dialog to click the Apply button of
     * this panel programmaticly
     */
    public void clickApplyButton();

    /**
     * Hook to allow a containing Frame or Dialog to click the Cancel button of
     * this panel programmaticly
     */
    public void clickCancelButton();
}
