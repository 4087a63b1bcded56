package com.rennovio.cct.ui.component.dialogs;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Use to delegate request to show, open and close a dialog to some other class.
 * 
 * 
 */
public interface DialogDelegate {

    /**
     * Gives the delegate the GenericDialog that shows its buttons and content.
     */
    void setContainer(GenericDialog container);

    /**
     * 
     * @return An array of the JButtons that will appear at the bottom of the
     *         SimpleDialog
     */
    JButton[] getButtons();

    /**
     * 
     * @return The center panel of the SimpleDialog, which is where custom
     *         pieces of the dialog should be put.
     */
    JComponent getContent();

    /**
     * 
     * @return The description portion that appears in the top right of the
     *         SimpleDialog.
     */
    String getDescription();

    /**
     * Sets the text that getDescription returns.
     */
    void setDescription(String description);

    /**
     * 
     * @return The title, which, analogously to the subject line of an
     *         email, appears at the top of the SimpleDialog.
     */
    String getTitle();

    /**
     * Sets the text that getTitle returns.
     */
    void setTitle(String title);

    /**
     * A callback to source as notice that SimpleDialog has been completely
     * built.
     */
    void initialize();
    
    /**
    * A callback method to set the default focus on the dialog
    */
    public boolean requestDefaultFocus();


}
