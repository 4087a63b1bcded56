package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.wizard.CCTWizardPage;

/**
 * Every new wizardpage of this wizard must extend this class (not the
 * CCTWizardPage directly)
 *
 */
public class DeviceCommunicationWizardPage extends CCTWizardPage {

    /**
     * Stays null until the wizard calls setWizardData, so pages must not read it before
     * initializeAfterSettingWizardData runs.
     */
    private DeviceCommunicationWizardData wizardData;
    /**
     * Stays null until setActionChoice is called. keepConnectionOpen defaults to false.
     */
    private OpenApplicationRequisiteChoice actionChoice = null;
    private boolean keepConnectionOpen = false;

    /**
     * don't call this method from panel directly!
     *
     * @param wizardData the shared wizard data
     */
    public final void setWizardData(final DeviceCommunicationWizardData wizardData) {
        // Declared final so pages cannot hook this call; page setup belongs in
        // initializeAfterSettingWizardData.
        this.wizardData = wizardData;
    }

    /**
     * Override this method, rather than setPageContext to perform component
     * initialization, i.e. set current value, set list contents, etc. This
     * method is called after wizard data has been passed to the page.
     */
    public void initializeAfterSettingWizardData() {
    }

    protected final DeviceCommunicationWizardData getWizardData() {
        return wizardData;
    }

    /**
     * Defines what we should do with application requisite
     */
    public OpenApplicationRequisiteChoice getActionChoice() {
        return actionChoice;
    }

    /**
     * Set which application requisite should be open and downloaded
     */
    public void setActionChoice(OpenApplicationRequisiteChoice actionChoice) {
        this.actionChoice = actionChoice;
    }

    /**
     * Defines if connection should be kept opened
     */
    public void setKeepConnectionOpenState(boolean state) {
        keepConnectionOpen = state;
    }

    public boolean getKeepConnectionOpenState() {
        return keepConnectionOpen;
    }

}
