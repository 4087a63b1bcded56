package com.rennovio.cct.dataaccess.jdbcService;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Test helper: the shipped release-mode package has no class cache (classCache.xml, the object
 * classes and their properties that property sheets and name fields read through
 * StaticInfoCache). This gives the test JVM a copy of the package holding the given class cache,
 * before StandInDatabase is configured.
 */
public final class StandInClassCache {

	private StandInClassCache() {
	}

	/** Points da.releaseModePackagesPath at the shipped release mode with this class cache. */
	public static void use(String classCacheXml) throws Exception {
		Path releaseModes = Files.createTempDirectory("releasemodes");
		Path shipped = Paths.get(StandInDatabase.DATA_DIR, "releasemodes");
		try (DirectoryStream<Path> modes = Files.newDirectoryStream(shipped)) {
			for (Path mode : modes) {
				Path copy = Files.createDirectories(releaseModes.resolve("packages").resolve(mode.getFileName()));
				try (DirectoryStream<Path> files = Files.newDirectoryStream(mode)) {
					for (Path file : files) {
						Files.copy(file, copy.resolve(file.getFileName()));
					}
				}
				Files.write(copy.resolve("classCache.xml"), classCacheXml.getBytes("UTF-8"));
			}
		}
		StandInDatabase.zipEach(releaseModes.resolve("packages"), releaseModes.resolve("zips"));
		System.setProperty("da.releaseModePackagesPath", releaseModes.resolve("zips").toString());
	}
}
