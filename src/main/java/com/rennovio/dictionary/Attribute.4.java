package com.rennovio.dictionary;

/*
 * Public integer constants for attribute identifiers, covering output, logic,
 * trend, network, discovery, usage, GIO, and MS/TP port attributes.
 */
public final class Attribute
{
	/**
	 * Every field here is a compile-time constant, so Java copies its value into each class that
	 * reads it. Changing a number therefore takes effect only after every user is recompiled, and
	 * a stale class keeps the old identifier. All values in this class are distinct, which lets
	 * any of them serve together as case labels in one switch; a duplicate would make such a
	 * switch fail to compile.
	 */
	public static final int OUTPUT_6_ATTR = 2510;
	public static final int OUTPUT_7_ATTR = 2511;
	public static final int OUTPUT_8_ATTR = 2512;
	public static final int OUTPUT_9_ATTR = 2513;
	public static final int OUTPUT_10_ATTR = 2514;
	public static final int OUTPUT_11_ATTR = 2515;
	public static final int OUTPUT_12_ATTR = 2516;
	public static final int OUTPUT_13_ATTR = 2517;
	public static final int OUTPUT_14_ATTR = 2518;
	public static final int OUTPUT_15_ATTR = 2519;
	public static final int OUTPUT_16_ATTR = 2520;
	public static final int OUTPUT_17_ATTR = 2521;
	public static final int OUTPUT_18_ATTR = 2522;
	public static final int OUTPUT_19_ATTR = 2523;
	public static final int OUTPUT_20_ATTR = 2524;
	public static final int OUTPUT_21_ATTR = 2525;
	public static final int OUTPUT_22_ATTR = 2526;
	public static final int OUTPUT_23_ATTR = 2527;
	public static final int OUTPUT_24_ATTR = 2528;
	/**
	 * The values from here run one by one with no gaps, from 2510 through 2592. Inserting a new
	 * name inside this run would collide with an existing value, so any addition goes at a free
	 * number instead.
	 */
	public static final int LOGIC_SEQUENCE_ATTR = 2529;
	public static final int ATTR_CHANGE_COUNT_ATTR = 2530;
	public static final int TREND_TITLE_ATTR = 2531;
	public static final int TREND_SUBTITLE_ATTR = 2532;
	public static final int TREND_REFRESH_RATE_ATTR = 2533;
	public static final int TREND_START_DT_ATTR = 2534;
	public static final int TREND_END_DT_ATTR = 2535;
	public static final int TREND_REL_START_ATTR = 2536;
	public static final int TREND_REL_START_TIME_ATTR = 2537;
	public static final int TREND_REL_START_OFFSET_ATTR = 2538;
	public static final int TREND_REL_END_ATTR = 2539;
	public static final int TREND_REL_END_TIME_ATTR = 2540;
	public static final int TREND_REL_END_OFFSET_ATTR = 2541;
	public static final int TREND_GRIDLINES_ATTR = 2542;
	public static final int TREND_STACKED_Y_ATTR = 2543;
	public static final int TREND_SHOWLEGENDS_ATTR = 2544;
	public static final int TREND_SHOWMARKERS_ATTR = 2545;
	public static final int TREND_CHART_STYLE_ATTR = 2546;
	public static final int TREND_OBJECT_LIST_ATTR = 2547;
	public static final int END_TIME_ATTR = 2548;
	public static final int REPOSITORY_ENABLED_ATTR = 2549;
	public static final int TRANSFER_SETPOINT_ATTR = 2550;
	public static final int TRANSFER_REPORT_COUNT_ATTR = 2551;
	public static final int ROUTE_TRIGGER_ATTR = 2552;
	public static final int NEXT_TRANSFER_COUNT_ATTR = 2553;
	public static final int ATTRIBUTE_INFO_ATTR = 2554;
	public static final int NETWORK_NAME_ATTR = 2555;
	public static final int SUBNET_NUMBER_ATTR = 2556;
	public static final int DUTY_STANDBY_ATTR = 2557;
	/**
	 * This attribute identifier is a fixed number and is not the port value itself. The port
	 * number is whatever is stored under this identifier.
	 */
	public static final int UDP_PORT_ATTR = 2558;
	public static final int DISCOVERY_SUBNET_NUMBER_ATTR = 2559;
	public static final int DISCOVERY_NODE_NUMBER_ATTR = 2560;
	public static final int DISCOVERY_IP_ADDRESS_ATTR = 2561;
	public static final int NCM_NAME_ATTR = 2562;
	public static final int MESSAGE_ERRORS_ATTR = 2563;
	public static final int MAPPED_NAME_ATTR = 2564;
	public static final int BUFFER_STATE_ATTR = 2565;
	public static final int SAMPLE_INTERVAL_ATTR = 2566;
	public static final int FAILSOFT_ATTR = 2567;
	public static final int ADD_ADSREPOS_ATTR = 2568;
	public static final int HOUR_ATTR = 2569;
	public static final int MINUTE_ATTR = 2570;
	public static final int JCI_EVENT_PARAMETERS_ATTR = 2571;
	public static final int JCI_LIST_OF_GROUP_MEMBRS_ATTR = 2572;
	public static final int JCI_EXCEPTION_SCHEDULE_ATTR = 2573;
	public static final int JCI_LIST_OF_PROP_REFS_ATTR = 2574;
	public static final int NOTIFICATION_REFERENCE_ATTR = 2575;
	public static final int DISPLAY_ATTR = 2576;
	public static final int DEVICE_REFERENCE_ATTR = 2577;
	public static final int ENTITY_REFERENCE_ATTR = 2578;
	public static final int CPU_TEMPERATURE_ATTR = 2579;
	public static final int BOARD_TEMPERATURE_ATTR = 2580;
	public static final int MEMORY_USAGE_ATTR = 2581;
	public static final int OBJECT_MEMORY_USAGE_ATTR = 2582;
	public static final int CPU_USAGE_ATTR = 2583;
	public static final int FLASH_USAGE_ATTR = 2584;
	public static final int DEF_ADS_DIAL_PRI_ATTR = 2585;
	public static final int ADS_DIAL_PRI_ATTR = 2586;
	public static final int DUPLICATE_DEVICE_IDENTIFIERS_ATTR = 2587;
	public static final int DYNAMIC_BROADCAST_MANAGEMENT_ATTR = 2588;
	/**
	 * This value ends the run of network-related identifiers. Like the rest, it is matched by
	 * exact value, so renumbering it would break any stored or exchanged data that uses 2589.
	 */
	public static final int MSTP_BUS_TYPE_ATTR = 2589;
	public static final int SPACES_AREA_UNIT_ATTR = 2590;
	public static final int SITE_OBJECT_COUNT_ATTR = 2591;
	/**
	 * This is the highest value in the first contiguous run. The next value used in this class is
	 * GIO_1_ATTR at 2601.
	 */
	public static final int OBJECT_COUNT_STATUS_ATTR = 2592;

