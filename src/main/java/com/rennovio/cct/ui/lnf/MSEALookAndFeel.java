/*
 * Wraps another LookAndFeel and overlays its defaults. getDefaults takes the wrapped look and
 * feel's table and then writes a custom table header UI class. It also sets fonts, colors and
 * borders, and file chooser and option pane text taken from ResourceManager. It holds shared font,
 * color and border constants used elsewhere, such as the hyperlink fonts for HyperlinkButton.
 * createTitledLabel pairs the "TitledLabel." prefix with the TitledLabel.* keys set here, which
 * CustomComponentUI reads through that prefix.
 */
package com.rennovio.cct.ui.lnf;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * Provides information to the UIManager necessary to load this look and feel.
 * It also provides defaults for the Java L&F components
 * 
 */
public class MSEALookAndFeel extends BasicLookAndFeel {
    // fonts
    public static final Font DIALOG_FONT_12 = new Font("Dialog", Font.PLAIN, 12);

    /**
     * The UIResource wrapper marks the font as coming from defaults, so Swing may replace it when
     * the look and feel is reinstalled; fonts set directly by application code are kept.
     */
    private static final Font DIALOG_FONT_12_RESOURCE = new FontUIResource(DIALOG_FONT_12);

    public static final Font BOLD_DIALOG_FONT_12 = new Font("Dialog", Font.BOLD, 12);

    public static final Font BOLD_DIALOG_FONT_12_RESOURCE = new FontUIResource(BOLD_DIALOG_FONT_12);

    /**
     * Assigned once in the static block below, so it stays final.
     */
    public static final Font HYPERLINK_DIALOG_FONT_12;

    static {
        // The map sets no family or size, so the Font constructor's defaults apply (12 point).
        Map<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
        map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        map.put(TextAttribute.FOREGROUND, Color.blue);
        HYPERLINK_DIALOG_FONT_12 = new Font(map);
    };

    public static final Font HYPERLINK_DIALOG_FONT_12_DISABLED;

    static {
        // The map starts empty, so this font has no underline attribute; only the dark gray
        // foreground is set.
        Map<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
        // no underline, disabled color
        map.remove(TextAttribute.UNDERLINE);
        map.put(TextAttribute.FOREGROUND, Color.darkGray);
        HYPERLINK_DIALOG_FONT_12_DISABLED = new Font(map);
    };

    public static final Font BOLD_DIALOG_FONT_14 = new Font("Dialog", Font.BOLD, 14);

    public static final Font BOLD_DIALOG_FONT_14_RESOURCE = new FontUIResource(BOLD_DIALOG_FONT_14);

    public static final Font BOLD_DIALOG_FONT_20 = new Font("Dialog", Font.BOLD, 20);

    public static final Font BOLD_DIALOG_FONT_20_RESOURCE = new FontUIResource(BOLD_DIALOG_FONT_20);

    public static final Font PLAIN_DIALOG_FONT_14 = new Font("Dialog", Font.PLAIN, 14);

    // border
    public static final Border HEADER_BORDER = BorderFactory.createRaisedBevelBorder();

    /**
     * Used for both TableHeader.cellBorder and TableHeader.border.
     */
    private static final Border HEADER_BORDER_RESOURCE = new BorderUIResource(HEADER_BORDER);

    // colors
    private static final Color BLACK_RESOURCE = new ColorUIResource(Color.black);

    private static final Color GRAY_RESOURCE = new ColorUIResource(Color.gray);

    private static final Color WHITE_RESOURCE = new ColorUIResource(Color.white);

    /**
     * Public for direct use; its resource form colors titled borders and TitledLabel text.
     */
    public static final Color JCI_BLUE = new Color(0x08338F);

    private static final Color JCI_BLUE_RESOURCE = new ColorUIResource(JCI_BLUE);

    // instance variables
    private LookAndFeel lookAndFeel;

