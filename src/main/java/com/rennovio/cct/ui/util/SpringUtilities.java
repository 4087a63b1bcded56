/*
 * Builds SpringLayout constraints for a row-major grid made of the parent's first rows * cols
 * components. Columns get x and width springs derived from their cells' widths. Rows get fixed
 * heights and y values chained to the south edge of the row above. The parent's own east and south
 * edges are tied to the grid, so its preferred size follows. setRowHeight relies on that chaining
 * and needs the column count that makeCompactGrid was given.
 */
package com.rennovio.cct.ui.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays out the components of a SpringLayout container as a grid. Each column is as wide as its
 * widest component. Each row has a fixed height, given for all rows by makeCompactGrid and
 * changed for one row by setRowHeight; rows below a changed row move down with it.
 */
public final class SpringUtilities
{
    private SpringUtilities()
    {
    }

    /**
     * Arranges the first rows * cols components of parent in a grid, row by row.
     * 
     * @param parent container whose layout is a SpringLayout
     * @param rows number of rows
     * @param cols number of columns
     * @param initialX x location of the grid
     * @param initialY y location of the grid
     * @param xPad horizontal gap between columns
     * @param yPad vertical gap between rows
     * @param rowHeight height of every row
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
            int yPad, int rowHeight)
    {
        // Throws ClassCastException if the parent uses any other layout.
        SpringLayout layout = (SpringLayout) parent.getLayout();

        // Columns: each cell gets the width of the widest cell of its column.
        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++)
        {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++)
            {
                // Spring.max builds a spring that is evaluated at layout time, so the column
                // follows later changes in its cells' preferred widths.
                width = Spring.max(width, layout.getConstraints(getCell(parent, r, c, cols)).getWidth());
            }
            for (int r = 0; r < rows; r++)
            {
                SpringLayout.Constraints constraints = layout.getConstraints(getCell(parent, r, c, cols));
                constraints.setX(x);
                constraints.setWidth(width);
            }
            // With initialX 5, widths 40 and 60 and xPad 3, the columns start at 5 and 48, and x
            // ends at 111.
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }

        // Rows: a row starts below the bottom edge of the row above, so a later height change
        // moves every following row.
        for (int r = 0; r < rows; r++)
        {
            // Only column 0 of the previous row is read, since every cell of a row gets the same
            // height.
            Spring y = (r == 0) ? Spring.constant(initialY)
                    : Spring.sum(layout.getConstraint(SpringLayout.SOUTH, getCell(parent, r - 1, 0, cols)),
                            Spring.constant(yPad));
            for (int c = 0; c < cols; c++)
            {
                SpringLayout.Constraints constraints = layout.getConstraints(getCell(parent, r, c, cols));
                constraints.setY(y);
                constraints.setHeight(Spring.constant(rowHeight));
            }
        }

        // The parent ends one pad beyond the last column and the last row.
        SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
        parentConstraints.setConstraint(SpringLayout.EAST, x);
        // rows must be at least 1; with 0 the cell index is negative and getComponent throws.
        parentConstraints.setConstraint(SpringLayout.SOUTH,
                Spring.sum(layout.getConstraint(SpringLayout.SOUTH, getCell(parent, rows - 1, 0, cols)),
                        Spring.constant(yPad)));
    }

    /**
     * Changes the height of one row of a grid made by makeCompactGrid.
     * 
     * @param parent container whose layout is a SpringLayout
     * @param row the row, counted from 0
     * @param height the new height of the row
     * @param cols number of columns of the grid
     */
    public static void setRowHeight(Container parent, int row, int height, int cols)
    {
        SpringLayout layout = (SpringLayout) parent.getLayout();
        for (int c = 0; c < cols; c++)
        {
            // Every row below moves with this one, since its y is a spring on this row's south
            // edge.
            layout.getConstraints(getCell(parent, row, c, cols)).setHeight(Spring.constant(height));
        }
        // Invalidating marks the parent so it is laid out again at the next validation.
        parent.invalidate();
    }

    private static Component getCell(Container parent, int row, int col, int cols)
    {
        // For example, row 2, column 1 of a three-column grid is component 7.
        return parent.getComponent(row * cols + col);
    }
}
