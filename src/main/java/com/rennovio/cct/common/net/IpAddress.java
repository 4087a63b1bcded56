package com.rennovio.cct.common.net;

import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents,
 * Validates,
 * and does conversion from string form to list form as needed to communicate with building network controller devices.
 */
@SuppressWarnings("PMD.TooManyMethods")
public class IpAddress
{
    /**
     * Each octet is 0 to 255, and leading zeros such as "010" or "00" are accepted; matches()
     * requires the whole string to fit.
     */
    private static final Pattern IP4PATTERN =
        Pattern.compile("(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])", Pattern.CASE_INSENSITIVE);

    /**
     * Only the full eight-group form matches, so compressed addresses containing "::" are
     * rejected.
     */
    private static final Pattern IP6PATTERN =
        Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}", Pattern.CASE_INSENSITIVE);

    private static final int MIN_VALID_BYTE = 0;
    private static final int MAX_VALID_BYTE = 255;
    private static final int MAX_IPADDRESS_STRING_LENGTH = 15;

    /**
     * The number of bytes on the device representing an ip address.
     * The address itself is one byte per array slot.
     */
    public static final int IPADDRESS_DATA_BYTES_COUNT = 4;

    /**
     * Default value for ip address as string
     */
    public static final String IPADDRESS_DEFAULT = "0.0.0.0";

    /**
     * A default instance (with all zeros).
     */
    public static final IpAddress DEFAULT_INSTANCE = new IpAddress(new int[]{0, 0, 0, 0});
    
    /**
     * An invalid instance (with -1, -1, -1, -1).
     */
    public static final IpAddress INVALID_INSTANCE = new IpAddress(new int[]{-1, -1, -1, -1});

    private int[] bytes;
    private boolean complete = false;
    private boolean valid = false;

    /**
     * Parse assuming that the given IP address is represented as an array of bytes.
     * @param data the IP address data
     */
    public IpAddress(final int[] data)
    {
        // Copied so later changes to the caller's array do not reach this object; any length other
        // than four leaves both flags false.
        bytes = Arrays.copyOf(data, data.length);
        complete = (data.length == IPADDRESS_DATA_BYTES_COUNT);
        valid = validateOctetArray(bytes);
    }

    /**
     * Parse assuming that the given IP address is represented as a cct list of bytes.
     * @param data the IP address data
     */
    public IpAddress(final CCTList data)
    {
        // parseList returns null unless the list has exactly four elements, so in that case both
        // flags stay false and the bytes stay all zero.
        this.bytes = parseList(data);
        if (this.bytes == null)
        {
            bytes = new int[IPADDRESS_DATA_BYTES_COUNT];
        }
        else
        {
            // Always true here, because parseList only returns four-slot arrays.
            complete = (bytes.length == IPADDRESS_DATA_BYTES_COUNT);
            valid = validateOctetArray(bytes);
        }
    }

    /**
     * Parse assuming that the given IP address is represented as a string.
     * @param data the IP address data
     */
    public IpAddress(final String data)
    {
        // A null string or one longer than 15 characters gives all zeros, with both flags false.
        if (data == null || data.length() > MAX_IPADDRESS_STRING_LENGTH)
        {
            bytes = new int[IPADDRESS_DATA_BYTES_COUNT];
            return;
        }

        // Initialize
        bytes = new int[IPADDRESS_DATA_BYTES_COUNT];
        int partsToParse = IPADDRESS_DATA_BYTES_COUNT;

        // Split
        String[] stringParts = data.split("\\.", IPADDRESS_DATA_BYTES_COUNT);

        // Fewer than four parts still counts as valid but incomplete, e.g. "192.168" gives
        // 192.168.0.0. The empty string gives one empty part.
        if (stringParts.length < IPADDRESS_DATA_BYTES_COUNT)
        {
            partsToParse = stringParts.length;
            valid = true;
        }
        else if (stringParts.length == IPADDRESS_DATA_BYTES_COUNT)
        {
            valid = true;
            complete = true;
        }

        for (int i = 0; i < partsToParse; ++i)
        {
            try
            {
                // An empty part, as in "1..3.4", becomes 0 and marks the address incomplete.
                if (!stringParts[i].isEmpty())
                {
                    bytes[i] = Integer.parseInt(stringParts[i]);
                }
                else
                {
                    bytes[i] = 0;
                    complete = false;
                }
                
                if (!validateOctet(bytes[i]))
                {
                    valid = false;
                }
            }
            catch (Exception e)
            {
                valid = false;
                complete = false;
                return;
            }
        }
    }

    /**
     * Getter on the internal data.
     * @return the ip address as an array
     */
    public final int[] toArray()
    {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * Converts this IP address from the internal byte array form to a form understood by the serializer layer.
     * @return a value list representing this IP address
     */
    public ValueList toValueList()
    {
        ValueList iplist = new ValueList();
        IntegerPointer[] iparray = new IntegerPointer[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            iparray[i] = new IntegerPointer(bytes[i]);
        }
        // Values are not range-checked here, so an invalid address still produces a four-entry
        // list.
        iplist.setUnsignedByte(iparray);
        return iplist;
    }

    /**
     * Is this IP address considered good enough to not be rejected by the network?
     * @return a marker that this ip is well formed, it may or may not work
     */
    public boolean isValid()
    {
        return valid;
    }

    /**
     * Is this object valid and do we have enough information?
     * 
     * @return the validity and completeness of the underlying structure
     */
    public boolean isValidAndComplete()
    {
        return valid && complete;
    }

    /**
     * Is this ip address valid as an ip mask?
     * @return a marker that this ip mask is well formed, it may or may not be correct
     */
    public boolean isValidIPMask()
    {
        if (valid && complete)
        {
            boolean nonzeroOk = true;
            for (int i = 0; i < bytes.length; ++i)
            {
                switch (bytes[i])
                {
                    case 0:
                        nonzeroOk = false;
                        break;
                    case 128:
                    case 192:
                    case 224:
                    case 240:
                    case 248:
                    case 252:
                    case 254:
                        if (!nonzeroOk)
                        {
                            // mask shall have contiguous bits
                            return false;
                        }
                        else
                        {
                            nonzeroOk = false;
                        }
                        break;
                    case 255:
                        if (!nonzeroOk)
                        {
                            // mask shall have contiguous bits
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
            }        
            return true;
        }
        return false;
    }
    
    @Override
    public String toString()
    {
        return toStringHelper(bytes);
    }

    private static String toStringHelper(final int[] byteArray)
    {
        // Anything other than exactly four entries gives "". Values print as stored, so
        // INVALID_INSTANCE gives "-1.-1.-1.-1".
        if (byteArray != null && byteArray.length == IPADDRESS_DATA_BYTES_COUNT)
        {
            final StringBuilder str = new StringBuilder();
            for (int i = 0; i < byteArray.length; ++i)
            {
                str.append(byteArray[i]);
                if (i < byteArray.length - 1)
                {
                    str.append('.');
                }
            }
            return str.toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Parses a string into bytes, then into a cct value list.
     * @param ipaddr the ip address string
     * @return a cct value list representing the string
     */
    public static ValueList parseToValueList(String ipaddr)
    {
            // Partial or invalid strings still give a list, with unparsed octets as 0.
            IpAddress object = new IpAddress(ipaddr);
            return object.toValueList();
    }

    /**
     * Formats a CCT list into a string representing the IP address.
     * @param list the list may be null, in which case an empty string is returned
     * @return the cct IP address list in string form
     */
    public static final String formatToIPAddress(CCTList list)
    {
        return toStringHelper(parseList(list));
    }

    /**
     * Converts a BACnet array of IP Address bytes to the string.
     * @param vals octets
     * @return the IP address
     */
    public static final String formatToIPAddress(final IntegerPointer[] vals)
    {
        return toStringHelper(parsePointerArray(vals));
    }

    /**
     * Formats a composite into a string representing the IP address.
     * @param composite a structelement representing an ipaddress, it may be null, in which case null is returned
     * @return the IP address
     */
    public static final String formatToIPAddress(StructElement composite)
    {
        // Unlike the other overloads, a null composite or array gives null rather than "".
        if (composite == null)
        {
            return null;
        }
        final ValueList val = composite.getArray();
        if (val == null)
        {
            return null;
        }
        return formatToIPAddress(val.getUnsignedByte());
    }

    /**
     * Formats an ip address array into a string.
     * @param array the ip address array of four octets
     * @return the string representation of the ip address
     */
    @SuppressWarnings("PMD.ArrayIsStoredDirectly")
    public static final String formatToIPAddress(final int[] array)
    {
        return toStringHelper(array);
    }

    /**
     * Tests if the given string is a valid IPv4 or IPv6 address.
     * Does not compare for network mask here.
     * 
     * @param ipAddress the ip address to test
     * @return true if the given string is a valid ip address per the filter 
     */
    public static boolean isIpAddress(final String ipAddress)
    {
        // The input must be non-null, because matcher throws NullPointerException on null.
        Matcher m1 = IP4PATTERN.matcher(ipAddress);
        if (m1.matches())
        {
            return true;
        }
        Matcher m2 = IP6PATTERN.matcher(ipAddress);
        return m2.matches();
    }

    /**
     * Parses the list expecting 4 octets and returns the Ipaddress in bytes
     * @param obj list of octets
     * @return byte array of octets
     */
    private static int[] parseList(CCTList obj)
    {
            if (obj != null && obj.getListElement() !=null && obj.getListElement().size() == IPADDRESS_DATA_BYTES_COUNT)
            {
                int[] result = new int[obj.getListElement().size()];
                int ipAddressCounter = 0;
                for (ListElement element : obj.getListElement())
                {
                    // Elements without a LongPointer value are skipped, so later values move
                    // forward and the trailing slots stay 0.
                    if(element.getCurVal() instanceof LongPointer)
                    {                    
                        result[ipAddressCounter++] = ((LongPointer)element.getCurVal()).getValue().intValue();
                    }
                }
                return result;
            }
            return null;
    }

    /**
     * Parse array of integer pointer to byte array.
     *
     * @param array the array
     * @return the byte[]
     */
    private static int[] parsePointerArray(IntegerPointer[] array)
    {
        if (array == null || array.length != IPADDRESS_DATA_BYTES_COUNT)
        {
            return null;
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++)
        {
            IntegerPointer p = array[i];
            // A null value leaves 0 in that slot.
            if(p.getValue() != null)
            {
                result[i] = p.getValue();
            }
        }

        return result;
    }

    private static boolean validateOctet(int octet)
    {
        return octet >= MIN_VALID_BYTE && octet <= MAX_VALID_BYTE;
    }

    /**
     * Checks that the four octets of a ip address are in range.
     * @param bArray the candidate array
     * @return true if every byte of the array is within range
     */
    public static boolean validateOctetArray(final int[] bArray)
    {
        // Anything other than four entries fails before any range check is done.
        if (bArray.length != IPADDRESS_DATA_BYTES_COUNT)
        {
            return false;
        }
        for (int i = 0; i < bArray.length; ++i)
        {
            if (!validateOctet(bArray[i]))
            {
                return false;
            }
        }
        return true;
    }
}
