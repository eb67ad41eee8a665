package cn.valleria.linuxcommand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.valleria.linuxcommand.model.entity.Poem;

/**
 * Shows one poem's title and content, adds it to the history and toggles its favorite.
 */
public class IdiomWebViewActivity extends Activity {
    private Poem poem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra may be a favorites row with only poemId, title and author, so the whole poem
        // is read again.
        Poem extra = (Poem) getIntent().getSerializableExtra(getString(R.string.intent_extra_idiom));
        poem = Poem.find(Poem.class, "poemId = ?", String.valueOf(extra.getPoemId())).get(0);
        setTitle(poem.getTitle());

        WebView webView = new WebView(this);
        String html = "<h2>" + TextUtils.htmlEncode(poem.getTitle()) + "</h2><pre>"
                + TextUtils.htmlEncode(poem.getContent()) + "</pre>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setContentView(webView);

        ((MainApplication) getApplication()).getHistoryCache().addHistoryItem(poem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(poem.isFavorite() ? "取消收藏" : "收藏").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        poem.setFavoriteAndPersistence(!poem.isFavorite());
        Intent intent = new Intent(getString(R.string.intent_action_idiom_favorite_changed));
        intent.putExtra(getString(R.string.intent_extra_idiom), poem);
        sendBroadcast(intent);
        invalidateOptionsMenu();
        return true;
    }
}
