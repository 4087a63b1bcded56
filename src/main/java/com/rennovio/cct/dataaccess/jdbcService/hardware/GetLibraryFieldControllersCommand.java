/*
 * Reads every library field controller from a procedure whose rows are name/value attribute pairs,
 * and folds them into FieldControllerData objects. PivotedResultSetExecutor is given ItemId as its
 * key column and a CreateFieldControllerDataFunction. That function's apply receives one row plus
 * the object built so far for that item, or null, and returns the updated object. Each attribute
 * row sets one field, converting the text value to a number, boolean or enum as needed. The
 * procedure takes no inputs, so buildStatement only registers position 1 as an INTEGER output.
 */
package com.rennovio.cct.dataaccess.jdbcService.hardware;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.dataaccess.jdbcService.IPivotedResultSetFunction;
import com.rennovio.cct.dataaccess.jdbcService.JdbcCommand;
import com.rennovio.cct.dataaccess.jdbcService.PivotedResultSetExecutor;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * The Class GetLibraryFieldControllersCommand.
 */
public class GetLibraryFieldControllersCommand extends JdbcCommand<Collection<FieldControllerData>> {

    
    /**
     * Instantiates a new gets the library field controllers command.
     */
    public GetLibraryFieldControllersCommand() {
        super.setStatementExecutor(new PivotedResultSetExecutor<>("HardwareServices.getLibraryFieldControllers",
                new CreateFieldControllerDataFunction(), false, "ItemId"));
    }

    @Override
    protected String getCommandName() {
        return "spu_ControllerDeviceSelectionView";
    }

    @Override
    protected int getCommandParameterCount() {
        // Zero, because buildStatement binds no named parameter; position 1 is not counted.
        return 0;
    }

    @Override
    protected void buildStatement(CallableStatement statement) throws SQLException {
       statement.registerOutParameter(1, Types.INTEGER);
    }

    /**
     * Each row carries ItemId, Name and Value. The switch on Name picks which field the Value
     * string fills, and a row whose Name is not listed leaves the object unchanged.
     */
    static class CreateFieldControllerDataFunction implements IPivotedResultSetFunction<FieldControllerData> {

        private static final String ITEM_ID_COLUMN = "ItemId";
        private static final String NAME_COLUMN = "Name";
        private static final String VALUE_COLUMN = "Value";

        public CreateFieldControllerDataFunction() {
        }

        @Override
        public FieldControllerData apply(ResultSet resultSet, FieldControllerData existingData) throws SQLException {
            // When existingData is null, a new object is started and its library id is set from
            // ItemId; otherwise the passed object is updated in place and returned.
            FieldControllerData fieldController = existingData;
            String itemId = resultSet.getString(ITEM_ID_COLUMN);
            String attributeName = resultSet.getString(NAME_COLUMN);
            String value = resultSet.getString(VALUE_COLUMN);
            if (fieldController == null) {
                fieldController = new FieldControllerData();
                fieldController.setLibraryId(itemId);
            }
            // Switching on a null Name throws NullPointerException. Example: a row with Name
            // UniversalInputs and Value 8 calls setUI(8) and returns the same object.
            switch (attributeName) {
                case "DisplayName":
                    fieldController.setDisplayName(value);
                    break;
                case "Description":
                    fieldController.setDescription(value);
                    break;
                case "DeviceType":
                    fieldController.setDeviceType(value);
                    break;
                case "RegionCategory":
                    fieldController.setRegionCategory(value);
                    break;
                case "ACSVersion":
                    // Integer.valueOf boxes the number. A non-numeric or null Value throws
                    // NumberFormatException here, as in every numeric case below.
                    fieldController.setAcsVersion(Integer.valueOf(value));
                    break;
                case "DMCSVersion":
                    fieldController.setDmcsVersion(Integer.valueOf(value));
                    break;
                case "UniversalInputs":
                    fieldController.setUI(Integer.parseInt(value));
                    break;
                case "AnalogInputs":
                    fieldController.setAI(Integer.parseInt(value));
                    break;
                case "BinaryInputs":
                    fieldController.setBI(Integer.parseInt(value));
                    break;
                case "UniversalOutputs":
                    fieldController.setUO(Integer.parseInt(value));
                    break;
                case "AnalogOutputs":
                    fieldController.setAO(Integer.parseInt(value));
                    break;
                case "BinaryOutputs":
                    fieldController.setBO(Integer.parseInt(value));
                    break;
                case "RelayOutputs":
                    fieldController.setRO(Integer.parseInt(value));
                    break;
                case "SABEnabled":
                    // Only the exact string 1 gives true; 0, true or any other text gives false,
                    // and a null Value throws NullPointerException. The other flag cases follow
                    // the same rule.
                    fieldController.setSabEnabled(value.equals("1") ? true : false);
                    break;
                case "FCBEnabled":
                    fieldController.setFcbEnabled(value.equals("1") ? true : false);
                    break;
                case "CodeNumber":
                    fieldController.setCodeNumber(value);
                    break;
                case "CodeNumberId":
                    fieldController.setCodeNumberId(Integer.parseInt(value));
                    break;
                case "N2Enabled":
                    fieldController.setN2Enabled(value.equals("1") ? true : false);
                    break;
                case "RealTimeClockEnabled":
                    fieldController.setRealTimeClockEnabled(value.equals("1") ? true : false);
                    break;
                case "IsPackage":
                    fieldController.setIsPackage(value.equals("1") ? true : false);
                    break;
                case "FCBusCommunicationIdentifier":
                    // The text must first parse as an int, which getEnumVal then turns into the
                    // enum value.
                    fieldController.setFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.getEnumVal(Integer
                            .parseInt(value)));
                    break;
                case "TransferToDeviceType":
                    fieldController.setTransferToDeviceType(TransferToDeviceType.getEnumVal(Integer.parseInt(value)));
                    break;
                case "ProvisioningCapability":
                    fieldController.setProvisioningCapability(ProvisioningCapability.getEnumVal(Integer
                            .parseInt(value)));
                    break;
                case "Class":
                    // A class of 0 is ignored, so the field keeps any value it already had: Value
                    // 0 leaves it unchanged, while Value 5 sets it to 5.
                    int deviceClass = Integer.parseInt(value);
                    if (deviceClass != 0) {
                        fieldController.setDeviceClass(deviceClass);
                    }
                    break;
                case "PackageId":
                    fieldController.setPackageId(value);
                    break;
            }
            // The same instance is returned whether it was passed in or created above.
            return fieldController;
        }
    }
}
