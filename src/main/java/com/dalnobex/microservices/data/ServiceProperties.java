package com.dalnobex.microservices.data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The settings a calling service gives under "service": the Mongo connection URI and the
 * database name.
 */
@ConfigurationProperties("service")
public class ServiceProperties {

    private String uri;

    private String database;

    /**
     * Not set in the test's first context, where the database name then comes out as java-heroes.
     */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }
}
