/*
 * Gson holder for question details in which every field, including ids, counts and times, is a
 * String, plus the inherited int id. The fields are public and marked @Expose, so they can be read
 * directly or through the getters, and toString lists all eight.
 */
package com.brasavia.xuejiebang.dataEntity;

import com.google.gson.annotations.Expose;

public class QuestionInfoBean extends Model  {

        /**
         * Kept as the raw text from the JSON; nothing here parses it into a number.
         */
        @Expose
        public String add_time;

        @Expose
        public String best_answer;

        @Expose
        public String category;

        /**
         * A count kept as text, so arithmetic needs a parse first.
         */
        @Expose
        public String focus_count;

        /**
         * Text rather than a boolean, so checks must compare strings.
         */
        @Expose
        public String has_focus;

        @Expose
        public String question_content;

        @Expose
        public String question_detail;

        /**
         * This string id is separate from the inherited int id; nothing here keeps the two in
         * step.
         */
        @Expose
        public String question_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBest_answer() {
        return best_answer;
    }

    public void setBest_answer(String best_answer) {
        this.best_answer = best_answer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFocus_count() {
        return focus_count;
    }

    public void setFocus_count(String focus_count) {
        this.focus_count = focus_count;
    }

    public String getHas_focus() {
        return has_focus;
    }

    public void setHas_focus(String has_focus) {
        this.has_focus = has_focus;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public String getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(String question_detail) {
        this.question_detail = question_detail;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * Quotes each value; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "QuestionInfoBean{" +
                "add_time='" + add_time + '\'' +
                ", best_answer='" + best_answer + '\'' +
                ", category='" + category + '\'' +
                ", focus_count='" + focus_count + '\'' +
                ", has_focus='" + has_focus + '\'' +
                ", question_content='" + question_content + '\'' +
                ", question_detail='" + question_detail + '\'' +
                ", question_id='" + question_id + '\'' +
                '}';
    }
}
