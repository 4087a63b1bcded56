/*
 * Deletes a controller device, identified by its port reference within a session, through the
 * procedure named in getCommandName, and reports an Integer result via a ResultCodeExecutor.
 * buildStatement registers position 1 as an INTEGER output, binds SessionId and PortReference,
 * then registers ErrorMessage as an NVARCHAR output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The Class DeleteDeviceCommand.
 */
public class DeleteDeviceCommand extends JdbcCommand<Integer> {

    private static final String PORT_REFERENCE_COLUMN = "PortReference";
    
    private final String sessionId;
    private final String portReference;
    
    /**
     * Instantiates a new delete device command.
     *
     * @param sessionId
     *            the session id
     * @param portReference
     *            the port reference
     */
    public DeleteDeviceCommand(String sessionId, String portReference) {
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.deleteDevice"));
        this.sessionId = sessionId;
        this.portReference = portReference;
    }
    
    @Override
    protected String getCommandName() {
        return "spu_ControllerDeviceDelete";
    }

    @Override
    protected int getCommandParameterCount() {
        // SessionId, PortReference and ErrorMessage make three; position 1 is not counted.
        return 3;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        // The port reference is the only key sent for the device to delete.
        statement.setNString(PORT_REFERENCE_COLUMN, this.portReference);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
}
