/*
 * Shows one file held in memory as bytes, either as PDF pages in a vertical list or as plain text,
 * and lets the user confirm it, add a required comment for an unsubmitted payment declaration, or
 * share it. The owner configures it through the setters before it is shown. onCreateView reads
 * mimeType, fileContent, mode, readOnly and document, so all of them must be set first, and
 * mimeType must not be null. Confirming calls finishFlow, pauses the Pausable listener and pops
 * the back stack, while onOptionalHook resumes the listener instead. On API levels below 33,
 * sharing first asks for the storage permissions and continues in onPermissionResult; shareFile
 * then writes the bytes to app-specific external storage and hands a content URI to a chooser.
 */
package app.address;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.PdfPageAdapter;
import app.country.Document2;
import callbacks.Pausable;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class FileViewFragment extends BaseFragment {

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * registration requires. The result map is keyed by permission name and goes to
     * postPermissionResult.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            isGranted -> postPermissionResult((Map<String, Boolean>) isGranted));

    /**
     * Raw file bytes. They are decoded as a PDF, or, for any other MIME type, turned into text
     * with the platform default charset.
     */
    public byte[] fileContent;
    public String mimeType;
    public String fileName;
    /**
     * VIEW_FILE hides the sign and comment panels and adds the share action. SIGN_FILE keeps them
     * and may reveal the comment field.
     */
    public FileMode mode;
    public boolean readOnly;
    /**
     * May be null; then no comment is shown or required, and saving skips the comment check.
     */
    public Document2 document;
    public Pausable listener;
    /**
     * Assigned in onCreateView whether or not its layout is visible. It is read only when document
     * is an unsubmitted payment declaration.
     */
    public TextInputEditText inputField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentFileView, container, false);

        // readOnly only changes the second action bar flag; the bar is shown in both cases.
        if (readOnly) {
            setActionBarVisible(true, false);
        } else {
            setActionBarVisible(true, true);
        }
        setActionBarTitle(getResources().getString(StringIds.fileViewTitle));
        this.setHasOptionsMenu(true);

        RecyclerView pdfContent = view.findViewById(ViewIds.pdfPages);
        RelativeLayout signPanel = view.findViewById(ViewIds.signPanel);
        View commentPanel = view.findViewById(ViewIds.commentPanel);
        ScrollView scrollView = view.findViewById(ViewIds.textScroll);

        // This is an exact, case-sensitive match, and every other MIME type goes to the text
        // branch. mimeType must be non-null here or this call throws.
        if (mimeType.equals("application/pdf")) {
            pdfContent.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            // If the adapter cannot open the bytes, the IOException is only logged and the list
            // keeps no adapter, so an empty area is shown instead of a crash.
            try {
                PdfPageAdapter adapter = new PdfPageAdapter(requireContext(), fileContent);
                pdfContent.setAdapter(adapter);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // INVISIBLE, not GONE, keeps the unused view's layout space; the text branch treats
            // the PDF list the same way.
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            TextView textContent = view.findViewById(ViewIds.textContent);
            textContent.setText(new String(fileContent));
            pdfContent.setVisibility(View.INVISIBLE);
        }

        // In VIEW_FILE mode the signing and comment panels are removed from layout entirely.
        if (mode == FileMode.VIEW_FILE) {
            signPanel.setVisibility(View.GONE);
            commentPanel.setVisibility(View.GONE);
        }

        // The comment layout is revealed only for a payment declaration that has not been
        // submitted. This is the same condition under which onSave then requires the comment.
        if (mode == FileMode.SIGN_FILE && document != null) {
            if (document.getType() == Document2.DocumentType.PAYMENT_DECLARATION && !document.isSubmitted()) {
                TextInputLayout commentLayout = view.findViewById(ViewIds.commentLayout);
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
        // Looked up even when its layout stays hidden, so onSave and validateInput can read it.
        inputField = view.findViewById(ViewIds.commentInput);

        Button saveButton = view.findViewById(ViewIds.actionButton);
        saveButton.setOnClickListener(this::onSaveButtonClick);

        return view;
    }

    /**
     * The page adapter's renderer holds the PDF open, so it is closed with the view that shows it.
     */
    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the fragment still holds its view here.
        RecyclerView pdfContent = getView().findViewById(ViewIds.pdfPages);
        if (pdfContent.getAdapter() instanceof PdfPageAdapter) {
            PdfPageAdapter adapter = (PdfPageAdapter) pdfContent.getAdapter();
            // The adapter is detached before it is closed, so the list cannot ask it to bind pages
            // after its renderer is gone.
            pdfContent.setAdapter(null);
            adapter.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Share is offered only in VIEW_FILE mode. Its item id 0 is matched in
        // onOptionsItemSelected.
        if (mode == FileMode.VIEW_FILE) {
            MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, StringIds.share);
            item.setIcon(android.R.drawable.ic_menu_share);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the share item from onCreateOptionsMenu; the home arrow pops this fragment.
        if (item.getItemId() == 0) {
            checkPermissionsAndShare();
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSaveButtonClick(View view) {
        onSave();
    }

    private void onSave() {
        // finishFlow is called before any check, so it runs on every tap.
        finishFlow();

        // An unsubmitted payment declaration needs a non-empty comment. If validateInput fails it
        // shows a message and the fragment stays open; otherwise the text is stored on the
        // document before the listener is paused and the fragment pops back. Every other case
        // pauses and pops at once.
        if (document != null && document.getType() == Document2.DocumentType.PAYMENT_DECLARATION && !document.isSubmitted()) {
            if (validateInput()) {
                document.setComment(inputField.getText().toString());
                listener.pause();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            listener.pause();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void checkPermissionsAndShare() {
        // Below API 33 both storage permissions must be granted before sharing. If either is
        // missing, both are requested and shareFile runs later from onPermissionResult. From API
        // 33 the file is shared directly.
        if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE });
            } else {
                shareFile();
            }
        } else {
            shareFile();
        }
    }

    private void shareFile() {
        // The file lives in the app-specific external files directory under fileName. An existing
        // file of that name is overwritten by the write below.
        File file = new File(getActivity().getExternalFilesDir(null), fileName);
        if (!file.exists()) {
            // If the file cannot be created, or the bytes cannot be written, sharing stops with no
            // message to the user.
            try {
                file.createNewFile();
            } catch (IOException e) {
                return;
            }
        }
        file.deleteOnExit();

        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(fileContent);
        } catch (IOException e) {
            return;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType(mimeType);
        // FileProvider builds the URI under the given authority. That authority must match a
        // provider declared for this app with a path covering the external files directory, or
        // getUriForFile throws IllegalArgumentException.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.jalnevel.sdk.unicredit.provider", file));

        // Wrapping the intent in a chooser makes the user pick the receiving app each time.
        startActivity(Intent.createChooser(sendIntent, getString(StringIds.share)));
    }

    /**
     * These setters must be called before the view is created; mode also decides the options menu.
     */
    public void setMode(FileMode mode) {
        this.mode = mode;
    }

    public void setListener(Pausable listener) {
        this.listener = listener;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDocument(Document2 document) {
        this.document = document;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    // Handles the permission result after a short delay.
    public final void postPermissionResult(Map<String, Boolean> isGranted) {
        // The 100 ms delay runs onPermissionResult after the launcher callback has returned, on
        // the looper of the thread that made the call.
        new Handler().postDelayed(() -> onPermissionResult(isGranted), 100);
    }

    public final void onPermissionResult(Map<String, Boolean> isGranted) {
        // A missing key or a false value counts as denied; Boolean.TRUE.equals avoids unboxing a
        // null.
        boolean writeGranted = Boolean.TRUE.equals(isGranted.get(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        boolean readGranted = Boolean.TRUE.equals(isGranted.get(Manifest.permission.READ_EXTERNAL_STORAGE));
        boolean granted = writeGranted && readGranted;

        if (granted) {
            shareFile();
        } else {
            boolean writeRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

            // The denial message appears only when no rationale is due for either permission, for
            // example after the user chose not to be asked again. If a rationale is due, nothing
            // is shown and sharing simply does not start.
            if (!writeRationale && !readRationale) {
                showMessage(getString(StringIds.permissionDenied));
            }
        }
    }

    public final boolean validateInput() {
        // Only an empty string fails; text of only spaces passes.
        if (inputField.getText().toString().isEmpty()) {
            showMessage(getString(StringIds.commentRequired));
            return false;
        }

        return true;
    }

    @Override
    public void onOptionalHook() {
        listener.resume();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * A null mode matches neither value, so the panels are not hidden and no share item is added.
     */
    public enum FileMode {
        VIEW_FILE,
        SIGN_FILE,
    }
}
