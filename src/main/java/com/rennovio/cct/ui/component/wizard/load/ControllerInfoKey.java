package com.rennovio.cct.ui.component.wizard.load;

/**
 * Utility class for identifying Controller Information attributes.
 * It provides a readable way of identifying property ID, class ID, 
 * and instance number.
 */
public class ControllerInfoKey
{
    /**
     * These fields are mutable and feed hashCode and equals. Changing one while the key sits in a
     * hash map leaves that entry unreachable.
     */
    private int classId;
    private int instanceNumber;
    private int attrId;
    
    /**
     * Construct a new {@link ControllerInfoKey} object.
     * @param classId BACnet class ID
     * @param instanceNumber BACnet instance number
     * @param attrId BACnet property ID
     */
    public ControllerInfoKey(int classId, int instanceNumber, int attrId)
    {
        this.classId = classId;
        this.instanceNumber = instanceNumber;
        this.attrId = attrId;
    }
    
    /**
     * Get the BACnet class ID.
     * 
     * @return BACnet class ID
     */
    public int getClassId()
    {
        return classId;
    }
    
    /**
     * Set the BACnet class ID.
     * 
     * @param classId BACnet class ID
     */
    public void setClassId(int classId)
    {
        this.classId = classId;
    }
    
    /**
     * Get the BACnet instance number.
     * 
     * @return BACnet instance number
     */
    public int getInstanceNumber()
    {
        return instanceNumber;
    }
    
    /**
     * Set the BACnet instance number.
     * 
     * @param instanceNumber BACnet instance number
     */
    public void setInstanceNumber(int instanceNumber)
    {
        this.instanceNumber = instanceNumber;
    }
    
    /**
     * Get the BACnet property ID.
     * 
     * @return BACnet property ID
     */
    public int getAttrId()
    {
        return attrId;
    }
    
    /**
     * Set the BACnet property ID.
     * 
     * @param attrId BACnet property ID
     */
    public void setAttrId(int attrId)
    {
        this.attrId = attrId;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Example: attrId 1, classId 2 and instance 3 give ((31 + 1) * 31 + 2) * 31 + 3 = 30817.
        result = prime * result + attrId;
        result = prime * result + classId;
        result = prime * result + instanceNumber;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        // This needs an exact class match, so a subclass instance is never equal to a
        // ControllerInfoKey.
        if(getClass() != obj.getClass())
        {
            return false;
        }
        ControllerInfoKey other = (ControllerInfoKey)obj;
        if(attrId != other.attrId)
        {
            return false;
        }
        if(classId != other.classId)
        {
            return false;
        }
        if(instanceNumber != other.instanceNumber)
        {
            return false;
        }
        return true;
    }
}
