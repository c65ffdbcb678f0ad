/*
 * Dialog fragment with two forms, chosen by the notAlertDialog argument. By default it builds an
 * AlertDialog from the title, message and button names given through the setters, and each button
 * runs its Command. With notAlertDialog true it inflates an email layout instead, and its Done
 * button passes the typed text to the hosting activity through DialogListener. A fullScreen
 * argument switches to a fullscreen theme, and the setters must be called before the dialog is
 * created, because onCreateDialog reads the fields only at that point.
 */
package com.telrirel.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirel.helper.Command;

public class MyDialogFragment extends DialogFragment {

    private String title;
    private String massage;
    private String positiveButtonName;
    private String negotiveButtonName;
    private String url;
    private Command positiveCommand = null;
    private Command negotiveCommand = null;

    public MyDialogFragment(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning the base dialog leaves the content to onCreateView.
        if (getArguments() != null && getArguments().getBoolean("notAlertDialog")) return super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null title, message or button name leaves that part out; a button with no command only
        // dismisses.
        if (title != null) {
            builder.setTitle(title);
        }
        if (massage != null) {
            builder.setMessage(massage);
        }
        if (positiveButtonName != null) {
            builder.setPositiveButton(positiveButtonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (positiveCommand != null) {
                        positiveCommand.exequte();
                    }
                    // Dismiss comes after the command, so the command runs while the fragment is
                    // still attached.
                    MyDialogFragment.this.dismiss();
                }

            });
        }
        if (negotiveButtonName != null) {
            builder.setNegativeButton(negotiveButtonName, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (negotiveCommand != null) {
                        negotiveCommand.exequte();
                    }

                    MyDialogFragment.this.dismiss();
                }
            });

        }
        return builder.create();
    }


    /**
     * Only the notAlertDialog form shows the email layout; the AlertDialog keeps its own content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() == null || !getArguments().getBoolean("notAlertDialog")) return null;
        return inflater.inflate(R.layout.fragment_sample_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Get field from view
        super.onViewCreated(view, savedInstanceState);

        // This runs only when onCreateView returned a view, so these lookups assume the email
        // layout.
        final EditText editText = view.findViewById(R.id.inEmail);

        TextView title = view.findViewById(R.id.title);
        // The layout's title view shows the message field, not the title field.
        title.setText(massage);

        // Prefills the email only when the argument is non-empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("email")))
            editText.setText(getArguments().getString("email"));
        Button doneButton = view.findViewById(R.id.btnDone);
        // The hosting activity must implement DialogListener, or the cast in this handler throws
        // ClassCastException.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When user taps „Done!” button
                // Return input text to activity
                MyDialogFragment.DialogListener activity = (MyDialogFragment.DialogListener) getActivity();
                activity.onFinishEditDialog(editText.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("API123", "onCreate");

        // Without arguments, the dialog is not fullscreen.
        boolean fullScreen = getArguments() != null ? getArguments().getBoolean("fullScreen") : false;
        // Fullscreen style when requested through the arguments
        if (fullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Implemented by the host activity to receive the Done text.
     */
    public interface DialogListener {
        void onFinishEditDialog(String inputText);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shown as the AlertDialog message and as the email form's heading.
     */
    public void setMassage(String massage) {
        this.massage = massage;
    }

    public void setPositiveButtonName(String positiveButtonName) {
        this.positiveButtonName = positiveButtonName;
    }

    public void setNegotiveButtonName(String negotiveButtonName) {
        this.negotiveButtonName = negotiveButtonName;
    }

    /**
     * Runs on a positive click before dismissal; null means no action.
     */
    public void setPositiveCommand(Command positiveCommand) {
        this.positiveCommand = positiveCommand;
    }

    public void setNegotiveCommand(Command negotiveCommand) {
        this.negotiveCommand = negotiveCommand;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
