/*
 * Lets the user pick a file for the selected perspective and hands both to an export strategy
 * chosen by the file filter in use. Only one filter, for "pml" files, is offered, and it maps to
 * ExportPerspectiveStrategy. The chooser opens in the directory remembered under
 * "ExportPerspectiveDirectory" in CCTContext, and the directory it ends in is stored there again,
 * so the next export opens where the last one finished. Enablement is re-checked on each change of
 * the action's own "actionItem" property.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;

public class ExportPerspectiveAction extends ContextAction<DefaultMutableTreeNode>
{
    /**
     * Owner of the save dialog, fixed at construction; it can differ from the event source.
     */
    private Component parent;

    public ExportPerspectiveAction(final Component parent)
    {
        this.parent = parent;

        putValue(SMALL_ICON, IconFactory.getExportIcon());
        putValue(LARGE_ICON_KEY, IconFactory.getExportIcon());
        putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.export"));
        putValue(Action.MNEMONIC_KEY,
                 KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.export.mnemonic")
                                                                        .charAt(0)));

        addPropertyChangeListener("actionItem", this);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        if (isEnabledForItem())
        {
            final String perspectiveName = ((Perspective)getItem().getUserObject()).getName();

            String defaultDirectory = null;
            // Any failure to read the remembered directory leaves it null, and a JFileChooser
            // built with null opens in the user's default directory.
            try
            {
                defaultDirectory = CCTContext.getContext().getString("ExportPerspectiveDirectory");
            } catch (final Exception ex)
            {
                // ignore
            }
            final JFileChooser fileChooser = new JFileChooser(defaultDirectory);
            fileChooser.setFileHidingEnabled(false);
            fileChooser.setMultiSelectionEnabled(false);
            // With the all-files filter removed, the pml filter is the only choice, so the
            // strategy lookup below finds a match.
            fileChooser.setAcceptAllFileFilterUsed(false);

            // Maps each offered filter to the strategy that writes that format; a new format needs
            // both a filter and an entry here.
            final Map<FileFilter, ExportStrategy> filterStrategyMap = new HashMap<FileFilter, ExportStrategy>();
            final FileNameExtensionFilter defaultFileFilter = new FileNameExtensionFilter(ResourceManager.getInstance()
                                                                                                         .getString("Perspective.perspectiveFileFilter"),
                                                                                          "pml");
            filterStrategyMap.put(defaultFileFilter, new ExportPerspectiveStrategy());
            fileChooser.setFileFilter(defaultFileFilter);
            // The perspective name is pre-filled as the file name; the strategy adds the extension
            // later if it is missing.
            fileChooser.setSelectedFile(new File(perspectiveName));

            final int result = fileChooser.showSaveDialog(parent);
            String selectedDirectory;

            // The directory is saved whatever the dialog result, so even a cancelled dialog
            // updates the remembered location. The canonical path is preferred, and the absolute
            // path is used when it cannot be resolved.
            try
            {
                selectedDirectory = fileChooser.getCurrentDirectory().getCanonicalPath();
            } catch (final IOException ex)
            {
                selectedDirectory = fileChooser.getCurrentDirectory().getAbsolutePath();
            }
            CCTContext.getContext().setString("ExportPerspectiveDirectory", selectedDirectory);

            if (result == JFileChooser.APPROVE_OPTION)
            {
                final File file = fileChooser.getSelectedFile();
                final FileFilter selectedFilter = fileChooser.getFileFilter();
                // A selected filter with no mapped strategy exports nothing.
                if (filterStrategyMap.containsKey(selectedFilter))
                {
                    filterStrategyMap.get(selectedFilter).exportFile((Perspective)getItem().getUserObject(), file);
                }
            }
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        super.propertyChange(evt);

        if (evt.getPropertyName().equals("actionItem"))
        {
            setEnabled(isEnabledForItem());
        }
    }

    private boolean isEnabledForItem()
    {
        return getItem() != null && getItem().getUserObject() instanceof Perspective;
    }
}
