/*
 * Reads Windows registry values by running the reg query command as a child process and parsing
 * the text it prints. Each lookup builds an argument list that starts with reg query and runs it
 * through startProcessAndReturnLines. The caller then either scans every output line or matches
 * the last line against a value pattern. getInstallerVersion chains these lookups: a product code,
 * then the dependent installer keys for that code, then values under each dependent's uninstall
 * entry. Lookups that find nothing give empty strings or lists rather than exceptions.
 */
package com.rennovio.cct.ui.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Provides helper methods that help retrieve information from the Windows
 * registry.
 */
public final class RegistryUtils {
	private static final Logger LOGGER = Logger.getLogger(RegistryUtils.class);

	public static final String CCT_PRODUCT_PATH = "HKLM\\SOFTWARE\\Johnson Controls\\CCT";
	/**
	 * This path and UNINSTALL_KEY_PATH end in a backslash, so a GUID can be appended directly to
	 * name a subkey.
	 */
	private static final String INSTALLER_KEY_PATH = "HKLM\\SOFTWARE\\Classes\\Installer\\Dependencies\\";
	private static final String UNINSTALL_KEY_PATH = "HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";
	private static final String MELD_UPGRADE_ID = "{1371FD6A-0818-479B-BA58-03A61232D16D}";
	
	private static final String VALUE_QUERY = "/v";

	private static final RegistryUtils INSTANCE = new RegistryUtils();

	private RegistryUtils() {
	}

	public static RegistryUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Retrieves the product code from the CCT registry entry and lists the
	 * installers depending on it. For each dependent installer, its UNINSTALL
	 * registry key is inspected and the one whose upgrade code matches
	 * MELD_UPGRADE_ID supplies the DisplayVersion value.
	 * 
	 * @return Version of the current installer, or an empty string if no
	 *         value is found
	 */
	public String getInstallerVersion() {
		// If no product code is found it is empty, and the dependents query then runs on a path
		// with no code in it.
		String productCode = queryValue("ProductCode", CCT_PRODUCT_PATH);
		List<String> productInstallDependentsArgs = buildKeyQueryArguments(INSTALLER_KEY_PATH 
				+ productCode + "\\Dependents");
		List<String> dependentInstallerKeys = startProcessAndReturnLines(productInstallDependentsArgs);

		for (String dependentInstallerKey : dependentInstallerKeys) {
			// Keeps the text from the last opening brace to the end of the line, which is the
			// braced GUID naming the dependent's subkey.
			String dependentInstallerGuid = dependentInstallerKey.substring(
					dependentInstallerKey.lastIndexOf("{"), dependentInstallerKey.length());
			String dependentInstallerUninstallKey = UNINSTALL_KEY_PATH + dependentInstallerGuid;
			String dependentInstallerUpgradeGuid = queryValue("BundleUpgradeCode",
					dependentInstallerUninstallKey);
			// The comparison ignores case, and the first matching dependent supplies the version.
			if (dependentInstallerUpgradeGuid.equalsIgnoreCase(MELD_UPGRADE_ID)) {
				return queryValue("DisplayVersion", dependentInstallerUninstallKey);
			}
		}

		return "";
	}
	
	/**
	 * Get the location of the SAM UI executable
	 * 
	 * @return String of the location of the SAM UI executable
	 */
	public String getSAMLocation() {
		// Reads the 64-bit view; if ProductPath is missing, only the suffix \App\Swmon.Ui.exe is
		// returned.
		return queryValue("ProductPath", "HKEY_LOCAL_MACHINE\\SOFTWARE\\Johnson Controls\\SAM", true)
				+ "\\App\\Swmon.Ui.exe";
	}	
	
	public String queryValue(String valueName, String key) {
		return queryValue(valueName, key, false);
	}
	
	public String queryValue(String valueName, String key, boolean is64bitMode) {
		List<String> arguments = buildValueQueryArguments(key, valueName);
		// The view switch picks which registry view reg reads, so the same path can give different
		// values under each view.
		if(is64bitMode) {
			arguments.add("/reg:64");
		}
		else {
			arguments.add("/reg:32");
		}
		// Captures the data after the value name and a REG_SZ or REG_MULTI_SZ type; values of any
		// other type give an empty string.
		Pattern pattern = Pattern.compile("\\s+" + Pattern.quote(valueName) + "+\\s+(?:REG_SZ|REG_MULTI_SZ)\\s+(.*)");
		Matcher matcher = pattern.matcher(startProcessAndReturnLastLine(arguments));
		if (matcher.matches()) {
			return matcher.group(1);
		} 		
		return "";
	}

	private List<String> buildKeyQueryArguments(String key) {
		List<String> arguments = buildQueryArguments();
		arguments.add(key);
		return arguments;
	}

	private List<String> buildValueQueryArguments(String key, String valueName) {
		List<String> arguments = buildQueryArguments();
		arguments.add(key);
		arguments.add(VALUE_QUERY);
		arguments.add(valueName);
		return arguments;
	}

	private List<String> buildQueryArguments() {
		List<String> arguments = new ArrayList<String>();
		arguments.add("reg");
		arguments.add("query");
		return arguments;
	}

	private String startProcessAndReturnLastLine(List<String> arguments) {
		List<String> lines = startProcessAndReturnLines(arguments);
		if (lines.isEmpty()) {
			return "";
		}
		return lines.get(lines.size() - 1);
	}

	/**
	 * Any exception is logged, and the lines read so far are returned, so callers see an empty or
	 * partial list.
	 */
	private List<String> startProcessAndReturnLines(List<String> arguments) {
		List<String> lines = new ArrayList<String>();
		try {
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(arguments.toArray(new String[arguments.size()]));
			BufferedReader stdoutReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			String line;
			while ((line = stdoutReader.readLine()) != null) {
				if (!line.isEmpty()) {
					lines.add(line);
				}
			}
			// Waiting only after stdout is drained keeps the child from blocking on a full output
			// pipe.
			process.waitFor();
		} catch (Exception ex) {
			LOGGER.error("Unable to query start process and/or process results", ex);
		}
		return lines;
	}
}
