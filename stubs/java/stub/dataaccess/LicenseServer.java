// Stand-in for the licence server; it always refuses (see the class comment).
package stub.dataaccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the licence server that the native data-access library asks for feature licences
 * (DataAccessBridge.GetFeatureLicensesWrapper). It always refuses: every requested feature comes
 * back with Licensed "false". No setting, file or argument changes that.
 */
public final class LicenseServer
{
   private static final String DELIMITER = "#";

   private LicenseServer()
   {
   }

   /**
    * @param features "feature#version" strings
    * @return one entry per requested feature, each refused; the list may be added to
    */
   public static List<HashMap<String, String>> featureLicenses(String[] features)
   {
      List<HashMap<String, String>> licenses = new ArrayList<HashMap<String, String>>();
      for (String feature : features)
      {
         int split = feature.indexOf(DELIMITER);
         HashMap<String, String> license = new HashMap<String, String>();
         license.put("FeatureName", (split < 0) ? feature : feature.substring(0, split));
         license.put("FeatureVersion", (split < 0) ? "" : feature.substring(split + 1));
         license.put("Licensed", "false");
         license.put("ExpirationDate", "");
         license.put("LicenseType", "");
         licenses.add(license);
      }
      return licenses;
   }
}
