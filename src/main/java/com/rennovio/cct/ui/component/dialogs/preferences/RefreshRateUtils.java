package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.ui.context.CCTContext;

import org.apache.log4j.Logger;

/**
 * A utility class to handle refresh rate settings.Provides static method to retrieve and set
 * refresh rate settings handling all the exceptions.
 *
 */
public final class RefreshRateUtils {

    /**
     * Static helpers for timing settings; each getter falls back to its default instead of
     * throwing when the stored value cannot be read.
     */
    private static final Logger LOGGER = Logger.getLogger(RefreshRateUtils.class);

    /*
     * Default refresh rate in case of an unknown state, stored in milliseconds
     */
    public static final int SIMULATION_DEFAULT_REFRESH_RATE = 5000;

    /**
     * Milliseconds: 7000 ms is 7 seconds.
     */
    public static final int COMMISSIONING_DEFAULT_REFRESH_RATE = 7000;

    /**
     * Seconds, not milliseconds.
     */
    public static final int DEFAULT_HIGHLIGHT_DURATION = 3;

    /**
     * Default interval, in milliseconds (2 minutes), for sending a test mode command.
     */
    public static final int DEFAULT_TEST_MODE_COMMAND_INTERVAL = 120000;


    /*
     * Default duration for 'fade-through' effect, in milliseconds.
     */
    private static final int FADE_THROUGH_DEFAULT_DURATION = 100;

    /*
     * Default refresh rate to used during pause, stored in milliseconds.
     * (2 seconds)
     */
    public static final int DEFAULT_MINIMUM_REFRESH_INTERVAL = 2000;

    /**
     * These keys are used to store the settings in the CCT context.
     */
    private static final String SIMULATION_REFRESH_RATE_KEY = "simu"+"lat"+"ion"+"."+"ref"+"resh";

    /**
     * Stored values are found by these exact keys; a changed key finds nothing and falls back to
     * the default.
     */
    private static final String COMMISSIONING_REFRESH_RATE_KEY = "c"+"ommissi"+"oning"+"."+"refres"+"h";

    private static final String HIGHLIGHT_DURATION_KEY = "highl"+"ight"+"."+"dur"+"ation";

    private static final String FADE_THROUGH_DURATION_KEY = "fadet"+"hro"+"ugh"+"."+"dura"+"tion";

    private static final String TEST_MODE_COMMAND_KEY = "testmo"+"de"+"c"+"omm"+"an"+"d"+"."+"int"+"erv"+"al";

    private static final String MINIMUM_REFRESH_INTERVAL_DURING_PAUSE_KEY = "pa"+"use"+"."+"re"+"fres"+"h";

    /**
     * Static access only.
     */
    private RefreshRateUtils() { };
    
    /**
     * Read detailed refresh rate preference from CCT context which 
     * currently represents the refresh rate to be used by simulation.
     *
     */
    public static int getSimulationRefreshRateValue() {
        return getRefreshRate(SIMULATION_DEFAULT_REFRESH_RATE, SIMULATION_REFRESH_RATE_KEY);
    }

    /**
     * Read detailed commissioning refresh rate preference from CCT context
     * 
     */
    public static int getCommissioningRefreshRateValue() {
        return getRefreshRate(COMMISSIONING_DEFAULT_REFRESH_RATE, COMMISSIONING_REFRESH_RATE_KEY);
    }

    /**
     * Lookup order: context first, then a system property with the same key, then the default.
     * Example: no context entry and no property means parseInt(null) throws, giving 5000 for
     * simulation. Unlike the other getters, the default is not written back.
     */
    private static int getRefreshRate(int defaultRate, String key) {
        int refreshRate = defaultRate;

        try {
            refreshRate = CCTContext.getContext().getInt(key); 
        } catch (Exception e) {

            try {
                refreshRate = Integer.parseInt(System.getProperty(key));
            } catch (Exception ex) {

                // current refresh rate was not valid
                refreshRate = defaultRate;
            }
        }

        return refreshRate;
    }

