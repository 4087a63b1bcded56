package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;

import java.util.Hashtable;

/**
 * The abstract base class for container data types.
 */

public abstract class AbstractContainerDataType extends AbstractDataType implements ContainerDataType
{

    /**
     * Null means no parent has been set, which makes this container the root.
     */
    private DataType parent = null;

    /**
     * Instantiate a new container data type model.
     * 
     * @param newDomainData
     *        The domain data object that is used under the hood.
     * @param propMap
     *        Properties considered by this value.
     * @throws InvalidPropertyException
     *         Invalid property type passed
     */
    AbstractContainerDataType(Data newDomainData, Hashtable<Integer, RedirectedValue> propMap)
        throws InvalidPropertyException
    {
        super(newDomainData, propMap);
    }


    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#containsContainers()
     */
    public boolean containsContainers()
    {
        // Base containers report no nested containers; subclasses that hold elements override
        // this.
        return false;
    }


    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getContainerDataTypes()
     */
    public ContainerDataType[] getContainerDataTypes()
    {
        return new ContainerDataType[] {};
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isRootContainer()
     */
    public boolean isRootContainer()
    {
        // Root status depends only on whether a parent is held, so passing null to
        // setParentDataType makes this a root again.
        return (parent == null);
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setParentDataType(com.rennovio.cct.dataaccess.datatype.DataType)
     */
    public void setParentDataType(DataType parentDataType)
    {
        this.parent = parentDataType;
    }

}
