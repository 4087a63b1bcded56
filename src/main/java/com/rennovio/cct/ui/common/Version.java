/*
 * Holds a dotted version number as an int array and orders versions part by part, treating missing
 * trailing parts as zero so that 1.2 equals 1.2.0. parse splits text on dots and keeps at most
 * maxParts leading parts, while toString joins parts with dots using optional per-part format
 * strings. equals and hashCode follow compareTo, and the static compareVersions helpers order null
 * before any non-null version.
 */
package com.rennovio.cct.ui.common;

import java.util.Arrays;

public class Version implements Comparable<Version>
{
    private final int[] parts;

    public Version(int... parts)
    {
        if (parts == null) 
        {
            throw new IllegalArgumentException("The version cannot be null");
        }
        
        this.parts = parts;
    }
    
    public int getMajor()
    {
    	return getPart(0);
    }
    
    public int getMinor()
    {
    	 return getPart(1);
    }
    
    public int getPatch()
    {
    	 return getPart(2);
    }
    
    public int getBuild()
    {
    	 return getPart(3);
    }

    public int getPart(int idx)
    {
    	// Indexes past the end read as 0, for example new Version(1, 2).getPatch() returns 0.
    	return parts.length > idx ? parts[idx] : 0;
    }
    
    public int getPartCount()
    {
    	return parts.length;
    }
    
    @Override
    public String toString()
    {
    	return toString(new String[0]);
    }
    
    public String toString(String ... formats)
    {
    	return toString(parts.length, formats);
    }
    
    public String toString(int amount, String ... formats)
    {
    	StringBuilder builder = new StringBuilder();
    	// amount caps the parts printed and missing formats default to %d: Version(1, 2,
    	// 3).toString(2, "%02d") gives "01.2".
    	int tmp = Math.min(amount, parts.length);
    	for(int i=0; i < tmp; i++)
    	{	
    		String format = i < formats.length ? formats[i] : "%d";
    		builder.append(String.format(format, parts[i]));
    		if(i < tmp-1)
    		{
    			builder.append('.');
    		}
    	}
    	return builder.toString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
    	if(this == obj)
    	{
    		return true;
    	}
    	if(obj instanceof Version)
    	{	
    		return equals((Version)obj);
    	}
    	return false;
    }
    
    @Override
    public int hashCode()
    {
    	// Trailing zero parts are ignored so that versions equal by compareTo hash alike.
    	int len = parts.length;
    	while(len > 0 && parts[len-1] == 0)
    	{
    		len--;
    	}
    	return Arrays.hashCode(Arrays.copyOf(parts, len));
    }
    
    @Override
	public int compareTo(Version o) 
    {
		if(o == null)
		{
			return 1;
		}
		// Comparing up to the longer length pads the shorter one with zeros: 1.2 against 1.2.1
		// compares 0 with 1 at the third part and returns -1.
		return compareTo(o, Math.max(parts.length, o.parts.length));
	}
    
    public int compareTo(Version o, int upperBound)
    {
    	if(o == null)
		{
			return 1;
		}
		
		// upperBound limits the parts compared, so 1.2.3 against 1.2.4 with upperBound 2 returns
		// 0.
		for(int i=0; i< upperBound; i++)
		{
			int p0 = i < parts.length ? parts[i] : 0;
			int p1 = i < o.parts.length ? o.parts[i] : 0;
			
			int tmp = (p0 < p1) ? -1 : (p0 == p1 ? 0 : 1);
			
			if(tmp != 0)
			{
				return tmp;
			}
		}
		return 0;
    }
    
    /**
     * Chosen at compile time when the argument's static type is Version; equals(Object) casts and
     * delegates here.
     */
    public boolean equals(Version o)
    {
    	if(o == null)
    	{
    		return false;
    	}
    	return compareTo(o) == 0;
    }
    
    public boolean equals(Version o, int upperBound)
    {
    	if(o == null)
    	{
    		return false;
    	}
    	return compareTo(o, upperBound) == 0;
    }
    
    public static Version parse(String version)
    {
    	return parse(version, Integer.MAX_VALUE);
    }
    
    public static Version parse(String version, int maxParts)
    {
    	// A null string throws NullPointerException here, which the string compareVersions avoids
    	// by checking first. Blank text yields a zero-part Version, and a non-numeric or empty
    	// segment such as in "1..2" makes Integer.parseInt throw NumberFormatException.
    	version = version.trim();
    	
    	if(version.isEmpty())
    	{
    		return new Version();
    	}
    	
    	String[] tmp = version.split("\\."); //$NON-NLS-1$
    	
    	int length = tmp.length;
    	
    	// Clamping to the segment count means parse("1.2.3", 2) keeps [1, 2] while the default
    	// Integer.MAX_VALUE keeps every segment.
    	if(maxParts > length)
    	{
    		maxParts = length;
    	}
    	
    	int[] parts = new int[maxParts];
    	
    	for(int i=0; i<maxParts; i++)
    	{
    		parts[i] = Integer.parseInt(tmp[i]);
    	}
    	
    	return new Version(parts);
    }
    
    public static int compareVersions(Version v1, Version v2)
    {
    	// A non-null v1 against a null v2 returns 1 through compareTo, both null returns 0, and
    	// only v1 null returns -1.
    	if(v1 != null)
    	{
    		return v1.compareTo(v2);
    	}
    	else
    	{
    		if(v2 != null)
    		{
    			return -1;
    		}
    	}
    	return 0;
    }
    
    public static int compareVersions(String version1, String version2)
    {
    	Version v1 = null, v2 = null;
    	
    	if(version1 != null)
    	{
    		v1 = parse(version1);
    	}
    	if(version2 != null)
    	{
    		v2 = parse(version2);
    	}
    	return compareVersions(v1, v2);
    }
    
    public boolean isEmpty()
    {
    	return parts.length == 0;
    }
    
}//end class
