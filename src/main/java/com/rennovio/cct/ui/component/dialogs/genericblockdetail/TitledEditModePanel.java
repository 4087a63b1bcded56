/*
 * Builds a title bar with a centred, length-capped title, a left-hand row of mode-dependent action
 * buttons and a right-hand help button, and lets a host attach listeners to those buttons. What
 * the left row shows is driven by a set of show flags plus the edit-mode flag:
 * refreshButtonVisibility rebuilds the row from them, while the show setters either only record
 * their flag or add and remove one component directly. The AutoCal, override and K-factor buttons
 * are DependentButtons whose enabled state also reads the edit-mode flag. The panel registers for
 * locale changes when built and relabels its controls on each change. dispose detaches the
 * listeners and clears the component fields, so it must be the last call made on the panel.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * A title bar panel with the edit-mode buttons and a help button.
 */
public class TitledEditModePanel extends JPanel implements LocaleChangeListener, Disposable, HelpTargetSupplier {
  
  private static final Logger LOGGER = Logger.getLogger(TitledEditModePanel.class);

  /**
   * Titles longer than this many characters are cut in setTitle.
   */
  private static int TITLE_MAX_LENGTH = 40;

  /**
   * Left-hand row, rebuilt by refreshButtonVisibility; right after construction it holds only the
   * Edit button.
   */
  private JPanel m_WestButtonPanel = new JPanel();

  private JPanel m_EastButtonPanel = new JPanel();

  private JButton m_CancelButton = ButtonUtils.createCancelButton();

  /**
   * Created in InitUI; its listener fires a help SHOW event that names this panel as the help
   * target supplier.
   */
  private JButton m_HelpButton;
  private ActionListener m_HelpButtonListener;
  private String m_HelpTarget;
  
  private JButton m_EditButton = ButtonUtils.createEditButton();

  /**
   * Also read by DependentButton.setEnabled, which keeps those buttons disabled while this is
   * true.
   */
  private boolean m_EditMode = false;

  /**
   * Shown only in edit mode, together with Cancel.
   */
  private JButton m_SaveButton = ButtonUtils.createApplyButton();

  // Are we showing the edit button
  private boolean m_ShowEditButton = true;

  // The title label
  private JLabel m_TitleLabel = MSEALookAndFeel.createTitledLabel();

  // Panel holding the title
  private JPanel m_TitlePanel = new JPanel();

  // Button for AutoCal
  private DependentButton m_AutoCalButton = new DependentButton("menu.autoCal");

  // Flag to show/hide the AutoCal button
  private boolean m_ShowautoCalButton = false;

  // Buttons for overrides
  private DependentButton m_TestOverrideButton = new DependentButton("menu.flowoverride");

  /**
   * Like the other flags that have plain setters, this is read only when refreshButtonVisibility
   * or InitUI runs.
   */
  private boolean m_ShowTestOverrideButton = false;

  private DependentButton m_RestoreOverrideButton = new DependentButton("menu.flowrestore");

  private boolean m_ShowRestoreOverrideButton = false;
  
  private DependentButton m_KFactorButton = new DependentButton("menu.calkfactor");

  private boolean m_ShowKFactorButton = false;

  /**
   * The only check box in the row, so it carries item listeners rather than action listeners.
   */
  private JCheckBox m_AddDelPortCheck = new JCheckBox(ResourceManager.getInstance().getString("common.enableadddeleteport"));

  private boolean m_ShowAddDelPortCheck = false;

  // the button to view the details.
  private JButton m_ViewDetailsButton = new JButton(ResourceManager.getInstance().getString("menu.viewDetails"));

  // Flag to keep track of whether to show the details button.
  private boolean m_ShowViewDetailsButton = false;
  
  //the button to view the command signatures.
  private JButton m_CommandSignaturesButton = new JButton(ResourceManager.getInstance().getString("common.showcommandsignatures"));

  // Flag to keep track of whether to show the command signatures button.
  private boolean m_ShowCommandSignaturesButton = false;
  
  // the button to Create.
  private JButton m_CreateButton = new JButton(ResourceManager.getInstance().getString("menu.create"));

  // Flag to keep track of whether to show the create button.
  private boolean m_ShowCreateButton = false;

  // the button to Remove.
  private JButton m_RemoveButton = ButtonUtils.createRemoveButton();

  // Flag to keep track of whether to show the remove button.
  private boolean m_ShowRemoveButton = false;


