package com.rennovio.cct.ui.lnf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * A <code>javax.swing.plaf.ComponentUI</code> that loads properties from an
 * alternate place in the hierarchy. This implementation simply invokes the
 * default UI delegate and then assigns the font, background and foreground
 * using 'prefixed' properties.
 */
public class CustomComponentUI extends ComponentUI {

    // the ui prefix before all ui defaults property names
    private final String prefix;

    // the defaultUI previously instantiated by <code>UIManager</code>
    private final ComponentUI defaultUI;

    /**
     * Constructs a <code>CustomComponentUI</code> instance for the specified
     * component, using an empty prefix.
     * 
     * @param c the component that needs a ui
     */
    public CustomComponentUI(JComponent c) {
        // With an empty prefix, the plain keys background, foreground and font are read.
        this(c, "");
    }

    /**
     * Constructs a <code>CustomComponentUI</code> instance for the specified
     * component. This ui delegate tells the default ui for the given component
     * to install itself and causes the font, background and foreground to be
     * loaded using the prefixed properties.
     * 
     * @param c the component that needs a ui
     * @param prefix the prefix string for ui defaults property names
     */
    public CustomComponentUI(JComponent c, String prefix) {
        this.prefix = prefix;
        // Captured once, from the look and feel current at construction. All other calls are
        // forwarded to this delegate.
        this.defaultUI = UIManager.getUI(c);
    }

    /**
     * Factory method creates a ui delegate for the specified component.
     * 
     * @param c a <code>Component</code>
     * @return an instance of <code>CustomComponentUI</code>
     */
    public static ComponentUI createUI(JComponent c) {
        // Used when UIManager maps a UI class id to this class; it always takes the empty prefix.
        return new CustomComponentUI(c);
    }

    @Override
    public int getBaseline(JComponent c, int width, int height) {
        return defaultUI.getBaseline(c, width, height);
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior(JComponent c) {
        return defaultUI.getBaselineResizeBehavior(c);
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
        return defaultUI.getMaximumSize(c);
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        return defaultUI.getMinimumSize(c);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        return defaultUI.getPreferredSize(c);
    }

    @Override
    public void installUI(JComponent c) {
        // The default delegate installs first so the prefixed colors and font overwrite its
        // values. With prefix TitledLabel. the keys are TitledLabel.background,
        // TitledLabel.foreground and TitledLabel.font. installColorsAndFont replaces only unset or
        // UIResource values, so colors set directly on the component survive.
        defaultUI.installUI(c);
        LookAndFeel.installColorsAndFont(
                c, prefix + "background", prefix + "foreground", prefix + "font");
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        defaultUI.paint(g, c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        defaultUI.uninstallUI(c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        defaultUI.update(g, c);
    }

}
