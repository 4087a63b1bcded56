/*
 * Asks LicensingCache for the application's own licence feature and version and expects it to be
 * unlicensed. It then checks that the tool licence information holds "false" under KEY_LICENSED.
 * That value separates a refusal by the licence server from a lookup that failed.
 */
package com.rennovio.cct.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The licence lookup goes through DataAccessBridge to the licence-server stand-in, which refuses
 * every feature. Needs da.AssemblyPath and da.NativeLibraryName set to the built stand-in library.
 */
class LicensingCacheTest
{
   @Test
   void refusedLicenceIsNotLicensed()
   {
      assertFalse(LicensingCache.getLicenseStatus(
            new Feature(LicensingCache.APPLICATION_LICENSE_FEATURE_NAME, LicensingCache.APPLICATION_LICENSE_VERSION)));
      // The lookup reached the licence server (a failed lookup gives null) and was refused.
      assertEquals("false", LicensingCache.getToolLicenseInformation().get(LicensingCache.KEY_LICENSED));
   }
}
