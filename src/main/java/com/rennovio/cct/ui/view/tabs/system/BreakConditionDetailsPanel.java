/*
 * Runs a modal dialog for adding or editing one break condition, laid out as a grid of a variable
 * browse field, an operation combo box, a value editor chosen by data type, and an enabled
 * checkbox above a coloured button bar. The caller must call setData before showing the dialog: it
 * parses the condition, fills the operation choices and builds the value editor through
 * adjustViewForDataChange, which ends in manageEditableState. OK and Cancel both save the window
 * bounds to the context and dispose the dialog, and only OK clears the cancelled flag. Afterwards
 * getData returns null if the dialog was cancelled; otherwise it writes the operation index, value
 * and enabled flag back into the same object passed to setData.
 */
package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BreakConditionDetailsPanel extends ModalDialog
{
    
    /**
     * Grid container shared by createTopPanel and adjustViewForDataChange; the second swaps the
     * value editor in column 1, row 2.
     */
    private final JPanel mainPanel = new JPanel();
    /**
     * This button is replaced in createButtonPanel, and listeners are attached only afterwards in
     * setupListeners, so they reach the visible button.
     */
    private JButton okButton = new JButton();
    private JButton cancelButton;
    private JLabel activeCheckIcon = new JLabel();

    protected Struct originalData = null;
    /**
     * Starts true, so closing the dialog any way other than OK makes getData return null.
     */
    private boolean cancelled = true;
    private BreakConditionBrowseDataField bacoidAttributeField;
    private final JComboBox<String> operationComboBox = new JComboBox<String>();
    /**
     * Value editor for types that are neither enum nor boolean, or a disabled field when there is
     * no data type; it is set to null when an enum or boolean editor replaces it.
     */
    private JFormattedTextField 	formattedTextField;
    /**
     * Editor taken from the application's cell editor map for enum and boolean data types.
     */
    private JComponent valueComponent;
    private final JCheckBox 	enabledBreakCheckBox = new JCheckBox();
    /**
     * Operation display strings indexed by the condition's operation selection index; filled in
     * setData.
     */
    private String[] operationOptions;
    private BreakConditionDataType breakConditionData;
    /**
     * Default-locale number format shared by every formatted value field this dialog creates.
     */
    private final NumberFormat numberFormat = NumberFormat.getInstance();
    
    public static enum ConditionMode{
    	Add,
    	Edit
    }

    private static final int PANEL_WIDTH = 450;
    private static final int PANEL_HEIGHT = 200;
    private static final Dimension TEXT_FIELD_PREFERRED_DIMENSION = new Dimension( 250, 25 );

    public BreakConditionDetailsPanel()
    {
        super( ResourceManager.getInstance().getString( "Breakconditiondialog.title" ) );

        setHandleModeChanged( true );
        setHelpTargetSupplier(this);
        
        JPanel dialogPanel = new JPanel( new BorderLayout() );
        JPanel panel = new JPanel();
        dialogPanel.add( panel, BorderLayout.NORTH );
        // The top panel takes the centre, so it gets the extra space; the empty panel in the north
        // only adds an empty top band.
        dialogPanel.add( createTopPanel(), BorderLayout.CENTER );
        dialogPanel.add( createButtonPanel(), BorderLayout.SOUTH );


        dialogPanel.setPreferredSize( new Dimension(PANEL_WIDTH, PANEL_HEIGHT) );
        
        setDialogContent( dialogPanel );

        // Must run after createButtonPanel, because it attaches listeners to okButton and
        // cancelButton, which are created there.
        setupListeners();
        
        UserInterfaceUtility.centerWindow( this );

    }
    
    /**
     * Set up top panel.
     * 
     * @return the panel
     */
    private JPanel createTopPanel() {

		// Column 0 holds labels with no weight, and column 1 holds inputs and takes the extra
		// width. Four 25-pixel rows are followed by a fifth row with weight 1 that takes leftover
		// height, so the rows stay at the top.
		GridBagLayout layout = new GridBagLayout();
		layout.columnWidths = new int[] {0, 250};
		layout.rowHeights = new int[] {25, 25, 25, 25, 0};
		layout.columnWeights = new double[] {0.0, 1.0};
		layout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0};
		// Labels get a 10-pixel left margin; inputs get none, since they sit right after the label
		// column.
		Insets leftOffset = new Insets(0, 10, 5, 10);
		Insets rightOffset = new Insets(0, 0, 5, 10);

		mainPanel.setLayout(layout);
		GridBagConstraints gbc = new GridBagConstraints();

		// label for data variable
		JLabel variableField = new JLabel(ResourceManager.getInstance()
				.getString("Breakconditiondialog.variable"));
		// All four labels share this bold copy of the label's default font.
		Font fnt = new Font(variableField.getFont().getName(), Font.BOLD, variableField.getFont().getSize());
		variableField.setFont(fnt);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = leftOffset;
		mainPanel.add(variableField, gbc);

		
		// Criteria label
		JLabel criteriaLabel = new JLabel(ResourceManager.getInstance()
				.getString("Breakconditiondialog.criteria"));
		criteriaLabel.setFont(fnt);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = leftOffset;
		mainPanel.add(criteriaLabel, gbc);

		// Value label
		JLabel valueLabel = new JLabel(ResourceManager.getInstance()
				.getString("common.value"));
		valueLabel.setFont(fnt);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = leftOffset;
		mainPanel.add(valueLabel, gbc);

		// label for enabled checkbox
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = leftOffset;
		JLabel enabledLabel = new JLabel(ResourceManager.getInstance()
				.getString("common.enabled"));
		enabledLabel.setFont(fnt);
		mainPanel.add(enabledLabel, gbc);
		
		// input for bacoid text field
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = rightOffset;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The browse field gets this dialog as its owner; setData later hands it the condition
		// through setReferenceData.
		bacoidAttributeField = new BreakConditionBrowseDataField(this);

		bacoidAttributeField.setPreferredSize(TEXT_FIELD_PREFERRED_DIMENSION);
		mainPanel.add(bacoidAttributeField, gbc);

		// input for criteria combo box
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = rightOffset;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		mainPanel.add(operationComboBox, gbc);

		// field for value
		// this is added in adjustViewForDataChange()

		// input for checkbox
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.insets = rightOffset;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		// Only the checkbox row sets weightx, and it stays in effect for this and any later add
		// using gbc.
		gbc.weightx = 1;
		mainPanel.add(enabledBreakCheckBox, gbc);

		return mainPanel;
	}
    
    @Override
    public String getHelpTarget()
    {
        return "breakconditionsdetails";
    }
    /**
     * Set the data into the edit panel.
     * 
     * @param theData
     * @param status
     * @return always true
     */
    public boolean setData(BreakConditionDataType theData, ConditionMode status) {

    	boolean result = false;                
        breakConditionData = theData;
        
        // In Add mode the button keeps the add label and mnemonic set in createButtonPanel.
        if(status == ConditionMode.Edit){
        	okButton.setText(ResourceManager.getInstance()
					.getString("Breakconditiondialog.updatebreakpointbutton"));
			okButton.setMnemonic(ResourceManager
					.getInstance()
					.getString(
							"Breakconditiondialog.updatebreakpointbutton.mnemonic")
					.charAt(0));
        }
        
        // Whether the condition is currently breaking decides whether the active icon is shown.
        result = breakConditionData.parseBreak();
        
        operationOptions = getEnumSetOptions( EnumSetConstants.OPERATION_ENUM_SET ); // get operation options
        // The model is rebuilt on every call, so the choices always match the current enum
        // dictionary.
        operationComboBox.setModel( new DefaultComboBoxModel<String>( operationOptions ) );
        
        // the active icon is shown only when the break condition is active
        activeCheckIcon.setVisible( result );
        
        // display break condition enable status
        enabledBreakCheckBox.setSelected(breakConditionData.parseEnabledBreak());
        
        bacoidAttributeField.setReferenceData(breakConditionData);
        
        // Has to come after operationOptions is filled, because parseOperation indexes into it.
        adjustViewForDataChange();

        return true;

    }
    
    /**
     * Builds display strings in the dictionary's sorted key order, keeping only entries whose key
     * parses to a number below the entry count. For example, with three entries keyed "0", "1" and
     * "5", only the first two are kept. A key that is not a number makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String[] getEnumSetOptions(Integer enumSetId)
    {
        EnumDictionary enumDict    = DictionaryUtil.getEnumDictionary(enumSetId);
        int            size        = enumDict.size();
        ArrayList<String> tmpOptions = new ArrayList<String>();
        String         key         = null;
        int            keyVal      = 0;
        List<String>   keys        = enumDict.getSortedKeyList();

        
        // The loop stops at the smaller of the dictionary size and the key list size.
        for( int i = 0; ((i < enumDict.size()) && (i < keys.size())); i ++ )
        {
           key    = keys.get(i);
           keyVal = Integer.parseInt(key);

           if( keyVal < size)
           {
              tmpOptions.add( enumDict.getDictionaryEntries().get(key).trim().intern() );
           }
        }


        String[] options = new String[tmpOptions.size()];
        options = tmpOptions.toArray(options);

        return options;
    }

    /**
     * Get the data of the edit panel.
     * 
     * @return the data, or null if the dialog was cancelled
     */
    public BreakConditionDataType getData() {


		// Nothing is written back when the dialog was cancelled.
		if ( cancelled )
            return null;

		
		// do not allow an update of operation or value if the bacoid is not specified for this data point
		if( !breakConditionData.isBACoidUnspecified() )
		{

			// Get the operation
			breakConditionData.setOperationValue(String
					.valueOf(operationComboBox.getSelectedIndex()));

			// check data value
			DataType dataType = breakConditionData.getDataType();

			if (dataType != null) {

				if (dataType instanceof EnumDataType) {
					EnumDataType enumDataType = (EnumDataType) dataType;
					// For enums the value comes from the data type's domain data, not from
					// valueComponent itself.
					breakConditionData.setValue(enumDataType.getDomainData()
							.getEnum().getContent());

				}

				else if (dataType instanceof BooleanDataType)

				{
					BooleanDataType boolDataType = (BooleanDataType) dataType;
					Boolean selection = boolDataType.getDomainData()
							.getBooleanVal().getValue();
					// Booleans are stored as "1" for true and "0" for false.
					if (selection) {
						breakConditionData.setValue("1");
					} else {
						breakConditionData.setValue("0");
					}
				} else {
					// The parsed number is stored without grouping or rounding, in the locale form
					// that setValue parses; the field text is used only when no value has been
					// parsed yet.
					Object numberValue = formattedTextField.getValue();
					NumberFormat plainFormat = NumberFormat.getInstance();
					plainFormat.setGroupingUsed(false);
					plainFormat.setMaximumFractionDigits(340);
					// For example, 1234.5 is stored as "1234.5" instead of "1,234.5" in an English
					// locale. Text set with setText is not parsed into a value until an edit is
					// committed, which is why the raw text is the fallback.
					breakConditionData.setValue(numberValue instanceof Number
							? plainFormat.format(numberValue)
							: formattedTextField.getText());
				}
				
				// The enabled flag is written back only when the variable is specified and a data
				// type exists.
				breakConditionData.setEnabledBreak(enabledBreakCheckBox.isSelected());

			}
		}

        // Returns the same instance given to setData, now updated in place.
        return breakConditionData;
        
    }

    /**
     * Update the edit panel layout based on the data that has been changed.
     * 
     */
    public void adjustViewForDataChange() {

		// These constraints put the editor in the value row, with the same insets as the other
		// inputs in createTopPanel.
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = new Insets(0, 0, 5, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
          
		if( breakConditionData.getDataType() != null )
		{
		    // The previous editor is removed first, so repeated calls do not stack editors in the
		    // same grid cell.
		    if (formattedTextField != null) {
		        mainPanel.remove(formattedTextField);
		        formattedTextField = null;
		    }
	
		    if (valueComponent != null) {
		        mainPanel.remove(valueComponent);
		    }
	
		    if ((breakConditionData.getDataType() instanceof EnumDataType) ||
		    		(breakConditionData.getDataType() instanceof BooleanDataType )) {
		    	
		        // Enum and boolean types get the shared cell editor component, created in its
		        // editing form.
		        valueComponent = CCTApplicationDataManager.INSTANCE
						.getDataTypeCellEditorComponentMap().getCellComponent(
								breakConditionData.getDataType(), true);
		        valueComponent.setPreferredSize(TEXT_FIELD_PREFERRED_DIMENSION);
		        valueComponent.setEnabled(true);
		        mainPanel.add( valueComponent, gbc );
		    } else {
		        formattedTextField = new JFormattedTextField(numberFormat);
		        // Shows the stored value as raw text, so the field's parsed value stays unset
		        // until the user commits an edit.
		        formattedTextField.setText( breakConditionData.getValueAsString() );
		        formattedTextField.setPreferredSize(TEXT_FIELD_PREFERRED_DIMENSION);
		        // The tooltip comes from the data type.
		        formattedTextField.setToolTipText(breakConditionData.getDataType().getToolTipText());
		        mainPanel.add( formattedTextField, gbc );
		    }
		}
		else
        {
            // no data type available, so show a disabled value field
            formattedTextField = new JFormattedTextField(numberFormat);
            formattedTextField.setPreferredSize(TEXT_FIELD_PREFERRED_DIMENSION);
            formattedTextField.setEnabled(false);
            mainPanel.add( formattedTextField, gbc );
        }
        
        // A component was added or removed, so the panel must be laid out again and repainted
        // before the new editor shows correctly.
        mainPanel.invalidate();
        mainPanel.validate();
        mainPanel.repaint();
        
        enabledBreakCheckBox.setFocusPainted( false );
        operationComboBox.setEnabled( true );
        // The operation index must lie within operationOptions, or parseOperation throws
        // ArrayIndexOutOfBoundsException.
        operationComboBox.setSelectedItem( parseOperation() );
        // Runs last so the read-only rules also reach the editor that was just added.
        manageEditableState();
    }
    
    /**
     * Whether the dialog was cancelled.
     */
    public boolean isCancelled()
    {
        return cancelled;
    }
    
    /**
     * Set up the button panel.
     * 
     * @return The button panel
     */
    private JPanel createButtonPanel() {
		// The active label sits on the left and the buttons on the right; both inner panels are
		// transparent so the bottom panel's blue background shows through.
		JPanel activePanel = new JPanel(new FlowLayout());

		JPanel buttonPanel = new JPanel(new FlowLayout());

		JPanel bottomPanel = new JPanel(new BorderLayout());

		activePanel.setOpaque(false);
		buttonPanel.setOpaque(false);
		bottomPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

		activeCheckIcon.setForeground(Color.WHITE);
		activeCheckIcon.setIcon(ResourceManager.getInstance().getIcon(
				"alert_large.png"));
		activeCheckIcon.setText(ResourceManager.getInstance().getString(
				"common.active"));
		activeCheckIcon.setAlignmentX(4.0F);

		activePanel.add(Box.createHorizontalStrut(5));
		activePanel.add(activeCheckIcon);

		Font fnt = new Font(activeCheckIcon.getFont().getName(), Font.BOLD,
				activeCheckIcon.getFont().getSize() + 2);
		activeCheckIcon.setFont(fnt);

		// Buttons section for edit panel
		okButton = new JButton(ResourceManager.getInstance().getString(
				"Breakconditiondialog.addbreakpointbutton"));
		// Stays disabled until manageEditableState finds a specified variable.
		okButton.setEnabled(false);
		okButton.setMnemonic(ResourceManager.getInstance()
				.getString("Breakconditiondialog.addbreakpointbutton.mnemonic")
				.charAt(0));

		cancelButton = ButtonUtils.createCancelButton();

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		bottomPanel.add(activePanel, BorderLayout.WEST);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);

		bottomPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

		return bottomPanel;
	}

    /**
     * Manages the edit state.
     * 
     */
    private void manageEditableState()
    {
        // The dialog is read-only only in config mode and when the system is read-only; in any
        // other mode everything stays editable.
        boolean readOnly = CCTContext.getContext().isConfigMode() ? ViewUtils.isSystemReadOnly() : false;
        
        if (readOnly)
        {
            // When read-only, Cancel is relabelled as the done button, because it is the only way
            // to close the dialog.
            ButtonUtils.localizeDoneButton(cancelButton);
        }
        
        okButton.setVisible( !readOnly );
        enabledBreakCheckBox.setEnabled( !readOnly );
        bacoidAttributeField.setEnabled( !readOnly );
        operationComboBox.setEnabled( !readOnly );
        
        if (valueComponent != null)
        {
            valueComponent.setEnabled( !readOnly );
        }
        
        if (formattedTextField != null)
        {
            formattedTextField.setEnabled( !readOnly );
        }
        
        // This method only ever enables OK; a dialog whose variable is unspecified keeps the
        // disabled state set at creation.
        if( !breakConditionData.isBACoidUnspecified() )
        {
            okButton.setEnabled( true );
        }

    }
    
    private void setupListeners()
    {
        okButton.addActionListener( new ActionListener()
        {
            
            @Override
            public void actionPerformed(final ActionEvent theEvent)
            {
                // Cleared before disposing, so a later getData call returns the edited data.
                cancelled = false;
                // Bounds are saved on both the OK and Cancel paths.
                saveFrameBoundsString();
                setVisible( false );
                BreakConditionDetailsPanel.this.dispose();

            } // public void actionPerformed()
            
        } ); // addActionListener()
        
        cancelButton.addActionListener( new ActionListener()
        {
            
            @Override
            public void actionPerformed(final ActionEvent theEvent)
            {
                cancelled = true; // changes are not kept
                saveFrameBoundsString();
                setVisible( false );
                BreakConditionDetailsPanel.this.dispose();
            } // public void actionPerformed()
            
        } ); // addActionListener()
        
    }

    /**
     * Re-enables the value component before disposing the dialog.
     */
    @Override
    public void dispose()
    {
        // The value editor comes from a shared cell editor map, so it is left enabled when the
        // dialog closes.
        if( valueComponent != null )
        {
            valueComponent.setEnabled(true);
        }
        
        super.dispose();
        
    }
    
    private void saveFrameBoundsString()
    {
        String bounds;

        Rectangle rect = getBounds();
        // Produces text such as "100.0,50.0,450.0,200.0", because Rectangle returns its
        // coordinates as doubles.
        bounds = rect.getX() + "," + rect.getY() + "," + rect.getWidth() + ","
                + rect.getHeight();
        
        CCTContext.getContext().setString( "breakConditionDetails.frame.size", bounds );
    }

    /**
     * Get the operation.
     * 
     * @return The selected operation
     */
    private String parseOperation(){
    	// Maps the stored operation index to its display string; an index outside the array
    	// throws.
    	return operationOptions[breakConditionData.getOperationSelectionIndex()];
    }
}