    /**
     * Constructs a <code>MSEALookAndFeel</code>. This will use the specified
     * <code>LookAndFeel</code> for things that aren't overriden.
     * 
     * @param lnf
     *            the <code>LookAndFeel</code> to use when overriding
     * @throws IllegalArgumentException
     *             if <code>lnf</code> is null
     */
    public MSEALookAndFeel(LookAndFeel lnf) {
        // Rejected here because getDefaults depends on the wrapped look and feel.
        if (lnf == null) {
            throw new IllegalArgumentException("lnf cannot be null");
        }
        lookAndFeel = lnf;
    }

    /**
     * The prefix makes CustomComponentUI install colors and font from the TitledLabel.* keys,
     * whose foreground and font are set in initComponentDefaults.
     */
    public static JLabel createTitledLabel() {
        return CustomComponent.createLabel("TitledLabel.");
    }

    public static JLabel createTitledLabel(Font font) {
        JLabel result = createTitledLabel();
        // An explicit non-UIResource font survives later updateUI calls, since
        // installColorsAndFont only replaces a null or UIResource font.
        result.setFont(font);
        return result;
    }

    // java.swing.plaf.LookAndFeel methods
    @Override
    public UIDefaults getDefaults() {
        // Must start from the wrapped table because initComponentDefaults reads existing entries
        // such as Table.selectionBackground and Button.disabledText from it before overwriting.
        UIDefaults table = lookAndFeel.getDefaults();
        initClassDefaults(table);
        initComponentDefaults(table);
        return table;
    }

    // java.swing.plaf.BasicLookAndFeel methods
    @Override
    protected void initClassDefaults(UIDefaults table) {
        // Maps the TableHeaderUI key to MSEATableHeaderUI's class name; UIManager loads that class
        // to build table header delegates.
        Object[] uiDefaults = {"TableHeaderUI", MSEATableHeaderUI.class.getName()};
        table.putDefaults(uiDefaults);

    }

