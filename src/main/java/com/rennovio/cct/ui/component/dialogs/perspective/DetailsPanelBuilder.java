package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.common.InstanceIdTextField;
import com.rennovio.cct.ui.component.common.ProvidedKeySelectionManager;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PDataCriteriaType;
import com.rennovio.cct.ui.perspective.PFrameOrientation;
import com.rennovio.cct.ui.perspective.POrder;
import com.rennovio.cct.ui.perspective.POrientation;
import com.rennovio.cct.ui.perspective.PPosition;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Utility class to build sections of a Details Panel for a Perspective Item
 */
public abstract class DetailsPanelBuilder {
    
    //--------------------------------------------------------------------------
    // Public Class Members
    //--------------------------------------------------------------------------
    
    /**
     * Action command name for Name Changed event.
     */
    public static final String ACTION_COMMAND_NAME_CHANGED = "NameChanged";
    
    /**
     * Action command name for Property Changed event.
     */
    public static final String ACTION_COMMAND_PROPERTY_CHANGED = "PropertyChanged";
    
    /**
     * Action command name for Remove (BACoid) event.
     */
    public static final String ACTION_COMMAND_REMOVE = "Remove";

    /**
     * Action command name for Add Single (BACoid) event.
     */
    public static final String ACTION_COMMAND_ADD_SINGLE = "AddSingle";
    
    /**
     * These are the slider bounds in tree levels. EXPANSION_INIT is derived from them as (1 + 5) /
     * 2 = 3.
     */
    private static final int EXPANSION_MIN = 1;
    private static final int EXPANSION_MAX = 5;
    
    /**
     * The initial value for the Tree Expansion slider.
     */
    public static final int EXPANSION_INIT = ( EXPANSION_MIN + EXPANSION_MAX ) / 2;
    
    //--------------------------------------------------------------------------
    // Lifecycle Methods
    //--------------------------------------------------------------------------

    /**
     * Private constructor to prevent instantiation.
     */
    private DetailsPanelBuilder() {
    }
    
    //--------------------------------------------------------------------------
    // Public Class Methods
    //--------------------------------------------------------------------------
    
    /**
     * Adds the Name related components to the specified panel.
     * 
     * @param detailsPanel the panel to add the components to
     */
    public static void addNameComponents(final ComponentPanel<? extends PComponent> detailsPanel) {
        
        // Name label
        final JLabel nameLabel = new JLabel(ResourceManager.getInstance().getString("common.name") + ":");
        // The fixed rows are 0 for name, 1 for description and 3 for visibility. Property rows
        // start at grid row 4.
        final GridBagConstraints gbc_nameLabel = new GridBagConstraints();
        gbc_nameLabel.insets = new Insets(0, 0, 5, 5);
        gbc_nameLabel.anchor = GridBagConstraints.WEST;
        gbc_nameLabel.gridx = 0;
        gbc_nameLabel.gridy = 0;
        detailsPanel.add(nameLabel, gbc_nameLabel);

        // Name text field
        final JTextField nameTextField = new JTextField();
        nameTextField.setColumns(10);
        nameTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateName();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateName();
            }

            // Attribute changes do not alter the text, so there is nothing to update.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            private void updateName() {

                // While the panel loads a new item, the observer's setText fires a remove and an
                // insert event. Returning here keeps those events from being written back into the
                // item or reported as a user rename.
                if (detailsPanel.isItemChanging()) {
                    return;
                }

