/*
 * Supplies the content and OK/Cancel buttons of a GenericDialog that edits one port's label.
 * initialize must run before getButtons, since the buttons are created there. setContainer must
 * run before either button is clicked, since both dispose the stored dialog. On OK the trimmed
 * text becomes the label, or a blank entry clears it. A modified port then has its display name
 * refreshed in the given column and table of the state selection detail.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class PortNameChangeDialog extends JPanel implements DialogDelegate, HelpTargetSupplier
{


    private Border border = new EmptyBorder(5, 5, 5, 5);

    
    /**
     * Column and table index are passed to setDisplayName so the new name lands in the right
     * place.
     */
    private int columnIndex;

    
    private String description;

    
    private JButton cancelButton;

    
    private String header;

    
    private GenericDialog dialog;

    
    private JPanel mainPanel = new JPanel();

    
    private JButton okButton;

    
    private JLabel portNameLabel = new JLabel();

    
    private JPanel portNamePanel = new JPanel(new BorderLayout());

    
    private JTextField portNameTextField = new JTextField();

    
    private StateSelectionDetail sd;

    
    private int tableIndex;
    
    
    private Port theport;

    
    private String title;

    
    public PortNameChangeDialog(StateSelectionDetail ssd, Port aPort, int aColumn, int aTableIndex) 
    {
    	theport = aPort;
    	sd = ssd;
    	columnIndex = aColumn;
    	tableIndex = aTableIndex;
        // The label is read once here, so the field shows it as it was when the dialog was built.
        header = theport.getPortLabel();
    }

    
    public JButton[] getButtons()
    {
        return new JButton[] { okButton, cancelButton };
    }

    
    public JComponent getContent()
    {
        return this;
    }

    
    public String getDescription()
    {
        return description;
    }

    
    public String getTitle()
    {
        return title;
    }
    
    
    public String getHelpTarget()
    {
        return "portname";
    }
    
    
    public void initialize()
    {   
        int fieldHeight = 20;
        Dimension fieldDimension = new Dimension(200, fieldHeight);
        
        setLayout(new BorderLayout());
        setBorder(border);
        setSize(new Dimension(500, 300));
        setMaximumSize(new Dimension(800, 300));

        portNameLabel.setText(ResourceManager.getInstance().getString("common.name"));
        portNameLabel.setPreferredSize(new Dimension(100, fieldHeight));
        portNamePanel.add(portNameLabel, BorderLayout.WEST);

        portNameTextField.setPreferredSize(fieldDimension);
        // Selecting the prefilled label lets typing replace it in one step; with no label the
        // field starts empty.
        if(header != null)
        {
            portNameTextField.setText(header);
            portNameTextField.selectAll();
        }
        portNamePanel.add(portNameTextField, BorderLayout.CENTER);
        
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        
        // Each filler is 5 by 20 pixels at rest and may widen but never grow taller, so in the
        // vertical box it adds a fixed 20-pixel gap.
        Dimension minDim = new Dimension(5, fieldHeight);
        Dimension prefDim = new Dimension(5, fieldHeight);
    	Dimension maxDim = new Dimension(Short.MAX_VALUE, fieldHeight);
    	mainPanel.add(new Box.Filler(minDim, prefDim, maxDim));
    	
        mainPanel.add(portNamePanel);
        mainPanel.add(new Box.Filler(minDim, prefDim, maxDim));
        mainPanel.add(new JLabel(ResourceManager.getInstance().getString("common.name.optional")));
    	mainPanel.add(new Box.Filler(minDim, prefDim, maxDim));
        
        // In the NORTH slot of a BorderLayout the box keeps its preferred height instead of
        // stretching to fill the 300-pixel panel.
        add(mainPanel, BorderLayout.NORTH);

        okButton = ButtonUtils.createOKButton();
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {           	
            	String text = portNameTextField.getText();
            	// Text is compared after trimming and case-sensitively. " Out1 " leaves a label of
            	// "Out1" untouched, while "out1" replaces it and marks the port modified.
            	if (text != null && text.trim().length() > 0)
    			{
            		if (theport.getPortLabel() == null)
            		{
	            		theport.setPortLabel(text.trim());
	            		theport.setModifiedPort(Boolean.TRUE);
            		}
					else if (text.trim().compareTo(theport.getPortLabel()) != 0)
					{
					  	theport.setPortLabel(text.trim());
					  	theport.setModifiedPort(Boolean.TRUE);
					}
    			}
    			else if (theport.getPortLabel() != null)
    			{
    				theport.setPortLabel(null);
    				theport.setModifiedPort(Boolean.TRUE);
    			}
            	
            	// only update the display name if the port was changed
            	if (theport.isModifiedPort())
				{
					  // The shown name is built from the port ID and the new label, which may be
					  // null, and then the detail is flagged as changed.
					  sd.setDisplayName(StateSelectionUtils.getInstance().getConnectedPortName(theport.getPortId(), theport.getPortLabel()), columnIndex, tableIndex);
					  sd.setDataChanged();
				}
            	
                dialog.dispose();
            }
        });

        cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                dialog.dispose();
            }
        });
        validate();
    }

    
    public void setInitialFocus()
    {
        portNameTextField.requestFocusInWindow();
    }

    
    public void setContainer(GenericDialog aDialog)
    {
        this.dialog = aDialog;
        // Registers this panel as the help source, so the dialog's help opens the "portname"
        // target.
        aDialog.setHelpTargetSupplier(this);
    }


    
    public void setDescription(String description)
    {
        this.description = description;
    }

   
    public void setTitle(String title)
    {
        this.title = title;
    }

}
