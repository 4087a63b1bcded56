/*
 * Deprecated base class whose invoke helpers hand a service call to RequestService, passing the
 * function, target reference, parameters, request header and response mappings.
 */
package com.rennovio.cct.dataaccess.domain.service;

import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.requestManagement.RequestService;

@Deprecated
public abstract class ServiceBase
{

    /**
     * Executes the a service.
     * 
     * @param serviceFunction
     * @return Object[]
     * @throws InvocationException
     */
    @Deprecated
    protected Object[] invoke(String reference, RequestHeader header, ServiceFunction serviceFunction,
            Object[] parameters, Object[] responseMappings) throws InvocationException
    {
        // Wraps the plain string reference in a DefaultIdentifier and delegates to the Identifier
        // overload, so both paths end in the same processRequest call.
        return invoke(new DefaultIdentifier(reference), header, serviceFunction, parameters, responseMappings);
    }
    
    protected Object[] invoke(Identifier reference, RequestHeader header, ServiceFunction serviceFunction,
                Object[] parameters, Object[] responseMappings)
    {
        // The argument order differs from invoke's own: the reference moves after the function,
        // and the header moves after the parameters.
        return RequestService.processRequest(serviceFunction, reference, parameters, header, responseMappings);
    }
}
