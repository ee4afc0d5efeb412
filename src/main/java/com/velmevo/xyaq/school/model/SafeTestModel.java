/*
 * Carries one test result: the total and obtained scores as Strings, an exercise count as an int,
 * and a list of exercises. Each ExercisesListBean holds the question, the right answer's id and
 * name, the answer given, and its own list of AnswerArrBean options, so data nests in three levels
 * from test to exercise to option. Both exercise and option carry an exercise_id, so an option can
 * be related to its exercise by that value. The score fields are text, so any arithmetic needs
 * parsing first.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class SafeTestModel {

    /**
     * Scores are Strings, so adding or comparing them needs parsing. Integer.parseInt throws on an
     * empty, null or non-numeric value.
     */
    private String totalScore;
    private String thisScore;
    /**
     * This count is kept separately from exercisesList and is not checked against the list's size.
     * An unset value reads 0.
     */
    private int exercisesTotal;
    private List<ExercisesListBean> exercisesList;

    public int getExercisesTotal() {
        return exercisesTotal;
    }

    public void setExercisesTotal(int exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getThisScore() {
        return thisScore;
    }

    public void setThisScore(String thisScore) {
        this.thisScore = thisScore;
    }

    public List<ExercisesListBean> getExercisesList() {
        return exercisesList;
    }

    public void setExercisesList(List<ExercisesListBean> exercisesList) {
        this.exercisesList = exercisesList;
    }

    /**
     * One exercise in the test. The right_* fields describe the correct answer and the
     * this_answer_* fields the answer given, so comparing right_id with this_answer_id tells
     * whether they match. isRight stores a result that is set separately.
     */
    public static class ExercisesListBean {

        private String evaluating_id;
        private String exercise_id;
        private String score;
        private String type;
        private String content;
        private String right_id;
        private String right_name;
        private String this_answer_id;
        private String this_answer_name;
        private List<AnswerArrBean> answerArr;
        /**
         * Defaults to 0, so an exercise that is never marked reads as 0 until setIsRight is
         * called.
         */
        private int isRight = 0;

        public String getRight_name() {
            return right_name;
        }

        public void setRight_name(String right_name) {
            this.right_name = right_name;
        }

        public String getThis_answer_name() {
            return this_answer_name;
        }

        public void setThis_answer_name(String this_answer_name) {
            this.this_answer_name = this_answer_name;
        }

        public int getIsRight() {
            return isRight;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }

        public String getEvaluating_id() {
            return evaluating_id;
        }

        public void setEvaluating_id(String evaluating_id) {
            this.evaluating_id = evaluating_id;
        }

        public String getExercise_id() {
            return exercise_id;
        }

        public void setExercise_id(String exercise_id) {
            this.exercise_id = exercise_id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRight_id() {
            return right_id;
        }

        public void setRight_id(String right_id) {
            this.right_id = right_id;
        }

        public String getThis_answer_id() {
            return this_answer_id;
        }

        public void setThis_answer_id(String this_answer_id) {
            this.this_answer_id = this_answer_id;
        }

        public List<AnswerArrBean> getAnswerArr() {
            return answerArr;
        }

        public void setAnswerArr(List<AnswerArrBean> answerArr) {
            this.answerArr = answerArr;
        }

        /**
         * One answer option of an exercise, with its text, option label, status string and a
         * selection flag.
         */
        public static class AnswerArrBean {

            private String answer_id;
            private String exercise_id;
            private String content;
            private String status;
            private String option_name;
            /**
             * The getter is isCheck() and the setter is setCheck(), so under JavaBeans naming the
             * property is check, not isCheck. A freshly built option starts unchecked.
             */
            private boolean isCheck;

            public String getOption_name() {
                return option_name;
            }

            public void setOption_name(String option_name) {
                this.option_name = option_name;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getExercise_id() {
                return exercise_id;
            }

            public void setExercise_id(String exercise_id) {
                this.exercise_id = exercise_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
