package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.jdbcService.cache.IFieldControllerCache;

import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches discovered model numbers against the display names of code numbers, where trailing 'X'
 * characters in a display name stand for any remaining characters.
 */
public class ModelValidator {

    /**
     * We pre-compile the trailing pieces of the display names since we'll be using them often to check the discovered
     * model numbers against the field settings.
     */
    private static final Pattern DISPLAY_NAME_SUFFIX_PATTERN = Pattern.compile( "X+$" ); //end of line sequence of 'X'

    private final Map< String, String > displayNamePatternCache = new Hashtable< String, String >();

    /**
     * Source of the display names for the code numbers.
     */
    private IFieldControllerCache fieldControllerCache;

    /**
     * Instantiates a new model validator.
     * 
     * @param fieldControllerCache used to look up the display names of the code numbers; must not be null
     */
    public ModelValidator( IFieldControllerCache fieldControllerCache ) {

    	// Checked here so every later display name lookup can call the cache without a null check.
    	if ( fieldControllerCache == null ) {
    		throw new IllegalArgumentException("fieldControllerCache cannot be null");
    	}

        this.fieldControllerCache = fieldControllerCache;

    }

    /**
     * Compare discovered model number and an app-defined model string
     * 
     * @param discoveredModel the discovered model number to be compared
     * @param appModelName the app-defined model name (with optionally trailing XX's)
     * @return true if there is a match; false otherwise
     */
    public boolean compareModelNumbers( String discoveredModel, String appModelName ) {

        return compareModelNumbers( discoveredModel, appModelName, null, null );

    }

    /**
     * Compare discovered model number and an app-defined model string
     * 
     * @param discoveredModel the discovered model number to be compared
     * @param appModelName the app-defined model name (with optionally trailing XX's)
     * @param acs passed on to the display name lookup; may be null
     * @param dmcs passed on to the display name lookup; may be null
     * @return true if there is a match; false otherwise
     */
    public boolean compareModelNumbers( String discoveredModel, String appModelName, Integer acs, Integer dmcs ) {

        // An empty app name would prefix-match every discovered model, so it is rejected before
        // the startsWith check.
        if ( appModelName.equals( "" ) || discoveredModel == null ) return false;

        //if they are equal...
        if ( discoveredModel.equals( appModelName ) ) return true;

        // Example: if the display name is "AB12XX", this yields "AB12", so "AB1234" matches. A
        // code number with no display name is used whole.
        String trimmedDisplayName = getTrimmedDisplayName( appModelName, acs, dmcs );

        //check to see if the discoveredModel starts with the trimmed version of the appModelName
        return discoveredModel.startsWith( trimmedDisplayName );
    }

    /**
     * Get the display name minus the suffix for the given code number
     * 
     * @param codeNumber
     * @param acs
     * @param dmcs
     * @return the trimmed display name, or the code number if it has no display name
     */
    private String getTrimmedDisplayName( String codeNumber, Integer acs, Integer dmcs ) {
        String codeNumberOrDisplayName = determineTrimmedDisplayNameFromCodeNumber( codeNumber, acs, dmcs );

        return codeNumberOrDisplayName;

    }

    /**
     * For a given code number, find the trimmed display name (or the codeNumber if it doesn't have a display name)
     * that can be used for comparison with a discovered model.
     * 
     * @param codeNumber
     * @param acs
     * @param dmcs
     * @return the trimmed display name, or the code number if it has no display name
     */
    private String determineTrimmedDisplayNameFromCodeNumber( String codeNumber, Integer acs, Integer dmcs ) {

        // acs and dmcs may be null; the two-argument overload always passes null for both.
        String displayName = fieldControllerCache.getDisplayName( codeNumber, acs, dmcs );

        // The raw code number is returned untrimmed, so its own trailing 'X' characters stay part
        // of the prefix.
        if ( displayName == null ) {
            return codeNumber;
        }

        String patternString = determineTrimmedDisplayName( displayName );

        displayNamePatternCache.put( codeNumber, patternString );

        return patternString;

    }

    /**
     * @param displayName
     * @return the display name without its trailing 'X' characters
     */
    private static String determineTrimmedDisplayName( String displayName ) {
        String patternString = displayName;

        // Only uppercase 'X' at the very end is stripped, e.g. "AB-12XX" becomes "AB-12" and "AXB"
        // is unchanged. A name made only of 'X' trims to an empty string.
        Matcher regexMatcher = DISPLAY_NAME_SUFFIX_PATTERN.matcher( displayName );

        // The match starts at the first 'X' of the trailing run, so the whole run is removed.
        if ( regexMatcher.find() ) {
            int startIndex = regexMatcher.start();

            //we found a trailing section (that is, a series of 'X' at the end of the string ... the name part that
            //matches the code number is the part before the trailing 'X'
            patternString = patternString.substring( 0, startIndex );
        }
        return patternString;
    }

    /**
     * Find out if there is a suffix in the displayName (one or more trailing 'X'). 
     * If that suffix is found, chop it off 
     * 
     * And After trimming the display name, the display name and code number must match for returning true
     * If a match is found, return true; otherwise, false
     * 
     * @param displayName
     * @param codeNumber
     * @return
     */
    public static boolean doDisplayNameAndCodeNumberMatch( String displayName, String codeNumber ) {

        // A missing display name never matches.
        if ( displayName == null ) {
            return false;
        }

        //there may be a separate entry for the part prior to the /-separated section, so in this case, account
        //for the case that we can have a prefix followed by the /-separated names ... a prefix is anything
        //that preceeds the first -; we don't have to worry about anything after the - because we included that in 
        //the codeNumber that was passed into this method which will be GT-VVWLUV or RZ-ZNEMHP
        String prefix = "";

        // Example: "GT-AB/CDX" gives the prefix "GT-" and the options "AB" and "CD", so the code
        // number is tested against "GT-AB" and "GT-CD". A name ending in "/" gives no empty
        // option, because split drops trailing empty strings.
        final String[] displayNames = displayName.split( "/" );

        // Without a '/', no prefix is split off, and the whole name, including any '-', is
        // compared as one option.
        if ( displayNames.length > 1 && displayNames[ 0 ].contains( "-" ) ) { //length greater than 1 means there's a / in the display name

            String firstDisplayName = displayNames[ 0 ];

            //include the - as part of the prefix before stripping off the prefix
            prefix = firstDisplayName.substring( 0, firstDisplayName.indexOf( '-' ) + 1 );

            //set the first element in displayNames to the string leftover after removing prefix
            displayNames[ 0 ] = firstDisplayName.substring( prefix.length() );
        }

        // Each option is trimmed of its own trailing 'X' characters, and the first option that
        // prefix-matches wins.
        for ( String displayNameOption : displayNames ) {

            String trimmedDisplayName = ModelValidator.determineTrimmedDisplayName( displayNameOption );

            // This is a prefix test, so the code number may carry extra characters after the
            // matched part.
            if ( codeNumber.startsWith( prefix + trimmedDisplayName ) ) {
                return true;
            }

        }

        return false;

    }
}
