package com.brasavia.xuejiebang.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的动态消息
 */
@DatabaseTable(tableName = "moment_msg")
public class MomentMsgBean {
    /**
     * generatedId lets the database assign _id when a row is inserted. The class has no setters,
     * so ORMLite fills the fields directly.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private int model_type;
    @DatabaseField
    private String user_name;
    @DatabaseField
    private String avatar_file;
    @DatabaseField
    private String content;
    @DatabaseField
    private String comment;
    @DatabaseField
    private String attach;
    @DatabaseField
    private int add_time;

    public int get_id() {
        return _id;
    }

    public int getModel_type() {
        return model_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getAttach() {
        return attach;
    }

    public int getAdd_time() {
        return add_time;
    }
}
