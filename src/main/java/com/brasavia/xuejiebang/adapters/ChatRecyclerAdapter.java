/*
 * A chat list adapter that takes all its behaviour from RefreshRecyclerAdapter unchanged.
 */
package com.brasavia.xuejiebang.adapters;

import com.brasavia.xuejiebang.adapters.base.RefreshRecyclerAdapter;

public class ChatRecyclerAdapter extends RefreshRecyclerAdapter {

}
