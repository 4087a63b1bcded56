/*
 * Checks the six zone setpoints, stored at construction, as heating/cooling pairs for the
 * unoccupied, standby and occupied modes. It reports the first pair whose heating value is above
 * its cooling value. A pair is compared only when DataValidatorHelper.checkValues returns true for
 * it.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

public class ZNTDataValidator {
	
	private Float occCoolingSetpoint;
	private Float standbyCoolingSetpoint;
	private Float unoccCoolingSetpoint;
	private Float occHeatingSetpoint;
	private Float standbyHeatingSetpoint;
	private Float unoccHeatingSetpoint;
	

	public ZNTDataValidator(Float occupiedCoolingSetpoint, Float standbyCoolingSetpoint, Float unoccupiedCoolingSetpoint, Float occupiedHeatingSetpoint, Float standbyHeatingSetpoint, Float unoccupiedHeatingSetpoint){
		this.occCoolingSetpoint = occupiedCoolingSetpoint;
		this.standbyCoolingSetpoint = standbyCoolingSetpoint;
		this.unoccCoolingSetpoint = unoccupiedCoolingSetpoint;
		this.occHeatingSetpoint = occupiedHeatingSetpoint;
		this.standbyHeatingSetpoint = standbyHeatingSetpoint;
		this.unoccHeatingSetpoint = unoccupiedHeatingSetpoint;
		
		
	}
	

	/**
	 * Pairs are checked in a fixed order: unoccupied, then standby, then occupied. When several
	 * pairs fail, only the first is reported; for example, unoccupied 20 over 18 and occupied 25
	 * over 22 returns the unoccupied status.
	 */
	public ZNTValidationStatus getValidationStatus() {
		
		if ( DataValidatorHelper.checkValues("ZNT Unocc Setpoint", unoccHeatingSetpoint, unoccCoolingSetpoint ) ){
			// The comparison is strict, so equal heating and cooling setpoints such as 21 and 21
			// pass.
			if ( unoccHeatingSetpoint > unoccCoolingSetpoint )
				return ZNTValidationStatus.UNOCCUPIED_HEATING_GREATER_THAN_COOLING;
		}

		if ( DataValidatorHelper.checkValues("ZNT Standby Setpoint", standbyHeatingSetpoint, standbyCoolingSetpoint ) ){
			if ( standbyHeatingSetpoint > standbyCoolingSetpoint )
				return ZNTValidationStatus.STANDBY_HEATING_GREATER_THAN_COOLING;
		}
		
		if ( DataValidatorHelper.checkValues("ZNT Occ Setpoint", occHeatingSetpoint, occCoolingSetpoint ) ){
			if ( occHeatingSetpoint > occCoolingSetpoint )
				return ZNTValidationStatus.OCCUPIED_HEATING_GREATER_THAN_COOLING;
		}
		
		return ZNTValidationStatus.PASS;
	}

}
