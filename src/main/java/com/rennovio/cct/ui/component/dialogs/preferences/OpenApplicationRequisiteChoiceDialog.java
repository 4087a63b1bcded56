/*
 * Shows a modal dialog that asks the user how to open an application whose release differs from
 * the release reported by ReleaseModeCache, and returns the chosen OpenApplicationRequisiteChoice.
 * The constructor stores the application release, the context and the offered choices, then
 * initializeUI builds the whole window. initializeUI orders the choices in a combo box, picks a
 * default from the context and release comparison, and picks the header and message texts.
 * updateDialogContent rebuilds the upgrade-information and warning panels from the selected choice
 * each time the selection changes. Callers call getChoice, which shows the window through begin;
 * the Continue and Cancel buttons close it through end.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.lnf.HelpHyperlink;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Lets the user choose how to resolve a release incompatibility when opening an application.
 */
public class OpenApplicationRequisiteChoiceDialog extends ModalDialog
{
	// --- DECLARATION SECTION ---------------------------------------------------

	/**
	 * Key for the resource bundle for the missing packages warning.
	 */
	private static final String RESOURCE_KEY_MISSING_PACKAGES = "opensystem.incompatible.missing.package.msg";
	
	/**
	 * Frame Size preference identifier. */
	private static final String FRAME_SIZE_KEY = "OpenApplicationRequisiteChoiceDialog.frame.size";
	
	/**
	 * Current Release Mode Package Information (Package Released by CCT System).
	 */
	private ReleaseModePackageInfo _currentRMP;
	/**
	 * Application Release Mode Package Information.
	 */
	private ReleaseModePackageInfo _applicationRMP;
    
	/**
	 * The context in which the dialog is presented.
	 */
	private OpenApplicationContext _context;
	
	/**
     * List of choices available to the user.
     */
    private List<OpenApplicationRequisiteChoice> _choices;
    
    /**
     * Choice control.
     */
    private JComboBox<OpenApplicationRequisiteChoice> _choiceControl;
	
	
	/**
	 * Builds the complete UI at once, so the choice list must be final when the dialog is
	 * constructed; getChoice only shows the result of that setup.
	 */
	public OpenApplicationRequisiteChoiceDialog(ReleaseModePackageInfo applicationRelease, OpenApplicationContext context,
					List<OpenApplicationRequisiteChoice> choices)
    {
    	super(ResourceManager.getInstance().getString("opensystem.action"));
		
        _applicationRMP = applicationRelease;
        // The current release is read once here and used for all compatibility tests, so a change
        // to the cache after construction is not reflected in the dialog.
        _currentRMP = ReleaseModeCache.getInstance().getCurrentReleaseMode();
        _choices = choices;
        // initializeUI reads _applicationRMP, _currentRMP, _choices and _context, so all four must
        // be assigned before it runs.
        _context = context;
        
        // Generate the UI.
		initializeUI();
    }
	
	// Dialog panels and text fields required at display time.
	JPanel _additionalPanel = null;
	/**
	 * Always created by initializeUI; its visibility is toggled by updateDialogContent according
	 * to whether the selected choice produces any warning text.
	 */
	JPanel _warningPanel = null;
	JTextArea _warningMessage = null;
        
	/**
	 * Packages missing from the SAB.
	 */
	String _missingPackages;
	
	/**
	 * Set only by the Continue button, so a dialog closed by Cancel or by other means leaves it
	 * false and getChoice returns null.
	 */
	boolean _continue = false;
	
	/**
	 * Gets the user selected choice.
	 * 
	 * @return Upgrade option, or null if user pressed cancel.
	 */
	public OpenApplicationRequisiteChoice getChoice()
	{
        // begin makes the dialog visible; the selection below is read only once this call returns.
        begin();
        return _continue ? (OpenApplicationRequisiteChoice) _choiceControl.getSelectedItem() : null;
    }
    
