package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.awt.Color;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Maps the enum values of one event type to display captions and to colors from a fixed palette of
 * ten.
 */
public class CaptionColorInfo {

   private static final Logger logger = Logger.getLogger(CaptionColorInfo.class.getName()); 

   // Array of 10 colors to be used for 
   // events or special events. 
   private Color[] theColors = new Color[10];

   // This specifies which event type this CaptionColorInfo is used with.
   private int type         = -1;
   private Color colorNone = Color.gray;

   // The text captions, in the native language of the
   // display, and the matching enum values for each.
   private ArrayList<String> captionStrings = 
      new ArrayList<String>(1);
   /**
    * A string with no dot adds a caption but no enum value. The two lists line up index for index
    * only while every added string contains a dot.
    */
   private ArrayList<String> enumValues =
      new ArrayList<String>(1);

   // The set of enum values to which this CaptionColorInfo
   // is associated.
   private int enumSet = -1;
   private int enumSetSize = -1;

   /**
    * Constructor.
    *
    * @param aType  type of events or special events that this
    * object associates with captions and colors
    */
   public CaptionColorInfo(int aType)
   {
      // The palette order is fixed. getDefaultColor always returns entry 6, and enum values select
      // entries by the number they reduce to.
      theColors[0] = new Color(0,0,255);
      theColors[1] = new Color(255,255,0);
      theColors[2] = new Color(255,0,0);
      theColors[3] = new Color(0,255,0);
      theColors[4] = new Color(255,138,255);
      theColors[5] = new Color(255,164,0);
      theColors[6] = new Color(0,255,255);
      theColors[7] = new Color(210,230,255);
      theColors[8] = new Color(255,0,177);
      theColors[9] = new Color(255,222,222);

      type = aType;

      // type 10 starts with a placeholder caption for value 0
      if(type == ScheduleConstants.TYPE_NONE)
      {
         // Type 10 starts with caption "??" under enum value "0". Both setCaptionStrings methods
         // replace the lists, so that entry is lost if either is called later.
         addCaptionString("0.??");
      }
   } 

   /**
    * Method to set up the caption strings and corresponding
    * enum values.
    *
    * @param theStrings  "Value.Caption" strings, in the 
    * native language.
    */
   public void setCaptionStrings(String[] theStrings)
   {
      // This replaces the existing pairs instead of appending. Strings are split at the first dot,
      // so "3.Occupied" gives value "3" and caption "Occupied", and "1.5.x" gives "1" and "5.x".
      captionStrings = new ArrayList<String>(theStrings.length);
      enumValues = new ArrayList<String>(theStrings.length);
      for(int ii=0;ii<theStrings.length;ii++)
      {
         int dotIndex = theStrings[ii].indexOf(".");
         if(dotIndex >= 0) // a string without a dot has no enum value
         {
            enumValues.add(theStrings[ii].substring(0,dotIndex));
            captionStrings.add(theStrings[ii].substring(dotIndex+1));
         }
         else
         {
            captionStrings.add(theStrings[ii]);
         }
      }
   }

   /**
    * Method to set up captions and corresponding enum values.
    *
    * @param theStrings  "Value.Caption" strings, in the 
    * native language.
    */
   public void setCaptionStrings(ArrayList<String> theStrings)
   {
      // Same splitting as the array version, and it also replaces any earlier pairs.
      captionStrings = new ArrayList<String>(theStrings.size());
      enumValues = new ArrayList<String>(theStrings.size());
      for(int ii=0;ii < theStrings.size(); ii++)
      {
         int dotIndex = theStrings.get(ii).indexOf(".");
         if(dotIndex >= 0) // a string without a dot has no enum value
         {
            enumValues.add(theStrings.get(ii).substring(0,dotIndex));
            captionStrings.add(theStrings.get(ii).substring(dotIndex+1));
         }
         else
         {
            captionStrings.add(theStrings.get(ii));
         }
      }
   }

   /**
    * Method to specify which enum value set this CaptionColorInfo
    * is for.
    *
    * @param id
    */
   public void setEnumSetId(int id)
   {
      enumSet = id;
   }

   public int getEnumSetId()
   {
      return enumSet;
   }


   /**
    *
    * @param size
    */
   public void setEnumSetSize(int size)
   {
      enumSetSize = size;
   }

   public int getEnumSetSize()
   {
      return enumSetSize;
   }


   /**
    * Method to add a caption/enum value pair.
    *
    * @param aString  "Value.Caption" string, in the native
    * language of the HMI
    */
   public void addCaptionString(String aString)
   {
      // Appends to the current lists, unlike setCaptionStrings, which replaces them.
      int dotIndex = aString.indexOf(".");
      if(dotIndex >= 0) // a string without a dot has no enum value
      {
         enumValues.add(aString.substring(0,dotIndex));
         captionStrings.add(aString.substring(dotIndex+1));
      }
      else
      {
         captionStrings.add(aString);
      }
   }

