package com.rennovio.cct.ui.lnf;

import javax.swing.JLabel;

/**
 * Provides a factory for creating components with custom UI delegates.
 */
public final class CustomComponent {

    /**
     * The label builds a new CustomComponentUI on every updateUI call, so a look-and-feel switch
     * re-reads the prefixed defaults.
     */
    public static JLabel createLabel(String prefix) {
        // create a local final variable needed by the anonymous inner class
        final String prefixTemp = prefix;
        return new JLabel() {

            @Override
            public void updateUI() {
                setUI(new CustomComponentUI(this, prefixTemp));
            }
        };
    }

    private CustomComponent() {
        // prevent instantiation
    }

}
