/*
 * Abstract chaining step: continueWith takes an AddressMapper and yields another TaskBuilder.
 */
package async.tasks;

public abstract class TaskBuilder {
    public abstract TaskBuilder continueWith(AddressMapper continuation);
}
