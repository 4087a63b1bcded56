/*
 * Looks up the NetDeviceClassAttributeId linked to an item and returns it as an Integer read from
 * an output parameter rather than from a result set. buildStatement binds ItemId and registers
 * that output. The ResultDataExecutor is given GetNetDeviceClassAttrIdFunction, which reads the
 * output back from the same statement.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultDataExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The Class GetAssociatedNetDeviceClassAttributeIdCommand.
 */
public class GetAssociatedNetDeviceClassAttributeIdCommand extends JdbcCommand<Integer> {

    private static final String ITEM_ID_COLUMN = "ItemId";
    /**
     * buildStatement registers the output under this name and the nested function reads it, so
     * both always refer to the same parameter.
     */
    private static final String NET_DEVICE_CLASS_ATTRIBUTE_ID = "NetDeviceClassAttributeId";
    
    private final String itemId;
    
    /**
     * Instantiates a new gets the associated net device class attribute id command.
     *
     * @param itemId
     *            the item id
     */
    public GetAssociatedNetDeviceClassAttributeIdCommand(String itemId) {
        super.setStatementExecutor(new ResultDataExecutor<>("HardwareServices.getAssociatedNetDeviceClassAttributeId",
                new GetNetDeviceClassAttrIdFunction(), false));
        this.itemId = itemId;
    }

    @Override
    protected String getCommandName() {
        return "spu_GetAssociatedNetDeviceClassAttributeId";
    }

    @Override
    protected int getCommandParameterCount() {
        // ItemId plus the NetDeviceClassAttributeId output; position 1 is not counted, and no
        // ErrorMessage is registered here.
        return 2;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString(ITEM_ID_COLUMN, this.itemId);
        statement.registerOutParameter(NET_DEVICE_CLASS_ATTRIBUTE_ID, Types.INTEGER);
    }

    /**
     * Reads from the CallableStatement, not from a ResultSet, so its value is only meaningful once
     * the statement has run.
     */
    static class GetNetDeviceClassAttrIdFunction implements ExFunction<CallableStatement, Integer, SQLException> {

        public GetNetDeviceClassAttrIdFunction() {
        }

        @Override
        public Integer apply(CallableStatement statement) throws SQLException {
            // getInt returns 0 when the output is SQL NULL, so an item with no association yields
            // 0 rather than null.
            return statement.getInt(NET_DEVICE_CLASS_ATTRIBUTE_ID);
        }
    }
}
