/*
 * Fetches the primitive class ids that a device supports and returns them as a collection of
 * Integers, one per result-set row. The constructor gives a ResultSetExecutor a
 * CreatePrimitivesListFunction, which reads the ClassId column. buildStatement binds the device
 * item id and registers the ErrorMessage output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * The Class GetDeviceSupportedPrimitivesCommand.
 */
public class GetDeviceSupportedPrimitivesCommand extends JdbcCommand<Collection<Integer>> {

    /**
     * Parameter name in lower camel case, unlike the other parameters here; it must match the
     * procedure's parameter name as written.
     */
    private static final String DEVICE_ITEM_ID = "deviceItemId";
    
    private final String deviceItemId;
    
    /**
     * Instantiates a new gets the device supported primitives command.
     *
     * @param deviceId
     *            the device id
     */
    public GetDeviceSupportedPrimitivesCommand(String deviceId) {
        super.setStatementExecutor(new ResultSetExecutor<>("HardwareServices.getDeviceSupportedPrimtives", new CreatePrimitivesListFunction()));
        this.deviceItemId = deviceId;
    }

    @Override
    protected String getCommandName() {
        return "spu_GetDeviceSupportedPrimitives";
    }

    @Override
    protected int getCommandParameterCount() {
        // deviceItemId and ErrorMessage; position 1 is not counted.
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString(DEVICE_ITEM_ID, this.deviceItemId);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }

    /**
     * Turns the current row into a single Integer and keeps no state between rows.
     */
    static class CreatePrimitivesListFunction implements ExFunction<ResultSet, Integer, SQLException> {

        private static final String PRIMITIVE_CLASS_ID_COLUMN = "ClassId";
        
        @Override
        public Integer apply(ResultSet resultSet) throws SQLException {
            // getInt returns 0 for a NULL ClassId, so such a row adds 0 to the collection rather
            // than being skipped.
            return resultSet.getInt(PRIMITIVE_CLASS_ID_COLUMN);
        }
    }
}
