// A stand-in for MongoDB: serves the wire protocol from memory on localhost:27017 through the
// mongo-java-server package, so that the example runs where no MongoDB can be installed.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    /**
     * Data lives only in memory and is lost on exit, unlike MongoDB.
     */
    public static void main(String[] args) {

        // The server's threads keep the process running after main returns.
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
    }
}
