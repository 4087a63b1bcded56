/*
 * Adds a system by calling spu_AddSystem and turns each returned row into a SystemInfo. The
 * constructors store a session id, an optional device class, a label, a parent node reference,
 * configuration text, a system of units and a locale id. buildStatement binds all of these by name
 * and registers an ErrorMessage output. CreateSystemInfoFunction then reads the new system's
 * identifier, its control-sequence GUID and version fields from a result row.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

public class CreateSystemCommand extends JdbcCommand<Collection<SystemInfo>> {

    private static final String DEVICE_CLASS_COLUMN = "DeviceClass";

    private static final String LABEL_COLUMN = "Label";

    private static final String PARENT_NODE_REFERENCE_COLUMN = "ParentNodeReference";

    private static final String CONFIGURATION_COLUMN = "Configuration";

    private static final String UNIT_COLUMN = "SystemOfUnits";

    private static final String LOCALE_ID_COLUMN = "LocaleId";

    /**
     * Eight matches the named parameters bound in buildStatement: seven inputs plus the
     * ErrorMessage output, with the integer output at index 1 registered on top of them.
     */
    private static final int PARAMETER_COUNT = 8;
    
    private final String sessionId;
    
    private final Integer deviceClass;
    
    private final String systemName;
    
    private final String itemId;
    
    private final String configuration;
    
    private final String units;
    
    private final int localeId;
    
    /**
     * Delegates with a null device class, which buildStatement then sends as SQL NULL.
     */
    public CreateSystemCommand(String sessionId, String systemName, String itemId, String configuration, String units,
			int localeId) {
		this(sessionId, systemName, null, itemId, configuration, units, localeId);
	}
    
    /**
     * Unlike the other commands in this package, the ResultSetExecutor here is built without the
     * third argument of false.
     */
    public CreateSystemCommand(String sessionId, String systemName, Integer deviceClass, String itemId, 
    				String configuration, String units, int localeId) {
    	setStatementExecutor(new ResultSetExecutor<SystemInfo>("SystemServices.createSystem", new CreateSystemInfoFunction()));
        this.sessionId = sessionId;
        this.deviceClass = deviceClass;
        this.systemName = systemName;
        this.itemId = itemId;
        this.configuration = configuration;
        this.units = units;
        this.localeId = localeId;
	}

    @Override
    protected String getCommandName() {
        return "spu_AddSystem";
    }

    @Override
    protected int getCommandParameterCount() {
        return PARAMETER_COUNT;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString("SessionId", sessionId);
        // A boxed Integer lets a missing device class be told apart from 0; null becomes an
        // INTEGER-typed NULL instead of being unboxed, which would throw.
        if(deviceClass != null) {
        	statement.setInt(DEVICE_CLASS_COLUMN, deviceClass);
        } else {
        	statement.setNull(DEVICE_CLASS_COLUMN, Types.INTEGER);
        }
        statement.setNString(LABEL_COLUMN, systemName);
        statement.setNString(PARENT_NODE_REFERENCE_COLUMN, itemId);
        statement.setNString(CONFIGURATION_COLUMN, configuration);
        statement.setNString(UNIT_COLUMN, units);
        // localeId is a primitive int, so it is always bound as a value and never as NULL.
        statement.setInt(LOCALE_ID_COLUMN, localeId);
        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
    }
    
    /**
     * Builds one SystemInfo from the current row. The ControlSequenceItemId string is wrapped in a
     * GUIDIdentifier, and the two version columns are read with getInt, so an SQL NULL in either
     * of them becomes 0.
     */
    static class CreateSystemInfoFunction implements ExFunction<ResultSet, SystemInfo, SQLException> {

        private static final String ADD_SYSTEM_ID_COLUMN = "AddSystemId";
        private static final String CONTROL_SEQUENCE_ITEM_ID_COLUMN = "ControlSequenceItemId";
        private static final String FILE_VERSION_COLUMN = "FileVersion";
        private static final String ACS_VERSION_COLUMN = "AcsVersion";
        private static final String DMCS_VERSION_COLUMN = "DmcsVersion";

        @Override
        public SystemInfo apply(ResultSet resultSet) throws SQLException {

            SystemInfo result = new SystemInfo();
            result.setSystemIdentifier(resultSet.getString(ADD_SYSTEM_ID_COLUMN));
            result.setControlSequenceGuid(new GUIDIdentifier(resultSet.getString(CONTROL_SEQUENCE_ITEM_ID_COLUMN)));
            result.setFileVersion(resultSet.getString(FILE_VERSION_COLUMN));
            result.setAcsVersion(resultSet.getInt(ACS_VERSION_COLUMN));
            result.setDmcsVersion(resultSet.getInt(DMCS_VERSION_COLUMN));

            return result;
        }
    }
}
