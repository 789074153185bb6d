/*
 * Gives Spring Data MongoDB its database name and client, both drawn from ServiceProperties.
 */
package com.dalnobex.microservices.data;

import com.mongodb.client.ListDatabasesIterable;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.config.AbstractMongoClientConfiguration;

@Configuration
public class Configure extends AbstractMongoClientConfiguration {

    @Autowired
    private ServiceProperties serviceProperties;

    @Override
    protected String getDatabaseName() {

        // Default used when the database property is null; any non-null value replaces it.
        String result = "java-heroes";

        String database = serviceProperties.getDatabase();

        if(database != null) {
            result = database;
        }

        return result;
    }

    @Override
    public MongoClient mongoClient() {

        MongoClient client = MongoClients.create(serviceProperties.getUri());

        // Listing databases contacts the server at startup and prints each database document to
        // standard output before the client is handed to Spring.
        ListDatabasesIterable<Document> databases = client.listDatabases();

        databases.forEach(System.out::println);

        return client;
    }
}
