/*
 * Builds and upgrades display password properties. When no salt default is configured in the
 * static property cache, a plain password goes through a character-shift encoding. Otherwise it is
 * uppercased, combined with a fresh random hex salt and hashed with SHA-256, then Base64.
 * upgradeDisplayPassword reads a stored shifted password back, reverses the shift and saves it
 * again through the same builder.
 */
package com.rennovio.util;

import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.HexBinary;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Utility methods go to help display with typical needs.
 * 
 */
public class DisplayUtils {
	private DisplayUtils() {
	}

	/**
	 * LOCAL is matched against the stored level in upgradeDisplayPassword, and DEFAULT bounds the
	 * enum size check in doesRDDEVAuthLevelIncludeDefault.
	 */
	public static final int PASSWORD_AUTH_LEVEL_DISABLED = 0;
	public static final int PASSWORD_AUTH_LEVEL_LOCAL = 1;
	public static final int PASSWORD_AUTH_LEVEL_DEFAULT = 3;

	public static String encodeOldPassword(String password) {
		// The text is uppercased first, so encoding ignores case and decoding always yields
		// uppercase.
		String normalPassword = password.toUpperCase();

		char[] passChars = normalPassword.toCharArray();

		int len = 0;
		if (!normalPassword.isEmpty()) {
			// The shift is the length modulo 16, with 0 replaced by 1 so that lengths 16 or 32
			// still shift; an empty string returns empty. For "abc" the text becomes "ABC", the
			// shift is 3 and the result is ">?@".
			len = normalPassword.length() % 16;
			if (len <= 0) {
				len = 1;
			}
		}

		for (int i = 0; i < normalPassword.length(); i++) {
			int newChar = normalPassword.charAt(i) - len;
			passChars[i] = (char) newChar;
		}

		String encodedPass = "";
		for (int k = 0; k < passChars.length; k++) {
			encodedPass = encodedPass.concat(String.valueOf(passChars[k]));
		}

		return encodedPass;
	}

	public static String decodeOldPassword(String encodedPassword) {
		char[] passChars = encodedPassword.toCharArray();

		int len = 0;
		if (!encodedPassword.isEmpty()) {
			// Encoding keeps the length, so the same shift is recomputed here and added back:
			// ">?@" has length 3 and returns "ABC".
			len = encodedPassword.length() % 16;
			if (len <= 0) {
				len = 1;
			}
		}

		for (int i = 0; i < encodedPassword.length(); i++) {
			int newChar = encodedPassword.charAt(i) + len;
			passChars[i] = (char) newChar;
		}

		String actualPass = "";
		for (int k = 0; k < passChars.length; k++) {
			actualPass = actualPass.concat(String.valueOf(passChars[k]));
		}
		return actualPass;
	}

	public static String generateSalt() {
		Random r = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		// Integer.toHexString drops leading zeros and yields 1 to 8 characters per call. The loop
		// therefore runs until at least 64 characters exist, and the result is cut to exactly 64,
		// which hexStringToByteArray turns into 32 bytes.
		while (sb.length() < 64) {
			sb.append(Integer.toHexString(r.nextInt()));
		}
		return sb.toString().substring(0, 64);
	}

	public static String hashAndBase64(String password, String salt) {
		/**
		 * Combine the password as a byte array and a hexadecimal salt (64-char string) to generate a SHA-256 hash
		 * (32-byte byte array). Then Base64-encode the 32-byte binary hash to generate a 44-byte byte array
		 */
		byte[] passArray = password.getBytes(StandardCharsets.UTF_8);
		// The salt's decoded bytes, not its characters, are fed to the digest after the password
		// bytes.
		byte[] saltArray = hexStringToByteArray(salt);
		byte[] hashed = new byte[0];

		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(passArray);
			digest.update(saltArray);
			hashed = digest.digest();
		} catch (Exception e) {
		}

