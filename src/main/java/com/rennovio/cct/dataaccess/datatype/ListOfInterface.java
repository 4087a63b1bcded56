package com.rennovio.cct.dataaccess.datatype;

/**
 * Interface for dealing with application properties that have the ability to be
 * a list of property values.
 */

public interface ListOfInterface extends ContainerDataType {

    /**
     * Adds a new empty element to the end of the list.
     * 
     * @return new data type that has been added to the end of the list value.
     */
    public abstract DataType addElement();

    /**
     * Routine to get the maximum number of items allowed in the list.
     * 
     * @return Integer max allowed for this list of type
     */
    public abstract Integer getLimit();

    /**
     * Routine to get the number of items in the represented list of type
     * 
     * @return Number of items in the represented list of type.
     */
    public abstract int getListOfCount();

    /**
     * Helper method to remove the value child from the list of objects.
     * 
     * @param index
     *            int index for which child to remove.
     * @return true if the child was removed
     */
    public abstract boolean removeElement(int index);

    /**
     * Helper method to swap the value child from the list of objects.
     * 
     * @param index1
     *            int index for first child to swap.
     * @param index2
     *            int index for second child to swap.
     */
    public abstract void swap(int index1, int index2);

}
