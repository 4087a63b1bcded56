/*
 * Sets whether a locale is published through spu_MaintainPreferencesLanguages. It binds a
 * Language's locale id as an integer and its published flag as a boolean, and the Integer result
 * comes from the ResultCodeExecutor labelled I18N.SetLanguage.
 */
package com.rennovio.cct.dataaccess.jdbcService.i18n;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.Language;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SetLanguageCommand extends JdbcCommand<Integer>
{
    private static final String LOCALE_ID_COLUMN = "LocaleId";
    private static final String IS_PUBLISHED_COLUMN = "IsPublished";

    private final Language commandData;

    public SetLanguageCommand(Language data)
    {
        super();

        setStatementExecutor(new ResultCodeExecutor("I18N.SetLanguage", false));

        commandData = data;
    }

	@Override
	protected String getCommandName() {
		return "spu_MaintainPreferencesLanguages";
	}

	@Override
	protected int getCommandParameterCount() {
		// Two named parameters, LocaleId and IsPublished. Unlike the naming command in this
		// package, no session id or ErrorMessage is sent.
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setInt(LOCALE_ID_COLUMN, commandData.getLocaleId());
		statement.setBoolean(IS_PUBLISHED_COLUMN, commandData.isPublished());
	}
	
}
