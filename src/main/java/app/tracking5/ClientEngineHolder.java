/*
 * Holds one process-wide client engine, which EventBatchFactory writes into each batch as the
 * client name. It starts at JAVA_SDK and changes only through setClientEngine.
 */
package app.tracking5;

import com.optimizely.ab.event.internal.payload.EventBatch.ClientEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientEngineHolder {

    private static final Logger logger = LoggerFactory.getLogger(ClientEngineHolder.class);

    public static final ClientEngine DEFAULT_CLIENT_ENGINE = ClientEngine.JAVA_SDK;
    private static ClientEngine currentClientEngine = DEFAULT_CLIENT_ENGINE;

    private ClientEngineHolder() {}

    public static ClientEngine getClientEngine() {
        return currentClientEngine;
    }

    public static void setClientEngine(ClientEngine clientEngine) {
        if (clientEngine == null) {
            // A null argument leaves the current engine in place, so the warning reports the value
            // still in use, which need not be JAVA_SDK.
            logger.warn("ClientEngine cannot be null, defaulting to {}", currentClientEngine.getClientEngineValue());
        } else {
            logger.info("Setting Optimizely client engine to {}", clientEngine.getClientEngineValue());
            currentClientEngine = clientEngine;
        }
    }
}
