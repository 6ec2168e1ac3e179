/*
 * Holds a coin count, a sign-in flag, an add flag and a list of credit tasks, and carries them
 * through Parcel. The getters and setters pass values straight through. The parcel layout is two
 * ints, then the task list, then one more int, and the Parcel constructor reads them back in that
 * same order.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskIntegralListBean implements Parcelable {
    /**
     * coin : 0
     * has_sign_in : 0
     * tasks : [{"earn_credit":"10","name":"完善基本信息","description":"填写职业、头像、个人介绍","link":"","order_list":1},
     * {"earn_credit":"50","name":"建立学校时间轴","description":"点击“添加学校”,填写学校信息","link":"","order_list":2},
     * {"earn_credit":"15","name":"给[高等院校]时间轴点赞","description":"分享校友、学妹学弟等有共同时间点的用户信息","link":"","order_list":3,
     * "has_complete":1},{"earn_credit":"10","name":"在时间轴点赞 2 次 ","description":"分享校友、学妹学弟等有共同时间点的用户信息","link":"","order_list":4},
     * {"earn_credit":"10","name":"在时间轴转发 2 次","description":"分享美丽","link":"","order_list":5},{"earn_credit":"10","name":"在时间轴评论 3 次","description":"评论","link":"","order_list":6},{"earn_credit":"15","name":"关注  5 个标签","description":"标签和关注的用户总数加起来如果为 5 个","link":"","order_list":7,"has_complete":1},{"earn_credit":"10","name":"关注 2 个人","description":"关注明星校友、学妹学弟等心意的人","link":"","order_list":8},{"earn_credit":"10","name":"邀请美丽","description":"成功邀请一名女生加入学姐帮（必须点击有效链接），积分奖励上不封顶","link":"","order_list":9,"has_complete":1}]
     * can_add : 0
     */

    private int coin;
    /**
     * Kept as an int flag; the sample shows 0.
     */
    private int has_sign_in;
    /**
     * In the sample, each task carries earn_credit as text and an order_list position, and only
     * some carry has_complete. The shape of each element is left to TaskIntegral.
     */
    private List<TaskIntegral> tasks;
    /**
     * Another int flag, 0 in the sample, and it is parcelled last.
     */
    private int can_add;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getHas_sign_in() {
        return has_sign_in;
    }

    public void setHas_sign_in(int has_sign_in) {
        this.has_sign_in = has_sign_in;
    }

    public List<TaskIntegral> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskIntegral> tasks) {
        this.tasks = tasks;
    }

    public int getCan_add() {
        return can_add;
    }

    public void setCan_add(int can_add) {
        this.can_add = can_add;
    }

    public TaskIntegralListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coin);
        dest.writeInt(this.has_sign_in);
        // The typed list sits in the middle of the stream, so can_add is read correctly only if
        // TaskIntegral.CREATOR consumes exactly what each TaskIntegral wrote.
        dest.writeTypedList(this.tasks);
        dest.writeInt(this.can_add);
    }

    protected TaskIntegralListBean(Parcel in) {
        this.coin = in.readInt();
        this.has_sign_in = in.readInt();
        // A null task list comes back as null, not as an empty list.
        this.tasks = in.createTypedArrayList(TaskIntegral.CREATOR);
        this.can_add = in.readInt();
    }

    public static final Creator<TaskIntegralListBean> CREATOR = new Creator<TaskIntegralListBean>() {
        @Override
        public TaskIntegralListBean createFromParcel(Parcel source) {
            return new TaskIntegralListBean(source);
        }

        @Override
        public TaskIntegralListBean[] newArray(int size) {
            return new TaskIntegralListBean[size];
        }
    };
}
