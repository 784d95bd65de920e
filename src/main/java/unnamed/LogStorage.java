/*
 * Collects events into one JSON array per session header, in the order headers first appear, and
 * turns arrays into LogPack objects on request. packCurrentLogs packs only the header of the
 * latest saveEvent, and packHistoryLogs packs every header still held. Both append to the pending
 * list, which updatePacks trims once packs are sent. Every method synchronizes on the instance, so
 * events, pending and currentHeader always change under one lock.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps saved events by session header and packs them: the current session's events, then those
 * of earlier sessions. Packs stay pending until sent.
 */
class LogStorage {
    /**
     * Keys are matched by LogHeader identity. LinkedHashMap keeps insertion order, so history
     * packs come out oldest header first.
     */
    private final Map<LogHeader, JSONArray> events = new LinkedHashMap<>();
    private final ArrayList<LogPack> pending = new ArrayList<>();
    /**
     * The header of the most recent saveEvent. Packing does not clear it, so a second
     * packCurrentLogs with no new events finds nothing to remove.
     */
    private LogHeader currentHeader;

    synchronized void saveEvent(JSONObject event, LogHeader header, JSONObject extra) {
        if (extra != null) {
            // The extra object is written into the caller's own event object before the event is
            // stored.
            JsonUtil.put(event, "extra", extra);
        }
        JSONArray list = events.get(header);
        if (list == null) {
            list = new JSONArray();
            events.put(header, list);
        }
        list.put(event);
        currentHeader = header;
    }

    synchronized ArrayList<LogPack> getPendingPacks() {
        // Returns a snapshot, so the caller can iterate it while other threads pack or update.
        return new ArrayList<>(pending);
    }

    synchronized void packCurrentLogs(Context context, UploadConfig config) {
        JSONArray list = events.remove(currentHeader);
        if (list != null) {
            // The array is removed before packing, so later events for the same header start a new
            // array and end up in a new pack.
            pending.add(pack(currentHeader, list));
        }
    }

    synchronized void packHistoryLogs(Context context) {
        for (Map.Entry<LogHeader, JSONArray> entry : events.entrySet()) {
            pending.add(pack(entry.getKey(), entry.getValue()));
        }
        events.clear();
    }

    /**
     * Sent packs leave the store; failed ones stay pending with their status.
     */
    synchronized void updatePacks(ArrayList<LogPack> sent, ArrayList<LogPack> failed) {
        // Matching is by object identity, since LogPack defines no equals; callers must pass the
        // instances they got from getPendingPacks.
        pending.removeAll(sent);
    }

    private static LogPack pack(LogHeader header, JSONArray list) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "header", header.json);
        // The pack body is an object with the header JSON under "header" and the event array under
        // "event_v3".
        JsonUtil.put(json, "event_v3", list);
        return new LogPack(json.toString());
    }
}
