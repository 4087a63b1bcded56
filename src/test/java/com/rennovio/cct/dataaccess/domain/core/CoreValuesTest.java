package com.rennovio.cct.dataaccess.domain.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.rennovio.cct.dataaccess.domain.common.CCTError;

class CoreValuesTest {

    @Test
    void errorsWithTheSameCodeShareOneHashSetEntry() {
        Set<CCTError> errors = new HashSet<>();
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
}