	/**
	 * The GIO constants follow GIO_n_ATTR = 2600 + n for n from 1 to 256, giving 2601 to 2856; for
	 * example, GIO_100_ATTR = 2700. If an identifier is computed from an index with this formula,
	 * only 1 to 256 land on a name in this class. Index 0 gives 2600 and index 257 gives 2857, and
	 * neither is assigned here. The values 2593 to 2600 are also unassigned in this class.
	 */
	public static final int GIO_1_ATTR = 2601;
	public static final int GIO_2_ATTR = 2602;
	public static final int GIO_3_ATTR = 2603;
	public static final int GIO_4_ATTR = 2604;
	public static final int GIO_5_ATTR = 2605;
	public static final int GIO_6_ATTR = 2606;
	public static final int GIO_7_ATTR = 2607;
	public static final int GIO_8_ATTR = 2608;
	public static final int GIO_9_ATTR = 2609;
	public static final int GIO_10_ATTR = 2610;
	public static final int GIO_11_ATTR = 2611;
	public static final int GIO_12_ATTR = 2612;
	public static final int GIO_13_ATTR = 2613;
	public static final int GIO_14_ATTR = 2614;
	public static final int GIO_15_ATTR = 2615;
	public static final int GIO_16_ATTR = 2616;
	public static final int GIO_17_ATTR = 2617;
	public static final int GIO_18_ATTR = 2618;
	public static final int GIO_19_ATTR = 2619;
	public static final int GIO_20_ATTR = 2620;
	public static final int GIO_21_ATTR = 2621;
	public static final int GIO_22_ATTR = 2622;
	public static final int GIO_23_ATTR = 2623;
	public static final int GIO_24_ATTR = 2624;
	public static final int GIO_25_ATTR = 2625;
	public static final int GIO_26_ATTR = 2626;
	public static final int GIO_27_ATTR = 2627;
	public static final int GIO_28_ATTR = 2628;
	public static final int GIO_29_ATTR = 2629;
	public static final int GIO_30_ATTR = 2630;
	public static final int GIO_31_ATTR = 2631;
	public static final int GIO_32_ATTR = 2632;
	public static final int GIO_33_ATTR = 2633;
	public static final int GIO_34_ATTR = 2634;
	public static final int GIO_35_ATTR = 2635;
	public static final int GIO_36_ATTR = 2636;
	public static final int GIO_37_ATTR = 2637;
	public static final int GIO_38_ATTR = 2638;
	public static final int GIO_39_ATTR = 2639;
	public static final int GIO_40_ATTR = 2640;
	public static final int GIO_41_ATTR = 2641;
	public static final int GIO_42_ATTR = 2642;
	public static final int GIO_43_ATTR = 2643;
	public static final int GIO_44_ATTR = 2644;
	public static final int GIO_45_ATTR = 2645;
	public static final int GIO_46_ATTR = 2646;
	public static final int GIO_47_ATTR = 2647;
	public static final int GIO_48_ATTR = 2648;
	public static final int GIO_49_ATTR = 2649;
	public static final int GIO_50_ATTR = 2650;
	public static final int GIO_51_ATTR = 2651;
	public static final int GIO_52_ATTR = 2652;
	public static final int GIO_53_ATTR = 2653;
	public static final int GIO_54_ATTR = 2654;
	public static final int GIO_55_ATTR = 2655;
	public static final int GIO_56_ATTR = 2656;
	public static final int GIO_57_ATTR = 2657;
	public static final int GIO_58_ATTR = 2658;
	public static final int GIO_59_ATTR = 2659;
	public static final int GIO_60_ATTR = 2660;
	public static final int GIO_61_ATTR = 2661;
	public static final int GIO_62_ATTR = 2662;
	public static final int GIO_63_ATTR = 2663;
	public static final int GIO_64_ATTR = 2664;
	public static final int GIO_65_ATTR = 2665;
	public static final int GIO_66_ATTR = 2666;
	public static final int GIO_67_ATTR = 2667;
	public static final int GIO_68_ATTR = 2668;
	public static final int GIO_69_ATTR = 2669;
	public static final int GIO_70_ATTR = 2670;
	public static final int GIO_71_ATTR = 2671;
	public static final int GIO_72_ATTR = 2672;
	public static final int GIO_73_ATTR = 2673;
	public static final int GIO_74_ATTR = 2674;
	public static final int GIO_75_ATTR = 2675;
	public static final int GIO_76_ATTR = 2676;
	public static final int GIO_77_ATTR = 2677;
	public static final int GIO_78_ATTR = 2678;
	public static final int GIO_79_ATTR = 2679;
	public static final int GIO_80_ATTR = 2680;
	public static final int GIO_81_ATTR = 2681;
	public static final int GIO_82_ATTR = 2682;
	public static final int GIO_83_ATTR = 2683;
	public static final int GIO_84_ATTR = 2684;
	public static final int GIO_85_ATTR = 2685;
	public static final int GIO_86_ATTR = 2686;
	public static final int GIO_87_ATTR = 2687;
	public static final int GIO_88_ATTR = 2688;
	public static final int GIO_89_ATTR = 2689;
	public static final int GIO_90_ATTR = 2690;
	public static final int GIO_91_ATTR = 2691;
	public static final int GIO_92_ATTR = 2692;
	public static final int GIO_93_ATTR = 2693;
	public static final int GIO_94_ATTR = 2694;
	public static final int GIO_95_ATTR = 2695;
	public static final int GIO_96_ATTR = 2696;
	public static final int GIO_97_ATTR = 2697;
	public static final int GIO_98_ATTR = 2698;
	public static final int GIO_99_ATTR = 2699;
	public static final int GIO_100_ATTR = 2700;
	public static final int GIO_101_ATTR = 2701;
	public static final int GIO_102_ATTR = 2702;
	public static final int GIO_103_ATTR = 2703;
	public static final int GIO_104_ATTR = 2704;
	public static final int GIO_105_ATTR = 2705;
	public static final int GIO_106_ATTR = 2706;
	public static final int GIO_107_ATTR = 2707;
	public static final int GIO_108_ATTR = 2708;
	public static final int GIO_109_ATTR = 2709;
	public static final int GIO_110_ATTR = 2710;
	public static final int GIO_111_ATTR = 2711;
	public static final int GIO_112_ATTR = 2712;
	public static final int GIO_113_ATTR = 2713;
	public static final int GIO_114_ATTR = 2714;
	public static final int GIO_115_ATTR = 2715;
	public static final int GIO_116_ATTR = 2716;
	public static final int GIO_117_ATTR = 2717;
	public static final int GIO_118_ATTR = 2718;
	public static final int GIO_119_ATTR = 2719;
	public static final int GIO_120_ATTR = 2720;
	public static final int GIO_121_ATTR = 2721;
	public static final int GIO_122_ATTR = 2722;
	public static final int GIO_123_ATTR = 2723;
	public static final int GIO_124_ATTR = 2724;
	public static final int GIO_125_ATTR = 2725;
	public static final int GIO_126_ATTR = 2726;
	public static final int GIO_127_ATTR = 2727;
	public static final int GIO_128_ATTR = 2728;
	public static final int GIO_129_ATTR = 2729;
	public static final int GIO_130_ATTR = 2730;
	public static final int GIO_131_ATTR = 2731;
	public static final int GIO_132_ATTR = 2732;
	public static final int GIO_133_ATTR = 2733;
	public static final int GIO_134_ATTR = 2734;
	public static final int GIO_135_ATTR = 2735;
	public static final int GIO_136_ATTR = 2736;
	public static final int GIO_137_ATTR = 2737;
	public static final int GIO_138_ATTR = 2738;
	public static final int GIO_139_ATTR = 2739;
	public static final int GIO_140_ATTR = 2740;
	public static final int GIO_141_ATTR = 2741;
	public static final int GIO_142_ATTR = 2742;
	public static final int GIO_143_ATTR = 2743;
	public static final int GIO_144_ATTR = 2744;
	public static final int GIO_145_ATTR = 2745;
	public static final int GIO_146_ATTR = 2746;
	public static final int GIO_147_ATTR = 2747;
	public static final int GIO_148_ATTR = 2748;
	public static final int GIO_149_ATTR = 2749;
	public static final int GIO_150_ATTR = 2750;
	public static final int GIO_151_ATTR = 2751;
	public static final int GIO_152_ATTR = 2752;
	public static final int GIO_153_ATTR = 2753;
	public static final int GIO_154_ATTR = 2754;
	public static final int GIO_155_ATTR = 2755;
	public static final int GIO_156_ATTR = 2756;
	public static final int GIO_157_ATTR = 2757;
	public static final int GIO_158_ATTR = 2758;
	public static final int GIO_159_ATTR = 2759;
	public static final int GIO_160_ATTR = 2760;
	public static final int GIO_161_ATTR = 2761;
	public static final int GIO_162_ATTR = 2762;
	public static final int GIO_163_ATTR = 2763;
	public static final int GIO_164_ATTR = 2764;
	public static final int GIO_165_ATTR = 2765;
	public static final int GIO_166_ATTR = 2766;
	public static final int GIO_167_ATTR = 2767;
	public static final int GIO_168_ATTR = 2768;
	public static final int GIO_169_ATTR = 2769;
	public static final int GIO_170_ATTR = 2770;
	public static final int GIO_171_ATTR = 2771;
	public static final int GIO_172_ATTR = 2772;
	public static final int GIO_173_ATTR = 2773;
	public static final int GIO_174_ATTR = 2774;
	public static final int GIO_175_ATTR = 2775;
	public static final int GIO_176_ATTR = 2776;
	public static final int GIO_177_ATTR = 2777;
	public static final int GIO_178_ATTR = 2778;
	public static final int GIO_179_ATTR = 2779;
	public static final int GIO_180_ATTR = 2780;
	public static final int GIO_181_ATTR = 2781;
	public static final int GIO_182_ATTR = 2782;
	public static final int GIO_183_ATTR = 2783;
	public static final int GIO_184_ATTR = 2784;
	public static final int GIO_185_ATTR = 2785;
	public static final int GIO_186_ATTR = 2786;
	public static final int GIO_187_ATTR = 2787;
	public static final int GIO_188_ATTR = 2788;
	public static final int GIO_189_ATTR = 2789;
	public static final int GIO_190_ATTR = 2790;
	public static final int GIO_191_ATTR = 2791;
	public static final int GIO_192_ATTR = 2792;
	public static final int GIO_193_ATTR = 2793;
	public static final int GIO_194_ATTR = 2794;
	public static final int GIO_195_ATTR = 2795;
	public static final int GIO_196_ATTR = 2796;
	public static final int GIO_197_ATTR = 2797;
	public static final int GIO_198_ATTR = 2798;
	public static final int GIO_199_ATTR = 2799;
	public static final int GIO_200_ATTR = 2800;
	public static final int GIO_201_ATTR = 2801;
	public static final int GIO_202_ATTR = 2802;
	public static final int GIO_203_ATTR = 2803;
	public static final int GIO_204_ATTR = 2804;
	public static final int GIO_205_ATTR = 2805;
	public static final int GIO_206_ATTR = 2806;
	public static final int GIO_207_ATTR = 2807;
	public static final int GIO_208_ATTR = 2808;
	public static final int GIO_209_ATTR = 2809;
	public static final int GIO_210_ATTR = 2810;
	public static final int GIO_211_ATTR = 2811;
	public static final int GIO_212_ATTR = 2812;
	public static final int GIO_213_ATTR = 2813;
	public static final int GIO_214_ATTR = 2814;
	public static final int GIO_215_ATTR = 2815;
	public static final int GIO_216_ATTR = 2816;
	public static final int GIO_217_ATTR = 2817;
	public static final int GIO_218_ATTR = 2818;
	public static final int GIO_219_ATTR = 2819;
	public static final int GIO_220_ATTR = 2820;
	public static final int GIO_221_ATTR = 2821;
	public static final int GIO_222_ATTR = 2822;
	public static final int GIO_223_ATTR = 2823;
	public static final int GIO_224_ATTR = 2824;
	public static final int GIO_225_ATTR = 2825;
	public static final int GIO_226_ATTR = 2826;
	public static final int GIO_227_ATTR = 2827;
	public static final int GIO_228_ATTR = 2828;
	public static final int GIO_229_ATTR = 2829;
	public static final int GIO_230_ATTR = 2830;
	public static final int GIO_231_ATTR = 2831;
	public static final int GIO_232_ATTR = 2832;
	public static final int GIO_233_ATTR = 2833;
	public static final int GIO_234_ATTR = 2834;
	public static final int GIO_235_ATTR = 2835;
	public static final int GIO_236_ATTR = 2836;
	public static final int GIO_237_ATTR = 2837;
	public static final int GIO_238_ATTR = 2838;
	public static final int GIO_239_ATTR = 2839;
	public static final int GIO_240_ATTR = 2840;
	public static final int GIO_241_ATTR = 2841;
	public static final int GIO_242_ATTR = 2842;
	public static final int GIO_243_ATTR = 2843;
	public static final int GIO_244_ATTR = 2844;
	public static final int GIO_245_ATTR = 2845;
	public static final int GIO_246_ATTR = 2846;
	public static final int GIO_247_ATTR = 2847;
	public static final int GIO_248_ATTR = 2848;
	public static final int GIO_249_ATTR = 2849;
	public static final int GIO_250_ATTR = 2850;
	public static final int GIO_251_ATTR = 2851;
	public static final int GIO_252_ATTR = 2852;
	public static final int GIO_253_ATTR = 2853;
	public static final int GIO_254_ATTR = 2854;
	public static final int GIO_255_ATTR = 2855;
	public static final int GIO_256_ATTR = 2856;

