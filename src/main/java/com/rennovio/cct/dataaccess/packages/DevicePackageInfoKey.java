/*
 * Builds hashable keys in three shapes: code number with ACS/DMCS versions, package name alone, or
 * generic interface name with revision. Each constructor sets only its own shape's fields and
 * leaves the others null. equals compares all six fields, so two keys match only when every field
 * matches, nulls included. hashCode hashes the same six fields, which keeps the two consistent for
 * hash maps and sets.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.Objects;

/**
 * This class is returned by DevicePackageInfo to provide a mechanism of
 * uniquely identifying the 'kind' of device package to install.  This
 * class will provide the basic info to distinguish between 'alternative'
 * device package installs for the same Code Number.
 */
public class DevicePackageInfoKey {
    private Integer keyAcsVersion;
    private Integer keyDmcsVersion;
    private String keyCodeNumber;
    private String keyPackageName;
    private String keyGenericInterfaceName;
    private Integer keyGenericInterfaceRevision;

    /**
     * Throws IllegalArgumentException on a null or empty code number. Because 0 is stored as null,
     * (0, 5, "C1") and (null, 5, "C1") produce equal keys.
     */
    public DevicePackageInfoKey(Integer acsVersion, Integer dmcsVersion, String codeNumber) {
        if (codeNumber == null || codeNumber.isEmpty()) {
            throw new IllegalArgumentException("DevicePackageInfoKey cannot accept ACS/DMCS values when passed a null or empty code number");
        }
        
        // ACS/DMCS is indeterminate, so write nulls for these fields.
        if (Integer.valueOf(0).equals(acsVersion)) {
            keyAcsVersion = null;
        } else {
            keyAcsVersion = acsVersion;
        }
        if (Integer.valueOf(0).equals(dmcsVersion)) {
            keyDmcsVersion = null;
        } else {
            keyDmcsVersion = dmcsVersion;
        }
        keyCodeNumber = codeNumber;
        
    } 

    /**
     * Performs no checks, so a null name or revision is stored as given.
     */
    public DevicePackageInfoKey(String genericInterfaceName, Integer revision) {
        keyGenericInterfaceName=genericInterfaceName;
        keyGenericInterfaceRevision=revision;
        
    }
    
    /**
     * Leaves the version, code number and interface fields null.
     */
    public DevicePackageInfoKey(String packageName) {
        this.keyPackageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof DevicePackageInfoKey) {
            DevicePackageInfoKey other = (DevicePackageInfoKey) obj;

            return Objects.equals(keyPackageName, other.keyPackageName) &&
                    Objects.equals(keyAcsVersion, other.keyAcsVersion) &&
                    Objects.equals(keyDmcsVersion, other.keyDmcsVersion) &&
                    Objects.equals(keyCodeNumber, other.keyCodeNumber) &&
                    Objects.equals(keyGenericInterfaceName, other.keyGenericInterfaceName) &&
                    Objects.equals(keyGenericInterfaceRevision, other.keyGenericInterfaceRevision);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same field list as equals, so equal keys always hash alike.
        return Objects.hash(keyPackageName, keyAcsVersion, keyDmcsVersion, keyCodeNumber, keyGenericInterfaceName, keyGenericInterfaceRevision);
    }

    @Override
    public String toString() {
        // Picks the text by which fields are set, checking the interface name first. A null
        // version prints as "null" under %d, so a key built with ACS 0 shows "ACS:null".
        if(keyGenericInterfaceName != null) {
            return String.format("[GenericInferfaceName:%s | Revision:%d]", keyGenericInterfaceName,keyGenericInterfaceRevision);
        } else if (keyCodeNumber == null) {
            return String.format("[PackageName:%s]", keyPackageName);
        } else {
            return String.format("[ACS:%d | DMCS:%d | CodeNumber:%s]", keyAcsVersion, keyDmcsVersion, keyCodeNumber);
        }
    }
}
