/*
 * Replaces a sensor or control point through the stored procedure spuReplaceSensorOrControlPoint
 * and yields the new hardware item id as a String. The constructor stores the session, the
 * existing item and signal ids, and the new device, module descriptor and application type. It
 * also installs a ResultDataExecutor whose extractor, GetNewHardwareItemIdFunction, reads the
 * NewItemId output. buildStatement must register that output as NVARCHAR, because JDBC reads back
 * only output parameters registered before execution.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultDataExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ReplaceSensorOrControlPointCommand extends JdbcCommand<String>
{
    /**
     * These are the procedure's parameter names used by the named setters, so they must match its
     * declaration exactly. Some differ from the field names: the module descriptor binds to
     * NewModuleDescriptorId and the application type to NewApplicationType.
     */
    private static final String ITEM_ID_COLUMN = "ItemId";
    private static final String SIGNAL_ID_COLUMN = "SignalId";
    private static final String ORIGINAL_SIGNAL_ID_COLUMN = "OriginalSignalId";
    private static final String NET_DEVICE_ID_COLUMN = "NetDeviceId";
    private static final String MODULE_DESCRIPTOR_ID_COLUMN = "NewModuleDescriptorId";
    private static final String APPLICATION_TYPE_COLUMN = "NewApplicationType";
    private static final String NEW_HARDWARE_ITEM_ID_COLUMN = "NewItemId";

    private final String sessionId;
    private final String itemId;
    private final int signalId;
    private final int originalSignalId;
    private final String deviceId;
    private final String modDescriptorId;
    private final String appType;

    public ReplaceSensorOrControlPointCommand(String sessionId,
       String itemId, int signalId, int originalSignalId, String netDeviceId, String modDescriptorId,
       String type)
    {
        super();
        
        super.setStatementExecutor(
           new ResultDataExecutor<String>(
              "HardwareServices.replaceSensorOrControlPoint", new GetNewHardwareItemIdFunction(), false));

        this.sessionId = sessionId;
        this.itemId = itemId;
        this.signalId = signalId;
        this.originalSignalId = originalSignalId;
        this.deviceId = netDeviceId;
        this.modDescriptorId = modDescriptorId;
        this.appType = type;
    }

	@Override
	protected String getCommandName() {
		return "spuReplaceSensorOrControlPoint";
	}

	@Override
	protected int getCommandParameterCount() {
		// Nine counts the named parameters bound below, which are seven inputs plus NewItemId and
		// ErrorMessage. It leaves out the integer slot 1.
		return 9;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString("SessionId", sessionId);
		statement.setNString(ITEM_ID_COLUMN, itemId);
		statement.setInt(SIGNAL_ID_COLUMN, signalId);
		statement.setInt(ORIGINAL_SIGNAL_ID_COLUMN, originalSignalId);
		statement.setNString(NET_DEVICE_ID_COLUMN, deviceId);
		statement.setNString(MODULE_DESCRIPTOR_ID_COLUMN, modDescriptorId);
		statement.setNString(APPLICATION_TYPE_COLUMN, appType);
		statement.registerOutParameter(NEW_HARDWARE_ITEM_ID_COLUMN, Types.NVARCHAR);
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);		
	}
  
   /**
    * Reads the NewItemId output by name with getString. An SQL NULL there therefore comes back as
    * a null String.
    */
   static class GetNewHardwareItemIdFunction implements ExFunction<CallableStatement, String, SQLException>
   {
      @Override
      public String apply(CallableStatement statement)
         throws SQLException
      {
         return statement.getString(NEW_HARDWARE_ITEM_ID_COLUMN);
      }
   }

}
