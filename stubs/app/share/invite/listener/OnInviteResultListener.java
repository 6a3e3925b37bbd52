// Stand-in for an outside invite library that can't be had: hears that an invite was sent.
package app.share.invite.listener;

public interface OnInviteResultListener {
    void onInviteResult();
}
