/*
 * Extends the function contract for a multiple-property write: setters for class id, class
 * version, reference and a ViewProperty array, and a getter for that array.
 */
package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;

public interface WritePropertyMultipleFunction extends Function {

    public abstract ViewProperty[] getPropertyArray();

    public abstract void setClassId(Integer classId);

    public abstract void setClassVersion(Float classVersion);

    public abstract void setPropertyArray(ViewProperty[] propertyArray);

    public abstract void setReference(Identifier reference);

}
