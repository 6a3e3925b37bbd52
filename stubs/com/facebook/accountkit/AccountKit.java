// Stand-in for Account Kit (a sign-in service, not rebuilt here): gives the account of the last
// successful login, or an error when none is signed in.
package com.facebook.accountkit;

public class AccountKit {
    static AccessToken currentToken;

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentToken == null) {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        } else {
            callback.onSuccess(currentToken.account);
        }
    }
}
