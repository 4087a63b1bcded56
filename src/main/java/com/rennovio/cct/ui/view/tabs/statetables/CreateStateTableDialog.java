/*
 * Builds the form for adding a state table: a name field, an insertion position combo, and a
 * choice between an enumeration type with an enum set combo and a boolean type. The dialog
 * framework hands over its GenericDialog through setContainer and calls initialize, which builds
 * the components and the OK and Cancel buttons, so getButtons returns nulls until initialize has
 * run. Listeners keep a single Port in step with the form: the enum radio sets class id 528 and
 * the enum set id from the combo, and the boolean radio sets class id 530. On OK the port is
 * filled from the name field, two TablePanels that differ only in purpose are built from it, both
 * are handed to StateSelectionDetail at the chosen position, and the dialog is disposed.
 */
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
 * Serves as the dialog's content panel and help supplier; the GenericDialog stored by setContainer
 * is the one the OK and Cancel listeners dispose.
 */
public class CreateStateTableDialog extends JPanel implements DialogDelegate, HelpTargetSupplier{

	private StateSelectionDetail stateselectiondetail;
	/**
	 * Port that describes the new table's input; the constructor creates it, the radio and combo
	 * listeners update it, and populatePort finishes it on OK.
	 */
	private Port theport;
	private GenericDialog dialog;
	private String title;
	private String description;
	private Border border = new EmptyBorder(5,5,5,5);
	/**
	 * Pixel height shared by every row and by the filler gaps between rows.
	 */
	private final int COMPONENTHEIGHT = 20;

	//button def
	private JButton okButton,cancelButton;

	//component def
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JLabel portNameLabel = new JLabel();
	private JTextField nameTextField = new JTextField();
	private JLabel standardNameLabel = new JLabel();
	private JRadioButton enumRadioButton  = new JRadioButton();
	private JLabel priorityLabel = new JLabel();
	private JLabel datatypeLabel = new JLabel();
	private JRadioButton boolRadioButton = new JRadioButton();
	private JLabel enumsetLabel = new JLabel();
	private JComboBox<KeyValuePair> enumComboBox;
	private JComboBox positionCombo;
	/**
	 * Enum set id last computed by setNewSetId from the combo's selection; callers copy it into
	 * theport right after computing it.
	 */
	private Integer setId;
	/**
	 * Position at which the new table is inserted; it starts at the table count, which appends,
	 * and follows the position combo.
	 */
	private Integer tablePriority;


	public CreateStateTableDialog( StateSelectionDetail ssd ){
		this( ssd,-1 );
	}
	public CreateStateTableDialog(StateSelectionDetail ssd, int tableIndex) {
		this.stateselectiondetail = ssd;
		// Class id 528 matches the enum radio, which initialize selects by default, so the port
		// agrees with the form before any listener runs.
		theport = new Port();
		theport.setClassId(new Integer( 528 ));
	}

	@Override
    public JButton[] getButtons() {
		// Both buttons are created in initialize, so the array holds nulls if this is called
		// earlier.
		return new JButton[]{ okButton,cancelButton };
	}

