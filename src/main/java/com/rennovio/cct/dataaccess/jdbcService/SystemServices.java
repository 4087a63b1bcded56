package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.common.constants.BACnetExposedAttributeState;
import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.Precision;
import com.rennovio.cct.dataaccess.domain.core.PropertyDefns;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.Unit;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.ObjectClass;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.data.DatabaseVersion;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteData;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.dataaccess.jdbcService.system.AddDevicePackageCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.CacheSelectionDataCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.CreateAdvancedObjectCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.CreateFacilityCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.CreateSessionCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.CreateSystemCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.GetAdvancedReferencesCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.GetDatabaseVersionCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.GetPackagesCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.ReadPaletteSetCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.RemoveDevicePackageCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.RemoveNotInstalledPackagesCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.RemoveSessionCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateAttributeValueForItemCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateDatabaseSynonymsCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdatePackageInstallStateCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateReleaseDatabaseVersionCommand;
import com.rennovio.cct.dataaccess.jdbcService.system.UpdateSessionCommand;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.LocaleUtil;
import com.rennovio.cct.ui.view.tabs.advanced.bbmd.AddBBMDObjectCommand;
import com.rennovio.util.Tuple;

import java.io.File;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemServices extends JDBCServiceBase implements ISystemServices {

	private static final String MASTER_DATABASE = "master";

	/**
	 * Default value for the amount of times to check if a database is online
	 */
	private static final int RESTORE_CHECK_ONLINE_ATTEMPTS = 10;

	/**
	 * System property key for how many times to check if the database has successfully been brought online
	 */
	private static final String RESTORE_CHECK_ONLINE_ATTEMPTS_KEY = "restore.check.online.attempts";

	/**
	 * Get the session id.
	 * 
	 * @return the id of the default session
	 */
	private static String getSessionId() {
		// Every command that takes a session id in this class uses the default session from
		// AppSessionManager.
		return AppSessionManager.instance().getDefaultSession().getId();
	}

	/**
	 * Caches the selection data.
	 *
	 * @throws ServiceException
	 */
	@Override
	public void cacheSelectionData() throws ServiceException {
		CacheSelectionDataCommand command = new CacheSelectionDataCommand();
		command.execute();
	}

	/**
	 * Creates an advanced object of the given class id
	 *
	 * @param classId
	 * @throws ServiceException
	 */
	@Override
	public void createAdvancedObject(int classId) throws ServiceException {
		CreateAdvancedObjectCommand command = new CreateAdvancedObjectCommand(SystemServices.getSessionId(), classId);
		command.execute();
	}

	/**
	 * Add a BBMD object
	 * 
	 * @throws ServiceException
	 *             The Service Exception
	 */
	@Override
	public void addBBMD(String systemId, String deviceLibraryRef) throws ServiceException {
		AddBBMDObjectCommand command = new AddBBMDObjectCommand(SystemServices.getSessionId(), deviceLibraryRef);
		command.execute();
	}

	/**
	 * Create session for current request
	 *
	 * @param localeCode
	 * @param host
	 * @return session id.
	 * @throws ServiceException
	 */
	@Override
	public String createSession(String localeCode, String host) throws ServiceException {
		CreateSessionCommand command = new CreateSessionCommand(localeCode, host);
		command.execute();
		Collection<String> results = command.getResult();
		// An empty result gives null rather than an exception.
		return results.stream().findFirst().orElse(null);
	}

	/**
	 * Get the created system.
	 *
	 * @param systemName
	 * @param deviceClass
	 * @param itemId
	 * @param configuration
	 * @param units
	 * @param localeId
	 * @return created system
	 * @throws ServiceException
	 *             - exception while creating system
	 */
	@Override
	public SystemInfo createSystem(String systemName, Integer deviceClass, String itemId, String configuration, String units, int localeId) throws ServiceException {
		CreateSystemCommand command = new CreateSystemCommand(SystemServices.getSessionId(), systemName, deviceClass, itemId, configuration, units, localeId);
		command.execute();
		Collection<SystemInfo> results = command.getResult();
		// An empty result gives a new empty SystemInfo, so callers never get null.
		return results.stream().findFirst().orElse(new SystemInfo());
	}

	/**
	 * Returns a list of nodes for the BACnet Exposed Port Tree
	 * 
	 * @return BacnetExposeTableList instance
	 * @throws ServiceException
	 */
	@Override
	public Collection<SystemNode> getBACnetExposedTree() throws ServiceException {
		String METHOD_NAME = "SystemServices.getBACnetExposedTree";
		Collection<SystemNode> list = new ArrayList<>();
		SystemNode node;
		// Lookups use freshly built GUIDIdentifier instances, so this map depends on
		// GUIDIdentifier comparing by value.
		Map<GUIDIdentifier, TempSystemNodeData> itemIdToTempNodeHash = new HashMap<>();
		TempSystemNodeData temp;
		CallableStatement statement = null;
		Connection connection = null;
		ResultSet rs;
		int resultCode = -1;

		Tuple<BACnetExposedAttributeState, Boolean> bacnetExposedInfo;
		// <Class Id, State> for caching so we don't need to reinitialize
		Map<Integer, Tuple<BACnetExposedAttributeState, Boolean>> bacnetExposedStateClassMap = new HashMap<>();
		boolean wasBACnetExposedNull;
		try {

			connection = createConnection(METHOD_NAME);
			statement = connection.prepareCall("{? = call spu_GetBacnetExposedPortTree(?)}");
			statement.setInt("GetAttributes", 1);

			// Register return code parameter
			statement.registerOutParameter(RESULT_CODE_COLUMN, java.sql.Types.INTEGER);

			rs = statement.executeQuery();
			while (rs.next()) {
				int classId = rs.getInt("ClassId");
				int instanceClass = rs.getInt("InstanceClass");
				int instance = rs.getInt("Instance");
				GUIDIdentifier itemId = new GUIDIdentifier(rs.getString("ItemId"));
				String label = rs.getString("Label");
				String parentItemId = rs.getString("ParentItemId");
				boolean isHardware = rs.getBoolean("isHardware");
				boolean isTrend = rs.getBoolean("isTrend");
				boolean isDevice = rs.getBoolean("isDevice");
				boolean isTrended = rs.getBoolean("isTrended");
				boolean isAlarmed = rs.getBoolean("isAlarmed");
				boolean isScheduled = rs.getBoolean("isScheduled");
				boolean isPeerReferenced = rs.getBoolean("isPeerReferenced");
				int uiColumn = rs.getInt("uiColumn");
				boolean isUserModified = rs.getBoolean("isUserModified");
				int dictionarySetId = rs.getInt("dictionarySetId");
				int dictionaryMemberId = rs.getInt("dictionaryMemberId");
				boolean isBACnetExposed = rs.getBoolean("BACnetExposedValue");
				// Must be called right after reading BACnetExposedValue, because getBoolean
				// returns false for SQL NULL and only wasNull tells a NULL apart from a stored
				// false.
				wasBACnetExposedNull = rs.wasNull();

				bacnetExposedInfo = null;
				Integer boxedClassId = classId;
				if (bacnetExposedStateClassMap.containsKey(boxedClassId)) {
					bacnetExposedInfo = bacnetExposedStateClassMap.get(boxedClassId);
				} else {
					BACnetExposedAttributeState bacnetExposedClassState = null;
					Boolean defaultBACnetExposedValue = null;
					try {
						ObjectClass objectClass = StaticInfoCache.getClass(String.valueOf(classId));
						if (objectClass.getBacnetExposed() != null) {
							bacnetExposedClassState = BACnetExposedAttributeState.getState(objectClass.getBacnetExposed());
						}
					} catch (Exception ex) {
						// A failed lookup is logged and then treated like a class with no state,
						// so the property check below still runs.
						LOGGER.error("Could not get BACnet Exposed state of " + classId, ex);
					}

					// If the class has no state, treat it as instance based when it has the
					// BACnet Exposed property and take the property's default value
					if (bacnetExposedClassState == null) {
						ViewProperty bacnetExposedProperty = StaticInfoCache.getProperty(String.valueOf(classId), 3807);
						if (bacnetExposedProperty != null) {
							bacnetExposedClassState = BACnetExposedAttributeState.INSTANCEBASED;
							if (bacnetExposedProperty.getBooleanVal() != null) {
								defaultBACnetExposedValue = bacnetExposedProperty.getBooleanVal().getValue();
							}
						}
					}
					if (bacnetExposedClassState == null) {
						// No state found, so the class is never exposed
						bacnetExposedClassState = BACnetExposedAttributeState.NEVER;
					}

					bacnetExposedInfo = new Tuple<>(bacnetExposedClassState, defaultBACnetExposedValue);
					bacnetExposedStateClassMap.put(boxedClassId, bacnetExposedInfo);
				}

				// A NULL in the database falls back to the class default, and to false when the
				// class has no default either.
				if (wasBACnetExposedNull) {
					// If the DB returns null, use the class default value for this point.
					isBACnetExposed = bacnetExposedInfo.getSecond() != null && bacnetExposedInfo.getSecond().booleanValue();
				}

				// The class-level state from the cache goes on every node of that class, while
				// isBACnetExposed is the value for this one point.
				node = new SystemNode(classId, instanceClass, instance, itemId, label, parentItemId, isHardware, isTrend, isDevice, isTrended, isAlarmed, isScheduled, isPeerReferenced, isBACnetExposed, uiColumn, isUserModified, dictionarySetId, dictionaryMemberId,
						bacnetExposedInfo.getFirst());
				temp = new TempSystemNodeData();
				// One entry per item, filled from the second result set and read back when the
				// defaults are set up.
				itemIdToTempNodeHash.put(itemId, temp);
				list.add(node);
			}

			// The second result set holds attribute rows keyed by ItemId for the items in the
			// first set. When there is none, rs is null: the default-value setup and the return
			// code check below are skipped, and the nodes are returned as read.
			statement.getMoreResults();
			rs = statement.getResultSet();
			if (rs != null) {
				while (rs.next()) {
					GUIDIdentifier itemId = new GUIDIdentifier(rs.getString("ItemId"));
					// Each ItemId here is expected to have appeared in the first result set, since
					// temp is used without a null check.
					temp = itemIdToTempNodeHash.get(itemId);

					int metasysAttributeNumber = rs.getInt("MetasysAttributeNumber");
					String name = rs.getString("Name");
					String value = rs.getString("Value1");
					String value2 = rs.getString("Value2");

					if (metasysAttributeNumber == 4) {
						// Active Text
						temp.setActiveText(value);
					} else if (metasysAttributeNumber == 46) {
						// Inactive Text
						temp.setInactiveText(value);
					} else if (metasysAttributeNumber == 110) {
						// Attr Type - StateText - for Multi/String List Of Data Type

						if (!name.equals("listof")) {
							// State texts build up in row order as a comma-joined string. For
							// example, "Off" then "On" gives "Off,On", and each call rebuilds the
							// list from the whole string.
							if (temp.getStateText() == null) {
								temp.setStateText(value);
							} else {
								temp.setStateText(temp.getStateText() + "," + value);
							}
						}
					} else if (metasysAttributeNumber == 3634) {
						// Default Element
						temp.setDefaultElementSetId(Integer.valueOf(value));
						temp.setDefaultElementMemberId(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 117) {
						// Units
						temp.setUnit(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 661) {
						// Precision
						temp.setPrecision(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 3365) {
						// AttributeId
						temp.setAttributeIdSetId(Integer.valueOf(value));
						temp.setAttributeIdMemberId(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 3670) {
						// Standard Name
						temp.setStandardNameSetId(Integer.valueOf(value));
						temp.setStandardNameMemberId(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 931) {
						// Default States (ElementArray)
						temp.setDefaultStatesTextSetId(Integer.valueOf(value2));
					} else if (metasysAttributeNumber == 3113) {
						// Default Value
						// value2 = enum member id when Attr type is enum value =set id
						if (name.equals("enum")) {
							// A value of -9999 leaves the set id as it was, while the member id is
							// still taken from value2.
							if (!value.equals("-9999")) {
								temp.setDefaultEnumSetId(Integer.valueOf(value));
							}
							temp.setDefaultEnumMemberId(Integer.valueOf(value2));
						} else if (name.equals("float")) {
							temp.setDefaultFloat(Float.valueOf(value));
						} else {
							// Any type other than enum or float is kept as the raw string. Later,
							// only "1" counts as true.
							temp.setDefaultBoolean(value);
						}
					} else if (metasysAttributeNumber == 28) {
						// Description
						temp.setDescription(value);
					} else if (metasysAttributeNumber == 3672 || metasysAttributeNumber == 3399) {
						// Hardware attribute id; 85 is not taken over
						Integer intValue = Integer.valueOf(value);
						if (intValue != 85) {
							temp.setHardwareAttributeId(intValue);
						}
					}

					itemIdToTempNodeHash.put(itemId, temp);
				}

				ViewProperty[] propertyArray;
				ViewProperty tempProperty;
				for (SystemNode node1 : list) {
					// Nodes are processed in the order of the first result set.
					temp = itemIdToTempNodeHash.get(node1.getIdentifier());
					node1.setStandardNameEnumSetId(temp.getStandardNameSetId());
					node1.setStandardNameEnumMemberId(temp.getStandardNameMemberId());
					if (temp.getDescription() != null) {
						node1.setDescription(temp.getDescription());
					}
					node1.setAttributeIdEnumSetId(temp.getAttributeIdSetId());
					node1.setAttributeIdEnumMemberId(temp.getAttributeIdMemberId());
					node1.setDefaultEnumSetId(temp.getDefaultEnumSetId());
					node1.setDefaultEnumMemberId(temp.getDefaultEnumMemberId());

					// Set up default value
					Data data = new Data();

					FloatPointer fp;
					BooleanPointer bool;
					ViewProperty p;
					UniqueProp uniqueData;
					Unit unit;
					Precision precision;
					int classId = node1.getClassId();

					// Classes with a float default value
					if (classId == 526 || classId == 527 || classId == 241 || classId == 240 || classId == 165 || classId == 251 || classId == 672 || classId == 671 || classId == 243 || classId == 628) {
						// When the item row gives no default float, the default value is 0.
						if (temp.getDefaultFloat() == null) {
							fp = new FloatPointer(Float.valueOf(0));
						} else {
							fp = new FloatPointer(temp.getDefaultFloat());
						}

						data.setFloatVal(fp);
						p = null;
						// Hardware nodes read property 85 only and do not record a default data
						// property here. Non-hardware nodes try 3113 first, fall back to 85, and
						// record whichever was found.
						if (node1.isHardware()) {
							p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 85);
						} else {
							p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 3113);
							if (p == null) {
								p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 85);
							}
							node1.setDefaultDataProperty(p);
						}

						if (p != null) {
							uniqueData = p.getUniqueProp();
							if (uniqueData != null) {
								if (temp.getUnit() != null) {
									unit = new Unit();
									unit.setValue(temp.getUnit());
									uniqueData.getNumericProp().setUnit(unit);
								}
								if (temp.getPrecision() != null) {
									precision = new Precision();
									precision.setValue(temp.getPrecision());
									uniqueData.getNumericProp().setPrecision(precision);
								}
								data.setUniqueProp(uniqueData);
							}
						} else {
							LOGGER.error("Present Value Property is null for: " + node1.getLabel() + " " + node1.getClassId());
						}
					} else if (classId == 530 || classId == 531) {
						// Classes with a boolean default value
						p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 3113);
						node1.setDefaultDataProperty(p);

						bool = new BooleanPointer();
						// Only the exact string "1" gives true. A null or any other string ends up
						// false.
						if (temp.getDefaultBoolean() != null && temp.getDefaultBoolean().compareTo("1") == 0) {
							bool.setValue(true);
						}
						if (bool.getValue() == null) {
							bool.setValue(false);
						}

						data.setBooleanVal(bool);
					} else if (classId == 528 || classId == 529 || classId == 239 || classId == 242 || classId == 168 || classId == 141 || classId == 673 || classId == 674) {
						// Classes with an enum default value
						p = null;
						if (node1.isHardware()) {
							p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 85);
							node1.setDefaultDataProperty(p);
						} else {
							p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 3113);
							if (p == null) {
								p = StaticInfoCache.getProperty(Integer.toString(node1.getClassId()), 85);
							}
							node1.setDefaultDataProperty(p);
						}
						// p is used without a check here, so these classes need property 3113 or
						// 85 defined.
						data.setUniqueProp(p.getUniqueProp());

						CCTEnum enumVal = new CCTEnum();
						// Priority for the enum default: the states text set (931) first, then the
						// default enum set (3113), then the enum set of the property definition.
						// The member id falls back to "0".
						if (temp.getDefaultStatesTextSetId() != null) {
							enumVal.setSet(temp.getDefaultStatesTextSetId());
							if (temp.getDefaultEnumMemberId() != null) {
								enumVal.setContent(temp.getDefaultEnumMemberId().toString());
							} else {
								enumVal.setContent("0"); // failsafe
							}
							data.getUniqueProp().setCategory(DataType.IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY);
						} else if (temp.getDefaultEnumSetId() != null) {
							data.getUniqueProp().setCategory(DataType.IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY);
							enumVal.setSet(temp.getDefaultEnumSetId());
							// defaultEnumSetId is only set in the enum branch, which always sets
							// the member id too, so the member id is present here.
							enumVal.setContent(temp.getDefaultEnumMemberId().toString());
						} else {
							// Fall back to the enum set of the property definition
							enumVal.setSet(Integer.valueOf(p.getUniqueProp().getEnumProp().getSet()));
							enumVal.setContent("0");
							data.getUniqueProp().setCategory(DataType.IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY);
						}
						data.setEnum(enumVal);

						node1.getDefaultDataProperty().setData(data);
					} else if (classId == 536) {
						node1.setDefaultElementSetId(temp.getDefaultElementSetId());
						// A missing member id defaults to 512. Both that default and an explicit
						// 512 get the status enum from createDefaultStatusAttrEnum.
						if (temp.getDefaultElementMemberId() == null) {
							node1.setDefaultElementMemberId(512);
							data.setEnum(createDefaultStatusAttrEnum());
						} else {
							node1.setDefaultElementMemberId(temp.getDefaultElementMemberId());
							if (node1.getDefaultElementMemberId() == 512) {
								data.setEnum(createDefaultStatusAttrEnum());
							}
						}
					} else {
						// Use the first property flagged as default element
						propertyArray = new ViewProperty[0];
						PropertyDefns propertyDefns = StaticInfoCache.getProps(Integer.toString(node1.getClassId()));
						propertyArray = propertyDefns.getProperty().toArray(propertyArray);
						// Only the first property flagged D is taken. Its id becomes the member id
						// in set 509.
						for (int i = 0; i < propertyArray.length; i++) {
							tempProperty = propertyArray[i];

							if (tempProperty.getD()) {
								node1.setDefaultElementSetId(EnumSetConstants.ATTRIBUTE_ENUM_SET);
								node1.setDefaultElementMemberId(tempProperty.getId());
								break;
							}
						}
						// When no property is flagged D, the member id falls back to 512 with the
						// default status enum, the same as class 536.
						if (node1.getDefaultElementMemberId() == null) {
							node1.setDefaultElementMemberId(512);
							data.setEnum(createDefaultStatusAttrEnum());
						}

						// Flag control points and sensors
						if (classId == 555 || classId == 556) {
							node1.setIsControlPointOrSensor(true);
							if (temp.getHardwareAttributeId() != null) {
								node1.setHardwareAttributeId(temp.getHardwareAttributeId());
							}
						}
					}

					// The default value is built from whatever the class branch above put into
					// data. Classes that fall into the last branch without a 512 fallback leave
					// data empty.
					node1.setDefaultValue(DataTypeFactory.getDataType(data));

					// Set values for Multi/Binary data type
					if (classId == 530 || classId == 531) {
						((BooleanDataType) node1.getDefaultValue()).setFalseString(temp.getInactiveText());
						((BooleanDataType) node1.getDefaultValue()).setTrueString(temp.getActiveText());
					} else if ((classId == 528 || classId == 529) && node1.getDefaultValue() instanceof EnumDataType) {
						((EnumDataType) node1.getDefaultValue()).setRedirectedStateTextProperty(temp.getListOfStateText());
					}

					// Clone the default value so that later changes to the current value
					// do not affect the default value.
					try {
						node1.setCurrentValue((DataType) node1.getDefaultValue().clone());
					} catch (Exception e) {

					}
				}
				// The return code is read only after both result sets have been consumed. It is
				// checked only when the second result set was present.
				resultCode = statement.getInt(RESULT_CODE_COLUMN);
				if (resultCode != OK_RESULT_CODE) {
					handleNonZeroResult(METHOD_NAME, resultCode, null);
				}

			}
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
		createServiceStopLog(METHOD_NAME);
		return list;
	}

	/**
	 * Default status enum: set 505 with member "0". A new instance is created each time so that
	 * nodes do not share one object.
	 */
	private static CCTEnum createDefaultStatusAttrEnum() {
		CCTEnum enumVal = new CCTEnum();
		enumVal.setSet(EnumSetConstants.OBJECT_STATUS_ENUM_SET);
		enumVal.setContent("0");
		return enumVal;
	}

	/**
	 * Verify that a database with the given name is present on the MS SQL server instance.
	 * @param databaseName - The name of the database to check for.
	 * @param onLine - {@code true} to also require that the database is online, {@code false} to only check that it is present.
	 * @return {@code true} if the named database is present.
	 */
	@Override
	public boolean isDatabasePresent(String databaseName, boolean onLine) throws ServiceException {
		String METHOD_NAME = "SystemServices.isDatabasePresent";
		boolean result = false;
		PreparedStatement statement = null;
		Connection connection = null;

		try {
			// Create a connection to the master database on the server, since this should always be available when the server is running.
			String databaseLocationUrl = System.getProperty("jdbc.connection.path") + MASTER_DATABASE;
			connection = createConnection(METHOD_NAME, databaseLocationUrl);

			// With onLine set, a database that exists but is restoring or offline counts as not
			// present.
			if (onLine) {
				// Check that the database is present and its status is online.
				statement = connection.prepareStatement("SELECT 1 FROM \tsys.databases WHERE name = ? AND DATABASEPROPERTYEX(Name, 'Status') = 'online'");
			} else {
				// Check that the database is only present.
				statement = connection.prepareStatement("SELECT 1 FROM \tsys.databases WHERE name = ?");
			}
			// Provide the database name to check for.
			statement.setNString(1, databaseName);
			ResultSet rs = statement.executeQuery();
			if (rs.next()) {
				// The query selects the constant 1, so any matching row gives true and no row
				// leaves false.
				result = rs.getInt(1) == 1;
			}
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}

		return result;
	}

	/**
	 * Restores a MSSQL database from a backup file.
	 * @param databaseName - The name of the database to restore.
	 * @param dataDirectoryPath - The path to write the new data and log files to.
	 * @param backupFilePath - The path of the '.bak' file to use as a backup.
	 * @throws ServiceException - If there is an issue during the backup operation.
	 */
	@Override
	public void restoreDatabase(String databaseName, String dataDirectoryPath, String backupFilePath) throws ServiceException {
		String METHOD_NAME = "SystemServices.restoreDatabase";
		// Paths.get drops a trailing separator, so the "%s\\%s" formats below do not produce a
		// doubled backslash.
		String fixedDataDirectoryPath = Paths.get(dataDirectoryPath).toString();
		Connection connection = null;


		try {
			// Create a connection to the master database on the server, since this should always be available when the server is running.
			String databaseLocationUrl = System.getProperty("jdbc.connection.path") + MASTER_DATABASE;
			connection = createConnection(METHOD_NAME, databaseLocationUrl);

			StringBuilder restoreCommand = new StringBuilder();
			restoreCommand.append("RESTORE DATABASE ? FROM DISK = ? WITH REPLACE, RECOVERY");
			List<String> logicalNames = new ArrayList<>();
			ArrayList<String> filePaths = new ArrayList<>();

			// Obtain the logical names and target paths for the data/log files in the backup
			String fileListCommand = "RESTORE FILELISTONLY FROM DISK = ?";
			PreparedStatement fileListStatement = connection.prepareStatement(fileListCommand);
			fileListStatement.setNString(1, backupFilePath);

			try {
				/*
				 * SQL Server types for the data and log files of the backup
				 */
				final String SQL_SERVER_DATA_FILE = "D";
				final String SQL_SERVER_LOG_FILE = "L";

				ResultSet rs = fileListStatement.executeQuery();
				while (rs.next()) {
					String logicalName = rs.getString("LogicalName");
					String type = rs.getString("Type");
					if (type.equalsIgnoreCase(SQL_SERVER_DATA_FILE)) {
						// Only data (D) and log (L) files get a MOVE clause. Rows of any other
						// type are left out of both lists, so the marker count and the bound pairs
						// stay equal.
						restoreCommand.append(", MOVE ? TO ?");
						logicalNames.add(logicalName);
						// For example, "C:\data\" is normalised to "C:\data", so database "Site1"
						// becomes "C:\data\Site1.mdf" and its log "C:\data\Site1.ldf".
						filePaths.add(String.format("%s\\%s.mdf", fixedDataDirectoryPath, databaseName));
					} else if (type.equalsIgnoreCase(SQL_SERVER_LOG_FILE)) {
						restoreCommand.append(", MOVE ? TO ?");
						logicalNames.add(logicalName);
						filePaths.add(String.format("%s\\%s.ldf", fixedDataDirectoryPath, databaseName));
					}
				}
			} finally {
				closeStatement(fileListStatement, METHOD_NAME);
			}

			// Create the data and log directory in case it does not exist
			File dataDirectory = new File(dataDirectoryPath);
			if (!dataDirectory.exists()) {
				dataDirectory.mkdirs();
			}

			// Finally, restore the database from the given restoreCommand
			PreparedStatement restoreStatement = connection.prepareStatement(restoreCommand.toString());

			// The bind order has to match the order the markers were appended: database name,
			// backup path, then one logical name and target path pair for each MOVE clause, in
			// file-list order.
			int parameterIndex = 1;
			restoreStatement.setNString(parameterIndex++, databaseName);
			restoreStatement.setNString(parameterIndex++, backupFilePath);
			for (int i = 0; i < logicalNames.size(); ++i) {
				restoreStatement.setNString(parameterIndex++, logicalNames.get(i));
				restoreStatement.setNString(parameterIndex++, filePaths.get(i));
			}

			try {
				restoreStatement.execute();
			} finally {
				closeStatement(restoreStatement, METHOD_NAME);
			}

			// Wait until the restored database is online, checking once per second
			int maxAttempts = RESTORE_CHECK_ONLINE_ATTEMPTS;
			try {
				// Integer.parseInt throws NumberFormatException for both an unset (null) and a
				// non-numeric property, so either case keeps the default of 10.
				maxAttempts = Integer.parseInt(System.getProperty(RESTORE_CHECK_ONLINE_ATTEMPTS_KEY));
			} catch (NumberFormatException nfe) {
				/* Do Nothing */
			}
			int i = 0;
			// With the default of 10 the database is checked up to 11 times (i = 0 to 10), with a
			// one-second sleep between checks, so the wait is about 10 seconds before the eleventh
			// failed check throws. A value of 0 checks once and throws without sleeping. A
			// negative value skips the loop entirely and goes straight to the owner update.
			while (i <= maxAttempts && !this.isDatabasePresent(databaseName, true)) {
				if (maxAttempts == i++) {
					String message = String.format("Error in %s. The DB %s failed to go online before the timeout.", METHOD_NAME, databaseName);
					LOGGER.error(message);
					throw new ServiceException(message);
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}

			// Add the database owner for utilization
			// after the successful restore.
			this.updateDatabaseOwner(databaseName, connection);

		} catch (ServiceException e) {
			throw e;
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} catch (Exception e) {
			LOGGER.error("Could not obtain SQL connection login information", e);
		} finally {
			closeConnection(connection, METHOD_NAME);
		}
	}

	/**
	 * Updates the database owner after a backup restore
	 *
	 * @param dbName The database to update
	 * @param connection The SQL connection
	 * @throws Exception If an issue occurred during this operation
	 */
	private void updateDatabaseOwner(String dbName, Connection connection) throws Exception {
		JdbcConnectionSupplier connectionSupplier = new JdbcConnectionSupplier();
		String METHOD_NAME = "SystemServices.updateDatabaseOwner";

		String userName = connectionSupplier.getUserName();

		// Both names are put into the statement text, so only plain characters are allowed.
		Pattern disqualifyPattern = Pattern.compile("[^A-Z0-9_\\-]", Pattern.CASE_INSENSITIVE);
		// Ensure that the database name is good
		Matcher databaseMatcher = disqualifyPattern.matcher(dbName);
		// Ensure the user name contains characters that qualify.
		Matcher userNameMatcher = disqualifyPattern.matcher(userName);
		boolean dbMatches = databaseMatcher.find();
		boolean userMatches = userNameMatcher.find();
		if (dbMatches || userMatches) {
			throw new SQLException("Illegal characters were found in the login credentials");
		}

		// ALTER AUTHORIZATION takes identifiers, which cannot be bound as parameters, so both
		// names are written into the text after the check above.
		String addDBOwnerCommand = String.format("ALTER AUTHORIZATION ON DATABASE::[%s] TO [%s]", dbName, userName);
		PreparedStatement addOwnerStatement = connection.prepareStatement(addDBOwnerCommand);

		try {
			addOwnerStatement.execute();
		} finally {
			closeStatement(addOwnerStatement, METHOD_NAME);
		}
	}

	/**
	 * Updates the synonyms of a restored database
	 *
	 * @param synonymDatabaseName The updated synonym database name
	 * @throws ServiceException If an issue occurred updating the synonyms in the restored database
	 */
	@Override
	public void updateDatabaseSynonyms(String synonymDatabaseName) throws ServiceException {
		UpdateDatabaseSynonymsCommand command = new UpdateDatabaseSynonymsCommand(synonymDatabaseName);
		command.execute();
	}

	/**
	 * Create facility.
	 *
	 * @param facilityName
	 *            - facility name.
	 * @throws ServiceException
	 *             If an issue occurred during this operation
	 */
	@Override
	public void createFacility(String facilityName, String systemOfUnits) throws ServiceException {
		CreateFacilityCommand command = new CreateFacilityCommand(facilityName, systemOfUnits);
		command.execute();
	}

	/**
	 * Get the database version.
	 * 
	 * @throws ServiceException
	 *             Indicates some issue with the service.
	 */
	@Override
	public DatabaseVersion getDatabaseVersion() throws ServiceException {
		GetDatabaseVersionCommand command = new GetDatabaseVersionCommand();
		command.execute();
		Collection<DatabaseVersion> result = command.getResult();
		// An empty result gives a new empty DatabaseVersion rather than null.
		return result.stream().findFirst().orElse(new DatabaseVersion());
	}

	/**
	 * Read palette set for view tree
	 *
	 * @throws ServiceException
	 */
	@Override
	public Collection<PaletteData> readPaletteSet() throws ServiceException {
		ReadPaletteSetCommand command = new ReadPaletteSetCommand();
		command.execute();
		return command.getResult();
	}

	/**
	 * Remove data related to the session.
	 *
	 * @throws ServiceException
	 *             - A exception while removing the session.
	 */
	@Override
	public void removeSession() throws ServiceException {
		RemoveSessionCommand command = new RemoveSessionCommand();
		command.execute();
	}

	/**
	 * Store the application mapped state of the existing System.
	 * 
	 * @throws ServiceException
	 *             - exception while setting application mapped
	 */
	@Override
	public void setApplicationMapped() throws ServiceException {
		GUIDIdentifier controlSequenceItemId = CCTContext.getContext().getSystem().getControlSequenceGuid();
		// The mapped flag is stored as the string "1" or "0".
		String isMapped = CCTContext.getContext().getSystem().isMapped() ? "1" : "0";
		UpdateAttributeValueForItemCommand command = new UpdateAttributeValueForItemCommand(controlSequenceItemId.getIdentifier(), "Application Mapped", isMapped, "I", SystemServices.getSessionId());
		command.execute();
	}

	/**
	 * Update existing session
	 *
	 * @param localeCode
	 * @throws ServiceException
	 */
	@Override
	public void updateSession(String localeCode) throws ServiceException {
		UpdateSessionCommand command = new UpdateSessionCommand(SystemServices.getSessionId(), localeCode);
		command.execute();
	}

	/**
	 * Returns a StatusResult with the result if there are Advanced Application Elements that reference a particular point. If no point references, returns StatusResult with null note
	 * field.
	 * 
	 * @return StatusResult
	 * @throws ServiceException
	 *             Indicates some issue with the service.
	 */
	@Override
	public StatusResult getAdvancedReferences(Identifier identifier) throws ServiceException {
		GetAdvancedReferencesCommand command = new GetAdvancedReferencesCommand(identifier.getIdentifier());
		command.execute();
		Collection<String> results = command.getResult();
		StringBuilder note = new StringBuilder();
		for (String result : results) {
			// Entries are joined with a newline between them. For example, "A" and "B" give
			// "A\nB".
			if (note.length() != 0) {
				note.append("\n");
			}
			note.append(result);
		}

		StatusResult statusResult = new StatusResult();
		// With no references the note is left unset, which the caller reads as no references.
		if (note.toString().length() != 0) {
			statusResult.setNote(note.toString());
		}
		return statusResult;
	}

	/**
	 * Get all the packages.
	 * 
	 * @return All packages information.
	 * @throws ServiceException
	 *             - Exception while retrieving packages information.
	 */
	@Override
	public Collection<PackageInfo> getPackages() throws ServiceException {
		GetPackagesCommand command = new GetPackagesCommand();
		command.execute();
		return command.getResult();
	}

	/**
	 * Add the device package information to the database.
	 * 
	 * @param xml
	 *            <PackageInfo> xml.
	 * @param primitivesXml
	 *            <DevicePackage> xml.
	 * @param packageId
	 *            Package id.
	 * @throws ServiceException
	 *             - Exception while adding package xml to the database.
	 */
	@Override
	public void addDevicePackage(String xml, String primitivesXml, String packageId) throws ServiceException {
		AddDevicePackageCommand command = new AddDevicePackageCommand(xml, primitivesXml, packageId);
		command.execute();
	}

	/**
	 * Update the package installation state
	 * 
	 * @param packageId
	 *            - Package id of the package.
	 * @param installState
	 *            - Installation state of the package.
	 * @throws ServiceException
	 *             - Exception while updating package installation state.
	 */
	@Override
	public void updatePackageInstallState(String packageId, int installState) throws ServiceException {
		UpdatePackageInstallStateCommand command = new UpdatePackageInstallStateCommand(packageId, installState);
		command.execute();
	}

	/**
	 * Set the proper lookup values for the default controllers.
	 * 
	 * @return Return true if default controller were updated.
	 * @throws ServiceException
	 *             - Exception while updating default controllers.
	 */
	@Override
	public boolean updateDefaultControllers() throws ServiceException {
		String METHOD_NAME = "SystemServices.updateDefaultControllers";
		final String CHANGE_COUNT = "ChangeCount";
		CallableStatement statement = null;
		Connection connection = null;
		boolean result = false;

		try {
			connection = createConnection(METHOD_NAME);
			statement = connection.prepareCall("{? = call spu_UpdateDefaultControllers(?)}");
			// ChangeCount is registered by name while the return code uses index 1. Both have to
			// be registered before execute.
			statement.registerOutParameter(CHANGE_COUNT, java.sql.Types.INTEGER);

			// Register return code parameter
			statement.registerOutParameter(RESULT_CODE_COLUMN, java.sql.Types.INTEGER);
			statement.execute();
			int changeCount = statement.getInt(CHANGE_COUNT);
			// Any positive change count reports that controllers were updated, and 0 or less
			// reports none.
			result = (changeCount > 0) ? true : false;
			int resultCode = statement.getInt(RESULT_CODE_COLUMN);
			if (resultCode != OK_RESULT_CODE) {
				handleNonZeroResult(METHOD_NAME, resultCode, null);
			}				
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
		createServiceStopLog(METHOD_NAME);
		return result;
	}

	/**
	 * Add the package information.
	 * 
	 * @param xml
	 *            xml string containing the package information
	 * @return packageId the saved packageId.
	 * @throws ServiceException
	 *             Indicates some issue with the service.
	 */
	@Override
	public String addPackageInfo(String xml) throws ServiceException {
		// A null XML is rejected before any connection is opened.
		if (xml == null) {
			throw new NullPointerException("xml cannot be null");
		}
		String METHOD_NAME = "SystemServices.addPackageInfo";
		final String PACKAGE_XML = "PackageXml";
		final String PACKAGE_ID = "PackageId";

		CallableStatement statement = null;
		Connection connection = null;
		String packageId = null;

		try {
			SQLXML sqlXml;
			connection = createConnection(METHOD_NAME);
			statement = connection.prepareCall("{? = call spu_AddPackageInfo(?, ?, ?)}");
			// Register return code parameter
			statement.registerOutParameter(RESULT_CODE_COLUMN, java.sql.Types.INTEGER);
			sqlXml = connection.createSQLXML();
			// The XML is passed as a Java string, so the first "UTF-8" (any case) is changed to
			// "UTF-16". For example, encoding="utf-8" becomes encoding="UTF-16".
			sqlXml.setString(xml.replaceFirst("(?i)UTF-8", "UTF-16"));
			statement.setSQLXML(PACKAGE_XML, sqlXml);
			statement.registerOutParameter(PACKAGE_ID, java.sql.Types.NVARCHAR);
			statement.registerOutParameter("ErrorMessage", java.sql.Types.NVARCHAR);

			try {
				statement.execute();
				int resultCode = statement.getInt(RESULT_CODE_COLUMN);
				if (resultCode != OK_RESULT_CODE) {
					// On a non-zero code the stored procedure's ErrorMessage output is passed on,
					// and packageId stays null.
					handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
				} else {
					packageId = statement.getNString(PACKAGE_ID);
				}
			} catch (SQLException e) {
				handleSQLException(METHOD_NAME, e);
			} finally {
				try {
					statement.close();
				} catch (SQLException e) {
					handleStatementCloseException(METHOD_NAME, e);
				}
			}
			sqlXml.free();
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}

		createServiceStopLog(METHOD_NAME);
		return packageId;
	}
	/**
	 * Remove the default or installed device packages from the database.
	 * 
	 * @param devicesXml
	 *            - Xml representing the list of devices
	 * @param state
	 *            - Determines if the Device package is installed or default.
	 * @throws ServiceException
	 *             - Exception while removing device packages.
	 */
	@Override
	public void removeDevicePackages(String devicesXml, PackageInstallState state) throws ServiceException {
		RemoveDevicePackageCommand command = new RemoveDevicePackageCommand(devicesXml, state);
		command.execute();
	}
	
	/**
	 * Remove all the not installed packages from the database.
	 * 
	 * @throws ServiceException
	 *             - Exception while removing not installed packages.
	 */
	@Override
	public void removeNotInstalledPackages() throws ServiceException {
		RemoveNotInstalledPackagesCommand command = new RemoveNotInstalledPackagesCommand();
		command.execute();
	}

	/**
	 * Collects the attribute rows of the second result set for one item before they are copied
	 * onto its SystemNode. A null field means no row for that attribute was returned.
	 */
	private class TempSystemNodeData {

		String activeText;
		String inactiveText;
		String stateText;
		Data listOfStateText;
		private Integer hardwareAttributeId;
		Integer unit;
		Integer precision;
		Integer attributeIdSetId;
		Integer attributeIdMemberId;
		Integer standardNameSetId;
		Integer standardNameMemberId;
		private Integer defaultStatesTextSetId;
		Integer defaultEnumSetId;
		Integer defaultEnumMemberId;
		private Integer defaultElementSetId;
		private Integer defaultElementMemberId;
		Float defaultFloat;
		String defaultBoolean;
		String description;

		TempSystemNodeData() {

		}

		public String getActiveText() {
			return activeText;
		}

		public void setActiveText(String activeText) {
			this.activeText = activeText;
		}

		public String getInactiveText() {
			return inactiveText;
		}

		public void setInactiveText(String inactiveText) {
			this.inactiveText = inactiveText;
		}

		public String getStateText() {
			return stateText;
		}

		/**
		 * A null leaves the previous listOfStateText in place. Otherwise the list is rebuilt from
		 * every comma-separated token, and StringTokenizer skips empty tokens, so "A,,B" gives two
		 * entries.
		 */
		public void setStateText(String stateText) {
			this.stateText = stateText;
			if (stateText != null) {
				this.listOfStateText = new Data();
				ValueList textValues = new ValueList();
				//Tokenize the String part and create ValueList object.
				StringTokenizer st = new StringTokenizer(stateText, ",");
				DomainString[] values = new DomainString[st.countTokens()];
				int i=0;
				while (st.hasMoreTokens()) {
					String textValue = st.nextToken();
					DomainString v = new DomainString();
					v.setString(textValue);
					values[i] = v;
					i++;
				}				
				textValues.setString(values);
				listOfStateText.setListof(textValues);			
			}			
		}

		public Data getListOfStateText() {
			return listOfStateText;
		}

		public Integer getUnit() {
			return unit;
		}

		public void setUnit(Integer unit) {
			this.unit = unit;
		}

		public Integer getPrecision() {
			return precision;
		}

		public void setPrecision(Integer precision) {
			this.precision = precision;
		}

		public Integer getAttributeIdSetId() {
			return attributeIdSetId;
		}

		public void setAttributeIdSetId(Integer attributeIdSetId) {
			this.attributeIdSetId = attributeIdSetId;
		}

		public Integer getAttributeIdMemberId() {
			return attributeIdMemberId;
		}

		public void setAttributeIdMemberId(Integer attributeIdMemberId) {
			this.attributeIdMemberId = attributeIdMemberId;
		}

		public Integer getStandardNameSetId() {
			return standardNameSetId;
		}

		public void setStandardNameSetId(Integer standardNameSetId) {
			this.standardNameSetId = standardNameSetId;
		}

		public Integer getStandardNameMemberId() {
			return standardNameMemberId;
		}

		public void setStandardNameMemberId(Integer standardNameMemberId) {
			this.standardNameMemberId = standardNameMemberId;
		}

		public Integer getDefaultEnumSetId() {
			return defaultEnumSetId;
		}

		public void setDefaultEnumSetId(Integer defaultEnumSetId) {
			this.defaultEnumSetId = defaultEnumSetId;
		}

		public Integer getDefaultEnumMemberId() {
			return defaultEnumMemberId;
		}

		public void setDefaultEnumMemberId(Integer defaultEnumMemberId) {
			this.defaultEnumMemberId = defaultEnumMemberId;
		}

		public Float getDefaultFloat() {
			return defaultFloat;
		}

		public void setDefaultFloat(Float defaultFloat) {
			this.defaultFloat = defaultFloat;
		}

		public String getDefaultBoolean() {
			return defaultBoolean;
		}

		public void setDefaultBoolean(String defaultBoolean) {
			this.defaultBoolean = defaultBoolean;
		}

		public Integer getDefaultElementSetId() {
			return defaultElementSetId;
		}

		public void setDefaultElementSetId(Integer defaultElementSetId) {
			this.defaultElementSetId = defaultElementSetId;
		}

		public Integer getDefaultElementMemberId() {
			return defaultElementMemberId;
		}

		public void setDefaultElementMemberId(Integer defaultElementMemberId) {
			this.defaultElementMemberId = defaultElementMemberId;
		}

		public Integer getDefaultStatesTextSetId() {
			return defaultStatesTextSetId;
		}

		public void setDefaultStatesTextSetId(Integer defaultStatesTextSetId) {
			this.defaultStatesTextSetId = defaultStatesTextSetId;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public Integer getHardwareAttributeId() {
			return hardwareAttributeId;
		}

		public void setHardwareAttributeId(Integer hardwareAttributeId) {
			this.hardwareAttributeId = hardwareAttributeId;
		}
	}

	/**
	 * This method will return all System Tree Configurations.
	 * 
	 * @return Collection SystemTreeConfigurationResult
	 * @throws ServiceException
	 *             Indicates some issue with the service.
	 */
	@Override
	public Collection<SystemTreeConfiguration> getSystemTreeConfigurations() throws ServiceException {
		String METHOD_NAME = "SystemServices.getSystemTreeConfigurations";
		Collection<SystemTreeConfiguration> list = new ArrayList<>();
		SystemTreeConfiguration row = null;
		ResultSet rs;
		CallableStatement statement = null;
		Connection connection = null;
		int resultCode = -1;

		try {
			connection = createConnection(METHOD_NAME);
			statement = connection.prepareCall("{? = call spu_GetSystemTreeConfigurations(?)}");

			// Register return code parameter
			statement.registerOutParameter(RESULT_CODE_COLUMN, java.sql.Types.INTEGER);
			statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());

			rs = statement.executeQuery();
			while (rs.next()) {
				row = new SystemTreeConfiguration();
				row.setSystemNavTreeItemId(rs.getString("SystemNavTreeItemId"));
				row.setSystemNavTreeName(rs.getString("SystemNavTreeName"));
				row.setSystemNavTreeNodeId(rs.getInt("SystemNavTreeNodeId"));
				row.setSystemNavTreeSequenceId(rs.getInt("SystemNavTreeSequenceId"));
				row.setConfigurationName(rs.getString("ConfigurationName"));
				row.setConfigurationId(rs.getInt("ConfigurationId"));
				row.setConfigurationNodeLabel(rs.getString("ConfigurationNodeLabel"));
				list.add(row);
			}
			// Read after all rows are consumed, so a non-zero code is only reported after the list
			// has been filled.
			resultCode = statement.getInt(RESULT_CODE_COLUMN);
			if (resultCode != OK_RESULT_CODE) {
				handleNonZeroResult(METHOD_NAME, resultCode, null);
			}		
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
		createServiceStopLog(METHOD_NAME);
		return list;
	}

	/**
	 * This will update the release version information of the database.
	 * 
	 * @param databaseName
	 * @param databasePath
	 * @param version
	 * @param acsVersion
	 * @param dmcsVersion
	 * @throws ServiceException
	 */
	@Override
	public void updateReleaseDatabaseVersion(String databaseName, String databasePath, String version, String acsVersion, String dmcsVersion) throws ServiceException {
		// Read on every call, so a change to the property takes effect on the next update.
		String fdcPath = System.getProperty("application.preferences.fdcpath");
		UpdateReleaseDatabaseVersionCommand command = new UpdateReleaseDatabaseVersionCommand(databaseName, fdcPath, databasePath, version, acsVersion, dmcsVersion);
		command.execute();
	}

	/**
	 * This will return a Collection of items in a database dictionary set.
	 * 
	 * @param dictionarySetId
	 * @throws ServiceException
	 */
	@Override
	public Collection<Integer> getDatabaseDictionarySetEntries(int dictionarySetId) throws ServiceException {
		String METHOD_NAME = "SystemServices.getDatabaseDictionarySetEntries";
		CallableStatement statement = null;
		Connection connection = null;
		List<Integer> result = new ArrayList<>();

		try {
			connection = createConnection(METHOD_NAME);
			String sql = "SELECT [EnumMemberId] FROM [dbo].[Library_tblEnumMember] WHERE [EnumSetId]=?";
			statement = connection.prepareCall(sql);
			statement.setInt(1, dictionarySetId);
			// The result set is closed here. The statement and connection are closed in the
			// finally block. An unknown set id gives an empty list.
			try (ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					Integer enumMemberId = rs.getInt("EnumMemberId");
					result.add(enumMemberId);
				}
			}
		} catch (SQLException e) {
			handleSQLException(METHOD_NAME, e);
		} finally {
			closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
		createServiceStopLog(METHOD_NAME);
		return result;
	}
}
