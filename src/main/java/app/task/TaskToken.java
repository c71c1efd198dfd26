package app.task;

/**
 * What a task source is started with (TaskExecutor.TaskSource.start); the sources keep none.
 */
public interface TaskToken {
}
