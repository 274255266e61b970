/* Stand-in for RxPermissions 0.9 (not served by any registry here): asks for runtime permissions and reports the answer as an Observable. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * request(...) emits true once every named permission is granted, false if any is refused, then
 * completes. Permissions already granted answer at once; the others are asked for through the
 * platform dialog, whose result a headless fragment added to the activity receives.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return Observable.defer(() -> {
            PublishSubject<Boolean> answer = PublishSubject.create();
            fragment().ask(missing.toArray(new String[0]), answer);
            return answer.take(1);
        });
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the platform's permission answers. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<PublishSubject<Boolean>> waiting = new ArrayList<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, PublishSubject<Boolean> answer) {
            waiting.add(answer);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> answer = waiting.remove(0);
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
