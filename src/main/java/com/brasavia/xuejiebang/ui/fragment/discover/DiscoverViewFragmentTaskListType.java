/*
 * Gson TypeToken subclass whose type argument, List<Task>, lets loadCachedTasks parse the cached
 * JSON array into typed Task objects.
 */
package com.brasavia.xuejiebang.ui.fragment.discover;

import com.google.gson.reflect.TypeToken;
import com.brasavia.xuejiebang.model.Task;

import java.util.List;

class DiscoverViewFragmentTaskListType extends TypeToken<List<Task>>  {
  final DiscoverViewFragment outerFragment;

  DiscoverViewFragmentTaskListType(DiscoverViewFragment outerFragment) {
    this.outerFragment = outerFragment;
  }
}
