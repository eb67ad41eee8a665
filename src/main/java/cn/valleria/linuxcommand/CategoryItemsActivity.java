/*
 * Shows the commands of one category: the category arrives as a serializable extra and names the
 * screen, and its commands, read by group id and sorted by title, go to the list controller that
 * the layout holds.
 */
package cn.valleria.linuxcommand;

import android.app.Activity;
import android.os.Bundle;

import cn.valleria.linuxcommand.controller.IdiomListController;
import cn.valleria.linuxcommand.model.entity.GroupInfo;
import cn.valleria.linuxcommand.model.entity.Poem;

/**
 * Lists the poems of the group that arrives under intent_extra_idiom.
 */
public class CategoryItemsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_items);

        // A missing extra gives null here, and the next line then throws.
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra(getString(R.string.intent_extra_idiom));
        setTitle(groupInfo.getName());
        IdiomListController controller = (IdiomListController) getFragmentManager().findFragmentById(R.id.category_items_list);
        controller.updateListViewWithIdiom(Poem.find(Poem.class, "groupId = ?",
                new String[] { String.valueOf(groupInfo.getId()) }, null, "title", null));
    }
}
