package com.rennovio.cct.dataaccess.packages.gsab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class EnumerationSet {

    @XmlElement(name = "Entry", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
    protected List<EnumerationSet.Entry> entry;
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;


    public List<EnumerationSet.Entry> getEntry() {
        // Created on demand and returned live, so entries added to the returned list become part
        // of this set.
        if (entry == null) {
            entry = new ArrayList<EnumerationSet.Entry>();
        }
        return this.entry;
    }


    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }


    /**
     * <p>Java class for anonymous complex type.</p>
     * <p/>
     * <p>The following schema fragment specifies the expected content contained within this class.</p>
     * <p/>
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Entry implements IDHDNode {

        @XmlValue
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String value;
        /**
         * The schema limits the value to unsignedShort, 0 to 65535, which fits in an int.
         */
        @XmlAttribute(name = "value", required = true)
        @XmlSchemaType(name = "unsignedShort")
        protected int enumValue;
        
        @XmlTransient
        protected Interface root;
        
		@XmlTransient
		protected EnumerationSet parent;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValue() {
        	
        	// The translation key is the set id, a slash and the numeric value; for example, set
        	// "Modes" with value 3 gives "Modes/3". parent and root are dereferenced, so
        	// setAncestors must run first.
        	String translationKey = parent.getId() + "/" + enumValue;
        	
        	// A translation found under that key replaces the XML text.
        	if(root.getPackageTranslations() != null 
        			&& root.getPackageTranslations().getTranslatedString(translationKey) != null){
        		return root.getPackageTranslations().getTranslatedString(translationKey);
        	}
        	else{
        		return value;
        	}
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValue(String value) {
            this.value = value;
        }


        /**
         * Gets the value of the enumValue property.
         * 
         */
        public int getEnumValue() {
            return enumValue;
        }

        /**
         * Sets the value of the enumValue property.
         * 
         */
        public void setEnumValue(int value) {
            this.enumValue = value;
        }

		@Override
		public void setAncestors(Interface root, Object parent) {
			this.root = root;
			// parent must be an EnumerationSet; anything else throws ClassCastException here.
			this.parent = (EnumerationSet)parent;
		}

    }
    
    private List<Entry> entriesInEnumOrder;
    
    public List<EnumerationSet.Entry> getEntriesInEnumOrder(){
        // The sorted copy is built once, so entries added through getEntry() afterwards do not
        // appear here. Collections.sort is stable, so entries with equal values keep document
        // order.
        if(entriesInEnumOrder == null){
        	entriesInEnumOrder = new ArrayList<Entry>(getEntry());
        	
        	Collections.sort(entriesInEnumOrder, new Comparator<EnumerationSet.Entry>(){

				@Override
				public int compare(EnumerationSet.Entry o1,
						EnumerationSet.Entry o2) {
					// Integer.compare avoids the overflow that a subtraction could give.
					return Integer.compare(o1.getEnumValue(), o2.getEnumValue());
				}
            	
            });
        }
        
        return entriesInEnumOrder;
    }
    
}
