/*
 * Updates a newly created hardware object through spu_UpdateNewHardwareObjectData. The item id and
 * child reference given to the constructor are bound as national strings, and slot 1 is registered
 * as an integer output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.ResultCodeExecutor;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateHardwarePointCommand extends JdbcCommand<Integer>
{
    private static final String ITEM_ID_COLUMN = "ItemId";
    private static final String CHILD_REFERENCE_COLUMN = "ChildReference";

    private final String itemId;
    private final String reference;

    public UpdateHardwarePointCommand(String id, String ref)
    {
        super();

        setStatementExecutor(new ResultCodeExecutor("HardwareServices.updateNewHardwareData"));

        itemId = id;
        reference = ref;
    }

	@Override
	protected String getCommandName() {
		return "spu_UpdateNewHardwareObjectData";
	}

	@Override
	protected int getCommandParameterCount() {
		// Two named parameters, ItemId and ChildReference. Slot 1 is outside this count.
		return 2;
	}

	@Override
	protected void buildStatement(CallableStatement statement) throws SQLException {
		statement.registerOutParameter(1, Types.INTEGER);
		statement.setNString(ITEM_ID_COLUMN, itemId);
		statement.setNString(CHILD_REFERENCE_COLUMN, reference);
	}

}
