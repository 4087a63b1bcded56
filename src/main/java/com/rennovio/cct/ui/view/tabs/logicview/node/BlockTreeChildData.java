package com.rennovio.cct.ui.view.tabs.logicview.node;

/**
 * Class to store references to locate the underlying logic diagram node referenced in the tree for each
 * parameter in the block explorer.
 */
public class BlockTreeChildData {
    
    /**
     * All three fields stay null until their setters are called, so every getter may return null.
     */
    private String source = null;       // The source logic diagram
    private String text = null;         // The formatted parameter string for the specified diagram and property.
    /**
     * Stored as given and returned as is.
     */
    private String helpTarget = null;   // The help id for the property
    
    /**
     * Returns the help target string for this item.
     */
    public String getHelpTarget(){
        return this.helpTarget;
    }
    
    /**
     * Sets the help target for this item.
     */
    public void setHelpTarget(String helpTarget){
        this.helpTarget = helpTarget;
    }
    
    /**
     * Returns the source for this items associated logic diagram.
     */
    public String getSource() {
        return this.source;
    }
    
    /**
     * Returns the property string for this items associated logic diagram.
     */
    public String getText() {
        return this.text;
    }
    
    /**
     * Sets the name of the associated logic diagram source.
     */
    public void setSource(String _source) {
        // Takes the value as given, null included.
        this.source = _source;
    }
    
    /**
     * Sets the property name string the associated logic diagram.
     */
    public void setText(String _text) {
        this.text = _text;
    }
}
