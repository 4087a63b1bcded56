package com.rennovio.cct.ui.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * An alphabetized Properties object so that the files written by this app are easy to
 * read.
 */
public class SortedProperties extends Properties
{
   /**
    * {@inheritDoc}
    */
	@Override
	public synchronized Enumeration<Object> keys()
	{
		final ArrayList<Object> keyList = new ArrayList<>(super.keySet());
		// Natural ordering is used, so all keys must be mutually comparable, in practice Strings,
		// or the sort throws ClassCastException.
		keyList.sort(null);

		return Collections.enumeration(keyList);
	}

	/**
	 * Return the keys in sorted order.
	 */
	@Override
	public Set<Object> keySet()
	{
		// Returns a new sorted copy, so removing from it leaves the properties unchanged.
		return new TreeSet<>(super.keySet());
	}
}
