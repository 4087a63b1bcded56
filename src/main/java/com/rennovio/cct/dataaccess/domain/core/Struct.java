/*
 * Struct holds a collection of StructElement entries and maps them to repeated structElement
 * elements inside a struct element. Its full mapping string appends the mappings of the element,
 * value and list types, so one string covers everything an element may contain. The copy
 * constructor and clone copy each element, and getOneStructElement reads an element by position
 * from any collection type.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class Struct implements Mappable, CanClone {

	private Collection<StructElement> structElement;

	public static final String CLASS_MAPPING_BASE = new StringBuilder(" <class name='")
			.append(Struct.class.getName() )
			.append("'>")
			.append(" <map-to xml='struct' />")
			.append(" <field name='structElement'")
			.append(" type='").append(StructElement.class.getName() ).append("'")
			.append(" collection='collection'>")
			.append("  <bind-xml name='structElement' /> ")
			.append("  </field>")
			.append(" </class> ")
			.toString();

	/**
	 * Joins this class's base mapping with the base or full mappings of the element, pointer, list
	 * and other value types.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(CLASS_MAPPING_BASE)
			.append(StructElement.CLASS_MAPPING_BASE)
			.append(BooleanPointer.CLASS_MAPPING_DESC)
			.append(LongPointer.CLASS_MAPPING_DESC)
			.append(FloatPointer.CLASS_MAPPING_DESC)
			.append(DoublePointer.CLASS_MAPPING_DESC)
			.append(HexBinary.CLASS_MAPPING_DESC)
			.append(DomainString.CLASS_MAPPING_DESC)
			.append(Bits.CLASS_MAPPING_DESC)
			.append(CCTEnum.CLASS_MAPPING_DESC)
			.append(Date.CLASS_MAPPING_DESC)
			.append(Time.CLASS_MAPPING_DESC)
			.append(BACoid.CLASS_MAPPING_DESC)
			.append(IntegerPointer.CLASS_MAPPING_DESC)
			.append(ShortPointer.CLASS_MAPPING_DESC)
			.append(Oid.CLASS_MAPPING_DESC)
			.append(ObjRef.CLASS_MAPPING_DESC)
			.append(AttrRef.CLASS_MAPPING_DESC)

			.append(ListElement.CLASS_MAPPING_BASE)
			.append(CCTList.CLASS_MAPPING_BASE)
			.append(ValueList.CLASS_MAPPING_BASE)
			.append(None.CLASS_MAPPING_DESC)
			.append(Numeric.CLASS_MAPPING_DESC)
			.toString();


	/**
	 * Constructor for Struct.
	 */
	public Struct() {
		super();
	}

	/**
	 * Copy constructor for Struct; each element is copied.
	 */
	public Struct(Struct struct) {
		this();
		if (struct != null) {
			// A null source collection still yields an empty ArrayList, so every copy has a
			// non-null ArrayList and takes the direct index path in getOneStructElement.
			Collection<StructElement> structElements = new ArrayList<StructElement>();
			Collection<StructElement> elements = struct.getStructElement();
			if (elements != null) {
				for (StructElement structElement : elements ) {
					// Each element is rebuilt through the StructElement copy constructor, so the
					// copy shares no element objects with the source.
					structElements.add(new StructElement(structElement) );
				}
			}
			setStructElement(structElements);
		}
	}

	@Override
	public Object clone() {
		// Builds the copy with the copy constructor instead of Object.clone, so no
		// CloneNotSupportedException is declared.
		return new Struct(this);
	}

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;

	}

	public int hashCode() {
		int hashCode = Struct.class.getName().hashCode();
		if (null != getStructElement()) {
			hashCode += getStructElement().hashCode();
		}
		return hashCode;
	}

	public String toString() {

		return String.format("%s[structElement=%s]", getClass().getName(), getStructElement() );


	}

	public boolean equals(Object obj) {
		if (obj instanceof Struct) {
			Struct other = (Struct) obj;
			// Two null collections are equal; for lists, element order matters.
			return Objects.equals(getStructElement(), other.getStructElement() );
		}
		return false;
	}

	/**
	 * Returns the structElement.
	 * 
	 * @return Collection of StructElement
	 */
	public Collection<StructElement> getStructElement() {
		return structElement;
	}

	/**
	 * Sets the structElement.
	 * 
	 * @param structElement
	 *            The structElement to set
	 */
	public void setStructElement(Collection<StructElement> structElement) {
		this.structElement = structElement;
	}

	public StructElement getOneStructElement(final int index) {
		// An ArrayList is indexed directly and throws IndexOutOfBoundsException for an index
		// outside its size. A null collection fails the instanceof test, and the iterator call
		// then throws NullPointerException.
		if (structElement instanceof ArrayList<?>) {
			return ((ArrayList<StructElement>) structElement).get(index );
		}
		else {
			final Iterator<StructElement> iterator = structElement.iterator();
			int i = index;

			// Walk the collection until the element at the given index
			while (i >= 0 && iterator.hasNext() ) {
				final StructElement element = iterator.next();
				if (i == 0) {
					return element;
				}
				i--;
			}

			// Reached when the index is negative or at least the collection size.
			return null;
		}
	}
}
