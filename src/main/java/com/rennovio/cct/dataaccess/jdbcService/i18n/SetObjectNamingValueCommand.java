/*
 * Saves naming preferences for one object name through spu_MaintainPreferencesNames. The
 * constructor keeps the session id and a PreferenceNamingSignal. buildStatement reads six values
 * from it and binds them as national strings: the object name id, the expanded-id prefix and
 * suffix, the object-name prefix and suffix, and the signal name. They come after the integer slot
 * 1 and SessionId and before the ErrorMessage output.
 */
package com.rennovio.cct.dataaccess.jdbcService.i18n;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.PreferenceNamingSignal;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SetObjectNamingValueCommand extends JdbcCommand<Integer>
{
    private static final String OBJECT_NAME_ID_COLUMN = "ObjectNameId";
    /**
     * These four names start in lower case, unlike the other parameter names here. They must be
     * kept exactly as the procedure declares them.
     */
    private static final String EXPANDED_PREFIX_COLUMN = "expandedIdPrefix";
    private static final String EXPANDED_SUFFIX_COLUMN = "expandedIdSuffix";
    private static final String NAME_PREFIX_COLUMN = "objectNamePrefix";
    private static final String NAME_SUFFIX_COLUMN = "objectNameSuffix";
    private static final String SIGNAL_NAME_COLUMN = "SignalName";

    private final String sessionId;
    private final PreferenceNamingSignal commandData;

    public SetObjectNamingValueCommand(String sessionId, PreferenceNamingSignal data)
    {
        super();

        setStatementExecutor(new ResultCodeExecutor("I18N.SetObjectNamingValue"));

        this.sessionId = sessionId;
        commandData = data;
    }

	@Override
	protected String getCommandName() {
		return "spu_MaintainPreferencesNames";
	}

	@Override
	protected int getCommandParameterCount() {
		// Eight named parameters: SessionId, the six naming values and ErrorMessage.
		return 8;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString("SessionId", sessionId);
		statement.setNString(OBJECT_NAME_ID_COLUMN, commandData.getObjectNameId());
		statement.setNString(EXPANDED_PREFIX_COLUMN, commandData.getExpandedIdPrefix());
		statement.setNString(EXPANDED_SUFFIX_COLUMN, commandData.getExpandedIdSuffix());
		statement.setNString(NAME_PREFIX_COLUMN, commandData.getObjectNamePrefix());
		statement.setNString(NAME_SUFFIX_COLUMN, commandData.getObjectNameSuffix());
		statement.setNString(SIGNAL_NAME_COLUMN, commandData.getSignalName());
		statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);		
	}
}
