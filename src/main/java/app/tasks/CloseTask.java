package app.tasks;

/** Connection step that closes the channel a previous connection left (none is kept here, so it is done at once). */
public class CloseTask extends BaseTask {
}
