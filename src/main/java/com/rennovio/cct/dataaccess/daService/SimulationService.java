/*
 * Client-side wrappers for the simulation web service functions: starting and stopping a
 * simulation and reading or saving simulated values. Each method wraps its arguments in domain
 * wrapper types, calls the inherited invoke with a ServiceFunction and a Castor mapping for the
 * expected reply, and casts the first returned object. startSimulation and getSimulationValues
 * target the caller's reference, while stopSimulation and saveSimulationValues use a fixed one.
 * Any exception is rethrown as ServiceException, and startSimulation alone does not log it first.
 */
package com.rennovio.cct.dataaccess.daService;

import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.UnsignedShort;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceBase;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;

public class SimulationService extends ServiceBase
{
    private static final Logger LOGGER = Logger.getLogger(SimulationService.class);

    /**
     * Start simulation.
     *
     * @param header The request header.
     * @return The status result.
     * @throws ServiceException On any errors.
     */
    public StatusResult startSimulation(String reference,RequestHeader header, Short speedUpVal) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            // The speed-up value is the only argument, sent as an UnsignedShort along with the
            // caller's reference.
            UnsignedShort sUVal = new UnsignedShort();
            sUVal.setValue(speedUpVal);
            objects = invoke(reference,header, ServiceFunction.START_SIMULATION, new Object[] {sUVal},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult) objects[0];

        }
        catch (Exception e)
        {
            // This catch rethrows without logging, unlike the other methods in this class.
            throw new ServiceException("Unable to invoke startSimulation function: ", e);
        }

        return sResult;
    }

    /**
     * Stop simulation.
     * @param header The request header.
     */
    public StatusResult stopSimulation(RequestHeader header, Boolean saveDBChanges) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            // saveDBChanges is carried in a BooleanPointer as the only argument, and the reply is
            // cast to StatusResult.
            BooleanPointer sDBC = new BooleanPointer();
            sDBC.setValue(saveDBChanges);
            objects = invoke("00000000-0000-0000-0000-000000000000",header, ServiceFunction.STOP_SIMULATION, new Object[] { sDBC },
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult) objects[0];
        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke stopSimulation function: ", ex1);
            throw new ServiceException("Unable to invoke stopSimulation function: ", ex1);
        }

        return sResult;
    }

    /**
     * Get the list of simulated inputs and outputs.
     * @return The list of simulated inputs and outputs.
     * @throws ServiceException 
     */
    public ValueList getSimulationValues(String reference, RequestHeader header) throws ServiceException
    {
        ValueList simVals = null;
        try
        {
            Object[] objects = null;
            // No arguments are sent; the reply is mapped and cast as a ValueList of simulated
            // inputs and outputs.
            objects = invoke(reference,header, ServiceFunction.GET_SIMULATION_VALUES, new Object[] {},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new ValueList()) });
            simVals = (ValueList) objects[0];

        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke getSimulationValues function: ", ex1);
            throw new ServiceException("Unable to invoke getSimulationValues function: ", ex1);
        }

        return simVals;
    }
	  /**
     * Save the simulated values to the simulation database.
     * @param header The request header.
     * @return The status result.
     * @throws ServiceException 
     */
    public StatusResult saveSimulationValues(RequestHeader header, ValueList inputObjects) throws ServiceException
    {
        StatusResult sResult = null;
    	
        try
        {
            Object[] objects = null;
            
            // The values are sent as a new ValueList built from inputObjects through its copy
            // constructor, not as the caller's object.
            ValueList mappedInputObjects = new ValueList(inputObjects);

            objects = invoke("00000000-0000-0000-0000-000000000000",header, ServiceFunction.SAVE_SIMULATION_VALUES, new Object[] {mappedInputObjects},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new StatusResult()) });

            // Any failure, a reply that is not a StatusResult included, is caught below and
            // rethrown as ServiceException.
            sResult = (StatusResult) objects[0];
        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke saveSimulationValues function: ", ex1);
            throw new ServiceException("Unable to invoke saveSimulationValues function: ", ex1);
        }

        return sResult;
    }
}
