package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * This generic dialog has a content area and a button panel.  Subclasses should add
 * buttons through the delegate addButtons method.  Subclasses use the content area by
 * calling setContent() with a JComponent.
 */
public class GenericDialog extends JDialog implements HelpTargetSupplier{
	
	/**
	 * Loaded once at class initialization and shared by every dialog.
	 */
	public static final Icon HELP_IMAGE_ICON = ResourceManager.getInstance().getIcon("help.png");
	public static final Icon SETTINGS_IMAGE_ICON = ResourceManager.getInstance().getIcon("settings.png");

	private JPanel buttonPanel = new JPanel();
	private DialogDelegate delegate;
	private JPanel toolIconPanel = new JPanel();
	private JPanel headerAreaPanel = new JPanel();
	private JTextArea headerArea = new JTextArea();
	private JButton helpButton = new JButton();
	private JButton settingsButton = null;
	private ActionListener settingsListener;
	private ActionListener helpButtonListener; 
	private HelpTargetSupplier targetSupplier = null;
	/**
	 * Key that ties the F1 entry in the input map to the help action in the action map. dispose
	 * removes the action by the same key.
	 */
	private static final String helpString = "help";

	/**
	 * Constructs a empty generic dialog with a Frame for the parent.
	 * 
	 * @param frame the {@code Frame} from which the dialog is displayed
	 * @throws java.awt.HeadlessException
	 *             if {@code GraphicsEnvironment.isHeadless()} returns {@code true}
	 */
	public GenericDialog(Frame frame) throws HeadlessException {
		// Modal, with no title; the title is set later by the subclass or the delegate.
		super(frame, null,true);
		registerHelpKey();
	}

	/**
	 * Constructs a empty generic dialog with a Window for the parent.
	 * 
	 * @param owner the {@code Window} from which the dialog is displayed
	 * @throws java.awt.HeadlessException
	 *                if {@code GraphicsEnvironment.isHeadless()} returns {@code true}
	 */
	public GenericDialog(Window owner) throws HeadlessException {
		// Uses the default modality type, which blocks the whole application.
		super(owner, null, Dialog.DEFAULT_MODALITY_TYPE);
		registerHelpKey();
	}

	/**
	 * Constructs a empty generic dialog with a Dialog for the parent.
	 * 
	 * @param owner the {@code Dialog} from which the dialog is displayed
	 * @throws java.awt.HeadlessException
	 *             if {@code GraphicsEnvironment.isHeadless()} returns {@code true}
	 */
	public GenericDialog(Dialog owner) throws HeadlessException {
		// Unlike the other constructors, this one does not bind F1.
		super(owner, null, true);
	}

        @Override
        public void dispose() {
            // Listeners are detached so the buttons keep no reference to this dialog after it is
            // closed.
            if(helpButton != null) {
                helpButton.removeActionListener(helpButtonListener);
                helpButtonListener = null; // Null out for safety's sake.
            }
            // The settings button exists only when a settings listener was given before the
            // buttons were added.
            if(settingsButton != null) {
                settingsButton.removeActionListener(settingsListener);
                settingsListener = null; // Null out for safety's sake.
            }
            getRootPane().getActionMap().remove(helpString);
            this.delegate = null; // Kills direct reference to delegate.
            this.targetSupplier = null;
            this.removeAll(); // Remove all components in case there are any strays.
            super.dispose();
        }
	/**
	 * gets the passed in delegate
	 * @return the DialogDelegate for this dialog
	 */
	public DialogDelegate getDelegate() {
		return delegate;
	}

	/**
	 * Pass in a ActionListener to be called when this dialog has the Settings button.
	 * By default there is no settings button on this dialog
	 * @param listener to be fired
	 */
	public void showSettingsButton(ActionListener listener) {
		// Takes effect only when called before setDelegate, because the settings button is created
		// while the buttons are added.
		settingsListener = listener;
	}

