package com.rennovio.cct.ui.view.tabs.logicview.node;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

/**
 * Transferable node of the JCTree
 */
public class JCTreeNode extends DefaultMutableTreeNode implements Transferable {

    private static final Logger LOGGER = Logger.getLogger(JCTreeNode.class);

    /**
     * The only flavor offered. isDataFlavorSupported and getTransferData accept exactly this one.
     */
    public static final DataFlavor nodeFlavor = new DataFlavor(JCTreeNode.class, "JCTreeNode class");

    /**
     * Represents the Transferable Icon Text in the tree node
     */
    String iconText = null;

    /**
     * Represents the Transferable Icon Path
     */
    String imagePath = null;

    /**
     * Represents the Transferable Node Label
     */
    String nodeLabel = null;

    /**
     * Represents the Transferable Node Type
     */
    String nodeType = null;

    /**
     * Represents the Transferable source either Internal or External Module
     */
    String source = null;

    /**
     * Represents the Transferable helpTarget
     */
    String helpTarget = null;

    /**
     * Represents the Transferable Tool Tip Text
     */
    String toolTipText = null;

    /**
     * Represents the node type
     */
    int type;

    /**
     * flavors supported
     */
    private DataFlavor[] flavors = { nodeFlavor };

    /**
     * Sets the Node label, source and helpTarget
     * 
     * @param nodeLabel Name of Node
     * @param sourceString internal or external module
     * @param helpString
     */
    public JCTreeNode(final String nodeLabel, final String sourceString, final String helpString) {
        // The label becomes the user object, which JCTree reads through toString() when matching
        // names.
        super(nodeLabel);
        this.nodeLabel = nodeLabel;
        this.source = sourceString;
        this.helpTarget = helpString;
    }

    /**
     * Constructor
     */
    JCTreeNode() {
    }

    public JCTreeNode copy() {
        // The copy has no parent or children, and type, icon and tooltip fields are left at their
        // defaults. helpTarget is read from the field, so a null stays null in the copy instead of
        // taking the getter's fallback.
        return new JCTreeNode(getNodeLabel(), getSource(), helpTarget);
    }

    /**
     * Returns the icon text
     * 
     * @return iconText
     */
    public String getIconText() {
        return iconText;
    }

    /**
     * Returns the image path which is the Tree Node image
     * 
     * @return imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns the node label
     * 
     * @return nodeLabel
     */
    public String getNodeLabel() {
        return nodeLabel;
    }

    /**
     * Returns the node type
     * 
     * @return nodeType
     */
    public String getNodeType() {
        return nodeType;
    }

    /**
     * Returns the source of the module
     * 
     * @return source
     */
    public String getSource() {
        return source;
    }

    /**
     * Returns the toolTipText
     * 
     * @return toolTipText
     */
    public String getToolTipText() {
        return toolTipText;
    }

    /**
     * Returns this node for the supported data flavor
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (flavor.equals(nodeFlavor)) {
            // Returns this node itself, not a copy.
            return this;
        } else {
            LOGGER.error("JCTreeNode getTD : Unsupported DF");
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Returns the supported Flavors
     */
    public DataFlavor[] getTransferDataFlavors() {
        // The internal array is returned as is, and isDataFlavorSupported reads that same array.
        return flavors;
    }

    /**
     * Returns the type of the node
     * 
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * Checks whether the flavor associated is supported
     * 
     * @return true or false
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i = 0; i < flavors.length; i++) {
            if (flavors[i].equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the iconText
     * 
     * @param iconText
     */
    public void setIconText(final String iconText) {
        this.iconText = iconText;
    }

    /**
     * Sets the file source
     * 
     * @param source
     */
    public void setSource(final String source) {
        this.source = source;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads only this class's own non-static fields; the superclass handles its own state.
        in.defaultReadObject();
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        // Writes only this class's own non-static fields, matching readObject.
        out.defaultWriteObject();
    }

    /**
     * Returns the helpTarget
     * 
     * @return helpTarget, or the logic view target if none is set
     */
    public String getHelpTarget() {

        // Falls back to the logic view target when no help target was given.
        if (helpTarget == null)
            return "logicview";
        else
            return helpTarget;
    }

}
