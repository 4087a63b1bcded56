/*
 * A Swing editor form for one PWidget. It lays out fixed rows for name, description, data criteria
 * type and visibility, and below them a card-layout area that shows a blank card, one of the
 * BACoid panels, or a list of UI columns. The panel observes itself. An "item" notification
 * rebuilds the property components, reloads the allowed data criteria types, applies read-only
 * state and picks the card, while "refresh" only picks the card. Edits in the combo box and in the
 * column list are written straight into the item's data criteria.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PDataCriteriaType;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WidgetDetailsPanel extends ComponentPanel<PWidget> implements ActionListener, Observer {

	private static final String UI_COLUMN_DETAILS_CARD = "UIColumnDetailsCard";
	private static final String SINGLE_BACOID_DETAILS_CARD = "SingleBACoidDetailsCard";
	private static final String SINGLE_BACOID_WITH_APP_DETAILS_CARD = "SingleBACoidWithAppDetailsCard";
	private static final String MULTIPLE_BACOID_DETAILS_CARD = "MultipleBACoidDetailsCard";
	private static final String MULTIPLE_BACOID_WITH_APP_DETAILS_CARD = "MultipleBACoidWithAppDetailsCard";
 	private static final String BLANK_DETAILS_CARD = "BlankDetailsCard";

	private JComboBox<PDataCriteriaType> dataCriteriaTypeComboBox;
	private JPanel detailsPanel;
	
	private JList<PUIColumn> uiColumnList;
	private SingleBACOIdPanel singleBacoidPanel;
	private SingleBACOIdWithAppPanel singleBacoidWithAppPanel;
	private MultipleBACOIdPanel multipleBacoidPanel;
	private MultipleBACOIdWithAppPanel multipleBacoidWithAppPanel;

	/**
	 * Component count right after the fixed rows, i.e. the position where property components
	 * begin.
	 */
	private final int firstPropertyComponentIndex;
	/**
	 * Component count once the details area has been added, before any property components exist.
	 */
	private final int componentCountWithoutProperties;
	/**
	 * Starts at -1 before any item is shown; each "item" notification replaces it with the value
	 * returned by DetailsPanelBuilder.buildPropertyComponents.
	 */
	private int lastPropertyComponentIndex = -1;

	public WidgetDetailsPanel() {
		setLayout(new GridBagLayout());

		DetailsPanelBuilder.addNameComponents(this);
		DetailsPanelBuilder.addDescriptionComponents(this);
		addDataCriteriaTypeComponents();
		DetailsPanelBuilder.addVisibilityComponents(this);
		
		// Must be read after the fixed rows and before the details panel is added, or the property
		// components would be placed at the wrong index.
		firstPropertyComponentIndex = getComponentCount();
		
		detailsPanel = new JPanel();
		GridBagConstraints gbc_detailsPanel = new GridBagConstraints();
		gbc_detailsPanel.fill = GridBagConstraints.BOTH;
		gbc_detailsPanel.gridx = 0;
		// A gridheight of 0 equals GridBagConstraints.REMAINDER, so the details panel is the last
		// cell in its column and takes the remaining vertical space through weighty 1.0.
		gbc_detailsPanel.gridheight = 0;
		gbc_detailsPanel.gridwidth = 2;
		gbc_detailsPanel.weightx = 1.0;
		gbc_detailsPanel.weighty = 1.0;
		gbc_detailsPanel.anchor = GridBagConstraints.NORTH;
		add(detailsPanel, gbc_detailsPanel);
		detailsPanel.setLayout(new CardLayout(0, 0));
		
		JPanel blankPanel = new JPanel();
		detailsPanel.add(blankPanel, BLANK_DETAILS_CARD);
		
		singleBacoidPanel = new SingleBACOIdPanel();
		detailsPanel.add(singleBacoidPanel, SINGLE_BACOID_DETAILS_CARD);
		
		multipleBacoidPanel = new MultipleBACOIdPanel();
		detailsPanel.add(multipleBacoidPanel, MULTIPLE_BACOID_DETAILS_CARD);

		// The "with app" panels only exist when a system is available
		if ( CCTContext.getContext().hasSystem() ) {
			singleBacoidWithAppPanel = new SingleBACOIdWithAppPanel();
			detailsPanel.add(singleBacoidWithAppPanel, SINGLE_BACOID_WITH_APP_DETAILS_CARD);
			multipleBacoidWithAppPanel = new MultipleBACOIdWithAppPanel();
			detailsPanel.add(multipleBacoidWithAppPanel, MULTIPLE_BACOID_WITH_APP_DETAILS_CARD);
		}
		
		JPanel uiColumnPanel = new JPanel();
		detailsPanel.add(uiColumnPanel, UI_COLUMN_DETAILS_CARD);
		GridBagLayout gbl_uiColumnPanel = new GridBagLayout();
		gbl_uiColumnPanel.columnWidths = new int[] {0, 0};
		gbl_uiColumnPanel.rowHeights = new int[] {0, 0};
		gbl_uiColumnPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_uiColumnPanel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		uiColumnPanel.setLayout(gbl_uiColumnPanel);
		
		// The list model holds every PUIColumn constant in declaration order, and
		// refreshDetailsPanel maps values back to positions in this model.
		uiColumnList = new JList<PUIColumn>(PUIColumn.values());
		uiColumnList.setCellRenderer(new DefaultListCellRenderer(){
			
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof PUIColumn) {
					// Shows the resource name with the description as a tooltip; values that are
					// not PUIColumn keep the default text.
					setText(((PUIColumn) value).getNameResource());
					setToolTipText(((PUIColumn) value).getDescriptionResource());
				}

				return c;
			}
		});
		uiColumnList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Events are dropped while isItemChanging() is true; otherwise the selected
				// columns, in list order, become the data criteria value.
				if ( isItemChanging() ) {
					return;
				}
				
				List<PUIColumn> newDataCriteriaValues = uiColumnList.getSelectedValuesList();
				
				// The equality check stops a write when the selection already matches, for example
				// after refreshDetailsPanel re-selects the stored columns.
				if ( !getItem().getDataCriteria().getValue().equals(newDataCriteriaValues) ) {
					getItem().getDataCriteria().setValue(newDataCriteriaValues);
				}
			}
		});
		GridBagConstraints gbc_uiColumnList = new GridBagConstraints();
		gbc_uiColumnList.fill = GridBagConstraints.BOTH;
		gbc_uiColumnList.gridx = 0;
		gbc_uiColumnList.gridy = 0;
		uiColumnPanel.add(uiColumnList, gbc_uiColumnList);

		// The details area and its cards are now included in the count, so later components count
		// as properties.
		componentCountWithoutProperties = getComponentCount();
		
		addObserver(this);
	}
	
	private void addDataCriteriaTypeComponents() {		
		JLabel dataCriteriaTypeLabel = new JLabel(ResourceManager.getInstance().getString("Perspective.dataCriteriaType.label"));
		GridBagConstraints gbc_dataCriteriaTypeLabel = new GridBagConstraints();
		gbc_dataCriteriaTypeLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_dataCriteriaTypeLabel.insets = new Insets(0, 0, 5, 5);
		gbc_dataCriteriaTypeLabel.gridx = 0;
		// Row 2 matches the gridy of the combo box, keeping label and combo box on one line.
		gbc_dataCriteriaTypeLabel.gridy = 2;
		add(dataCriteriaTypeLabel, gbc_dataCriteriaTypeLabel);

		dataCriteriaTypeComboBox = new JComboBox<PDataCriteriaType>();
		dataCriteriaTypeComboBox.setToolTipText(ResourceManager.getInstance().getString("Perspective.dataCriteriaType.tooltip"));
		ToolTipManager.sharedInstance().registerComponent(dataCriteriaTypeComboBox);
		dataCriteriaTypeComboBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Selections made from update() also arrive here. Objects.equals also copes with a
				// null selection, so only a real change of type is written to the item and redraws
				// the card.
				PDataCriteriaType newDataCriteriaType = (PDataCriteriaType) dataCriteriaTypeComboBox.getSelectedItem();
				
				if ( !Objects.equals(getItem().getDataCriteria().getDataCriteriaType(), newDataCriteriaType) ) {
					getItem().getDataCriteria().setDataCriteriaType(newDataCriteriaType);
					
					refreshDetailsPanel();
				}
			}
		});
		dataCriteriaTypeComboBox.setRenderer(new DefaultListCellRenderer() {
			
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof PDataCriteriaType) {
					setText(((PDataCriteriaType) value).getNameResource());
					setToolTipText(((PDataCriteriaType) value).getDescriptionResource());
				}

				return c;
			}
		});
		GridBagConstraints gbc_dataCriteriaTypeComboBox = new GridBagConstraints();
		gbc_dataCriteriaTypeComboBox.insets = new Insets(0, 0, 5, 0);
		gbc_dataCriteriaTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_dataCriteriaTypeComboBox.gridy = 2;
		// REMAINDER makes the combo box end its row, so the next component starts a new line.
		gbc_dataCriteriaTypeComboBox.gridwidth = GridBagConstraints.REMAINDER;
		add(dataCriteriaTypeComboBox, gbc_dataCriteriaTypeComboBox);
	}
		
	@Override
	public void update(Observable o, Object arg) {
		if ("item".equals(arg)) {
			
			// The border title comes from the widget type, which can differ for each item.
			setBorder(getItem().getWidgetType().getNameResource());
			
			// Old and new indices are passed so the builder can work on the property components
			// from the previous item; the returned index is kept for the next call.
			lastPropertyComponentIndex = DetailsPanelBuilder.buildPropertyComponents(
					this, 
					firstPropertyComponentIndex, 
					lastPropertyComponentIndex, 
					componentCountWithoutProperties);
			
			Collection<PDataCriteriaType> dataCriteriaTypes = getItem().getWidgetType().getDataCriteriaTypes();
			// The model is rebuilt for each item because the allowed types depend on the widget
			// type; entries keep the collection's iteration order.
			ComboBoxModel<PDataCriteriaType> model = new DefaultComboBoxModel<PDataCriteriaType>(dataCriteriaTypes.toArray(new PDataCriteriaType[dataCriteriaTypes.size()]));
			dataCriteriaTypeComboBox.setModel(model);
			
			PDataCriteriaType dataCriteriaType = getItem().getDataCriteria().getDataCriteriaType();
			// If the item's type is not among the allowed ones, a non-editable JComboBox leaves
			// its current selection unchanged.
			dataCriteriaTypeComboBox.setSelectedItem(dataCriteriaType);
			dataCriteriaTypeComboBox.setEnabled(!getItem().isReadOnly());

			uiColumnList.setEnabled(!getItem().isReadOnly());
			
			refreshDetailsPanel();
		}
		else if ("refresh".equals(arg)) {

			// Only the card is chosen again; property components and the combo model are left as
			// they are.
			refreshDetailsPanel();
		}
	}
	
	/**
	 * Picks the card from the item's data criteria type. BACOID picks one of four panels:
	 * supportsMultiple chooses single or multiple, and hasSystem chooses with or without app.
	 * UI_COLUMN shows the list, and any other type, null included, shows the blank card.
	 */
	private void refreshDetailsPanel() {
		PDataCriteriaType dataCriteriaType = getItem().getDataCriteria().getDataCriteriaType();
		
		CardLayout cardLayout = (CardLayout) detailsPanel.getLayout();
		if (dataCriteriaType == PDataCriteriaType.BACOID) {

			// For example, a widget type that supports several BACOID values and has a system
			// present gets the multiple-with-app panel.
			if ( getItem().getWidgetType().supportsMultiple(dataCriteriaType) ) {
				if ( CCTContext.getContext().hasSystem() ) {
					multipleBacoidWithAppPanel.setItem(getItem());
					cardLayout.show(detailsPanel, MULTIPLE_BACOID_WITH_APP_DETAILS_CARD);
				} else {
					multipleBacoidPanel.setItem(getItem());
					cardLayout.show(detailsPanel, MULTIPLE_BACOID_DETAILS_CARD);
				}
			} else {
				if ( CCTContext.getContext().hasSystem() ) {
					singleBacoidWithAppPanel.setItem(getItem());
					cardLayout.show(detailsPanel, SINGLE_BACOID_WITH_APP_DETAILS_CARD);
				} else {
					singleBacoidPanel.setItem(getItem());
					cardLayout.show(detailsPanel, SINGLE_BACOID_DETAILS_CARD);
				}
			}
			
		} else if (dataCriteriaType == PDataCriteriaType.UI_COLUMN) {
			
			// The widget type decides whether one column or several can be chosen.
			uiColumnList.setSelectionMode(getItem().getWidgetType().supportsMultiple(dataCriteriaType) ? 
					ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : 
					ListSelectionModel.SINGLE_SELECTION);
			
			List<?> values = getItem().getDataCriteria().getValue();
			int[] selectedIndices = new int[values.size()];
			
			for (int valueIndex = 0; valueIndex < values.size(); valueIndex++) {
				
				for (int modelIndex = 0; modelIndex < uiColumnList.getModel().getSize(); modelIndex++) {
					
					// The match uses identity, which for enum constants is the same as equality.
					// If the stored values are the constants at positions 0 and 3, selectedIndices
					// becomes {0, 3}.
					if ( uiColumnList.getModel().getElementAt(modelIndex) == values.get(valueIndex) ) {
						selectedIndices[valueIndex] = modelIndex;
						
						break;
					}
				}
			}
			
			// This fires selection events to the listener above, whose equality check stops the
			// same value being written back.
			uiColumnList.setSelectedIndices(selectedIndices);
			cardLayout.show(detailsPanel, UI_COLUMN_DETAILS_CARD);
			
		} else {
			
			cardLayout.show(detailsPanel, BLANK_DETAILS_CARD);
		}
	}


	/**
	 * Passes any action event this panel receives as a listener, unchanged, to
	 * fireActionPerformed.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		fireActionPerformed(e);
	}

}
