/*
 * Turns on binding of ServiceProperties and Mongo repository scanning, and exposes the bound
 * connection URI through a service bean.
 */
package com.dalnobex.microservices.data;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.stereotype.Service;

@Service
@EnableConfigurationProperties(ServiceProperties.class)
@EnableMongoRepositories
public class DataLibrary {

    private final ServiceProperties serviceProperties;

    public DataLibrary(ServiceProperties serviceProperties) {
        this.serviceProperties = serviceProperties;
    }

    /**
     * Reads the URI on each call rather than caching it.
     */
    public String uri() {
        return this.serviceProperties.getUri();
    }
}
