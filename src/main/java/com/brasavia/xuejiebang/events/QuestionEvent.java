/*
 * Event with a type code and optionally a QuestionArticle. The one-argument constructor leaves the
 * article null, so receivers must check it before use.
 */
package com.brasavia.xuejiebang.events;

import com.brasavia.xuejiebang.model.QuestionArticle;

public class QuestionEvent {
    private int type;
    private QuestionArticle questionArticle;

    public QuestionEvent(int type) {
        this.type = type;
    }

    public QuestionEvent(int type, QuestionArticle questionArticle) {
        this.type = type;
        this.questionArticle = questionArticle;
    }

    public int getType() {
        return type;
    }

    public QuestionArticle getQuestionArticle() {
        return questionArticle;
    }
}
