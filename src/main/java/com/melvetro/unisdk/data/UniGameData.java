package com.melvetro.unisdk.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The role data that the game hands in: roleId, roleName, roleLevel, serverId, serverName and any other key. */
public class UniGameData {

    private final JSONObject data;

    public UniGameData(Map<String, ?> data) {
        this.data = new JSONObject(data);
    }

    public String getRoleId() {
        return data.optString("roleId");
    }

    public String getRoleName() {
        return data.optString("roleName");
    }

    /** Throws when the level is missing or not a number. */
    public int getRoleLevel() throws JSONException {
        return data.getInt("roleLevel");
    }

    public String getServerId() {
        return data.optString("serverId");
    }

    public String getServerName() {
        return data.optString("serverName");
    }

    /** Throws when the key is missing. */
    public String getData(String key) throws JSONException {
        return data.getString(key);
    }
}