	@Override
	public JComponent getContent() {
		return this;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getHelpTarget() {
		return "createstateselectiontable";
	}
	@Override
	public void initialize() {
		this.setLayout( new BorderLayout() );
		this.setBorder( border );
		this.setPreferredSize(new Dimension( 500, 300 ));
		this.setSize(500,300);

		initLabels();

		// Grouping makes the radios exclusive, so choosing boolean deselects enum and fires
		// enumRadioButton's item listener in both directions.
		buttonGroup1.add(this.enumRadioButton);
		buttonGroup1.add(this.boolRadioButton);

		//Create panel
		JPanel standardNamePanel = new JPanel(new BorderLayout());
		JPanel portNamePanel = new JPanel(new BorderLayout());
		portNameLabel.setPreferredSize(new Dimension(100, COMPONENTHEIGHT));
		portNamePanel.add(portNameLabel, BorderLayout.WEST);
		nameTextField.setPreferredSize(new Dimension(200, COMPONENTHEIGHT));
		portNamePanel.add(nameTextField);

		// standard name label
		standardNamePanel.add(standardNameLabel, BorderLayout.CENTER);

		//default priority
		JPanel tablePriorityPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );

		this.priorityLabel.setPreferredSize(new Dimension(90,COMPONENTHEIGHT));
		tablePriorityPanel.add(priorityLabel);

		// getPositionCombo also sets tablePriority to the table count, so OK without touching the
		// combo still appends the table.
		this.positionCombo = getPositionCombo();

		positionCombo.setPreferredSize( new Dimension( 40, COMPONENTHEIGHT ) );
		tablePriorityPanel.add( positionCombo );

		//select datatype
		JPanel dataTypeLabelPanel = new JPanel( new BorderLayout() );

		datatypeLabel.setPreferredSize(new Dimension(300,COMPONENTHEIGHT));;
		dataTypeLabelPanel.add(datatypeLabel, BorderLayout.WEST);

		//Enum Data type
		JPanel enumDataTypePanel = new JPanel(new BorderLayout());
		enumRadioButton.setPreferredSize(new Dimension(100,COMPONENTHEIGHT));
		// Selected before initActions attaches listeners, so no listener runs for this default.
		enumRadioButton.setSelected(true);
		enumDataTypePanel.add(enumRadioButton, BorderLayout.WEST);
		this.enumComboBox = DialogUtils.getMultiStateSortedComboBox();

		// Preselects the combo entry whose key matches "647", ignoring case; with no match the
		// combo keeps the selection DialogUtils gave it.
		setIntialComboBoxValue();

		enumComboBox.setPreferredSize(new Dimension(200,COMPONENTHEIGHT));
		enumDataTypePanel.add(enumComboBox, BorderLayout.CENTER);

		//bool data type
		JPanel boolDataTypePanel = new JPanel(new BorderLayout());
		boolRadioButton.setPreferredSize(new Dimension(100,COMPONENTHEIGHT));
		boolDataTypePanel.add(boolRadioButton, BorderLayout.WEST);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS) );
		Dimension minSize = new Dimension( 5, COMPONENTHEIGHT );
		Dimension prefSize = new Dimension( 5, COMPONENTHEIGHT );
		Dimension maxSize = new Dimension( Short.MAX_VALUE, COMPONENTHEIGHT );
		// Each filler is 5 pixels wide by default but may stretch to full width, giving a fixed
		// 20-pixel gap between rows in the vertical box.
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( portNamePanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( standardNamePanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( tablePriorityPanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( dataTypeLabelPanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( enumDataTypePanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( boolDataTypePanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );

		// Placing the box at NORTH keeps the rows at their preferred heights at the top instead of
		// stretching them over the 300-pixel panel.
		this.add( mainPanel, BorderLayout.NORTH );

		//initialize the text field value.
		initTextField();

		okButton = ButtonUtils.createOKButton();
		cancelButton = ButtonUtils.createCancelButton();

		// Must come after the buttons are created because it attaches listeners to them.
		initActions();
	}
	public void setInitialFocus(){
		nameTextField.requestFocusInWindow();
	}

	@Override
	public void setContainer(GenericDialog aDialog) {
		this.dialog = aDialog;
		// Registers this panel so the dialog's help uses the target returned by getHelpTarget.
		aDialog.setHelpTargetSupplier(this);
	}

	@Override
	public void setDescription(String newdescription) {
		this.description = newdescription;
	}
	/**
	 * The position combo holds only Integers, so the cast holds; the selected value becomes the
	 * insertion index used on OK.
	 */
	public void setPriority(){
			Integer priority = ((Integer)this.positionCombo.getSelectedItem());
			tablePriority = priority;
	}

	@Override
	public void setTitle(String newTitle) {
		this.title = newTitle;
	}

	/**
	 * Refreshes the port from the form before each panel is built; purpose is passed through
	 * unchanged, 1 and 0 on OK, with null as the third argument.
	 */
	private TablePanel createTablePanel( int purpose ){

		TablePanel panel = null;

		populatePort();

		panel = new TablePanel( this.stateselectiondetail, this.theport, null, tablePriority, purpose );

		return panel;
	}

	private void setIntialComboBoxValue(){
			// Assumes the combo from DialogUtils uses a DefaultComboBoxModel, otherwise the cast
			// throws.
			DefaultComboBoxModel<KeyValuePair> model = (DefaultComboBoxModel<KeyValuePair>) enumComboBox.getModel();
			String oldSetIdString = Integer.toString(647);

			for (int i = 0; i < model.getSize(); i++) {
					KeyValuePair data = model.getElementAt(i);
					if (data.getKey().equalsIgnoreCase(oldSetIdString)) {
							this.enumComboBox.setSelectedItem(data);
							break;
					}
			}
	}

	/**
	 * Offers positions 0 through tablecount inclusive, one more than the number of tables, so the
	 * new table can go before any table or after the last; with 3 tables the items are 0, 1, 2, 3
	 * and 3 is preselected.
	 */
	private JComboBox getPositionCombo()
	{
		JComboBox combo = new JComboBox();
		int tablecount = stateselectiondetail.getTableCount();
		for (int i = 0 ; i <= tablecount ; i++)
		{
			combo.addItem( new Integer( i ) );
		}
		combo.setSelectedIndex( tablecount );
		this.tablePriority = new Integer( tablecount ) ;
		return combo;
	}

	private void initActions(){

			enumRadioButton.addItemListener( new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent e) {

					// Deselecting enum within the group means boolean was chosen, which is why the
					// else branch switches to the boolean class id.
					if (enumRadioButton.isSelected() ){

						if ( enumComboBox !=null )
						{
							enumComboBox.setEnabled(true);
						}
						// The enum type needs class id 528 and the set id of whatever the combo
						// currently shows, so both are refreshed together.
						theport.setClassId( new Integer(528) );
						setNewSetId();
				 		theport.setEnumSetId( setId );

					}else {

						if ( enumComboBox !=null )
						{
							enumComboBox.setEnabled(false);
						}
						// Only the class id changes here; the port's enum set id keeps its earlier
						// value.
						theport.setClassId( new Integer(530) );
					}

				}} );

			// Each combo change recomputes the set id and pushes it into the port so it matches
			// the visible selection.
			enumComboBox.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent event) {

					setNewSetId();
					theport.setEnumSetId( setId );

				}});

			this.positionCombo.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {

					setPriority();

				}} );

			okButton.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent event) {

					// Both panels come from the same Port instance and priority and differ only in
					// purpose, 1 for tablepanel and 0 for the fixed one; populatePort runs once
					// for each.
					TablePanel tablepanel = createTablePanel( 1 );
					TablePanel fixedTablePanel = createTablePanel( 0 );
					if ( tablepanel != null ){

						// Both panels are inserted together at the chosen position.
						stateselectiondetail.addTablePanelAt(tablepanel, fixedTablePanel,tablePriority );

					}

					// Relies on setContainer having stored the dialog before OK can be pressed.
					dialog.dispose();

				}});

			cancelButton.addActionListener( new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent event) {

					dialog.dispose();

				}});

	}
	private void initLabels(){

			this.priorityLabel.setText(ResourceManager.getInstance().getString("StateSelectionDetail.createtabledialog.prioritylabel"));
			this.portNameLabel.setText(ResourceManager.getInstance().getString("common.name"));
			this.datatypeLabel.setText(ResourceManager.getInstance().getString("StateSelectionDetail.createtabledialog.datatypelabel"));
			this.standardNameLabel.setText(ResourceManager.getInstance().getString("common.name.optional"));
			this.boolRadioButton.setText(ResourceManager.getInstance().getString("StateSelectionDetail.boolean"));
			this.enumRadioButton.setText(ResourceManager.getInstance().getString("StateSelectionDetail.enumeration"));
			this.enumsetLabel.setText(ResourceManager.getInstance().getString("common.enumset.label"));

	}

	private void initTextField(){

			if ( theport.getPortLabel()!=null ){
				nameTextField.setText( theport.getPortLabel() );
			}else {
				nameTextField.setText( null );
			}

	}

	private void populatePort(){
		// Trims the name, so "  A1 " is stored as "A1"; empty or whitespace-only input stores a
		// null label.
		if ( nameTextField.getText() != null && nameTextField.getText().trim().length()>0 ){
			theport.setPortLabel( nameTextField.getText().trim() );
		} else {
			theport.setPortLabel( null );
		}

		// Class ids 528 and 529 refresh the enum set id from the combo; any other id, such as 530
		// for boolean, leaves it alone.
		if (theport.getClassId() != null &&
			(theport.getClassId().intValue() == new Integer(529).intValue()
			|| theport.getClassId().intValue() == new Integer(528).intValue())) {
			setNewSetId();
			theport.setEnumSetId( setId );
		}

		// Asks the detail for the next input port id on every call and marks the port as new.
		theport.setPortId( stateselectiondetail.getNextInputPortId() );

		theport.setNewPort( Boolean.TRUE );

	}

	/**
	 * Maps the selected pair's value, not its key, to an id with DictionaryUtil.getId and 802,
	 * storing the result in setId for the caller to copy into the port.
	 */
	private void setNewSetId(){

			KeyValuePair selection = (KeyValuePair) enumComboBox.getSelectedItem();
			int newkey = -1;
			newkey = DictionaryUtil.getId(802, selection.getValue());
			this.setId = new Integer(newkey);

	}


}
