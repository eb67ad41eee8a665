/*
 * Lists the poems marked as favorites, newest favorite first, and keeps the list current. A long
 * press asks for confirmation, then clears the poem's favorite flag and removes it from both the
 * poem list and the rows. A broadcast receiver exists while the view does. It reloads the whole
 * list from the database whenever the favorite-changed action arrives.
 */
package cn.valleria.linuxcommand.controller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.valleria.linuxcommand.R;
import cn.valleria.linuxcommand.model.entity.Poem;

import java.util.List;

public class FavoriteListController extends IdiomListController {

    private IdiomFavoriteChangedReceiver favoriteChangedReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Queries the database again each time a view is created, so a recreated view shows the
        // current favorites.
        reloadFavorite();

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int index, long l) {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle("取消收藏");
                adb.setMessage("是否取消收藏该成语？");
                adb.setNegativeButton("否", null);
                adb.setPositiveButton("是", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // index is the long-pressed row, which matches getPoems() because both
                        // were filled in the same order, and both lose it together.
                        Poem poem = getPoems().remove(index);
                        poem.setFavoriteAndPersistence(false);
                        getDataList().remove(index);
                        getSimpleAdapter().notifyDataSetChanged();
                    }
                });
                adb.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the poem.
                return true;
            }
        });

        favoriteChangedReceiver = new IdiomFavoriteChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        String action = getResources().getString(R.string.intent_action_idiom_favorite_changed);
        intentFilter.addAction(action);
        // This is registered on the activity here and unregistered in onDestroyView, so each
        // created view holds one receiver.
        getActivity().registerReceiver(favoriteChangedReceiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(favoriteChangedReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void reloadFavorite() {
        // The single parameter is bound to "1" below; results are ordered by favoriteDate, newest
        // first.
        String sql = "select poemId, title, author from Poem where isFavorite=? order by favoriteDate desc";
        List<Poem> poems = Poem.findWithQuery(Poem.class, sql, "1");
        updateListViewWithIdiom(poems);
    }

    private class IdiomFavoriteChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = context.getResources().getString(R.string.intent_extra_idiom);
            Poem poem = (Poem) intent.getSerializableExtra(key);
            // Reruns the full query instead of applying the single change, so order and removals
            // made elsewhere are both picked up.
            FavoriteListController.this.reloadFavorite();
        }
    }
}
