// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public enum TIMFriendGenderType {
    Unknow(0), Male(1), Female(2);

    private final long value;

    TIMFriendGenderType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
