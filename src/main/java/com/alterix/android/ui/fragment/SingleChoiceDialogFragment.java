package com.alterix.android.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog listing the "items" argument (ArrayList of String) with one of them checked
 * ("selected", -1 for none) under the "title" argument. Tapping an item calls the listener set
 * with {@link #setSelectItemListener}, which decides whether to dismiss the dialog.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

    /**
     * Not kept in the arguments. A dialog rebuilt after a configuration change has no listener
     * until it is set again, and taps then only move the check.
     */
    private DialogInterface.OnClickListener selectItemListener;

    public void setSelectItemListener(DialogInterface.OnClickListener listener) {
        selectItemListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The arguments and "items" must be present; neither is checked for null.
        ArrayList<String> items = args.getStringArrayList("items");
        // -1 checks no item.
        int selected = args.getInt("selected", -1);
        String title = args.getString("title");

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[items.size()]), selected,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Single-choice items never dismiss the dialog themselves; closing
                                // it is left to the listener.
                                if (selectItemListener != null) {
                                    selectItemListener.onClick(dialog, which);
                                }
                            }
                        })
                .create();
    }
}
