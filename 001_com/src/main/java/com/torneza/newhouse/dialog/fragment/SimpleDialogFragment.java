/*
 * The builder collects the message, the button texts and the request code in one Bundle. show()
 * sets that Bundle as a new fragment's arguments and adds the fragment under the class's simple
 * name, so onCreateDialog reads everything back from the arguments. A button exists only when its
 * text was given. A click dismisses the dialog and then calls the hosting activity if it
 * implements the matching interface; otherwise the answer is dropped. Cancelling reports through
 * onCancel instead.
 */
package com.torneza.newhouse.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.torneza.newhouse.dialog.itf.INegativeButtonDialogListener;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.dialog.itf.ISimpleDialogCancelListener;

/**
 * A message with a positive and a negative button. The answer goes to the activity that shows
 * it (IPositiveButtonDialogListener, INegativeButtonDialogListener, ISimpleDialogCancelListener),
 * with the request code the builder was given.
 */
public class SimpleDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_REQUEST_CODE = "request_code";

    /**
     * The context is not used; only the fragment manager is kept, for show().
     */
    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // A request code that was never set reads as 0 from the Bundle; it is captured here for
        // both button listeners.
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(args.getString(ARG_MESSAGE));
        if (args.getString(ARG_POSITIVE) != null) {
            builder.setPositiveButton(args.getString(ARG_POSITIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A button click dismisses rather than cancels, so onCancel does not fire as
                    // well.
                    dismiss();
                    if (getActivity() instanceof IPositiveButtonDialogListener) {
                        ((IPositiveButtonDialogListener) getActivity()).onPositiveButtonClicked(requestCode);
                    }
                }
            });
        }
        if (args.getString(ARG_NEGATIVE) != null) {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    if (getActivity() instanceof INegativeButtonDialogListener) {
                        ((INegativeButtonDialogListener) getActivity()).onNegativeButtonClicked(requestCode);
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reads the code from the arguments again, since the value captured in onCreateDialog is
        // local to that method.
        if (getActivity() instanceof ISimpleDialogCancelListener) {
            ((ISimpleDialogCancelListener) getActivity()).onCancelled(getArguments().getInt(ARG_REQUEST_CODE));
        }
    }

    public static class SimpleDialogBuilder {
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();

        /**
         * The constructor is package-private, so other code gets a builder through createBuilder.
         */
        SimpleDialogBuilder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setMessage(String message) {
            mArgs.putString(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(String text) {
            mArgs.putString(ARG_POSITIVE, text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String text) {
            mArgs.putString(ARG_NEGATIVE, text);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mArgs.putInt(ARG_REQUEST_CODE, requestCode);
            return this;
        }

        /**
         * Each call makes and shows a new fragment with the builder's Bundle as its arguments.
         */
        public SimpleDialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(mArgs);
            fragment.show(mFragmentManager, SimpleDialogFragment.class.getSimpleName());
            return fragment;
        }
    }
}
