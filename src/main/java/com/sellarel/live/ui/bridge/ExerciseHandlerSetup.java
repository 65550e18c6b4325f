/*
 * Registers the three exercise handlers on the bridge under the names that the page calls. Answers
 * submitted by the page go to ExerciseCallback.subAnswer, and both the question and collect
 * requests are answered from ExerciseCallback.getQuestion. All three handlers share one callback
 * instance.
 */
package com.sellarel.live.ui.bridge;

import android.webkit.WebView;

public class ExerciseHandlerSetup extends BridgeHandlerSetup {
    @Override
    public void setUpHandlers(WebView targetWebView, WebViewJavascriptBridge bridge, ExerciseCallback exerciseCallback) {
        BridgeMessageHandler submitAnswerHandler = new SubmitAnswerHandler(exerciseCallback);
        bridge.registerHandler("subAnswerHandler", submitAnswerHandler);

        BridgeMessageHandler getQuestionHandler = new GetQuestionHandler(exerciseCallback);
        bridge.registerHandler("getQuestionHandler", getQuestionHandler);

        BridgeMessageHandler collectAnswerHandler = new CollectAnswerHandler(exerciseCallback);
        bridge.registerHandler("collectAnswerHandler", collectAnswerHandler);
    }
}
