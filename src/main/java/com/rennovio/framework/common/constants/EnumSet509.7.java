package com.rennovio.framework.common.constants;

/**
 * Holds only int constants, each written as 1 plus an offset, so the stored value is one above the
 * printed number. In this class they run from 63246 to 63567, one per line in source order, with
 * two skipped blocks marked below. Each is a compile-time constant, so the compiler copies the
 * number into every class that reads it. Changing a value here has no effect on callers that are
 * already compiled until they are rebuilt too. Because these are constant expressions they can
 * serve as switch case labels, so two equal values would clash in the same switch. Keep every
 * value distinct.
 */
public class EnumSet509 {
	
	// Enum Values for the attributes
	public static final int CIRC_2_COMP_3_ENABLE_ATTR 	= 1 +63245			;//$NON-NLS-1$
	/**
	 * Worked value: 1 + 63246 = 63247, one above the constant on the line before (1 + 63245 =
	 * 63246). The $NON-NLS-1$ markers flag string literals for externalization. These lines hold
	 * no strings, so the markers change neither the value nor runtime behaviour.
	 */
	public static final int CIRC_1_COMP_3_REQ_ATTR 	= 1 +63246			;//$NON-NLS-1$
	public static final int CIRC_2_COMP_3_REQ_ATTR  	= 1 +63247			;//$NON-NLS-1$
	public static final int CIRC_1_C3_RUNTIME_ATTR  	= 1 +63248			;//$NON-NLS-1$
	public static final int HEAT_STAGES_ATTR        	= 1 +63249			;//$NON-NLS-1$
	public static final int HEATING_LOCKOUT_ON_O_ATTR      	= 1 +63250		;//$NON-NLS-1$
	public static final int HEATING_MODE_ENABLE_ATTR       = 1 +63251		;//$NON-NLS-1$
	public static final int HEATS_ATTR                     = 1 +63252		;//$NON-NLS-1$
	public static final int HOT_GAS_BYPASS_ATTR            = 1 +63253		;//$NON-NLS-1$
	public static final int HYDRONIC_1ST_STG_SP_ATTR       = 1 +63254		;//$NON-NLS-1$
	public static final int HYDRONIC_2ND_STG_SP_ATTR       = 1 +63255		;//$NON-NLS-1$
	public static final int HYDRONIC_HEAT_ENABLE_ATTR      = 1 +63256		;//$NON-NLS-1$
	public static final int CIRC_2_C3_RUNTIME_ATTR         = 1 +63257		;//$NON-NLS-1$
	public static final int IAQ_SENSOR_ENABLE_ATTR         = 1 +63258		;//$NON-NLS-1$
	public static final int IAQ_SENSOR_RANGE_ATTR          = 1 +63259		;//$NON-NLS-1$
	public static final int INTERNAL_TIME_CLOCK_SCHED_ATTR = 1 +63260		;//$NON-NLS-1$
	public static final int LANGUAGE_ATTR                  = 1 +63261		;//$NON-NLS-1$
	public static final int LOADING_UP_VFD_XOVER_ATTR      = 1 +63262		;//$NON-NLS-1$
	public static final int LOW_AMBIENT_KIT_INST_ATTR      = 1 +63263		;//$NON-NLS-1$
	public static final int LOWAMBIENTOPERATE_ATTR         = 1 +63264		;//$NON-NLS-1$
	public static final int MASTER_SLAVE_CONFIGU_ATTR      = 1 +63265		;//$NON-NLS-1$
	public static final int MASTER_SLAVE_CONTROL_ATTR      = 1 +63266		;//$NON-NLS-1$
	public static final int MAXECONPOSFORDEMANDV_ATTR      = 1 +63267		;//$NON-NLS-1$
	public static final int METRICOPERATION_ATTR           = 1 +63268		;//$NON-NLS-1$
	public static final int MINPOS_ATTR              = 1 +63269				;//$NON-NLS-1$
	public static final int MINPOS2_ATTR             = 1 +63270				;//$NON-NLS-1$
	public static final int MODULATING_EXHAUST_ATTR  = 1 +63271				;//$NON-NLS-1$
	public static final int MWU_RAT_SETPOINT_ATTR    = 1 +63272			;//$NON-NLS-1$
	public static final int MEASURED_FLOW1_ATTR      = 1 +63273				;//$NON-NLS-1$
	public static final int MEASURED_FLOW2_ATTR      = 1 +63274				;//$NON-NLS-1$
	public static final int MORNING_WARMUP_ATTR      = 1 +63275			;//$NON-NLS-1$
	public static final int NUMHEATSDESIRED_ATTR     = 1 +63276			;//$NON-NLS-1$
	public static final int OA_FLOW_TOTAL_ATTR       = 1 +63277			;//$NON-NLS-1$
	public static final int OA_DAMPER_MIN_POSN_RESET_ATTR = 1 +63278		;//$NON-NLS-1$
	public static final int OUTSIDE_AIRFLOW_CONTROL_ATTR = 1 +63279			;//$NON-NLS-1$
	public static final int OAT_RELIABLE_ATTR        = 1 +63280				;//$NON-NLS-1$
	public static final int OAF_AREA1_ATTR        = 1 +63281				;//$NON-NLS-1$
	public static final int OAF_AREA2_ATTR        = 1 +63282				;//$NON-NLS-1$
	public static final int OADAMPER1_ATTR        = 1 +63283				;//$NON-NLS-1$
	public static final int OADAMPER2_ATTR        = 1 +63284				;//$NON-NLS-1$
	public static final int OA_FLOW1_ATTR             = 1 +63285			;//$NON-NLS-1$
	public static final int OA_FLOW2_ATTR             = 1 +63286			;//$NON-NLS-1$
	public static final int COMP_5_OFF_TIMER_ATTR    = 1 +63287				;//$NON-NLS-1$
	public static final int OAH_SENSOR_ENABLE_ATTR   = 1 +63288				;//$NON-NLS-1$
	public static final int PUMPDOWN_ACTIVE_ATTR         = 1 +63289			;//$NON-NLS-1$
	public static final int POWER_EXHAUST_ATTR           = 1 +63290			;//$NON-NLS-1$
	public static final int PREOCCUPANCY_HIGH_OAT_LIMIT_ATTR    = 1 +63291	;//$NON-NLS-1$
	public static final int PREOCCUPANCY_LOW_OAT_LIMIT_ATTR     = 1 +63292	;//$NON-NLS-1$
	public static final int PREOCCUPANCY_PURGE_ATTR             = 1 +63293	;//$NON-NLS-1$
	public static final int COMP_6_OFF_TIMER_ATTR    = 1 +63294				;//$NON-NLS-1$
	public static final int SIX_COMP_SIX_ATTR = 1 +63295						;//$NON-NLS-1$
	public static final int COMP_3_AUX_ATTR           = 1 +63296			;//$NON-NLS-1$
	public static final int MIN_STOP_TIME_ATTR          = 1 +63297			;//$NON-NLS-1$
	public static final int MIN_START_TIME_ATTR        = 1 +63298			;//$NON-NLS-1$
	public static final int EXH_FAN_MIN_DF_CAP_ATTR    = 1 +63299			;//$NON-NLS-1$
	public static final int DAMPER_TYPE_ATTR           = 1 +63300			;//$NON-NLS-1$
	public static final int DAT_CLG_DEADBAND_ATTR      = 1 +63301			;//$NON-NLS-1$
	public static final int DAT_CLG_SPT_ATTR           = 1 +63302			;//$NON-NLS-1$
	public static final int DAT_CLG_TYPE_ATTR          = 1 +63303			;//$NON-NLS-1$
	public static final int DAT_HTG_DEADBAND_ATTR = 1 +63304				;//$NON-NLS-1$
	public static final int DAT_HTG_SPT_ATTR      = 1 +63305				;//$NON-NLS-1$
	public static final int DEHUM_CTRL_ATTR              = 1 +63306			;//$NON-NLS-1$
	public static final int DEHUM_MAX_STAGES_ATTR        = 1 +63307			;//$NON-NLS-1$
	public static final int DEHUM_METHOD_ATTR            = 1 +63308			;//$NON-NLS-1$
	public static final int DEHUM_MIN_STAGES_ATTR        = 1 +63309			;//$NON-NLS-1$
	public static final int DEHUM_REQ_ATTR               = 1 +63310			;//$NON-NLS-1$
	public static final int DEHUM_STATUS_ATTR            = 1 +63311			;//$NON-NLS-1$
	public static final int DEHUMID_ACTIVE_ATTR      = 1 +63312				;//$NON-NLS-1$
	public static final int DEW_POINT_DEADBAND_ATTR          = 1 +63313		;//$NON-NLS-1$
	public static final int DEW_POINT_SPT_ATTR               = 1 +63314		;//$NON-NLS-1$
	public static final int DEW_POINT_ATTR                 = 1 +63315			;//$NON-NLS-1$
	public static final int DF_CAP_CTRL_ATTR                = 1 +63316			;//$NON-NLS-1$
	public static final int DF_CAPACITY_ATTR                = 1 +63317			;//$NON-NLS-1$
	public static final int DF_CAPACITY_OUT_ATTR            = 1 +63318			;//$NON-NLS-1$
	public static final int DF_INLET_VANES_ATTR             = 1 +63319			;//$NON-NLS-1$
	public static final int DF_MAX_W_EXH_ATTR               = 1 +63320			;//$NON-NLS-1$
	public static final int DF_MAX_WO_EXH_ATTR              = 1 +63321			;//$NON-NLS-1$
	public static final int DF_MIN_W_EXH_ATTR               = 1 +63322			;//$NON-NLS-1$
	public static final int DF_MIN_WO_EXH_ATTR              = 1 +63323			;//$NON-NLS-1$
	public static final int DF_POS_PV_ATTR                  = 1 +63324			;//$NON-NLS-1$
	public static final int DF_SPEED_PV_ATTR                = 1 +63325			;//$NON-NLS-1$
	public static final int DF_STATUS_ATTR                  = 1 +63326			;//$NON-NLS-1$
	public static final int DF_VFD_ATTR                     = 1 +63327			;//$NON-NLS-1$
	/**
	 * DF_MAX_W_EXH_ATTR above is 63321 and this one is 63329. Code that compares the numbers
	 * treats them as different attributes despite the similar names. The same holds for the other
	 * DF_ and DF pairs here.
	 */
	public static final int DFMAX_W_EXH_ATTR                = 1 +63328			;//$NON-NLS-1$
	public static final int DFMAX_WO_EXH_ATTR               = 1 +63329			;//$NON-NLS-1$
	public static final int DFMIN_W_EXH_ATTR                = 1 +63330			;//$NON-NLS-1$
	public static final int DFMIN_WO_EXH_ATTR               = 1 +63331			;//$NON-NLS-1$
	public static final int DIRTY_FILTER_ATTR               = 1 +63332			;//$NON-NLS-1$
	public static final int DIRTY_FILTER_SU_ATTR            = 1 +63333			;//$NON-NLS-1$
	public static final int DIRTY_FINAL_FILTER_ATTR         = 1 +63334			;//$NON-NLS-1$
	public static final int DIRTY_FNL_FILTER_SU_ATTR        = 1 +63335			;//$NON-NLS-1$
	
