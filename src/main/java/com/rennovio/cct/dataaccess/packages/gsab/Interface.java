package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.packages.PackageTranslations;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIDeviceInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

// CHECKSTYLE:OFF
/**
 * <h2>Java-klass fr complexType Interface, modulen Device.xsd</h2>
 * 
 * <p>
 * Fljande schemafragment anger det frvntade innehllet som finns i denna klass.
 * 
 * <pre>
 * &lt;complexType name="Interface">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Device" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Device"/>
 *         &lt;element name="Definitions" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Definitions"/>
 *         &lt;element name="Points" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Points"/>
 *         &lt;element name="Applications" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}Applications" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="revision" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="schemaVersion" type="{urn:JohnsonControls:Tools:Metasys:Modeling:Devices}SchemaVersion" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Interface", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class Interface {

	// The empty propOrder leaves the order of the child elements open. With field access JAXB
	// binds these fields directly, so the defaults that the getters below apply never reach the
	// written XML.
	@XmlElement(name = "Device", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", required = true)
	protected Device device;
	@XmlElement(name = "Definitions", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", required = true)
	protected Definitions definitions;
	@XmlElement(name = "Points", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices", required = true)
	protected Points points;
	@XmlElement(name = "Applications", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
	protected Applications applications;
	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	// The schema declares this as unsignedShort. An absent attribute stays null here, and
	// getRevision reports it as 0.
	@XmlAttribute(name = "revision")
	@XmlSchemaType(name = "unsignedShort")
	protected Integer revision;
	@XmlAttribute(name = "description")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String description;
	@XmlAttribute(name = "schemaVersion")
	protected String schemaVersion;

	public static final String MSEA_DICTIONARY_NAMESPACE = "urn:JohnsonControls:Metasys:Dictionary";
	// This is the lookup key into the package translations for the description attribute.
	// getDescription depends on it.
	public static final String DESCRIPTION_KEY = "/Interface/@description";	
	public static final String MSEA_SET_PREFIX = "set";
	
	private PackageTranslations packageTranslations;

	/**
	 * Supported major version of the Device schema.
	 */
	public static final int DHD_SUPPORTED_SCHEMA_MAJOR_VERSION = 1;
	
	
	/**
	 * Hmtar vrdet p egenskapen device.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Device }
	 *     
	 */
	public Device getDevice() {
		return device;
	}

	/**
	 * Anger vrdet p egenskapen device.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Device }
	 *     
	 */
	public void setDevice(Device value) {
		this.device = value;
	}

	/**
	 * Hmtar vrdet p egenskapen definitions.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Definitions }
	 *     
	 */
	public Definitions getDefinitions() {
		return definitions;
	}

	/**
	 * Anger vrdet p egenskapen definitions.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Definitions }
	 *     
	 */
	public void setDefinitions(Definitions value) {
		this.definitions = value;
	}

	/**
	 * Hmtar vrdet p egenskapen points.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Points }
	 *     
	 */
	public Points getPoints() {
		return points;
	}

	/**
	 * Anger vrdet p egenskapen points.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Points }
	 *     
	 */
	public void setPoints(Points value) {
		this.points = value;
	}

	/**
	 * Hmtar vrdet p egenskapen applications.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Applications }
	 *     
	 */
	public Applications getApplications() {
		return applications;
	}

	/**
	 * Anger vrdet p egenskapen applications.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Applications }
	 *     
	 */
	public void setApplications(Applications value) {
		this.applications = value;
	}

	/**
	 * Hmtar vrdet p egenskapen name.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Anger vrdet p egenskapen name.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Hmtar vrdet p egenskapen revision.
	 * 
	 * @return
	 *     the revision, 0 if not set
	 *     
	 */
	public int getRevision() {
		// An absent attribute reads as 0 without touching the field, so marshalling still omits
		// it.
		if (revision == null) {
			return  0;
		} else {
			return revision;
		}
	}

	/**
	 * Anger vrdet p egenskapen revision.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setRevision(Integer value) {
		this.revision = value;
	}

	/**
	 * Hmtar vrdet p egenskapen schemaVersion.
	 * 
	 * @return
	 *     the parsed {@link Version }, 0.0 if not set
	 *     
	 */
	public Version getSchemaVersion() {
		// An absent attribute reads as version 0.0; otherwise the stored text is parsed on every
		// call.
		if(schemaVersion == null){
			return new Version(0, 0);
		}
		return Version.parse(schemaVersion);
	}

	/**
	 * Anger vrdet p egenskapen schemaVersion.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSchemaVersion(String value) {
		this.schemaVersion = value;
	}
	
	/**
	 * Hmtar vrdet p egenskapen description.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	
	public String getDescription() {
		// A translation for DESCRIPTION_KEY takes precedence over the document attribute. The
		// method falls back to the attribute when no translations are attached or they hold no
		// entry for the key. While a translation exists, setDescription has no visible effect
		// here.
		if(getPackageTranslations() != null && getPackageTranslations().getTranslatedString(DESCRIPTION_KEY) != null) {
			
			return getPackageTranslations().getTranslatedString(DESCRIPTION_KEY);
			
		}
		return description;
	}

	/**
	 * Anger vrdet p egenskapen description.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDescription(String value) {
		this.description = value;
	}
	
	/**
	 * Hmtar vrdet p egenskapen packageTranslations.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PackageTranslations }
	 *     
	 */
	public PackageTranslations getPackageTranslations() {
		return packageTranslations;
	}

	/**
	 * Anger vrdet p egenskapen packageTranslations.
	 * 
	 * @param packageTranslations
	 *     allowed object is
	 *     {@link PackageTranslations }
	 *     
	 */
	public void setPackageTranslations(PackageTranslations packageTranslations) {
		this.packageTranslations = packageTranslations;
	}	
	
	/**
	 * Access only the interestingly real fields for SABDI.
	 * 
	 * @return - the SABDI value object for interface specific data
	 * 			Never null.
	 * @throws IllegalStateException
	 *             If the DHD-file lacks fundamental device data. Likely '/Interface/Device' node is absent.
	 */
	public SABDIDeviceInfo getSABDIDeviceInfo() throws IllegalStateException{
		// Only the device element is checked up front. The vendor number must also fit in an int:
		// intValueExact throws ArithmeticException rather than truncating.
		if(device == null){
			throw new IllegalStateException("No Device data in this generic interface");
		}
		//Set the essential device data as an object here
		SABDIDeviceInfo result = new SABDIDeviceInfo();
		// The communication protocol for device
		result.setCommunicationProtocol(device.getSABDICommunicationProtocol());
		// Model name validation
		if(device.getModelName() != null){
			result.setModelNameValidation(device.getModelName());
		}
		else{
			// When the model name is absent, a newly constructed ModelName is used instead of
			// null, so the result always carries a validation object. Firmware revision is handled
			// the same way below.
			result.setModelNameValidation(new Device.ModelName());
		}
		// Firmware revision validation
		if(device.getFirmwareRevision() != null){
			result.setFirmwareRevisionValidation(device.getFirmwareRevision());
		}
		else{
			result.setFirmwareRevisionValidation(new Device.FirmwareRevision());
		}
		// Vendor ID
		result.setVendorID(device.getVendor().getNumber().intValueExact());
		// Reset detection check peer reference
		result.setResetCheckPeerReference(device.getSABDIResetCheckData());
		// Interface name
		result.setInterfaceName(getName());
		// Interface revision (default number)
		result.setInterfaceRevision(getRevision());
		// The reserved byte is always 0. The interface revision above is 0 when the revision
		// attribute is absent.
		result.setReservedByte(0);

		return result;
	}
	
	
	/**
	 * Provide an EnumerationSet data object based on a unique identifier for it.
	 * 
	 * @param id - The unique node identifier for the 'Enumeration Set' node.
	 * @return EnumerationSet where the unique identifier 'id' matches,
	 * 			or null if there is none.
	 *        
	 */
	
	public EnumerationSet getEnumerationSetById(String id){
		// This is a linear scan over the mixed list of attributes and enumeration sets. Entries of
		// other types are skipped, the first matching id wins, and the result is null when there
		// are no definitions or no match.
		EnumerationSet returnSet = null;
		Definitions defs = this.getDefinitions();
		if(defs != null){
			List oList = defs.getAttributeOrEnumerationSet();
			for(Object o : oList){
				if(o instanceof EnumerationSet){
					EnumerationSet oSet = (EnumerationSet)o;
					String oSetId = oSet.getId();
					if( oSetId.equals(id)){
						returnSet = oSet;
						break;
					}
				}
			}
		}
		return returnSet;
	}

	/**
	 * Provide an Attribute data object based on a unique identifier for it.
	 * 
	 * @param id - The unique node identifier for the 'Attribute' node.
	 * @return Attribute where the unique identifier 'id' matches,
	 * 			or null if there is none.
	 *        
	 */
	
	public Attribute getAttributeById(String id){
		// This is the same scan as getEnumerationSetById, restricted to Attribute entries. The
		// first matching id wins.
		Attribute returnAttribute = null;
		Definitions defs = this.getDefinitions();
		if(defs != null){
			List oList = defs.getAttributeOrEnumerationSet();
			for(Object o : oList){
				if(o instanceof Attribute){
					Attribute oAttr = (Attribute)o;
					String oAttrId = oAttr.getId();
					if( oAttrId.equals(id)){
						returnAttribute = oAttr;
						break;
					}
				}
			}
		}
		return returnAttribute;
	}



}
