/*
 * Shows addresses in a list. Each row holds a country name looked up by index through
 * CountryHelper, the street, and the number. setSigners swaps in a new list and triggers a redraw,
 * while getCount and getView read whatever list is current. Rows are recycled through a tagged
 * SignerViewHolder and alternate background colours by position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import androidx.core.content.ContextCompat;

import app.country.Address;

import api.CountryHelper;

import java.util.ArrayList;

public class SignerListAdapter extends ArrayAdapter {
    public ArrayList signers;

    public SignerListAdapter(Context context, ArrayList list) {
        super(context, LayoutIds.signerListItem);
        this.signers = list;
    }

    /**
     * Replaces the reference rather than copying the list, then notifies the view so it counts and
     * binds again.
     */
    public void setSigners(ArrayList list) {
        this.signers = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.signers.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        String detail;
        // Each element must be an Address; any other type fails at this cast.
        Address address = (Address) this.signers.get(i);
        if (view == null || !(view.getTag() instanceof SignerViewHolder)) {
            view = LayoutInflater.from(getContext()).inflate(LayoutIds.signerListItem, viewGroup, false);
            SignerViewHolder holder = new SignerViewHolder();
            holder.row = (RelativeLayout) view.findViewById(ViewIds.rowLayout);
            holder.nameText = (TextView) view.findViewById(ViewIds.signerNameText);
            holder.infoText = (TextView) view.findViewById(ViewIds.signerInfoText);
            holder.detailText = (TextView) view.findViewById(ViewIds.signerDetailText);
            view.setTag(holder);
        }
        SignerViewHolder holder = (SignerViewHolder) view.getTag();
        if (i % 2 == 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowEven));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowOdd));
        }
        // The country is found by index through CountryHelper and not read from the address as
        // text.
        holder.nameText.setText(CountryHelper.getCountryNameAt(address.getCountryIndex(), true, getContext()));
        // An empty street shows the noInfoText resource in place of a blank line.
        if (address.getStreet().isEmpty()) {
            holder.infoText.setText(StringIds.noInfoText);
        } else {
            holder.infoText.setText(address.getStreet());
        }
        // An empty number shows a dash, so the detail cell is never blank.
        if (address.getNumber().isEmpty()) {
            textView = holder.detailText;
            detail = "-";
        } else {
            textView = holder.detailText;
            detail = address.getNumber();
        }
        textView.setText(detail);
        return view;
    }

    public static class SignerViewHolder {
        public RelativeLayout row;
        public TextView nameText;
        public TextView infoText;
        public TextView detailText;

        public SignerViewHolder() {
        }
    }
}
