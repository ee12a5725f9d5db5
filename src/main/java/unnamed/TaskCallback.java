/*
 * Declares a listener told of progress as a percentage plus data, and of completion.
 */
package unnamed;

public interface TaskCallback {
    void onComplete();
    void onProgress(int percentage, Object data);
}