	/**
	 * Applies the DialogDelegate which configures the dialog and provide the buttons
	 * and content area.
	 *
	 */
	public void setDelegate(DialogDelegate dialogDelegate) {

		// call initialize to allow the delegate to configure
		delegate = dialogDelegate;
		// Closing through the window frame disposes the dialog, which runs the cleanup in dispose.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setBackground(MSEALookAndFeel.JCI_BLUE);

		toolIconPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		toolIconPanel.setOpaque(false);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(null);
		buttonPanel.setMinimumSize(new Dimension(50, 50));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		headerAreaPanel.setLayout(new BorderLayout());
		headerAreaPanel.setOpaque(false);
		headerAreaPanel.add(toolIconPanel, BorderLayout.NORTH);
		// The header text area is added only for a non-null, non-empty description. Otherwise only
		// the tool icons occupy the header.
		if (delegate.getDescription()!=null && !delegate.getDescription().isEmpty()){
		    setHeaderText(delegate.getDescription());
		    headerAreaPanel.add(headerArea, BorderLayout.SOUTH);
		}
		
		contentPane.add(headerAreaPanel, BorderLayout.NORTH);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// The delegate gets the container before initialize, and content and buttons are read only
		// after initialize, so the delegate can build them there.
		delegate.setContainer(this);
		delegate.initialize();
		setContent(delegate.getContent());
		addButtons(delegate.getButtons());

		// Set last, so the delegate's title replaces any title set earlier.
		setTitle(delegate.getTitle());

	
	}

	/**
	 * Centers the dialog on its parent window and makes it visible.
	 * @param value true to show and false to hide
	 */
	public void setVisible(boolean value) {
		if (value) {
			// Packs and centers only when going from hidden to shown. A repeated setVisible(true)
			// keeps the current size and position.
			if (!isVisible()) {
				pack();
				Window window = (Window) this.getParent();
				UserInterfaceUtility.centerWindowUponWindow(window, this);
			}

			super.setVisible(true);
		} else {
			super.setVisible(false);
		}
	}

	/**
	 * Provides control over visibility while not repositioning the window on an additional call to setVisible(true)
	 * 
	 * @param value
	 */
	public void setVisibleWithoutResizing(boolean value) {
		// Shows or hides without pack or centering, so a user-moved or resized dialog stays as it
		// is.
		super.setVisible(value);
	}

	/**
	 * Adds the passed in buttons to the dialog. If the delegate does not request the default focus, then the first
	 * button is set as the default focus when the window is shown. The help button, and the settings button if a
	 * settings listener was given, are added to the tool icon area.
	 * 
	 * @param buttons
	 *            - The array of buttions to be added
	 */
	protected void addButtons(JButton[] buttons) {
		// configure the button panel
		for (int i = 0; i < buttons.length; i++) {
			buttonPanel.add(buttons[i]);
		}
		setupHelpBtn();
	    toolIconPanel.add(helpButton);
	    
	    if(settingsListener != null) {
    		setupSettingsBtn();
    		toolIconPanel.add(settingsButton);
    	}
		
		// When the delegate does not claim focus, buttons must hold at least one element, or
		// buttons[0] throws.
		if (!delegate.requestDefaultFocus()) {
			// set focus to the first button
			this.addWindowListener(new FocusSetter(this, buttons[0]));
		}
	}

	/**
	 * Sets the main content area to be the passed in Component.
	 * 
	 * @param content A Component to be added to the dialog's content area
	 */
	protected void setContent(JComponent content) {
		// Goes into the CENTER region, between the header (NORTH) and the button panel (SOUTH)
		// added in setDelegate.
		getContentPane().add(content, BorderLayout.CENTER);

	}
	
	protected void setHeaderText(String text) {
		// Non-opaque, so the white text is drawn on the blue content pane behind it.
		headerArea.setOpaque(false);
		headerArea.setBorder(null);
		headerArea.setMinimumSize(new Dimension(50, 50));
		headerArea.setForeground(Color.WHITE);
		headerArea.setEditable(false);
		headerArea.setWrapStyleWord(true);
		headerArea.setLineWrap(true);
		headerArea.setText(text);
	}
	
