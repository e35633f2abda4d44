// Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): the headless
// fragment, tagged "RxPermissions", through which the runtime permission request goes and whose
// result callback completes it.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    PublishSubject<Permission> subjectFor(String permission) {
        PublishSubject<Permission> subject = pending.get(permission);
        if (subject == null) {
            subject = PublishSubject.create();
            pending.put(permission, subject);
        }
        return subject;
    }

    boolean isPending(String permission) {
        return pending.containsKey(permission);
    }

    void request(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            names.add(permissions[i]);
            PublishSubject<Permission> subject = pending.remove(permissions[i]);
            // A result with no pending subject is skipped here; RxPermissions instead logs and
            // returns, leaving later permissions unanswered.
            if (subject == null) {
                continue;
            }
            // A missing grant result counts as denied here, where RxPermissions indexes
            // grantResults directly.
            boolean granted = i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
            subject.onNext(new Permission(permissions[i], granted, rationale));
            subject.onComplete();
        }
    }
}
