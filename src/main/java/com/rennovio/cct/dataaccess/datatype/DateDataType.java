package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Represents a <code>DataType</code> that provides a
 * <code>java.util.Date</code> value. For a date data type like
 * <code>2001.05.07.6</code>, the units are
 * <code>2001 year, 05 months, 07 daysOfMonth, and 6 dayOfWeek</code>.<br>
 * Valid numbers are
 * <ul>
 * <li>yyyy = [ 1000 .. 9999 ]
 * <li>M = [ 1 .. 14 ]
 * <li>d = [ 1 .. 32 ]
 * <li>w = [ 1 .. 7 ]
 * </ul>
 * Each unit may also be <code>*</code>.
 */
public class DateDataType extends AbstractDataType implements DateInterface {
    private static final Logger LOGGER = Logger.getLogger(DateDataType.class);

    /**
     * Raw text that could not be shown as a date. While it is non-null, getData returns it and
     * isValid of a writable item is false. Any setData or setDate clears it.
     */
    private String invalidState;

    /**
     * Storage pattern for the first three dot-separated units. The day-of-week unit is cut off
     * before parsing and appended as ".1" by setDate. SimpleDateFormat is lenient by default, so a
     * month of 14 or a day of 32 rolls over into a later date instead of failing.
     */
    private SimpleDateFormat xmlSDF = new SimpleDateFormat("yyyy.M.d");

    public DateDataType(Data newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
        super(newData, propMap);
        // The initial text becomes the default, so setData can compute the modified flag against
        // it.
        setDefaultData(getData());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DateDataType clone = (DateDataType) super.clone();
        // SimpleDateFormat carries mutable calendar state, so each clone gets its own formatter
        // instead of sharing one.
        clone.xmlSDF = (SimpleDateFormat) this.xmlSDF.clone();
        return clone;
    }

    /**
     * Order matters: held invalid text wins, then a parsed date in display format. A nil value
     * gives "". Read-only or wildcard values give the raw text. Anything else is recorded as
     * invalid state.
     */
    public String getData() {
        DateFormat visibleSDF = DateUtil.getDateFormat(0);
        // load invalid state as data if flag is set
        if (getInvalidState() != null) {
            return getInvalidState();
        }
        if (xmlSDF == null) {
            return null;
        }
        // get a valid date and pass it along
        Date tmpDate = getDate();
        if (tmpDate == null) {
            // null value or invalid value supplied
            if (getDomainData().getDate().isNil()) {
                // null
                return "";
            } else if (!isWritable() && !isConfigurable()
                    || getDomainData().getDate().getDate().indexOf('*') != -1) {
                // display the raw value for wildcard values or for read only data points
                return getDomainData().getDate().getDate();
            } else {
                // invalid data supplied, remember it as invalid state
                setInvalidState(getDomainData().getDate().getDate());
                // This getter has a side effect. It records the text as invalid, so later isValid
                // calls on a writable item return false.
                return getInvalidState();
            }
        } else {
            // For example, stored "2001.05.07.6" parses to 7 May 2001 and is shown in the display
            // format, not the storage pattern.
            return visibleSDF.format(tmpDate);
        }
    }

    /**
     * Returns null for nil, wildcard or unparseable text. Parse errors are logged, not thrown.
     */
    public Date getDate() {
        String sDate = null;

        if (getDomainData().getDate().isNil()) {
            return null;
        }
        // Text without a dot, including empty text, is parsed as empty, because lastIndexOf('.')
        // would be -1 and substring(0, -1) throws. Otherwise "2001.05.07.6" becomes "2001.05.07".
        if (getDomainData().getDate().getDate().lastIndexOf('.') < 0) {
            sDate = "";
        } else {
            // strip the trailing day of week
            sDate = getDomainData().getDate().getDate()
                    .substring(0, getDomainData().getDate().getDate().lastIndexOf('.'));
        }

        try {
            // dates containing a wildcard are not parsed
            if (sDate.indexOf('*') >= 0) {
                return null;
            }
            // Parsing through the shared formatter is serialised on this instance.
            synchronized (this) {
                return xmlSDF.parse(sDate);
            }
        } catch (Exception e) {
            LOGGER.error("error parsing date!", e);
            return null;
        }
    }

