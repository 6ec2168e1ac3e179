/*
 * Robolectric test that runs local DAOs against the application context. A draft is inserted
 * first, so it has an id, and then two thumbnails pointing at it are stored through ThumbnailDao.
 * Reading the draft back must return its fields and its images in insertion order, and deleting it
 * by id must empty the table. TaskCardDao is then checked so that adding a card of the same type
 * twice keeps one card with the latest integral.
 */
package com.brasavia.xuejiebang.ormlite;

import android.content.Context;

import com.brasavia.xuejiebang.dao.TaskCardDao;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.model.TaskCard;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ormlite.dao.DraftDao;
import com.brasavia.xuejiebang.ormlite.dao.ThumbnailDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DraftDaoTest {

    @Test
    public void draftKeepsItsImagesAndCanBeDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DraftDao draftDao = new DraftDao(context);
        Draft draft = new Draft();
        draft.setContent("周末去爬山");
        draft.setGroup_id(3);
        // The draft must be inserted before its thumbnails, because each thumbnail references it
        // through setDraft.
        draftDao.insert(draft);
        List<Thumbnail> thumbnails = new ArrayList<>();
        for (String path : Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")) {
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.setOriginal(path);
            thumbnail.setDraft(draft);
            thumbnails.add(thumbnail);
        }
        new ThumbnailDao(context).insert(thumbnails);

        Draft loaded = draftDao.queryById(draft.getId());
        assertEquals("周末去爬山", loaded.getContent());
        assertEquals(3, loaded.getGroup_id());
        List<String> originals = new ArrayList<>();
        // The draft's thumbnail collection is loaded from the stored thumbnail rows. The assertion
        // expects them in the order they were inserted.
        for (Thumbnail t : loaded.getThumbnailCollection()) originals.add(t.getOriginal());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), originals);
        assertEquals(1, draftDao.getCount());

        draftDao.deleteById(draft.getId());
        assertEquals(0, draftDao.getCount());
        // After the delete, a lookup by the old id must return null rather than throw.
        assertNull(draftDao.queryById(draft.getId()));

        TaskCardDao cards = new TaskCardDao(context);
        TaskCard card = new TaskCard();
        card.setType(2);
        card.setIntegral("5");
        cards.add(card);
        card.setIntegral("8");
        // The same card is added again with type 2 and a new integral. Only one card may remain,
        // and it must hold "8".
        cards.add(card);
        assertEquals(1, cards.getAll().size());
        assertEquals("8", cards.getCardByType(2).getIntegral());
    }
}
