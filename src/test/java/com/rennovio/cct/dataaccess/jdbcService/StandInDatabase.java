package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sets up what the start script and the native bridge give the data-access layer before the
 * steps behind the licence check: the system properties of ApplicationConfiguration.properties
 * (pointing at the SQL Server stand-in and the data shipped under src/main/data), the
 * configuration folder with the shipped preferences, and the database login that JdbcConnectionSupplier obtains once from the bridge.
 * Properties already set (e.g. by the build) are kept.
 */
public final class StandInDatabase {

	/** The login of the stand-in's shipped data, as the database login file gives it. */
	public static final String USER = "cct_user";
	public static final String PASSWORD = "cct-standin-1";
	public static final String DATA_DIR = "src/main/data";

	private static boolean configured;

	private StandInDatabase() {
	}

	public static synchronized void configure() throws Exception {
		if (configured) {
			return;
		}
		setDefault("jdbc.connection.path", "jdbc:sqlserver://127.0.0.1:1433;databaseName=");
		setDefault("application.cctVersion", "18.0.0.1");
		setDefault("application.preferences.fddtemplatepath", DATA_DIR + "/templates");
		Path zips = Files.createTempDirectory("cct-data");
		setDefault("application.preferences.configdatapath", zips.resolve("databases").toString());
		setDefault("application.perspectives.path", Files.createDirectories(zips.resolve("perspectives")).toString());
		if (System.getProperty("da.releaseModePackagesPath") == null) {
			zipEach(Paths.get(DATA_DIR, "releasemodes"), zips.resolve("releasemodes"));
			System.setProperty("da.releaseModePackagesPath", zips.resolve("releasemodes").toString());
		}
		if (System.getProperty("da.SyncAgent.PackageDir") == null) {
			zipEach(Paths.get(DATA_DIR, "packages"), zips.resolve("packages"));
			System.setProperty("da.SyncAgent.PackageDir", zips.resolve("packages").toString());
		}
		// The configuration folder, with the shipped preferences as the start places them.
		Path configuration = Paths.get(ConfigFileLocationUtil.getConfigFileLocation());
		Files.createDirectories(configuration);
		if (!Files.exists(configuration.resolve("Preferences.properties"))) {
			Files.copy(Paths.get(DATA_DIR, "config", "Preferences.properties"),
					configuration.resolve("Preferences.properties"));
		}

		// The login JdbcConnectionSupplier would read through the native bridge.
		setStatic("databaseUsername", USER);
		setStatic("databasePassword", PASSWORD);
		setStatic("obtainedCredentials", true);
		configured = true;
	}

	private static void setDefault(String key, String value) {
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}

	private static void setStatic(String name, Object value) throws ReflectiveOperationException {
		Field field = JdbcConnectionSupplier.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Zips each directory under source into target/&lt;name&gt;.zip, as the build does. */
	public static void zipEach(Path source, Path target) throws IOException {
		Files.createDirectories(target);
		for (File directory : source.toFile().listFiles(File::isDirectory)) {
			zip(directory.toPath(), target.resolve(directory.getName() + ".zip"));
		}
	}

	public static void zip(Path directory, Path zipFile) throws IOException {
		try (OutputStream out = Files.newOutputStream(zipFile); ZipOutputStream zip = new ZipOutputStream(out)) {
			for (File file : directory.toFile().listFiles(File::isFile)) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), zip);
				zip.closeEntry();
			}
		}
	}
}
