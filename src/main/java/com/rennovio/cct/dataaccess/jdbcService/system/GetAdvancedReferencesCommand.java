/*
 * Calls spu_GetAdvancedReferences for one item id and maps each returned row to its Name column
 * through GetNameFunction. The declared result is therefore a collection of names.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

public class GetAdvancedReferencesCommand extends JdbcCommand<Collection<String>> {

    private static final String ITEM_ID = "ItemId";

    private final String identifier;

    public GetAdvancedReferencesCommand(String identifier) {
    	setStatementExecutor(new ResultSetExecutor<String>("SystemServices.getAdvancedReferences", new GetNameFunction(), false));
    	this.identifier = identifier;
    }

    @Override
    protected String getCommandName() {
        return "spu_GetAdvancedReferences";
    }

    @Override
    protected int getCommandParameterCount() {
        // One named input, ItemId, is bound; the integer output at index 1 is registered
        // separately.
        return 1;
    }

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
        statement.setNString(ITEM_ID, identifier);
	}

    /**
     * Reads the Name column of the current row only; an SQL NULL comes back as a null element.
     */
    static class GetNameFunction implements ExFunction<ResultSet, String, SQLException> {

        private static final String NAME_COLUMN = "Name";

        @Override
		public String apply(ResultSet resultSet) throws SQLException {
        	return resultSet.getString(NAME_COLUMN);
        }
    }
}
