/*
 * Sets a controller as the default for a system tree item through spu_ControllerDefaultSet. It
 * binds two ids read from a DefaultControllerRow, and the Integer result comes from the
 * ResultCodeExecutor installed in the constructor.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SetControllerDefaultCommand extends JdbcCommand<Integer>
{
    private static final String ITEM_ID_COLUMN = "ItemId";
    private static final String SYSTEM_ID_COLUMN = "SystemId";

    /**
     * The row's getters are called in buildStatement, not in the constructor. The values bound are
     * therefore whatever the row holds when the statement is built.
     */
    private final DefaultControllerRow row;

    public SetControllerDefaultCommand(DefaultControllerRow row)
    {
        super();

        setStatementExecutor(new ResultCodeExecutor("HardwareServices.setControllerDefault", false));

        this.row = row;
    }

	@Override
	protected String getCommandName() {
		return "spu_ControllerDefaultSet";
	}

	@Override
	protected int getCommandParameterCount() {
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString(ITEM_ID_COLUMN, row.getDefaultControllerItemId());
		statement.setNString(SYSTEM_ID_COLUMN, row.getSystemTreeItemId());
	}

}