	/* (non-Javadoc)
	 * @see com.rennovio.cct.ui.component.dialogs.ModalDialog#getHelpTarget()
	 */
	@Override
	public String getHelpTarget()
	{
		return "relenhancecompat";
	}
	
	
	// --- DEFINITION SECTION ----------------------------------------------------
	
	
	/**
	 * Generates user interface and displays the dialog.
	 */
    @SuppressWarnings("serial")
	private void initializeUI()
    {
    	ResourceManager resourceManager = ResourceManager.getInstance();
    	// One 8-pixel empty border instance is shared by the message, additional-information and
    	// warning panels to keep their insets equal.
    	Border defaultBorder = new EmptyBorder(8, 8, 8, 8); 
    	
    	// Header label indicates high level message.
    	JLabel header = new JLabel();
    	header.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
    	
    	// This text displays the most important status information.
		final JTextArea mainMessageText = new JTextArea();
		mainMessageText.setOpaque(false);
		mainMessageText.setBorder(null);
		mainMessageText.setMinimumSize(new Dimension(50, 50));
		mainMessageText.setEditable(false);
		mainMessageText.setWrapStyleWord(true);
		mainMessageText.setLineWrap(true);
		
		// Continue button to apply the change.
		final JButton continueButton = new JButton(resourceManager.getString("menu.continue"));
		continueButton.setMnemonic(resourceManager.getString("menu.continue.mnemonic").charAt(0));
		continueButton.setToolTipText(continueButton.getText());
		continueButton.setFocusPainted(false);
		continueButton.setEnabled(true);
		
		// Attach listeners.
		continueButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The flag is set before end() so that getChoice sees it once the dialog closes.
				_continue = true;
				
				end();
			}
		});
		
		// Cancel only closes the dialog, leaving _continue false.
		final JButton cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				end();
			}
		});
		
		// Create and populate the choice control.
		_choiceControl = new JComboBox<>();
		
		// These flags and remembered options are gathered in a single pass over the choices and
		// later drive the default selection, the header text and whether the upgrade-information
		// panel exists.
		boolean anySwitchOffered = false;
		boolean anyUpgradeOffered = false;
		boolean anyCompatible = false;
		OpenApplicationRequisiteChoice switchToExactOption = null;
		OpenApplicationRequisiteChoice upgradeToCurrentOption = null;
		OpenApplicationRequisiteChoice readOnlyOption = null;
		// index counts the items already inserted, so inserting at it appends; switchIndex counts
		// the SWITCH items seen so far and marks where the upgrade block starts.
		int index = 0;
		int switchIndex = 0;
		for (OpenApplicationRequisiteChoice choice : _choices)
		{
			// Test for compatibility with existing.
			if (_currentRMP.compareVersions(choice.getRMP()) >= 0)
			{
				// True as soon as one choice's release compares at or below the current release;
				// it selects the compatible or the incompatible header.
				anyCompatible = true;
			}
			
			// Switches are listed first, followed by upgrades, then the remaining options.
			int insertIndex = index;
			
			// For example, choices arriving as [U1, S1, R, S2, U2] give [U1], then [S1,U1], then
			// [S1,U1,R], then [S2,S1,U1,R], then [S2,S1,U2,U1,R], so switches and upgrades each
			// end up in reverse arrival order ahead of the rest.
			switch (choice.getAction()) {
			// Switch releases are displayed at the top of the control.
			case SWITCH:
				anySwitchOffered = true;
				insertIndex = 0;
				switchIndex++;
			
				// Compared by reference, so only the very instance passed in as the application
				// release counts as the exact switch target; if several match, the last one wins.
				if (choice.getRMP() == _applicationRMP)
				{
					switchToExactOption = choice;
				}
				
				break;
				
			case UPGRADE:
				anyUpgradeOffered = true;
				insertIndex = switchIndex;
				
				// Also a reference comparison, against the instance taken from ReleaseModeCache.
				if (choice.getRMP() == _currentRMP)
				{
					upgradeToCurrentOption = choice;
				}
				
				break;
			
			case OPEN_READ_ONLY:
				// Read-only choices keep their arrival position; if more than one is offered, the
				// last one becomes the fallback default.
				readOnlyOption = choice;
				break;
				
			default:
				break;
			}
			
			// insertItemAt only adds the item; the selection is set explicitly after the loop.
			_choiceControl.insertItemAt(choice, insertIndex);
			
			index++;
		}
		
		// Select an initial option, given the context.
		OpenApplicationRequisiteChoice defaultSelection = null;
		
		// For OPEN and TRANSFER, a current release at or above the application's prefers the
		// upgrade to current, otherwise the exact switch, otherwise read-only; any of these may be
		// null, which leads to the index-0 fallback.
		switch (_context)
		{
		case TRANSFER:
		case OPEN:
			// Opening an application.
			if (_currentRMP.compareVersions(_applicationRMP) >= 0)
			{
				// Open with the current release, should one be available.
				defaultSelection = upgradeToCurrentOption;
			}
			else if (switchToExactOption != null)
			{
				// Switch to the missing release, should one be available.
				defaultSelection = switchToExactOption;
			}
			else
			{
				// Default to read-only for the missing release.
				defaultSelection = readOnlyOption;
			}
			
			break;
			
		// Commissioning never preselects, so the first item, which is a switch when any is
		// offered, is chosen.
		case COMMISSION:
		default:
		{
			break;
		}
		}
		
		if (defaultSelection != null)
		{
			_choiceControl.setSelectedItem(defaultSelection);
		}
		else
		{
			// JComboBox rejects index 0 on an empty combo, so at least one choice must be
			// supplied.
			_choiceControl.setSelectedIndex(0);
		}
		
		// Attach a listener to update the dialog when the selection changes.
		_choiceControl.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// The listener is attached after the initial selection so that setup does not
				// trigger it; it also fires for deselection, which is harmless because the update
				// reads the current selection each time.
				updateDialogContent();
			}
		});
		
		// Disable the selector if only one choice is possible.
		if (_choiceControl.getItemCount() == 1)
		{
			// With a single choice there is nothing to pick, so the combo only displays it.
			_choiceControl.setEnabled(false);
		}
		
		// Compose the main message.
		String messageKey;
		
		// The compatible messages depend only on whether a switch is offered; the incompatible
		// ones depend on the context, with OPEN and any other context sharing the open message.
		if (anyCompatible)
		{
			// The header includes the application name.
			header.setText(String.format(resourceManager.getString("opensystem.compatible"), 
							_applicationRMP.getName()));
			
			if (anySwitchOffered)
			{
				messageKey = "opensystem.compatible.releaseAvailable";
			}
			else
			{
				messageKey = "opensystem.compatible.noReleaseAvailable";
			}
		}
		else
		{
			// The header includes the application name.
			header.setText(String.format(resourceManager.getString("opensystem.incompatible"), 
					_applicationRMP.getName()));
			
			// There are no compatible releases currently installed.
			switch (_context)
			{
			case TRANSFER:
				messageKey = "opensystem.incompatible.transfer";
				break;
				
			case COMMISSION:
				messageKey = "opensystem.incompatible.commission";
				break;
				
			default:
				messageKey = "opensystem.incompatible.open";
				break;
			}
		}
		mainMessageText.setText(resourceManager.getString(messageKey));
		
    	JLabel warningIcon = null;
    	JLabel warningHeader = null;
    	JLabel additionalInfoLabel = null;
    	
		// The upgrade-information panel is built only when an upgrade is offered; otherwise
		// _additionalPanel stays null and updateDialogContent skips it.
		if (anyUpgradeOffered)
		{
			// Additional information is provided when it is possible to upgrade to this release.
			additionalInfoLabel = new JLabel(resourceManager.getString("common.additionalinfo"));
			additionalInfoLabel.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
	
			// Initialize description labels.
			JPanel upgradeImplicationsLink = new HelpHyperlink(
					resourceManager.getString("opensystem.help.upgradeImplications"), "effectsofupgrading", 16, 2);
			JPanel afterUpgradeLink = new HelpHyperlink(
					resourceManager.getString("opensystem.help.afterUpgrading"), "nextstepsafterupgrading", 16, 2);
			
			// Additional information panel holds important information regarding upgrading.
			_additionalPanel = new JPanel();
			_additionalPanel.setBorder(defaultBorder);
			_additionalPanel.setLayout(new BoxLayout(_additionalPanel, BoxLayout.Y_AXIS));
			_additionalPanel.add(additionalInfoLabel);
			_additionalPanel.add(upgradeImplicationsLink);
			_additionalPanel.add(afterUpgradeLink);
		}
		
		// Initialize warning panel but do not populate it; it is filled in
		// based on the selected option.
		_warningPanel = new JPanel();
		// The icon, header and message are created here but only laid out inside the warning-panel
		// block below.
		warningIcon = new JLabel();
		warningIcon.setIcon(ResourceManager.getInstance().getIcon("alert_large.png"));
		
		warningHeader = new JLabel();
		warningHeader.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
		warningHeader.setText(resourceManager.getString("common.warning"));
		
		_warningMessage = new JTextArea();
		_warningMessage.setOpaque(false);
		_warningMessage.setBorder(null);
		_warningMessage.setMinimumSize(new Dimension(50, 50));
		_warningMessage.setEditable(false);
		_warningMessage.setWrapStyleWord(true);
		_warningMessage.setLineWrap(true);
			
		getContentPane().setLayout(new BorderLayout());
        
		// The main message (message panel in the dialog).
		GridBagLayout layout = new GridBagLayout();
        // One weighted column takes all the width; of the row weights, only row 1, where the
        // warning panel sits, receives extra height.
        layout.columnWeights = new double[] { 1.0 };
        layout.rowWeights = new double[] { 0.0, 1.0, 0, 0 };
		JPanel dialogPanel = new JPanel(layout);
		JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.setBorder(defaultBorder);
		messagePanel.add(header, BorderLayout.NORTH);
		messagePanel.add(mainMessageText, BorderLayout.CENTER);
		GridBagConstraints messagePanelConstraints = new GridBagConstraints();
		messagePanelConstraints.fill = GridBagConstraints.BOTH;
		messagePanelConstraints.gridwidth = 2;
		
		// Additional information panel.
		if (_additionalPanel != null)
		{
			GridBagConstraints additionalPanelConstraints = new GridBagConstraints();
			additionalPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			additionalPanelConstraints.gridy = 2;
			additionalPanelConstraints.gridwidth = 2;
			dialogPanel.add(_additionalPanel, additionalPanelConstraints);
		}
		
		// Warning panel.
		if (_warningPanel != null)
		{
			// The side padding separates the message text from the icon column.
			_warningMessage.setBorder(new EmptyBorder(0, 8, 0, 8));
			
			_warningPanel.setBorder(defaultBorder);
			GridBagLayout warningLayout = new GridBagLayout();
			_warningPanel.setLayout(warningLayout);
			warningLayout.rowWeights = new double[] { 0.0, 1.0 };
			warningLayout.columnWeights = new double[] { 0.0, 1.0 };
			
			// Add the icon; span two vertical rows.
			GridBagConstraints warningIconConstraints = new GridBagConstraints();
			// The icon spans both rows of the warning panel and is anchored to the top, so it
			// stays beside the header while the message grows beneath.
			warningIconConstraints.gridheight = 2;
			warningIconConstraints.anchor = GridBagConstraints.NORTH;
			_warningPanel.add(warningIcon, warningIconConstraints);
			// Add the title.
			GridBagConstraints warningHeaderConstraints = new GridBagConstraints();
			warningHeaderConstraints.gridx = 1;
			warningHeaderConstraints.fill = GridBagConstraints.HORIZONTAL;
			_warningPanel.add(warningHeader, warningHeaderConstraints);
			
			GridBagConstraints warningMessageConstraints = new GridBagConstraints();
			warningMessageConstraints.fill = GridBagConstraints.BOTH;
			warningMessageConstraints.gridx = 1;
			warningMessageConstraints.gridwidth = 2;
			warningIconConstraints.anchor = GridBagConstraints.NORTH;
			// The warning text can hold long package lists, so it scrolls vertically only; with no
			// horizontal bar, line wrapping keeps the width fixed.
			JScrollPane scrollPane = new JScrollPane(_warningMessage);
			scrollPane.setPreferredSize(new Dimension(50, 50));
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		    scrollPane.setBorder(BorderFactory.createEmptyBorder());
			_warningPanel.add(scrollPane, warningMessageConstraints);

			GridBagConstraints warningPanelConstraints = new GridBagConstraints();
			warningPanelConstraints.fill = GridBagConstraints.BOTH;
			warningPanelConstraints.gridy = 1;
			warningPanelConstraints.gridwidth = 2;
			warningPanelConstraints.anchor = GridBagConstraints.NORTH;
			dialogPanel.add(_warningPanel, warningPanelConstraints);
			
			// The first content update must run explicitly, because the item listener ignores the
			// selection made during setup.
			updateDialogContent();
		}
			
		// This panel holds strong, actionable content.
		JPanel footerPanel = new JPanel(new BorderLayout());
		footerPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		// The button panel uses the same background so the footer reads as one strip around the
		// combo and buttons.
		footerPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		footerPanel.add(_choiceControl, BorderLayout.CENTER);
		
		GridBagConstraints footerPanelConstraints = new GridBagConstraints();
		footerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		footerPanelConstraints.gridy = 3;
		footerPanelConstraints.gridwidth = 2;
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		
		buttonPanel.add(continueButton, null);
		buttonPanel.add(cancelButton, null);

		footerPanel.add(buttonPanel, BorderLayout.EAST);
	
		// Place panes into the dialog. 
		dialogPanel.add(messagePanel, messagePanelConstraints);
		dialogPanel.add(footerPanel, footerPanelConstraints);
		
		// The minimum size below keeps the scrolling warning area and footer usable if the stored
		// bounds are small.
		setDialogContent(dialogPanel);
		
		// Set the minimum size of the dialog.
		setMinimumSize(new Dimension(400, 410));
    }
    
    /**
     * Update the dialog content to present the latest option selection.
     */
    @SuppressWarnings("unchecked")
	void updateDialogContent()
    {
    	// The selection must not be null; getAction and the package getters are called on it
    	// without a check.
    	OpenApplicationRequisiteChoice choice = (OpenApplicationRequisiteChoice) _choiceControl.getSelectedItem();

    	// Update the Additional information panel.
		if (_additionalPanel != null)
		{
	    	choice.getAction();
			// The upgrade help links are relevant only while an UPGRADE choice is selected.
			_additionalPanel.setVisible(choice.getAction() == OpenApplicationRequisiteChoiceType.UPGRADE);
		}
		
		// Update the Warning panel.
		if (_warningPanel != null)
		{
			String missingPackages = "";
			String missingFCBPackage = choice.getMissingFCBPackage();
			String unlicensedFCBPackage = choice.getUnlicensedFCBPackage();
			Collection<String> missingSABPackages = choice.getMissingSABPackages();
			Collection<String> unlicensedSABPackages = choice.getUnlicensedSABPackages();
			
			final boolean hasMissingFCBPackage = missingFCBPackage != null;
			final boolean hasUnlicensedFCBPackage = unlicensedFCBPackage != null;
			final boolean hasMissingSABPackages = missingSABPackages != null && !missingSABPackages.isEmpty();
			final boolean hasUnlicensedSABPackages = unlicensedSABPackages != null && !unlicensedSABPackages.isEmpty();
			// A null package or an empty or null collection counts as nothing to report.
			final boolean showWarning = hasMissingFCBPackage || 
									    hasUnlicensedFCBPackage ||
									    hasMissingSABPackages ||
					                    hasUnlicensedSABPackages;
			// When true, the missing SAB packages are appended later as a separate, fully
			// formatted paragraph instead of as a bare list continuing the earlier text.
			boolean breakAfterFirstWarning = false;
			
			if (showWarning)
			{
				// Put together the warning message.
				StringBuilder warningMessageBuilder = new StringBuilder();
				
				if (hasUnlicensedFCBPackage || hasUnlicensedSABPackages)
				{
					breakAfterFirstWarning = true;
					
					// The one extra slot leaves room for the FCB package, which is placed ahead of
					// the SAB packages.
					List<String> allUnlicensedPackages = unlicensedSABPackages != null ?
							new ArrayList<>(unlicensedSABPackages.size() + 1) : new ArrayList<String>();
					
					if (unlicensedFCBPackage != null)
						allUnlicensedPackages.add(unlicensedFCBPackage);
					
					if (unlicensedSABPackages != null)
						allUnlicensedPackages.addAll(unlicensedSABPackages);
					
					String allUnlicensedPackagesWarningString = String.join("\r\n",  allUnlicensedPackages);
					
					warningMessageBuilder.append(String.format(ResourceManager.getInstance().getString("opensystem.incompatible.unlicensed"), 
							choice.getRMP().getName()));
					
					// For example, FCB "A" with SAB ["B","C"] yields the formatted header, a blank
					// line, "A", "B" and "C" on separate lines, a blank line, then the follow-up
					// text from nextMessageKey.
					warningMessageBuilder.append(String.format("%n%n%s%n%n", allUnlicensedPackagesWarningString));
					
					String nextMessageKey;
					
					if(choice.getAction() == OpenApplicationRequisiteChoiceType.UPGRADE)
						nextMessageKey = "upgradesystemdlg.mappingwarning";
					else
						nextMessageKey = "opensystem.incompatible.unlicensed.open";
					
					warningMessageBuilder.append(ResourceManager.getInstance().getString(nextMessageKey));
				}
				else if (hasMissingFCBPackage)
				{
					String messageKey = null;
					
					// An upgrade gets its own message and forces separate formatting of SAB
					// packages; other actions use the missing-packages message unless the FCB
					// package has the one exempted name, in which case this branch adds no text.
					if (choice.getAction()== OpenApplicationRequisiteChoiceType.UPGRADE)
					{
						breakAfterFirstWarning = true;
						messageKey = "opensystem.incompatible.upgrade";					
					}
					else if (!missingFCBPackage.equals("Artificial Field Device"))
					{
						messageKey = RESOURCE_KEY_MISSING_PACKAGES; 
					}
					
					if(messageKey != null)
					{
						warningMessageBuilder.append(String.format(ResourceManager.getInstance().getString(messageKey), 
								choice.getRMP().getName(), missingFCBPackage));
					}
				}
				
				if (hasMissingSABPackages)
				{
					// missingPackages holds one package per line and fills the package argument of
					// the missing-packages message.
					missingPackages = String.join("\r\n", missingSABPackages);
					
					if (breakAfterFirstWarning)
					{
						// The blank line appears only when earlier text exists, so a lone SAB
						// warning starts at the top.
						if (warningMessageBuilder.length() > 0)
							warningMessageBuilder.append("\r\n\r\n");
						
						warningMessageBuilder.append(String.format(ResourceManager.getInstance().getString(RESOURCE_KEY_MISSING_PACKAGES),
								choice.getRMP().getName(), missingPackages));
					}
					else
					{
						// With earlier FCB text, the list continues it on the next line; with
						// none, the missing-packages message is formatted with an empty package
						// argument and the list follows it directly.
						if (warningMessageBuilder.length() > 0)
							warningMessageBuilder.append("\r\n");
						else
							warningMessageBuilder.append(String.format(ResourceManager.getInstance().getString(RESOURCE_KEY_MISSING_PACKAGES),
									choice.getRMP().getName(), ""));
						
						warningMessageBuilder.append(missingPackages);
					}
				}
						
				_warningMessage.setText(warningMessageBuilder.toString());
				// Resetting the caret scrolls a long warning back to its first line after each
				// rebuild.
				_warningMessage.setCaretPosition(0);
			}
			
			// When showWarning is false the previous text is left in place but the panel is
			// hidden; when the builder produced no text, the empty text also hides the panel.
			if (_warningMessage.getText().length() > 0)
			{
				_warningPanel.setVisible(showWarning);
			}
			else
			{
				_warningPanel.setVisible(false);
			}
		}
    }

    
	/**
	 * Starts the dialog's process.
	 */
    void begin()
    {
    	// validate lays out the components before the window bounds are applied.
    	validate();
    	
		// FRAME_SIZE_KEY is the same key end() saves the bounds under, so a reopened dialog can
		// reuse the last size.
		UserInterfaceUtility.setWindowBounds(this, FRAME_SIZE_KEY, 450, 435);
		
		UserInterfaceUtility.centerWindowUponWindow((Window) getParent(), this);
        
		setVisible(true);
	}
	
	/**
	 * Closes the dialog and performs appropriate cleanup.
	 */
    void end()
    {
		// The bounds are saved before hiding and disposing, while getBounds still reflects the
		// open window.
		UserInterfaceUtility.saveBoundsPreference(getBounds(), FRAME_SIZE_KEY);
		
		setVisible(false);
		dispose();
	}
}
