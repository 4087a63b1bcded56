/*
 * Checks how ReferenceUtil reads object ids from the dotted parts of a reference after its '/'
 * prefix, when it gives null, and that an MstpReference reports its trunk whether built from
 * numbers or parsed and cloned.
 */
package com.rennovio.cct.dataaccess.domain.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.rennovio.cct.dataaccess.identifier.MstpReference;

class ReferenceUtilTest {

    @Test
    void readsTheLastAndTheParentObjectIdsOfAReference() {
        // Worked: the parts 307_2, 910_3 and 2_7 each give a type and instance; the last part
        // gives {2, 7} and the last two give {910, 3, 2, 7}.
        String point = "8-1/307_2.910_3.2_7";
        assertArrayEquals(new int[] { 2, 7 }, ReferenceUtil.getLastBACOId(point));
        assertArrayEquals(new int[] { 910, 3, 2, 7 }, ReferenceUtil.getParentChildBACOId(point));
        // The prefix before '/' is not part of the id.
        assertArrayEquals(new int[] { 307, 2, 910, 3 }, ReferenceUtil.getParentChildBACOId("8-1/307_2.910_3"));
        assertArrayEquals(new int[] { 307, 2 }, ReferenceUtil.getLastBACOId("8-1/307_2"));
    }

    @Test
    void givesNullWhenNoIdCanBeRead() {
        // One part has no parent, so no parent-child pair; a non-numeric instance or parts without
        // type_instance also give null.
        assertNull(ReferenceUtil.getParentChildBACOId("8-1/307_2"));
        assertNull(ReferenceUtil.getLastBACOId("N1.D2"));
        assertNull(ReferenceUtil.getLastBACOId("8-1/307_2.910_x"));
        assertNull(ReferenceUtil.getParentChildBACOId("{00000000-0000-0000-0000-000000000000}.2_7"));
    }

    @Test
    void mstpReferencesBuiltOrClonedReportATrunk() throws Exception {
        // Trunk 1 from the numeric constructor; the parsed trunk of 2 must survive cloning with
        // instance 11.
        assertEquals(1, new MstpReference(1234, (short) 8, 10).getTrunk());
        assertEquals(2, new MstpReference("X/$MSTP:2:5.7:8:10").cloneWithNewObjectInstanceNumber(11).getTrunk());
    }
}
