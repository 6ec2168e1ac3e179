/*
 * Holds a flat set of configuration values as strings, and each field starts with a built-in
 * default, so a freshly constructed object is usable before anything overwrites it. Most fields
 * hold integer text, some of it signed such as "-10", and the rest hold Chinese display text.
 * Every field has a plain getter and setter pair with no parsing, validation or cross-field
 * checks, so callers parse the numbers themselves and keep related fields consistent.
 */
package com.brasavia.xuejiebang.model;

/**
 * Unlike the other model classes here, it does not implement Parcelable, so it cannot go into a
 * Bundle or Intent as a Parcelable. It has only the implicit no-argument constructor, which
 * applies the defaults below.
 */
public class CoinsSettingList  {

    /**
     * Numeric values are kept as String, so Integer.parseInt(getRegister()) yields 200 with the
     * defaults. A value set to null or to non-numeric text is stored unchanged and only fails,
     * with NumberFormatException or a null error, when a caller parses it.
     */
    private String register = "200";
    private String profile = "20";
    private String best_answer = "100";
    /**
     * A leading minus sign marks a negative amount: Integer.parseInt("-10") gives -10, so adding
     * the parsed value to a running total lowers it. The same holds for new_question_with_attach,
     * new_question_with_anonymous, invite_answer and new_vote.
     */
    private String new_question = "-10";
    private String new_question_with_attach = "-20";
    /**
     * The three reward fields default to the ascending values 20, 50 and 100, but nothing in this
     * class keeps min at or below mid, or mid at or below max, once the setters are used.
     */
    private String new_question_reward_min = "20";
    private String new_question_reward_mid = "50";
    private String new_question_reward_max = "100";
    private String new_question_with_anonymous = "-20";
    /**
     * Zero is a real default here, so code reading it should treat "0" as a value rather than as
     * unset.
     */
    private String new_answer = "0";
    private String first_answer = "5";
    private String reward_answer = "10";
    private String invite_answer = "-10";
    private String senior_answer = "2";
    private String sign = "10";
    private String sign_answer = "15";
    private String invite = "100";
    private String invite_senior = "100";
    private String qq_login = "50";
    private String senior_approval = "300";
    private String bind_mobile = "150";
    private String apply_low = "2000";
    /**
     * The defaults give this pair a range of 5 to 20, and the class does not check that min stays
     * no larger than max.
     */
    private String wish_wall_like_min = "5";
    private String wish_wall_like_max = "20";
    private String new_vote = "-10";
    private String active_yesterday = "20";
    private String active_week = "150";
    /**
     * From here to invite_answer_again_word the fields hold display text rather than numbers, so
     * they must not be passed to a number parser.
     */
    private String answer_word_to_senior = "宝宝知道答案";
    private String answer_word_to_student = "宝宝也能回答";
    private String answer_word_to_edit = "编辑我的回答";
    private String answer_word_to_lock_question = "问题已锁定，无法回答";
    private String invite_register_word = "立即邀请";
    /**
     * This text spells out the digit 3 itself, matching the default of focus_user_min; changing
     * either field does not update the other.
     */
    private String unfocus_word = "至少选3位小伙伴哦";
    private String focus_word = "选好了~ 生成首页";
    private String invite_answer_word = "邀请别人回答";
    private String invite_answer_again_word = "继续邀请";
    /**
     * The last three fields return to integer text, so the parsing caveats above apply to them
     * again.
     */
    private String invite_number_limit = "100";
    /**
     * The default "60" is bare integer text, and this class attaches no unit to it.
     */
    private String sms_countdown = "60";
    private String focus_user_min = "3";


    /**
     * Every getter returns the stored reference as is, so a value stays at its default until its
     * setter runs.
     */
    public String getRegister() {
        return register;
    }

