/*
 * Pairs a type code with a Wish, both fixed at construction; getType and getAction return the same
 * code.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.Wish;

public class WishEvent {
    private int type;
    private Wish wish;

    public WishEvent(int type, Wish wish) {
        this.type = type;
        this.wish = wish;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return type;
    }

    public Wish getWish() {
        return wish;
    }
}
