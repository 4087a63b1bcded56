package com.rennovio.cct.dataaccess.daService;

/**
 * The number, not the declaration order, identifies a type. getValueString sends it as enum
 * content, for example MAIN_DOWNLOAD becomes "1". NONE and SWITCH_COMMUNICATION_MODE use negative
 * values.
 */
public enum TransferOperationType
{
	//special internal type
	NONE(-1),


	BOOT_DOWNLOAD(0),
	MAIN_DOWNLOAD(1),

	APPLICATION_DOWNLOAD(2),
	APPLICATION_UPLOAD(3),
	//main download followed by the download of the wireless packages
	MAIN_AND_RADIO_DOWNLOAD(4),
	//should work like MAIN_AND_RADIO_DOWNLOAD except that it will send all
	//wireless packages simultaneously instead of one BACoid at a time.
	SIMULTANEOUS_MAIN_AND_RADIO_DOWNLOAD(5),
	RADIO_DOWNLOAD(6),
	SEEDED_MAIN_AND_RADIO_DOWNLOAD(7),
	//special internal type
	SWITCH_COMMUNICATION_MODE(-2),
	BACKGROUND_DOWNLOAD(8);

	private int value;

	private TransferOperationType(int typeValue){
		this.value = typeValue;
	}

	public int getValue(){
		return this.value;
	}

	public String getValueString(){
		return Integer.toString(this.value);
	}
	//return a type from a value, NONE if no type has it
	public static TransferOperationType getType(int value){
		// An unknown value returns NONE rather than null or an exception. getType(-1) also gives
		// NONE.
		for (TransferOperationType type: TransferOperationType.values()){
			if(type.getValue()== value){
				return type;
			}
		}
		return NONE;
	}

}
