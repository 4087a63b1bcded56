package com.rennovio.cct.dataaccess.domain.transaction;

import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Holds two separate lists. items is filled by add and read through getContent, for example when
 * TransactionContainer renders XML. function is the Castor-mapped collection and alone drives
 * equals, hashCode and toString.
 */
public class TransactionNode implements Mappable, Cloneable {
	/**
	 * Mapping descriptors:
	 */
	public static final String CLASS_MAPPING_BASE = (new StringBuilder()).append("<class name='")
																		 .append(TransactionNode.class.getName())
																         .append('\'')
																         .append('>')
                                                                         .append("<map-to xml='Children'/>")
                                                                         .append("<field name='function' type='")
                                                                         .append(TransactionFunction.class.getName())
                                                                         .append('\'')
                                                                         .append(" collection='arraylist'>")
                                                                         .append("<bind-xml ")
                                                                         .append(" name='Function'/>")                                                                         
                                                                         .append("</field>")
                                                                         .append("</class> ")
                                                                         .toString();
		
	public static final String CLASS_MAPPING_DESC = (new StringBuilder()).append(CLASS_MAPPING_BASE)
                                                                         .append(TransactionFunction.CLASS_MAPPING_DESC)
                                                                         .toString();
	
	/**
	 * items never takes part in copying, equality, hashing or the mapping.
	 */
	private List<Object> items = new ArrayList<>();

	/**
	 * Instance variables:
	 */
	private Collection<TransactionFunction> function;
    /**
     * Not in the mapping, not copied and not compared; it is only held for callers.
     */
    private TransactionContainer transactionContainer;

	public TransactionNode() {
	}
	
	/**
	 * Copy constructor; a present function collection is replaced by a new
	 * empty list, the content items are not copied
	 * 
	 * @param inputNode - the node to copy
	 */
	public TransactionNode(TransactionNode inputNode) {
		if (inputNode != null) {
						
			if (inputNode.getFunction() != null) {
				// The copy gets a new empty list, not the source's functions. A copy therefore
				// equals its source only when the source collection is null or equals an empty
				// list.
				setFunction(new ArrayList<>());
			} else {
				setFunction(null);
			}						
		}
	}

	/**
	 * Encapsulate copy creation; the returned object should be cast to 
	 * a TransactionNode.
	 * 
	 * @return - a copy of this object
	 */
	public Object clone() {
		return new TransactionNode(this);
	}

	/**
	 * This object is equal to another if and only if the other object is
	 * a {@link TransactionNode} with an equal function collection.
	 * 
	 * @param obj - other object to compare with
	 * @return - <code>true</code> iff equal
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TransactionNode) {
			
			TransactionNode _node = (TransactionNode) obj;
			// Only the function collection is compared; items and transactionContainer are
			// ignored.
			return	 Objects.equals(this.getFunction(), _node.getFunction());			
		} 
		
		return false;
	}
	
	/**
	 * Both overloads append to the same items list in call order.
	 */
	public void add(Function funct) {
		items.add(funct);
	}
	
	public void add(TransactionFunction funct) {
		items.add(funct);
	}
	
	/**
	 * The live list is returned, so callers can add or remove entries, including types the add
	 * overloads do not accept.
	 */
	public List<Object> getContent() {
		return items;
	}

	/**
	 * Retrieve the Castor mapping string for this object type; this is the
	 * class-mapping XML from the CLASS_MAPPING_DESC string {@link String}
	 * including the mapping of the transaction functions
	 * 
	 * @return - the Castor mapping string for this object
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	/**
	 * The hash code used for this object is the hash code for the class name
	 * plus the hash code for the function collection.
	 * 
	 * @return - the hash code to use for this object
	 */
	public int hashCode() {
		// Uses the same field as equals, so equal nodes hash equally; a null collection adds
		// nothing.
		int hashCode = TransactionNode.class.getName().hashCode();
		
		if (null != this.getFunction()) {
			hashCode += this.getFunction().hashCode();
		}				

		return hashCode;
	}
		
	/**
	 * Convert to print string
	 * 
	 * @return - a print string for this object
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		
		buf.append("[function=");
		if (null == this.getFunction()) {
			buf.append("null");
		} else {
			buf.append(this.getFunction());
		}
		buf.append("]");

		return buf.toString();
	}

	public Collection<TransactionFunction> getFunction() {
		return function;
	}

	public TransactionContainer getTransactionContainer() {
		return transactionContainer;
	}

	public void setFunction(Collection<TransactionFunction> functionList) {
		function = functionList;
	}

    public void setTransactionContainer(TransactionContainer transactionContainer) {
        this.transactionContainer = transactionContainer;
    }
}