	public static final int DISCH_AIR_TEMP_ATTR = 1 +63336						;//$NON-NLS-1$
	
	public static final int DISCH_FAN_CAPACITY_ATTR = 1 +63337					;//$NON-NLS-1$
	public static final int DISCH_TEMP_SENSOR_ATTR = 1 +63338					;//$NON-NLS-1$
	public static final int DISCH_TEMP_SENSOR_SU_ATTR = 1 +63339				;//$NON-NLS-1$
	public static final int DISCH_VANES_STUCK_ATTR = 1 +63340					;//$NON-NLS-1$
	public static final int DISCH_VANES_STUCK_SU_ATTR = 1 +63341				;//$NON-NLS-1$
	public static final int DISCHARGE_FAN_ATTR = 1 +63342						;//$NON-NLS-1$
	
	public static final int DSP_DEADBAND_ATTR = 1 +63343						;//$NON-NLS-1$
	public static final int DSP_DER_TIME_ATTR = 1 +63344		; //$NON-NLS-1$
	/**
	 * This line has no $NON-NLS-1$ marker, unlike its neighbours. The value, 63346, still follows
	 * the one-per-line sequence.
	 */
	public static final int DSP_INT_TIME_ATTR = 1 +63345		;
	public static final int DSP_PROPBAND_ATTR = 1 +63346		; //$NON-NLS-1$
	public static final int DUCT_HIGH_LIMIT_ATTR = 1 +63347						;//$NON-NLS-1$
	public static final int DUCT_HIGH_LIMIT_SU_ATTR = 1 +63348					;//$NON-NLS-1$
	public static final int DUCT_PRESS_ATTR = 1 +63349							;//$NON-NLS-1$
	public static final int DUCT_SP_SPT_ATTR = 1 +63350							;//$NON-NLS-1$
	public static final int DUCT_STATIC_PRESS_1_ATTR = 1 +63351					;//$NON-NLS-1$
	public static final int DUCT_STATIC_PRESS_2_ATTR = 1 +63352					;//$NON-NLS-1$
	public static final int TRANSDUCER_PACKAGE_ATTR = 1 +63353					;//$NON-NLS-1$
	public static final int EXH_FAN_MIN_DMPR_POS_ATTR = 1 +63354				;//$NON-NLS-1$
	
	
	/**
	 * Offsets 63355 to 63358 are not used, so the values 63356 through 63359 are unassigned in
	 * this class. The sequence resumes here at 1 + 63359 = 63360. A constant added to that gap
	 * must not take a value already declared elsewhere in the class.
	 */
	public static final int RA_ENTHALPY_ATTR = 1 +63359						;//$NON-NLS-1$
	public static final int RAT_SENSOR_ENABLE_ATTR = 1 +63360					;//$NON-NLS-1$
	public static final int REFRIGSYS1COMPSON_ATTR = 1 +63361					;//$NON-NLS-1$
	public static final int REFRIGSYS2COMPSON_ATTR = 1 +63362					;//$NON-NLS-1$
	public static final int REFRIGSYS3COMPSON_ATTR = 1 +63363					;//$NON-NLS-1$
	public static final int REVERSE_ACTIVATED_HEAT_VALVE_ATTR = 1 +63364		;//$NON-NLS-1$
	public static final int RUN_TEST_ATTR = 1 +63365							;//$NON-NLS-1$
	public static final int RESET_RUN_TIMES_ATTR = 1 +63366						;//$NON-NLS-1$
	public static final int RAH_SENSOR_ENABLE_ATTR = 1 +63367					;//$NON-NLS-1$
	public static final int SFANCONTROLOUTPUT_ATTR = 1 +63368					;//$NON-NLS-1$
	public static final int SAT_ALARM_SP_FOR_CLG_ATTR = 1 +63369				;//$NON-NLS-1$
	public static final int SAT_ALARM_SP_FOR_HTG_ATTR = 1 +63370				;//$NON-NLS-1$
	public static final int SAT_CNTRL_FOR_HEATIN_ATTR = 1 +63371				;//$NON-NLS-1$
	
