package com.brasavia.xuejiebang.jobs.questions;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.ui.ChatActivity;
import com.brasavia.xuejiebang.ui.HomeActivity;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily chat room, entered from the question tab's card, over the Tencent IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static ChatActivity enterRoom() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idleFor(1000);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppTestSupport.idleFor(500);
        home.findViewById(R.id.chat_room_view).performClick();
        AppTestSupport.idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return room;
    }

    private static List<String> texts(ChatActivity room) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) room.findViewById(R.id.recycle_view);
        for (TIMMessage message : ((LoadMoreRecyclerAdapter<TIMMessage>) list.getAdapter()).getItems()) {
            if (message.getElement(0) instanceof TIMTextElem) {
                texts.add(((TIMTextElem) message.getElement(0)).getText());
            }
        }
        return texts;
    }

    @Test
    public void sentMessageShowsInTheRoom() {
        AppTestSupport.newLoggedInUser();
        ChatActivity room = enterRoom();
        ((EditText) room.findViewById(R.id.input_et)).setText("大家晚上好");
        room.findViewById(R.id.send_tv).performClick();
        AppTestSupport.idle();
        assertTrue(texts(room).contains("大家晚上好"));

        assertTrue(texts(enterRoom()).contains("大家晚上好"));
    }
}
