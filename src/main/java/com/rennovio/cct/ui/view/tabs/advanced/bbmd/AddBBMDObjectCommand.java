/*
 * Wraps the stored procedure spu_PopulateBroadcastManagementObjects as a JdbcCommand producing an
 * Integer. The constructor keeps a session id and a device library id and installs a
 * ResultCodeExecutor. The overrides supply the procedure name, a parameter count and the bindings
 * for the call.
 */
package com.rennovio.cct.ui.view.tabs.advanced.bbmd;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Add Broadcast Management Object command.
 * Calls spu_PopulateBroadcastManagementObjects. 
 */
public class AddBBMDObjectCommand extends JdbcCommand<Integer>
{
    /** SQL column name for LibraryId */
    private static final String DEVICE_LIBRARY_ID_COLUMN = "LibraryId";
    
    /** SessionId*/
    private final String sessionId;
    
    /** Device library id*/
    private final String deviceLibraryId;
    
    /**
     * Command Constructor.  
     * 
     * @param sessionId of type String
     * @param deviceLibraryReference of type String
     */
    public AddBBMDObjectCommand(String sessionId, String deviceLibraryReference)
    {
        super();
        setStatementExecutor(new ResultCodeExecutor("SystemServices.addBBMDObject"));
        this.sessionId = sessionId;
        this.deviceLibraryId = deviceLibraryReference;
    }
    
    @Override
    protected String getCommandName()
    {
        return "spu_PopulateBroadcastManagementObjects";
    }
    
    @Override
    protected int getCommandParameterCount()
    {
        return 3;
    }
    
    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException
    {
        // Position 1 is registered as an INTEGER output, matching the command's Integer result
        // type.
        statement.registerOutParameter(1, Types.INTEGER);
        // Inputs are bound by parameter name as national character strings, so their order here
        // does not matter.
        statement.setNString("SessionId", sessionId);
        statement.setNString(DEVICE_LIBRARY_ID_COLUMN, deviceLibraryId);
        // The procedure's error text comes back through this NVARCHAR output parameter.
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }   
}
