/*
 * Updates a session's locale by calling spu_UpdateSession with the session id and locale code
 * given to the constructor. It returns an Integer through a ResultCodeExecutor labelled
 * SystemServices.updateSession.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateSessionCommand extends JdbcCommand<Integer>
{
	private static final String LOCALE_CODE_COLUMN = "LocaleCode";

	private final String sessionId;
	private final String localeCode;

	public UpdateSessionCommand(String sessionId, String localeCode)
	{
		this.setStatementExecutor(new ResultCodeExecutor("SystemServices.updateSession", false));

		this.sessionId = sessionId;
		this.localeCode = localeCode;
	}

	@Override
	protected String getCommandName()
	{
		return "spu_UpdateSession";
	}

	@Override
	protected int getCommandParameterCount()
	{
		// SessionId and LocaleCode; the index-1 out parameter is not part of the count.
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException
	{
		statement.registerOutParameter(1, Types.INTEGER);
		// SessionId is bound by a literal name rather than a constant, spelled the same as in
		// UpdateAttributeValueForItemCommand.
		statement.setNString("SessionId", sessionId);
		statement.setNString(LOCALE_CODE_COLUMN, localeCode);
	}
}
