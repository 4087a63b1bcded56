/*
 * Builds zips from the shipped release-mode and local-display folders in a per-test temporary
 * directory and parses them with the project's own parsers. The release-mode test parses the full
 * folder, then a copy holding only meta.xml and release.xml. The second zip therefore differs only
 * by the files left out. The device test parses the shipped folder once, then a copy where one
 * value in hardware.xml is edited, and expects the edit alone to turn the result invalid.
 */
package com.rennovio.cct.dataaccess.packages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The package rules start-up depends on, checked on the packages shipped under src/main/data: a
 * release mode is switchable only with its database entry, and a device package whose content no
 * longer matches its hash is not valid.
 */
class ShippedPackageParsingTest {

	private static final Path RELEASE_MODE = Paths.get(StartedApplication.DATA_DIR, "releasemodes", "Release-18.0");
	private static final Path LOCAL_DISPLAY = Paths.get(StartedApplication.DATA_DIR, "packages", "LD-100");

	@Test
	void releaseModeIsSwitchableOnlyWithItsDatabase(@TempDir Path dir) throws Exception {
		Path complete = dir.resolve("complete.zip");
		StartedApplication.zip(RELEASE_MODE, complete);
		ReleaseModePackageInfo info = assertInstanceOf(ReleaseModePackageInfo.class,
				new ReleaseModePackageParser().getPackageInfo(Collections.emptyMap(), complete.toString()));
		assertTrue(info.isValid());
		assertTrue(info.isSwitchable());
		// The ACS and DMCS versions read from the shipped Release-18.0 package;
		// CCTApplicationInitializeTest expects the same pair at start-up.
		assertEquals(70, info.getAcsVersion());
		assertEquals(65, info.getDmcsVersion());

		// createDirectory fails if the folder exists; the temporary directory is fresh for each
		// test, so it does not.
		Path copy = Files.createDirectory(dir.resolve("nodatabase"));
		Files.copy(RELEASE_MODE.resolve("meta.xml"), copy.resolve("meta.xml"));
		Files.copy(RELEASE_MODE.resolve("release.xml"), copy.resolve("release.xml"));
		StartedApplication.zip(copy, dir.resolve("nodatabase.zip"));
		// Cast without a type check because the same parser is used; only the switchable flag is
		// compared with the complete package.
		ReleaseModePackageInfo withoutDatabase = (ReleaseModePackageInfo) new ReleaseModePackageParser()
				.getPackageInfo(Collections.emptyMap(), dir.resolve("nodatabase.zip").toString());
		assertFalse(withoutDatabase.isSwitchable());
	}

	@Test
	void devicePackageWithChangedContentIsInvalid(@TempDir Path dir) throws Exception {
		assertTrue(parse(LOCAL_DISPLAY, dir.resolve("shipped.zip")).isValid());

		Path changed = copyOf(LOCAL_DISPLAY, dir.resolve("changed"));
		// Rewrites hardware.xml as UTF-8 with code number 13 replaced by 48. The match includes
		// the opening of the closing tag, so only that exact element value changes. If the text is
		// not found nothing changes, the package stays valid and the assertion below fails.
		Files.write(changed.resolve("hardware.xml"), new String(Files.readAllBytes(changed.resolve("hardware.xml")),
				StandardCharsets.UTF_8).replace("<CodeNumberId>13<", "<CodeNumberId>48<").getBytes(StandardCharsets.UTF_8));
		assertFalse(parse(changed, dir.resolve("changed.zip")).isValid());
	}

	/**
	 * Zips the folder into the given path and parses it as a device package with an empty map;
	 * used for both the shipped and the edited package.
	 */
	private static PackageInfo parse(Path directory, Path zip) throws Exception {
		StartedApplication.zip(directory, zip);
		return new DevicePackageParser().getPackageInfo(Collections.emptyMap(), zip.toString());
	}

	private static Path copyOf(Path source, Path target) throws Exception {
		Files.createDirectory(target);
		// Only these three files are copied, so the edited package holds nothing else from the
		// shipped folder.
		for (String name : new String[] { "meta.xml", "licenses.xml", "hardware.xml" }) {
			Files.copy(source.resolve(name), target.resolve(name));
		}
		return target;
	}
}
