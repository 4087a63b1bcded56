/*
 * Keeps each write-diagram argument at a fixed slot of the inherited parameter list: diagram at 0,
 * reference at 1, class id at 2 and class version at 3. Each setter stores through setParameter,
 * which creates the list on first use. Each getter casts its slot back without checking it.
 */
package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.identifier.Identifier;

/**
 * This implementation represents the WRITE_DIAGRAM function and handles the tracking of the 
 * ordered parameters that need to be passed to the service for the function.
 */
public class WriteDiagramFunctionImpl extends FunctionBase implements WriteDiagramFunction {


    public WriteDiagramFunctionImpl() {
        super();
        // The id is the WRITE_DIAGRAM service function value, so a new instance carries its
        // function id before any parameter is set.
        setId(ServiceFunction.WRITE_DIAGRAM.getValue());
    }

 
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction#setClassId(java.lang.Integer)
     */
    public void setClassId(Integer classId) {
        setParameter(2, classId);
    }
    
    public Integer getClassId() {
        // The getters read the list directly. Calling one before any setter, while the list is
        // still null, throws NullPointerException. A slot past the end of the list throws
        // IndexOutOfBoundsException.
        return (Integer) getParameters().get(2);
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction#setClassVersion(java.lang.Float)
     */
    public void setClassVersion(Float classVersion) {
        setParameter(3, classVersion);
    }

    public Float getClassVersion() {
        return (Float) getParameters().get(3);
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction#setReference(com.rennovio.cct.dataaccess.identifier.Identifier)
     */
    public void setReference(Identifier reference) {
        setParameter(1, reference);
    }
    
    public Identifier getReference() {
        return (Identifier) getParameters().get(1);
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction#setDiagram(com.rennovio.cct.dataaccess.domain.diagram.Diagram)
     */
    public void setDiagram(Diagram diagram) {
        setParameter(0, diagram);
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction#getDiagram()
     */
    public Diagram getDiagram() {
        return (Diagram) getParameters().get(0);
    }

}
