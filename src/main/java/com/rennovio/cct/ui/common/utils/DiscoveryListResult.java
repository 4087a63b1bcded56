/*
 * Collects the outcome of one discovery request in three lists that are created empty and kept for
 * the object's life. Each discovered list added is turned into DiscoveredDevice objects and
 * appended, while dialog and stop-polling messages are gathered apart, so the getters never return
 * null.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.core.CCTList;

import java.util.ArrayList;
import java.util.List;

/**
 * What one discovery request gave: the devices found, the reasons to stop polling and the
 * messages to show the user.
 */
public class DiscoveryListResult {

    private final List<DiscoveredDevice> discoveredDevices = new ArrayList<DiscoveredDevice>();
    private final List<String> dialogMessages = new ArrayList<String>();
    private final List<String> stopPollingMessages = new ArrayList<String>();

    /**
     * Adds the devices of a discovered list.
     */
    public void addDiscoveredList(CCTList discoveredList) {
        // A null or empty list adds nothing, because the factory then returns an empty list.
        discoveredDevices.addAll(DiscoveredDevice.createOnlineDiscoveredDevices(discoveredList));
    }

    public void addDialogMessage(String message) {
        dialogMessages.add(message);
    }

    public void addStopPollingMessage(String message) {
        stopPollingMessages.add(message);
    }

    /**
     * @return the devices found, in the order they were added; callers may add more.
     */
    public List<DiscoveredDevice> getDiscoveredDevices() {
        // The live internal list is returned, so changes made through it show in later calls.
        return discoveredDevices;
    }

    public Iterable<String> getDialogMessages() {
        return dialogMessages;
    }

    public Iterable<String> getStopPollingMessages() {
        return stopPollingMessages;
    }
}
