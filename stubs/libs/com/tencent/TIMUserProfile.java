// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    /**
     * Always Unknow, not the user's gender.
     */
    private final TIMFriendGenderType gender = TIMFriendGenderType.Unknow;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMFriendGenderType getGender() {
        return gender;
    }
}