	public static final int SPACE_SENSOR_ENABLE_ATTR = 1 +63372					;//$NON-NLS-1$
	public static final int SPACE_TEMP_ALARM_DIF_ATTR = 1 +63373				;//$NON-NLS-1$
	public static final int SPACE_TEMP_ALARMTIME_ATTR = 1 +63374				;//$NON-NLS-1$
	public static final int SPACE_SENSOR_OFFSET_ATTR = 1 +63375					;//$NON-NLS-1$
	
	public static final int SHUTDOWN_CMD_ATTR = 1 +63376						;//$NON-NLS-1$
	public static final int SAT_TMPRNG_ALLOWED_ATTR = 1 +63377					;//$NON-NLS-1$
	public static final int TSTATSIGNAL_ATTR = 1 +63378							;//$NON-NLS-1$
	public static final int UNITMODE_ATTR = 1 +63379							;//$NON-NLS-1$
	public static final int UNITTYPE_ATTR = 1 +63380							;//$NON-NLS-1$
	public static final int UNLOADING_VFD_XOVER_ATTR = 1 +63381					;//$NON-NLS-1$
	public static final int VAV_HIGH_SAT_SP_CLG_ATTR = 1 +63382					;//$NON-NLS-1$
	public static final int VAV_LOW_SAT_SP_CLG_ATTR = 1 +63383					;//$NON-NLS-1$
	public static final int VAV_OCCUPIED_HEATING_ATTR = 1 +63384				;//$NON-NLS-1$
	public static final int VAV_SP_FOR_SAT_RESET_ATTR = 1 +63385				;//$NON-NLS-1$
	public static final int VENTSYSTEMSTATUS_ATTR = 1 +63386					;//$NON-NLS-1$
	public static final int VENTSYSTEMTYPE_ATTR = 1 +63387						;//$NON-NLS-1$
	public static final int VFD_BYPASS_TRIGGER_ATTR = 1 +63388					;//$NON-NLS-1$
		
	
	public static final int SYS_UNLOADING_PRESS_ATTR = 1 +63389					;//$NON-NLS-1$
	public static final int CIRC1_UNLOAD_ALM_ATTR = 1 +63390					;//$NON-NLS-1$
	public static final int CIRC2_UNLOAD_ALM_ATTR = 1 +63391					;//$NON-NLS-1$
	public static final int CIRC3_UNLOAD_ALM_ATTR = 1 +63392					;//$NON-NLS-1$
	public static final int COMPRESSOR_5_FAIL_ATTR = 1 +63393					;//$NON-NLS-1$
	public static final int COMPRESSOR_6_FAIL_ATTR = 1 +63394					;//$NON-NLS-1$
	public static final int COMPRESSOR_FAIL_ATTR = 1 +63395						;//$NON-NLS-1$
	
