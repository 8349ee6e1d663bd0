/*
 * Decides WebView permission requests for a SessionTask page. Each requested capture resource is
 * kept only when the app itself holds the matching Android permission, and the kept set is granted
 * only if the request's origin has the same scheme and authority as the fragment's url argument.
 * The pending request is stored on the fragment, and when WebView cancels it both that reference
 * and any child dialog tagged dialog are cleared.
 */
package app.feedback;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * define what to do with PermissionRequest when webView request permissions from Android system:
 * the session's own page gets the capture that the user has allowed the app; anything else is denied.
 */
public final class CobrowseChromeClient extends WebChromeClient {
    public final SessionTask fragment;

    public CobrowseChromeClient(SessionTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionRequest(final PermissionRequest request) {
        // When the fragment is detached, the request is neither granted nor denied.
        if (fragment.getContext() == null) {
            return;
        }

        // Kept on the fragment so that the cancel callback below can clear it.
        fragment.permissionRequest = request;

        List<String> granted = new ArrayList<>();
        // Resources other than video and audio capture are never added to granted, so they are
        // never granted.
        for (String perm : request.getResources()) {
            Logger2.instance.info("CobrowseFragment", "onPermissionRequest "+ perm);
            switch (perm) {
                case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                    if (fragment.getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Logger2.instance.info("CobrowseFragment", "onPermissionRequest CAMERA already GRANTED");
                        // Example: a request for video and audio while only CAMERA is held grants
                        // video alone.
                        granted.add(perm);
                    }
                    if (fragment.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Logger2.instance.info("CobrowseFragment", "onPermissionRequest READ_EXTERNAL_STORAGE already GRANTED");
                    }
                    break;

                case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                    if (fragment.getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Logger2.instance.info("CobrowseFragment", "onPermissionRequest AUDIO_CAPTURE already GRANTED");
                        granted.add(perm);
                    }
                    break;
            }
        }
        Uri origin = request.getOrigin();
        // requireArguments throws if the fragment has no arguments. Comparing the authority covers
        // host and port, so the same host on another port or under another scheme is denied.
        Uri page = Uri.parse(fragment.requireArguments().getString("url"));
        if (granted.isEmpty() || !TextUtils.equals(origin.getScheme(), page.getScheme())
                || !TextUtils.equals(origin.getAuthority(), page.getAuthority())) {
            request.deny();
        } else {
            request.grant(granted.toArray(new String[0]));
        }
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        if (fragment.getContext() == null) {
            return;
        }

        fragment.permissionRequest = null;

        // The cast assumes that whatever is tagged dialog is a DialogFragment.
        final DialogFragment dialog =
                (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
