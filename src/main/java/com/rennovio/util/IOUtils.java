/*
 * Copies one stream to another through an 8 KiB buffer and reports how many bytes were copied.
 */
package com.rennovio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IOUtils {
    private static final int BUFFER_SIZE = 8192;

    private IOUtils() {
        // Do not instantiate
    }

    /**
     * Copies everything left in the input to the output. Neither stream is closed, so a zip stream
     * can go on to its next entry.
     *
     * @return the number of bytes copied
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        // The count is a long so that inputs over 2 GiB do not overflow it.
        long count = 0;
        int read;
        // read returns -1 only at the end of the stream. Each chunk is written with its own
        // length, because a read can fill less than the whole buffer.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }
}
