/*
 * Shows one of two lists in the same review row layout, chosen once in the constructor. When the
 * flags list is non-null, rows come from ConsentFlag objects; otherwise they come from Contact
 * objects. getCount and getView both check the same usePrimary switch, so they always read the
 * same list. Rows are recycled through a tagged ReviewViewHolder and get alternating background
 * colours by position.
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

import app.country.Contact;
import app.country.ConsentFlag;
import app.country.UserProfile;

import java.util.ArrayList;

public class ReviewListAdapter extends ArrayAdapter {
    public ArrayList primaryItems;
    public ArrayList secondaryItems;
    /**
     * Set only in the constructor, so the adapter cannot move between the two lists after it is
     * created.
     */
    public boolean usePrimary;

    public ReviewListAdapter(Context context, ArrayList flags, ArrayList accounts) {
        super(context, LayoutIds.reviewListItem);
        this.primaryItems = flags;
        this.secondaryItems = accounts;
        // A null flags list picks the accounts list, even when that list is empty.
        this.usePrimary = flags != null;
    }

    public int getCount() {
        return (this.usePrimary ? this.primaryItems : this.secondaryItems).size();
    }

    /**
     * The item is fetched before the row is inflated, using the same usePrimary switch as getCount
     * so the position always lies within the list being counted.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConsentFlag consentFlag;
        TextView textView;
        int statusTextId;
        Contact account;
        if (this.usePrimary) {
            consentFlag = (ConsentFlag) this.primaryItems.get(i);
            account = null;
        } else {
            account = (Contact) this.secondaryItems.get(i);
            consentFlag = null;
        }
        if (view == null || !(view.getTag() instanceof ReviewViewHolder)) {
            view = LayoutInflater.from(getContext()).inflate(LayoutIds.reviewListItem, viewGroup, false);
            ReviewViewHolder holder = new ReviewViewHolder();
            holder.row = (RelativeLayout) view.findViewById(ViewIds.rowLayout);
            holder.titleText = (TextView) view.findViewById(ViewIds.reviewTitleText);
            holder.statusText = (TextView) view.findViewById(ViewIds.reviewStatusText);
            holder.badge = (TextView) view.findViewById(ViewIds.reviewBadge);
            view.setTag(holder);
        }
        ReviewViewHolder holder = (ReviewViewHolder) view.getTag();
        if (i % 2 == 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowEven));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowOdd));
        }
        // Consent rows fill only the title and status; the badge is set only in the contact
        // branch.
        if (this.usePrimary) {
            holder.titleText.setText(consentFlag.getText());
            if (consentFlag.isEnabled()) {
                textView = holder.statusText;
                statusTextId = StringIds.enabledLabel;
            } else {
                textView = holder.statusText;
                statusTextId = StringIds.disabledLabel;
            }
            textView.setText(statusTextId);
        } else {
            holder.titleText.setText(account.getName());
            if (account.isEnabled()) {
                holder.statusText.setText(StringIds.enabledLabel);
            } else {
                holder.statusText.setText(StringIds.disabledLabel);
            }
            // The badge appears only for an enabled default contact when the profile holds more
            // than one contact. For example, with two contacts, an enabled default one shows it;
            // with a single contact it stays hidden.
            if (!account.isEnabled() || !account.isDefault() || UserProfile.getInstance().getContacts().size() <= 1) {
                holder.badge.setVisibility(View.GONE);
            } else {
                holder.badge.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    public static class ReviewViewHolder {
        public RelativeLayout row;
        public TextView titleText;
        public TextView statusText;
        public TextView badge;

        public ReviewViewHolder() {
        }
    }
}
