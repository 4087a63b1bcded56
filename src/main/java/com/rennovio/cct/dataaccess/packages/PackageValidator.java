/*
 * Checks a package zip in two stages: its declared type must name a PackageType constant, then a
 * salted SHA-256 over all entry contents must equal the hash stored in the package info. Entries
 * are gathered into a TreeMap keyed by entry name, so the digest always sees them in the same
 * order whatever order the zip lists them in. meta.xml is rewritten with its stored hashes masked
 * before it joins the stream, which lets the hash live inside the package it covers.
 * getPackageHash does the hashing itself: salt first, then every entry through one
 * DigestInputStream, and it returns lowercase hex. Subclasses replace validatePackage with their
 * own rules.
 */
package com.rennovio.cct.dataaccess.packages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * Validates a package.
 */
public class PackageValidator
{
    private static final Logger LOGGER = Logger.getLogger(PackageValidator.class);

    /**
     * Used both to decode and re-encode meta.xml and to encode the salt, so changing it changes
     * every computed hash and breaks matching against stored ones.
     */
    private static final String HASH_CHARSET = "windows-1252";

    public boolean validatePackage(PackageInfo packageInfo, ZipFile packageZip)
    {
        // The type check comes first, so a package with an unknown type never has its entries
        // opened or read.
        if (!isPackageTypeSupported(packageInfo))
        {
            LOGGER.warn("Package '" + packageInfo.getName() + "' has type '" + packageInfo.getType() + "', which is not supported");
            return false;
        }
        return verifyPackageHash(packageZip, packageInfo.getHash());
    }

    public boolean validatePackageForDatabaseInstall(PackageInfo packageInfo)
    {
        return false;
    }

    public boolean isPackageTypeSupported(PackageInfo pkgInfo)
    {
        try
        {
            // valueOf matches the exact, case-sensitive constant name: "Device" is supported,
            // "device" is not.
            PackageType.valueOf(pkgInfo.getType());
            return true;
        }
        catch (IllegalArgumentException ex)
        {
            return false;
        }
    }

