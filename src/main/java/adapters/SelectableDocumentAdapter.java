/*
 * Lists the documents of one DocumentGroup, with an optional checkbox to select each one and a
 * delete button that reports the row position to a SelectionListener. The selection starts as a
 * copy of all documents, so every document counts as selected until a checkbox clears it. getView
 * stores each row's position in the checkbox tag, and onSelectionChanged reads it back to find the
 * document. The checkboxes appear only when the group holds more than one document and at least
 * one of them is selectable.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.layouts.CheckBoxWithListener;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import androidx.core.content.ContextCompat;

import callbacks.SelectionListener;

import app.country.DocumentGroup;
import app.country.Document2;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectableDocumentAdapter extends ArrayAdapter {
    public DocumentGroup documents;
    public SelectionListener listener;
    /**
     * A separate list from the group's own list, so unchecking a document never removes it from
     * the group.
     */
    public ArrayList selected;
    /**
     * True when at least one document is selectable; the constructor's loop stops at the first one
     * it finds.
     */
    public boolean selectionEnabled;

    public SelectableDocumentAdapter(Context context, DocumentGroup group, SelectionListener selectionListener) {
        super(context, LayoutIds.documentListItem);
        this.documents = group;
        this.listener = selectionListener;
        // new ArrayList(Collection) copies the elements, so this starts with every document in the
        // group, selectable or not.
        this.selected = new ArrayList(group.getDocuments());
        this.selectionEnabled = false;
        Iterator it = group.getDocuments().iterator();
        while (true) {
            if (it.hasNext()) {
                if (((Document2) it.next()).isSelectable()) {
                    this.selectionEnabled = true;
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Returns the live list, so the caller sees later checkbox changes and can change the
     * selection itself.
     */
    public ArrayList getSelected() {
        return this.selected;
    }

    public final void onSelectionChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position comes from the tag that getView set on the checkbox, so this handler works
        // only after a bind.
        Document2 document = (Document2) this.documents.getDocuments().get(((Integer) compoundButton.getTag()).intValue());
        if (isChecked) {
            // The contains check keeps a document from being added twice when the box is checked
            // again.
            if (!this.selected.contains(document)) {
                this.selected.add(document);
            }
        } else {
            this.selected.remove(document);
        }
    }

    /**
     * Forwards only the position; the clicked view is not used.
     */
    public final void onRemoveClick(int i, View view) {
        this.listener.onDocumentClick(i);
    }

    public int getCount() {
        return this.documents.getDocuments().size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        Document2 document = (Document2) this.documents.getDocuments().get(i);
        if (view == null || !(view.getTag() instanceof SelectableViewHolder)) {
            view = LayoutInflater.from(getContext()).inflate(LayoutIds.documentListItem, viewGroup, false);
            SelectableViewHolder holder = new SelectableViewHolder();
            holder.row = (RelativeLayout) view.findViewById(ViewIds.rowLayout);
            holder.checkBox = (CheckBoxWithListener) view.findViewById(ViewIds.selectCheckBox);
            holder.titleText = (TextView) view.findViewById(ViewIds.documentTitleText);
            holder.deleteButton = (ImageButton) view.findViewById(ViewIds.deleteButton);
            view.setTag(holder);
        }
        SelectableViewHolder holder = (SelectableViewHolder) view.getTag();
        if (i % 2 == 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowEven));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowOdd));
        }
        holder.titleText.setText(document.getName());
        // The rules run in order. One document, or no selectable ones, hides the box. Any status
        // other than PENDING hides it. A selectable document shows the box. Any other document
        // keeps its space but stays invisible.
        if (this.documents.getDocuments().size() <= 1 || !this.selectionEnabled) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (document.getStatus() != Document2.DocumentStatus.PENDING) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (document.isSelectable()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Checks the box only if the document is still in the selection, which comes from the
            // initial copy or from earlier clicks.
            holder.checkBox.setCheckedSilent(this.selected.contains(document));
            TextView textView = holder.titleText;
            Object[] args = new Object[2];
            args[0] = document.getName();
            args[1] = getContext().getResources().getString(StringIds.selectableSuffix);
            // Selectable rows add a suffix to the title, replacing the plain name set above.
            textView.setText(String.format("%s %s", args));
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        // Set on every bind, hidden or not, because recycled checkboxes move between positions.
        holder.checkBox.setTag(Integer.valueOf(i));
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onSelectionChanged(compoundButton, isChecked));
        // SIGN_HASH documents and files with extension NONE or OTHER get no delete button by
        // default.
        if (document.getType() == Document2.DocumentType.SIGN_HASH || document.getFileExtension() == Document2.FileExtension.DOCUMENT_FILE_EXTENSION_NONE) {
            holder.deleteButton.setVisibility(View.GONE);
        } else if (document.getFileExtension() == Document2.FileExtension.DOCUMENT_FILE_EXTENSION_OTHER) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // For documents that are not PENDING, this overrides the rule above: finalized documents
        // hide the button and all others show it, whatever their type or extension.
        if (document.getStatus() != Document2.DocumentStatus.PENDING) {
            if (document.isFinalized()) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }
        // The lambda captures this bind's position, so a recycled button reports the row it now
        // shows.
        holder.deleteButton.setOnClickListener((clickedView) -> {
            onRemoveClick(i, clickedView);
        });
        return view;
    }

    public static class SelectableViewHolder {
        public RelativeLayout row;
        public CheckBoxWithListener checkBox;
        public TextView titleText;
        public ImageButton deleteButton;

        public SelectableViewHolder() {
        }
    }
}
