/*
 * Exposes an object reference as a FullReferenceIdentifier that can be read or replaced, plus a
 * list of class ids.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.identifier.FullReferenceIdentifier;

import java.util.List;

public interface ObjRefInterface extends DataType {
	public List<Integer> getFilteredClassIds();

	public FullReferenceIdentifier getObjRef();

	public void setObjRef(FullReferenceIdentifier node);
}
