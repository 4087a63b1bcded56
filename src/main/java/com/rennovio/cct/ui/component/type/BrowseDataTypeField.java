package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * 
 * A text field with a button for showing a selection dialog.
 * 
 */
public class BrowseDataTypeField extends JPanel implements DataTypeComponent
{

	private static final long serialVersionUID = 1L;
    protected JTextField textField = null;
    protected JButton browseBtn = new JButton( ResourceManager.getInstance().getString("common.elipsis"));
    protected DataType dataType = null;

    public BrowseDataTypeField() 
    {
        initComponents();
        
        // Focus given to the panel is passed on to the text field.
        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                // pass the focus on to the text field
                textField.requestFocus(true);
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
    }
    
    private void initComponents() 
    {
        setLayout(new BorderLayout());

        textField = createTextField();
        textField.setBorder(null);
        browseBtn.setMargin(new Insets (0,0,0,0));
        
        // Field and button together are 110 pixels wide, 90 plus 20, and 18 high.
        textField.setPreferredSize(new Dimension(90, 18));
        browseBtn.setPreferredSize(new Dimension(20, 18) );
        browseBtn.setFocusPainted(false);
        setBorder(new LineBorder(Color.lightGray));
        
        textField.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                // keyTyped fires before the typed character reaches the document, so reading the
                // text now would miss it; the write is deferred until after.
                prepareUpdateDataType();
            }
        });

        // The data type is also written when focus leaves the field.
        textField.setInputVerifier(new InputVerifier()
        {
            // write the entered value to the data type; input is always accepted
            public boolean verify(JComponent input)
            {
                updateDataType();
                return true;
            }

        });
        
        add(textField, BorderLayout.CENTER);
        add(browseBtn, BorderLayout.EAST);
    }
    

    /**
     * Subclasses may override this to supply another text field. It runs from the constructor,
     * before any subclass fields are initialized.
     */
    protected  JTextField createTextField()
    {
        return new JTextField();
    } 
    
    /**
     * Writes the text field's content to the dataType.
     */
    protected void updateDataType()
    {
        // Input typed before setDataType is called is not written anywhere.
        if ( dataType != null )
        {
            this.dataType.setData(textField.getText());
        }
    }
    
    protected void prepareUpdateDataType()
    {
        final Runnable updateData = new Runnable()
        {
            public void run()
            {
                updateDataType();
            }
        };
        
        // schedule the update to run later on the event dispatch thread
        try
        {
            SwingUtilities.invokeLater(updateData);
        }
        catch (Exception ignore) { }        
    }
    
    /**
     * The button is created internally. This allows any subclass to configure
     * the action.
     * 
     * @param action
     */
    protected void setButtonAction(AbstractAction action)
    {
        browseBtn.setAction(action);
    }
    
    

    /**
     * Returns the dataType object that belongs to this component
     */
    public DataType getDataType()
    {
        return this.dataType;
    }

    /**
     * Set the dataType object for this component
     * 
     * @param dataType
     * @param editMode
     * @param configMode
     */
    public void setDataType(final DataType dataType,  final boolean editMode, final boolean configMode)
    {
        this.dataType = dataType;
        // The button shows in edit or config mode, but the text can be edited only in edit mode.
        browseBtn.setVisible( editMode || configMode );
        textField.setEditable(editMode);
        // dataType must not be null.
        textField.setText(dataType.getData());
        textField.setToolTipText(dataType.getToolTipText());
    }

    public void refresh()
    {
    }
}
