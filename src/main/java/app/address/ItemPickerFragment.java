/*
 * Shows the items list through a DocumentListAdapter and reports the user's choice to a
 * ResultListener. The host sets items and callback before the view is built. A tap pops the back
 * stack and delivers the tapped item as a Certificate2. Leaving through home or onOptionalHook
 * delivers null instead, so the listener must handle null.
 */
package app.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import adapters.DocumentListAdapter;

import app.country.Certificate2;

import callbacks.ResultListener;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;

import resources.IdRes;
import resources.LayoutIds;
import resources.StringIds;

import java.util.ArrayList;

public class ItemPickerFragment extends BaseFragment {
    public ResultListener callback;
    public ArrayList items;

    /**
     * Counts as a cancel: the listener gets null, then the screen closes.
     */
    @Override
    public void onOptionalHook() {
        callback.deliver(null);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.itemPickerLayout, container, false);
        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(StringIds.itemPickerTitle));
        setHasOptionsMenu(true);

        // The list is passed as given, so items must be set before this runs.
        DocumentListAdapter adapter = new DocumentListAdapter(getActivity(), items);

        ListView listView = (ListView) view.findViewById(IdRes.itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> onItemPicked(parent, itemView, position, id));

        return  view;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                callback.deliver(null);
                getActivity().getSupportFragmentManager().popBackStack();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops before delivering. The entry at the tapped position must be a Certificate2, or the cast
     * throws ClassCastException.
     */
    public final void onItemPicked(AdapterView parent, View view, int position, long id) {
        getActivity().getSupportFragmentManager().popBackStack();
        callback.deliver((Certificate2) items.get(position));
    }
}