  /**
   * Registers for locale changes before building the layout; an exception from either step is
   * logged and leaves the panel only partly built.
   */
  public TitledEditModePanel() {
    try {
      LocaleManager.getInstance().addLocaleChangeListener(this);
      InitUI();
    } catch (Exception exception) {
      LOGGER.error("Unable to create TitledEditModePanel()");
    }
  }

  /**
   * @see com.rennovio.cct.ui.locale.LocaleChangeListener#localeChanged(com.rennovio.cct.ui.locale.LocaleChangeEvent)
   */
  @Override
  public void localeChanged(LocaleChangeEvent e) {
    
    // Relabels each localized control from the resource bundle; mnemonics come from the first
    // character of each ".mnemonic" resource, converted to an extended key code.
    ButtonUtils.localizeApplyButton(m_SaveButton);
    ButtonUtils.localizeCancelButton(m_CancelButton);
    ButtonUtils.localizeEditButton(m_EditButton);
    
    m_AutoCalButton.setText(ResourceManager.getInstance().getString("menu.autoCal"));
    m_AutoCalButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.autoCal.mnemonic").charAt(0)));
    m_RestoreOverrideButton.setText(ResourceManager.getInstance().getString("menu.flowrestore"));
    m_RestoreOverrideButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.flowrestore.mnemonic").charAt(0)));
    m_KFactorButton.setText(ResourceManager.getInstance().getString("menu.calkfactor"));
    m_KFactorButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.calkfactor.mnemonic").charAt(0)));
    m_AddDelPortCheck.setText(ResourceManager.getInstance().getString("common.enableadddeleteport")); 
    m_ViewDetailsButton.setText(ResourceManager.getInstance().getString("menu.viewDetails"));
    m_ViewDetailsButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.viewDetails.mnemonic").charAt(0)));
    m_CommandSignaturesButton.setText(ResourceManager.getInstance().getString("common.showcommandsignatures"));
    m_CommandSignaturesButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.commandsignatures.mnemonic").charAt(0)));
    m_CreateButton.setText(ResourceManager.getInstance().getString("menu.create"));
    m_CreateButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.create.mnemonic").charAt(0)));
    ButtonUtils.localizeRemoveButton(m_RemoveButton);   
  } 

  /**
   * Listeners added through these methods stay attached until removeAllActionListeners or dispose
   * clears them.
   */
  public void addCancelActionListener(ActionListener l) {
    m_CancelButton.addActionListener(l);
  }

  public void addEditActionListener(ActionListener l) {
    m_EditButton.addActionListener(l);
  }

  public void addAutoCalListener(ActionListener l) {
    m_AutoCalButton.addActionListener(l);
  }

  public void addTestOverrideListener(ActionListener l) {
    m_TestOverrideButton.addActionListener(l);
  }

  public void addRestoreOverrideListener(ActionListener l) {
    m_RestoreOverrideButton.addActionListener(l);
  }

  public void addKFactorListener(ActionListener l) {
    m_KFactorButton.addActionListener(l);
  }

  public void addSaveActionListener(ActionListener l) {
    m_SaveButton.addActionListener(l);
  }

  public void addAddDelPortItemListener(ItemListener l) {
    m_AddDelPortCheck.addItemListener(l);
  }

  public void addViewDetailsListener(ActionListener l) {
    m_ViewDetailsButton.addActionListener(l);
  }

  public void addCommandSignaturesListener(ActionListener l) {
    m_CommandSignaturesButton.addActionListener(l);
  }

  public void addCreateListener(ActionListener l) {
    m_CreateButton.addActionListener(l);
  }

  public void addRemoveListener(ActionListener l) {
    m_RemoveButton.addActionListener(l);
  }

  public void disableEditButton() {
    m_EditButton.setEnabled(false);
  }

  /**
   * The tooltip is stored with the disabled state; nothing in this class re-enables Create.
   */
  public void disableCreateButton(String toolTip) {
	  m_CreateButton.setToolTipText(toolTip);
	  m_CreateButton.setEnabled(false);
  }
  
  public void enableEditButton() {
    m_EditButton.setEnabled(true);
  }

  public boolean isEditMode() {
    return m_EditMode;
  }

  public boolean isShowautoCalButton() {
    return m_ShowautoCalButton;
  }

  public boolean isShowTestOverrideButton() {
    return m_ShowTestOverrideButton;
  }

