package com.rennovio.cct.dataaccess.domain.samples;

import com.rennovio.cct.dataaccess.domain.core.Data;

/**
 * This class represents a sample read from history.
 */
public class Sample {
	/** Constant that indicates a regular data sample. */
	public static final int SAMPLE_TYPE_DATA = 0;
	/** Constant that indicates a status log sample. */
	public static final int SAMPLE_TYPE_STATUS = 1;
	/** Constant that indicates an error sample. */
	public static final int SAMPLE_TYPE_ERROR = 2;
	/**
	 * Constant that indicates a time change sample.
	 */
	public static final int SAMPLE_TYPE_TIME_CHANGE = 3;

	/**
	 * Data type codes. They are not contiguous: DATA_TYPE_EVENT_ULONG is 18, not 10.
	 */
	public static final int DATA_TYPE_NONE = 0;
	public static final int DATA_TYPE_BOOL = 1;
	public static final int DATA_TYPE_ULONG = 2;
	public static final int DATA_TYPE_LONG = 3;
	public static final int DATA_TYPE_FLOAT = 4;
	public static final int DATA_TYPE_BYTE = 5;
	public static final int DATA_TYPE_USHORT = 6;
	public static final int DATA_TYPE_SHORT = 7;
	public static final int DATA_TYPE_BIT_STRING = 8;
	public static final int DATA_TYPE_ENUM = 9;
	public static final int DATA_TYPE_EVENT_ULONG = 18;

	/**
	 * The status values are bit flags: interrupted 0x20, purged 0x40 and disabled 0x80. The
	 * combined constants are their ORs, e.g. 0x80 | 0x20 = 0xA0. ENABLED (0x00) means no flag is
	 * set.
	 */
	public static final int STATUS_FLAG_ENABLED = 0x00;
	public static final int STATUS_FLAG_INTERRUPTED = 0x20;
	public static final int STATUS_FLAG_PURGED = 0x40;
	public static final int STATUS_FLAG_DISABLED = 0x80;
	public static final int STATUS_FLAG_DISABLED_INTERRUPTED = 0xA0;
	public static final int STATUS_FLAG_DISABLED_PURGED = 0xC0;
	public static final int STATUS_FLAG_DISABLED_INTERRUPTED_PURGED = 0xE0;
	public static final int STATUS_FLAG_INTERRUPTED_PURGED = 0x60;

	// Timestamp for this sample
    private String timeStamp = null;

    /** The sample data. */
    private Data data = null;

    /** The sample type. */
    private int sampleType = -1;

    /**
     * -1 means the data type was never set. It differs from DATA_TYPE_NONE, which is 0.
     */
    private int dataType = -1;

    /**
     * -1 means the status was never set.
     */
    private int status = -1;

    /**
     * Returns the sample's timestamp.
     *
     * @return The timestamp.
     */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Returns the sample type (regular data sample or one of the special types). Special types are: status log,
	 * error and time change.
	 *
	 * @return The sample type.
	 * @see #SAMPLE_TYPE_DATA
	 * @see #SAMPLE_TYPE_STATUS
	 * @see #SAMPLE_TYPE_ERROR
	 * @see #SAMPLE_TYPE_TIME_CHANGE
	 */
	public int getSampleType() {
		return sampleType;
	}

	public int getDataType() {
		return dataType;
	}

	/**
	 * Returns the data that this sample is presenting.
	 *
	 * @return The sample data.
	 */
	public Data getData() {
		return data;
	}

	public int getStatus() {
	    return status;
	}

	public boolean getIsStatusLogSample() {
		return sampleType == SAMPLE_TYPE_STATUS;
	}

	public boolean getIsErrorSample() {
		return sampleType == SAMPLE_TYPE_ERROR;
	}

	public boolean getIsTimeChangeSample() {
		return sampleType == SAMPLE_TYPE_TIME_CHANGE;
	}

	/**
	 * True only when no Data object is set, whatever the sample type.
	 */
	public boolean getIsNoData() {
		return data == null;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setSampleType(int sampleType) {
		this.sampleType = sampleType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setStatus(int status) {
	    this.status = status;
	}
}
