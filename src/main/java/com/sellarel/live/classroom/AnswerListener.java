/*
 * Receives quiz events from the live session: a question, the answer outcome, its end, results and
 * closing the answer table.
 */
package com.sellarel.live.classroom;

public interface AnswerListener {

	void onAnswerResult(boolean success);

	void onQuestion(String question);

	void onQuestionEnd();

	void onQResult(String msg);

	void onCloseAnswerTable();
}