  public boolean isShowRestoreOverrideButton() {
    return m_ShowRestoreOverrideButton;
  }

  public boolean isShowKFactorButton() {
    return m_ShowKFactorButton;
  }

  public boolean isShowAddDelPortCheck() {

    return m_ShowAddDelPortCheck;
  }
  
  public boolean isShowViewDetailsButton() {
    return m_ShowViewDetailsButton;
  }

  public boolean isShowCreateButton() {
    return m_ShowCreateButton;
  }
  
  public boolean isShowRemoveButton() {
    return m_ShowRemoveButton;
  }

  /**
   * Removes the Action Listeners from all of the buttons on this Panel.
   * 
   */
  public void removeAllActionListeners() {

    // Clears the listeners from each button and the check box, then deregisters from
    // LocaleManager, so later locale changes no longer reach this panel.
    removeActionListeners(m_SaveButton);
    removeActionListeners(m_CancelButton);
    removeActionListeners(m_EditButton);
    removeActionListeners(m_AutoCalButton);
    removeActionListeners(m_TestOverrideButton);
    removeActionListeners(m_RestoreOverrideButton);
    removeActionListeners(m_KFactorButton);
    removeItemListeners(m_AddDelPortCheck);
    removeActionListeners(m_ViewDetailsButton);
    removeActionListeners(m_CreateButton);
    removeActionListeners(m_RemoveButton);
    removeActionListeners(m_CommandSignaturesButton);
    LocaleManager.getInstance().removeLocaleChangeListener(this);
    
  }

  /**
   * Removes the Action Listeners from the supplied button.
   * 
   * @param button the button to clear; ignored if null
   */
  private static void removeActionListeners(JButton button) {

    if (button == null) {
      return;
    }

    // getListeners returns an array copy, so removing listeners inside the loop does not disturb
    // the iteration.
    ActionListener[] listeners = button.getListeners(ActionListener.class);
    for (int i = 0; i < listeners.length; ++i) {
      button.removeActionListener(listeners[i]);
    }
  }

  private static void removeItemListeners(JCheckBox check) {

    if (check == null) {
      return;
    }

    ItemListener[] listeners = check.getListeners(ItemListener.class);
    for (int i = 0; i < listeners.length; ++i) {
      check.removeItemListener(listeners[i]);
    }

  }

  /**
   * This method is used to set the panel into edit mode or not.
   * 
   * @param newEditMode
   */
  public void setEditMode(boolean newEditMode) {

    // With the Edit button hidden, the panel can never enter edit mode. For example, after
    // setShowEditButton(false), setEditMode(true) is turned into false and returns early when the
    // mode is already false.
    if (!m_ShowEditButton) {
      
      newEditMode = false;
    }

    // Skips the rebuild when the mode does not change.
    if (m_EditMode == newEditMode) {
      return;
    }

    m_EditMode = newEditMode;

    // DependentButtons are not re-evaluated here; their enabled state changes only on their next
    // setEnabled call.
    refreshButtonVisibility();
  }