	/**
	 * Offsets 63396 to 63399 are not used, so the values 63397 through 63400 are unassigned in
	 * this class. The sequence resumes here at 1 + 63400 = 63401.
	 */
	public static final int ECON_CAPACITY_ATTR = 1 +63400						;//$NON-NLS-1$
	public static final int ECON_CHGOVR_ATTR = 1 +63401							;//$NON-NLS-1$
	public static final int ECON_CHGOVR_TEMP_ATTR = 1 +63402					;//$NON-NLS-1$
	public static final int ECON_MAX_ATTR = 1 +63403							;//$NON-NLS-1$
	public static final int ECON_MIN_ATTR = 1 +63404							;//$NON-NLS-1$
	public static final int ECON_MODE_ATTR = 1 +63405							;//$NON-NLS-1$
	public static final int ECON_OP_ATTR = 1 +63406								;//$NON-NLS-1$
	public static final int ECON_OP_TIME_ATTR     = 1 +63407					;//$NON-NLS-1$
	public static final int ECON_SAT_STATUS_ATTR     = 1 +63408				;//$NON-NLS-1$
	public static final int ECONO_OUTPUT_ATTR  = 1 +63409						;//$NON-NLS-1$
	public static final int EF_STATUS_ATTR         = 1 +63410					;//$NON-NLS-1$
	public static final int EFF_CLG_SPT_ATTR          = 1 +63411				;//$NON-NLS-1$
	public static final int EFF_DAT_CLG_SPT_ATTR    = 1 +63412					;//$NON-NLS-1$
	public static final int EFF_DAT_HTG_SPT_ATTR    = 1 +63413					;//$NON-NLS-1$
	public static final int EFF_DAT_SPT_ATTR        = 1 +63414					;//$NON-NLS-1$
	public static final int EFF_HTG_SPT_ATTR        = 1 +63415					;//$NON-NLS-1$
	public static final int EFF_MIN_OA_FLOW_ATTR    = 1 +63416					;//$NON-NLS-1$
	public static final int EFF_ZONE_CLG_SPT_ATTR   = 1 +63417					;//$NON-NLS-1$
	public static final int EFF_ZONE_HTG_SPT_ATTR   = 1 +63418					;//$NON-NLS-1$
	public static final int EFF_ZONE_SPT_ATTR       = 1 +63419					;//$NON-NLS-1$
	public static final int EFFECTIVE_RAT_ATTR = 1 +63420						;//$NON-NLS-1$
	public static final int ENT_FAN_SENSOR_SU_ATTR = 1 +63421					;//$NON-NLS-1$
	public static final int ENT_FAN_TEMP_ATTR      = 1 +63422					;//$NON-NLS-1$
	public static final int ENTERING_FAN_SENSOR_ATTR    = 1 +63423				;//$NON-NLS-1$
	public static final int HOLD_EFF_MIN_OA_FLOW_ATTR    = 1 +63424				;//$NON-NLS-1$
	/**
	 * STEP_ATTR (63426) and MAX_STEP_ATTR (63427) are separate values. Neither is derived from the
	 * other.
	 */
	public static final int STEP_ATTR = 1 +63425								;//$NON-NLS-1$
	public static final int MAX_STEP_ATTR = 1 +63426							;//$NON-NLS-1$
	public static final int MAX_OHMS_1_ATTR = 1 +63427							;//$NON-NLS-1$
	public static final int MAX_OHMS_2_ATTR = 1 +63428							;//$NON-NLS-1$
	public static final int OA_FLOW_CALIB_ATTR = 1 +63429						;//$NON-NLS-1$
	public static final int MIN_OA_SETPOINT_ATTR = 1 +63430						;//$NON-NLS-1$
	public static final int MIN_OA_POS_ATTR = 1 +63431							;//$NON-NLS-1$
	public static final int MAX_OA_POS_ATTR = 1 +63432							;//$NON-NLS-1$
	public static final int EFF_MIN_OA_POS_ATTR = 1 +63433						;//$NON-NLS-1$
	public static final int TABLE_1_ATTR = 1 +63434								;//$NON-NLS-1$
	public static final int TABLE_2_ATTR = 1 +63435								;//$NON-NLS-1$
	public static final int TABLE_3_ATTR = 1 +63436								;//$NON-NLS-1$
	public static final int TABLE_4_ATTR = 1 +63437								;//$NON-NLS-1$
	public static final int OA_FLOW_TABLE_ATTR = 1 +63438						;//$NON-NLS-1$
	public static final int DAMPER_POS_COL_ATTR = 1 +63439						;//$NON-NLS-1$
	public static final int OA_FLOW_ROW_ATTR = 1 +63440							;//$NON-NLS-1$
	
