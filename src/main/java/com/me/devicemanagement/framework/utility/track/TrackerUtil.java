package com.me.devicemanagement.framework.utility.track;

import com.me.devicemanagement.framework.utility.track.exception.InvalidTrackVersionException;

import java.util.Optional;

import org.json.JSONObject;

public abstract class TrackerUtil {
    // Common variables.
    public static final String TRACK_VERSION = "t";
    public static final String DATA_VERSION = "d";
    public static final String GEN_TIME = "g";

    /**
     * Returns null when the JSON holds only the generation time. Removes the version and time keys
     * from the given JSON, so the caller's object is changed.
     */
    public static <DECODE_TYPE extends TrackerData> DECODE_TYPE decode(TrackerVersions versions, JSONObject json) throws InvalidTrackVersionException {

        // If no data.
        if (json.has(GEN_TIME)) {
            if (json.length() == 1) { // Only time is present.
                return null; // Return nothing.
            }
            // The time stamp is removed so the field decoder never sees it as a field key.
            json.remove(GEN_TIME);
        }

        // Getting the track and data version from the json.
        int dataVersion = json.getInt(DATA_VERSION), trackVersion = json.getInt(TRACK_VERSION);

        // Removing the variables.
        json.remove(DATA_VERSION);
        // The version keys must be removed before decoding, because every remaining key is taken
        // as a field index or name.
        json.remove(TRACK_VERSION);

        // Getting the data version.
        Optional<? extends TrackerData> trackerData = versions.findMatch(dataVersion);

        // If not found, then error.
        if (!trackerData.isPresent()) {
            throw new InvalidTrackVersionException("Tracker Data version [" + dataVersion + "] is invalid");
        }

        // Only one Tracker version is present.
        if (trackVersion == 1) {
            // The decoder returns null on failure instead of throwing, so null can also mean a
            // failed decode.
            return (DECODE_TYPE) TrackerUtilV1.DECODER.decode(trackerData.get(), json);
        } else {
            throw new InvalidTrackVersionException("Tracker version [" + trackVersion + "] is invalid");
        }
    }

    /**
     * Marks that no data was present; decode returns null for exactly this shape.
     */
    public static JSONObject noData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(GEN_TIME, System.currentTimeMillis());
        return jsonObject;
    }
}
