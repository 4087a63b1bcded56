/*
 * Orders data values by the date and time their text parses to, using the default locale's
 * short-date, long-time format. Text that is null or fails to parse counts as no date and sorts
 * before any parsed date, and two such values compare equal.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class to compare two dates for sample column
 *
 */
public class SamplesDateComparator implements Comparator<DataType>{

  /**
   * Only text in exactly this locale style parses; any other layout falls into the no-date case.
   */
  private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.getDefault());
  public SamplesDateComparator() {
  }

  @Override
  public int compare(DataType d1, DataType d2) {
    Date dateOne = null;
    Date dateTwo = null;

    try{
      dateOne = dateFormat.parse(d1.getData());
    }
    catch(ParseException | NullPointerException e){}

    try{
      dateTwo = dateFormat.parse(d2.getData());
    }
    catch(ParseException | NullPointerException e){}

    if(dateOne == null && dateTwo == null){
      return 0;
    }
    if(dateOne == null){
      return -1;
    }

    if(dateTwo == null){
      return 1;
    }

    return dateOne.compareTo(dateTwo);
  }
}
