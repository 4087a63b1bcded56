package com.rennovio.cct.ui.wizard;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * A wizard page container is used to collect a specified number of
 * indexed pages.
 */
public class DefaultWizardPageContainer extends DefaultMultiStepItem {

	private static final Logger logger= Logger.getLogger(DefaultWizardPageContainer.class);

	/**
	 * Flag to control dispaying index error.
	 */
	private boolean showPageError= true;

	/**
	 * The component currently displayed.
	 */
	private Component lastComponent;

	/**
	 * List of pages managed by this container listed in the order they are added.
	 */
	private DefaultListModel wizardPageList;

	/**
	 * Panel holding the current page.
	 */
	private JPanel wizardPagesPnl= new JPanel(new BorderLayout());

	/**
	 * Creates the container with the passed list of pages.
	 */
	private DefaultWizardPageContainer(List container) {
		// At design time the list shows placeholder labels built from "page.id" plus the 1-based
		// index instead of the pages. At runtime only the pages panel is shown.
		if (Beans.isDesignTime()) {
			wizardPageList= new DefaultListModel() {
				public Object getElementAt(int index) {
					return ResourceManager.getInstance().getString("page.id")+ (index+1);
				}
			};
			JList itemList= new JList(wizardPageList);
			itemList.setBackground(getBackground());
			setLayout(new BorderLayout());
			// Index 0 puts the scroll pane first in this container.
			super.addImpl(new JScrollPane(itemList), null, 0);
		}
		else {
			wizardPageList= new DefaultListModel();		
			setLayout(new BorderLayout());
			add(new JScrollPane(wizardPagesPnl));
		}
		// Both public constructors pass an empty list, so pages normally arrive only through
		// addImpl.
		Iterator i= container.iterator();
		Object item;
		while(i.hasNext()) {
			item= i.next();
			
			wizardPageList.addElement(item);
		}
	}

	/**
	 * Creates a wizard page container.
	 */
	public DefaultWizardPageContainer() {
		this(new ArrayList());
	}

	/**
	 * Creates a wizard page container with the specified page count.
	 */
	public DefaultWizardPageContainer(int pageCount) {
		this(new ArrayList(pageCount));
	}

	/**
	 * At runtime the page stays in wizardPageList, so page numbers and step lookups are
	 * unaffected. Only its UI leaves the pages panel.
	 */
	public void remove(Component component) {
		if (Beans.isDesignTime() && wizardPageList.contains(component)) {
			wizardPageList.removeElement(component);
		}
		wizardPagesPnl.remove(component);
	}

