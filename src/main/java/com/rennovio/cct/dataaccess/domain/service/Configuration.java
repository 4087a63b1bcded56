/*
 * Holds the service timeout, read once from the JavaServiceTimeout system property when the class
 * loads.
 */
package com.rennovio.cct.dataaccess.domain.service;

public class Configuration
{
   private static final String JAVA_SERVICE_TIMEOUT_KEY = "JavaServiceTimeout";

   /**
    * The service timeout in milliseconds.
    */
   private static long timeout = 120000; // 2 minute default

   static
   {
      String timeoutString = System.getProperty(JAVA_SERVICE_TIMEOUT_KEY);
      if (null != timeoutString)
      {
         try
         {
            // Any value Long.parseLong accepts is kept, including zero or negative ones; "30000"
            // gives 30000 ms, while "2m" fails to parse and leaves 120000.
            timeout = Long.parseLong(timeoutString);
         }
         catch(NumberFormatException e)
         {
            // Just use the default timeout
         }
      }
   }

   public static long getTimeout()
   {
      return timeout;
   }
}
