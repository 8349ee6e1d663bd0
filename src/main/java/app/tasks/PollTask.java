package app.tasks;

/** Connection step that confirms the connection is up. */
public class PollTask extends BaseTask {
}
