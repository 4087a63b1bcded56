/*
 * Installs MSEALookAndFeel wrapped around Metal, builds a JTree and checks that its tree UI has
 * both an expanded and a collapsed icon. The previous look and feel is restored in finally, so
 * other tests in the same JVM keep the UI they started with, even when an assertion fails.
 */
package com.rennovio.cct.ui.lnf;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;

/**
 * The look and feel as the session installs it, over Metal.
 */
class MSEALookAndFeelTest {

    @Test
    void treesGetExpandAndCollapseIconsOnThisPlatform() throws Exception {
        // The locale is applied before the look and feel is built, as in the session setup this
        // test follows.
        ResourceManager.getInstance().applyLocale();
        LookAndFeel before = UIManager.getLookAndFeel();
        try {
            UIManager.setLookAndFeel(new MSEALookAndFeel(new MetalLookAndFeel()));
            // The cast holds because Metal's tree UI is a subclass of BasicTreeUI.
            BasicTreeUI ui = (BasicTreeUI) new JTree().getUI();
            assertNotNull(ui.getExpandedIcon());
            assertNotNull(ui.getCollapsedIcon());
        } finally {
            UIManager.setLookAndFeel(before);
        }
    }
}
