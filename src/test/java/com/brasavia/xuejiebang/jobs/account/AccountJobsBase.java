package com.brasavia.xuejiebang.jobs.account;

import com.brasavia.xuejiebang.AppTestSupport;
import com.brasavia.xuejiebang.events.IntEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** What the account job tests share: the server, AsyncTasks run at once, and the IntEvents the screens post. */
public abstract class AccountJobsBase {
    /**
     * Values of every IntEvent posted while the test runs, in the order they arrived.
     */
    protected final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The default EventBus outlives each test. Unregistering in tearDown keeps an earlier test
        // instance from collecting events from a later test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(IntEvent event) {
        events.add(event.getValue());
    }
}
