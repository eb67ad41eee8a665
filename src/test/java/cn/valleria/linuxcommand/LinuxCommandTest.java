/*
 * Robolectric tests that drive the command browser through its main screen. Each test opens a
 * fresh MainActivity, selects tabs, taps or long-presses rows, and reads the rows back from the
 * adapters. The data is the bundled command set imported on first load: fourteen commands in four
 * categories, so the positions and titles below follow its title order. Favorites and history are
 * checked both in the lists and in the Poem table.
 */
package cn.valleria.linuxcommand;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SectionIndexer;

import cn.valleria.linuxcommand.controller.FavoriteListController;
import cn.valleria.linuxcommand.controller.IdiomListController;
import cn.valleria.linuxcommand.model.entity.Poem;
import cn.valleria.linuxcommand.model.handler.IdiomTableLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinuxCommandTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Runs before every test, so each test starts on a newly built main screen with the first
        // tab selected.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a tab and returns its controller's list. */
    private ListView showTab(int tab, int controllerId) {
        main.getActionBar().selectTab(main.getActionBar().getTabAt(tab));
        // The show transaction is committed asynchronously; idling runs it before the visibility
        // check.
        ShadowLooper.idleMainLooper();
        View view = main.getFragmentManager().findFragmentById(controllerId).getView();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Every controller view holds its list under idiom_list.
        return view.findViewById(R.id.idiom_list);
    }

    private static List<String> column(ListView listView, String key) {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Adapter items are maps keyed by the controller's column names, such as ITEM_TITLE.
            values.add((String) ((Map<?, ?>) listView.getAdapter().getItem(i)).get(key));
        }
        return values;
    }

    private static List<String> titles(ListView listView) {
        return column(listView, IdiomListController.ITEM_TITLE);
    }

    /** Taps a row and starts the activity that the tap asked for. */
    private <T extends Activity> T tapRow(ListView listView, int row, Class<T> activityClass) {
        // Position and id are both the row; the click reaches the item listener without a row
        // view.
        listView.performItemClick(null, row, row);
        // The intent is taken from main, so the tap must come from a list on the main screen.
        // Building the activity with that intent passes its extras to onCreate.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private void longPressRowAndConfirm(ListView listView, int row) {
        // The listener is called directly, then the newest dialog's positive button confirms;
        // idling lets the list update.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, row, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoryOpensItsCommands() {
        ListView categories = showTab(0, R.id.category_list);
        assertEquals(Arrays.asList("文件管理", "文本处理", "系统管理", "网络通讯"), titles(categories));

        // Row 1 is 文本处理, whose commands come back sorted by title.
        CategoryItemsActivity items = tapRow(categories, 1, CategoryItemsActivity.class);
        assertEquals("文本处理", items.getTitle().toString());
        assertEquals(Arrays.asList("cat", "grep", "sed"), titles(items.findViewById(R.id.idiom_list)));
    }

    @Test
    public void dictionaryListsAllCommandsWithLetterIndex() {
        ListView dictionary = showTab(1, R.id.dictionary_list);
        assertEquals(Arrays.asList("cat", "cd", "chmod", "cp", "df", "grep", "kill", "ls", "mkdir", "ping", "ps",
                "sed", "tar", "wget"), titles(dictionary));
        assertEquals("连接文件并打印到标准输出", column(dictionary, IdiomListController.ITEM_TEXT).get(0));
        Object[] sections = ((SectionIndexer) dictionary.getAdapter()).getSections();
        // One section per capital first letter, in title order.
        assertArrayEquals(new String[] { "C", "D", "G", "K", "L", "M", "P", "S", "T", "W" }, sections);

        // Touches the third letter, G, on the right edge: grep's row is selected.
        float x = dictionary.getWidth() - 2;
        // x sits just inside the right edge. y is at 2.5 of the list's height split into ten
        // sections, which is the middle of the third band.
        float y = dictionary.getHeight() * 2.5f / sections.length;
        long now = SystemClock.uptimeMillis();
        dictionary.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        // grep is at position 5, after cat, cd, chmod, cp and df.
        assertEquals(5, dictionary.getFirstVisiblePosition());
    }

    @Test
    public void commandScreenShowsUsageText() {
        // Row 7 is ls; the WebView is the only child of the content view.
        WebView webView = (WebView) ((ViewGroup) tapRow(showTab(1, R.id.dictionary_list), 7,
                IdiomWebViewActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("例：ls -la /home"));
    }

    @Test
    public void favoritesFillNewestFirstAndLongPressRemoves() {
        ListView dictionary = showTab(1, R.id.dictionary_list);
        // Rows 5 and 7 are grep and ls. The one-second idle keeps the two favorite dates apart, so
        // newest first gives ls, then grep.
        for (int row : new int[] { 5, 7 }) {
            tapRow(dictionary, row, IdiomWebViewActivity.class).onOptionsItemSelected(new RoboMenuItem());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ListView favorites = showTab(2, R.id.favorite_list);
        assertEquals(Arrays.asList("ls", "grep"), titles(favorites));

        // Unfavouriting the row changes that command's own row and adds none.
        longPressRowAndConfirm(favorites, 0);
        // Row 0 was ls, the newest favorite, so only grep remains.
        assertEquals(Arrays.asList("grep"), titles(favorites));
        // Tapping the remaining row opens grep, so the list and its data stayed in step.
        assertEquals("grep", tapRow(favorites, 0, IdiomWebViewActivity.class).getTitle().toString());
        assertFalse(Poem.find(Poem.class, "title = ?", "ls").get(0).isFavorite());
        assertEquals(14, Poem.count(Poem.class));

        // A recreated view leaves one receiver, so the main screen's and this one make two.
        FragmentManager fragments = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        Fragment controller = new FavoriteListController();
        // commitNow adds, detaches and reattaches synchronously, which rebuilds the controller's
        // view in between.
        fragments.beginTransaction().add(android.R.id.content, controller).commitNow();
        fragments.beginTransaction().detach(controller).commitNow();
        fragments.beginTransaction().attach(controller).commitNow();
        Intent changed = new Intent(main.getString(R.string.intent_action_idiom_favorite_changed));
        assertEquals(2, shadowOf(main.getApplication()).getReceiversForIntent(changed).size());
    }

    @Test
    public void historyListsViewedCommandsAndClears() {
        ListView dictionary = showTab(1, R.id.dictionary_list);
        // Rows 1 and 10 are cd and ps, and each opened screen adds its command to the history.
        tapRow(dictionary, 1, IdiomWebViewActivity.class);
        tapRow(dictionary, 10, IdiomWebViewActivity.class);
        ListView history = showTab(3, R.id.history_list);
        // Newest first, so ps leads.
        assertEquals(Arrays.asList("ps", "cd"), titles(history));

        longPressRowAndConfirm(history, 0);
        // The long press removed ps from the top.
        assertEquals(Arrays.asList("cd"), titles(history));

        main.onOptionsItemSelected(new RoboMenuItem());
        // After clearing, the adapter is empty and the info text is shown in place of the rows.
        assertEquals(0, history.getAdapter().getCount());
        View info = main.getFragmentManager().findFragmentById(R.id.history_list).getView()
                .findViewById(R.id.idiom_list_info_textview);
        assertEquals(View.VISIBLE, info.getVisibility());

        // Once its screen is destroyed, the controller is no longer told of new items.
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        IdiomListController controller =
                (IdiomListController) other.get().getFragmentManager().findFragmentById(R.id.history_list);
        other.destroy();
        ((MainApplication) main.getApplication()).getHistoryCache().addHistoryItem(Poem.first(Poem.class));
        assertTrue(controller.getDataList().isEmpty());
    }

    @Test
    public void loaderSectionsStartAtFirstRowsAndImportOnce() {
        IdiomTableLoader.PoemTableLoadResult result =
                ((MainApplication) RuntimeEnvironment.getApplication()).getIdiomTableLoader().getPoemTableLoadResult();
        // Section starts: c at 0, d at 4 (df), g at 5, k at 6, l at 7, m at 8, p at 9 (ping), s at
        // 11 (sed), t at 12 and w at 13.
        assertEquals(Arrays.asList(0, 4, 5, 6, 7, 8, 9, 11, 12, 13), result.loadedSectionFirstRowPositions);

        IdiomTableLoader second = new IdiomTableLoader(RuntimeEnvironment.getApplication());
        // A new loader on the filled table reads the same 14 rows and does not import the asset
        // again, since the count stays 14.
        assertEquals(14, second.getPoemTableLoadResult().loadedPoems.size());
        assertEquals(14, Poem.count(Poem.class));
    }
}