  /**
   * Refreshes the displayed buttons based on certain settings.
   * 
   */
  public void refreshButtonVisibility() {

    // Rebuilds from scratch each time, so components the show setters added directly are put back
    // into this fixed order.
    m_WestButtonPanel.removeAll();

    // In edit mode, Save and Cancel come first, then the optional tools; Create and Remove are
    // never shown here. Example: edit mode with AutoCal and View Details switched on yields Save,
    // Cancel, AutoCal, View Details.
    if (m_EditMode) {
      // Show the save and cancel buttons.
      m_WestButtonPanel.add(m_SaveButton);
      m_WestButtonPanel.add(m_CancelButton);
      if (m_ShowautoCalButton) {
        m_WestButtonPanel.add(m_AutoCalButton);
      }
      if (m_ShowTestOverrideButton) {
        m_WestButtonPanel.add(m_TestOverrideButton);
      }
      if (m_ShowRestoreOverrideButton) {
        m_WestButtonPanel.add(m_RestoreOverrideButton);
      }
      if (m_ShowKFactorButton) {
        m_WestButtonPanel.add(m_KFactorButton);
      }
      if (m_ShowAddDelPortCheck) {
          m_WestButtonPanel.add(m_AddDelPortCheck);
      }
      if (m_ShowViewDetailsButton) {
        m_WestButtonPanel.add(m_ViewDetailsButton);
      }
      if (m_ShowCommandSignaturesButton) {
        m_WestButtonPanel.add(m_CommandSignaturesButton);
      }
    } else {
      // If we are showing the edit button then show it.
      if (m_ShowEditButton) {
        // In browse mode, Edit comes first if allowed, then the optional tools, now including
        // Create and Remove.
        m_WestButtonPanel.add(m_EditButton);
      }
      if (m_ShowautoCalButton) {
        m_WestButtonPanel.add(m_AutoCalButton);
      }
      if (m_ShowTestOverrideButton) {
        m_WestButtonPanel.add(m_TestOverrideButton);
      }
      if (m_ShowRestoreOverrideButton) {
        m_WestButtonPanel.add(m_RestoreOverrideButton);
      }
      if (m_ShowKFactorButton) {
        m_WestButtonPanel.add(m_KFactorButton);
      }
      if (m_ShowAddDelPortCheck) {
          m_WestButtonPanel.add(m_AddDelPortCheck);
      }
      if (m_ShowViewDetailsButton) {
        m_WestButtonPanel.add(m_ViewDetailsButton);
      }
      if (m_ShowCreateButton) {
        m_WestButtonPanel.add(m_CreateButton);
      }
      if (m_ShowRemoveButton) {
        m_WestButtonPanel.add(m_RemoveButton);
      }
      if (m_ShowCommandSignaturesButton) {
        m_WestButtonPanel.add(m_CommandSignaturesButton);
      }
    }

    // Needed after the children change, so that the layout is recomputed and the row repainted.
    revalidate();
    repaint();

  }

  /**
   * Through this method you can set if the edit button is showing or not.
   * 
   * @param showEditButton
   */
  public void setShowEditButton(boolean showEditButton) {

    // Unlike setEditMode, this changes the row in place, without a rebuild or revalidate. Edit is
    // added only outside edit mode, where Save and Cancel are not shown.
    if (m_ShowEditButton == showEditButton) {
      return;
    }

    m_ShowEditButton = showEditButton;

    // if we are setting to show on and we are not already in editable
    // mode then add it.
    if (showEditButton) {
      if (!m_EditMode) {
        m_WestButtonPanel.add(m_EditButton);
      }

      // Otherwise we are removing it, so let's remove it.
    } else {
      m_WestButtonPanel.remove(m_EditButton);
    }
  }

  /**
   * Only records the flag; the button appears or disappears on the next refreshButtonVisibility.
   */
  public void setShowAutoCalButton(boolean showautoCalButton) {

    m_ShowautoCalButton = showautoCalButton;

  }

  public void setShowTestOverrideButton(boolean showoverrideButton) {

    m_ShowTestOverrideButton = showoverrideButton;
  }

  public void setShowRestoreOverrideButton(boolean showoverrideButton) {

    m_ShowRestoreOverrideButton = showoverrideButton;
  }

  public void setShowKFactorButton(boolean showkFactorButton) {

    m_ShowKFactorButton = showkFactorButton;
  }

  public void setShowAddDelPortCheck(boolean showAddDelPortCheck) {

     m_ShowAddDelPortCheck = showAddDelPortCheck;  
    m_WestButtonPanel.add(m_AddDelPortCheck);
  }
  
  /**
   * Skips when unchanged; otherwise adds the button at the end of the row, or removes it, at once.
   * Its final position is set by the next refreshButtonVisibility. The Command Signatures, Create
   * and Remove setters below work the same way.
   */
  public void setShowViewDetailsButton(boolean showViewDetailsButton) {
    if (m_ShowViewDetailsButton == showViewDetailsButton) {
      return;
    }

    m_ShowViewDetailsButton = showViewDetailsButton;

    if (showViewDetailsButton) {
      m_WestButtonPanel.add(m_ViewDetailsButton);
    } else {
      m_WestButtonPanel.remove(m_ViewDetailsButton);
    }
  }
  
  public void setShowCommandSignaturesButton(boolean showCommandSignaturesButton) {
    if (m_ShowCommandSignaturesButton == showCommandSignaturesButton) {
      return;
    }

    m_ShowCommandSignaturesButton = showCommandSignaturesButton;

    if (showCommandSignaturesButton) {
      m_WestButtonPanel.add(m_CommandSignaturesButton);
    } else {
      m_WestButtonPanel.remove(m_CommandSignaturesButton);
    }
  }
  