	public static final int HEAT_RECOVERY_ATTR = 1 +63441						;//$NON-NLS-1$
	public static final int EW_PRESS_DROP_ATTR = 1 +63442						;//$NON-NLS-1$
	public static final int RA_RH_ATTR = 1 +63443								;//$NON-NLS-1$

	
	public static final int EXH_FAN_SW_ATTR = 1 +63444							;//$NON-NLS-1$
	public static final int LESS_EXH_FAN_ATTR = 1 +63445						;//$NON-NLS-1$
	public static final int MORE_EXH_FAN_ATTR = 1 +63446						;//$NON-NLS-1$
	public static final int EXH_FAN_MIN_CAP_ATTR = 1 +63447						;//$NON-NLS-1$
	public static final int W_SAT_ATTR = 1 +63448								;//$NON-NLS-1$
	public static final int A_SAT_ATTR = 1 +63449								;//$NON-NLS-1$
	public static final int F_BP_CHANGEOVER_ATTR       = 1 +63450				;//$NON-NLS-1$
	public static final int F_BP_CTRL_ATTR             = 1 +63451				;//$NON-NLS-1$
	public static final int F_BP_METHOD_ATTR           = 1 +63452				;//$NON-NLS-1$
	public static final int F_BP_OUTPUT_ATTR           = 1 +63453				;//$NON-NLS-1$
	public static final int FAN_BALANCE_ATTR = 1 +63454							;//$NON-NLS-1$
	public static final int FAN_FAIL_ATTR = 1 +63455							;//$NON-NLS-1$
	public static final int FAN_FAIL_SU_ATTR = 1 +63456							;//$NON-NLS-1$
	public static final int FAN_OPERATION_ATTR = 1 +63457						;//$NON-NLS-1$
	public static final int FAN_RETRY_ATTR = 1 +63458							;//$NON-NLS-1$
	public static final int FAN_RETRY_SU_ATTR = 1 +63459						;//$NON-NLS-1$
	public static final int FILTER_SWITCH_ATTR = 1 +63460						;//$NON-NLS-1$
	public static final int FILTEREDAIRPROVINGPV_ATTR = 1 +63461				;//$NON-NLS-1$
	public static final int FINAL_FILTER_SWITCH_ATTR = 1 +63462					;//$NON-NLS-1$
	public static final int FLOW_UNITS_ATTR = 1 +63463							;//$NON-NLS-1$
	public static final int FOUR_COMP_CROSS_CIRC_ATTR = 1 +63464				;//$NON-NLS-1$
	public static final int FOUR_COMP_LEAD_LOAD_ATTR = 1 +63465					;//$NON-NLS-1$
	public static final int FREEZE_ATTR = 1 +63466								;//$NON-NLS-1$
	public static final int FREEZE_SU_ATTR = 1 +63467							;//$NON-NLS-1$
	public static final int FROST_PROTECT_ATTR = 1 +63468						;//$NON-NLS-1$
	public static final int FROST_PROTECT_IN_ATTR = 1 +63469					;//$NON-NLS-1$
	
