package com.brasavia.xuejiebang.ui.fragment.discover;

import com.google.gson.reflect.TypeToken;
import com.brasavia.xuejiebang.model.Task;

import java.util.List;

class DiscoverViewFragment$1 extends TypeToken<List<Task>>  {
  final DiscoverViewFragment outerFragment;

  DiscoverViewFragment$1(DiscoverViewFragment outerFragment) {
    this.outerFragment = outerFragment;
  }
}
