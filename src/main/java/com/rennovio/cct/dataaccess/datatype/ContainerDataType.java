package com.rennovio.cct.dataaccess.datatype;

/**
 * Interface class for a container data type (array, bits, etc).
 * 
 * 
 */
public interface ContainerDataType extends DataType {

   /**
    * Returns whether this container has containers among its children. getContainerDataTypes
    * returns those children, or null if there are none.
    */
   boolean containsContainers();

   /**
    * Gets the container data types.
    * 
    * @return the container data types or <code>null</code> if none.
    */
   ContainerDataType[] getContainerDataTypes();

   /**
    * Gets the container label.
    * 
    * @return the container label.
    */
   String getContainerLabel();

   /**
    * Gets the data type at the specified <code>index</code>.
    * 
    * @param index
    *           the index of the desired data type.
    * @return the data type at the specified <code>index</code> or <code>null</code> if the data type doesn't exist or
    *         the <code>index</code> is out of range.
    */
   DataType getDataTypeAt(int index);

   /**
    * Gets the data types.
    * 
    * @return the data types or <code>null</code> if none.
    */
   DataType[] getDataTypes();

   /**
    * Gets the element label at the specified <code>index</code>.
    * 
    * @param index
    *           the index of the desired label.
    * @return the label at the specified <code>index</code> or <code>null</code> if the label doesn't exist or the
    *         <code>index</code> is out of range.
    */
   String getElementLabel(int index);

   /**
    * Gets the element labels.
    * 
    * @return the labels of the elements in the container.
    */
   String[] getElementLabels();

   /**
    * Returns whether the contents of this container are visible or not.
    * 
    * @return <code>true</code> if the contents of this container are visible; <code>false</code> otherwise.
    */
   boolean isContentsVisible();

   /**
    * Returns whether this container is a root container.
    * 
    * @return <code>true</code> if this container is a root container; <code>false</code> otherwise.
    */
   boolean isRootContainer();

   /**
    * Returns whether this container is modifiable or not.
    * 
    * @return <code>true</code> if this container is modifiable or not; <code>false</code> otherwise.
    */
   boolean isViewModifiable();

   /**
    * Sets the contents visibility status of this container.
    * 
    * @param isVisible
    *           the contents visibility status.
    */
   void setContentsVisible(boolean isVisible);

   /**
    * Set the container data type which this data type belongs to.
    * 
    * @param parentType
    *           the parent container data type.
    */
   void setParentDataType(DataType parentType);

   /**
    * Gets the number of child data types.
    * 
    * @return the number of data types located directly under this container data type.
    */
   int size();
}