	public static final int FOUR_EIGHT_WKG_TABLE_ATTR		= 1 +63470			; //$NON-NLS-1$
	public static final int FOUR_EIGHT_CC_ATTR		= 1 +63471					; //$NON-NLS-1$
	public static final int FOUR_EIGHT_LL_ATTR		= 1 +63472					; //$NON-NLS-1$	
	public static final int FAN_OP_STATUS_ATTR = 1 +63473						;//$NON-NLS-1$
	public static final int B_SAT_ATTR = 1 +63474								;//$NON-NLS-1$
	public static final int C_SAT_ATTR = 1 +63475								;//$NON-NLS-1$
	public static final int D_SAT_ATTR = 1 +63476								;//$NON-NLS-1$
	public static final int W_EXH_AIR_IN_ATTR = 1 +63477						;//$NON-NLS-1$
	public static final int W_EXH_AIR_OUT_ATTR = 1 +63478						;//$NON-NLS-1$
	public static final int ENTHALPY_WHEEL_ATTR = 1 +63479						;//$NON-NLS-1$
	public static final int ENTHALPY_WHEEL_SW_ATTR = 1 +63480					;//$NON-NLS-1$
	public static final int COMP_BD_1_ID_ATTR = 1 +63481						;//$NON-NLS-1$
	public static final int COMP_BD_2_ID_ATTR = 1 +63482						;//$NON-NLS-1$
	public static final int GEN_COND_BD_ID_ATTR = 1 +63483						;//$NON-NLS-1$
	public static final int HEAT_BD_ID_ATTR = 1 +63484							;//$NON-NLS-1$
	public static final int HEAT_REC_BD_ID_ATTR = 1 +63485						;//$NON-NLS-1$
	public static final int HEAT_RC_BD_COMM_FAIL_ATTR = 1 +63486				;//$NON-NLS-1$
	public static final int KEYPAD_ID_ATTR = 1 +63487							;//$NON-NLS-1$
	/**
	 * From here to the end of this block the values keep rising by one. For example, 1 + 63488 =
	 * 63489 and 1 + 63503 = 63504.
	 */
	public static final int DEHUM_STAGE_TIME_ATTR              = 1 +63488 	;//$NON-NLS-1$
	public static final int MIN_EXH_ON_TIME_ATTR               = 1 +63489 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_1_ATTR           = 1 +63490 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_2_ATTR           = 1 +63491 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_3_ATTR           = 1 +63492 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_4_ATTR           = 1 +63493 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_5_ATTR           = 1 +63494 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_6_ATTR           = 1 +63495 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_7_ATTR           = 1 +63496 	;//$NON-NLS-1$
	public static final int GENERIC_CLG_STAGE_8_ATTR           = 1 +63497 	;//$NON-NLS-1$
	public static final int GENERIC_COND_ENABLE_ATTR           = 1 +63498 	;//$NON-NLS-1$
	public static final int MIN_EXH_OFF_TIME_ATTR              = 1 +63499 	;//$NON-NLS-1$
	public static final int HEAT_REC_HOURS_ATTR                = 1 +63500 	;//$NON-NLS-1$
	public static final int HEAT_REC_STARTUP_TIM_ATTR          = 1 +63501 	;//$NON-NLS-1$
	/**
	 * This is 1 + 63502 = 63503, distinct from MIN_EXH_OFF_TIME_ATTR at 1 + 63499 = 63500. The
	 * same holds for the ON-time pair, 63504 versus 63490.
	 */
	public static final int MIN_EXH_FAN_OFF_TIME_ATTR          = 1 +63502 	;//$NON-NLS-1$
	public static final int MIN_EXH_FAN_ON_TIME_ATTR           = 1 +63503 	;//$NON-NLS-1$

