/*
 * Collects Sample objects in one growable list that callers fill one at a time or by merging
 * another Samples, and reports the collection's data type by looking only at its first sample.
 */
package com.rennovio.cct.dataaccess.domain.samples;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper object for containing an array of Sample.
 */
public class Samples {
	private final ArrayList<Sample> samples = new ArrayList<Sample>();
	
	public void addSample(Sample newSample) {
	    samples.add(newSample);
	}
	
	public void addSamples(Samples newSamples) {
	    samples.addAll(newSamples.getSamples());
	}

	/**
	 * @return Collection of individual samples
	 */
	public List<Sample> getSamples() {
		// Returns the backing list itself, so changes made through it alter this collection.
		return samples;
	}
	
	public int getCount() {
	    return samples.size();
	}
	
	public boolean isBoolType() {
	    return isDesiredType(Sample.DATA_TYPE_BOOL);
	}
	
	public boolean isEnumType() {
        return isDesiredType(Sample.DATA_TYPE_ENUM);		
	}
	
	/**
	 * An empty collection yields false; otherwise only the first sample counts, so a first sample
	 * with data type 1 makes isBoolType true whatever the later samples hold.
	 */
	private boolean isDesiredType(int desiredType) {
	    boolean isDesiredType = false;
	    
        if(getCount() > 0) {
	        Sample firstSample = samples.get(0);
	        if(firstSample.getDataType() == desiredType)
	            isDesiredType = true;
	    }
	    return isDesiredType;
	}
	
	public void removeSamples() {
	    if(getCount() > 0)
	        samples.clear();
	}
}
