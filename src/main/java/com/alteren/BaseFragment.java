package com.alteren;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

/** Base of the app's screens: their messages and dialogs. */
public abstract class BaseFragment extends Fragment {
    public final String getStringResource(int resId) {
        return requireContext().getString(resId);
    }

    /** A short message at the bottom of the screen. */
    public void showSnackbar(int resId) {
        // This is a short Toast, not a Snackbar, despite the name.
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public Dialog showDialog(int resId) {
        return showMessageDialog(getStringResource(resId));
    }

    /** Shows the message in a dialog with an OK button and returns the dialog. */
    public Dialog showMessageDialog(String message) {
        // The OK button has no listener, so it only dismisses. The dialog is already showing when
        // it is returned.
        return new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
