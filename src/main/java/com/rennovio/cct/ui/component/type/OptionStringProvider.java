/*
 * Turns options into display strings and disambiguates options whose display values collide by
 * appending localized labels and the option's numeric value. The constructor scans the array once,
 * marking every option that shares a display value and indexing options by value. apply and
 * getOptionDisplayValueDuplicate then only look these up.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class OptionStringProvider implements Function<Option, String>
{

   private String duplicateText;

   private String idText;

   private Set<Option> duplicateOptions;
   
   private Map<Integer, Option> idOptionMap;

   public OptionStringProvider(Option[] options)
   {
      duplicateText = ResourceManager.getInstance().getString(
            "menu.duplicate");
      idText = ResourceManager.getInstance().getString(
            "Notification.oidLabel");

      // Holds the first option seen for each display value, which is how later collisions are
      // detected.
      Map<String, Option> optionDisplayValues = new HashMap<>(options.length);
      duplicateOptions = new HashSet<>();
      idOptionMap = new HashMap<>(options.length);

      for (Option option : options)
      {
         String displayValue = option.getDisplayValue();
         if (optionDisplayValues.containsKey(displayValue))
         {
            // Both the colliding option and the first holder of that display value are marked. For
            // a third option with the same text, only the new one is added, since the first is
            // already marked.
            duplicateOptions.add(option);
            duplicateOptions.add(optionDisplayValues.get(displayValue));
         }
         else
         {
            optionDisplayValues.put(displayValue, option);
         }
         // Options sharing a value overwrite each other, so the id map keeps the last one.
         idOptionMap.put(option.getValue(), option);
      }
   }

   @Override
   public String apply(Option t)
   {
      if (duplicateOptions.contains(t))
      {
         String displayValue = t.getDisplayValue();
         String optionId = t.getValue().toString();
         // For example, a duplicated "Fan" with value 12 yields "Fan (" followed by the duplicate
         // label, "; ", the id label, "=12)", with both labels taken from resources.
         return String.format("%s (%s; %s=%s)", displayValue, duplicateText, idText, optionId);
      }
      else
      {
         return t.getDisplayValue();
      }
   }

   public String getOptionDisplayValueDuplicate(Integer id)
   {
      Option o = idOptionMap.get(id);
      if (o != null)
      {
         return apply(o);
      }
      else
      {
         // An id not in the map falls back to its number, for example 99 becomes "99". A null id
         // throws NullPointerException.
         return id.toString();
      }
   }
}
