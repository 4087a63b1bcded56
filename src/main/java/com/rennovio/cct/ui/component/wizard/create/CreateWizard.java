package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTMultiStepControllerListener;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.DefaultMultiStepController;
import com.rennovio.cct.ui.wizard.DefaultWizardPageContainer;
import com.rennovio.cct.ui.wizard.MultiStepControllerListener;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainerListener;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * This class provides a wizard to help the user to create new control
 * sequences.
 */
public class CreateWizard extends CCTWizard implements HelpTargetSupplier, WizardContainerListener
{
	/**
	 * Step numbers compared with the controller's current and transition steps. They start at 1,
	 * and 0 is used only as the "from" step of the initial move.
	 */
	private static final int SELECT_DESTINATION_PAGE = 1;

	private static final int SELECT_PALETTE_PAGE = 2;

	private static final int DEFINE_INSTANCES_PAGE = 3;
	
	private DefaultWizardPageContainer wizPageContainer = new DefaultWizardPageContainer();

	/**
	 * This controller lets the wizard open directly on a later page when the incoming data already
	 * supplies the destination, and possibly the palettes.
	 */
	private CCTMultiStepController multiStepController = new CCTMultiStepController()
	{
		@Override
		public void initialize()
		{
			if (initialPage != SELECT_DESTINATION_PAGE)
			{
				// Fires a move from step 0 so move() runs moveOn and sets the buttons for the
				// initial page. No moveOff runs, because no page is numbered 0. The step is
				// recorded as current first, so a page that move() skips counts on from it.
				setCurrentStep(initialPage);
				getControllerListenerHelper().fireMove(new StepTransitionEvent(this, 0, initialPage, this.getWizardContextBase()));
			}
			else
			{
				super.initialize();
			}
		}
	};

	private CreateWizardPage selectDestinationPage;
	private CreateWizardPage selectPalettePage;
	private CreateWizardPage defineInstancesPage;

	/**
	 * Fixed at construction from the incoming data. It also decides whether Previous is enabled on
	 * the palette and define-instances pages.
	 */
	private final int initialPage;

	private final CreateWizardData data;

	/**
	 * Constructs a new CreateWizard.
	 */
	public CreateWizard(CreateWizardData wizardData)
	{
		data = wizardData;
		// data must be assigned first, because determineInitialPage reads it and the pages built
		// in createGUI keep a reference to it.
		initialPage = determineInitialPage();

		createGUI();
		setTitle(ResourceManager.getInstance().getString("CreateWizard.title"));
	}

	@Override
	public void initializeUI()
	{
		// Only the define-instances page asks for focus when it is the starting page. The other
		// pages keep the default no-op.
		if (initialPage== DEFINE_INSTANCES_PAGE)
		{
			defineInstancesPage.requestPageDefaultFocus();
		}
		
	}
	/**
	 * Method determines the initial page to start with based on the data that was passed in
	 * @return the initial page
	 */
	private int determineInitialPage()
	{
		// Determine the initial page based on the target and the palettes that have been
		// specified.		
		int initialPage;
		// Both destinations must be non-null to skip the first page. An empty palette collection
		// still requires the palette page.
		if (data.getActualDestination() != null && data.getSelectedDestination() != null && !data.getPalettes().isEmpty())
		{
			initialPage = DEFINE_INSTANCES_PAGE;
		}
		else if (data.getActualDestination() != null && data.getSelectedDestination() != null)
		{
			initialPage = SELECT_PALETTE_PAGE;
		}
		else
		{
			initialPage = SELECT_DESTINATION_PAGE;
		}
		return initialPage;
	}

	@Override
	public String getHelpTarget()
	{
		return "moduleselection";
	}

	@Override
	public void initialize(WizardContainer wc)
	{
		super.initialize(wc);
		wc.setHelpTargetSupplier(this);
	}

	@Override
	public boolean containerClosing()
	{
		// Saved as "x,y,width,height" from Rectangle's double getters, for example
		// "100.0,50.0,800.0,600.0".
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder sb = new StringBuilder();
		sb.append(bounds.getX()).append(',');
		sb.append(bounds.getY()).append(',');
		sb.append(bounds.getWidth()).append(',');
		sb.append(bounds.getHeight());
		CCTContext.getContext().setString("CreateWizard.frame.size",sb.toString());
		
		// Editing state is cleared on every close. Returning true means the close is never vetoed.
		CCTContext.getContext().setIsEditing(false);
		
		return true;
	}

	/**
	 * Used to handle details about wizard page transitions and edit state
	 */

	@Override
	public MultiStepControllerListener getMultiStepControllerListener()
	{
		// A new listener on each call. It holds no state and works on the wizard's shared data and
		// pages.
		return new MultiStepControllerListenerAdapter();
	}

