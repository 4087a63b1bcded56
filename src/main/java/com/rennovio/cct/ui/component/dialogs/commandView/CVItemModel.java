package com.rennovio.cct.ui.component.dialogs.commandView;

import com.rennovio.cct.dataaccess.domain.command.Command;

import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

/**
 * Interface to use if the CommandView has to support various item models
 *
 */
public interface CVItemModel extends TableModel
{
	/**
	 * Add a listener on the model
	 * @param listener
	 */
    public void addChangeListener(ChangeListener listener);
    
    /**
     * Remove a listener on the model
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener);

    /**
     * Get the command object managed by the model
     * @return
     */
    public Command getCommand();

    /**
     * Set the command to be managed
     * @param command
     * @param reference
     */
    public void setCommand(Command command, String reference);

    /**
     * Determines whether a user selects this model
     * @return
     */
    public boolean isSelected();
    
    /**
     * Set the selection state
     * @param selected
     */
    public void setSelected(boolean selected);

    /**
     * Returns the invalid field names
     * @return
     */
    public String[] getInvalidFieldNames();

    /**
     * Create a new view for this model
     * @return
     */
    public CommandItemView createView();
    
    /**
     * Returns if the command managed in this model is valid
     * @return
     */
    public boolean isCommandValid();

}
