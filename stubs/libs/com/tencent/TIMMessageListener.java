// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true when the messages are handled and later listeners need not see them. */
    boolean onNewMessages(List<TIMMessage> messages);
}
