/*
 * Splits object reference strings into int ids. The public methods pick the last one or two
 * segments by finding '.' and hand each to parseSegment, which strips any prefix up to the last
 * '/' and splits the rest at '_'. Every failure, whether null input, a missing separator or a
 * non-number, comes back as null rather than an exception.
 */
package com.rennovio.cct.dataaccess.domain.util;

/**
 * Reads BACnet object ids out of object reference strings. A reference is a path whose segments
 * are joined by '.', each later segment naming one object as "class_instance"; the first segment
 * may carry a prefix ending in '/'. For example "8-1/307_2.910_3.2_7" names the object 307_2,
 * under it 910_3, and under that 2_7.
 */
public class ReferenceUtil {
    private static final char SEGMENT_SEPARATOR = '.';
    private static final char PREFIX_SEPARATOR = '/';
    private static final char ID_SEPARATOR = '_';

    private ReferenceUtil() {
        // Do not instantiate
    }

    /**
     * The id of the object the reference names: "8-1/307_2.910_3.2_7" gives {2, 7}.
     *
     * @param reference the object reference
     * @return {class, instance}, or null when the last segment is not "class_instance"
     */
    public static int[] getLastBACOId(String reference) {
        if (reference == null) {
            return null;
        }
        // With no '.', lastIndexOf gives -1 and the whole reference is parsed, so "8-1/2_7" gives
        // {2, 7}.
        return parseSegment(reference.substring(reference.lastIndexOf(SEGMENT_SEPARATOR) + 1));
    }

    /**
     * The ids of the object the reference names and of its parent: "8-1/307_2.910_3.2_7" gives
     * {910, 3, 2, 7}.
     *
     * @param reference the object reference
     * @return {parent class, parent instance, class, instance}, or null when the reference has
     *         fewer than two segments or either of the last two is not "class_instance"
     */
    public static int[] getParentChildBACOId(String reference) {
        if (reference == null) {
            return null;
        }
        int childStart = reference.lastIndexOf(SEGMENT_SEPARATOR);
        // A single segment has no parent, so "8-1/2_7" gives null here.
        if (childStart < 0) {
            return null;
        }
        String parentPath = reference.substring(0, childStart);
        // The parent is the last segment of what precedes the child: for "8-1/307_2.910_3.2_7"
        // parentPath is "8-1/307_2.910_3" and its segment is "910_3". With only two segments the
        // parent is the first one, and parseSegment drops its prefix, so "8-1/307_2.2_7" gives
        // {307, 2, 2, 7}.
        int[] parent = parseSegment(parentPath.substring(parentPath.lastIndexOf(SEGMENT_SEPARATOR) + 1));
        int[] child = parseSegment(reference.substring(childStart + 1));
        if (parent == null || child == null) {
            return null;
        }
        return new int[] { parent[0], parent[1], child[0], child[1] };
    }

    private static int[] parseSegment(String segment) {
        // Applied to every segment, not only the first, so a '/' anywhere cuts off what precedes
        // it.
        String id = segment.substring(segment.lastIndexOf(PREFIX_SEPARATOR) + 1);
        // The first '_' splits class from instance; "2_7_9" leaves "7_9" as the instance, which
        // fails to parse and yields null.
        int separator = id.indexOf(ID_SEPARATOR);
        if (separator < 0) {
            return null;
        }
        try {
            // Integer.parseInt accepts a leading sign and rejects empty text, so "-1_4" gives {-1,
            // 4} while "_4" gives null.
            return new int[] { Integer.parseInt(id.substring(0, separator)),
                    Integer.parseInt(id.substring(separator + 1)) };
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
