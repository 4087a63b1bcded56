package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

/**
 * String data type for categories 11, 24, 28 and 32; category 28 is always displayed masked.
 */
public class StringDataType extends AbstractDataType {
    //===========================================================
    // constants
    //===========================================================
    private static final int VALID_STRING_LENGTH = 32767;

    public static final int VALID_UNQUALIFIED_HOSTNAME_LENGTH = 15; // A hostname can be no longer then 15 characters. (If enforced)

    private static final char HYPHEN = '-';


    //===========================================================
    // locals
    //===========================================================
    private String invalidString = null;

    /**
     * Constructor
     * 
     * @param newData
     *            The domain object that represents this Data type
     * @param newPropMap
     *            The property map that gets set to the domain object
     * @throws InvalidPropertyException
     */
    public StringDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
        super(newData, newPropMap);
        // Category 28 takes its default from the current domain string here, because getData masks
        // the value and cannot be used for the modified check.
        if (getCategory() == PASSWORD_CATEGORY) {
            setDefaultData(getDomainData().getString().getString());
        }
        // The tooltip ends with the permitted length.
        setToolTipText(ResourceManager.getInstance().getString("string.tooltiptext") + getValidLength());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
     */
    @Override
    public String getData() {
        // Category 28 always shows ten asterisks, whatever is stored or pending as invalid.
        if (getCategory() == PASSWORD_CATEGORY) {
            return "**********"; //$NON-NLS-1$
        }
        if (getInvalidString() != null) {
            return getInvalidString();
        }
        if (getDomainData().getString().isNil()) {
            return ""; //$NON-NLS-1$
        }
        return getDomainData().getString().getString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getDomainObject()
     */
    @Override
    public Object getDomainObject() {
        return getDomainData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
     */
    @Override
    public boolean isValid() {
        // Each call also reports the result through checkForValidityChange, so checking validity
        // can trigger a validity change.
        if (invalidString != null) {
            return checkForValidityChange(false);
        }
        if (getDomainData().getString().isNil()) {
            return checkForValidityChange(!isValueRequired());
        }
        return checkForValidityChange(isValid(getDomainData().getString().getString()));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
     */
    @Override
    public boolean setData(String sData) {
        // Over-length input is refused and nothing changes; other invalid input is kept for
        // display and returns true.
        if (sData.length() > getValidLength()) {
            return false;
        }
        if (!isValid(sData)) {
            setInvalidString(sData);
            getDomainData().getString().setString(null);
            // update the mapping so we know the new value is not valid
            updatePropMapping();
            checkForValidityChange(false);
            return true;
        }
        setInvalidString(null);
        if ((!isValueRequired()) && sData.isEmpty()) {
            // If an optional field is empty set it to nil
            getDomainData().getString().setNil(true);
        } else {
            getDomainData().getString().setString(sData);
        }
        // Category 28 compares the raw input against the default, since getData would only return
        // the mask.
        if (getCategory() == PASSWORD_CATEGORY) {
            if (getDefaultData().equals(sData)) {
                setModified(false);
            } else {
                setModified(true);
            }
        } else {
            if (getData().equals(getDefaultData())) {
                setModified(false);
            } else {
                setModified(true);
            }
        }
        updatePropMapping();
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractDataType#allowCategory(int)
     */
    @Override
    protected boolean allowCategory(int category) {
        switch (category) {
        case 11:
        case 24:
        case 28:
        case 32:
            return true;
        default:
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription()
     */
    @Override
    String getDataTypeDescription() {
        return "string type"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(com
     * .jci.cct.dataaccess.domain.core.Data)
     */
    @Override
    boolean validateDataType(Data data) {
        return data.getString() != null;
    }

    /**
     * Returns the String value that is not valid on the local UI but is
     * selected for setting
     * 
     * @return The invalid string
     */
    private String getInvalidString() {
        return invalidString;
    }

    /**
     * Helper method that gets the valid length from the dictionary.
     * 
     * @return An integer representing the length of the string
     */
    private int getValidLength() {
        // A size from the dictionary's string property overrides the 32767 default.
        if ((getDomainData().getUniqueProp() != null) && (getDomainData().getUniqueProp().getStringProp() != null) && (getDomainData().getUniqueProp().getStringProp().getSize() != null)) {
            return getDomainData().getUniqueProp().getStringProp().getSize().intValue();
        } else {
            return StringDataType.VALID_STRING_LENGTH;
        }
    }

    /**
     * Tests if a string is a valid computer name
     * 
     * @param inputValue
     *            The string to test
     * @return Returns true if the computer name is valid
     */
    private boolean isValidComputerName(String inputValue) {
        // Allows letters, digits and inner hyphens only: "a-b" passes, while "-ab", "ab-", "-" and
        // "a_b" fail.
        if (inputValue.length() > getComputerNamePermittedLength()) {
            return false;
        }

        // Computer name can only be made of alphanumeric and dash character(Hyphen)
        for (int i = 0; i < inputValue.length(); i++) {
            if (!Character.isLetterOrDigit(inputValue.charAt(i))) {
                // A hyphen is accepted, but not as the first or last character
                if ((i == 0) || (i == (inputValue.length() - 1)) || (inputValue.charAt(i) != StringDataType.HYPHEN)) {
                    return false;
                }
            }
        }
        return true;
    }

    private int getComputerNamePermittedLength() {
        // Falls back to 15 characters when the dictionary gives no size.
        if ((getDomainData().getUniqueProp() != null) && (getDomainData().getUniqueProp().getStringProp() != null) && (getDomainData().getUniqueProp().getStringProp().getSize() != null)) {
            return getDomainData().getUniqueProp().getStringProp().getSize().intValue();
        }
        return StringDataType.VALID_UNQUALIFIED_HOSTNAME_LENGTH;
    }

    /**
     * Special method for checks if a string is valid based on the category
     * 
     * @param vData
     *            The string to test.
     * @return true if the string is valid
     */
    private boolean isValid(String vData) {
        // We don't check the value if we are not required and
        // the data is empty.
        if ((!isValueRequired()) && vData.isEmpty()) {
            return true;
        } else {
            switch (getCategory()) {
            // Category 11 rejects empty text and the listed characters, then falls through to the
            // length check.
            case OBJECT_NAME_CATEGORY:
                // check for empty
                if (vData.isEmpty()) {
                    return false;
                }
                // No special characters allowed in the name: "@", "?", "*", "#", "'", "[", "]"
                for (int i = 0; i < vData.length(); i++) {
                    if ((vData.charAt(i) == '@') || (vData.charAt(i) == '?') || (vData.charAt(i) == '*') || (vData.charAt(i) == '#') || (vData.charAt(i) == '\'') || (vData.charAt(i) == '[')
                            || (vData.charAt(i) == ']')) {
                        return false;
                    }
                }
                break;
            case UNQUALIFIED_HOSTNAME_CATEGORY:
                return isValidComputerName(vData);
            // Category 32 accepts any text here; setData still enforces the length limit.
            case NAME_CATEGORY:
                return true;
            default:
                break;
            }
        }
        return vData.length() <= getValidLength();
    }

    /**
     * Sets the String value that is not valid on the local UI but is selected
     * for setting
     * 
     * @param invalid
     *            The invalid string
     */
    private void setInvalidString(String invalid) {
        invalidString = invalid;
    }
}
