/*
 * Holds a version check reply: "results" is a list of VersionInfo entries. Each entry carries an
 * app version number, an update type string and the last hard update number.
 */
package com.learn.tech.datascience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionResponse {

    @SerializedName("results")
    @Expose
    private List<VersionInfo> results = null;

    public List<VersionInfo> getResults() {
        return results;
    }

    public class VersionInfo {

        @SerializedName("app_version")
        @Expose
        private Integer appVersion;

        @SerializedName("update_type")
        @Expose
        private String updateType;

        @SerializedName("last_hard_update")
        @Expose
        private Integer lastHardUpdate;

        public Integer getAppVersion() {
            return appVersion;
        }

        public Integer getLastHardUpdate() {
            return lastHardUpdate;
        }

        public String getUpdateType() {
            return updateType;
        }
    }
}
