/*
 * Fragment overlay that switches between a progress view, a tappable failure view and a reminder
 * text. The state and reminder live in fields, so change* calls made before onCreateView or after
 * onDestroyView only record them. updateViews applies them once views exist. Tapping the failure
 * view returns to loading and then calls onTryAgain; subclasses may override that and getLayoutId.
 */
package com.drarono.fastautoeasy.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;

/**
 * Child overlay fragment that shows one of three states: loading, failed (tap to retry) or a
 * reminder text. A state set before the view exists is shown once it is created.
 */
public class LoadStateFragment extends Fragment {

    public interface LoadErrorTryAgainListener {
        void onTryAgain();
    }

    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_REMINDER = 2;

    /**
     * Starts in loading, so a newly shown overlay displays the progress view.
     */
    private int state = STATE_LOADING;
    private String reminder;
    private LoadErrorTryAgainListener tryAgainListener;

    private View progressView;
    private View failedView;
    private TextView reminderView;

    public static LoadStateFragment newInstance() {
        return new LoadStateFragment();
    }

    public void setTryAgainListener(LoadErrorTryAgainListener listener) {
        this.tryAgainListener = listener;
    }

    /**
     * Whatever layout is returned must contain the three ids looked up in onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.fragment_load_state;
    }

    protected void onTryAgain() {
        if (tryAgainListener != null) {
            tryAgainListener.onTryAgain();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        progressView = view.findViewById(R.id.load_state_progress);
        failedView = view.findViewById(R.id.load_state_failed);
        reminderView = (TextView) view.findViewById(R.id.load_state_reminder);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is set before the callback, so a listener that fails at once can switch
                // to failed without being overwritten.
                changeToLoading();
                onTryAgain();
            }
        });
        updateViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views lets updateViews see that there is no view hierarchy and keep only the
        // state.
        progressView = null;
        failedView = null;
        reminderView = null;
    }

    public void changeToLoading() {
        state = STATE_LOADING;
        updateViews();
    }

    public void changeToLoadFailed() {
        state = STATE_FAILED;
        updateViews();
    }

    public void changeToReminder(String message) {
        state = STATE_REMINDER;
        reminder = message;
        updateViews();
    }

    private void updateViews() {
        // Checking only progressView is enough because all three views are set and cleared
        // together.
        if (progressView == null) {
            return;
        }
        progressView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        failedView.setVisibility(state == STATE_FAILED ? View.VISIBLE : View.GONE);
        reminderView.setVisibility(state == STATE_REMINDER ? View.VISIBLE : View.GONE);
        // The text is set even while hidden; it stays null until a reminder is given.
        reminderView.setText(reminder);
    }
}
