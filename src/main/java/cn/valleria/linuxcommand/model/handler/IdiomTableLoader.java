package cn.valleria.linuxcommand.model.handler;

import android.content.Context;

import cn.valleria.base.FileUtil;
import cn.valleria.linuxcommand.model.entity.Poem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the Poem table once, filling it from the bundled command data when it is empty, and
 * splits the poems into sections by the capital first letter of their titles.
 */
public class IdiomTableLoader {
    private Context context;
    private PoemTableLoadResult poemTableLoadResult;

    public static class PoemTableLoadResult {
        public List<Poem> loadedPoems;
        public String[] loadedSectionTitles;
        public List<Integer> loadedSectionFirstRowPositions;
    }

    public IdiomTableLoader(Context context) {
        this.context = context;
    }

    public PoemTableLoadResult getPoemTableLoadResult() {
        if (poemTableLoadResult == null) {
            poemTableLoadResult = load();
        }
        return poemTableLoadResult;
    }

    private PoemTableLoadResult load() {
        if (Poem.count(Poem.class) == 0) {
            try {
                Poem[] poems = FileUtil.loadAssetJsonFileAsObject(context.getAssets(), "databases/poem.json", Poem[].class);
                Poem.saveInTx(Arrays.asList(poems));
            } catch (IOException e) {
                // Without the bundled data the table stays empty.
            }
        }

        PoemTableLoadResult result = new PoemTableLoadResult();
        result.loadedPoems = Poem.listAll(Poem.class, "title");
        List<String> sectionTitles = new ArrayList<String>();
        result.loadedSectionFirstRowPositions = new ArrayList<Integer>();
        for (int i = 0; i < result.loadedPoems.size(); i++) {
            String letter = result.loadedPoems.get(i).getTitle().substring(0, 1).toUpperCase();
            // The poems are sorted by title, so each letter's first row starts its section.
            if (!sectionTitles.contains(letter)) {
                sectionTitles.add(letter);
                result.loadedSectionFirstRowPositions.add(i);
            }
        }
        result.loadedSectionTitles = sectionTitles.toArray(new String[0]);
        return result;
    }
}
