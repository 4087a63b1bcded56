/*
 * Converts a device-information struct to and from typed fields. The struct constructor walks the
 * elements in order and stores each one by its position, folding the model-name and firmware
 * elements into validation rule objects. serializeStruct rebuilds a 14-element struct in the same
 * order through the getters. Fields start null and every getter throws IllegalStateException on an
 * unset field, so isDataComplete is the check to make before reading or serializing. A flag
 * records elements past the known positions or a wrong element count; it feeds isDataComplete but
 * not equals or hashCode.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.common.constants.BASInterfaceType;
import com.rennovio.cct.common.constants.MSEAReferenceType;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.packages.gsab.Device;
import com.rennovio.cct.dataaccess.packages.gsab.IntervalBoundary;
import com.rennovio.cct.dataaccess.packages.gsab.VersionInterval;
import com.rennovio.cct.dataaccess.packages.gsab.VersionIntervalBoundary;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class SABDIDeviceInfo {
   
   private static final Logger LOGGER = Logger.getLogger(SABDIDeviceInfo.class);

   /**
    * Set only by the struct constructor, when an element index falls outside the known positions
    * or the element count differs from DEVICE_INFO_STRUCT_SIZE; nothing ever clears it again.
    */
   private boolean unexpectedData = false;

   /**
    * Element count expected on read and produced by serializeStruct; it is one more than the
    * highest position constant, 13.
    */
   public static final int DEVICE_INFO_STRUCT_SIZE = 14;

   /**
    * Zero-based position of each element in the struct. The read switch and the write switch both
    * key on these, so changing a value moves that element in both directions.
    */
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_COMMUNICATION_PROTOCOL = 0;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_RESERVED_BYTE = 1;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_TARGET_BUS = 2;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_NAME = 3;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_VALIDATION = 4;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM = 5;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM = 6;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM_TYPE = 7;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM_TYPE = 8;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_VENDOR_ID = 9;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_RESET_CHECK = 10;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_NAME = 11;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_REVISION = 12;
   public static final int DEVICE_INFO_STRUCTELEMENT_INDEX_POINT_NAME_PREFIX = 13;
   /**
    * Each is one greater than the zero-based position of the same element above, 11 and 12.
    */
   public static final int DEVICE_INFO_STRUCTELEMENT_XPATH_INDEX_INTERFACE_NAME = 12;
   public static final int DEVICE_INFO_STRUCTELEMENT_XPATH_INDEX_INTERFACE_REVISION = 13;

   private BASInterfaceType communicationProtocol;
   private MSEAReferenceType targetBus;
   /**
    * Built from four struct elements, the minimum and maximum strings and their two bound types,
    * rather than stored as read.
    */
   private Device.FirmwareRevision firmwareRevisionValidation;
   /**
    * Built from two struct elements, the model-name string and its rule code.
    */
   private Device.ModelName modelNameValidation;
   /**
    * Boxed so that null can mark a value not yet set; the same holds for the other Integer fields.
    */
   private Integer vendorID;
   private Struct resetCheckPeerReference;
   private String interfaceName;
   private Integer interfaceRevision;
   private String pointNamePrefix;
   private Integer reservedByte;

   public SABDIDeviceInfo() {
   }
   
   /**
    * Reads the fields positionally from the elements of the given struct.
    * 
    * @param data the struct to read
    */
   public SABDIDeviceInfo(final Struct data) {
      // Positions 3, 5, 6 and 7 are only buffered here because their values are combined later,
      // when positions 4 and 8 arrive. If an earlier position is missing, these empty strings and
      // the null type are used instead.
      String modelNameValidationString = "";
      String firmwareValidationLowString = "";
      String firmwareValidationHighString = "";
      IntervalBoundType firmwareValidationLowType = null;
      
      // Counts elements as they are read; after the loop it holds the total count used by the size
      // check.
      int i = 0;
      for (StructElement element : data.getStructElement()) {
         switch (i++) {
         case DEVICE_INFO_STRUCTELEMENT_INDEX_COMMUNICATION_PROTOCOL:
            this.setCommunicationProtocol(BASInterfaceType.getJavaEnumFromMSEAEnum(element.getEnum()));
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_RESERVED_BYTE:
            this.setReservedByte(element.getUnsignedByte().getValue());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_TARGET_BUS:
            this.setTargetBus(MSEAReferenceType.getJavaEnumFromMSEAEnum(element.getEnum()));
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_NAME:
            modelNameValidationString = element.getString().getString();
            break;
         // Relies on position 3 having been read first. A NONE rule, or a code at or above the
         // rule count that maps to null, leaves the ModelName with neither exact match nor prefix,
         // though it is still stored. Example: name "AB" with rule code 2 stores prefix "AB".
         case DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_VALIDATION:
            final Device.ModelName modelRuleData = new Device.ModelName();
            final ModelNameValidationRule rule = ModelNameValidationRule.getJavaEnumFromMSEAEnum(element.getEnum());
            if (rule == ModelNameValidationRule.EXACT) {
               modelRuleData.setExactMatch(modelNameValidationString);
            } else if (rule == ModelNameValidationRule.PREFIX) {
               modelRuleData.setPrefix(modelNameValidationString);
            }
            this.setModelNameValidation(modelRuleData);
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM:
            firmwareValidationLowString = element.getString().getString();
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM:
            firmwareValidationHighString = element.getString().getString();
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM_TYPE:
            firmwareValidationLowType = IntervalBoundType.getJavaEnumFromMSEAEnum(element.getEnum());
            break;
         // Runs last among the firmware elements and combines positions 5 to 8. Equal strings with
         // a non-OPEN low bound give an exact match: "1.0", "1.0", INCLUSIVE gives exactMatch
         // "1.0". Otherwise a range is built, and an OPEN side gets no boundary: "1.0" INCLUSIVE
         // with "2.0" EXCLUSIVE gives minimum 1.0 inclusive and maximum 2.0 exclusive.
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM_TYPE:
            final IntervalBoundType firmwareValidationHighType = IntervalBoundType.getJavaEnumFromMSEAEnum(element.getEnum());
            final Device.FirmwareRevision firmwareRuleData = new Device.FirmwareRevision();
            if (firmwareValidationLowString.equals(firmwareValidationHighString) &&
                  !IntervalBoundType.OPEN.equals(firmwareValidationLowType)) {
               firmwareRuleData.setExactMatch(firmwareValidationLowString);
            } else {
               final VersionInterval range = new VersionInterval();
               // A null bound type, from a missing position 7 or an unknown code, is not OPEN, so
               // it still gets a boundary, marked non-exclusive.
               if (!IntervalBoundType.OPEN.equals(firmwareValidationLowType)) {
                  final IntervalBoundary minimum = new VersionIntervalBoundary();
                  minimum.setExclusive(IntervalBoundType.EXCLUSIVE.equals(firmwareValidationLowType));
                  minimum.setValue(firmwareValidationLowString);
                  range.setMinimum(minimum);   
               }
               if (!IntervalBoundType.OPEN.equals(firmwareValidationHighType)) {
                  final IntervalBoundary maximum = new VersionIntervalBoundary();
                  maximum.setExclusive(IntervalBoundType.EXCLUSIVE.equals(firmwareValidationHighType));
                  maximum.setValue(firmwareValidationHighString);
                  range.setMaximum(maximum);
               }
               firmwareRuleData.setRange(range);
            }
            this.setFirmwareRevisionValidation(firmwareRuleData);
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_VENDOR_ID:
            this.setVendorID(element.getUnsignedShort().getValue());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_RESET_CHECK:
            this.setResetCheckPeerReference(element.getStruct());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_NAME:
            this.setInterfaceName(element.getString().getString());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_REVISION:
            this.setInterfaceRevision(element.getUnsignedShort().getValue());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_POINT_NAME_PREFIX:
            this.setPointNamePrefix(element.getString().getString());
            break;
         // Any element past position 13 lands here. The loop keeps going, so the final count still
         // covers the whole struct.
         default:
            unexpectedData = true;
            break;
         }
      }
      // Catches both short and long structs; a short one also leaves later fields null, which
      // isDataComplete reports as well.
      if (i != DEVICE_INFO_STRUCT_SIZE) {
         LOGGER.warn("Unexpected SABDI DEVICE_INFO_ATTR struct size " + i);
         unexpectedData = true;
      }
   }

   /**
    * Determine if all necessary data has been loaded into this object.
    * 
    * @return true if all necessary data has been loaded (no part of this object is null)
    * and no unexpected data was found, false otherwise.
    */
   public boolean isDataComplete() {
      // The unexpectedData flag counts toward completeness here but is ignored by equals and
      // hashCode.
      return communicationProtocol != null &&
            reservedByte != null &&
            targetBus != null &&
            firmwareRevisionValidation != null &&
            modelNameValidation != null &&
            vendorID != null &&
            resetCheckPeerReference != null &&
            interfaceName != null &&
            interfaceRevision != null &&
            pointNamePrefix != null &&
            !unexpectedData;
   }
   
   /**
    * @return the communicationProtocol.
    */
   public BASInterfaceType getCommunicationProtocol() {
      // Every getter throws rather than returning null, so callers such as serializeStruct stop at
      // the first field never set. The int getters also unbox the stored Integer.
      if (communicationProtocol == null) {
         throw new IllegalStateException("communicationProtocol is null");
      }
      return communicationProtocol;
   }

   /**
    * @return the reservedByte.
    */
   public int getReservedByte() {
      if (reservedByte == null) {
         throw new IllegalStateException("reservedByte is null");
      }
      return reservedByte;
   }

   /**
    * @return the targetBus.
    */
   public MSEAReferenceType getTargetBus() {
      if (targetBus == null) {
         throw new IllegalStateException("targetBus is null");
      }
      return targetBus;
   }
   
   /**
    * @return the modelNameValidation.
    */
   public Device.ModelName getModelNameValidation() {
      if (modelNameValidation == null) {
         throw new IllegalStateException("modelNameValidation is null");
      }
      return modelNameValidation;
   }

   /**
    * @return the firmwareRevisionValidation.
    */
   public Device.FirmwareRevision getFirmwareRevisionValidation() {
      if (firmwareRevisionValidation == null) {
         throw new IllegalStateException("firmwareRevisionValidation is null");
      }
      return firmwareRevisionValidation;
   }

   /**
    * @return the vendorID.
    */
   public int getVendorID() {
      if (vendorID == null) {
         throw new IllegalStateException("vendorID is null");
      }
      return vendorID;
   }

   /**
    * @return the resetCheckPeerReference.
    */
   public Struct getResetCheckPeerReference() {
      if (resetCheckPeerReference == null) {
         throw new IllegalStateException("resetCheckPeerReference is null");
      }
      return resetCheckPeerReference;
   }

   /**
    * @return the interfaceName.
    */
   public String getInterfaceName() {
      if (interfaceName == null) {
         throw new IllegalStateException("interfaceName is null");
      }
      return interfaceName;
   }

   /**
    * @return the interfaceRevision.
    */
   public int getInterfaceRevision() {
      if (interfaceRevision == null) {
         throw new IllegalStateException("interfaceRevision is null");
      }
      return interfaceRevision;
   }

   /**
    * @return the pointNamePrefix.
    */
   public String getPointNamePrefix() {
      if (pointNamePrefix == null) {
         throw new IllegalStateException("pointNamePrefix is null");
      }
      return pointNamePrefix;
   }

   /**
    * @param communicationProtocol
    *           The communicationProtocol to set.
    */
   public void setCommunicationProtocol(final BASInterfaceType communicationProtocol) {
      this.communicationProtocol = communicationProtocol;
   }

   /**
    * @param reservedByte
    *           The reservedByte to set.
    */
   public void setReservedByte(final int reservedByte) {
      // Boxing marks the field as set. The Integer fields have no setter that takes null, so once
      // set they stay non-null.
      this.reservedByte = Integer.valueOf(reservedByte);
   }

   /**
    * @param targetBus
    *           The targetBus to set.
    */
   public void setTargetBus(final MSEAReferenceType targetBus) {
      this.targetBus = targetBus;
   }
   
   /**
    * @param firmwareRevisionValidation the new value to set.
    */
   public void setFirmwareRevisionValidation(final Device.FirmwareRevision firmwareRevisionValidation) {
      this.firmwareRevisionValidation = firmwareRevisionValidation;
   }

   /**
    * @param modelNameValidation the new value to set.
    */
   public void setModelNameValidation(final Device.ModelName modelNameValidation) {
      this.modelNameValidation = modelNameValidation;
   }
   
   /**
    * @param vendorID
    *           The vendorID to set.
    */
   public void setVendorID(final int vendorID) {
      this.vendorID = Integer.valueOf(vendorID);
   }

   /**
    * @param resetCheckPeerReference
    *           The resetCheckPeerReference to set.
    */
   public void setResetCheckPeerReference(final Struct resetCheckPeerReference) {
      this.resetCheckPeerReference = resetCheckPeerReference;
   }

   /**
    * @param interfaceName
    *           The interfaceName to set.
    */
   public void setInterfaceName(final String interfaceName) {
      this.interfaceName = interfaceName;
   }

   /**
    * @param interfaceRevision
    *           The interfaceRevision to set.
    */
   public void setInterfaceRevision(final int interfaceRevision) {
      this.interfaceRevision = Integer.valueOf(interfaceRevision);
   }

   /**
    * @param pointNamePrefix
    *           The pointNamePrefix to set.
    */
   public void setPointNamePrefix(final String pointNamePrefix) {
      this.pointNamePrefix = pointNamePrefix;
   }

   /**
    * Serialize the data in a SABDIDeviceInfo into a Struct.
    * 
    * @return the SABDIDeviceInfo as a Struct
    */
   public Struct serializeStruct() {
      // Calls every getter, so it throws IllegalStateException if any field is null; check
      // isDataComplete first. The model name string and its rule code both come back out of the
      // one ModelName object, and the four firmware elements out of the one FirmwareRevision
      // object, reversing the combining done in the struct constructor.
      final Struct result = new Struct();

      final List<StructElement> list = new ArrayList<StructElement>(DEVICE_INFO_STRUCT_SIZE);

      // Looping by index and switching on the same constants keeps the output order identical to
      // the order the struct constructor reads.
      for (int i = 0; i < DEVICE_INFO_STRUCT_SIZE; i++) 
      {
         final StructElement element = new StructElement();

         switch (i) {
         case DEVICE_INFO_STRUCTELEMENT_INDEX_COMMUNICATION_PROTOCOL:
            element.setEnum(getCommunicationProtocol().getMSEAEnum());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_RESERVED_BYTE:
            element.setUnsignedByte(new IntegerPointer(getReservedByte()));
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_TARGET_BUS:
            element.setEnum(getTargetBus().getMSEAEnum());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_NAME:
            element.setString(getModelNameValidation().getString());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_MODEL_VALIDATION:
            element.setEnum(getModelNameValidation().getSABDIValidationType().getMSEAEnum());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM:
            element.setString(getFirmwareRevisionValidation().getLowBoundString());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM:
            element.setString(getFirmwareRevisionValidation().getHighBoundString());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MINIMUM_TYPE:
            element.setEnum(getFirmwareRevisionValidation().getSABDILowBoundType().getMSEAEnum());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_FIRMWARE_REVISION_MAXIMUM_TYPE:
            element.setEnum(getFirmwareRevisionValidation().getSABDIHighBoundType().getMSEAEnum());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_VENDOR_ID:
            element.setUnsignedShort(new IntegerPointer(getVendorID()));
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_RESET_CHECK:
            element.setStruct(getResetCheckPeerReference());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_NAME:
            element.setString(getInterfaceName());
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_INTERFACE_REVISION:
            element.setUnsignedShort(new IntegerPointer(getInterfaceRevision()));
            break;
         case DEVICE_INFO_STRUCTELEMENT_INDEX_POINT_NAME_PREFIX:
            element.setString(getPointNamePrefix());
            break;
         default:
            // Unreachable while the loop bound equals DEVICE_INFO_STRUCT_SIZE and every index
            // below it has a case.
            throw new UnsupportedOperationException("Struct index undefined");
         }

         list.add(element);
         
      }

      result.setStructElement(list);
      return result;
   }

   @Override
   public boolean equals(final Object obj) {
      // Compares the ten data fields with Objects.equals, so two nulls count as equal;
      // unexpectedData is left out.
      if (obj instanceof SABDIDeviceInfo) {
         final SABDIDeviceInfo other = (SABDIDeviceInfo) obj;
         return Objects.equals(communicationProtocol, other.communicationProtocol) &&
               Objects.equals(reservedByte, other.reservedByte) &&
               Objects.equals(targetBus, other.targetBus) &&
               Objects.equals(firmwareRevisionValidation, other.firmwareRevisionValidation) &&
               Objects.equals(modelNameValidation, other.modelNameValidation) &&
               Objects.equals(vendorID, other.vendorID) &&
               Objects.equals(resetCheckPeerReference, other.resetCheckPeerReference) &&
               Objects.equals(interfaceName, other.interfaceName) &&
               Objects.equals(interfaceRevision, other.interfaceRevision) &&
               Objects.equals(pointNamePrefix, other.pointNamePrefix);
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Hashes the same ten fields that equals compares, which keeps the two consistent.
      return Objects.hash(communicationProtocol, reservedByte, targetBus, firmwareRevisionValidation,
            modelNameValidation, vendorID, resetCheckPeerReference, interfaceName, interfaceRevision,
            pointNamePrefix);
   }

   /**
    * Rule codes for matching a model name; each constant's code equals its declaration position.
    */
   public enum ModelNameValidationRule {
      NONE(0),
      EXACT(1),
      PREFIX(2);

      private static final ModelNameValidationRule[] ENUM_VALUES = ModelNameValidationRule.values();
      private int sabdiValue;

      /**
       * Writes the code back as decimal text, the inverse of getJavaEnumFromMSEAEnum: EXACT gives
       * "1".
       */
      public CCTEnum getMSEAEnum() {
         final CCTEnum result = new CCTEnum();
         result.setContent(Integer.toString(sabdiValue));
         return result;
      }

      /**
       * Parses the content as a decimal int and indexes by declaration order, which matches the
       * codes: "2" gives PREFIX. A value at or above the constant count gives null, and
       * non-numeric content makes Integer.parseInt throw NumberFormatException.
       */
      public static ModelNameValidationRule getJavaEnumFromMSEAEnum(final CCTEnum data) {
         final int index = Integer.parseInt(data.getContent());
         return (index >= ENUM_VALUES.length) ? null : ENUM_VALUES[index];
      }

      private ModelNameValidationRule(final int sabdiValue) {
         this.sabdiValue = sabdiValue;
      }
   }

   /**
    * Bound kinds for one end of a firmware revision range. OPEN means that side gets no boundary,
    * and the codes again equal declaration positions.
    */
   public enum IntervalBoundType {
      OPEN(0),
      INCLUSIVE(1),
      EXCLUSIVE(2);

      private static final IntervalBoundType[] ENUM_VALUES = IntervalBoundType.values();
      private int sabdiValue;

      public CCTEnum getMSEAEnum() {
         final CCTEnum result = new CCTEnum();
         result.setContent(Integer.toString(sabdiValue));
         return result;
      }

      /**
       * Same lookup as the model rule enum: "0" gives OPEN, and "3" or higher gives null.
       */
      public static IntervalBoundType getJavaEnumFromMSEAEnum(final CCTEnum data) {
         final int index = Integer.parseInt(data.getContent());
         return (index >= ENUM_VALUES.length) ? null : ENUM_VALUES[index];
      }

      IntervalBoundType(final int sabdiValue) {
         this.sabdiValue = sabdiValue;
      }
   }
}
