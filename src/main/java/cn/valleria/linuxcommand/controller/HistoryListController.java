/*
 * Shows the poems held in an IdiomHistoryCache and lets the user delete single entries. A cache
 * can be injected through setHistoryCache before the view is made; otherwise onCreateView takes
 * the application's cache. The controller registers itself as the cache's listener, so additions
 * and clear-all events refill the list from getHistoryItems.
 */
package cn.valleria.linuxcommand.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.valleria.linuxcommand.MainApplication;
import cn.valleria.linuxcommand.model.entity.Poem;
import cn.valleria.linuxcommand.model.history.IdiomHistoryCache;

import java.util.List;

public class HistoryListController extends IdiomListController implements IdiomHistoryCache.OnItemChangedListener {
    private IdiomHistoryCache historyCache;

    /**
     * Also makes this controller the cache's listener; historyCache must not be null, because the
     * method calls into it straight away.
     */
    public void setHistoryCache(IdiomHistoryCache historyCache) {
        this.historyCache = historyCache;
        this.historyCache.setOnItemChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Falls back only when nothing was injected, so an injected cache takes priority.
        if (historyCache == null) {
            MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
            setHistoryCache(mainApplication.getHistoryCache());
        }

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int index, long l) {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle("删除");
                adb.setMessage("是否删除该条历史记录？");
                adb.setNegativeButton("取消", null);
                adb.setPositiveButton("删除", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the same index from the cache and from dataList, relying on
                        // both being in the order that updateListView copied from getHistoryItems.
                        historyCache.removeHistoryItemAtIndex(index);
                        getDataList().remove(index);
                        getSimpleAdapter().notifyDataSetChanged();
                    }
                });
                adb.show();
                return true;
            }
        });

        // Initial fill; later changes arrive through the listener callbacks below.
        updateListView();
        return view;
    }

    @Override
    public void onDestroy() {
        // The cache outlives this controller, so it must not keep calling it.
        historyCache.setOnItemChangedListener(null);
        super.onDestroy();
    }

    private void updateListView() {
        List<Poem> poems = historyCache.getHistoryItems();
        updateListViewWithIdiom(poems);
    }

    @Override
    public void onNewItemAdded(Poem poem) {
        // Refills every row instead of inserting only the new poem, so the list follows the
        // cache's own order.
        updateListView();
    }

    @Override
    public void onAllItemsRemoved() {
        updateListView();
    }
}
