package com.rennovio.framework.enumDic;

import java.util.ListResourceBundle;

/**
 * Test fixture for the precision enum set (set 0), which the first commit does not ship: it holds
 * only the entry for precision id 6, the trend items' default precision, so NumericDataType maps
 * that id to its scale. Keys carry the two-character prefix EnumDictionary drops.
 */
public class metasysdictionary_0 extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return new Object[][] {{"id6", "precision 6"}};
    }
}
