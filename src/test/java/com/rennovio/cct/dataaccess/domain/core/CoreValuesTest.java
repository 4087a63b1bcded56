/*
 * Checks value classes of the core domain: how CCTError and Data count as equal in a HashSet, the
 * text Data and a copied StructElement show, HexBinary after a null, Data.updateCurVal, and
 * BitsDataType keeping its labels. Each test builds its own objects. The bits test first applies
 * the ResourceManager's locale, then gives BitsDataType two Data built by transitions.
 */
package com.rennovio.cct.dataaccess.domain.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.rennovio.cct.dataaccess.datatype.BitsDataType;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.ui.resource.ResourceManager;

class CoreValuesTest {

    @Test
    void errorsWithTheSameCodeShareOneHashSetEntry() {
        Set<CCTError> errors = new HashSet<>();
        // Two errors with code 5 and different texts; the set size of 1 expects equality and
        // hashing to ignore the text.
        errors.add(new CCTError(5, "timeout"));
        errors.add(new CCTError(5, "no answer"));
        assertEquals(1, errors.size());
    }

    @Test
    void dataShowsItsCurrentValueAsText() {
        Data data = new Data();
        data.setString("Room 12");
        assertTrue(data.toString().contains("Room 12"), data.toString());
    }

    @Test
    void hexBinaryKeepsAStringSetAfterNull() {
        HexBinary hexBinary = new HexBinary();
        hexBinary.setHexBinary(null);
        hexBinary.setHexBinary("0A1B");
        assertEquals("0A1B", hexBinary.getHexBinary());
    }

    @Test
    void dataEqualButForTheNoneTextShareOneHashSetEntry() {
        Set<Data> values = new HashSet<>();
        // Two Data with property id 85 that differ only in their none text, so the set must end
        // with one entry.
        for (String none : new String[] { "first", "second" }) {
            Data data = new Data();
            data.setPropId(85);
            data.setNone(none);
            values.add(data);
        }
        assertEquals(1, values.size());
    }

    @Test
    void copiedStructElementShowsItsValue() {
        StructElement element = new StructElement();
        element.setEnum(new CCTEnum(3));
        // The copy constructor's element must show the same text as the one holding enum 3.
        assertEquals(element.toString(), new StructElement(element).toString());
    }

    @Test
    void updateCurValReplacesTheShortValueOfDataWithAPropertyId() {
        Data data = new Data();
        data.setPropId(85);
        data.setShortVal(new ShortPointer((short) 1));
        Data newVal = new Data();
        newVal.setShortVal(new ShortPointer((short) 2));
        // The Data with property id 85 takes the new Data's short value, 2 in place of 1.
        data.updateCurVal(newVal);
        assertEquals(Short.valueOf((short) 2), data.getShortVal().getValue());
    }

    @Test
    void bitsKeepTheirLabelsWhenTheirDataIsReplaced() throws Exception {
        ResourceManager.getInstance().applyLocale();
        BitsDataType bits = new BitsDataType(transitions("100"), null);
        // The domain object changes from contents 100 to 010; the labels must still be there
        // afterwards.
        bits.setDomainObject(transitions("010"), null);
        assertNotNull(bits.getLabels());
    }

    /**
     * Both calls share one shape: a BitsProp with set 10 and size 3, whose three bits match the
     * three characters of each contents string.
     */
    private static Data transitions(String contents) {
        BitsProp prop = new BitsProp();
        prop.setSet(10);
        prop.setSize(3);
        UniqueProp uniqueProp = new UniqueProp();
        uniqueProp.setBitsProp(prop);
        Bits bits = new Bits();
        bits.setContents(contents);
        Data data = new Data();
        data.setBits(bits);
        data.setUniqueProp(uniqueProp);
        return data;
    }
}
