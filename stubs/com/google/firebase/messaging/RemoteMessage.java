// Stand-in for Firebase's RemoteMessage (served by no registry here): the pushed Intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Every extra is copied, "from" too; the real getData leaves such keys out.
            data.put(key, extras.getString(key));
        }
        return data;
    }

    public String getFrom() {
        return extras.getString("from");
    }
}
