/*
 * Wraps remote service functions for systems, diagrams, blocks, job data, commands and
 * multi-property reads and writes behind typed Java methods. Most methods pack their arguments
 * into domain wrapper objects, call the inherited invoke with a reference, the RequestHeader, a
 * ServiceFunction and a response mapping, then convert the first returned object into a typed
 * result. Several treat a StatusResult where another type was expected as a failure and turn it
 * into a ServiceException, while the view lookups only log and return null. Commands and view
 * properties have their unique-property data cleared before they are sent. Exporting a module
 * first drives a Swing save dialog confined to the custom-module directory, and the path it
 * returns is passed to the export service.
 */
package com.rennovio.cct.dataaccess.daService;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.command.CommandViewData;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.UnsignedShort;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.InvocationException;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceBase;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.transaction.StatusRollup;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionFunction;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionNode;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.dataaccess.requestManagement.RequestService;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LocaleUtil;
import com.rennovio.cct.ui.util.SaveUtility;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;

/**
 * Relies on ServiceBase for invoke, which here takes a String or Identifier reference, a
 * RequestHeader, the ServiceFunction, the request parameters and the response mappings, and
 * returns an array whose first element is the decoded reply; every method below reads only that
 * first element.
 */
public class SystemAndDiagramService extends ServiceBase
{
    private final static Logger LOG = Logger.getLogger(SystemAndDiagramService.class);
    /**
     * Shared single-entry response mapping, used only by delete; the other methods build an
     * equivalent StatusResult mapping array inline at each call.
     */
    private static final Mapping[] RESPONSE_MAPPINGS = new Mapping[]
    {
        ServiceMappingFactory.getMapping(new StatusResult())
    };

    // use these instead of magic numbers
    public static final int PORT_LIST_FILTER_ALL = 3;
    /**
     * Filter values for the filtered readDiagramBlock overload, which narrows each one to a short
     * and sends it as an UnsignedShort: PORT_LIST_FILTER_ALL (3) or EXPOSED_ONLY (0) go in the
     * port-list slot, and the two NONE values go in the type and enum-set slots.
     */
    public static final int PORT_LIST_FILTER_EXPOSED_ONLY = 0;
    public static final int PORT_TYPE_FILTER_NONE = 0;
    public static final int PORT_ENUM_SET_FILTER_NONE = 0;
    
    /**
     * exportModule picks the XML extension for control-view module builder exports and this module
     * extension otherwise; the save dialog filters on the chosen one and appends it when the typed
     * name lacks it.
     */
    private final static String MODULE_FILE_EXTENSION = ".caf.module";
    private final static String XML_FILE_EXTENSION = ".xml";
    
    //SystemInfo Indices
    private static final int SYSTEM_IDENTIFIER_INDEX = 0;
    /**
     * Positions inside the CCTList returned to createSystemFromCIF; each element is read with the
     * accessor for its own type (string, long, boolean or unsigned byte), so the service must
     * return the elements in exactly this order and with these types.
     */
    private static final int SYSTEM_NAME_INDEX = 1;
    private static final int SYSTEM_CLASS_ID_INDEX = 2;
    private static final int MAPPED_INDEX = 3;
    private static final int CONTROL_SEQUENCE_ITEMID_INDEX = 4;
    private static final int FILE_VERSION_INDEX = 5;
    private static final int LOCALE_ID_INDEX = 6;
    private static final int ADVANCED_CONTROLLER_INDEX = 7;
    private static final int CONTROLLER_MODEL_NAME_INDEX = 8;
    private static final int MAC_ADDRESS_INDEX = 9;
    private static final int BACNET_INSTANCE_INDEX = 10;
    private static final int CAF_FILE_FIXES_INDEX  = 11;
    private static final int ACS_VERSION_INDEX  = 12;
    private static final int DMCS_VERSION_INDEX  = 13;
    
