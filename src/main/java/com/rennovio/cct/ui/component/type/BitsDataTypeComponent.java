/*
 * A vertical panel with one check box per bit of a BitsInterface value. setDataType clears the old
 * boxes and builds new ones, recording each box's bit index in indexMap. The shared CheckAction
 * uses that index to write a changed box back to the bit value and then colours the panel by the
 * modified state.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.BitsInterface;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class BitsDataTypeComponent extends JPanel implements DataTypeComponent, Cloneable
{
    private BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
    private BitsInterface bits;
    private HashMap<JCheckBox, Integer> indexMap = new HashMap<JCheckBox, Integer>();
    private CheckAction checkAction = new CheckAction();

    public BitsDataTypeComponent()
    {
        jbInit();
    }

    private void jbInit()
    {
        setLayout(this.boxLayout);
        setBackground(UIManager.getColor("Panel.background"));

    }

    public DataType getDataType()
    {
        return this.bits;
    }

    /**
     * editMode and configMode are not used; every call rebuilds the check boxes from the current
     * bit values.
     */
    public void setDataType(final DataType bits, final boolean editMode, final boolean configMode)
    {
        this.bits = (BitsInterface) bits;

        Component[] components = getComponents();
        // Every child is cast to JCheckBox, so the panel must hold nothing but the boxes added
        // below.
        for (int i = 0; i < components.length; ++i)
        {
            ((JCheckBox) components[i]).removeActionListener(this.checkAction);
            remove(components[i]);
        }
        
        this.indexMap.clear();
        List<Boolean> bitsArray = this.bits.getBitValues();
        String[] labels = this.bits.getLabels();
        for (int i = 0; i < bitsArray.size(); ++i)
        {
            // use the bit index as label if no labels are given
            String label;
            if (labels == null)
            {
                label = Integer.toString(i);
            }
            else
            {
                // When labels is given, it must have at least as many entries as there are bits.
                label = labels[i];
            }
            
            
            JCheckBox checkBox = new JCheckBox(label, bitsArray.get(i));
            checkBox.setBackground(null);
            checkBox.addActionListener(this.checkAction);
            checkBox.setFocusPainted(false);
            // The map ties each box to its bit position, which is the only way CheckAction can
            // tell which bit was toggled.
            this.indexMap.put(checkBox, Integer.valueOf(i));
            add(checkBox);
        }

        revalidate();
        repaint();
    }

    public void refresh()
    {
    }

    public Object clone()
    {
        // The copy is a fresh, empty component; no data type or check boxes are carried over.
        return new BitsDataTypeComponent();
    }

    private class CheckAction implements ActionListener
    {
        private CheckAction()
        {
        }

        public void actionPerformed(ActionEvent event)
        {
            JCheckBox checkBox = (JCheckBox) event.getSource();
            Integer index = BitsDataTypeComponent.this.indexMap.get(checkBox);
            // The bit is written only when the box state differs from the stored value, which
            // avoids needless updates.
            if (!BitsDataTypeComponent.this.bits.getBitValues().get(index).equals(Boolean.valueOf(checkBox.isSelected())))
            {
                BitsDataTypeComponent.this.bits.setBitValue(index.intValue(), checkBox.isSelected());
                // The background turns green while the bits report a modification and otherwise
                // returns to the look-and-feel white.
                BitsDataTypeComponent.this.setBackground(BitsDataTypeComponent.this.bits.isModified() ? Color.green : LnFUtil.JCI_WHITE);
            }
        }
    }
}
