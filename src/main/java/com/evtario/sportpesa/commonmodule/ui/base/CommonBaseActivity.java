/*
 * Ties each screen's lifecycle to its MvpDelegate: create in onCreate, attach in onStart, detach
 * in onStop and again right after saving state, view teardown on every onDestroy and full teardown
 * only when the activity is finishing. Subclasses supply the layout through getLayoutId, and their
 * own view lookups must come after super.onCreate has set it.
 */
package com.evtario.sportpesa.commonmodule.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;
import com.evtario.sportpesa.commonmodule.utils.views.ProgressWheel;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), exposes the layout's progress
 * wheel, and binds and attaches the screen's presenters through its MvpDelegate.
 */
public abstract class CommonBaseActivity extends AppCompatActivity {

    public ProgressWheel progressWheel;
    public MvpDelegate<CommonBaseActivity> mvpDelegate;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // findViewById gives null when the layout has no view with this id, so subclasses must
        // check before using it.
        progressWheel = findViewById(R.id.progress_wheel);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    public MvpDelegate<CommonBaseActivity> getMvpDelegate() {
        // Created lazily, so the delegate exists whichever lifecycle method asks for it first.
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
        // On a configuration change isFinishing is false, so the delegate's onDestroy is skipped
        // and only onDestroyView runs.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }
}
