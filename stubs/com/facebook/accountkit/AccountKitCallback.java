// Stand-in for Account Kit (a sign-in service, not rebuilt here).
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
