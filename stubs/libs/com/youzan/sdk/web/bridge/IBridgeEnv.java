// Stand-in for the Youzan shop SDK (not served by any registry).
package com.youzan.sdk.web.bridge;

public interface IBridgeEnv {
}