   /**
    * Get the schedule type that this CaptionColorInfo 
    * is associated with.
    * 
    * @return The schedule type that this CaptionColorInfo 
    * is associated with
    */
   public int getType()
   {
      return type;
   }

   /**
    * Get all of the strings that are associated
    * with this CaptionColor info
    * 
    * @return All of the strings that are associated
    * with this CaptionColor info
    */
   public ArrayList<String> getCaptionStrings()
   {
      // This returns the live list, not a copy. clearCaptionStrings empties it in place, but a
      // later setCaptionStrings swaps in a new list.
      return captionStrings;
   }

   /**
    * Get the Color object that corresponds to the 
    * specified index.
    * 
    * @param index
    * @return the Color object that corresponds to the 
    * specified index
    */
   public Color getColor(int index)
   {
      // Indexes above 9 are divided by 9 until they fit, so 25 gives 2 and 90 gives 10 and then 1.
      // A negative index is passed through as it is.
      if(index > 9)
      {
         while(index > 9)
         {
            index = index / 9;
         }
      }
      return theColors[index];
   }

   public Color getDefaultColor()
   {
      return theColors[6];
   }

   /**
    * Get a caption from the caption string array.
    * 
    * @param index  which caption to return
    * @return the caption string
    */
   public String getCaption(int index)
   {
      return captionStrings.get(index);
   }

   /**
    * Get an enum value from the enumValues array
    * that corresponds/matches with the caption
    * specified by index.
    * 
    * @param index  which enum value to return
    * @return the enum value
    */
   public String getEnumValue(int index)
   {
      return enumValues.get(index);
   }

   public int getSize()
   {
      return captionStrings.size();
   }


   /**
    *
    * @param enumValue
    * @return the caption for the enum value, or "??? (value)" if unknown
    */
   public String getCaptionFromValue(String enumValue)
   {
      for(int ii = 0; ii < enumValues.size(); ii++)
      {
         // Matching ignores case, and with duplicate values the first match wins.
         if(enumValues.get(ii).equalsIgnoreCase(enumValue)) 
         {
            return captionStrings.get(ii);
         }
      }

      logger.debug("Unknown caption for enum value: "+enumValue);

      // An unknown value gives a visible placeholder instead of null, unlike
      // getEnumValueFromCaption.
      return "??? (" + enumValue + ")";
   }

   /**
    *
    * @param enumValue
    * @return the color for the enum value
    */
   public Color getColorFromValue(String enumValue)
   {
      // type 10 always uses the "none" color
      if(type == ScheduleConstants.TYPE_NONE)
      {
         return colorNone;
      }

      int length = enumValue.length();
      if(length > 1)
      {
         // Only the first two characters are used. "123" reads as 12 and then reduces to 1, and
         // "45" reduces to 5. A character that is not a digit makes parseInt throw.
         String intValue = enumValue.substring(0,2);
         int val = Integer.parseInt(intValue);
         while(val > 9)
         {
            val = val / 9;
         }
         return theColors[val];
      }
      else
      {
         // A single-character value is used directly as the palette index.
         return theColors[Integer.parseInt(enumValue)];
      }
   }


   /**
    * Get the color that corresponds to the specified caption string.
    * 
    * @param caption
    * @return the color that corresponds to the specified caption string
    */
   public Color getColorFromCaption(String caption)
   {
      for(int ii = 0; ii < captionStrings.size(); ii++)
      {
         // The first caption matched without regard to case decides the color, through the enum
         // value at the same index.
         if(captionStrings.get(ii).equalsIgnoreCase(caption)) 
         {
            String enumValue = enumValues.get(ii);

            int length = enumValue.length();
            if(length > 1)
            {
               String intValue = enumValue.substring(0,2);
               int val = Integer.parseInt(intValue);
               while(val > 9)
               {
                  val = val / 9;
               }
               return theColors[val];
            }
            else
            {
               return theColors[Integer.parseInt(enumValue)];
            }


         }
      }
      // If no caption matches, the result is the gray "none" color.
      return colorNone;
   }

   /**
    * Get the enum value that matches the specified captions.
    * 
    * @param caption  which caption search for.
    * @return the enum value that matches the specified caption
    * or null if no enum value matches the caption
    */
   public String getEnumValueFromCaption(String caption)
   {
      for(int ii = 0; ii < captionStrings.size(); ii++)
      {
         if(captionStrings.get(ii).equalsIgnoreCase(caption)) 
         {
            return enumValues.get(ii);
         }
      }

      logger.error("Unknown enum value for caption: "+caption);

      // An unknown caption is logged and gives null, so callers must check for it.
      return null;
   }

   /**
    * Clear all of the info in the caption and enum arrays.
    */
   public void clearCaptionStrings()
   {
      captionStrings.clear();
      enumValues.clear();
   }

}
