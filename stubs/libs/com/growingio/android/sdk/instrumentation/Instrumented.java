// Stand-in for GrowingIO's @Instrumented marker (com.growingio.android:vds-android-agent is not served by any registry).
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Instrumented {
}
