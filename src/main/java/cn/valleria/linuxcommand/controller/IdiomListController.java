/*
 * Base list screen shared by the favorite, history and dictionary lists. It shows poems as
 * title/author rows and opens IdiomWebViewActivity for a tapped row. Subclasses call onCreateView
 * through super, then pass poems to updateListViewWithIdiom. That method rebuilds dataList and
 * stores the same list in poems, so row i maps to poems.get(i). Subclasses can also swap the
 * adapter and reach the list, adapter and row data through getters.
 */
package cn.valleria.linuxcommand.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.valleria.base.BaseController;
import cn.valleria.linuxcommand.IdiomWebViewActivity;
import cn.valleria.linuxcommand.R;
import cn.valleria.linuxcommand.model.entity.Poem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IdiomListController extends BaseController {
    private ListView listView;
    private TextView topInfoTextView;
    private SimpleAdapter simpleAdapter;
    /**
     * Created once per controller and shared by any adapter a subclass installs, so it is changed
     * in place and followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    public static final String ITEM_TITLE = "ItemTitle";
    public static final String ITEM_TEXT = "ItemText";
    /**
     * Holds the caller's list object itself, so removing through getPoems() also changes the
     * caller's list.
     */
    private List<Poem> poems;

    public List<Poem> getPoems() {
        return poems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.idiom_list, container, false);
        listView = view.findViewById(R.id.idiom_list);
        topInfoTextView = view.findViewById(R.id.idiom_list_info_textview);
        simpleAdapter = new SimpleAdapter(getActivity(), dataList, R.layout.idiom_list_item,
                new String[] { ITEM_TITLE, ITEM_TEXT }, new int[] { R.id.textView,
                R.id.textView2 });
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int row, long l) {
                // Row position indexes poems directly; this is valid because the rows were built
                // from poems in the same order.
                Poem poem = IdiomListController.this.poems.get(row);
                Intent intent = new Intent(getActivity(), IdiomWebViewActivity.class);
                String key = getResources().getString(R.string.intent_extra_idiom);
                intent.putExtra(key, poem);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Only valid after onCreateView, since listView is null before it; the new adapter should wrap
     * getDataList() so later updates reach it.
     */
    public void setListViewAdapter(SimpleAdapter sa) {
        this.simpleAdapter = sa;
        listView.setAdapter(simpleAdapter);
    }

    public void updateListViewWithIdiom(List<Poem> poems) {
        // Cleared and refilled in place because every adapter holds this same list object.
        dataList.clear();

        for (int i = 0; i < poems.size(); i++) {
            Poem poem = poems.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(ITEM_TITLE, poem.getTitle());
            map.put(ITEM_TEXT, poem.getAuthor());
            dataList.add(map);
        }

        this.poems = poems;
        // The info text is visible only when the list is empty: zero poems shows it, while one or
        // more hides it.
        this.topInfoTextView.setVisibility(this.poems.size() == 0 ? View.VISIBLE : View.GONE);
        // Notifies whichever adapter is current, either the default one or one installed through
        // setListViewAdapter.
        this.simpleAdapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    public SimpleAdapter getSimpleAdapter() {
        return simpleAdapter;
    }

    public ArrayList<HashMap<String, String>> getDataList() {
        return dataList;
    }
}
