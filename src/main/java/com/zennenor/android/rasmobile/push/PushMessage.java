/*
 * Holds one push event: its type, device address, channel, label and time. It builds the event
 * from intent extras or from JSON, and writes it back to JSON. fromJson and toJson share the same
 * five keys, with the channel stored under "eventCh". Messages are ordered by their time string
 * and are equal when all five fields match.
 */
package com.zennenor.android.rasmobile.push;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Comparable
{
    public String eventType = "";
    public String deviceAddress = "";
    public String eventChannel = "";
    public String eventLabel = "";
    /**
     * compareTo compares this as plain text, so the order is chronological only if every time
     * string uses the same fixed-width format.
     */
    public String time = "";

    private PushMessage()
    {
    }

    /**
     * Returns null when the intent or its extras are missing. An absent or null extra becomes an
     * empty string, so the fields are never null here.
     */
    public static PushMessage fromIntent(Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
        {
            PushMessage instance = new PushMessage();
            instance.eventType = intent.getExtras().getString("eventType", "");
            instance.deviceAddress = intent.getExtras().getString("deviceAddress", "");
            instance.eventLabel = intent.getExtras().getString("eventLabel", "");
            instance.time = intent.getExtras().getString("time", "");
            instance.eventChannel = intent.getExtras().getString("eventCh", "");
            return instance;
        }
        else
        {
            return null;
        }
    }

    /**
     * getString throws on the first missing key. Fields read before it keep their values, and the
     * rest stay empty. Example: if "time" is missing, type, address and label are set, while time
     * and channel stay "". The result is null when eventType ends up empty, for instance when the
     * text fails to parse.
     */
    public static PushMessage fromJson(String json)
    {
        PushMessage instance = new PushMessage();

        try
        {
            JSONObject jsonObject = new JSONObject(json);
            instance.eventType = jsonObject.getString("eventType");
            instance.deviceAddress = jsonObject.getString("deviceAddress");
            instance.eventLabel = jsonObject.getString("eventLabel");
            instance.time = jsonObject.getString("time");
            instance.eventChannel = jsonObject.getString("eventCh");
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            Log.e(PushMessage.class.getSimpleName(), json);
            Log.e(PushMessage.class.getSimpleName(), ex.toString());
        }

        if (instance.eventType == null || instance.eventType.isEmpty()) {
            return null;
        }

        return instance;
    }

    /**
     * Writes the same keys that fromJson reads, so the output parses back into an equal message
     * whenever eventType is not empty.
     */
    public final String toJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("eventType", eventType);
            jsonObject.put("deviceAddress", deviceAddress);
            jsonObject.put("eventLabel", eventLabel);
            jsonObject.put("time", time);
            jsonObject.put("eventCh", eventChannel);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(PushMessage.class.getSimpleName(), ex.toString());
        }

        return jsonObject.toString();
    }

    /**
     * Throws ClassCastException when the argument is not a PushMessage. Only the time field
     * decides the order.
     */
    @Override
    public int compareTo(Object o) {
        PushMessage rhs = (PushMessage)o;
        return this.time.compareTo(rhs.time);
    }

    /**
     * All five strings must match exactly. An argument that is not a PushMessage, including null,
     * falls back to identity, which is false.
     */
    @Override
    public boolean equals(Object o) {
        PushMessage rhs = (o instanceof PushMessage) ? (PushMessage)o : null;
        if (rhs != null) {
            return (this.eventType.compareTo(rhs.eventType) == 0
                    && this.deviceAddress.compareTo(rhs.deviceAddress) == 0
                    && this.eventChannel.compareTo(rhs.eventChannel) == 0
                    && this.eventLabel.compareTo(rhs.eventLabel) == 0
                    && this.time.compareTo(rhs.time) == 0);
        } else {
            return super.equals(o);
        }
    }

}
