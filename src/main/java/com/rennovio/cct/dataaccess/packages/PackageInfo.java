/*
 * Holds the metadata of one package: its location, database id, sha-256 hash, JAXB-mapped
 * descriptive fields, build date, dotted build number and three state values. A package built from
 * a file location starts as not valid and needing an installability check. A package built from a
 * database id derives both validation values from its install state. The setValid,
 * setDatabaseInstallable and clearDatabaseInstallableValidation methods change those states later.
 * updateFromPackage merges a database record into a file-based instance, and static factories
 * supply predicates and comparators for filtering and matching collections of packages.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.ui.common.Version;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.function.Predicate;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Package")
public class PackageInfo {
	/**
	 * Shared by all instances; SimpleDateFormat is not thread-safe, so the parse that uses it is
	 * done inside a lock on this object.
	 */
	public static final DateFormat BUILD_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	private String path;
	private String id;
	/** The sha256 hash of the package file */
	private String hash;
	private String name;
	private String type;
	private String description;
	private boolean isRemoveable;
	private Date buildDateTime;
	/**
	 * Dotted build number split into integer parts, e.g. 1.2.30 is held as {1, 2, 30}; null until
	 * set.
	 */
	private int[] buildNumber;
	/**
	 * installableState only counts when validationState is VALID too, see isDatabaseInstallable.
	 */
	private PackageValidationState validationState;
	private PackageValidationState installableState;
	private String filePattern;
	private PackageInstallState installState;
	
	/**
	 * Leaves path empty rather than null, with no id and the defaults from initializeStates.
	 */
	public PackageInfo() {
		path = "";
		initializeStates();
	}
	
	public PackageInfo(String packageLocation) {
		if (packageLocation == null) {
			throw new NullPointerException("packageLocation cannot be null");
		}
		
		path = packageLocation;
		initializeStates();
	}
	
	/**
	 * Defaults for a package known only by file: install state UNKNOWN, not valid, and
	 * installability still to be checked.
	 */
	private void initializeStates() {
		id = null;
		installState = PackageInstallState.UNKNOWN;
		validationState = PackageValidationState.INVALID;
		installableState = PackageValidationState.REQUIRES_VALIDATION;
	}
	
	public PackageInfo(String id, PackageInstallState installState) {
		if (id == null) {
			throw new NullPointerException("id cannot be null");
		}
		
		path = null;
		this.id = id;
		this.installState = installState;
		// An installed package counts as already validated; any other install state, null
		// included, needs validation, and installability starts out the same way.
		validationState = installState == PackageInstallState.INSTALLED ? PackageValidationState.VALID : PackageValidationState.REQUIRES_VALIDATION;
		installableState = validationState;
	}

	public String getLocation() {
		return path;
	}
	
	public String getId() {
		return id;
	}

	/**
	 * @return The sha-256 hash of the package file or null if not yet known
	 */
	@XmlAttribute(name = "Sha256Hash")
	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	@XmlElement(name = "Name")
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@XmlElement(name = "Type")
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@XmlElement(name = "Description")
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@XmlElement(name = "IsRemoveable")
	public boolean isRemoveable() {
		return isRemoveable;
	}
	
	public void setRemoveable(boolean removeable) {
		this.isRemoveable = removeable;
	}
	
	public Date getBuildDateTime() {
		return buildDateTime;
	}
	
	@XmlElement(name = "BuildDateTime")
	public String getBuildDateTimeString() {
		// Formats with Date.toString, not BUILD_DATE_TIME_FORMAT; a null date gives a fixed
		// placeholder text instead of null.
		return buildDateTime != null ? buildDateTime.toString() : "[No build date/time given]";
	}
	
	public void setBuildDateTimeString(String dateTimeString) throws ParseException {
		synchronized (BUILD_DATE_TIME_FORMAT) {
			// Expects the yyyy-MM-dd'T'HH:mm:ss pattern; text that does not parse throws
			// ParseException before buildDateTime is assigned.
			buildDateTime = BUILD_DATE_TIME_FORMAT.parse(dateTimeString);
		}
	}
	
	public void setBuildDateTime(Date dateTime) {
		buildDateTime = dateTime;
	}
	
	public void setBuildNumberString(String buildNumberString) {
		if (buildNumberString == null) {
			throw new NullPointerException("s cannot be null");
		}
				
		// E.g. "1.2.30" gives {1, 2, 30}; an empty or non-numeric part, as from "" or "1..2",
		// makes Integer.parseInt throw NumberFormatException.
		String[] buildNumberParts = buildNumberString.split("\\.");
		buildNumber = new int[buildNumberParts.length];
		for (int j = 0; j < buildNumberParts.length; j++) {
			buildNumber[j] = Integer.parseInt(buildNumberParts[j]);
		}
	}
	
	public PackageValidationState getValidationState() {
		return validationState;
	}
	
	public PackageValidationState getDatabaseInstallableState() {
		return installableState;
	}
	
	public boolean isValid() {
		return validationState == PackageValidationState.VALID;
	}
	
	/**
	 * True only when the package and its database installability were both set VALID;
	 * REQUIRES_VALIDATION counts as not installable.
	 */
	public boolean isDatabaseInstallable() {
		return isValid() && installableState == PackageValidationState.VALID;
	}
	
	public void setValid(boolean valid) {
		validationState = valid ? PackageValidationState.VALID : PackageValidationState.INVALID;
	}
	
	public void setDatabaseInstallable(boolean installable) {
		installableState = installable ? PackageValidationState.VALID : PackageValidationState.INVALID;
	}
	
	/**
	 * Resetting to REQUIRES_VALIDATION lets a later updateFromPackage take the installability from
	 * the known package.
	 */
	public void clearDatabaseInstallableValidation() {
		installableState = PackageValidationState.REQUIRES_VALIDATION;
	}
	
	public PackageInstallState getInstallState() {
		return installState;
	}
	
	@XmlElement(name = "FilePattern")
	public String getFilePattern() {
		return filePattern;
	}
	
	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}
	
	@XmlElement(name = "BuildNumber")
	public String getBuildNumberString() {
		if (buildNumber == null) {
			return null;
		} else {
			StringBuilder stringBuilder = new StringBuilder();
			// Rebuilds the dotted form, e.g. {1, 2, 30} gives "1.2.30", the reverse of
			// setBuildNumberString.
			for (int i = 0; i < buildNumber.length; i++) {
				stringBuilder.append(buildNumber[i]);
				if (i < buildNumber.length - 1) {
					stringBuilder.append('.');
				}
			}
			return stringBuilder.toString();
		}
	}
	
	public Version getBuildNumberVersion() {
		if (buildNumber == null) {
			return null;
		}
		
		return new Version(buildNumber);
	}
	
	public PackageInstaller getPackageInstaller() {
		// Looks up the PackageType named by the type string, so type must be set before any of
		// these three lookups.
		return PackageType.valueOf(type).getPackageInstaller();
	}
	
	public PackageValidator getPackageValidator() {
		return PackageType.valueOf(type).getPackageValidator();
	}
	
	public PackageParser getPackageParser() {
		return PackageType.valueOf(type).getPackageParser();
	}
	
	public int compareNameTo(PackageInfo p) {
		if (p == null) {
			throw new NullPointerException("p cannot be null");
		}
		
		// Case-insensitive name order; both names must be non-null.
		return getName().compareToIgnoreCase(p.getName());
	}
	
	public int compareHashTo(PackageInfo p) {
		if (p == null) {
			throw new NullPointerException("p cannot be null");
		}
		
		// When either hash is unknown the result is -1 whichever way round, so packages without a
		// hash never compare as equal.
		if (getHash() == null || p.getHash() == null) {
			return -1;
		} else {
			return getHash().compareToIgnoreCase(p.getHash());
		}
	}
	
	/**
	 * Merges a known database record p into this instance: id, install state and the removable
	 * flag always come from p, while build date, build number, description and file pattern are
	 * copied only where this one has none; name, type, hash and path stay as they are.
	 */
	public void updateFromPackage(PackageInfo p) {
		if (p == null) {
			throw new NullPointerException("p cannot be null");
		}
		
		if (p.getId() == null) {
			throw new IllegalArgumentException("The known package must have a database id");
		}
		
		id = p.id;
		installState = p.installState;
		
		if (buildDateTime == null) {
			buildDateTime = p.buildDateTime;
		}
		
		if (buildNumber == null) {
			buildNumber = p.buildNumber;
		}
		
		if (description == null) {
			description = p.description;
		}
		
		if (filePattern == null) {
			filePattern = p.filePattern;
		}
		
		isRemoveable = p.isRemoveable;
		
		// Validation results already decided here win; p's state is taken only while this one
		// still needs validation.
		if (validationState == PackageValidationState.REQUIRES_VALIDATION) {
			validationState = p.validationState;
		}
		
		if (installableState == PackageValidationState.REQUIRES_VALIDATION) {
			installableState = p.installableState;
		}
	}
	
	/**
	 * Records the id and install state assigned once the package is stored in the database;
	 * newInstallState may be null.
	 */
	public void updateDatabaseData(String newId, PackageInstallState newInstallState) {
		if (newId == null) {
			throw new NullPointerException("id cannot be null");
		}
		
		id = newId;
		installState = newInstallState;
	}
	
	public static Predicate<PackageInfo> installStateMatches(final PackageInstallState targetState) {
		return new Predicate<PackageInfo>() {
			@Override
			public boolean test(PackageInfo o) {
				// Compares enum constants by identity, so a null target matches packages whose
				// install state is null.
				return o.getInstallState() == targetState;
			}
		};
	}
	
	public static Comparator<PackageInfo> hasSameName() {
		return new Comparator<PackageInfo>() {
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {
				// Orders by name ignoring case, so 0 means the same name; a null second argument
				// throws NullPointerException.
				return o1.compareNameTo(o2);
			}
		};
	}
	
	public static Comparator<PackageInfo> hasSameHash() {
		return new Comparator<PackageInfo>() {
			@Override
			public int compare(PackageInfo o1, PackageInfo o2) {
				// Orders by hash ignoring case; a missing hash on either side gives -1, see
				// compareHashTo.
				return o1.compareHashTo(o2);
			}
		};
	}

	public void setInstallState(PackageInstallState newInstallState) {
		installState = newInstallState;
	}

	public void setPath(String packageLocation) {
		path = packageLocation;
	}
}
