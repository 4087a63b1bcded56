/*
 * Keeps column header strings in order by zero-based column index. Delete and set ignore an index
 * outside 0 to size-1, and get returns null for one. The list may be null after setList(null) or
 * dispose, and add or size then starts an empty one.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import java.util.ArrayList;
import java.util.List;

public class HeaderList {

	 
	private List headerlist = new ArrayList();

	 
	public void add(String header)
	{
		if (headerlist == null)
			headerlist = new ArrayList();
		
		headerlist.add(header);
	}
	
	 
	/**
	 * With three headers, column 1 inserts before the old second header and shifts the rest right.
	 * Column 3 or more appends, and a negative column adds nothing.
	 */
	public void add(String header, int column)
	{
		if (headerlist == null)
			headerlist = new ArrayList();
		
		if (column >= 0)
		{
			if (column < headerlist.size())
				headerlist.add(column, header);
			else
				add(header);
		}
	}
	
	 
	public void deleteTableColumnHeader(int column) 
	{
		if (headerlist != null && column >= 0 && column < headerlist.size())
		{
			headerlist.remove(column);
		}
	}
	
	 
	public String get(int column)
	{
		String theHeader = null;
		
		if (headerlist != null && column >= 0 && column < headerlist.size())
		{
			theHeader = (String) headerlist.get(column);
		}
		return theHeader;
	}
	
	 
	public void set(int column, String header)
	{
		if (headerlist != null && column >= 0 && column < headerlist.size())
		{
			headerlist.set(column, header);
		}
	}
	
	 
	public void setList(List list)
	{
		headerlist = list;
	}
	
	 
	public int size()
	{
		if (headerlist == null)
			headerlist = new ArrayList();
		
		return headerlist.size();
	}
	
	 
	public void dispose()
	{
		headerlist.clear();
		headerlist = null;
	}

}