                String newName = nameTextField.getText();
                // The event fires only on a real difference, so retyping the same name notifies no
                // one.
                if (!detailsPanel.getItem().getName().equals(newName)) {
                    detailsPanel.getItem().setName(newName);
                    detailsPanel.fireActionPerformed(new ActionEvent(nameTextField,
                            ActionEvent.ACTION_PERFORMED, ACTION_COMMAND_NAME_CHANGED));
                }
            }
        });
        final GridBagConstraints gbc_nameTextField = new GridBagConstraints();
        gbc_nameTextField.insets = new Insets(0, 0, 5, 0);
        gbc_nameTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_nameTextField.gridy = 0;
        gbc_nameTextField.weightx = 1.0;
        // REMAINDER together with weightx 1.0 lets the field fill the rest of the row and take all
        // extra width.
        gbc_nameTextField.gridwidth = GridBagConstraints.REMAINDER;
        detailsPanel.add(nameTextField, gbc_nameTextField);
        
        // Listen for changes to the item observed by the details panel
        detailsPanel.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object arg) {
                // Other notification arguments leave the fields untouched.
                if( "item".equals(arg) ) {
                    // Update the component state to match the observed item state
                    nameTextField.setText(detailsPanel.getItem().getName());
                    // Read-only items keep their name visible but not editable.
                    nameTextField.setEditable(!detailsPanel.getItem().isReadOnly());
                }
            }
        });
    }
    
    /**
     * Adds the Description related components to the specified panel.
     * 
     * @param detailsPanel the panel to add the components to
     */
    public static void addDescriptionComponents(
        final ComponentPanel<? extends PComponent> detailsPanel) {
       
        final JLabel descriptionLabel = new JLabel(ResourceManager.getInstance().getString("common.description") + ":");
        final GridBagConstraints gbc_descriptionLabel = new GridBagConstraints();
        gbc_descriptionLabel.insets = new Insets(0, 0, 5, 5);
        gbc_descriptionLabel.anchor = GridBagConstraints.WEST;
        gbc_descriptionLabel.gridx = 0;
        gbc_descriptionLabel.gridy = 1;
        detailsPanel.add(descriptionLabel, gbc_descriptionLabel);
        
        final JTextField descriptionTextField = new JTextField();
        descriptionTextField.setColumns(10);
        descriptionTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateDescription();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateDescription();
            }

            @Override
            public void changedUpdate(DocumentEvent e) { 
            }

            private void updateDescription() {
                
                // Same guard as for the name: setText from the observer must not write back into
                // the item.
                if (detailsPanel.isItemChanging()) {
                    return;
                }

                String newDescription = descriptionTextField.getText();
                String oldDescription = detailsPanel.getItem().getDescription();
                // A null description never equals the text, so the first edit always stores a
                // value. A description change fires no action event.
                if (oldDescription == null || !oldDescription.equals(newDescription)) {
                    detailsPanel.getItem().setDescription(newDescription);
                }
            }
        });

        final GridBagConstraints gbc_descriptionTextField = new GridBagConstraints();
        gbc_descriptionTextField.insets = new Insets(0, 0, 5, 0);
        gbc_descriptionTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_descriptionTextField.gridy = 1;
        gbc_descriptionTextField.weightx = 1.0;
        gbc_descriptionTextField.gridwidth = GridBagConstraints.REMAINDER;
        detailsPanel.add(descriptionTextField, gbc_descriptionTextField);
        
        // Listen for changes to the item observed by the details panel
        detailsPanel.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object arg) {
                if( "item".equals(arg) ) {
                    // Update the component state to match the observed item state
                    descriptionTextField.setText(detailsPanel.getItem().getDescription());
                    descriptionTextField.setEditable(!detailsPanel.getItem().isReadOnly());
                    
                    boolean shouldShowDescription = true;
                    // Only PWidget items can hide the description; every other item shows it.
                    if( detailsPanel.getItem() instanceof PWidget ) {
                        // Hide the description fields for widgets without applicable data criteria
                        PWidget widgetItem = (PWidget)detailsPanel.getItem();
                        
                        Collection<PDataCriteriaType> dataCriteriaTypes = 
                                widgetItem.getWidgetType().getDataCriteriaTypes();

                        // The description is hidden only when NOT_APPLICABLE is the sole data
                        // criteria type. An empty collection, or NOT_APPLICABLE alongside others,
                        // keeps it shown.
                        if( (dataCriteriaTypes.size() == 1) && (dataCriteriaTypes.contains(PDataCriteriaType.NOT_APPLICABLE)) ) {
                            shouldShowDescription = false;
                        }
                    }
                    
                    // Determine whether to show or hide
                    descriptionLabel.setVisible(shouldShowDescription);
                    descriptionTextField.setVisible(shouldShowDescription);
                }
            }
        });
    }
    
    /**
     * Adds the Visibility related components to the specified panel.
     * 
     * @param detailsPanel the panel to add the components to
     */
    public static void addVisibilityComponents(final ComponentPanel<? extends PComponent> detailsPanel) {
        final JCheckBox visibleCheckBox = new JCheckBox(ResourceManager.getInstance().getString("common.visible"));
        visibleCheckBox.setFocusPainted(false);
        visibleCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                
                // setSelected in the observer below fires itemStateChanged, and that change must
                // not be written back into the item.
                if (detailsPanel.isItemChanging()) {
                    return;
                }
                
                detailsPanel.getItem().setVisible(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        final GridBagConstraints gbc_visibleCheckBox = new GridBagConstraints();
        gbc_visibleCheckBox.insets = new Insets(0, 0, 5, 0);
        gbc_visibleCheckBox.anchor = GridBagConstraints.WEST;
        gbc_visibleCheckBox.gridx = 1;
        gbc_visibleCheckBox.gridy = 3;
        
        detailsPanel.add(visibleCheckBox, gbc_visibleCheckBox);
        
        // Listen for changes to the item observed by the details panel
        detailsPanel.addObserver(new Observer() {

            @Override
            public void update(Observable o, Object arg) {
                if( "item".equals(arg) ) {
                    // Update the component state to match the observed item state
                    final PComponent item = detailsPanel.getItem();
                    visibleCheckBox.setSelected(item.isVisible());
                    
                    // Enable only writable items for visibility changes, and not 
                    // Perspectives, since they can't be hidden
                    visibleCheckBox.setEnabled(!item.isReadOnly() && !(item instanceof Perspective));
                    // Perspectives get a check box that is neither enabled nor visible.
                    visibleCheckBox.setVisible(!(item instanceof Perspective));
                }
            }
        });
    }
    
    /**
     * Builds components for the item property values of the specified
     * component panel.  These panels are based on property GUIDs, names,
     * and values from PComponent objects, as well as listening for changes
     * by users to update the underlying property values.
     * 
     * @param detailsPanel the component panel to set up property value fields and controls
     * @param firstPropertyComponentIndex the index of the first property component
     * @param lastPropertyComponentIndex the index of the last property component
     * @param componentCountWithoutProperties the number of components in the details
     * panel without the property components
     * @return the new lastPropertyComponentIndex value
     */
    public static int buildPropertyComponents(final ComponentPanel<? extends PComponent> detailsPanel, 
            final int firstPropertyComponentIndex, final int lastPropertyComponentIndex,
            final int componentCountWithoutProperties) {
        
        // A last index below the first means no property components exist yet, and nothing is
        // removed.
        if( lastPropertyComponentIndex >= firstPropertyComponentIndex ) {
            // Clear out the old items
            for( int i = lastPropertyComponentIndex; i >= firstPropertyComponentIndex; i-- ) {
                // Removing from the highest index downward keeps the lower indices unchanged while
                // the loop runs.
                detailsPanel.remove(i);
            }
        }

        // Add the Properties panel
        addPropertyComponents(detailsPanel, detailsPanel.getItem().getPropertyNames(),
                firstPropertyComponentIndex); // Start this panel after (due to insert)
        
        // Calculate the new last property index
        final int newLastPropertyComponentIndex = detailsPanel.getComponentCount() - componentCountWithoutProperties + firstPropertyComponentIndex - 1;

        // Update the UI
        detailsPanel.revalidate();
        
        // The returned index follows from the number of components added. With 6 non-property
        // components, a first index of 4 and one check box plus two labelled fields (5
        // components), the count is 11 and 11 - 6 + 4 - 1 = 8, so the properties occupy indices 4
        // to 8. revalidate is needed because components were removed and inserted after layout.
        return newLastPropertyComponentIndex;
    }

    //--------------------------------------------------------------------------
    // Private Class Methods
    //--------------------------------------------------------------------------
    
    /**
     * Adds the property components to the specified component panel.
     * 
     * @param detailsPanel the component panel to add to
     * @param propertyNames the collection of property names for item to be edited
     * @param initialComponentIndex the starting component index for added components
     */
    private static void addPropertyComponents(final ComponentPanel<? extends PComponent> detailsPanel,
        Collection<String> propertyNames, int initialComponentIndex) {

        final String[] propertyNameArray = propertyNames.toArray(new String[propertyNames.size()]);
        final PComponent item = detailsPanel.getItem();        
        // Properties begin at grid row 4, below the fixed rows used by name, description and
        // visibility.
        final int INITIAL_GRID_Y = 4;
        // Each add uses an explicit index and then increments it. This keeps the property
        // components contiguous from initialComponentIndex, ahead of the components that already
        // follow that position.
        int componentIndex = initialComponentIndex;
        
        for (int i = 0; i < propertyNameArray.length; i++) {
            final String propertyName = propertyNameArray[i];
            final String propertyDisplayName = item.getPropertyDisplayName(propertyName);
            final String propertyDescription = item.getPropertyDescription(propertyName);
            
            // The property value determines the type of editing component
            Object propertyValue = item.getPropertyValue(propertyName);
            
            // Layout constraints for the value component
            final GridBagConstraints gbc_valueComponent = new GridBagConstraints();
            gbc_valueComponent.insets = new Insets(0, 0, 5, 0);
            gbc_valueComponent.anchor = GridBagConstraints.WEST;
            gbc_valueComponent.fill = GridBagConstraints.HORIZONTAL;
            gbc_valueComponent.gridy = i + INITIAL_GRID_Y;
            gbc_valueComponent.gridwidth = GridBagConstraints.REMAINDER;
            gbc_valueComponent.weightx = 1.0;
            
            // Depending on type of value, display different type of control
            final JComponent valueComponent;
            // A Boolean adds one component, a check box in column 1 that carries its own text.
            // Every other value adds two, a label in column 0 and the editor. This is why the
            // component count in buildPropertyComponents varies with the value types.
            if( propertyValue instanceof Boolean ) {

                valueComponent = createPropertyCheckBox(detailsPanel, propertyName, 
                        propertyDisplayName, propertyDescription, propertyValue);
                        
                gbc_valueComponent.gridx = 1;
            }
            else { 
                
                // For all non-check boxes, need a property label added
                JLabel propertyLabel = new JLabel(String.format("%s:", propertyDisplayName));
                GridBagConstraints gbc_propertyLabel = new GridBagConstraints();
                gbc_propertyLabel.insets = new Insets(0, 0, 5, 5);
                gbc_propertyLabel.anchor = GridBagConstraints.WEST;
                gbc_propertyLabel.gridx = 0;
                gbc_propertyLabel.gridy = i + INITIAL_GRID_Y;
                detailsPanel.add( propertyLabel, gbc_propertyLabel, componentIndex++ );
                
                // A null value is neither Boolean nor Enum, so it falls through to the text field.
                if( propertyValue instanceof Enum ) {
                    valueComponent = createPropertyComboBox(detailsPanel, propertyName, 
                            propertyDescription, propertyValue);
                }
                else {
                    // Assume it is a simple Object toString that is displayed
                    valueComponent = createPropertyTextField(detailsPanel, propertyName,
                            propertyDescription, propertyValue);
                }
            }

            detailsPanel.add(valueComponent, gbc_valueComponent, componentIndex++);
        }
    }
    
    /**
     * Creates a JCheckBox component to be displayed on the property panel.  A listener
     * is attached and will notify the property panel of changes to the value.
     * 
     * @param detailsPanel the panel the check box will be displayed on
     * @param propertyName the name for the property GUID
     * @param propertyDisplayName display name of the property
     * @param propertyDescription description of the property
     * @param propertyValue the property value
     * @return the check box for the property
     */
    private static JCheckBox createPropertyCheckBox(
        final ComponentPanel<? extends PComponent> detailsPanel, 
        final String propertyName, String propertyDisplayName, String propertyDescription,
        Object propertyValue) {

        // Value is instance of Boolean, turn into a check box
        final JCheckBox checkBox = new JCheckBox(propertyDisplayName,
                Boolean.TRUE.equals(propertyValue));
        checkBox.setFocusPainted(false);
        checkBox.setToolTipText(propertyDescription);
        checkBox.setEnabled(!detailsPanel.getItem().isReadOnly());
        // A ChangeListener also fires on press, arm and rollover, not only on selection. Comparing
        // with the stored value keeps those events from setting the property or firing an action
        // event.
        checkBox.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                boolean newValue = checkBox.isSelected();
                // The stored value must be non-null. The boolean is boxed for equals, so a stored
                // Boolean of the same value matches.
                if( !detailsPanel.getItem().getPropertyValue(propertyName).equals(newValue) ) {
                    detailsPanel.getItem().setPropertyValue(propertyName, newValue);
                    
                    firePropertyChangedActionEvent(detailsPanel, e.getSource());
                }
            }
        });
        
        return checkBox;
    }
    
    /**
     * Creates a JComboBox component to be displayed on the property panel.  The possible
     * values are dependent on the Enum for the property's value.  A choice selected 
     * on the panel will notify the property panel that the value changed.
     * 
     * @param detailsPanel the panel the combo box will be displayed on
     * @param propertyName the name for the property GUID
     * @param propertyDescription description of the property
     * @param propertyValue the property value
     * @return the combo box for the property
     */
    private static JComboBox<?> createPropertyComboBox(
        final ComponentPanel<? extends PComponent> detailsPanel, 
        final String propertyName, String propertyDescription, Object propertyValue) {
        
        // getDeclaringClass returns the enum type even for constants with their own bodies, whose
        // getClass is an anonymous subclass, so the combo box lists every constant of the enum.
        final JComboBox<?> comboBox = new JComboBox<>( 
                ((Enum<?>)propertyValue).getDeclaringClass().getEnumConstants() );
        // The item is selected before the listener is attached, so the initial selection fires no
        // property change.
        comboBox.setSelectedItem( propertyValue );
        comboBox.setEnabled(!detailsPanel.getItem().isReadOnly());
        comboBox.setToolTipText(propertyDescription);
        comboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Object newValue = comboBox.getSelectedItem();
                // JComboBox also fires action events when the same item is chosen again. Comparing
                // first avoids a redundant set and event.
                if( !detailsPanel.getItem().getPropertyValue(propertyName).equals(newValue) ) {
                    detailsPanel.getItem().setPropertyValue(propertyName, newValue);
                    
                    firePropertyChangedActionEvent(detailsPanel, e.getSource());
                }
            }
        });
        
        // Render based on resources
        comboBox.setRenderer( new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(final JList<?> list, final Object value,
                final int index, final boolean isSelected, final boolean cellHasFocus) {
                
                final Component c = super.getListCellRendererComponent(list, value, index, 
                        isSelected, cellHasFocus);
                // Enums other than these four keep the toString text set by the superclass.
                if( value instanceof POrder ) {
                    setText( ((POrder)value).getNameResource() );
                    setToolTipText( ((POrder)value).getDescriptionResource() );
                }
                else if( value instanceof POrientation ) {
                    setText( ((POrientation)value).getNameResource() );
                    setToolTipText( ((POrientation)value).getDescriptionResource() );
                }
                else if( value instanceof PPosition ) {
                    setText( ((PPosition)value).getNameResource() );
                    setToolTipText( ((PPosition)value).getDescriptionResource() );
                }
                else if( value instanceof PFrameOrientation ) {
                    setText( ((PFrameOrientation)value).getNameResource() );
                    setToolTipText( ((PFrameOrientation)value).getDescriptionResource() );
                }
                
                return c;
            }
        } );
        
        return comboBox;
    }
    
    /**
     * Creates a JTextField component to be displayed on the property panel.  An update
     * to the values of the text field will fire a notification to the panel so
     * the underlying value can be updated.
     * 
     * @param detailsPanel the panel the text field will be displayed on
     * @param propertyName the name for the property GUID
     * @param propertyDescription description of the property
     * @param propertyValue the property value
     * @return the text field for the property
     */
    private static JTextField createPropertyTextField(
        final ComponentPanel<? extends PComponent> detailsPanel, 
        final String propertyName, String propertyDescription, Object propertyValue) {
        
        final JTextField textField = new JTextField();
        // propertyValue must be non-null here. Any value that is neither Boolean nor Enum is shown
        // as its toString text.
        textField.setText( propertyValue.toString() );
        textField.setColumns(10);
        textField.setEditable(!detailsPanel.getItem().isReadOnly());
        textField.setToolTipText(propertyDescription);
        textField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateValue();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateValue();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {}
            
            private void updateValue() {
                String newValue = textField.getText();
                // The text is compared with the stored value and passed to setPropertyValue as a
                // String, whatever type the original value had.
                if( !detailsPanel.getItem().getPropertyValue(propertyName).equals(newValue) ) {
                    detailsPanel.getItem().setPropertyValue(propertyName, newValue);
                    
                    firePropertyChangedActionEvent(detailsPanel, textField);
                }
            }
        });
        
        return textField;
    }

    /**
     * Fires a Property Changed Action Event notification with the specified
     * source component.
     * 
     * @param detailsPanel the component panel to perform the notification on
     * @param source the source Object to be placed on the action event
     */
    private static void firePropertyChangedActionEvent(
            ComponentPanel<? extends PComponent> detailsPanel, Object source) {
        // Every property editor reports through this one command; the source tells listeners which
        // control changed.
        detailsPanel.fireActionPerformed(new ActionEvent(source, 
                ActionEvent.ACTION_PERFORMED, ACTION_COMMAND_PROPERTY_CHANGED));
    }
    
    /**
     * Builds a JComboBox containing the classIds and names for
     * BACnet objects in CCT.
     * 
     * @return a JComboBox displaying all BACnet object classes
     */
    public static JComboBox<Map.Entry<String, String>> buildClassComboBox() {
        
        // This uses the same dictionary number as the class name lookup in buildBACoidList, so the
        // combo entries and the list text come from one dictionary.
        final EnumDictionary dictionary = ServiceFactory.getInstance().getDictionaryService()
                .getDictionary(508);
        
        // Order by class names for display
        final Map<String, String> classIdToNameMap = dictionary.getDictionaryEntries();
        // The entries are copied into a Vector because JComboBox takes a Vector or an array, and
        // the map's own order is not by name.
        final Vector<Map.Entry<String, String>> sortedEntries = 
                new Vector<Map.Entry<String, String>>(classIdToNameMap.size());
        for (Map.Entry<String, String> entry : classIdToNameMap.entrySet()) {
            sortedEntries.add(entry);
        }
        // Collections.sort is stable, so names that are equal ignoring case keep the map's
        // iteration order.
        Collections.sort(sortedEntries, new DictionaryEntryValueComparator());
        
        // Create the combo box with display classIds and names for bacnet classes
        final JComboBox<Map.Entry<String, String>> comboBox = new JComboBox<Map.Entry<String, String>>(sortedEntries);
        // The entry key is the class id as text and is parsed back to an int in
        // buildAddSingleAction. Only the value, the class name, is displayed.
        comboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof Map.Entry<?, ?>) {
                    @SuppressWarnings("unchecked")
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) value;
                    setText(entry.getValue().toString());
                }
                return c;
            }
        });
        // Allow selecting entries by typing the class name
        comboBox.setKeySelectionManager(new ProvidedKeySelectionManager<>(
                new DictionaryEntryStringProvider()));
        
        return comboBox;
    }
    
    /**
     * Builds a JList for displaying the contents of the specified list model.
     * 
     * @param listModel the list model to build into a list
     * @return a JList for the specified list model
     */
    public static JList<PBACoid> buildBACoidList(ListModel<PBACoid> listModel) {
        
        final JList<PBACoid> list = new JList<PBACoid>(listModel);
        // With single selection, the lead index that the move actions use is always the one item
        // the user sees selected.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // Only allow one at a time
        list.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if( value instanceof PBACoid ) {
                    PBACoid bacoid = (PBACoid)value;
                    // An entry shows as class name, colon, instance id, for example "<class
                    // name>:12" for instance 12.
                    String className = DictionaryUtil.getEnumItem(
                            508, bacoid.getClassId() );
                    String simpleDisplayString = String.format("%s:%s", className,
                            Integer.toString(bacoid.getInstanceId()) );

                    String displayString = simpleDisplayString;
                    // With a system loaded, the text is prefixed by the node's fully qualified
                    // name. When no node matches the class and instance id, the "common.missing"
                    // text is used instead.
                    if( CCTContext.getContext().hasSystem() ) {
                        final SystemNode systemNode = SystemNodeCollection.getInstance()
                                .findNodeFromBACoid(bacoid.getClassId(), bacoid.getInstanceId());
                        if( systemNode == null ) {
                            displayString = String.format("%s (%s)", 
                                    ResourceManager.getInstance().getString("common.missing"), 
                                    simpleDisplayString);
                        }
                        else {
                            displayString = String.format("%s (%s)", 
                                    systemNode.getFullyQualifiedName(), 
                                    simpleDisplayString);
                        }
                    }
                    
                    setText(displayString);
                }
                
                return c;
            }
        });
        
        // Listen for deletion of BACoids
        list.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( 
                KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), ACTION_COMMAND_REMOVE );
        // Minus, keypad subtract and Delete are bound only to the ACTION_COMMAND_REMOVE name here.
        // The list's action map needs an entry under that name for them to act. They fire whenever
        // the list or a component inside it has focus.
        list.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( 
                KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), ACTION_COMMAND_REMOVE );
        list.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( 
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), ACTION_COMMAND_REMOVE );
        
        return list;
    }
    
    /**
     * Builds an action which moves the currently selected BACoid in the 
     * specified list one position up.
     * 
     * @param bacoidList the list to move the BACoid within
     * @return an action for moving the currently selected BACoid one up
     */
    public static AbstractAction buildMoveUpAction(final JList<PBACoid> bacoidList) {

        return new AbstractAction() {

            @SuppressWarnings("unchecked")
            @Override
            public void actionPerformed(ActionEvent e) {
             
                // The lead index is -1 when nothing is selected; the emptiness check covers that
                // case too.
                int selectionIndex = bacoidList.getLeadSelectionIndex();
                // If the selection is empty, or if is the first item, ignore the move
                if( !bacoidList.isSelectionEmpty() && selectionIndex > 0 ) {

                    int targetIndex = selectionIndex - 1;
                    
                    // Swap the objects
                    DefaultListModel<PBACoid> listModel = (DefaultListModel<PBACoid>) bacoidList.getModel();
                    PBACoid targetItem = listModel.get(targetIndex);
                    PBACoid sourceItem = listModel.get(selectionIndex);
                    // The two set calls swap the neighbours in place, so the list size never
                    // changes.
                    listModel.set(targetIndex, sourceItem); // source moves up
                    listModel.set(selectionIndex, targetItem); // original moves down
                    
                    // Select the new spot
                    bacoidList.setSelectionInterval(targetIndex, targetIndex);
                }
            }
        };
    }

    /**
     * Builds a button for moving the selected BACoid up in the list.
     * 
     * @param moveUp an AbstractAction for moving the currently selected BACoid up
     * @return a JButton representing the move up action
     */
    public static JButton buildMoveUpButton( AbstractAction moveUp ) 
    {
        // Move up Button
        JButton upButton = new JButton(moveUp);
        upButton.setIcon(ResourceManager.getInstance().getIcon(
                ResourceManager.getInstance().getString("up.icon")));
        upButton.setBorder(null);
        
        return upButton;
    }
    
    /**
     * Builds an action which moves the currently selected BACoid in the 
     * specified list one position down.
     * 
     * @param bacoidList the list to move the BACoid within
     * @return an action for moving the currently selected BACoid one down
     */
    public static AbstractAction buildMoveDownAction(final JList<PBACoid> bacoidList) {

        return new AbstractAction() {

            @SuppressWarnings("unchecked")
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // If the selection is empty, or if is the last item, ignore the move
                int selectionIndex = bacoidList.getLeadSelectionIndex();
                // The list model must be a DefaultListModel for this cast to succeed.
                DefaultListModel<PBACoid> listModel = (DefaultListModel<PBACoid>) bacoidList.getModel();
                // The last item cannot move down. An empty list fails the selection check before
                // the size comparison matters.
                if( !bacoidList.isSelectionEmpty() && selectionIndex < (listModel.size() - 1) ) {

                    int targetIndex = selectionIndex + 1;
                    
                    // Swap the objects
                    PBACoid targetItem = listModel.get(targetIndex);
                    PBACoid sourceItem = listModel.get(selectionIndex);
                    listModel.set(targetIndex, sourceItem); // source moves down
                    listModel.set(selectionIndex, targetItem); // original moves up
                    
                    // Select the new spot
                    bacoidList.setSelectionInterval(targetIndex, targetIndex);
                }
            }
        };
    }
    
    /**
     * Builds a button for moving the selected BACoid down in the list.
     * 
     * @param moveDown an AbstractAction for moving the currently selected BACoid down
     * @return a JButton representing the move down action
     */
    public static JButton buildMoveDownButton( AbstractAction moveDown ) 
    {
        // Move down Button
        JButton downButton = new JButton(moveDown);
        downButton.setIcon(ResourceManager.getInstance().getIcon(
                ResourceManager.getInstance().getString("down.icon")));
        downButton.setBorder(null);
        
        return downButton;
    }
    
    /**
     * Builds an action for removing the selected item in the specified list.
     * 
     * @param bacoidList the list to remove the selected item from
     * @return an action for removing the selected item from the list
     */
    public static AbstractAction buildRemoveAction(final JList<PBACoid> bacoidList) {

        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 
                if( !bacoidList.isSelectionEmpty() ) {
                    // The lead index is captured before removal, because removing elements changes
                    // the selection.
                    int leadSelectionIndex = bacoidList.getLeadSelectionIndex();
                    
                    // Delete the item(s)
                    List<PBACoid> selectedValues = bacoidList.getSelectedValuesList();
                    
                    @SuppressWarnings("unchecked") 
                    DefaultListModel<PBACoid> listModel = (DefaultListModel<PBACoid>) bacoidList.getModel();
                    // Every selected value is removed by equality; each removeElement call drops
                    // only the first equal element.
                    for( PBACoid bacoid : selectedValues ) {
                        listModel.removeElement(bacoid);
                    }
                    
                    // Select the next spot (or end)
                    if( leadSelectionIndex >= listModel.size() ) {
                        bacoidList.setSelectedIndex( listModel.size() - 1 );
                    }
                    bacoidList.setSelectedIndex( leadSelectionIndex );
                }
            }
        };
    }
    
    /**
     * Builds a button for removing the selected BACoid in the list.
     * 
     * @param remove an AbstractAction for removing the currently selected BACoid
     * @return a JButton representing the removal action
     */
    public static JButton buildRemoveButton( AbstractAction remove ) 
    {
        // Remove Button
        JButton removeButton = new JButton(remove);
        removeButton.setIcon(ResourceManager.getInstance().getIcon("Remove.gif"));
        removeButton.setBorder(null);
        
        // Add the Enter key to trigger this button if focused
        removeButton.getInputMap( JComponent.WHEN_FOCUSED ).put( 
                KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), ACTION_COMMAND_REMOVE );
        // A click runs the action given to the constructor. Enter needs this explicit input map
        // and action map pair, and it works only while the button has focus.
        removeButton.getActionMap().put( ACTION_COMMAND_REMOVE, remove );
        
        return removeButton;
    }
    
    /**
     * Builds a text box specifically for taking in InstanceIds in a list view.
     * @return an InstanceIdTextField for editing multiple instances
     */
    public static InstanceIdTextField buildMultipleInstanceIdTextField() {

        InstanceIdTextField instanceTextField = new InstanceIdTextField( true );
        // Enter is bound here to the ACTION_COMMAND_ADD_SINGLE name, but no action map entry is
        // set on this field, so the caller has to supply one.
        instanceTextField.getInputMap( JComponent.WHEN_FOCUSED ).put( 
                KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), ACTION_COMMAND_ADD_SINGLE );
        
        return instanceTextField;
    }
    
    /**
     * Builds an action which adds a BACoid corresponding to the entered classid
     * and instance id to the specified list model by checking for matches on 
     * the specified instance id and class combo box.
     * 
     * @param instanceTextField the text box containing the value to be added
     * @param classComboBox the combo box to retrieve the class value from
     * @param bacoidListModel the list model to add the new BACoid to
     * @return an action to add new BACoid values to the list model
     */
    public static AbstractAction buildAddSingleAction(
            final InstanceIdTextField instanceTextField, 
            final JComboBox<Map.Entry<String, String>> classComboBox, 
            final DefaultListModel<PBACoid> bacoidListModel) {

        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                try {
                    // commitEdit throws ParseException for text that cannot be parsed. The catch
                    // below leaves both the list and the typed text unchanged.
                    instanceTextField.commitEdit();
                    Object instanceTextFieldValue = instanceTextField.getValue();
                    // A null or non-numeric value, such as an empty field, adds nothing.
                    if( instanceTextFieldValue instanceof Number ) {
                        // The selected class entry's key must be a decimal integer string. It is
                        // the dictionary key shown in buildClassComboBox.
                        int classId = Integer.parseInt(
                                ((Map.Entry<String, String>)classComboBox.getSelectedItem()).getKey() );
                        int instanceId = ((Number)instanceTextFieldValue).intValue();
                        
                        final PBACoid bacoid = new PBACoid(classId, instanceId);
                        // Duplicates are judged by PBACoid.equals. A duplicate leaves the list
                        // unchanged and the field as typed.
                        if( !bacoidListModel.contains(bacoid) ) {
                            // The field is cleared only when a new BACoid is actually added.
                            instanceTextField.setValue(null);
                            bacoidListModel.addElement(bacoid);
                        }
                    }
                }
                catch( ParseException exception ) {
                    // Just ignore this
                }
            }
        };
    }
    
    /**
     * Builds a button for adding a single BACoid to the list.
     * 
     * @param addSingle an AbstractAction for adding a single BACoid
     * @return a JButton representing the add action
     */
    public static JButton buildAddSingleButton( AbstractAction addSingle ) 
    {
        // Add Button
        JButton addButton = new JButton(addSingle);
        addButton.setIcon(ResourceManager.getInstance().getIcon("Add.gif"));
        addButton.setBorder(null);
        
        // Add the Enter key to trigger this button if focused
        addButton.getInputMap( JComponent.WHEN_FOCUSED ).put( 
                KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), ACTION_COMMAND_ADD_SINGLE );
        // As with the remove button, Enter triggers the add action only while this button has
        // focus.
        addButton.getActionMap().put( ACTION_COMMAND_ADD_SINGLE, addSingle );
        
        return addButton;
    }
    
    /**
     * Creates and returns a Titled Border with the specified resource key value.
     * 
     * @param resourceKey the resource value to set
     * @return a TitledBorder with the specified resource value
     */
    public static javax.swing.border.TitledBorder createTitledBorder(String resourceKey) {
        
        final javax.swing.border.TitledBorder border = 
                BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
                        ResourceManager.getInstance().getString(resourceKey));
        border.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_12);
        
        return border;
    }
    
    /**
     * Builds a settings panel for setting parameters on how the system tree
     * is displayed.
     * 
     * @return the settings panel to be inserted into a dialog's GUI
     */
    public static JPanel buildTreeSettingsPanel() {
        
        // Panel to hold both controls
        JPanel panel = new JPanel(new GridBagLayout());

        // Add a border
        panel.setBorder(createTitledBorder("menu.settings"));
        
        // The panel comes back empty with a GridBagLayout, so callers place the settings controls
        // in it.
        return panel;
    }
    
    /**
     * Builds a CheckBox which will be displayed by default on the system tree
     * controls of a perspective dialog.
     * 
     * @return the "Show All" checkbox for the tree filter settings panel
     */
    public static JCheckBox buildShowAllCheckBox() {
    
        // Show All Checkbox
        final JCheckBox showAllCheckBox = new JCheckBox();
        showAllCheckBox.setFocusPainted(false);
        // The check box is not opaque, so the settings panel background shows through.
        showAllCheckBox.setOpaque(false);
        showAllCheckBox.setText(ResourceManager.getInstance().getString("menu.showall"));

        return showAllCheckBox;
    }
    
    /**
     * Builds a JSlider for setting how many levels of the system tree will
     * be expanded when displaying.  A value of 1 means to just show the first
     * level, and a maximum value of 5 means everything down to the fifth level
     * will be displayed.
     * 
     * @return the JSlider for setting the number of levels to initially expand
     * for the system tree.
     */
    public static JSlider buildTreeExpansionSlider() {
        
        // Slider for tree expansion level
        JSlider slider = new JSlider(JSlider.HORIZONTAL, EXPANSION_MIN, 
                EXPANSION_MAX, EXPANSION_INIT);
        // A major spacing of 1 paints one label per level, 1 to 5, while the ticks themselves stay
        // hidden.
        slider.setMajorTickSpacing(1);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(false);
        slider.setPaintLabels(true);
        
        return slider;
    }
    
    /**
     * <p>
     * Builds a filter for system tree nodes from the settings controls.</p>
     * 
     * <p>
     * Only nodes that are valid for the widget type predicate and that
     * pass the settings filter are accepted.  Filter against BACnet Items.</p>
     * 
     * @param showAllCheckBox the check box for determining if all objects will be shown
     * @param widgetTypePredicate the predicate for filtering applicable dropped widgets
     * @return the filter built from the settings panel
     */
    public static Predicate<SystemNode> getUpdatedSystemNodeTreeFilter(
            final JCheckBox showAllCheckBox, 
            final Predicate<? super SystemNode> widgetTypePredicate) {
        
        // Build a predicate that filters tree nodes based on the settings panel
        final Predicate<SystemNode> settingsPredicate = new Predicate<SystemNode>() {

            // The check box is read on every test, so toggling it changes the result without
            // building a new predicate. Show All accepts any non-folder node. Folders pass only
            // through the BACnet-exposed predicate, whatever the check box says.
            @Override
            public boolean test(SystemNode o) {
                // If we want to show both BACnet and non-BACnet items, return the object, else
                // make sure it is BACnet-exposed
                return (showAllCheckBox.isSelected() && !o.isFolder()) || 
                        SystemNodeTree.IS_BACNET_EXPOSED_PREDICATE.test(o);
            }
        };
        
        // AND the widget type predicate and settings predicate together
        final Predicate<SystemNode> andPredicate = new Predicate<SystemNode>() {

            @Override
            public boolean test(SystemNode t) {
                // The widget type predicate runs first, and the settings predicate runs only when
                // the node passes it.
                return widgetTypePredicate.test(t) && settingsPredicate.test(t);
            }
        };
        
        return andPredicate;
    }

    //--------------------------------------------------------------------------
    // Private Classes
    //--------------------------------------------------------------------------

    /**
     * Compares the values for dictionary entries.
     */
    private static class DictionaryEntryValueComparator implements
            Comparator<Map.Entry<String, String>> {

        /**
         * Compares the text of dictionary entries, ignoring case.
         * 
         * @param object1
         *            the first entry to compare
         * @param object2
         *            the second entry to compare
         * @return a negative value if the value of object 1 is smaller than the
         *         value of object 2, 0 if they are the same, a positive value otherwise
         */
        @Override
        public int compare(Map.Entry<String, String> object1,
                Map.Entry<String, String> object2) {
            // Entries are sorted by name text, ignoring case; a null value would throw here.
            return object1.getValue().compareToIgnoreCase(object2.getValue());
        }
    }
    
    /**
     * Provides textual content of a dictionary entry.
     */
    private static class DictionaryEntryStringProvider implements
            Function<Map.Entry<?, String>, String> {

        /**
         * Gets the value of the dictionary entry.
         * 
         * @param entry
         *            the entry to provide the string for
         * @return the dictionary entry value
         */
        @Override
        public String apply(Map.Entry<?, String> entry) {
            // This is the same text the class combo renderer shows, so typed characters match the
            // visible names.
            return entry.getValue();
        }
    }
}
