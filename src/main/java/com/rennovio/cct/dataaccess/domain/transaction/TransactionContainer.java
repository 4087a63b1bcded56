package com.rennovio.cct.dataaccess.domain.transaction;

import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.List;
import java.util.Objects;

/**
 * Castor maps mode as an attribute, children as a Children element and statusRollup as a
 * StatusRollup element. Copying, equality and hashing use only children and mode.
 */
public class TransactionContainer implements Mappable, Cloneable {
    /**
     * Mapping descriptors:
     */
    public static final String CLASS_MAPPING_BASE = (new StringBuilder()).append("<class name='")
            .append(TransactionContainer.class.getName()).append('\'').append('>')
            .append("<map-to xml='TransactionContainer'/>").append(" <field name='mode' type='java.lang.String'> ")
            .append(" <bind-xml name='mode' node='attribute' /> ").append("</field>").append("<field name='children' type='").append(TransactionNode.class.getName()).append('\'').append('>')
            .append("<bind-xml ").append(" name='Children'/>").append("</field>").append("<field name='statusRollup' type='")
            .append(StatusRollup.class.getName()).append('\'').append('>')
            .append("<bind-xml ").append(" name='StatusRollup'/>")
            .append("</field>").append("</class> ").toString();

    /**
     * The node and rollup descriptions carry the function and status mappings, so this one string
     * covers the whole nested tree.
     */
    public static final String CLASS_MAPPING_DESC = (new StringBuilder()).append(CLASS_MAPPING_BASE).append(TransactionNode.CLASS_MAPPING_DESC)
            .append(StatusRollup.CLASS_MAPPING_DESC).toString();

    /**
     * Instance variables:
     */
    private TransactionNode children;
    private String mode;
    private StatusRollup statusRollup;

    public TransactionContainer() {
        super();
    }

    /**
     * Copy constructor; copies the mode and a clone of the children
     *
     * @param input - the container to copy
     */
    public TransactionContainer(TransactionContainer input) {
        super();

        // A null input leaves every field null rather than throwing.
        if (input != null) {
            this.setMode(input.getMode());

            if (input.getChildren() == null) {
                this.setChildren(null);
            } else {
                // The cloned node gets a new empty function list if the source had one, and its
                // content items are not copied. statusRollup is never copied, so a copy's rollup
                // is always null.
                this.setChildren((TransactionNode) input.getChildren().clone());
            }
        }
    }

    /**
     * Encapsulate copy creation; the returned object should be cast to
     * a TransactionContainer.
     *
     * @return - a copy of this object
     */
    public Object clone() {
        return new TransactionContainer(this);
    }

    /**
     * This object is equal to another if and only if the other object is
     * a {@link TransactionContainer} with equal children and the same mode.
     *
     * @param obj - other object to compare with
     * @return - <code>true</code> iff equal
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TransactionContainer) {
            TransactionContainer _node = (TransactionContainer) obj;
            // statusRollup takes no part in equality. hashCode uses the same two fields, so equal
            // containers hash equally.
            return Objects.equals(this.getChildren(), _node.getChildren()) && Objects.equals(this.getMode(), _node.getMode());
        }

        return false;
    }

    /**
     * Retrieve the Castor mapping string for this object type; this is the
     * class-mapping XML from the CLASS_MAPPING_DESC string {@link String}
     * including the mappings of the children and the status rollup
     *
     * @return - the Castor mapping string for this object
     */
    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Render this container and its function and container children as XML
     */
    public String getXMLString() {
        // Mode is inserted as-is; a null mode renders as Mode="null".
        StringBuilder xmlString = new StringBuilder("<TransactionContainer Mode=\"" + this.getMode() + "\"><Children>");

        // Children must be non-null here or this throws NullPointerException. Only Function and
        // TransactionContainer items are rendered, so TransactionFunction items added through
        // TransactionNode.add are skipped.
        List<Object> items = this.getChildren().getContent();
        for (Object item : items) {
            if (item instanceof Function) {
                Function function = (Function) item;
                xmlString.append(function.getXMLString());
            } else if (item instanceof TransactionContainer) {
                TransactionContainer tcr = (TransactionContainer) item;
                // Nested containers recurse, each producing its own TransactionContainer element
                // inside this one's Children.
                xmlString.append(tcr.getXMLString());
            }
        }
        xmlString.append("</Children></TransactionContainer>");

        return xmlString.toString();
    }

    /**
     * The hash code used for this object is the hash code for the class name
     * plus the hash code for the children plus the hash code for the mode.
     *
     * @return - the hash code to use for this object
     */
    @Override
    public int hashCode() {
        // Null fields add nothing to the sum. Overflow in the addition simply wraps, which is
        // harmless for a hash.
        int hashCode = TransactionContainer.class.getName().hashCode();

        if (null != this.getChildren()) {
            hashCode += this.getChildren().hashCode();
        }
        if (null != this.getMode()) {
            hashCode += this.getMode().hashCode();
        }

        return hashCode;
    }

    /**
     * Convert to print string
     *
     * @return - a print string for this object
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(this.getClass().getName());

        buf.append("[children=");
        if (null == this.getChildren()) {
            buf.append("null");
        } else {
            buf.append(this.getChildren());
        }
        buf.append(",mode=");
        if (null == this.getMode()) {
            buf.append("null");
        } else {
            buf.append(this.getMode());
        }
        buf.append("]");

        return buf.toString();
    }

    /**
     * Reference list of the function items
     * @return - the children node
     */
    public TransactionNode getChildren() {
        return children;
    }

    /**
     * The mode used for the transaction/function objects
     * @return - mode attribute
     */
    public String getMode() {
        return mode;
    }

    public void setChildren(final TransactionNode children) {
        this.children = children;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public StatusRollup getStatusRollup() {
        return statusRollup;
    }

    public void setStatusRollup(StatusRollup statusRollup) {
        this.statusRollup = statusRollup;
    }
}
