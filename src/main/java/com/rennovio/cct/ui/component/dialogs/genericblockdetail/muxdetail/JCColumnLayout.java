/*
 * Lays out components on a grid of fixed-height rows whose column widths come from comma-separated
 * specs. A plain number is a width in pixels, "N%" is stored as -N and means N percent of the
 * parent's width less both left margins, and 0 takes whatever width is left. Specs are kept in a
 * list sorted by start row, and each row uses the last spec that starts at or before it. A
 * component added with a "column,row" name goes to that cell; any other visible component goes to
 * the next free cell, skipping cells and columns marked as skipped. While placing components, the
 * layout attaches the given listener to combo boxes and buttons.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.muxdetail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JCColumnLayout implements LayoutManager
{
	/**
	 * One node per width spec in a list sorted by ascending startRow. A spec applies from its
	 * startRow up to the next node's startRow.
	 */
	private class ColumnWidths
	{
		public int[] column_widths;
		public ColumnWidths next = null;
		/**
		 * Numbered from a static counter that every instance shares, and read only by toString.
		 */
		public int sequence = nextSeq++;
		public int startRow;

		@Override
		public String toString()
		{
			return "Seq: " + sequence + " row: " + startRow;
		}
	}

	private class LayoutElement
	{
		public Rectangle bounds;
		public int column;
		public Component comp;
		public int row;
	}

	private class SkipCellData
	{
		public int column;
		public int row;
	}

	private static int nextSeq = 1;

	private int cell_height = 23;
	private int cell_margin = 2;
	private Vector fields = null;
	private ColumnWidths head = null;
	private int left_margin = 25;
	private ActionListener listener = null;
	/**
	 * The largest column count of any spec given so far. It sets the size of skipColumn when that
	 * array is first created.
	 */
	private int max_columns = 0;
	/**
	 * Together with next_row, this is the cursor for automatic placement.
	 */
	private int next_column = 0;
	private int next_row = 0;
	private Vector skipCellData = null;
	private boolean[] skipColumn = null;
	private int top_margin = 12;

	public JCColumnLayout( ActionListener listener, String columnData )
	{
		this.listener = listener;
		// A spec for row 0 is always registered, so every row from 0 upward finds a width spec.
		setColumnWidths( 0, columnData );
		fields = new Vector();
	}

	public void addLayoutComponent( String name, Component comp )
	{
		// The name must be "column,row", such as "2,1". A parent of null leaves percentage columns
		// negative and the remainder column at zero until layoutContainer recomputes the bounds.
		StringTokenizer st = new StringTokenizer( name, "," );
		int column = Integer.parseInt( st.nextToken() );
		int row = Integer.parseInt( st.nextToken() );
		addLayoutComponent( comp, column, row, null );
	}

	public int getCellHeight()
	{
		return cell_height;
	}

	public int getCellMargin()
	{
		return cell_margin;
	}

	public int getLeftMargin()
	{
		return left_margin;
	}

	public boolean getSkipCell( int column, int row )
	{
		boolean retval = false;
		if ( skipColumn != null )
		{
			// The whole-column flag is checked first. A column past the end of the array is not
			// skipped by that flag.
			if ( column < skipColumn.length && skipColumn[column] )
				retval = true;
		}
		if ( !retval )
		{
			if ( getSkipCellIndex( column, row ) != -1 )
				retval = true;
		}
		return retval;
	}

	public int getTopMargin()
	{
		return top_margin;
	}

	public void layoutContainer( Container parent )
	{
		int n = parent.getComponentCount();
		for ( int i = 0; i < n; i++ )
		{
			Component c = parent.getComponent( i );
			// Hidden components neither take a cell nor get bounds, and one that becomes visible
			// later is placed automatically at that point.
			if ( c.isVisible() )
			{
				// Passing the parent recomputes the bounds against its current width, so
				// percentage and remainder columns follow resizes.
				LayoutElement elem = findElement( c, parent );
				if ( elem == null )
					elem = addLayoutComponent( c, parent );
				elem.comp.setBounds( elem.bounds );
			}
		}
	}

	public Dimension maximumLayoutSize( Container parent )
	{
		return preferredLayoutSize( parent );
	}

	public Dimension minimumLayoutSize( Container parent )
	{
		return preferredLayoutSize( parent );
	}

	public Dimension preferredLayoutSize( Container parent )
	{
		int w = left_margin * 2;
		// The height counts only the rows that the automatic placement cursor has moved past. With
		// the defaults, 3 rows give 12 + 25*3 = 87. The width uses row 0's spec only.
		int h = top_margin + (cell_height + cell_margin) * next_row;
		int[] widths = getColumnWidths( 0, parent );
		for ( int i = 0; i < widths.length; i++ )
			w += cell_margin + widths[i];
		return new Dimension( w, h );
	}

	public void removeLayoutComponent( Component comp )
	{
		LayoutElement elem = findElement( comp, null );
		if ( elem != null )
			fields.remove( elem );
		// Once the last component is removed, automatic placement starts again at column 0, row 0.
		if ( fields.isEmpty() )
		{
			next_column = 0;
			next_row = 0;
		}
	}

	public void setActionListener( ActionListener listener )
	{
		this.listener = listener;
	}

	public void setCellHeight( int height )
	{
		cell_height = height;
	}

	public void setCellMargin( int margin )
	{
		cell_margin = margin;
	}

	public void setColumnWidths( int row, String columnData )
	{
		// A spec can hold at most 20 tokens. For example, "100,30%,0" is stored as {100, -30, 0}.
		int[] temparray = new int[20];
		int count = 0;
		int[] finalArray;
		StringTokenizer st = new StringTokenizer( columnData, "," );
		while ( st.hasMoreTokens() )
		{
			String token = st.nextToken();
			int index = token.indexOf( "%" );
			temparray[count++] = ((index == -1)
					? Integer.parseInt( token )
					: -Integer.parseInt( token.substring( 0, index ) ));
		}
		finalArray = new int[count];

		for ( int i = 0; i < count; i++ )
			finalArray[i] = temparray[i];

		if ( count > max_columns )
			max_columns = count;

		ColumnWidths rec = new ColumnWidths();
		rec.startRow = row;
		rec.column_widths = finalArray;
		// Keeps the list sorted by startRow, and a spec with the same startRow as an existing node
		// replaces that node.
		if ( head == null )
		{
			head = rec;
		}
		else if ( head.startRow == rec.startRow )
		{
			rec.next = head.next;
			head = rec;
		}
		else if ( head.startRow > rec.startRow )
		{
			rec.next = head;
			head = rec;
		}
		else
		{
			ColumnWidths curr = head;
			while ( curr != null )
			{
				if ( curr.next != null && curr.next.startRow == rec.startRow )
				{
					rec.next = curr.next.next;
					curr.next = rec;
					break;
				}
				// Inserts the spec before the first node with a larger startRow, or at the end of
				// the list.
				if ( curr.next == null || curr.next.startRow >= rec.startRow )
				{
					rec.next = curr.next;
					curr.next = rec;
					break;
				}
				curr = curr.next;
			}
		}
	}

	public void setLeftMargin( int margin )
	{
		left_margin = margin;
	}

	public void setSkipCell( int column, int row, boolean skip )
	{
		// The call does nothing when the cell is already in the requested state. Clearing removes
		// only the per-cell entry, so a cell in a skipped column stays skipped.
		if ( getSkipCell( column, row ) == skip )
			return;

		if ( skip )
		{
			if ( skipCellData == null )
				skipCellData = new Vector();
			SkipCellData data = new SkipCellData();
			data.column = column;
			data.row = row;
			skipCellData.add( data );
		}
		else if ( skipCellData != null )
		{
			int index = getSkipCellIndex( column, row );
			if ( index != -1 )
				skipCellData.remove( index );
		}
	}

	public void setSkipColumn( int column, boolean skip )
	{
		if ( skipColumn == null )
		{
			// The array is sized once from max_columns. Specs added later do not grow it, so
			// column must stay below that first size.
			skipColumn = new boolean[max_columns];
			for ( int i = 0; i < skipColumn.length; i++ )
				skipColumn[i] = false;
		}
		skipColumn[column] = skip;
	}

	public void setTopMargin( int margin )
	{
		top_margin = margin;
	}

	private LayoutElement addLayoutComponent( Component comp, Container parent )
	{
		boolean placed = false;
		int row = 0;
		int column = 0;
		// Each pass takes the cursor cell and then moves the cursor on, wrapping when it reaches
		// that row's column count. With spec "100,100" and cell (0,0) taken, the first pass uses
		// up (0,0), and the second pass places at column 1, row 0 and moves the cursor to row 1.
		while ( !placed )
		{
			row = next_row;
			column = next_column++;
			int[] widths = getColumnWidths( row, parent );
			if ( next_column >= widths.length )
			{
				next_row++;
				next_column = 0;
			}
			if ( getSkipCell( column, row ) )
				continue;
			if ( findElement( column, row ) != null )
				continue;
			placed = true;
		}
		return addLayoutComponent( comp, column, row,
				parent );
	}

	private LayoutElement addLayoutComponent( Component comp, int column,
			int row, Container parent )
	{
		LayoutElement elem = new LayoutElement();
		elem.comp = comp;
		elem.column = column;
		elem.row = row;

		calcBounds( elem, parent );
		fields.add( elem );

		// If the combo box's editor is a text field, the combo box is made editable and the field
		// read-only. Otherwise the combo box is made non-editable.
		if ( comp instanceof JComboBox )
		{
			((JComboBox)comp).addActionListener( listener );
			Object obj;
			if ( (obj = ((JComboBox)comp).getEditor().getEditorComponent()) instanceof JTextField )
			{
				((JComboBox)comp).setEditable( true );
				((JTextField)obj).setEditable( false );
			}
			else
				((JComboBox)comp).setEditable( false );
		}

		if ( comp instanceof AbstractButton )
			((AbstractButton)comp).addActionListener( listener );

		if ( comp instanceof JLabel )
			((JLabel)comp).setForeground( Color.black );

		return elem;
	}

	private void calcBounds( LayoutElement elem, Container parent )
	{
		int x = left_margin;
		int[] widths = getColumnWidths( elem.row, parent );
		// x is the left margin plus the width and margin of every earlier column in that row's
		// spec. For widths {100, 50}, column 1 gets x = 25 + 2 + 100 = 127, and row 2 gets y = 12
		// + 25*2 = 62.
		for ( int i = 0; i < elem.column; i++ )
			x += cell_margin + widths[i];
		int y = top_margin + (cell_height + cell_margin) * elem.row;
		int w = widths[elem.column];
		elem.bounds = new Rectangle( x, y, w, cell_height );
	}

	private LayoutElement findElement( Component comp, Container parent )
	{
		LayoutElement relem = null;
		for ( int i = 0; i < fields.size() && relem == null; i++ )
		{
			LayoutElement elem = (LayoutElement)fields.get( i );
			if ( elem.comp == comp )
				relem = elem;
		}
		if ( relem != null && parent != null )
			calcBounds( relem, parent );
		return relem;
	}

	private LayoutElement findElement( int column, int row )
	{
		LayoutElement relem = null;
		for ( int i = 0; i < fields.size() && relem == null; i++ )
		{
			LayoutElement elem = (LayoutElement)fields.get( i );
			if ( elem.row == row && elem.column == column )
				relem = elem;
		}
		return relem;
	}

	private int[] getColumnWidths( int row, Container parent )
	{
		int[] retval = null;
		ColumnWidths curr = head;
		// The list is sorted, so the last node reached is the latest spec that applies to the row.
		while ( curr != null && curr.startRow <= row )
		{
			retval = curr.column_widths;
			curr = curr.next;
		}

		if ( retval != null && parent != null )
		{
			// For example, a parent 450 wide leaves 400, and the spec {100, -25, 0} becomes {100,
			// 100, 200}. Only the last zero column gets the remainder, and any earlier zero
			// columns stay at 0.
			int width = (int)parent.getSize().getWidth() - left_margin * 2;
			int[] found = retval;
			retval = new int[found.length];
			int remain = -1;
			int total = 0;
			for ( int i = 0; i < found.length; i++ )
			{
				if ( found[i] > 0 )
					retval[i] = found[i];
				else if ( found[i] < 0 )
					retval[i] = -width * found[i] / 100;
				else
				{
					retval[i] = 0;
					remain = i;
				}
				total += retval[i];
			}
			if ( remain != -1 )
				retval[remain] = width - total;
		}

		return retval;
	}

	private int getSkipCellIndex( int column, int row )
	{
		int retval = -1;
		if ( skipCellData != null )
		{
			for ( int i = 0; i < skipCellData.size(); i++ )
			{
				SkipCellData data = (SkipCellData)skipCellData.get( i );
				if ( data.column == column && data.row == row )
				{
					retval = i;
					break;
				}
			}
		}
		return retval;
	}
}
