/*
 * Adds lookup of a container's member data types by name.
 */
package com.rennovio.cct.dataaccess.datatype;

public interface StructInterface extends ContainerDataType {
    public abstract DataType getDataType(String name);
}
