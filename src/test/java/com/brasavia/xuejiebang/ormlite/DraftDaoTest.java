/*
 * Exercises the app's local storage under Robolectric. A draft and two thumbnails are stored, read
 * back together and deleted. A task card is added twice with a changed integral. Question beans
 * with nested askers are saved through QuestionsManager and read back. Each store is built on the
 * application context Robolectric provides.
 */
package com.brasavia.xuejiebang.ormlite;

import android.content.Context;

import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.dao.TaskCardDao;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.QuestionBean;
import com.brasavia.xuejiebang.dataEntity.UserBean;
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
        // The draft is stored before its thumbnails are built. Each thumbnail then refers to it,
        // and draft.getId() is the key the lookups below use.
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
        // The paths come back through the loaded draft's own thumbnail collection and must match
        // the insert order, a then b.
        for (Thumbnail t : loaded.getThumbnailCollection()) originals.add(t.getOriginal());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), originals);
        assertEquals(1, draftDao.getCount());

        draftDao.deleteById(draft.getId());
        assertEquals(0, draftDao.getCount());
        // Once deleted, the id must read back as null rather than throw.
        assertNull(draftDao.queryById(draft.getId()));

        TaskCardDao cards = new TaskCardDao(context);
        TaskCard card = new TaskCard();
        card.setType(2);
        card.setIntegral("5");
        // The same card object is added twice, with its integral changed from 5 to 8. One row
        // holding 8 means the second add updated the stored card, found again by type 2.
        cards.add(card);
        card.setIntegral("8");
        cards.add(card);
        assertEquals(1, cards.getAll().size());
        assertEquals("8", cards.getCardByType(2).getIntegral());
    }

    /** The older version's question list kept on the phone: questions with their askers, read back in list order. */
    @Test
    public void questionsKeptForTheListComeBackWithTheirAskers() {
        QuestionsManager manager = new QuestionsManager(RuntimeEnvironment.getApplication());
        List<Model> questions = new ArrayList<>();
        // Ids 12 then 5 are out of numeric order, so kept.get(0) being question 12 shows that list
        // order is kept. Askers get id+100, so the second asker is 105.
        for (int id : new int[]{12, 5}) {
            QuestionBean question = new QuestionBean();
            question.setId(id);
            question.setmQuestionContent("问题" + id);
            question.setmUserUid(id + 100);
            UserBean asker = new UserBean();
            asker.setId(id + 100);
            question.setmUser(asker);
            questions.add(question);
        }
        manager.saveQuesToLocal(questions);
        List<Model> kept = manager.getQuestionsFromLocal();
        assertEquals(2, kept.size());
        assertEquals("问题12", ((QuestionBean) kept.get(0)).getmQuestionContent());
        assertEquals(105, ((QuestionBean) kept.get(1)).getmUser().getId());
    }
}