  public void setShowCreateButton(boolean showCreateButton) {
    if (m_ShowCreateButton == showCreateButton) {
      return;
    }

    m_ShowCreateButton = showCreateButton;

    if (showCreateButton) {
      m_WestButtonPanel.add(m_CreateButton);
    } else {
      m_WestButtonPanel.remove(m_CreateButton);
    }
  }

  public void setShowRemoveButton(boolean showRemoveButton) {
    if (m_ShowRemoveButton == showRemoveButton) {
      return;
    }

    m_ShowRemoveButton = showRemoveButton;

    if (showRemoveButton) {
      m_WestButtonPanel.add(m_RemoveButton);
    } else {
      m_WestButtonPanel.remove(m_RemoveButton);
    }
  }

  /**
   * Records the caller's wish for the button. DependentButton combines it with the parent's state
   * and the edit mode, so passing true does not guarantee an enabled button.
   */
  public void setAutoCalButtonState(boolean state) {
	    m_AutoCalButton.setEnabledState(state);
	  }

  public void setTestOverrideButtonState(boolean state) {
    m_TestOverrideButton.setEnabledState(state);
  }

  public void setRestoreOverrideButtonState(boolean state) {
    m_RestoreOverrideButton.setEnabledState(state);
  }

  public void setKFactorButtonState(boolean state) {
    m_KFactorButton.setEnabledState(state);
  }

  /**
   * setSelected notifies the item listeners added through addAddDelPortItemListener when the
   * selection actually changes.
   */
  public void setAddDelPortCheckSelectState(boolean state) {
    m_AddDelPortCheck.setSelected(state);
  }
  
  public boolean getAddDelPortCheckSelectState() {
    return m_AddDelPortCheck.isSelected();
  }

  public void setAddDelPortCheckEnableState(boolean state) {
    m_AddDelPortCheck.setEnabled(state);
  }
  
  public boolean getAddDelPortCheckEnableState() {
    return m_AddDelPortCheck.isEnabled();
  }

  public void setAddDelPortCheckVisibleState(boolean state) 
  {
	  m_AddDelPortCheck.setVisible(state);
  }
  
  /**
   * A null label means the panel has been disposed, and the call then does nothing.
   */
  public void setTitle(String title) {

    if (m_TitleLabel != null) {
      
      // Example: a 45-character title shows its first 40 characters followed by the ellipsis
      // resource, while a 40-character title is shown whole. Either way, the full title goes into
      // the tooltip.
      if (title.length() > TITLE_MAX_LENGTH) {
      
        String shortTitle = title.substring(0, TITLE_MAX_LENGTH);
        m_TitleLabel.setText(shortTitle + ResourceManager.getInstance().getString("common.elipsis"));
        m_TitleLabel.setToolTipText(title);
        
      } else {
      
        m_TitleLabel.setText(title);
        m_TitleLabel.setToolTipText(title);      }
    }
  }

