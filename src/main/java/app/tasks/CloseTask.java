package app.tasks;

/** Connection step that closes the channel. */
public class CloseTask extends BaseTask {
}
