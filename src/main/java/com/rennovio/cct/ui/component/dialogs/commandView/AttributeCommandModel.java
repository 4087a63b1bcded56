/*
 * Backs one command-view row that targets an attribute of a system node. It builds a sorted combo
 * box of the node's input and output children, opens a command dialog for the chosen attribute and
 * keeps the command picked there. getAttributeNamesModel builds the combo model lazily from the
 * reference, and getSelectedAttribute reads that model directly, so the reference must be set and
 * the model built before the dialog or details methods are used. createView makes a view the
 * observer, which setAttributeCommand and change events from the superclass both refresh. dispose
 * detaches the listener and releases the model, the dialog processor and the command.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class AttributeCommandModel extends AbstractCVItemModel {
    private Logger logger = Logger.getLogger(AttributeCommandModel.class);
	private String reference;

	/**
	 * Combo box entries, inputs first and then outputs; stays null until loadAttributeNamesList
	 * finds the referenced node, so getAttributeNamesModel retries the build on each call until
	 * then.
	 */
	private DefaultComboBoxModel<GioAttribute> namesModel;

	/**
	 * Command chosen through the dialog; when null, getCommand falls back to the superclass
	 * command.
	 */
	private Command attributeCommand;
	private ModelObserver observer;

	static private final String OK_PRESSED = "OK";
	static private final String CANCEL_PRESSED = "Cancel";
	/**
	 * Set to OK_PRESSED or CANCEL_PRESSED by the button listeners and reset to null before each
	 * showing, so closing the window any other way counts as not OK.
	 */
	private String exitStatus;
	private ChangeListener cListener = null;
	/**
	 * Dialog processor from the latest fireOpenDialogTrigger call, kept so the OK listener can
	 * validate it and dispose can release it.
	 */
	private CommandView commandView = null;
	/**
	 * Kept so the dialog can make it the default button, letting Enter run the OK validation.
	 */
	private JButton okButton;

	/**
	 * Constructor
	 * @param aCommand
	 */
	public AttributeCommandModel(Command aCommand) {
		super(aCommand);
	}


	/**
	 * Fill the combobox with attribute names
	 */
	private void loadAttributeNamesList() {
    	// With no reference or no matching node the method returns without building a model, so
    	// namesModel stays null.
    	if(getReference()!=null) {
			SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(getReference());
			if (node == null){
				return;
			}

			Map<String, GioAttribute> inputHash = new HashMap<String, GioAttribute>();
			Map<String, GioAttribute> outputHash = new HashMap<String, GioAttribute>();

			// Process each attribute
			List<SystemNode> children = SystemNodeCollection.getInstance().findNodes(
					new Predicate<SystemNode>() {
						@Override
						public boolean test(SystemNode o) {
							// Keeps only direct children of the node, matched by parent item id.
							return (node.getItemId().equals(o.getParentItemId()));
						}
					});

			for (SystemNode child : children) {
				// Children that are neither input nor output classes are left out of the list.
				if (BlockUtils.isInputClass(child.getClassId())) {
					// Save inputs in a Hash so they can be sorted
					ViewProperty myProperty = new ViewProperty();
					myProperty.setId(child.getAttributeIdEnumMemberId());
					myProperty.setLabel(ResourceManager.getInstance().getString("common.input") + " - " + child.getLabel());

					// Key is label, class id, a colon and instance, so a child labelled Fan of
					// class 3, instance 1 gets the key Fan3:1; two children with the same key keep
					// only the later one.
					inputHash.put(
							child.getLabel() + Integer.toString(child.getClassId()) + ":" + Integer.toString(child.getInstance()),
							new GioAttribute(myProperty, child));

				} else if (BlockUtils.isOutputClass(child.getClassId())) {
					// Save outputs in a Hash so they can be sorted
					ViewProperty myProperty = new ViewProperty();
					myProperty.setId(child.getAttributeIdEnumMemberId());
					myProperty.setLabel(ResourceManager.getInstance().getString("common.output") + " - " + child.getLabel());

					outputHash.put(
							child.getLabel() + Integer.toString(child.getClassId()) + ":" + Integer.toString(child.getInstance()),
							new GioAttribute(myProperty, child));
				}
            }

			// Now take inputs and outputs and place them into the
			// Vector the correct order
			Vector<GioAttribute> attributeNames = new Vector<GioAttribute>(inputHash.size() + outputHash.size());
			// Keys sort as plain case-sensitive strings, so uppercase labels come before lowercase
			// ones and Fan10:1 sorts before Fan3:1.
			List<String> sortInput = new ArrayList<String>(inputHash.keySet());

			// Sort Inputs
			Collections.sort(sortInput);
			for (String key : sortInput) {
				attributeNames.add(inputHash.get(key));
			}

			// Sort Outputs
			sortInput = new ArrayList<String>(outputHash.keySet());
			Collections.sort(sortInput);

			for (String key : sortInput) {
				attributeNames.add(outputHash.get(key));
			}

			// Mark duplicates
			// Looks like the inputs could differ only in the alphabet case
			// Find out if there are duplicates, and if yes mark them with (Duplicate)
			// Works but could be more efficient !!
			int names = attributeNames.size();
			// Compares the displayed labels, which include the localized input or output prefix,
			// so an input and an output with the same name never match; an entry gets the
			// duplicate suffix when another entry's current label equals its own ignoring case.
			for (int outer = 0; outer < names; outer++) {
				boolean dupFound = false;
				String name1 = attributeNames.get(outer).toString();
				for (int inner = 0; inner < names; inner++) {
					dupFound = false; // Reset dupfound as its inside outer loop
					if (outer != inner) { // Skip same index as usual
						String name2 = attributeNames.get(inner).toString();
						if (name1.equalsIgnoreCase(name2)) {
							// The break follows the match at once, so dupFound is true after the
							// loop only if some other label matched.
							dupFound = true;
							break;
						}
					}
				}

				if (dupFound) {
					// Changes the label stored in the entry's ViewProperty, which is also the text
					// the combo box shows.
					attributeNames.get(outer).setLabel
							(name1 + " (" + ResourceManager.getInstance().getString("menu.duplicate") + ")");
				}
			}

			// Add the list of attributeNames to the combobox that gets
			// displayed on the main Command Dialog
			if( namesModel == null ) {
				// The model selects the first entry when the list is non-empty, so a built model
				// has no selection only when the node has no input or output children.
				namesModel = new DefaultComboBoxModel<GioAttribute>(attributeNames);
			}
    	}

	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	/**
	 * @param newReference the reference
	 */
	public void setReference(String newReference) {
		this.reference = newReference;
	}

	/**
	 * Returns command
	 * @return command
	 */
	@Override
	public Command getCommand() {
		// Prefers the command chosen in the dialog over the one held by the superclass.
		Command command = getAttributeCommand();

		if(command == null) {
			command = super.getCommand();
		}

		return command;
	}

	public Command getAttributeCommand() {
		return attributeCommand;
	}

	/**
	 * Returns combo box model
	 * @return comboBoxModel
	 */
    ComboBoxModel<GioAttribute> getAttributeNamesModel()
    {
     	// Builds the list on first use; loadAttributeNamesList may leave it null, and then null is
     	// returned.
     	if(namesModel == null) {
    		loadAttributeNamesList();
    	}
        return namesModel;
    }

	@Override
    /**
     * Creates the view object
     * @return CommandItemView view object
     */
    public CommandItemView createView()
    {
		AttributeCommandView view = new AttributeCommandView(this);

		// The view becomes the observer refreshed by setAttributeCommand and by change events.
		observer = view;

		// listen for changes in our commands data
		cListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                observer.refresh();
            }
        };
		super.addChangeListener(cListener);

    	return view;
    }

	@Override
	/**
	 * Cleanup
	 */
	public void dispose() {
		// The listener is removed before the superclass disposal; then the names model is emptied
		// and the dialog processor is disposed.
		super.removeChangeListener(cListener);
		super.dispose();
		observer = null;
		attributeCommand = null;
		if (namesModel != null) {
			namesModel.removeAllElements();
			namesModel = null;
		}
		
		if(commandView != null) {
			commandView.dispose();
			commandView = null;
		}
		cListener = null;
	}

	/**
	 * Returns the combo position of the attribute whose id text equals attrId; with no model or no
	 * match the result is 0, the same as a match on the first entry.
	 */
	public int getMatchingPortIndex(int attrId) {
	    int portIndex = 0;
	    if (namesModel != null) {
	        for (int i = 0; i < namesModel.getSize(); i++) {
	        	GioAttribute attr = namesModel.getElementAt(i);
	            if (attr.getId().equals(Integer.toString(attrId))) {
	                portIndex = i;
	                break;
	            }
	        }
	    }
	    return portIndex;
	}

	public String getDetails () {
		StringBuilder value = new StringBuilder("");
		Command command = getAttributeCommand();
		Iterator<CommandParameter> it;
		
		if (command != null) {
			try {
				// Text is the command's toString followed by one line for each parameter not
				// flagged internal, holding that parameter's formatted data.
				value.append(command.toString());

				if (command.getParameters().getParameter() != null) {
					it = command.getParameters().getParameter().iterator();
			
					while (it.hasNext()) {
						CommandParameter parm = it.next();
			
						if (parm.getInternalParm().equals(Boolean.FALSE)) {
							// The data type is resolved from the parameter data alone and is then
							// given the selected node's id, so time values can get their
							// customized text.
							DataType dt = DataTypeFactory.getDataType(parm.getData(), null);
							// Add customizing text to dt for time and time arrays.
							ServiceUtil.addCustomizedTextToDataType(getSelectedAttribute().getReference(), dt);
							value.append("\n").append(dt.getFormatedData());
						}
					}
				}
			} catch (Exception e) {
				// Any failure is logged, and the text built so far is returned.
				logger.error("Error in getDetails():"+command,e);
			}
		}
		
		return value.toString();
	}

	public Command getCommandObject() {
		return getCommand();
	}

    public boolean fireOpenDialogTrigger() {
        // Requires a selected attribute; the open action in the view checks this before calling.
        commandView = new CommandView(getSelectedAttribute().getNode());
        String propertyId = getSelectedAttributeId();
        boolean isOkPressed = false;

        try {
            // Initialize the new command dialog box processor.
            commandView.setPropertyId(propertyId);
            commandView.loadCommandData(true);

            boolean isNoCommands = commandView.isNoCommands();
            // When the attribute offers no commands, nothing is shown and the result stays false.
            if (!isNoCommands) {

                // Display the new command dialog under the parent
                // dialog on the main screen.
                if (getAttributeCommand() != null) {
                    // Preselects the previously chosen command, so reopening the dialog starts
                    // from it.
                    commandView.setSelectedCommand(this, getSelectedAttribute().getReference());
                }
    			commandView.setPrompt(ResourceManager.getInstance().getString("common.command.info.ok"));

                ModalDialog commandDialog = new ModalDialog(getSelectedAttributeName());

                commandView.add(createButtonPanel(commandDialog),BorderLayout.SOUTH);
                commandDialog.setDialogContent(commandView);

        		commandView.setParent(commandDialog);

                commandDialog.pack();
                commandDialog.getRootPane().setDefaultButton(okButton);
                exitStatus = null;
                // The result check below relies on this call returning only after a button has
                // disposed the dialog.
                commandDialog.setVisible(true);

                // The OK listener assigns this same constant, so the identity test holds only
                // after OK; the dialog's selected command is then kept, which also refreshes the
                // observer.
                if (exitStatus == AttributeCommandModel.OK_PRESSED) {
                    isOkPressed = true;
                    setAttributeCommand(commandView.getSelectedCommand().getCommand());
                }
                commandDialog.removeAll();
                commandDialog.dispose();
            }
        } catch (Exception e) {
			// Errors from loading or showing are logged, and the result stays false.
			logger.error(e.getMessage(),e);
        }
        return isOkPressed;
    }

	private boolean isValidData(CommandView commandView) {
		boolean bRtnStatus = true;
		Command newCommand = commandView.getSelectedCommand().getCommand();
	    Object[] parameters = newCommand.getParameters().getParameter().toArray();

	    // Only a three-parameter command is checked: the first non-null value of the third
	    // parameter among float, double, long, short, unsigned byte, unsigned long and unsigned
	    // short must not be nil; any other parameter count, or a third value of none of these
	    // types, passes.
	    if (parameters.length == 3) {
	    	// Check parameter 3 and see if we are dealing with numbers or just boolean values
	    	if (((CommandParameter) parameters[2]).getData().getFloatVal() != null) {
	    		// Check if the float value is null
	    		if (((CommandParameter) parameters[2]).getData().getFloatVal().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getDoubleVal() != null) {
	    		// Check if the double value is null
	    		if (((CommandParameter) parameters[2]).getData().getDoubleVal().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getLongVal() != null) {
	    		// Check if the long is null
	    		if (((CommandParameter) parameters[2]).getData().getLongVal().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getShortVal() != null) {
	    		// Check if the short is null
	    		if (((CommandParameter) parameters[2]).getData().getShortVal().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getUnsignedByte() != null) {
	    		// Check if the unsigned value is null
	    		if (((CommandParameter) parameters[2]).getData().getUnsignedByte().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getUnsignedLong() != null) {
	    		// Check if the unsigned long value is null
	    		if (((CommandParameter) parameters[2]).getData().getUnsignedLong().isNil())
	    			bRtnStatus = false;
	    	}
	    	else if (((CommandParameter) parameters[2]).getData().getUnsignedShort() != null) {
	    		// Check if the unsigned short value is null
	    		if (((CommandParameter) parameters[2]).getData().getUnsignedShort().isNil())
	    			bRtnStatus = false;
	    	}

	    }

		return bRtnStatus;
	}


	private JPanel createButtonPanel(final JDialog commandDialog) {
        okButton = ButtonUtils.createOKButton();
        okButton.addActionListener(new ActionListener() {
           @Override
		public void actionPerformed(ActionEvent event) {

        	   // Do Data Validation Here
        	   if (isValidData(commandView)) {
        		   exitStatus = OK_PRESSED;
        		   commandView.setDataValid(true);
        		   commandDialog.dispose();
        	   }
        	   else {
        		   commandView.setDataValid(false);
        		   Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data"));
        	   }

           }
        });

        // Add Cancel button
        JButton cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {
           @Override
		public void actionPerformed(ActionEvent event) {
                // Cancel closes without validation, and fireOpenDialogTrigger then keeps the
                // previous command.
                exitStatus = CANCEL_PRESSED;
                commandDialog.dispose();
           }
        });

        // Add them onto the button panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        return buttonPanel;
	}
	/**
	 * Combo box entry pairing a labelled, identified property with its node; toString gives the
	 * label, which is what the combo box shows and what duplicate marking compares.
	 */
	private static class GioAttribute {
		ViewProperty propAttribute;

		SystemNode node;

		GioAttribute(ViewProperty newProp,SystemNode node) {
			propAttribute = newProp;
			this.node = node;
		}

		public SystemNode getNode() {
			return node;
		}

		public String toString() {
			return propAttribute.getLabel();
		}
		public void setLabel(String label) {
			propAttribute.setLabel(label);
		}
		public String getId() {
			// Id is returned as text, which is why getMatchingPortIndex compares it against
			// Integer.toString.
			return propAttribute.getId().toString();
		}
		public String getReference() {
			return node.getItemId();
		}
	}

	public GioAttribute getSelectedAttribute() {
		// Reads the combo selection directly, so getAttributeNamesModel must have built namesModel
		// first.
		return (GioAttribute) namesModel.getSelectedItem();
	}

	public String getSelectedAttributeId(){
		// Empty text when nothing is selected.
		String attrId = "";
		if (getSelectedAttribute() != null) {
			attrId = getSelectedAttribute().getId();
		}
		return attrId;
	}

	public void setAttributeCommand(Command newCommand) {
			this.attributeCommand = newCommand;
			// Observer is null before createView and after dispose, and the refresh is skipped
			// then.
			if (observer!= null) {
				observer.refresh();
			}
	}

	@Override
	public void setAdditionalCommandInformation(Command newCommandObject,String reference) {
	}

    public String getSelectedAttributeName() {
    	return getSelectedAttribute().toString();
    }
}
