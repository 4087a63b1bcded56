/*
 * Lets the user choose a different enum set for one column of a table. The constructor reads the
 * current set id from the detail, initialize preselects the matching combo entry, and each later
 * selection recomputes newSetId. OK forwards the new id to EnumSetList.changeEnumSetAt only when
 * it differs from the old one, and both buttons then dispose the dialog given to setContainer. The
 * buttons exist only after initialize, so getButtons returns nulls before it.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class EnumSetSelectionDialog extends JPanel implements DialogDelegate, HelpTargetSupplier{

	private StateSelectionDetail stateselectiondetail;
	private GenericDialog dialog;
	private String title;
	private String description;
	private static final Border border = new EmptyBorder(5,5,5,5);
	private JButton okButton,cancelButton;
	private JComboBox<KeyValuePair> enumComboBox;
	private int column;
	private int tablePriority;
	private Integer oldSetId;
	private Integer newSetId;


	public EnumSetSelectionDialog( StateSelectionDetail ssd, int aColumn,int tableIndex ){
		stateselectiondetail = ssd;
		column = aColumn;
		tablePriority = tableIndex;
		// Both ids start equal, so pressing OK without changing the combo makes no change.
		oldSetId = this.stateselectiondetail.getEnumSetIdFor( column,tableIndex );
		newSetId = oldSetId;

	}

	@Override
    public JButton[] getButtons() {
		return new JButton[]{okButton,cancelButton };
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
	public void initialize() {
		final int fieldHeight = 20;
		this.setLayout( new BorderLayout() );
		this.setBorder(border);

		JPanel comboPanel = new JPanel(new BorderLayout());
		JLabel enumSetLabel = new JLabel();
		enumSetLabel.setPreferredSize( new Dimension(100, fieldHeight));
		enumSetLabel.setText( ResourceManager.getInstance().getString("common.enumset.label")  );
		comboPanel.add( enumSetLabel, BorderLayout.WEST );
		enumComboBox = DialogUtils.getMultiStateSortedComboBox();
		// Runs before the listener is attached, so the preselection does not recompute newSetId.
		setIntialComboBoxValue();
		enumComboBox.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {

				setNewSetId();

			}} );

		enumComboBox.setPreferredSize( new Dimension( 200, fieldHeight) );
		comboPanel.add( enumComboBox, BorderLayout.CENTER );

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS) );
		Dimension minSize = new Dimension( 5, fieldHeight );
		Dimension prefSize = new Dimension( 5, fieldHeight );
		Dimension maxSize = new Dimension( Short.MAX_VALUE, fieldHeight );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );
		mainPanel.add( comboPanel );
		mainPanel.add( new Box.Filler( minSize, prefSize, maxSize) );

		this.add( mainPanel, BorderLayout.NORTH );

		okButton = ButtonUtils.createOKButton();
		okButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {

				// Objects.equals compares the ids, so a null on either side is handled without a
				// NullPointerException.
				if ( !Objects.equals(newSetId, oldSetId)){

					stateselectiondetail.getEnumSetList().changeEnumSetAt(newSetId, column,tablePriority );
				}

				dialog.dispose();
			}});

		cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent event) {

				dialog.dispose();
			}});

	}

	@Override
	public void setContainer(GenericDialog aDialog) {
		this.dialog = aDialog;

	}

	@Override
	public void setDescription(String newDescription) {
		description = newDescription;

	}

	@Override
	public void setTitle(String newTitle) {
		title = newTitle;

	}
	@Override
	public String getHelpTarget() {
		return "stateselector";
	}
	/**
	 * Compares keys exactly, case included, with the decimal text of oldSetId, so an old id of 12
	 * selects the entry keyed "12"; a null oldSetId throws on unboxing.
	 */
	private void setIntialComboBoxValue(){

		DefaultComboBoxModel<KeyValuePair> model = (DefaultComboBoxModel<KeyValuePair>) enumComboBox.getModel();
		String oldSetIdString = Integer.toString(oldSetId.intValue());

		for (int i = 0; i < model.getSize(); i++) {
				KeyValuePair data = model.getElementAt(i);
				if (data.getKey().equals(oldSetIdString)) {
						this.enumComboBox.setSelectedItem(data);
						break;
				}
		}
}
	/**
	 * Maps the selected pair's value, not its key, to a set id with DictionaryUtil.getId and 802.
	 */
	private void setNewSetId(){
		KeyValuePair selection = (KeyValuePair) enumComboBox.getSelectedItem();

		newSetId = DictionaryUtil.getId(802, selection.getValue());
	}
}