    private void setupSettingsBtn() {
    	settingsButton = new JButton(SETTINGS_IMAGE_ICON);
    	settingsButton.setToolTipText(ResourceManager.getInstance().getString("menu.settings"));
    	settingsButton.setMargin(new Insets(0, 0, 0, 0));
    	// Matches the content pane color, which is the blue set in setDelegate.
    	settingsButton.setBackground(this.getContentPane().getBackground());
    	settingsButton.setBorder(null);
    	settingsButton.addActionListener(settingsListener);
    }
	
	private void setupHelpBtn() {
		helpButton.setIcon(HELP_IMAGE_ICON);
		helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
		helpButton.setMargin(new Insets(0, 0, 0, 0));
		helpButton.setBackground(this.getRootPane().getContentPane().getBackground());
		helpButton.setOpaque(false);
		helpButton.setBorder(null);
		helpButtonListener = new ActionListener() {
			/**
             * Provides functionality for this action listener.
             *
             * @param e  action event to be processed.
             */
            public void actionPerformed(final ActionEvent e) {
            	try {
            		// The first argument is this listener and the second is the dialog, which
            		// supplies the help target. A vetoed event goes to the exception manager;
            		// other exceptions propagate.
            		HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, GenericDialog.this, HelpCommandEvent.HelpCommandEventType.SHOW));
            	} catch(EventVetoException ex) {
            		ExceptionManager.instance().handle(ex);
            	}
            }
		};
		
		helpButton.addActionListener(helpButtonListener);
	}
	
	/** F1 key has to be registered in order have an response, (e.g. ActionMap + AbstractAction)..
	 * Helper method to register help F1 key to update the dialog box help.
	 */
	public void registerHelpKey()   
	{
		// Add F1 to help, tie the F1 key for help.
		Action helpAction = new AbstractAction()
		{  
			/**
             * Provides functionality for this action listener.
             *
             * @param e  action event to be processed.
             */
            public void actionPerformed(final ActionEvent e) {
            	try {
            		HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, GenericDialog.this, HelpCommandEvent.HelpCommandEventType.SHOW));
            	} catch(EventVetoException ex) {
            		ExceptionManager.instance().handle(ex);
            	}
            }

			};

			// Put into the ActionMap.
		getRootPane().getActionMap().put(helpString, helpAction);
			
		// Bound on the root pane for any focused descendant, so F1 works wherever focus is inside
		// the dialog.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
					KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), helpString);	
	}

	/**
	 * @param targetSupplier the targetSupplier
	 */
	public void setHelpTargetSupplier(HelpTargetSupplier targetSupplier) {
		this.targetSupplier = targetSupplier;
	}

	/**
	 * If a targetSupplier has been set on this dialog using setHelpTargetSupplier(), the target will be retrieved from
	 * the targetSupplier. Otherwise, a blank string is returned.
	 * 
	 * @return the target of the help file to display
	 */
	@Override
	public String getHelpTarget() {
		String myHelpTarget = null;
		if (this.targetSupplier == null) {
			// Don't return null, return blank string - this will case SystemSupport to get a topic of null, which will generate an appropriate
			// exception for an unable to find topic error.
			myHelpTarget = "";
		}
		else {
			myHelpTarget = this.targetSupplier.getHelpTarget();
		}
		return myHelpTarget;
	}


	// The FocusSetter sets defaults when the window opens
	protected class FocusSetter extends WindowAdapter {
		JButton button;
		GenericDialog dialog;

		FocusSetter(GenericDialog owner, JButton targetButton) {
			button = targetButton;
			dialog = owner;
		}

		/**
		 * Runs only on the first open, because it removes itself. The button also becomes the
		 * default button, so Enter triggers it.
		 */
		public void windowOpened(WindowEvent e) {
			button.requestFocusInWindow();
			e.getWindow().removeWindowListener(this);
			dialog.getRootPane().setDefaultButton(button);
		}
	}
}
