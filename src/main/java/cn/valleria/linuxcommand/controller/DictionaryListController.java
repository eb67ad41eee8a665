/*
 * Extends the shared poem list with a section index bar. onCreateView loads the poems already held
 * by the application's IdiomTableLoader into the inherited list, then swaps in ContentAdapter.
 * ContentAdapter answers section queries from that same load result, so the IndexableListView can
 * jump between sections.
 */
package cn.valleria.linuxcommand.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.SimpleAdapter;

import cn.valleria.linuxcommand.MainApplication;
import cn.valleria.linuxcommand.R;
import cn.valleria.linuxcommand.model.handler.IdiomTableLoader;

import com.woozzu.android.widget.IndexableListView;

import java.util.List;
import java.util.Map;

public class DictionaryListController extends IdiomListController {
    private IdiomTableLoader idiomTableLoader;
    private ContentAdapter contentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
        idiomTableLoader = mainApplication.getIdiomTableLoader();
        // This fills the inherited dataList through the parent's default adapter, before
        // ContentAdapter exists.
        updateListViewWithIdiom(idiomTableLoader.getPoemTableLoadResult().loadedPoems);

        IndexableListView listView = (IndexableListView) getListView();
        // The adapter is kept across view recreation and built only once; it wraps the same
        // dataList object the parent refills.
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter(getActivity(), getDataList(), R.layout.idiom_list_item,
                    new String[]{ITEM_TITLE, ITEM_TEXT}, new int[]{R.id.textView, R.id.textView2});
        }

        setListViewAdapter(contentAdapter);
        listView.setFastScrollEnabled(true);
        listView.getIndexScroller().show();
        // Loads the same poems a second time, now notifying contentAdapter instead of the parent's
        // default adapter.
        setup();
        return view;
    }

    private void setup() {
        updateListViewWithIdiom(idiomTableLoader.getPoemTableLoadResult().loadedPoems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ContentAdapter extends SimpleAdapter implements SectionIndexer {

        public ContentAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                              String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public Object[] getSections() {
            // Titles and first-row positions come from the loader's result, not from dataList, so
            // they match the rows only while the list shows loadedPoems in load order.
            return idiomTableLoader.getPoemTableLoadResult().loadedSectionTitles;
        }

        @Override
        public int getPositionForSection(int i) {
            // Maps section index i to the row where that section starts; for example, if section 2
            // starts at row 40, choosing it scrolls to row 40.
            return idiomTableLoader.getPoemTableLoadResult().loadedSectionFirstRowPositions.get(i);
        }

        @Override
        public int getSectionForPosition(int i) {
            // Every position reports section 0.
            return 0;
        }
    }
}
