/*
 * JAXB-bound base of the Input and Output points. Unmarshalling fills the annotated fields
 * straight from the element's attributes and children, while root is left out of binding and must
 * be supplied afterwards through setAncestors. Once root is set, getName and getDescription look
 * up the package translations under the point's id and fall back to the raw attribute text.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.BACoid;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

// CHECKSTYLE:OFF
/**
 * One point of a device interface, an Input or an Output of its Points element. It names the
 * device object it stands for by class and instance, holds the point's own value and the
 * attributes of the device that belong to it. Its id is an XML ID, so the points of an
 * application preset refer to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointPrototype", propOrder = {
    "pointValue",
    "attribute"
})
public abstract class PointPrototype implements IDHDNode {

    // With field access JAXB writes these fields directly and the getters play no part in binding;
    // propOrder puts PointValue before the Attribute elements.
    @XmlElement(name = "PointValue", namespace = Points.NAMESPACE, required = true)
    protected PointDataProperty pointValue;
    // Null when the document has no Attribute elements; getAttribute creates the list on first
    // access.
    @XmlElement(name = "Attribute", namespace = Points.NAMESPACE)
    protected List<AttributeReference> attribute;
    // @XmlID lets IDREF references elsewhere in the document target this point; the collapsed
    // string adapter trims the id and folds inner runs of whitespace to one space, so " AI  1 "
    // reads as "AI 1".
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlAttribute(name = "description")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String description;
    // Named clazz because class is a Java keyword; the XML attribute is still class.
    @XmlAttribute(name = "class", required = true)
    protected int clazz;
    @XmlAttribute(name = "instance", required = true)
    protected int instance;
    // Absent means the point is polled at the update rate of the Points element.
    @XmlAttribute(name = "updateRate")
    @XmlSchemaType(name = "unsignedShort")
    protected Integer updateRate;

    // Not bound; stays null until setAncestors runs, and while it is null every translation lookup
    // falls back to the raw text.
    @XmlTransient
    protected Interface root;

    /**
     * Gets the value of the point itself.
     */
    public PointData getPointValue() {
        return pointValue;
    }

    /**
     * Gets the live list of the attribute references of this point; never null.
     */
    public List<AttributeReference> getAttribute() {
        // Created lazily and stored in the field, so additions made through the returned list are
        // kept.
        if (attribute == null) {
            attribute = new ArrayList<AttributeReference>();
        }
        return this.attribute;
    }

    public String getId() {
        return id;
    }

    /**
     * The name, translated when the package translations hold one for "&lt;id&gt;/@name".
     */
    public String getName() {
        return getTranslated("/@name", name);
    }

    /**
     * The description, translated when the package translations hold one for
     * "&lt;id&gt;/@description".
     */
    public String getDescription() {
        return getTranslated("/@description", description);
    }

    /**
     * Gets the class of the device object this point stands for.
     */
    public int getClazz() {
        return clazz;
    }

    /**
     * Gets the instance of the device object this point stands for.
     */
    public int getInstance() {
        return instance;
    }

    /**
     * The device object this point stands for, as class and instance.
     */
    public BACoid getBACoid() {
        // Builds a new object from the two primitive fields on each call, so changing the result
        // never changes this point.
        return new BACoid(getClazz(), getInstance());
    }

    /**
     * Gets the update rate of this point; null when the point uses the rate of its Points element.
     */
    public Integer getUpdateRate() {
        return updateRate;
    }

    @Override
    public void setAncestors(Interface root, Object parent) {
        // Only root is kept; this base class ignores the parent argument.
        this.root = root;
    }

    private String getTranslated(String keySuffix, String value) {
        // For id "AI1" the name key is "AI1/@name".
        String key = getId() + keySuffix;
        // If any level is missing (no root, no translations or no entry for the key), the
        // untranslated value is returned, which may itself be null.
        if (root == null || root.getPackageTranslations() == null || root.getPackageTranslations().getTranslatedString(key) == null) {
            return value;
        }
        // The lookup runs again rather than reusing the value checked above.
        return root.getPackageTranslations().getTranslatedString(key);
    }
}
