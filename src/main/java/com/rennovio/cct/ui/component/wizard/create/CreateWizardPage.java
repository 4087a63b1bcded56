/*
 * Defines the base class for the create wizard's pages, which share one CreateWizardData object
 * and one step controller, both set through the final setters. Each page implements moveOn to load
 * its view from the shared data and moveOff to write the user's choices back.
 */
package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTWizardPage;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

/** Base class for all pages in the create control sequence wizard
 *
 */
public abstract class CreateWizardPage extends CCTWizardPage
{

    private CreateWizardData data;

    private CCTMultiStepController multiStepController;

    public final void setData(CreateWizardData data)
    {
        this.data = data;
    }

    protected final CreateWizardData getData()
    {
        return data;
    }

    public final void setMultiStepController(CCTMultiStepController msc)
    {
        this.multiStepController = msc;
    }

    protected final CCTMultiStepController getMultiStepController()
    {
        return multiStepController;
    }

    public abstract void moveOn(StepTransitionEvent event);

    public abstract void moveOff(StepTransitionEvent event);

    /**
     * CreateWizard calls this from initializeUI only when the wizard opens directly on the
     * instances page, so a page overrides it to take focus.
     */
    public void requestPageDefaultFocus()
    {
        // Treat it as a no-op by default
    }
}