  // //////////////////////////////////////////////////////////////////
  // Private Methods
  // //////////////////////////////////////////////////////////////////
  private void InitUI() {
    // The BorderLayout puts the title in the centre, the button row on the west and the help
    // button on the east.
    setLayout(new BorderLayout());

    m_TitlePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    m_TitleLabel.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
    m_TitlePanel.add(m_TitleLabel);

    add(m_TitlePanel, BorderLayout.CENTER);

    m_WestButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // The starting row holds only Edit, which matches browse mode with the Edit button shown.
    m_WestButtonPanel.add(m_EditButton, null);

    add(m_WestButtonPanel, BorderLayout.WEST);

    // Add the help button
    m_HelpButton = new JButton(GenericDialog.HELP_IMAGE_ICON);
    m_HelpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
    m_HelpButton.setBackground(Color.yellow);
    m_HelpButton.setOpaque(false);
    m_HelpButton.setMargin(new Insets(0, 0, 0, 0));
    m_HelpButton.setBorder(null);
    m_HelpButtonListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A veto from a help listener goes to ExceptionManager instead of escaping the button's
        // action handling.
        try {
          // Fire the help command event from the help support delegate.
          HelpSupport.getDefault().fireEvent(
              new HelpCommandEvent(this, TitledEditModePanel.this, HelpCommandEvent.HelpCommandEventType.SHOW));
        } catch (EventVetoException ex) {
          // Handle any event veto exceptions just in case someone decides to veto the event.
          ExceptionManager.instance().handle(ex);
        }
      }
    };
    m_HelpButton.addActionListener(m_HelpButtonListener);

    m_EastButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    m_EastButtonPanel.add(m_HelpButton, null);
    
    add(m_EastButtonPanel, BorderLayout.EAST);

    // Add the optional buttons that are switched on
    if (m_ShowautoCalButton) {
      // The flags are read as they stand when the constructor calls InitUI.
      m_WestButtonPanel.add(m_AutoCalButton, null);
    }

    if (m_ShowTestOverrideButton) {
      m_WestButtonPanel.add(m_TestOverrideButton, null);
    }

    if (m_ShowRestoreOverrideButton) {
      m_WestButtonPanel.add(m_RestoreOverrideButton, null);
    }

    if (m_ShowKFactorButton) {
      m_WestButtonPanel.add(m_KFactorButton, null);
    }

    if (m_ShowAddDelPortCheck) {
        m_WestButtonPanel.add(m_AddDelPortCheck, null);
    }

    // This tweak is to get rid of the dotted border around buttons when they
    // gain focus
    m_AutoCalButton.setFocusPainted(false);
    m_RestoreOverrideButton.setFocusPainted(false);
    m_KFactorButton.setFocusPainted(false);
    m_AddDelPortCheck.setFocusPainted(false);
    m_ViewDetailsButton.setFocusPainted(false);
    // Mnemonics for the plain JButtons are set here; DependentButtons set theirs in their own
    // constructor.
    m_ViewDetailsButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.viewDetails.mnemonic").charAt(0)));
    m_CommandSignaturesButton.setFocusPainted(false);
    m_CommandSignaturesButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.commandsignatures.mnemonic").charAt(0)));
    m_CreateButton.setFocusPainted(false);
    m_CreateButton.setMnemonic(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.create.mnemonic").charAt(0)));
  }
   
  /**
   * Simulates the UI button click on Edit .
   * 
   */
  public void clickEditButton() {
    // doClick fires the same action listeners as a user click, including those added through
    // addEditActionListener.
    m_EditButton.doClick();
  }

  /**
   * Simulates the button click on Apply.
   * 
   */
  public void clickApplyButton() {
    m_SaveButton.doClick();
  }

  /**
   * Simulates the button click on Cancel.
   * 
   */
  public void clickCancelButton() {
    m_CancelButton.doClick();
  }

  public void dispose() {
    // Listeners and the locale registration are removed first, then the children and the
    // references; the west, east and help button fields are left in place.
    removeAllActionListeners();
    removeAll();
    m_AutoCalButton = null;
    m_CancelButton = null;
    m_EditButton = null;
    m_KFactorButton = null;
    m_RestoreOverrideButton = null;
    m_SaveButton = null;
    m_TestOverrideButton = null;
    m_TitleLabel = null;
    m_TitlePanel = null;
    m_AddDelPortCheck = null;
    m_ViewDetailsButton = null;
    m_CreateButton = null;
    m_RemoveButton = null;
    m_CommandSignaturesButton = null;
  }

  
  /**
   * A button whose enabled state also depends on its parent being enabled and the panel not being in edit mode.
   * 
   */
  class DependentButton extends JButton
  {
	 /**
	  * False until setEnabledState(true), so the button stays disabled until the host switches it
	  * on.
	  */
	 private boolean enabledState;
	 
	 public DependentButton(String text)
	 {
		 super(ResourceManager.getInstance().getString(text));
		 // The mnemonic is the first character of the resource whose key is the label key plus
		 // ".mnemonic".
		 setMnemonic(ResourceManager.getInstance().getString(text + ".mnemonic").charAt(0));			  
	 }
	 
	 public void setEnabledState(boolean state)
	 {
		 enabledState = state;
		 setEnabled(state);
	 }
	 
	 public void setEnabled(boolean enabled)
	 {		 
		 // All four conditions must hold. Example: with the parent enabled, the argument true and
		 // enabledState true, edit mode being on still gives a disabled button. A button with no
		 // parent ends up disabled whatever the argument.
		 boolean parentIsEnabled = (getParent() != null) && getParent().isEnabled();
		 super.setEnabled(parentIsEnabled && enabled && enabledState && !m_EditMode);
	 }
	 
  }
 
  /**
   * Returned to the help system through HelpTargetSupplier; null until set.
   */
  public void setHelpTarget(String target) {
      m_HelpTarget = target;
   }

   public String getHelpTarget() {
      return m_HelpTarget;
   }
}
