/*
 * Runs a five-step wizard whose pages all edit one GlobalSequencerData, with a step controller
 * along the bottom. The inner listener handles each step transition. It calls moveOff on the page
 * being left, sets the previous, next and finish buttons, calls moveOn on the page being entered,
 * then shows that page in a scroll pane. Asking for help splits the window, putting an HTML pane
 * beside the page. That pane loads a help file chosen from the current step and, for steps 3 and
 * 4, from current data, and links inside it load further files. Closing the window writes a
 * completion flag and the window bounds into CCTContext.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTMultiStepControllerListener;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.CCTWizardPage;
import com.rennovio.cct.ui.wizard.DefaultWizardPageContainer;
import com.rennovio.cct.ui.wizard.MultiStepControllerListener;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainerListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.log4j.Logger;

public class GlobalSequencerWizard extends CCTWizard implements HelpTargetSupplier, WizardContainerListener, HyperlinkListener {

	private static final Logger LOGGER = Logger.getLogger(GlobalSequencerWizard.class);

	/**
	 * Step numbers as carried by StepTransitionEvent, starting at 1; they drive both page
	 * selection and help-file selection.
	 */
	private static final int BASIC_CONFIGURATION_PAGE   = 1;
	private static final int ADVANCED_CONFIGURATION_PAGE = 2;
	private static final int CAL_SET_LIMITS_PAGE    = 3;
	private static final int TIMING_METHOD_PAGE = 4;
	private static final int MISC_CONFIGURATION_PAGE = 5;


	private DefaultWizardPageContainer defWizPageContainer =   new DefaultWizardPageContainer();
	private CCTMultiStepController  multiStepController = new CCTMultiStepController();

	private BasicConfigurationPage basicConfigurationPage = null;
	private AdvancedConfigurationPage advancedConfigurationPage = null;
	private MakeBreakLimitsConfigurationPage makeBreakLimitsConfigurationPage = null;
	private TimingMethodConfigurationPage timingMethodConfigurationPage = null;
	private MiscellaneousConfigurationPage miscellaneousConfigurationPage = null; 
	
	private GlobalSequencerData gsData = null;
	
	private JTextPane            generalTextPane = new JTextPane();
	private JSplitPane           windowSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JScrollPane pageScrollPane   = new JScrollPane();
	private boolean              showingHelp = false;
	/**
	 * Changed only by the transition listener's move, and read by getCurrentPage and
	 * getCurrentPageHelpFile.
	 */
	private int                  curPage = BASIC_CONFIGURATION_PAGE;

	/**
	 * A zero-size rectangle at the origin; scrolling it into view returns the help pane to its
	 * top.
	 */
	private static final Rectangle DEFAULT_SCROLL_POSITION = new Rectangle(0, 0, 0, 0);
	/**
	 * Set by done or finish and cleared by cancel; containerClosing uses it to decide whether to
	 * record an unfinished wizard.
	 */
	private boolean didWizardFinish = false;


	/**
	 * Global Sequencer Wizard Constructor
	 * @param gsData
	 */
	public GlobalSequencerWizard(GlobalSequencerData gsData) {
		super();
		// Must be assigned before createGUI, which loads its view properties and hands it to every
		// page.
		this.gsData = gsData;
		createGUI();
		this.setTitle(ResourceManager.getInstance().getString("globalsequencer.title"));		
	}
	
	@Override
	public String getHelpTarget() {
		// Opening the help pane is a side effect of the container asking for a target; no target
		// name is returned.
		showHelp();
		return null;
	}

	void showHelp() {
		// Repeated help requests do nothing, so the split pane is assembled only once.
		if (!this.showingHelp) {
			this.showingHelp = true;
			// A Swing component has one parent, so the page scroll pane is taken out of the center
			// before becoming the split pane's left side.
			this.remove(pageScrollPane);
			this.windowSplitPane.setLeftComponent(pageScrollPane);
			this.add(windowSplitPane, BorderLayout.CENTER);
			this.validate();
			// A proportional divider location depends on the split pane's current size, hence the
			// validate just before.
			this.windowSplitPane.setDividerLocation(.5);
			// Help always opens on the basic configuration file whatever the current step; the
			// next step move switches it to that step's file.
			this.updateHelpDocument("12011147_Global_Sequencer_Basic_Config.html");
		}
		
	}

	private void updateHelpDocument(String pageHelp) {
		String helpPath = null;

		// When no such file exists, the file name itself is shown in the pane as plain text.
		File f = getHelpFile(pageHelp);

		if (f.exists()) {
			helpPath = f.getAbsolutePath();
		}

		if ((helpPath == null) || (helpPath.isEmpty())) {
			updateTextPaneContents(pageHelp);
		} else {
			this.setHelpFile(f);
		}
	}

	private void setHelpFile(File file) {
		EditorKit kit = generalTextPane.getEditorKitForContentType("text/html");
		Document document = kit.createDefaultDocument();

		if (file.exists()) {
			// With "\Z" as delimiter the Scanner returns the whole file as one token.
			try (Scanner s = new Scanner(file, "UTF-8"))
			{
				// Read the whole file, then strip leading text, meta and stylesheet tags, breadcrumb and footer
				s.useDelimiter("\\Z");
				String html = s.next();
				html = html.replaceFirst("(?is).+?(?=<.+)", "");
				html = html.replaceAll("<meta.+>\\s", "");
				html = html.replaceFirst("<link\\srel=\"stylesheet.+>\\s", "");
				html = html.replaceFirst("(?is)<a\\sid=\"breadcrumb.+?<br/.+?/>\\s", "");
				html = html.replaceFirst("(?is)<hr.+?/><div\\sid=\"footer.+</div>\\s", "");
				// The base URL lets relative image and link references in the help HTML resolve
				// against the file's own location.
				URL url = new URL("file:/" + file.getAbsolutePath());

				((HTMLDocument)document).setBase(url);
				document.putProperty(Document.StreamDescriptionProperty, url);
				kit.read(new StringReader(html), document, 0);
			} catch (Exception e) {
				// On any read or parse failure the warning is logged and the (possibly empty)
				// document is still shown below.
				LOGGER.warn("Exception during SelectionWizard.setHelpFile(File)", e);
			}
		}

		updateTextPaneContents(document);
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks are handled; hover enter and exit events are ignored.
		if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// The href is taken as a name relative to the help folder. Any fragment is dropped
			// because it would be part of the file path, so "page.html#sec" loads "page.html".
			String relativeUrl = event.getDescription();
			if (relativeUrl.contains("#")) {
				relativeUrl = relativeUrl.substring(0, relativeUrl.indexOf("#"));
			}
			this.setHelpFile(getHelpFile(relativeUrl));
		}
	}

	private void updateTextPaneContents(String text)
	{
		generalTextPane.setText(text);
		resetTextPaneScrollPosition();
	}

	private void updateTextPaneContents(Document document)
	{
		generalTextPane.setDocument(document);
		resetTextPaneScrollPosition();
	}

	private void resetTextPaneScrollPosition()
	{
		generalTextPane.scrollRectToVisible(DEFAULT_SCROLL_POSITION);
	}

	private File getHelpFile(String target) {
		// Help files live under "webhelp_out" inside the directory given by the
		// "application.help.path" system property.
		String helpFilePath = System.getProperty("application.help.path") + "/webhelp_out/" + target;
		return new File(helpFilePath);
	}

	/** {@inheritDoc} */
	@Override
	public void initialize(WizardContainer container) {
		super.initialize(container);
		// Registers this wizard so the container's help requests reach getHelpTarget.
		container.setHelpTargetSupplier(this);
	}

	@Override
	public boolean containerClosing() {
		// Closing without done or finish is recorded like cancel: editing ends and
		// "wizard.didcomplete" becomes 1, whereas done and finish store 2.
		if(!didWizardFinish)
		{
			CCTContext.getContext().setIsEditing(false);
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
		}

		// Bounds are stored as comma-separated doubles, e.g. "10.0,20.0,800.0,600.0". The method
		// always returns true.
		Rectangle bounds = SwingUtilities.getWindowAncestor(this).getBounds();
		StringBuilder size = new StringBuilder();
		size.append(bounds.getX()).append(",");
		size.append(bounds.getY()).append(",");
		size.append(bounds.getWidth()).append(",");
		size.append(bounds.getHeight());
		CCTContext.getContext().setString("GlobalSequencerWizard.frame.size", size.toString());
		return true;
	}

	public void createGUI() {
		this.add(multiStepController, BorderLayout.SOUTH);
		this.add(defWizPageContainer, BorderLayout.CENTER);
		
		// Properties are loaded before any page is built, since each page constructor receives the
		// same gsData.
		gsData.retrieveObjectViewProperties();
		basicConfigurationPage = new BasicConfigurationPage(gsData);
		advancedConfigurationPage = new AdvancedConfigurationPage(gsData);
		makeBreakLimitsConfigurationPage = new MakeBreakLimitsConfigurationPage(gsData);
		timingMethodConfigurationPage = new TimingMethodConfigurationPage(gsData);
		miscellaneousConfigurationPage = new MiscellaneousConfigurationPage(gsData);
		
		defWizPageContainer.add(basicConfigurationPage);
		defWizPageContainer.add(advancedConfigurationPage);
		defWizPageContainer.add(makeBreakLimitsConfigurationPage);
		defWizPageContainer.add(timingMethodConfigurationPage);
		defWizPageContainer.add(miscellaneousConfigurationPage);
		
		// All five pages share the single controller shown at the bottom of the window.
		basicConfigurationPage.setMultiStepController(multiStepController);
		advancedConfigurationPage.setMultiStepController(multiStepController);
		makeBreakLimitsConfigurationPage.setMultiStepController(multiStepController);
		timingMethodConfigurationPage.setMultiStepController(multiStepController);
		miscellaneousConfigurationPage.setMultiStepController(multiStepController);
		
		// A JEditorPane fires hyperlink events only when it is not editable, so read-only mode is
		// what makes help links clickable.
		this.generalTextPane.setEditable(false);
		this.generalTextPane.setEditorKit(new HTMLEditorKit());
		this.generalTextPane.addHyperlinkListener(this);
		JScrollPane generalScrollPane = new JScrollPane();
		generalScrollPane.getViewport().add(generalTextPane, null);
		windowSplitPane.setRightComponent(generalScrollPane);
		windowSplitPane.setOneTouchExpandable(true);
		windowSplitPane.setContinuousLayout(true);
		// Unit increment is in pixels, so one wheel or arrow step scrolls the page 15 pixels.
		pageScrollPane.setPreferredSize(new Dimension(200, 200));
		pageScrollPane.getVerticalScrollBar().setUnitIncrement(15);
		this.add(pageScrollPane, BorderLayout.CENTER);	
		
		}

	/**
	 * Any unrecognized step value falls back to the basic page.
	 */
	private CCTWizardPage getCurrentPage() {
		
		if (curPage == ADVANCED_CONFIGURATION_PAGE) {
			return this.advancedConfigurationPage;
		} else if (curPage == BASIC_CONFIGURATION_PAGE) {
			return this.basicConfigurationPage;
		} else if (curPage == CAL_SET_LIMITS_PAGE) {
			return this.makeBreakLimitsConfigurationPage;
		} else if (curPage == TIMING_METHOD_PAGE) {
			return this.timingMethodConfigurationPage;
		} else if (curPage == MISC_CONFIGURATION_PAGE) {
			return this.miscellaneousConfigurationPage;
		} else {
			return this.basicConfigurationPage;
		}		
	}
	
	/**
	 * Steps 3 and 4 pick their help from live data. A true calculate-limits flag gives the
	 * calculated-limits file, otherwise the set-limits file. An inter-stage timing method whose
	 * enum content parses to 0 gives the inter-stage file, and any other number gives the
	 * stabilize file.
	 */
	private String getCurrentPageHelpFile() {
		
		if (curPage == ADVANCED_CONFIGURATION_PAGE) {
			return "12011147_Global_Sequencer_Adv_Config.html";
		} else if (curPage == BASIC_CONFIGURATION_PAGE) {
			return "12011147_Global_Sequencer_Basic_Config.html";
		} else if (curPage == CAL_SET_LIMITS_PAGE) {
			ViewProperty calMakeBreakLimitsProp = this.gsData.getCalculateMakeBreakLimitsProperty();
			boolean calculate = calMakeBreakLimitsProp.getData().getBooleanVal().getValue();
			if (calculate) {
				return "12011147_Global_Sequencer_Calc_Make_Break_Limits.html";
			} else {
				return "12011147_Global_Sequencer_Set_Make_Break_Limits.html";
			}
		} else if (curPage == TIMING_METHOD_PAGE) {			
			ViewProperty interStageTimingMethodProp = this.gsData.getInterStageTimingMethodProperty();				
			String method = interStageTimingMethodProp.getData().getEnum().getContent();
			if (Integer.parseInt(method) == 0) {
				return "12011147_Global_Sequencer_Set_Interstage_Time.html";
			} else {
				return "12011147_Global_Sequencer_Set_Stablize_Time.html";
			}
		} else if (curPage == MISC_CONFIGURATION_PAGE) {
			return "12011147_Global_Sequencer_Misc_Config.html";	
		} else {
			return "12011147_Global_Sequencer_Basic_Config.html";
		}	
	}
	
	@Override
	public MultiStepControllerListener getMultiStepControllerListener() {
		// Each call returns a new adapter; it keeps no state of its own and works on the wizard's
		// fields.
		return new MultiStepControllerListenerAdapter();
	}

	/**
	 * Handles page moves from one Global Sequencer configuration page to the other,
	 * calling moveOff on the page being left and moveOn on the page being entered.
	 */
	class MultiStepControllerListenerAdapter implements CCTMultiStepControllerListener {

		/** {@inheritDoc} */
		@Override
		public void cancel(StepTransitionEvent transitionEvent){
			CCTContext.getContext().setIsEditing(false);
			CCTContext.getContext().setInt("wizard.didcomplete", 1);
			// Clearing the flag makes a later containerClosing record the unfinished result again.
			didWizardFinish = false;
		}
		@Override
		public boolean done(StepTransitionEvent transitionEvent){
			// done and finish act alike: they store 2, end editing and set the flag that stops
			// containerClosing from overwriting it with 1.
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			CCTContext.getContext().setIsEditing(false);
			didWizardFinish = true;
			return true;
		}

		@Override
		public boolean finish(StepTransitionEvent transitionEvent){
			CCTContext.getContext().setInt("wizard.didcomplete", 2);
			CCTContext.getContext().setIsEditing(false);
			didWizardFinish = true;
			return true;
		}

		/**
		 * Every permission check answers true, so no step change, done or finish is vetoed here.
		 */
		@Override
		public boolean isDoneAllowed(){
			return true;
		}

		@Override
		public boolean isFinishAllowed(){
			return true;
		}

		@Override
		public boolean isNextStepAllowed(StepTransitionEvent transitionEvent){
			return true;
		}


		@Override
		public void move(final StepTransitionEvent event) {
			// The current step is the page being left; the transition step is the page being
			// entered.
			final int curWizardPage = event.getCurrentStep();
			switch (event.getTransitionStep()) {
				// moveOff is called only when leaving basic or make/break limits; entering from
				// any other step skips it.
				case ADVANCED_CONFIGURATION_PAGE:
					if (curWizardPage == BASIC_CONFIGURATION_PAGE) {
						basicConfigurationPage.moveOff(event);						
					} else
						if (curWizardPage == CAL_SET_LIMITS_PAGE) {
							makeBreakLimitsConfigurationPage.moveOff(event);
						}
					curPage = ADVANCED_CONFIGURATION_PAGE;
					advancedConfigurationPage.firePreviousTransitionChange(true);
					advancedConfigurationPage.fireNextTransitionChange(true);
					advancedConfigurationPage.fireFinishTransitionChange(false);
					advancedConfigurationPage.moveOn(event);
					break;

				// Only arrivals from advanced or timing are handled. From any other step curPage
				// is unchanged and the previous page stays shown.
				case CAL_SET_LIMITS_PAGE:
					if (curWizardPage == ADVANCED_CONFIGURATION_PAGE) {
						advancedConfigurationPage.moveOff(event);
						curPage = CAL_SET_LIMITS_PAGE;
						makeBreakLimitsConfigurationPage.firePreviousTransitionChange(true);
						makeBreakLimitsConfigurationPage.fireNextTransitionChange(true);
						makeBreakLimitsConfigurationPage.fireFinishTransitionChange(false);
						makeBreakLimitsConfigurationPage.moveOn(event);	
						// If "Mode" is set to "Binary Code" this page should be skipped
						if (basicConfigurationPage.isModeBinaryCode()) {
							multiStepController.fireMove("next");
						}						
					} else 
					if (curWizardPage == TIMING_METHOD_PAGE) {
						timingMethodConfigurationPage.moveOff(event);
						curPage = CAL_SET_LIMITS_PAGE;
						makeBreakLimitsConfigurationPage.firePreviousTransitionChange(true);
						makeBreakLimitsConfigurationPage.fireNextTransitionChange(true);
						makeBreakLimitsConfigurationPage.fireFinishTransitionChange(false);
						makeBreakLimitsConfigurationPage.moveOn(event);
						// If "Mode" is set to "Binary Code" this page should be skipped
						if (basicConfigurationPage.isModeBinaryCode()) {
							multiStepController.fireMove("prev");
						}							
					}
					break;

				case TIMING_METHOD_PAGE:
					
					if (curWizardPage == CAL_SET_LIMITS_PAGE) {
						makeBreakLimitsConfigurationPage.moveOff(event);
					} else 
				    if (curWizardPage == MISC_CONFIGURATION_PAGE) {
					    miscellaneousConfigurationPage.moveOff(event);				  
				    }
					curPage = TIMING_METHOD_PAGE;					
					timingMethodConfigurationPage.firePreviousTransitionChange(true);
					timingMethodConfigurationPage.fireNextTransitionChange(true);	
					timingMethodConfigurationPage.fireFinishTransitionChange(false);
					timingMethodConfigurationPage.moveOn(event);
					break;

				case MISC_CONFIGURATION_PAGE:
					if (curWizardPage == TIMING_METHOD_PAGE) {
						timingMethodConfigurationPage.moveOff(event);
					} 
					curPage = MISC_CONFIGURATION_PAGE;
					miscellaneousConfigurationPage.firePreviousTransitionChange(true);
					// As the last step, this page turns next off and finish on.
					miscellaneousConfigurationPage.fireNextTransitionChange(false);
					miscellaneousConfigurationPage.fireFinishTransitionChange(true);

					miscellaneousConfigurationPage.moveOn(event);
					break;
					
				case BASIC_CONFIGURATION_PAGE:
					if (curWizardPage == ADVANCED_CONFIGURATION_PAGE) {
						advancedConfigurationPage.moveOff(event);
					} 
					curPage = BASIC_CONFIGURATION_PAGE;
					// As the first step, this page turns previous off.
					basicConfigurationPage.firePreviousTransitionChange(false);
					basicConfigurationPage.fireNextTransitionChange(true);
					basicConfigurationPage.fireFinishTransitionChange(false);
					basicConfigurationPage.moveOn(event);
					break;

				default:
					break;
			}

			// Runs after every transition, including unhandled ones, so the viewport always
			// matches curPage.
			pageScrollPane.setViewportView(getCurrentPage());
			// The help file follows the page only while the help pane is open.
			if (showingHelp) {
				updateHelpDocument(getCurrentPageHelpFile());
			}
		}

		/** {@inheritDoc} */
		@Override
		public boolean requestHelp() {
			// Fires a SHOW help command with this wizard as target; a veto from any listener makes
			// the request report false.
			try {
				HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, GlobalSequencerWizard.this,
						HelpCommandEvent.HelpCommandEventType.SHOW));
				return true;
			} catch (EventVetoException ex) {
				return false;
			}
		}

	}

}