    /**
     * From here on values are written in hex, and the trailing decimal comment is only a reading
     * aid that the compiler ignores. Each comment must be kept equal to its literal by hand. For
     * example, 0xB2A = 11*256 + 2*16 + 10 = 2816 + 32 + 10 = 2858. The value 2857, between
     * GIO_256_ATTR and this one, is not assigned anywhere in this class.
     */
    public static final int MAC_ADDRESS_ATTR = 0xB2A; // 2858
    
    /**
     * The value 0xB2B (2859), between MAC_ADDRESS_ATTR and this one, is not assigned in this
     * class.
     */
    public static final int BAUD_RATE_SELECTION_ATTR = 0xB2C; // 2860
    public static final int ACTIVE_BAUD_RATE_ATTR = 0xB2D; // 2861
    /**
     * This value skips 0xB2E (2862), which is not assigned in this class, so the hex run is not
     * contiguous here.
     */
    public static final int SOFTWARE_ADDRESSING_ENABLED_ATTR = 0xB2F; //2863
    public static final int USAGE_TIMEOUT_ATTR = 0xB30; //2864
    public static final int REPLY_TIMEOUT_ATTR = 0xB31; //2865
    public static final int PORT_STATUS_ATTR = 0xB32; // 2866
    /**
     * The frame counters come in transmit/receive pairs. Each transmit value is odd and its
     * receive partner is one higher, from 2867/2868 through 2881/2882. Code that steps from a TXED
     * identifier to its RXED partner by adding one holds only inside that range.
     */
    public static final int TOKEN_FRAMES_TXED_ATTR = 0xB33; //2867
    public static final int TOKEN_FRAMES_RXED_ATTR = 0xB34; //2868
    public static final int PFM_FRAMES_TXED_ATTR = 0xB35; //2869
    public static final int PFM_FRAMES_RXED_ATTR = 0xB36; //2870
    public static final int REPLY_TO_PFM_FRAMES_TXED_ATTR = 0xB37; //2871
    public static final int REPLY_TO_PFM_FRAMES_RXED_ATTR = 0xB38; //2872
    public static final int TEST_REQUEST_FRAMES_TXED_ATTR = 0xB39; //2873
    public static final int TEST_REQUEST_FRAMES_RXED_ATTR = 0xB3A; //2874
    public static final int TEST_RESPONSE_FRAMES_TXED_ATTR = 0xB3B; //2875
    public static final int TEST_RESPONSE_FRAMES_RXED_ATTR = 0xB3C; //2876
    public static final int DATA_EXPECTING_REPLY_FRAMES_TXED_ATTR = 0xB3D; //2877
    public static final int DATA_EXPECTING_REPLY_FRAMES_RXED_ATTR = 0xB3E; //2878
    public static final int DATA_NOT_EXPECTING_REPLY_FRAMES_TXED_ATTR = 0xB3F; //2879
    public static final int DATA_NOT_EXPECTING_REPLY_FRAMES_RXED_ATTR = 0xB40; //2880
    public static final int REPLY_POSTPONED_FRAMES_TXED_ATTR = 0xB41; //2881
    public static final int REPLY_POSTPONED_FRAMES_RXED_ATTR = 0xB42; //2882
    /**
     * This receive counter has no transmit partner, so the odd/even pairing above ends at 2882.
     * From here the values run one by one to 0xB58 (2904) with no gaps.
     */
    public static final int UNEXPECTED_FRAMES_RXED_ATTR = 0xB43; //2883
    public static final int PACKETS_TIMED_OUT_ATTR = 0xB44; //2884
    public static final int PACKETS_TOO_LONG_ATTR = 0xB45; //2885
    public static final int OVERRUN_ERRORS_ATTR = 0xB46; //2886
    public static final int HEADER_CRC_ERRORS_ATTR = 0xB47; //2887
    public static final int DATA_CRC_ERRORS_ATTR = 0xB48; //2888
    public static final int REPLY_TOO_SLOW_DATALINK_ERRORS_ATTR = 0xB49; //2889
    public static final int REPLY_TOO_SLOW_APPLICATION_ERRORS_ATTR = 0xB4A; //2890
    public static final int INTERNAL_ERRORS_ATTR = 0xB4B; //2891
    public static final int LOST_TOKEN_ATTR = 0xB4C; //2892
    public static final int TOKEN_LOOP_TIME_ATTR = 0xB4D; //2893
    public static final int MAX_TOKEN_LOOP_TIME_ATTR= 0xB4E; //2894
    public static final int MINIMIZE_NOTIFICATIONS_ATTR = 0xB4F; // 2895
    public static final int FAULT_CAUSE_ATTR = 0xB50; // 2896
    public static final int PORTAL_CONTACT_ATTR = 0xB51; // 2897
    public static final int ACCESS_ATTR = 0xB52; // 2898
    public static final int SHUNT_ATTR = 0xB53; // 2899
    public static final int GREEN_LIGHT_ATTR = 0xB54; // 2900
    public static final int RED_LIGHT_ATTR = 0xB55; // 2901
    public static final int PORTAL_MODE_ATTR = 0xB56; // 2902
    public static final int STAR_CENTER_STATUS_ATTR = 0xB57; // 2903
    /**
     * This is the highest identifier in this class, 0xB58 = 2816 + 5*16 + 8 = 2904. Any new value
     * must differ from every one above, including the unassigned gaps noted earlier if they are
     * later filled.
     */
    public static final int DECISION_CATEGORY_ATTR = 0xB58; // 2904

}
