package hr.telleza.android.widget;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list that keeps at most one group open. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableOneItemListViewTest {

    @Test
    public void theFirstGroupOfAFreshListOpens() {
        ExpandableOneItemListView list = accountsAndCards();

        list.expandGroup(0);

        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void aGroupOpensByItsHeaderAfterTheOpenGroupIsClosedByItsOwn() {
        ExpandableOneItemListView list = accountsAndCards();
        list.expandGroup(1);

        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 0, 0);

        assertTrue(list.isGroupExpanded(0));
    }

    private static ExpandableOneItemListView accountsAndCards() {
        Context context = RuntimeEnvironment.getApplication();
        List<Map<String, String>> groups = Arrays.asList(
                Collections.singletonMap("name", "Accounts"), Collections.singletonMap("name", "Cards"));
        List<List<Map<String, String>>> children = Arrays.asList(
                Collections.singletonList(Collections.singletonMap("name", "Current account")),
                Collections.singletonList(Collections.singletonMap("name", "Debit card")));
        ExpandableOneItemListView list = new ExpandableOneItemListView(context) {
        };
        list.setAdapter(new SimpleExpandableListAdapter(context,
                groups, android.R.layout.simple_expandable_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1}));
        return list;
    }
}
