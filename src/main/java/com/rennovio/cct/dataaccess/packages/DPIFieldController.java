/*
 * Describes a field controller read by JAXB from a FieldController element nested inside
 * DPIHardware. JAXB sets the annotated protected fields by reflection, and the class exposes them
 * only through getters, so values come from the XML plus the initial defaults below. Missing int
 * and boolean elements leave 0 and false, and missing strings leave null. The enum fields that
 * have initializers keep those defaults.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.constants.TransferToDeviceType;

import javax.xml.bind.annotation.XmlElement;

public class DPIFieldController
{
	@XmlElement(name = "CodeNumberId")
	protected int codeNumberId;
	@XmlElement(name = "CodeNumber")
	protected String codeNumber;
	@XmlElement(name = "DisplayName")
	protected String displayName;
	@XmlElement(name = "DeviceType")
	protected String deviceType;
	@XmlElement(name = "RegionCategory")
	protected String regionCategory;
	/**
	 * Declared as a nillable Integer, so an absent or xsi:nil version reads back as null, unlike
	 * the int counts, which fall back to 0.
	 */
	@XmlElement(name = "ACSVersion", nillable = true)
	protected Integer acsVersion;
	@XmlElement(name = "DMCSVersion", nillable = true)
	protected Integer dmcsVersion;
	/**
	 * The seven int counts map from UniversalInputs, AnalogInputs, BinaryInputs, UniversalOutputs,
	 * AnalogOutputs, BinaryOutputs and RelayOutputs, and getUI through getRO return them in that
	 * order.
	 */
	@XmlElement(name = "UniversalInputs")
	protected int ui;
	@XmlElement(name = "AnalogInputs")
	protected int ai;
	@XmlElement(name = "BinaryInputs")
	protected int bi;
	@XmlElement(name = "UniversalOutputs")
	protected int uo;
	@XmlElement(name = "AnalogOutputs")
	protected int ao;
	@XmlElement(name = "BinaryOutputs")
	protected int bo;
	@XmlElement(name = "RelayOutputs")
	protected int ro;
	@XmlElement(name = "SABEnabled")
	protected boolean sabEnabled;
	@XmlElement(name = "FCBEnabled")
	protected boolean fcbEnabled;
	@XmlElement(name = "N2Enabled")
	protected boolean n2Enabled;
	@XmlElement(name = "RealTimeClockEnabled")
	protected boolean realTimeClockEnabled;
	@XmlElement(name = "IsPackage")
	protected boolean isPackage;
	/**
	 * Defaults to 194 when the Class element is missing; Integer.valueOf is unboxed into an int,
	 * so the field can never be null.
	 */
	@XmlElement(name = "Class")
	protected int deviceClass = Integer.valueOf(194);
	/**
	 * The field name carries an xml prefix while the element is FCBusCommunicationIdentifier; the
	 * field stays MAC_ADDRESS if that element is absent.
	 */
	@XmlElement(name = "FCBusCommunicationIdentifier")
	protected FcBusCommunicationIdentifier xmlFcBusCommunicationIdentifier = FcBusCommunicationIdentifier.MAC_ADDRESS;
	@XmlElement(name = "TransferToDeviceType")
	protected TransferToDeviceType transferToDeviceType = TransferToDeviceType.FIXED_FILES;
	@XmlElement(name = "ProvisioningCapability")
	protected ProvisioningCapability provisioningCapability = ProvisioningCapability.NOT_SUPPORTED;
	@XmlElement(name = "HardwareDisableCapability")
	protected HardwareDisableCapability hardwareDisableCapability = HardwareDisableCapability.NOT_SUPPORTED;
	/**
	 * Has no initializer, so it is null when MceProductType is missing, unlike the four enum
	 * fields above it.
	 */
	@XmlElement(name = "MceProductType")
	protected MceProductType mceProductType;

	public String getCodeNumber()
	{
		return codeNumber;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public String getRegionCategory()
	{
		return regionCategory;
	}

	public Integer getAcsVersion()
	{
		return acsVersion;
	}

	public Integer getDmcsVersion()
	{
		return dmcsVersion;
	}

	public int getDeviceClass()
	{
		return deviceClass;
	}

	public FcBusCommunicationIdentifier getXmlFcBusCommunicationIdentifier()
	{
		return xmlFcBusCommunicationIdentifier;
	}

	public int getCodeNumberId()
	{
		return codeNumberId;
	}

	public int getUI()
	{
		return ui;
	}

	public int getAI()
	{
		return ai;
	}

	public int getBI()
	{
		return bi;
	}

	public int getUO()
	{
		return uo;
	}

	public int getAO()
	{
		return ao;
	}

	public int getBO()
	{
		return bo;
	}

	public int getRO()
	{
		return ro;
	}

	public boolean isSabEnabled()
	{
		return sabEnabled;
	}

	public boolean isFcbEnabled()
	{
		return fcbEnabled;
	}

	public boolean isN2Enabled()
	{
		return n2Enabled;
	}

	public boolean isRealTimeClockEnabled()
	{
		return realTimeClockEnabled;
	}

	public TransferToDeviceType getTransferToDeviceType()
	{
		return transferToDeviceType;
	}

	public ProvisioningCapability getProvisioningCapability()
	{
		return provisioningCapability;
	}

	public HardwareDisableCapability getHardwareDisableCapability()
	{
		return hardwareDisableCapability;
	}

	public boolean isPackage()
	{
		return isPackage;
	}

	public MceProductType getMceProductType()
	{
		return mceProductType;
	}
}
