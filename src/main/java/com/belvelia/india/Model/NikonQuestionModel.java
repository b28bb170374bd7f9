/*
 * Holds one question entry as three Strings, the question, its answer and the user name, set
 * through the constructor or setters and returned as stored.
 */
package com.belvelia.india.Model;

import java.io.Serializable;

public class NikonQuestionModel implements Serializable {


    private String nikonquestion;
    private String nikonAnswer;
    private String nikonUserName;


    /**
     * Leaves all three Strings null.
     */
    public NikonQuestionModel() {
    }

    /**
     * All three parameters are Strings in question, answer, user name order, so a reordered call
     * still compiles.
     */
    public NikonQuestionModel(String nikonquestion, String nikonAnswer, String nikonUserName) {
        this.nikonquestion = nikonquestion;
        this.nikonAnswer = nikonAnswer;
        this.nikonUserName = nikonUserName;
    }

    public void setnikonquestion(String nikonquestion) {
        this.nikonquestion = nikonquestion;
    }

    public String getnikonquestion() {
        return this.nikonquestion;
    }

    public void setnikonAnswer(String nikonAnswer) {
        this.nikonAnswer = nikonAnswer;
    }

    public String getnikonAnswer() {
        return this.nikonAnswer;
    }

    public void setnikonUserName(String nikonUserName) {
        this.nikonUserName = nikonUserName;
    }

    public String getnikonUserName() {
        return this.nikonUserName;
    }


}