    /**
     * The whole entry path is compared in lower case, so "LICENSES.XML" at the zip root counts,
     * while "docs/licenses.xml" does not. Any failure while listing entries is logged and reported
     * as false.
     */
    protected static boolean verifyLicenseXmlExists(ZipFile packageZip)
    {
        try
        {
            for (Enumeration<? extends ZipEntry> entries = packageZip.entries(); entries.hasMoreElements(); )
            {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName().toLowerCase();
                if (entryName.equals("licenses.xml"))
                {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            LOGGER.error("Could not get contents of package '" + packageZip.getName() + "'", ex);
        }
        return false;
    }

    private boolean verifyPackageHash(ZipFile packageZip, String packageHash)
    {
        try
        {
            // String keys sort case-sensitively, so "Z.xml" comes before "a.xml". The hash creator
            // must use the same ordering for the digests to match.
            Map<String, InputStream> entryInputStreamMap = new TreeMap<String, InputStream>();

            // This map will be sorted by key (entry name), all entries ordered alphabetically.
            for (Enumeration<? extends ZipEntry> entries = packageZip.entries(); entries.hasMoreElements(); )
            {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                String lowerCaseEntryName = entryName.toLowerCase();
                // Only a root-level meta.xml, in any letter case, is masked. Every other entry is
                // hashed byte for byte as stored.
                if (lowerCaseEntryName.equals("meta.xml"))
                {
                    /*
                     * Masks out the hash and SHA256 hash from meta.xml when computing the package hash.
                     * The file is read and the hash string is replaced with a known mask value of @HASH@ and the SHA256Hash with a mask value of @SHA256HASH@,
                     * so the stored hashes are not part of the computed package hash.
                     */
                    try (Scanner scanner = new Scanner(packageZip.getInputStream(entry), HASH_CHARSET))
                    {
                        // The begin-of-input delimiter makes next() return the whole file as a
                        // single token.
                        scanner.useDelimiter("\\A");
                        // An empty meta.xml yields no token, so the entry is left out of the map
                        // and adds nothing to the hash.
                        if (scanner.hasNext())
                        {
                            String xml = scanner.next();
                            // Only the first Hash element with hex content is masked. Group 1
                            // keeps any whitespace in the tag name, so "<Hash >ab12<" becomes
                            // "<Hash >@HASH@<".
                            xml = xml.replaceFirst("<(Hash\\s*)>([0-9a-fA-F]+)<", "<$1>@HASH@<");
                            // The non-greedy match stops at the first closing quote, so only that
                            // attribute value is replaced, and only its first occurrence.
                            xml = xml.replaceFirst("Sha256Hash=\".*?\"", "Sha256Hash=\"@SHA256HASH@\"");
                            entryInputStreamMap.put(entryName, new ByteArrayInputStream(xml.getBytes(HASH_CHARSET)));
                        }
                    }
                }
                else
                {
                    // Every entry stream is opened here, before hashing starts.
                    // SequenceInputStream closes each one as it reaches its end.
                    entryInputStreamMap.put(entryName, packageZip.getInputStream(entry));
                }
            }

            String hexString = getPackageHash(Collections.enumeration(entryInputStreamMap.values()));
            // The stored hash is lowercased to match the lowercase hex output, so uppercase hex in
            // the package info still validates. A null stored hash always fails.
            if ((packageHash != null) && hexString.equals(packageHash.toLowerCase()))
            {
                return true;
            }
            else
            {
                LOGGER.warn("Package verification failed for '" + packageZip.getName());
                return false;
            }
        }
        catch (Exception ex)
        {
            // Read errors, a missing charset or a missing digest algorithm all end up here and
            // count as a failed validation rather than propagating.
            LOGGER.error("Could not get contents of package '" + packageZip.getName() + "'", ex);
            return false;
        }
    }

    /**
     * The caller must supply the streams in the same order used when the reference hash was
     * produced, because SHA-256 depends on byte order.
     */
    public String getPackageHash(Enumeration<InputStream> orderedInputStreams) throws NoSuchAlgorithmException, IOException
    {
        // Compute SHA-256 hash for the contents of the package
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        // Start by adding the salt to the digest
        char[] salt = {'S', 'A', 'L', 'T', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
        byte[] saltBytes = Charset.forName(HASH_CHARSET).encode(CharBuffer.wrap(salt)).array();
        // The salt is digested before any entry bytes, so the result differs from a plain SHA-256
        // of the package contents.
        digest.update(saltBytes);
        // Clear salt in memory
        Arrays.fill(salt, (char) 0);
        // The digest has already absorbed the salt, so wiping both arrays here does not affect the
        // hash.
        Arrays.fill(saltBytes, (byte) 0);

        // Create a sequence stream that will read all streams, then compute the file hash in one go
        InputStream aggregatedStream = new SequenceInputStream(orderedInputStreams);
        // Closing the digest stream closes the sequence stream, which also closes any entry
        // streams not yet reached if reading stops early.
        try (DigestInputStream digestStream = new DigestInputStream(aggregatedStream, digest))
        {
            // Read the superstream with the digest stream, leading to the digest update
            byte[] buffer = new byte[8192];
            int bytesRead;
            // The loop only drains the stream. The bytes read are discarded, and only their effect
            // on the digest matters.
            do
            {
                bytesRead = digestStream.read(buffer);
            }
            while (bytesRead > -1);

            // Finalize digest and convert the byte[] to string
            byte[] computedHash = digestStream.getMessageDigest().digest();
            // digest() also resets the MessageDigest, but a new instance is created on every call
            // anyway.
            return convertByteArrayToHexString(computedHash);
        }

    }

    /**
     * Masking with 0xFF stops negative bytes from expanding to "ffffffff". For example, (byte) -1
     * becomes "ff" and 0x0A becomes "a", which is padded to "0a". A 32-byte SHA-256 result gives
     * 64 lowercase hex characters.
     */
    private static String convertByteArrayToHexString(byte[] byteArray)
    {
        StringBuilder builder = new StringBuilder(2 * byteArray.length);
        for (byte b : byteArray)
        {
            final String s = Integer.toHexString(0xFF & b);
            if (s.length() == 1)
            {
                builder.append('0');
            }
            builder.append(s);
        }
        return builder.toString();
    }
}
