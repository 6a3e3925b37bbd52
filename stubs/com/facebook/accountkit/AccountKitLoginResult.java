// Stand-in for Account Kit (a sign-in service, not rebuilt here): the result its login screen hands
// back. A login that succeeds signs in the account holding the phone number it carried.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;
    private final AccountKitError error;

    public AccountKitLoginResult(PhoneNumber phoneNumber) {
        accessToken = new AccessToken(new Account(phoneNumber));
        error = null;
        AccountKit.currentToken = accessToken;
    }

    public AccountKitLoginResult(AccountKitError error) {
        accessToken = null;
        this.error = error;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException("Login results stay in this process");
    }
}
