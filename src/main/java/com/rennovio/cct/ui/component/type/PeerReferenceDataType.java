/*
 * Reads and writes a peer reference held in a StructDataType: a device object id, an object id, an
 * attribute enum and an array index, each fetched through DataTypeUtilities by a numeric key.
 * getFullDisplayString builds "object.attribute" text. The object part is resolved through the
 * system node tree when the device id is 1023; otherwise, or when the lookup fails, it is shown as
 * device and object id text. Unspecified references short-circuit to a fixed string. The setData
 * overloads format the parts into one string through DataTypeUtilities and hand it to the wrapped
 * data type. createPrototypePeerReference builds a new four-element struct in STRUCTELEMENT_INDEX
 * order.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class PeerReferenceDataType
{

   /**
    * Used as the array index when setData is called without one and in the prototype struct.
    */
   public static final int ArrayIndexDefault = 65535;

   /**
    * Positions of the elements in the list built by createPrototypePeerReference.
    */
   public static final int STRUCTELEMENT_INDEX_REMOTE_OBJECT = 0;
   public static final int STRUCTELEMENT_INDEX_REMOTE_PROPERTY = 1;
   public static final int STRUCTELEMENT_INDEX_ARRAY_INDEX = 2;
   public static final int STRUCTELEMENT_INDEX_DEVICE_REFERENCE = 3;

   private StructDataType dt;


   public PeerReferenceDataType(StructDataType dt)
   {
      this.dt = dt;
   }


   public BACoid getPeerDeviceBACoid()
   {
      return DataTypeUtilities.getBACoid(dt,
            151);
   }


   public BACoid getPeerObjectBACoid()
   {
      return DataTypeUtilities.getBACoid(dt,
            99);
   }


   public CCTEnum getPeerObjectAttributeEnum()
   {
      return DataTypeUtilities.getEnum(dt,
            108);
   }


   public IntegerPointer getPeerArrayIndex()
   {
      return DataTypeUtilities.getUShort(dt,
            150);
   }


   public StructDataType getDataType()
   {
      return dt;
   }


   public String getFullDisplayString()
   {
      // Checked first, so the BACoid and enum lookups below never run on an unspecified reference.
      if (DataTypeUtilities.isUnspecifiedReference(dt))
      {
         return StructDataType.getUnspecifiedString();
      }

      String objectDisplayString = getObjectDisplayString();
      if (objectDisplayString == null)
      {
         return null;
      }

      // Object instance name, then append the attribute name.
      StringBuilder buffer = new StringBuilder();

      buffer.append(objectDisplayString);
      appendAttributeDisplayString(buffer);

      return buffer.toString();
   }


   private void appendAttributeDisplayString(StringBuilder buffer)
   {
      buffer.append('.');

      CCTEnum attrEnum = getPeerObjectAttributeEnum();
      // The attribute enum content is parsed as a decimal integer; non-numeric content throws
      // NumberFormatException. A missing enum throws NullPointerException.
      String attributeNameWithId = DictionaryUtil.getAttributeNameDuplicate(Integer
            .parseInt(attrEnum.getContent()));

      buffer.append(attributeNameWithId);
   }


   /**
    * Gets the peer object's name depending on it's location. On-box objects
    * will get a fully qualified system navigation string. Off-box objects will
    * get a device id and object id string.
    * 
    * @return String
    */
   public String getObjectDisplayString()
   {
      if (DataTypeUtilities.isUnspecifiedReference(dt))
      {
         return StructDataType.getUnspecifiedString();
      }

      // Any device id other than 1023 goes straight to the off-box form without searching the
      // system tree.
      if (getPeerDeviceBACoid().getId().intValue() != 1023)
      {
         return getOffBoxObjectDisplayString();
      }

      // The on-box form is tried only for device id 1023. A null result falls back to the off-box
      // text, so this method returns the unspecified string or non-null text.
      String result = getOnBoxObjectDisplayString();
      if (result == null)
      {
         // Unable to resolve object in system tree, so try displaying it as an
         // off-box peer object.
         result = getOffBoxObjectDisplayString();
      }

      return result;
   }


   private String getOnBoxObjectDisplayString()
   {
      BACoid bacoid = getPeerObjectBACoid();

      Integer classId = bacoid.getId();
      // The object's class comes from the BACoid id, and its instance number from the content
      // parsed as an integer.
      Integer instanceId = new Integer(bacoid.getContent());

      SystemNode node = SystemNodeCollection.getInstance()
            .findNodeFromBACoid(classId.intValue(), instanceId.intValue());

      // Null signals that no node matches, which the caller turns into the off-box fallback.
      return (node == null) ? null : node.getFullyQualifiedName();
   }


   public String getOffBoxObjectDisplayString()
   {
      StringBuilder r = new StringBuilder();

      /** Off-Box, try to get the values directly */
      BACoidDataType deviceDataType = (BACoidDataType) DataTypeUtilities
            .getGenericDataType(dt, 151);
      // The device prefix is optional. For device 5 and object 12 the text is the device label,
      // ":5/", the class name, ":12". A missing device element or a device id of 1023 drops the
      // prefix.
      if (deviceDataType != null && deviceDataType.getDomainData() != null)
      {
         BACoid deviceOId = deviceDataType.getBACoid();
         if (deviceOId != null
               && deviceOId.getId().intValue() != 1023)
         {
            r.append(ResourceManager.getInstance().getString("common.device")); // Common.device
            r.append(':');
            r.append(deviceOId.getContent());
            r.append('/');
         }
      }

      BACoid oid = getPeerObjectBACoid();
      // The class name comes from dictionary 508, keyed by the object's class id.
      r.append(DictionaryUtil.getValue(508, oid.getId()));
      r.append(':');
      r.append(oid.getContent());

      return r.toString();
   }


   private boolean setData(String data)
   {
      // Returns whatever the wrapped data type's setData reports about accepting the formatted
      // string.
      return dt.setData(data);
   }


   public boolean setData(BACoid deviceBACoid, BACoid objectBACoid,
         CCTEnum objectAttrEnum)
   {
      // Without an explicit index, ArrayIndexDefault is stored.
      return setData(deviceBACoid, objectBACoid, objectAttrEnum, Integer.valueOf(
            ArrayIndexDefault));
   }


   public boolean setData(BACoid deviceBACoid, BACoid objectBACoid,
         CCTEnum objectAttrEnum, Integer arrayIndex)
   {
      String data = DataTypeUtilities.getPeerReferenceString(deviceBACoid,
            objectBACoid, objectAttrEnum, arrayIndex);
      return setData(data);
   }


   public static Struct createPrototypePeerReference()
   {
      // A new struct and new elements are built on each call, so callers may modify the result
      // freely.
      Struct result = new Struct();
      List<StructElement> list = new ArrayList<StructElement>(4);

      StructElement bacoidElement = new StructElement();
      // The element order here must match the STRUCTELEMENT_INDEX constants: object, property,
      // array index, device.
      bacoidElement.setBACoid(new BACoid(127, 0L));
      list.add(bacoidElement);

      StructElement propertyElement = new StructElement();
      propertyElement.setEnum(new CCTEnum(509, 85L));
      list.add(propertyElement);

      StructElement arrayIndexElement = new StructElement();
      arrayIndexElement.setUnsignedShort(new IntegerPointer(ArrayIndexDefault));
      list.add(arrayIndexElement);

      StructElement deviceElement = new StructElement();
      {
         deviceElement.setBACoid(new BACoid(8,
               4194303L));
      }
      list.add(deviceElement);

      result.setStructElement(list);
      return result;
   }

}
