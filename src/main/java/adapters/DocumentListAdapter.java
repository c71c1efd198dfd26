/*
 * Renders certificate rows for a ListView from the caller's list, which the constructor keeps by
 * reference and does not copy. The base adapter gets no items, so the overridden getCount and
 * getView read only the items field. Each getView call reuses a row already tagged with a
 * ContractViewHolder or inflates a new one, then fills every view from the certificate at that
 * position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import androidx.core.content.ContextCompat;

import app.country.Certificate2;

import app.util.AmountFormatter;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public class DocumentListAdapter extends ArrayAdapter {
    /**
     * Holds Certificate2 objects; getView casts each element, so any other type fails at bind
     * time.
     */
    public ArrayList items;

    /**
     * Only the layout id goes to the superclass; the list lives in items alone, so any change to
     * it must go through this field.
     */
    public DocumentListAdapter(Context context, ArrayList list) {
        super(context, LayoutIds.contractListItem);
        this.items = list;
    }

    /**
     * Row count comes from items rather than the empty base storage, so ListView asks for exactly
     * items.size() rows.
     */
    public int getCount() {
        return this.items.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        String format;
        // A recycled row whose tag is not a ContractViewHolder is not reused, because the cast
        // below would fail on it.
        if (view == null || !(view.getTag() instanceof ContractViewHolder)) {
            view = LayoutInflater.from(getContext()).inflate(LayoutIds.contractListItem, viewGroup, false);
            ContractViewHolder holder = new ContractViewHolder();
            holder.row = (RelativeLayout) view.findViewById(ViewIds.rowLayout);
            holder.icon = (ImageView) view.findViewById(ViewIds.iconImage);
            holder.titleText = (TextView) view.findViewById(ViewIds.titleText);
            holder.subtitleText = (TextView) view.findViewById(ViewIds.subtitleText);
            holder.signerText = (TextView) view.findViewById(ViewIds.signerText);
            holder.statusText = (TextView) view.findViewById(ViewIds.statusText);
            holder.amountText = (TextView) view.findViewById(ViewIds.amountText);
            holder.newBadge = (TextView) view.findViewById(ViewIds.newBadge);
            holder.footerText = (TextView) view.findViewById(ViewIds.footerText);
            view.setTag(holder);
        }
        ContractViewHolder holder = (ContractViewHolder) view.getTag();
        // Even and odd positions alternate background colours; for example, position 4 gets
        // rowEven and position 5 gets rowOdd.
        if (i % 2 == 0) {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowEven));
        } else {
            holder.row.setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.rowOdd));
        }
        Certificate2 certificate = (Certificate2) this.items.get(i);
        holder.icon.setImageResource(certificate.getType().getIconRes());
        holder.titleText.setText(certificate.getType().getTitle());
        holder.subtitleText.setText(certificate.getIssuer().getName());
        holder.signerText.setText(certificate.getSignerName());
        // A pending certificate, or an active one with a pending change, shows the request date
        // under the pending label; every other status shows the expiry date.
        if (certificate.getStatus() == Certificate2.ContractStatus.PENDING || (certificate.getStatus() == Certificate2.ContractStatus.ACTIVE && certificate.hasPendingChange())) {
            textView = holder.statusText;
            format = "%s %s";
            Object[] args = new Object[2];
            args[0] = getContext().getString(StringIds.pendingDateLabel);
            // Date(long) reads the request time as milliseconds since the epoch before it is
            // formatted for the current locale.
            args[1] = DateFormatter.formatDateForCurrentLocale(getContext(), new Date(certificate.getRequestTime()));
            textView.setText(String.format(format, args));
        } else {
            holder.statusText.setText(String.format("%s %s", new Object[]{getContext().getString(StringIds.dateLabel), DateFormatter.formatDateForCurrentLocale(getContext(), new Date(certificate.getExpiryTime()))}));
        }
        // Unlimited coverage has no amount to format, so it shows a fixed label; any other
        // coverage passes its amount and the suffix string to AmountFormatter.
        if (certificate.getCoverage() == Certificate2.CertificateCoverage.COVERAGE_UNLIMITED) {
            holder.amountText.setText(String.format("%s - %s", new Object[]{getContext().getString(StringIds.coverageLabel), getContext().getString(StringIds.coverageUnlimited)}));
        } else {
            Context context = getContext();
            holder.amountText.setText(String.format("%s - %s", new Object[]{getContext().getString(StringIds.coverageLabel), AmountFormatter.formatAmount(context, certificate.getCoverage().getAmount(), getContext().getString(StringIds.amountSuffix))}));
        }
        // Both branches set visibility so that a recycled row never keeps the badge from an
        // earlier certificate.
        if (certificate.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // setText(int) loads the string resource with this id, so the same footer text appears on
        // every row.
        holder.footerText.setText(StringIds.footerLabel);
        return view;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    public static class ContractViewHolder {
        public RelativeLayout row;
        public ImageView icon;
        public TextView titleText;
        public TextView subtitleText;
        public TextView signerText;
        public TextView statusText;
        public TextView amountText;
        public TextView newBadge;
        public TextView footerText;

        public ContractViewHolder() {
        }
    }
}
