/*
 * Holds one process-wide map from request code to callback. Registering a code again replaces its
 * callback, getCallback returns null for an unknown code, and nothing in this class removes
 * entries.
 */
package unnamed;

import android.util.SparseArray;

// callbacks waiting for an activity result, by request code
public class ActivityResultRegistry {
    private static final ActivityResultRegistry INSTANCE = new ActivityResultRegistry();
    private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

    public static ActivityResultRegistry getInstance() {
        return INSTANCE;
    }

    public void register(int requestCode, ActivityResultCallback callback) {
        callbacks.put(requestCode, callback);
    }

    public ActivityResultCallback getCallback(int requestCode) {
        return callbacks.get(requestCode);
    }
}
