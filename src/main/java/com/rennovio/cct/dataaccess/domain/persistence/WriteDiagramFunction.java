/*
 * Extends the function contract with setters for a diagram write's class id, class version,
 * reference and diagram, and a getter for the diagram.
 */
package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.identifier.Identifier;

public interface WriteDiagramFunction extends Function {

    public abstract void setClassId(Integer classId);

    public abstract void setClassVersion(Float classVersion);

    public abstract void setReference(Identifier reference);

    public abstract void setDiagram(Diagram diagram);

    public abstract Diagram getDiagram();

}
