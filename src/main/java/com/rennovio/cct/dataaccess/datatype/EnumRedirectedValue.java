/*
 * Holds the member number an enum property had when this object was built, and is stored in the
 * prop map so that other enum types can resolve their set from it.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;

/** Attribute redirected to the enum type. */
public class EnumRedirectedValue extends RedirectedValue {
    private int selectedId = -1;

    /** Constructor for enum objects. */
    public EnumRedirectedValue(DataType dataType) {
        super(dataType);
        Data data = (Data) dataType.getDomainObject();
        CCTEnum enumVal = data.getEnum();
        String content = enumVal.getContent();

        // Null or empty content gives -1, the same sentinel EnumDataType uses for no member;
        // non-numeric content throws NumberFormatException.
        if (content != null && !content.isEmpty()) {
            selectedId = Integer.parseInt(content);
        } else {
            selectedId = -1;
        }
    }

    /**
     * @return Returns the selectedId.
     */
    public int getSelectedId() {
        return selectedId;
    }
}
