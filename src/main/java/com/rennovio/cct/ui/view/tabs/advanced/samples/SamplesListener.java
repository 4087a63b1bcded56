package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.domain.samples.Samples;

/**
 * Interface for classes that want to know when samples have been received from
 * the server
 *
 */
public interface SamplesListener {

	/**
	 * Notifies classes that samples have been received for specified reference
	 *
	 * @param reference
	 *            Sample Reference to find (typically an Identifier)
	 * @param samples
	 *            new batch of samples received from server. To get the full list
	 *            of samples received, utilize SamplesLog instead
	 */
	public void samplesReceived(String reference, Samples samples);

}
