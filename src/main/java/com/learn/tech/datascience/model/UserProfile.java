/*
 * Holds a user record that Gson fills from the phone_number, name and id keys.
 */
package com.learn.tech.datascience.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private Integer id;

    /**
     * Gson calls this no-argument constructor, so id stays 0 when the JSON has no id key.
     */
    public UserProfile(){
        this.id = 0;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getId(){
        return id;
    }

    public String getPlaceholder(){
        // Returns the empty string for every profile.
        return "";
    }

}
