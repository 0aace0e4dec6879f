/*
 * Carries no data; subscribers can only react to its type.
 */
package jp.daldanix.com.event;

public class RefreshWrongQuestionDataEvent {

    public RefreshWrongQuestionDataEvent(String message) {
    }
}
