/*
 * Runs the N2 mapping-data procedure for a single device type, with an Integer result through a
 * ResultCodeExecutor built with an extra false argument. Unlike most commands here, it sends no
 * session id and registers no ErrorMessage output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The Class CreateN2MappingsCommand.
 */
public class CreateN2MappingsCommand extends JdbcCommand<Integer> {

    private static final String DEVICE_TYPE_COLUMN = "DeviceType";
    private static final String IS_UI_REPLACE_COLUMN = "IsUiReplace";
    
    private final int deviceType;
    
    /**
     * Instantiates a new creates the n 2 mappings command.
     *
     * @param deviceType
     *            the device type
     */
    public CreateN2MappingsCommand(int deviceType) {
        setStatementExecutor(new ResultCodeExecutor("HardwareServices.createN2Mappings", false));
        this.deviceType = deviceType;
    }

    @Override
    protected String getCommandName() {
        return "spu_CreateN2MappingData";
    }

    @Override
    protected int getCommandParameterCount() {
        // DeviceType and IsUiReplace; position 1 is not included.
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setInt(DEVICE_TYPE_COLUMN, this.deviceType);
        // IsUiReplace is fixed at true on every call; callers cannot choose it.
        statement.setBoolean(IS_UI_REPLACE_COLUMN, true);
    }
}