	/**
	 * Inner class to handle details about wizard page transitions and edit state
	 */
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener
	{

		@Override
		public void cancel(StepTransitionEvent e)
		{
			// set the did complete value to cancelled
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
		}

		@Override
		public boolean done(StepTransitionEvent e)
		{
			// set the did complete value so we will know when the wizard returns
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			return true;
		}

		@Override
		public boolean finish(StepTransitionEvent e)
		{
			return true;
		}

		/**
		 * All allow checks return true. Enabling of Next, Previous and Finish is driven by the
		 * pages through the fire*TransitionChange calls.
		 */
		@Override
		public boolean isDoneAllowed()
		{
			return true;
		}

		@Override
		public boolean isFinishAllowed()
		{
			return true;
		}

		@Override
		public boolean isNextStepAllowed(StepTransitionEvent e)
		{
			return true;
		}

		@Override
		public void move(StepTransitionEvent event)
		{
			// The current step is the page being left (its moveOff runs) and the transition step
			// is the page being entered (its moveOn runs).
			int curWizardPage = event.getCurrentStep();

			switch (event.getTransitionStep())
			{
			case SELECT_DESTINATION_PAGE:

				// if destination is null and current page is SELECT_PALETTE_PAGE
				if (data.getUIColumnDestination() == null && curWizardPage == SELECT_PALETTE_PAGE)
				{
					selectPalettePage.moveOff(event);
				}

				// The first page never offers Previous or Finish.
				selectDestinationPage.firePreviousTransitionChange(false);
				selectDestinationPage.fireNextTransitionChange(true);
				selectDestinationPage.fireFinishTransitionChange(false);
				selectDestinationPage.moveOn(event);
				break;

			case SELECT_PALETTE_PAGE:

				// if current page is SELECT DESTINATION PAGE
				if (curWizardPage == SELECT_DESTINATION_PAGE)
				{
					selectDestinationPage.moveOff(event);

				}
				// if current page is DEFINE INSTANCES
				else if (curWizardPage == DEFINE_INSTANCES_PAGE)
				{
					defineInstancesPage.moveOff(event);
				}

				// if destination is null, the palette has to be chosen, so show the palette page
				if (data.getUIColumnDestination() == null)
				{
					// Previous is enabled only if the wizard started on the first page, so the
					// user cannot go back to a page that was skipped at start.
					selectPalettePage.firePreviousTransitionChange(initialPage == SELECT_DESTINATION_PAGE);
					selectPalettePage.fireNextTransitionChange(true);
					selectPalettePage.fireFinishTransitionChange(false);
					selectPalettePage.moveOn(event);
				}
				else
				{
					// if destination is not null, skip this page and move to next/prev page based on the direction
					((DefaultMultiStepController) event.getController()).fireMove(curWizardPage != DEFINE_INSTANCES_PAGE ? "next" : "prev");
				}

				break;
			
			case DEFINE_INSTANCES_PAGE:

				// if destination is null and current page is SELECT_PALETTE_PAGE
				if (data.getUIColumnDestination() == null && curWizardPage == SELECT_PALETTE_PAGE)
				{
					selectPalettePage.moveOff(event);
				}

				// Next and Finish are always off on the last page. Previous is off only when the
				// wizard opened on this page.
				defineInstancesPage.firePreviousTransitionChange(initialPage != DEFINE_INSTANCES_PAGE);
				defineInstancesPage.fireNextTransitionChange(false);
				defineInstancesPage.fireFinishTransitionChange(false);
				defineInstancesPage.moveOn(event);

				break;
			default:
				break;
			}
		}

		@Override
		public boolean requestHelp()
		{
			try
			{
				// A vetoed help event reports false to the caller.
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, CreateWizard.this, HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			}
			catch (EventVetoException ex)
			{
				return false;
			}
		}
	}

	public void createGUI()
	{
		// All pages share one data object and one controller, so what one page writes in moveOff
		// is what the next page reads in moveOn.
		add(multiStepController, BorderLayout.SOUTH);
		add(wizPageContainer, BorderLayout.CENTER);

		selectDestinationPage = new SelectDestinationPage();
		selectPalettePage = new SelectPalettePage();
		defineInstancesPage = new DefineInstancesPage();

		wizPageContainer.add(selectDestinationPage);
		wizPageContainer.add(selectPalettePage);
		wizPageContainer.add(defineInstancesPage);

		selectDestinationPage.setData(data);
		selectPalettePage.setData(data);
		defineInstancesPage.setData(data);

		selectDestinationPage.setMultiStepController(multiStepController);
		selectPalettePage.setMultiStepController(multiStepController);
		defineInstancesPage.setMultiStepController(multiStepController);
	}
}
