// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served): asks for runtime
// permissions through the activity (a headless fragment) and emits the combined result.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.context = fragment.requireContext();
    }

    /** One Permission for all of them: granted when every one is. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.requestEachCombined requires at least one permission");
        }
        return Observable.defer(() -> request(permissions))
                .buffer(permissions.length)
                .flatMap(list -> list.isEmpty() ? Observable.<Permission>empty()
                        : Observable.just(new Permission(list)));
    }

    private Observable<Permission> request(String[] permissions) {
        RxPermissionsFragment fragment = fragment();
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            // RxPermissions also reports a permission revoked by device policy as denied without
            // asking for it; this stub only checks whether it is granted and otherwise requests
            // it.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            if (!fragment.isPending(permission)) {
                toRequest.add(permission);
            }
            results.add(fragment.subjectFor(permission));
        }
        if (!toRequest.isEmpty()) {
            fragment.request(toRequest.toArray(new String[0]));
        }
        return Observable.concat(results);
    }

    private RxPermissionsFragment fragment() {
        Fragment found = fragmentManager.findFragmentByTag(TAG);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }
}
