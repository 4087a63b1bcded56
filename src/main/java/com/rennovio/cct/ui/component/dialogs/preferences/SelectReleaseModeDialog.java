/*
 * Presents the release modes the cache reports as switchable in a modal dialog, one radio button
 * per mode, and reports which one the user confirmed. The constructor builds the content, sizes
 * and centres the window, and shows it. Each radio button's listener writes the shared
 * selectedMode field, and the first mode in sorted order is preselected. OK sets modeSelected
 * before hiding the window, while Cancel or closing the window only hide it.
 * getSelectedReleaseMode returns the choice only when OK was used.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.menu.settings.SettingsMenu;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class SelectReleaseModeDialog extends ModalDialog implements ActionListener
{

    /**
     * Applied after pack, so the dialog always opens at 400 by 300 regardless of how many modes
     * are listed.
     */
    private static final Dimension DEFAULT_SIZE = new Dimension(400, 300);
    
    /**
     * Tracks the current radio choice even if the user later cancels; modeSelected decides whether
     * it is reported.
     */
    private ReleaseModePackageInfo selectedMode;
    
    /**
     * Becomes true only through the OK button and is never reset, so reusing the dialog keeps an
     * earlier confirmation.
     */
    private boolean modeSelected;
    
    private JPanel dialogPanel;

    private JScrollPane modeScrollPane;

    private JPanel modePanel;

    private ButtonGroup modeButtonGroup;

    private JPanel buttonPanel;

    private JButton btnOk;

    private JButton btnCancel;
    
    /**
     * Dialog used to select from applicable release modes
     * 
     */
    public SelectReleaseModeDialog()
    {
        super(ResourceManager.getInstance().getString("selectreleasemodedialog.title"));
        
        dialogPanel = new JPanel(new BorderLayout());
        modeScrollPane = new JScrollPane();
        modePanel = new JPanel();
        modeButtonGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        btnOk = ButtonUtils.createOKButton();
        btnCancel = ButtonUtils.createCancelButton();
     
        // The dialog supplies its own help id through getHelpTarget.
        setHelpTargetSupplier( this );
        
        // Closing the window hides it without touching modeSelected, so the result is the same as
        // Cancel.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        
        loadFrameIcon();
        
        buildContent();
        setDialogContent(dialogPanel);
        pack();
        setSize(DEFAULT_SIZE);
        UserInterfaceUtility.centerWindow(this);
        // Shown only after the content is built and sized, so it appears fully laid out.
        setVisible(true);
        
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // OK and Cancel both hide the dialog, and only OK records a confirmation; pressing Enter
        // reaches this path too through the default button.
        if (event.getSource() instanceof JButton)
        {
            JButton btn = (JButton)event.getSource();
            if (btn == btnOk)
            {
                modeSelected = true;
            }
            setVisible(false);
        }
    }
    
    /**
     * Returns the user selected release mode if one was selected, null otherwise
     */
    public ReleaseModePackageInfo getSelectedReleaseMode()
    {
        // For example, picking a mode and then pressing Cancel still returns null.
        return (modeSelected)?selectedMode:null;
    }

    private void loadFrameIcon()
    {
        ImageIcon imgIcon = CCTApplicationFrame.getApplicationIcon();
        setIconImage( imgIcon.getImage() );
    }    
    
    private void buildContent()
    {
        
        buildModePanel();
        modeScrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        modeScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        modeScrollPane.setViewportView(modePanel);
        buildButtons();
        
        if (modeButtonGroup.getButtonCount() > 0)
        {
            btnOk.setEnabled(true);
        }
        else
        {
            btnOk.setEnabled(true);
        }
        
        JLabel selectModeLabel = new JLabel(ResourceManager.getInstance().getString("selectreleasemodedialog.select"));
        
        dialogPanel.add(selectModeLabel, BorderLayout.NORTH);
        dialogPanel.add(modeScrollPane, BorderLayout.CENTER);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
        
    }
    
    private void buildModePanel()
    {
       modePanel.setLayout(new BoxLayout(modePanel, BoxLayout.Y_AXIS));
       // Sorted with the comparator shared from SettingsMenu before any buttons are created, so
       // the preselected mode is the first one in that order.
       List<ReleaseModePackageInfo> releaseModes = ReleaseModeCache.getInstance().getSwitchableReleaseModes();
       releaseModes.sort(SettingsMenu.DMCS_ACS_VERSION_RELEASE_MODE_COMPARATOR);
       for (final ReleaseModePackageInfo releaseMode : releaseModes)
       {
          JRadioButton button = new JRadioButton();
          button.setFocusPainted(false);
          button.addActionListener(new ActionListener() {            
             @Override
             public void actionPerformed(ActionEvent event)
             {
                // Captures this loop's mode, so each button sets its own mode when the user picks
                // it.
                selectedMode = releaseMode;
             }
          });
          button.setText(releaseMode.getName());
          modeButtonGroup.add(button);
          // Only the first button added is preselected. selectedMode is assigned by hand because
          // ButtonGroup.setSelected fires no action event, and the listener above would not run.
          if (modeButtonGroup.getSelection() == null) {
              modeButtonGroup.setSelected(button.getModel(), true);
              selectedMode = releaseMode;
          }
          modePanel.add(button);
       }
    }
    
    private void buildButtons()
    {
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(btnOk);
        buttonPanel.add(btnCancel);
        buttonPanel.setMinimumSize(new Dimension(50, 50));
        // Makes Enter trigger OK.
        getRootPane().setDefaultButton(btnOk);
        
    }

    @Override
    public String getHelpTarget()
    {
        return "release_mode_help_intro";
    }
}