    /**
     * Get the highlight duration from CCT context, in seconds
     * 
     */
    public static int getHighlightDuration() {
        // No system property fallback, and the default is not written back.
        int highlightDuration = DEFAULT_HIGHLIGHT_DURATION;
        try {
            highlightDuration = CCTContext.getContext().getInt(HIGHLIGHT_DURATION_KEY);
        } catch (Exception e) {
            highlightDuration = DEFAULT_HIGHLIGHT_DURATION;
        }

        return highlightDuration;
    }

    /**
     * Write detailed refresh rate preference to CCT context which currently
     * represents the refresh rate to be used by simulation mode.
     * 
     */
    public static void setSimulationRefreshRateValue(int rateValue) {
        setRefreshRateValue(rateValue, SIMULATION_REFRESH_RATE_KEY, SIMULATION_DEFAULT_REFRESH_RATE);
    }

    /**
     * Write commissioning refresh rate preference to CCT context
     * 
     */
    public static void setCommissioningRefreshRateValue(int rateValue) {
        setRefreshRateValue(rateValue, COMMISSIONING_REFRESH_RATE_KEY, COMMISSIONING_DEFAULT_REFRESH_RATE);
    }

    /**
     * If the write fails, the default is written under the same key. A second failure propagates
     * to the caller.
     */
    private static void setRefreshRateValue(int rateValue, String key, int defaultRate) {
        try {
            CCTContext.getContext().setInt(key, rateValue);
        } catch (Exception ex) {
            LOGGER.error("Unable to save updated refresh rate", ex);
            CCTContext.getContext().setInt(key, defaultRate);
        }
    }

    /**
     * Write highlight duration parameter to CCT context.
     * 
     */
    public static void setHighlightDuration(int duration) {
        // Reuses the refresh rate helper, so a failed write falls back to
        // DEFAULT_HIGHLIGHT_DURATION, in seconds.
        setRefreshRateValue(duration, HIGHLIGHT_DURATION_KEY, DEFAULT_HIGHLIGHT_DURATION);
    }

    /**
     * @return the duration of the 'fade-through' effect, in milliseconds.
     */
    public static int getFadeThroughDuration() {
        int fadeThroughDuration = FADE_THROUGH_DEFAULT_DURATION;
        try {
            fadeThroughDuration = CCTContext.getContext().getInt(FADE_THROUGH_DURATION_KEY);
        } catch (Exception e) {
            fadeThroughDuration = FADE_THROUGH_DEFAULT_DURATION;
            // Writes the default back so later reads find it in the context.
            CCTContext.getContext().setInt(FADE_THROUGH_DURATION_KEY, fadeThroughDuration);
        }

        return fadeThroughDuration;
    }

    /**
     * @return the time interval, in milliseconds, to be used when 
     * sending a test mode command.
     */
    public static int getTestModeCommandInterval() {
        int testModeCommandInterval = DEFAULT_TEST_MODE_COMMAND_INTERVAL;
        try {
        	testModeCommandInterval = CCTContext.getContext().getInt(TEST_MODE_COMMAND_KEY);
        } catch (Exception e) {
        	testModeCommandInterval = DEFAULT_TEST_MODE_COMMAND_INTERVAL;
            // Stores the default so the next read succeeds from the context.
            CCTContext.getContext().setInt(TEST_MODE_COMMAND_KEY, testModeCommandInterval);
        }

        return testModeCommandInterval;
    }
    
    /**
     * @return the minimum refresh interval, in milliseconds, to be used 
     * during pause.
     */
    public static int getMinimumRefreshIntervalDuringPause() {
        int minimumRefreshInterval = DEFAULT_MINIMUM_REFRESH_INTERVAL;
        try {
        	minimumRefreshInterval = CCTContext.getContext().getInt(MINIMUM_REFRESH_INTERVAL_DURING_PAUSE_KEY);
        } catch (Exception e) {
        	minimumRefreshInterval = DEFAULT_MINIMUM_REFRESH_INTERVAL;
            // Stores the default so the next read succeeds from the context.
            CCTContext.getContext().setInt(MINIMUM_REFRESH_INTERVAL_DURING_PAUSE_KEY, minimumRefreshInterval);
        }

        return minimumRefreshInterval;
    }
}