	public static final int EXH_FAN_CAPACITY_ATTR = 1 +63504 					;//$NON-NLS-1$
	public static final int ENTERING_WATER_TEMP_ATTR = 1 +63505					;//$NON-NLS-1$
	/**
	 * The start-up variant has its own value, 63507, separate from COMPRESSOR_5_FAIL_ATTR at
	 * 63394. A lookup by one number does not match the other.
	 */
	public static final int COMPRESSOR_5_FAIL_SU_ATTR = 1 +63506				;//$NON-NLS-1$
	public static final int COMPRESSOR_6_FAIL_SU_ATTR = 1 +63507				;//$NON-NLS-1$
	public static final int PUMPDOWN_ATTR = 1 +63508							;//$NON-NLS-1$
	public static final int BYPASS_VALVE_ATTR = 1 +63509						;//$NON-NLS-1$
	public static final int WATER_FLOW_ATTR = 1 +63510							;//$NON-NLS-1$
	public static final int WATER_PUMP_ATTR = 1 +63511							;//$NON-NLS-1$
	public static final int WATER_REG_VALVE_ATTR = 1 +63512						;//$NON-NLS-1$
	public static final int WATER_REG_VALVE_SU_ATTR = 1 +63513					;//$NON-NLS-1$
	
	public static final int OA_DAMPER_ATTR = 1 +63514							;//$NON-NLS-1$
	public static final int MAT_SENSOR_ATTR = 1 +63515							;//$NON-NLS-1$
	public static final int MAT_SENSOR_SU_ATTR = 1 +63516						;//$NON-NLS-1$
	public static final int EXT_SENSOR_ATTR = 1 +63517							;//$NON-NLS-1$
	public static final int EXT_SENSOR_SU_ATTR = 1 +63518						;//$NON-NLS-1$
	public static final int MIXED_AIR_TEMP_ATTR = 1 +63519						;//$NON-NLS-1$
	/**
	 * HEAT_BD_COMM_FAIL_ATTR is 63521, HTG_BD_COMM_FAIL_SU_ATTR is 63522, and
	 * HEAT_RC_BD_COMM_FAIL_ATTR is 63487. All three are separate values.
	 */
	public static final int HEAT_BD_COMM_FAIL_ATTR = 1 +63520					;//$NON-NLS-1$
	public static final int HTG_BD_COMM_FAIL_SU_ATTR = 1 +63521					;//$NON-NLS-1$
	public static final int HEAT_BD_HEAT_ENABLE_ATTR = 1 +63522					;//$NON-NLS-1$
	public static final int HEAT_BD_HTG_ENA_FAIL_ATTR = 1 +63523				;//$NON-NLS-1$
	public static final int HEAT_BD_HTG_ENA_HW_ATTR = 1 +63524					;//$NON-NLS-1$
	public static final int HTG_BD_HTG_ENA_SU_ATTR = 1 +63525					;//$NON-NLS-1$
	public static final int HTG_BOARD_COMM_ATTR = 1 +63526						;//$NON-NLS-1$
	public static final int HEAT_FAIL_ATTR = 1 +63527							;//$NON-NLS-1$
	public static final int HEAT_FAIL_SU_ATTR = 1 +63528							;//$NON-NLS-1$
	public static final int HTG_TYPE_ATTR = 1 +63529							;//$NON-NLS-1$
	public static final int HEATING_OUTPUT_STAT_ATTR = 1 +63530					;//$NON-NLS-1$
	public static final int HIGH_DISCH_ALARM_ATTR = 1 +63531					;//$NON-NLS-1$
	public static final int HIGH_DISCH_TEMP_SU_ATTR = 1 +63532					;//$NON-NLS-1$
	public static final int HIGH_DISCHARGE_TEMP_ATTR = 1 +63533					;//$NON-NLS-1$
	public static final int HIGH_PRESSURE_ATTR = 1 +63534						;//$NON-NLS-1$
	public static final int HIGH_RETURN_ALARM_ATTR = 1 +63535					;//$NON-NLS-1$
	public static final int HIGH_RETURN_TEMP_ATTR = 1 +63536					;//$NON-NLS-1$
	public static final int HIGH_RETURN_TEMP_SU_ATTR = 1 +63537					;//$NON-NLS-1$
	public static final int HTG_CAPACITY_ATTR = 1 +63538						;//$NON-NLS-1$
	public static final int HTG_OAT_ATTR = 1 +63539								;//$NON-NLS-1$
	public static final int HTG_OUT_TABLE_ATTR = 1 +63540						;//$NON-NLS-1$
	public static final int HTG_RATE_ATTR = 1 +63541							;//$NON-NLS-1$
	public static final int HTG_RESET_ATTR = 1 +63542							;//$NON-NLS-1$
	public static final int HTG_STAGE_TABLE_ATTR = 1 +63543						;//$NON-NLS-1$
	public static final int HTG_STATUS_ATTR = 1 +63544							;//$NON-NLS-1$
	public static final int HTG_STG_TIME_ATTR = 1 +63545						;//$NON-NLS-1$
	public static final int HTG_STG_TIMER_ACTIVE_ATTR = 1 +63546				;//$NON-NLS-1$
	public static final int HTG_STG_TIMER_DONE_ATTR = 1 +63547					;//$NON-NLS-1$
	public static final int HTG_VALVE_ATTR = 1 +63548							;//$NON-NLS-1$
	public static final int HTG_ZERO_OAT_ATTR = 1 +63549						;//$NON-NLS-1$
	public static final int HIGH_PRESSURE_IN_ATTR = 1 +63550					;//$NON-NLS-1$
	
