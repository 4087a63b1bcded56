package com.rennovio.cct.ui.view.tabs.bacnet;

/**
 * Holds the configuration keys used by the BACnet exposed panel tree.
 */
public class BACnetExposedPanelConfiguration {

    /**
     * The key of the item identifying how deep the tree will be expanded at startup.
     */
    private String expansionKey = "tree.expansion.level";

    /**
     * These are lookup keys, not the settings themselves; there are no setters, so they stay fixed
     * for each instance.
     */
    private String showAllFilterKey = "filter.bacnetexposed.tree";
    private String showBacoidFilterKey = "show.bacoid.bacnetexposed.tree";
    private String showDescriptionFilterKey = "show.description.bacnetexposed.tree";

    /**
     * Help is shown by default until setShowHelp(false) is called.
     */
    private boolean showHelp = true;


    public String getExpansionKey() {
        return expansionKey;
    }

    public String getShowAllKey() {
        return showAllFilterKey;
    }

    public String getShowBacoidsKey() {
        return showBacoidFilterKey;
    }

    public String getShowDescriptionKey() {
        return showDescriptionFilterKey;
    }

    public boolean shouldShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean show) {
        this.showHelp = show;
    }
}
