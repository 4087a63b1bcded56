package com.rennovio.cct.dataaccess.domain.security;

import org.apache.soap.encoding.soapenc.Base64;

/**
 * The purpose of this class is to provide a container class for a byte[] that contains data encrypted to an
 * EncryptionUtility. To maintain a simple interface, the class provides a method to convert the byte[] to a Base64
 * encoded String and to allow a client to retrieve the data.
 */
public class EncryptedData {
    /**
     * The array is kept as passed in and returned as is by getEncryptedData. Changes to it by
     * either side show up here.
     */
    private byte[] encryptedData;

    /**
     * Constructor.
     * @param data Data encrypted to an EncryptionUtility.
     */
    public EncryptedData(byte[] data) {
        this.encryptedData = data;
    }

    /**
     * Encode a byte[] to a Base64 String.
     * @param data The data to encode.
     * @return The encoded data.
     */
    protected String encode(final byte[] data) {
        return Base64.encode(data);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Returns the Base64 encoded encrypted bytes rather than a description of the object.
        return getEncodedEncryptedData();
    }

    /**
     * Return the encrypted data encoded as a Base64 String.
     * @return The encrypted data encoded as a Base64 String.
     */
    public String getEncodedEncryptedData() {
        return encode(encryptedData);
    }

    /**
     * Return the encrypted data.
     * @return the encrypted data.
     */
    public byte[] getEncryptedData() {
        return this.encryptedData;
    }
}
