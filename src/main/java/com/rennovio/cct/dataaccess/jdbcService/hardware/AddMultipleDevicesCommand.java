/*
 * Adds several device instances in one request by calling the stored procedure named in
 * getCommandName, and reports an Integer result through a ResultCodeExecutor. The constructor
 * installs the executor and stores all seven inputs. buildStatement later binds them by name onto
 * the CallableStatement, after first registering position 1 as an INTEGER output.
 * getCommandParameterCount counts only the named parameters that buildStatement binds.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The Class AddMultipleDevicesCommand.
 */
public class AddMultipleDevicesCommand extends JdbcCommand<Integer> {

    /**
     * Procedure parameter names, despite the COLUMN suffix; buildStatement binds each by name, so
     * every string must match a parameter of the procedure exactly.
     */
    private static final String SYSTEM_ID_COLUMN = "SystemId";
    private static final String LABEL_COLUMN = "Label";
    private static final String LIBRARY_ID_COLUMN = "LibraryId";
    private static final String NO_OF_INSTANCES_COLUMN = "NoOfInstances";
    private static final String STARTING_INDEX_COLUMN = "StartingIndex";
    private static final String SAB_DEVICE_ADD_COLUMN = "SABDeviceAdd";
    
    private final String sessionId;
    private final String systemId;
    private final String userName;
    private final String libraryId;
    private final int numberOfInstances;
    private final int startingIndex;
    private final boolean isSabDeviceAdd;

    /**
     * Instantiates a new adds the multiple devices command.
     *
     * @param sessionId
     *            the session id
     * @param systemId
     *            the system id
     * @param userName
     *            the user name
     * @param libraryId
     *            the library id
     * @param numberOfInstances
     *            the number of instances
     * @param startingIndex
     *            the starting index
     * @param isSabDeviceAdd
     *            the is sab device add
     */
    public AddMultipleDevicesCommand(String sessionId, String systemId, String userName, String libraryId,
            int numberOfInstances, int startingIndex, boolean isSabDeviceAdd) {
        // The executor is installed in the constructor, so each instance carries it before any
        // statement is built.
        setStatementExecutor(new ResultCodeExecutor("Hardware.AddMultipleDevices"));
        this.sessionId = sessionId;
        this.systemId = systemId;
        this.userName = userName;
        this.libraryId = libraryId;
        this.numberOfInstances = numberOfInstances;
        this.startingIndex = startingIndex;
        this.isSabDeviceAdd = isSabDeviceAdd;
    }

    @Override
    protected String getCommandName() {
        return "spu_ControllerDeviceAddMultipleNodes";
    }

    @Override
    protected int getCommandParameterCount() {
        // Eight is the seven inputs, SessionId through SABDeviceAdd, plus the ErrorMessage output;
        // the INTEGER slot at position 1 is not counted. Change this together with buildStatement.
        return 8;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        // Registered by index rather than by name, and left out of getCommandParameterCount.
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        statement.setNString(SYSTEM_ID_COLUMN, this.systemId);
        // The userName argument is sent as the Label parameter; there is no separate user
        // parameter.
        statement.setNString(LABEL_COLUMN, this.userName);
        statement.setNString(LIBRARY_ID_COLUMN, this.libraryId);
        statement.setInt(NO_OF_INSTANCES_COLUMN, this.numberOfInstances);
        statement.setInt(STARTING_INDEX_COLUMN, this.startingIndex);
        statement.setBoolean(SAB_DEVICE_ADD_COLUMN, this.isSabDeviceAdd);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
}
