/*
 * Contract for a service function: a numeric id, an ordered parameter list and an XML text form.
 */
package com.rennovio.cct.dataaccess.domain.persistence;

import java.util.List;

public interface Function {
    int getId();
    
    List getParameters();
    
    void setId(int id);
    
    void setParameters(List functionParams);
    
    String getXMLString();
}