    /**
     * Create COD from System
     * @param fileName Name of the COD
     * @param systemId System ID/reference
     * @param header Header information
     * @return the status result
     * @throws ServiceException
     */
    public StatusResult createCIFFromSystem(String fileName, String systemId, RequestHeader header) throws ServiceException
    {
        // Stays null only until the cast succeeds; any failure inside the try is logged and
        // rethrown as a ServiceException that keeps the original cause.
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            DomainString fName = new DomainString();
            fName.setString(fileName);
            // The system id is the invoke reference and the target file name, wrapped as a
            // DomainString, is the only parameter.
            objects =  invoke(systemId, header,ServiceFunction.CREATE_CAF_FROM_SYSTEM,
                              new Object[]
                                {
                                  fName
                                }, new Mapping[]
                                {
                                    ServiceMappingFactory.getMapping(new StatusResult())
                                });

            // Cast without a type check, so a reply of any other type raises ClassCastException,
            // which the catch below logs and wraps like an invocation failure.
            sResult = (StatusResult)objects[0];
        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke createCIFFromSystem function", ex1);
            throw new ServiceException("Unable to invoke createCIFFromSystem function", ex1);
        }
        return sResult;
    }
    /**
     * Add the network device object instance
     * @param netDeviceObjectXml The Object type of Net Device
     * @param systemId the system to add the object to
     * @param header Header information
     * @return status result
     * @throws ServiceException
     */
    public StatusResult addNetDevice(String netDeviceObjectXml, String systemId, RequestHeader header) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            DomainString objectsXml = new DomainString();
            objectsXml.setString(netDeviceObjectXml);
            DomainString sysId = new DomainString();
            sysId.setString(systemId);

            // The system id is sent twice, as the invoke reference and as the second parameter
            // after the device XML, and the reply's StatusResult is returned without checking its
            // code.
            objects = invoke(systemId, header, ServiceFunction.ADD_NET_DEVICE, new Object[] { objectsXml, sysId }, 
                             new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });

            sResult = (StatusResult)objects[0];
        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke addNetDevice function", ex1);
            throw new ServiceException("Unable to invoke addNetDevice function", ex1);
        }
        return sResult;
    }
    
    /**
     * Modify the network device instance
     * @param netDeviceObjectXml The Object type of Net Device
     * @param systemId the system to add the object to
     * @param deviceItemId the item id of the device to modify
     * @param header Request Header information
     * @return the status result
     * @throws ServiceException
     */
    public StatusResult modifyNetDevice(String netDeviceObjectXml, String systemId, String deviceItemId, RequestHeader header) 
                    throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            DomainString objectsXml = new DomainString();
            objectsXml.setString(netDeviceObjectXml);
            DomainString sysId = new DomainString();
            sysId.setString(systemId);
            DomainString itemId = new DomainString();
            itemId.setString(deviceItemId);

            // Parameter order is device XML, system id, then the item id of the device being
            // modified; as in addNetDevice, the system id is also the invoke reference.
            objects = invoke(systemId, header, ServiceFunction.MODIFY_NET_DEVICE, new Object[] { objectsXml, sysId, itemId }, 
                                        new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult)objects[0];
        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke modifyNetDevice function", ex1);
            throw new ServiceException("Unable to invoke modifyNetDevice function", ex1);
        }
        return sResult;
    }
    
    
    
    /**
     * Create System from a COD
     * @param fileName Name of the COD file
     * @param header Request Header information
     * @return The information of the newly created system
     * @throws ServiceException
     */
    public SystemInfo createSystemFromCIF(String fileName, RequestHeader header) throws ServiceException
    {
        // Filled field by field from the returned list; it is returned only if every field read
        // and the version check below succeed, otherwise the caller gets a ServiceException.
        SystemInfo sysinfoResult = new SystemInfo();
        CCTList retResult = null;
        try
        {
            Object[] objects = null;
            DomainString fName = new DomainString();
            fName.setString(fileName);

            // No system id exists yet, so a fixed reference string is passed instead and the CAF
            // file name is the only parameter.
            objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.CREATE_SYSTEM_FROM_CAF, 
                                            new Object[] { fName }, 
                                            new Mapping[] { ServiceMappingFactory.getMapping(new CCTList()) });
            // A CCTList means success; any other reply is cast to StatusResult and its note
            // becomes the exception message.
            if (objects[0] instanceof CCTList)
                retResult = (CCTList)objects[0];
            else
                throw new ServiceException(((StatusResult) objects[0]).getNote());
        }
        catch (Exception ex1)
        {
            // Logged at warn level, unlike the other methods, and rethrown with only the message
            // and without the cause, so a failure reply's note reaches the caller as the exception
            // text.
            LOG.warn("Unable to invoke createSystemFromCIF function", ex1);
            throw new ServiceException(ex1.getMessage());
        }
        try
        {
            // From here any missing element, element of another type or null value throws and is
            // wrapped by the second catch; index 13 is always read, so a list with fewer than
            // fourteen elements always fails.
            List<ListElement> listElements = retResult.getListElement();
            // need to extract systemId and all the other values and set in SystemInfo object
            sysinfoResult.setSystemIdentifier(listElements.get(SYSTEM_IDENTIFIER_INDEX).getString().getString());
            sysinfoResult.setSystemName(listElements.get(SYSTEM_NAME_INDEX).getString().getString());
            sysinfoResult.setSystemClassId(listElements.get(SYSTEM_CLASS_ID_INDEX).getLongVal().getValue().intValue());
            sysinfoResult.setMapped(listElements.get(MAPPED_INDEX).getBooleanVal().getValue());
            GUIDIdentifier controlSequenceGuid = new GUIDIdentifier(listElements.get(CONTROL_SEQUENCE_ITEMID_INDEX).getString().getString());
            sysinfoResult.setControlSequenceGuid(controlSequenceGuid);
            String fileVersionStr = listElements.get(FILE_VERSION_INDEX).getString().getString();
            sysinfoResult.setFileVersion(fileVersionStr);
            sysinfoResult.setAcsVersion(listElements.get(ACS_VERSION_INDEX).getUnsignedByte().getValue());
            sysinfoResult.setDmcsVersion(listElements.get(DMCS_VERSION_INDEX).getUnsignedByte().getValue());
            
            // When configured, use the application language instead of the language stored in the CAF
            if(CCTContext.getContext().getBoolean("useDefaultLanguageOnCAFOpen") == true)
            {
                // In this case the locale element stored in the list is never read.
                sysinfoResult.setLocaleId(LocaleUtil.getContextLocaleId());
            }
            else
            {
                sysinfoResult.setLocaleId(listElements.get(LOCALE_ID_INDEX).getLongVal().getValue().intValue());
            }
            
            sysinfoResult.setAdvancedController(listElements.get(ADVANCED_CONTROLLER_INDEX).getBooleanVal().getValue());
            sysinfoResult.setControllerModelName(listElements.get(CONTROLLER_MODEL_NAME_INDEX).getString().getString());
            // The MAC address arrives as a long and is narrowed to a short, so only its low 16
            // bits are kept.
            sysinfoResult.setMACAddress(listElements.get(MAC_ADDRESS_INDEX).getLongVal().getValue().shortValue());
            sysinfoResult.getCommunicationInfo().setInstanceNumber(listElements.get(BACNET_INSTANCE_INDEX).getLongVal().getValue().intValue());
            sysinfoResult.setFixesApplied(listElements.get(CAF_FILE_FIXES_INDEX).getLongVal().getValue().intValue());
            // The running application's release numbers come from JVM system properties; all three
            // must be set or the method throws, even though the CAF itself has already been opened
            // by the service.
            String majorRelease = System.getProperty("application.released.major");
            String minorRelease = System.getProperty("application.released.minor");
            String buildRelease = System.getProperty("application.released.build");
            
            if (majorRelease == null)
            {
                throw new ServiceException("Unable to retrieve major version");
            }
            else if (minorRelease == null)
            {
                throw new ServiceException("Unable to retrieve minor version");
            }
            else if (buildRelease == null)
            {
                throw new ServiceException("Unable to retrieve build version");
            }
            // The build property must parse as an int; a NumberFormatException is wrapped by the
            // catch below.
            int buildReleaseInt = Integer.parseInt(buildRelease);
            // The file version is split on dots and must have at least four parts, because the
            // build number is taken from the fourth part at index 3; fewer parts throw
            // ArrayIndexOutOfBoundsException, which is wrapped below.
            String[] strArray = fileVersionStr.split("\\.");
            String major = strArray[0];
            String minor = strArray[1];
            String build = strArray[3];
            boolean lock = false;
            if (major.equals(majorRelease) && minor.equals(minorRelease))
            {
                int buildInt = Integer.parseInt(build);
                if (buildInt < buildReleaseInt)
                {
                    lock = true;
                }
            }

            sysinfoResult.setFilePreRelease(lock);

        }
        catch (Exception ex2)
        {
            LOG.error("Unable to process populate SystemInfo with results from createCIFFromSystem", ex2);
            throw new ServiceException("Unable to process results from createCIFFromSystem", ex2);
        }

        return sysinfoResult;
    }
    
    /**
     * Replace a NetSensorWorkstationDevice with a NetworkedSensorDevice
     * @param fileName Library filename to load device from
     * @param interfaceName Name of Interface Object
     * @param interfaceRevision Interface Revision Number
     * @param instanceNum Instance number to use for network sensor
     * @param macAddress the mac address of network sensor
     * @return status result
     * @throws ServiceException 
     */
    public StatusResult replaceNetSensorDevice(String fileName, String interfaceName, 
                                    int interfaceRevision, int instanceNum, int macAddress)  throws ServiceException
    {
        // Every numeric argument is turned into its decimal string, so the service receives five
        // DomainStrings in this fixed order: file, interface name, revision, instance number, MAC
        // address.
        Object[] parameters = { new DomainString(fileName), 
                                new DomainString(interfaceName),
                                new DomainString(String.valueOf(interfaceRevision)),
                                new DomainString(String.valueOf(instanceNum)),
                                new DomainString(String.valueOf(macAddress)) };
        
        // Goes straight to RequestService with an offline header and the null identifier instead
        // of the inherited invoke, and catches nothing, so failures from processRequest reach the
        // caller as thrown.
        Object[] results = RequestService.processRequest(ServiceFunction.REPLACE_NET_SENSOR_DEVICE, 
                                                         NullIdentifier.getInstance(), parameters, 
                                                         ServiceUtil.createRequestHeader(Mode.OFFLINE),
                                                         new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });
        // Cast without checking the type of the first result.
        return (StatusResult)results[0];
    }
    
    /**
     * Remove System from the specified Family
     * @param systemId System Id of the system to remove
     * @param header Request Header information
     * @return status returned by the service
     * @throws ServiceException
     */
    public StatusResult removeSystem(String systemId, RequestHeader header) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            // No parameters are sent; the system to remove is named only by the invoke reference.
            Object[] objects = invoke(systemId, header, ServiceFunction.REMOVE_SYSTEM, new Object[] { },
                                             new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });

            sResult = (StatusResult)objects[0];
       }
        catch (Exception ex1)
        {
            // Throwing here also skips the session refresh that follows, so the system services
            // refresh the default session's locale only after the service has replied.
            LOG.error("Unable to invoke removeSystem function", ex1);
            throw new ServiceException("Unable to invoke removeSystem function", ex1);
        }
        // Update the session after the system has been removed.
        ServiceFactory.getInstance().getSystemServices().updateSession(AppSessionManager.instance().getDefaultSession().getLocale());

        return sResult;
    }
    
    /**
     * Deletes the item named by the identifier with no parameters and the shared
     * RESPONSE_MAPPINGS. Codes 0 and 1010 both count as success and return the StatusResult; any
     * other code throws with the result's note, and that exception, like every failure inside the
     * try, is then wrapped again by the catch.
     */
    public StatusResult delete(Identifier identifier) throws ServiceException
    {        
        StatusResult deleteItemResult = null;
        // The header is always offline, whatever mode the caller is working in.
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);

        try
        {
            // Invoke the delete service
            Object[] objects = invoke(identifier.getIdentifier(), header, ServiceFunction.DELETE, null, RESPONSE_MAPPINGS);
    
            // Process the results
            deleteItemResult = (StatusResult) objects[0];
            int resultCode = deleteItemResult.getCode();
            if (resultCode != 0 && resultCode != 1010)
            {
                throw new ServiceException(deleteItemResult.getNote());
            }
        }
        catch (Exception ex)
        {
            LOG.error("SystemAndDiagramService.delete() problem", ex);
            throw new ServiceException("Failed to execute delete service", ex);
        }
        return deleteItemResult;
    }
    
    /**
     * Ensures the custom-module directory exists, asks the user for a file name inside it, then
     * asks the service to export the referenced item to that file. Cancelling the dialog returns
     * quietly without calling the service; a non-zero status code throws with the status note.
     */
    public void exportModule(String Reference, String label, RequestHeader header, boolean controlViewModuleBuilder, boolean cleanModule, String systemDbId) throws ServiceException
    {
        // Cleaning is honoured only for control-view module builder exports; otherwise it is
        // forced off whatever the caller passed.
        boolean actuallyCleanModule = cleanModule;
        
        if (!controlViewModuleBuilder)
        {
            actuallyCleanModule = false;
        }
        String defaultPath = PaletteUtils.getDefaultCustomModuleDirectory();
        File customDir = new File(defaultPath);
        // mkdir creates just the last directory level, so if the parent of the default path is
        // also missing the creation fails and a localized error naming the path is thrown.
        if (!customDir.isDirectory())
        {
            if (!customDir.mkdir())
            {
                StringBuilder dirCreationErrorMsg = new StringBuilder(ResourceManager.getInstance().getString("SystemControl.customModuleDirCreationError"));
                dirCreationErrorMsg.append(" (").append(defaultPath).append(").");
                throw new ServiceException(dirCreationErrorMsg.toString());
            }
        }
        // Create a default module name from the label
        StringBuilder defaultFileName = new StringBuilder(label);
        // Replaces each character that is not allowed in common file names, each control character
        // below space and each character above tilde with a hyphen; for example the label "AHU
        // 1/Fan:Speed" becomes "AHU 1-Fan-Speed", and spaces survive because ' ' is not below ' '.
        for (int i = 0; i < defaultFileName.length(); i++)
        {
            char c = defaultFileName.charAt(i);
            if (c == '/' || c == '?' || c == ':' || c == '\\' || c == '|' ||
                    c == '<' || c == '>' || c == '*' || c == '"' || (c < ' ') || (c > '~')) 
            {
                defaultFileName.setCharAt(i, '-');
            }
        }
        String fileExtension = (controlViewModuleBuilder ? XML_FILE_EXTENSION : MODULE_FILE_EXTENSION);
        StringBuilder fileFilterDescription = new StringBuilder(ResourceManager.getInstance().getString("common.customModule"));
        fileFilterDescription.append(" (*").append(fileExtension).append(")");
        // Null means the user cancelled, in which case nothing is exported and no error is raised.
        String fileName = getFilenameFromUser(defaultPath, defaultFileName.toString(), fileExtension, fileFilterDescription.toString());
        if (fileName != null) 
        {
            Object[] objects = null;
            // Parameter order for the export call is builder flag, full file path, clean flag,
            // then system database id; the reference argument selects the item being exported.
            BooleanPointer cvmObj = new BooleanPointer();
            cvmObj.setValue(controlViewModuleBuilder);
            BooleanPointer clean  = new BooleanPointer();
            clean.setValue(actuallyCleanModule);
            DomainString fileNameAndPath = new DomainString();
            fileNameAndPath.setString(fileName);
            DomainString systemId = new DomainString();
            systemId.setString(systemDbId);
            
            try
            {
                // Only InvocationException is caught and wrapped here; other runtime failures from
                // invoke propagate unchanged.
                objects =  invoke(Reference, header, ServiceFunction.EXPORT_MODULE, 
                                 new Object[]
                                 {
                                         cvmObj,fileNameAndPath,clean,systemId
                                 }, new Mapping[]
                                 {
                                         ServiceMappingFactory.getMapping(new StatusResult())
                                 });
            }
            catch(InvocationException ex)
            {
                LOG.error("Unable to invoke ExportModule", ex);
                throw new ServiceException("Unable to invoke ExportModule", ex);
            }

            // Cast without a type check, and outside the try, so a reply of another type throws
            // ClassCastException straight to the caller.
            StatusResult sr = (StatusResult)objects[0];
            
            // handle error if bad status...
            if (sr.getCode().intValue() != 0)
            {
                throw new ServiceException(sr.getNote());
            }
        }
    }
   
    /**
     * Wraps the class id as a string and the version as a float, then reads the command view from
     * StaticInfoCache in the header's mode. Any exception there is logged and null is returned, so
     * callers must handle null; a null Classid throws NullPointerException before the try, despite
     * the declared exceptions.
     */
    public CommandViewData getCommandView(String reference, RequestHeader header, Integer Classid, Float version) throws UnsupportedOperationException, IllegalArgumentException
    {
        CommandViewData commandViewData = null;
        Mappable[] inputs = new Mappable[2];
        DomainString classid = new DomainString();
        classid.setString(Classid.toString());
        FloatPointer versionDA = new FloatPointer();
        versionDA.setValue(version);
        inputs[0] = classid;
        inputs[1] = versionDA;
        try
        {
            commandViewData  =  StaticInfoCache.getCommandView(reference, inputs, header.getMode());
        }
        catch (Exception ex1)
        {
            LOG.error("An exception occurred in the GetCommandView function", ex1);
        }
        return commandViewData;
    }
    
    /**
     * Sends a command to the events service with the null identifier as reference. The
     * unique-property data on each parameter's data is cleared first; a StatusResult reply throws
     * with its toString, and anything else is cast to Command.
     */
    public Command getEvents(Command aCommand, RequestHeader header) throws ServiceException
    {             
        Object[] objects = null;
        // The clearing below works on the object built by the Command constructor, not on aCommand
        // directly.
        Command command = new Command(aCommand);
        CommandParameterList params = command.getParameters();
        if(params != null)
        {
            Collection<CommandParameter> paramColl = params.getParameter();
            if (paramColl != null)
            {
                Iterator<CommandParameter> paramIter = paramColl.iterator();
                while (paramIter.hasNext()) {
                    CommandParameter  param = paramIter.next();
                    if (param.getData() != null)
                        param.getData().setUniqueProp(null);
                }
            }
        }
        // Not wrapped in a try, unlike most methods here, so exceptions from invoke pass through
        // unchanged.
        objects = invoke(NullIdentifier.getInstance(), header, ServiceFunction.GET_EVENTS, new Mappable[] {command}, 
                                            new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
        
        if (objects[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the getEvents Service:" + ((StatusResult)objects[0]).getCode());
            // The log shows the status code while the exception message is the StatusResult's
            // toString.
            throw new ServiceException(objects[0].toString());
        }
        
        return (Command)objects[0];
    }
    
    /**
     * Read the job information
     * @param header The requestHeader to be used for calling the service
     * @return Job Information
     * @throws ServiceException
     */
    public JobInformation getJobInformation(RequestHeader header) throws ServiceException
    {
        JobInformation jobData = null;
        try
        {
            // A fixed reference string is used in place of a system id and no parameters are sent.
            Object[] objects = invoke("00000000-0000-0000-0000-000000000000", header,
                                            ServiceFunction.GET_JOB_INFORMATION, new Object[] { },
                                            new Mapping[] { ServiceMappingFactory.getMapping(new JobInformation()) });
            // Cast without a type check; a reply of another type is logged and wrapped by the
            // catch below.
            jobData = (JobInformation) objects[0];
        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke getJobInformation function", ex1);
            throw new ServiceException("Unable to invoke getJobInformation function", ex1);
        }
        return jobData;
    }

    /**
     * @param header RequestHeader
     * @return Status Result
     * @throws ServiceException 
     */
    public StatusResult updateStaticDatabaseData(RequestHeader header) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            // Same fixed reference and empty parameter list as getJobInformation; the reply's
            // StatusResult is returned without checking its code, so callers must inspect it.
            Object[] objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.UPDATE_STATIC_DATABASE_DATA, 
                                        new Object[]{}, new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult)objects[0];
        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke getCCTVersion function", ex1);
            throw new ServiceException("Unable to invoke getCCTVersion function", ex1);
        }
        return sResult;
    }
    
    
    /**
     * Retrieves the merged view data for the given reference.
     * 
     * @param reference the object reference
     * @param header the request header
     * @param params the view parameters
     * @return view data, or null on failure
     */
    public ViewData getView(String reference, RequestHeader header, Object[] params)
    {
        // The cast runs before the try, so params must be a Mappable[] at run time; an Object[]
        // whose elements happen to be Mappable still throws ClassCastException to the caller.
        Mappable[] mapParams = (Mappable[])params;
        ViewData viewData = null;
        
        try
        {
            // The header's session key selects the session whose id is passed to the cache; if
            // that lookup or the view fetch fails, the exception is only logged and viewData stays
            // null.
            String sessionId = AppSessionManager.getSession(header.getSessionKey()).getId();
            viewData = StaticInfoCache.getMergedView(reference, mapParams, header.getMode(), sessionId);
        }
        catch (Exception ex)
        {
            LOG.error("SystemService.getView() problem", ex);
        }
        
        // A non-zero error code is only logged; the view data is still returned, so callers must
        // check getError themselves.
        if(viewData != null && viewData.getError() != null && viewData.getError().getCode() != null)
        {
            if (viewData.getError().getCode().intValue() != 0)
            {
                LOG.error("Problem getting view data: code=" + viewData.getError().getCode().intValue() +"  status=" + viewData.getError().getContent());
            }
        }
        
        return viewData;
    }
    
    /**
     * Reads a full diagram.
     * 
     * @param itemReference
     * @param header
     * @return The diagram
     * @throws ServiceException
     */
    public Diagram readDiagram(String itemReference, RequestHeader header) throws ServiceException
    {
        // A null header is rejected with an unchecked exception, unlike service failures, which
        // become ServiceException.
        if (null == header)
        {
            throw new IllegalArgumentException("header cannot be null");
        }
        Diagram diagram = null;
        try
        {
            // No parameters are sent; the item reference alone selects the diagram.
            Object[] objects = invoke(itemReference, header, ServiceFunction.READ_DIAGRAM, null, 
                                             new Mapping[] { ServiceMappingFactory.getMapping(new Diagram()) });
            
            if (objects[0] instanceof StatusResult)
            {
                LOG.error("Error Reading Diagram: " + ((StatusResult)objects[0]).toString());
                // The StatusResult is passed to the exception; since the catch handles only
                // InvocationException, this exception reaches the caller as thrown.
                throw new ServiceException(((StatusResult)objects[0]));
            }

            diagram = (Diagram)objects[0];
        }
        catch (InvocationException ie)
        {
            LOG.error("Unable to invoke ReadDiagram function", ie);
            throw new ServiceException("Unable to invoke ReadDiagram function", ie);
        }
        return diagram;
    }
    
    
    /**
     * Read the Block representation from CAF database (offline only)
     * @param blockReference
     * @param header
     * @param removeOutputPorts If true, unexposed output ports will be removed.
     * @return the Block copy of a Block that exists in a CAF
     * @throws ServiceException 
     */
    public Block readDiagramBlock(String blockReference, RequestHeader header, boolean removeOutputPorts) 
        throws ServiceException
    {
        // Only offline headers are accepted; any other mode throws before the service is called.
        if (null == header)
        {
            throw new IllegalArgumentException("header cannot be null");
        }
        else if (Mode.OFFLINE != header.getMode())
        {
            throw new ServiceException("Unexpected mode: " + header.getMode());
        }
        Block block = null;
        try
        {
            Object[] objects = invoke(blockReference, header, ServiceFunction.READ_DIAGRAMBLOCK, null, 
                                             new Mapping[] { ServiceMappingFactory.getMapping(new Block()) });
            
            if (objects[0] instanceof StatusResult)
            {
                LOG.error("Error Cloning Block: " + ((StatusResult)objects[0]).toString());
                throw new ServiceException("Read-Diagram-Block Failed");
            }

            block = (Block)objects[0];
        }
        catch (InvocationException ie)
        {
            LOG.error("Unable to invoke ReadDiagramBlock function", ie);
            throw new ServiceException("Unable to invoke ReadDiagramBlock function", ie);
        }
        // Output-port removal runs only after a successful read and works on the returned block.
        if(removeOutputPorts)
        {
            BlockUtils.maybeRemoveOutputPort(block);
        }
        return block;
    }
    
    /**
     * Read the Block representation from CAF database (offline only)
     * @param blockReference
     * @param header
     * @param portListFilter the portListFilter value
     * @param portTypeFilter the portTypeFilter value
     * @param portEnumSetFilter the portEnumSetFilter value
     * @return the Block copy of a Block that exists in a CAF
     * @throws ServiceException 
     */
    public Block readDiagramBlock(String blockReference, RequestHeader header,
                                  Integer portListFilter, Integer portTypeFilter,  Integer portEnumSetFilter)
        throws ServiceException
    {
        // Same null and offline-only checks as the boolean overload.
        if (null == header)
        {
            throw new IllegalArgumentException("header cannot be null");
        }
        else if (Mode.OFFLINE != header.getMode())
        {
            throw new ServiceException("Unexpected mode: " + header.getMode());
        }
        
        Block block = null;
        // Three UnsignedShort inputs in the order list, type, enum-set filter; each Integer is
        // narrowed with shortValue, so a null filter throws NullPointerException and values above
        // 32767 become negative shorts before wrapping.
        Mappable[] input = new Mappable[3];
        
        UnsignedShort listItem = new UnsignedShort();
        listItem.setValue(portListFilter.shortValue());
        input[0] = listItem;
        
        listItem = new UnsignedShort();
        listItem.setValue(portTypeFilter.shortValue());
        input[1] = listItem;
        
        listItem = new UnsignedShort();
        listItem.setValue(portEnumSetFilter.shortValue());
        input[2] = listItem;
        
        try
        {
            // Read Block
            Object[] objects = invoke(blockReference, header, ServiceFunction.READ_DIAGRAMBLOCK, 
                                        input, new Mapping[] { ServiceMappingFactory.getMapping(new Block()) });
            
            if (objects[0] instanceof StatusResult)
            {
                LOG.error("Error Cloning Block: " + ((StatusResult)objects[0]).toString());
                throw new ServiceException("Read-Diagram-Block Failed");
            }

            block = (Block)objects[0];
        }
        catch (InvocationException ie)
        {
            LOG.error("Unable to invoke ReadDiagramBlock function", ie);
            throw new ServiceException("Unable to invoke ReadDiagramBlock function", ie);
        }
        // Unlike the boolean overload, no output ports are removed here; filtering is left to the
        // values sent.
        return block;
    }
    
    /**
     * Upgrade method.
     * @param reference Identifier 
     * @param header    RequestHeader
     * @param fileReference  String
     * @param blocks    List of DiagramBlock references
     * @return boolean
     * @throws ServiceException 
     */
    public boolean upgradeSystem(String reference, RequestHeader header, String fileReference, List<String> blocks)
    throws ServiceException
    {
        // Builds a ValueList of block references; a null or empty list still sends an empty array
        // rather than null.
        DomainString fileref = new DomainString();
        fileref.setString(fileReference);
        int numblocks = 0;
        if (blocks != null)        
            numblocks = blocks.size();
        DomainString[] dsarray = new DomainString[numblocks];
        if (numblocks > 0)
        {
            int i = 0;
            for (String blockref : blocks)
            {
                DomainString belem = new DomainString();
                belem.setString(blockref);
                dsarray[i++] = belem;
            }
        }
        ValueList list = new ValueList();
        list.setString(dsarray);

        // Parameter order is the file reference, then the block list.
        Object[] params = { fileref, list };

        try
        {
            Object[] response = invoke(reference, header, ServiceFunction.UPGRADE,  params,
               new Mapping[]{ServiceMappingFactory.getMapping(new StatusResult())});

            // Outcomes: a null response throws, a non-StatusResult reply or a status without a
            // code returns false, a non-zero code throws with the note, and only code 0 returns
            // true.
            if (response == null)
                throw new ServiceException("Unknown service error.");

            if (response[0] instanceof StatusResult == false)
                return false;

            StatusResult result= (StatusResult) response[0];

            if (result.getCode() == null)
                return false;

            if (result.getCode().intValue() != 0)
                throw new ServiceException(result.getNote());

            return true;
        }
        catch (InvocationException e)
        {
            // The invocation error text is appended to the message with no separator, and the
            // cause is not attached.
            throw new ServiceException("Unable to invoke UpgradeSystem service" + e.getLocalizedMessage());
        }
    }
    
    /**
     * Write Diagram
     * @param header
     * @param diagram
     * @return CCTError
     * @throws ServiceException
     */
    public CCTError writeDiagram(RequestHeader header, Diagram diagram) throws ServiceException
    {
        // Clone the diagram and its connections before sending them to the service
        Diagram newDiagram = new Diagram(diagram);
        // Each connection in the new diagram's list is replaced by a Connection built from it, so
        // the list sent holds new Connection objects rather than the entries first placed in the
        // list.
        List<Connection> allConnections = newDiagram.getConnections();
        for(int x = 0; x < allConnections.size(); x++)
        {
            Connection theConn = allConnections.get(x);
            Connection newConn = new Connection(theConn);
            allConnections.set(x, newConn);
        }
        
        // invoke service
        Object[] objects;
        CCTError error = null;
        try
        {
            // The reference is the original diagram's parent reference; the mapping requested is
            // CCTError's, but the first result is cast to StatusResult.
            objects = invoke(diagram.getParentRef(), header, ServiceFunction.WRITE_DIAGRAM, 
                                  new Mappable[] { newDiagram }, new Mapping[] { ServiceMappingFactory.getMapping(new CCTError()) });
            StatusResult status = (StatusResult)objects[0];
            // A CCTError is returned whenever the call succeeds; with a null status it carries no
            // code or content, otherwise its content is the status name, " Note: ", then the note.
            error = new CCTError();
            if(status != null)
            {
                error.setCode(status.getCode());
                error.setContent(status.getName() + " Note: " + status.getNote());
            }
        }
        catch (InvocationException ie)
        {
            LOG.error("Unable to invoke writeDiagramBlock function", ie);
            throw new ServiceException("Unable to invoke writeDiagramBlock function", ie);
        }
        return error;
    }
    
    /**
     * Write Functions request
     * @param header
     * @param functions
     * @return TransactionContainer
     * @throws ServiceException
     */
    public TransactionContainer writeFunctions(RequestHeader header, Function[] functions) 
        throws ServiceException
    {
        // An empty array returns null without calling the service; a null array throws
        // NullPointerException here.
        if(functions.length == 0)
        {
            return null;
        }
        
        TransactionContainer responseData = null;
        Object[] request_params = new Object[0];
        Object[] response = null;
        
        // in simulation mode each function is sent as a WritePropertyMultiple request,
        // otherwise all functions are sent in one EditMultiple request
        if(header.getMode().equals(Mode.SIMULATION) == true)
        {
        	// Reference for each write; an Identifier parameter replaces it, and otherwise it
        	// keeps its last value, starting from this literal.
        	String session_ref = "a:b";
            // Result skeleton for simulation mode: one TransactionNode that receives one
            // TransactionFunction per successful write, plus a rollup status.
            TransactionContainer retData = new TransactionContainer();
	        TransactionNode children = new TransactionNode();
	        Collection<TransactionFunction> funclist = new ArrayList<TransactionFunction>(functions.length);
	        // This single StatusResult instance is refilled from each response and attached to
	        // every TransactionFunction and to the rollup, so after the loop they all show the
	        // values of the last response.
	        StatusResult statusret = new StatusResult();
	        StatusRollup statusroll = new StatusRollup();
	        
	        for(int i=0; i < functions.length; i++)
	        {
	            // Only WritePropertyMultipleFunction parameters are converted into a request; for
	            // other types request_params keeps its current value, an empty array before any
	            // conversion, and the write below is still invoked with it.
	            if(functions[i] instanceof WritePropertyMultipleFunction)
	            {
		            List paramList = functions[i].getParameters();
		            
		            if(paramList != null)
	                {
	                    // All properties from every ViewObject parameter of the function are
	                    // merged into one ViewObject; its class id and version come from the last
	                    // ViewObject that has properties.
	                    ArrayList<ViewProperty> Property = new ArrayList<ViewProperty>(paramList.size());
	                    ViewObject object = new ViewObject();
	                    
	                    Iterator params = paramList.iterator();
	                    while(params.hasNext())
	                    {
	                    	Object tempObj = params.next();
	                    	if(tempObj instanceof ViewObject)
	            	        {
	            	            ViewObject wrapObj = (ViewObject)tempObj;
	            	            if(wrapObj.getProperty() != null)
	            	            {
	            	            	object.setClassId(wrapObj.getClassId());
	            	            	object.setClassVersion(wrapObj.getClassVersion());
	            	            	 
	                    	        Collection<ViewProperty> propColl = wrapObj.getProperty();
	                            	if (propColl != null)
	                                {
	                            		Iterator<ViewProperty> props = propColl.iterator();
	                                	while(props.hasNext())
	                                	{
	                                		ViewProperty prop = props.next();
	                                	    // Unique-property data is cleared on each property and
	                                	    // on its data in place, on the caller's property
	                                	    // objects; a property with null data throws
	                                	    // NullPointerException.
	                                	    prop.setUniqueProp(null);
	                                        prop.getData().setUniqueProp(null);
	                                        Property.add(prop);
	                                	}
	                                }
	            	            }
	            	        }
	                    	else if(tempObj instanceof Identifier)
	                    	{
	                    		// An Identifier parameter sets both the merged object's reference
	                    		// and the reference used for the invoke.
	                    		Identifier wrapObj = (Identifier)tempObj;
	                    		object.setRef(wrapObj.getIdentifier());
	                    		session_ref = wrapObj.getIdentifier(); 
	                    	}
	            	            
 	                    }
	                   
	                    object.setProperty(Property);

	                    // The request for this function is just the one merged ViewObject.
	                    request_params = new Object[]{object};
	                }
	            }
	            
	            try
	            {
	                // One WritePropertyMultiple call per function; the first failure stops the
	                // loop, and writes already sent are not undone here.
	                response = invoke(session_ref, header, ServiceFunction.WRITE_PROPERTY_MULTIPLE, request_params, 
	                                         new Mapping[] { ServiceMappingFactory.getMapping(new WritePropertyMultipleResponseData()) });
	            }
	            catch (InvocationException ivoke)
	            {
	                LOG.error("Error invoking Write Property Multiple", ivoke);
	                throw new ServiceException("Error invoking Write Property Multiple", ivoke);
	            }
               
	            // A StatusResult reply throws with its note; a WritePropertyMultipleResponseData
	            // reply is copied into statusret, with the failed property index turned into a
	            // string.
	            if(response[0] instanceof StatusResult)
	            {
                    StatusResult status = (StatusResult)response[0];
                    throw new ServiceException(status.getNote());
	            }
	            else if(response[0] instanceof WritePropertyMultipleResponseData)
	            {
	            	WritePropertyMultipleResponseData responseData_write = (WritePropertyMultipleResponseData)response[0];
	            	statusret.setCode(responseData_write.getStatusCode());
	            	statusret.setFailedIndex(responseData_write.getFailedIndex());
	            	statusret.setFailedObject(responseData_write.getFailedObject());
	            	statusret.setFailedProperty(Integer.toString(responseData_write.getFailedProperty()));
	            	statusret.setNote(responseData_write.getNote());
	            	// A non-zero code throws with a message built by SaveUtility from the copied
	            	// status.
	            	if(statusret.getCode().intValue() != 0)
	            	{
	                    String msg = SaveUtility.buildExceptionMessage(statusret, statusret.getCode().intValue(), null);
	                    throw new ServiceException(msg);
	            	}
             	    else
             	    {
             	    	statusroll.setStatus(statusret);
                         
                        TransactionFunction transfunc = new TransactionFunction();
                        transfunc.setStatus(statusret);
                        // Each successful write is recorded with the function id and the reference
                        // used, both in the node and in funclist.
                        transfunc.setFunctionId(functions[i].getId());
                        transfunc.setReference(session_ref);
                        
                        children.add(transfunc);
                        funclist.add(transfunc);
             	    }
	            }
	        }
	        
	        // The node's function collection is set to funclist after the loop, so only successful
	        // writes appear in the result.
	        children.setFunction(funclist);
	        retData.setChildren(children);
	        retData.setStatusRollup(statusroll);
	        responseData = retData;
        }
        else
        {
           	// Outside simulation mode the loop only clears unique-property data; one EditMultiple
           	// call after it sends the whole array.
           	for(int i=0; i < functions.length; i++)
            {
                if(functions[i] instanceof WritePropertyMultipleFunction)
                {
                    List<CommandParameter> paramList = functions[i].getParameters();
                    if(paramList != null){
	                	Iterator<CommandParameter> params = paramList.iterator();
	                    while(params.hasNext())
	                    {
	                    	Object tempObj = params.next();
	                    	// Same in-place clearing as the simulation branch, applied to
	                    	// ViewObject parameters of WritePropertyMultipleFunction entries; a
	                    	// property with null data throws NullPointerException.
	                    	if(tempObj instanceof ViewObject){
		                    	ViewObject wrapObj = (ViewObject)tempObj;
		            	        if(wrapObj.getProperty() != null){
		            	
		    	                    Collection<ViewProperty> propColl = wrapObj.getProperty();
		    	                    if (propColl != null){
				                        Iterator<ViewProperty> props = propColl.iterator();
		    	                        while(props.hasNext()){
		    	                        	ViewProperty prop = props.next();
		    	                        	prop.setUniqueProp(null);
		                                    prop.getData().setUniqueProp(null);
		    	                        }
		                                
		                            }
		                        }
	                        }
	                    }
                    }
                }
            
                // Assigned on every pass, so once the loop ends request_params is the whole
                // functions array.
                request_params = functions;
            }
           
            try
            {
                // One call with this literal reference sends every function together; the expected
                // reply is a TransactionContainer.
                response = invoke("a:b", header, ServiceFunction.EDIT_MULTIPLE, request_params, 
                                         new Mapping[] { ServiceMappingFactory.getMapping(new TransactionContainer()) });
            }
            catch (InvocationException ivoke)
            {
                LOG.error("Error invoking Edit Multiple", ivoke);
                throw new ServiceException("Error invoking Edit Multiple", ivoke);
            }
            
            // A StatusResult reply throws with its note; a reply of any other type leaves
            // responseData null.
            if(response[0] instanceof StatusResult)
            {
                StatusResult status = (StatusResult)response[0];
                throw new ServiceException(status.getNote());
            }
            else if(response[0] instanceof TransactionContainer)
            {
                responseData = (TransactionContainer)response[0];
            }
        }
        return responseData;
    }
    
    /**
     * Write the loaded job information
     * @param jobData The job data to write
     * @param header CCT Mode, Locale and SessionKey
     * @return StatusResult
     * @throws ServiceException
     */
    public StatusResult writeJobInformation(JobInformation jobData, RequestHeader header) throws ServiceException
    {
        StatusResult sResult = null;
        try
        {
            // The job data is passed through the JobInformation constructor before sending, and
            // the reply's StatusResult is returned without checking its code.
            JobInformation job = new JobInformation(jobData);
            Object[] objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.WRITE_JOB_INFORMATION, 
                                        new Object[]{job}, new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult)objects[0];

        }
        catch (Exception ex1)
        {
            LOG.error("Unable to invoke writeJobInformation function", ex1);
            throw new ServiceException("Unable to invoke writeJobInformation function", ex1);
        }

        return sResult;
    }
    
    /**
     * Retrieves the view data for the given reference.
     * 
     * @param reference
     * @param header
     * @param classid
     * @param version
     * @param viewId
     * @param type
     * @param editMode
     * @return view data
     */
    public ViewData getView(Identifier reference, RequestHeader header, int classid, String version, int viewId, Integer type, boolean editMode)
    {
        ViewData _viewData = null;
        DomainString classId = new DomainString();
        classId.setString(String.valueOf(classid));
        FloatPointer classVersion = new FloatPointer();
        // Float.valueOf runs outside the try, so a null or non-numeric version throws to the
        // caller instead of being logged.
        classVersion.setValue(Float.valueOf(version));
        DomainString viewid = new DomainString();
        viewid.setString(String.valueOf(viewId));
        IntegerPointer viewType = new IntegerPointer();
        viewType.setValue(type);
        // Four parameters in order: class id string, class version float, view id string, view
        // type integer.
        Mappable[]  params = new Mappable[]{classId,classVersion,viewid,viewType};
        try
        {
            // Delegates to the system service's getView with the identifier's string form; only
            // ServiceAccessException is caught and logged, leaving the result null.
            _viewData = ServiceFactory.getInstance().getSystemService().getView(reference.getIdentifier(), header, params);
        }
        catch (ServiceAccessException e)
        {
            LOG.error("Exception during SystemAndDiagramService.getView", e);
        }
        return _viewData;
    }
  
    /**
     * Method to read property multiple
     * @param strReference object reference or system reference
     * @param header the requestHeader to be used for calling the service
     * @param aReadProperties input object for read property multiple
     * @return returns a Read Property Multiple Result
     * @throws ServiceException
     */
    @Deprecated
    public ReadPropertyMultipleResult readPropertyMultiple(String strReference, RequestHeader header, ReadProperties aReadProperties) 
        throws ServiceException
    {
        // Wraps the string in a DefaultIdentifier and delegates to the Identifier overload.
        return readPropertyMultiple(new DefaultIdentifier(strReference), header, aReadProperties);
    }
    
    /**
     * Method to read property multiple
     * @param strReference object reference or system reference
     * @param header the requestHeader to be used for calling the service
     * @param aReadProperties input object for read property multiple
     * @return returns a Read Property Multiple Result
     * @throws ServiceException
     */
    public ReadPropertyMultipleResult readPropertyMultiple(Identifier strReference, RequestHeader header, ReadProperties aReadProperties) 
        throws ServiceException
    {
        ReadPropertyMultipleResult readPropertyMultipleResult = null;
        Object[] response = null;
        try
        {
            // The objects must be an ArrayList at run time because of this cast; each input goes
            // through the ReadPropertiesInputs constructor before it is used.
            ArrayList<ReadPropertiesInputs> objectsToReadArrayList = (ArrayList<ReadPropertiesInputs>)aReadProperties.getObjects();
            HashMap<String,String> temphash = new HashMap<String,String> (objectsToReadArrayList.size());
            for (int i = 0; i < objectsToReadArrayList.size(); i++)
			{
                ReadPropertiesInputs tempprop = new ReadPropertiesInputs(objectsToReadArrayList.get(i));
                String str = tempprop.getPropList();
                // Inputs with the same name are merged into one, joining their property lists with
                // a space; inputs ("obj1","85 77"), ("obj2","85") and ("obj1","28") give obj1 ->
                // "85 77 28" and obj2 -> "85".
                if(temphash.containsKey(tempprop.getName()))
                {
                    str = temphash.get(tempprop.getName()) + " " + tempprop.getPropList();
                    temphash.remove(tempprop.getName());
                }
                temphash.put(tempprop.getName(),str);
			}
           
            // The request is built from the HashMap, so it has one entry per distinct name,
            // ordered by hash iteration rather than by the caller's order.
            Set<Map.Entry<String,String>> entries = temphash.entrySet();
            Iterator<Map.Entry<String,String>> itr = entries.iterator();
            ReadPropertiesInputs[] objectsToRead = new ReadPropertiesInputs[temphash.keySet().size()] ;
            int count = 0;
            while(itr.hasNext()) 
            {
                ReadPropertiesInputs tempprop = new ReadPropertiesInputs();
                Map.Entry<String,String> entry = itr.next();
                tempprop.setName(entry.getKey());
                tempprop.setPropList(entry.getValue());
                // Each merged entry is passed through the constructor again before it is stored.
                objectsToRead[count] = new ReadPropertiesInputs(tempprop) ;
                count++;
            }
            response = invoke(strReference, header, ServiceFunction.READ_PROPERTY_MULTIPLE, objectsToRead, 
                                         new Mapping[]
                                         {
                                            ServiceMappingFactory.getMapping(new ReadPropertyItems())
                                         });
        }		                
        catch (Exception ex)
        {
            LOG.error("Unable to invoke readPropertyMultiple", ex);
            throw new ServiceException("Failed to execute readPropertyMultiple service", ex);
        }
         
        // Reached only when invoke returned; a StatusResult reply throws with its toString.
        if (response[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the readPropertyMultiple Service: " + ((StatusResult)response[0]).getNote());
            throw new ServiceException(response[0].toString());
        }
                
        // Process the response
        ReadPropertyItems items = (ReadPropertyItems) response[0];
        // The returned items are wrapped as they are; the loop below changes enum sizes on them in
        // place.
        readPropertyMultipleResult = new ReadPropertyMultipleResult();
        readPropertyMultipleResult.setItems(items);
        
        // Copy the enum sizes from the static property information
        ArrayList<ReadPropertyItem> arrayItems = (ArrayList<ReadPropertyItem>)readPropertyMultipleResult.getItems().getItems();
        // The first item carrying an error stops processing and throws with the status enum text
        // for its code, so no partial result is returned.
        for(int i =0; i < arrayItems.size(); i++)
        {
            ReadPropertyItem item = arrayItems.get(i);
            if(item != null)
            {
                if(item.getError() != null)
                {
                    String error = "Problem occured in the readPropertyMultiple Service: " + 
                                     DictionaryUtil.getEnumItem(EnumSetConstants.STATUS_ENUM_SET, 
                                                                item.getError().getCode().intValue()); 
                    LOG.error( error);
                    throw new ServiceException(error);
                }
                ViewObject Object1 = item.getObject();
                if (Object1 != null)
                {
                    if (Object1.getProperty() != null)
                    {
                        ArrayList<ViewProperty> props = (ArrayList<ViewProperty>)Object1.getProperty();
                        for (int c = 0; c < props.size(); c++)
                        {
                            ViewProperty prop = props.get(c);
                            if (prop != null)
                            {
                                if (prop.getData() != null)
                                {
                                    // For each enum-valued property of an object with a class id
                                    // and version, the enum size of the static property from
                                    // StaticInfoCache for that class and property id replaces the
                                    // returned size; if any link in either chain is null the
                                    // property is left as returned.
                                    if (prop.getData().getEnum() != null)
                                    {
                                        if (Object1.getClassId() != null && Object1.getClassVersion() != null)
                                        {
                                            
                                            ViewProperty enumProp = StaticInfoCache.getProperty(Object1.getClassId().toString(), prop.getId());
                                           
                                            if (enumProp != null)
                                            {
                                               if (enumProp.getUniqueProp() != null)
                                               {
                                                   if (enumProp.getUniqueProp().getEnumProp() != null)
                                                   {
                                                       if (prop.getData().getUniqueProp() != null)
                                                       {
                                                           if (prop.getData().getUniqueProp().getEnumProp() != null)
                                                           {
                                                               prop.getData().getUniqueProp().getEnumProp().setSize(enumProp.getUniqueProp().getEnumProp().getSize());   
                                                           }
                                                       }
                                                   }
                                               }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }                        
                }               
            }
        }
        
        return readPropertyMultipleResult;
    }
    /**
     * Method to read property multiple with the device read first
     * @param strReference object reference or system reference
     * @param header the requestHeader to be used for calling the service
     * @param aReadProperties input object for read property multiple
     * @return returns a Read Property Multiple Result
     * @throws ServiceException
     */
    public ReadPropertyMultipleResult readPropertyMultipleWithDeviceFirst(String strReference, RequestHeader header,
                    ReadProperties aReadProperties) throws ServiceException
    {
        ReadPropertyMultipleResult readPropertyMultipleResult = null;
        Object[] response = null;
        try
        {
            ArrayList<ReadPropertiesInputs> objectsToReadArrayList = (ArrayList<ReadPropertiesInputs>)aReadProperties.getObjects();
            // Merging and hash-ordered request building work as in readPropertyMultiple.
            HashMap<String,String> temphash = new HashMap<String,String> ();
            for (int i = 0; i < objectsToReadArrayList.size(); i++)
            {
                ReadPropertiesInputs tempprop = new ReadPropertiesInputs(objectsToReadArrayList.get(i));
                String str = tempprop.getPropList();
                if(temphash.containsKey(tempprop.getName()))
                {
                    str = temphash.get(tempprop.getName()) + " " + tempprop.getPropList();
                    temphash.remove(tempprop.getName());
                }
                temphash.put(tempprop.getName(),str);
            }
            
            Set<Map.Entry<String,String>> entries = temphash.entrySet();
            Iterator<Map.Entry<String,String>> itr = entries.iterator();
            ReadPropertiesInputs[] objectsToRead = new ReadPropertiesInputs[temphash.keySet().size()] ;
            int deviceObjectIndex = -1;
            int count = 0;
            while(itr.hasNext()) 
            {
                ReadPropertiesInputs tempprop = new ReadPropertiesInputs();
                Map.Entry<String,String> entry = itr.next();
                // In online mode only, the first merged name that parses as an MSTP device
                // reference is remembered; the index < 0 test keeps the first match.
                if (header.getMode() == Mode.ONLINE && deviceObjectIndex < 0 && isDeviceMstpReference(entry.getKey()))
                {
                    deviceObjectIndex = count;
                }
                tempprop.setName(entry.getKey());
                tempprop.setPropList(entry.getValue());
                objectsToRead[count] = new ReadPropertiesInputs(tempprop) ;
                count++;
            }
            // That device entry is swapped with whatever sits at index 0 so it is read first;
            // index 0 needs no swap and -1 means none was found. With entries [a, b, dev], dev and
            // a trade places, giving [dev, b, a].
            if (deviceObjectIndex > 0)
            {
                ReadPropertiesInputs temp = objectsToRead[0];
                objectsToRead[0] = objectsToRead[deviceObjectIndex];
                objectsToRead[deviceObjectIndex] = temp;
            }
            response = invoke(strReference, header, ServiceFunction.READ_PROPERTY_MULTIPLE,
                                objectsToRead, new Mapping[]
                                {
                                    ServiceMappingFactory.getMapping(new ReadPropertyItems())
                                });
        }               
        catch (Exception ex)
        {
            LOG.error("Unable to invoke readPropertyMultiple", ex);
            throw new ServiceException("Failed to execute readPropertyMultiple service", ex);
        }
         
        // Response handling from here on matches readPropertyMultiple.
        if (response[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the readPropertyMultiple Service: " + ((StatusResult)response[0]).getNote());
            throw new ServiceException(response[0].toString());
        }
                
        // Process the response
        ReadPropertyItems items = (ReadPropertyItems) response[0];
        readPropertyMultipleResult = new ReadPropertyMultipleResult();
        readPropertyMultipleResult.setItems(items);
        
        // Copy the enum sizes from the static property information
        ArrayList<ReadPropertyItem> arrayItems = (ArrayList<ReadPropertyItem>)readPropertyMultipleResult.getItems().getItems();
        for(int i =0; i < arrayItems.size(); i++)
        {
            ReadPropertyItem item = arrayItems.get(i);
            if(item != null)
            {
                if(item.getError() != null)
                {
                    String error = "Problem occured in the readPropertyMultiple Service: " + 
                                     DictionaryUtil.getEnumItem(EnumSetConstants.STATUS_ENUM_SET, 
                                                                item.getError().getCode().intValue()); 
                    LOG.error( error);
                    throw new ServiceException(error);
                }
                ViewObject Object1 = item.getObject();
                if (Object1 != null)
                {
                    if (Object1.getProperty() != null)
                    {
                        ArrayList<ViewProperty> props = (ArrayList<ViewProperty>)Object1.getProperty();
                    for (int c = 0; c < props.size(); c++)
                    {
                        ViewProperty prop = props.get(c);
                        if (prop != null)
                        {
                            if (prop.getData() != null)
                            {
                                if (prop.getData().getEnum() != null)
                                {
                                    if (Object1.getClassId() != null && Object1.getClassVersion() != null)
                                    {
                                        
                                        ViewProperty enumProp = StaticInfoCache.getProperty(Object1.getClassId().toString(), prop.getId());
                                           
                                        if (enumProp != null)
                                        {
                                            if (enumProp.getUniqueProp() != null)
                                            {
                                               if (enumProp.getUniqueProp().getEnumProp() != null)
                                               {
                                                   if (prop.getData().getUniqueProp() != null)
                                                   {
                                                       if (prop.getData().getUniqueProp().getEnumProp() != null)
                                                       {
                                                           prop.getData().getUniqueProp().getEnumProp().setSize(enumProp.getUniqueProp().getEnumProp().getSize());   
                                                       }
                                                   }
                                               }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    }                        
                }               
            }
        }
        
        return readPropertyMultipleResult;
    }
    
    /**
     * Check if the reference is for an MSTP device
     * @param reference the reference to check
     * @return true if the reference is for an mstp device
     */
    public static boolean isDeviceMstpReference(String reference)
    {
        // A reference that MstpReference cannot parse counts as not a device reference, so the
        // parse exception becomes false instead of propagating.
        try
        {
            MstpReference parsedReference = new MstpReference(reference);
            // 8 is the device object class
            return parsedReference.getObjectClassId() == 8;
        }
        catch (MstpReference.MstpReferenceParseException e)
        {
            return false;
        }
    }

    /**
     * Method to send command
     * @param objReference object reference
     * @param aCommand the command to send
     * @param header the requestHeader to be used for calling the service
     * @return returns the resulting command
     * @throws ServiceException
     */
    private Command sendCommand(String objReference,Command aCommand, RequestHeader header) 
        throws ServiceException
    {
        // Parameter data on the constructed Command has its unique-property data cleared before
        // sending, as in getEvents.
        Command command = new Command(aCommand);
        CommandParameterList params = command.getParameters();
        if(params != null)
        {
            Collection<CommandParameter> paramColl = params.getParameter();
            if (paramColl != null)
            {
                Iterator<CommandParameter> paramIter = paramColl.iterator();
                while (paramIter.hasNext()) {
                    CommandParameter  param = paramIter.next();
                    if (param.getData() != null)
                        param.getData().setUniqueProp(null);
                }
            }
        }
        Object[] objects = null;
        try
        {
            // The command is sent to the given object reference; InvocationException is wrapped,
            // and a StatusResult reply throws with its toString.
            objects = invoke(objReference, header, ServiceFunction.SEND_COMMAND, new Mappable[] {command}, 
                                                new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
        }
        catch(InvocationException ex)
        {
            LOG.error("Unable to invoke sendCommand", ex);
            throw new ServiceException("Unable to invoke sendCommand", ex);
        }
       
        if (objects[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the sendCommand Service: " + ((StatusResult)objects[0]).getNote());
            throw new ServiceException(objects[0].toString());
        }
        
        return (Command)objects[0];
    }
    /**
     * Method to send command
     * @param objReference object reference
     * @param command the command to send
     * @param header the requestHeader to be used for calling the service
     * @return returns the resulting command
     * @throws ServiceException
     */
    public Command sendCommand(Identifier objReference,Command command, RequestHeader header) 
    throws ServiceException
    {
        // Public entry point that converts the identifier to its string form for the private
        // overload.
        return sendCommand(objReference.getIdentifier(), command, header);
    }
    
    /**
     * Method to create View Object for read and write property multiple
     * @param reference unique identifier of the View Object
     * @param classId class id of the view object
     * @param properties collection of properties
     * @return a View Object
     */
    public static ViewObject createViewObject(String reference, Integer classId, 
                                               Collection<ViewProperty> properties)
    {
        // A null collection throws NullPointerException; each property is passed through the
        // ViewProperty constructor, and that new property and its data have their unique-property
        // data cleared before being added.
        ArrayList<ViewProperty> cleanedProperties = new ArrayList<ViewProperty>(properties.size());
        for (ViewProperty property : properties) {
            ViewProperty cleanedProperty = new ViewProperty(property);
            cleanedProperty.setUniqueProp(null);
            cleanedProperty.getData().setUniqueProp(null);
            cleanedProperties.add(cleanedProperty);
        }
        ViewObject object = new ViewObject ();
        object.setProperty(cleanedProperties);
        object.setClassId(classId);
        object.setRef(reference);
        return object;
        
    }
    
    /**
     * Method to make a WPM request
     * @param header request header to use for calling the service
     * @param objects objects to wite property multiple to
     * @return the result of write property multiple
     * @throws ServiceException
     */
    public WritePropertyMultipleResponseData writePropertyMultiple(RequestHeader header, Collection<ViewObject> objects) throws ServiceException
    {
        Object[] response = null;
        try
        {
            // Sends each ViewObject as a separate parameter, in the collection's iteration order,
            // against a fixed reference string; no unique-property clearing happens here, unlike
            // createViewObject.
            response = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.WRITE_PROPERTY_MULTIPLE, objects.toArray(), 
                                     new Mapping[]
                                     {
                                             ServiceMappingFactory.getMapping(new WritePropertyMultipleResponseData())
                                     });
        }
        catch (Exception ex)
        {
            LOG.error("Unable to invoke writePropertyMultiple", ex);
            throw new ServiceException("Failed to execute writePropertyMultiple service", ex);
        }
       
        // A StatusResult reply throws with its toString; anything else is cast to the response
        // data.
        if (response[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the writePropertyMultiple Service" + ((StatusResult)response[0]).getNote());
            throw new ServiceException(response[0].toString());
        }
        
        return (WritePropertyMultipleResponseData)response[0];
    }
    
    /**
     * Method to make a WPM request
     * @param header request header to use for calling the service
     * @param objects objects to wite property multiple to
     * @param functionReference reference to invoke the service on
     * @return the result of write property multiple
     * @throws ServiceException
     */
    public WritePropertyMultipleResponseData writePropertyMultiple(RequestHeader header, Collection<ViewObject> objects, Identifier functionReference) throws ServiceException
    {
        Object[] response = null;
        try
        {
            // Same as the overload above, except that the call targets the given function
            // reference.
            response = invoke(functionReference, header, ServiceFunction.WRITE_PROPERTY_MULTIPLE, objects.toArray(), 
                                     new Mapping[]
                                     {
                                             ServiceMappingFactory.getMapping(new WritePropertyMultipleResponseData())
                                     });
        }
        catch (Exception ex)
        {
            LOG.error("Unable to invoke writePropertyMultiple", ex);
            throw new ServiceException("Failed to execute writePropertyMultiple service", ex);
        }
       
        if (response[0] instanceof StatusResult)
        {
            LOG.error("Problem occured in the writePropertyMultiple Service" + ((StatusResult)response[0]).getNote());
            throw new ServiceException(response[0].toString());
        }
        
        return (WritePropertyMultipleResponseData)response[0];
    }
    
    /**
     * Retrieves a filename from the user
     *
     * @param rootDirectory The root directory
     * @param defaultFilename The prompted default
     * @param fileExtension The extension
     * @param fileDescription The description of the file filter
     * @return The filename retrieved, or null for cancelled
     */
    private String getFilenameFromUser(final String rootDirectory, String defaultFilename, final String fileExtension, final String fileDescription)
    {
        // Returns the chosen absolute path with the extension added if missing, or null when the
        // dialog is cancelled or closed.
        String fileName = null;
        final Path rootPath = Paths.get(rootDirectory);
        // The custom FileSystemView makes the root directory the default, home and only root, so
        // navigation in the chooser starts from that directory.
        JFileChooser saveFileChooser = new JFileChooser(new FileSystemView()
        {
            @Override
            public File createNewFolder(File containingDir) throws IOException
            {
                // Folder creation is delegated to the platform's default FileSystemView.
                return FileSystemView.getFileSystemView().createNewFolder(containingDir);
            }

            @Override
            public File getDefaultDirectory()
            {
                return new File(rootDirectory);
            }

            @Override
            public File getHomeDirectory()
            {
                return new File(rootDirectory);
            }

            @Override
            public File[] getRoots()
            {
                return new File[] { new File(rootDirectory) };
            }
        })
        {
            @Override
            public void approveSelection()
            {
                // A selection that normalizes to a path outside the root, such as "../other.xml"
                // resolving above it, is not approved: the chooser returns to the root with the
                // same file name and stays open.
                Path filePath = Paths.get(this.getSelectedFile().getAbsolutePath()).normalize();
                if (!filePath.startsWith(rootPath))
                {
                    String name = this.getSelectedFile().getName();
                    this.setCurrentDirectory(new File(rootDirectory));
                    this.setSelectedFile(new File(name));
                    return;
                }
                // Missing parent directories inside the root are created; if that fails the
                // selection is handled like one outside the root.
                Path parentPath = filePath.getParent();
                File directoryPath = parentPath.toFile();
                if (!directoryPath.exists() || !directoryPath.isDirectory())
                {
                    if (!directoryPath.mkdirs())
                    {
                        String name = this.getSelectedFile().getName();
                        this.setCurrentDirectory(new File(rootDirectory));
                        this.setSelectedFile(new File(name));
                        return;
                    }
                }
                File file = this.getSelectedFile();
                String filenameAndPath = file.getAbsolutePath();
                // The extension is added before the existence check so the overwrite prompt tests
                // the name that will be written; typing "pump" tests "pump.xml" for an XML export.
                if (!SystemControl.matchesExtension(filenameAndPath, fileExtension))
                {
                    filenameAndPath += fileExtension;
                }
                file = new File(filenameAndPath);
                if (file.exists())
                {
                    StringBuilder msg = new StringBuilder(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.one"));
                    msg.append(" ").append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.two"));
                    DialogOption action = Dialogs.displayConfirm(JOptionPane.getRootFrame(), msg.toString(), 
                                                                 ResourceManager.getInstance().getString("SystemControl.confirmSaveTitle"));
                    // Only an explicit YES approves overwriting; any other answer returns and
                    // keeps the dialog open.
                    if (action == DialogOption.YES)
                    {
                        super.approveSelection();
                    }
                    return;
                }
                super.approveSelection();
            }
        };
        saveFileChooser.setDialogTitle(ResourceManager.getInstance().getString("SystemControl.saveModule"));
        saveFileChooser.setFileHidingEnabled(false);
        // Only the module filter is offered; it shows directories and files whose lower-cased name
        // ends with the extension as given.
        saveFileChooser.setAcceptAllFileFilterUsed(false);
        saveFileChooser.addChoosableFileFilter(new FileFilter()
        {
            @Override
            public boolean accept(File f)
            {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(fileExtension);
            }

            @Override
            public String getDescription()
            {
                return fileDescription;
            }
        });
        saveFileChooser.setSelectedFile(new File(defaultFilename));
        int dialogResult = saveFileChooser.showSaveDialog(JOptionPane.getRootFrame());
        if (dialogResult == JFileChooser.APPROVE_OPTION)
        {
            File file = saveFileChooser.getSelectedFile();
            fileName = file.getAbsolutePath();
            // approveSelection does not change the selected file, so the extension is appended
            // again here for the returned name.
            if (!SystemControl.matchesExtension(fileName, fileExtension))
            {
                fileName += fileExtension;
            }
        }
        return fileName;
    }
}
