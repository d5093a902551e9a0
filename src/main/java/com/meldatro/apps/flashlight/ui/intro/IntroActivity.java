/*
 * Shows an intro layout and then finishes with a result. scheduleMoveToMain posts
 * moveToMainActivity to the main looper with zero delay, so it runs after onCreate returns; that
 * method sets RESULT_OK and finishes. A back press instead sets RESULT_CANCELED and closes, and
 * both paths turn off the exit animation. resultLauncher routes any result it receives the same
 * way: RESULT_OK to moveToMainActivity, RESULT_CANCELED to cancelAndExit, and ignores all others.
 */
package com.meldatro.apps.flashlight.ui.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;
import timber.log.Timber;

public final class IntroActivity extends AppCompatActivity {

    public final ActivityResultLauncher resultLauncher;
    {
        // Registered in an instance initializer, which runs before onCreate, because
        // registerForActivityResult must be called before the activity is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = ((ActivityResult) result).getResultCode();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    moveToMainActivity();
                    break;
                case Activity.RESULT_CANCELED:
                    cancelAndExit();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492893);

        scheduleMoveToMain();
    }

    public final void scheduleMoveToMain() {
        // A zero delay still defers the call until the current main-thread message, here onCreate,
        // has finished.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            moveToMainDelayed(this);
        }, 0L);
    }

    public static final void moveToMainDelayed(IntroActivity introActivity) {
        introActivity.moveToMainActivity();
    }

    public final void cancelAndExit() {
        Intent resultData = new Intent();
        setResult(RESULT_CANCELED, resultData);
        // Calls the superclass back handling directly so this does not loop back through the
        // overridden onBackPressed.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        Timber.d("IntroActivity onBackPressed");

        /// MainActivity 이동 취소 및 앱 종료
        cancelAndExit();
    }

    public final void moveToMainActivity() {
        Timber.d("moveMainActivity");

        Intent resultData = new Intent();
        Bundle extras = resultData.getExtras();
        setResult(RESULT_OK, resultData);

        finish();
        // Passing 0 for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }
}
