package com.rennovio.cct.ui.help;

// Exception carrying the name and URL of the help set involved
@SuppressWarnings("serial")
public class HelpException extends Exception {
    
    /**
     * Name and URL of the help set involved, set only by the constructors and never changed
     * afterwards.
     */
    private String helpSetName;
    
    private String helpSetURL;

    /**
     * 
     * @param aCause the cause of the exception
     */
    public HelpException(Throwable aCause, String aHelpsetName, String aHelpsetUrl) {
        super(aCause);
        helpSetName = aHelpsetName;
        helpSetURL  = aHelpsetUrl; 
        
    }
    
    /**
     * Same as above, but with a message instead of a cause.
     */
    public HelpException(String aCause, String aHelpsetName, String aHelpsetUrl) {
        super(aCause);
        helpSetName = aHelpsetName;
        helpSetURL  = aHelpsetUrl;        
    }
    
    public String getHelpsetName() {
        return helpSetName;
    }
    
    public String getHelpsetUrl() {
        return helpSetURL;
    }    
}
