/*
 * Fetches the controller tree for a session, one ControllerTreeRow per result-set row, and passes
 * a flag telling the procedure whether to auto-create hardware. The constructor stores the session
 * id and the flag, and gives a ResultSetExecutor a CreateControllerTreeRowFunction. buildStatement
 * registers position 1, binds SessionId and AutoCreate, then registers the ErrorMessage output.
 * The row function copies the port, label, part, point-count, code number, address, BACnet
 * instance and device columns into each row object.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * The Class GetTreeStructureCommand.
 */
public class GetTreeStructureCommand extends JdbcCommand<Collection<ControllerTreeRow>> {

    private static final String AUTO_CREATE_COLUMN = "AutoCreate";
    private final String sessionId;
    private final boolean autoCreateHardware;
    
    /**
     * Instantiates a new gets the tree structure command.
     *
     * @param sessionId
     *            the session id
     * @param autoCreateHardware
     *            the auto create hardware
     */
    public GetTreeStructureCommand(String sessionId, boolean autoCreateHardware) {
        super.setStatementExecutor(new ResultSetExecutor<>("HardwareServices.getTreeStructure",
                new CreateControllerTreeRowFunction()));
        this.sessionId = sessionId;
        this.autoCreateHardware = autoCreateHardware;
    }

    @Override
    protected String getCommandName() {
        return "spu_ControllerTreeStructure";
    }

    @Override
    protected int getCommandParameterCount() {
        // SessionId, AutoCreate and ErrorMessage; position 1 is not counted.
        return 3;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", this.sessionId);
        // The boolean given to the constructor decides this input for the whole life of the
        // command.
        statement.setBoolean(AUTO_CREATE_COLUMN, this.autoCreateHardware);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }

    /**
     * Builds a fresh ControllerTreeRow from the current row on each call and keeps no state
     * between rows.
     */
    static class CreateControllerTreeRowFunction implements ExFunction<ResultSet, ControllerTreeRow, SQLException> {

        private static final String PORT_TYPE_COLUMN = "PortType";
        private static final String PORT_REFERENCE_COLUMN = "PortReference";
        private static final String LABEL_COLUMN = "Label";
        private static final String PART_NAME_COLUMN = "PartName";
        /**
         * Columns holding the point counts for each input and output kind; each is read with
         * getInt.
         */
        private static final String UI_COLUMN = "UI";
        private static final String AI_COLUMN = "AI";
        private static final String BI_COLUMN = "BI";
        private static final String UO_COLUMN = "UO";
        private static final String AO_COLUMN = "AO";
        private static final String BO_COLUMN = "BO";
        private static final String RO_COLUMN = "RO";
        private static final String CODE_NUMBER_COLUMN = "CodeNumber";
        private static final String ADDRESS_LIST_COLUMN = "AddressList";
        private static final String BACNET_INSTANCE_COLUMN = "BACnetInstance";
        private static final String DEVICE_ITEMID_COLUMN = "DeviceItemId";
        private static final String DEVICE_TYPE_COLUMN = "DeviceType";
        private static final String PART_ID_COLUMN = "PartDescriptorId";

        public CreateControllerTreeRowFunction() {
        }
        
        @Override
        public ControllerTreeRow apply(ResultSet resultSet) throws SQLException {
            // A new object is made on every call, so no two rows share an instance.
            ControllerTreeRow row = new ControllerTreeRow();
            row.setPortType(resultSet.getString(PORT_TYPE_COLUMN));
            row.setPortReference(resultSet.getString(PORT_REFERENCE_COLUMN));
            // The Label column fills userName and the PartName column fills displayName, so column
            // and field names differ here.
            row.setUserName(resultSet.getString(LABEL_COLUMN));
            row.setDisplayName(resultSet.getString(PART_NAME_COLUMN));
            // getInt returns 0 for SQL NULL, so a missing count shows as 0, while the string
            // columns give null instead.
            row.setUI(resultSet.getInt(UI_COLUMN));
            row.setAI(resultSet.getInt(AI_COLUMN));
            row.setBI(resultSet.getInt(BI_COLUMN));
            row.setUO(resultSet.getInt(UO_COLUMN));
            row.setAO(resultSet.getInt(AO_COLUMN));
            row.setBO(resultSet.getInt(BO_COLUMN));
            row.setRO(resultSet.getInt(RO_COLUMN));
            row.setCodeNumber(resultSet.getString(CODE_NUMBER_COLUMN));
            // AddressList is read with getInt, so it arrives as a single int and NULL becomes 0.
            row.setAddress(resultSet.getInt(ADDRESS_LIST_COLUMN));
            row.setBACnetInstance(resultSet.getInt(BACNET_INSTANCE_COLUMN));
            row.setDeviceItemId(resultSet.getString(DEVICE_ITEMID_COLUMN));
            row.setDeviceType(resultSet.getString(DEVICE_TYPE_COLUMN));
            row.setPartDescriptorId(resultSet.getString(PART_ID_COLUMN));
            return row;
        }
    }
}