    /**
     * Null is ignored. The day-of-week unit is always the literal 1, not computed from the date,
     * e.g. 7 May 2001 is stored as "2001.5.7.1".
     */
    public void setDate(Date date) {
        // null value not allowed
        if (date != null) {
            setData(xmlSDF.format(date) + ".1");
            setInvalidState(null);
        }
    }

    public Object getDomainObject() {
        return getDomainData();
    }

    public String getInvalidState() {
        return invalidState;
    }

    /**
     * Read-only items are always valid. Held invalid text is always invalid. Otherwise the stored
     * text is checked unit by unit.
     */
    public boolean isValid() {
        if (!isWritable()) {
            return true;
        } else if (getInvalidState() != null) {
            return checkForValidityChange(false);
        } else {
            return checkForValidityChange(isValid(getDomainData().getDate().getDate()));
        }
    }

    /**
     * Null is valid only if no value is required. The text needs exactly four dot-separated units,
     * each "*" or an integer in its range. StringTokenizer yields no empty tokens for consecutive
     * dots.
     */
    private boolean isValid(String sValid) {
        // null signifies the value is not set
        if (sValid == null) {
            return !isValueRequired();
        }

        boolean valid = true;

        StringTokenizer strTok = new StringTokenizer(sValid, ".");
        // For example, "2001.05.07" has three tokens and is rejected.
        if (strTok.countTokens() != 4) {
            return false;
        }

        int i = 0;
        // The loop stops at the first unit that fails.
        while (strTok.hasMoreElements() && valid) {
            String token = strTok.nextToken();

            switch (i++) {
            case 0: // year
                if (token.equals("*")) {
                    break;
                } else {
                    try {
                        int year = Integer.parseInt(token);
                        // Four-digit years only: 999 and 10000 fail. Months 1..14, days 1..32 and
                        // weekdays 1..7 are checked the same way below.
                        if (year > 999 && year < 10000) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                valid = false;
                break;

            case 1: // months
                if (token.equals("*")) {
                    break;
                } else {
                    try {
                        int month = Integer.parseInt(token);
                        if (month > 0 && month < 15) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                valid = false;
                break;

            case 2: // daysOfMonth
                if (token.equals("*")) {
                    break;
                } else {
                    try {
                        int dayOfMonth = Integer.parseInt(token);
                        if (dayOfMonth > 0 && dayOfMonth < 33) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                valid = false;
                break;

            case 3: // dayOfWeek
                if (token.equals("*")) {
                    break;
                } else {
                    try {
                        int dayOfWeek = Integer.parseInt(token);
                        if (dayOfWeek > 0 && dayOfWeek < 8) {
                            break;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                valid = false;
                break;
            }
        }

        return valid;
    }

    /**
     * Returns false only when the text equals the stored one. Other text is stored without
     * validation.
     */
    public boolean setData(String sData) {
        if (!(getDomainData().getDate() == null || getDomainData().getDate().getDate() == null)
                && getDomainData().getDate().getDate().equals(sData)) {
            return false;
        }
        getDomainData().setDate(sData);
        setInvalidState(null);

        // getData runs after invalid state was cleared, so unparseable writable input is recorded
        // as invalid again here before the modified comparison.
        updatePropMapping();
        if (getData().equals(getDefaultData())) {
            setModified(false);
            return true;
        } else {
            setModified(true);
        }
        return true;
    }

    public void setInvalidState(String invalidState) {
        this.invalidState = invalidState;
    }

    protected boolean allowCategory(int category) {
        // No category is accepted for dates.
        return false;
    }

    String getDataTypeDescription() {
        return "date type";
    }

    /**
     * Returns <code>true</code> if, and only if,
     * <code> (null != data.date)</code>.
     */
    boolean validateDataType(Data data) {
        return data.getDate() != null;
    }

}
