/*
 * Declares a GroupDetailActivity class that has no fields or methods.
 */
package com.brasavia.xuejiebang.ui;

public class GroupDetailActivity {
}
