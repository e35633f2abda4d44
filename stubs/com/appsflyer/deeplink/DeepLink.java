// Stand-in for com.appsflyer.deeplink.DeepLink (AppsFlyer SDK; plain stand-in): the click that led
// to the install; its click event holds the clicked address under "link".
package com.appsflyer.deeplink;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLink {
    private final JSONObject clickEvent = new JSONObject();

    public DeepLink(String link) {
        try {
            clickEvent.put("link", link);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }
}
