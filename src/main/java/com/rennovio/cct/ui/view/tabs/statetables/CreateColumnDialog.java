package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.KeyValuePair;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for creation of a state selection column.
 */
public class CreateColumnDialog extends JPanel implements 
													DialogDelegate,  HelpTargetSupplier{
	
	/**
	 * standard name index.
	 */
    private static int STANDARD_NAME_INDEX = 0;
    /**
     * the parent state selection column dialog.
     */
    private StateSelectionDetail stateselectiondetail;
    /**
     * the title of the dialog.
     */
    private String title;
    /**
     * the dialog.
     */
    private GenericDialog dialog;
    /**
     * the okButton.
     */
    private JButton okButton;
    /**
     * the cancelButton.
     */
    private JButton cancelButton;
    /**
     * the description of the dialog.
     */
    private String description;
    /**
     * radio buttom for enum.
     */
	private JRadioButton enumRadioButton = new JRadioButton();
	/**
	 * radio button for bool.
	 */
	private JRadioButton boolRadioButton = new JRadioButton();
    /**
     * the border.
     */
	private Border border = new EmptyBorder(5 ,5 ,5 ,5);
    /**
     * button group
     */
	private ButtonGroup buttonGroup1 = new ButtonGroup();
    /**
     * text field.
     */
	private JTextField nameTextField = new JTextField();
    /**
     * combo box.
     */
	private JComboBox positionCombo;
    /**
     * the index to place the port.
     */
	private int columnindex = 1;
    /**
     * the enum combo box.
     */
	private JComboBox<KeyValuePair> enumComboBox;
    /**
     * the eunm label.
     */
	private JLabel enumsetLabel = new JLabel();
    /**
     * the data type label.
     */
	private JLabel datatypeLabel = new JLabel();
    /**
     * the port label.
     */
	private JLabel portNameLabel = new JLabel();
    /**
     * the standard name label.
     */
	private JLabel standardNameLabel = new JLabel();
    /**
     * the priority label.
     */
	private JLabel priorityLabel = new JLabel();
    /**
     * the port that will be created.
     */
    private Port theport;
	/**
	 * the new set id.
	 */
    private int setId;
    /**
     * the height of the components.
     */
	private final int COMPONENTHEIGHT = 20;

/**
 * constructor with the state selection detail view for the newly constructed port.
 * @param ssd the state selection details
 */
	public CreateColumnDialog(StateSelectionDetail ssd) {
		// With -1, columnindex starts at 0. initialize later replaces it when it builds the
		// position combo.
		this(ssd,-1);
	}
	
/**
 * constructor with the state selection detail view for the newly constructed port.
 * @param ssd the state selection details
 * @param numberofcolumns th existing number of columns
 */
	public CreateColumnDialog(StateSelectionDetail ssd, int numberofcolumns) {
		stateselectiondetail = ssd;
		// This value is overwritten when getPositionCombo runs during initialize.
		columnindex = new Integer(numberofcolumns + 1);

		// The port starts with the same class id the enumeration radio button sets. Its set id
		// matches the entry setIntialComboBoxValue preselects, so an untouched dialog produces an
		// enumeration column.
		theport = new Port();
		theport.setClassId(new Integer(529));
		setId = 647;
		theport.setEnumSetId(setId);
		
	}
	
	/**
	 * Returns the content to be placed in the dialog.
     * 
     * @return JComponent
     */
    public JComponent getContent() {
        return this;
    }

    /**
     * Returns the title of the create dialog.
     * 
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the help target associated with this dialog.
     * 
     * @return the corresponding help target
     */
    public String getHelpTarget() {
        return "createstateselectioncolumn";
    }
    
	/**
	 * Returns the buttons (OK and cancel).
     * 
     * @return JButton[]
     */
    public JButton[] getButtons() {
        return new JButton[] { okButton, cancelButton };
    }
	
	/**
     * Sets the container (dialog).
     * 
     * @param aDialog the dialog.
     */
    public void setContainer(GenericDialog aDialog) {
    	// The dialog asks this object for its help target.
    	dialog = aDialog;
        aDialog.setHelpTargetSupplier(this);
    }
    
    
	  /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.dialogs.DialogDelegate#getDescription()
     */
    public String getDescription() {
        return description;
    }
	
    /**
     * Sets the description of the create dialog.
     * 
     * @param newdescription the description.
     */
    public void setDescription(String newdescription) {
        description = newdescription;
    }
    
    /**
     * Sets the title of the create dialog.
     * 
     * @param newTitle the tile.
     */
    public void setTitle(String newTitle) {
        title = newTitle;
    }
    
	
    /**
     * Intialize the dialog.
     */
    public void initialize() {
        // initialize must run before getButtons, because the OK and cancel buttons are created
        // here and are null until then.
        this.setLayout(new BorderLayout());
        this.setBorder(border);
		this.setPreferredSize(new Dimension(500,300));
		this.setSize(500,300);
        initLabels(); 
		buttonGroup1.add(enumRadioButton);
		buttonGroup1.add(boolRadioButton);
		
		JPanel portNamePanel = new JPanel(new BorderLayout());
		portNameLabel.setPreferredSize(new Dimension(100,COMPONENTHEIGHT));
		portNamePanel.add(portNameLabel, BorderLayout.WEST);
		nameTextField.setPreferredSize(new Dimension(200,COMPONENTHEIGHT));
		portNamePanel.add(nameTextField);
		
		JPanel standardNamePanel = new JPanel(new BorderLayout());
		standardNamePanel.add(standardNameLabel, BorderLayout.CENTER);
		
		JPanel tablePriorityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		priorityLabel.setPreferredSize(new Dimension(90,COMPONENTHEIGHT));
		tablePriorityPanel.add(priorityLabel);
		positionCombo = getPositionCombo();
		positionCombo.setPreferredSize(new Dimension(40,COMPONENTHEIGHT));
		tablePriorityPanel.add(positionCombo);
		
		JPanel dataTypeLabelPanel = new JPanel(new BorderLayout());
		datatypeLabel.setPreferredSize(new Dimension(300,COMPONENTHEIGHT));
		dataTypeLabelPanel.add(datatypeLabel,BorderLayout.WEST);
		
		JPanel enumDataTypePanel = new JPanel(new BorderLayout());
		enumRadioButton.setPreferredSize(new Dimension(100,COMPONENTHEIGHT));
		// The radio button is selected before any listener is attached, so the item listener does
		// not fire for this initial state.
		enumRadioButton.setSelected(true);
		enumDataTypePanel.add(enumRadioButton,BorderLayout.WEST);
		enumComboBox = DialogUtils.getMultiStateSortedComboBox();
		// The preselection happens before initActions adds the combo listener, so it does not
		// trigger setNewSetId.
		setIntialComboBoxValue();
		enumComboBox.setPreferredSize(new Dimension(200,COMPONENTHEIGHT));
		enumDataTypePanel.add(enumComboBox,BorderLayout.CENTER);
		
		JPanel boolDataTypePanel = new JPanel(new BorderLayout());
		boolRadioButton.setPreferredSize(new Dimension(100,COMPONENTHEIGHT));
		boolDataTypePanel.add(boolRadioButton,BorderLayout.WEST);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		Dimension minSize = new Dimension(5, COMPONENTHEIGHT);
		Dimension prefSize = new Dimension(5, COMPONENTHEIGHT);
		Dimension maxSize = new Dimension(Short.MAX_VALUE, COMPONENTHEIGHT);

		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(portNamePanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(standardNamePanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(tablePriorityPanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(dataTypeLabelPanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(enumDataTypePanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		mainPanel.add(boolDataTypePanel);
		mainPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		
		this.add(mainPanel, BorderLayout.NORTH);
				
		initTextField();
		
        okButton = ButtonUtils.createOKButton();
		cancelButton = ButtonUtils.createCancelButton();
		
		// Listeners are attached last because they reference the combos and buttons created above.
		initActions();
    }
	
	/**
	 * set the column index.
	 */
	public void setColumnindex() {
		// The position combo holds only Integer items, numbered from 1.
		Integer index = (Integer)positionCombo.getSelectedItem();
		columnindex = index;
	}

    /**
     * Sets the initial focus.
     */
    public void setInitialFocus() {
    	nameTextField.requestFocusInWindow();
    }
    
    /**
     * set combo box state
     */
    private void setIntialComboBoxValue(){
		DefaultComboBoxModel<KeyValuePair> model = (DefaultComboBoxModel<KeyValuePair>)enumComboBox.getModel();	
		// The entry is matched by its key string against the set id used in the constructor.
		String oldSetIdString = Integer.toString(647);

		for (int i=0; i<model.getSize();i++ ) {
			final KeyValuePair data = model.getElementAt(i); 

			if (data.getKey().equals(oldSetIdString)) {
				enumComboBox.setSelectedItem(data);
				break;
			}					
		}
    }
    
    /**
     * 
     * @return combo initialized with proper index.
     */
	private JComboBox getPositionCombo() {
		JComboBox combo = new JComboBox();
		// The items run from 1 to numcolumns + 1, so the new column can go before any existing
		// column or after the last. With 3 columns the items are 1 to 4.
		int numcolumns = stateselectiondetail.getStateSelectionColumns();
		for (int i = 0 ; i <= numcolumns ; i++) {
			combo.addItem(new Integer(i+1));
		}
		if (combo.getItemCount() > 0) {
			// The last position is preselected, and columnindex is set to match it.
			combo.setSelectedIndex(combo.getItemCount() - 1);
			columnindex = new Integer(combo.getItemCount());
		} else {
			combo.setSelectedIndex(0);
			columnindex = new Integer(0);
		}
		return combo;
	}
	
	/**
	 * initialize ui actions.
	 */
	private void initActions() {
        enumRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	if (enumRadioButton.isSelected()) {
            		if (enumComboBox != null) {
                        enumComboBox.setEnabled(true);
            		}
            		theport.setClassId(new Integer(529));
            	} else {
            		if (enumComboBox != null) {
                        enumComboBox.setEnabled(false);
            		}
            		// Choosing boolean clears the enum set id. Switching back to enumeration
            		// restores only the class id; the set id returns on the next combo change or
            		// in populatePort.
            		theport.setClassId(new Integer(531));
            		theport.setEnumSetId(null);
            	}
            }
        });
        
        enumComboBox.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	
   		    	// setId must be refreshed before it is copied to the port.
   		    	setNewSetId();
   		    	
   		    	theport.setEnumSetId(setId);

            }
        });
        
        positionCombo.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	setColumnindex();
            }
        });
        
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	// The port is filled in before it is handed to addTableColumn. The dialog closes
            	// either way.
            	populatePort();
            	if (theport != null) {
            		stateselectiondetail.addTableColumn(theport, columnindex);
            	}
            	dialog.dispose();
            }
        });
        
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Cancel closes the dialog without adding a column.
                dialog.dispose();
            }});
	}
	
	/**
	 * initialize ui labels.
	 */
	private void initLabels() {
    	enumsetLabel.setText(ResourceManager.getInstance().getString("common.enumset.label"));
        enumRadioButton.setText(ResourceManager.getInstance().getString("StateSelectionDetail.enumeration"));
        boolRadioButton.setText(ResourceManager.getInstance().getString("StateSelectionDetail.boolean"));
       	datatypeLabel.setText(ResourceManager.getInstance().getString("StateSelectionDetail.createcolumndialog.datatypelabel"));
		portNameLabel.setText(ResourceManager.getInstance().getString("common.name"));
		standardNameLabel.setText(ResourceManager.getInstance().getString("common.name.optional"));
		priorityLabel.setText(ResourceManager.getInstance().getString("StateSelectionDetail.createcolumndialog.positionlabel"));
	}
	
	/**
	 * Initialize the text field.
	 */
	private void initTextField() {
		if (theport.getPortLabel() != null){
			nameTextField.setText(theport.getPortLabel());
		} else { 
			nameTextField.setText(null);
		}
		
	}

	/**
	 * populate the port for insertion into the the state slection tab.
	 */
	private void populatePort(){
		// The name is trimmed, and a blank name stores a null label.
		if(nameTextField.getText() != null && nameTextField.getText().trim().length() > 0) {
			theport.setPortLabel(nameTextField.getText().trim());
		} else { 
			theport.setPortLabel(null);
		}
		
		// Only enumeration ports re-read the combo selection at OK time. Boolean ports keep a null
		// enum set id.
		if (theport.getClassId() != null && theport.getClassId().intValue() == new Integer(529).intValue()) {
	    	setNewSetId();
	    	theport.setEnumSetId(setId);
		}
        
		theport.setStandardName(STANDARD_NAME_INDEX);
		// The port id is taken from the detail view when OK is pressed, so it reflects the columns
		// present at that moment.
		theport.setPortId(stateselectiondetail.getNextOutputPortId());
        theport.setNewPort(Boolean.TRUE);
	}

	/**
	 * sets the new set id(enumtype) for the port being constructed.
	 */
    private void setNewSetId() {
        // A selection must exist. Its value, not its key, is used for the lookup.
        final KeyValuePair selection = (KeyValuePair) enumComboBox.getSelectedItem();
        int newkey = -1;
    	// look up the set id of the chosen enum set
        newkey = DictionaryUtil.getId(802,
                    selection.getValue());

        setId = new Integer(newkey);
    }
}
