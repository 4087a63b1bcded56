/*
 * Zips each shipped package folder into a temporary archive, parses it with DevicePackageParser
 * and requires it to be valid. For every package it adds the package type to one set, and for
 * device packages also the device type and either "N2" or the code number. After the loop the set
 * must hold each kind listed at the end.
 */
package com.rennovio.cct.dataaccess.packages;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device packages shipped under src/main/data: each is signed as the program's validator
 * checks, and there is one of each kind the jobs look for.
 */
class ShippedPackageKindsTest {

	@Test
	void everyShippedPackageIsValidAndEachKindIsThere(@TempDir Path dir) throws Exception {
		Set<String> kinds = new HashSet<String>();
		// listFiles with a directory filter skips loose files, so only package folders are zipped
		// and parsed.
		for (File folder : new File(StartedApplication.DATA_DIR, "packages").listFiles(File::isDirectory)) {
			Path zip = dir.resolve(folder.getName() + ".zip");
			StartedApplication.zip(folder.toPath(), zip);
			PackageInfo info = new DevicePackageParser().getPackageInfo(Collections.emptyMap(), zip.toString());
			assertTrue(info.isValid(), folder.getName());
			kinds.add(info.getType());
			if (info instanceof DevicePackageInfo) {
				DevicePackageInfo device = (DevicePackageInfo) info;
				kinds.add(device.getDeviceType());
				// An N2-enabled package adds "N2" in place of its code number, so its code number
				// never reaches the set.
				kinds.add(device.isN2Enabled() ? "N2" : device.getCodeNumber());
			}
		}
		for (String kind : new String[] { "Radio", "ZFR", "NetSensor", "N2", "Artificial Field Device", "LocalDisplay" }) {
			assertTrue(kinds.contains(kind), kind + " in " + kinds);
		}
	}
}
