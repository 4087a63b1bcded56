package com.rennovio.cct.dataaccess.domain.core;

/**
 * The object to be used to hold unprocessed XML within a valid object.
 */
public class UnprocessedXml {
}
