package com.rennovio.cct.dataaccess.domain.security;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Hashtable;

/**
 * The purpose of this interface is to define a simple API that provides services to encrypt and decrypt Strings and
 * provide information about the algorithm(s) that are being used. The crypto algorithms themselves are not defined
 * by this interface and should be specific to the EncryptionUtility implementation.
 */
public interface EncryptionUtility {

    /**
     * Initialize the Encryption Utility.
     * @throws NoSuchAlgorithmException If no algorithm found to instantiate a class.
     * @throws NoSuchProviderException If no provider found with the algorithm.
     */
    public void initialize() throws NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Initialize the Encryption Utility, passing initialization parameters.
     * @param initializationParameters Parameters required to initialize the Encryption Utility.
     */
    public void initializeFromParameters(final Hashtable initializationParameters);

    /**
     * Encrypts a String into a byte[] specific to the the Encryption Utility implementation.
     * @param data String to Encrypt.
     * @return An EncryptedData object.
     * @throws Exception Thrown if there is a problem encrypting the data.
     */
    public EncryptedData encrypt(final String data) throws Exception;

    /**
     * Decrypts a byte[] specific to the the Encryption Utility implementation, into a String.
     * @param data Data to Decrypt.
     * @return String The decrypted data.
     * @throws Exception Thrown if there is a problem decrypting the data.
     */
    public String decrypt(final EncryptedData data) throws Exception;

    /**
     * Returns a human readable string that can be used to describe this class.
     * @return String The details describing this class.
     */
    public String getDetails();
}
