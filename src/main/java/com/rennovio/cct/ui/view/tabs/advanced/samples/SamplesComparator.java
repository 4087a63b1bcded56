package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.text.Collator;
import java.util.Comparator;

/**
 * Samples Comparator to sort samples in a slightly smart way.
 * 
 * Items are compared as numbers if possible.
 * Items that fail to be parsed as number are sorted after
 * if both items fail to be parsed as numbers a string comparison
 * is done.
 * 
 */
public class SamplesComparator implements Comparator<DataType>{

	@Override
	public int compare(DataType dOne, DataType dTwo) {
		//Try as double sort for object
		Double doubleOne = null;
		Double doubleTwo = null;
		boolean treatDoubleOneAsString = false;
		boolean treatDoubleTwoAsString = false;
		
		try{
			// Double.valueOf throws NullPointerException for null data. That leaves the value null
			// but still counted as numeric, so it sorts before every number and string.
			doubleOne = Double.valueOf(dOne.getData());
		}
		catch(NumberFormatException e){
			treatDoubleOneAsString = true;
		}
		catch(NullPointerException e){
			
		}
		
		try{
			doubleTwo = Double.valueOf(dTwo.getData());
		}
		catch(NumberFormatException e){
			treatDoubleTwoAsString = true;
		}
		catch(NullPointerException e){
			
		}
		
		//Treat as strings
		if(treatDoubleOneAsString && treatDoubleTwoAsString){
			Collator sorter = Collator.getInstance();
			// TERTIARY makes case and accent differences count in the order.
			sorter.setStrength(Collator.TERTIARY);
			return sorter.compare(dOne.getData(), dTwo.getData());
		}
		else if(treatDoubleOneAsString && !treatDoubleTwoAsString){
			return 1;
		}
		else if(!treatDoubleOneAsString && treatDoubleTwoAsString){
			return -1;
		}
		//treat as doubles
		else{
			
			//Both null
			if(doubleOne == null && doubleTwo == null){
				return 0;
			}
			else if(doubleOne == null){
				return -1;
			}
			else if(doubleTwo == null){
				return 1;
			}
			// Double.compareTo puts NaN after all numbers and -0.0 before 0.0.
			return doubleOne.compareTo(doubleTwo);
		}
	}
}