    /**
     * Every setter overwrites the field without a check and accepts null, empty or non-numeric
     * text.
     */
    public void setRegister(String register) {
        this.register = register;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getBest_answer() {
        return best_answer;
    }

    public void setBest_answer(String best_answer) {
        this.best_answer = best_answer;
    }

    public String getNew_question() {
        return new_question;
    }

    public void setNew_question(String new_question) {
        this.new_question = new_question;
    }

    public String getNew_question_with_attach() {
        return new_question_with_attach;
    }

    public void setNew_question_with_attach(String new_question_with_attach) {
        this.new_question_with_attach = new_question_with_attach;
    }

    public String getNew_question_reward_min() {
        return new_question_reward_min;
    }

    public void setNew_question_reward_min(String new_question_reward_min) {
        this.new_question_reward_min = new_question_reward_min;
    }

    public String getNew_question_reward_mid() {
        return new_question_reward_mid;
    }

    public void setNew_question_reward_mid(String new_question_reward_mid) {
        this.new_question_reward_mid = new_question_reward_mid;
    }

    public String getNew_question_reward_max() {
        return new_question_reward_max;
    }

    /**
     * Setting this below new_question_reward_mid, or setting min above it, is accepted silently,
     * because the setters never compare fields.
     */
    public void setNew_question_reward_max(String new_question_reward_max) {
        this.new_question_reward_max = new_question_reward_max;
    }

    public String getNew_question_with_anonymous() {
        return new_question_with_anonymous;
    }

    public void setNew_question_with_anonymous(String new_question_with_anonymous) {
        this.new_question_with_anonymous = new_question_with_anonymous;
    }

    public String getNew_answer() {
        return new_answer;
    }

    public void setNew_answer(String new_answer) {
        this.new_answer = new_answer;
    }

    public String getFirst_answer() {
        return first_answer;
    }

    public void setFirst_answer(String first_answer) {
        this.first_answer = first_answer;
    }

    public String getReward_answer() {
        return reward_answer;
    }

    public void setReward_answer(String reward_answer) {
        this.reward_answer = reward_answer;
    }

    public String getInvite_answer() {
        return invite_answer;
    }

    public void setInvite_answer(String invite_answer) {
        this.invite_answer = invite_answer;
    }

    public String getSenior_answer() {
        return senior_answer;
    }

    public void setSenior_answer(String senior_answer) {
        this.senior_answer = senior_answer;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_answer() {
        return sign_answer;
    }

    public void setSign_answer(String sign_answer) {
        this.sign_answer = sign_answer;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getInvite_senior() {
        return invite_senior;
    }

    public void setInvite_senior(String invite_senior) {
        this.invite_senior = invite_senior;
    }

    public String getQq_login() {
        return qq_login;
    }

    public void setQq_login(String qq_login) {
        this.qq_login = qq_login;
    }

    public String getSenior_approval() {
        return senior_approval;
    }

    public void setSenior_approval(String senior_approval) {
        this.senior_approval = senior_approval;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getApply_low() {
        return apply_low;
    }

    public void setApply_low(String apply_low) {
        this.apply_low = apply_low;
    }

    public String getWish_wall_like_min() {
        return wish_wall_like_min;
    }

    public void setWish_wall_like_min(String wish_wall_like_min) {
        this.wish_wall_like_min = wish_wall_like_min;
    }

    public String getWish_wall_like_max() {
        return wish_wall_like_max;
    }

    public void setWish_wall_like_max(String wish_wall_like_max) {
        this.wish_wall_like_max = wish_wall_like_max;
    }

    public String getNew_vote() {
        return new_vote;
    }

    public void setNew_vote(String new_vote) {
        this.new_vote = new_vote;
    }

    public String getActive_yesterday() {
        return active_yesterday;
    }

    public void setActive_yesterday(String active_yesterday) {
        this.active_yesterday = active_yesterday;
    }

    public String getActive_week() {
        return active_week;
    }

    public void setActive_week(String active_week) {
        this.active_week = active_week;
    }

    public String getAnswer_word_to_senior() {
        return answer_word_to_senior;
    }

    public void setAnswer_word_to_senior(String answer_word_to_senior) {
        this.answer_word_to_senior = answer_word_to_senior;
    }

    public String getAnswer_word_to_student() {
        return answer_word_to_student;
    }

    public void setAnswer_word_to_student(String answer_word_to_student) {
        this.answer_word_to_student = answer_word_to_student;
    }

    public String getAnswer_word_to_edit() {
        return answer_word_to_edit;
    }

    public void setAnswer_word_to_edit(String answer_word_to_edit) {
        this.answer_word_to_edit = answer_word_to_edit;
    }

    public String getAnswer_word_to_lock_question() {
        return answer_word_to_lock_question;
    }

    public void setAnswer_word_to_lock_question(String answer_word_to_lock_question) {
        this.answer_word_to_lock_question = answer_word_to_lock_question;
    }

    public String getInvite_register_word() {
        return invite_register_word;
    }

    public void setInvite_register_word(String invite_register_word) {
        this.invite_register_word = invite_register_word;
    }

    public String getUnfocus_word() {
        return unfocus_word;
    }

    public void setUnfocus_word(String unfocus_word) {
        this.unfocus_word = unfocus_word;
    }

    public String getFocus_word() {
        return focus_word;
    }

    public void setFocus_word(String focus_word) {
        this.focus_word = focus_word;
    }

    public String getInvite_answer_word() {
        return invite_answer_word;
    }

    public void setInvite_answer_word(String invite_answer_word) {
        this.invite_answer_word = invite_answer_word;
    }

    public String getInvite_answer_again_word() {
        return invite_answer_again_word;
    }

    public void setInvite_answer_again_word(String invite_answer_again_word) {
        this.invite_answer_again_word = invite_answer_again_word;
    }

    public String getInvite_number_limit() {
        return invite_number_limit;
    }

    public void setInvite_number_limit(String invite_number_limit) {
        this.invite_number_limit = invite_number_limit;
    }

    public String getSms_countdown() {
        return sms_countdown;
    }

    public void setSms_countdown(String sms_countdown) {
        this.sms_countdown = sms_countdown;
    }

    /**
     * With the default "3", a caller parsing this gets 3; the number is independent of the text in
     * unfocus_word.
     */
    public String getFocus_user_min() {
        return focus_user_min;
    }

    public void setFocus_user_min(String focus_user_min) {
        this.focus_user_min = focus_user_min;
    }
}
