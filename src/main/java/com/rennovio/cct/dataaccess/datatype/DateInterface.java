/*
 * Exposes a data type's value as a java.util.Date for reading and writing.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Date;

public interface DateInterface extends DataType {

    Date getDate();

    void setDate(Date date);
}
