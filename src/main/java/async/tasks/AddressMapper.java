package async.tasks;

/**
 * The step continueWith runs once a task finishes; it receives the finished task and returns the
 * next result.
 */
public interface AddressMapper {
    Object then(TaskBuilder task) throws Exception;
}
