package com.rennovio.cct.ui.view.tabs.connections.laf;

import javax.swing.border.Border;

/**
 * The implementing object supports assigning and retrieving borders for the cells or rows or column of a table or
 * indeed anything where the area may be cell like in nature.
 *
 */
public interface CellBorder {

    public Border getBorder();

    /**
     * The indexed forms address a single cell by row and column, so cells of the same object may
     * carry different borders.
     */
    public Border getBorder(int rowIndex, int columnIndex);

    public void setBorder(Border border);

    public void setBorder(Border border, int rowIndex, int columnIndex);

}
