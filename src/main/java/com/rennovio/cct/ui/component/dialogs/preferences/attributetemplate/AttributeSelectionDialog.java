/*
 * A modal dialog lets the user pick one attribute of a system-tree node and turns it into a column
 * definition for an attribute table. The caller constructs it with the table model and calls
 * prepareForShow, which builds the UI and shows it. Afterwards, getColumnDefinition gives the
 * result unless the dialog was cancelled. The OK handler rejects an attribute that already has a
 * column, then fetches the property and its value and fills in missing enum or data details. The
 * "show all" checkbox stores its state in the shared context under one key and re-filters the tree
 * panel.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SystemTreeAttributePanel;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class AttributeSelectionDialog extends ModalDialog implements ActionListener
{
    private final static Logger LOGGER = Logger.getLogger(AttributeSelectionDialog.class);

    private SystemTreeAttributePanel tree;
    private JButton okButton;
    private JButton cancelButton;
    private final JCheckBox showAllCheckBox = new JCheckBox();
    /**
     * The context key is read when the UI is built and written on every checkbox click, so the
     * filter choice carries over to the next time the dialog opens.
     */
    private static final String filterKey = "filter.attribute.template.tree";

    // Flag indicating whether or not the dialog was cancelled by the
    // user.
    private boolean isCancelled = false;

    private AttributeTableModel columnModel = null;

    /**
     * Stays null until OK is pressed with a valid selection.
     */
    private AttributeColumnDefinition columnDef = null;

    private JPanel dialogPanel = new JPanel(new BorderLayout());

    /**
     * The windowOpened listener uses okButton, which exists only after initializeUI runs, so
     * prepareForShow must come before the window opens.
     */
    public AttributeSelectionDialog(AttributeTableModel model)
    {
        super(ResourceManager.getInstance().getString("attributetemplate.selectattribute"));

        this.setHelpTargetSupplier(this);

        columnModel = model;

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // Closing from the window frame does not touch isCancelled, so it keeps its
                // earlier value (false at first), and getColumnDefinition returns whatever
                // columnDef holds.
                dispose();
            }

            @Override
            public void windowOpened(WindowEvent e)
            {
                okButton.requestFocusInWindow();
                getRootPane().setDefaultButton(okButton);
            }
        });
    }

    /**
     * Returns null after Cancel; otherwise returns columnDef, which may still be null if OK found
     * an invalid selection.
     */
    public AttributeColumnDefinition getColumnDefinition()
    {
        if (!isCancelled)
        {
            return columnDef;
        }
        return null;
    }

    /**
     * An initialization failure is only logged, and the dialog is still shown.
     */
    public void prepareForShow()
    {
        try
        {
            initializeUI();
        }
        catch (Exception ex)
        {
            LOGGER.error("Unable to initialize AttributeSelectionDialog", ex);
        }
        validate();
        setVisible(true);
    }

    @Override
    public String getHelpTarget()
    {
        return "attributetemplateutility";
    }

    @Override
    public void dispose()
    {
        // The tree panel is released and set to null, so a later dispose call skips it.
        if (tree != null)
        {
            tree.dispose();
            tree = null;
        }
        super.dispose();
    }

    private void initializeUI()
    {
        getContentPane().setLayout(new BorderLayout());

        okButton = ButtonUtils.createOKButton();
        okButton.setEnabled(true);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // verify that this attribute isn't selected already
                Vector<AttributeColumnDefinition> columnData = columnModel.getColumnData();

                SystemNode node = tree.getSelectedSystemTreeNode();
                int attributeId = tree.getSelectedAttributeId();

                // Only columns from index 7 up to, but not including, the last one are compared.
                // For example, with 10 columns, indexes 7 and 8 are checked. The loop is skipped
                // when no node is selected.
                for (int col = 7; node != null && col < columnModel.getColumnCount() - 1; col++)
                {
                    AttributeColumnDefinition def = columnData.get(col);
                    // A match needs the class id, instance, instance class and attribute id all
                    // equal. The definition keeps its ids as strings, so they are parsed to ints
                    // first.
                    if (node.getClassId() == Integer.parseInt(def.getClassId())
                            && node.getInstance() == Integer.parseInt(def.getInstanceId())
                            && node.getInstanceClass() == Integer.parseInt(def.getInstanceClassId())
                            && attributeId == def.getProperty().getId().intValue())
                    {
                        // this attribute is already here! exit!
                        Dialogs.displayMessage(ResourceManager.getInstance().getString(
                                "attributetemplate.selectdiffattribute"));
                        return;
                    }
                }
                // With an invalid selection, no definition is built, but the dialog still closes
                // with isCancelled false.
                if (tree.isValidSelection())
                {

                    // The node's class id is passed as a string, together with the attribute id
                    // and the node's item id.
                    ViewProperty p = ServiceUtil.getPropertyAndValue(Integer.toString(node.getClassId()), attributeId,
                            node.getItemId());
                    columnDef = new AttributeColumnDefinition();
                    if (p.getData() == null)
                    {
                        // create a dummy data object so user can add
                        // it to the table column
                        Data data = new Data();
                        data.setFloatVal(new FloatPointer());
                        data.getFloatVal().setValue(0.0f);
                        p.setData(data);
                        p.setType("float");
                    }
                    else if (p.getData().getEnum() != null && p.getUniqueProp() != null
                            && p.getUniqueProp().getEnumProp() != null
                            && p.getUniqueProp().getEnumProp().getSet() != null
                            && p.getUniqueProp().getEnumProp().getSetPropId() == null
                            && p.getData().getEnum().getSet() == null)
                    {
                        // enum not telling us which set it is, pull it from
                        // propertylist
                        p.getData().getEnum().setSet(Integer.valueOf(p.getUniqueProp().getEnumProp().getSet()));
                    }
                    columnDef.setSystemNode(node);
                    columnDef.setProperty(p);

                    // The item reference attribute is looked up by the selected node's item id.
                    columnDef.setItemReferenceAttribute(ServiceUtil.getItemReferenceAttribute(node.getItemId()));
                }
                // This resets any earlier cancel state, so getColumnDefinition returns the new
                // columnDef.
                isCancelled = false;
                dispose();
            }
        });
        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Setting isCancelled makes getColumnDefinition return null, even if a definition
                // was built earlier.
                isCancelled = true;
                dispose();
            }
        });

        showAllCheckBox.setFocusPainted(false);
        showAllCheckBox.setOpaque(false);
        showAllCheckBox.addActionListener(this);

        showAllCheckBox.setText(ResourceManager.getInstance().getString("menu.showall"));
        try
        {
            // If reading the stored flag throws, the context is reset to false and the box is left
            // unchecked.
            showAllCheckBox.setSelected(CCTContext.getContext().getBoolean(filterKey));
        }
        catch (Exception e)
        {
            CCTContext.getContext().setBoolean(filterKey, false);
            showAllCheckBox.setSelected(false);
        }

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);

        // Called after the checkbox state is loaded, so the tree starts with the stored filter.
        // The tree goes into the CENTER of dialogPanel.
        refreshTree();

        dialogPanel.add(showAllCheckBox, BorderLayout.NORTH);
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
        setDialogContent(dialogPanel);

        setSize(500, 510);

        // Center the window
        UserInterfaceUtility.centerWindow(this);
    }

    /**
     * The tree panel is created only on the first call. Later calls remove the existing panel,
     * update its filter and add it back in the same place.
     */
    private void refreshTree()
    {
        if (tree != null)
        {
            dialogPanel.remove(tree);
        }

        if (tree == null)
        {
            tree = new SystemTreeAttributePanel(-1);
        }

        tree.setShowAllFilter(showAllCheckBox.isSelected());

        dialogPanel.add(tree, BorderLayout.CENTER);
        dialogPanel.validate();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The new state is stored before refreshing, so the saved value always matches what the
        // tree shows.
        CCTContext.getContext().setBoolean(filterKey, showAllCheckBox.isSelected());

        refreshTree();
    }

}
