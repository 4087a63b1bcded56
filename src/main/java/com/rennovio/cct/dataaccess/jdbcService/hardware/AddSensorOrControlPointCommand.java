/*
 * Sends a nodes XML string, the system and device references and a check-existing flag to the
 * procedure that adds a sensor or control point, with an Integer result handled by a
 * ResultCodeExecutor. The constructor captures the five inputs and the executor. buildStatement
 * binds them by name after registering position 1 as an INTEGER output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class AddSensorOrControlPointCommand extends JdbcCommand<Integer> {
    private static final String SYSTEM_ID_COLUMN = "SystemId";
    private static final String NODES_COLUMN = "Nodes";
    private static final String DEVICE_REFERENCE_COLUMN = "DeviceReference";
    private static final String CHECK_EXISTING_POINT_COLUMN = "CheckExistingPoint";
    
    private final String sessionId;
    private final String systemId;
    private final String nodesXml;
    private final String deviceReference;
    private final boolean checkExistingPoint;

    /**
     * Instantiates a new adds the sensor or control point command.
     *
     * @param sessionId
     *            the session id
     * @param systemId
     *            the system id
     * @param nodesXml
     *            the nodes xml
     * @param deviceReference
     *            the device reference
     * @param checkExistingPoint
     *            the check existing point
     */
    public AddSensorOrControlPointCommand(String sessionId, String systemId, String nodesXml, String deviceReference,
            boolean checkExistingPoint) {
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.addSensorOrControlPoint"));
        this.sessionId = sessionId;
        this.systemId = systemId;
        this.nodesXml = nodesXml;
        this.deviceReference = deviceReference;
        this.checkExistingPoint = checkExistingPoint;
    }

    @Override
    protected String getCommandName() {
        return "spuAddSensorOrControlPoint";
    }

    @Override
    protected int getCommandParameterCount() {
        // Six named parameters: five inputs and the ErrorMessage output; position 1 is outside
        // this count.
        return 6;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        statement.setNString(SYSTEM_ID_COLUMN, this.systemId);
        // The XML goes to the procedure as one national-character string; this class neither
        // builds nor checks it.
        statement.setNString(NODES_COLUMN, this.nodesXml);
        statement.setNString(DEVICE_REFERENCE_COLUMN, this.deviceReference);
        statement.setBoolean(CHECK_EXISTING_POINT_COLUMN, this.checkExistingPoint);
        // ErrorMessage is registered as an NVARCHAR output so the procedure can return a message;
        // nothing in this class reads it back.
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
}
