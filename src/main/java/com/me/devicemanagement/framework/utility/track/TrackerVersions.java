/*
 * Keeps one supplier of TrackerData per data version number. TrackerUtil.decode asks it for the
 * object that decoding fills, and turns an empty result into an InvalidTrackVersionException.
 */
package com.me.devicemanagement.framework.utility.track;

import com.me.devicemanagement.framework.utility.collections.map.StrictMap;

import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class TrackerVersions {
    private final Map<Integer, Supplier<? extends TrackerData>> versionList = new StrictMap<>();

    public void addVersion(int versionNumber, Supplier<? extends TrackerData> data) {
        versionList.put(versionNumber, data);
    }

    /**
     * Only the supplier whose key equals versionNumber is called. The map holds each key once, so
     * at most one entry matches, and an unregistered number gives empty.
     */
    public Optional<? extends TrackerData> findMatch(int versionNumber) {
        return versionList.entrySet().stream()
                .filter(e -> e.getKey() == versionNumber)
                .map(e -> e.getValue().get())
                .findAny();
    }
}
