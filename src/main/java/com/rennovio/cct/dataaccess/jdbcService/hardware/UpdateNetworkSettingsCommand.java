/*
 * Writes a controller's network settings through spu_ControllerNetworkSettingsUpdate. The
 * constructor keeps the session id, the system id and a NetworkSettingRow. buildStatement binds
 * the system id from the constructor and every other setting from the row's getters. Bus
 * references, address list, device name and device address go as national strings, while network
 * address, getBacoid value, localization and baud rate go as integers. Slot 1 and ErrorMessage are
 * registered as outputs.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateNetworkSettingsCommand extends JdbcCommand<Integer>
{
    /**
     * Each constant must match the procedure's parameter name. SaBusReference takes the row's
     * getSabPortId and FcBusReference takes its getFcbPortId.
     */
    private static final String CONTROLLER_ITEM_ID_COLUMN = "ControllerItemId";
    private static final String SYSTEM_ID_COLUMN = "SystemId";
    private static final String SABUS_REFERENCE_COLUMN = "SaBusReference";
    private static final String FCBUS_REFERENCE_COLUMN = "FcBusReference";
    private static final String FCBUS_NETWORK_ADDRESS_COLUMN = "FcBusNetworkAddress";
    private static final String FEC_BACOID_COLUMN = "FecBacoidNumber";
    private static final String NAME_ADDRESS_LIST_COLUMN = "NameAddressList";
    private static final String DEVICE_NAME_COLUMN = "DeviceName";
    private static final String DEVICE_ADDRESS_COLUMN = "DeviceAddress";
    private static final String LOCALIZATION_COLUMN = "Localization";
    private static final String BAUD_RATE_COLUMN = "BaudRate";

    private final String sessionId;
    private final String systemId;
    private final NetworkSettingRow row;

    public UpdateNetworkSettingsCommand(String sessionId, String systemId, NetworkSettingRow row)
    {
        super();

        setStatementExecutor(new ResultCodeExecutor("HardwareServices.updateNetworkSettings"));
        this.sessionId = sessionId;
        this.systemId = systemId;
        this.row = row;
    }

	@Override
	protected String getCommandName() {
		return "spu_ControllerNetworkSettingsUpdate";
	}

	@Override
	protected int getCommandParameterCount() {
		// Thirteen named parameters: SessionId, the eleven settings and ErrorMessage.
		return 13;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString("SessionId", sessionId);
		statement.setNString(CONTROLLER_ITEM_ID_COLUMN, row.getControllerItemId());
		// SystemId comes from the constructor argument, not from the row, even though the row
		// supplies the controller id.
		statement.setNString(SYSTEM_ID_COLUMN, systemId);
		statement.setNString(SABUS_REFERENCE_COLUMN, row.getSabPortId());
		statement.setNString(FCBUS_REFERENCE_COLUMN, row.getFcbPortId());
		statement.setInt(FCBUS_NETWORK_ADDRESS_COLUMN, row.getNetworkAddress());
		statement.setInt(FEC_BACOID_COLUMN, row.getBacoid());
		statement.setNString(NAME_ADDRESS_LIST_COLUMN, row.getAddressList());
		statement.setNString(DEVICE_NAME_COLUMN, row.getDeviceName());
		statement.setNString(DEVICE_ADDRESS_COLUMN, row.getDeviceAddress());
		statement.setInt(LOCALIZATION_COLUMN, row.getLocalization());
		statement.setInt(BAUD_RATE_COLUMN, row.getBaudRate());
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
	}

}