		byte[] encodedHash = Base64.getEncoder().encode(hashed);
		return new String(encodedHash);
	}

	private static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// Each pair of hex digits becomes one byte with the first digit as the high nibble, so
			// "3f" gives 0x3F. Because every step reads i + 1, the input must have an even length.
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Creates a List of view properties that can be used to display password from the given input password. This may not
	 * create a list according to the password authorization level (default, local, disabled etc.).
	 * 
	 * @param newPassword the plain text password. This is hashed
	 * @return the list of viewProperties. Should have two entries for SHA256 password, and one entry for old magic
	 *         string password.
	 */
	public static List<ViewProperty> makeViewPropertiesForDisplayPassword(String newPassword) {

		// The appropriate password salt to use
		ViewProperty saltProperty = StaticInfoCache.getProperty(640, 1907);
		// A missing property or missing default leaves saltToUse null, which selects the shift
		// encoding in the overload below.
		HexBinary saltToUse = saltProperty != null ? saltProperty.getDefaultHexBinary() : null;

		// When a salt default exists, the view properties carry a freshly generated salt and the hash.
		return makeViewPropertiesForDisplayPassword(saltToUse, newPassword);
	}

	public static boolean isRDDEVPasswordSaltedAndHashed() {
		final ViewProperty passwordProperty = com.rennovio.cct.dataaccess.domain.view.StaticInfoCache.getProperty(640, 4150);
		return isRDDEVPasswordSaltedAndHashed(passwordProperty);
	}

	private static boolean isRDDEVPasswordSaltedAndHashed(ViewProperty passwordProperty) {
		// Returns true only when the unique property exists and its category is the SHA-256 hashed
		// password category.
		return passwordProperty.getUniqueProp() != null && passwordProperty.getUniqueProp().getCategory() == DataType.SHA256_HASHED_PASSWORD_CATEGORY;
	}

	public static boolean doesRDDEVAuthLevelIncludeDefault() {
		final ViewProperty passwordAuthProperty = com.rennovio.cct.dataaccess.domain.view.StaticInfoCache.getProperty(640, 918);
		int enumSetSize = Integer.parseInt(passwordAuthProperty.getUniqueProp().getEnumProp().getSize());
		// The enum size arrives as text. A size of 4 or more means index 3 exists, so "4" gives
		// true and "3" gives false.
		return enumSetSize > PASSWORD_AUTH_LEVEL_DEFAULT;
	}

	/**
	 * Creates a List of view properties that can be used to display password (salt-hash) or (magic-string) from the given
	 * salt and input password. This may not create a list according to the password authorization level (default,
	 * local, disabled etc.).
	 * 
	 * @param saltDefault the current salt default
	 * @param password the plain text password. This is hashed using salt.
	 * @return Could be list of one or two view properties
	 */
	public static List<ViewProperty> makeViewPropertiesForDisplayPassword(HexBinary saltDefault, String password) {
		List<ViewProperty> viewProps;

		// With a salt default, the list holds property 4150 with the hash and then property 1907
		// with the salt.
		if (saltDefault != null) {
			viewProps = new ArrayList<ViewProperty>(2);

			String encodedHashedPassword;
			HexBinary hexBinarySalt;

			if (!StringHelper.isNullOrEmpty(password)) {
				String salt = generateSalt();
				// The password is uppercased before hashing, so any letter case hashes alike, and
				// an uppercase password decoded from the shift scheme matches.
				encodedHashedPassword = hashAndBase64(password.toUpperCase(), salt);
				hexBinarySalt = new HexBinary();
				hexBinarySalt.setHexBinary(salt);
			}  else {
				// An empty or null password stores an empty hash and reuses the configured salt
				// default instead of generating a new salt.
				encodedHashedPassword = "";
				hexBinarySalt = saltDefault;
			}

			Data encodedHashData = new Data();
			encodedHashData.setString(encodedHashedPassword);
			ViewProperty encodedHashProp = ViewProperty.createProperty(4150);
			encodedHashProp.setData(encodedHashData);
			viewProps.add(encodedHashProp);

			Data saltData = new Data();
			saltData.setHexBinary(hexBinarySalt);
			ViewProperty saltProp = ViewProperty.createProperty(1907);
			saltProp.setData(saltData);
			viewProps.add(saltProp);
		} else {
			viewProps = new ArrayList<>(1);

			Data encodedPassData = new Data();
			// Without a salt default, only property 4150 is returned, holding the shifted text, or
			// an empty string for a null password.
			if (password != null) {
				encodedPassData.setString(encodeOldPassword(password));
			} else {
				encodedPassData.setString("");
			}

			ViewProperty encodedPassProp = ViewProperty.createProperty(4150);
			encodedPassProp.setData(encodedPassData);
			viewProps.add(encodedPassProp);
		}
		return viewProps;
	}

	public static void upgradeDisplayPassword() throws ServiceException {
		// Upgrades the display password based on the configured authentication level
		Identifier localDisplayRef = new DefaultIdentifier(DiagramCache.getInstance().getControlSequenceDiagram().getLocalDisplayRef());
		Data passAuthData = ServiceUtil.readPropertyValue(localDisplayRef, 918);
		if (passAuthData == null) {
			// No authentication level available, nothing to upgrade
			return;
		}
		int passAuthLevel = passAuthData.getEnum().getInteger();
		// Only the local level converts the stored password. decodeOldPassword assumes property
		// 4150 still holds shift-encoded text, and the rebuilt properties are hashed when a salt
		// default exists.
		if (passAuthLevel == PASSWORD_AUTH_LEVEL_LOCAL) {
			// Re-encode the old password with the current scheme

			Data passData = ServiceUtil.readPropertyValue(localDisplayRef, 4150);
			String oldPassEncoded = passData.getString().getString();
			String password = decodeOldPassword(oldPassEncoded);
			Collection<ViewProperty> viewProps = makeViewPropertiesForDisplayPassword(password);
			ServiceUtil.saveProperties(viewProps, localDisplayRef, Integer.valueOf(640));
		} else {
			// Otherwise write a blank password

			Data blankPassData = new Data();
			blankPassData.setString("");
			ViewProperty blankPassProp = ViewProperty.createProperty(4150);
			blankPassProp.setData(blankPassData);
			ServiceUtil.writePropertyValue(localDisplayRef, blankPassProp, Integer.valueOf(640));
		}
	}
}
