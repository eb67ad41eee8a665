/*
 * Shows the groups read from the asset file databases/group.json as a list of names, and opens
 * CategoryItemsActivity with the tapped group. onCreateView builds the list and an adapter over
 * dataList, then calls loadDataList. loadDataList fills groups and dataList in the same order, so
 * a row index picks the matching group.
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

import cn.valleria.base.BaseController;
import cn.valleria.base.FileUtil;
import cn.valleria.linuxcommand.CategoryItemsActivity;
import cn.valleria.linuxcommand.R;
import cn.valleria.linuxcommand.model.entity.GroupInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListController extends BaseController {
    private ListView listView;
    private SimpleAdapter simpleAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    public static final String ITEM_TITLE = "ItemTitle";
    public static final String ITEM_TEXT = "ItemText";
    /**
     * Kept parallel to dataList: entry i here is the group shown in row i.
     */
    private GroupInfo[] groups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.idiom_list, container, false);
        listView = view.findViewById(R.id.idiom_list);

        simpleAdapter = new SimpleAdapter(getActivity(), dataList, R.layout.idiom_list_item,
                new String[] { ITEM_TITLE, ITEM_TEXT }, new int[] { R.id.textView,
                R.id.textView2 });
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int row, long l) {
                // row indexes groups directly, which works because loadDataList adds one row per
                // group in array order.
                GroupInfo groupInfo = groups[row];
                Intent intent = new Intent(getActivity(), CategoryItemsActivity.class);
                String key = getResources().getString(R.string.intent_extra_idiom);
                intent.putExtra(key, groupInfo);
                startActivity(intent);
            }
        });

        // Must run after the adapter is created, because loadDataList ends by notifying
        // simpleAdapter.
        loadDataList();
        return view;
    }

    public void loadDataList() {
        // Cleared first, so if the read fails the early return leaves dataList empty and the
        // adapter is not notified.
        dataList.clear();
        try {
            groups = FileUtil.loadAssetJsonFileAsObject(getActivity().getAssets(), "databases/group.json", GroupInfo[].class);
        } catch (IOException e) {
            return;
        }
        for (int i = 0; i < groups.length; i++) {
            GroupInfo group = groups[i];
            HashMap<String, String> map = new HashMap<String, String>();
            // Only the title key is set, so SimpleAdapter finds no ITEM_TEXT value and binds an
            // empty string to the second text view.
            map.put(ITEM_TITLE, group.getName());
            dataList.add(map);
        }
        simpleAdapter.notifyDataSetChanged();
    }
}