	/**
	 * Adds a wizard page to the container.
	 */
	protected void addImpl(Component cmp, Object constraints, int index) {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("Adding component: "+cmp.getClass());
			}
			if (cmp instanceof WizardPage) {
				WizardPage wizardPage= (WizardPage)cmp;
				// The page becomes a controller listener of this container, so super.move and the
				// other forwarded callbacks reach it.
				getControllerListenerHelper().addMultiStepControllerListener(wizardPage);
				wizardPageList.addElement(wizardPage);
				// Page numbers start at 1, matching the step-1 lookups below. The first page added
				// gets 1, the third gets 3.
				wizardPage.setPageNumber(wizardPageList.size());
				Component component= wizardPage.getUIComponent();		
				// At design time the page is listed but its UI is not placed in the panel.
				if (Beans.isDesignTime()) {
					component= null;
				}	
				if (component != null) {
					wizardPagesPnl.add(component, constraints,index);
				}
			}
			else {
				// Anything that is not a WizardPage goes into this container itself.
				super.addImpl(cmp, constraints, index);
			}
		}
		catch(Exception ex) {
			// Failures are logged and not rethrown. A page may already be listed when its UI add
			// fails.
			logger.error(ex.getMessage(), ex);
		}
	}

	public void addStepTransitionChangeListener(StepTransitionChangeListener l) {
		super.addStepTransitionChangeListener(l);
		// Also hands the listener to every MultiStepItem already registered as a controller
		// listener, which covers pages added so far. Pages added later do not receive it.
		Object[] listeners= getControllerListenerHelper().getControllerListeners();
		Object o;
		for(int i= listeners.length-2;i>=0;i-=2) {
			if (listeners[i]==MultiStepControllerListener.class) {
				o= listeners[i+1];
				if (o instanceof MultiStepItem) {
					((MultiStepItem)o).addStepTransitionChangeListener(l);
				}
			}
		}
	}

	/**
	 * Called by the framework when attached to multiStepController.
	 * This object then initializes the pages in wizardPageList.
	 */
	public void initialize() {
		super.initialize();
		DefaultWizardPage page;
		int count= wizardPageList.size();
		for(int i= 0;i<count;i++) {
			// Every listed element must be a DefaultWizardPage, or a ClassCastException escapes
			// here.
			page = (DefaultWizardPage)wizardPageList.get(i);
			page.initialize();
			// Detaches each page's UI after initializing it. move() re-adds only the page for the
			// current step.
			remove(page);
		}
	}

	/**
	 * Verify before moving to next screen if next transition is allowed by
	 * current wizard item.
	 * Uses the index of current item to get the wizard item to command.
	 * @param event StepTransitionEvent passed to determine transition.
	 * @return boolean true if passed event is allowed
	 */
	public boolean isNextStepAllowed(StepTransitionEvent event) {
		if (logger.isDebugEnabled()) {
		}
		boolean isNextStepAllowed= true;
		// A step of 0 or less is allowed without asking any page. Step n asks the page at list
		// index n-1, so step 2 asks the second page. The step must not exceed the page count.
		if (event.getCurrentStep() > 0) {
			MultiStepItem item= (MultiStepItem)wizardPageList.get(event.getCurrentStep()-1);
			isNextStepAllowed= item.isNextStepAllowed(event);
		}
		return isNextStepAllowed;
	}

	/**
	 * Displays the page for the transition step of the event.
	 * @param e StepTransitionEvent holding the step to display; steps start at 1.
	 */
	public void move(StepTransitionEvent e) {
		// Notifies the registered controller listeners, the pages among them, before the display
		// changes.
		super.move(e);

		boolean repaint= false;
		try {
			// The previous page or error panel is removed only while it is still inside this
			// container.
			if (lastComponent != null && isAncestorOf(lastComponent)) {
				repaint= true;
				remove(lastComponent);
				lastComponent= null;
			}
			Component component= null;

			if (logger.isDebugEnabled()) {
				logger.debug("Current page to display is "+e.getTransitionStep());
			}
			int step= e.getTransitionStep();
			Object item;
			// Valid steps run from 1 to the page count. With 3 pages, steps 1 to 3 show a page,
			// while 0 or 4 go to the error branch.
			if (step > 0 && step <= wizardPageList.size()) {
				repaint= true;
				item= wizardPageList.get(step-1);
				// A listed item that is not a WizardPage leaves component null, so lastComponent
				// becomes null.
				if (item instanceof WizardPage) {
					WizardPage wizardPage= (WizardPage)item;
					component= wizardPage.getUIComponent();
					wizardPagesPnl.add(component,
					wizardPage.getLayoutInfo().getConstraints(),
					wizardPage.getLayoutInfo().getIndex());
					// The page receives move before pageActivated.
					wizardPage.move(e);
					wizardPage.pageActivated(e);
				}
				lastComponent= component;
			}
			else {
				if (showPageError) {
					JPanel panel= new JPanel();
					JLabel j= new JLabel(ResourceManager.getInstance().getString("dmsic.index.error"));
					j.setForeground(Color.red);
					panel.add(j);
					// The error panel goes into the pages panel like a page, so the next move
					// removes it from there.
					wizardPagesPnl.add(panel);
					lastComponent= panel;
				}
			}
		}
		catch(Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
		// Revalidates only when something was removed or a valid step was shown. With the error
		// flag off and nothing to remove, the display is left as is.
		if (repaint) {
			this.revalidate();
			this.repaint();
		}
	}

	/**
	 * Set the value for the show index error flag indicating if an error should
	 * be displayed when there is an indexing error.
	 * @param value False to Not display, True to display.
	 */
	public void setShowIndexError(boolean value) {
		showPageError= value;
	}

	/**
	 * Returns the value of the show index error flag.
	 * @return Boolean True if showing, false if not showing.
	 */
	public boolean getShowIndexError() {
		return showPageError;
	}

	/**
	 * Returns the number of pages managed by this container.
	 * @return integer count of pages managed.
	 */
	public int getPageCount() {
		// Counts every page added, including those whose UI is currently detached.
		return wizardPageList.getSize();
	}
}
