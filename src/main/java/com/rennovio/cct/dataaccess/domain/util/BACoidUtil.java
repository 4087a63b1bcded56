package com.rennovio.cct.dataaccess.domain.util;

public class BACoidUtil {
    private BACoidUtil() {
        // Do not instantiate
    }

    /**
     * An object identifier holds the class number in the bits above the
     * lowest 22 bits, which hold the instance number.
     */

    private static final int INSTANCE_SIZE = 22;
    /**
     * Twenty-two one-bits (4194303), the same width as INSTANCE_SIZE.
     */
    private static final long INSTANCE_MASK = 0x003FFFFFL;

    /**
     * takes a classId and instanceId which represent a device's oid, and converts them to a single long
     * which can be used as the unique identifier for that device in the cache
     *
     * @param classId    the class to be converted
     * @param instanceId the instance to be converted
     * @return the long which can be used to reference this device in the cache
     */
    public static long convertToLong(int classId, int instanceId) {
        // instanceId must be within 0..4194303. Larger values spill into the class bits, and a
        // negative value is sign-extended when widened to long, setting every bit above it. For
        // example, classId 8 and instanceId 5 give 8 << 22 = 33554432, then 33554432 | 5 =
        // 33554437.
        return (long) classId << INSTANCE_SIZE | instanceId;
    }

    /**
     * takes a classId and instanceId which represent a device's oid, and converts them to a single long
     * which can be used as the unique identifier for that device in the cache
     *
     * @param classId    the class to be converted
     * @param instanceId the instance to be converted
     * @return the long which can be used to reference this device in the cache
     */
    public static long convertToLong(int classId, String instanceId) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        return convertToLong(classId, Integer.parseInt(instanceId));
    }

    /**
     * take a bacoidId and return the bacoid's classId, in other words, shift right by 22 bits
     *
     * @param bacoid the id in long that contains the classId and the instanceId
     * @return the int classId break from the bacOId long
     */
    public static int getClassId(long bacoid) {
        // Arithmetic shift; for example, 33554437 >> 22 gives 8. A class number wider than an int
        // is truncated by the cast.
        return (int) (bacoid >> INSTANCE_SIZE);
    }

    /**
     * take a bacoidId and return the bacoid's instanceId, in other words, keep only the lowest 22 bits
     *
     * @param bacoid the bacoid contains the classId and the instanceId
     * @return - the int instanceId from the bacOId long
     */
    public static int getInstanceId(long bacoid) {
        // For example, 33554437 & 0x3FFFFF gives 5.
        return (int) (bacoid & INSTANCE_MASK);
    }
}