	/**
	 * The CIRC_3 to CIRC_6 pressure constants below are grouped by kind (high pressure, its SU
	 * variant, low pressure, its SU variant), not by circuit. For example,
	 * CIRC_3_HIGH_PRESSURE_ATTR is 63553 and CIRC_3_LOW_PRESSURE_ATTR is 63561.
	 */
	public static final int LWT_SENSOR_ATTR = 1 +63551							;//$NON-NLS-1$
	public static final int CIRC_3_HIGH_PRESSURE_ATTR = 1 +63552				;//$NON-NLS-1$
	public static final int CIRC_4_HIGH_PRESSURE_ATTR = 1 +63553				;//$NON-NLS-1$
	public static final int CIRC_5_HIGH_PRESSURE_ATTR = 1 +63554				;//$NON-NLS-1$
	public static final int CIRC_6_HIGH_PRESSURE_ATTR = 1 +63555				;//$NON-NLS-1$
	public static final int CIRC_3_HIGH_PRESS_SU_ATTR = 1 +63556				;//$NON-NLS-1$
	public static final int CIRC_4_HIGH_PRESS_SU_ATTR = 1 +63557				;//$NON-NLS-1$
	public static final int CIRC_5_HIGH_PRESS_SU_ATTR = 1 +63558				;//$NON-NLS-1$
	public static final int CIRC_6_HIGH_PRESS_SU_ATTR = 1 +63559				;//$NON-NLS-1$
	public static final int CIRC_3_LOW_PRESSURE_ATTR = 1 +63560					;//$NON-NLS-1$
	public static final int CIRC_4_LOW_PRESSURE_ATTR = 1 +63561					;//$NON-NLS-1$
	public static final int CIRC_5_LOW_PRESSURE_ATTR = 1 +63562					;//$NON-NLS-1$
	public static final int CIRC_6_LOW_PRESSURE_ATTR = 1 +63563					;//$NON-NLS-1$
	public static final int CIRC_3_LOW_PRESS_SU_ATTR = 1 +63564					;//$NON-NLS-1$
	public static final int CIRC_4_LOW_PRESS_SU_ATTR = 1 +63565					;//$NON-NLS-1$
	/**
	 * This is the highest value in the class, 1 + 63566 = 63567. The next unused offset is 63567,
	 * giving 63568. Every value here exceeds Short.MAX_VALUE (32767) but stays below 65536. They
	 * fit an unsigned 16-bit field, but a narrowing cast to short wraps them negative. For
	 * example, (short) 63567 gives 63567 − 65536 = −1969, and (short) 63246 gives −2290. A value
	 * of 65536 or more would no longer fit in 16 bits at all.
	 */
	public static final int CIRC_5_LOW_PRESS_SU_ATTR = 1 +63566					;//$NON-NLS-1$
	

}