    @Override
    protected void initComponentDefaults(UIDefaults table) {
        // A flat array of alternating key and value. Entries built from table.get or
        // table.getColor copy the wrapped look and feel's values under other keys; for example,
        // TableHeader.background takes the wrapped Table.selectionBackground. Every getString call
        // runs each time getDefaults does. The mnemonic values are stored as strings, and 7 is
        // boxed to an Integer.
        Object[] defaults =
            {"RadioButton.font", DIALOG_FONT_12_RESOURCE, "RadioButton.foreground",
                BLACK_RESOURCE, "ComboBox.font", DIALOG_FONT_12_RESOURCE, "ComboBox.foreground",
                BLACK_RESOURCE, "ComboBox.disabledBackground", WHITE_RESOURCE,
                "ComboBox.disabledForeground", GRAY_RESOURCE, "ComboBox.background",
                WHITE_RESOURCE, "PopupMenu.font", DIALOG_FONT_12_RESOURCE, "PopupMenu.foreground",
                BLACK_RESOURCE, "Label.font", DIALOG_FONT_12_RESOURCE, "Label.foreground",
                BLACK_RESOURCE, "Button.font", DIALOG_FONT_12_RESOURCE, "Button.foreground",
                BLACK_RESOURCE, "Menu.font", BOLD_DIALOG_FONT_12_RESOURCE, "Menu.foreground",
                BLACK_RESOURCE, "MenuItem.font", BOLD_DIALOG_FONT_12_RESOURCE,
                "MenuItem.foreground", BLACK_RESOURCE, "TabbedPane.font",
                DIALOG_FONT_12_RESOURCE, "List.font", DIALOG_FONT_12_RESOURCE, "List.foreground",
                BLACK_RESOURCE, "Tree.textForeground", BLACK_RESOURCE, "Tree.expandedIcon",
                table.get("Tree.expandedIcon"), "Tree.collapsedIcon",
                table.get("Tree.collapsedIcon"), "TableHeader.background",
                table.getColor("Table.selectionBackground"), "TableHeader.disabledBackground",
                table.getColor("control"), "TableHeader.disabledForeground",
                table.getColor("textInactiveText"), "TableHeader.foreground",
                table.getColor("controlText"), "TableHeader.cellBorder", HEADER_BORDER_RESOURCE,
                "TableHeader.border", HEADER_BORDER_RESOURCE, "TitledBorder.titleColor",
                JCI_BLUE_RESOURCE, "TitledLabel.foreground", JCI_BLUE_RESOURCE,
                "TitledLabel.font", BOLD_DIALOG_FONT_20_RESOURCE,
                // split pane divider size in pixels
                "SplitPane.dividerSize", 7,
                // file chooser
                "FileChooser.openDialogTitleText", getString("common.open"),
                "FileChooser.saveDialogTitleText", getString("menu.save"), "FileChooser.lookInLabelText",
                getString("FileChooser.lookInLabelText"), "FileChooser.saveInLabelText", getString("FileChooser.saveInLabelText"),
                "FileChooser.filesOfTypeLabelText", getString("FileChooser.filesOfTypeLabelText"), "FileChooser.fileNameLabelText",
                getString("FileChooser.fileNameLabelText"), "FileChooser.openButtonText",
                getString("common.open"), "FileChooser.openButtonToolTipText",
                getString("FileChooser.openButtonToolTipText"), "FileChooser.saveButtonText",
                getString("menu.save"), "FileChooser.saveButtonToolTipText",
                getString("FileChooser.saveButtonToolTipText"), "FileChooser.cancelButtonText",
                getString("menu.cancel"), "FileChooser.cancelButtonToolTipText",
                getString("FileChooser.cancelButtonToolTipText"), "FileChooser.upFolderToolTipText",
                getString("FileChooser.upFolderToolTipText"), "FileChooser.newFolderToolTipText",
                getString("FileChooser.newFolderToolTipText"), "FileChooser.listViewButtonToolTipText",
                getString("FileChooser.listViewButtonToolTipText"), "FileChooser.detailsViewButtonToolTipText",
                getString("menu.details"), "FileChooser.homeFolderToolTipText",
                getString("common.desktop"),
                // option pane
                "OptionPane.yesButtonText", getString("menu.yes"), "OptionPane.noButtonText",
                getString("menu.no"), "OptionPane.cancelButtonText", getString("menu.cancel"),
                "OptionPane.okButtonText", getString("menu.ok"), "OptionPane.yesButtonMnemonic",
                getString("menu.yes.mnemonic"), "OptionPane.noButtonMnemonic",
                getString("menu.no.mnemonic"), "OptionPane.cancelButtonMnemonic",
                getString("menu.cancel.mnemonic"), "OptionPane.okButtonMnemonic",
                getString("menu.ok.mnemonic"),
                // disabled button text
                "textInactiveText", new ColorUIResource(table.getColor("Button.disabledText")),};
        // putDefaults stores each pair and removes a key whose value is null.
        table.putDefaults(defaults);
    }

    // java.swing.LookAndFeel methods
    @Override
    public String getName() {
        // Name and ID are both "MSEA".
        return "MSEA";
    }

    @Override
    public String getID() {
        return "MSEA";
    }

    @Override
    public String getDescription() {
        return "The MSEA Look and Feel with some Java(tm) defaults";
    }

    @Override
    public boolean isNativeLookAndFeel() {
        // Not native, so no platform look and feel is claimed.
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel() {
        // Always true, so UIManager.setLookAndFeel never rejects it as unsupported on any
        // platform.
        return true;
    }
    
    /**
     * Fetches localized text from the ResourceManager singleton for the default entries.
     */
    private static String getString(String key){
    	ResourceManager manager = ResourceManager.getInstance();
    	return manager.getString(key);
    	
    }
   

}
