/*
 * Reads the palette set by calling spu_GetPaletteSet with no inputs. CreatePaletteDataFunction
 * maps each row to a PaletteData holding the palette's name and id and an entry's name, item id
 * and standard name id.
 */
package com.rennovio.cct.dataaccess.jdbcService.system;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultSetExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteData;
import com.rennovio.util.ExFunction;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

public class ReadPaletteSetCommand extends JdbcCommand<Collection<PaletteData>> {

	public ReadPaletteSetCommand() {
		setStatementExecutor(new ResultSetExecutor<PaletteData>("SystemServices.readPaletteSet", new CreatePaletteDataFunction(), false));
	}

    @Override
    protected String getCommandName() {
        return "spu_GetPaletteSet";
    }

    @Override
    protected int getCommandParameterCount() {
        return 0;
    }

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
        statement.registerOutParameter(1, Types.INTEGER);
	}

    /**
     * Copies five columns of the current row into a new PaletteData; the palette name is repeated
     * on every row that belongs to the same palette.
     */
    static class CreatePaletteDataFunction implements ExFunction<ResultSet, PaletteData, SQLException> {

        private static final String PALETTE_NAME_COLUMN = "PaletteName";
        private static final String PALETTE_ID_COLUMN = "PaletteId";
        private static final String NAME_COLUMN = "Name";
        private static final String ITEM_ID_COLUMN = "ItemId";
        private static final String STANDARD_NAME_ID_COLUMN = "StandardNameId";

        @Override
		public PaletteData apply(ResultSet resultSet) throws SQLException {
            PaletteData result = new PaletteData();
            result.setPaletteName(resultSet.getString(PALETTE_NAME_COLUMN));
            // getInt returns 0 for an SQL NULL, so a missing PaletteId or StandardNameId cannot be
            // told apart from a stored 0.
            result.setPaletteId(resultSet.getInt(PALETTE_ID_COLUMN));
            result.setName(resultSet.getString(NAME_COLUMN));
            result.setItemId(resultSet.getString(ITEM_ID_COLUMN));
            result.setStandardNameId(resultSet.getInt(STANDARD_NAME_ID_COLUMN));
            return result;
        }
    }
}
