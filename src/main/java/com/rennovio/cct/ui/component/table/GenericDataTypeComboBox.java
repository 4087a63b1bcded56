package com.rennovio.cct.ui.component.table;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.component.type.DataTypeDelegate;
import com.rennovio.cct.ui.component.type.ValidKeyDocument;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.log4j.Logger;

/**
 * DataTypeComboBox but allows the model to be passed through the method argument rather than the DataType. Model
 * can contain any datatype I suppose
 * 
 */
public class GenericDataTypeComboBox<T> extends JComboBox<T> implements DataTypeDelegate
{
    private static final Logger LOGGER = Logger.getLogger(GenericDataTypeComboBox.class);
    /**
     * Every selection change is written into this, so setDataType must run before any item is
     * selected.
     */
    private DataType dataType;
    /**
     * True only while setDataType runs, so listeners can ignore the selection changes it causes.
     */
    private boolean isAddingNewDataType;

    /**
     * The string to display when not editing.
     */
    private String placeholderText = null;

    /**
     * The default font, to be restored (and derived from) as needed.
     */
    private Font defaultFont;

    /**
     * The placeholder font, derived from defaultFont using Font.ITALIC.
     */
    private Font placeholderFont = null;

    /**
     * This one takes a boolean for editing
     *
     * @param forEditing When true, then add a popup listener
     * @param editable whether the combo box is editable
     */
    public GenericDataTypeComboBox(boolean forEditing, boolean editable)
    {
        // Captured before any placeholder font is applied, so it keeps the original font.
        defaultFont = getFont();
        setEditable(editable);
        // Only a text field editor gets the key-checking document and select-all on focus.
        if (editable && getEditor().getEditorComponent() instanceof JTextField)
        {
            final JTextField textField = (JTextField) getEditor().getEditorComponent();
            textField.setDocument(new ValidKeyDocument(this));
            if (forEditing)
            {
                textField.addFocusListener(new FocusAdapter()
                {
                    public void focusGained(FocusEvent e)
                    {
                        // Selecting all on focus lets typing replace the current value.
                        textField.selectAll();
                    }
                });
            }
        }

        if (forEditing)
        {
            PopupMenuListener ourListener = new PopupMenuListener()
            {
                public void popupMenuWillBecomeVisible(PopupMenuEvent e)
                {
                    // no event
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
                {
                    // Stop the table editing when the popup closes by a key other than left/right arrow
                    // WARNING: the combo box must be contained within a JTable for this to work!
                    if (GenericDataTypeComboBox.this.getParent() instanceof JTable)
                    {
                        JTable table = (JTable) GenericDataTypeComboBox.this.getParent();
                        if (table.isEditing())
                        {
                            // Only closes caused by a key are handled; closing with the mouse does
                            // not stop editing here.
                            AWTEvent currentEvent = EventQueue.getCurrentEvent();
                            if (currentEvent instanceof KeyEvent)
                            {
                                KeyEvent ke = (KeyEvent) currentEvent;
                                if (!KeyStroke.getKeyStrokeForEvent(ke).equals(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0))
                                    && !KeyStroke.getKeyStrokeForEvent(ke).equals(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0)))
                                {
                                    table.editingStopped(new ChangeEvent(this));
                                }
                            }
                        }
                    }
                }

                public void popupMenuCanceled(PopupMenuEvent e)
                {
                    // no event
                }
            };
            addPopupMenuListener(ourListener);
        }

    }

    /**
     * Overriding this method so that we can set this object's DataType object (if there is one) when the selected item in
     * this combo box is changed.
     */
    @Override
    public void setSelectedItem(Object anObject)
    {
        Object dataObject;
        // Items may be map entries; only the entry value is stored in the data type.
        if (anObject instanceof Map.Entry<?, ?>)
            dataObject = ((Map.Entry<?, ?>) anObject).getValue();
        else
            dataObject = anObject;

        if (dataObject instanceof Option)
        {
            // Options are stored as is, and reselecting the current item does not write to the
            // data type.
            if (!dataObject.equals(getSelectedItem()))
                dataType.setData((Option) dataObject);
        }
        else
        {
            String newSelectedItem;
            // Any other value is stored as its string form, with null staying null.
            if (dataObject == null)
                newSelectedItem = null;
            else
                newSelectedItem = dataObject.toString();

            // getData() may return null here, so the comparison is null-safe.
            if (!Objects.equals(dataType.getData(), newSelectedItem))
                dataType.setData(newSelectedItem);
        }

        super.setSelectedItem(anObject);

        // Ensure we use the correct font.
        if (placeholderFont != null && getText().isEmpty())
        {
            setFont(placeholderFont);
        }
        else
        {
            setFont(defaultFont);
        }
    }

    /**
     * Adds items to the combobox based on the data type and sets both the selection and the
     * datatype.
     *
     * @param dataType
     * @param items
     */
    protected void setDataType(DataType dataType, Collection<T> items)
    {
        // Stays true through the catch path as well and is cleared only at the end.
        isAddingNewDataType = true;
        removeAllItems();

        this.dataType = dataType;

        try
        {
            if (items != null)
            {
                Object[] itemsArray = items.toArray();
                Object currentData = dataType.getData();

                // A new DefaultComboBoxModel preselects its first item; the selection below
                // replaces it.
                setModel(new DefaultComboBoxModel<T>((T[]) itemsArray));

                // For a non-editable boolean data type, select the item whose boolean value matches
                // the current data directly instead of going through setSelectedItem.
                if (!isEditable() && dataType instanceof BooleanDataType)
                {
                    BooleanDataType bdt = (BooleanDataType) dataType; // proxy access to data bean
                    Boolean currentBoolData = bdt.getBooleanData();
                    // If no item matches, the first item preselected by the model stays selected.
                    for (int i = 0; i < itemsArray.length; ++i)
                    {
                        Object currentItem = itemsArray[i];
                        Boolean currentItemValue = null;
                        if (currentItem instanceof Map.Entry<?, ?>)
                            currentItem = ((Map.Entry<?, ?>) currentItem).getValue();
                        if (currentItem instanceof Option)
                        {
                            Option currentOption = (Option) currentItem;
                            if (currentOption.getValue() != null)
                            {
                                // An option equal to TRUE_INTEGER counts as true, any other
                                // non-null value as false, and a null value matches only null
                                // data.
                                currentItemValue = currentOption.getValue()
                                    .equals(BooleanDataType.TRUE_INTEGER) ? Boolean.TRUE : Boolean.FALSE;
                            }
                        }
                        else if (currentItem instanceof Boolean)
                        {
                            currentItemValue = (Boolean) currentItem;
                        }
                        // Two nulls match, so null data selects the first item without a boolean
                        // value.
                        if (java.util.Objects.equals(currentBoolData, currentItemValue))
                        {
                            // setSelectedIndex goes through setSelectedItem, which also writes the
                            // value back to the data type.
                            setSelectedIndex(i);
                            break;
                        }
                    }
                }
                else
                {
                    // Other types select by the stored data value itself.
                    setSelectedItem(currentData);
                }

            }
            else
            {
                // Nothing to display
                setModel(new DefaultComboBoxModel<T>());
            }
        }
        catch (Exception e)
        {
            // Log whatever fails while filling the model or setting the selection.
            LOGGER.error("Unable to set CustomDataTypeComboBox selection", e);
            LOGGER.error("DataType data='" + this.dataType.getData() + "'");
        }

        // The tool tip is based on the current data type value
        setToolTipText(this.dataType.getToolTipText());

        isAddingNewDataType = false;
    }

    /**
     * Returns a reference to this object's DataType object.
     *
     * @return
     */
    @Override
    public DataType getDataType()
    {
        return dataType;
    }

    /**
     * Returns true when this object is adding a new DataType object. Used to prevent unnecessary events.
     *
     * @return
     */
    @Override
    public boolean isAddingNewDataType()
    {
        return isAddingNewDataType;
    }

    /**
     * @return the text shown by the editor.
     */
    private String getText()
    {
        // The text is the selected item's toString, so a map entry item shows the entry's string;
        // nothing selected gives "".
        Object selectedItem = getSelectedItem();
        if (selectedItem == null)
            return "";
        return selectedItem.toString();
    }

    /**
     * Set the placeholder text.
     * @param placeholderText the placeholder text to set.
     */
    public void setPlaceholderText(final String placeholderText)
    {
        this.placeholderText = placeholderText;
        if (placeholderText != null)
        {
            if (placeholderFont == null)
            {
                // Derived once on first use and then reused.
                placeholderFont = defaultFont.deriveFont(Font.ITALIC);
            }
            if (getText().isEmpty())
            {
                setFont(placeholderFont);
            }
            else
            {
                setFont(defaultFont);
            }
        }
        else
        {
            setFont(defaultFont);
        }
    }

    /**
     * Paint the placeholder text.
     */
    @Override
    public void paint(Graphics g)
    {
        // Painted after super so the placeholder lies on top of the normal rendering.
        super.paint(g);

        if (placeholderText != null && getText().isEmpty())
        {
            int h = getHeight();

            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            Insets ins = getInsets();
            FontMetrics fm = g.getFontMetrics();

            g.setColor(Color.GRAY);
            // Baseline sits half the ascent below the centre, raised 2 pixels; height 24 and
            // ascent 12 give y = 12 + 6 - 2 = 16.
            g.drawString(placeholderText, ins.left, h / 2 + fm.getAscent() / 2 - 2);
        }
    }

}
