/*
 * Shows the given version names as a list dialog and calls back the hosting activity with the name
 * tapped. The names are kept in the fragment's arguments, so a dialog rebuilt by the framework
 * shows the same list.
 */
package mcpe.mods.core.app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalveren.modforminecraft.xenthir.R;
import com.zalveren.modforminecraft.xenthir.activitys.OnVersionSelectedListener;

// Lists the game versions; the chosen one goes to the activity showing the dialog
public class VersionDialog extends DialogFragment {
    /**
     * Argument key shared by newInstance and onCreateDialog.
     */
    private static final String VERSIONS = "versions";

    public static VersionDialog newInstance(String[] versions) {
        Bundle args = new Bundle();
        args.putStringArray(VERSIONS, versions);
        VersionDialog dialog = new VersionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments rather than a field, so the list survives the dialog being
        // recreated.
        String[] versions = requireArguments().getStringArray(VERSIONS);
        // A tap casts the host activity to OnVersionSelectedListener, so a host that does not
        // implement it fails with a ClassCastException at that moment.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.items_version_title)
                .setItems(versions, (dialog, which) ->
                        ((OnVersionSelectedListener) requireActivity()).onVersionSelected(versions[which]))
                .create();
    }
}
