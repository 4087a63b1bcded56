/*
 * Gives the application's hardware layer database access for controllers, ports, points, signals,
 * network settings and N2 mappings. Most reads open a connection, call a stored procedure through
 * a JDBC CallableStatement with named parameters, copy each result row into a row object, then
 * check the procedure's integer return code. Most writes, and some reads, are handed to a command
 * object that is built with its arguments and then executed. The session id and system id are read
 * from application-wide singletons on every call rather than stored. The one piece of instance
 * state is a cached controller tree: getTreeStructure always replaces it, resetCachedData clears
 * it, and three check methods load it lazily when it is null.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableApplicationRow;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerSoftwareMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.MappingTableRowItem;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.PortSignalMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.hardware.AddMultipleDevicesCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.AddSensorOrControlPointCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.CreateN2MappingsCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.DeleteDeviceCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.DeletePointCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.GetAssociatedNetDeviceClassAttributeIdCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.GetDeviceSupportedPrimitivesCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.GetLibraryFieldControllersCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.GetTreeStructureCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.MapSystemPointsCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.RemoveN2SlaveObjectCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.ReplaceSensorOrControlPointCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.SetControllerDefaultCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.UnMapSystemPointsCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.UpdateHardwarePointCommand;
import com.rennovio.cct.dataaccess.jdbcService.hardware.UpdateNetworkSettingsCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateAttributeValueForItemCommand;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.utils.NetworkSettingUtil;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HardwareServices extends JDBCServiceBase implements IHardwareServices
{
    /**
     * Column and named-parameter names for the stored-procedure calls below. CallableStatement
     * binds by name and ResultSet reads by label, so each string must match the procedure's
     * parameter or result column exactly. A mismatch fails only at run time, as an SQLException in
     * the method that uses it.
     */
    private static final String PORT_AVAILABLE_COLUMN_NAME = "PortAvailable";
    private static final String SUPPORTED_SIGNAL_ID_COLUMN_NAME = "SupportedSignalId";
    private static final String PORT_ID_COLUMN_NAME = "PortId";
    private static final String HARDWARE_CLASS_ID_COLUMN_NAME = "HardwareClassId";
    private static final String TYPE_ATTR = "Type";
    private static final String NUMBER_ATTR = "Number";
    private static final String NAME_ATTR = "Name";
    private static final String VALUE_STRING1_COLUMN_NAME = "ValueString1";
    private static final String PORT_NAME_COLUMN_NAME = "Port Name";
    /**
     * Compared case-insensitively against the DefaultPoint column in
     * getNetDeviceAvailableInputsOutputs. Any other value, including SQL NULL, makes the row
     * non-default.
     */
    private static final String DEFAULT_TRUE = "1";
    private static final String VALUE_STRING_COLUMN_NAME = "ValueString";
    /**
     * These three public names are the only keys getNetDeviceCommunicationPort ever puts into its
     * map, so callers use them to look up the returned values.
     */
    public static final String MINIMUM_AVAILABLE_ADDRESS_ATTR = "MinimumAvailableAddress";
    public static final String MAXIMUM_AVAILABLE_ADDRESS_ATTR = "MaximumAvailableAddress";
    public static final String ADDRESS_LIST_ATTR = "AddressList";
    /**
     * Searched for as a substring of each controller's code number in isMissingControllers. For
     * example, a code number such as "X (Artificial)" marks that controller as missing.
     */
    public static final String ARTIFICIAL_DEVICE_NAME = "Artificial";
    private static final String AI = "AI";
    private static final String AO = "AO";
    private static final String APPLICATION_ID = "ApplicationId";
    private static final String APPLICATION_NAME = "ApplicationName";
    private static final String BAUD_RATE = "BaudRate";
    private static final String BI = "BI";
    private static final String BO = "BO";
    private static final String CONTROLLER_ITEM_ID = "ControllerItemId";
    private static final String DATA_TYPE = "DataType";
    private static final String DESCRIPTION = "Description";
    private static final String DEVICE_NAME = "DeviceName";
    private static final String DEVICE_TYPE = "DeviceType";
    private static final String FEC_BACOID = "FecBacoidNumber";
    private static final String FUNCTION_NAME = "FunctionName";
    private static final String HARDWARE_OBJECT_ITEM_ID = "HardwareObjectItemId";
    private static final String ITEM_DEFINITION_NAME = "ItemDefinitionName";
    private static final String LOCALIZATION = "Localization";
    private static final String MODULE_DESCRIPTOR_ID = "ModuleDescriptorId";
    private static final String OBJECT_NAME = "ObjectName";
    private static final String POINT_TYPE = "PointType";
    private static final String PORT_TYPE = "PortType";
    private static final String SERVICE = "Service";
    private static final String SIGNAL_ID = "SignalId";
    private static final String SIGNAL_NAME = "SignalName";
    /**
     * Signal-name prefix used by the three signal-listing methods. A row whose signal name starts
     * with it is dropped unless the context's shouldShowRomutecSignals returns true.
     */
    public static final String ROMUTEC_PREFIX = "RT";
    private static final String USER_NAME = "UserName";
    private static final String DISPLAY_NAME = "DisplayName";
    private static final String SHORT_NAME = "ShortName";
    private static final String NET_DEVICE_CLASS_ATTRIBUTE_ID = "NetDeviceClassAttributeId";
    /**
     * The last tree loaded by getTreeStructure. isMissingControllers, getUnlicensedSABControllers
     * and isFCTrunkHardwareDefined reuse it and load it only when it is null. resetCachedData sets
     * it back to null so that the next check reloads it.
     */
    private Collection<ControllerTreeRow> controllerTree;
    private static final String DEFAULT_POINT = "DefaultPoint";

    /**
     * Read from the session manager singleton on every call, so each command is built with
     * whatever session is the default at that moment.
     */
    private static String getSessionId()
    {
        return AppSessionManager.instance().getDefaultSession().getId();
    }

    /**
     * System identifier of the system currently held by the application context, passed to
     * commands that act on the whole system.
     */
    private static String getSystemId()
    {
        return CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
    }

    @Override
    public void addMultipleDevices(String userName, String libraryId, int numberOfInstances, int startingIndex, boolean isSabDeviceAdd) throws ServiceException
    {
        // Supplies the current session and system to the command, together with the caller's
        // count, starting index and flag. Building the command does no work until execute is
        // called.
        AddMultipleDevicesCommand command = new AddMultipleDevicesCommand(getSessionId(), getSystemId(), userName,
                libraryId, numberOfInstances, startingIndex, isSabDeviceAdd);
        command.execute();
    }

    @Override
    public void addSensorOrControlPoint(String systemId, String xml, String deviceRef) throws ServiceException
    {
        // This overload passes the caller's device reference with the flag false. The two-argument
        // overload below passes an empty reference with the flag true, so the two differ only in
        // these two arguments.
        AddSensorOrControlPointCommand command = new AddSensorOrControlPointCommand(getSessionId(), systemId, xml, deviceRef, false);
        command.execute();
    }

    @Override
    public void addSensorOrControlPoint(String systemId, String xml) throws ServiceException
    {
        AddSensorOrControlPointCommand command = new AddSensorOrControlPointCommand(getSessionId(), systemId, xml, "", true);
        command.execute();
    }

    @Override
    public void deleteDevice(String portReference) throws ServiceException
    {
        DeleteDeviceCommand command = new DeleteDeviceCommand(getSessionId(), portReference);
        command.execute();
    }

    @Override
    public void deleteSensorOrControlPointData(GUIDIdentifier itemId) throws ServiceException
    {
        // Besides the point's identifier, the command also gets the control sequence item id of
        // the system currently in the context, so a system must be loaded before this is called.
        DeletePointCommand command = new DeletePointCommand(getSessionId(), itemId.getIdentifier(), CCTContext
                .getContext().getSystem().getControlSequenceItemId());
        command.execute();
    }

    @Override
    public void associateNewHardwarePointWithHardwareRepresentation(GUIDIdentifier itemId, String hardwareReference) throws ServiceException
    {
        // Unlike most commands here, this one is built without a session id. It gets only the
        // point identifier and the hardware reference.
        UpdateHardwarePointCommand command = new UpdateHardwarePointCommand(itemId.getIdentifier(), hardwareReference);
        command.execute();
    }

    @Override
    public void dropSystemPoints(String hardwareObjectItemId, String newControllerPortId, String originalControllerPortId)
            throws ServiceException
    {
        // Moves the system points of one hardware object from an original controller port to a new
        // one through spu_SystemPointsDrop. It returns nothing. Any non-OK return code ends in a
        // ServiceException carrying a localized message.
        final String METHOD_NAME = "HardwareServices.dropSystemPoints";
        final String NEW_CONTROLLER_PORT_ID = "NewControllerPortId";
        final String ORIGINAL_CONTROLLER_PORT_ID = "OriginalControllerPortId";

        CallableStatement statement = null;
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            // The leading "? =" placeholder receives the procedure's return value. It is
            // registered under RESULT_CODE_COLUMN. The five remaining placeholders are the
            // session, the item, the two port ids and the ErrorMessage output.
            statement = connection.prepareCall("{? = call spu_SystemPointsDrop(?, ?, ?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString(HARDWARE_OBJECT_ITEM_ID, hardwareObjectItemId);
            statement.setNString(NEW_CONTROLLER_PORT_ID, newControllerPortId);
            statement.setNString(ORIGINAL_CONTROLLER_PORT_ID, originalControllerPortId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

            // execute rather than executeQuery is used because this procedure only reports through
            // its return code and output parameter, with no result rows to read.
            statement.execute();

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                // The output message decides only what is logged. A non-empty message is logged as
                // is; a null or empty one falls back to logging the bare result code. Either way
                // the same localized exception follows.
                if (statement.getString("ErrorMessage") != null
                        && !statement.getString("ErrorMessage").equals(""))
                {
                    LOGGER.warn("ErrorMessage from [" + METHOD_NAME + "]: "
                            + statement.getString("ErrorMessage"));
                } else
                {
                    LOGGER.warn("Non-zero result code from [" + METHOD_NAME + "]: " + resultCode);
                }

                // The ServiceException is not an SQLException, so the catch below does not take
                // it. The finally block still closes the connection and statement, but
                // createServiceStopLog is skipped on this path.
                throw new ServiceException(ResourceManager.getInstance().getString(
                        "definehardwaredialog.pointassignment.mapError"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getApplicationFunctionValidSignals() throws ServiceException
    {
        // Lists every application, function and signal name combination from
        // spu_GetApplicationFunctionValidSignals for the current session. The result keeps the
        // procedure's row order.
        final String METHOD_NAME = "HardwareServices.getApplicationFunctionValidSignals";
        CallableStatement statement = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_GetApplicationFunctionValidSignals(?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            ResultSet rs = statement.executeQuery();
            // The context flag is read once before the loop, so every row of a single call is
            // filtered the same way.
            boolean showRomutecSignals = CCTContext.getContext().shouldShowRomutecSignals();
            while (rs.next())
            {
                final AvailableInputsOutputsRow row = new AvailableInputsOutputsRow();
                row.setApplicationName(rs.getString(APPLICATION_NAME));
                row.setFunctionName(rs.getString(FUNCTION_NAME));
                row.setSignalName(rs.getString(SIGNAL_NAME));
                
                // Romutec signals are only listed if CCT is configured to show them
                if (!showRomutecSignals && (row.getSignalName().startsWith(ROMUTEC_PREFIX)))
                {
                    // If CCT is not configured to show romutec signals, don't add to list
                    continue;
                }

                list.add(row);
            }

            // The return code is read only after every row has been consumed. JDBC advises
            // processing a call's result sets before reading its output parameters.
            int resultCode = statement.getInt(RESULT_CODE_COLUMN);

            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<AvailableApplicationRow> getAvailableApplications(String itemId) throws ServiceException
    {
        // Returns the applications that spu_ControllerAvailableApplications offers for the given
        // item. Each row starts unchecked and is given the fixed signal id 63; the procedure's own
        // columns supply only the id and the name.
        final String METHOD_NAME = "HardwareServices.getAvailableApplications";
        CallableStatement statement = null;
        Collection<AvailableApplicationRow> list = new ArrayList<AvailableApplicationRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerAvailableApplications(?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString("ItemId", itemId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final AvailableApplicationRow row = new AvailableApplicationRow();
                row.setApplicationId(rs.getString(APPLICATION_ID));
                row.setApplicationName(rs.getString(APPLICATION_NAME));
                row.setChecked(false);
                row.setSignalId(63);
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getNetDeviceAllAvailableInputsOutputs(String deviceItemId)
            throws ServiceException
    {
        // Builds one row per port of a network device from a procedure that returns one record per
        // port attribute. Records are grouped by their "Port Name" column, and each record fills
        // in the single field named by its "Attribute Name".
        final String METHOD_NAME = "HardwareServices.getNetDeviceAllAvailableInputsOutputs";
        CallableStatement statement = null;
        Connection connection = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        // Keyed by port name so that the several attribute records of one port merge into the same
        // row object.
        HashMap<String, AvailableInputsOutputsRow> pointNameToDataMap = new HashMap<String, AvailableInputsOutputsRow>();
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_NetDeviceAllAvailableInputsOutputs(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString("ItemId", deviceItemId);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                String portName = rs.getString(PORT_NAME_COLUMN_NAME);
                AvailableInputsOutputsRow row = pointNameToDataMap.get(portName);
                // The defaults are applied only when a port name is first seen, so later records
                // for that port only add fields and never reset them.
                if (row == null)
                {
                    row = new AvailableInputsOutputsRow();
                    pointNameToDataMap.put(portName, row);
                    
                    row.setModuleDescriptorId(null);
                    row.setApplicationId(null);
                    row.setSignalId(63);
                    row.setChecked(false);
                    row.setDefault(false);
                    row.setAttrIdInUseByName(null);
                }

                String attrName = rs.getString("Attribute Name");
                // Attribute names not listed here are ignored. If a port repeats an attribute, the
                // later record overwrites the earlier one.
                switch (attrName) {
                    case DATA_TYPE:
                        String dt = rs.getString(VALUE_STRING1_COLUMN_NAME);
                        // The data type index is the text after the first '|'. For example, "x|2"
                        // gives 2 and the binary label, 1 gives analog and 3 gives multistate. Any
                        // other number throws a ServiceException. If the value has no '|', indexOf
                        // returns -1 and the whole string is parsed.
                        int index = dt.indexOf('|');
                        int dataTypeIndex = Integer.parseInt(dt.substring(index + 1, dt.length()));
                        String dataTypeValue = ResourceManager.getInstance().getString("addnetdevicedialog.analogdatatype");
                        if (dataTypeIndex == 1)
                        {
                            dataTypeValue = ResourceManager.getInstance().getString("addnetdevicedialog.analogdatatype");
                        } else if (dataTypeIndex == 2)
                        {
                            dataTypeValue = ResourceManager.getInstance().getString("addnetdevicedialog.binarydatatype");
                        } else if (dataTypeIndex == 3)
                        {
                            dataTypeValue = ResourceManager.getInstance().getString("addnetdevicedialog.multistatedatatype");
                        } else
                        {
                            throw new ServiceException(METHOD_NAME
                                    + ": Invalid DataType is returned");
                        }
                        row.setDataType(dataTypeValue);
                        break;
                    case TYPE_ATTR:
                        String type = rs.getString(VALUE_STRING_COLUMN_NAME);
                        // The point type is the text before the first '~'. For example, "abc~def"
                        // gives "abc". A value without '~' makes substring throw
                        // StringIndexOutOfBoundsException.
                        int typeIndex = type.indexOf('~');
                        row.setPointType(type.substring(0, typeIndex));
                        break;
                    case NUMBER_ATTR:
                        row.setNumber(rs.getInt(VALUE_STRING_COLUMN_NAME));
                        break;
                    case NAME_ATTR:
                        row.setFunctionName(rs.getString(VALUE_STRING_COLUMN_NAME));
                        break;
                    case NET_DEVICE_CLASS_ATTRIBUTE_ID:
                        row.setNetDeviceClassAttributeId(rs.getInt(VALUE_STRING_COLUMN_NAME));
                        break;
                    case DISPLAY_NAME:
                        row.setDisplayName(rs.getString(VALUE_STRING_COLUMN_NAME));
                        break;
                    case SHORT_NAME:
                        row.setShortName(rs.getString(VALUE_STRING_COLUMN_NAME));
                        break;
                }
            }

            // The rows are copied from the HashMap, so the returned order follows hashing and not
            // the order in which the procedure returned the ports.
            list.addAll(pointNameToDataMap.values());
            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, "Unable to get Inputs and Ouputs for selected Net Device :"
                        + deviceItemId);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }
    
    @Override
    public Integer getAssociatedNetDeviceClassAttributeId(GUIDIdentifier itemId) throws ServiceException
    {
        // Hands the lookup to a command built from the item's identifier and returns whatever that
        // command reports as its result.
        GetAssociatedNetDeviceClassAttributeIdCommand command = new GetAssociatedNetDeviceClassAttributeIdCommand(itemId.getIdentifier());
        command.execute();
        return command.getResult();
    }

    @Override
    public Map<String, Integer> getNetDeviceCommunicationPort(String deviceItemId) throws ServiceException
    {
        // Collects a network device's address settings from spu_GetDeviceCommunicationPortData
        // into a map keyed by attribute name. No session id is passed to this procedure.
        final String METHOD_NAME = "HardwareServices.getNetDeviceCommunicationPort";
        CallableStatement statement = null;
        Connection connection = null;
        Map<String, Integer> addressAttrValueMap = new HashMap<String, Integer>();
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_GetDeviceCommunicationPortData(?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("ItemId", deviceItemId);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                String attrName = rs.getString("AttributeName");
                // Only the three address attributes are kept. Any other attribute name falls
                // through the switch and is skipped.
                switch(attrName)
                {
                    case ADDRESS_LIST_ATTR:
                    case MAXIMUM_AVAILABLE_ADDRESS_ATTR:
                    case MINIMUM_AVAILABLE_ADDRESS_ATTR:
                        // The value is parsed as a decimal integer. For example, "12" is stored as
                        // 12. Text that is not a whole number throws NumberFormatException, which
                        // is not caught here.
                        addressAttrValueMap.put(attrName, Integer.valueOf(rs.getString(VALUE_STRING_COLUMN_NAME)));
                        break;
                }
            }
            
            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode,
                        "Unable to get Communication Port data for selected Net Device :" + deviceItemId);
            }
        }
        catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        }
        finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }
        
        createServiceStopLog(METHOD_NAME);
        return addressAttrValueMap;
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getNetDeviceAvailableInputsOutputs(String applicationId) throws ServiceException
    {
        // Lists the inputs and outputs that spu_NetDeviceAvailableInputsOutputs returns for one
        // application id. This is the per-application counterpart of
        // getNetDeviceAllAvailableInputsOutputs, with one procedure row per output row.
        final String METHOD_NAME = "HardwareServices.getNetDeviceAvailableInputsOutputs";
        CallableStatement statement = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_NetDeviceAvailableInputsOutputs(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString(APPLICATION_ID, applicationId);

            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final AvailableInputsOutputsRow row = new AvailableInputsOutputsRow();
                row.setModuleDescriptorId(rs.getString(MODULE_DESCRIPTOR_ID));
                row.setApplicationId(rs.getString(APPLICATION_ID));
                row.setPointType(rs.getString(POINT_TYPE));
                row.setFunctionName(rs.getString(FUNCTION_NAME));
                row.setDataType(rs.getString(DATA_TYPE));
                row.setSignalId(63);
                row.setChecked(false);
                // A row is marked default only when DefaultPoint equals "1" ignoring case. The
                // null check runs first, so a missing value reads as false.
                row.setDefault((rs.getString(DEFAULT_POINT) != null) && rs.getString(DEFAULT_POINT).equalsIgnoreCase(DEFAULT_TRUE));
                // getInt yields 0 when the column is SQL NULL, so a row without a class attribute
                // id carries 0.
                row.setNetDeviceClassAttributeId(rs.getInt(NET_DEVICE_CLASS_ATTRIBUTE_ID));
                row.setDisplayName(rs.getString(DISPLAY_NAME));
                row.setShortName(rs.getString(SHORT_NAME));
                row.setAttrIdInUseByName(null);
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, "Unable to get Inputs and Ouputs for selected Application Id :" + applicationId);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getAvailableInputsOutputs(String itemId) throws ServiceException
    {
        // Lists the inputs and outputs that spu_ControllerAvailableInputsOutputs returns for a
        // controller item. Each row starts unchecked with signal id 63. Unlike the network-device
        // version, it sets no default flag, class attribute id or names.
        final String METHOD_NAME = "HardwareServices.getAvailableInputsOutputs";
        CallableStatement statement = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerAvailableInputsOutputs(?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString("ItemId", itemId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final AvailableInputsOutputsRow row = new AvailableInputsOutputsRow();
                row.setModuleDescriptorId(rs.getString(MODULE_DESCRIPTOR_ID));
                row.setApplicationId(rs.getString(APPLICATION_ID));
                row.setPointType(rs.getString(POINT_TYPE));
                row.setFunctionName(rs.getString(FUNCTION_NAME));
                row.setDataType(rs.getString(DATA_TYPE));
                row.setSignalId(63);
                row.setChecked(false);
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<DefaultControllerRow> getControllerDefault() throws ServiceException
    {
        // Reads the default controller chosen for each system tree through
        // spu_ControllerDefaultGet. No session is involved. Each record pairs a system's name and
        // id with its default controller's name and item id.
        final String METHOD_NAME = "HardwareServices.getControllerDefault";
        CallableStatement statement = null;
        Collection<DefaultControllerRow> list = new ArrayList<DefaultControllerRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerDefaultGet()}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final DefaultControllerRow row = new DefaultControllerRow();
                row.setSystemTreeName(rs.getString("SystemName"));
                row.setSystemTreeItemId(rs.getString("SystemId"));
                row.setDefaultControllerName(rs.getString("Name"));
                row.setDefaultControllerItemId(rs.getString("ItemId"));

                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                // This procedure has no error-message output, so null is passed as the message.
                handleNonZeroResult(METHOD_NAME, resultCode, null);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<ControllerPointsRow> getControllerPoints() throws ServiceException
    {
        // Lists the points mapped to controller ports for the current session through
        // spu_ControllerPointsGet. The signal text comes from the procedure's "Signals" column.
        final String METHOD_NAME = "HardwareServices.getControllerPoints";
        final String CONTROLLER_PORT_ID = "ControllerPortId";
        final String SIGNALS = "Signals";

        CallableStatement statement = null;
        Collection<ControllerPointsRow> list = new ArrayList<ControllerPointsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerPointsGet(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final ControllerPointsRow row = new ControllerPointsRow();
                row.setLabel(rs.getString("Label"));
                row.setObjectName(rs.getString(OBJECT_NAME));
                row.setDescription(rs.getString(DESCRIPTION));
                row.setHardwareObjectItemId(rs.getString(HARDWARE_OBJECT_ITEM_ID));
                row.setControllerPortId(rs.getString(CONTROLLER_PORT_ID));
                row.setSignals(rs.getString(SIGNALS));
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<ControllerPointsRow> getControllerPointsForPrinting() throws ServiceException
    {
        // The printing variant of getControllerPoints. It adds the controller name and fills the
        // signals field from the SignalName column rather than from "Signals", and it does not set
        // the controller port id.
        final String METHOD_NAME = "HardwareServices.getControllerPointsForPrinting";
        final String CONTROLLER_NAME = "ControllerName";

        CallableStatement statement = null;
        Collection<ControllerPointsRow> list = new ArrayList<ControllerPointsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerPointsGetPrint(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final ControllerPointsRow row = new ControllerPointsRow();
                row.setControllerName(rs.getString(CONTROLLER_NAME));
                row.setLabel(rs.getString("Label"));
                row.setObjectName(rs.getString(OBJECT_NAME));
                row.setDescription(rs.getString(DESCRIPTION));
                // Here setSignals gets a single signal name, whereas getControllerPoints passes
                // the procedure's Signals column.
                row.setSignals(rs.getString(SIGNAL_NAME));
                row.setHardwareObjectItemId(rs.getString(HARDWARE_OBJECT_ITEM_ID));
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<String> getDefaultInputsOutputs(String itemId, String applicationId) throws ServiceException
    {
        // Returns only the module descriptor ids that spu_ControllerDefaultInputsOutputs marks as
        // default for one controller item and application, in the procedure's order.
        final String METHOD_NAME = "HardwareServices.getDefaultInputsOutputs";
        CallableStatement statement = null;
        Collection<String> list = new ArrayList<String>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerDefaultInputsOutputs(?, ?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString("ItemId", itemId);
            statement.setNString(APPLICATION_ID, applicationId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                list.add(rs.getString(MODULE_DESCRIPTOR_ID));
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<FieldControllerData> getLibraryFieldControllers() throws ServiceException
    {
        // Builds the list through a command and returns that command's result unchanged.
        GetLibraryFieldControllersCommand command = new GetLibraryFieldControllersCommand();
        command.execute();
        return command.getResult();
    }

    @Override
    public Collection<NetworkSettingRow> getNetworkSettings(String systemId) throws ServiceException
    {
        // These column names are local because only this method reads them.
        final String METHOD_NAME = "HardwareServices.getNetworkSettings";
        final String ADDRESS_LIST = "AddressList";
        final String MAX_ADDRESS = "MaxAddress";
        final String MIN_ADDRESS = "MinAddress";
        final String N2MAX_ADDRESS = "N2MaxAddress";
        final String N2MIN_ADDRESS = "N2MinAddress";
        final String NETWORK_ADDRESS = "NetworkAddress";
        final String PORT_ID = "PortId";
        final String CODE_NUMBER = "CodeNumber";

        CallableStatement statement = null;
        Collection<NetworkSettingRow> list = new ArrayList<NetworkSettingRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerNetworkSettingsGet(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            // The system id comes from the caller, not from the context. getFCBControllerItemId
            // below passes the context's system id.
            statement.setNString("SystemId", systemId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final NetworkSettingRow row = new NetworkSettingRow();
                row.setPortType(rs.getString(PORT_TYPE));
                row.setControllerItemId(rs.getString(CONTROLLER_ITEM_ID));
                row.setPortId(rs.getString(PORT_ID));
                row.setDeviceName(rs.getString(DEVICE_NAME));
                row.setCodeNumber(rs.getString(CODE_NUMBER));
                row.setDeviceType(rs.getString(DEVICE_TYPE));
                row.setAddressList(rs.getString(ADDRESS_LIST));
                // getInt turns SQL NULL into 0, so missing numeric settings such as an address,
                // address limit, localization or baud rate read as 0 and cannot be told apart from
                // a real 0.
                row.setNetworkAddress(rs.getInt(NETWORK_ADDRESS));
                row.setFecBacoidNumber(rs.getString(FEC_BACOID));
                row.setService(rs.getString(SERVICE));
                row.setMinAddress(rs.getInt(MIN_ADDRESS));
                row.setMaxAddress(rs.getInt(MAX_ADDRESS));
                row.setN2MinAddress(rs.getInt(N2MIN_ADDRESS));
                row.setN2MaxAddress(rs.getInt(N2MAX_ADDRESS));
                row.setLocalization(rs.getInt(LOCALIZATION));
                row.setBaudRate(rs.getInt(BAUD_RATE));
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getSelectionView(String itemDefinitionName) throws ServiceException
    {
        // Lists the signals selectable for one item definition name, with checked state,
        // application, function, data type, signal name and user name, for the current session.
        // The column values are copied unchanged; only rows with the prefixed signal names may be
        // left out.
        final String METHOD_NAME = "HardwareServices.getSelectionView";
        CallableStatement statement = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerControlPointSensorSelectionView(?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString(ITEM_DEFINITION_NAME, itemDefinitionName);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();

            boolean showRomutecSignals = CCTContext.getContext().shouldShowRomutecSignals();
            while (rs.next())
            {
                final AvailableInputsOutputsRow row = new AvailableInputsOutputsRow();
                row.setModuleDescriptorId(rs.getString(MODULE_DESCRIPTOR_ID));
                row.setApplicationId(rs.getString(APPLICATION_ID));
                row.setSignalId(rs.getInt(SIGNAL_ID));
                row.setChecked(rs.getBoolean("isChecked"));
                row.setApplicationName(rs.getString(APPLICATION_NAME));
                row.setFunctionName(rs.getString(FUNCTION_NAME));
                row.setDataType(rs.getString(DATA_TYPE));
                row.setSignalName(rs.getString(SIGNAL_NAME));
                row.setUserName(rs.getString(USER_NAME));
                
                // Romutec signals are only listed if CCT is configured to show them
                if (!row.getSignalName().startsWith(ROMUTEC_PREFIX))
                {
                    list.add(row);
                } else
                {
                    if (showRomutecSignals)
                    {
                        list.add(row);
                    }
                    // else don't add to list
                }
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }
        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<AvailableInputsOutputsRow> getSensorOrControlPointValidSignals(String itemId) throws ServiceException
    {
        // Lists the valid signals for one sensor or control point item, each with its checked
        // state, id and name, filtered by the same prefix rule as the other signal lists.
        final String METHOD_NAME = "HardwareServices.getSensorOrControlPointValidSignals";
        CallableStatement statement = null;
        Collection<AvailableInputsOutputsRow> list = new ArrayList<AvailableInputsOutputsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_GetSensorOrControlPointValidSignals(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString("ItemId", itemId);
            ResultSet rs = statement.executeQuery();
            boolean showRomutecSignals = CCTContext.getContext().shouldShowRomutecSignals();
            while (rs.next())
            {
                final AvailableInputsOutputsRow row = new AvailableInputsOutputsRow();
                row.setChecked(rs.getBoolean("isChecked"));
                row.setSignalId(rs.getInt(SIGNAL_ID));
                row.setSignalName(rs.getString(SIGNAL_NAME));

                // Romutec signals are only listed if CCT is configured to show them
                if (!showRomutecSignals && (row.getSignalName().startsWith(ROMUTEC_PREFIX)))
                {
                    // If CCT is not configured to show romutec signals, don't add to list
                    continue;
                }

                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, null);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<Integer> getSupportedHardwareClassList(GUIDIdentifier itemId) throws ServiceException
    {
        // Returns the integer hardware class ids that spu_GetSupportedHardwareClassList reports
        // for an item, in the procedure's order. Duplicates are kept if the procedure returns
        // them.
        final String METHOD_NAME = "HardwareServices.getSupportedHardwareClassList";
        CallableStatement statement = null;
        Collection<Integer> list = new ArrayList<Integer>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_GetSupportedHardwareClassList(?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("ItemId", itemId.getIdentifier());
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                list.add(rs.getInt(HARDWARE_CLASS_ID_COLUMN_NAME));
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, null);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Collection<PortSignalMappingRow> getDevicePortAndSupportedSignalsList() throws ServiceException
    {
        // The method name logged here starts with a capital G, unlike the method itself, so log
        // searches must use this spelling.
        final String METHOD_NAME = "HardwareServices.GetDevicePortAndSupportedSignalsList";
        CallableStatement statement = null;
        Collection<PortSignalMappingRow> list = new ArrayList<PortSignalMappingRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            // The procedure takes no arguments and returns one record per port and supported
            // signal pair. A port supporting several signals therefore appears in several rows.
            statement = connection.prepareCall("{? = call spu_GetDevicePortAndSupportedSignalsList()}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                String portName = rs.getString(PORT_NAME_COLUMN_NAME);
                String portId = rs.getString(PORT_ID_COLUMN_NAME);
                String type = rs.getString(PORT_TYPE);
                // The port type is the text before the first '~' of the PortType column. For
                // example, "abc~def" gives "abc". A value without '~' throws
                // StringIndexOutOfBoundsException.
                int typeIndex = type.indexOf('~');
                String portType = type.substring(0, typeIndex);
                int signalId = rs.getInt(SUPPORTED_SIGNAL_ID_COLUMN_NAME);
                // A PortAvailable value of 0 gives true and any other number gives false. getInt
                // also yields 0 for SQL NULL, so a null column reads as available.
                boolean isPortAvailable = (rs.getInt(PORT_AVAILABLE_COLUMN_NAME) == 0);

                PortSignalMappingRow psdata = new PortSignalMappingRow(portName, portId, portType, signalId,
                        isPortAvailable);
                list.add(psdata);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, null);
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public ControllerSoftwareMappingRow getSoftwareMapping(String systemItemId) throws ServiceException
    {
        // Reads the software mapping of one system item into a single row: its item definition
        // name and the AI, BI, AO and BO counts.
        final String METHOD_NAME = "HardwareServices.getSoftwareMapping";
        final String SYSTEM_ITEM_DEFINITION_NAME = "SystemItemDefinitionName";
        final String SYSTEM_ITEM_ID = "SystemItemId";

        CallableStatement statement = null;
        // The single row object is created before the query and overwritten on each record. If
        // several records come back the last one wins, and if none come back an unfilled row is
        // still returned.
        ControllerSoftwareMappingRow row = new ControllerSoftwareMappingRow();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_ControllerSoftwareMapping(?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setNString(SYSTEM_ITEM_ID, systemItemId);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                row.setSystemItemDefinitionName(rs.getString(SYSTEM_ITEM_DEFINITION_NAME));
                row.setAI(rs.getInt(AI));
                row.setBI(rs.getInt(BI));
                row.setAO(rs.getInt(AO));
                row.setBO(rs.getInt(BO));
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return row;
    }

    @Override
    public Collection<ControllerTreeRow> getTreeStructure() throws ServiceException
    {
        // The no-argument form always asks for hardware to be created automatically. The
        // cached-tree checks below pass false instead.
        return getTreeStructure(true);
    }
    
    @Override
    public Collection<ControllerTreeRow> getTreeStructure(boolean autoCreateHardware) throws ServiceException
    {
        // Every call replaces the cached tree with the fresh result. A later check then works on
        // this tree until resetCachedData is called.
        GetTreeStructureCommand command = new GetTreeStructureCommand(getSessionId(), autoCreateHardware);
        command.execute();
        controllerTree = command.getResult();

        return controllerTree;
    }

    /**
     * If the controller identifier contains "Artificial", in other words
     * "<Controller type> (Artificial)", we assume that it is a missing
     * controller. We also determine if any unidentified controllers exists
     *
     * @param controllerPortTypes
     *            The set of hardware types to consider. If empty, all controller
     *            port types are considered.
     */
    @Override
    public boolean isMissingControllers(Collection<String> controllerPortTypes)
    {
        // When the tree has not been loaded, it is loaded with autoCreateHardware set to false, so
        // checking for missing controllers does not itself add hardware. Failure to load it is
        // logged and reported as no missing controllers.
        try
        {
            if (controllerTree == null)
            {
                controllerTree = getTreeStructure(false);
            }

            // The loop returns true at the first controller that meets either rule. Artificial
            // code numbers are tested before generic device types, and false is returned only
            // after every controller has passed both tests.
            for (ControllerTreeRow controller : controllerTree)
            {
                if (controller.getCodeNumber().contains(ARTIFICIAL_DEVICE_NAME))
                {
                    // An empty filter means every port type counts. Otherwise an artificial
                    // controller counts only if its port type is in the filter.
                    if (controllerPortTypes.isEmpty() || controllerPortTypes.contains(controller.getPortType()))
                    {
                        return true;
                    }
                }
                // This test ignores the port type filter. An unsupported generic controller counts
                // as missing whatever port types were asked for.
                if (controller.getDeviceType().equalsIgnoreCase("Generic"))
                {
                    // Only supported generic SAB interfaces are accepted;
                    // an unsupported one is treated as a missing controller
                    String interfaceName = controller.getInterfaceName();
                    int interfaceRevision = controller.getInterfaceRevision();
                    // The cache is asked for the named interface at the controller's revision or a
                    // later one. For example, a controller at revision 3 passes if the cache holds
                    // that interface at revision 3 or above.
                    FieldControllerData genericInterface =
                            FieldControllerCache.getInstance().getGenericInterfaceAtVersionOrNewer(interfaceName,
                                    interfaceRevision);
                    if (genericInterface == null)
                    {
                        return true;
                    }
                }
            }
        } catch (ServiceException e)
        {
            LOGGER.error("Unable to get controller tree structure", e);
            // Don't have any reason to believe that there are missing
            // controllers
            // Allow process to continue
            return false;
        }
        return false;
    }

    // Returns the interface names of generic devices that are not licensed
    @Override
    public List<String> getUnlicensedSABControllers()
    {
        // Starts as null and is replaced by a list only after the tree is available. If loading
        // the tree throws, the method returns null, not an empty list.
        List<String> sabDevices = null;
        try
        {
            if (controllerTree == null)
            {
                controllerTree = getTreeStructure(false);
            }

            sabDevices = new ArrayList<>();
            for (ControllerTreeRow controller : controllerTree)
            {
                // Only generic devices are checked. Each unlicensed one adds its interface name,
                // so two controllers with the same interface add that name twice.
                if (controller.getDeviceType().equalsIgnoreCase("Generic"))
                {
                    if (!FieldControllerCache.getInstance().isLicensedGenericDevice(controller.getInterfaceName(),
                            controller.getInterfaceRevision()))
                    {
                        sabDevices.add(controller.getInterfaceName());
                    }
                }
            }
        } catch (ServiceException e)
        {
            LOGGER.error("Unable to get controller tree structure", e);
            // Allow process to continue
            return sabDevices;
        }
        return sabDevices;
    }

    @Override
    public boolean isFCTrunkHardwareDefined()
    {
        // Loads the tree without auto-creating hardware when it is absent. Returns true as soon as
        // any controller sits on the "FCB Trunk" or "IOM_ON_FCB" port type, the same two types
        // getFCBControllerItemId searches. A failed load is logged and gives false.
        try
        {
            if (controllerTree == null)
            {
                controllerTree = getTreeStructure(false);
            }

            for (ControllerTreeRow controller : controllerTree)
            {
                if (controller.getPortType().equals("FCB Trunk") || controller.getPortType().equals("IOM_ON_FCB"))
                {
                    return true;
                }
            }
        } catch (ServiceException e)
        {
            LOGGER.error("Unable to get controller tree structure", e);
            // Allow process to continue
            return false;
        }
        return false;
    }

    @Override
    public Collection<SystemPointsRow> getUnmappedSystemPoints() throws ServiceException
    {
        // Lists the system points of the current session that spu_SystemPointsGetUnMapped reports
        // as not yet mapped, with name, description, hardware object id, data type, point type and
        // signal name.
        final String METHOD_NAME = "HardwareServices.getUnmappedSystemPoints";
        CallableStatement statement = null;
        Collection<SystemPointsRow> list = new ArrayList<SystemPointsRow>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_SystemPointsGetUnMapped(?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                final SystemPointsRow row = new SystemPointsRow();
                row.setName(rs.getString("Name"));
                row.setDescription(rs.getString(DESCRIPTION));
                row.setHardwareObjectItemId(rs.getString(HARDWARE_OBJECT_ITEM_ID));
                row.setDataType(rs.getString(DATA_TYPE));
                row.setPointType(rs.getString(POINT_TYPE));
                row.setSignalName(rs.getString(SIGNAL_NAME));
                list.add(row);
            }

            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
            if (resultCode != OK_RESULT_CODE)
            {
                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public void mapSystemPoints(String xml) throws ServiceException
    {
        // mapSystemPoints and unMapSystemPoints both pass the caller's XML through unchanged,
        // together with the current session id. The XML is not checked here.
        MapSystemPointsCommand command = new MapSystemPointsCommand(getSessionId(), xml);
        command.execute();
    }

    @Override
    public String replaceSensorOrControlPoint(GUIDIdentifier itemId, int signalId, int originalSignalId) throws ServiceException
    {
        // The three overloads build the same command and differ only in how many trailing
        // arguments are null. This one passes null for the net device, module descriptor and
        // application type, and each returns the command's string result.
        ReplaceSensorOrControlPointCommand command = new ReplaceSensorOrControlPointCommand(getSessionId(), itemId
                .getIdentifier(), signalId, originalSignalId, null, null, null);
        command.execute();
        return command.getResult();
    }

    @Override
    public String replaceSensorOrControlPoint(GUIDIdentifier itemId, int signalId, int originalSignalId, String netDeviceId) throws ServiceException
    {
        // Passes the caller's net device id and leaves the module descriptor and application type
        // null.
        ReplaceSensorOrControlPointCommand command = new ReplaceSensorOrControlPointCommand(getSessionId(), itemId
                .getIdentifier(), signalId, originalSignalId, netDeviceId, null, null);
        command.execute();
        return command.getResult();
    }

    @Override
    public String replaceSensorOrControlPoint(GUIDIdentifier itemId, int signalId, int originalSignalId, String netDeviceId, String moduleDescriptorId, String appType)
            throws ServiceException
    {
        ReplaceSensorOrControlPointCommand command = new ReplaceSensorOrControlPointCommand(getSessionId(), itemId
                .getIdentifier(), signalId, originalSignalId, netDeviceId, moduleDescriptorId, appType);
        command.execute();
        return command.getResult();
    }

    @Override
    public void setControllerDefault(DefaultControllerRow row) throws ServiceException
    {
        // The whole row is given to the command; no session or system id is added here.
        SetControllerDefaultCommand command = new SetControllerDefaultCommand(row);
        command.execute();
    }

    @Override
    public void unMapSystemPoints(String xml) throws ServiceException
    {
        UnMapSystemPointsCommand command = new UnMapSystemPointsCommand(getSessionId(), xml);
        command.execute();
    }

    @Override
    public void updateNetworkSettings(NetworkSettingRow row) throws ServiceException
    {
        // The command receives the current session id, the context's system id and the edited row.
        UpdateNetworkSettingsCommand command = new UpdateNetworkSettingsCommand(getSessionId(), getSystemId(), row);
        command.execute();
    }

    @Override
    public List<Integer> getDeviceSupportedPrimtives(String itemId) throws ServiceException
    {
        // The command's result is copied into a new ArrayList, so the caller gets a list that it
        // can change without touching the command's collection.
        GetDeviceSupportedPrimitivesCommand command = new GetDeviceSupportedPrimitivesCommand(itemId);
        command.execute();
        return new ArrayList<Integer>(command.getResult());
    }

    @Override
    public List<List<String>> getUnsupportedPrimtives(String itemId, String itemName) throws ServiceException
    {
        // Splits the primitives that spu_CheckSupportedPrimitives reports for a library item into
        // two lists, according to each record's AutoDelete flag.
        final String METHOD_NAME = "HardwareServices.getUnsupportedPrimtives";
        final String LIBRARY_ITEM_ID = "LibraryItemId";
        final String LIBRARY_ITEM_NAME = "LibraryItemName";
        final String AUTO_DELETE = "AutoDelete";

        CallableStatement statement = null;
        Connection connection = null;
        List<List<String>> list = new ArrayList<List<String>>();
        List<String> unsupportedList = new ArrayList<String>();
        List<String> autoDeleteList = new ArrayList<String>();

        try
        {
            connection = createConnection(METHOD_NAME);
            // The procedure name is written in square brackets as a quoted identifier. The return
            // value is registered, but this method never reads it.
            statement = connection.prepareCall("{? = call [spu_CheckSupportedPrimitives](?, ?, ?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString(LIBRARY_ITEM_ID, itemId);
            statement.setNString(LIBRARY_ITEM_NAME, itemName);
            statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                String name = rs.getString("Name");
                boolean autoDelete = rs.getBoolean(AUTO_DELETE);
                // getBoolean reads SQL NULL as false, so a record with no AutoDelete value lands
                // in the unsupported list.
                if (autoDelete)
                    autoDeleteList.add(name);
                else
                    unsupportedList.add(name);
            }

            // The order is fixed: index 0 holds the unsupported names and index 1 the auto-delete
            // names. Callers rely on these positions, and both lists are present even when empty.
            list.add(unsupportedList);
            list.add(autoDeleteList);
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }
        createServiceStopLog(METHOD_NAME);
        return list;
    }

    @Override
    public Map<Integer, String> getEnumSetMembers(int setId) throws ServiceException
    {
        // Returns the members of one enumeration set as a map from member id to text, using
        // spu_GetEnumValues.
        final String METHOD_NAME = "HardwareServices.getEnumSetMembers";
        final String ENUM_NUMBER = "EnumNumber";
        final String ENUM_ID = "EnumId";
        final String ENUM_TEXT = "EnumText";
        final String ID = "id";
        final String TEXT = "text";

        CallableStatement statement = null;
        Map<Integer, String> map = new HashMap<Integer, String>();
        Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            // This call has no return-value placeholder, so no result code is registered or
            // checked. Only SQL errors are reported.
            statement = connection.prepareCall("{call spu_GetEnumValues(?, ?, ?, ?)}");
            statement.setNString("SessionId", null);
            statement.setInt(ENUM_NUMBER, setId);
            // The set number comes from the caller. The id and text arguments are always sent as
            // -1 and an empty string.
            statement.setInt(ENUM_ID, -1);
            statement.setNString(ENUM_TEXT, "");
            ResultSet rs = statement.executeQuery();
            while (rs.next())
            {
                // Records are keyed by the "id" column, so if two share an id the later text
                // replaces the earlier one.
                map.put(rs.getInt(ID),rs.getString(TEXT));
            }
        } catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        } finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }
        createServiceStopLog(METHOD_NAME);
        return map;
    }
    
    @Override
    public List<MappingTableRowItem> getN2Mappings() throws ServiceException
    {
    	// Reads every N2 mapping record from spu_GetN2MappingData, with no session or filter, and
    	// returns them in the procedure's order.
    	final String METHOD_NAME = "HardwareServices.getN2Mappings";
    	
    	CallableStatement statement = null;
    	List<MappingTableRowItem> list = new ArrayList<MappingTableRowItem>();
    	Connection connection = null;
    	try
    	{
    		connection = createConnection(METHOD_NAME);
    		statement = connection.prepareCall("{? = call spu_GetN2MappingData()}");
    		statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
    		ResultSet rs = statement.executeQuery();
    		while (rs.next())
    		{
    			MappingTableRowItem row = new MappingTableRowItem();
    			// Each record supplies the object class and instance, the attribute number, the
    			// point type and number, a folder i18n reference and the override and adjust
    			// flags. Integer columns read SQL NULL as 0 and flags read it as false.
    			row.setBacoidClassId(rs.getInt("BACnetClassId"));
    			row.setBacoidInstanceId(rs.getInt("BACnetInstanceId"));
    			row.setAttributeNumber(rs.getInt("AttributeNumber"));
    			row.setPointType(rs.getInt("PointType"));
    			row.setPointAddress(rs.getInt("PointNumber"));
    			row.setFolderI18nReference(rs.getString("FolderI18nReference"));
    			row.setOverride(rs.getBoolean("Override"));
    			row.setAdjust(rs.getBoolean("Adjust"));
    			list.add(row);
    		}
    		
    		int resultCode = statement.getInt(RESULT_CODE_COLUMN);
    		
    		if (resultCode != OK_RESULT_CODE) 
    		{
    			handleNonZeroResult(METHOD_NAME, resultCode, null);
    		}
    	} 
    	catch (SQLException e)
    	{
    		handleSQLException(METHOD_NAME, e);
    	}
    	finally
    	{
    		closeConnectionAndStatement(connection, statement, METHOD_NAME);
    	}
    	createServiceStopLog(METHOD_NAME);
    	return list;
    }
    
    @Override
	public void createN2Mappings(int deviceType) throws ServiceException
	{
		// The device type is passed straight to the command; no session or system id is added.
		CreateN2MappingsCommand command = new CreateN2MappingsCommand(deviceType);
		command.execute();
	}

	@Override
	public String createN2SlaveObject() throws ServiceException
	{
		// Creates the N2 slave object for the current system and returns its new item id from the
		// N2ItemId output parameter.
		final String METHOD_NAME = "HardwareServices.createN2SlaveObject";
		final String N2ITEM_ID = "N2ItemId";
		
	    String result = "";
	    
	    CallableStatement statement = null;
	    Connection connection = null;
	    try
	    {
	        connection = createConnection(METHOD_NAME);
	        statement = connection.prepareCall("{? = call spu_CreateN2SlaveObject(?, ?, ?, ?)}");
	        statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	        statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
	        // The system argument here is the context's system info identifier, not the identifier
	        // that getSystemId reads.
	        statement.setNString("SystemId", CCTContext.getContext().getSystem().getSystemInfo().getSystemIdentifier());
	        statement.registerOutParameter(N2ITEM_ID, Types.NVARCHAR);
	        statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);
	        
	        // The inner try runs the call and always closes the statement in its own finally. The
	        // outer finally then releases the connection, and closing an already closed JDBC
	        // statement has no effect.
	        try
	        {
	            statement.execute();
	            
	            int resultCode = statement.getInt(RESULT_CODE_COLUMN);
	            if (resultCode != OK_RESULT_CODE)
	            {
	                handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
	            }
	            else
	            {
	                // The id is read only on an OK result code. On any other result the empty
	                // string set above is returned, unless handleNonZeroResult ends the call
	                // first.
	                result = statement.getString(N2ITEM_ID);
	            }
	        }
	        catch (SQLException e)
	        {
	            handleSQLException(METHOD_NAME, e);
	        }
	        finally
	        {
	            try
	            {
	                statement.close();
	            }
	            catch (SQLException e)
	            {
	                handleStatementCloseException(METHOD_NAME, e);
	            }
	        }
	    }
	    catch (SQLException e)
	    {
	        handleSQLException(METHOD_NAME, e);
	    }
	    finally
	    {
	        closeConnectionAndStatement(connection, statement, METHOD_NAME);
	    }
	    createServiceStopLog(METHOD_NAME);
	    return result;
	}

	@Override
	public void removeN2SlaveObject() throws ServiceException
	{
		// Built and executed with no arguments, so it needs nothing from the current session.
		RemoveN2SlaveObjectCommand command = new RemoveN2SlaveObjectCommand();
		command.execute();
	}

	@Override
	public String getN2SlaveObjectId() throws ServiceException
	{
	    // Reads the existing N2 slave object id from spu_getN2SlaveObjectId, with no session or
	    // system argument.
	    final String METHOD_NAME = "HardwareServices.getN2SlaveObjectId";
	    final String N2ITEM_ID = "N2ItemId";
	    
	    String result = "";
	    
	    CallableStatement statement = null;
	    Connection connection = null;
	    try
	    {
	        connection = createConnection(METHOD_NAME);
	        statement = connection.prepareCall("{? = call spu_getN2SlaveObjectId(?)}");
	        statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	        statement.registerOutParameter(N2ITEM_ID, Types.NVARCHAR);

	        try
	        {
	            statement.execute();
	            // The return code is registered but not checked. The output parameter is returned
	            // directly, so SQL NULL comes back as null and a failed call leaves the
	            // empty-string default.
	            result = statement.getString(N2ITEM_ID);
	        }
	        catch (SQLException e)
	        {
	            handleSQLException(METHOD_NAME, e);
	        }
	        finally
	        {
	            try
	            {
	                statement.close();
	            }
	            catch (SQLException e)
	            {
	                handleStatementCloseException(METHOD_NAME, e);
	            }
	        }
	    }
	    catch (SQLException e)
	    {
	        handleSQLException(METHOD_NAME, e);
	    }
	    finally
	    {
	        closeConnectionAndStatement(connection, statement, METHOD_NAME);
	    }
	    createServiceStopLog(METHOD_NAME);
	    return result;
	}

	@Override
	public int getNextMetasysBacoidForClass(int classId) throws ServiceException
	{
	    // Asks spu_GetNextMetasysBacoid for the next identifier number of the given class in the
	    // current session and returns it from the bacoid output parameter.
	    final String METHOD_NAME = "HardwareServices.getNextMetasysBacoidForClass";
	    final String CLASS_ID = "classid";
	    final String BACOID = "bacoid";
	    
	    int result = 0;
	    
	    CallableStatement statement = null;
	    Connection connection = null;
        try
        {
            connection = createConnection(METHOD_NAME);
            statement = connection.prepareCall("{? = call spu_GetNextMetasysBacoid(?,?,?)}");
            statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
            statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
            statement.setInt(CLASS_ID, classId);
            statement.registerOutParameter(BACOID, Types.INTEGER);

            try
            {
                statement.execute();
                // The value comes straight from the output parameter and the return code is not
                // checked. getInt gives 0 for SQL NULL, which is also the value returned when the
                // call fails.
                result = statement.getInt(BACOID);
            }
            catch (SQLException e)
            {
                handleSQLException(METHOD_NAME, e);
            }
            finally
            {
                try
                {
                    statement.close();
                }
                catch (SQLException e)
                {
                    handleStatementCloseException(METHOD_NAME, e);
                }
            }
        }
        catch (SQLException e)
        {
            handleSQLException(METHOD_NAME, e);
        }
        finally
        {
            closeConnectionAndStatement(connection, statement, METHOD_NAME);
        }

        createServiceStopLog(METHOD_NAME);
        return result;
	}

	@Override
    public void resetCachedData()
    {
        // Clearing the tree makes the next isMissingControllers, getUnlicensedSABControllers or
        // isFCTrunkHardwareDefined call reload it from the database.
        controllerTree = null;
    }

    @Override
    public void updateControllerAttributeValue(String controllerItemId, String attributeName, String attributeValue)
            throws ServiceException
    {
        // The caller's attribute name and value are passed to a general attribute-update command
        // along with the item id, the fixed argument "I" and the current session.
        UpdateAttributeValueForItemCommand command =
                new UpdateAttributeValueForItemCommand(controllerItemId, attributeName, attributeValue, "I",
                        getSessionId());
        command.execute();
    }

    private String getFCBControllerItemId() throws ServiceException
    {
        // Finds the item id of the controller on the FCB trunk by scanning the network settings of
        // the context's system. Returns null when no such controller exists.
        String systemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
        Collection<NetworkSettingRow> settingData = getNetworkSettings(systemId);
        // An "FCB Trunk" port is preferred. "IOM_ON_FCB" is searched only when no trunk row is
        // found.
        NetworkSettingRow rowFound = NetworkSettingUtil.findInDataByPortType(settingData, "FCB Trunk");
        if (rowFound == null)
        {
            rowFound = NetworkSettingUtil.findInDataByPortType(settingData, "IOM_ON_FCB");
        }
        return rowFound != null ? rowFound.getControllerItemId() : null;

    }

    @Override
    public void updateDeviceName(String modifiedDeviceName)
    {
        // Both failures here are logged and swallowed, so the caller never learns whether the
        // rename happened. A null controller id or a null name skips the update.
        String controllerItemId = null;
        try
        {
            controllerItemId = getFCBControllerItemId();
        } catch (ServiceException exp)
        {
            LOGGER.error("An error occurred while finding controllerItemId", exp);
        }

        if (controllerItemId != null && modifiedDeviceName != null)
        {
            try
            {
                // The new name is written to the controller's "Name" attribute. For example,
                // passing "AHU-1" sets that controller's Name to "AHU-1".
                updateControllerAttributeValue(controllerItemId, "Name", modifiedDeviceName);
            } catch (ServiceException exp)
            {
                LOGGER.error("An error occurred while updating device name", exp);
            }
        }

    }

}
