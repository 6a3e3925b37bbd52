// Stand-in for Account Kit (a sign-in service, not rebuilt here): the token of a finished login.
package com.facebook.accountkit;

public class AccessToken {
    final Account account;

    AccessToken(Account account) {
        this.account = account;
    }
}
