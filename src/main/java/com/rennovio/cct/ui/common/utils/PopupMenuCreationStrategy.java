package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.ui.common.data.SystemNode;

import java.util.Collection;
import java.util.function.Supplier;

import javax.swing.JPopupMenu;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A PopupMenuCreationStrategy creates context-sensitive popup menus based on the given Selected node(s).
 */
public interface PopupMenuCreationStrategy {

    /**
     * Creates a JPopupMenu
     * 
     * @param selectedNodesSupplier
     */
    JPopupMenu createPopupMenu( @NonNull Supplier< ? extends Collection< SystemNode > > selectedNodesSupplier );

}
